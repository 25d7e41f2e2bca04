/*
 * Holds one notice record as eight string fields with plain setters. Every getter turns a null
 * field into an empty string, so callers can compare or display values without null checks. Being
 * Serializable, an instance can be put into an Intent or Bundle extra.
 */
package com.cyrerel.represent.ui.work.notice.model;

import java.io.Serializable;

public class NoticeItemBean implements Serializable {

    private String noticeId;
    private String noticeTitle;
    private String created;
    /**
     * The list adapter compares this with "0" to mark the notice unread.
     */
    private String status;
    private String noticeContent;
    private String businessId;
    /**
     * The list adapter switches on the values "7", "8" and "9" to choose the row's remark label.
     */
    private String businessType;
    private String clickUrl;

    public String getNoticeId() {
        // Setters store null as given; the empty-string substitution happens only on read, and
        // every getter below repeats it.
        if (this.noticeId==null){
            return "";
        }
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeTitle() {
        if (this.noticeTitle==null){
            return "";
        }
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getCreated() {
        if (this.created==null){
            return "";
        }
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getStatus() {
        if (this.status==null){
            return "";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNoticeContent() {
        if (this.noticeContent==null){
            return "";
        }
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getBusinessId() {
        if (this.businessId==null){
            return "";
        }
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessType() {
        if (this.businessType==null){
            return "";
        }
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getClickUrl() {
        if (this.clickUrl==null){
            return "";
        }
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
