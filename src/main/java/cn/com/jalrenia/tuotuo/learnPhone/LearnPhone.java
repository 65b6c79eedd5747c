/*
 * A toy phone dialer screen. Each digit pad plays that digit's sound when sound is on, animates
 * its icon and appends the digit to a pending number. The dial button, the quick-dial menu and the
 * contact picker all hand the number to bohao. bohao clears the number and replays its digits from
 * a worker thread through a static handler, half a second apart, then plays a ring sound. The
 * sound pool is built in onResume and passed to Constant.destroySound in onPause. Background music
 * is stopped on resume and restarted when the back key leaves the screen.
 */
package cn.com.jalrenia.tuotuo.learnPhone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;
import cn.com.jalrenia.tuotuo.widget.pathmenu.RayMenu;

import java.util.HashMap;
import java.util.Map;

public class LearnPhone extends BaseGameActivity {

	/**
	 * Static so the static handler and the playback thread can reach it. A new pool is built in
	 * each onResume, so they always use whichever pool is current.
	 */
	private static SoundPool soundPool;// 声明一个SoundPool
	private static Map<String, Integer> soundPoolMap;// 声明一个HashMap来存放Sounde
	RelativeLayout phone_no_1, phone_no_2, phone_no_3, phone_no_4,
			phone_no_5, phone_no_6, phone_no_7, phone_no_8, phone_no_9,
			phone_no_0, phone_bohao, phone_lianxiren;
	/**
	 * These are static because handlerLearnPhone is a static field and has no activity instance;
	 * each onCreate replaces them with the new layout's views.
	 */
	static ImageView p_no_1, p_no_2, p_no_3, p_no_4, p_no_5, p_no_6,
			p_no_7, p_no_8, p_no_9, p_no_0, p_no_bohao, p_no_lianxiren;

	/**
	 * The order is meaningful: the menu listener maps index 0, 1 and 2 to "120", "119" and "110"
	 * by position, so reordering this array changes which number each icon dials.
	 */
	private final static int[] ITEM_DRAWABLES = { R.drawable.composer_120,
			R.drawable.composer_119, R.drawable.composer_110 };

	/**
	 * Set in onCreate and read by the static handler and the worker thread in bohao, which have no
	 * other way to reach the activity or application.
	 */
	static Context self;
	static Tuotuoapp app;

