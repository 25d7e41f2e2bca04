package com.cyrerel.represent.net.download;

import android.content.Context;
import android.os.Environment;

import com.cyrerel.represent.MyApplication;
import com.cyrerel.represent.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

/**
 * Downloads a file into the folder set by downloadPath. The file is written on an io thread, where
 * onProgress is called as (total, downloaded); onSuccess and onFail come on the main thread.
 */
public class DownloadManager {
    private static DownloadManager instance;
    /**
     * Shared by every caller. download reads it once, so a later downloadPath call does not move a
     * running download.
     */
    private String downloadPath;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Folder for the update APK.
     */
    public String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /**
     * Folder for exported spreadsheets, or null when external storage is not available.
     */
    public String getExeclFilePath() {
        File dir = MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? null : dir.getAbsolutePath();
    }

    public DownloadManager downloadPath(String dir) {
        downloadPath = dir;
        return this;
    }

    public void download(String url, DownFileCallback callback) {
        String dir = downloadPath;
        // "bytes=0-" asks for the whole file from its first byte; nothing is resumed.
        RetrofitClient.getInstence().getApiService().executeDownload("bytes=0-", url)
                .subscribeOn(Schedulers.io())
                .map(body -> save(body, url, dir, callback))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onFail(e.getMessage()));
    }

    /**
     * Saves the body under the last segment of the url's path, e.g. ".../app/represent.apk" as
     * represent.apk in dir.
     */
    private DownloadInfo save(ResponseBody body, String url, String dir, DownFileCallback callback) throws IOException {
        List<String> segments = HttpUrl.get(url).pathSegments();
        // A url ending in "/" has an empty last segment, hence the "download" fallback.
        String name = segments.get(segments.size() - 1);
        File file = new File(dir, name.isEmpty() ? "download" : name);
        file.getParentFile().mkdirs();
        // contentLength is -1 when the length is not announced, and onProgress then gets -1 as
        // total.
        long total = body.contentLength();
        long downloaded = 0;
        // A file of the same name is overwritten.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloaded += read;
                // Called on the io thread for every chunk of up to 8192 bytes, so a callback must
                // post to the main thread to touch views.
                callback.onProgress(total, downloaded);
            }
        }
        // Total 5000 with 5000 read gives 200; 4096 read gives 0.
        return new DownloadInfo(file.getAbsolutePath(), total < 0 || downloaded == total ? 200 : 0);
    }
}
