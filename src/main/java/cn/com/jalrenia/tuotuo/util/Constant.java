package cn.com.jalrenia.tuotuo.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Server addresses, ad slot ids, the agreement texts and the sound effects. Every sound is a clip
 * in assets/sound/ named after it.
 */
public class Constant {

	/** The app's config server: a JSON object with ad, noadvalue, channel, adcom, cpu_url, value, versionName. */
	public static final String APP_SERVER_URL = "http://www.studio.example/tuotuo/config.json";

	/** Huawei Ads slot ids. */
	public static final String HW_SPLASH_SID = "YOUR_HW_SPLASH_SID";
	public static final String HW_BANNER_SID = "YOUR_HW_BANNER_SID";

	/** The shared pool that initSound fills. */
	public static SoundPool soundPool;
	public static Map<String, Integer> soundPoolMap;
	public static float volumn = 1.0f;

	/**
	 * Plays the clip of that name; the first time it is loaded into the pool and played once it has
	 * loaded. A name without a clip plays nothing.
	 */
	public static void playSound(Context context, SoundPool soundPool, Map<String, Integer> soundPoolMap, String name) {
		if (soundPool == null || soundPoolMap == null) {
			return;
		}
		Integer soundId = soundPoolMap.get(name);
		if (soundId != null) {
			soundPool.play(soundId, volumn, volumn, 1, 0, 1.0f);
			return;
		}
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				if (status == 0) {
					pool.play(sampleId, volumn, volumn, 1, 0, 1.0f);
				}
			}
		});
		load(context, soundPool, soundPoolMap, name);
	}

	public static void destroySound(SoundPool soundPool, Map<String, Integer> soundPoolMap) {
		if (soundPool != null) {
			soundPool.release();
		}
		if (soundPoolMap != null) {
			soundPoolMap.clear();
		}
	}

	public static void initSound(Context context) {
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		load(context, soundPool, soundPoolMap, "pass");
	}

	private static void load(Context context, SoundPool soundPool, Map<String, Integer> soundPoolMap, String name) {
		try {
			AssetFileDescriptor afd = context.getAssets().openFd("sound/" + name + ".wav");
			soundPoolMap.put(name, soundPool.load(afd, 1));
			afd.close();
		} catch (Exception e) {
			// no clip under that name
		}
	}

	public static final String yonghuxieyi = "<h3>$$$$$$$用户协议</h3>"
			+ "<p>欢迎您使用$$$$$$$。在使用本软件前，请您（或您的监护人）仔细阅读并理解本协议的全部内容。您开始使用本软件，即表示您已同意本协议。</p>"
			+ "<p><b>一、服务内容</b><br>$$$$$$$是一款面向儿童的益智游戏软件，提供拼图、认字、数学、音乐等小游戏。部分内容需要联网获取。</p>"
			+ "<p><b>二、使用规则</b><br>您应当在监护人的陪同下使用本软件，不得利用本软件从事违反法律法规的行为，不得对本软件进行反向工程、反编译或反汇编。</p>"
			+ "<p><b>三、知识产权</b><br>本软件中的文字、图片、声音等内容的知识产权归开发者所有，未经许可不得复制、传播。</p>"
			+ "<p><b>四、免责声明</b><br>因网络状况、通讯线路等原因造成的服务中断，开发者不承担责任。</p>"
			+ "<p><b>五、协议修改</b><br>开发者可根据需要修改本协议，修改后的协议在软件内公布后生效。</p>"
			+ "<p><b>六、联系我们</b><br>如对本协议有任何疑问，可通过设置中的“意见反馈”与我们联系。</p>";

	public static final String yingsi = "<h3>$$$$$$$隐私政策</h3>"
			+ "<p>$$$$$$$非常重视用户，尤其是儿童的隐私和个人信息保护。本政策说明我们如何收集、使用和保护您的信息。</p>"
			+ "<p><b>一、我们收集的信息</b><br>为提供基本功能、统计使用情况和展示广告，我们可能收集设备型号、操作系统版本、网络状态等设备信息。我们不会收集儿童的姓名、住址等个人身份信息。</p>"
			+ "<p><b>二、信息的使用</b><br>收集的信息仅用于改进产品、统计分析和提供服务，不会出售给任何第三方。</p>"
			+ "<p><b>三、第三方服务</b><br>本软件接入了统计分析和广告服务，这些服务可能按其隐私政策收集设备信息。</p>"
			+ "<p><b>四、存储权限</b><br>分享功能需要读写存储的权限，用于保存要分享的图片。</p>"
			+ "<p><b>五、监护人须知</b><br>若您是儿童的监护人，请陪同儿童使用本软件，并在同意本政策后再使用。</p>"
			+ "<p><b>六、联系我们</b><br>如对本政策有任何疑问，可通过设置中的“意见反馈”与我们联系。</p>";
}
