/*
 * Binds each order record to one row, showing doctor, order number, time, drug details, an
 * optional tag, an optional refund count and, when the record carries logistics with a status, a
 * tappable status row. The base adapter calls bindData for each row. Each branch sets visibility
 * both ways, so a recycled row never keeps the previous record's state. Taps on the status row go
 * to the listener stored through setOnStateDetailClick.
 */
package com.cyrerel.represent.ui.mine.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.mine.order.model.OrderListBean;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderListBean> {
    private Context mContext;

    public OrderListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_order_pingtai;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, final OrderListBean bean) {
        holder.setText(R.id.tv_name, bean.getDoctorName());
        TextView tv_cd = holder.getTextView(R.id.tv_cd);
        if (TextUtils.isEmpty(bean.getAgainTag())) {
            tv_cd.setVisibility(View.GONE);
        } else {
            tv_cd.setVisibility(View.VISIBLE);
            tv_cd.setText(bean.getAgainTag());
        }
        holder.setText(R.id.tv_order_num, bean.getOrderNo());
        holder.setText(R.id.tv_order_time, bean.getOrderTime());
        holder.setText(R.id.tv_drug_name, bean.getCommonName());
        holder.setText(R.id.tv_drug_value, bean.getAmountMoney());
        holder.setText(R.id.tv_useage, bean.getPacking());
        holder.setText(R.id.tv_drug_num, "x".concat(bean.getNum()));
        TextView tv_drug_tui = holder.getTextView(R.id.tv_drug_tui);
        // Refund text shows only for a positive whole number. "3" shows the prefix followed by 3,
        // and "0" or an empty value hides it. A non-numeric value such as "1.5" makes parseInt
        // throw, which the catch turns into a hidden view.
        try {
            String refundNum = bean.getRefundNum();
            if (!TextUtils.isEmpty(bean.getRefundNum())) {
                int num = Integer.parseInt(refundNum);
                if (num > 0) {
                    tv_drug_tui.setVisibility(View.VISIBLE);
                    tv_drug_tui.setText("退".concat(bean.getRefundNum()));
                } else {
                    tv_drug_tui.setVisibility(View.GONE);
                }
            } else {
                tv_drug_tui.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_drug_tui.setVisibility(View.GONE);
        }
        View ll_order_state = holder.getView(R.id.ll_order_state);
        View view_state = holder.getView(R.id.view_state);
        TextView tv_state = holder.getTextView(R.id.tv_state);
        TextView tv_state_remark = holder.getTextView(R.id.tv_state_remark);
        // The status row appears only when logistics exist and carry a non-empty status; otherwise
        // it is hidden and no click listener is set on it.
        OrderListBean.LogistisBean logistics = bean.getLogistics();
        if (logistics != null) {
            if (TextUtils.isEmpty(logistics.getStatus())) {
                ll_order_state.setVisibility(View.GONE);
            } else {
                ll_order_state.setVisibility(View.VISIBLE);
                tv_state.setText(logistics.getStatus());
                tv_state_remark.setText(logistics.getDescription());
                // pick the state icon by the logistics status code
                switch (logistics.getStatusCode()) {
                    case "-2":
                    case "-1":
                    case "0":
                        view_state.setBackgroundResource(R.drawable.icon_to_examine);
                        break;
                    case "1":
                    case "2":
                        view_state.setBackgroundResource(R.drawable.icon_car_delivery);
                        break;
                    case "2.11":
                    case "3":
                    case "4":
                    case "5":
                        view_state.setBackgroundResource(R.drawable.icon_tips_success);
                        break;
                    // Code "6" and any unlisted code share the icon used for "-2" to "0".
                    case "6":
                    default:
                        view_state.setBackgroundResource(R.drawable.icon_to_examine);
                        break;

                }
                // The listener field is read when the row is tapped, not when it is bound, so rows
                // bound before setOnStateDetailClick still report taps once a listener is set.
                holder.setClickListener(R.id.ll_order_state, v -> {
                    if (null != onStateDetailClickListener) {
                        onStateDetailClickListener.onStateDetailClick(bean);
                    }
                });
            }
        } else {
            ll_order_state.setVisibility(View.GONE);
        }

    }

    /**
     * Null until setOnStateDetailClick is called; taps are ignored while it is null.
     */
    private OnStateDetailClickListener onStateDetailClickListener;

    public void setOnStateDetailClick(OnStateDetailClickListener onStateDetailClickListener) {
        this.onStateDetailClickListener = onStateDetailClickListener;
    }


    public interface OnStateDetailClickListener {
        void onStateDetailClick(OrderListBean bean);
    }
}
