/*
 * Lists doctors with a checkbox each. Doctors whose isCanCheck is false are covered by an overlay
 * view that takes taps. A checkbox tap does not change state itself: it passes the position and
 * item to the listener from setOnStateDetailClick. getCheckCount and setChoiceAll work only on
 * checkable items in mData.
 */
package com.cyrerel.represent.ui.daili.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.daili.model.PushDoctorListBean;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;

public class Push2ChoiceDoctorAdapter extends BaseRecyclerAdapter<PushDoctorListBean.PushDoctorInfo> {

    private OnStateDetailClickListener onStateDetailClickListener;

    public Push2ChoiceDoctorAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_push2choice_doctor;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, PushDoctorListBean.PushDoctorInfo bean) {
        ImageView iv_checkbox = holder.getImageView(R.id.iv_checkbox);
        iv_checkbox.setImageResource(bean.isCheck()? R.drawable.icon_certify_gou:R.drawable.icon_certify_gou_no);
        ImageLoaderManager.getInstance().load(mContext,bean.getPhoto(),holder.getImageView(R.id.iv_head), R.drawable.default_head);
        holder.setText(R.id.tv_doctor_name,bean.getDoctorName());
        holder.setText(R.id.tv_doctor_dep,bean.getTitle());
        holder.setText(R.id.tv_tag,bean.getAreaName());
        holder.setText(R.id.tv_hospital,bean.getHospitalName());
        // The department name is shown after a " | " separator, for example "Surgery" becomes " |
        // Surgery".
        holder.setText(R.id.tv_keshi," | ".concat(bean.getDepartmentName()));

        View meng = holder.getView(R.id.meng);

        // The adapter does not flip isCheck here; the listener must update the item and refresh
        // the row.
        iv_checkbox.setOnClickListener(view -> {
            if(onStateDetailClickListener!=null){
                onStateDetailClickListener.onStateDetailClick(position,bean);
            }
        });

        if(bean.isCanCheck()){
            meng.setVisibility(View.GONE);
        }else{
            meng.setVisibility(View.VISIBLE);
            // A click listener makes the overlay clickable, so it takes the tap instead of letting
            // it reach the views under it.
            meng.setOnClickListener(v->{
                //do nothing
            });
        }
    }

    /**
     * Counts only items that are both checkable and checked; for example, three checked items with
     * one not checkable give "2".
     */
    public String getCheckCount(){
        int count = 0;
        for (PushDoctorListBean.PushDoctorInfo info:mData){
            if(info.isCanCheck() && info.isCheck()){
                count++;
            }
        }
        return String.valueOf(count);
    }

    /**
     * Items that are not checkable keep their current state. The whole list is redrawn, and the
     * method returns true in every case.
     */
    public boolean setChoiceAll(boolean isChoiceAll){
        for (PushDoctorListBean.PushDoctorInfo info:mData){
            if(info.isCanCheck()){
                info.setCheck(isChoiceAll);
            }
        }
        notifyDataSetChanged();
        return true;
    }

    public void setOnStateDetailClick(OnStateDetailClickListener onStateDetailClickListener) {
        this.onStateDetailClickListener = onStateDetailClickListener;
    }

    public interface OnStateDetailClickListener{
        void onStateDetailClick(int postion,PushDoctorListBean.PushDoctorInfo info);
    }
}
