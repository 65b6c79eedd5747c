/*
 * Runs a Weibo single-sign-on login in two stages. getAuthToken binds the shared connection, built
 * in the constructor, to the client's remote SSO service. startSsoActivity then launches the
 * activity named by targetPackage and targetClass for result under request code 32973, and those
 * two fields must be set before it runs. The host must forward onActivityResult to
 * authorizeCallBack, which reports to the listener stored by getAuthToken.
 */
package com.baidu.sharesdk.sinasso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

public class WeiboSsoHandler {
	private final int requestCode = 32973;
	private final String redirectUri = "http://openapi.baidu.com/social/oauth/2.0/receiver";
	private String appKey;
	private ServiceConnection connection = null;
	String targetPackage = null;
	String targetClass = null;
	private Activity activity = null;

	WeiboSsoListener listener = null;

	public WeiboSsoHandler(Activity activity, String appKey) {
		this.activity = activity;
		this.appKey = appKey;
		connection = new WeiboSsoConnection(this);
	}
	
	/**
	 * Returns true only when the signature check passes and the launch throws no
	 * ActivityNotFoundException. The connection is unbound on every path, not only after a failed
	 * check.
	 */
	final boolean startSsoActivity() {
		Intent intent = new Intent();
		intent.setClassName(targetPackage, targetClass);
		intent.putExtra("appKey", appKey);
		intent.putExtra("redirectUri", redirectUri);
		// If the signature check fails, the connection is released before returning.
		if (! isSinaWeiboSigned(activity, intent)) {
			activity.getApplication().unbindService(connection);
			return false;
		}
		boolean stat = false;
		try {
			activity.startActivityForResult(intent, this.requestCode);
			stat = true;
		} catch (ActivityNotFoundException e) {
			stat = false;     
		}
		activity.getApplication().unbindService(connection);
		return stat;
	}
	
	/**
	 * Resolves the intent to find the package that would handle it and loads that package's
	 * signatures. It accepts the package if any signature, in its character-string form, equals
	 * the fixed certificate string. An unresolvable intent or an unknown package yields false.
	 */
	private static boolean isSinaWeiboSigned(Activity activity, Intent intent) {
		String ssoPackage = null;	
		ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
		if (null != info) {
			ssoPackage = info.activityInfo.packageName;
		} else {
			return false;
		}
		try {
			PackageInfo pInfo = activity.getPackageManager().getPackageInfo(ssoPackage,PackageManager.GET_SIGNATURES);
			Signature[] signatures = pInfo.signatures;
			for (Signature sig : signatures) {
				if ("30820295308201fea00302010202044b4ef1bf300d06092a864886f70d010105050030818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c74643020170d3130303131343130323831355a180f32303630303130323130323831355a30818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c746430819f300d06092a864886f70d010101050003818d00308189028181009d367115bc206c86c237bb56c8e9033111889b5691f051b28d1aa8e42b66b7413657635b44786ea7e85d451a12a82a331fced99c48717922170b7fc9bc1040753c0d38b4cf2b22094b1df7c55705b0989441e75913a1a8bd2bc591aa729a1013c277c01c98cbec7da5ad7778b2fad62b85ac29ca28ced588638c98d6b7df5a130203010001300d06092a864886f70d0101050500038181000ad4b4c4dec800bd8fd2991adfd70676fce8ba9692ae50475f60ec468d1b758a665e961a3aedbece9fd4d7ce9295cd83f5f19dc441a065689d9820faedbb7c4a4c4635f5ba1293f6da4b72ed32fb8795f736a20c95cda776402099054fccefb4a1a558664ab8d637288feceba9508aa907fc1fe2b1ae5a0dec954ed831c0bea4".equals(sig.toCharsString())) {
					return true;
				}
			}
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	public void authorizeCallBack(int requestCode, int resultCode,final Intent data) {
		if (requestCode == this.requestCode) {
			if (Activity.RESULT_OK == resultCode) {			
				// The error may arrive under either the error or the error_type extra, and error
				// is read first.
				String error = data.getStringExtra("error");
				if (error == null)  error = data.getStringExtra("error_type");
				if (error != null) {
					// These two values mean the user refused, so they are reported as a cancel;
					// any other error string goes to onError unchanged.
					if (error.equals("access_denied") || error.equals("OAuthAccessDeniedException")) {
						listener.onCancel();
					} else { 
						listener.onError(error);
					}
				} else {
						listener.onComplete(data.getExtras());
				}
			} else if (Activity.RESULT_CANCELED == resultCode) {
				// A canceled result that still carries data becomes onError with its error extra,
				// which may be null. Only a canceled result with no data counts as a user cancel.
				if (data != null) {
					listener.onError(data.getStringExtra("error"));
				} else {
					listener.onCancel();
				}
			}
		}
	}
	
	public void getAuthToken(WeiboSsoListener wListener, String packageName) {
		listener = wListener;
		boolean stat = true;
		Context context = activity.getApplicationContext();
		// A null or blank packageName falls back to com.sina.weibo. Either way, the first bind
		// targets that package explicitly. If bindService returns false, it retries with the bare
		// action and lets the system pick any matching service.
		if ((null != packageName) && (!packageName.trim().equals(""))) {
			Intent intent = new Intent("com.sina.weibo.remotessoservice");
			intent.setPackage(packageName);
			stat = context.bindService(intent, connection,Context.BIND_AUTO_CREATE);
			if (!stat) {
			    stat = context.bindService(new Intent("com.sina.weibo.remotessoservice"), connection, Context.BIND_AUTO_CREATE);
			}
		} else {
			Intent intent = new Intent("com.sina.weibo.remotessoservice");
			intent.setPackage("com.sina.weibo");
			stat = context.bindService(intent, connection,
					Context.BIND_AUTO_CREATE);
			if (!stat) {
				stat = context.bindService(new Intent("com.sina.weibo.remotessoservice"),
						connection, Context.BIND_AUTO_CREATE);
			}
		}
		// A successful bind produces no callback here; onException fires only when both bind
		// attempts return false.
		if (!stat) {
			listener.onException("SSOBindServiceFailed");
		}
	}
}
