/*
 * Binds one row per check-in record: the doctor header, tag visibility, whether a comment status
 * block shows, the visit count and time, and a single action button whose label and callback
 * depend on the record's step. Detail, feedback and comment taps go to an OnButtonClickListener
 * set by the screen, with the row's bean as argument; the adapter starts nothing itself.
 */
package com.cyrerel.represent.ui.work.punch.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.punch.model.PunchInRecordItemBean;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;

public class PunchInRecordAdapter extends BaseRecyclerAdapter<PunchInRecordItemBean> {

    private Context mContext;

    private OnButtonClickListener listener;

    public PunchInRecordAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_punch_in_record;
    }

    @Override
    public void bindData(final BaseRecyclerViewHolder holder, final int position, final PunchInRecordItemBean bean) {
        PunchInRecordItemBean.DoctorBean doctor = bean.getDoctor();
        // Rows are recycled, so the no-doctor branch writes empty values and the default head
        // image explicitly rather than leaving the previous row's doctor on screen. The department
        // always follows a " | " separator.
        if (doctor != null) {
            ImageLoaderManager.getInstance().load(mContext, doctor.getHeadimgurl(), holder.getImageView(R.id.iv_head), R.drawable.default_head);
            holder.setText(R.id.tv_doctor_name, doctor.getDoctorName());
            holder.setText(R.id.tv_doctor_dep, doctor.getTitle());
            holder.setText(R.id.tv_hospital, doctor.getHospitalName());
            holder.setText(R.id.tv_keshi, " | ".concat(doctor.getDepartment()));
        } else {
            ImageLoaderManager.getInstance().load(mContext, "", holder.getImageView(R.id.iv_head), R.drawable.default_head);
            holder.setText(R.id.tv_doctor_name, "");
            holder.setText(R.id.tv_doctor_dep, "");
            holder.setText(R.id.tv_hospital, "");
            holder.setText(R.id.tv_keshi, " | ");
        }

        TextView tv_tag1 = holder.getTextView(R.id.tv_tag1);
        if (TextUtils.isEmpty(bean.getCheckinType())) {
            tv_tag1.setVisibility(View.GONE);
        } else {
            tv_tag1.setVisibility(View.VISIBLE);
            tv_tag1.setText(bean.getCheckinType());
        }

        View tv_line = holder.getView(R.id.tv_line);
        TextView tv_tag2 = holder.getTextView(R.id.tv_tag2);
        // Type "1" shows the second tag together with its divider line; any other value hides
        // both.
        if (bean.getType().equals("1")) {
            tv_line.setVisibility(View.VISIBLE);
            tv_tag2.setVisibility(View.VISIBLE);
        } else {
            tv_line.setVisibility(View.GONE);
            tv_tag2.setVisibility(View.GONE);
        }

        // The comment status block shows only when isJudge is exactly "1".
        if (bean.getIsJudge().equals("1")) {
            holder.setVisibility(R.id.ll_comment_status, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.ll_comment_status, View.GONE);
        }

        TextView tv_visit_remark = holder.getTextView(R.id.tv_visit_remark);
        // The count is inserted into HTML so that only the number turns red: a visitCount of "3"
        // renders 第3次拜访 with the 3 colored.
        tv_visit_remark.setText(Html.fromHtml("第<font color='#FF4444'>".concat(bean.getVisitCount()).concat("</font>次拜访")));
        holder.setText(R.id.tv_time, bean.getCreated());
        holder.setText(R.id.tv_visit_name, bean.getTeamMemberName());

        TextView tv_detail = holder.getTextView(R.id.tv_detail);
        // The listener is looked up at click time, so one set after binding still receives taps.
        tv_detail.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDetailClick(bean);
            }
        });

        TextView tv_blue_btn = holder.getTextView(R.id.tv_blue_btn);
        // Step "0" means awaiting feedback and fires the feedback callback; step "1" means
        // awaiting a comment and fires the comment callback; any other step hides the button. The
        // click handler is replaced on each bind, so a visible recycled row never fires the
        // previous record's action.
        int i = -1;
        switch (bean.getStep()) {
            case "0":
                i = 0;
                break;
            case "1":
                i = 1;
                break;
        }
        switch (i) {
            case 0://待反馈
                tv_blue_btn.setVisibility(View.VISIBLE);
                tv_blue_btn.setText("待反馈");
                tv_blue_btn.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onFeedbackClick(bean);
                    }
                });
                break;
            case 1://待点评
                tv_blue_btn.setVisibility(View.VISIBLE);
                tv_blue_btn.setText("待点评");
                tv_blue_btn.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCommentClick(bean);
                    }
                });
                break;
            default:
                tv_blue_btn.setVisibility(View.GONE);
                break;
        }

    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onDetailClick(PunchInRecordItemBean bean);

        void onFeedbackClick(PunchInRecordItemBean bean);

        void onCommentClick(PunchInRecordItemBean bean);
    }


}
