/*
 * Stand-in for the Taobao TOP Android SDK (not served): an error the API answered with.
 */
package com.taobao.top.android.api;

public class ApiError {
    private final String errorCode;
    private final String msg;

    public ApiError(String errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return errorCode + ": " + msg;
    }
}
