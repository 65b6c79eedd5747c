/*
 * Turns a search response JSON object into a SearchEntity. Json2SearchResult reads hasnext,
 * timestamp and totalnum from the "data" object and errcode, msg and ret from the top level. It
 * then passes "data" to Json2ListSearchResult, which maps each element of the "info" array to a
 * SearchResult of string fields plus a list of image URLs. Every field is read with getString, so
 * every key must be present.
 */
package cn.com.jalrenia.tuotuo.util;

import cn.com.jalrenia.tuotuo.entity.SearchEntity;
import cn.com.jalrenia.tuotuo.entity.SearchResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToObject {
	public static SearchEntity Json2SearchResult(JSONObject jsonObj) {
		SearchEntity searchEntity = null;
        // A null input skips parsing and returns null.
        if(jsonObj!=null){
		String hasnext = "", timestamp = "", totalnum = "", errcode = "", msg = "", ret = "";

		// Any missing key throws JSONException, which is caught below without logging, so the
		// method returns null rather than a partly filled entity.
		try {
			// 获得data元素
			JSONObject dataJson = jsonObj.getJSONObject("data");
			hasnext = dataJson.getString("hasnext");
			timestamp = dataJson.getString("timestamp");
			totalnum = dataJson.getString("totalnum");

			errcode = jsonObj.getString("errcode");
			msg = jsonObj.getString("msg");
			ret = jsonObj.getString("ret");

			// When the list cannot be parsed this is null, and the entity is still built with a
			// null result list.
			List<SearchResult> srlist = Json2ListSearchResult(dataJson);
			searchEntity = new SearchEntity();
			searchEntity.setHasnext(hasnext);
			searchEntity.setTimestamp(timestamp);
			searchEntity.setTotalnum(totalnum);
			searchEntity.setErrcode(errcode);
			searchEntity.setMsg(msg);
			searchEntity.setRet(ret);
			searchEntity.setSrList(srlist);

		} catch (JSONException e) {
		}
        }
		return searchEntity;
	}

	@SuppressWarnings("unchecked")
	public static List<SearchResult> Json2ListSearchResult(JSONObject dataJson) {
		// Declared outside the loop, but each one is reassigned for every element before use, so
		// no value carries over from the previous item.
		String city_code = "", count = "", country_code = "", emotiontype = "", emotionurl = "", from = "", fromurl = "", geo = "",
				head = "", id = "", isrealname="", isvip="", latitude = "", location = "", longitude = "", mcount = "", music = "", name = "", nick = "", openid = "", origtext = "", province_code = "", self = "", source = "", status = "", text = "", timestamp = "", type = "", video = "";
		List<String> imagelist = null;
		List<SearchResult> srlist = new ArrayList<SearchResult>();

		try {
			/*
			 * 注意 info 是一个元素多个jsonobject;
			 */
			JSONArray jsonarray = (JSONArray) dataJson.get("info");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject oneJson = jsonarray.getJSONObject(i);
				city_code = oneJson.getString("city_code");
				count = oneJson.getString("count");
				country_code = oneJson.getString("country_code");
				emotiontype = oneJson.getString("emotiontype");
				emotionurl = oneJson.getString("emotionurl");
				from = oneJson.getString("from");
				fromurl = oneJson.getString("fromurl");
				geo = oneJson.getString("geo");
				head = oneJson.getString("head");
				id = oneJson.getString("id");

				/* 注意处理数组元素！！！ */
				imagelist = new ArrayList<String>();

				// A JSON null for "image" reads back as the string "null" and leaves the list
				// empty; any other value must be an array of URL strings.
				String imageurl = oneJson.getString("image");
				if (!imageurl.equals("null")) {
					JSONArray jsonImage = oneJson.getJSONArray("image");
					for (int j = 0; j < jsonImage.length(); j++) {
						String imgurl = jsonImage.getString(j);
						imagelist.add(imgurl);
					}
				}

				isrealname = oneJson.getString("isrealname");
				isvip = oneJson.getString("isvip");
				latitude = oneJson.getString("latitude");
				location = oneJson.getString("location");
				longitude = oneJson.getString("longitude");
				mcount = oneJson.getString("mcount");
				music = oneJson.getString("music");
				name = oneJson.getString("name");
				nick = oneJson.getString("nick");
				openid = oneJson.getString("openid");
				origtext = oneJson.getString("origtext");
				province_code = oneJson.getString("province_code");
				self = oneJson.getString("self");
				source = oneJson.getString("source");
				status = oneJson.getString("status");
				text = oneJson.getString("text");
				timestamp = oneJson.getString("timestamp");
				type = oneJson.getString("type");
				video = oneJson.getString("video");

				SearchResult searchResult = new SearchResult();
				searchResult.setCity_code(city_code);
				searchResult.setCount(count);
				searchResult.setCountry_code(country_code);
				searchResult.setEmotiontype(emotiontype);
				searchResult.setEmotionurl(emotionurl);
				searchResult.setFrom(from);
				searchResult.setFromurl(fromurl);
				searchResult.setGeo(geo);
				searchResult.setHead(head);
				searchResult.setId(id);
				searchResult.setImage(imagelist);
				searchResult.setIsrealname(isrealname);
				searchResult.setIsvip(isvip);
				searchResult.setLatitude(latitude);
				searchResult.setLocation(location);
				searchResult.setLongitude(longitude);
				searchResult.setMcount(mcount);
				searchResult.setMusic(music);
				searchResult.setName(name);
				searchResult.setNick(nick);
				searchResult.setOpenid(openid);
				searchResult.setOrigtext(origtext);
				searchResult.setProvince_code(province_code);
				searchResult.setSelf(self);
				searchResult.setSource(source);
				searchResult.setStatus(status);
				searchResult.setText(text);
				searchResult.setTimestamp(timestamp);
				searchResult.setType(type);
				searchResult.setVideo(video);

				srlist.add(searchResult);
			}

			return srlist;
		} catch (Exception e) {
			// Catches every exception, including a ClassCastException when "info" is not an array,
			// so one bad element drops the whole list.
			return null;
		}
	}
}
