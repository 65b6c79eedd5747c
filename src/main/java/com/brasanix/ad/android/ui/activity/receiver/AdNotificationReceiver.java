/*
 * Restarts an ad download when its broadcast arrives. The package name, URL, app name and
 * notification id are read from the intent extras and handed to a new AdDownloadFileThread, which
 * starts right away. The thread gets the Context saved by the constructor, not the one onReceive
 * receives.
 */
package com.brasanix.ad.android.ui.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.ad.android.constant.MCAdConstant;
import com.brasanix.ad.android.service.impl.AdDownloadFileThread;

/**
 * @category 接收点击通知栏的广播后，重新开启下载
 *
 */

public class AdNotificationReceiver extends BroadcastReceiver  implements MCAdConstant{
    public static String NOTIFICATION_RECEIVER = "notification";
    
    /**
     * Saved at construction and given to every download thread this receiver starts.
     */
    private Context context;
    
    public AdNotificationReceiver(Context context){
        this.context = context;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent starts no download.
        if(intent!=null){
            String reloadPackageName = intent.getStringExtra(RELOAD_PACKAGE_NAME);
            String reloadUrl = intent.getStringExtra(RELOAD_URL);
            String reloadAppName = intent.getStringExtra(RELOAD_APP_NAME);
            // A missing int extra yields -1, and missing string extras yield null; all four values
            // are passed on unchanged.
            int reloadNotificationId = intent.getIntExtra(RELOAD_NOTIFICATION_ID,-1);
            AdDownloadFileThread downloadFileThread = new AdDownloadFileThread(this.context, reloadUrl, reloadNotificationId, reloadAppName, reloadPackageName);
            downloadFileThread.start();
        }
    }

}
