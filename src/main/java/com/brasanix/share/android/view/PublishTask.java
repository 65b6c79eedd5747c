/*
 * Sends the composed text, the share fields and an optional image to the share server's
 * publish.do, which posts them to the chosen sites. The content arrives as the first execute
 * argument, and the other fields are read from the status view in the background. The outcome is
 * shown as a toast through the application context.
 */
package com.brasanix.share.android.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import com.brasanix.ad.android.api.util.HttpClientUtil;
import com.brasanix.base.model.SiteModel;
import com.brasanix.share.android.activity.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 把内容(和图片)发到分享服务器, 由它发布到选中的网站; 分享页面此时已关闭, 结果用Toast告诉用户
 */
class PublishTask extends AsyncTask<String, Void, Boolean> {

	private final MCShareStatusView view;
	private final List selectedSites;
	private final Context context;

	PublishTask(MCShareStatusView view, List selectedSites) {
		this.view = view;
		this.selectedSites = selectedSites;
		// The application context outlives the activity, so the toast in onPostExecute still has a
		// context after the share page has closed.
		this.context = view.getContext().getApplicationContext();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String siteIds = "";
		for (int i = 0; i < selectedSites.size(); i++) {
			// Ids are joined by commas: sites 3 and 7 give "3,7", and an empty selection gives "".
			siteIds += (i == 0 ? "" : ",") + ((SiteModel) selectedSites.get(i)).getId();
		}
		HashMap map = new HashMap();
		map.put("userId", "" + view.userId);
		map.put("appKey", view.adSpace);
		map.put("packageName", context.getPackageName());
		map.put("siteIds", siteIds);
		// execute must be called with the content as its first argument.
		map.put("content", params[0]);
		map.put("title", view.shareTitle);
		map.put("desc", view.shareDesc);
		map.put("link", view.shareLink);
		map.put("address", view.address);
		map.put("from", view.fromSource);
		// No path, or a path that is not a regular file, means no pic field is sent.
		File image = view.imagePath == null ? null : new File(view.imagePath);
		try {
			if (image != null && image.isFile()) {
				// The array is sized from the file length and readFully fills it exactly, throwing
				// EOFException if the file ends early; the stream is closed in finally either way.
				byte[] data = new byte[(int) image.length()];
				DataInputStream in = new DataInputStream(new FileInputStream(image));
				try {
					in.readFully(data);
				} finally {
					in.close();
				}
				// NO_WRAP keeps the Base64 text on a single line with no line breaks.
				map.put("pic", Base64.encodeToString(data, Base64.NO_WRAP));
			}
			String reply = HttpClientUtil.doPostRequest(view.domainUrl + "publish.do", map, context);
			// Success needs a reply with an rs of 1; a missing rs reads as 0.
			return reply != null && new JSONObject(reply).optInt("rs") == 1;
		} catch (IOException e) {
			// Read errors and JSON parse errors both count as a failed publish.
			return false;
		} catch (JSONException e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean published) {
		// The message is chosen by resource name: the success text or the failure text.
		Toast.makeText(context, ResourceUtil.getResourceId(context, "string",
				published ? "mc_share_publish_succ" : "mc_share_publish_fail"), Toast.LENGTH_SHORT).show();
	}
}
