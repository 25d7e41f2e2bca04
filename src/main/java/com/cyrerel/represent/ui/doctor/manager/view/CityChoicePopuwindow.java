/*
 * Shows a two-column drop-down picker: the left list holds the top-level beans passed to setData,
 * and the right list holds the children of whichever left row was last tapped. Selection state
 * lives in each bean's check flag, plus two remembered indices that say which rows to uncheck and
 * redraw. A pick ends either on a left row with no children or on any right row. Both paths report
 * through OnItemClickListener and close the popup. setData must be called before showPopupWindow,
 * because both lists start empty.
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

public class CityChoicePopuwindow extends PopupWindow {
    private Context context;
    private View contentView;
    private RecyclerView recycler0, recycler1;
    private Name4ValueAdapter mAdapter0, mAdapter1;
    private OnItemClickListener onItemClickListener;
    // 当前选中的省
    private int mProvinceIndex = 0;
    // 当前选中的市
    private int mCityIndex = 0;
    // 省份和城市的数据
    private List<Name4ValueBean> mArea;

    /**
     * Both constructors inflate the same layout and set the same window options; this one lets the
     * height follow the content, while the other takes a fixed height.
     */
    public CityChoicePopuwindow(Activity context) {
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

        // Colour value 0 is fully transparent, so the window itself draws nothing behind the
        // layout.
        ColorDrawable dw = new ColorDrawable(0);
        // 设置PopupWindow弹窗的背景
        this.setBackgroundDrawable(dw);
        // initData looks up views inside contentView, so it has to run after the layout is
        // inflated.
        initData();
    }

    /**
     * The height goes straight to setHeight, so it is a pixel size or a LayoutParams constant.
     */
    public CityChoicePopuwindow(Activity context, int height) {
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
        // Column 0 is empty until setData fills it, so by the time a tap arrives mArea is set and
        // position indexes into it.
        mAdapter0.setItemClickListener((position, value) -> {
            Name4ValueBean provinceBean = mArea.get(mProvinceIndex);
            if (provinceBean != null && provinceBean.isCheck()) {
                provinceBean.setCheck(false);
                mAdapter0.notifyItemChanged(mProvinceIndex);
                // The old province's cities are unchecked too, so reopening that province later
                // shows no stale city mark.
                List<Name4ValueBean> beans = provinceBean.getChildren();
                if (beans != null) {
                    for (Name4ValueBean bean : beans) {
                        bean.setCheck(false);
                    }
                }
            }

            // For example, with province 2 checked, tapping row 5 unchecks and redraws row 2 and
            // clears its cities, then checks and redraws row 5.
            mProvinceIndex = position;
            provinceBean = mArea.get(position);
            provinceBean.setCheck(true);
            mAdapter0.notifyItemChanged(position);
            List<Name4ValueBean> beans = provinceBean.getChildren();
            if (beans != null && beans.size() > 0) {
                mAdapter1.setmData(beans);
            } else {
                // A province without cities is itself the final answer: the right column is
                // emptied, the listener gets a null city, and the popup closes.
                mAdapter1.setmData(new ArrayList<>());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(provinceBean, null);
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
            // The old right item is unchecked and redrawn, then the new one is checked.
            Name4ValueBean itemBean = mAdapter1.getmItem(mCityIndex);
            if (itemBean != null && itemBean.isCheck()) {
                itemBean.setCheck(false);
                mAdapter1.notifyItemChanged(mCityIndex);
            }

            mCityIndex = position;
            itemBean = mAdapter1.getmItem(position);
            itemBean.setCheck(true);
            mAdapter1.notifyItemChanged(position);
            // mProvinceIndex still holds the last tapped left row, so the reported province is the
            // parent of the city list on screen.
            Name4ValueBean provinceBean = mArea.get(mProvinceIndex);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(provinceBean, itemBean);
            }
            // 消失弹窗
            if (isShowing()) {
                dismiss();
            }

        });

        // A tap that lands on root_view itself, outside the content child, closes the popup.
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
     * Replaces the top-level list, points both indices back at row 0 and empties the right column;
     * any check flags already on the beans are shown as they come.
     */
    public void setData(List<Name4ValueBean> list) {
        mArea = list;
        mProvinceIndex = 0;
        mCityIndex = 0;
        mAdapter0.setmData(list);
        mAdapter1.setmData(new ArrayList<>());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClick) {
        onItemClickListener = onItemClick;
    }

    /**
     * city is null when the chosen province has no children.
     */
    public interface OnItemClickListener {
        void onItemClick(Name4ValueBean province, Name4ValueBean city);
    }

    /**
     * 展示popuwindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle, so a second call while showing closes the popup. The x offset is half
        // the anchor's layout width: 300 gives 150, and MATCH_PARENT (-1) and WRAP_CONTENT (-2)
        // give 0 and -1 by integer division.
        if (!this.isShowing()) {
            // 以下拉方式显示popuwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

}
