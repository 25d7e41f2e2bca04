package com.cyrerel.represent.model;

/**
 * Answer of the team check after login: success is false while no manager is assigned.
 */
public class CheckTeamInfoBean {
    /**
     * Gson leaves this false when the field is absent.
     */
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
