package com.cyrerel.represent.net.download;

/**
 * Result of a finished download: error is 200 when the whole file was saved at savepath.
 */
public class DownloadInfo {
    private final String savepath;
    /**
     * DownloadManager sets 200 or 0; 0 means the byte count differs from the announced length.
     */
    private final int error;

    public DownloadInfo(String savepath, int error) {
        this.savepath = savepath;
        this.error = error;
    }

    public String getSavepath() {
        return savepath;
    }

    public int getError() {
        return error;
    }
}
