/*
 * Binds DictName4ID items into one-line rows of the picker item layout, showing each item's dict
 * name and styling the row from its check flag.
 */
package com.cyrerel.represent.ui.doctor.manager.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.daili.model.DictName4ID;

public class DictName4IDAdapter extends BaseRecyclerAdapter<DictName4ID> {
    public DictName4IDAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every view type uses this same layout.
        return R.layout.pop_item_name_4_value;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, DictName4ID bean) {
        // tv_item is the only view bound in the row.
        TextView tv_title = holder.getTextView(R.id.tv_item);
        tv_title.setText(bean.getDictName());
        // Both branches set colour, weight and background, because a recycled row must lose the
        // styling of whatever item it showed before.
        if (bean.isCheck()) {
            // 选中
            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_4c88ff));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_fafafa));
        } else {
            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
