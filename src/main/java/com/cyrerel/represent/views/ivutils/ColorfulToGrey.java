/*
 * Draws the source into a same-size ARGB_8888 bitmap from the pool through a colour matrix with
 * saturation 0, which sets each pixel's red, green and blue to one weighted grey and leaves alpha
 * alone. Every instance is equal, hashes to ID's hash and keys on ID alone, so Glide caches all
 * greyscale results as one transformation.
 */
package com.cyrerel.represent.views.ivutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Turns the image to greyscale.
 */
public class ColorfulToGrey extends BitmapTransformation {
    private static final String ID = "com.cyrerel.represent.views.ivutils.ColorfulToGrey";

    public ColorfulToGrey(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        // FILTER_BITMAP_FLAG asks for filtered sampling when the bitmap is drawn.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorfulToGrey;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
