/*
 * Shows a two-column drop-down picker over DictName4ID items: the left list holds the entries
 * passed to setData, and the right list holds the sons of the last tapped left row. A left row
 * with no sons is itself a complete pick; otherwise a right-row tap completes it. Either way the
 * listener gets the pair, with city null in the first case, and the popup closes. Row highlighting
 * comes from each item's check flag, and mCityIndex tracks the last right-row tap.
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
import com.cyrerel.represent.ui.daili.model.DictName4ID;

import java.util.ArrayList;
import java.util.List;

public class CityChoicePopuwindowForDict extends PopupWindow {
    private Context context;
    private View contentView;
    private RecyclerView recycler0, recycler1;
    private DictName4IDAdapter mAdapter0, mAdapter1;
    private OnItemClickListener onItemClickListener;
    // 当前选中的省
    private int mProvinceIndex = 0;
    // 当前选中的市
    private int mCityIndex = 0;
    // 省份和城市的数据
    private List<DictName4ID> mArea;

    /**
     * Height follows the content; the other constructor takes a fixed height, and both share the
     * rest of the setup.
     */
    public CityChoicePopuwindowForDict(Activity context) {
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

    public CityChoicePopuwindowForDict(Activity context, int height) {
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
        mAdapter0 = new DictName4IDAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler0.setLayoutManager(layoutManager);
        recycler0.setAdapter(mAdapter0);
        mAdapter0.setmData(new ArrayList<>());
        // Every checked left row is cleared, not just the one at mProvinceIndex, so the result
        // does not depend on the index or on flags the entries carried in from setData.
        mAdapter0.setItemClickListener((position, value) -> {
            for (int i = 0; i < mArea.size(); i++) {
                DictName4ID name4ID = mArea.get(i);
                if (name4ID.isCheck()) {
                    name4ID.setCheck(false);
                    mAdapter0.notifyItemChanged(i);
                }
            }
            // Only the top-level flags were cleared above; the sons keep their own isCheck values.
            mProvinceIndex = position;
            DictName4ID provinceBean = mArea.get(position);
            provinceBean.setCheck(true);
            mAdapter0.notifyItemChanged(position);
            // For example, a row whose sons list has 4 entries shows them on the right and waits,
            // while a row whose sons list is null or empty finishes the pick right here.
            List<DictName4ID> beans = provinceBean.getSons();
            if (beans != null && beans.size() > 0) {
                mAdapter1.setmData(beans);
            } else {
                // The right column is emptied so that no sons of an earlier row stay visible under
                // a finished pick.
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
        mAdapter1 = new DictName4IDAdapter(context);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler1.setLayoutManager(layoutManager1);
        recycler1.setAdapter(mAdapter1);
        mAdapter1.setmData(new ArrayList<>());
        mAdapter1.setItemClickListener((position, value) -> {
            // The previous second-column row is unchecked and redrawn.
            DictName4ID itemBean = mAdapter1.getmItem(mCityIndex);
            if (itemBean != null && itemBean.isCheck()) {
                itemBean.setCheck(false);
                mAdapter1.notifyItemChanged(mCityIndex);
            }

            // mCityIndex now marks the highlighted right row, which the next right-row tap will
            // uncheck.
            mCityIndex = position;
            itemBean = mAdapter1.getmItem(position);
            itemBean.setCheck(true);
            mAdapter1.notifyItemChanged(position);
            // mProvinceIndex holds the left row whose sons fill the right column, so the reported
            // pair matches what is on screen.
            DictName4ID provinceBean = mArea.get(mProvinceIndex);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(provinceBean, itemBean);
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
     * Resets both indices, shows the list on the left and empties the right column; the same list
     * reference is kept in mArea for the left-row handler.
     */
    public void setData(List<DictName4ID> list) {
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
     * city is null when the chosen entry has no sons.
     */
    public interface OnItemClickListener {
        void onItemClick(DictName4ID province, DictName4ID city);
    }

    /**
     * 展示popuwindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Toggles the popup; the x offset is half the anchor's layout width, so 240 gives 120.
        if (!this.isShowing()) {
            // 以下拉方式显示popuwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

}
