/*
 * Stand-in for the ad server of the ad SDK (com.brasanix.ad), http://adapi.example/. It answers the
 * clientapi calls from the ad list <root>/ads.json (a JSON array of {"po":..,"list":[ads]}):
 * m/getAd.do and m/haveAd.do give the ads of the asked positions ("po", a comma list; all when
 * empty) as {"rs":..,"polist":[..]}; a GET of m/linkAd.do (the ad's click link) is the ad's landing
 * page, linking the ad's "url"; a POST of it, m/activeAd.do and m/downAd.do (install and download
 * reports) answer {"rs":1} for a known ad, else {"rs":0}. Clicks and reports are noted in reports().
 * Every other path is the file under <root> (the sized ad images, the APKs). Root: stubs/web/adapi.example.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdApi implements WebStandIn.Api {

    private static final String CALLS = "/clientapi/m/";
    private static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());
    private static File root = new File("stubs/web/adapi.example");

    /** Serves the ad list and files from another folder laid out as stubs/web/adapi.example is. */
    public static synchronized void setRoot(File folder) {
        root = folder;
    }

    /** The reports and clicks received, as "<call> aid=<aid> ak=<ak>", oldest first. */
    public static List<String> reports() {
        return new ArrayList<String>(REPORTS);
    }

    @Override
    public byte[] answer(String method, URI uri, byte[] body) throws IOException {
        String path = uri.getPath();
        File folder;
        synchronized (AdApi.class) {
            folder = root;
        }
        if (!path.startsWith(CALLS)) {
            File file = new File(folder, path);
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
        String call = path.substring(CALLS.length());
        boolean get = "GET".equals(method);
        Map<String, String> params = form(get ? uri.getRawQuery() : new String(body, StandardCharsets.UTF_8));
        try {
            JSONArray groups = ads(folder);
            if (call.equals("getAd.do") || call.equals("haveAd.do")) {
                JSONArray polist = positions(groups, params.get("po"));
                int rs = call.equals("getAd.do") || polist.length() > 0 ? 1 : 0;
                return utf8(new JSONObject().put("rs", rs).put("polist", polist).toString());
            }
            if (!call.equals("linkAd.do") && !call.equals("activeAd.do") && !call.equals("downAd.do")) {
                return null;
            }
            REPORTS.add(call.substring(0, call.length() - 3) + " aid=" + params.get("aid") + " ak=" + params.get("ak"));
            JSONObject ad = find(groups, params.get("aid"));
            if (call.equals("linkAd.do") && get) {
                return ad == null ? null : utf8("<html><head><meta charset=\"utf-8\"></head><body><p>"
                        + ad.optString("tx") + "</p><a href=\"" + ad.optString("url") + "\">下载</a></body></html>");
            }
            return utf8("{\"rs\":" + (ad == null ? 0 : 1) + "}");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONArray ads(File folder) throws IOException, JSONException {
        File file = new File(folder, "ads.json");
        return new JSONArray(file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "[]");
    }

    private static JSONArray positions(JSONArray groups, String po) throws JSONException {
        List<String> asked = po == null || po.isEmpty() ? null : Arrays.asList(po.split(","));
        JSONArray polist = new JSONArray();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            if (asked == null || asked.contains(String.valueOf(group.getInt("po")))) {
                polist.put(group);
            }
        }
        return polist;
    }

    private static JSONObject find(JSONArray groups, String aid) throws JSONException {
        for (int i = 0; i < groups.length(); i++) {
            JSONArray list = groups.getJSONObject(i).getJSONArray("list");
            for (int j = 0; j < list.length(); j++) {
                if (String.valueOf(list.getJSONObject(j).getInt("aid")).equals(aid)) {
                    return list.getJSONObject(j);
                }
            }
        }
        return null;
    }

    static Map<String, String> form(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
