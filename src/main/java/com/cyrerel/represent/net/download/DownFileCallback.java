/*
 * Receives a download's progress counts, then either its result or a failure message.
 */
package com.cyrerel.represent.net.download;

/**
 *
 * 描      述：下载回调
 */
public interface DownFileCallback {
    void onProgress(long progress, long total);

    void onSuccess(DownloadInfo downloadInfo);

    void onFail(String message);
}
