/*
 * Fetches one page of a remote list over HTTP on a new background thread and parses it with Jsoup.
 * Results come back only as Handler messages: 1 carries a map with the parsed lists, the caller's
 * action and the page count; 2 means the first page produced nothing; 3 means the request or
 * parsing threw; 4 means there is no further page. Each element of class "mi" becomes one group
 * string with one child string.
 */
package cn.com.jalrenia.tuotuo.jizhuangwang;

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

public class JZWService {
	Context context;
	Handler handler;
	
	public JZWService(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 获取指定页的谜语列表
	 */
	public void getJZWListFromNet(final int pageNo,final String action){
		new Thread(){
			@Override
			public void run() {
				try { 
					// The 30-second timeout bounds the fetch; a timeout or HTTP error throws and
					// ends as message 3.
					Document doc = Jsoup.connect("http://m.tom61.com/list.php?page=" + pageNo+"&classid=298").timeout(30*1000).get();
					if(doc != null){
						// Fallback page count, kept when div.nums is missing or its text lacks the
						// expected markers, because the inner catch swallows the failure.
						String myPageCount = "122";
						Element numE = doc.select("div.nums").first();
						try {
							String numStr = numE.text();
							// Takes the text between "/" and "页": for "3/15页" the count becomes
							// "15".
							myPageCount = numStr.substring(numStr.indexOf("/")+1, numStr.indexOf("页"));
						} catch (Exception e) {
							
						}
						int pageCount = T.intValue(myPageCount, 1);
						if(pageNo > pageCount){
							handler.sendEmptyMessage(4);
						}else{
							List<String> parentList = new ArrayList<String>();
							List<List<String>> childrenList = new ArrayList<List<String>>();
							Elements jzws = doc.getElementsByClass("mi");
							for (int i = 0; i < jzws.size(); i++) {
								// Two labels are removed and the third is replaced by the marker
								// "$%", so the text before the marker becomes the group and the
								// text after it the child.
								String parent = jzws.get(i).text().replace("查看答案", "").replace("谜面：", "").replace("谜底：", "$%");
								List<String> parent_children_List = T.string2List(parent, "\\$%");
								String parent_str = parent_children_List.get(0);
								// An item that yields fewer than two parts throws here, which
								// aborts the whole page with message 3.
								String children_str = parent_children_List.get(1);
								
								parentList.add(parent_str);
								List<String> children = new ArrayList<String>();
								children.add(children_str);
								childrenList.add(children);
							}
							if(parentList.size() > 0 && childrenList.size() > 0){
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("action", action);
								map.put("parentList", parentList);
								map.put("childrenList", childrenList);
								map.put("myPageCount", myPageCount);
								handler.sendMessage(handler.obtainMessage(1, map));
							}else{
								// Message 2 is sent only for page 1, while message 4 always
								// follows and closes any pending load-more.
								if(pageNo == 1){
									handler.sendEmptyMessage(2);
								}
								handler.sendEmptyMessage(4);
							}
						}
					}else{
						if(pageNo == 1){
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
