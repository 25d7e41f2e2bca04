/*
 * Shows hospital choices as rows of the item_choice_bank layout, each row showing the hospital's
 * name. A tap on a row is passed, with that row's position and bean, to the listener given to
 * setClickListener.
 */
package com.cyrerel.represent.ui.doctor.manager.adapter;

import android.content.Context;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.doctor.manager.model.HospitalChoiceItemBean;
import com.cyrerel.represent.utils.LogUtil;

public class ChoiceHospitalAdapter extends BaseRecyclerAdapter<HospitalChoiceItemBean> {
    private Context mContext;
    /**
     * Set through setClickListener; while it is null, taps on rows do nothing.
     */
    private OnClickListener mListener;

    public ChoiceHospitalAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_choice_bank;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, final HospitalChoiceItemBean bean) {
        // The click reports the position and bean captured at this bind, but the listener field is
        // read at tap time, so a listener set after binding still receives the tap.
        holder.setClickListener(R.id.root_view, view -> {
            if (null != mListener){
                mListener.onDetailClick(position, bean);
            }
        });

        LogUtil.d("======>" + position + "===>" + bean);
        holder.setText(R.id.title, bean.getName());
    }

    public interface OnClickListener {
        void onDetailClick(int position, HospitalChoiceItemBean model);
    }

    public void setClickListener(OnClickListener listener) {
        this.mListener = listener;
    }
}
