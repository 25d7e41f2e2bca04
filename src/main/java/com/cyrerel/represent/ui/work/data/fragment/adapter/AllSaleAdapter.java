/*
 * Binds each performance ranking item to one list row. The base adapter asks for the row layout,
 * then calls bindData for each position, which copies the business name, sale amount and order
 * count into three text views.
 */
package com.cyrerel.represent.ui.work.data.fragment.adapter;

import android.content.Context;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.data.model.PerformanceRankingListBean;

public class AllSaleAdapter extends BaseRecyclerAdapter<PerformanceRankingListBean.PerformanceRankingItem> {
    public AllSaleAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_all_sale;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, PerformanceRankingListBean.PerformanceRankingItem bean) {
        // The bean getters turn null into an empty string, so a missing field shows a blank cell
        // instead of failing.
        holder.setText(R.id.remark1,bean.getBusinessName());
        holder.setText(R.id.tv_count1,bean.getSaleAmount());
        holder.setText(R.id.tv_count2,bean.getOrderCount());
    }
}
