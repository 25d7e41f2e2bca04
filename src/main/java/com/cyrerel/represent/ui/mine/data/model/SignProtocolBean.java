/*
 * Carries the data for opening a mini program to sign a protocol: its original id, a jump path, an
 * environment type, and nested extra data holding the signing page URL. Every string getter turns
 * null into an empty string.
 */
package com.cyrerel.represent.ui.mine.data.model;

import java.io.Serializable;

public class SignProtocolBean implements Serializable{
    private String appId;//String 代表小程序的原始Id
    private String path;//String 小程序跳转路径
    private ExtraData extraData;//ExtraData
    private String envVersion;//String 跳转小程序类型

    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Unlike the string getters, this returns the raw field, so it is null when no extra data was
     * set.
     */
    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public String getEnvVersion() {
        return envVersion == null ? "" : envVersion;
    }

    public void setEnvVersion(String envVersion) {
        this.envVersion = envVersion;
    }

    /**
     * ExtraData is an inner, non-static class, so creating one in code needs an enclosing
     * SignProtocolBean instance. Java serialization of it also writes that enclosing instance.
     */
    public class ExtraData implements Serializable{
        private String targetUrl;//String 签署页面的Url

        public String getTargetUrl() {
            return targetUrl == null ? "" : targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }
}
