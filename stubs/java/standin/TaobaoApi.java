/*
 * Stand-in for the Taobao TOP router (gw.api.taobao.com/router/rest) that the TOP client stand-in
 * (com.taobao.top.android.TopAndroidClient) POSTs Baobeijie's calls to: for the method
 * taobao.taobaoke.items.coupon.get (in the address) it reads page_no and page_size from the form body
 * and answers that page's slice of the item list stubs/web/gw.api.taobao.com/items.json as
 * {"taobaoke_items_coupon_get_response":{"taobaoke_items":{"taobaoke_item":[..]},"total_results":N}};
 * a page past the end has an empty list. Any other call gets 404.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoApi implements WebStandIn.Api {
    private static final File ITEMS = new File("stubs/web/gw.api.taobao.com/items.json");

    @Override
    public byte[] answer(String method, URI uri, byte[] body) throws IOException {
        if (!"taobao.taobaoke.items.coupon.get".equals(AdApi.form(uri.getRawQuery()).get("method"))) {
            return null;
        }
        Map<String, String> params = AdApi.form(new String(body, StandardCharsets.UTF_8));
        int size = Integer.parseInt(params.get("page_size"));
        int from = (Integer.parseInt(params.get("page_no")) - 1) * size;
        try {
            JSONArray items = new JSONArray(new String(Files.readAllBytes(ITEMS.toPath()), StandardCharsets.UTF_8));
            JSONArray page = new JSONArray();
            for (int i = Math.max(from, 0); i < from + size && i < items.length(); i++) {
                page.put(items.get(i));
            }
            JSONObject response = new JSONObject().put("taobaoke_items", new JSONObject().put("taobaoke_item", page))
                    .put("total_results", items.length());
            return new JSONObject().put("taobaoke_items_coupon_get_response", response).toString()
                    .getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
