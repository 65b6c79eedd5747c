/*
 * Builds a bottom pop-up menu with one button per supported share platform plus a cancel button,
 * sliding it up when created and down on finish. The constructor stacks the platform buttons in a
 * vertical layout inside a scroll view and gives each a ShareItemClickListener built from the same
 * arguments that shareToPlatform takes. shareToPlatform checks connectivity first. It then sends
 * content straight through the share object for platforms outside the token check, opens
 * ShareDialog when a stored token is valid, or else starts an AuthDialog whose AuthResultListener
 * receives the same menu, content, listener and platform.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.baidu.sharesdk.AccessTokenHelper;
import com.baidu.sharesdk.AuthDialog;
import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;
import com.baidu.sharesdk.Utility;

import java.util.ArrayList;

public class ShareMenuLineDialog extends PopupWindow implements View.OnClickListener {

	private Animation showAnimation;
	private Animation hideAnimation;
	protected LinearLayout menuLayout;
	protected LinearLayout platformLayout;
	protected Button cancelButton;
	protected ProgressDialog progressDialog;

	private int horizontalMargin;
	private int verticalSpacing;
	private int buttonHeight;

	BaiduSocialShare share;
	AccessTokenHelper accessTokenHelper;

	public ShareMenuLineDialog(BaiduSocialShare share, Activity activity, ShareContent shareContent, ShareListener shareListener) {
		super(activity);

		this.share = share;

		// Offsets are relative to the menu's own size. The show animation moves it from one full
		// height below (Y factor 1) to its resting place (0) over 300 ms, and the hide animation
		// below runs the same path in reverse.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		showAnimation.setDuration(300);
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		hideAnimation.setDuration(300);
		ScrollView scrollPanel = new ScrollView(activity);
		menuLayout = new LinearLayout(activity);
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		Drawable menuBackground = DrawableUtils.getDrawable(activity, "tray_background");
		menuLayout.setBackgroundDrawable(menuBackground);
		// Margin, gap and button height are converted from dp through Utility.dip2px once here, so
		// every button row built below reuses the same pixel values.
		horizontalMargin = Utility.dip2px(activity, 21);
		verticalSpacing = Utility.dip2px(activity, 4);
		buttonHeight = Utility.dip2px(activity, 46);

		platformLayout = new LinearLayout(activity);
		platformLayout.setOrientation(LinearLayout.VERTICAL);

		ArrayList<String> platforms = Utility.getSupportPlatforms();

		for (String platform : platforms) {
			Button button = new Button(activity);
			button.setTextColor(Color.BLACK);
			button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
			// Names with this prefix look up a string resource with "_fullname" appended, so
			// "weixin_x" reads "weixin_x_fullname"; every other name is used as the resource key
			// unchanged.
			if (platform.startsWith("weixin_")) {
				String key = platform + "_fullname";
				button.setText(DrawableUtils.getString(activity, key));
			} else {
				button.setText(DrawableUtils.getString(activity, platform));
			}

			Drawable background = DrawableUtils.getDrawable(activity, "share_btn");
			Drawable backgroundHighlight = DrawableUtils.getDrawable(activity, "share_btn_click");
			// The pressed entry is added before the enabled one because StateListDrawable uses the
			// first state that matches. In the reverse order an enabled button that is pressed
			// would keep its normal background.
			StateListDrawable listDrawable = new StateListDrawable();
			listDrawable.addState(new int[] { android.R.attr.state_pressed }, backgroundHighlight);
			listDrawable.addState(new int[] { android.R.attr.state_enabled }, background);
			button.setBackgroundDrawable(listDrawable);
			// Each button gets its own listener carrying this menu, the content, the caller's
			// listener and that button's platform key, so a click identifies the platform without
			// reading the button text.
			button.setOnClickListener(new ShareItemClickListener(this, activity, shareContent, shareListener, platform));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
			layoutParams.setMargins(horizontalMargin, verticalSpacing, horizontalMargin, 0);
			platformLayout.addView(button, layoutParams);
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The doubled bottom margin separates the platform list from the cancel button.
		layoutParams.setMargins(0, 0, 0, verticalSpacing * 2);
		menuLayout.addView(platformLayout, layoutParams);

		cancelButton = new Button(activity);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
		cancelButton.setText(DrawableUtils.getString(activity, "cancel"));

		Drawable background = DrawableUtils.getDrawable(activity, "cancel_btn");
		Drawable backgroundHighlight = DrawableUtils.getDrawable(activity, "share_btn_click");
		StateListDrawable listDrawable = new StateListDrawable();
		listDrawable.addState(new int[] { android.R.attr.state_pressed }, backgroundHighlight);
		listDrawable.addState(new int[] { android.R.attr.state_enabled }, background);
		cancelButton.setBackgroundDrawable(listDrawable);

		layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
		layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, verticalSpacing * 2);
		menuLayout.addView(cancelButton, layoutParams);
		// Platform buttons have their own listeners, so this class's onClick only needs to
		// recognise the cancel button.
		cancelButton.setOnClickListener(this);

		// PopupWindow handles outside touches and the back key only when it has a non-null
		// background on older platform versions, so an empty BitmapDrawable is set instead of
		// leaving it null.
		BitmapDrawable dw = new BitmapDrawable();
		setBackgroundDrawable(dw);

		layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollPanel.addView(menuLayout, layoutParams);
		setContentView(scrollPanel);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable lets the pop-up receive key events such as back instead of the activity
		// beneath it.
		setFocusable(true);

		// Any running animation is cleared first so the slide-in starts from its own first frame.
		menuLayout.clearAnimation();
		menuLayout.startAnimation(showAnimation);
	}

	// Shares directly, through the share dialog, or after authorization, depending on the platform and token state
	static void shareToPlatform(ShareMenuLineDialog dialog, Activity activity, ShareContent shareContent,
			ShareListener shareListener, String platform) {
		// With no network, only an alert is shown: nothing is sent and no field of the menu is
		// changed.
		if (!Utility.isNetworkConnected(activity)) {
			Utility.showAlert(activity, DrawableUtils.getString(activity, "tishi"),
				DrawableUtils.getString(activity, "Error_No_Network_Support"));
		} else if (!Utility.isBaiduPlatformSupport(platform)) {
			// Platforms that fail this support check skip token handling and go straight to
			// sendShareContent with the caller's listener.
			dialog.share.sendShareContent(platform, shareContent, shareListener);
		} else {
			// A new helper is stored on the menu on each call, and its api key feeds the
			// authorization URL built below.
			dialog.accessTokenHelper = new AccessTokenHelper(activity);
			if (dialog.accessTokenHelper.isAccessTokenValid(platform)) {
				// A valid stored token for this platform opens the editing dialog directly, with
				// no authorization step.
				new ShareDialog(dialog.share).startDialog(activity, shareContent, platform, shareListener);
			} else {
				// The progress dialog is kept on the menu for later use; it is configured here but
				// not shown by this method.
				dialog.progressDialog = new ProgressDialog(activity);
				dialog.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.progressDialog.setMessage("Loading...");
				dialog.progressDialog = new ProgressDialog(activity);
				dialog.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.progressDialog.setMessage("Loading...");
				// The authorization dialog uses the share object's app key and the caller's
				// listener and loads a URL built from the helper's api key and this platform. Its
				// result goes to an AuthResultListener holding everything needed to continue the
				// share.
				new AuthDialog(dialog.share.getApp_key(), shareListener).startAuthDialog(activity,
					Utility.getAuthUrlWithShareType(dialog.accessTokenHelper.getApi_key(), platform), platform,
					new AuthResultListener(dialog, activity, shareContent, shareListener, platform));
			}
		}
	}

	/**
	 * finish does not call dismiss itself. It attaches MenuDismissListener to the hide animation
	 * and starts the 300 ms slide-down, so closing the window is left to that listener.
	 */
	public void finish() {
		hideAnimation.setAnimationListener(new MenuDismissListener(this));
		menuLayout.clearAnimation();
		menuLayout.startAnimation(hideAnimation);
	}

	@Override
	public void onClick(View view) {
		if (view.equals(cancelButton)) {
			finish();
		}
	}
}
