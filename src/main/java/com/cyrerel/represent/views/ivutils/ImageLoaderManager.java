/*
 * Wraps Glide behind one shared object so callers load a URL, File or resource id into an
 * ImageView or bitmap target, each method fixing the disk and memory cache policy, placeholder and
 * error drawables, animation and an optional transform such as grey, circle, bordered circle,
 * rounded corners or blur. Most instance load methods return at once when the context is null. Two
 * helpers decode downsampled thumbnails straight through BitmapFactory, and getCacheFile2 finds
 * the file Glide stored on disk for a URL. The only shared state is the instance field, which
 * destory clears along with Glide's memory cache.
 */
package com.cyrerel.represent.views.ivutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.ObjectKey;
import com.cyrerel.represent.MyApplication;
import com.cyrerel.represent.R;
import com.cyrerel.represent.utils.DisplayUtil;
import com.cyrerel.represent.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * glide加载图片类
 */

public final class ImageLoaderManager {
    /**
     * Null until the first getInstance call, and again after destory.
     */
    private static ImageLoaderManager instance = null;
    private ImageLoaderManager(){}
    /**
     * The unlocked null check skips the lock once the object exists; createInstance repeats the
     * check under the lock, so threads racing on the first call all get one object.
     */
    public static ImageLoaderManager getInstance(){
        if(instance == null)
            createInstance();
        return instance;
    }

    /**
     * Synchronized on the class; the second null check stops a thread that waited for the lock
     * from replacing the instance another thread has just made.
     */
    private static synchronized void createInstance(){
        if(instance == null)
            instance = new ImageLoaderManager();
    }

    /**
     * Frees Glide's in-memory bitmaps for the application and drops the instance, so the next
     * getInstance makes a fresh one; files in the disk cache are kept.
     */
    public void destory(){
        Glide.get(MyApplication.getInstance()).clearMemory();
        instance = null;
    }

    //加载图片底部显示
    public void load(Context context, String imgUrl, ImageView imageView, int defaultDrawable){
        // With no context the request is never made and the ImageView keeps what it showed.
        if(context == null)
            return;
        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result, so the same
        // URL shown later at another size can come from disk; one drawable serves as both
        // placeholder and error image.
        Glide.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .into(imageView);
    }

    /**
     * 非缓存
     * @param context
     * @param imgUrl
     * @param imageView
     * @param defaultDrawable
     */

    public void loadNoCache(Context context, String imgUrl, ImageView imageView, int defaultDrawable){
        if(context == null)
            return;
        // NONE skips the disk cache only; the memory cache is still read, so repeating the same
        // URL in one process can show the bitmap held in memory.
        Glide.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .into(imageView);
    }

    public void loadNoCache2(Context context, String imgUrl, ImageView imageView, int defaultDrawable){
        if(context == null)
            return;
        // A signature of the current time gives each call its own cache key, so memory entries
        // from earlier calls never match and the image is fetched again.
        Glide.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .into(imageView);
    }

    /**
     * Static and without a null check on context; dontAnimate drops Glide's default fade so the
     * image appears at once.
     */
    public static void loadImgNoAnim(Context context, String url, ImageView imageView) {
        LogUtil.d("CommonUtiles", "url : " + url);
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .dontAnimate()
                .into(imageView);

    }

    public static void loadImgNoAnim(Context context, String url, ImageView imageView,int ids) {
        LogUtil.d("CommonUtiles", "url : " + url);
        // Like the method above, but the disk cache is used and ids is shown while loading and on
        // failure.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(ids)
                .placeholder(ids)
                .dontAnimate()
                .into(imageView);
    }

    public void loadGray(Context context, String imgUrl, ImageView imageView, int defaultDrawable){
        if(context == null)
            return;
        // The grey transform is part of the cached result under ALL, so the grey and colour
        // versions of one URL are stored apart.
        Glide.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .transform(new ColorfulToGrey(context))
                .into(imageView);
    }

