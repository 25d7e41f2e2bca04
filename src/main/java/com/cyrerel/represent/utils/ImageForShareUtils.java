/*
 * Prepares WeChat mini-program share covers: the picture is padded onto a white 5:4 canvas and can
 * be rescaled. The JPEG encoding can then be checked against a size cap in KB, or re-encoded at
 * falling quality until it fits. Every size check goes through compress, so the byte counts come
 * from JPEG encoding.
 */
package com.cyrerel.represent.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * 微信小程序分享封面图处理（封面长宽比 5:4，缩略图有大小上限）
 */
public class ImageForShareUtils {

    /**
     * 把 width x height 的图居中画到 5:4 的白底画布上
     */
    public static Bitmap drawWXMiniBitmap(Bitmap bitmap, int width, int height) {
        int w = width;
        int h = height;
        // Comparing width*4 with height*5 avoids floating point. For example, 1000x600 gives 4000
        // > 3000, so the picture is too wide: h becomes 800, w stays 1000, and 100 px white bands
        // are left above and below.
        if (width * 4 > height * 5) {
            h = width * 4 / 5;
        } else {
            // Both branches use integer division, so the canvas can be a pixel short of exactly
            // 5:4.
            w = height * 5 / 4;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, (w - width) / 2f, (h - height) / 2f, null);
        return result;
    }

    /**
     * JPEG 原质量压缩后是否超过 maxKb
     */
    public static boolean isOverSize(Bitmap bitmap, int maxKb) {
        // The cap is in KB, so 32 means 32768 bytes.
        return compress(bitmap, 100).length > maxKb * 1024;
    }

    /**
     * 缩放到 newWidth x newHeight
     */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        Matrix matrix = new Matrix();
        // Each axis gets its own scale factor, so the aspect ratio changes unless the new sizes
        // keep it.
        matrix.postScale((float) (newWidth / bitmap.getWidth()), (float) (newHeight / bitmap.getHeight()));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 逐步降低 JPEG 质量，直到不超过 maxKb（最低质量 10）
     */
    public static byte[] createBitmapThumbnail(Bitmap bitmap, int maxKb) {
        int quality = 100;
        byte[] data = compress(bitmap, quality);
        // The loop stops at quality 10 even if the data is still too large, so callers can get
        // more than maxKb back. There are at most ten encodings, at 100, 90, ... 10.
        while (data.length > maxKb * 1024 && quality > 10) {
            quality -= 10;
            data = compress(bitmap, quality);
        }
        return data;
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
