/*
 * Crops the image to a circle with Glide's circleCrop, then strokes a ring on top of that same
 * bitmap. Border width and colour go into equals, hashCode and the disk key, so each width and
 * colour pair is cached separately.
 */
package com.cyrerel.represent.views.ivutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Circle crop with a ring of the given width (px) and colour drawn over its edge.
 */
public class GlideCircleWithBorder extends BitmapTransformation {
    private static final String ID = "com.cyrerel.represent.views.ivutils.GlideCircleWithBorder";
    private final int borderWidth;
    private final int borderColor;

    public GlideCircleWithBorder(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float half = circle.getWidth() / 2f;
        // A stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the ring inside the bitmap: width 100 and border 4 give radius 48, painting from 46 to
        // 50. Both centre coordinates use the width, which relies on the crop being square.
        new Canvas(circle).drawCircle(half, half, half - borderWidth / 2f, paint);
        return circle;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Eight bytes: borderWidth then borderColor, four each.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleWithBorder && ((GlideCircleWithBorder) o).borderWidth == borderWidth
                && ((GlideCircleWithBorder) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 * 31 + borderWidth * 31 + borderColor;
    }
}
