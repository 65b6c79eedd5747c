package com.baidu.sharesdk.weixin;

import android.app.Activity;

/**
 * 微信分享后回到应用的界面（应用中的 &lt;包名&gt;.wxapi.WXEntryActivity 继承它）
 */
public class WXEventHandlerActivity extends Activity {
}
