/*
 * Shows one visit check-in record and lets the user act on it according to its step. initData
 * takes the record id from the launching intent's "data" extra, and punchInRecordDetial loads the
 * detail off the main thread. setData then fills the views and stores mData, mStep and
 * mCheckinPics, which the click handlers read later. Step "0" offers deletion through the
 * right-hand image and a feedback button, step "1" offers a comment button, and any other step is
 * read-only. The feedback and comment screens use request code 104, and each OK result reloads the
 * detail and passes RESULT_OK on to this screen's caller.
 */
package com.cyrerel.represent.ui.work.punch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.work.notice.model.NoticeItemBean;
import com.cyrerel.represent.ui.work.punch.adapter.ItemObjectiveAdapter;
import com.cyrerel.represent.ui.work.punch.model.PunchInRecordDetailBean;
import com.cyrerel.represent.ui.work.punch.model.PunchInRecordItemBean;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;
import com.cyrerel.represent.views.pop.DeleteForPunchInRecordPop;
import com.cyrerel.represent.views.previewpicture.PicturePreviewDialog;
import com.cyrerel.represent.views.roundiv.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 打卡详情
 */
public class PunchInRecordDetailActivity extends BaseActivity implements View.OnClickListener {
    private RoundedImageView iv_head;
    private TextView tv_doctor_name, tv_doctor_dep, tv_tag1, tv_tag2, tv_hospital, tv_keshi, tv_visit_detail;
    private TextView tv_tutor_name, tv_visit_objective, tv_visit_describe;
    private View line_tutor_name, line_visit_objective;
    private View ll_tutor_name, ll_visit_objective;
    private ImageView iv_photo1, iv_photo2, iv_photo3;
    private View line_for_feedback1;
    private TextView remark_feedback1;//医生拜访目标反馈内容（表格/无数据）
    private RecyclerView recycler;
    private LinearLayout ll_doctor_feedback,ll_next_plan;//医生反馈、下次拜访目标
    private TextView tv_doctor_feedback,tv_next_plan;
    private View line_for_feedback2;
    private View line_for_tutor_comment;
    private LinearLayout ll_tutor_comment_remark;
    private TextView tv_tutor_comment;//带教导师点评内容
    private TextView tv_commentor,tv_comment_time;//点评人，时间
    private LinearLayout ll_button;
    private TextView tv_submit;
    /**
     * The menu view and its popup window are built on the first tap of the right image and reused
     * on later taps.
     */
    private View view_for_delete;
    private PopupWindow pop_for_delete;
    /**
     * Confirmation popup, created on the first tap of the menu's delete item; its confirm callback
     * starts the delete request.
     */
    private DeleteForPunchInRecordPop deletePop;



    /**
     * Record id that the detail and delete requests use, set in initData. While it is still the
     * empty string, initData treats the intent as bad and closes the screen.
     */
    private String mDoctorDevelopCheckinId="";

    /**
     * Last detail received from the server, passed unchanged as the "data" extra to the feedback
     * and comment screens. It stays null until the first load succeeds.
     */
    private PunchInRecordDetailBean mData;
    /**
     * Picture URLs of the record, kept so that showPhoto can open the preview at the index of the
     * tapped photo.
     */
    private List<String> mCheckinPics;
    /**
     * Until a detail has loaded, "3" matches neither case in the submit switch, so tapping the
     * submit button does nothing.
     */
    private String mStep="3";
    /**
     * Preview dialog created on the first photo tap and reused afterwards.
     */
    private PicturePreviewDialog picturePreviewDialog;

    @Override
    protected int getMainViewResourceId() {
        // Sets the status bar text colour as a side effect, before returning the layout.
        StatusBarUtil.setStatusTextColor(true,this, R.color.white);
        return R.layout.activity_punch_in_record_detail;
    }

