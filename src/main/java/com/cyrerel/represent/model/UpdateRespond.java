/*
 * Holds an app update check result as six String fields; every getter returns an empty string in
 * place of null, so values can be shown or compared without null checks.
 */
package com.cyrerel.represent.model;

import java.io.Serializable;

public class UpdateRespond implements Serializable {
    //    最新的版本号
    private String latestVersion;

    /**
     * version and appVersion are kept apart from latestVersion and from each other; each is set
     * and read on its own.
     */
    private String version;

    private String appVersion;

    //    更新描述
    private String directions;

    //    app下载地址
    private String downloadUrl;

    //    是否强制升级
    private String forced;

    public String getLatestVersion() {
        return latestVersion == null ? "" : latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDirections() {
        return directions == null ? "" : directions;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }

    public String getDownloadUrl() {
        return downloadUrl == null ? "" : downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * The forced flag is text, not a boolean; when missing it reads as an empty string, so
     * comparing it with any non-empty constant gives false.
     */
    public String getForced() {
        return forced == null ? "" : forced;
    }

    public void setForced(String forced) {
        this.forced = forced;
    }
}
