/*
 * Shows one coupon's detail screen. onCreate reads the title, expiry date and id from the
 * launching intent, and genPic asks a YhqService for the picture URL, whose reply arrives through
 * handlerYhq. On success initYhqDetail downloads the bitmap, shows it and wires the download and
 * share buttons. Download opens FileChooserActivity, and onActivityResult fetches the image on a
 * background thread into the chosen directory, reporting through handlerDownloadPic. Views and
 * values are kept in static fields shared by the activity, its handlers and callbacks, so they
 * always refer to the instance whose onCreate ran last.
 */
package cn.com.jalrenia.tuotuo.yhq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.FileChooserActivity;
import cn.com.jalrenia.tuotuo.util.PhotoUtil;
import cn.com.jalrenia.tuotuo.util.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class YhqDetail extends Activity {

	Tuotuoapp app;
	/**
	 * Intent values and the picture URL are static, so a later instance overwrites those of an
	 * earlier one.
	 */
	public static String id;
	public static String title;
	public static String over_date;
	public static String pic;
	/**
	 * View references are static so the static handlers and callbacks can reach them without an
	 * instance.
	 */
	public static LinearLayout loading_ll;
	public static LinearLayout null_ll;
	public static ImageView yhq_pic;
	public static Button yhq_download;
	public static Button yhq_share;
	/**
	 * Set in onCreate and used as the Context for toasts, starting activities and building
	 * services from static code.
	 */
	static Context self;
	static YhqService ys;
	public static Intent fileChooserIntent;
	/**
	 * Matched in onActivityResult to recognize the reply from the file chooser.
	 */
	private static final int REQUEST_CODE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yhq_detail);
		// self must be assigned before AD.genAD and genPic, because the static helpers read it.
		self = this;
		app = (Tuotuoapp) getApplication();
		Intent intent = this.getIntent();
		if (intent != null) {
			title = intent.getStringExtra("title");
			over_date = intent.getStringExtra("over_date");
			id = intent.getStringExtra("id");
		}
		loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
		null_ll = (LinearLayout) findViewById(R.id.null_ll);
		yhq_pic = (ImageView) findViewById(R.id.yhq_pic);
		yhq_download = (Button) findViewById(R.id.yhq_download);
		yhq_share = (Button) findViewById(R.id.yhq_share);
		TextView tt_title = (TextView) findViewById(R.id.yhq_title);
		tt_title.setText(title);
		TextView tt_over_date = (TextView) findViewById(R.id.yhq_over_date);
		// A missing over_date extra is concatenated as the text null after the fixed prefix.
		tt_over_date.setText("\u622a\u81f3" + over_date);

		AD.genAD(self);
		// Runs after every view field is assigned, because handlerYhq and the image callback use
		// those fields.
		genPic(id);
	}

	/**
	 * Shows the loading panel and creates a fresh YhqService bound to handlerYhq. When no network
	 * is available it shows the noimage drawable and a network_error toast instead of sending a
	 * request.
	 */
	public void genPic(String id) {
		loading_ll.setVisibility(View.VISIBLE);
		null_ll.setVisibility(View.GONE);
		ys = new YhqService(YhqDetail.self, handlerYhq);
		if (!T.isNetworkAvailable(YhqDetail.self)) {
			loading_ll.setVisibility(View.GONE);
			null_ll.setVisibility(View.GONE);
			yhq_pic.setImageResource(R.drawable.noimage);
			T.customToast(self,
					self.getString(R.string.network_error), 3000, "no");
		} else {
			ys.getYhqDetailFromNet(id);
		}
	}
	/**
	 * Reply codes: 1 carries a HashMap whose pic entry is the image URL. 2 and 3 both fall back to
	 * the noimage placeholder, and 3 also shows the list_error toast. Other codes are ignored.
	 */
	static Handler handlerYhq = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				HashMap<String, String> mMap1 = (HashMap<String, String>) msg.obj;
				// Kept in the static field because the download thread in onActivityResult reads
				// pic later.
				pic = mMap1.get("pic");
				initYhqDetail(pic);
				break;
			case 2:
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.GONE);
				yhq_pic.setImageResource(R.drawable.noimage);
				break;
			case 3:
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.GONE);
				yhq_pic.setImageResource(R.drawable.noimage);
				T.customToast(self,
						self.getString(R.string.list_error), 3000, "no");
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Fetches the bitmap through PhotoUtil.getNetBitmapNoCache. The callback stretches it over the
	 * view with FIT_XY, or shows noimage when the bitmap is null or recycled. Either way it hides
	 * the loading panel.
	 */
	public static void initYhqDetail(String pic) {

		new PhotoUtil(self).getNetBitmapNoCache(pic,
				new PhotoUtil.DownloadImageCallBack() {
					public void onImageDownloaded(final Bitmap bitmap,
												  final String callImageUrl) {
						if (bitmap != null && !bitmap.isRecycled()) {
							yhq_pic.setScaleType(ImageView.ScaleType.FIT_XY);
							yhq_pic.setImageBitmap(bitmap);
						} else {
							yhq_pic.setScaleType(ImageView.ScaleType.FIT_XY);
							yhq_pic.setImageResource(R.drawable.noimage);
						}
						loading_ll.setVisibility(View.GONE);
						null_ll.setVisibility(View.GONE);

						// The buttons become visible only inside this callback, so download and
						// share can be used only once an image result has arrived.
						yhq_download.setVisibility(View.VISIBLE);
						yhq_download.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								downloadPic(callImageUrl);
							}
						});

						yhq_share.setVisibility(View.VISIBLE);
						yhq_share.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								sharePic(bitmap);
							}
						});

					}
				}, 1);
	}
	/**
	 * Needs mounted external storage, otherwise it shows sdcard_error. The chosen directory comes
	 * back later through onActivityResult under REQUEST_CODE.
	 */
	public static void downloadPic(String imageUrl) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			fileChooserIntent = new Intent(self, FileChooserActivity.class);
			fileChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			((Activity) self).startActivityForResult(fileChooserIntent,
					REQUEST_CODE);
		} else {
			T.customToast(self,
					self.getString(R.string.sdcard_error), 3000, "no");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			final String path = data.getStringExtra("file_chooser");
			if (path != null) {
				T.customToast(self,
						self.getString(R.string.begin_download), 3000, "yes");
				// Network and file work run on a new thread, and results reach the UI only through
				// handlerDownloadPic: 5 for success, 6 for a non-200 status or any exception.
				new Thread() {
					@Override
					public void run() {
						HttpURLConnection conn = null;
						InputStream inputStream = null;
						FileOutputStream outputStream = null;
						try {
							// Appending T.getNow().getTime() makes the file name vary from one
							// download to the next.
							String filename = "tuotuole-yhq-"
									+ T.getNow().getTime() + ".jpg";
							File saveFile = new File(path, filename);
							// The URL is the static pic set by handlerYhq, not the imageUrl given
							// to downloadPic.
							URL url = new URL(pic);
							conn = (HttpURLConnection) url
									.openConnection();
							// Only the connect step is bounded, at 5000 ms.
							conn.setConnectTimeout(5000);
							conn.setRequestMethod("GET");
							conn.setDoInput(true);

							if (conn.getResponseCode() == 200) {// 表示请求服务器成功,读取数据
								inputStream = conn.getInputStream();
								outputStream = new FileOutputStream(
										saveFile);
								// Copies in 1024-byte chunks until read returns -1. Writing only
								// len bytes keeps a short final chunk from being padded.
								byte[] buffer = new byte[1024];
								int len = 0;
								while ((len = inputStream.read(buffer)) != -1) {
									outputStream.write(buffer, 0, len);
								}
								// The finally block repeats these closes so the streams are also
								// released on the error paths.
								inputStream.close();
								outputStream.close();
								handlerDownloadPic.sendEmptyMessage(5);
							} else {
								handlerDownloadPic.sendEmptyMessage(6);
							}
						} catch (Exception e) {
							handlerDownloadPic.sendEmptyMessage(6);
						} finally {
							try {
								if (inputStream != null) {
									inputStream.close();
								}
							} catch (Exception e) {
							}
							try {
								if (outputStream != null) {
									outputStream.close();
								}
							} catch (Exception e) {
							}
							if (conn != null) {
								conn.disconnect();
							}
						}
					}
				}.start();
			} else {
				T.customToast(self,
						self.getString(R.string.open_file_failed), 3000, "no");
			}
		}
	}
	/**
	 * Shows download_success for 5 and download_fail for 6. Other codes are ignored.
	 */
	static Handler handlerDownloadPic = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				T.customToast(self,
						self.getString(R.string.download_success), 3000, "yes");
				break;
			case 6:
				T.customToast(self,
						self.getString(R.string.download_fail), 3000, "no");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onUserLeaveHint() {
		if (app.isBgsound()) {
			Intent music = new Intent(YhqDetail.self, MusicService.class);
			stopService(music);
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}


	/**
	 * Saves the bitmap with bitMap2File and offers it through an ACTION_SEND chooser. The text
	 * extra is a fixed message followed by the CHANNEL value read through T.getSP.
	 */
	public static void sharePic(Bitmap bitmap) {
		String channel = T.getSP(self, "CHANNEL", "channel");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(bitMap2File(bitmap)));
		intent.putExtra(Intent.EXTRA_SUBJECT, "\u5206\u4eab");
		intent.putExtra(Intent.EXTRA_TEXT,
				"\u8fd8\u6709\u5f88\u591a\u4f18\u60e0\u5238\u7b49\u4f60\u6765\u514d\u8d39\u4f7f\u7528\u54e6\uff01"
				+ channel);
		// NEW_TASK lets startActivity be called on the stored Context from static code.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		self.startActivity(Intent.createChooser(intent,
				"\u513f\u7ae5\u62d6\u62d6\u4e50\u6e38\u620f"));
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 to tuotuo/yhq.jpg, under external storage when it
	 * is mounted. The same file name is reused, so each share overwrites the last image.
	 */
	public static File bitMap2File(Bitmap mBitmap) {
		String FlagSd = Environment.getExternalStorageState();
		String PathSd = "";
		if (FlagSd.equals(Environment.MEDIA_MOUNTED)) {
			PathSd = Environment.getExternalStorageDirectory() + File.separator;
		}
		File PathDir = new File(PathSd, "tuotuo");
		if (!PathDir.exists()) {
			PathDir.mkdir();
		}
		File FileDest = new File(PathDir, "yhq.jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(FileDest);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			// the bitmap is still shown in yhq_pic, so it is not recycled here
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
			// Returning from finally hands back FileDest whether or not compress succeeded.
			return FileDest;
		}
	}
}
