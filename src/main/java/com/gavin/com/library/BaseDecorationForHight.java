package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Group logic for sticky-header decorations whose header height may differ per position: items
 * whose group names are equal form one group, and the first item of each group gets
 * getGroupHeight of space above it for the header.
 */
public abstract class BaseDecorationForHight extends RecyclerView.ItemDecoration {

    /**
     * First position of the group of each position, kept for one drawing pass only, because the
     * list may change between passes.
     */
    private final SparseIntArray mFirstInGroupCash = new SparseIntArray();

    /**
     * 分组名，相邻位置名字相同即同组
     */
    abstract String getGroupName(int position);

    /**
     * 该位置分组头的高度（像素）
     */
    protected abstract int getGroupHeight(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view being removed has position -1. isFirstInGroup returns false for it, so no header
        // space is added.
        int position = parent.getChildAdapterPosition(view);
        if (isFirstInGroup(position)) {
            outRect.top = getGroupHeight(position);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The cache lives for one drawing pass only, because the list may change before the next.
        mFirstInGroupCash.clear();
    }

    /**
     * 是否是组内第一个
     */
    boolean isFirstInGroup(int position) {
        if (position < 0) {
            return false;
        }
        // TextUtils.equals treats two null names as equal, so neighbouring positions with no name
        // form one group.
        return position == 0 || !TextUtils.equals(getGroupName(position - 1), getGroupName(position));
    }

    /**
     * 是否是屏幕上的第一个可见item
     */
    boolean isFirstInRecyclerView(int position, int childIndex) {
        return position >= 0 && childIndex == 0;
    }

    /**
     * 是否是组内最后一行（线性列表中即下一个位置属于另一组）
     */
    boolean isLastLineInGroup(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // The adapter's last item always ends its group. A null adapter also counts as the end;
        // negative positions never do.
        if (position < 0 || adapter == null || position + 1 >= adapter.getItemCount()) {
            return position >= 0;
        }
        return !TextUtils.equals(getGroupName(position), getGroupName(position + 1));
    }

    /**
     * 该位置所在组的第一个位置
     */
    int getFirstInGroupWithCash(int position) {
        int first = mFirstInGroupCash.get(position, -1);
        if (first < 0) {
            first = position;
            // Walks back to the group's first position. For names A, A, B, B, B, position 4 gives
            // 2.
            while (first > 0 && !isFirstInGroup(first)) {
                first--;
            }
            mFirstInGroupCash.put(position, first);
        }
        return first;
    }
}
