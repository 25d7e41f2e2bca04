/*
 * Binds each sales ranking entry to a row that shows a doctor name and up to three labelled sale
 * amounts, with each label and its amount split onto two lines by a newline. The base adapter
 * supplies the row layout and calls bindData for each position.
 */
package com.cyrerel.represent.ui.work.data.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.data.model.ProductReportBean;

import java.util.Random;

public class RankingFiveAdapter extends BaseRecyclerAdapter<ProductReportBean.SalesRanking> {
    Random r;

    public RankingFiveAdapter(Context mContext) {
        super(mContext);
        r = new Random();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ranking_five;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, ProductReportBean.SalesRanking bean) {
        holder.setText(R.id.tv_name,bean.getDoctorName());
        TextView tv_count1 = holder.getTextView(R.id.tv_count1);
        TextView tv_count2 = holder.getTextView(R.id.tv_count2);
        TextView tv_count3 = holder.getTextView(R.id.tv_count3);

        // The getter maps null to an empty string, so isEmpty catches both missing and blank
        // values, and the doctor and advisor cells then fall back to 0.
        if (!TextUtils.isEmpty(bean.getDoctorSaleAmount())){
            tv_count1.setText("医生"+"\n"+bean.getDoctorSaleAmount());
        }else {
            tv_count1.setText("医生"+"\n"+"0");
        }
        if (!TextUtils.isEmpty(bean.getAdvisorSaleAmount())){
            tv_count2.setText("顾问"+"\n"+bean.getAdvisorSaleAmount());
        }else {
            tv_count2.setText("顾问"+"\n"+"0");
        }

        // The third amount has no fallback: when it is empty the view becomes INVISIBLE, which
        // keeps its space so the other two columns do not shift.
        if (!TextUtils.isEmpty(bean.getExternalSaleAmount())){
            tv_count3.setText("站外"+"\n"+bean.getExternalSaleAmount());
            tv_count3.setVisibility(View.VISIBLE);
        }
        else {
            tv_count3.setVisibility(View.INVISIBLE);
        }
    }
}
