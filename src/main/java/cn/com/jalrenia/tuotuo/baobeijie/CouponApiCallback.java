/*
 * Parsing runs on the listener's thread and builds a fresh list. Only the finished list crosses to
 * the UI thread, where it is appended to the shared Baobeijie.bbList and laid out. Every path,
 * whether success, API error or exception, hides head_progressBar, and failures add nothing.
 */
package cn.com.jalrenia.tuotuo.baobeijie;

import android.view.View;

import com.taobao.top.android.api.ApiError;
import com.taobao.top.android.api.TopApiListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The reply to one page of taobao.taobaoke.items.coupon.get: its items become BaoBei, join bbList
 * and go into the waterfall; the progress bar goes away whatever the reply. It is heard on the
 * client's thread, so the screen is changed on the UI thread.
 */
public class CouponApiCallback implements TopApiListener {
    private final Baobeijie activity;
    private final int pageIndex;
    private final int pageSize;

    public CouponApiCallback(Baobeijie activity, int pageIndex, int pageSize) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void onComplete(JSONObject json) {
        final List<BaoBei> list = new ArrayList<BaoBei>();
        // Each level is read with opt calls, so a reply missing the response, taobaoke_items or
        // taobaoke_item yields an empty list instead of an exception.
        JSONObject response = json.optJSONObject("taobaoke_items_coupon_get_response");
        JSONObject items = response == null ? null : response.optJSONObject("taobaoke_items");
        JSONArray array = items == null ? null : items.optJSONArray("taobaoke_item");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            BaoBei bb = new BaoBei();
            // optString gives an empty string for a missing key.
            bb.setNum_iid(item.optString("num_iid"));
            bb.setTitle(item.optString("title"));
            bb.setPic_url(item.optString("pic_url"));
            bb.setPrice(item.optString("price"));
            bb.setCoupon_price(item.optString("coupon_price"));
            bb.setClick_url(item.optString("click_url"));
            bb.setVolume(item.optString("volume"));
            list.add(bb);
        }
        // bbList and the waterfall are changed only in this runnable, on the UI thread, so a
        // page's items are added in one step.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Baobeijie.bbList.addAll(list);
                Baobeijie.addItemsToContainer(activity, list);
                activity.head_progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onError(ApiError error) {
        // Errors only hide the progress bar; bbList and the waterfall keep what earlier pages
        // added.
        done();
    }

    @Override
    public void onException(Exception e) {
        done();
    }

    private void done() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.head_progressBar.setVisibility(View.GONE);
            }
        });
    }
}