    @Override
    protected void initView() {
        setTitleText("打卡详情", true);
        // The delete menu icon starts hidden; setData shows it only for step "0".
        showRightImage(false);

        iv_head = findViewById(R.id.iv_head);
        tv_doctor_name = findViewById(R.id.tv_doctor_name);
        tv_doctor_dep = findViewById(R.id.tv_doctor_dep);
        tv_tag1 = findViewById(R.id.tv_tag1);
        tv_tag2 = findViewById(R.id.tv_tag2);
        tv_hospital = findViewById(R.id.tv_hospital);
        tv_keshi = findViewById(R.id.tv_keshi);
        tv_visit_detail = findViewById(R.id.tv_visit_detail);
        tv_tutor_name = findViewById(R.id.tv_tutor_name);
        ll_tutor_name = findViewById(R.id.ll_tutor_name);
        line_tutor_name = findViewById(R.id.line_tutor_name);
        tv_visit_objective = findViewById(R.id.tv_visit_objective);
        ll_visit_objective = findViewById(R.id.ll_visit_objective);
        line_visit_objective = findViewById(R.id.line_visit_objective);
        tv_visit_describe = findViewById(R.id.tv_visit_describe);
        iv_photo1 = findViewById(R.id.iv_photo1);
        iv_photo2 = findViewById(R.id.iv_photo2);
        iv_photo3 = findViewById(R.id.iv_photo3);
        // All three photo views route to onClick, which maps each one to picture index 0, 1 or 2.
        iv_photo1.setOnClickListener(this);
        iv_photo2.setOnClickListener(this);
        iv_photo3.setOnClickListener(this);

        line_for_feedback1 = findViewById(R.id.line_for_feedback1);
        remark_feedback1 = findViewById(R.id.remark_feedback1);
        recycler = findViewById(R.id.recycler);

        ll_doctor_feedback = findViewById(R.id.ll_doctor_feedback);
        tv_doctor_feedback = findViewById(R.id.tv_doctor_feedback);
        line_for_feedback2 = findViewById(R.id.line_for_feedback2);
        ll_next_plan = findViewById(R.id.ll_next_plan);
        tv_next_plan = findViewById(R.id.tv_next_plan);

        line_for_tutor_comment = findViewById(R.id.line_for_tutor_comment);
        ll_tutor_comment_remark =findViewById(R.id.ll_tutor_comment_remark);
        tv_commentor = findViewById(R.id.tv_commentor);
        tv_comment_time =findViewById(R.id.tv_comment_time);
        tv_tutor_comment = findViewById(R.id.tv_tutor_comment);

        ll_button = findViewById(R.id.ll_button);
        tv_submit = findViewById(R.id.tv_submit);
        // The submit button's action depends on mStep and is resolved in onClick.
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        try {
            // The screen can be opened from a check-in list item, which gives its own id, or from
            // a notice, whose business id is the check-in id.
            Object object = getIntent().getSerializableExtra("data");
            if (object instanceof PunchInRecordItemBean){
                PunchInRecordItemBean mRecordItemBean = (PunchInRecordItemBean) object;
                mDoctorDevelopCheckinId = mRecordItemBean.getId();
            }else if (object instanceof NoticeItemBean){
                NoticeItemBean mNoticeItemBean = (NoticeItemBean) object;
                mDoctorDevelopCheckinId = mNoticeItemBean.getBusinessId();
            }else{
                toast("打卡数据错误");
                finish();
            }
            // An empty id, including one left unset by an unknown extra type, closes the screen
            // without sending any request.
            if (!TextUtils.isEmpty(mDoctorDevelopCheckinId))
                punchInRecordDetial();
            else{
                toast("打卡数据错误");
                finish();
            }

        } catch (Exception e) {
            // Any exception here is only printed, so the screen stays open with empty views.
            e.printStackTrace();
        }
    }

