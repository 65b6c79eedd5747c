/*
 * Reacts to package broadcasts. When a package is added, it asks the ad service for a
 * downloaded-ad record under that package name. If a record exists, it reports the install on a
 * background task and launches the app at once. The service is built from the Context passed to
 * the constructor, and the inner task reuses that same service.
 */
package com.brasanix.ad.android.ui.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.brasanix.ad.android.model.AdApkModel;
import com.brasanix.ad.android.service.AdService;
import com.brasanix.ad.android.service.impl.AdServiceImpl;
import com.brasanix.ad.android.util.ApkUtil;

/**
 * @category 接收应用的安装广播，并启动已安装的广告应用
 */

public class AdBootReceiver extends BroadcastReceiver{
    
    AdService adService;
    
      public AdBootReceiver(Context context){
          adService = new AdServiceImpl(context);
      }
	  @Override
	  public void onReceive(final Context context, Intent intent)
	  {
          String action = intent.getAction();
          // The data URI has the form package:<name>, so its scheme-specific part is the bare
          // package name used for the lookup.
          String packageName = intent.getData().getSchemeSpecificPart();
	      if(Intent.ACTION_PACKAGE_ADDED.equals(action)) {//接收安装广播
	         AdApkModel adApkModel = adService.getAdDLApkModel(packageName);
	         if(adApkModel != null) {
	             // The report runs on an AsyncTask thread, and the launch right after it does not
	             // wait for the report to finish.
	             new ApkInstallReportTask().execute(adApkModel);
	             ApkUtil.launchApk(context, packageName);
	         }
          //如果设备当前安装了这个应用, 覆盖安装
	      }else if(Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
	      }
	  }

	  /** 在后台上报安装, 失败时存入待上报表 */
	  class ApkInstallReportTask extends AsyncTask<AdApkModel, Void, Boolean> {
	      @Override
	      protected Boolean doInBackground(AdApkModel... params) {
	          // Only the first model passed to execute is reported; the false flag is handed to
	          // activeAd as given.
	          return adService.activeAd(params[0], false);
	      }
	  }
}
