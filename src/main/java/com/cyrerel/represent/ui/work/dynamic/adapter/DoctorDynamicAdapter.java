/*
 * Binds each DoctorDynamicBean into an item_doctor_dynamic row. The doctor name is set as plain
 * text. The four count strings go through setTextColor, which shows a positive whole number in
 * color_fd6155 and any other value as "0" in color_666666. A tap on root_view passes that row's
 * bean to the registered OnDoctorDetailClickListener.
 */
package com.cyrerel.represent.ui.work.dynamic.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.dynamic.model.DoctorDynamicBean;

public class DoctorDynamicAdapter extends BaseRecyclerAdapter<DoctorDynamicBean> {

    /**
     * Read when the row is tapped, not when it is bound, so a listener set after binding still
     * gets clicks; while it is null, taps do nothing.
     */
    private OnDoctorDetailClickListener listener;

    public void setOnDoctorDetailClickListener(OnDoctorDetailClickListener listener) {
        this.listener = listener;
    }

    public DoctorDynamicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_doctor_dynamic;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, DoctorDynamicBean data) {
        holder.setText(R.id.tv_remark1, data.getDoctorName());

        TextView tv_remark2 = holder.getTextView(R.id.tv_remark2);
        setTextColor(tv_remark2, data.getScanCount());

        TextView tv_remark3 = holder.getTextView(R.id.tv_remark3);
        setTextColor(tv_remark3, data.getInvitationCount());

        TextView tv_remark4 = holder.getTextView(R.id.tv_remark4);
        setTextColor(tv_remark4, data.getPrescriptionCount());

        TextView tv_remark5 = holder.getTextView(R.id.tv_remark5);
        setTextColor(tv_remark5, data.getOrderCount());

        holder.setClickListener(R.id.root_view, v -> {
            if (null != listener) {
                listener.onDoctorDetailClick(data);
            }
        });
    }

    /**
     * Keeps the original text when it parses above zero: "007" parses to 7 and shows as "007". "0"
     * or "-3" shows as "0". Inputs such as "", "1.5" or a value beyond int range throw
     * NumberFormatException, and the catch gives the same "0" display. The bean getters return ""
     * for null, so a missing count ends up in the catch.
     */
    private void setTextColor(TextView tv, String data) {
        try {
            int count = Integer.parseInt(data);
            if (count > 0) {
                tv.setText(data);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_fd6155));
            } else {
                tv.setText("0");
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv.setText("0");
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }
    }

    public interface OnDoctorDetailClickListener {
        void onDoctorDetailClick(DoctorDynamicBean bean);
    }

}
