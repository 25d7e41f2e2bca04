/*
 * Binds each capital-flow bean into a row with its title, signed amount and time. Every row
 * forwards taps to the listener set through setItemClickListener, which is checked at tap time, so
 * taps are ignored while it is null.
 */
package com.cyrerel.represent.ui.mine.wallet.adapter;

import android.content.Context;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.mine.wallet.modle.CapitalflowItemBean;

public class CapitalflowAdapter extends BaseRecyclerAdapter<CapitalflowItemBean> {

  private Context mContext;

  private OnItemClickListener mListener;

  public void setItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  public CapitalflowAdapter(Context context) {
    super(context);
    mContext = context;

  }

  @Override
  public int getItemLayoutId(int viewType) {
    return R.layout.item_capitalflow;
  }

  @Override
  public void bindData(BaseRecyclerViewHolder holder, int position, CapitalflowItemBean bean) {

    holder.setText(R.id.tv_title, bean.getTitle());
    //inOutType为"0"时金额原样显示，否则前面加负号
    if(bean.getInOutType().equals("0")){
      holder.setText(R.id.tv_money, bean.getFee());
    }else{
      holder.setText(R.id.tv_money, "-".concat(bean.getFee()));
    }
    holder.setText(R.id.tv_time, bean.getTime());
    //点击详情
    holder.setClickListener(R.id.root_view, view -> {
      if (mListener != null) {
        mListener.onDetailClick(position,bean);
      }
    });

  }

  public interface OnItemClickListener {
    //点击详情
    void onDetailClick(int position, CapitalflowItemBean bean);
  }

}
