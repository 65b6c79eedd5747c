/*
 * Runs the ad fetch for one list off the UI thread and passes any ads found to the view delegate,
 * which is called only from onPostExecute, on the UI thread.
 */
package com.brasanix.ad.android.ui.activity.delegate;

import android.os.AsyncTask;

import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;

import java.util.List;

/**
*功能：对返回的数据进行绑定处理
*/

public class MCAdGetDataAsyncTask extends AsyncTask<List, Integer, List>{
	
	private MCAdHelper adHelper;
	private MCAdGetViewDelegate viewDelegate;
	private String adType;
	private String adKey;
	
	public MCAdGetDataAsyncTask(MCAdHelper adHelper, MCAdGetViewDelegate viewDelegate, String adType, String adKey){
		this.adHelper = adHelper;
		this.viewDelegate = viewDelegate;
		this.adType = adType;
		this.adKey = adKey;
	}

	protected void onPreExecute() {
		
	}

	@Override
	protected List doInBackground(List... params) {
		// Only the first list given to execute is used, so execute needs at least one argument or
		// this line throws.
		List hotList = params[0];
		return adHelper.getAdList(hotList, adType, adKey);
	}

	
	@Override
	protected void onPostExecute(List result) {
		List<AdModel> adList = result;
		if(adList != null && adList.size() > 0){  //返回的结果为null，则不显示广告，有数据才显示
			viewDelegate.updateMCAdView(adList);
		}
	}
	
	

}
