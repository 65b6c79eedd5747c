/*
 * Runs a single-sign-on login through the installed QQ client. getAuthToken stores the listener
 * and builds an explicit intent to the client's agent activity, carrying the app id and a fixed
 * permission scope. It then starts that intent for result under request code 5657. The host
 * activity must pass its onActivityResult arguments to authorizeCallBack, which reports
 * onComplete, onError or onCancel to the stored listener, so getAuthToken has to run first.
 */
package com.baidu.sharesdk.qqsso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class QQSsoHandler {
	
    /**
     * Tags both the outgoing request and the result check, so results carrying other request codes
     * pass through authorizeCallBack untouched.
     */
    private final int requestCode = 5657;
	private String qqPackageName = "com.tencent.mobileqq";
	private String agentActivityName = "com.tencent.open.agent.AgentActivity";
	private String clientId;
	private Activity activity = null;
	private QQSsoListener listener = null;
	
	public QQSsoHandler(Activity activity, String clientId) {
		this.activity = activity;
		this.clientId = clientId;
	}
	
	public void authorizeCallBack(int requestCode, int resultCode, final Intent intent) {
		if (requestCode == this.requestCode) {
            // RESULT_OK with a null intent produces no callback, and a cancel is reported whether
            // or not an intent came back.
            if (Activity.RESULT_OK == resultCode&& null != intent) {
                // A missing error code defaults to 0 and counts as success.
                int code = intent.getIntExtra("key_error_code", 0);
                //返回消息
                if (code == 0) {
                	String response = intent.getStringExtra("key_response");
                	// Success without a response string still completes, passing null instead of a
                	// parsed object.
                	if (response != null) {
                		try {
                			JSONObject obj = new JSONObject(response);
                			listener.onComplete(obj);
                		} catch (JSONException e) {
                			e.printStackTrace();
                		}
                	} else {
                		listener.onComplete(null);
                	}
                }else {
                    String msg = intent.getStringExtra("key_error_cmsg");
                    String detail = intent.getStringExtra("key_error_detail");
                    listener.onError(new UiError(code, msg, detail));
                }
            }else if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            }
        }  
	}
	
	public void getAuthToken(QQSsoListener qListener,String consumerKey) {
		listener = qListener;
		Intent intent = new Intent();
		intent.setClassName(qqPackageName, agentActivityName);
		Bundle bundle = new Bundle();
		bundle.putString("need_pay", "1");
		bundle.putString("pf", "openmobile_android");
		bundle.putString("client_id", clientId);

		String str=       "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic" +
		        ",list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";
		// Splitting on commas turns the joined list into a 14-entry string array for the scope
		// parameter.
		String[] scope = str.split(",");
		bundle.putStringArray("scope", scope);
		intent.putExtra("key_request_code", this.requestCode);
		intent.putExtra("key_action", "action_login");
		intent.putExtra("key_params", bundle);
		// The intent is launched only if the package manager resolves it; otherwise the listener
		// gets error code 1 at once.
		if (isExistSSOQQ(intent)) {
			activity.startActivityForResult(intent, this.requestCode);
		} else {
		    listener.onError(new UiError(1,"error","error message"));
		}
	}
	
	public boolean isExistSSOQQ(Intent intent) {
        PackageManager pm = activity.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        return null != info;
    }
}
