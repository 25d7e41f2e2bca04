/*
 * Holds the response to an identity card upload: the card number, the name, and a path, as listed
 * in the comment below. Every getter returns an empty string in place of null, so callers can read
 * the fields without null checks.
 */
package com.cyrerel.represent.ui.mine.data.model;

import java.io.Serializable;

public class UploadSFZrespond implements Serializable {
    /**
     * "certificationNo": "string",	身份证号码
     * "name": "string",姓名
     * "path": "string"
     */

    private String certificationNo;
    private String name;
    private String path;

    public String getCertificationNo() {
        return certificationNo == null ? "" : certificationNo;
    }

    public void setCertificationNo(String certificationNo) {
        this.certificationNo = certificationNo;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
