/*
 * Shows pop-up notices delivered by broadcast in a dialog. The constructor inflates one dialog
 * layout and finds its content and link text views. onReceive fills them from the PopNotice in the
 * intent. For the package's notify action it compares the notice's version code with the installed
 * one to decide whether showPopNoticeDialog runs. The same view is reused for every dialog, and
 * popNotice is replaced by each broadcast.
 */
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

public class PopNoticeReceiver extends BroadcastReceiver implements ActivityCallback {

    private LayoutInflater inflater;
    PopNotice popNotice;
    private View dialogView;
    private TextView contentView;
    private TextView urlView;
    /**
     * Keeps its previous value, 0 at first, when the package lookup fails.
     */
    private int currentVersionCode;
    Intent lastIntent;
    private ResourceUtil resourceHelper;

    public PopNoticeReceiver(Context context) {

        this.inflater = LayoutInflater.from(context);
        this.dialogView = this.inflater.inflate(ResourceUtil.getInstance(context).getLayoutId("mc_forum_pop_notice_dialog"),
                null);
        resourceHelper = ResourceUtil.getInstance(context);
        this.contentView = ((TextView) this.dialogView.findViewById(resourceHelper.getViewId(
                "mc_forum_pop_notice_content")));
        this.urlView = ((TextView) this.dialogView.findViewById(resourceHelper.getViewId(
                "mc_forum_pop_notice_url")));
    }

    private void showPopNoticeDialog(Context context) {
        // the reused view leaves the previous notice's dialog first
        if (dialogView.getParent() != null)
            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        // Without a link there is only a confirm button, which just closes the dialog; with one,
        // confirm goes to PopNoticeConfirmListener and a cancel button is added.
        if (StringUtil.isEmpty(popNotice.getUrl()))
            new AlertDialog.Builder(context)
                    .setTitle("Tips")
                    .setView(dialogView)
                    .setPositiveButton(resourceHelper.getStringId("mc_forum_dialog_confirm"),
                            null).show();
        else
            new AlertDialog.Builder(context)
                    .setTitle("Tips")
                    .setView(this.dialogView)
                    .setPositiveButton(resourceHelper.getStringId("mc_forum_dialog_confirm"),
                            new PopNoticeConfirmListener(this, context))
                    .setNegativeButton(resourceHelper.getStringId("mc_forum_dialog_cancel"),
                            null).show();

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.info("PopNoticeReceiver", "" + intent.getAction());
        // The code assumes the intent always carries a notice under this key.
        this.popNotice = ((PopNotice) intent
                .getSerializableExtra("returnPopNoticeModel"));
        if (StringUtil.isEmpty(this.popNotice.getUrl())) {
            urlView.setVisibility(View.GONE);
        } else {
            urlView.setVisibility(View.VISIBLE);
        }

        // The views are filled for every broadcast, even when the action leads to no dialog.
        this.contentView.setText(this.popNotice.getContent());
        this.urlView.setText(this.popNotice.getUrl());
        String action = intent.getAction();
        // Only the action built from this package's name goes on to the version check and the
        // dialog.
        if ((context.getPackageName() + ".forum.service.pop.notice.notify")
                .equals(action)) {
            PackageManager packageManager = context
                    .getPackageManager();
            try {
                PackageInfo packageInfo = packageManager
                        .getPackageInfo(context.getPackageName(), 0);
                this.currentVersionCode = packageInfo.versionCode;
                LogUtils.info("popNotice",
                        "currentVersionCode-->" + this.currentVersionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Type 2 shows only for a newer version, for example notice 12 against installed 10;
            // an equal or lower code shows nothing.
            if (popNotice.getType() == 2) {
                if (popNotice.getVersionCode() > currentVersionCode) {
                    showPopNoticeDialog(context);
                }
            } else if (popNotice.getType() == 1) {
                if (popNotice.getVersionCode() == 0) {
                    showPopNoticeDialog(context);
                } else {
                    if (popNotice.getVersionCode() == currentVersionCode)
                        showPopNoticeDialog(context);
                }
            }

        }
    }
}
