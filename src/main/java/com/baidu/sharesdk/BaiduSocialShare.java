/*
 * Provides one shared entry point for authorizing with a social OAuth service and sending share
 * content by media type. AccessTokenHelper stores a token for each media type. share() opens an
 * AuthDialog when the token is invalid and passes the pending content to AuthShareListener.
 * sendShareContent() sends "weixin_session"/"weixin_timeline" through WXSendReq, and sends "sms"
 * and "email" through system intents. Any other type is POSTed to the share API by
 * HttpRequestRunnable on a fixed thread pool. Most failures come back as numeric codes through
 * ShareListener.onError. A missing appKey or wxAppId throws IllegalArgumentException instead, so
 * supportWeixin() must be called before any Weixin share.
 */
package com.baidu.sharesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.ui.BaiduSocialShareUserInterface;
import com.baidu.sharesdk.weixin.WXAPIWrapper;
import com.baidu.sharesdk.weixin.WXSendReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/*
 * 百度聚合社会化分享接入类,功能包括:
 * 1、获取access_token、向支持聚合分享的社区平台分享内容
 * 2、配置各分享平台的参数
 * 3、添加其他接入配置，如短信、邮件、微信等
 */
public class BaiduSocialShare {

	// 邮件分享附带图片时生成的临时文件名，分享前需要删除
	private static ArrayList pendingFileNames = new ArrayList();
	// 会话保存时间：一周（秒）
	public static final long SESSION_KEEP_TIME = 604800L;
	// 通过 AccessTokenHelper 类管理 AccessToken 的存取
	private AccessTokenHelper accessTokenHelper = null;
	// 应用app key
	private String appKey;
	// 只保留一个实例
	private static BaiduSocialShare instance = null;
	// 微信分享所用
	private String wxAppId = null;
	/**
	 * Set only by the first getInstance call, because later calls return the existing instance. It
	 * is used for file access, starting intents and loading error strings.
	 */
	Context context = null;
	/**
	 * The pool has one thread per available processor. Both single API requests and multi-platform
	 * shares run here, so those methods return before any network work finishes.
	 */
	private Executor executor = Executors.newFixedThreadPool(Runtime
			.getRuntime().availableProcessors());

	/**
	 * 构造函数私有化
	 * 
	 * @param context 上下文
	 * @param appKey 应用appKey
	 */
	private BaiduSocialShare(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
		// The helper reads and writes tokens through the same context that the singleton keeps.
		accessTokenHelper = new AccessTokenHelper(this.context);
		accessTokenHelper.putApi_Key(this.appKey);// 网络请求时用到
	}

	/**
	 * Returns "" instead of null when no token is stored, so callers can test it with
	 * TextUtils.isEmpty. The helper is queried twice.
	 */
	private String getAccessTokenString(String mediaType) {
		return accessTokenHelper.getAccessToken(mediaType) != null
				? accessTokenHelper.getAccessToken(mediaType).getAccess_token() : "";
	}

	/**
	 * 清除所有分享临时文件，目前针对邮件分享
	 */
	private void clearSharedFiles() {
		// Only regular files in the app's internal files directory are deleted, and only those
		// whose names attachImageToIntent recorded. Every other file there is left alone.
		File[] files = context.getFilesDir().listFiles();
		for (File f : files) {
			if (f.isFile() && pendingFileNames.contains(f.getName())) {
				f.delete();
			}
		}
		// The list is reset even for recorded names whose file was no longer present.
		pendingFileNames.clear();
	}

	/*
	 * 启动第三方分享平台授权 Activity
	 */
	private void startAuthDialog2(Activity activity, String mediaType,
			ShareListener listener, ShareContent shareContent) {
		// Builds an implicit-grant request (response_type=token) with the "oob" redirect.
		// Utility.encodeUrl turns the bundle into the query string.
		Bundle parameters = new Bundle();
		parameters.putString("client_id", appKey);
		parameters.putString("media_type", mediaType);
		parameters.putString("redirect_uri", "oob");
		parameters.putString("response_type", "token");
		parameters.putString("display", "mobile");
		parameters.putString("client_type", "android");
		String authUrl = "https://openapi.baidu.com/social/oauth/2.0/authorize?"
				+ Utility.encodeUrl(parameters);
		AuthDialog authDialog = new AuthDialog(appKey, listener);
		// authorize() passes null content, so after that dialog there is nothing to share. share()
		// passes the real content.
		authDialog.startAuthDialog(activity, authUrl, mediaType,
				new AuthShareListener(this, listener, shareContent, mediaType));

	}

