/*
 * Shows a horoscope for one sign, given by the intent extra "xinzuo", as four swipeable pages:
 * day, week, month and year. The day page loads in onCreate and each other page loads the first
 * time it is selected. getdata fetches an HTML page on a worker thread and posts the parsed
 * Document to handler, with the tab number 1 to 4 as msg.what. The handler runs on the main
 * thread: it shows or hides that tab's retry layout, calls getday or getweek to scrape the
 * document into shared lists, and refreshes the views and adapters. The page listener and the tab
 * buttons keep the shown page, the tab colours and the header date in step, with each tab's date
 * cached in daytime.
 */
package cn.com.jalrenia.tuotuo.star;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.adatper.MyPagerAdapter;
import cn.com.jalrenia.tuotuo.util.AD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class StarView extends Activity {

	private LayoutInflater mInflater;
	private MyPagerAdapter myAdapter;
	private List<View> mListViews;
	private View dayview = null;
	private View weekyview = null;
	private View monthyview = null;
	private View yearview = null;
	Tuotuoapp app;
	private ViewPager myViewPager;
	ImageView img;
	/**
	 * Created with no looper while the activity is built on the main thread, so messages from
	 * getdata's worker thread are handled here, where views may be changed. The loading dialog is
	 * cancelled for every reply, whether it succeeded or failed.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showdialog.cancelDialog();
			switch (msg.what) {
			case 1:
				// A null document means the fetch threw IOException. A null or empty document
				// shows the tab's retry layout instead of content.
				if(((Document) msg.obj)!=null&&((Document) msg.obj).toString().length()>0){
					shuaxday.setVisibility(View.GONE);
					getday((Document) msg.obj);
					xinzuo.setText(span);
					youxiaoq.setText(data);
					daytime.put("daytime", data);
					// The first four tab blocks hold star counts and blocks 4 to 8 hold text, so the
					// list is only read when it has at least nine entries.
					if(getlist.size()>=9){
						// Each star value is a count of image elements stored as a string. Zero is
						// raised to one so that a drawable name is always built; for example, 3
						// images give "xing3", and 0 images give "xing1".
						int starCount=(int)Double.parseDouble(getlist.get(0).get("star"));
						if(starCount==0){
							starCount=1;
						}
						int id=getResources().getIdentifier("xing"+String.valueOf(starCount), "drawable", getPackageName());
						ratingBar1.setImageResource(id);
						starCount=(int)Double.parseDouble(getlist.get(1).get("star"));
						if(starCount==0){
							starCount=1;
						}
						id=getResources().getIdentifier("xing"+String.valueOf(starCount), "drawable", getPackageName());
						ratingBar2.setImageResource(id);
						starCount=(int)Double.parseDouble(getlist.get(2).get("star"));
						if(starCount==0){
							starCount=1;
						}
						id=getResources().getIdentifier("xing"+String.valueOf(starCount), "drawable", getPackageName());
						ratingBar3.setImageResource(id);
						starCount=(int)Double.parseDouble(getlist.get(3).get("star"));
						if(starCount==0){
							starCount=1;
						}
						id=getResources().getIdentifier("xing"+String.valueOf(starCount), "drawable", getPackageName());
						ratingBar4.setImageResource(id);
						jiankang.setText(getlist.get(4).get("lucky"));
						shangtang.setText(getlist.get(5).get("lucky"));
						luckycolor.setText(getlist.get(6).get("lucky"));
						luckynum.setText(getlist.get(7).get("lucky"));
						pipei.setText(getlist.get(8).get("lucky"));
					}
					// The day text is indented with two tabs, the same way WeeklyAdapter indents
					// its row text.
					contex.setText("\t\t"+Html.fromHtml(context));
				}else {
					shuaxday.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if(((Document) msg.obj)!=null&&((Document) msg.obj).toString().length()>0){
					shuaxweek.setVisibility(View.GONE);
					// getweek appends to weekgetlist, which weeklyAdapter holds by reference, so
					// notifying the adapter draws the new rows.
					getweek((Document) msg.obj,msg.what);
					weeklyAdapter.notifyDataSetChanged();
					// Without an element with class "date" the date is empty. It is cached per tab
					// so switching tabs restores the header date.
					String date=firstText(((Document) msg.obj).getElementsByClass("date"));
					youxiaoq.setText(date);
					daytime.put("weektime", date);
				}else {
					shuaxweek.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				if(((Document) msg.obj)!=null&&((Document) msg.obj).toString().length()>0){
					shuaxmonth.setVisibility(View.GONE);
					// Same flow as the week tab, but flag 3 fills mongetlist and the date is
					// cached under "montime".
					getweek((Document) msg.obj,msg.what);
					monthlyAdapter.notifyDataSetChanged();
					String date=firstText(((Document) msg.obj).getElementsByClass("date"));
					youxiaoq.setText(date);
					daytime.put("montime", date);
				}else {
					shuaxmonth.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				if(((Document) msg.obj)!=null&&((Document) msg.obj).toString().length()>0){
					shuaxyear.setVisibility(View.GONE);
					getweek((Document) msg.obj,msg.what);
					yearAdapter.notifyDataSetChanged();
					String date=firstText(((Document) msg.obj).getElementsByClass("date"));
					youxiaoq.setText(date);
					daytime.put("yeartime", date);
				}else {
					shuaxyear.setVisibility(View.VISIBLE);
				}
				break;

			}
		}
	};
	WeeklyAdapter weeklyAdapter;
	ShowDialog showdialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_xinzuomain);
		self=this;
		app=(Tuotuoapp) getApplication();
		showdialog=new ShowDialog(StarView.this);
		mListViews = new ArrayList<View>();
		mInflater = getLayoutInflater();
		dayview = mInflater.inflate(R.layout.star_day, null);
		weekyview = mInflater.inflate(R.layout.star_weekly, null);
		monthyview = mInflater.inflate(R.layout.star_monthly, null);
		yearview = mInflater.inflate(R.layout.star_year, null);	
		
		// The order of adding sets the page index: 0 day, 1 week, 2 month, 3 year. This matches
		// the handler's tab numbers minus one and the positions checked in onPageSelected.
		mListViews.add(dayview);
		mListViews.add(weekyview);
		
		mListViews.add(monthyview);
		mListViews.add(yearview);
		// initday needs the four pages inflated first, because it binds views inside them as well
		// as the header views of the activity layout.
		initday();
		showdialog.showDialog();
		// setCurrentItem(0) runs before the page listener is attached, so the first page would
		// never trigger a load; the day page is fetched here directly instead.
		getdata(Urldata.dayurl+"/"+getIntent().getStringExtra("xinzuo")+"/day/",1);//今日运势
		myAdapter = new MyPagerAdapter(mListViews);
		myViewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
		myViewPager.setAdapter(myAdapter);
		myViewPager.setCurrentItem( 0);
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				Log.d("k", "onPageSelected - " + position);	
				changebg(position);
				if (position == 0) {		
					xinzuosta.setText(self.getString(R.string.jrys));
					// A tab fetches only while it has no data yet: the day tab checks the scraped
					// text and the others check their lists. Revisiting a loaded tab only restores
					// its cached header date.
					if(context.length()<=0){
					showdialog.showDialog();
					getdata(Urldata.dayurl+"/"+getIntent().getStringExtra("xinzuo")+"/day/",1);//今日运势
					}
					if(daytime.get("daytime")!=null)
						youxiaoq.setText(daytime.get("daytime"));
				} else if (position == 1) {
					xinzuosta.setText(self.getString(R.string.bzys));
					if (weekgetlist.size()<=0) {
						showdialog.showDialog();
						getdata(Urldata.dayurl+"/"+getIntent().getStringExtra("xinzuo")+"/weekly/",2);	//本周运势	
					}
					if(daytime.get("weektime")!=null)
						youxiaoq.setText(daytime.get("weektime"));
				} else if (position == 2) {
					xinzuosta.setText(self.getString(R.string.byys));
					 if (mongetlist.size()<=0) {
						 showdialog.showDialog();
						 getdata(Urldata.dayurl+"/"+getIntent().getStringExtra("xinzuo")+"/monthly/",3);//本月运势	
					 }	
					 if(daytime.get("montime")!=null)
							youxiaoq.setText(daytime.get("montime"));
				} else if (position == 3) {
					xinzuosta.setText(self.getString(R.string.bnys));
					if (yeargetlist.size()<=0) {
						showdialog.showDialog();
						getdata(Urldata.dayurl+"/"+getIntent().getStringExtra("xinzuo")+"/year/",4);	//本年度运势	
					}
					if(daytime.get("yeartime")!=null)
						youxiaoq.setText(daytime.get("yeartime"));
				} 
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				Log.d("k", "onPageScrolled - " + arg0);
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				Log.d("k", "onPageScrollStateChanged - " + arg0);						
			}
		});
		// Ads are generated unless isAD has been stored as false; a missing value counts as true.
		if(getSharedPreferences("AD_SETTING_SP", Context.MODE_PRIVATE).getBoolean("isAD", true))
			AD.genAD(self);

	}

	 TextView contex;// 内容
	 private LinearLayout shuaxweek;
	 private LinearLayout shuaxday;
	 private LinearLayout shuaxmonth;
	 private LinearLayout shuaxyear;
	 private TextView bt1;
	 private TextView bt2;
	 private TextView bt3;
	 private TextView bt4;
	 TextView xinzuo;
	 TextView youxiaoq;
	 TextView xinzuosta;
	 ImageView ratingBar1;
	ImageView ratingBar2;
	ImageView ratingBar3;
	ImageView ratingBar4;
	TextView jiankang;
	TextView shangtang;
	TextView luckycolor;
	TextView luckynum;
	TextView pipei;
    ListView yearlst;
   WeeklyAdapter yearAdapter ;
    ListView monthlylst;
   WeeklyAdapter monthlyAdapter ;
    ListView weeklylst;
   /**
    * span, data and context hold the header text, date and main text scraped by getday. They start
    * empty so the page-0 check sees no text before the first load.
    */
   private String span="";
   private String data="";
   private String context="";
     /**
      * getlist holds one map per day "tab" block, with the keys star and lucky. The week, month
      * and year lists hold rows with the keys ratingBar1, luckly and weekcontext, which
      * WeeklyAdapter reads.
      */
     List<Map<String, String>> getlist= new ArrayList<Map<String,String>>();
   List<Map<String, String>> weekgetlist= new ArrayList<Map<String,String>>();
   List<Map<String, String>> mongetlist= new ArrayList<Map<String,String>>();
   List<Map<String, String>> yeargetlist= new ArrayList<Map<String,String>>();
   /**
    * Header date per tab, under the keys daytime, weektime, montime and yeartime. When a key is
    * missing, selecting that tab leaves the header date unchanged.
    */
   Map<String, String> daytime=new HashMap<String, String>();
    /**
     * Binds the header views and tab buttons from the activity layout and the rest from the
     * inflated pages. Each retry layout refetches its own tab with the same address and tab number
     * as the first load.
     */
    private void initday(){
    	ratingBar1 =(ImageView) dayview.findViewById(R.id.ratingBar1);
    	ratingBar2 =(ImageView) dayview.findViewById(R.id.ratingBar2);
    	ratingBar3 =(ImageView) dayview.findViewById(R.id.ratingBar3);
    	ratingBar4 =(ImageView) dayview.findViewById(R.id.ratingBar4);
    	xinzuo=(TextView)findViewById(R.id.xinzuo);	
    	youxiaoq=(TextView)findViewById(R.id.youxiaoq);	
    	xinzuosta=(TextView)findViewById(R.id.xinzuosta);	
    	bt1=(TextView)findViewById(R.id.bt1);	
    	bt2=(TextView)findViewById(R.id.bt2);	
    	bt3=(TextView)findViewById(R.id.bt3);	
    	bt4=(TextView)findViewById(R.id.bt4);	
    	bt1.setOnClickListener(new Listener());
    	bt2.setOnClickListener(new Listener());
    	bt3.setOnClickListener(new Listener());
    	bt4.setOnClickListener(new Listener());
    	jiankang=(TextView)dayview.findViewById(R.id.jiankang);
    	shangtang=(TextView)dayview.findViewById(R.id.shangtang);
    	luckycolor=(TextView)dayview.findViewById(R.id.luckycolor);
    	luckynum=(TextView)dayview.findViewById(R.id.luckynum);
    	pipei=(TextView)dayview.findViewById(R.id.pipei);
    	contex=(TextView)dayview.findViewById(R.id.contex);
    	shuaxday=(LinearLayout) dayview.findViewById(R.id.shuaxday);
    	img= (ImageView) findViewById(R.id.img);
    	// The header image is picked by the intent extra "position", which defaults to 0. It must
    	// be within 0 to 11 to index the twelve entries of starbg.
    	img.setBackgroundResource(starbg[getIntent().getIntExtra("position", 0)]);
    	weeklylst=(ListView) weekyview.findViewById(R.id.weeklylst);
    	// Each adapter keeps its list by reference, so rows the handler appends appear after
    	// notifyDataSetChanged.
    	weeklyAdapter =new WeeklyAdapter(StarView.this, weekgetlist);
    	weeklylst.setAdapter(weeklyAdapter);
    	shuaxweek=(LinearLayout) weekyview.findViewById(R.id.shuaxweek);
    	shuaxmonth=(LinearLayout) monthyview.findViewById(R.id.shuaxmonth);
    	monthlylst=(ListView) monthyview.findViewById(R.id.monthlylst);
    	monthlyAdapter=new WeeklyAdapter(StarView.this, mongetlist);
    	monthlylst.setAdapter(monthlyAdapter);
    	shuaxyear=(LinearLayout) yearview.findViewById(R.id.shuaxyear);
    	yearlst=(ListView) yearview.findViewById(R.id.yearlst);
    	yearAdapter=new WeeklyAdapter(StarView.this, yeargetlist);
    	yearlst.setAdapter(yearAdapter);
    	shuaxday.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("ffffffffffff");
				showdialog.showDialog();
				getdata(Urldata.dayurl+"/"+getIntent().getStringExtra("xinzuo")+"/day/",1);
			}
		});
       
    	shuaxweek.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showdialog.showDialog();
				getdata(Urldata.dayurl+"/"+getIntent().getStringExtra("xinzuo")+"/weekly/",2);
		
			}
		});
    	shuaxmonth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showdialog.showDialog();
				getdata(Urldata.dayurl+"/"+getIntent().getStringExtra("xinzuo")+"/monthly/",3);
		
			}
		})	;
    	shuaxyear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showdialog.showDialog();
				getdata(Urldata.dayurl+"/"+getIntent().getStringExtra("xinzuo")+"/year/",4);
			}
		})	;
 
    }
    /**
     * Fetches urlstr with Jsoup on a new thread, because Android rejects network access on the
     * main thread. It then sends one message with what set to the tab number i and obj set to the
     * document, or to null when the request threw IOException.
     */
    private void getdata(final String urlstr,final int i){
    	
   	 new Thread(new Runnable() {
		@Override
		public void run() {
			Document docment=null;
			try {	
				docment = Jsoup.connect(urlstr).get();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			
			Message msg=new Message();
			msg.what=i;msg.obj=docment;
			handler.sendMessage(msg);
					
		}
	}).start();
    }
    /**
     * Scrapes the day page. The first texts of classes "lotconts" and "datea" and of the first
     * span go to context, data and span. Each "tab" element adds a map to getlist: star is its
     * count of elements with a src attribute, and lucky is the text of its first paragraph. Maps
     * are appended to what getlist already holds.
     */
    private void getday(Document docs){
    	if (docs==null) {
    		return;
		}
        Elements page = docs.getElementsByClass("tab");
    	context = firstText(docs.getElementsByClass("lotconts"));
    	data=firstText(docs.getElementsByClass("datea"));
    	span=firstText(docs.select("span"));
    	for (Element element : page) {		
    		Map<String, String> map=new HashMap<String, String>();
    		Elements star = element.select("[src]");
        	String title = firstText(element.select("h4"));	
        	String lucky=firstText(element.select("p"));
    		map.put("star",star.size()+"");
    		map.put("lucky",lucky);
    		getlist.add(map);	
           
		}
    }
    /**
     * Returns the text of the first matched element, or an empty string when nothing matched, so a
     * missing part of the page yields "" rather than null.
     */
    private static String firstText(Elements els){
    	Element first = els.first();
    	return first != null ? first.text() : "";
    }
    /**
     * Builds one row for each "right" element that has an h4. The star count comes from the src
     * elements of the first em when an em exists, otherwise from all src elements in the block;
     * for example, an em holding two images gives "2". Flag 2, 3 or 4 picks the week, month or
     * year list, and any other flag adds nothing. An exception ends the loop and keeps the rows
     * already added.
     */
    private void getweek(Document document,int flag){
    
  
    		Elements elements = document.getElementsByClass("right");
            try {
				for (Element element : elements) {
					  Map<String, String> item = new HashMap<String, String>();
					  if(element.select("h4").size()>0){
					
					  int starCount;
					  if(element.select("em").size()>0)
						  starCount=element.select("em").get(0).select("[src]").size();
					  else  
						  starCount=element.select("[src]").size();    			
					   String title = element.select("h4").get(0).text();
					   String lucky=firstText(element.select("p"));
		    		   item.put("ratingBar1",starCount+"");
		    		   item.put("luckly",title);
		    		   item.put("weekcontext",lucky);
		    		   if(2==flag)
				    		weekgetlist.add(item);	  
		    		   else if (3==flag) {
		    			   mongetlist.add(item);	  
					}else if(4==flag){
						yeargetlist.add(item);	 
					}
		    		 
				}
					}	  
			} catch (Exception e) {
			}
            	
     }
    
    /**
     * The tab buttons switch the page and also recolour the tabs directly, because setCurrentItem
     * to the page already shown does not fire onPageSelected.
     */
    private class Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {								    
			case R.id.bt1:
				myViewPager.setCurrentItem(0);
				changebg(0);
				break;
			case R.id.bt2:
				myViewPager.setCurrentItem(1);	
				changebg(1);
				break;			
			case R.id.bt3:
				myViewPager.setCurrentItem(2);	
				changebg(2);
				break;
			case R.id.bt4:
				myViewPager.setCurrentItem(3);	
				changebg(3);
				break;
                            
			default:
				break;
			}
		}
    }
    /**
     * Colours the selected tab white and the other three black. A value outside 0 to 3 leaves all
     * colours as they are.
     */
    private void changebg(int selectedTab){   	
    	if (selectedTab==0) {
    		bt1.setTextColor(Color.WHITE);
        	bt2.setTextColor(Color.BLACK);
        	bt3.setTextColor(Color.BLACK);
        	bt4.setTextColor(Color.BLACK);
		}else if (selectedTab==1) {
			bt1.setTextColor(Color.BLACK);
        	bt2.setTextColor(Color.WHITE);
        	bt3.setTextColor(Color.BLACK);
        	bt4.setTextColor(Color.BLACK);
		}else if (selectedTab==2) {
			bt1.setTextColor(Color.BLACK);
        	bt2.setTextColor(Color.BLACK);
        	bt3.setTextColor(Color.WHITE);
        	bt4.setTextColor(Color.BLACK);
		}else if (selectedTab==3) {
			bt1.setTextColor(Color.BLACK);
        	bt2.setTextColor(Color.BLACK);
        	bt3.setTextColor(Color.BLACK);
        	bt4.setTextColor(Color.WHITE);
		}
    	
    }
    /**
     * Twelve header backgrounds, indexed by the intent extra "position".
     */
    int[] starbg={R.drawable.xingzuo_01,
    		R.drawable.xingzuo_02,
    		R.drawable.xingzuo_03,
    		R.drawable.xingzuo_04,
    		R.drawable.xingzuo_05,
    		R.drawable.xingzuo_06,
    		R.drawable.xingzuo_07,
    		R.drawable.xingzuo_08,
    		R.drawable.xingzuo_09,
    		R.drawable.xingzuo_10,
    		R.drawable.xingzuo_11,
    		R.drawable.xingzuo_12,};
    
    /**
     * Finishing on stop means leaving this screen ends it, so coming back creates a new instance
     * that fetches its data again.
     */
    @Override
    protected void onStop() {
        finish();
    	super.onStop();
    }
    @Override
    protected void onUserLeaveHint() {
        // When the user leaves while background sound is on, the music service is stopped and the
        // app flag is cleared so that it matches.
        if (app.isBgsound()) {
        	stopService(new Intent(self, MusicService.class));
  		app.setBgsound(false);
	}
        super.onUserLeaveHint();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // self is cleared only if it still points to this instance, so a newer StarView that set
        // it in its own onCreate keeps its reference.
        if (self == this) {
            self = null;
        }
    }
    /**
     * Static reference to the current instance, used by the page listener for strings and passed
     * to the ad code. It is set in onCreate and cleared in onDestroy.
     */
    static Context self;
}
