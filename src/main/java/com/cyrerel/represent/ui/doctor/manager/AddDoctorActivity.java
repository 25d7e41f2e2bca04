/*
 * A form for adding a doctor, with typed name and phone, sex from a radio group, and hospital,
 * department and title each picked on a separate screen. Those screens are started for result with
 * codes 106, 107 and 108. onActivityResult stores the returned "data" extra into mHospital,
 * mDepartment or mTitle and shows its name, and the area label also comes from the hospital
 * choice. Submitting checks the fields in order and posts them; on success the activity sets
 * RESULT_OK and finishes.
 */
package com.cyrerel.represent.ui.doctor.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.dialog.CommonTipsDialog;
import com.cyrerel.represent.ui.doctor.manager.model.HospitalChoiceItemBean;
import com.cyrerel.represent.ui.doctor.manager.model.Name4ValueBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName： AddDoctorActivity
 * @Descriotion: 添加医生
 **/
public class AddDoctorActivity extends BaseActivity implements View.OnClickListener {

  /**
   * tv_area has no click listener; it only displays the area name of the chosen hospital.
   */
  private TextView
      tv_area,//区域
      tv_hospital,//医院
      tv_keshi,//科室
      tv_zhicheng;//职称
  private EditText et_name;//姓名
  private EditText et_phone;//手机号
  private RadioGroup rg_sex;//医生性别
  /**
   * The three choices stay null until their picker returns, and doctorAdd refuses to submit while
   * any of them is null.
   */
  private HospitalChoiceItemBean mHospital=null;
  private Name4ValueBean mDepartment=null;
  private Name4ValueBean mTitle=null;

  @Override
  protected int getMainViewResourceId() {
    StatusBarUtil.setStatusTextColor(true, this, R.color.white);
    return R.layout.activity_add_doctor;
  }

  @Override
  protected void initView() {
    setTitleText("添加医生", true);
    et_name = (EditText) findViewById(R.id.et_name);
    et_phone = (EditText) findViewById(R.id.et_phone);
    rg_sex = (RadioGroup) findViewById(R.id.rg_sex);

    tv_area = (TextView) findViewById(R.id.tv_area);
    tv_hospital = (TextView) findViewById(R.id.tv_hospital);
    tv_keshi = (TextView) findViewById(R.id.tv_keshi);
    tv_zhicheng = (TextView) findViewById(R.id.tv_zhicheng);

    tv_hospital.setOnClickListener(this);
    tv_keshi.setOnClickListener(this);
    tv_zhicheng.setOnClickListener(this);

    // The submit button is wired through the same onClick switch as the three pickers.
    findViewById(R.id.tv_submit).setOnClickListener(this);

  }

