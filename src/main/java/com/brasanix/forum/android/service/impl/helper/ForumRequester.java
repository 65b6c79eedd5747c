package com.brasanix.forum.android.service.impl.helper;

import android.content.Context;

import com.brasanix.ad.android.api.util.HttpClientUtil;
import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.constant.Urls;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 向论坛服务器(Urls.BASE_URL)发表单请求, 应答是 JSON: {"rs":1,...} 成功, {"rs":0,"errcode":...} 失败.
 * 连不上或应答不是 JSON 时得到 errcode "connection_fail".
 */
public class ForumRequester {

	public static final String CONNECTION_FAIL = "connection_fail";

	/** Values must be Strings. The forum key and the user's token are added when a context is given. */
	public static JSONObject request(Context context, String path, HashMap params) {
		if (context != null) {
			AppConfig config = AppConfig.getInstance(context);
			params.put("forumKey", config.getForumKey());
			params.put("token", config.getUserToken());
		}
		String body = HttpClientUtil.doPostRequest(Urls.BASE_URL + path, params, context);
		try {
			if (body != null) {
				return new JSONObject(body);
			}
		} catch (JSONException e) {
		}
		JSONObject fail = new JSONObject();
		try {
			fail.put("rs", 0).put("errcode", CONNECTION_FAIL);
		} catch (JSONException e) {
		}
		return fail;
	}

	/** null when the reply says rs 1 */
	public static String getErrorCode(JSONObject reply) {
		return reply.optInt("rs") == 1 ? null : reply.optString("errcode", CONNECTION_FAIL);
	}

	/** A parameter map: params("boardId", 3, "page", 1) */
	public static HashMap params(Object... keysAndValues) {
		HashMap map = new HashMap();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
		}
		return map;
	}
}
