/*
 * Fills each doctor visit row from a DoctorVisitInfo entry. The base adapter inflates the visit
 * row layout and calls bindData for each position, which writes the name, step, visit count, valid
 * count and valid rate into five text views.
 */
package com.cyrerel.represent.ui.work.data.fragment.adapter;

import android.content.Context;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.data.model.VisitdoctorRankingListBean;

import java.util.Random;

public class AllVisitAdapter extends BaseRecyclerAdapter<VisitdoctorRankingListBean.DoctorVisitInfo> {
    Random r;

    public AllVisitAdapter(Context mContext) {
        super(mContext);
        r = new Random();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_all_visit;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, VisitdoctorRankingListBean.DoctorVisitInfo bean) {
        holder.setText(R.id.remark1,bean.getDoctorName());
        holder.setText(R.id.tv_count1,bean.getStep());
        holder.setText(R.id.tv_count2,bean.getVisitCount());
        holder.setText(R.id.tv_count3,bean.getValidCount());
        // getValidRate returns an empty string for null, so concat never sees null: a rate of 12.5
        // shows as 12.5%, and a missing rate shows only %.
        holder.setText(R.id.tv_count4,bean.getValidRate().concat("%"));
    }
}
