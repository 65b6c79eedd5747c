/*
 * Turns server responses into models. parseAd flattens a JSON object's groups of ads into one list
 * of AdModel. parseApkInfo reads app details out of an ampersand-separated query string.
 * parseDlActiveAd reduces a JSON reply to a yes or no based on its rs code. All three methods are
 * static and keep no state, and each turns any parse error into null or false instead of throwing.
 */
package com.brasanix.ad.android.service.impl.helper;

import com.brasanix.ad.android.api.constant.AdConstant;
import com.brasanix.ad.android.api.constant.AdRestfulApiConstant;
import com.brasanix.ad.android.api.constant.BaseRestfulApiConstant;
import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.model.ApkInfoModel;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析JSON数据
 */
public class AdServiceImplHelper implements AdConstant, AdRestfulApiConstant,
		BaseRestfulApiConstant {
	
	/**
	 * 解析JSON数据
	 * AdModel里的int rs存储的是JSON数据里的rs值,而不是请求是否成功的返回值
	 * @param jsonString
	 * @param hasRsValue
	 *            是否需要封装返回码rs
	 * @return 成功时返回 List<AdModel>; hasRsValue 为 true 时列表至少有一个元素,
	 *         第一个元素带有rs值; 解析失败返回null
	 */
	public static List<AdModel> parseAd(String jsonString, boolean hasRsValue) {
		List<AdModel> list = new ArrayList<AdModel>();
		try {
			JSONObject jo = new JSONObject(jsonString);
			// optInt gives 0 when rs is missing, so a reply without rs is treated like rs 0 and
			// yields no ads.
			int rs = jo.optInt("rs");
			// rs 为 0 时不解析广告列表
			if (rs != 0) {
				JSONArray jsonPOList = jo.optJSONArray("polist");
				// A missing polist or list makes optJSONArray return null, and the length call
				// then throws, so the whole result becomes null.
				int circularCount = jsonPOList.length();
				for (int i = 0; i < circularCount; i++) {
					JSONObject circularJO = jsonPOList.optJSONObject(i);
					int po = circularJO.optInt("po");
					JSONArray jsonADList = circularJO.optJSONArray("list");
					int adCount = jsonADList.length();
					for (int j = 0; j < adCount; j++) {
						JSONObject adJO = jsonADList.optJSONObject(j);
						AdModel model = new AdModel();
						model.setId(adJO.optInt("aid"));
						model.setDt(adJO.optInt("dt"));
						model.setAt(adJO.optInt("at"));
						model.setGt(adJO.optInt("gt"));
						model.setPu(adJO.optString("pu"));
						model.setTx(adJO.optString("tx"));
						model.setUrl(adJO.optString("url"));
						model.setTel(adJO.optString("tel"));
						model.setDu(adJO.optString("du"));
						// Every ad takes the po of the group it came from.
						model.setPo(po);

						list.add(model);
					}
				}
			} 
			if(hasRsValue){
				// Example: rs 3 with two ads puts 3 on the first ad only, while rs 0 leaves the
				// list empty, so one otherwise empty model is added just to carry the code.
				if (list.size() > 0) {
					list.get(0).setRs(rs);
				} else if (list.size() == 0) {
					AdModel model = new AdModel();
					model.setRs(rs);
					list.add(model);
				}
			}
		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * 解析apk指定内容
	 * @param apkRequestLog
	 * @return
	 */
	public static ApkInfoModel parseApkInfo(String apkRequestLog){
		ApkInfoModel model = new ApkInfoModel();		
		try{
			// Each token is one name=value pair, matched by substring and tested in the order
			// appName, packageName, appSize, unclose; its value is everything after the first
			// equals sign.
			StringTokenizer tokenizer = new StringTokenizer(apkRequestLog, "&");
			while(tokenizer.hasMoreTokens()) {
				String stringGroup = tokenizer.nextToken();
				if (stringGroup.contains("appName")) {
					// Only appName is URL-decoded as UTF-8, so appName=My%20App gives My App.
					model.setAppName((URLDecoder.decode(stringGroup.substring(stringGroup.indexOf("=")+1), "UTF-8")));
				}else if(stringGroup.contains("packageName")){
					model.setPackageName(stringGroup.substring(stringGroup.indexOf("=")+1));
				}else if(stringGroup.contains("appSize")){
					// A non-numeric value such as appSize=abc throws, and the whole method then
					// returns null.
					model.setAppSize(Integer.parseInt(stringGroup.substring(stringGroup.indexOf("=")+1)));
				}else if(stringGroup.contains("unclose")){
					model.setIsClosed(Integer.parseInt(stringGroup.substring(stringGroup.indexOf("=")+1)));
				}
			}	
		}catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		
		return model;
	}
	
	public static boolean parseDlActiveAd(String jsonString){
		try{
			JSONObject object = new JSONObject(jsonString);
			// Only an rs of exactly 1 counts as success, and a missing rs reads as 0.
			if(object.optInt("rs") == 1){
				return true;
			}else{
				return false;
			}
		}catch (Exception e) {
			return false;
		}
	}
}
