/*
 * Renders ItemTwoBean rows with the same pop_item_one_list layout and the same styling as
 * ItemAdapter. Each row shows the item's name in one text view: bold color_4c88ff text on
 * color_fafafa when checked, and normal color_666666 text on white otherwise.
 */
package com.cyrerel.represent.pop.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.pop.model.ItemTwoBean;

public class ItemTwoAdapter  extends BaseRecyclerAdapter<ItemTwoBean> {

    public ItemTwoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.pop_item_one_list;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, ItemTwoBean item) {
        TextView tv_title=holder.getTextView(R.id.tv_item);
        tv_title.setText(item.getName());
      // Every property is set in both branches, so a row reused by the RecyclerView never carries
      // over the checked styling of an earlier item.
      if(item.isCheck()){
          tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.color_4c88ff));
          tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          tv_title.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_fafafa));
      }else{
          tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666));
          tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
          tv_title.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
      }

    }
}
