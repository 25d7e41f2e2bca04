/*
 * Event object that wraps one LoginUserBean, stored by the constructor and read back through
 * getUserBean.
 */
package com.cyrerel.represent.event;

import com.cyrerel.represent.model.LoginUserBean;

public class UserDataChangeEvent {
    private LoginUserBean userBean;

    public UserDataChangeEvent(LoginUserBean data) {
        this.userBean = data;
    }
    public LoginUserBean getUserBean() {
        return userBean;
    }
}
