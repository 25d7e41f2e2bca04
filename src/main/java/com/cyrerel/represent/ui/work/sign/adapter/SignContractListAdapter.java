/*
 * Binds sign-contract order rows showing patient, doctor, order number, pay time and product, and
 * styles each row's action button by a mode fixed at construction. Signed mode shows the sign time
 * and a gray "详情" (details) button. Unsigned mode hides it and shows a blue "签约" (sign) button. In
 * both modes the button hands the row's bean to OnStateDetailClickListener.
 */
package com.cyrerel.represent.ui.work.sign.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.sign.model.SignContractListBean;

public class SignContractListAdapter extends BaseRecyclerAdapter<SignContractListBean.SignContractItemBean> {
    private Context mContext;
    /**
     * Fixed for the adapter's lifetime, so every row uses the same branch in bindData.
     */
    private boolean isSignEd;
    public SignContractListAdapter(Context context,boolean isSignEd) {
        super(context);
        this.mContext=context;
        this.isSignEd=isSignEd;
    }

    @Override public int getItemLayoutId(int viewType) {
        return R.layout.item_sign_contractlist;
    }

    @Override public void bindData(BaseRecyclerViewHolder holder, int position, SignContractListBean.SignContractItemBean bean) {
        holder.setText(R.id.tv_patient_name,bean.getUserName());
        holder.setText(R.id.tv_name,bean.getDoctorName());
        holder.setText(R.id.tv_num,bean.getOrderNo());
        holder.setText(R.id.tv_create_time,bean.getPayTime());
        holder.setText(R.id.tv_drug_name,bean.getProductName());
        TextView tv_sign_time = holder.getTextView(R.id.tv_sign_time);
        TextView tv_detail= holder.getTextView(R.id.tv_detail);
        // Each branch sets visibility, text, colour and background explicitly, so neither depends
        // on the layout's defaults.
        if (isSignEd){
            tv_sign_time.setVisibility(View.VISIBLE);
            holder.setVisiable(R.id.tv_sign,View.VISIBLE);
            tv_sign_time.setText(bean.getSignTime());
            tv_detail.setText("详情");
            tv_detail.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
            tv_detail.setBackgroundResource(R.drawable.btn_selector_dcdcdc_r18_huan_460);
        }else {
            tv_sign_time.setVisibility(View.GONE);
            holder.setVisiable(R.id.tv_sign,View.GONE);
            tv_detail.setText("签约");
            tv_detail.setTextColor(ContextCompat.getColor(mContext,R.color.color_4c88ff));
            tv_detail.setBackgroundResource(R.drawable.btn_selector_4c88ff_r18_huan_460);
        }
        // The listener is set after construction; taps before setOnStateDetailClick is called do
        // nothing.
        tv_detail.setOnClickListener(v -> {
            if (onStateDetailClickListener!=null){
                onStateDetailClickListener.onSignDetail(bean);
            }
        });
    }

    private OnStateDetailClickListener onStateDetailClickListener;

    public void setOnStateDetailClick(OnStateDetailClickListener onStateDetailClickListener) {
        this.onStateDetailClickListener = onStateDetailClickListener;
    }

    /**
     * Receives the bean of the tapped row; the same callback serves both the details and sign
     * actions.
     */
    public interface OnStateDetailClickListener{
        void onSignDetail(SignContractListBean.SignContractItemBean bean);
    }
}
