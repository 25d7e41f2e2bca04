/*
 * Binds notice rows in a list. Each NoticeItemBean fills the time, title and content text, shows
 * or hides an unread red dot from its status, and picks a remark label from its business type.
 * Taps on the row body go to an OnDetailClick listener registered through setOnDtailClick.
 */
package com.cyrerel.represent.ui.work.notice.adapter;

import android.content.Context;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.notice.model.NoticeItemBean;

public class NoticeListAdapter extends BaseRecyclerAdapter<NoticeItemBean> {

    private Context mContext;
    /**
     * Null until setOnDtailClick is called; taps are ignored while it is null.
     */
    private OnDetailClick onDetailClick;

    public NoticeListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_notice_list;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, NoticeItemBean bean) {
        holder.setText(R.id.tv_time, bean.getCreated());
        // getStatus returns an empty string for null, so a missing status takes the else branch
        // and hides the dot instead of throwing.
        if (bean.getStatus().equals("0")) {// 红色显示未读
            holder.setVisibility(R.id.iv_red_piont, View.VISIBLE);
        } else {// 隐藏未读
            holder.setVisibility(R.id.iv_red_piont, View.GONE);
        }
        holder.setText(R.id.tv_title, bean.getNoticeTitle());
        holder.setText(R.id.tv_content, bean.getNoticeContent());

        int i;
        // Type 7 maps to the visit feedback label and 8 to the review feedback label. Type 9 and
        // any other value, including an empty type, get the view details label.
        switch (bean.getBusinessType()) {
            case "7":
                i = 0;
                break;
            case "8":
                i = 1;
                break;
            case "9":
                i = 2;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                holder.setText(R.id.remark, "提交拜访反馈");
                break;
            case 1:
                holder.setText(R.id.remark, "提交反馈点评");
                break;
            case 2:
                holder.setText(R.id.remark, "查看详情");
                break;
            default:
                holder.setText(R.id.remark, "查看详情");
                break;
        }

        //跳转详情
        holder.setClickListener(R.id.ll_content, (View v) -> {
            if (onDetailClick != null) {
                onDetailClick.openDetail(bean);
            }
        });
    }

    public void setOnDtailClick(OnDetailClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    public interface OnDetailClick {
        void openDetail(NoticeItemBean noticeItemBean);
    }
}
