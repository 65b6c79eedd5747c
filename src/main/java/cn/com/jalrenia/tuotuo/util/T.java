/*
 * Static helpers holding no state beyond two fixed strings. The groups that work together are the
 * toast overloads, which all end in one private method that shows a ToastDialog and closes it
 * after a delay; the preference getters and putter over a private SharedPreferences file; the
 * install helpers, which each hand one package name to installApp; and genAD with
 * clearAdsMogoLayout, which add and remove one banner.
 */
package cn.com.jalrenia.tuotuo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.dialog.ToastDialog;

import com.adsmogo.adview.AdsMogoLayout;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Small helpers shared by every screen: preferences, assets, screen size, toasts, installs of the
 * sister apps and the signature check.
 */
public class T {

	/**
	 * SHA-1 fingerprint of the maker's signing certificate. It is not in the code, so the check
	 * refuses every other key, this build's included.
	 */
	private static final String SIGN_SHA1 = "YOUR_SIGNATURE_SHA1";

	/** The app's AdsMogo id (not in the code). */
	private static final String ADSMOGO_ID = "YOUR_ADSMOGO_ID";

	/**
	 * Null when the asset cannot be opened or decoded as an image, which drawableToBitmap passes
	 * on as null.
	 */
	public static Drawable getImageFromAssets(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} catch (Exception e) {
			return null;
		}
	}

	public static void customToast(Context context, String msg, int duration, String type) {
		customToast(context, msg, duration, type, false, null);
	}

	/**
	 * After the toast the screen is finished and next, if any, is started.
	 */
	public static void customToast(Context context, String msg, int duration, String type, Class<?> next) {
		customToast(context, msg, duration, type, true, next);
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one, normally the main thread. The dialog is dismissed only if still showing, in case it was
	 * closed earlier; next is started before finish so the new screen opens as this one closes,
	 * and a non-Activity context is never finished.
	 */
	private static void customToast(final Context context, String msg, int duration, String type,
			final boolean finish, final Class<?> next) {
		final ToastDialog dialog = new ToastDialog(context, R.style.dialog, msg, type);
		dialog.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if (finish && context instanceof Activity) {
					Activity activity = (Activity) context;
					if (next != null) {
						activity.startActivity(new Intent(activity, next));
					}
					activity.finish();
				}
			}
		}, duration);
	}

	public static boolean isBlank(String str) {
		// Whitespace counts as blank: "  " gives true.
		return str == null || str.trim().length() == 0;
	}

	public static int intValue(String str, int def) {
		try {
			// Surrounding spaces are trimmed: " 12 " gives 12, while null, "1.5" or "abc" give
			// def.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * Reads from a private preferences file called name, giving def when the key is absent.
	 */
	public static String getSP(Context context, String name, String key, String def) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, def);
	}

	public static String getSP(Context context, String name, String key) {
		return getSP(context, name, key, "");
	}

	/**
	 * commit writes at once and blocks until the file is saved.
	 */
	public static void putSP(Context context, String name, String key, String value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * Pixels from the current display metrics, which swap width and height with rotation.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeigth(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service and no active network both give false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The view's bounds in its parent, moved by its translation.
	 */
	public static RectF getPositionRect(View v) {
		// With left 10, translationX 5 and width 100 the rect spans x 15 to 115.
		float x = v.getLeft() + v.getTranslationX();
		float y = v.getTop() + v.getTranslationY();
		return new RectF(x, y, x + v.getWidth(), y + v.getHeight());
	}

	public static List<String> string2List(String str, String regex) {
		// Copied into an ArrayList so the result can grow; split drops trailing empty strings, so
		// "a,b,," with "," gives [a, b].
		return new ArrayList<String>(Arrays.asList(str.split(regex)));
	}

	public static String[] string2Array(String str, String regex) {
		return str.split(regex);
	}

	/**
	 * count distinct elements of list in random order, in a new list.
	 */
	public static List<String> randomListByCount(List<String> list, int count) {
		// The input is copied and left in its order; a count above the size returns everything, so
		// 5 items with count 8 give all 5 shuffled.
		List<String> copy = new ArrayList<String>(list);
		Collections.shuffle(copy);
		return new ArrayList<String>(copy.subList(0, Math.min(count, copy.size())));
	}

	public static Bitmap drawableToBitmap(Drawable drawable, int w, int h) {
		if (drawable == null) {
			return null;
		}
		// The drawable is stretched to fill w by h, ignoring its own aspect.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Colours each run of the text that starts with start and ends with end.
	 */
	public static void textHighlight(TextView textView, String start, String end, int color) {
		// Indices come from the plain text, while the builder keeps any existing spans. For
		// "a[b]c[d" with start "[" and end "]" only "[b]" is coloured, markers included; the
		// unclosed "[d" ends the loop.
		String text = textView.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
		int from = text.indexOf(start);
		while (from >= 0) {
			int to = text.indexOf(end, from + start.length());
			if (to < 0) {
				break;
			}
			to += end.length();
			builder.setSpan(new ForegroundColorSpan(color), from, to, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The next search starts after this run's end marker, so runs never overlap.
			from = text.indexOf(start, to);
		}
		textView.setText(builder);
	}

	public static double div(double v1, double v2, int scale) {
		// Going through Double.toString keeps the decimal form, so div(2, 3, 2) gives 0.67 rounded
		// half up; a v2 of 0 throws ArithmeticException.
		return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * True when the app's UMENG_CHANNEL meta-data names this channel.
	 */
	public static boolean isChannel(Context context, String channel) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Missing meta-data or any lookup failure gives false.
			return info.metaData != null && channel.equals(info.metaData.getString("UMENG_CHANNEL"));
		} catch (Exception e) {
			return false;
		}
	}

	public static String cutString(String str, int length, String suffix) {
		if (str == null || str.length() <= length) {
			return str;
		}
		// The result exceeds length by the suffix: ("abcdef", 4, "...") gives "abcd...".
		return str.substring(0, length) + suffix;
	}

	/**
	 * 0..n-1 in random order.
	 */
	public static int[] getSequence(int n) {
		// n of 0 gives an empty array; n of 4 may give {2, 0, 3, 1}.
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			list.add(i);
		}
		Collections.shuffle(list, new Random());
		int[] sequence = new int[n];
		for (int i = 0; i < n; i++) {
			sequence[i] = list.get(i);
		}
		return sequence;
	}

	public static Date getNow() {
		return new Date();
	}

	public static String getLocalExternalPath(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Blocking network read; Android refuses network calls on the main thread, so call it from a
	 * worker. Any failure or undecodable body gives null.
	 */
	public static Bitmap getBitmapUrlImage(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Opens the store page of another app so that it can be installed.
	 */
	public static void installApp(Context context, String packageName) {
		// The market scheme opens whatever store app handles it; NEW_TASK lets a non-Activity
		// context start it, and with no store installed the failure becomes a 2.3-second toast.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			customToast(context, context.getString(R.string.dialog_msg_installmarket), 2300, "no");
		}
	}

	/**
	 * Each of these helpers passes one fixed package name to installApp.
	 */
	public static void installZQB(Context context) {
		installApp(context, "cn.com.jalrenia.tuotuo2");
	}

	public static void installXHZ(Context context) {
		installApp(context, "cn.com.jalrenia.xuehanzi");
	}

	public static void installSSL(Context context) {
		installApp(context, "cn.com.jalrenia.shengshengle");
	}

	public static void installPPL(Context context) {
		installApp(context, "cn.com.jalrenia.pingping");
	}

	public static void installTTL(Context context) {
		installApp(context, "cn.com.jalrenia.tutule");
	}

	public static void installXYY(Context context) {
		installApp(context, "cn.com.jalrenia.xueyingyu");
	}

	public static void installZZL(Context context) {
		installApp(context, "cn.com.jalrenia.zhaozhaole");
	}

	public static void installKidplayer(Context context) {
		installApp(context, "cn.com.jalrenia.kidplayer");
	}

	public static void installHappyStudyPark(Context context) {
		installApp(context, "cn.com.jalrenia.happystudypark");
	}

	/**
	 * An AdsMogo banner along the bottom of the screen, hidden until the caller shows it.
	 */
	public static AdsMogoLayout genAD(Activity activity) {
		// Added over the activity's content and anchored to the bottom; GONE keeps it from taking
		// space until shown.
		AdsMogoLayout adLayout = new AdsMogoLayout(activity, ADSMOGO_ID);
		adLayout.setVisibility(View.GONE);
		activity.addContentView(adLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return adLayout;
	}

	/**
	 * Takes the banner of genAD off the screen; null is ignored.
	 */
	public static void clearAdsMogoLayout(AdsMogoLayout adLayout) {
		// A second call finds no parent and does nothing.
		if (adLayout != null && adLayout.getParent() != null) {
			((ViewGroup) adLayout.getParent()).removeView(adLayout);
		}
	}

	/**
	 * A bottom dialog that recommends the sister app; the second row only closes it.
	 */
	public static void genBottomDialog(final Context context) {
		List<DialogItem> items = new ArrayList<DialogItem>();
		// Rows appear in list order, both with the same row layout.
		items.add(new DialogItem(R.string.bottom_dialog_recommend, R.layout.bottom_dialog_item) {
			@Override
			public void onClick() {
				installApp(context, "cn.com.jalrenia.xuexiyouxi");
			}
		});
		items.add(new DialogItem(R.string.bottom_dialog_cancel, R.layout.bottom_dialog_item) {
			@Override
			public void onClick() {
			}
		});
		Tools.createCustomDialog(context, items, R.style.dialog);
	}

	/**
	 * Compares the signing certificate of the running package with the maker's. On a mismatch the
	 * app's process is ended and false is returned.
	 */
	public static boolean signCheck(Context context) {
		// Keeps its start value when the certificate cannot be read, which differs from SIGN_SHA1,
		// so a failed lookup also takes the mismatch path.
		String sha1 = "";
		try {
			Signature[] signatures = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures != null && signatures.length > 0) {
				// Only the first signature is hashed; each of the 20 digest bytes becomes two
				// uppercase hex digits, 0x0F as 0F and -1 as FF, so the match is against 40
				// characters.
				byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
				StringBuilder sb = new StringBuilder();
				for (byte b : digest) {
					sb.append(String.format("%02X", b));
				}
				sha1 = sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (SIGN_SHA1.equals(sha1)) {
			return true;
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		return false;
	}
}
