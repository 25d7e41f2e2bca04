// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: a pull-to-refresh layout
// around one content view. Pulling the content down past the header height and releasing (or autoRefresh()) calls
// onRefresh; the content reaching its bottom (scrolled there, or pulled up there) calls onLoadMore, unless no more
// data is set. finishRefresh / finishLoadMore return it to RefreshState.None. Every state change goes through the
// protected notifyStateChanged(RefreshState), which subclasses may override (calling super) to watch the state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final int mTouchSlop;
    private ClassicsHeader mHeader;
    private View mContent;
    /** The view whose scrolling decides "at the top" / "at the bottom": a RecyclerView inside the content, or the content. */
    private View mTarget;
    private int mHeaderHeight;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHeaderHeight(60);
        setRefreshHeader(new ClassicsHeader(context));
    }

    public void setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header);
        header.onStateChanged(mState);
    }

    /** Header height in dp; pulling past it and releasing refreshes. */
    public void setHeaderHeight(float heightDp) {
        mHeaderHeight = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    /** true: the last page is loaded, so reaching the bottom no longer calls onLoadMore. */
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    /** Shows the header and refreshes at once, as a full pull would. */
    public void autoRefresh() {
        if (mEnableRefresh && mState == RefreshState.None) {
            startRefresh();
        }
    }

    public void finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            // The header snaps back at once here; the library animates it back.
            moveSpinner(0);
            setState(RefreshState.None);
        }
    }

    public void finishRefresh(boolean success) {
        // success is ignored here; in the library it picks the header's finished or failed text.
        finishRefresh();
    }

    public void finishLoadMore(boolean success) {
        // success is ignored here.
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
        }
    }

    /**
     * Every state change passes here; a subclass may override it to watch the state, calling super first.
     */
    protected void notifyStateChanged(RefreshState state) {
        mState = state;
        mHeader.onStateChanged(state);
    }

    private void setState(RefreshState state) {
        if (mState != state) {
            notifyStateChanged(state);
        }
    }

    private void startRefresh() {
        // The header jumps in at once here; the library animates autoRefresh down.
        moveSpinner(mHeaderHeight);
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (mEnableLoadMore && !mNoMoreData && mState == RefreshState.None && mLoadMoreListener != null) {
            setState(RefreshState.Loading);
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void moveSpinner(int offset) {
        mHeader.setTranslationY(offset);
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
    }

    private boolean canScroll(int direction) {
        return mTarget != null && mTarget.canScrollVertically(direction);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && mContent == null; i++) {
            if (getChildAt(i) != mHeader) {
                mContent = getChildAt(i);
            }
        }
        mTarget = findRecyclerView(mContent);
        if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        } else {
            mTarget = mContent;
        }
    }

    private static View findRecyclerView(View view) {
        if (view instanceof RecyclerView || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = findRecyclerView(group.getChildAt(i));
            if (found instanceof RecyclerView) {
                return found;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            width += mContent.getMeasuredWidth();
            height += mContent.getMeasuredHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        // The header sits just above the top edge (clipped away) and slides in with the content.
        mHeader.layout(0, top - mHeaderHeight, r - l, top);
        if (mContent != null) {
            mContent.layout(getPaddingLeft(), top,
                    getPaddingLeft() + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleDrag(ev);
        return true;
    }

    /** Follows one gesture; returns true while it is a pull-down that this layout handles. */
    private boolean handleDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && dy > mTouchSlop && mEnableRefresh && mState == RefreshState.None && !canScroll(-1)) {
                    mDragging = true;
                    mDownY += mTouchSlop;
                    dy -= mTouchSlop;
                } else if (!mDragging && dy < -mTouchSlop && !canScroll(1)) {
                    loadMore();
                }
                if (mDragging) {
                    // Damped pull, at most twice the header height.
                    int offset = (int) Math.min(Math.max(dy, 0) / 2, mHeaderHeight * 2);
                    moveSpinner(offset);
                    setState(offset >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else {
                        moveSpinner(0);
                        setState(RefreshState.None);
                    }
                    return true;
                }
                break;
        }
        return mDragging;
    }
}
