/*
 * Draws a thin two-tone bar with the percentage text between the filled and unfilled parts, so the
 * text moves with the progress. Sizes are set in dp and sp at construction, and setProgress clamps
 * the value and redraws.
 */
package com.cyrerel.represent.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar (0-100) with the percentage written at the head of the filled part.
 */
public class NumberProgressBar extends View {
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textGap;
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        textGap = 3 * density;
        reachedPaint.setColor(0xFF4C88FF);
        unreachedPaint.setColor(0xFFDCDCDC);
        textPaint.setColor(0xFF4C88FF);
        // scaledDensity also follows the user's font-size setting.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are clamped, so 150 shows as 100% and -5 as 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The height is just enough for one line of text plus padding. The bar itself is thinner
        // and drawn at the vertical center.
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        // Room for the text and a gap on each side of it is taken off first, so at 100% the text
        // still fits. For example, with a 300 px view, no padding, density 3 and "50%" measuring
        // 30 px: width is 300-30-18 = 252, the fill ends at 126, the text sits at 135..165 and the
        // grey part runs from 174 to 300.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * textGap;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + width * progress / 100f;
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        float textStart = reachedEnd + textGap;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moving the baseline by half of ascent+descent centers the glyphs on centerY.
        canvas.drawText(text, textStart, centerY - (fm.ascent + fm.descent) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textGap;
        canvas.drawRect(unreachedStart, centerY - barHeight / 2, getWidth() - getPaddingRight(),
                centerY + barHeight / 2, unreachedPaint);
    }
}
