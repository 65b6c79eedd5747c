/*
 * Static entry points that tie together the per-key show flag in SharedPreferencesDB, the shared
 * receiver helper and MCAdHelper. haveAd turns ads on, registers the receivers and starts a
 * background fetch. getAdData fetches only while the flag for that key is true, either returning
 * the list or running MCAdGetDataAsyncTask. The setAdViewBox overloads fill a container with the
 * view MCAdHelper builds for one po, and setAdapterHolder decides for each list row which
 * container gets which po.
 */
package com.brasanix.ad.android.ui.activity.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brasanix.ad.android.db.SharedPreferencesDB;
import com.brasanix.ad.android.service.AdService;
import com.brasanix.ad.android.service.impl.AdServiceImpl;
import com.brasanix.ad.android.ui.activity.delegate.MCAdGetDataAsyncTask;
import com.brasanix.ad.android.ui.activity.delegate.MCAdGetDataDelegate;
import com.brasanix.ad.android.ui.activity.delegate.MCAdGetViewDelegate;
import com.brasanix.ad.android.util.LocationUtil;

import java.util.HashMap;
import java.util.List;

/**
*功能：所有方法的一个辅助类
*/

public class MCAdExhibitionHelper {

	/**检查receiver*/
	public static void checkReceiver(Context context){
		MCAdLaunchReceiverHelper.getInstance(context).checkReceiver();
	}
	
	/**关闭广告*/
	public static void closeAd(Context context, String adKey){
		SharedPreferencesDB.getInstance(context).setIsShowAd(adKey, false);
	}
	
	/**同步获取广告数据*/
	public static List getAdData(Context context, List hotList, MCAdHelper adHelper, String adType, String adKey){
		if(SharedPreferencesDB.getInstance(context).getIsShowAd(adKey)){
			// A non-null but empty hotList returns null without fetching, while a null hotList is
			// passed on to getAdList.
			if(hotList != null && hotList.size() == 0){ //在热门推荐里面
				return null;
			}else{
				return adHelper.getAdList(hotList, adType, adKey); //返回数据list
			}
		}
		return null;
	}
	
	/**异步获取广告数据*/
	public static void getAdData(Context context, List hotList, MCAdHelper adHelper, String adType, MCAdGetViewDelegate viewDelegate, String adKey){
		if(SharedPreferencesDB.getInstance(context).getIsShowAd(adKey) ){
			//开始异步请求，并显示广告
			MCAdGetDataAsyncTask task = new MCAdGetDataAsyncTask(adHelper, viewDelegate, adType, adKey);
			task.execute(hotList);
		}
	}
	
	/**开启广告*/
	public static void haveAd(Context context, String adKey, List hotList, long userId){
		// Unlike openAd, this also stores the user id and starts a fetch on a separate thread
		// through MCAdHelper.
		SharedPreferencesDB.getInstance(context).setIsShowAd(adKey, true);
		MCAdLaunchReceiverHelper.getInstance(context).registerReceiver();
		MCAdHelper adHelper = new MCAdHelper(context);
		adHelper.haveAd(adKey, hotList, userId);
	}
	
	/**开启广告*/
	public static void openAd(Context context, String adKey){
		SharedPreferencesDB.getInstance(context).setIsShowAd(adKey, true);
	}
	
	/**关闭广告，清除数据*/
	public static void resetAd(Context context, String adKey){
		// The receiver helper is one shared instance, so this unregisters the receivers for every
		// key, not only for adKey.
		MCAdLaunchReceiverHelper.getInstance(context).unRegisterReceiver();
		AdService adService = new AdServiceImpl(context);
		adService.resetAd(adKey);
		LocationUtil.resetLocation();
	}
	
