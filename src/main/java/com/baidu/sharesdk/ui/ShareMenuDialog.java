/*
 * Shows a popup menu that slides up, holding a grid of platform icons and a cancel button. Grid
 * clicks are handled by PlatformGridClickListener. onPlatformSelected checks the network and the
 * stored access token, opening a ShareDialog directly when the token is valid and an AuthDialog
 * otherwise. finish slides the menu down with HideAnimationListener attached instead of dismissing
 * it directly.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.baidu.sharesdk.AccessTokenHelper;
import com.baidu.sharesdk.AuthDialog;
import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;
import com.baidu.sharesdk.Utility;

public class ShareMenuDialog extends PopupWindow implements View.OnClickListener {

	protected GridView platformGrid;
	protected Button cancelButton;
	protected LinearLayout menuLayout;

	private Animation showAnimation;
	private Animation hideAnimation;
	protected ProgressDialog progressDialog;
	AccessTokenHelper tokenHelper;

	BaiduSocialShare socialShare = null;

	public ShareMenuDialog(BaiduSocialShare socialShare,  Activity context, ShareContent content,ShareListener listener) {
		super(context);
		this.socialShare = socialShare;

		// Both slides move by the menu's own height: showing goes from one height below (1f) to
		// its place (0f), hiding goes the reverse way, each over 300 ms.
		showAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				1f,
				Animation.RELATIVE_TO_SELF,
				0f);
		showAnimation.setDuration(300);
		hideAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				1f);
		hideAnimation.setDuration(300);
		menuLayout = new LinearLayout(context);

		menuLayout.setOrientation(LinearLayout.VERTICAL);
		menuLayout.setBackgroundDrawable(
					DrawableUtils.getDrawable(
					context, 
					"tray_background"));
		int topMargin = Utility.dip2px(context,5);
		int imageMargin = Utility.dip2px(context, 10);
		int height = Utility.dip2px(context, 46);
		int imageWidth = Utility.dip2px(context, 74);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, topMargin, 0, 0);

		platformGrid = new GridView(context);
		// Columns are 74dp wide with 10dp gaps. AUTO_FIT fits as many columns as the width allows,
		// and leftover space is spread evenly between them.
		platformGrid.setColumnWidth(imageWidth);
		platformGrid.setGravity(Gravity.CENTER);
		platformGrid.setHorizontalSpacing(imageMargin);
		platformGrid.setVerticalSpacing(imageMargin);
		platformGrid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
		platformGrid.setNumColumns(GridView.AUTO_FIT);
		platformGrid.setId(ShareDialog.ID_SEND_BUTTON);

		menuLayout.addView(platformGrid, layoutParams);

		cancelButton = new Button(context);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		cancelButton.setText(DrawableUtils.getString(context, "cancel"));
		cancelButton.setBackgroundDrawable(
				DrawableUtils.getDrawable(
						context, 
						"cancel_btn"));
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				height);
		// The cancel button is 46dp tall, with 20dp side margins, 5dp above and 10dp below.
		buttonLayoutParams.setMargins(
				imageMargin * 2, 
				topMargin, 
				imageMargin * 2, 
				imageMargin);
		menuLayout.addView(cancelButton, buttonLayoutParams);

		cancelButton.setOnClickListener(this);

		Drawable unSelectedDrawable = DrawableUtils.getDrawable(context, "cancel_btn");
		Drawable selectedDrawable = DrawableUtils.getDrawable(context, "share_btn_click");

		StateListDrawable stateListDrawable = new StateListDrawable();
		// Pressed must be added before enabled, because a StateListDrawable uses the first
		// matching state and a pressed button is also enabled. This drawable replaces the
		// background set above.
		stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, selectedDrawable);
		stateListDrawable.addState(new int[] {android.R.attr.state_enabled}, unSelectedDrawable);
		cancelButton.setBackgroundDrawable(stateListDrawable);

		// A non-null background lets the focusable popup be closed by outside touches and the back
		// key on Android versions that require one.
		setBackgroundDrawable(new BitmapDrawable());

		setContentView(menuLayout);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		menuLayout.clearAnimation();
		menuLayout.startAnimation(showAnimation);

		platformGrid.setAdapter(new MenuImageAdapter(context));
		platformGrid.setOnItemClickListener(
				new PlatformGridClickListener(
						this,
						context, 
						content,
						listener,
						socialShare));

	}

	/**
	 * 选中平台后：授权有效则直接打开分享对话框，否则先进行授权
	 */
	static void onPlatformSelected(ShareMenuDialog dialog, Activity context, ShareContent content,
			ShareListener listener, String platform) {
		// Without a network, only an alert is shown and nothing else happens.
		if (!Utility.isNetworkConnected(context)) {
			Utility.showAlert(context, DrawableUtils.getString(context, "tishi"),
					DrawableUtils.getString(context, "Error_No_Network_Support"));
		} else {
			// A new token helper is made for each selection. If the token is not valid, the auth
			// page for that platform opens, and AuthResultListener receives the result along with
			// the same context, content, listener and platform.
			dialog.tokenHelper = new AccessTokenHelper(context);
			if (dialog.tokenHelper.isAccessTokenValid(platform)) {
				new ShareDialog(dialog.socialShare).startDialog(context, content, platform, listener);
			} else {
				dialog.progressDialog = new ProgressDialog(context);
				dialog.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.progressDialog.setMessage("Loading...");
				dialog.progressDialog = new ProgressDialog(context);
				dialog.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.progressDialog.setMessage("Loading...");
				new AuthDialog(dialog.socialShare.getApp_key(), listener)
						.startAuthDialog(context,
								Utility.getAuthUrlWithShareType(dialog.tokenHelper.getApi_key(), platform),
								platform,
								new AuthResultListener(dialog, context, content, listener, platform));
			}
		}
	}

	public void finish() {
		// Nothing is dismissed here. The listener is attached before the slide-down starts, so it
		// receives that animation's events.
		hideAnimation.setAnimationListener(new HideAnimationListener(this));
		menuLayout.clearAnimation();
		menuLayout.startAnimation(hideAnimation);
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button is handled; any other view passed here is ignored.
		if (v.equals(cancelButton)) {
			finish();
		}
	}
}
