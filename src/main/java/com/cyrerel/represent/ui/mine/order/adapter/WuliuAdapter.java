/*
 * Shows a logistics trace as a list whose first row is a header and whose other rows are tracking
 * entries. setmData inserts a null entry at position 0. getItemViewType maps that null to the
 * header layout and every other entry to the content layout, and bindData branches on the same
 * null test. Header values live in fields set by setHeadData, which must be called before the
 * header is bound. The status code stored there also controls the top line of the first entry.
 */
package com.cyrerel.represent.ui.mine.order.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.mine.order.model.WuliuItemBean;

import java.util.List;

public class WuliuAdapter extends BaseRecyclerAdapter<WuliuItemBean> {
    private BaseActivity mContext;

    public WuliuAdapter(BaseActivity context) {
        super(context);
        mContext = context;
    }

    /**
     * Set through setHeadData. bindData reads them for the null entry at position 0, and reads
     * statusCode again for the first content row.
     */
    private String logisticsCompany;
    private String logisticsNo;
    private String address;
    private String orderNo;
    private String statusCode;
    private String status;

    public void setHeadData(String logisticsCompany, String logisticsNo, String address, String orderNo,String statusCode,String status) {
        this.logisticsCompany = logisticsCompany;
        this.logisticsNo = logisticsNo;
        this.address = address;
        this.orderNo = orderNo;
        this.statusCode=statusCode;
        this.status=status;
    }

    private final int HEAD_VIEW = 1;
    private final int CONTENT_VIEW = 2;

    @Override
    public int getItemViewType(int position) {
        WuliuItemBean bean = mData.get(position);
        if (bean == null) {
            return HEAD_VIEW;
        } else {
            return CONTENT_VIEW;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == HEAD_VIEW) {
            return R.layout.item_wuliu_header;
        } else {
            return R.layout.item_wuliu_content;
        }
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, WuliuItemBean bean) {
        if (bean == null) {//显示头部
            holder.setText(R.id.wuliu_company, logisticsCompany);
            holder.setText(R.id.wuliu_num, logisticsNo);
            // The copy button is hidden when the tracking number equals the placeholder text, so
            // only a real number can be copied.
            if (logisticsNo.equals("暂无")) {
                holder.setVisiable(R.id.wuliu_copy, View.GONE);
            } else {
                holder.setVisiable(R.id.wuliu_copy, View.VISIBLE);
                holder.setClickListener(R.id.wuliu_copy, v -> {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("text", logisticsNo);
                    cmb.setPrimaryClip(myClip);
                    mContext.toast("已复制在剪贴板");
                });
            }
            holder.setText(R.id.tv_shou_address, address);
            View view_you = holder.getView(R.id.view_you);
            if (TextUtils.isEmpty(statusCode)){
                holder.setVisiable(R.id.ll_shou_result, View.GONE);
            }else {
                // Codes "-2" to "2" show the status text with the point background, and "2.11" to
                // "5" show it with the check icon. An empty code, "6" or any other code hides the
                // result row.
                switch (statusCode) {
                    case "-2":
                    case "-1":
                    case "0":
                    case "1":
                    case "2":
                        holder.setVisiable(R.id.ll_shou_result, View.VISIBLE);
                        holder.setText(R.id.tv_wuliu_news, status);
                        view_you.setBackgroundResource(R.drawable.bg_wuliu_point_4c88ff_6dp);
                        break;
                    case "2.11":
                    case "3":
                    case "4":
                    case "5":
                        holder.setVisiable(R.id.ll_shou_result, View.VISIBLE);
                        holder.setText(R.id.tv_wuliu_news, status);
                        view_you.setBackgroundResource(R.drawable.icon_certify_gou);
                        break;
                    case "6":
                    default:
                        holder.setVisiable(R.id.ll_shou_result, View.GONE);
                        break;
                }
            }
        } else {//内容
            // Date and time are stacked on two lines of the same text view.
            holder.setText(R.id.tv_time, bean.getDate().concat("\n").concat(bean.getTime()));
            TextView tv_wuliu_news = holder.getTextView(R.id.tv_wuliu_news);
            holder.getView(R.id.view_shou);
            // Position 1 is the first tracking entry because the header takes position 0. Its top
            // line shows only for the same codes that make the header result row visible.
            if (position == 1) {
                //item 是第一个
                if (TextUtils.isEmpty(statusCode)){
                    holder.setVisiable(R.id.line_top,View.GONE);
                }else {
                    switch (statusCode) {
                        case "-2":
                        case "-1":
                        case "0":
                        case "1":
                        case "2":
                        case "2.11":
                        case "3":
                        case "4":
                        case "5":
                            holder.setVisiable(R.id.line_top, View.VISIBLE);
                            break;
                        default:
                            holder.setVisiable(R.id.line_top, View.GONE);
                            break;
                    }
                }

                // mData.size() counts the header. With the header plus three entries, size is 4
                // and the line shows. With the header plus one entry, size is 2 and it is hidden,
                // so that single entry looks like the last one.
                holder.setVisiable(R.id.line_bottom, mData.size() > 2 ? View.VISIBLE : View.GONE);

            } else if (position == mData.size() - 1) {
                //item 是最后一个
                holder.setVisiable(R.id.line_top, View.VISIBLE);
                holder.setVisiable(R.id.line_bottom, View.GONE);
            } else {
                //中间条目
                holder.setVisiable(R.id.line_top, View.VISIBLE);
                holder.setVisiable(R.id.line_bottom, View.VISIBLE);

            }


            tv_wuliu_news.setText(bean.getDescription());
        }
    }

    /**
     * The null is inserted into the caller's own list before the base adapter gets it, so the
     * caller's list gains the header entry too. Passing the same list again adds a second null at
     * the front.
     */
    @Override
    public void setmData(List<WuliuItemBean> list) {
        // a null entry at position 0 stands for the header
        list.add(0, null);
        super.setmData(list);
    }
}
