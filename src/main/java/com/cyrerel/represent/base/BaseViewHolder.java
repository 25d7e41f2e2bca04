/*
 * Wraps one inflated row view and caches its child views by id in a SparseArray, so repeated
 * lookups while rebinding skip findViewById. Getters and setters go through that cache, and the
 * setters that return this can be chained. The two image methods look views up directly, without
 * the cache, and hand loading to ImageLoaderManager.
 */
package com.cyrerel.represent.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrerel.represent.views.ivutils.ImageLoaderManager;

/**
 * 设置item布局的视图，缓存已查找的子视图
 */

public class BaseViewHolder  {

    private View view;
    private Context context;


    /**
     * 用于存入缓存
     */
    private SparseArray<View> mViews;


    /**
     * The view must be the row root that holds every id later asked for; the cache starts empty.
     */
    public BaseViewHolder(View view, Context context) {
        this.view = view;
        this.context = context;
        mViews = new SparseArray<>();
    }



    private View findItemViewById(int viewId) {
        return view.findViewById(viewId);
    }

    private <T extends View> T findViewById(int viewId) {
        // A missing id stores null, and get returns null for both a stored null and an absent key,
        // so missing ids are searched again on every call.
        View item=mViews.get(viewId);
        if(item==null){
            item=findItemViewById(viewId);
            mViews.put(viewId,item);
        }
        // Unchecked cast: asking getTextView for an id that belongs to an ImageView throws
        // ClassCastException at the typed getter's return.
        return (T)item;
    }

    /**
     * Inflates a fresh, unattached view that is unrelated to this holder's row and is not cached.
     */
    public View getItemView(int layoutId){
        return LayoutInflater.from(context).inflate(layoutId,null);
    }


    public View getView(int id) {
        return findViewById(id);
    }

    public TextView getTextView(int id) {
        return findViewById(id);
    }

    public ImageView getImageView(int id) {
        return findViewById(id);
    }

    public LinearLayout getLinearLayout(int id) {
        return findViewById(id);
    }

    public CheckBox getCheckBox(int id) {
        return findViewById(id);
    }


    public void setVisibility(int id, int visibility) {
        View item = findViewById(id);
        if (item != null) {
            item.setVisibility(visibility);
        }

    }

    /**
     * 设置TextView的文字
     *
     * @param id
     * @param text
     * @return
     */
    public BaseViewHolder setText(int id, String text) {
        // The default is an empty string, so null or empty text clears the TextView.
        return setText(id, text, "");
    }

    /**
     * 设置TextView的文字
     *
     * @param id           文本视图ID
     * @param text         要显示的文本
     * @param defaultvalue 默认值
     * @return
     */
    public BaseViewHolder setText(int id, String text, String defaultvalue) {
        TextView tv = findViewById(id);
        if (tv == null) return this;
        // isEmpty is true for both null and "", so either one shows defaultvalue.
        if (TextUtils.isEmpty(text)) {
            tv.setText(defaultvalue);
        } else {
            tv.setText(text);
        }
        return this;
    }

    /**
     * 设置view的背景
     *
     * @param id
     * @param backgroundId
     * @return
     */
    public BaseViewHolder setBackground(int id, int backgroundId) {
        View view = findViewById(id);
        // The id must exist in this row; the lookup result is used directly.
        view.setBackgroundResource(backgroundId);
        return this;
    }

    /**
     * 设置view的背景
     *
     * @param id            view的ID
     * @param backgroundCol 背景的颜色
     * @return
     */
    public BaseViewHolder setBackgroundColor(int id, int backgroundCol) {
        View view = findViewById(id);
        view.setBackgroundColor(backgroundCol);
        return this;
    }


    /**
     * 给ImageView设置图片
     *
     * @param id
     * @param url
     */
    public void setImageByUrlOrFilePath(int id, String url, int pic_resId) {
        // Looks up the view directly, bypassing and not filling the cache.
        ImageView view = (ImageView) findItemViewById(id);
        if (view != null) {
            ImageLoaderManager.getInstance().load(context, url, view, pic_resId);
        }
    }

    /**
     * 给通用图片View 设置圆形图片
     *
     * @param id      视图ID
     * @param url     图片链接地址
     * @param pic_id  图片默认资源id
     */
    public void setRoundImageByUrlOrFilePath(int id, String url,int pic_id){
        ImageView view = (ImageView) findItemViewById(id);
        if (view != null) {
            ImageLoaderManager.getInstance().loadRound(context, url, view, pic_id);
        }
    }

    /**
     * 设置视图部件的点击监听
     *
     * @param id
     * @param listener
     * @return
     */
    public BaseViewHolder setClickListener(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        // Ids not found in the row are skipped, and the holder is still returned for chaining.
        if (view == null) return this;
        view.setOnClickListener(listener);
        return this;
    }

}
