/*
 * Two-level picker shown below an anchor. The left list shows ItemTwoBean categories, and the
 * right list shows the ItemBean children of the category at mOneIndex. Check flags on the beans
 * drive the highlighting. Tapping a category moves the selection and resets its children. Tapping
 * a child checks it, reports the category and child indexes to the listener, and closes the popup.
 * setData must run before the popup is used.
 */
package com.cyrerel.represent.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.pop.adapter.ItemAdapter;
import com.cyrerel.represent.pop.adapter.ItemTwoAdapter;
import com.cyrerel.represent.pop.model.ItemBean;
import com.cyrerel.represent.pop.model.ItemTwoBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 描 述 : 左侧一级类目，右侧二级类目
 */
public class TwoListPopuwindow extends PopupWindow {
    private Context context;
    private View contentView;
    private RecyclerView recycler0;
    private RecyclerView recycler1;
    private ItemTwoAdapter mAdapter0;
    private ItemAdapter mAdapter1;
    /**
     * Index in the left adapter's data of the category whose children the right list shows.
     */
    private int mOneIndex = 0;

    public interface OnItemTwoClickListener {
        void onItemClick(int index0,int index1);
    }

    private OnItemTwoClickListener onItemClickListener;

    public TwoListPopuwindow(Activity context) {
        //设置布局
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_list_two, null);


        //设置PopupWindow的View
        this.setContentView(contentView);
        //设置PopupWindow弹窗的宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹窗的高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow是否能响应点击事件
        this.setFocusable(true);
        //设置PopupWindow是否能响应外部点击事件
        this.setOutsideTouchable(true);

        //更新窗口状态
        this.update();

        // 设置背景，谨记！否则PopupWindow的Dismiss将不会被调用
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);


        initData();
    }

    /**
     * Same setup as the first constructor, except that the height is the given value instead of
     * wrap_content.
     */
    public TwoListPopuwindow(Activity context, int height) {
        //设置布局
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_list_two, null);


        //设置PopupWindow的View
        this.setContentView(contentView);
        //设置PopupWindow弹窗的宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹窗的高度
        this.setHeight(height);
        //设置PopupWindow是否能响应点击事件
        this.setFocusable(true);
        //设置PopupWindow是否能响应外部点击事件
        this.setOutsideTouchable(true);

        //更新窗口状态
        this.update();

        // 设置背景，谨记！否则PopupWindow的Dismiss将不会被调用
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);


        initData();
    }


    private void initData() {

        recycler0 = (RecyclerView) contentView.findViewById(R.id.recycler0);
        mAdapter0 = new ItemTwoAdapter(context);
        recycler0.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recycler0.setAdapter(mAdapter0);
        mAdapter0.setmData(new ArrayList<>());
        // Say category 0 was selected and category 2 is tapped. Category 0 and all its children
        // are unchecked. Category 2 is checked and its children are unchecked too, so the right
        // list opens with nothing selected. Re-tapping the current category also clears its
        // children.
        mAdapter0.setItemClickListener((position, value) -> {
            ItemTwoBean itemTwoBean = mAdapter0.getmItem(mOneIndex);
            itemTwoBean.setCheck(false);
            mAdapter0.notifyItemChanged(mOneIndex);
            for(ItemBean bean :itemTwoBean.getBeans()){
                bean.setCheck(false);
            }

            mOneIndex = position;
            itemTwoBean = mAdapter0.getmItem(position);
            itemTwoBean.setCheck(true);
            mAdapter0.notifyItemChanged(position);
            for(ItemBean bean :itemTwoBean.getBeans()){
                bean.setCheck(false);
            }
            // Switches the right list to the new category's children.
            mAdapter1.setmData(itemTwoBean.getBeans());
        });

        recycler1 = (RecyclerView) contentView.findViewById(R.id.recycler1);
        mAdapter1 = new ItemAdapter(context);
        recycler1.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recycler1.setAdapter(mAdapter1);
        mAdapter1.setmData(new ArrayList<>());
        mAdapter1.setItemClickListener((position, value) -> {
            // Say child 1 is checked and child 3 is tapped. Child 1 is unchecked and refreshed,
            // then child 3 is checked and refreshed. Unchecked rows are not redrawn.
            ItemTwoBean itemTwoBean = mAdapter0.getmItem(mOneIndex);
            // 修改状态
            for(int i=0;i<itemTwoBean.getBeans().size();i++){
                if(position==i){
                    itemTwoBean.getBeans().get(i).setCheck(true);
                }else if(itemTwoBean.getBeans().get(i).isCheck()){
                    itemTwoBean.getBeans().get(i).setCheck(false);
                    mAdapter1.notifyItemChanged(i);
                }
            }
            itemTwoBean.getBeans().get(position).setCheck(true);
            mAdapter1.notifyItemChanged(position);

            if(onItemClickListener!=null){
                // The listener gets the category index together with the child index within that
                // category.
                onItemClickListener.onItemClick(mOneIndex,position);
            }

            // Closes the popup after a child is chosen.
            if(isShowing()){
                dismiss();
            }
        });
    }

    public void setData(List<ItemTwoBean> list,int oneIndex){
        // oneIndex must be a valid index into list. Check flags are left as they are, so any
        // preselection comes from the beans themselves.
        mOneIndex = oneIndex;
        mAdapter0.setmData(list);
        mAdapter1.setmData(list.get(oneIndex).getBeans());
    }

    public void setData(List<ItemTwoBean> list){
        // Always starts at the first category, so list needs at least one entry or get(0) throws.
        mOneIndex = 0;
        mAdapter0.setmData(list);
        mAdapter1.setmData(list.get(mOneIndex).getBeans());
    }

    public void setOnItemTwoClickListener(OnItemTwoClickListener onItemClick) {
        this.onItemClickListener = onItemClick;
    }

    /**
     * 显示PopupWindow
     */

    public void showPopupWindow(View parent) {
        // Works as a toggle: it shows the popup below parent or hides it if it is already showing.
        // The x offset is half of the parent's layout width. A fixed width of 400 px gives an
        // offset of 200. match_parent (-1) and wrap_content (-2) give offsets of 0 and -1.
        if (!this.isShowing()) {
            this.showAsDropDown(parent,parent.getLayoutParams().width/2, 0);
        } else {
            this.dismiss();
        }
    }

}
