/*
 * Binds each Name4ValueBean to the single text view of its row. The checked row gets blue bold
 * text on a light background, and every other row gets grey normal text on white.
 */
package com.cyrerel.represent.ui.doctor.manager.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.doctor.manager.model.Name4ValueBean;

public class Name4ValueAdapter extends BaseRecyclerAdapter<Name4ValueBean> {

    public Name4ValueAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.pop_item_name_4_value;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, Name4ValueBean item) {
        TextView tv_title = holder.getTextView(R.id.tv_item);
        tv_title.setText(item.getName());
        // Both branches set colour, typeface and background because holders are reused; without
        // that, a row that was checked earlier would keep its highlight.
        if (item.isCheck()){
            tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.color_4c88ff));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_title.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_fafafa));
        }else {
            tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_title.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        }
    }
}
