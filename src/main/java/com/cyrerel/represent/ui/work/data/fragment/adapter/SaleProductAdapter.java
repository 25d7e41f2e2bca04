/*
 * Binds product sales rows and passes taps on to a listener. bindData picks an icon by product
 * name and writes the name, order count and sales amount. It then styles the row by its position
 * so the list reads as one rounded card. A caller registers an OnDetailClick through
 * setOnDtailClick, and both tappable areas of a row report that row's bean to it.
 */
package com.cyrerel.represent.ui.work.data.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.data.model.WorkbenchReportSalesBean;

public class SaleProductAdapter extends BaseRecyclerAdapter<WorkbenchReportSalesBean.SelfProductInfo> {

    /**
     * Optional listener; while it is null, taps do nothing.
     */
    private OnDetailClick onDetailClick;

    public SaleProductAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_sale_product;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, WorkbenchReportSalesBean.SelfProductInfo bean) {
        ImageView iv_product = holder.getImageView(R.id.iv_product);

        // Three specific product names get their own icons and any other name gets a default
        // image. Because every branch sets an image, a recycled row never keeps an old icon.
        if (bean.getProductName().equals("骨立高")) {
            iv_product.setImageResource(R.drawable.icon_glg);
        } else if (bean.getProductName().equals("丽欣安")) {
            iv_product.setImageResource(R.drawable.icon_lxa);
        } else if (bean.getProductName().equals("早萌亭")) {
            iv_product.setImageResource(R.drawable.icon_zcm);
        }else {
            iv_product.setImageResource(R.drawable.ease_default_image);
        }

        TextView tv_product_name = holder.getTextView(R.id.tv_product_name);
        tv_product_name.setText(bean.getProductName());

        TextView tv_remark1_count1 = holder.getTextView(R.id.tv_remark1_count1);
        tv_remark1_count1.setText(bean.getOrderCount());

        TextView tv_remark2_count2 = holder.getTextView(R.id.tv_remark2_count2);
        tv_remark2_count2.setText(bean.getSalesAmount());

        View ll_detail = holder.getView(R.id.ll_detail);
        View rl_content = holder.getView(R.id.rl_content);
        View line_bottom = holder.getView(R.id.line_bottom);

        if (position == 0) {
            ll_detail.setBackgroundResource(R.drawable.bg_white_top_r12);
            rl_content.setBackgroundResource(R.drawable.bg_white);
            line_bottom.setVisibility(View.VISIBLE);

        } else {
            // mData is the adapter's item list. With three items, position 1 gives 2 < 3 and is a
            // middle row, while position 2 gives 3, which is not below 3, so it gets the rounded
            // bottom and no divider. A one-item list only takes the position 0 branch.
            if (position + 1 < mData.size()) {
                ll_detail.setBackgroundResource(R.drawable.bg_white);
                rl_content.setBackgroundResource(R.drawable.bg_white);
                line_bottom.setVisibility(View.VISIBLE);

            } else {
                ll_detail.setBackgroundResource(R.drawable.bg_white);
                rl_content.setBackgroundResource(R.drawable.bg_white_bottom_r12);
                line_bottom.setVisibility(View.GONE);

            }

        }

        // The listener reads the field at tap time, not at bind time, so a listener set after
        // binding is still used.
        View.OnClickListener click = v -> {
            if(onDetailClick != null){
                onDetailClick.openDetail(bean);
            }
        };
        holder.setClickListener(R.id.ll_detail, click);
        holder.setClickListener(R.id.rl_content, click);
    }


    public void setOnDtailClick(OnDetailClick onDtailClick) {
        this.onDetailClick = onDtailClick;
    }

    public interface  OnDetailClick{
        void openDetail(WorkbenchReportSalesBean.SelfProductInfo product);
    }
}
