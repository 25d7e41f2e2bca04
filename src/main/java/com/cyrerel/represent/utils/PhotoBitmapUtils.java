/*
 * Fixes the orientation of a photo. It decodes the photo scaled down until its longest side is no
 * more than 2048 px, rotates it by the angle in its EXIF data, and writes it as a JPEG into the
 * app cache. The singleton holds no state, so getInstance only saves allocations.
 */
package com.cyrerel.represent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片方向修正：按 EXIF 旋转后另存
 */
public class PhotoBitmapUtils {
    private static final String TAG = "PhotoBitmapUtils";
    /**
     * 解码时的最长边，避免大图内存溢出（之后还会压缩上传）
     */
    private static final int MAX_SIDE = 2048;
    private static PhotoBitmapUtils instance;

    private PhotoBitmapUtils() {
    }

    public static synchronized PhotoBitmapUtils getInstance() {
        if (instance == null) {
            instance = new PhotoBitmapUtils();
        }
        return instance;
    }

    /**
     * 把 path 的照片按 EXIF 方向转正，存为缓存目录下的 fileName.jpg，返回新路径；失败返回 ""
     */
    public String amendRotatePhoto(String path, Context context, String fileName) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // The sample size doubles until the longest side fits. For a 5000x3000 photo: 5000 and
            // 2500 are both over 2048, 1250 is not, so the sample is 4 and the decode is about
            // 1250x750.
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A path that is missing or not an image decodes to null, and the method returns "".
            if (bitmap == null) return "";

            // Rotation is 0, 90, 180 or 270. It is read from the original file, since decoding
            // drops EXIF data.
            int degree = new ExifInterface(path).getRotationDegrees();
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap can return the same object when nothing changes, so the source is
                // recycled only if a new bitmap was made.
                if (rotated != bitmap) bitmap.recycle();
                bitmap = rotated;
            }
            // The same fileName overwrites the earlier file in the cache.
            File file = new File(context.getCacheDir(), fileName + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
            bitmap.recycle();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
            return "";
        }
    }
}
