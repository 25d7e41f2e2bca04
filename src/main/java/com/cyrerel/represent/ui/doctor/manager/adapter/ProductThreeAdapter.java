/*
 * Shows report products in item_product_three rows. Each row holds the product name, the scan and
 * advisor order counts, and each count's percentage.
 */
package com.cyrerel.represent.ui.doctor.manager.adapter;

import android.content.Context;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorReportCollectBean;

import java.util.Random;

public class ProductThreeAdapter extends BaseRecyclerAdapter<DoctorReportCollectBean.ProductList> {
    public ProductThreeAdapter(Context context) {
        super(context);
    }

    Random r = new Random();

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_product_three;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, DoctorReportCollectBean.ProductList bean) {
        holder.setText(R.id.remark1, bean.getProductName());

        holder.setText(R.id.tv_count1, bean.getScanOrderCount());
        holder.setText(R.id.tv_count2, bean.getAdvisorOrderCount());
        // The percentages come from the scan-order and advisor-order percentage getters, not the
        // doctor and advisor ones used by the other product adapters, and each gets a "%" suffix.
        holder.setText(R.id.tv_count1_b, bean.getScanOrderPer().concat("%"));
        holder.setText(R.id.tv_count2_b, bean.getAdvisorOrderPer().concat("%"));
        // Both percentage views are made visible on every bind.
        holder.setVisibility(R.id.tv_count1_b, View.VISIBLE);
        holder.setVisibility(R.id.tv_count2_b, View.VISIBLE);
    }
}