    private void setData(PunchInRecordDetailBean data){
        // A null result is ignored, so the views and stored state from any earlier load remain.
        if (data!=null){
            mData = data;
            // The step decides below which sections are visible and what the submit button does.
            mStep = data.getStep();
            PunchInRecordDetailBean.Doctor doctor = data.getDoctor();
            if (doctor!=null){
                ImageLoaderManager.getInstance().loadRound(this,doctor.getHeadimgurl(),iv_head, R.drawable.default_head);
                tv_doctor_name.setText(doctor.getDoctorName());
                tv_doctor_dep.setText(doctor.getTitle());
                tv_hospital.setText(doctor.getHospitalName());
                // The department gets a leading separator because it is shown right after the
                // hospital name.
                tv_keshi.setText(" | "+doctor.getDepartment());
                // Shows the visitor's name followed by the created value in full-width
                // parentheses.
                tv_visit_detail.setText("拜访人："+doctor.getRepresentName()+"（"+doctor.getCreated()+"）");
            }

            if (TextUtils.isEmpty(data.getCheckinType())){
                tv_tag1.setVisibility(View.GONE);
            }else{
                tv_tag1.setText(data.getCheckinType());
                tv_tag1.setVisibility(View.VISIBLE);
            }

            // The second tag is visible only when the type is exactly "1".
            tv_tag2.setVisibility(data.getType().equals("1")?View.VISIBLE:View.GONE);

            if (TextUtils.isEmpty(data.getTeacher())){
                line_tutor_name.setVisibility(View.GONE);
                ll_tutor_name.setVisibility(View.GONE);
            }else{
                line_tutor_name.setVisibility(View.VISIBLE);
                ll_tutor_name.setVisibility(View.VISIBLE);
                tv_tutor_name.setText(data.getTeacher());
            }

            if (!TextUtils.isEmpty(data.getVisitTypeDesc())){
                line_visit_objective.setVisibility(View.VISIBLE);
                ll_visit_objective.setVisibility(View.VISIBLE);
                tv_visit_objective.setText(data.getVisitTypeDesc());
            }else{
                line_visit_objective.setVisibility(View.GONE);
                ll_visit_objective.setVisibility(View.GONE);
            }

            tv_visit_describe.setText(data.getContentDesc());
            mCheckinPics = data.getCheckinPic();
            // With n URLs, only the first n photo views are loaded, highest index first. For
            // example, [a, b] puts b in iv_photo2 and a in iv_photo1 and leaves iv_photo3 as it
            // is. A list of four or more URLs matches no case, so no photo view is loaded.
            if(mCheckinPics!=null&&mCheckinPics.size()>0){
                switch (mCheckinPics.size()){
                    case 1:
                        ImageLoaderManager.getInstance().loadRound(this,mCheckinPics.get(0),iv_photo1, R.drawable.ease_default_image);
                        break;
                    case 2:
                        ImageLoaderManager.getInstance().loadRound(this,mCheckinPics.get(1),iv_photo2, R.drawable.ease_default_image);
                        ImageLoaderManager.getInstance().loadRound(this,mCheckinPics.get(0),iv_photo1, R.drawable.ease_default_image);
                        break;
                    case 3:
                        ImageLoaderManager.getInstance().loadRound(this,mCheckinPics.get(2),iv_photo3, R.drawable.ease_default_image);
                        ImageLoaderManager.getInstance().loadRound(this,mCheckinPics.get(1),iv_photo2, R.drawable.ease_default_image);
                        ImageLoaderManager.getInstance().loadRound(this,mCheckinPics.get(0),iv_photo1, R.drawable.ease_default_image);
                        break;
                }
            }

            // Step "0" has no feedback yet. Every feedback and comment section is hidden, the
            // delete menu icon is shown, and the button opens the visit feedback screen.
            if (mStep.equals("0")){
                line_for_feedback1.setVisibility(View.GONE);
                remark_feedback1.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
                ll_doctor_feedback.setVisibility(View.GONE);
                line_for_feedback2.setVisibility(View.GONE);
                ll_next_plan.setVisibility(View.GONE);
                line_for_tutor_comment.setVisibility(View.GONE);
                ll_tutor_comment_remark.setVisibility(View.GONE);
                tv_tutor_comment.setVisibility(View.GONE);

                showRightImage(true);
                tv_submit.setText("拜访反馈");
                ll_button.setVisibility(View.VISIBLE);
            }else if (mStep.equals("1")){
                ll_doctor_feedback.setVisibility(View.VISIBLE);
                line_for_feedback2.setVisibility(View.VISIBLE);
                ll_next_plan.setVisibility(View.VISIBLE);
                tv_doctor_feedback.setText(data.getDoctorFeedback());
                tv_next_plan.setText(data.getNextPlan());

                List<PunchInRecordDetailBean.VisitItemType> expectionList = data.getExpectionList();
                // The objective table and its header appear only for a non-empty list. A new
                // adapter is set on each load, so a reload replaces the old rows instead of
                // appending to them.
                if (expectionList!=null&&expectionList.size()>0){
                    line_for_feedback1.setVisibility(View.VISIBLE);
                    remark_feedback1.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.VISIBLE);

                    ItemObjectiveAdapter adapter = new ItemObjectiveAdapter(this);
                    recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    recycler.setAdapter(adapter);

                    adapter.setmData(expectionList);
                }else{
                    line_for_feedback1.setVisibility(View.GONE);
                    remark_feedback1.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                }

                // No comment exists yet at this step, so the comment section stays hidden.
                line_for_tutor_comment.setVisibility(View.GONE);
                ll_tutor_comment_remark.setVisibility(View.GONE);
                tv_tutor_comment.setVisibility(View.GONE);

                showRightImage(false);
                tv_submit.setText("点评");
                ll_button.setVisibility(View.VISIBLE);
            }else{
                List<PunchInRecordDetailBean.VisitItemType> expectionList = data.getExpectionList();
                if (expectionList!=null&&expectionList.size()>0){
                    line_for_feedback1.setVisibility(View.VISIBLE);
                    remark_feedback1.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.VISIBLE);

                    ItemObjectiveAdapter adapter = new ItemObjectiveAdapter(this);
                    recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    recycler.setAdapter(adapter);

                    adapter.setmData(expectionList);
                }else{
                    line_for_feedback1.setVisibility(View.GONE);
                    remark_feedback1.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                }

                // The feedback row and the line under it are shown or hidden together, depending
                // on whether the doctor feedback text is empty.
                if (!TextUtils.isEmpty(data.getDoctorFeedback())){
                    tv_doctor_feedback.setText(data.getDoctorFeedback());
                    ll_doctor_feedback.setVisibility(View.VISIBLE);
                    line_for_feedback2.setVisibility(View.VISIBLE);
                }else{
                    ll_doctor_feedback.setVisibility(View.GONE);
                    line_for_feedback2.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.getNextPlan())){
                    tv_next_plan.setText(data.getNextPlan());
                    ll_next_plan.setVisibility(View.VISIBLE);
                }else{
                    ll_next_plan.setVisibility(View.GONE);
                }

