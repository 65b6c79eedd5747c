/*
 * Builds a popup anchored at the bottom of the screen: a title bar, a grid of share platforms and
 * a cancel button. The grid gets a ShareMenuItemListener holding this dialog, the content, the
 * share listener and the share object. shareToMedia opens the share dialog directly when a stored
 * token for the platform is valid; otherwise it runs the web authorization dialog first. Views sit
 * in a relative layout whose rules refer to the fixed ids 1, 2 and 4.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.sharesdk.AccessTokenHelper;
import com.baidu.sharesdk.AuthDialog;
import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;
import com.baidu.sharesdk.Utility;

public class SelectShareMenuDialog extends PopupWindow implements View.OnClickListener{

	BaiduSocialShare share;
	AccessTokenHelper accessTokenHelper;
	private WeiboGridView gridView;
	private Activity activity;
	protected RelativeLayout rootLayout;
	private RelativeLayout titleLayout;
	private TextView titleText;
	private ImageView tipIcon;
	private RelativeLayout cancelLayout;
	private Button cancelButton;
	private Animation showAnimation;
	private Animation hideAnimation;
    
    @SuppressWarnings("deprecation")
	public SelectShareMenuDialog(BaiduSocialShare share, Activity activity, 
	                    ShareContent shareContent, ShareListener shareListener) {
        super(activity);
        this.share = share;
        this.activity = activity;
        
        // Both animations move on the Y axis in multiples of the root layout's own height. Show
        // runs from 1, one full height below, to 0 over 300 ms; hide runs from 0 to 1.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,
                0,Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,0);
        showAnimation.setDuration(300);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1);
        hideAnimation.setDuration(300);
        
        rootLayout = new RelativeLayout(activity);
        rootLayout.setBackgroundColor(Color.WHITE);
        
        //标题框
        titleLayout = new RelativeLayout(activity);
        
        // Configuration element (0, 1) can override the title bar background and text colour.
        // Without it, or without a drawable, the built-in title_background is used, and a text
        // colour of 0 counts as unset.
        ShareUIElement selectTitleLayoutConfig = ShareUIConfiguration.getInstance()
        		.getElementConfigByElementType(0, 1);
        if (selectTitleLayoutConfig != null && selectTitleLayoutConfig.getBackgroundDrawable() != null) {
			titleLayout.setBackgroundDrawable(selectTitleLayoutConfig.getBackgroundDrawable());
		} else {
			titleLayout.setBackgroundDrawable(DrawableUtils.getDrawable(activity, "title_background"));
		}
        //标题左边小圆点视图
        titleLayout.setId(1);
        LayoutParams logoLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        logoLayoutParam.addRule(RelativeLayout.ALIGN_LEFT);
        logoLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, LayoutParams.FILL_PARENT);
        logoLayoutParam.leftMargin = Utility.dip2px(activity, 12);
        tipIcon = new ImageView(activity);
        ShareUIElement selectLogoViewConfig = ShareUIConfiguration.getInstance()
        		.getElementConfigByElementType(0, 2);
        if (selectLogoViewConfig != null && selectLogoViewConfig.getBackgroundDrawable() != null) {
        	tipIcon.setImageDrawable(selectLogoViewConfig.getBackgroundDrawable());
		} else {
			tipIcon.setImageDrawable(DrawableUtils.getDrawable(activity, "tishi"));
		}
        // Id 2 is the anchor for the title text's RIGHT_OF rule.
        tipIcon.setId(2);
        titleLayout.addView(tipIcon, logoLayoutParam);
        
        //标题栏文字视图
        LayoutParams titleLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titleLayoutParam.addRule(RelativeLayout.RIGHT_OF, 2);
        titleLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, LayoutParams.FILL_PARENT);
        titleLayoutParam.leftMargin = Utility.dip2px(activity, 10);
        titleText = new TextView(activity);
        titleText.setText(DrawableUtils.getString(activity, "share_to"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        if (selectTitleLayoutConfig != null && selectTitleLayoutConfig.getTextColor() != 0) {
        	titleText.setTextColor(selectTitleLayoutConfig.getTextColor());
        }
        titleText.setId(3);
        titleLayout.addView(titleText, titleLayoutParam);
        
        LayoutParams choiseParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                Utility.dip2px(activity, 46));
        choiseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        choiseParams.addRule(RelativeLayout.ALIGN_LEFT);
        // The title bar carries id 1, which the grid's BELOW rule uses to sit under it.
        rootLayout.addView(titleLayout, choiseParams);
        
        //计算平台列表高度
        int logoHeight = Utility.dip2px(activity, 46);
        int cancelHeight = Utility.dip2px(activity, 43);
        int logoPaddingTop = Utility.dip2px(activity, 14);
        int TextHeigth = Utility.dip2px(activity, 16);
        int titleLayoutPadding = Utility.dip2px(activity, 6);
        int titleLayoutMargin = Utility.dip2px(activity, 13);
        // The height handed to the grid sums fixed sizes, 46 + 43 + 14 + 16 + 6 + 13 = 138 dp,
        // each converted to pixels separately.
        int height = logoHeight + cancelHeight + logoPaddingTop + TextHeigth + titleLayoutPadding
        	+ titleLayoutMargin;
        gridView = new WeiboGridView(activity, height, new ShareMenuItemListener(this, activity, 
        		shareContent, shareListener, share));
        LayoutParams gridLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
        gridLayoutParam.setMargins(0, 0, 0, 0);
        gridLayoutParam.addRule(RelativeLayout.BELOW, 1);
        gridView.setLayoutParams(gridLayoutParam);
        // Id 4 lets the cancel area's BELOW rule place it under the grid.
        gridView.setId(4);
        rootLayout.addView(gridView);
        
        //取消选择视图
        cancelLayout = new RelativeLayout(activity);
        cancelLayout.setBackgroundColor(Color.argb(0xff, 0xf0, 0xf0, 0xf0));
        // This 43 dp height and the 6 dp top and 13 dp bottom margins are the same values summed
        // into the grid height above.
        LayoutParams cancelLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, 
                Utility.dip2px(activity, 43));
        cancelLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cancelLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        cancelLayoutParam.leftMargin = Utility.dip2px(activity, 12);
        cancelLayoutParam.topMargin = Utility.dip2px(activity, 6);
        cancelLayoutParam.bottomMargin = Utility.dip2px(activity, 13);
        LayoutParams cancelLayoutParam2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cancelLayoutParam2.addRule(RelativeLayout.BELOW, 4);
        
        //取消按钮
        cancelButton = new Button(activity);
        cancelButton.setBackgroundDrawable(DrawableUtils.getDrawable(activity, "button_cancel"));
        cancelButton.setText(DrawableUtils.getString(activity, "cancel"));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        cancelLayout.addView(cancelButton, cancelLayoutParam);
        cancelButton.setOnClickListener(this);
        rootLayout.addView(cancelLayout, cancelLayoutParam2);

        //设置窗口属性
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(rootLayout);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        
        // Any running animation is cleared first, so the slide-in always starts from a full height
        // below.
        rootLayout.clearAnimation();
        rootLayout.startAnimation(showAnimation);
    }
    
    /** 分享到指定平台：无网络时提示，token有效时直接分享，否则先授权 */
    void shareToMedia(Activity activity, ShareContent shareContent,
            ShareListener shareListener, String mediaType) {
        // With no network, only an alert is shown and the share listener gets no callback.
        if (!Utility.isNetworkConnected(activity)) {
            Utility.showAlert(activity, DrawableUtils.getString(activity, "tishi"),
                    DrawableUtils.getString(activity, "Error_No_Network_Support"));
        } else {
            accessTokenHelper = new AccessTokenHelper(activity);
            // Validity is checked per media type, so each platform is authorized separately. On an
            // invalid token, the auth URL is built from the helper's API key and the type. The
            // result goes to a ShareMenuAuthListener carrying the same content, listener and type.
            if (accessTokenHelper.isAccessTokenValid(mediaType)) {
                new ShareDialog(share).startDialog(activity, shareContent, mediaType, shareListener);
            } else {
                new AuthDialog(share.getApp_key(), shareListener).startAuthDialog(activity,
                        Utility.getAuthUrlWithShareType(accessTokenHelper.getApi_key(), mediaType), mediaType,
                        new ShareMenuAuthListener(this, activity, shareContent, shareListener, mediaType));
            }
        }
    }
    
	/** 关闭窗口 */
    public void finish(){
        // The window is not dismissed here; the listener, given this dialog, is attached before
        // the hide animation restarts on the root.
        hideAnimation.setAnimationListener(new ShareMenuAnimationListener(this));
        rootLayout.clearAnimation();
        rootLayout.startAnimation(hideAnimation);
    }
	
	@Override
	public void onClick(View v) {
		// Only the cancel button registers this click listener, and it closes the popup through
		// the hide animation.
		if (v.equals(cancelButton)) {
				finish();
		}
	}
}
