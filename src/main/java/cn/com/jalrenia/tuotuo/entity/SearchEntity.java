/*
 * Holds one microblog search reply as strings: paging fields, return codes and the list of
 * results. Only the result list can be read back; every other field is set here but never read.
 */
package cn.com.jalrenia.tuotuo.entity;

import java.util.List;

/**
 * 微博搜索的回复：分页信息、返回码和结果列表
 */
public class SearchEntity {
	private String hasnext;
	private String timestamp;
	private String totalnum;
	private String errcode;
	private String msg;
	private String ret;
	/**
	 * Null until setSrList is called; getSrList returns this same list object, not a copy.
	 */
	private List<SearchResult> srList;

	public void setHasnext(String hasnext) {
		this.hasnext = hasnext;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public List<SearchResult> getSrList() {
		return srList;
	}

	public void setSrList(List<SearchResult> srList) {
		this.srList = srList;
	}
}
