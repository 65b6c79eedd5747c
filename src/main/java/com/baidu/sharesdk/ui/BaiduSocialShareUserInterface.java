/*
 * Keeps one process-wide instance that opens a share-menu popup chosen by a style name. Each of
 * the three popup classes is built from the same share object, activity, content and listener.
 * Each is then shown at the bottom centre of the activity's decor view.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.view.Gravity;

import com.baidu.sharesdk.BaiduShareException;
import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;

public class BaiduSocialShareUserInterface {
	
	private static BaiduSocialShareUserInterface instance = null;
	private BaiduSocialShare share;
	
	private BaiduSocialShareUserInterface(BaiduSocialShare share){
		this.share = share;
	}
	
	/**
	 * Creation is guarded by a class lock, so only one instance is ever made. Later calls return
	 * that instance and ignore the share argument they pass.
	 */
	public static BaiduSocialShareUserInterface getInstance(BaiduSocialShare share){
		synchronized (BaiduSocialShareUserInterface.class) {
			if(instance == null){
				instance = new BaiduSocialShareUserInterface(share);
			}
		}
		return instance;
	}
	
	/**
	 * 显示分享菜单
	 * @param activity 
	 * @param shareContent 分享内容
	 * @param style 菜单样式
	 * @param shareListener 分享监听器
	 */
    public void showShareMenu(Activity activity, ShareContent shareContent,
            String style, ShareListener shareListener) {
        if (activity != null && shareContent != null && style != null && shareListener != null) {
            // A style string matching none of the three names shows nothing and reports no error.
            if (style.equals("theme_style")) {
                SelectShareMenuDialog menuDialog = new SelectShareMenuDialog(share, activity, shareContent, shareListener);
                menuDialog.showAtLocation(activity.getWindow().getDecorView(), 
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else if (style.equals("simple_style")) {
                ShareMenuLineDialog menuDialog = new ShareMenuLineDialog(share, activity, shareContent, shareListener);
                menuDialog.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else if (style.equals("box_style")) {
                ShareMenuDialog menuDialog = new ShareMenuDialog(share, activity, shareContent, shareListener);
                menuDialog.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (shareListener != null) {
            // When any required argument is null, the listener gets code 100 with the
            // missing-parameter text; a null listener means nothing is reported at all.
            shareListener.onError(new BaiduShareException(100,
                    DrawableUtils.getString(activity, "Error_Miss_Parameter")));
        }
    }
	
}
