/*
 * Stand-in for the Baidu social-share open API (openapi.baidu.com), a sign-in and share service:
 * the OAuth page logs in at once and its link hands back a token (access_token, expires_in and
 * media_type after the '#' of the oob page), the media-token exchange answers a token, a share
 * with a token reports success (echoing what was shared) and user/info answers a user. Replies
 * are the JSON the share SDK parses; a refusal carries error_code and error_msg.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class BaiduOpenApi implements WebStandIn.Api {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    @Override
    public byte[] answer(String method, URI uri, byte[] body) throws IOException {
        Map<String, String> params = form(uri.getRawQuery());
        params.putAll(body.length > 2 && body[0] == '-' && body[1] == '-' ? multipart(body)
                : form(new String(body, StandardCharsets.UTF_8)));
        String path = uri.getPath();
        String type = params.get("media_type");
        String token = params.get("access_token");
        try {
            JSONObject reply = new JSONObject();
            if (path.equals("/social/oauth/2.0/authorize")) {
                String back = "http://openapi.baidu.com/social/oauth/2.0/login_success#access_token="
                        + URLEncoder.encode(type + "." + COUNTER.incrementAndGet(), "UTF-8")
                        + "&expires_in=2592000&media_type=" + URLEncoder.encode(type, "UTF-8");
                return ("<html><head><meta charset=\"utf-8\"></head><body><a id=\"login\" href=\""
                        + back + "\">登录并授权</a></body></html>").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/social/oauth/2.0/token")) {
                // Hands out a token for any request and ignores any client credentials or
                // authorization code, unlike a real OAuth token endpoint, which checks them first.
                reply.put("access_token", type + "." + COUNTER.incrementAndGet())
                        .put("expires_in", "2592000").put("media_type", type);
            } else if (token == null || token.isEmpty()) {
                reply.put("error_code", 110).put("error_msg", "Access token invalid or no longer valid");
            } else if (path.equals("/social/api/2.0/share")) {
                JSONArray to = new JSONArray();
                for (String one : token.split(",")) {
                    to.put(one.substring(0, Math.max(one.indexOf('.'), 0)));
                }
                reply.put("share_id", COUNTER.incrementAndGet()).put("media_types", to)
                        .put("title", params.get("title")).put("content", params.get("content"))
                        .put("pic", params.containsKey("pic") ? params.get("pic") : params.get("pic_url"));
            } else if (path.equals("/social/api/2.0/user/info")) {
                // The uid is the token's hash cut to 16 bits and the username is fixed, whereas
                // the real service reports the signed-in account's own id and name.
                reply.put("media_uid", token.hashCode() & 0xffff).put("username", "拖拖乐用户");
            } else {
                return null;
            }
            return reply.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** Text fields as text; a file part as "<n> bytes". */
    private static Map<String, String> multipart(byte[] body) {
        Map<String, String> params = new HashMap<String, String>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = all.substring(0, all.indexOf("\r\n"));
        for (String part : all.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.length() - 2);
            params.put(key, part.substring(0, head).contains("filename=") ? value.length() + " bytes"
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return params;
    }
}
