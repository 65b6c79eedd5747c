/*
 * An exception that carries a numeric error code alongside its message. The message-only
 * constructor leaves the code at 0. toString prints the code and the message on separate lines.
 */
package com.baidu.sharesdk;

public class BaiduShareException extends Exception {
    private int errorCode;

    public BaiduShareException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaiduShareException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "错误码: " + this.errorCode + "\n" + "描述: " + getMessage();
    }
}