	/*
	 * 向OSS发送请求
	 */
	private void sendHttpRequest(String apiName, String mediaType,
			ShareContent content, String reqMethod, boolean isUploadPic,
			ShareListener listener) {
		// Tokens are kept per media type. A missing token is reported synchronously as code 110,
		// and no request is queued.
		String access_token = this.getAccessTokenString(mediaType);
		if (TextUtils.isEmpty(access_token)) {
			listener.onError(new BaiduShareException(
					110,
					"Access Token not exist"));
		} else {
			// Every content field is copied, including null ones and raw image bytes.
			// HttpRequestRunnable receives isUploadPic separately to decide how to send them.
			Bundle params = new Bundle();
			params.putString("access_token", access_token);
			params.putString("client_type", "android");
			params.putString("title", content.getTitle());
			params.putString("content", content.getContent());
			params.putString("url", content.getUrl());
			params.putString("pic_url", content.getImageUrl());
			params.putByteArray("pic", content.getImageData());
			params.putString("local_uri", content.getLocalUri());
			executor.execute(new HttpRequestRunnable(this, isUploadPic, apiName, params,
					reqMethod, listener));
		}
	}

	/**
	 * Writes the bytes to a private internal file with the given name and attaches it as
	 * EXTRA_STREAM. The Uri comes from FileProvider with authority packageName +
	 * ".rootfileprovider", so a provider with that authority must be declared. Read permission is
	 * granted to the receiving app. Null or empty data leaves the intent unchanged. Any failure is
	 * only printed, and the intent then goes out with no attachment.
	 */
	final void attachImageToIntent(byte[] imageData, String fileName, Intent intent) {
		if (imageData != null && imageData.length > 0) {
			FileOutputStream fos = null;
			try {
				fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				fos.write(imageData);
				File ff = context.getFileStreamPath(fileName);
				intent.putExtra(android.content.Intent.EXTRA_STREAM,
						FileProvider.getUriForFile(context, context.getPackageName() + ".rootfileprovider", ff));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// The name is recorded only after both the write and the Uri lookup succeed, so
				// clearSharedFiles deletes only files that were actually attached.
				pendingFileNames.add(fileName);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * The INTERNET permission is checked before connectivity. At most one error is reported, 10001
	 * or 10002, and a false result means the caller must stop.
	 */
	private static boolean checkNetworkAndPermission(Context context, ShareListener listener) {
		boolean flag = true;
		if (context.checkCallingOrSelfPermission(
				android.Manifest.permission.INTERNET) !=
				android.content.pm.PackageManager.PERMISSION_GRANTED) {
			flag = false;
			listener.onError(new BaiduShareException(
					10001,
							DrawableUtils.getString(context,"Error_No_Access_Network_Priviledge")));
		} else if (!Utility.isNetworkConnected(context)) {
			flag = false;
			listener.onError(new BaiduShareException(
					10002,
							DrawableUtils.getString(context,"Error_No_Network_Support")));
		}
		return flag;
	}

	/**
	 * 4194304 bytes is 4 × 1024 × 1024, or 4 MiB. The limit applies only when needUploadPic() is
	 * true, so content with a remote imageUrl is never size-checked. For example, a 5,000,000-byte
	 * local file returns false, and callers map that to code 113. A localUri that does not exist
	 * passes.
	 */
	private static boolean checkUploadSizeLimit(ShareContent content) {
		if (content.needUploadPic()) {
			if (content.getLocalUri() != null) {
				File file = new File(content.getLocalUri());
				if (file.exists() && file.length() > 4194304L) {
					return false;
				}
			}
			if (content.getImageData() != null && content.getImageData().length > 4194304L) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取设备的分享实例
	 * 
	 * @param context
	 *            应用上下文
	 * @param appKey
	 *            分享平台通过分享平台网站申请的App Key
	 * @return BaiduSocialShare实例
	 */
	public static synchronized BaiduSocialShare getInstance(Context context, String appKey) {
		// The key is checked on every call, even when the instance already exists.
		if (TextUtils.isEmpty(appKey)) {
			throw new IllegalArgumentException(
					"appKey parameter can not be empty!");
		}
		// The first caller's context and appKey are kept. A later call with a different key gets
		// the original instance, and platform config is initialized only once.
		if (instance == null) {
			instance = new BaiduSocialShare(context, appKey);
			Utility.initPlatformsConfig(context);
		}
		return instance;
	}

	/**
	 * 授权方法<br>
	 * 
	 * 错误码说明（通过listener回调）:<br>
	 * 10003: 输入的第三方社区平台无效<br>
	 * 10001: 应用无访问网络权限<br>
	 * 10002: 未连接网络。
	 * 
	 * @param activity
	 *            当前的activity实例
	 * @param mediaType
	 *            第三方社区平台类型
	 * @param listener
	 *            监听授权成功或失败的监听器
	 */
	public void authorize(Activity activity, String mediaType,ShareListener listener) {
		// A still-valid token skips the dialog entirely. The listener gets a bundle whose only
		// entry is access_token.
		if (checkNetworkAndPermission(activity, listener)) {
			if (accessTokenHelper.isAccessTokenValid(mediaType)) {
				// 如果AccessToken还有效,直接回调授权成功,传出AccessToken
				Bundle bundle = new Bundle();
				bundle.putString("access_token", this.getAccessTokenString(mediaType));
				listener.onAuthComplete(bundle);
			} else {
				// The media type is validated only on the path that needs a new token. A valid
				// stored token returns before this check.
				if (Utility.isCheckMediaType(mediaType)) {
					startAuthDialog2(activity, mediaType, listener,null);
				} else {
					listener.onError(new BaiduShareException(
							10003,
							DrawableUtils.getString(activity,"Error_Invalid_Platform_Type")));
				}
			}
		}
	}

	/**
	 * 清空授权信息的方法，平台类型无效时不做任何处理
	 * 
	 * @param mediaType
	 *            第三方社区平台类型
	 */
	public void cleanAccessToken(String mediaType) {
		if (Utility.isCheckMediaType(mediaType)) {
			accessTokenHelper.cleanAccessToken(mediaType);
		}
	}

	/**
	 * 清空所有的授权信息的方法
	 */
	public void cleanAllAccessToken() {
		// Clears the stored token for every platform that Utility reports as supported, without
		// checking whether one exists.
		ArrayList<String> mediaTypes = (ArrayList<String>) Utility.getSupportPlatforms();
		for (String type : mediaTypes)
			accessTokenHelper.cleanAccessToken(type);
	}

	/**
	 * 获取设备的APP_KEY
	 * 
	 * @return BaiduShare的APP_KEY
	 */
	public String getApp_key() {
		return appKey;
	}

	/**
	 * 下载并根据网络地址获取图片原始数据的Uri
	 * 
	 * @param url
	 *            网络地址
	 * @return 根据网络地址获取图片原始数据的Uri
	 * @throws IOException
	 *             异常
	 */
	public Uri getImageURI(String url) throws IOException {
		// The download goes to a fixed relative path named "tempfile". Once that file exists,
		// later calls return it without fetching url.
		String path = "tempfile";
		File file = new File(path);
		Uri uri = null;
		if (file.exists()) {
			uri = Uri.fromFile(file);
		} else {
			URL urls = new URL(url);
			HttpURLConnection httpURLConnection = (HttpURLConnection) urls
					.openConnection();
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoInput(true);
			// Any response other than 200 returns null. The body is copied in 1024-byte chunks,
			// and the connect timeout is 5 seconds.
			if (httpURLConnection.getResponseCode() == 200) {
				InputStream inputStream = httpURLConnection.getInputStream();
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = inputStream.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, len);
				}
				inputStream.close();
				fileOutputStream.close();
				uri = Uri.fromFile(file);
			}
		}
		return uri;
	}

	/**
	 * 定制化分享菜单
	 * 
	 * @return 定制化分享菜单用户界面
	 */
	public BaiduSocialShareUserInterface getSocialShareUserInterfaceInstance() {
		return BaiduSocialShareUserInterface.getInstance(this);
	}

	/**
	 * 获取用户基本信息，前提是要获取有效的access_token
	 * 
	 * 错误码说明（通过listener回调）:<br>
	 * 100: 输入的参数不全。<br>
	 * 10003: 输入的第三方社区平台无效
	 * 
	 * @param context
	 *            上下文
	 * @param mediaType
	 *            第三方社区平台类型
	 * @param listener
	 *            监听云分享是否成功
	 */
	public void getUserInfoWithShareType(Context context, String mediaType,
			final ShareListener listener) {
		// Code 100 can be reported only when a listener exists. The message text is loaded from
		// the stored context, not the argument.
		if (mediaType == null || context == null || listener == null) {
			if (listener != null) listener.onError(new BaiduShareException(
					100,
					DrawableUtils.getString(this.context,"Error_Miss_Parameter")));
		} else if (checkNetworkAndPermission(context, listener)) {
			// Network and permission are checked before the media type is validated.
			if (Utility.isCheckMediaType(mediaType)) {
				//调用获取登录用户信息接口
				sendHttpRequest("https://openapi.baidu.com/social/api/2.0/user/info",
						mediaType, new ShareContent(),// 获取用户信息不需要ShareContent，此处new对象只为统一接口
						"POST", // 获取用户信息的HTTP方法为POST
						false,// 获取用户信息没有上传图片，故设置成false
						new UserInfoResponseListener(this, listener));
			} else {
				listener.onError(new BaiduShareException(
						10003,
						DrawableUtils.getString(context,"Error_Invalid_Platform_Type")));
			}
		}
	}

	/**
	 * 判断access_token是否有效，平台类型无效时返回false
	 * 
	 * @param mediaType
	 *            第三方社区平台类型
	 * @return true 表示有效，false表示无效
	 */
	public boolean isAccessTokenValid(String mediaType) {
		if (!Utility.isCheckMediaType(mediaType)) {
			return false;
		}
		return accessTokenHelper.isAccessTokenValid(mediaType);
	}

	/**
	 * 发送分享内容
	 * 
	 * 错误码说明（通过listener回调）:<br>
	 * 100: 输入的参数不全。<br>
	 * 10003: 输入的第三方社区平台无效。<br>
	 * 113: 上传文件超过系统对上传大小的限制。<br>
	 * 
	 * @param mediaType
	 *            第三方平台类型
	 * @param content
	 *            分享的内容
	 * @param listener
	 *            监听云分享是否成功
	 */
	public void sendShareContent(String mediaType, ShareContent content,
			ShareListener listener) {
		// Unlike share(), this method does not check network or permission itself.
		if (mediaType == null || content == null || listener == null) {
			if (listener != null) listener.onError(new BaiduShareException(
					100,
					DrawableUtils.getString(context,"Error_Miss_Parameter")));
			return;
		}
		if (!Utility.isCheckMediaType(mediaType)) {
			listener.onError(new BaiduShareException(
					10003,
					DrawableUtils.getString(context,"Error_Invalid_Platform_Type")));
			return;
		}
		// The size limit is applied before routing, so it also covers the sms, email and Weixin
		// paths.
		if (!checkUploadSizeLimit(content)) {
			listener.onError(new BaiduShareException(
					113,
					DrawableUtils.getString(context,"Error_Exceed_Maximun_Upload_File_Size")));
			return;
		}

		// All media type comparisons here ignore case.
		boolean shareToWeixinTimeline = "weixin_timeline"
				.equalsIgnoreCase(mediaType);
		if ("weixin_session".equalsIgnoreCase(mediaType)
				|| shareToWeixinTimeline) {
			// A missing wxAppId throws rather than reporting through the listener. supportWeixin()
			// must have been called on this instance first.
			if (TextUtils.isEmpty(wxAppId)) {
				throw new IllegalArgumentException(
						"the wxAppId is empty,please invoke supportWeixin() method first");
			}
			Context context = this.context;
			if (context == null || TextUtils.isEmpty(wxAppId) || TextUtils.isEmpty(appKey)) {
				throw new IllegalArgumentException("the parameter can not be null or empty\uff01");
			}
			// The wrapper receives appKey on every send. The timeline flag selects timeline versus
			// session in WXSendReq. The listener is not passed on this path.
			final IWXAPI api = WXAPIWrapper.getInstance(context, wxAppId);
			WXAPIWrapper.setAppKey(appKey);
			WXSendReq req = new WXSendReq(api, context, shareToWeixinTimeline);
			req.sendShareContent(content);
		} else if (mediaType.equalsIgnoreCase("sms")) {
		    // "smsto:" with no recipient opens the SMS composer. The body is the content and the
		    // URL joined by one space, and the listener is never called.
		    Uri smsToUri = Uri.parse("smsto:");  
		    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);  
		    sendIntent.putExtra("sms_body", content.getContent() + " " + content.getUrl());  
		    context.startActivity(sendIntent); 
		} else if (mediaType.equalsIgnoreCase("email")) {
	        Intent sendIntent = new Intent(Intent.ACTION_SEND);
	        sendIntent.putExtra(Intent.EXTRA_TEXT, content.getContent() + "\r\n\n" + content.getUrl());
	        sendIntent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
	        // The message/rfc822 type limits the intent to apps that handle email messages.
	        sendIntent.setType("message/rfc822");

	        // Only one image source is attached, checked in order: remote URL, then local path,
	        // then raw bytes.
	        String imageUrl = content.getImageUrl();
	        if (imageUrl != null && !imageUrl.isEmpty()) {
	        	// Earlier temporary attachments are deleted before the new download. This branch
	        	// does not start the activity itself and leaves that to EmailImageTask.
	        	clearSharedFiles();

	        	new EmailImageTask(this, imageUrl, sendIntent).execute(imageUrl);
	        } else {
		        String localUri = content.getLocalUri();
		        if (localUri != null && !localUri.isEmpty()) {
		            // The local path is attached directly as a file Uri, without copying it
		            // through FileProvider.
		            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localUri)));
		            context.startActivity(sendIntent);
		        } else {
		        	byte[] data = content.getImageData();
		            if (data != null && data.length > 0) {
		            	// Because the file name is fixed, each byte-based email share overwrites
		            	// the same internal file.
		            	attachImageToIntent(data, "sharePic.png", sendIntent);
		            }
		            context.startActivity(sendIntent);
		        }
	        }
	    } else
			sendHttpRequest("https://openapi.baidu.com/social/api/2.0/share", mediaType,
					content,
					"POST", // 分享内容的HTTP方法为POST
					content.needUploadPic(), // 判断是否需要上传图片
					new ShareResponseListener(this, listener));
	}
	
	/**
	 * 分享方法<br>
	 * 本方法将封装的SharingContent通过任意支持的分享平台分享出去，灵活度较高。<br>
	 * 
	 * 错误码说明（通过listener回调）:<br>
	 * 100: 输入的参数不全。<br>
	 * 10003: 输入的第三方社区平台无效。<br>
	 * 113: 上传文件超过系统对上传大小的限制。<br>
	 * 
	 * @param activity
	 *            当前的activity实例
	 * @param mediaType
	 *            第三方社区平台类型
	 * @param content
	 *            分享的内容
	 * @param listener
	 *            监听云分享是否成功
	 */
	public void share(Activity activity, String mediaType,
			ShareContent content, ShareListener listener) {

		// Any missing argument yields code 100, reported only when a listener is present.
		if (activity == null || content == null || mediaType == null || listener == null) {
			if (listener != null) listener.onError(new BaiduShareException(
					100,
					DrawableUtils.getString(activity,"Error_Miss_Parameter")));
		} else if (checkNetworkAndPermission(activity, listener)) {
            if (!Utility.isCheckMediaType(mediaType)) {
                listener.onError(new BaiduShareException(
                        10003,
                        DrawableUtils.getString(activity,"Error_Invalid_Platform_Type")));
            } else if (Utility.isBaiduPlatformSupport(mediaType)) {
				// With an invalid token, the content travels with the auth dialog instead of being
				// sent now.
				if (!isAccessTokenValid(mediaType)) {
					// 检测到access_token无效时，弹出授权窗口，同时监听授权操作
					 startAuthDialog2(activity, mediaType, listener, content);
				} else if (accessTokenHelper.getAccessToken(mediaType) != null) {
					// 检测到access_token有效时，发送分享内容
					sendShareContent(mediaType, content, listener);
				}
			} else {
				sendShareContent(mediaType, content, listener);
			}
		}
	}
	
	 
	/**
	 * 本地视图与生成图片分享
	 * 
	 * @param activity 应用上下文
	 * @param supportPlatforms 社会化组件用户界面中要支持的平台数组
	 * @param content 分享内容
	 * @param listener 监听授权成功或失败的监听器
	 * @param dialog 分享界面对话框
	 */
	public void shareToCommunities(Context activity, String[] supportPlatforms,
			ShareContent content, ShareListener listener,Dialog dialog){
		 // The share work is queued first, and the dialog is then handed to its own
		 // DialogDismissThread.
		 shareToCommunities(activity, supportPlatforms, content, listener);
		 Thread t = new DialogDismissThread(this,dialog);
		 t.start();
	}

	/**
	 * 本地视图与生成图片分享
	 * 
	 * @param context 应用上下文
	 * @param supportPlatforms 社会化组件用户界面中要支持的平台数组
	 * @param content 分享内容
	 * @param listener 监听授权成功或失败的监听器
	 */
	public void shareToCommunities(Context context,
			final String[] supportPlatforms, ShareContent content,
			final ShareListener listener) {
		if (context == null || content == null || supportPlatforms == null
				|| listener == null) {
			if (listener != null) listener.onError(new BaiduShareException(
					100,
					DrawableUtils.getString(context,"Error_Miss_Parameter")));
			return;
		}
		// An empty platform array shows an alert dialog, and the listener is not called.
		if (supportPlatforms.length <= 0) {
			Utility.showAlert(context,DrawableUtils.getString(context,"tishi"),DrawableUtils.getString(context,"choose_plateform"));
			return;
		}
		if (!checkNetworkAndPermission(context, listener)) {
			return;
		}

		// The size check runs once for every selected platform, before any background work starts.
		if (!checkUploadSizeLimit(content)) {
			listener.onError(new BaiduShareException(
					113,
					DrawableUtils.getString(this.context,"Error_Exceed_Maximun_Upload_File_Size")));
			return;
		}

		// All per-platform processing runs on the shared pool, so this method returns immediately.
		executor.execute(new ShareToCommunitiesRunnable(this, context, supportPlatforms, content, listener));
	}

	/**
	 * 设置支持QQ SSO登录
	 * 
	 * @param qzoneAppKey
	 *            第三方应用在QQ平台的appKey，不能为空
	 */
	public void supportQQSso(String qzoneAppKey) {
		// An empty key throws with an empty message. Both the enable flag and the key are static,
		// so they hold for the whole process.
		if (TextUtils.isEmpty(qzoneAppKey)) {
			throw new IllegalArgumentException("");
		}
		Utility.setQQSsoEnable(true);
		OssUtility.setQQSsoAppKey(qzoneAppKey);
	}

	/**
	 * 设置支持新浪微博SSO登录
	 * 
	 * @param weiboAppKey
	 *            第三方应用在新浪微博的appKey，不能为空
	 */
	public void supportWeiBoSso(String weiboAppKey) {
		if (TextUtils.isEmpty(weiboAppKey)) {
			throw new IllegalArgumentException("");
		}
		Utility.setWeiboSsoEnable(true);
		OssUtility.setWeiboSsoAppKey(weiboAppKey);
	}

	/**
	 * 接入微信
	 * 
	 * @param wxAppId
	 *            微信 appId
	 */
	public void supportWeixin(String wxAppId) {
		if (TextUtils.isEmpty(wxAppId)) {
			throw new IllegalArgumentException("");
		}
		// The ID is stored per instance, and sendShareContent requires it for the Weixin media
		// types.
		this.wxAppId = wxAppId;
	}

}
