/*
 * Shows a points screen: onCreate registers the activity with the Dianle library, loads the
 * layout, picks a bottle picture from a count kept in shared preferences and attaches a listener
 * object to each of four buttons. Each onResume asks the library for the current total through
 * MoneyCallback. The static fields hold the most recently created instance and its views, so their
 * values outlive any single instance.
 */
package cn.com.jalrenia.tuotuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatro.Dianle;

public class DLjifenqiang extends Activity {
	static int count;
	static TextView pointsText;
	public static Context self;
	static Tuotuoapp app;
	public static ImageView naifeng_image;
	public static SharedPreferences naifeng_sp;
	Handler handler = new PointsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Set before the library calls below, which read the package name through it;
		// onUserLeaveHint later uses it as the Intent context.
		self = this;
		app = (Tuotuoapp) getApplicationContext();
		Dianle.initDianleContext(this, "YOUR_DIANLE_APP_ID");
		Dianle.setCustomActivity(self.getPackageName() + ".util.JalreniaView");
		Dianle.setCustomService(self.getPackageName() + ".util.JalreniaService");

		setContentView(R.layout.dianle_jifenqiang);

		// 奶瓶显示
		naifeng_image = (ImageView) findViewById(R.id.nanfeng_image);
		naifeng_sp = this.getSharedPreferences("NAIFENG_SP", Activity.MODE_PRIVATE);
		// A missing key defaults to 1, so a first visit shows naifeng1; values outside 1 to 6
		// match no branch and leave whatever image the layout gives.
		int cishu = naifeng_sp.getInt("naifeng_count", 1);
		if (cishu == 1) {
			naifeng_image.setImageResource(R.drawable.naifeng1);
		} else if (cishu == 2) {
			naifeng_image.setImageResource(R.drawable.naifeng2);
		} else if (cishu == 3) {
			naifeng_image.setImageResource(R.drawable.naifeng3);
		} else if (cishu == 4) {
			naifeng_image.setImageResource(R.drawable.naifeng4);
		} else if (cishu == 5) {
			naifeng_image.setImageResource(R.drawable.naifeng5);
		} else if (cishu == 6) {
			naifeng_image.setImageResource(R.drawable.naifeng6);
		}

		pointsText = (TextView) this.findViewById(R.id.points);
		Button closeBtn = (Button) this.findViewById(R.id.back_btn);
		closeBtn.setOnClickListener(new PointsClickListener(this));
		Button shareBtn = (Button) this.findViewById(R.id.share_btn);
		shareBtn.setOnClickListener(new ShareClickListener(this));

		Button exchangeBtn = (Button) this.findViewById(R.id.exchange_btn);
		exchangeBtn.setOnClickListener(new ExchangeClickListener(this));
		Button rewardBtn = (Button) this.findViewById(R.id.reward_btn);
		rewardBtn.setOnClickListener(new RewardClickListener(this));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The total is requested again on every resume, not just on create, and the answer comes
		// back through MoneyCallback rather than as a return value.
		Dianle.getTotalMoney(new MoneyCallback(this));
		super.onResume();
	}

	@Override
	protected void onUserLeaveHint() {
		// Leaving via Home stops the music and clears the music flag, so it stays off afterwards.
		if (app.isBgsound()) {
			stopService(new Intent(DLjifenqiang.self, MusicService.class));
			app.setBgsound(false);
		}

		super.onUserLeaveHint();
	}
}
