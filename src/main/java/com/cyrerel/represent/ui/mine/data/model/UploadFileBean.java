/*
 * Holds the link of an uploaded image. getUrl returns an empty string while no link is set.
 */
package com.cyrerel.represent.ui.mine.data.model;

import java.io.Serializable;

public class UploadFileBean implements Serializable {
    private String url;//String url图片链接

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
