/*
 * Shows one punch-in visit record (doctor card, tags, objective list, doctor feedback and next
 * plan) and lets the user submit a written comment on it. initData reads the "dataType" extra to
 * decide where the record comes from. Types 122 and 123 carry only an id, which is fetched through
 * mDataManager. Type 124 carries the full detail bean, which is shown at once. setData stores the
 * record in mData, and punchInRecordComment needs that record's id, so submitting works only after
 * a record has been shown.
 */
package com.cyrerel.represent.ui.work.punch;

import android.app.Activity;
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
import com.cyrerel.represent.ui.work.punch.adapter.ItemObjectiveAdapter;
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

/*
 * 打卡记录反馈点评
 */
public class PunchInRecordCommentActivity extends BaseActivity implements View.OnClickListener {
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
    private TextView tv_doctor_feedback;
    private TextView tv_next_plan;
    private EditText et_comment;
    private TextView tv_max_comment;
    private ItemObjectiveAdapter mAdapter;

    /**
     * Null until setData receives a non-null record; the submit call reads its id.
     */
    private PunchInRecordDetailBean mData;

    @Override
    protected int getMainViewResourceId() {
        // Sets the status bar text appearance as a side effect before handing the layout id back.
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_punch_in_record_comment;
    }

    @Override
    protected void initView() {
        setTitleText("反馈点评", true);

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
        tv_doctor_feedback = findViewById(R.id.tv_doctor_feedback);
        tv_next_plan = findViewById(R.id.tv_next_plan);

        et_comment = findViewById(R.id.et_comment);
        tv_max_comment = findViewById(R.id.tv_max_comment);
        // Starts the counter to match the empty field; the watcher below keeps it in step
        // afterwards.
        tv_max_comment.setText("0/300");

        findViewById(R.id.tv_submit).setOnClickListener(this);

        et_comment.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the length of the whole current text, so typing 12 characters shows
                // "12/300".
                tv_max_comment.setText(s.length() + "/300");
            }
        });

        // The adapter starts empty and is filled only in setData, and only when the record has
        // objectives.
        mAdapter = new ItemObjectiveAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // A missing extra yields -1, which falls to the default branch, shows a toast and closes
        // the screen.
        int type = getIntent().getIntExtra("dataType", -1);
        // The casts and getters run inside the try, so a missing or mistyped "data" extra throws
        // and is only printed; the screen then stays open with no record and mData stays null.
        try {
            switch (type) {
                case 122: {
                    //消息
                    NoticeItemBean data = (NoticeItemBean) getIntent().getSerializableExtra("data");
                    // A notice item refers to the record through its business id, not its own id.
                    punchInRecordDetial(data.getBusinessId());
                }
                break;
                case 123: {
                    //打卡记录列表item
                    PunchInRecordItemBean data = (PunchInRecordItemBean) getIntent().getSerializableExtra("data");
                    punchInRecordDetial(data.getId());
                }
                break;
                case 124: {
                    //打卡记录详情
                    PunchInRecordDetailBean data = (PunchInRecordDetailBean) getIntent().getSerializableExtra("data");
                    // The bean already holds the full detail, so no request is made.
                    setData(data);
                }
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
     * A null record is ignored, leaving mData and the views as they were.
     */
    private void setData(PunchInRecordDetailBean data) {
        if (data != null) {
            mData = data;

            PunchInRecordDetailBean.Doctor doctor = data.getDoctor();

            // Without a doctor object, the doctor views keep whatever the layout gave them.
            if (doctor != null) {
                ImageLoaderManager.getInstance().loadRound(PunchInRecordCommentActivity.this, doctor.getHeadimgurl(), iv_head, R.drawable.default_head);
                tv_doctor_name.setText(doctor.getDoctorName());
                tv_doctor_dep.setText(doctor.getTitle());

                tv_hospital.setText(doctor.getHospitalName());
                // Prefixing a separator lets the department read after the hospital name, as in
                // "hospital | department".
                tv_keshi.setText(" | ".concat(doctor.getDepartment()));
                // Builds "拜访人：" followed by the representative's name and the creation time in
                // full-width brackets.
                tv_visit_detail.setText("拜访人：".concat(doctor.getRepresentName()).concat("（").concat(doctor.getCreated()).concat("）"));
            }

            // An empty or null check-in type hides the first tag rather than showing a blank chip.
            if (TextUtils.isEmpty(data.getCheckinType())) {
                tv_tag1.setVisibility(View.GONE);
            } else {
                tv_tag1.setText(data.getCheckinType());
                tv_tag1.setVisibility(View.VISIBLE);
            }

            // The second tag shows only when type is exactly the string "1"; any other value hides
            // it.
            tv_tag2.setVisibility(data.getType().equals("1") ? View.VISIBLE : View.GONE);

            List<PunchInRecordDetailBean.VisitItemType> visitTypes = data.getExpectionList();
            // The header view and the list are shown or hidden together, so an empty list leaves
            // no orphan heading.
            if (visitTypes != null && visitTypes.size() > 0) {
                remark_feedback1.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.VISIBLE);
                mAdapter.setmData(visitTypes);
            } else {
                remark_feedback1.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
            }

            tv_doctor_feedback.setText(data.getDoctorFeedback());
            tv_next_plan.setText(data.getNextPlan());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            punchInRecordComment();
        }
    }

    private CommonTipsDialog commonDialog;

    private void showDialog() {
        if (commonDialog == null) {
            // Built once and reused on every later empty submission; its button only writes a log
            // line.
            commonDialog = CommonTipsDialog.buildAlert(this, "必填项不能为空", "知道了", (dialog, which) -> {
                LogUtil.e("showDialog====>知道了");
            });
            // With both of these off, the dialog cannot be dismissed by the back key or by tapping
            // outside it.
            commonDialog.setCancelable(false);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setVisiableTitle(false);
            commonDialog.setMessageColor(R.color.color_666666);
        }
        commonDialog.show();
    }

    //打卡记录详情
    private void punchInRecordDetial(String id) {
        LogUtil.d(tag, "打卡记录详情---->");
        // The request runs on the io scheduler and the result comes back on the main thread, so
        // setData can touch views.
        mDataManager.punchInRecordDetial(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PunchInRecordDetailBean>(this, true) {
                    @Override
                    protected void onSuccees(PunchInRecordDetailBean data) throws Exception {
                        LogUtil.d(tag, "获取打卡记录详情成功");
                        setData(data);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取打卡记录详情失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        // On failure the error text is shown and the screen stays open without a
                        // record.
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    //拜访反馈
    private void punchInRecordComment() {
        LogUtil.d(tag, "提交拜访反馈---->");
        String commentStr = et_comment.getText().toString();
        // TextUtils.isEmpty only catches zero length, so a comment made of spaces passes this
        // check and is sent.
        if (TextUtils.isEmpty(commentStr)) {
            showDialog();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The comment text is sent under the "judge" key, the only parameter in the body.
        params.put("judge", commentStr);

        // mData is set only after a record has been shown, so nothing is submitted until the
        // detail has loaded.
        if (mData == null) {
            toast("数据错误");
            return;
        }
        // The comment is posted against the id of the record currently held in mData.
        mDataManager.punchInRecordComment(mData.getId(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, true) {
                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        LogUtil.d(tag, "提交拜访反馈成功");
                        toast("反馈成功");
                        // RESULT_OK lets the calling screen know a comment was saved before this
                        // one closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "提交拜访反馈失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        // A failed submit keeps the screen and the typed text, so the user can
                        // press submit again.
                        toast(e.getLocalizedMessage());
                    }
                });
    }
}
