/*
 * Serializable value object for one ad, holding its type, display and goto modes, links, text,
 * phone number, credentials, user id and a result status. Accessors use short names, and each
 * get/set pair reads or writes the field its body names, for example getAk and setAk for apiKey.
 * AdServiceImpl.haveAd reads the result status of the first ad to record whether ads are
 * available.
 */
package com.brasanix.ad.android.model;

import java.io.Serializable;

/**
 * Implements Serializable directly instead of extending BaseModel.
 */
public class AdModel  implements Serializable {


	private int adType;
	private int displayType;
	private int gotoType;
	private int id;
	private int position;
	private String detailUrl;
	private String picUrl;
	private String url;
	private String text;
	private String telephone;
	private String apiKey;
	private String accessToken;
	private long userId;
	/**
	 * In haveAd, 1 stores the flag 1 and 0 stores -1; any other value leaves the stored flag
	 * unchanged.
	 */
	private int resultStatus;
	
	public String getAk() {
		return apiKey;
	}

	public int getAt() {
		return adType;
	}

	public String getAtk() {
		return accessToken;
	}

	public int getDt() {
		return displayType;
	}
	
	public String getDu() {
		return detailUrl;
	}

	public int getGt() {
		return gotoType;
	}

	public int getId() {
		return id;
	}

	public int getPo() {
		return position;
	}

	public String getPu() {
		return picUrl;
	}
	
	public int getRs() {
		return resultStatus;
	}

	public String getTel() {
		return telephone;
	}

	public String getTx() {
		return text;
	}

	public long getUid() {
		return userId;
	}

	public String getUrl() {
		return url;
	}

	public void setAk(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setAt(int adType) {
		this.adType = adType;
	}

	public void setAtk(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setDt(int displayType) {
		this.displayType = displayType;
	}

	public void setDu(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setGt(int gotoType) {
		this.gotoType = gotoType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPo(int position) {
		this.position = position;
	}

	public void setPu(String pic) {
		this.picUrl = pic;
	}

	public void setRs(int resultStatus) {
		this.resultStatus = resultStatus;
	}

	public void setTel(String telephone) {
		this.telephone = telephone;
	}

	public void setTx(String text) {
		this.text = text;
	}

	public void setUid(long userId) {
		this.userId = userId;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
