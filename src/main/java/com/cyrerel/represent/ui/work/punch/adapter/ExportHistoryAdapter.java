/*
 * Binds export history rows, each a CheckinsFileBean with a name, a creation time and a status
 * string, and routes each row's delete and download buttons to an OnBtnClickListener set by the
 * screen. Status "0" and "1" show a pending or processing label with both buttons hidden. Status
 * "2" reveals both buttons, and "3" shows the bean's reason as the status text. notifyRemoveItem
 * lets the listener's owner drop a row from the list and animate its removal.
 */
package com.cyrerel.represent.ui.work.punch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.punch.model.CheckinsFilesListBean;
import com.cyrerel.represent.utils.LogUtil;

public class ExportHistoryAdapter extends BaseRecyclerAdapter<CheckinsFilesListBean.CheckinsFileBean> {

    private Context mContext;

    public void setBtnClickListener(OnBtnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Optional; each click checks it at that moment, so it can be set before or after rows are
     * bound.
     */
    private OnBtnClickListener mListener;


    public ExportHistoryAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_export_history;
    }

    @Override
    public void bindData(final BaseRecyclerViewHolder holder, final int position, final CheckinsFilesListBean.CheckinsFileBean bean) {

        holder.getImageView(R.id.iv_head);
        TextView title = holder.getTextView(R.id.title);
        title.setText(bean.getName());
        TextView time = holder.getTextView(R.id.time);
        time.setText(bean.getCreated());
        //0：待处理 1：处理中 2：可下载 3：显示原因
        View iv_delete = holder.getView(R.id.iv_delete);
        View iv_download = holder.getView(R.id.iv_download);

        // The status string is mapped to an index first. Any value other than "0" to "3" leaves
        // -1, which matches no case below, so the row's recycled views keep whatever state they
        // already had.
        int i = -1;
        switch (bean.getStatus()) {
            case "0":
                i = 0;
                break;
            case "1":
                i = 1;
                break;
            case "2":
                i = 2;
                break;
            case "3":
                i = 3;
                break;
        }
        switch (i) {
            case 0:
                iv_delete.setVisibility(View.GONE);
                iv_download.setVisibility(View.GONE);
                holder.setText(R.id.status, "待处理");
                break;
            case 1:
                iv_delete.setVisibility(View.GONE);
                iv_download.setVisibility(View.GONE);
                holder.setText(R.id.status, "处理中");
                break;
            case 2:
                iv_delete.setVisibility(View.VISIBLE);
                // Delete reports getAdapterPosition, the row's current position, so after earlier
                // removals it still names the right index for notifyRemoveItem; download passes
                // the position captured at bind time.
                iv_delete.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onDelete(holder.getAdapterPosition(), bean);
                    }
                });

                iv_download.setVisibility(View.VISIBLE);
                iv_download.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onDownload(position, bean);
                    }
                });
                holder.setText(R.id.status, "");
                break;
            case 3:
                iv_delete.setVisibility(View.GONE);
                iv_download.setVisibility(View.GONE);
                holder.setText(R.id.status, bean.getReason());
        }
    }

    /**
     * The entry is removed from the backing list before notifying, so the item count the
     * RecyclerView sees already matches; position must be a valid index into mData.
     */
    public void notifyRemoveItem(int position) {
        LogUtil.e("notifyRemoveItem()====>" + position);
        mData.remove(position);
        super.notifyItemRemoved(position);
    }

    public interface OnBtnClickListener {
        void onDownload(int position, CheckinsFilesListBean.CheckinsFileBean bean);

        void onDelete(int adapterPosition, CheckinsFilesListBean.CheckinsFileBean bean);

        void openFileDir(int position, CheckinsFilesListBean.CheckinsFileBean bean);
    }


}
