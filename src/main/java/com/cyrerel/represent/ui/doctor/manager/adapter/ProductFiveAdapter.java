/*
 * Binds each product of a doctor report to an item_product_five row. Each row shows the product
 * name and four order counts: doctor, advisor, again and extra. Percentage labels appear under the
 * first two counts only; the third and fourth percentage views are hidden on every bind.
 */
package com.cyrerel.represent.ui.doctor.manager.adapter;

import android.content.Context;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorReportCollectBean;

public class ProductFiveAdapter extends BaseRecyclerAdapter<DoctorReportCollectBean.ProductList>{
    public ProductFiveAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_product_five;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, DoctorReportCollectBean.ProductList bean) {
        holder.setText(R.id.remark1, bean.getProductName());

        holder.setText(R.id.tv_count1, bean.getDoctorOrderCount());
        holder.setText(R.id.tv_count2, bean.getAdvisorOrderCount());
        holder.setText(R.id.tv_count3, bean.getAgainCount());
        holder.setText(R.id.tv_count4, bean.getExtraOrderCount());

        // A literal "%" is appended to the raw value, e.g. a doctor percentage of "12.5" is shown
        // as "12.5%".
        holder.setText(R.id.tv_count1_b, bean.getDoctorPer().concat("%"));
        holder.setText(R.id.tv_count2_b, bean.getAdvisorPer().concat("%"));
        // Visibility is set explicitly on each bind, so a recycled row always shows the first two
        // percentages and hides the last two.
        holder.setVisibility(R.id.tv_count1_b, View.VISIBLE);
        holder.setVisibility(R.id.tv_count2_b, View.VISIBLE);
        holder.setVisibility(R.id.tv_count3_b, View.GONE);
        holder.setVisibility(R.id.tv_count4_b, View.GONE);
    }
}
