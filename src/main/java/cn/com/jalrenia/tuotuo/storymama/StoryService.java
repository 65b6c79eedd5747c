/*
 * Loads story data on background threads and reports to the Handler given at construction. The
 * message codes are 1 (data), 2 (nothing found), 3 (exception) and 4 (no more list pages).
 * getStoryListFromNet reads one page of a category as a JSON array and builds Story objects.
 * getStoryDetailFromNet downloads a story page with Jsoup and extracts its title and content HTML.
 * Each call starts its own thread, and nothing orders the replies of overlapping calls.
 */
package cn.com.jalrenia.tuotuo.storymama;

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
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class StoryService {
	
	Context context;
	Handler handler;

	

	public StoryService(Context context,Handler handler) {
		super();
		this.context = context;
		this.handler=handler;
	}

	/**
	 * tagid is the category type and pageNo is the 1-based page. action is echoed back so the
	 * receiver knows whether to replace or append.
	 */
	public void getStoryListFromNet(final String tagid,final int pageNo,final String action) {
		new Thread() {
			List<Story> storyList;
			@Override
			public void run() {
				
				String url ="http://m.5068.com/jlist.php?tagid="+tagid
						+ "&pnum=" + pageNo;
				try {
					
					JSONArray json_array = FindYouHttpPost.getJSONArray(url,
							"utf-8");
					
					if (json_array != null) {
						storyList = new ArrayList<Story>();
						// 获取数据json数据
						for (int i=0; i<json_array.length(); i++) {
							// getString throws when a key is missing, and any exception sends 3
							// instead of a partial page.
							JSONObject jRealJsonObject = (JSONObject)json_array.getJSONObject(i);
							Story m = new Story();
							
							m.setPic(jRealJsonObject.getString("litpic"));
							m.setId(jRealJsonObject.getString("arcurl"));
							m.setTitle(jRealJsonObject.getString("title"));
							storyList.add(m);
						}

						if (storyList.size() > 0) {
							// This fixed count is sent with every page; the end of the data is
							// signalled by an empty page instead.
							String myPageCount = "10000";// 总页数
							Map<String,Object> pl = new HashMap<String,Object>();
							pl.put("action", action);
							pl.put("tList", storyList);
							pl.put("myPageCount", myPageCount);
							handler.sendMessage(handler.obtainMessage(1,pl));
						} else {
							// 故事数据为空
							if (pageNo == 1) {
								handler.sendEmptyMessage(2);
							}
							handler.sendEmptyMessage(4);
						}
					} else {
						// 故事数据为空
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
	
	public void getStoryDetailFromNet(final String url) {
		new Thread() {
			@Override
			public void run() {
				
				try {
					
					Document doc = null;
					// get() blocks this thread until the page is downloaded and parsed.
					doc = Jsoup.connect(url).get();
					 
					if (doc!=null) {
						String title="",content="";
						
						Elements title_elements = doc.select("h1.tit");
						// get(0) on an empty selection throws, so a page without this heading goes
						// to the catch and sends 3 rather than 2.
						Element titleElement = title_elements.get(0);
						if (titleElement!=null) {
							title=titleElement.text();
						}
						
						
						Elements p_elements = doc.select("div.con");
						Element pElement = p_elements.get(0);
						if (pElement!=null) {
							// html() keeps the inner markup, which StoryDetail renders with
							// Html.fromHtml.
							content=pElement.html();
						}
						// Both title and content must be non-blank to send 1; otherwise 2 is sent.
						if(!T.isBlank(title) && !T.isBlank(content)){
							Map<String,String> map = new HashMap<String,String>();
							map.put("title", title);
							map.put("content", content);
							handler.sendMessage(handler.obtainMessage(1,map));
						}else{
							handler.sendEmptyMessage(2);
						}
						
					} else {
						// 文章数据为空
						handler.sendEmptyMessage(2);
					}

				} catch (Exception e) {
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}
}
