/*
 * Event that carries an integer error code and a string code, both set in the constructor and
 * exposed only through getters.
 */
package com.cyrerel.represent.event;

public class WechatLoginCodeEvent {
    private int errCode;
    private String code;
    public WechatLoginCodeEvent(int errCode, String code) {
        this.errCode = errCode;
        this.code = code;
    }
    public String getCode() {
        return code;
    }
    public int getErrCode() {
        return errCode;
    }
}
