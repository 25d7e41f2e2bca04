/*
 * Binds each account bean into a row of the account list: name, balance, a colored tag1, an
 * optional tag2 and an info line. The enable flag decides whether tapping the row calls the
 * listener given to setItemClickListener, and whether tag3 and the arrow show. The info line shows
 * the bound-account count in gray unless a non-empty statusDesc replaces it in red. For enabled
 * rows with status "8", the count always shows and statusDesc is ignored.
 */
package com.cyrerel.represent.ui.mine.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountListItemBean;
import com.cyrerel.represent.utils.LogUtil;

public class AccountListAdapter extends BaseRecyclerAdapter<AccountListItemBean> {

  private Context mContext;

  /**
   * Read only when a row is tapped, so it may be set before or after the rows are bound. While it
   * is null, taps on enabled rows do nothing.
   */
  private OnItemClickListener mListener;

  public void setItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  public AccountListAdapter(Context context) {
    super(context);
    mContext = context;

  }

  @Override
  public int getItemLayoutId(int viewType) {
    return R.layout.item_account_manage;
  }

  @Override
  public void bindData(BaseRecyclerViewHolder holder, int position, AccountListItemBean bean) {
    LogUtil.d("======>" + position + "===>" + bean);
    holder.setText(R.id.tv_name, bean.getAccountName());
    holder.setText(R.id.tv_money,"余额："+bean.getBalance());

    TextView tv_information = holder.getTextView(R.id.tv_information);
    TextView tv_tag1 = holder.getTextView(R.id.tv_tag1);
    TextView tv_tag2 = holder.getTextView(R.id.tv_tag2);
    TextView tv_tag3 = holder.getTextView(R.id.tv_tag3);
    ImageView iv_arrow = holder.getImageView(R.id.iv_arrow);

    String type = bean.getType();//1=通联，其他=平台
    String ystUserType = bean.getYstUserType();//3=个人

    // type, ystUserType, accountType, enable and status are all compared by calling equals on the
    // bean's value, so a null in any of them throws here. The four branches differ only in the tag
    // wording, and in the color and drawable (37c2bc for type "1", 4c88ff otherwise).
    if (type.equals("1")) {
      if (ystUserType.equals("3")) {
        tv_tag1.setText("通联个人");
        tv_tag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_37c2bc));
        tv_tag1.setBackgroundResource(R.drawable.bg_squqre_37c2bc_kuang_r4);
      } else {
        tv_tag1.setText("通联企业");
        tv_tag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_37c2bc));
        tv_tag1.setBackgroundResource(R.drawable.bg_squqre_37c2bc_kuang_r4);
      }
    } else {
      if (ystUserType.equals("3")) {
        tv_tag1.setText("平台个人");
        tv_tag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_4c88ff));
        tv_tag1.setBackgroundResource(R.drawable.bg_squqre_4c88ff_kuang_r4);
      } else {
        tv_tag1.setText("平台企业");
        tv_tag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_4c88ff));
        tv_tag1.setBackgroundResource(R.drawable.bg_squqre_4c88ff_kuang_r4);
      }
    }

    String accountType = bean.getAccountType();
    // Visibility is set in both cases so that a reused holder never keeps the previous row's tag2.
    tv_tag2.setVisibility(accountType.equals("2") ? View.VISIBLE : View.GONE);

    String statusDesc = bean.getStatusDesc();

    //账户状态-信息描述
    String enable = bean.getEnable();//1 可点击，其他不可点击
    String status = bean.getStatus();
    // The lambda captures this bind's position and bean, so a tap reports the item as it was when
    // the row was last bound.
    if (enable.equals("1")) {
      holder.setClickListener(R.id.root_view, view -> {
        if (mListener != null) {
          //点击账号详情
          mListener.onDetailClick(position,bean);
        }
      });
      tv_tag3.setVisibility(View.GONE);

      // Only enabled rows with status "8" show the arrow. Every other row hides it.
      if(status.equals("8")){
        iv_arrow.setVisibility(View.VISIBLE);
        //账户状态-信息-显示已绑定
        tv_information.setText("已绑定 ".concat(!TextUtils.isEmpty(bean.getBankCount())?bean.getBankCount():"0").concat(" 个账号"));
        tv_information.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
      }else{
        iv_arrow.setVisibility(View.GONE);
        if (TextUtils.isEmpty(statusDesc)){
          tv_information.setText("已绑定 ".concat(!TextUtils.isEmpty(bean.getBankCount())?bean.getBankCount():"0").concat(" 个账号"));
          tv_information.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
        }else{
          tv_information.setText(bean.getStatusDesc());
          tv_information.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff4444));
        }
      }
    } else {
      // Passing null clears any listener a reused holder still has from an enabled row, so
      // disabled rows ignore taps.
      holder.setClickListener(R.id.root_view, null);
      tv_tag3.setVisibility(View.VISIBLE);
      iv_arrow.setVisibility(View.GONE);
      //账户状态-信息-statusDesc为空时，显示已绑定
      if (TextUtils.isEmpty(statusDesc)){
        tv_information.setText("已绑定 ".concat(!TextUtils.isEmpty(bean.getBankCount())?bean.getBankCount():"0").concat(" 个账号"));
        tv_information.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
      }else{
        tv_information.setText(bean.getStatusDesc());
        tv_information.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff4444));
      }
    }


  }

  /**
   * Implemented by the screen that owns the list, to open the detail of a tapped enabled account.
   */
  public interface OnItemClickListener {
    //点击详情
    void onDetailClick(int position, AccountListItemBean bean);
  }

}
