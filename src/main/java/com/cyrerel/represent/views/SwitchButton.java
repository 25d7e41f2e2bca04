/*
 * Draws a toggle as a rounded track with a white knob at the left or right end. The checked flag
 * is the only state: a click flips it and notifies the listener, and setChecked can change it with
 * or without a notification.
 */
package com.cyrerel.represent.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A tap toggles it and tells the listener; setChecked(checked, false) changes it
 * silently.
 */
public class SwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Taps always notify, unlike programmatic calls that pass notify=false.
        setOnClickListener(v -> setChecked(!checked, true));
    }

    public void setChecked(boolean checked, boolean notify) {
        // Setting the current value does nothing: no redraw and no callback.
        if (this.checked == checked) return;
        this.checked = checked;
        invalidate();
        if (notify && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled switch is drawn half transparent, and being disabled also blocks its click
        // handling.
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // With wrap_content the switch is 48x28 dp; exact sizes from the layout win through
        // resolveSize.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(checked ? 0xFF4C88FF : 0xFFDCDCDC);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob leaves a margin of h/14. For h = 84 px: r = 42 - 6 = 36.
        float r = h / 2 - h / 14;
        // The knob's center sits h/2 from the right end when checked and h/2 from the left end
        // when not.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, r, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
