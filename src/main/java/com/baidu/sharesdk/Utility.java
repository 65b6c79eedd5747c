/*
 * Static helpers for the share code: platform lists and SSO switches kept in static fields, pixel
 * conversion, form encoding and blocking HTTP. openUrl encodes a Bundle either as a URL-encoded
 * form through encodeUrl or as multipart through multipartBody, then reads the whole reply with
 * read. supportPlatforms stays empty until initPlatformsConfig fills it, so isCheckMediaType and
 * getSupportPlatforms depend on that call coming first. The SSO flags stay false until their
 * setters are called.
 */
package com.baidu.sharesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 平台列表、SSO 开关、界面尺寸与网络请求的工具方法
 */
public class Utility {

    // 经百度授权分享的平台，其余平台（微信、短信、邮件）直接分享
    private static final List<String> BAIDU_PLATFORMS = Arrays.asList("sinaweibo", "qqdenglu");
    /**
     * Fixes the menu order; initPlatformsConfig copies it into supportPlatforms.
     */
    private static final String[] ALL_PLATFORMS = {"sinaweibo", "qqdenglu", "weixin_session",
            "weixin_timeline", "sms", "email"};
    /**
     * getSupportPlatforms returns this same list object, so callers see later reloads, and any
     * change a caller makes is seen here.
     */
    private static final ArrayList<String> supportPlatforms = new ArrayList<String>();
    /**
     * Both SSO switches start false, so client login stays off until setQQSsoEnable or
     * setWeiboSsoEnable turns it on.
     */
    private static boolean qqSsoEnable = false;
    private static boolean weiboSsoEnable = false;

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dip at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 把 Bundle 中的字符串参数编码成 a=1&b=2 的形式，其它类型的值（如图片数据）略过
     */
    public static String encodeUrl(Bundle params) {
        StringBuilder sb = new StringBuilder();
        try {
            // Pairs come out in the Bundle's keySet order, which need not match the order the keys
            // were put in.
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value instanceof String) {
                    // The separator goes before every pair except the first written one, so
                    // skipped non-String values leave no stray &.
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    // URLEncoder turns a space into +, so keys a="x y" and b="1" give a=x+y&b=1.
                    sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                            .append(URLEncoder.encode((String) value, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * 发送请求并返回应答内容。params 为 null 时是 GET；multipart 时以表单上传 pic 数据或 local_uri 文件
     */
    public static byte[] openUrl(String url, String method, Bundle params, boolean multipart)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Waits 15 s to connect and 30 s per read; a timeout surfaces as a SocketTimeoutException,
        // which is an IOException.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(method);
        // A null params sends no body, whatever the method.
        if (params != null) {
            conn.setDoOutput(true);
            byte[] body;
            if (multipart) {
                // The time-based boundary is unlikely to appear in the uploaded bytes; the same
                // string must appear in the header and between the parts.
                String boundary = "----BaiduShare" + System.currentTimeMillis();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                body = multipartBody(boundary, params);
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                body = encodeUrl(params).getBytes("UTF-8");
            }
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        // Statuses of 400 and above are read from the error stream, so an error page's body comes
        // back as a normal result. A null stream, meaning no body, ends in an IOException.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        if (in == null) {
            throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
        }
        try {
            return read(in);
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] multipartBody(String boundary, Bundle params) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // local_uri only names the file for the image part and is never sent as a text field;
            // every other String entry becomes its own form-data part.
            if (value instanceof String && !"local_uri".equals(key)) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
                        + "\"\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
            }
        }
        byte[] pic = params.getByteArray("pic");
        String localUri = params.getString("local_uri");
        // The pic bytes take precedence, and the file at local_uri is read only when they are
        // absent. A missing file throws FileNotFoundException out of openUrl.
        if (pic == null && localUri != null) {
            pic = read(new FileInputStream(new File(localUri)));
        }
        if (pic != null) {
            // The image part is always labelled pic.jpg with type image/jpeg, whatever its bytes
            // are.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic\"; "
                    + "filename=\"pic.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            out.write(pic);
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The closing boundary ends in -- to mark the last part, and it is written even when no
        // part came before it.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    /**
     * Reads to the end of the stream in 4096-byte chunks and closes the stream in every case,
     * including on failure.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity manager and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 初始化可分享的平台列表（按菜单中的显示顺序）
     */
    public static void initPlatformsConfig(Context context) {
        // Clearing first means repeated calls leave one copy of each platform instead of
        // duplicates.
        supportPlatforms.clear();
        supportPlatforms.addAll(Arrays.asList(ALL_PLATFORMS));
    }

    public static boolean isCheckMediaType(String mediaType) {
        return supportPlatforms.contains(mediaType);
    }

    public static ArrayList<String> getSupportPlatforms() {
        return supportPlatforms;
    }

    public static boolean isBaiduPlatformSupport(String mediaType) {
        return BAIDU_PLATFORMS.contains(mediaType);
    }

    /**
     * The OK button has a null listener, so it only closes the dialog.
     */
    public static void showAlert(Context context, String title, String msg) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void setQQSsoEnable(boolean enable) {
        qqSsoEnable = enable;
    }

    public static void setWeiboSsoEnable(boolean enable) {
        weiboSsoEnable = enable;
    }

    /**
     * 是否走新浪微博客户端单点登录（supportWeiBoSso 打开后）；客户端不在时由登录监听器报错
     */
    public static boolean checkSinaSSOSupport(Activity activity) {
        // The activity is not consulted; the result is just the flag last set by
        // setWeiboSsoEnable.
        return weiboSsoEnable;
    }

    /**
     * 是否走 QQ 客户端单点登录（supportQQSso 打开后）；客户端不在时由登录监听器报错
     */
    public static boolean checkTencentSSOSupport(Activity activity) {
        // The activity is not consulted; the result is just the flag last set by setQQSsoEnable.
        return qqSsoEnable;
    }

    /** 白色菜单中的平台图标名 */
    public static String getPlatformIconName(String platform) {
        // Names are built from the platform key, so sinaweibo gives sinaweibo_icon.
        return platform + "_icon";
    }

    /** 深色菜单中的平台 logo 名 */
    public static String getPlatformLogoName(String platform) {
        return platform + "_logo";
    }

    /** 分享编辑框中平台的选中与未选中图标名 */
    public static String getShareChoiceIconByType(String platform, boolean selected) {
        // For example, email with selected true gives email_choice, and with false gives
        // email_unchoice.
        return platform + (selected ? "_choice" : "_unchoice");
    }

    /**
     * 微博字数：中文等字符算 1 个字，两个英文字符算 1 个字，不足 1 个按 1 个算
     */
    public static int calculateLength(String text) {
        int ascii = 0;
        int other = 0;
        for (int i = 0; i < text.length(); i++) {
            // Chars below 128 count as halves, and every other UTF-16 unit counts whole, so a
            // character outside the BMP, stored as two units, counts as 2.
            if (text.charAt(i) < 128) {
                ascii++;
            } else {
                other++;
            }
        }
        // (ascii + 1) / 2 rounds halves up: "ab你" gives 1 + 3/2 = 2, "abc" gives 0 + 4/2 = 2, and
        // empty text gives 0.
        return other + (ascii + 1) / 2;
    }

    /**
     * 平台授权页地址，与 BaiduSocialShare 中授权时所用的相同
     */
    public static String getAuthUrlWithShareType(String apiKey, String mediaType) {
        Bundle parameters = new Bundle();
        parameters.putString("client_id", apiKey);
        parameters.putString("media_type", mediaType);
        parameters.putString("redirect_uri", "oob");
        parameters.putString("response_type", "token");
        parameters.putString("display", "mobile");
        parameters.putString("client_type", "android");
        // Parameter order follows the Bundle's keySet rather than the order of the puts above, and
        // each key and value is URL-encoded by encodeUrl.
        return "https://openapi.baidu.com/social/oauth/2.0/authorize?" + encodeUrl(parameters);
    }

    public static boolean isPortraitOritation(Context context) {
        // Landscape, square and undefined orientations all count as not portrait.
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }
}
