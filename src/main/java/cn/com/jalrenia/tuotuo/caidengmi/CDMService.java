/*
 * Fetches one page of riddles over HTTP with Jsoup on a new thread and reports through the
 * handler's message codes. Code 1 carries the parsed lists, 2 means page 1 had no riddles, 3 means
 * an exception was thrown, and 4 means there is nothing more to show. The result map pairs each
 * riddle text with a one-item list holding its answer, which matches the parent and child lists
 * that CDMListAdapter takes.
 */
package cn.com.jalrenia.tuotuo.caidengmi;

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

public class CDMService {

	Context context;
	Handler handler;

	public CDMService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void getCDMListFromNet(final int pageNo, final String action,
			final String ut) {
		new Thread() {
			@Override
			public void run() {
				String base_url = "";
				try {
					base_url = "http://m.tom61.com/list.php?page=" + pageNo
							+ "&classid=" + ut;
					Document doc = Jsoup.connect(base_url).get();
					if (doc != null) {
						// The page count is the text of the first div.nums between "/" and "页", so
						// "2/15页" gives "15"; if the element is missing or the text does not fit,
						// pageInfo keeps its default.
						Element pageElement = doc.select("div.nums").first();
						String pageInfo="122";
						try{
							String tempPageinfo = pageElement.text();
							pageInfo = tempPageinfo.substring(tempPageinfo.indexOf("/") + 1,tempPageinfo.indexOf("页"));
						}catch(Exception e){}
						int max_page_count = T.intValue(pageInfo,1);

						// A page number beyond the last page sends only code 4.
						if (pageNo > max_page_count) {
							handler.sendEmptyMessage(4);
						} else {
							List<String> pList = new ArrayList<String>();
							List<List<String>> cList = new ArrayList<List<String>>();
							Elements mi_items = doc.getElementsByClass("mi");
							for (int i = 0; i < mi_items.size(); i++) {
								Element item = mi_items.get(i);
								// Strips the button text and the riddle label, then turns the
								// answer label into a "$%" marker, escaped as \$% for the regex
								// split; "谜面：A谜底：B查看答案" becomes "A$%B", so A becomes a group title
								// and B its single child.
								String text = item.text().replace("查看答案", "").replace("谜面：", "").replace("谜底：", "$%");
								List<String> tempList = T.string2List(
										text, "\\$%");
								String tempText1 = tempList.get(0);
								String tempText2 = tempList.get(1);
								
								pList.add(tempText1);
								List<String> temp = new ArrayList<String>();
								temp.add(tempText2);
								cList.add(temp);
							}
							if (pList.size() > 0 && cList.size() > 0) {
								Map<String, Object> result = new HashMap<String, Object>();
								result.put("action", action);
								result.put("parentList", pList);
								result.put("childrenList", cList);
								result.put("myPageCount", pageInfo);
								handler.sendMessage(handler.obtainMessage(1,
										result));
							} else {
								// An empty first page also sends 2 before the usual 4.
								if (pageNo == 1) {
									handler.sendEmptyMessage(2);
								}
								handler.sendEmptyMessage(4);
							}
						}
					} else {
						if (pageNo == 1) {
							handler.sendEmptyMessage(2);
						}
						handler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}
}
