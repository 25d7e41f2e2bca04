/*
 * Shows a three-column drop-down picker in which each tap fills the next column with the tapped
 * bean's children: provinces, then their cities, then those cities' districts. Each bean's check
 * flag marks the highlighted row. Three indices remember the last tapped position in each column,
 * so the old row can be unchecked and redrawn. Only a tap in the third column reports: it passes
 * the rows at the three remembered indices to OnItemClickListener and then closes the popup.
 * setData loads the first column and must come before the popup is shown.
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

// 选择popupwindow，三级
public class CityChoicePopuwindow3 extends PopupWindow {
    private Context context;
    private View contentView;
    /**
     * recycler0 to recycler2 show, from left to right, the provinces, the selected province's
     * cities and the selected city's districts.
     */
    private RecyclerView recycler0, recycler1, recycler2;
    private Name4ValueAdapter mAdapter0, mAdapter1, mAdapter2;
    private OnItemClickListener onItemClickListener;
    // 当前选中的省
    private int mProvinceIndex = 0;
    // 当前选中的市
    private int mCityIndex = 0;
    // 当前选中的区县
    private int mAreaIndex = 0;
    // 省份和城市的数据
    private List<Name4ValueBean> mArea;

    /**
     * Same setup as the two-level picker, but it inflates the three-column layout, and the height
     * follows the content.
     */
    public CityChoicePopuwindow3(Activity context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_list_three, null);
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

        ColorDrawable dw = new ColorDrawable(0);
        // 设置PopupWindow弹窗的背景
        this.setBackgroundDrawable(dw);
        initData();
    }

    /**
     * Fixed-height variant; the value goes straight to setHeight.
     */
    public CityChoicePopuwindow3(Activity context, int height) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_list_three, null);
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
        mAdapter0.setItemClickListener((position, value) -> {
            // Only the row at mProvinceIndex is cleared, which is enough because each tap checks
            // one row and moves the index to it.
            Name4ValueBean provinceBean = mArea.get(mProvinceIndex);
            if (provinceBean != null && provinceBean.isCheck()) {
                provinceBean.setCheck(false);
                mAdapter0.notifyItemChanged(mProvinceIndex);
                // 取消城市的选择状态
                List<Name4ValueBean> beans = provinceBean.getChildren();
                for (Name4ValueBean bean : beans) {
                    bean.setCheck(false);
                }
            }

            // For example, tapping row 3 after row 1 unchecks row 1 and its cities and checks row
            // 3. Column 1 then shows row 3's cities, and column 2 becomes empty.
            mProvinceIndex = position;
            provinceBean = mArea.get(position);
            provinceBean.setCheck(true);
            mAdapter0.notifyItemChanged(position);
            // A new province always empties the district column, since the districts shown there
            // belonged to a city of the old province.
            List<Name4ValueBean> beans = provinceBean.getChildren();
            mAdapter1.setmData(beans);
            mAdapter2.setmData(new ArrayList<>());

        });

        recycler1 = contentView.findViewById(R.id.recycler1);
        mAdapter1 = new Name4ValueAdapter(context);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler1.setLayoutManager(layoutManager1);
        recycler1.setAdapter(mAdapter1);
        mAdapter1.setmData(new ArrayList<>());
        mAdapter1.setItemClickListener((position, value) -> {
            // Unchecking the old city also unchecks its districts, so that city shows no stale
            // district mark when it is tapped again.
            Name4ValueBean itemBean = mAdapter1.getmItem(mCityIndex);
            if (itemBean != null && itemBean.isCheck()) {
                itemBean.setCheck(false);
                mAdapter1.notifyItemChanged(mCityIndex);
                // 取消区县的选择状态
                List<Name4ValueBean> beans = itemBean.getChildren();
                for (Name4ValueBean bean : beans) {
                    bean.setCheck(false);
                }
            }

            mCityIndex = position;
            itemBean = mAdapter1.getmItem(position);
            itemBean.setCheck(true);
            mAdapter1.notifyItemChanged(position);
            List<Name4ValueBean> beans = itemBean.getChildren();
            // A city tap never reports or closes; it only fills the district column.
            mAdapter2.setmData(beans);

        });

        recycler2 = contentView.findViewById(R.id.recycler2);
        mAdapter2 = new Name4ValueAdapter(context);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler2.setLayoutManager(layoutManager2);
        recycler2.setAdapter(mAdapter2);
        mAdapter2.setmData(new ArrayList<>());
        // The district at mAreaIndex is unchecked first, so the previous highlight is gone before
        // the new one is set.
        mAdapter2.setItemClickListener((position, value) -> {
            Name4ValueBean itemBean = mAdapter2.getmItem(mAreaIndex);
            if (itemBean != null && itemBean.isCheck()) {
                itemBean.setCheck(false);
                mAdapter2.notifyItemChanged(mAreaIndex);
            }

            mAreaIndex = position;
            itemBean = mAdapter2.getmItem(position);
            itemBean.setCheck(true);
            mAdapter2.notifyItemChanged(position);
            // Province and city come from the first two adapters at the remembered indices, which
            // point at the rows whose children fill the next column.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(mAdapter0.getmItem(mProvinceIndex),
                        mAdapter1.getmItem(mCityIndex), itemBean);
            }
            // 消失弹窗
            if (isShowing()) {
                dismiss();
            }

        });

    }

    /**
     * Resets all three indices to row 0, shows the new list in column 0 and empties the other two
     * columns.
     */
    public void setData(List<Name4ValueBean> list) {
        mArea = list;
        mProvinceIndex = 0;
        mCityIndex = 0;
        mAreaIndex = 0;
        mAdapter0.setmData(list);
        mAdapter1.setmData(new ArrayList<>());
        mAdapter2.setmData(new ArrayList<>());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClick) {
        onItemClickListener = onItemClick;
    }

    /**
     * Each argument comes from one column; area is the tapped district.
     */
    public interface OnItemClickListener {
        void onItemClick(Name4ValueBean province, Name4ValueBean city, Name4ValueBean area);
    }

    /**
     * 展示popuwindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Toggle: a second call while showing closes the popup. The x offset is half the anchor's
        // layout width, rounded toward zero.
        if (!this.isShowing()) {
            // 以下拉方式显示popuwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

}
