/*
 * Platform icon handler in the share editor, which also acts as its own authorization listener. A
 * click deselects a selected platform and selects an already authorized one at once. Otherwise it
 * starts authorization with this object as the callback, so the platform is selected only in
 * onAuthComplete. Content is null because this listener never opens an editor.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.sharesdk.AuthDialog;
import com.baidu.sharesdk.ShareListener;
import com.baidu.sharesdk.Utility;

/**
 * 编辑框中的平台图标：选中或取消该平台；选中未授权的平台时先授权，授权成功后才选中
 */
class PlatformClickListener extends AuthResultListener implements View.OnClickListener {
    private final ShareDialog dialog;
    private final ImageView view;

    PlatformClickListener(ShareDialog dialog, String platform, ImageView view, Activity activity,
            ShareListener listener) {
        super(dialog.socialShare, activity, null, listener, platform);
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // mediaType is the platform given to the constructor.
        if (dialog.selectedPlatforms.contains(mediaType)) {
            dialog.selectedPlatforms.remove(mediaType);
            dialog.setPlatformIcon(view, activity, mediaType);
        } else if (dialog.tokenHelper.isAccessTokenValid(mediaType)) {
            // Reuses the success path, so the selection logic lives in one place.
            onAuthComplete(null);
        } else {
            new AuthDialog(dialog.socialShare.getApp_key(), listener).startAuthDialog(activity,
                    Utility.getAuthUrlWithShareType(dialog.tokenHelper.getApi_key(), mediaType),
                    mediaType, this);
        }
    }

    /** 授权成功后选中该平台（而不是另开编辑框） */
    @Override
    public void onAuthComplete(Bundle values) {
        dialog.selectedPlatforms.add(mediaType);
        dialog.setPlatformIcon(view, activity, mediaType);
    }
}
