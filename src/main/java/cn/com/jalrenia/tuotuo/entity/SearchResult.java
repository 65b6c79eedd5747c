/*
 * Holds one microblog search result, with every value kept as a string exactly as it was set.
 * Setters fill all fields, but only nine have getters for callers to read back. Fields without a
 * getter are stored and never read in this class, so exposing one means adding a getter here.
 */
package cn.com.jalrenia.tuotuo.entity;

import java.util.List;

/**
 * 一条微博搜索结果（JsonToObject 从 info 数组的一个元素读出）
 */
public class SearchResult {
	private String city_code;
	/**
	 * Kept as text, so a caller that wants a number must parse it and handle null or non-numeric
	 * text itself.
	 */
	private String count;
	private String country_code;
	private String emotiontype;
	private String emotionurl;
	private String from;
	private String fromurl;
	private String geo;
	private String head;
	private String id;
	private String isrealname;
	/**
	 * A string, not a boolean: a reader has to compare its text, and it is null when never set.
	 */
	private String isvip;
	private String latitude;
	private String location;
	private String longitude;
	private String mcount;
	private String music;
	private String name;
	private String nick;
	private String openid;
	private String origtext;
	private String province_code;
	private String self;
	private String source;
	/**
	 * Stored alongside text; only text has a getter, so this value cannot be read back.
	 */
	private String status;
	private String text;
	/**
	 * A string rather than a number, so any sorting or date conversion is left to the caller.
	 */
	private String timestamp;
	private String type;
	private String video;
	/**
	 * Picture addresses of the result, null until setImage is called; getImage returns this same
	 * list, so changes made through it show here.
	 */
	private List<String> image;

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCount() {
		return count;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public void setEmotiontype(String emotiontype) {
		this.emotiontype = emotiontype;
	}

	public void setEmotionurl(String emotionurl) {
		this.emotionurl = emotionurl;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	public void setFromurl(String fromurl) {
		this.fromurl = fromurl;
	}

	public void setGeo(String geo) {
		this.geo = geo;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getHead() {
		return head;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsrealname(String isrealname) {
		this.isrealname = isrealname;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}

	public String getIsvip() {
		return isvip;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMcount(String mcount) {
		this.mcount = mcount;
	}

	public String getMcount() {
		return mcount;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setOrigtext(String origtext) {
		this.origtext = origtext;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public void setSelf(String self) {
		this.self = self;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public List<String> getImage() {
		return image;
	}

	public void setImage(List<String> image) {
		this.image = image;
	}
}
