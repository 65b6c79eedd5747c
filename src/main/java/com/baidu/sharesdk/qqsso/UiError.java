/*
 * Immutable holder for a QQ single sign-on failure: a numeric code, a short message and a detail
 * string, all fixed at construction.
 */
package com.baidu.sharesdk.qqsso;

/**
 * QQ 单点登录的错误
 */
public class UiError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
