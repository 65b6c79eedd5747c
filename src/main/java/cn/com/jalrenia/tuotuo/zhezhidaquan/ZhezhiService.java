/*
 * Scrapes story pages with Jsoup on background threads and reports results to the caller's Handler
 * using codes 1 to 4. Code 1 carries a map, 2 means an empty detail page, 3 means any exception
 * and 4 means no more list pages. The list call turns every li element of a listing page into a
 * Zhezhi whose id is the link path. The detail call returns the inner HTML of the page's detail
 * block, which ZhezhiDetail then renders.
 */
package cn.com.jalrenia.tuotuo.zhezhidaquan;

import android.content.Context;
import android.os.Handler;

import cn.com.jalrenia.tuotuo.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 提供故事列表
 * 
 */
public class ZhezhiService {

	Context context;
	Handler handler;

	public ZhezhiService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 在线找故事
	 */
	public void getStoryListFromNet(final String type, final int pageNo,
			final String action) {
		Thread logThread = new Thread() {
			@Override
			public void run() {
				try {
					// Connections time out after 30 seconds; a timeout throws and ends in code 3.
					Document document = Jsoup
							.connect(
									"http://m.tom61.com/list.php?bclassid=927&classid="
											+ type + "&page=" + pageNo)
							.timeout(30 * 1000).get();
					if (document != null) {
						// This is the fallback when the count element is missing or cannot be
						// parsed. Otherwise the text after "/", up to "页", is taken as the total.
						String countTxt = "48";
						try {
							Element tag = document.select("div.nums").first();
							String countTxtTmp = tag.text();
							countTxt = countTxtTmp.substring(
									countTxtTmp.indexOf("/") + 1,
									countTxtTmp.indexOf("页"));
						} catch (Exception e) {

						}
						// One is subtracted from the parsed total. With text such as "3/12页", "12"
						// is taken, so the last accepted page number is 11 and a request for page
						// 12 gets code 4.
						int totalPageCount = T.intValue(countTxt, 1) - 1;
						if (pageNo > totalPageCount) {
							// 没有数据了
							handler.sendEmptyMessage(4);
						} else {
							List<Zhezhi> list = new ArrayList<Zhezhi>();
							Elements elements = document.getElementsByTag("li");
							for (Element element : elements) {
								// The title is all the text inside the li, including nested
								// elements, and the id is the href of its first link that has one.
								String title = element.text();
								Zhezhi pp = new Zhezhi();
								String pic = "";
								String detail_url = element.select("a").attr("href");
								pp.setPic(pic);
								pp.setId(detail_url);
								pp.setTitle(title);
								list.add(pp);
							}

							if (list.size() > 0) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("action", action);
								map.put("tList", list);
								// This fixed, large count means the list screen's load-more guard
								// does not stop paging; code 4 does.
								map.put("myPageCount", "10000");
								handler.sendMessage(handler.obtainMessage(1,
										map));
							} else {
								// 没有数据了
								handler.sendEmptyMessage(4);
							}
						}
					} else {
						// 没有数据了
						handler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(3);// 联网错误
				}
			}
		};
		logThread.start();
	}

	public void getStoryDetailFromNet(final String id) {
		Thread logThread = new Thread() {
			@Override
			public void run() {
				try {
					Document document = Jsoup.connect(
							"http://m.tom61.com/" + id).get();
					if (document != null) {
						String content = "";
						Elements elements = document.select("div.detail");
						// get(0) throws when there is no detail block, which reaches the catch and
						// sends code 3 rather than 2.
						Element tag = elements.get(0);
						if (tag != null) {
							content = tag.html();
						}
						if (!T.isBlank(content)) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("title", "");
							map.put("content", content);
							handler.sendMessage(handler.obtainMessage(1, map));
						} else {
							handler.sendEmptyMessage(2);// 暂时没有数据
						}
					} else {
						handler.sendEmptyMessage(2);// 暂时没有数据
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(3);// 联网错误
				}
			}
		};
		logThread.start();
	}
}
