/*
 * Shows brightness and volume sliders with percentage labels and a close button. Brightness reads
 * and writes the system SCREEN_BRIGHTNESS setting on a 0–255 scale: it changes the host window
 * live while dragging and saves the system value only when the drag ends. Volume adjusts the music
 * stream directly. The context and the two value labels are static so the static helpers can reach
 * them, so onCreate must run before setBrightness, and the most recently created dialog replaces
 * them.
 */
package cn.com.jalrenia.tuotuo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

/**
 * @name SettingDialog
 * @features 亮度调节/音量调节/提示对话框
 */
public class SettingDialog extends Dialog{
	
	public static Context context;
	
	public AudioManager audiomanage;

	/**
	 * 最大音量
	 */
	private int maxVolume;
	/**
	 * 当前音量
	 */
	private int currentVolume;
	
	/**
	 * The context is cast to Activity when the brightness slider moves, so it must be one.
	 */
	public SettingDialog(Context context, int theme) {
		super(context, theme);
		SettingDialog.context = context;
	}
	
	public static TextView brightness_value;
	public static TextView volume_value;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_setting);
		
		TextView title = (TextView)findViewById(R.id.dialog_alert_title);
		brightness_value = (TextView)findViewById(R.id.brightness_value);
		volume_value = (TextView)findViewById(R.id.volume_value);
		SeekBar brightness_seekbar = (SeekBar)findViewById(R.id.brightness_seekbar);
		SeekBar volume_seekbar = (SeekBar)findViewById(R.id.volume_seekbar);
		Button closeButton = (Button)findViewById(R.id.dialog_alert_closeButton);
		
		title.setText(context.getString(R.string.menu_preferences));
		float ffl = Float.valueOf(getScreenBrightness()).floatValue();
		// Converts 0–255 to a percentage and keeps only the digits before the decimal point, which
		// truncates: 128 gives 50.19… and shows 50, and 255 gives 100.0 and shows 100.
		String vcstr = String.valueOf(ffl*(1.0f/255)*100f); //0.00392156f = 1/255
		String pro_vcstr = vcstr.substring(0, vcstr.indexOf("."));
		brightness_value.setText(context.getString(R.string.brightness)+pro_vcstr+"%");
		
		brightness_seekbar.setMax(255);
		brightness_seekbar.setProgress(getScreenBrightness());
		brightness_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				setBrightness((Activity)context, progress);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Saving only on release writes the system setting once per drag instead of once
				// for every step.
				saveBrightness(context.getContentResolver(), seekBar.getProgress());
			}
		});

		
		//初始化音频管理器
		audiomanage = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		//获取当前可调节的最大音量
		maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume_seekbar.setMax(maxVolume);
		//获取当前的音量
		currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
		volume_seekbar.setProgress(currentVolume);
		// The percentage uses integer division: current 7 of max 15 gives 700/15 = 46.
		volume_value.setText(context.getString(R.string.volume) + currentVolume*100/maxVolume+" %");
		
		volume_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				//调节音量
				audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				//获取调整后当前的音量
				currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
				// The bar is reset to the volume read back from the system, so the bar and the
				// label show the level actually applied rather than the one requested.
				seekBar.setProgress(currentVolume);
				volume_value.setText(context.getString(R.string.volume) + currentVolume*100/maxVolume+" %");
			}
		});
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				SettingDialog.this.dismiss();
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/** 
	 * 获取屏幕的亮度 
	 * @return 
	 */  
	public static int getScreenBrightness() {
		ContentResolver cr = context.getContentResolver();   
		// Returns 0 when the setting cannot be read, and the dialog then shows 0%.
		int defVal = 0;   
		try {   
			defVal = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);   
		} catch (Exception e) {   
			e.printStackTrace();
		}   
		return defVal;
    }
	
	/**
	 * 保存亮度设置状态
	 * @param resolver
	 * @param brightness
	 */
	public void saveBrightness(ContentResolver resolver, int brightness) {   
		// Notifying the setting's URI lets observers of SCREEN_BRIGHTNESS see the new value.
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);   
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);   
		resolver.notifyChange(uri, null);   
	}
	
	/**
	 * 设置当前activity 屏幕亮度
	 * @param activity
	 * @param brightness
	 */
	public static void setBrightness(Activity activity, int brightness){   
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();   
		float ff = Float.valueOf(brightness).floatValue();
		// Window brightness is a 0–1 fraction, so the 0–255 progress is divided by 255.
		lp.screenBrightness = ff*(1.0f/255);   
		// Only values above 10 reach the window; at 10 or below the label still updates, so
		// progress 5 shows 1% while the window keeps its previous brightness.
		if( brightness > 10 ){
			activity.getWindow().setAttributes(lp);
		}
		float ffl = lp.screenBrightness;
		String vcstr = String.valueOf(ffl*100f);
		String pro_vcstr = vcstr.substring(0, vcstr.indexOf("."));
		brightness_value.setText(context.getString(R.string.brightness)+pro_vcstr+"%");
	}
	
}
