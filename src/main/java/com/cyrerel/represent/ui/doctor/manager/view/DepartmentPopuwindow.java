/*
 * Shows a two-column drop-down picker for a two-level tree of Name4ValueBean items kept in
 * mDepartments: the left list shows the top level and the right list shows the children of the
 * last tapped left row. Highlighting lives in each bean's check flag. mOneIndex and mTwoIndex
 * remember the last tapped row in each column so the old one can be unchecked. A left row with no
 * children, or any right row, ends the pick, reports both levels to OnItemTwoClickListener and
 * closes the popup.
 */
package com.cyrerel.represent.ui.doctor.manager.view;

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
import com.cyrerel.represent.ui.doctor.manager.model.Name4ValueBean;

import java.util.ArrayList;
import java.util.List;

public class DepartmentPopuwindow extends PopupWindow {
    private Context context;
    private View contentView;
    private RecyclerView recycler0, recycler1;
    private Name4ValueAdapter mAdapter0, mAdapter1;
    private OnItemTwoClickListener onItemClickListener;
    // 当前选中的一级科室
    private int mOneIndex = 0;
    // 当前选中的二级科室
    private int mTwoIndex = 0;
    // 科室数据
    private List<Name4ValueBean> mDepartments;

    /**
     * Height follows the content; the constructor below takes a fixed pixel height instead, with
     * all other setup the same.
     */
    public DepartmentPopuwindow(Activity context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_list_two, null);
        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹窗可点击
        this.setFocusable(true);
        // 点击PopupWindow周围可取消
        this.setOutsideTouchable(true);

        this.update();

        // 0 is a fully transparent colour.
        ColorDrawable dw = new ColorDrawable(0);
        // 设置PopupWindow弹窗的背景
        this.setBackgroundDrawable(dw);
        initData();
    }

    public DepartmentPopuwindow(Activity context, int height) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_list_two, null);
        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹窗的高
        this.setHeight(height);
        // 设置PopupWindow弹窗可点击
        this.setFocusable(true);
        // 点击PopupWindow周围可取消
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0);
        // 设置PopupWindow弹窗的背景
        this.setBackgroundDrawable(dw);
        initData();
    }

    private void initData() {
        recycler0 = contentView.findViewById(R.id.recycler0);
        mAdapter0 = new Name4ValueAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler0.setLayoutManager(layoutManager);
        recycler0.setAdapter(mAdapter0);
        mAdapter0.setmData(new ArrayList<>());
        // The left list stays empty until setData, so mDepartments is set by the time a tap
        // arrives.
        mAdapter0.setItemClickListener((position, value) -> {
            Name4ValueBean itemOneBean = mDepartments.get(mOneIndex);
            if (itemOneBean != null && itemOneBean.isCheck()) {
                itemOneBean.setCheck(false);
                mAdapter0.notifyItemChanged(mOneIndex);
                // The old row's children are cleared as well, so returning to it later shows no
                // stale right-column mark.
                List<Name4ValueBean> beans = itemOneBean.getChildren();
                if (beans != null) {
                    for (Name4ValueBean bean : beans) {
                        bean.setCheck(false);
                    }
                }
            }

            // For example, with row 1 checked, tapping row 4 unchecks and redraws row 1 and clears
            // its children, then checks and redraws row 4.
            mOneIndex = position;
            itemOneBean = mDepartments.get(position);
            itemOneBean.setCheck(true);
            mAdapter0.notifyItemChanged(position);
            List<Name4ValueBean> beans = itemOneBean.getChildren();
            if (beans != null && beans.size() > 0) {
                mAdapter1.setmData(beans);
            } else {
                // No children means the left row is the answer: the listener gets a null second
                // level and the popup closes, while the right column keeps showing its current
                // list.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(itemOneBean, null);
                }
                // 消失弹窗
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        recycler1 = contentView.findViewById(R.id.recycler1);
        mAdapter1 = new Name4ValueAdapter(context);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler1.setLayoutManager(layoutManager1);
        recycler1.setAdapter(mAdapter1);
        mAdapter1.setmData(new ArrayList<>());
        mAdapter1.setItemClickListener((position, value) -> {
            // Clears the previously tapped right row before marking the new one.
            Name4ValueBean itemBean = mAdapter1.getmItem(mTwoIndex);
            if (itemBean != null && itemBean.isCheck()) {
                itemBean.setCheck(false);
                mAdapter1.notifyItemChanged(mTwoIndex);
            }

            mTwoIndex = position;
            itemBean = mAdapter1.getmItem(position);
            itemBean.setCheck(true);
            mAdapter1.notifyItemChanged(position);
            // mOneIndex is the left row whose children fill the right column, so the reported pair
            // matches the screen.
            Name4ValueBean itemOneBean = mDepartments.get(mOneIndex);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(itemOneBean, itemBean);
            }
            // 消失弹窗
            if (isShowing()) {
                dismiss();
            }

        });

        // Taps on root_view outside the content child close the popup.
        contentView.findViewById(R.id.root_view).setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
        });

        // 拦截内容区域的点击，避免触发外层关闭
        contentView.findViewById(R.id.content).setOnClickListener(v -> {

        });

    }

    /**
     * Replaces the top-level list, resets both indices to 0 and empties the right column; any
     * check flags already on the beans are shown as they come.
     */
    public void setData(List<Name4ValueBean> list) {
        mDepartments = list;
        mOneIndex = 0;
        mTwoIndex = 0;
        mAdapter0.setmData(list);
        mAdapter1.setmData(new ArrayList<>());
    }

    public void setOnItemTwoClickListener(OnItemTwoClickListener onItemClick) {
        onItemClickListener = onItemClick;
    }

    /**
     * two is null when the chosen first-level row has no children.
     */
    public interface OnItemTwoClickListener {
        void onItemClick(Name4ValueBean one, Name4ValueBean two);
    }

    /**
     * 展示popuwindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // A second call while showing closes the popup; the x offset is half the anchor's layout
        // width, by integer division.
        if (!this.isShowing()) {
            // 以下拉方式显示popuwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

}
