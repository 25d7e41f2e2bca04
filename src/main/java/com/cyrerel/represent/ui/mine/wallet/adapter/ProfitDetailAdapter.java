/*
 * Binds each profit-detail bean into a row. The row shows the product image, loaded through
 * ImageLoaderManager with a default drawable, and a name joined from productName and commonName.
 * It also shows the quantity, a status text, an optional refund or adjust badge, a colored amount
 * and the order time.
 */
package com.cyrerel.represent.ui.mine.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.mine.wallet.modle.ProfitDetailItemBean;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;

public class ProfitDetailAdapter extends BaseRecyclerAdapter<ProfitDetailItemBean> {

  private Context mContext;

  /**
   * Shared by every bind to build the name text. It must be emptied by deleteBuilder before each
   * row, or names from earlier rows would pile up.
   */
  private StringBuilder sb = new StringBuilder();
  private final String SPACE = " ";

  public ProfitDetailAdapter(Context context) {
    super(context);
    mContext = context;

  }

  @Override
  public int getItemLayoutId(int viewType) {
    return R.layout.item_profit_detail;
  }

  @Override
  public void bindData(BaseRecyclerViewHolder holder, int position, ProfitDetailItemBean bean) {

    ImageLoaderManager.getInstance().load(mContext, bean.getShopImg(), holder.getImageView(R.id.iv_drug), R.drawable.comusedefault);

    String productName = bean.getProductName();
    String commonName = bean.getCommonName();
    deleteBuilder();
    // For example, "A" and "B" give "A B", commonName alone gives "B", and productName alone gives
    // "A " with a trailing space.
    if(!TextUtils.isEmpty(productName)){
      sb.append(productName).append(SPACE);
    }
    if(!TextUtils.isEmpty(commonName)){
      sb.append(commonName);
    }
    holder.setText(R.id.tv_drug_name, sb.toString());

    holder.setText(R.id.tv_count, "x" + bean.getNum());

    //0=待结算；1=已结算；2=待付平台
    switch (bean.getStatus()) {
      case "0":
        holder.setText(R.id.tv_state, "待结算");
        break;
      case "1":
        holder.setText(R.id.tv_state, "已结算");
        break;
      case "2":
        holder.setText(R.id.tv_state, "待付平台");
        break;
    }

    TextView tv_tuikuan = holder.getTextView(R.id.tv_tuikuan);
    String tip = bean.getTip();//1=退款； 2=调整
    // tip is dereferenced directly, so it must not be null. Values other than "1" and "2" hide the
    // badge.
    if(tip.equals("1")){
      tv_tuikuan.setText("退款");
      tv_tuikuan.setVisibility(View.VISIBLE);
    }else if(tip.equals("2")){
      tv_tuikuan.setText("调整");
      tv_tuikuan.setVisibility(View.VISIBLE);
    }else{
      tv_tuikuan.setVisibility(View.GONE);
    }

    TextView tv_money = holder.getTextView(R.id.tv_money);
    // Only refunds get a red amount; adjusted and ordinary rows use 333333.
    if(tip.equals("1")){
      tv_money.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff4444));
    }else{
      tv_money.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
    }
    tv_money.setText(bean.getFee());

    holder.setText(R.id.tv_time, bean.getOrderTime());

  }

  /**
   * Clears the builder in place instead of allocating a new one for each row.
   */
  private void deleteBuilder() {
    if (sb != null && sb.length() > 0) {
      sb.delete(0, sb.length());
    }
  }

}
