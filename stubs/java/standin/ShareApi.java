/*
 * Stand-in for the share server of the share views (com.brasanix.share), a sign-in and share service
 * at http://shareapi.example/share/ (string mc_share_domain_url). sites.do gives the user id (a new one
 * when the asked one is below 1) and the sites of <root>/sites.json as {"rs":1,"userId":..,"list":[..]},
 * each with "bind" 1 when the user may publish there (bound in sites.json, or signed in to since);
 * bind.do?mark=<site id>&userId=.. is the site's sign-in page, whose button is the same URL with
 * bindSucc=1, which records the sign-in; publish.do answers {"rs":1} when every site of "siteIds" is
 * bound for the user and there is a text or a picture, else {"rs":0}. Publications are noted in
 * published(). Root: stubs/web/shareapi.example.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class ShareApi implements WebStandIn.Api {

    private static final String CALLS = "/share/";
    private static final File ROOT = new File("stubs/web/shareapi.example");
    private static final AtomicLong USERS = new AtomicLong(1000);
    private static final Set<String> SIGNED_IN = Collections.synchronizedSet(new HashSet<String>());
    private static final List<Map<String, String>> PUBLISHED =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** The publish calls received (their form fields), oldest first. */
    public static List<Map<String, String>> published() {
        return new ArrayList<Map<String, String>>(PUBLISHED);
    }

    @Override
    public byte[] answer(String method, URI uri, byte[] body) throws IOException {
        String path = uri.getPath();
        if (!path.startsWith(CALLS)) {
            return null;
        }
        String call = path.substring(CALLS.length());
        String query = "GET".equals(method) ? uri.getRawQuery() : new String(body, StandardCharsets.UTF_8);
        Map<String, String> params = AdApi.form(query);
        try {
            JSONArray sites = new JSONArray(new String(Files.readAllBytes(new File(ROOT, "sites.json").toPath()),
                    StandardCharsets.UTF_8));
            String user = params.get("userId");
            if (call.equals("sites.do")) {
                long id = Long.parseLong(user);
                user = String.valueOf(id < 1 ? USERS.incrementAndGet() : id);
                for (int i = 0; i < sites.length(); i++) {
                    JSONObject site = sites.getJSONObject(i);
                    site.put("bind", bound(site, user) ? 1 : 0);
                }
                return reply(new JSONObject().put("rs", 1).put("userId", Long.parseLong(user)).put("list", sites));
            }
            if (call.equals("bind.do")) {
                JSONObject site = find(sites, params.get("mark"));
                if (site == null) {
                    return null;
                }
                String page = "已登录" + site.getString("name") + "，可以分享了";
                if (params.containsKey("bindSucc")) {
                    SIGNED_IN.add(user + ":" + params.get("mark"));
                } else {
                    page = "登录" + site.getString("name") + "<br><a href=\"bind.do?" + query + "&bindSucc=1\">授权并登录</a>";
                }
                return ("<html><head><meta charset=\"utf-8\"></head><body>" + page + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            }
            if (!call.equals("publish.do")) {
                return null;
            }
            PUBLISHED.add(params);
            boolean ok = !params.get("content").isEmpty() || params.containsKey("pic");
            for (String id : params.get("siteIds").split(",")) {
                JSONObject site = find(sites, id);
                ok &= site != null && bound(site, user);
            }
            return reply(new JSONObject().put("rs", ok ? 1 : 0));
        } catch (JSONException | RuntimeException e) {
            return reply(new JSONObject());
        }
    }

    private static boolean bound(JSONObject site, String user) throws JSONException {
        return site.getInt("bind") == 1 || SIGNED_IN.contains(user + ":" + site.getInt("id"));
    }

    private static JSONObject find(JSONArray sites, String id) throws JSONException {
        for (int i = 0; i < sites.length(); i++) {
            if (String.valueOf(sites.getJSONObject(i).getInt("id")).equals(id)) {
                return sites.getJSONObject(i);
            }
        }
        return null;
    }

    private static byte[] reply(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
