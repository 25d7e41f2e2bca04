/*
 * A RecyclerView decoration that paints sticky group headers whose height, name and view come from
 * a PowerGroupHeightListener per position. onDrawOver picks the children that start a group or are
 * the first visible one. It computes a bottom edge that pins the header at the top until the
 * group's last line pushes it up. drawDecoration then fills the background and draws a bitmap
 * snapshot of the header view. Header views and bitmaps are cached under "groupName_firstPosition"
 * keys, and setCacheEnable and clearCache act on both caches together.
 */
package com.gavin.com.library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.cache.CacheForKeyUtil;
import com.gavin.com.library.listener.PowerGroupHeightListener;

public class NoCacheFirstHightPowerfulStickyDecoration extends BaseDecorationForHight {
    /* *
     * 分组背景Paint
     */
    private Paint mGroutPaint;

    /**
     * 缓存绘制的bitmap对象
     */
    private CacheForKeyUtil<Bitmap> mBitmapCache = new CacheForKeyUtil<>();
    /**
     * Keyed by group name plus the group's first adapter position, so two groups that share a name
     * keep separate entries.
     */
    private CacheForKeyUtil<View> mHeadViewCache = new CacheForKeyUtil<>();

    private PowerGroupHeightListener mGroupListener; //分组距离监听

    private NoCacheFirstHightPowerfulStickyDecoration(PowerGroupHeightListener mGroupListener) {
        this.mGroupListener = mGroupListener;
        // Light grey background drawn under every header, even when no header view is supplied.
        mGroutPaint = new Paint();
        mGroutPaint.setColor(Color.parseColor("#FAFAFA"));
    }


    /**
     * 绘制黏住的组名View
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childView);
            if (isFirstInGroup(position) || isFirstInRecyclerView(position, i)) {
                //组内最后一行被顶上去时，分组View跟随该行底部
                int viewBottom = childView.getBottom();
                // Pins the header at the top or places it just above the child. With a group
                // height of 40 and no padding, a child scrolled to top -100 gives bottom 40, so
                // the header is pinned. A child at top 200 gives bottom 200, so the header spans
                // 160 to 200.
                int bottom = Math.max(getGroupHeight(position), childView.getTop() + parent.getPaddingTop());
                // When the group's last line rises past the pinned edge, the header follows it.
                // For example, viewBottom 25 against a bottom of 40 makes the header span -15 to
                // 25. The item at the very end of the adapter never pushes its header.
                if (position + 1 < itemCount && isLastLineInGroup(parent, position)) {
                    if (viewBottom < bottom) {
                        bottom = viewBottom;
                    }
                }
                drawDecoration(c, position, left, right, bottom);
            }
        }
    }

    /**
     * 绘制分组View
     */
    private void drawDecoration(Canvas c, int realPosition, int left, int right, int bottom) {
        int viewHeight = getGroupHeight(realPosition);     //获取组高
        c.drawRect(left, bottom - viewHeight, right, bottom, mGroutPaint);
        int firstPositionInGroup = getFirstInGroupWithCash(realPosition);
        String drugSpecies = getGroupName(realPosition);
        View groupView;
        if (mHeadViewCache.get(drugSpecies.concat("_").concat(String.valueOf(firstPositionInGroup))) == null) {
            groupView = getGroupView(firstPositionInGroup);
            // Without a header view, only the background rectangle is drawn for this group.
            if (groupView == null) {
                return;
            }
            measureAndLayoutView(groupView, left, right, viewHeight);  //测量并布局View
            mHeadViewCache.put(drugSpecies.concat("_").concat(String.valueOf(firstPositionInGroup)), groupView);
        } else {
            groupView = mHeadViewCache.get(drugSpecies.concat("_").concat(String.valueOf(firstPositionInGroup)));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap;
        if (mBitmapCache.get(drugSpecies.concat("_").concat(String.valueOf(firstPositionInGroup))) != null) {
            bitmap = mBitmapCache.get(drugSpecies.concat("_").concat(String.valueOf(firstPositionInGroup)));
        } else {
            // The snapshot is taken once per key and reused on later frames, so changes to the
            // header view show up only after clearCache.
            bitmap = Bitmap.createBitmap(groupView.getDrawingCache());
            mBitmapCache.put(drugSpecies.concat("_").concat(String.valueOf(firstPositionInGroup)), bitmap);
        }
        // 绘制在Canvas上
        c.drawBitmap(bitmap, left, bottom - viewHeight, null);
    }

    /**
     * 开启绘制缓存并测量、布局分组View
     *
     * @param groupView  分组View
     * @param left       左向坐标
     * @param right      右向坐标
     * @param viewHeight View高度
     */
    private void measureAndLayoutView(View groupView, int left, int right, int viewHeight) {
        // The drawing cache must be on for getDrawingCache to return a bitmap in drawDecoration.
        groupView.setDrawingCacheEnabled(true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(right, viewHeight);
        groupView.setLayoutParams(params);
        // 指定精确测量
        groupView.measure(View.MeasureSpec.makeMeasureSpec(right, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
        // The view is laid out above the origin and never attached to a parent; only its
        // drawing-cache bitmap is drawn, at the position computed in onDrawOver.
        groupView.layout(left, 0 - viewHeight , right, 0);
    }

    /**
     * 分组名字
     *
     * @param realPosition recyclerView的position
     * @return 组名
     */

    @Override
    String getGroupName(int realPosition) {
        if (mGroupListener != null) {
            return mGroupListener.getGroupName(realPosition);
        }
        return null;
    }

    @Override
    protected int getGroupHeight(int realPosition) {
        // A height of 0 without a listener gives a zero-height rectangle and header.
        return mGroupListener != null ? mGroupListener.getGroupViewHeight(realPosition) : 0;
    }

    /**
     * 获取组名View
     */
    private View getGroupView(int realPosition) {
        return mGroupListener != null ? mGroupListener.getGroupView(realPosition) : null;
    }

    /**
     * 设置缓存开启标志
     *
     * @param cacheEnable 是否开启缓存，true为开启，false为关闭
     */
    public void setCacheEnable(boolean cacheEnable) {
        mHeadViewCache.isCacheable(cacheEnable);
        mBitmapCache.isCacheable(cacheEnable);
    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        mHeadViewCache.clean();
        mBitmapCache.clean();
    }

    /**
     * Builder class
     */
    public static class Builder {
        NoCacheFirstHightPowerfulStickyDecoration mDecoration;

        /**
         * The decoration is created here, so each setter acts on it directly and build returns
         * that same instance every time.
         */
        private Builder(PowerGroupHeightListener mGroupListener) {
            mDecoration = new NoCacheFirstHightPowerfulStickyDecoration(mGroupListener);
        }

        public static Builder init(PowerGroupHeightListener mGroupListener) {
            return new Builder(mGroupListener);
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            mDecoration.setCacheEnable(cacheEnable);
            return this;
        }

        public NoCacheFirstHightPowerfulStickyDecoration build() {
            return mDecoration;
        }

    }


}
