/*
 * Lets the inherited onCreate run first, then finishes at once so this activity never stays on
 * screen.
 */
package cn.com.jalrenia.tuotuo.wxapi;

import android.os.Bundle;

import com.baidu.sharesdk.weixin.WXEventHandlerActivity;

/**
 * 类说明：
 * 微信第三方登录/分享关键类
 */
public class WXEntryActivity extends WXEventHandlerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
