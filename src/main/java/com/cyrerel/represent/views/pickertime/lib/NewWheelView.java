/*
 * Draws a vertical picker. position holds the fractional row at the centre line; onDraw places
 * each visible row at its offset from it, and onTouchEvent moves it with the finger. On release,
 * settleTo animates position to a whole row and, when the animation ends, normalises it and
 * reports it to the listener. stopSettle cancels that animation without a report, which is how
 * setAdapter, setCurrentItem and a new touch interrupt a scroll. Rows come from the adapter
 * through textAt, wrapping when cyclic and clamped at the ends otherwise.
 */
package com.cyrerel.represent.views.pickertime.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.cyrerel.represent.views.pickertime.adapter.WheelAdapter;
import com.cyrerel.represent.views.pickertime.listener.OnItemSelectedListener;
import com.cyrerel.represent.views.pickertime.model.IPickerViewData;

import java.util.Locale;

/**
 * A scrolling wheel. The selected row sits between the two divider lines; drag or fling to
 * scroll, tap a row to bring it to the middle. When a user scroll comes to rest the
 * OnItemSelectedListener gets the new position; setCurrentItem moves the wheel silently.
 */
public class NewWheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private final TextPaint paintOuter = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used for the middle row only, while paintOuter draws the rest; setTextSize and setTypeface
     * keep both in step, and itemHeight is measured from this one.
     */
    private final TextPaint paintCenter = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int gravity = Gravity.CENTER;
    private float lineSpacingMultiplier = 1.6F;
    private String label;
    private boolean centerLabel = true;
    private boolean cyclic;

    /**
     * Position of the row at the centre line, in items; fractional while scrolling.
     */
    private float position;
    private ValueAnimator settleAnimator;

    /**
     * Obtained on the first touch event and recycled on up or cancel, so it tracks one gesture at
     * a time.
     */
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public NewWheelView(Context context) {
        this(context, null);
    }

    public NewWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setColor(0xFF2A2A2A);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTextSize(16);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        stopSettle();
        // Keeps the current row when it still fits and otherwise clamps or wraps it into the new
        // adapter's range; e.g. row 7 with a new five-item non-cyclic adapter becomes 4.
        position = normalize(Math.round(position));
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        stopSettle();
        // No listener call here; e.g. cyclic with 12 items, setCurrentItem(-1) selects 11.
        position = normalize(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        return normalize(Math.round(position));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /**
     * Size in sp.
     */
    public void setTextSize(float size) {
        // requestLayout is needed because itemHeight, and so the measured height, follows the text
        // size.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Unit drawn after the item text, e.g. "时".
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * true: the label follows the selected row only; false: every row.
     */
    public void isCenterLabel(Boolean isCenterLabel) {
        centerLabel = isCenterLabel == null || isCenterLabel;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Snaps to a whole row valid under the new setting, since a cyclic drag can leave position
        // outside 0..n−1.
        position = normalize(Math.round(position));
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paintOuter.setTypeface(typeface);
        paintCenter.setTypeface(typeface);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Maps any row number to a valid position: wraps when cyclic, clamps otherwise.
     */
    private int normalize(int index) {
        int n = count();
        if (n <= 0) return 0;
        // E.g. n = 12, index −1: cyclic gives ((−1 % 12) + 12) % 12 = 11, because Java's % keeps
        // the sign; non-cyclic clamps to 0. An empty adapter maps everything to 0.
        return cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Font height (descent minus a negative ascent) or text size, whichever is larger, times
        // the spacing; e.g. 38 px × 1.6 = 60.8 px.
        return Math.max(fm.descent - fm.ascent, paintCenter.getTextSize()) * lineSpacingMultiplier;
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        // Integers are zero-padded to two digits: 5 gives "05", while 123 stays "123".
        if (item instanceof Integer) return String.format(Locale.getDefault(), "%02d", item);
        return item == null ? "" : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 80 dp plus padding across and VISIBLE_ITEMS rows plus padding down; resolveSize
        // lets an exact or smaller parent size win.
        int w = (int) (80 * getResources().getDisplayMetrics().density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (VISIBLE_ITEMS * itemHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight();
        float centerY = getHeight() / 2f;
        // The dividers are drawn before the empty check, so an empty wheel still shows them, half
        // a row above and below centre.
        canvas.drawLine(0, centerY - ih / 2, getWidth(), centerY - ih / 2, paintDivider);
        canvas.drawLine(0, centerY + ih / 2, getWidth(), centerY + ih / 2, paintDivider);
        int n = count();
        if (n == 0) return;

        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        float x;
        Paint.Align align;
        if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
            x = left;
            align = Paint.Align.LEFT;
        } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
            x = right;
            align = Paint.Align.RIGHT;
        } else {
            x = (left + right) / 2f;
            align = Paint.Align.CENTER;
        }

        // Rows needed to cover half the height, plus one so rows only partly in view at the edges
        // are drawn while scrolling; e.g. height 300 and row height 60 give ceil(2.5) + 1 = 4 rows
        // each side.
        int half = (int) Math.ceil(centerY / ih) + 1;
        // The row nearest the centre line is painted as selected, so the highlight switches
        // halfway between rows.
        int middle = Math.round(position);
        for (int row = middle - half; row <= middle + half; row++) {
            if (!cyclic && (row < 0 || row >= n)) continue;
            boolean selected = row == middle;
            TextPaint paint = selected ? paintCenter : paintOuter;
            paint.setTextAlign(align);
            String text = textAt(normalize(row));
            if (!TextUtils.isEmpty(label) && (selected || !centerLabel)) text = text + label;
            text = TextUtils.ellipsize(text, paint, right - left, TextUtils.TruncateAt.END).toString();
            // Offset from the centre line in row heights; e.g. position 3.4, row 3 and height 60
            // put the row 24 px above centre.
            float rowCenter = centerY + (row - position) * ih;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Taking the midpoint of ascent and descent off the row centre gives a baseline that
            // centres the glyphs vertically.
            canvas.drawText(text, x, rowCenter - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets an empty or disabled wheel pass the gesture on.
        if (count() == 0 || !isEnabled()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        float ih = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching a moving wheel stops it where it is, with no report.
                stopSettle();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag begins only once the finger is more than touchSlop from the down point;
                // lastY follows every move, so the slop distance itself is not scrolled.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    // Finger movement in row heights, subtracted because moving down brings
                    // earlier rows to the middle; e.g. 30 px down with rows of 60 lowers position
                    // by 0.5.
                    position = clampScroll(position - (event.getY() - lastY) / ih);
                    invalidate();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float target;
                if (dragging) {
                    // Pixels per second; e.g. an upward fling of −1500 px/s with rows of 60 moves
                    // the target 1500 × 0.2 / 60 = 5 rows forward.
                    velocityTracker.computeCurrentVelocity(1000);
                    // A fling carries on for about a fifth of a second of its speed.
                    target = position - velocityTracker.getYVelocity() * 0.2f / ih;
                } else {
                    // A tap brings the tapped row to the middle.
                    target = position + (event.getY() - getHeight() / 2f) / ih;
                    performClick();
                }
                // Clamped before rounding, so a non-cyclic fling stops at the first or last row;
                // e.g. a tap 60 px below centre with rows of 60 settles one row on.
                settleTo(Math.round(clampScroll(target)));
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps to the nearest row, and settleTo reports it.
                settleTo(Math.round(position));
                recycleTracker();
                break;
        }
        return true;
    }

    private float clampScroll(float p) {
        return cyclic ? p : Math.max(0, Math.min(count() - 1, p));
    }

    private void recycleTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * Scrolls to a whole row, then reports it as the user's pick.
     */
    private void settleTo(int row) {
        stopSettle();
        float distance = Math.abs(row - position);
        // Animates in unwrapped row numbers, so a cyclic settle past either end keeps scrolling
        // the same way; the wrap happens only when it ends.
        settleAnimator = ValueAnimator.ofFloat(position, row);
        // 80 ms per row, held between 120 and 600 ms; e.g. 5 rows take 400 ms and 0.3 rows take
        // 120 ms.
        settleAnimator.setDuration((long) Math.max(120, Math.min(600, distance * 80)));
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            invalidate();
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settleAnimator = null;
                // Wraps or clamps the final row before reporting; the listener fires even when the
                // wheel ends on the row it started from.
                position = normalize(row);
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        });
        settleAnimator.start();
    }

    /**
     * Stops a running scroll without reporting it.
     */
    private void stopSettle() {
        if (settleAnimator != null) {
            // Listeners go first because cancel() also ends the animation, and the end listener
            // would then snap position and report a pick.
            settleAnimator.removeAllListeners();
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }
}
