package com.cyrerel.represent.model;

/**
 * Envelope of every server answer: ret (200 is success), msg and the typed data.
 */
public class BaseResponse<T> {
    /**
     * Gson fills these fields; a field absent from the JSON keeps 0 or null.
     */
    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{ret=" + ret + ", msg='" + msg + "', data=" + data + "}";
    }
}
