/*
 * Fetches coupon data on background threads and reports each outcome to the caller's Handler as a
 * message code. Code 1 carries a result map, 2 means nothing to show, 3 means any exception and 4
 * means no further pages. The list call parses a JSON array into Yhq objects, and the detail call
 * scrapes one image address from an HTML page. Neither method blocks the caller; results arrive
 * only through the Handler.
 */
package cn.com.jalrenia.tuotuo.yhq;

import android.content.Context;
import android.os.Handler;

import cn.com.jalrenia.tuotuo.util.FindYouHttpPost;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 提供优惠券列表
 * 
 */
public class YhqService {

	Context context;
	Handler handler;

	public YhqService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * The type string is used twice, once in the query and once as a path segment of each image
	 * address. When a page is empty or null, page 1 sends code 2 and then 4, while later pages
	 * send only 4.
	 */
	public void getYhqListFromNet(final String type, final int pageNo,
			final String action) {
		Thread logThread = new Thread() {
			@Override
			public void run() {
				try {
					String url = "http://m.xixik.com/ajax.aspx?url=" + type
							+ "&pageindex=" + pageNo
							+ "&type=morebrand&order=hot&ordermodel=desc";

					JSONArray datas = FindYouHttpPost.getJSONArray(url, "gb2312");
					if (datas != null) {
						List<Yhq> list = new ArrayList<Yhq>();
						for (int i = 0; i < datas.length(); i++) {
							// getString throws when a key is missing, so one malformed object
							// sends code 3 and the whole page is dropped.
							JSONObject yhq = datas.getJSONObject(i);
							Yhq pp = new Yhq();
							pp.setPic("http://kfc.img.xixik.net/s/" + type + "/"
									+ yhq.getString("image"));
							pp.setPrice(yhq.getString("price"));
							String id = yhq.getString("id");
							String title = yhq.getString("title2");
							pp.setId(id);
							pp.setTitle(title);
							pp.setOver_date(yhq.getString("endtime"));
							list.add(pp);
						}
						if (list.size() > 0) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("action", action);
							map.put("tList", list);
							// This is a fixed value, not one read from the response.
							map.put("myPageCount", "1000");
							handler.sendMessage(handler.obtainMessage(1, map));
						} else {
							if (pageNo == 1) {
								handler.sendEmptyMessage(2);// 暂时没有数据
							}
							handler.sendEmptyMessage(4);// 没有数据加载了
						}
					} else {
						if (pageNo == 1) {
							handler.sendEmptyMessage(2);// 暂时没有数据
						}
						handler.sendEmptyMessage(4);// 没有数据加载了
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(3);// 联网错误
				}
			}
		};
		logThread.start();
	}

	public void getYhqDetailFromNet(final String id) {
		
		Thread logThread = new Thread() {
			@Override
			public void run() {
				try {
					String url = "http://m.xixik.com/coupon/"+ id;
					Document document = Jsoup.connect(url).get();
					if (document != null) {
						// If no element has class show, first() returns null and the chained call
						// throws, which ends in code 3.
						String pic = document.getElementsByClass("show").first()
								.getElementsByTag("img").attr("src");
						if (!T.isBlank(pic)) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("pic", pic);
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