	/**
	 * Digits collected so far. Pads append to it, a quick-dial item or contact pick overwrites it,
	 * and bohao empties it once playback begins.
	 */
	String no_text = "";
	/**
	 * One request code serves both the READ_CONTACTS permission request and the contact-pick
	 * activity result.
	 */
	private final int REQUEST_CONTACT = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn_phone);
		self = this;
		app = (Tuotuoapp) this.getApplication();

		phone_no_1 = (RelativeLayout) findViewById(R.id.phone_no_1);
		phone_no_2 = (RelativeLayout) findViewById(R.id.phone_no_2);
		phone_no_3 = (RelativeLayout) findViewById(R.id.phone_no_3);
		phone_no_4 = (RelativeLayout) findViewById(R.id.phone_no_4);
		phone_no_5 = (RelativeLayout) findViewById(R.id.phone_no_5);
		phone_no_6 = (RelativeLayout) findViewById(R.id.phone_no_6);
		phone_no_7 = (RelativeLayout) findViewById(R.id.phone_no_7);
		phone_no_8 = (RelativeLayout) findViewById(R.id.phone_no_8);
		phone_no_9 = (RelativeLayout) findViewById(R.id.phone_no_9);
		phone_no_0 = (RelativeLayout) findViewById(R.id.phone_no_0);
		phone_bohao = (RelativeLayout) findViewById(R.id.phone_bohao);
		phone_lianxiren = (RelativeLayout) findViewById(R.id.phone_lianxiren);

		p_no_1 = (ImageView) findViewById(R.id.p_no_1);
		p_no_2 = (ImageView) findViewById(R.id.p_no_2);
		p_no_3 = (ImageView) findViewById(R.id.p_no_3);
		p_no_4 = (ImageView) findViewById(R.id.p_no_4);
		p_no_5 = (ImageView) findViewById(R.id.p_no_5);
		p_no_6 = (ImageView) findViewById(R.id.p_no_6);
		p_no_7 = (ImageView) findViewById(R.id.p_no_7);
		p_no_8 = (ImageView) findViewById(R.id.p_no_8);
		p_no_9 = (ImageView) findViewById(R.id.p_no_9);
		p_no_0 = (ImageView) findViewById(R.id.p_no_0);
		p_no_bohao = (ImageView) findViewById(R.id.p_no_bohao);
		p_no_lianxiren = (ImageView) findViewById(R.id.p_no_lianxiren);

		// 常用电话
		RayMenu rayMenu = (RayMenu) findViewById(R.id.changyong_dianhua);
		final int itemCount = ITEM_DRAWABLES.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(ITEM_DRAWABLES[i]);

			// Copied into a final local so each anonymous listener captures its own index rather
			// than the loop variable.
			final int position = i;
			rayMenu.addItem(item, new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A quick-dial item replaces any typed digits outright and passes its own
					// sound key to bohao instead of the generic ring, e.g. position 1 plays "1",
					// "1", "9" and then "no119".
					if (position == 0) {
						no_text = "120";
						bohao("no120");
					} else if (position == 1) {
						no_text = "119";
						bohao("no119");
					} else {
						no_text = "110";
						bohao("no110");
					}
				}
			});
		}

		// The sound depends on the app's sound setting, but the animation and the appended digit
		// happen either way. For example, pressing 1, 2, 0 leaves no_text as "120".
		phone_no_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no1");
				}

				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_1.startAnimation(animation);
				no_text += "1";
			}
		});
		phone_no_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no2");
				}

				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_2.startAnimation(animation);
				no_text += "2";
			}
		});
		phone_no_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no3");
				}

				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_3.startAnimation(animation);
				no_text += "3";
			}
		});
		phone_no_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no4");
				}

				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_4.startAnimation(animation);
				no_text += "4";
			}
		});
		phone_no_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no5");
				}

				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_5.startAnimation(animation);
				no_text += "5";
			}
		});
		phone_no_6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no6");
				}

				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_6.startAnimation(animation);
				no_text += "6";
			}
		});
		phone_no_7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no7");
				}

				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_7.startAnimation(animation);
				no_text += "7";
			}
		});
		phone_no_8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no8");
				}

				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_8.startAnimation(animation);
				no_text += "8";
			}
		});
		phone_no_9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no9");
				}

				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_9.startAnimation(animation);
				no_text += "9";
			}
		});
		phone_no_0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no0");
				}

				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_0.startAnimation(animation);
				no_text += "0";
			}
		});

		// Unlike the digit pads, the dial button adds nothing to no_text; if nothing was entered,
		// bohao takes its prompt branch instead of playing digits.
		phone_bohao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_bohao.startAnimation(animation);

				bohao("learn_phone_ring");
			}
		});

		phone_lianxiren.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_lianxiren.startAnimation(animation);

				// Reading the picked contact's numbers needs READ_CONTACTS; ask first, pick on the next tap.
				if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, REQUEST_CONTACT);
					return;
				}
				// The pick intent lists contacts; the chosen contact's URI comes back in
				// onActivityResult under REQUEST_CONTACT.
				try {
					Intent it = new Intent();
					it.setAction(Intent.ACTION_PICK);
					it.setData(Contacts.CONTENT_URI);
					startActivityForResult(it, REQUEST_CONTACT);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		AD.showFullVideoAd(self);
	}

	// 播放电话句柄
	static Handler handlerLearnPhone = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no0");
				}

				Animation animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_0.startAnimation(animation);

				break;
			case 1:
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no1");
				}

				animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_1.startAnimation(animation);
				break;
			case 2:
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no2");
				}

				animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_2.startAnimation(animation);
				break;
			case 3:
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no3");
				}

				animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_3.startAnimation(animation);
				break;
			case 4:
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no4");
				}

				animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_4.startAnimation(animation);
				break;
			case 5:
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no5");
				}

				animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_5.startAnimation(animation);
				break;
			case 6:
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no6");
				}

				animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_6.startAnimation(animation);
				break;
			case 7:
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no7");
				}

				animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_7.startAnimation(animation);
				break;
			case 8:
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no8");
				}

				animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_8.startAnimation(animation);
				break;
			case 9:
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no9");
				}

				animation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				p_no_9.startAnimation(animation);
				break;
			}
		}
	};

	/**
	 * Strips everything but digits, clears no_text, and starts a thread that posts one handler
	 * message per digit with a 500 ms sleep after each. Then it plays ring if sound is on. For
	 * example, "12-0" becomes "120": digits fire at about 0, 500 and 1000 ms and the ring at about
	 * 1500 ms.
	 */
	public void bohao(final String ring) {
		if (!T.isBlank(no_text)) {
			// The stripped copy is what the thread reads, so further key presses that change
			// no_text during playback do not change what is being played.
			final String digits = no_text.replaceAll("[^0-9]", "");
			// Cleared before playback starts, so the next key press starts a new number instead
			// of extending the one being played.
			no_text = "";
			new Thread() {
				public void run() {
					try {
						for (int i = 0, ino = digits.length(); i < ino; i++) {
							String text = String.valueOf(digits.charAt(i)).toLowerCase();
							// Each single-character digit string becomes the message code that
							// selects a case in handlerLearnPhone.
							handlerLearnPhone.sendEmptyMessage(T.intValue(text, 0));
							Thread.sleep(500);
						}
						// Placed after the loop, so the ring follows the last digit's 500 ms pause
						// instead of overlapping it.
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap, ring);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} else {
			// With no digits entered, the prompt sound and toast only appear when sound is
			// enabled; with sound off this branch does nothing visible.
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "learn_phone_qxbh");

				T.customToast(self, self.getString(R.string.learn_phone_qxbh), 1500, "no");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful pick for this request code is handled. A cancelled picker leaves
		// no_text unchanged and plays nothing.
		if (requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK) {
			Uri retUri = intent.getData();
			// The returned URI names one contact, so moving to the first row positions the cursor
			// on that contact for getContactPhone.
			Cursor cursor = managedQuery(retUri, null, null, null, null);
			cursor.moveToFirst();
			try {
				// If reading the number throws, no_text keeps its earlier value and bohao still
				// runs. A contact without a mobile number yields "", which sends bohao to its
				// prompt branch.
				no_text = getContactPhone(self, cursor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			bohao("learn_phone_ring");
		}
	}

	/**
	 * Checks HAS_PHONE_NUMBER on the caller's cursor and then queries the phone rows for that
	 * contact's ID. It returns the number of the last non-blank row whose type is mobile, or "" if
	 * no row matches. Only the cursor it opens itself is closed here.
	 */
	public static String getContactPhone(Context context, Cursor cursor) {
		int phoneCount = cursor.getInt(cursor
				.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
		String phoneNumber = "";

		if (phoneCount > 0) {
			// 得到联系人ID
			String contactId = cursor.getString(cursor
					.getColumnIndex(Contacts._ID));

			// 得到联系人电话号码
			Cursor phonesCusor = context.getContentResolver().query(
					Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?",
					new String[] { contactId }, null);

			if (phonesCusor.moveToFirst()) {
				while (!phonesCusor.isAfterLast()) {
					int index = phonesCusor
							.getColumnIndex(Phone.NUMBER);
					int typeindex = phonesCusor.getInt(phonesCusor
							.getColumnIndex(Phone.TYPE));
					String number = phonesCusor.getString(index);
					if (!T.isBlank(number)) {
						// Numbers of other types are skipped. Because the loop keeps going after a
						// match, a later mobile number replaces an earlier one.
						if (typeindex == Phone.TYPE_MOBILE) {
							phoneNumber = number;
						}
					}
					phonesCusor.moveToNext();
				}
			}

			// The cursor opened by this method is closed once the loop ends; the caller's contact
			// cursor is left open.
			if (!phonesCusor.isClosed()) {
				phonesCusor.close();
			}
		}

		return phoneNumber;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebuilt on every resume, since onPause passes the previous pool and map to
		// Constant.destroySound; up to 4 streams can play at once on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();

		// Background music is stopped while this screen is showing. Leaving with the back key in
		// onKeyDown starts it again.
		if (app.isBgsound()) {
			Intent i = new Intent(self, MusicService.class);
			stopService(i);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		Constant.destroySound(soundPool, soundPoolMap);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key-down is intercepted; it restarts the music service if background sound
		// is enabled and closes the screen. All other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (app.isBgsound()) {
				Intent i = new Intent(self, MusicService.class);
				startService(i);
			}

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