  @Override
  public void initData() {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_hospital:
        CommonTools.getInstance().startActivityForResult(AddDoctorActivity.this, ChoiceHospitalActivity.class, null, 106);
        break;
      case R.id.tv_keshi:
        CommonTools.getInstance().startActivityForResult(AddDoctorActivity.this, ChoiceDepartmentActivity.class, null, 107);
        break;
      case R.id.tv_zhicheng:
        CommonTools.getInstance().startActivityForResult(AddDoctorActivity.this, ChoiceTitleActivity.class, null, 108);
        break;
      case R.id.tv_submit:
        doctorAdd();
        break;
    }
  }

  private void showDialog(){
    if(commonDialog==null){
      // The dialog is built once and then reused. It cannot be cancelled or dismissed by touching
      // outside, so the only way out is the button, which sets RESULT_OK and finishes.
      commonDialog = CommonTipsDialog.buildAlert(this,  "该医生已存在","知道了",
          (dialog, which) -> {
            setResult(RESULT_OK);
            finish();
          });
      commonDialog.setCancelable(false);
      commonDialog.setCanceledOnTouchOutside(false);
      commonDialog.setVisiableTitle(false);
    }
    commonDialog.show();
  }

  private CommonTipsDialog commonDialog;

  /**
   * @MethodName： doctorAdd
   * @Description: 添加医生接口
   **/
  private void doctorAdd(){
    LogUtil.d(tag,"添加医生数据---->");
    // The checks run in this order: name, sex, hospital, department, title. The first failure
    // shows a toast and returns before any request is sent.
    String name = et_name.getText().toString();
    if (TextUtils.isEmpty(name)){
      toast("请输入姓名");
      return;
    }
    String phone = et_phone.getText().toString();

    Map<String, Object> params=new HashMap<>();
    params.put("name", name);
    // Phone is optional, and an empty one is sent as an empty string.
    params.put("phone", TextUtils.isEmpty(phone)?"":phone);
    // Sex is encoded as "1" for rb_man and "2" for rb_woman; with neither checked, nothing is
    // sent.
    if(rg_sex.getCheckedRadioButtonId() == R.id.rb_man){
      params.put("sex", "1");
    }else if(rg_sex.getCheckedRadioButtonId() == R.id.rb_woman){
      params.put("sex", "2");
    }else{
      toast("请选择性别");
      return;
    }

    if (mHospital==null){
      toast("请选择医院");
      return;
    }
    if (mDepartment==null){
      toast("请选择科室");
      return;
    }
    if (mTitle==null){
      toast("请选择职称");
      return;
    }
    // areaId is taken from the chosen hospital, since there is no separate area picker.
    params.put("areaId",mHospital.getAreaId());
    params.put("hospitalId",mHospital.getValue());
    params.put("departmentId",mDepartment.getValue());
    params.put("title",mTitle.getValue());

    mDataManager.doctorAdd(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<Object>(this,true) {
          @Override
          protected void onSuccees(Object data) throws Exception {
            LogUtil.d(tag,"添加医生数据成功");
            toast("添加成功");
            // RESULT_OK tells the screen that started this one that a doctor was added.
            setResult(RESULT_OK);
            finish();
          }

          @Override
          protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            LogUtil.d(tag,"添加医生数据失败");
            LogUtil.e(tag,e.getLocalizedMessage());
            // On failure the activity stays open with every input kept, so the user can resubmit.
            toast("添加失败");
          }
        });
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled picker returns here, so any earlier selection and its label stay as they were.
    if (resultCode != RESULT_OK) {
      LogUtil.d(tag, "ChooseHeadActivity - onActivityResult  resultCode != RESULT_OK");
      return;
    }
    switch (requestCode) {
      // Code 105 is accepted but changes nothing.
      case 105:
        break;
      case 106:
        // If the Intent is null, the exception is thrown before assignment and mHospital keeps its
        // old value. If the extra is missing, mHospital becomes null and getName throws; the catch
        // then leaves submission blocked until a hospital is picked again.
        try {
          mHospital= (HospitalChoiceItemBean) data.getSerializableExtra("data");
          tv_hospital.setText(mHospital.getName());
          tv_area.setText(mHospital.getAreaName());
        } catch (Exception e) {
          e.printStackTrace();
        }

        break;
      case 107:
        try {
          // Same pattern as the hospital case: a missing extra leaves mDepartment null, which
          // blocks submission.
          mDepartment= (Name4ValueBean) data.getSerializableExtra("data");
          tv_keshi.setText(mDepartment.getName());
        } catch (Exception e) {
          e.printStackTrace();
        }

        break;
      case 108:
        try {
          // Same pattern again: a missing extra leaves mTitle null, which blocks submission.
          mTitle= (Name4ValueBean) data.getSerializableExtra("data");
          tv_zhicheng.setText(mTitle.getName());
        } catch (Exception e) {
          e.printStackTrace();
        }

        break;

    }
  }

  /**
   * 验证手机号
   */
  private boolean checkPhone(String phoneNum) {

    // Returns false and shows the phone_error toast when the number is empty, not exactly 11
    // characters, or rejected by isMobileNO. For example, a 10-digit number fails on length before
    // isMobileNO is called.
    if (TextUtils.isEmpty(phoneNum) || (phoneNum.length() != 11)
        || (! CommonTools.getInstance().isMobileNO(phoneNum))) {
      toast(getString(R.string.phone_error));
      return false;
    }
    return true;
  }
}
