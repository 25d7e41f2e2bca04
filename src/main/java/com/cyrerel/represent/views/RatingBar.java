/*
 * Draws five stars in a row, grey and then partly overlaid in gold according to a value from 0 to
 * 5. The star shape is built once in the constructor and drawn repeatedly by translating the
 * canvas.
 */
package com.cyrerel.represent.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars, filled up to the value given to setStar (fractions fill part of a star).
 */
public class RatingBar extends View {
    private static final int STARS = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private final float gap;
    private float value;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 12 * density;
        gap = 3 * density;
        emptyPaint.setColor(0xFFDCDCDC);
        fullPaint.setColor(0xFFFFB21A);
        // Ten points alternate between the outer radius (0.5 of the size) and the inner radius
        // (0.2), 36 degrees apart. They start at the top (-90 degrees), so the star points upward.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0 ? 0.5f : 0.2f) * starSize;
            float x = starSize / 2 + (float) (r * Math.cos(angle));
            float y = starSize / 2 + (float) (r * Math.sin(angle));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    public void setStar(float star) {
        // Clamped to 0..5, so negative values show no gold and values above 5 show five full
        // stars.
        value = Math.max(0, Math.min(STARS, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (STARS * starSize + (STARS - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (int i = 0; i < STARS; i++) {
            canvas.drawPath(star, emptyPaint);
            // For value 3.4: stars 0-2 get fill 1, star 3 gets 0.4, and star 4 gets -0.6, so it is
            // skipped.
            float fill = Math.min(1, value - i);
            if (fill > 0) {
                canvas.save();
                // The clip covers a fraction of the star's width, so 0.4 fills the left 40% of its
                // bounding box, not 40% of its area.
                canvas.clipRect(0, 0, starSize * fill, starSize);
                canvas.drawPath(star, fullPaint);
                canvas.restore();
            }
            // Moves to the next star. The outer save and restore undo all of these shifts.
            canvas.translate(starSize + gap, 0);
        }
        canvas.restore();
    }
}
