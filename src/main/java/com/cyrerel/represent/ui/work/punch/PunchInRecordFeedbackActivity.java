/*
 * Shows one visit check-in record and collects the representative's feedback on it. initData
 * chooses the detail source from the "dataType" intent extra: it either fetches the record by id
 * through mDataManager or takes a ready-made detail bean. setData then fills the header views, the
 * tags and the per-item yes/no list held by ItemObjectiveFeedBackAdapter. Tapping submit checks
 * that every listed item has an answer and that both text fields are filled, then posts everything
 * under mData's id. mData links the two halves, since nothing can be sent until setData has stored
 * it.
 */
package com.cyrerel.represent.ui.work.punch;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.dialog.CommonTipsDialog;
import com.cyrerel.represent.ui.work.notice.model.NoticeItemBean;
import com.cyrerel.represent.ui.work.punch.adapter.ItemObjectiveFeedBackAdapter;
import com.cyrerel.represent.ui.work.punch.model.PunchInRecordDetailBean;
import com.cyrerel.represent.ui.work.punch.model.PunchInRecordItemBean;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.TextWatchAdapter;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;
import com.cyrerel.represent.views.roundiv.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拜访反馈
 */
public class PunchInRecordFeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by setData; submit reads its id, so it stays null until detail data arrives and
     * submitting earlier is refused with a toast.
     */
    private PunchInRecordDetailBean mData;

    private RoundedImageView iv_head;

    private TextView tv_doctor_name;

    private TextView tv_doctor_dep;

    private TextView tv_tag1;

    private TextView tv_tag2;

    private TextView tv_hospital;

    private TextView tv_keshi;

    private TextView tv_visit_detail;

    private View remark_feedback1;

    private RecyclerView recycler;

    private EditText et_doctor_feedback;

    private TextView tv_max_doctor_feedback;

    private EditText et_next_plan;

    private TextView tv_max_next_plan;

    private ItemObjectiveFeedBackAdapter mAdapter;

    private CommonTipsDialog commonDialog;

    @Override
    protected int getMainViewResourceId() {
        // Sets the status bar appearance as a side effect of supplying the layout id to
        // BaseActivity.
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_punch_in_record_feedback;
    }

    @Override
    protected void initView() {
        setTitleText("拜访反馈", true);
        iv_head = findViewById(R.id.iv_head);
        tv_doctor_name = findViewById(R.id.tv_doctor_name);
        tv_doctor_dep = findViewById(R.id.tv_doctor_dep);
        tv_tag1 = findViewById(R.id.tv_tag1);
        tv_tag2 = findViewById(R.id.tv_tag2);
        tv_hospital = findViewById(R.id.tv_hospital);
        tv_keshi = findViewById(R.id.tv_keshi);
        tv_visit_detail = findViewById(R.id.tv_visit_detail);
        remark_feedback1 = findViewById(R.id.remark_feedback1);
        recycler = findViewById(R.id.recycler);
        et_doctor_feedback = findViewById(R.id.et_doctor_feedback);
        tv_max_doctor_feedback = findViewById(R.id.tv_max_doctor_feedback);
        et_next_plan = findViewById(R.id.et_next_plan);
        tv_max_next_plan = findViewById(R.id.tv_max_next_plan);

        // Each counter starts at 0/300 and is rewritten with the current length on every text
        // change, so typing 12 characters shows 12/300; in this code the limit appears only as
        // text.
        tv_max_doctor_feedback.setText("0/300");
        tv_max_next_plan.setText("0/300");

        findViewById(R.id.tv_submit).setOnClickListener(this);
        et_doctor_feedback.addTextChangedListener(new TextWatchAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_max_doctor_feedback.setText(s.length() + "/300");
            }
        });
        et_next_plan.addTextChangedListener(new TextWatchAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_max_next_plan.setText(s.length() + "/300");
            }
        });
        mAdapter = new ItemObjectiveFeedBackAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // -1 is the fallback when no dataType extra was passed, and it lands in the default
        // branch, which shows a toast and finishes.
        int dataType = getIntent().getIntExtra("dataType", -1);
        // A missing or wrongly typed data extra throws inside the switch; the catch only prints
        // it, so the screen stays open with mData still null.
        try {
            switch (dataType) {
                // Cases 122 and 123 carry only an id, either a notice's business id or a list
                // item's id, and load the detail over the network; 124 already carries the detail
                // bean and binds it directly.
                case 122://消息中心：拜访反馈
                    NoticeItemBean noticeBean = (NoticeItemBean) getIntent().getSerializableExtra("data");
                    punchInRecordDetial(noticeBean.getBusinessId());
                    break;
                case 123://打卡记录列表：拜访反馈
                    PunchInRecordItemBean recordBean = (PunchInRecordItemBean) getIntent().getSerializableExtra("data");
                    punchInRecordDetial(recordBean.getId());
                    break;
                case 124://已带详情数据
                    PunchInRecordDetailBean data = (PunchInRecordDetailBean) getIntent().getSerializableExtra("data");
                    setData(data);
                    break;
                default:
                    toast("数据错误");
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null bean changes nothing, so mData keeps its previous value. Doctor fields are written
     * only when a doctor is present, and the visit line reads as the representative's name
     * followed by the creation time in full-width brackets.
     */
    private void setData(PunchInRecordDetailBean data) {
        if (data != null) {
            mData = data;
            PunchInRecordDetailBean.Doctor doctor = data.getDoctor();
            if (doctor != null) {
                ImageLoaderManager.getInstance().loadRound(this, doctor.getHeadimgurl(), iv_head, R.drawable.default_head);
                tv_doctor_name.setText(doctor.getDoctorName());
                tv_doctor_dep.setText(doctor.getTitle());
                tv_hospital.setText(doctor.getHospitalName());
                tv_keshi.setText(" | ".concat(doctor.getDepartment()));
                tv_visit_detail.setText("拜访人：".concat(doctor.getRepresentName()).concat("（").concat(doctor.getCreated()).concat("）"));
            }
            // An empty check-in type hides the first tag rather than showing a blank one; the
            // second tag shows only when type is exactly "1".
            if (TextUtils.isEmpty(data.getCheckinType())) {
                tv_tag1.setVisibility(View.GONE);
            } else {
                tv_tag1.setText(data.getCheckinType());
                tv_tag1.setVisibility(View.VISIBLE);
            }
            tv_tag2.setVisibility(data.getType().equals("1") ? View.VISIBLE : View.GONE);

            List<PunchInRecordDetailBean.VisitItemType> visitTypes = data.getVisitTypes();
            // The objective header and list appear only when at least one visit item exists; with
            // none, submit's per-item check has nothing to reject.
            if (visitTypes != null && visitTypes.size() > 0) {
                remark_feedback1.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.VISIBLE);
                mAdapter.setmData(visitTypes);
            } else {
                remark_feedback1.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                punchInRecordFeedback();
                break;
        }
    }

    /**
     * The dialog is built on first use and reused for every later validation failure. It cannot be
     * dismissed by the back key or an outside touch, so the user must press its single button,
     * whose handler only logs.
     */
    private void showDialog() {
        if (commonDialog == null) {
            commonDialog = CommonTipsDialog.buildAlert(this, "必填项不能为空", "知道了", (dialog, which) -> {
                LogUtil.e("showDialog====>知道了");
            });
            commonDialog.setCancelable(false);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setVisiableTitle(false);
            commonDialog.setMessageColor(R.color.color_666666);
        }
        commonDialog.show();
    }


    /**
     * 打卡详情
     */
    private void punchInRecordDetial(String id) {
        LogUtil.d(tag, "打卡记录详情---->");
        // The request runs on the io scheduler and its result arrives on the main thread, so
        // setData can touch views. On failure the message is toasted and mData stays null, so a
        // later submit is refused.
        mDataManager.punchInRecordDetial(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PunchInRecordDetailBean>(this, true) {

            @Override
            protected void onSuccees(PunchInRecordDetailBean data) throws Exception {
                LogUtil.d(tag, "获取打卡记录详情成功");
                setData(data);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                LogUtil.d(tag, "获取打卡记录详情失败");
                LogUtil.e(tag, e.getLocalizedMessage());
                toast(e.getLocalizedMessage());
            }
        });
    }

    /**
     * 拜访反馈
     */
    private void punchInRecordFeedback() {
        LogUtil.d(tag, "提交拜访反馈---->");
        // Every listed item needs an isCheck value, which ItemObjectiveFeedBackAdapter writes as
        // "1" or "0" when a radio button is picked. An unanswered item, an empty doctor feedback
        // or an empty next plan each show the same required-field dialog and stop the submit.
        List<PunchInRecordDetailBean.VisitItemType> visitItemTypes = mAdapter.getmList();
        if (visitItemTypes != null && visitItemTypes.size() > 0) {
            for (PunchInRecordDetailBean.VisitItemType itemType : visitItemTypes) {
                if (TextUtils.isEmpty(itemType.getIsCheck())) {
                    showDialog();
                    return;
                }
            }
        }
        String doctorFeedback = et_doctor_feedback.getText().toString();
        if (TextUtils.isEmpty(doctorFeedback)) {
            showDialog();
            return;
        }
        String nextPlanStr = et_next_plan.getText().toString();
        if (TextUtils.isEmpty(nextPlanStr)) {
            showDialog();
            return;
        }
        // The item beans go into the request as they are, answers included, under the key
        // expectionList, next to the two texts.
        Map<String, Object> params = new HashMap<>();
        params.put("expectionList", visitItemTypes);
        params.put("doctorFeedback", doctorFeedback);
        params.put("nextPlan", nextPlanStr);

        // mData is null if the detail fetch failed or had not yet returned; nothing is sent then.
        if (mData == null) {
            toast("数据错误");
            return;
        }
        // The request is posted against mData's record id. On success the starting activity
        // receives RESULT_OK and this screen closes; on failure a toast is shown and the entered
        // text stays for another try.
        mDataManager.punchInRecordFeedback(mData.getId(), params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>(this, true) {
            @Override
            protected void onSuccees(Object data) throws Exception {
                LogUtil.d(tag, "提交拜访反馈成功");
                toast("反馈成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                LogUtil.d(tag, "提交拜访反馈失败");
                LogUtil.e(tag, e.getLocalizedMessage());
                toast(e.getLocalizedMessage());
            }
        });
    }

}
