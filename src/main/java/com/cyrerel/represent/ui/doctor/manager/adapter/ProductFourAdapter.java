/*
 * Fills item_product_four rows from report products. Each row shows the product name and three
 * amounts: doctor, advisor and extra. Percentage labels appear only for the doctor and advisor
 * amounts; the third percentage view is hidden but keeps its place.
 */
package com.cyrerel.represent.ui.doctor.manager.adapter;

import android.content.Context;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorReportCollectBean;

public class ProductFourAdapter extends BaseRecyclerAdapter<DoctorReportCollectBean.ProductList> {
    public ProductFourAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_product_four;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, DoctorReportCollectBean.ProductList bean) {
        holder.setText(R.id.remark1, bean.getProductName());

        holder.setText(R.id.tv_count1, bean.getDoctorAmount());
        holder.setText(R.id.tv_count2, bean.getAdvisorAmount());
        holder.setText(R.id.tv_count3, bean.getExtraAmount());
        // A "%" is appended to the raw value, e.g. "40" is shown as "40%".
        holder.setText(R.id.tv_count1_b, bean.getDoctorPer().concat("%"));
        holder.setText(R.id.tv_count2_b, bean.getAdvisorPer().concat("%"));
        holder.setVisibility(R.id.tv_count1_b, View.VISIBLE);
        holder.setVisibility(R.id.tv_count2_b, View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the space of the third percentage view while hiding it, so
        // the row's layout width is unchanged.
        holder.setVisibility(R.id.tv_count3_b, View.INVISIBLE);
    }
}
