/*
 * Downloads one APK over HTTP on its own thread while showing an ongoing system notification. The
 * constructor posts the notification, writes status 1 to the stored download row, creates a
 * DownloadHandler and queues a first progress message of 0. run() streams the response into a file
 * and sends handler messages: what 1 with a percent after each rise of at least 3 points, what 2
 * with the finished File, or what 3 with a localized failure string. run() also updates the size
 * and speed fields that the getters read.
 */
package com.brasanix.ad.android.service.impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.brasanix.ad.android.api.util.HttpClientUtil;
import com.brasanix.ad.android.constant.MCAdConstant;
import com.brasanix.ad.android.service.AdService;
import com.brasanix.ad.android.util.DownloadUtil;
import com.brasanix.ad.android.util.MCAdResource;
import com.brasanix.ad.android.util.MCLibIOUtil;
import com.brasanix.ad.android.util.MCStringBundleUtil;
import com.brasanix.ad.android.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 进行apk下载的线程实现类
 **/
public class AdDownloadFileThread extends Thread implements MCAdConstant {
    private Context context;
    /**
     * When true, the read loop stops, the partial file is deleted and no completion message is
     * sent.
     */
    private boolean cancelled = false;
    private int downloadSize;
    /**
     * Average speed in KB/s since startTime; run() recalculates it only when it sends a progress
     * message.
     */
    int downloadSpeed;
    
    private long startTime;
    private long lastUpdateTime;
    private int elapsedSeconds;
    
    private DownloadHandler handler;
    String url;
    private File apkFile;
    
    NotificationManager notificationManager;
    String appName;
    String appKey;
    Notification notification;
    RemoteViews remoteViews;
    int notificationId;
    MCAdResource resource; 
    
    /**
     * Last percent reported, so a progress message goes out only after a rise of 3 or more points.
     */
    int lastPercent = 0;
    AdService adService;
	  
