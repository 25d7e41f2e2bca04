/*
 * Serializable holder for a cancellation reason, review status and review remark, whose getters
 * turn a stored null into an empty string.
 */
package com.cyrerel.represent.ui.mine.setting.model;

import java.io.Serializable;

public class CancelAccountBean implements Serializable {

    /**
     * 注销原因
     */
    private String reason;
    /**
     * 审核状态
     */
    private String authStatus;
    /**
     * 审核备注
     */
    private String authRemark;

    /**
     * Setting null and reading back gives an empty string, so callers need no null check.
     */
    public String getReason() {
        return reason == null ? "" : reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAuthStatus() {
        return authStatus == null ? "" : authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthRemark() {
        return authRemark == null ? "" : authRemark;
    }

    public void setAuthRemark(String authRemark) {
        this.authRemark = authRemark;
    }
}