    public void load(Context context, String imgUrl, ImageView imageView){
        if(context == null)
            return;
        // Fixed drawables: head while loading, ease_default_image when the load fails.
        Glide.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head)
                .error(R.drawable.ease_default_image)
                .into(imageView);
    }

    public void loadNoCache(Context context, String imgUrl, ImageView imageView){
        if(context == null)
            return;
        // Skips both the disk and the memory cache, so every call fetches and decodes the URL
        // again.
        Glide.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.head)
                .error(R.drawable.ease_default_image)
                .into(imageView);
    }


    public void loadHomeNoCache(Context context, String imgUrl, ImageView imageView,int ids){
        if(context == null)
            return;
        // Same policy as loadNoCache above, with the caller's drawable for both states.
        Glide.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(ids)
                .error(ids)
                .into(imageView);
    }

    public void load(Context context, File file, ImageView imageView){
        if(context == null)
            return;
        // A local File source, cached under ALL like the URL loads.
        Glide.with(context).load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head)
                .error(R.drawable.ease_default_image)
                .into(imageView);
    }

    public void load(Context context, File file, ImageView imageView, int defaultDrawable){
        if(context == null)
            return;
        Glide.with(context).load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .into(imageView);
    }

    public void load(Context context, int resID, ImageView imageView){
        if(context == null)
            return;
        // A resource id with no placeholder or error drawable.
        Glide.with(context).load(resID)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void loadNoAnim(Context context, String url, ImageView imageView){
        if(context == null)
            return;
        // asBitmap decodes to a Bitmap, and override asks Glide for a 100 by 100 pixel result
        // instead of the view's size; memory cache is skipped, so each call decodes from disk
        // again.
        Glide.with(context).asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerCrop()
                .dontTransform()
                .override(100, 100)
                .placeholder(R.drawable.ease_default_image)
                .into(imageView);
    }

    public void loadNoAnim(Context context, String url, ImageView imageView, int defultImage){
        if(context == null)
            return;
        Glide.with(context).asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerCrop()
                .dontTransform()
                .override(100, 100)
                .placeholder(defultImage)
                .into(imageView);
    }

    public void loadNoAnim(Context context, String url, ImageView imageView, BitmapImageViewTarget targe){
        if(context == null)
            return;
        // AUTOMATIC lets Glide choose what to store on disk by the data source; the bitmap goes to
        // the caller's target, which decides where it is shown.
        Glide.with(context).asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .dontAnimate()
                .centerCrop()
                .dontTransform()
                .into(targe);
    }

    //加载图片动画渐显
    public void loadRound(Context context, String imgUrl, final ImageView imageView, int defaultDrawable){
        if(context == null)
            return;
        // Plays the crop_image_fade_anim animation on arrival; the anonymous target sets the
        // bitmap on the captured ImageView itself.
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .transition(GenericTransitionOptions.with(R.anim.crop_image_fade_anim))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    public void loadRound2(Context context, String imgUrl, final ImageView imageView,int radius,int deaultW,int deaultH, int defaultDrawable){
        // RoundedCorners takes its radius in pixels, e.g. radius 12 rounds each corner with a
        // 12-pixel arc; bitmapTransform makes it the only transform in the request.
        RoundedCorners roundedCorners= new RoundedCorners	(radius);
        RequestOptions	options	=	RequestOptions.bitmapTransform(roundedCorners);
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .into(imageView);
    }


    /**
     * Same pipeline as loadRound, but the caller's target receives the faded-in bitmap.
     */
    public void loadPic(Context context, String imgUrl, int defaultDrawable,BitmapImageViewTarget target){
        if(context == null)
            return;
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .transition(GenericTransitionOptions.with(R.anim.crop_image_fade_anim))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .into(target);
    }

    /**
     * Restarts requests paused by pauseRequests on the RequestManager tied to this context.
     */
    public void resumeRequests(Context context){
        Glide.with(context).resumeRequests();
    }

    /**
     * Holds back new loads for this context, e.g. during a fast scroll, until resumeRequests is
     * called with the same context.
     */
    public void pauseRequests(Context context){
        Glide.with(context).pauseRequests();
    }

    public Bitmap getImageThumbnail(String imagePath, int width, int height ) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        // BitmapFactory reports -1 when it cannot read the file's size.
        if (options.outHeight == -1 || options.outWidth == -1) {
            try {
                ExifInterface exif = new ExifInterface(imagePath);
                exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
                // The EXIF values read above are discarded; the target size is used instead, which
                // makes the sample size 1. If ExifInterface throws, the sizes stay -1 and the
                // division below gives 0, later raised to 1.
                options.outWidth = width;
                options.outHeight = height;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int h = options.outHeight;
        int w = options.outWidth;

        // A width or height of 0 throws ArithmeticException here.
        int beWidth = w / width;
        int beHeight = h / height;
        int be;
        // The smaller ratio keeps both decoded sides at or above the target, e.g. 4000x3000 to
        // 200x200 gives ratios 20 and 15, so 15.
        if (beWidth < beHeight) {
            be = beWidth;
        } else {
            be = beHeight;
        }
        // Zero when the image is smaller than the target on a side, e.g. 100 wide for 200; 1
        // decodes at full size.
        if (be <= 0) {
            be = 1;
        }
        // The decoder rounds this down to a power of two, so 15 decodes at 1/8, 500x375 for the
        // example above.
        options.inSampleSize = be;

        //重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Centre-crops and scales to exactly width by height; the recycle flag frees the
        // intermediate bitmap.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    public  Bitmap getThumbnail(int resId, float sampleSize,Context sContext) {
        // Resource id 0 returns null without decoding.
        if (resId == 0) return null;
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set this returns null and only fills the size fields; each
            // decode opens a new raw stream.
            bitmap = BitmapFactory.decodeStream(sContext.getResources().openRawResource(resId), null, options);
            // sampleSize acts as a target height, e.g. outHeight 800 with sampleSize 100 gives 8,
            // decoding about 100 pixels high.
            int be = (int) (options.outHeight / sampleSize);
            if (be <= 0) be = 1;
            options.inSampleSize = be;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(sContext.getResources().openRawResource(resId), null, options);
        } catch (java.lang.OutOfMemoryError e) {
            // After running out of memory the bitmap is still the null from the bounds pass, so
            // null is returned once GC and finalization have been asked to run.
            System.gc();
            try {
                // Reflection reaches Runtime.runFinalization(boolean); any failure here is only
                // printed.
                Method m = Runtime.class.getDeclaredMethod("runFinalization",
                        boolean.class);
                m.setAccessible(true);
                m.invoke(Runtime.getRuntime(), true);
            } catch (SecurityException e1) {
                e1.printStackTrace();
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            }
        }
        return bitmap;
    }


    //加载圆形图

    public void loadCircle(Context context, String imgUrl, ImageView imageView, int defaultDrawable) {
        if(context == null)
            return;
        // AUTOMATIC caching with GlideCircleTransform; a placeholder is set but no error drawable.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideCircleTransform()).placeholder(defaultDrawable).into(imageView);
    }


    public void loadCircle2(Context context, String imgUrl, ImageView imageView, int defaultDrawable){
        if(context == null)
            return;

        // Border width is 2 dp turned into pixels by DisplayUtil; only an error drawable is set,
        // so the view stays empty while loading.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideCircleWithBorder(DisplayUtil.getInstance().dip2px(2), Color.parseColor("#FFFDFDFD"))).error(defaultDrawable).into(imageView);

    }
    public void loadCircleForColor(Context context, String imgUrl, ImageView imageView, int defaultDrawable,String colorStr){
        if(context == null)
            return;

        // The caller's colour string goes through Color.parseColor, which throws
        // IllegalArgumentException for text it cannot parse, before any request starts.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideCircleWithBorder(DisplayUtil.getInstance().dip2px(2), Color.parseColor(colorStr))).error(defaultDrawable).into(imageView);

    }

    public void loadLocalCircle2(Context context,int imgUrl, ImageView imageView, int defaultDrawable){
        if(context == null)
            return;
        // imgUrl is an int resource id here, not a URL.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideCircleWithBorder(DisplayUtil.getInstance().dip2px(2), Color.parseColor("#FFFDFDFD"))).error(defaultDrawable).into(imageView);

    }

    public void loadLocalCircleForColor(Context context,int imgUrl, ImageView imageView, int defaultDrawable,String colorStr){
        if(context == null)
            return;
        // Same as loadCircleForColor, but for a resource id.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideCircleWithBorder(DisplayUtil.getInstance().dip2px(2), Color.parseColor(colorStr))).error(defaultDrawable).into(imageView);

    }

    public void loadCircle2ForColor(Context context, String imgUrl, ImageView imageView, int defaultDrawable,String color){
        if(context == null)
            return;

        // Same request as loadCircleForColor.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideCircleWithBorder(DisplayUtil.getInstance().dip2px(2), Color.parseColor(color))).error(defaultDrawable).into(imageView);


    }

    /*
    可指定边框宽度的带边框圆形图
     * */
    public void loadCircle2ForColor(Context context, String imgUrl, ImageView imageView, int defaultDrawable,String color,int broder){
        if(context == null)
            return;
        // broder is in dp, e.g. 3 gives a border of three density-independent pixels.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideCircleWithBorder(DisplayUtil.getInstance().dip2px(broder), Color.parseColor(color))).error(defaultDrawable).into(imageView);


    }

    public void loadLocalCircle2ForColor(Context context, int imgUrl, ImageView imageView, int defaultDrawable,String color){
        if(context == null)
            return;
        // Resource-id version of loadCircle2ForColor with the fixed 2 dp border.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideCircleWithBorder(DisplayUtil.getInstance().dip2px(2), Color.parseColor(color))).error(defaultDrawable).into(imageView);

    }

    /**
     * @param context
     * @param imgUrl
     * @param imageView
     *
     * 加载圆形图，不带占位图
     */
    public void loadCircle(Context context, String imgUrl, ImageView imageView){
        if(context == null)
            return;
        // No placeholder or error drawable; dontAnimate shows the circle without a fade.
        Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontAnimate()
                .transform(new GlideCircleTransform())
                .into(imageView);


    }

public void loadBySize(Context context,String imgUrl ,ImageView imageView,int defaultId,int itemWidth,int itemHeight){
    if(context == null) return;
    // override decodes at the given pixel size rather than the ImageView's measured size, so list
    // items get the same sized bitmaps.
    Glide.with(context).load(imgUrl).override(itemWidth,itemHeight).
            diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
            placeholder(defaultId).
        into(imageView);
}

    public void LoadMoHu(Context context,String imgUrl ,ImageView imageView,int defaultId){
        if(context == null) return;
        // The blur is set through bitmapTransform; no error drawable is set, so a failed load
        // leaves the view empty.
        Glide.with(context).load(imgUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(context,16,0.5f))).
                placeholder(defaultId).
                into(imageView);
    }

    /**
     * Rebuilds the key Glide gives to source data: a DataCacheKey of the URL and the empty
     * signature, hashed by SafeKeyGenerator to a file name. Only entries stored with no request
     * signature and with source data cached, such as ALL or AUTOMATIC for a remote URL, can be
     * found.
     */
    public File getCacheFile2(Context context,String id) {//通过gilde缓存得到文件
        DataCacheKey   dataCacheKey = new DataCacheKey(new GlideUrl(id),EmptySignature.obtain());
        SafeKeyGenerator safeKeyGenerator = new SafeKeyGenerator();

        String safeKey = safeKeyGenerator.getSafeKey(dataCacheKey);
        // 100,000,000 bytes, passed as the cache's maximum size when it is opened.
        int cacheSize = 100*1000*1000;//设置缓存区大小
        try {
            // Opens Glide's default cache folder under the app cache dir with app version 1 and
            // one value per entry, matching Glide's own layout.
            DiskLruCache diskLruCache= DiskLruCache.open(new File(context.getCacheDir(),"image_manager_disk_cache"),1,1,cacheSize);
            try {
                DiskLruCache.Value   value =diskLruCache.get(safeKey);
                if(value!=null){
                    // Index 0 is the single value per entry, the stored image file; with no entry
                    // the method returns null.
                    return value.getFile(0);
                }
            } finally {
                // Closing in finally releases the cache even when get throws.
                diskLruCache.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