	public AdDownloadFileThread(Context context,String url,int notificationId,String appName,String appKey){
        this.apkFile = null;  
        
        this.context = context;
        this.url = url;
        this.appName = appName;
        this.notificationId = notificationId;
        this.appKey = appKey;
        
        this.adService = new AdServiceImpl(context);
        
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(0,"",System.currentTimeMillis());
        resource = MCAdResource.getInstance(context);
        // 设置通知默认的显示图标和内容
        notification.icon = android.R.drawable.stat_sys_download;
        String str = MCStringBundleUtil.resolveString(resource.getStringId("mc_ad_download_title"), appName, context);
        notification.tickerText = str;
        // The ongoing flag keeps the notification shown until code cancels it.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_LIGHTS;
        
        remoteViews = new RemoteViews(context.getPackageName(), resource.getLayoutId("mc_ad_download_notification"));
        remoteViews.setViewVisibility(resource.getViewId("mc_ad_download_refresh_btn"), View.GONE);
        
        notification.contentView = remoteViews;
        PendingIntent contentIntent=PendingIntent.getActivity(context,0,new Intent(),PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, "", "", contentIntent);
        notificationManager.notify(notificationId, notification);
        
        // Records status 1 for this download's stored row, looked up by appKey.
        updateDownloadStatus(appKey, 1);
        
        // The handler gets the looper of the thread running this constructor, and progress 0 is
        // queued before any bytes are read.
        handler = new DownloadHandler(this, Looper.myLooper(), context);
        handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(0)));
  }
	
	final void updateDownloadStatus(String appKey, int apkStatus) {
		adService.udpateAdDLApkModel(appKey, apkStatus);
	}
    
    public int getDownloadSize() {
        return downloadSize;
    }
    public int getDownloadSpeed() {
        return downloadSpeed;
    }
    
    @Override
    public void run() {
        super.run();
        HttpURLConnection connection = null;
        FileOutputStream fOut = null;
        BufferedOutputStream bufOut = null;
        BufferedInputStream bufIn = null;
        InputStream in = null;
        try {
            startTime = System.currentTimeMillis();
            
            URL url = new URL(this.url);
            connection = HttpClientUtil.getNewHttpURLConnection(url,this.context);
            // 指定是否使用URL连接进行输入,默认是true
            connection.setDoInput(true);
            // A stall longer than 50 s on connect or read throws, which ends in the what 3 failure
            // message.
            connection.setConnectTimeout(50000);
            connection.setReadTimeout(50000);
            connection.connect();

            // 获取文件大小
            long length = connection.getContentLength();
            // 获取文件的输入流inputstream
            in = connection.getInputStream();
            String fileName = null; 
            //文件输入流
            if (in != null) {
                // The target path is the base local location plus DownloadUtil.APK_DOWNLOAD_DIR
                // plus a name computed from the URL by StringUtil.getMD5Str; an existing file
                // there is overwritten because FileOutputStream truncates it.
                String base = MCLibIOUtil.getBaseLocalLocation(this.context) + DownloadUtil.APK_DOWNLOAD_DIR;
                fileName = StringUtil.getMD5Str(this.url);
                apkFile = new File(base + fileName);
                apkFile.createNewFile();
                bufIn = new BufferedInputStream(in);
                fOut = new FileOutputStream(apkFile);
                bufOut = new BufferedOutputStream(fOut);

                byte[] buf = new byte[1024];
                long currentLength = 0;
                int ch = -1;
                // Reads up to 1024 bytes per pass; the loop ends at end of stream or once
                // cancelled is set, and cancelled is checked after each read.
                while ((ch = bufIn.read(buf)) != -1 && !cancelled) {
                    bufOut.write(buf, 0, ch);
                    currentLength += ch;
                    downloadSize += ch;
                    // Example: with length 1,000,000 and 30,720 bytes read, progress is 3.072 and
                    // percent is 3. That is 3 above lastPercent 0, so a message is sent.
                    double progress = (double)currentLength/length*100;
                    int percent = (int)progress;
                    // refresh the notification every 3 percent
                    if (percent - lastPercent >= 3) {
                        lastPercent = percent;
                        lastUpdateTime = System.currentTimeMillis();
                        elapsedSeconds = (int) ((lastUpdateTime - startTime) / 1000);
                        // Clamped to 1 so the integer division below cannot divide by zero during
                        // the first second.
                        if (elapsedSeconds == 0) {
                            elapsedSeconds = 1;
                        }
                        // Integer division from bytes to KB/s: 3,145,728 bytes after 6 seconds
                        // gives 524,288 bytes per second, then 512.
                        downloadSpeed = downloadSize / elapsedSeconds / 1024;
                        Message msg = handler.obtainMessage(1, Integer.valueOf(percent));
                        handler.sendMessage(msg);
                    }
                }
            }
            // On success the buffered stream is flushed and closed here, so the file is complete
            // on disk before the what 2 message hands it over. Nulling both references keeps
            // finally from closing them again.
            if(!cancelled) {
                if(bufOut != null) {
                    bufOut.flush();
                    bufOut.close();
                    bufOut = null;
                    fOut = null;
                }
                Message msg = handler.obtainMessage(2, apkFile);
                handler.sendMessage(msg);
            }else{
                apkFile.delete();
            }
        } catch (Exception e){
        	e.printStackTrace();
            Message msg = handler.obtainMessage(3, context.getResources().getString(resource.getStringId("mc_ad_download_fail")));
            handler.sendMessage(msg);
        } finally {
            try {
                if(bufOut != null) {
                    bufOut.flush();
                    bufOut.close();
                }
                if(fOut != null) {
                    fOut.flush();
                    fOut.close();
                }
                if(in != null) {
                    in.close();
                }
                if(bufIn != null) {
                    bufIn.close();
                }
            } catch (IOException e) {
               e.printStackTrace();
            }
        }  
    }
    
    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }
    
    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }
    
    @Override
    public synchronized void start() {
        super.start();
    }
}
