/*
 * Holds one token record read back from preferences: the token string and its expiry as an
 * absolute wall-clock time in milliseconds. AccessTokenHelper.getAccessToken fills the token and
 * expiry but does not set the media type, so getMedia_type stays null there.
 */
package com.baidu.sharesdk;

public class AccessTokenHelper$Access2Token {
    private String accessToken;
    /**
     * Absolute epoch milliseconds, not a lifetime; saveToken computes it as save time plus
     * expires_in seconds times 1000.
     */
    private long expiresTime;
    private String mediaType;
    final AccessTokenHelper helper;

    public AccessTokenHelper$Access2Token(AccessTokenHelper helper) {
        this.helper = helper;
    }

    public String getAccess_token() {
        return this.accessToken;
    }

    public long getExpires_time() {
        return this.expiresTime;
    }

    public String getMedia_type() {
        return this.mediaType;
    }

    public void setAccess_token(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpires_time(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setMedia_type(String mediaType) {
        this.mediaType = mediaType;
    }
}
