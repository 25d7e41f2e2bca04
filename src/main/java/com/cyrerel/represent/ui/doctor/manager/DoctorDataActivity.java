/*
 * Shows one doctor's details, taken from the Intent extra "data" as a DoctorDetailBean, and lets
 * the user change the phone number only when the doctor's registered flag is "0". initData fills
 * the views that initView bound. The submit click runs doctorChange. It checks the phone, then
 * builds a params map from the new phone plus the hospital ids and the unchanged name, sex and
 * title held in mDoctorBean. It sends the map through mDataManager.doctorChange off the main
 * thread. On success it sets RESULT_OK and finishes, which DoctorDetailActivity answers by
 * reloading.
 */
package com.cyrerel.represent.ui.doctor.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.dialog.CommonTipsDialog;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorDetailBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorDevelopBean;
import com.cyrerel.represent.ui.doctor.manager.model.HospitalInfoBean;
import com.cyrerel.represent.ui.doctor.manager.model.RepresentInfoBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DoctorDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only in initData from the Intent; doctorChange reads every id from it, and when it is
     * null the submit just shows a failure toast.
     */
    private DoctorDetailBean mDoctorBean;
    private CommonTipsDialog commonDialog;

    private TextView et_zhiying;//代表姓名
    private TextView et_name;//姓名
    private EditText et_phone;//手机号
    private TextView rg_sex;//性别
    private TextView tv_area;//地区
    private TextView tv_hospital;//医院
    private TextView tv_keshi;//科室
    private TextView tv_zhicheng;//职称
    /**
     * Container of the submit button; visible only for an unregistered doctor, so the edit path is
     * hidden for everyone else.
     */
    private View ll_submit;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_doctor_data;
    }

    @Override
    protected void initView() {
        setTitleText("医生信息", true);
        et_zhiying = (TextView) findViewById(R.id.et_zhiying);
        et_name = (TextView) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        rg_sex = (TextView) findViewById(R.id.rg_sex);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_keshi = (TextView) findViewById(R.id.tv_keshi);
        tv_zhicheng = (TextView) findViewById(R.id.tv_zhicheng);
        ll_submit = findViewById(R.id.ll_submit);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        try {
            // If the extra is some other type, the cast throws and the catch below swallows it,
            // leaving every field blank.
            mDoctorBean = (DoctorDetailBean) this.getIntent().getSerializableExtra("data");
            if (mDoctorBean != null) {
                RepresentInfoBean representInfo = mDoctorBean.getRepresentInfo();
                if (representInfo != null) {
                    // For name "X" and id "7" this shows "X(ID:7)"; a null name or id throws and
                    // the outer catch stops all filling below.
                    et_zhiying.setText(representInfo.getRepresentName().concat("(ID:").concat(representInfo.getRepresentId()).concat(")"));
                }
                DoctorDevelopBean doctorDevelop = mDoctorBean.getDoctorDevelop();
                if (doctorDevelop != null) {
                    et_name.setText(doctorDevelop.getName());
                    // The literal is not the receiver, so a null flag throws and aborts the rest.
                    // "0" unlocks the phone field and shows submit; any other value locks the
                    // field and hides submit.
                    if (doctorDevelop.getRegistered().equals("0")) {
                        //未注册 可以修改
                        et_phone.setEnabled(true);
                        et_phone.setText("");
                        ll_submit.setVisibility(View.VISIBLE);
                        et_phone.setText(doctorDevelop.getPhone());
                    }else {
                        ll_submit.setVisibility(View.GONE);
                        et_phone.setEnabled(false);
                        et_phone.setText(doctorDevelop.getPhone());
                    }
                    // Code "1" maps to 男 and "2" to 女; any other non-null value, including an
                    // empty string, falls through to 保密.
                    if (doctorDevelop.getSex().equals("1")) {
                        rg_sex.setText("男");
                    }else if (doctorDevelop.getSex().equals("2")) {
                        rg_sex.setText("女");
                    } else {
                        rg_sex.setText("保密");
                    }
                    tv_zhicheng.setText(doctorDevelop.getTitle());
                }
                HospitalInfoBean hospitalInfo = mDoctorBean.getHospitalInfo();
                if (hospitalInfo != null) {
                    tv_area.setText(hospitalInfo.getAreaName());
                    tv_hospital.setText(hospitalInfo.getHospitalName());
                    tv_keshi.setText(hospitalInfo.getDepartmentName());
                }
            } else {
                // With no bean the views stay empty, and a later submit fails at the null check in
                // doctorChange.
                toast("医生数据错误");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only tv_submit is given this listener in initView, so it is the only case.
        switch (v.getId()) {
            case R.id.tv_submit: {
                //修改
                doctorChange();
            }
            break;
        }
    }

    private void doctorChange() {

        LogUtil.d(tag, "修改医生数据---->");
        // The request path needs the doctorDevelop id, so without it nothing is sent.
        if (mDoctorBean == null || mDoctorBean.getDoctorDevelop() == null) {
            toast("修改失败！");
            return;
        }
        String phone = et_phone.getText().toString();
        // checkPhone shows its own error toast, so a failed check only returns here.
        if (!checkPhone(phone))
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        HospitalInfoBean hospitalInfo = mDoctorBean.getHospitalInfo();
        // areaId is filled from the city id. When hospital info is missing the three ids are sent
        // as empty strings, so the keys are always present.
        if (hospitalInfo != null) {
            tv_area.setText(hospitalInfo.getAreaName());
            tv_hospital.setText(hospitalInfo.getHospitalName());
            tv_keshi.setText(hospitalInfo.getDepartmentName());
            params.put("areaId",hospitalInfo.getCityId());
            params.put("hospitalId",hospitalInfo.getHospitalId());
            params.put("departmentId",hospitalInfo.getDepartmentId());
        }else {
            params.put("areaId","");
            params.put("hospitalId","");
            params.put("departmentId","");
        }
        // Name, sex and title are copied unchanged from the bean, so the phone is the only value
        // the user can change in the request.
        DoctorDevelopBean doctorDevelop = mDoctorBean.getDoctorDevelop();
        if (doctorDevelop != null) {
            params.put("name",doctorDevelop.getName());
            params.put("sex",doctorDevelop.getSex());
            params.put("title",doctorDevelop.getTitle());
        }else {
            params.put("name","");
            params.put("sex","");
            params.put("title","");
        }
        // The request runs on the io scheduler and its callbacks on the main thread, so the toasts
        // and finish() below touch the UI safely.
        mDataManager.doctorChange(mDoctorBean.getDoctorDevelop().getDoctorDevelopId(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, true) {

                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        LogUtil.d(tag, "修改医生数据成功");
                        toast("修改成功");
                        // DoctorDetailActivity opened this screen with request code 104 and
                        // reloads its data when it sees RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "修改医生数据失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        // The screen stays open on failure, so the user can correct the number and
                        // submit again.
                        toast("修改失败");
                    }
                });
    }

    private void showDialog() {
        if (commonDialog == null) {
            commonDialog = CommonTipsDialog.buildAlert(this, "该医生已存在", "知道了", (dialog, which) -> {
                setResult(RESULT_OK);
                finish();
            });
            commonDialog.setCancelable(false);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setVisiableTitle(false);
        }
        commonDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            LogUtil.d(tag, "ChooseHeadActivity - onActivityResult  resultCode != RESULT_OK");
            return;
        }
    }
    /**
     * Passes only a non-empty string of exactly 11 characters that isMobileNO also accepts;
     * "12345" fails the length test before isMobileNO is called.
     */
    private boolean checkPhone(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.length() == 11 && CommonTools.getInstance().isMobileNO(phoneNum))
                return true;
        }
        toast(getString(R.string.phone_error));
        return false;

    }
}
