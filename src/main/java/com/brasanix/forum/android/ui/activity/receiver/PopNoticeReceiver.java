package com.brasanix.forum.android.ui.activity.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasanix.forum.android.common.ActivityCallback;
import com.brasanix.forum.android.model.PopNotice;
import com.brasanix.forum.android.util.LogUtils;
import com.brasanix.forum.android.util.ResourceUtil;
import com.brasanix.forum.android.util.StringUtil;

/**
 * Shows a server notice in a dialog. The dialog view is inflated once in the constructor and
 * reused for every notice.
 */
public class PopNoticeReceiver extends BroadcastReceiver implements ActivityCallback {

    private LayoutInflater inflater;
    PopNotice popNotice;
    private View dialogView;
    private TextView contentView;
    private TextView urlView;
    private int currentVersionCode;
    Intent lastIntent;
    private ResourceUtil resourceHelper;

    public PopNoticeReceiver(Context paramContext) {

        this.inflater = LayoutInflater.from(paramContext);
        this.dialogView = this.inflater.inflate(ResourceUtil.getInstance(paramContext).getLayoutId("mc_forum_pop_notice_dialog"),
                null);
        resourceHelper = ResourceUtil.getInstance(paramContext);
        this.contentView = ((TextView) this.dialogView.findViewById(resourceHelper.getViewId(
                "mc_forum_pop_notice_content")));
        this.urlView = ((TextView) this.dialogView.findViewById(resourceHelper.getViewId(
                "mc_forum_pop_notice_url")));
    }

    /**
     * Without a URL the dialog has only a confirm button with no action. With one, confirm goes to
     * PopNoticeConfirmListener and a cancel button is added.
     */
    private void showPopNoticeDialog(Context paramContext) {
        // the reused view leaves the previous notice's dialog first
        if (dialogView.getParent() != null)
            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        if (StringUtil.isEmpty(popNotice.getUrl()))
            new AlertDialog.Builder(paramContext)
                    .setTitle("Tips")
                    .setView(dialogView)
                    .setPositiveButton(resourceHelper.getStringId("mc_forum_dialog_confirm"),
                            null).show();
        else
            new AlertDialog.Builder(paramContext)
                    .setTitle("Tips")
                    .setView(this.dialogView)
                    .setPositiveButton(resourceHelper.getStringId("mc_forum_dialog_confirm"),
                            new PopNoticeConfirmListener(this, paramContext))
                    .setNegativeButton(resourceHelper.getStringId("mc_forum_dialog_cancel"),
                            null).show();

    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {

        LogUtils.info("PopNoticeReceiver", "" + paramIntent.getAction());
        this.popNotice = ((PopNotice) paramIntent
                .getSerializableExtra("returnPopNoticeModel"));
        if (StringUtil.isEmpty(this.popNotice.getUrl())) {
            urlView.setVisibility(View.GONE);
        } else {
            urlView.setVisibility(View.VISIBLE);
        }

        this.contentView.setText(this.popNotice.getContent());
        this.urlView.setText(this.popNotice.getUrl());
        String str = paramIntent.getAction();
        // Only this package-scoped action can open the dialog; other actions still update the text
        // views.
        if ((paramContext.getPackageName() + ".forum.service.pop.notice.notify")
                .equals(str)) {
            PackageManager localPackageManager = paramContext
                    .getPackageManager();
            // If the lookup fails, currentVersionCode keeps its last value, which is 0 before any
            // successful lookup.
            try {
                PackageInfo localPackageInfo = localPackageManager
                        .getPackageInfo(paramContext.getPackageName(), 0);
                this.currentVersionCode = localPackageInfo.versionCode;
                LogUtils.info("popNotice",
                        "currentVersionCode-->" + this.currentVersionCode);
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                localNameNotFoundException.printStackTrace();
            }

            // Type 2 shows only for a newer version: a notice for 12 with 10 installed is shown,
            // while 10 or less is not. Type 1 shows for version 0 or an exact match. Other types
            // show nothing.
            if (popNotice.getType() == 2) {
                if (popNotice.getVersionCode() > currentVersionCode) {
                    showPopNoticeDialog(paramContext);
                }
            } else if (popNotice.getType() == 1) {
                if (popNotice.getVersionCode() == 0) {
                    showPopNoticeDialog(paramContext);
                } else {
                    if (popNotice.getVersionCode() == currentVersionCode)
                        showPopNoticeDialog(paramContext);
                }
            }

        }
    }
}
