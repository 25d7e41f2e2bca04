/*
 * Binds each doctor's name, hospital and department into a row and forwards a tap on the row to
 * the listener set through setOnChoiceClickListener; with no listener set, taps do nothing.
 */
package com.cyrerel.represent.ui.work.punch.callpunch.adapter;

import android.content.Context;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.punch.callpunch.model.ChoiceDoctorItemBean;

public class ChoiceDoctorAdapter extends BaseRecyclerAdapter<ChoiceDoctorItemBean> {

    private Context mContext;
    private OnChoiceClickListener mListener;

    public ChoiceDoctorAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_choice_doctor;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, ChoiceDoctorItemBean bean) {
        holder.setText(R.id.tv_name,bean.getDoctorName());
        holder.setText(R.id.tv_hospital,bean.getHospitalName());
        holder.setText(R.id.tv_keshi,bean.getDepartment());
        // The handler captures the bean for this binding, so a recycled row reports the bean it
        // was last bound to.
        holder.setClickListener(R.id.root_view,view -> {
            if(mListener!=null){
                mListener.onChoiceClick(bean);
            }
        });
    }

    public interface OnChoiceClickListener{
        void onChoiceClick(ChoiceDoctorItemBean bean);
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnChoiceClickListener(OnChoiceClickListener listener){
        this.mListener = listener;
    }
}
