package cn.com.jalrenia.tuotuo.util;

import cn.com.jalrenia.tuotuo.entity.SearchEntity;
import cn.com.jalrenia.tuotuo.entity.SearchResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToObject {
	/**
	 * Returns null for a null jsonObj, or when any of data, hasnext, timestamp, totalnum, errcode,
	 * msg or ret is missing. The JSONException is dropped.
	 */
	public static SearchEntity Json2SearchResult(JSONObject jsonObj) {
		SearchEntity sre = null;
        if(jsonObj!=null){
		String hasnext = "", timestamp = "", totalnum = "", errcode = "", msg = "", ret = "";

		try {
			// 获得data元素
			JSONObject jodata = jsonObj.getJSONObject("data");
			hasnext = jodata.getString("hasnext");
			timestamp = jodata.getString("timestamp");
			totalnum = jodata.getString("totalnum");

			errcode = jsonObj.getString("errcode");
			msg = jsonObj.getString("msg");
			ret = jsonObj.getString("ret");

			// Json2ListSearchResult returns null on failure, so the entity can hold a null list.
			List<SearchResult> srlist = Json2ListSearchResult(jodata);
			sre = new SearchEntity();
			sre.setHasnext(hasnext);
			sre.setTimestamp(timestamp);
			sre.setTotalnum(totalnum);
			sre.setErrcode(errcode);
			sre.setMsg(msg);
			sre.setRet(ret);
			sre.setSrList(srlist);

		} catch (JSONException e) {
		}
        }
		return sre;
	}

	@SuppressWarnings("unchecked")
	public static List<SearchResult> Json2ListSearchResult(JSONObject jodata) {
		String city_code = "", count = "", country_code = "", emotiontype = "", emotionurl = "", from = "", fromurl = "", geo = "",
				head = "", id = "", isrealname="", isvip="", latitude = "", location = "", longitude = "", mcount = "", music = "", name = "", nick = "", openid = "", origtext = "", province_code = "", self = "", source = "", status = "", text = "", timestamp = "", type = "", video = "";
		List<String> imagelist = null;
		List<SearchResult> srlist = new ArrayList<SearchResult>();

		try {
			/*
			 * 注意 info 是一个元素多个jsonobject;
			 */
			JSONArray jsonarray = (JSONArray) jodata.get("info");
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

				// getString turns a JSON null into the text "null", so that marks an element
				// without images and its fresh list stays empty. A missing "image" key throws.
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

				SearchResult sre = new SearchResult();
				sre.setCity_code(city_code);
				sre.setCount(count);
				sre.setCountry_code(country_code);
				sre.setEmotiontype(emotiontype);
				sre.setEmotionurl(emotionurl);
				sre.setFrom(from);
				sre.setFromurl(fromurl);
				sre.setGeo(geo);
				sre.setHead(head);
				sre.setId(id);
				sre.setImage(imagelist);
				sre.setIsrealname(isrealname);
				sre.setIsvip(isvip);
				sre.setLatitude(latitude);
				sre.setLocation(location);
				sre.setLongitude(longitude);
				sre.setMcount(mcount);
				sre.setMusic(music);
				sre.setName(name);
				sre.setNick(nick);
				sre.setOpenid(openid);
				sre.setOrigtext(origtext);
				sre.setProvince_code(province_code);
				sre.setSelf(self);
				sre.setSource(source);
				sre.setStatus(status);
				sre.setText(text);
				sre.setTimestamp(timestamp);
				sre.setType(type);
				sre.setVideo(video);

				srlist.add(sre);
			}

			return srlist;
		} catch (Exception e) {
			return null;
		}
	}
}
