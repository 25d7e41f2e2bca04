/*
 * Shows a single-column list of Name4ValueBean choices as a full-width drop-down popup. Each
 * constructor inflates the same layout and sets size, focus and a transparent background so that
 * outside taps and back close it; then initData wires a Name4ValueAdapter into the RecyclerView.
 * Picking a row reports its position to the listener and then closes the popup. setData replaces
 * the rows, and showPopupWindow opens or closes the popup under an anchor view.
 */
package com.cyrerel.represent.ui.doctor.manager.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.doctor.manager.model.Name4ValueBean;

import java.util.ArrayList;
import java.util.List;

public class OneListPopuwindow extends PopupWindow {

    private Context context;

    private View contentView;

    private Name4ValueAdapter mAdapter;
    private RecyclerView recycler;

    public OneListPopuwindow(Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_list_one,
                null);

        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹窗的宽度
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹窗的高度
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹窗可点击
        this.setFocusable(true);
        // 设置PopupWindow弹窗点击外部隐藏
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0);
        // 点back键和其他地方使其消失
        this.setBackgroundDrawable(dw);

        initData();

    }

    /**
     * Same as the other constructor, except the height is the given pixel value instead of
     * wrapping the list.
     */
    public OneListPopuwindow(Activity context,int height) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_list_one,
                null);

        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹窗的宽度
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹窗的高度
        this.setHeight(height);
        // 设置PopupWindow弹窗可点击
        this.setFocusable(true);
        // 设置PopupWindow弹窗点击外部隐藏
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0);
        // 点back键和其他地方使其消失
        this.setBackgroundDrawable(dw);

        // Must follow inflation, because it looks up views inside contentView.
        initData();

    }

    private void initData(){

        recycler = contentView.findViewById(R.id.recycler);

        mAdapter = new Name4ValueAdapter(context);

        recycler.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));

        recycler.setAdapter(mAdapter);

        // Starts with an empty list so the adapter has data before setData is called.
        mAdapter.setmData(new ArrayList<>());

        // The listener runs before dismiss; p is the tapped adapter position.
        mAdapter.setItemClickListener((p,v) -> {
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(p);
            }

            if (isShowing()){
                dismiss();
            }
        });

        // Taps on the area around the content close the popup.
        contentView.findViewById(R.id.root_view).setOnClickListener(v -> {
            if (isShowing()){
                dismiss();
            }
        });

        // The empty handler makes the content clickable so it consumes taps; otherwise they would
        // pass to root_view and close the popup.
        contentView.findViewById(R.id.content).setOnClickListener(v -> {

        });

    }

    public void setData(List<Name4ValueBean> list){
        mAdapter.setmData(list);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClick){
        this.onItemClickListener = onItemClick;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Toggles, so a call while the popup is showing closes it. The x offset is half the anchor's
     * layout-params width: a width of 400 gives 200 pixels, while MATCH_PARENT (-1) or
     * WRAP_CONTENT (-2) gives 0 or -1.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉的方式显示，并且可以设置显示的位置
            this.showAsDropDown(parent,parent.getLayoutParams().width/2,0);
        } else {
            this.dismiss();
        }
    }

}
