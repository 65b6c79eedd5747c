/*
 * Holds the server address roots and the short names that the requester classes use as form-field
 * and query keys, so the POST and link forms stay in step.
 */
package com.brasanix.ad.android.api.constant;

public interface BaseRestfulApiConstant {
    
    public static final String BASE_URL = "http://adapi.example/";
    
    /**
     * Every endpoint path is appended to this, so changing BASE_URL moves all calls at once.
     */
    public static final String REQUEST_DOMAIN_URL = BASE_URL + "clientapi/";
    
    public static final String BRASANIX_DOWNLOAD_APK_URL = BASE_URL + "img/ads";
    
    /**
     * Keys are sent verbatim as field names, and the server must parse the same names.
     */
    public static final String IM = "im";
    
    public static final String PT = "pt";
    
    public static final String SS = "ss";
    
    public static final String UA = "ua";
    
    public static final String ZO = "zo";
    
    public static final String PN = "pn";
    
    public static final String UID = "uid";
    
    public static final String AK = "ak";
    
    public static final String PO = "po";
    
    public static final String AID = "aid";
    
    public static final String MC = "mc";
    
    public static final String NW = "nw";
    
    public static final String JWD = "jwd";
    
    public static final String LO = "lo";
    
    /**
     * DATE and WO come only from callers: DATE from activeAd and downloadAd, and WO from getAd
     * when non-null.
     */
    public static final String DATE = "date";
    
    public static final String WO = "wo";
    
    public static final String RS = "rs";
    
    
    public static final String APP_CLOSE = "unclose";
    
    public static final String APP_SIZE = "appSize";
    
    public static final String PACKAGE_NAME = "packageName";
    
    public static final String APP_NAME = "appName";

}
