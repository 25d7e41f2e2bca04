package com.cyrerel.represent.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List row with a swipe menu. The first child is the row itself; the other (visible) children
 * are laid out to its right and revealed by swiping the row to the left. Swiping is driven by
 * OnSwipeItemTouchListener added to the RecyclerView.
 */
public class SwipeItemLayout extends FrameLayout {
    private ValueAnimator animator;

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout stacks every child at the left; the menus are then moved past the right
        // edge, side by side, at full row height.
        super.onLayout(changed, left, top, right, bottom);
        int x = getWidth();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            menu.layout(x, 0, x + menu.getMeasuredWidth(), getHeight());
            x += menu.getMeasuredWidth();
        }
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            // Uses laid-out widths, so this is 0 before the first layout and swiping stays off
            // until then.
            if (getChildAt(i).getVisibility() != GONE) width += getChildAt(i).getWidth();
        }
        return width;
    }

    private void stopAnimation() {
        if (animator != null) animator.cancel();
    }

    private void dragTo(int x) {
        stopAnimation();
        // Clamped so the row cannot move right or past the menu; a positive scrollX reveals the
        // menu.
        scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
    }

    private void smoothTo(int x) {
        stopAnimation();
        // Animates from wherever the row is now, so a drag or an earlier animation hands over
        // without a jump.
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A recycled row comes back closed.
        stopAnimation();
        scrollTo(0, 0);
    }

    /**
     * Opens a row's menu on a horizontal swipe and closes it on a swipe back. While a menu is
     * open, the next touch anywhere else (or on that row outside the menu) just closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout target;
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    target = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    // a row that left the list or was rebound shows closed (onDetachedFromWindow) and is no longer the open one
                    if (opened != null && opened.getScrollX() == 0) {
                        opened = null;
                    }
                    // opened != target is tested first, so target may be null here. With the row's
                    // right edge at 1080 and scroll 300, the menu spans 780-1080 and a tap at 500
                    // closes it.
                    if (opened != null && (opened != target
                            || e.getX() < target.getRight() - target.getScrollX())) {
                        opened.smoothTo(0);
                        opened = null;
                        // Consuming the down keeps the tap from reaching any row; the rest of the
                        // gesture goes to onTouchEvent, which ignores it while dragging is false.
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (target == null || target.menuWidth() == 0) return false;
                    float dx = e.getX() - downX;
                    // Only a mostly horizontal move past the touch slop starts a swipe; vertical
                    // moves stay with the list's scrolling.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Restarts from here so the slop distance is not applied as a jump.
                        lastX = e.getX();
                        // Stops an outer container such as a ViewPager from taking the horizontal
                        // swipe.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (!dragging) return;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    target.dragTo(target.getScrollX() + (int) (lastX - e.getX()));
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Opens past half the menu width: with a 300px menu, scrollX 151 opens and 150
                    // closes.
                    boolean open = target.getScrollX() > target.menuWidth() / 2;
                    target.smoothTo(open ? target.menuWidth() : 0);
                    opened = open ? target : null;
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
