/*
 * Shows one story. onCreate reads the story's page address from the "id" extra, binds the views
 * into static fields and calls genContent. genContent starts a background fetch through
 * StoryService unless the network is down. The service answers on handlerYhq with what 1 (title
 * and HTML content), 2 (nothing usable) or 3 (request failed), and the handler switches the
 * loading and empty panels to match. Because the views and the handler are static, each new
 * instance overwrites what an earlier instance bound.
 */
package cn.com.jalrenia.tuotuo.storymama;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 故事详细页面
 */

public class StoryDetail extends Activity{

	static Context self;
	Tuotuoapp app;
	static StoryService storyService;
	public static LinearLayout loading_ll;
	public static LinearLayout null_ll;

	static TextView story_title_tv;
	static TextView story_content_tv;
	public static String url;

	/**
	 * The views this handler touches must be bound in onCreate before any message arrives, or
	 * these calls fail on null.
	 */
	static Handler handlerYhq = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.GONE);
				Map<String,String> map= (HashMap<String,String>)msg.obj;
				String title = map.get("title");
				String content = map.get("content");
				story_title_tv.setText(title);
				// The content is the inner HTML of the page's content block, so it is rendered
				// with its markup instead of being shown as raw tags.
				story_content_tv.setText(Html.fromHtml(content));
				break;
			case 2:
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.VISIBLE);
				break;
			case 3:
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.VISIBLE);
				T.customToast(self, self.getString(R.string.list_error), 3000,"no");
				break;
			}
			
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.story_detail);
		self = this;
		app = (Tuotuoapp)this.getApplication();
		
		Intent intent = getIntent(); 
        if(intent!=null){
        	// The list screen passes each story's page address under "id". With no intent, the
        	// earlier static value stays.
        	url=intent.getStringExtra("id"); 
        }
        loading_ll = (LinearLayout)this.findViewById(R.id.loading_ll);
        null_ll = (LinearLayout)this.findViewById(R.id.null_ll);
        story_title_tv = (TextView)this.findViewById(R.id.story_title);
        story_content_tv  = (TextView)this.findViewById(R.id.story_content);
        AD.genAD(self);
        genContent(url);
	}
	
	
	public void genContent(String url)
	{
		loading_ll.setVisibility(View.VISIBLE);
		null_ll.setVisibility(View.GONE);
		// A new service is made on every call so that its replies go to handlerYhq.
		storyService = new StoryService(self,handlerYhq);
		
		if (!T.isNetworkAvailable(self)) {
			loading_ll.setVisibility(View.GONE);
			null_ll.setVisibility(View.VISIBLE);
			T.customToast(self, self.getString(R.string.network_error), 3000,"no");
		}else {
			storyService.getStoryDetailFromNet(url);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back closes the page directly and returns false, so the key is not passed on to the
        	// default handling.
        	this.finish();  
            return false;  
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	protected void onUserLeaveHint() {
		// 判断是否切换后台
		if (app.isBgsound()) {
			stopService(new Intent(self, MusicService.class)); // 停止播放service
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}
	
	
	

}
