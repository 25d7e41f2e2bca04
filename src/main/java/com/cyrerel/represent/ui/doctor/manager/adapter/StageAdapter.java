/*
 * Binds plain string items to rows of the item_stage layout, looking up each row's title and time
 * text views.
 */
package com.cyrerel.represent.ui.doctor.manager.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;

public class StageAdapter extends BaseRecyclerAdapter<String> {
    public StageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_stage;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, String bean) {
        // Both views come from the holder of the row being bound, and the row's string arrives as
        // bean.
        TextView tvTitle = holder.getTextView(R.id.tv_title);
        TextView tvTime = holder.getTextView(R.id.tv_time);
    }
}
