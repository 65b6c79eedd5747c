/*
 * Activity that shows a grid of eight level buttons and opens the chosen level by class name. The
 * sound pool and its name map are static and are rebuilt on each onResume and passed to
 * Constant.destroySound in onStop, so click sounds depend on the current pool. The app's settings
 * object decides whether sounds play and whether MusicService is started on resume or stopped when
 * the user leaves with the home key.
 */
package cn.com.jalrenia.tuotuo.pingping;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.adatper.PingPingLevelAdapter;
import cn.com.jalrenia.tuotuo.util.Constant;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Level extends Activity{

	/**
	 * Static reference to the current instance, used by the click listener. onDestroy clears it
	 * only when it still points at this activity.
	 */
	public static Context self;
	private static Map<String, Integer> soundPoolMap;
	private static SoundPool soundPool;
	static Tuotuoapp app;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingping_level);
		self=this;
		app=(Tuotuoapp)getApplication();
		
		GridView level_grid=(GridView)findViewById(R.id.level_gv);
		// A ColorDrawable of 0 is fully transparent, so no highlight shows on the selected grid
		// cell.
		level_grid.setSelector(new ColorDrawable(0));
		final List<String> lables = new ArrayList<String>();
		// The labels "1" to "8" give one grid cell per level.
		for(int i=1;i<=8;i++){
			lables.add(String.valueOf(i));
		}
		PingPingLevelAdapter ppla=new PingPingLevelAdapter(self, lables);
		level_grid.setAdapter(ppla);
		
		
		level_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				Intent intent=new Intent();
				// The target class name is built from the 0-based grid position. For example,
				// position 0 gives "...pingping.Level1" and position 7 gives "...pingping.Level8".
				String action="cn.com.jalrenia.tuotuo.pingping.Level"+(position+1);
				ComponentName component=new ComponentName(self.getPackageName(),action);
				intent.setComponent(component);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				self.startActivity(intent);
			}
		});
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new pool and map are built on every resume, after releasing any earlier pool, because
		// onStop destroys them. Click sounds rely on the current instance.
		if(soundPool!=null){
			soundPool.release();
		}
		soundPool=new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>(); 
		MobclickAgent.onResume(this);
		// Background music is started only when the app setting allows it.
		if(app.isBgsound()){
            startService(new Intent(self, MusicService.class));
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		// Releases the pool built in onResume, so a new one must be created before sounds can play
		// again.
		Constant.destroySound(soundPool, soundPoolMap);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced self, so self is cleared only if it is still
		// this one.
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}
	//home键离开时停止背景音乐
	@Override
	protected void onUserLeaveHint() {
		if(app.isBgsound()){
			stopService(new Intent(self, MusicService.class));
		}
		super.onUserLeaveHint();
	}
	//back键退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is handled only on ACTION_DOWN, and it returns true so the default back handling
	    // does not also run.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	        finish();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