                PunchInRecordDetailBean.RepresentJudge representJudge = data.getRepresentJudge();
                // The tutor comment block needs a non-null judge object with non-empty text. The
                // name and time fields are only filled when that holds.
                if (representJudge!=null&&!TextUtils.isEmpty(representJudge.getJudge())){
                    line_for_tutor_comment.setVisibility(View.VISIBLE);
                    ll_tutor_comment_remark.setVisibility(View.VISIBLE);
                    tv_tutor_comment.setVisibility(View.VISIBLE);
                    tv_tutor_comment.setText(representJudge.getJudge());
                    tv_commentor.setText(representJudge.getRepresentName());
                    tv_comment_time.setText(representJudge.getJudgeTime());
                }else{
                    line_for_tutor_comment.setVisibility(View.GONE);
                    ll_tutor_comment_remark.setVisibility(View.GONE);
                    tv_tutor_comment.setVisibility(View.GONE);
                }

                showRightImage(false);
                // With no button and no delete icon, the record cannot be changed from this
                // screen.
                ll_button.setVisibility(View.GONE);
            }


        }
    }

    @Override
    protected void rightImageListening() {
        if (view_for_delete==null){
            // The menu is inflated without a parent. Its delete item reuses this activity's
            // onClick through the pop_delete case.
            view_for_delete = LayoutInflater.from(this).inflate(R.layout.pop_punch_in_record_delete,null);
            //设置删除监听
            view_for_delete.findViewById(R.id.pop_delete).setOnClickListener(this);
        }
        if (pop_for_delete==null){
            pop_for_delete = new PopupWindow(view_for_delete,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // A focusable popup that is touchable outside is dismissed when the user touches
            // outside it.
            pop_for_delete.setFocusable(true);
            pop_for_delete.setOutsideTouchable(true);
            pop_for_delete.setAnimationStyle(R.style.popwindow_anim_style_top);
        }
        // Shown below the right image, moved up by 50 pixels so that it sits against the title
        // bar.
        pop_for_delete.showAsDropDown(getRightImageView(),0,-50);
    }

    @Override
    protected void onPause() {
        // Closes the menu when the screen pauses, so that it is not left open while the activity
        // is paused.
        if (pop_for_delete!=null&&pop_for_delete.isShowing())
            pop_for_delete.dismiss();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_photo1:
                showPhoto(0);
                break;
            case R.id.iv_photo2:
                showPhoto(1);
                break;
            case R.id.iv_photo3:
                showPhoto(2);
                break;
            case R.id.pop_delete:
                // Before the confirmation opens, the small menu is closed so that the two popups
                // are not shown together.
                if (deletePop==null)
                    deletePop = new DeleteForPunchInRecordPop(this, () -> {
                        //网络请求，删除打卡记录
                        punchInRecordDelete();
                    });
                if (pop_for_delete!=null&&pop_for_delete.isShowing())
                    pop_for_delete.dismiss();
                deletePop.showPop();
                break;
            case R.id.tv_submit:
                // Both cases send dataType 124 together with the loaded detail, and both use
                // request code 104, which onActivityResult checks to reload.
                switch (mStep){
                    case "0": //进行反馈
                        Bundle bundle0 = new Bundle();
                        bundle0.putInt("dataType",124);
                        bundle0.putSerializable("data",mData);
                        CommonTools.getInstance().startActivityForResult(this,
                                PunchInRecordFeedbackActivity.class,bundle0,104);
                        break;
                    case "1":   //进行点评
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("dataType",124);
                        bundle1.putSerializable("data",mData);
                        CommonTools.getInstance().startActivityForResult(this,
                                PunchInRecordCommentActivity.class,bundle1,104);
                        break;
                }
                break;
        }
    }

    //预览打卡图片
    private void showPhoto(int position) {
        // Each call passes in the current picture list, so the reused dialog shows pictures from
        // the latest load.
        if (picturePreviewDialog==null){
            picturePreviewDialog = new PicturePreviewDialog(this);
        }
        picturePreviewDialog.setPicData(mCheckinPics,position);
        picturePreviewDialog.show();
    }

    private void punchInRecordDetial(){
        LogUtil.d(tag,"打卡记录详情---->");
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because setData touches views.
        mDataManager.punchInRecordDetial(mDoctorDevelopCheckinId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PunchInRecordDetailBean>(this,true) {
                    @Override
                    protected void onSuccees(PunchInRecordDetailBean data) throws Exception {
                        LogUtil.d(tag,"获取打卡记录详情成功");
                        // Every successful load, including reloads after feedback or comment, goes
                        // through setData to refresh the step and the visible sections.
                        setData(data);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"获取打卡记录详情失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        // On failure the server or network message is shown as a toast, and the
                        // screen keeps whatever it showed before.
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    private void punchInRecordDelete(){
        LogUtil.d(tag,"打卡记录详情---->");
        // Deletes the record identified by mDoctorDevelopCheckinId. This request is only reached
        // through the confirmation popup.
        mDataManager.punchInRecordDelete(mDoctorDevelopCheckinId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this,true) {
                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        LogUtil.d(tag,"删除成功");
                        // Returns RESULT_OK so that the caller can refresh its list, then closes
                        // this screen because the record no longer exists.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"获取打卡记录详情失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        // On failure the screen stays open and the record remains shown.
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the feedback or comment screen (request 104) reloads the detail,
        // so the new step and its sections appear. Setting RESULT_OK here tells this screen's
        // caller that the record changed, even if the user later leaves with the back button.
        if (resultCode==RESULT_OK&&requestCode==104){
            setResult(RESULT_OK);
            //更新数据
            punchInRecordDetial();
        }
    }
}
