/*
 * Scrapes HTML pages with Jsoup, starting a new Thread on each call. Results go to the handler
 * given at construction as what codes: 1 with a result map in obj, 2 when nothing was parsed, 3
 * for any exception, and 4 when the requested page is beyond the page count. The album and track
 * methods share the same paging logic and differ only in their query and item selectors. The
 * detail method returns just a download link.
 */
package cn.com.jalrenia.tuotuo.kidsong;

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

public class KidSongService {
	Context context;
	Handler handler;

	public KidSongService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;

	}
	
    //加载列表
	public void getKidSongMenuListFromNet(final String tid,final String sort,final int pageNo,final String action) {
		new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {  
		            // The query carries category, sort and page number. A failed connection throws
		            // and is reported as 3.
		            Document doc = Jsoup.connect("http://s.61ertong.com/mp3.php?tid="+tid+"&sort="+sort+"&page="+pageNo).get();
		            if(doc!=null)
		            {
		            	//判断下有没有分页拿
		            	String myPageCount ="";
		            	// The page count comes from the text after the last "=" in the pager's
		            	// last link. For example, an href ending "page=7" gives "7".
		            	Element first=doc.select("span.page").first();
		            	try{
		            		String tmpStr = first.getElementsByTag("a").last().attr("href");
		            		myPageCount=tmpStr.substring(tmpStr.lastIndexOf("=")+1, tmpStr.length());
		            	}catch(Exception e)
		            	{
		            		// With no pager, first is null and the outer try throws, so the text
		            		// of span.current is used instead.
		            		try{
		            			myPageCount = doc.select("span.current").text();
		            		}catch(Exception e1)
		            		{
		            			
		            		}
		            	}
		            	
		            	// A blank or unparseable count becomes 1. Asking for page 2 against a
		            	// count of 1 then sends 4.
		            	int allPageCount=T.intValue(myPageCount, 1);
		            	if(pageNo>allPageCount)
		            	{
		            		 //没有数据了
		            		 handler.sendEmptyMessage(4);
		            	}else{
		            				            	
			            	KidSongMenu kidsongMenu=null;
			            	List<KidSongMenu> kidsongMenuList=new ArrayList<KidSongMenu>();
			            	
			            	String songId="";
			            	String songName="";
			            	String songPic="";
			            	
			            	// Each .mh-show block is one album. The id is the text after the last
			            	// "=" of its link href, the title is the link text, and the picture
			            	// comes from div.mh-img-wrap's data-src attribute.
			            	Elements elements = doc.select(".mh-show");
			                for(int i = 0; i < elements.size(); i++)
			                {
			                		kidsongMenu=new KidSongMenu();
			                		//名称、图片
			                		songId = elements.get(i).select("a").attr("href");
			                		// If the href has no "=", lastIndexOf gives -1 and the whole
			                		// href is kept as the id.
			                		songId=songId.substring(songId.lastIndexOf("=")+1, songId.length());
			                		songName=elements.get(i).select("a").text();
			                        songPic =elements.get(i).select("div.mh-img-wrap").attr("data-src");
			                        
			                        kidsongMenu.setTitle(songName);
			                        kidsongMenu.setPic(songPic);
			                        kidsongMenu.setId(songId);
			                        
				                    //获取歌单列表
				                	kidsongMenuList.add(kidsongMenu);
			                }
			                
			                if(kidsongMenuList.size()>0)
			                {
			                	Map<String, Object> mapList = new HashMap<String, Object>(); 
				               	mapList.put("action", action);
				               	mapList.put("tList", kidsongMenuList);		               	
				               	// The page count is sent as the raw string; the activity parses it
				               	// itself.
				               	mapList.put("myPageCount", myPageCount);
				               	handler.sendMessage(handler.obtainMessage(1, mapList)); //成功
			                }else{
			                	handler.sendEmptyMessage(2); //数据为空
			                }
		            	}
		            	
		            	
		            }else{
		            	 handler.sendEmptyMessage(2); //数据为空
		            }	            
		        }catch (Exception e) {  
		            // Any exception here, including a parsing error, is reported the same way as a
		            // network failure.
		            handler.sendEmptyMessage(3); //网络异常
		        }  
			}

		}.start();

	}
	
	//列表
	public void getKidSongListFromNet(final String tid,final String aid,final String sort,final int pageNo,final String action) {
		new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
		            // Works like the album fetch, with the album id added to the query.
		            Document doc = Jsoup.connect("http://s.61ertong.com/mp3.php?tid="+tid+"&aid="+aid+"&sort="+sort+"&page="+pageNo).get();
		            if(doc!=null)
		            {
		            	//判断下有没有分页拿
		            	String myPageCount ="";
		            	Element first=doc.select("span.page").first();
		            	try{
		            		String tmpStr = first.getElementsByTag("a").last().attr("href");
		            		myPageCount=tmpStr.substring(tmpStr.lastIndexOf("=")+1, tmpStr.length());
		            	}catch(Exception e)
		            	{
		            		try{
		            			myPageCount = doc.select("span.current").text();
		            		}catch(Exception e1)
		            		{
		            			
		            		}
		            	}
		            	
		            	int allPageCount=T.intValue(myPageCount, 1);
		            	if(pageNo>allPageCount)
		            	{
		            		 //没有数据了
		            		 handler.sendEmptyMessage(4);
		            	}else{
		            			            		            	
			            	KidSongList storyList=null;
			            	List<KidSongList> kidsongList=new ArrayList<KidSongList>();
			            	
			            	String songId="";
			            	String songName="";
			            	
			            	// Every em tag on the page becomes one track, and only an id and a
			            	// title are read from it.
			            	Elements elements = doc.getElementsByTag("em"); 
			                for(int i = 0; i < elements.size(); i++)
			                {
			                		storyList=new KidSongList();
			                		songId = elements.get(i).select("a").attr("href");
			                		songId=songId.substring(songId.lastIndexOf("=")+1, songId.length());
			                		songName=elements.get(i).select("a").text();		                    
					                		                		
			                		storyList.setTitle(songName);
			                		storyList.setId(songId);
				                    //获取歌单列表
				                	kidsongList.add(storyList);
			                }

			                if(kidsongList.size()>0)
			                {
			                	Map<String, Object> mapList = new HashMap<String, Object>(); 
				               	mapList.put("action", action);
				               	mapList.put("tList", kidsongList);		               	
				               	mapList.put("myPageCount", myPageCount);
				               	handler.sendMessage(handler.obtainMessage(1, mapList)); //成功
			                }else{
			                	handler.sendEmptyMessage(2); //数据为空
			                }
		            	}
		            	
		            }else{
		            	 handler.sendEmptyMessage(2); //数据为空
		            }	            
		        }catch (Exception e) {  
		            handler.sendEmptyMessage(3); //网络异常
		        }  
			}

		}.start();

	}
	
	//详情
	public void getKidSongDetailFromNet(final String tid,final String mid) {
		new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
		            // The detail query needs only the category and track id; there is no paging.
		            Document doc = Jsoup.connect("http://s.61ertong.com/mp3.php?tid="+tid+"&mid="+mid).get();
		            if(doc!=null)
		            {
			        					            			            			 						            	
			            	// If no div.bottom_down exists, first() returns null, the call throws,
			            	// and 3 is sent.
			            	String songurl = doc.select("div.bottom_down").first().select("a").attr("href");
			            	// A blank link is treated as empty and sends 2.
			            	if(!T.isBlank(songurl))
				            {
		                		Map<String, Object> mapList = new HashMap<String, Object>();
		                		mapList.put("songurl", songurl);
				               	// The map holds only "songurl"; there is no action or page count.
				               	handler.sendMessage(handler.obtainMessage(1, mapList)); //成功
			            	}else{
			                	handler.sendEmptyMessage(2); //数据为空
			                }	         	
			            }else{
			            	 handler.sendEmptyMessage(2); //数据为空
			            }	            
		        }catch (Exception e) {  
		            handler.sendEmptyMessage(3); //网络异常
		        }  
			}

		}.start();

	}
	
}
