/*
 * Blurs an image for Glide: transform shrinks the bitmap by scale, reads its pixels, and runs
 * blurRows twice, first across rows into turned and then across the transposed result back into
 * pixels, giving a horizontal then a vertical box blur. The cache methods fold radius and scale
 * into the key, equality and hash, so differently blurred copies are cached apart.
 */
package com.cyrerel.represent.views.ivutils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Blur: the image is scaled by "scale", then box-blurred with the given radius (px) across and
 * down.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.cyrerel.represent.views.ivutils.BlurTransformation";
    private final int radius;
    private final float scale;

    public BlurTransformation(Context context, int radius, float scale) {
        this.radius = radius;
        this.scale = scale;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // E.g. a 400×300 image at scale 0.25 gives 100×75; Math.max keeps at least one pixel when
        // scale is tiny. The result keeps this scaled size, not outWidth×outHeight.
        int w = Math.max(1, (int) (toTransform.getWidth() * scale));
        int h = Math.max(1, (int) (toTransform.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] pixels = new int[w * h];
        int[] turned = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        blurRows(pixels, turned, w, h);
        blurRows(turned, pixels, h, w);
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its row neighbours within radius and writes the rows out as
     * columns, so a second call blurs the other direction and turns the image back.
     */
    private void blurRows(int[] in, int[] out, int w, int h) {
        int span = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int[] sum = new int[4];
            // Seeds the window for x = 0, repeating the edge pixel for indices below 0; e.g.
            // radius 2 and red values 10, 20, 30 at the row start sum to 10+10+10+20+30 = 80,
            // written out as 80/5 = 16.
            for (int i = -radius; i <= radius; i++) add(sum, in[y * w + Math.max(0, Math.min(w - 1, i))], 1);
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (sum[0] / span) << 24 | (sum[1] / span) << 16 | (sum[2] / span) << 8 | sum[3] / span;
                // Slides the window one pixel: adds the next pixel on the right, clamped to the
                // last, and drops the leftmost one.
                add(sum, in[y * w + Math.min(w - 1, x + radius + 1)], 1);
                add(sum, in[y * w + Math.max(0, x - radius)], -1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * (color >> 16 & 0xFF);
        sum[2] += sign * (color >> 8 & 0xFF);
        sum[3] += sign * (color & 0xFF);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Eight bytes: four for radius, four for the bits of scale.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putFloat(scale).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).scale == scale;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 * 31 + radius * 31 + Float.floatToIntBits(scale);
    }
}
