/*
 * Fetches e-book data from a mobile web site on new background threads, parses it with Jsoup and
 * reports back through the Handler given at construction. getStoryListFromNet turns one list page
 * into EBook items, and getStoryDetailFromNet fetches one page and strips parts of its HTML.
 * Results arrive as message codes that the activity handlers switch on: 1 with a map of data, 2
 * for empty detail content, 3 for any exception and 4 for no list data.
 */
package cn.com.jalrenia.tuotuo.ebook;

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

public class EBookService {

	Handler handler;
	Context context;
	
	public EBookService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void getStoryListFromNet(final String type, final int pageNo, final String action) {
		new Thread() {
			public void run() {
				try {
					String url = "http://m.tom61.com/list.php?bclassid=585&classid=" + type + "&page="+pageNo;
					// The 30 second timeout covers the fetch; a timeout or any parse error is
					// caught below and becomes code 3.
					Document doc = Jsoup.connect(url).timeout(30000).get();
					if (doc != null) {
						Element last_page = doc.select("div.nums").first();
						// Fallback for when div.nums is missing or its text lacks "/" or the page
						// marker: the null element or the bad substring throws, the exception is
						// swallowed, and "3" is kept.
						String pageCount = "3";
						try {
							String page = last_page.text();
							String subPage1 = page.substring(page.indexOf("/")+1, page.indexOf("页"));
							pageCount = subPage1;
						} catch (Exception e) {
						}
						int myPageCount = T.intValue(pageCount, 1) -1;
						// A page number past the computed last index reports code 4 instead of
						// sending an empty batch.
						if(pageNo > myPageCount) {
							handler.sendEmptyMessage(4);
						} else {
							List<EBook> tList = new ArrayList<EBook>();
							// Every li in the document is scanned, and only entries with a
							// non-blank image src become EBook items.
							Elements story_elements = doc.getElementsByTag("li");
							for(Element story_element: story_elements) {
								String imgSrc = story_element.select("img").attr("src");
								// Jsoup's Elements.attr returns the value from the first matched
								// element that has the attribute, so each item takes the href of
								// its first link.
								String idSrc = story_element.select("a").attr("href");
								String titleSrc = story_element.select("h1").text();
								if(!T.isBlank(imgSrc)) {
									EBook story = new EBook();
									story.setPic(imgSrc);
									story.setId(idSrc);
									story.setTitle(titleSrc);
									tList.add(story);
								}
							}
							if(tList.size() > 0) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("action", action);
								map.put("tList", tList);
								// A fixed count is sent instead of the parsed one, so EBookList
								// keeps paging until it gets a code 4 reply.
								map.put("myPageCount", "10000");
								handler.sendMessage(handler.obtainMessage(1, map));
							} else {
								handler.sendEmptyMessage(4);
							}
						}
					} else {
						handler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}

	public void getStoryDetailFromNet(final String id) {
		new Thread() {
			public void run() {
				try {
					String url = "http://m.tom61.com/" + id;
					// No timeout is set here, so Jsoup's default applies.
					Document doc = Jsoup.connect(url).get();
					if (doc != null) {
						String htmlText = doc.html();
						// Each pattern is lazy, so a match ends at the first closing tag after its
						// start; (.|\n) lets a match span several lines.
						htmlText = htmlText.replaceAll("<script>(.|\n)*?var(.|\n)*?hm(.|\n)*?</script>", "");//去掉js
						htmlText = htmlText.replaceAll("<header>(.|\n)*?<div(.|\n)*?</header>", "");//去掉头部
						htmlText = htmlText.replaceAll("<div style=\"margin:0(.|\n)*?</div>", "");
						htmlText = htmlText.replaceAll("<div class=\"hm(.|\n)*?</div>", "");
						String contentStr = htmlText;
						if (!T.isBlank(contentStr)) {
							Map<String, String> map = new HashMap<String, String>();
							// EBookDetail reads only "content"; the title is always sent empty.
							map.put("title", "");
							map.put("content", contentStr);
							handler.sendMessage(handler.obtainMessage(1, map));
						} else {
							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}

}
