package com.cyrerel.represent.net.exception;

/**
 * Thrown by GsonResponseBodyConverter when the server answers with a ret other than 200. The
 * message is the server's msg, and data is the raw parsed data value (a map for JSON objects).
 */
public class ResultException extends RuntimeException {
    /**
     * Unchecked, so it can be thrown from the converter and reaches the subscriber's error handler
     * undeclared.
     */
    private final int code;
    private final Object data;

    public ResultException(int code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
