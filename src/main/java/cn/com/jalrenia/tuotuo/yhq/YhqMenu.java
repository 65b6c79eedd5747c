/*
 * Shows a grid of nine logo images, the drawables yhq_logo_1 to yhq_logo_9 looked up by name.
 * Tapping an item plays a click sound when sound is enabled and runs the learn_phone_no animation
 * on it. When the animation ends, it starts YhqList with a type string chosen by the item's
 * position. The SoundPool and its map are built in onResume and released in onPause. Both of those
 * methods also report to MobclickAgent, and onCreate asks for external storage write permission on
 * Android M and later.
 */
package cn.com.jalrenia.tuotuo.yhq;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YhqMenu extends Activity {

	Context self;
	Tuotuoapp app;
    /**
     * Static pool and name map, recreated in each onResume and handed to Constant.playSound and
     * Constant.destroySound.
     */
    private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yhq_menu);
        self = this;
		app = (Tuotuoapp)getApplication();

		showSySPermissionDialog();

        GridView grid = null;
		grid = (GridView) findViewById(R.id.yhq_menu_list);
		// A selector of color 0 hides the default highlight on tap.
		grid.setSelector(new ColorDrawable(0));
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// getIdentifier resolves the names at runtime; for example, i = 0 looks up yhq_logo_1. A
		// name with no matching drawable gives 0.
		for (int i = 0; i < 9; i++) {
			int imageid = self.getResources().getIdentifier(
					"yhq_logo_" + String.valueOf((i + 1)), "drawable",
					self.getPackageName());
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("item_image", imageid);
			lstImageItem.add(map);
		}
		// Binds each map's item_image value to the item_image view of yhq_menu_item.
		SimpleAdapter saImageItems = new SimpleAdapter(self, lstImageItem,
                R.layout.yhq_menu_item, new String[] { "item_image" },
				new int[] { R.id.item_image });
        grid.setAdapter(saImageItems);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				Animation anim = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				view.startAnimation(anim);
				// Navigation waits for onAnimationEnd so the tap animation plays out before
				// YhqList opens.
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						Intent intent = new Intent();
						// Maps the grid position to the type extra that YhqList reads; for
						// example, position 0 gives kfc and position 8 gives dfjb. Any other
						// position leaves type unset.
						switch (position) {
                            case 0:
                                intent.putExtra("type", "kfc");
                                break;
                            case 1:
                                intent.putExtra("type", "mdl");
                                break;
                            case 2:
                                intent.putExtra("type", "zgf");
                                break;
                            case 3:
                                intent.putExtra("type", "yhdw");
                                break;
                            case 4:
                                intent.putExtra("type", "jyj");
                                break;
                            case 5:
                                intent.putExtra("type", "hbw");
                                break;
                            case 6:
                                intent.putExtra("type", "bsk");
                                break;
                            case 7:
                                intent.putExtra("type", "dicos");
                                break;
                            case 8:
                                intent.putExtra("type", "dfjb");
                                break;
                            default:
                                break;
						}
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.setClass(self, YhqList.class);
                        self.startActivity(intent);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

				});
			}

		});
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and returns false instead of passing the key on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Allows up to 4 simultaneous streams on the music stream. The sound map starts empty on
		// every resume.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	    soundPoolMap = new HashMap<String, Integer>();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Released on every pause and rebuilt in onResume, so the pool exists only while the
		// screen is resumed.
		Constant.destroySound(soundPool, soundPoolMap);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onUserLeaveHint() {
		// Leaving the screen stops background music and clears the app's bgsound flag.
		if(app.isBgsound()){
			Intent music=new Intent(YhqMenu.this, MusicService.class);
			stopService(music);
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}

	/**
	 * Requests any permission not yet granted, with code 102. Nothing is requested below Android M
	 * or when all are already granted.
	 */
	public void showSySPermissionDialog() {

		String[] okPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> mPermissionList = new ArrayList<>();
			//逐个判断你要的权限是否已经通过
			for (int i = 0; i < okPermissions.length; i++) {
				if (ContextCompat.checkSelfPermission(self, okPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(okPermissions[i]);//添加还未授予的权限
				}
			}
			//申请权限
			if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
				String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
				ActivityCompat.requestPermissions((Activity) self, permissions, 102);
			}
		}
	}
}
