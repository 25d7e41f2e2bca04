/*
 * Shows each bank choice item as a row with the bank name and reports row taps, with position and
 * item, to an optional listener.
 */
package com.cyrerel.represent.ui.mine.data.adapter;

import android.content.Context;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.mine.wallet.modle.BankChoiceItemBean;
import com.cyrerel.represent.utils.LogUtil;

public class ChoiceBankAdapter extends BaseRecyclerAdapter<BankChoiceItemBean> {
    private Context mContext;
    private OnItemClickListener mListener;

    /**
     * Can be set at any time, because each tap reads mListener afresh; with no listener set, taps
     * do nothing.
     */
    public void setItemClickListener(OnItemClickListener l) {
        mListener = l;
    }

    public ChoiceBankAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_choice_bank;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, final BankChoiceItemBean bean) {
        // The lambda captures the position and bean given at bind time, so the listener receives
        // those values until the row is bound again.
        holder.setClickListener(R.id.root_view, v -> {
            if (mListener != null) {
                mListener.onDetailClick(position, bean);
            }
        });
        LogUtil.d("======>" + position + "===>" + bean);
        holder.setText(R.id.title, bean.getBankName());

    }

    public interface OnItemClickListener {
        void onDetailClick(int position, BankChoiceItemBean bean);
    }

}