	/**对关于资源的容器设置数据，不需要判断条件*/
	public static void setAdViewBox(RelativeLayout leaderboardBox, int po, LayoutInflater inflater,
			HashMap adMap, String adType, MCAdHelper adHelper, int currentPage, String adKey){
		// The container is emptied even when adMap is null, so a null map leaves it blank.
		leaderboardBox.removeAllViews();
		if(adMap != null){
			setAdViewBox(leaderboardBox, adHelper, adType, po, adMap, currentPage, inflater, adKey);		//初始页面
		}
	}
	
	/**对关于资源的容器设置数据*/
	public static void setAdViewBox(RelativeLayout leaderboardBox, int po, LayoutInflater inflater,
			List adList, String adType, MCAdHelper adHelper, String adKey){
		leaderboardBox.removeAllViews();
		if(adList != null && adList.size() > 0){
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			View view = adHelper.getView(adType, adList, inflater, po, adKey);	//头部的广告
			if(view != null){
				leaderboardBox.addView(view, lp);
				leaderboardBox.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**对关于资源的容器控件设置数据，这里只设置热门和推荐页面的广告，其他都是异步加载数据*/
	public static void setAdViewBox(RelativeLayout leaderboardBox, MCAdHelper adHelper,String adType, int po, HashMap adMap,
			 int currentPage, LayoutInflater inflater, String adKey){

		// Unlike the other overloads, this one does not clear the container first. The int page is
		// boxed to an Integer, so the map keys must be Integer for a match.
		List adList = (List)adMap.get(currentPage);	//得到这一页的结果
		if(adList != null && adList.size() > 0){
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			View view = adHelper.getView(adType, adList, inflater, po, adKey);	//头部的广告
			if(view != null){
				leaderboardBox.setVisibility(View.VISIBLE);
				leaderboardBox.addView(view, lp);
			}
		}
	}
	
	/**设置容器控件*/
	public static void setAdapterHolder(HashMap adMap,List hotRecommendList, MCAdHelper adHelper, RelativeLayout leaderboardBox,
			RelativeLayout middleBox, String adType, int po,LayoutInflater inflater, int position,int ORMUtil, int adCountPerPage, 
			MCAdGetDataDelegate mcAdGetDataDelegate, String adKey){
		// Both containers are cleared on every call, so a row that meets neither condition shows
		// no ad.
		leaderboardBox.removeAllViews();
		middleBox.removeAllViews();
		if(adMap != null){
			List currentList = mcAdGetDataDelegate.getCurrentPageContentList();		//得到当前页面的数据
			// ORMUtil is also passed as the adMap key, so both branches read the entry keyed by
			// its value. adCountPerPage must be at least 2, or adCountPerPage / 2 is zero and the
			// modulo throws.
			if(ORMUtil == 1){	//首页
				// Example with adCountPerPage 10: rows 0 and 5 match and get po and po + 1 in the
				// top container, and row 10 fails position < 10. The last row of a current list of
				// 10 or more gets po + 2 in the middle container.
				if(position == 0 || (position % (adCountPerPage /2) == 0 && position < adCountPerPage) ){
					setAdViewBox(leaderboardBox, adHelper, adType,  po + (position / (adCountPerPage/2)), adMap, ORMUtil, inflater, adKey);
				} else if(position == currentList.size()-1 && currentList.size() >= adCountPerPage){
					setAdViewBox(middleBox, adHelper, adType, po + 2, adMap, ORMUtil, inflater, adKey);
				}
			}else{
				// Example with adCountPerPage 10 and ORMUtil 2: rows 5 and 15 get po + 1. Row 10
				// is skipped as a multiple of 10, and row 25 is not below 20.
				if(position % adCountPerPage != 0 && position % (adCountPerPage / 2) == 0 && position < adCountPerPage * ORMUtil){
					setAdViewBox(leaderboardBox, adHelper, adType, po + 1, adMap, ORMUtil, inflater, adKey);
				}else if(position == hotRecommendList.size()-1 && currentList.size() >= adCountPerPage){
					setAdViewBox(middleBox, adHelper, adType, po + 2, adMap, ORMUtil, inflater, adKey);
				}
			}
		}
	}

	
}
