/*
 * Turns the ad service's raw list into views. getAdList fetches through AdServiceImpl with the
 * user id stored for the key. getView inflates the layout for an ad type, keeps the ads whose po
 * matches, stamps them with the key and user id, and posts the building of the inner ad view to a
 * Handler. createAdView picks the widget builder from the display type of the first ad. haveAd
 * stores the user id, starts location and runs a fetch on a new thread.
 */
package com.brasanix.ad.android.ui.activity.helper;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasanix.ad.android.constant.MCAdConstant;
import com.brasanix.ad.android.db.SharedPreferencesDB;
import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.service.AdService;
import com.brasanix.ad.android.service.impl.AdServiceImpl;
import com.brasanix.ad.android.ui.widget.MCAdExhibition;
import com.brasanix.ad.android.ui.widget.MCAdRelativeLayout;
import com.brasanix.ad.android.util.LocationUtil;
import com.brasanix.ad.android.util.MCAdResource;

import java.util.ArrayList;
import java.util.List;

/**
*功能：对联网的数据进行抽象，并和页面对接
*/

public class MCAdHelper implements MCAdConstant{
	
	Context context;
	
	public MCAdHelper(Context context){
		this.context = context;
	}

	/**根据第一条广告的展示类型创建对应的广告控件*/
	private static View createAdView(Context context, List adList, MCAdRelativeLayout adBox, Handler handler){
		View view;
		// Only the first ad's getDt decides the layout for the whole list; an empty list or a
		// value outside 1 to 9 gives null.
		if(adList.size() > 0){
			switch(((AdModel)adList.get(0)).getDt()){
				case 1:
					view = MCAdExhibition.getInstance(context, handler).createOneLongText(adList, adBox);
					break;
				case 2:
					view = MCAdExhibition.getInstance(context, handler).createThreeShortText(adList, adBox);
					break;
				case 3:
					view = MCAdExhibition.getInstance(context, handler).createOneLongImage(adList, adBox);
					break;
				case 4:
					view = MCAdExhibition.getInstance(context, handler).createTwoShortImage(adList, adBox);
					break;
				case 5:
					view = MCAdExhibition.getInstance(context, handler).createThreeKeyWord(adList, adBox);
					break;
				case 6:
					view = MCAdExhibition.getInstance(context, handler).createSearchKeyWord(adList, adBox);
					break;
				case 7:
					view = MCAdExhibition.getInstance(context, handler).createTwoShortText(adList, adBox);
					break;
				case 8:
					view = MCAdExhibition.getInstance(context, handler).createTwoKeyWord(adList, adBox);
					break;
				case 9:
					view = MCAdExhibition.getInstance(context, handler).createOneBigView(adList, adBox);
					break;
				default:
					view = null;
					break;
			}
		}else{
			view = null;
		}
		return view;
	}

	/**同步，得到返回的广告数据中的有关po数据列表*/
	private static List filterByPo(List adList, int po){
		List resultList = new ArrayList();
		// Keeps the matching ads in their original order; a po not found in the list gives an
		// empty, non-null list.
		for(int i = 0, n = adList.size(); i < n; i++){
			AdModel adModel = (AdModel)adList.get(i);
			int tPo = adModel.getPo();
			if(po == tPo){
				resultList.add(adModel);
			}
		}
		return resultList;
	}

	/**3秒后执行下一步*/
	private void postDelayedRefresh(final AdService adService, Handler handler){
		handler.postDelayed(new Runnable() {
			public void run() {
			}
		}, 3000L);
	}
	
	/**获得服务器返回的原始数据*/
	public List getAdList(List hotRecommendList, String adType, String adKey){
		List adList = null;
		AdService adService = new AdServiceImpl(context);
		adList = adService.getAd(adKey, hotRecommendList, adType, SharedPreferencesDB.getInstance(context).getUserId(adKey));  //是否热门列表
		// An empty result is turned into null, so callers only need a null check.
		if(adList != null && adList.size() != 0){	//有数据才显示
			return adList;
		}else{
			return null;
		}
	}
    
	/**同步，的到资源文件layout的view*/
	public View getView(String adType, List adList, LayoutInflater inflater, int po, String adKey){
		final MCAdResource adResource = MCAdResource.getInstance(context);//获取资源文件
		// The layout name is built from adType, so each ad type needs a matching mc_ad_exhibition_
		// layout resource.
		RelativeLayout widget = (RelativeLayout)inflater.inflate(adResource.getLayoutId("mc_ad_exhibition_"+adType), null);
		List resultList = filterByPo(adList, po);
		final long userId = SharedPreferencesDB.getInstance(context).getUserId(adKey);
		for(int i = 0; i < resultList.size(); i++){
			((AdModel)resultList.get(i)).setAk(adKey);
			((AdModel)resultList.get(i)).setUid(userId);
		}
		
		final MCAdRelativeLayout adBox = (MCAdRelativeLayout)widget.findViewById(adResource.getViewId("mc_ad_box"));
		// new Handler() binds to the calling thread's Looper, so getView must run on a thread that
		// has one, such as the UI thread.
		final Handler handler = new Handler();
		
		final List<AdModel> poAdList = resultList;
		
		// The ad view is built on a later pass of that Looper, so the returned widget holds an
		// empty adBox at first and is filled after the caller has added it.
		handler.post(new Runnable() {
			public void run() {
				View adView = createAdView(context, poAdList, adBox, handler);
				if(adView != null){
					adBox.removeAllViews();
					adBox.addView(adView);
				}
			}
		});
		return widget;
	}
		
	
	public void haveAd(String adKey, List hotList, long userId){
		final AdService adService = new AdServiceImpl(context);
		// The handler is created here on the caller's thread because new Handler() needs a Looper,
		// which the plain worker thread below does not set up.
		final Handler handler = new Handler();
		SharedPreferencesDB.getInstance(context).setUserId(adKey, userId);
		LocationUtil.startLocation(context.getApplicationContext(), true);	//读取本地地址信息
		
		Thread thread = new Thread(){
			public void run() {
				// The fetch uses the TRANSITION type, and its result is not used here.
				adService.getAd(adKey, hotList, TRANSITION, userId);
				postDelayedRefresh(adService, handler);
			}
		};
		thread.start();
	}
	
	
	
}
