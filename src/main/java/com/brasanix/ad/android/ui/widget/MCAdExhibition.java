/*
 * Builds ad views from lists of AdModel. Each public create method inflates a named layout through
 * MCAdResource, fills its text or image slots, and returns the root view for the caller to attach.
 * Styling comes from the given MCAdRelativeLayout, where zero values mean keep the layout default,
 * and that layout is made visible once content is bound. Images load asynchronously through
 * ImageCache, and their callbacks post through the shared handler before touching views. Clicks on
 * every ad go to handleAdClick, which opens MCAdDownloadActivity or the dialer depending on getGt.
 */
package com.brasanix.ad.android.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.ad.android.constant.MCAdConstant;
import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.service.AdService;
import com.brasanix.ad.android.service.impl.AdServiceImpl;
import com.brasanix.ad.android.ui.activity.MCAdDownloadActivity;
import com.brasanix.ad.android.util.ImageCache;
import com.brasanix.ad.android.util.MCAdResource;

import java.util.List;

/**
 * @category 展现广告
 *
 */
public class MCAdExhibition implements MCAdConstant {
    AdService  adService;
	/**
	 * Created once by getInstance and kept. Later calls reuse the first Context and Handler, even
	 * if they pass different ones.
	 */
	private static MCAdExhibition instance;
	private MCAdResource resource;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Image callbacks post their view updates through this handler, so those updates run on the
	 * handler's thread rather than the loader's.
	 */
	Handler  handler;
    
	public MCAdExhibition(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
		resource = MCAdResource.getInstance(context);
		inflater = LayoutInflater.from(context);
		
        adService = new AdServiceImpl(context);
	}

	/**
	 * Fills up to three text slots in order, and list entries past index 2 are ignored. The key
	 * and user id always come from the first model, even for the second and third slots. When
	 * gravity is true, alignment follows the count: with 1 or 2 models the slots are centred, and
	 * with 3 they read left, centre, right. With an empty list nothing is bound, and the container
	 * keeps its layout defaults.
	 */
	private View fillKeywordViews(final List<AdModel> keywordAdModels,
			MCAdRelativeLayout adRelativelayout, RelativeLayout container,
			boolean gravity) {
		TextView firstShortTextView = (TextView) container.findViewById(resource
				.getViewId("mc_ad_first_short_text"));
		TextView secondShortTextView = (TextView) container.findViewById(resource
				.getViewId("mc_ad_second_short_text"));
		TextView thirdShortTextView = (TextView) container.findViewById(resource
				.getViewId("mc_ad_third_short_text"));
		ImageView firstImgView = (ImageView) container.findViewById(resource
				.getViewId("mc_ad_img"));
		ImageView secondImgView = (ImageView) container.findViewById(resource
				.getViewId("mc_ad_line"));
		int length = keywordAdModels.size();
		if (gravity) {
			switch (length) {
			case 1:
				firstShortTextView.setGravity(Gravity.CENTER);
				firstShortTextView.setGravity(Gravity.CENTER);
				secondShortTextView.setGravity(Gravity.CENTER);
				break;
			case 2:
				firstShortTextView.setGravity(Gravity.CENTER);
				secondShortTextView.setGravity(Gravity.CENTER);
				break;
			case 3:
				firstShortTextView.setGravity(Gravity.LEFT);
				secondShortTextView.setGravity(Gravity.CENTER);
				thirdShortTextView.setGravity(Gravity.RIGHT);
				break;
			default:
				break;
			}
		}
		for (int i = 0; i < length; i++) {
			AdModel adModel = keywordAdModels.get(i);
			switch (i) {
			case 0:
				bindTextAd(firstShortTextView, adModel, adRelativelayout, keywordAdModels.get(0).getAk(),keywordAdModels.get(0).getUid(),firstImgView,secondImgView);
                
				break;
			case 1:
				bindTextAd(secondShortTextView, adModel, adRelativelayout, keywordAdModels.get(0).getAk(),keywordAdModels.get(0).getUid(),firstImgView,secondImgView);
				break;
			case 2:
				bindTextAd(thirdShortTextView, adModel, adRelativelayout, keywordAdModels.get(0).getAk(),keywordAdModels.get(0).getUid(),firstImgView,secondImgView);
				break;
			default:
				break;
			}
		}
		return container;
	}

	@SuppressWarnings("deprecation")
	private static void applyBackground(View view, int resource) {
		if (resource != 0) {
			view.setBackgroundResource(resource);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The image view becomes visible only when the async load delivers a non-null drawable. The
	 * size string is passed to formatAdUrl together with the value from getPu.
	 */
	private void bindImageAd(ImageView adImageView,
			final AdModel adModel, MCAdRelativeLayout adRelativelayout, final String apiKey,final String sizeoperator,final long UserID) {
		ImageCache.getInstance(context).loadAsync(
				ImageCache.formatAdUrl(adModel.getPu(),sizeoperator),
				new ImageLoadCallback(adRelativelayout, adImageView));
		adImageView.setOnClickListener(new ImageClickListener(adModel,apiKey,UserID));
	}

	/**
	 * Applies the layout's colour and size only when they are non-zero. It also sets the two
	 * decoration images on every call, so binding three slots repeats the same work three times.
	 */
	private void bindTextAd(TextView textView, final AdModel adModel, MCAdRelativeLayout adRelativelayout, String apiKey,long UserID,
			ImageView firstImgView,ImageView secondImgView) {
		int color = adRelativelayout.getTextColor();
		if (color != 0) {
			textView.setTextColor(color);
		}
		float size = adRelativelayout.getTextSize();
		if (size != 0) {
            textView.setTextSize(size);
		}
		applyBackground(firstImgView, adRelativelayout.getAdImg());
		applyBackground(secondImgView, adRelativelayout.getAdLine());
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
			}
		});
		// This listener fires the ad click on ACTION_UP.
		textView.setOnTouchListener(new TextTouchListener(adModel,apiKey,UserID));
		adRelativelayout.setVisibility(View.VISIBLE);
		textView.setVisibility(View.VISIBLE);
		// The text is set plainly and then re-set wrapped in u tags so Html.fromHtml renders it
		// underlined. Any markup already in the getTx value is parsed as well.
		textView.setText(adModel.getTx());
		textView.setText(Html.fromHtml("<u>" + textView.getText().toString()
				+ "</u>"));
	}

	// 根据广告的跳转类型打开下载页面或拨打电话
	private void handleAdClick(AdModel adModel, String apiKey, long UserID) {
		// Values 1 and 2 both open the download screen, 3 dials the getTel number, and any other
		// value does nothing.
		switch (adModel.getGt()) {
		case 1:
		case 2: {
			Intent intent = new Intent(context, MCAdDownloadActivity.class);
			intent.putExtra(INTENT_AD_ID, adModel.getId());
			intent.putExtra(INTENT_AD_POSITION, adModel.getPo());
			intent.putExtra(INTENT_APP_KEY, apiKey);
			// The service builds the destination URL from the key, position, ad id and user id;
			// the activity receives it alongside the raw id, position and key.
			intent.putExtra(GO_TO_URL, adService.createGotoUrl(apiKey, adModel.getPo(), adModel.getId(), UserID));
			context.startActivity(intent);
			break;
		}
		case 3: {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adModel.getTel()));
			// Starting an activity from a Context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Lazily creates the shared instance without synchronisation. The arguments matter only on the
	 * first call.
	 */
	public static MCAdExhibition getInstance(Context context,Handler handler) {
		if (instance == null) {
			instance = new MCAdExhibition(context,handler);
		}
		return instance;

	}

	/**
	 * Uses only the first model, so the list must be non-empty or get(0) throws. The progress bar
	 * is shown immediately and is hidden by BigImageLoadCallback once the 320x380 load returns,
	 * whether or not it succeeds.
	 */
	public View createOneBigView(final List<AdModel> bigImgAdModels,
			MCAdRelativeLayout adRelativelayout) {
		AdModel apiData = bigImgAdModels.get(0);
		RelativeLayout container = (RelativeLayout) inflater
				.inflate(resource
						.getLayoutId("mc_ad_exhibition_image_big_one"), null);
		ImageView bigImg = (ImageView) container.findViewById(resource
				.getViewId("mc_ad_one_long_img"));
		RelativeLayout adBigBox = (RelativeLayout) container.findViewById(resource
						.getViewId("mc_ad_image_big_one_box"));
		ImageView adImg = (ImageView) container.findViewById(resource
				.getViewId("mc_ad_img"));
		// The ad background is applied only when the layout was visible at inflation time, as
		// recorded in isShowAd.
		if (adRelativelayout.isShowAd()) {
			adRelativelayout.setVisibility(View.VISIBLE);
			applyBackground(adBigBox, adRelativelayout
					.getAdBackground());
		}
		MCProgressBar mcProgressBar = (MCProgressBar) container
				.findViewById(resource.getViewId("mc_ad_progress_bar"));
		applyBackground(mcProgressBar, adRelativelayout.getProgressBar());
		mcProgressBar.show();
        final String apiKey = apiData.getAk();
        final long UserID = bigImgAdModels.get(0).getUid();
		ImageCache.getInstance(context).loadAsync(
				ImageCache.formatAdUrl(apiData.getPu(),"320x380"),
				new BigImageLoadCallback(adRelativelayout, container, adBigBox, mcProgressBar, bigImg,adImg ));
		bigImg.setOnClickListener(new BigViewClickListener(apiData,apiKey,UserID));

		return container;
	}

	/**
	 * Binds only the first model as a single 320x50 image; the list must be non-empty.
	 */
	public View createOneLongImage(final List<AdModel> list,
			MCAdRelativeLayout adRelativelayout) {
		AdModel apiData = list.get(0);
		RelativeLayout container = (RelativeLayout) inflater
				.inflate(resource
						.getLayoutId("mc_ad_exhibition_image_long_one"), null);
        ImageView bigImg = (ImageView) container.findViewById(resource
				.getViewId("mc_ad_one_long_img"));
		container.findViewById(resource
				.getViewId("mc_ad_line_img"));
		final String apiKey = apiData.getAk();
		final String sizeoperator = "320x50";
        long UserID = list.get(0).getUid();
		bindImageAd(bigImg, apiData, adRelativelayout, apiKey,sizeoperator,UserID);
		return container;
	}

	/**
	 * Exactly one model gives the single long text layout. Any other count, including zero, goes
	 * to createSearchKeyWord. For example, two models produce a keyword row with the divider in
	 * the first position.
	 */
	public View createOneLongText(final List<AdModel> listAdModels,
			MCAdRelativeLayout adRelativelayout) {
		View container = null;
		if (listAdModels.size() == 1) {
		    
			AdModel apiData = listAdModels.get(0);
			container = (RelativeLayout) inflater
					.inflate(resource
							.getLayoutId("mc_ad_exhibition_text_long_one"), null);
			TextView onLongTextView = (TextView) container
					.findViewById(resource.getViewId("mc_ad_one_long_text"));
			
			
            ImageView firstImgView = (ImageView) container.findViewById(resource
                    .getViewId("mc_ad_img"));
            ImageView secondImgView = (ImageView) container.findViewById(resource
                    .getViewId("mc_ad_line"));
            long UserID = listAdModels.get(0).getUid();
			bindTextAd(onLongTextView, apiData, adRelativelayout, apiData.getAk(),UserID,firstImgView,secondImgView);
		}else{
			container = createSearchKeyWord(listAdModels,adRelativelayout);
		}
		return container;
	}

	/**
	 * Places the divider by count: with 2 models it goes in the first divider view, and with 3 it
	 * goes in the second. Passing false keeps the layout's own text alignment.
	 */
	public View createSearchKeyWord(final List<AdModel> keywordAdModels,
			MCAdRelativeLayout adRelativelayout) {
		RelativeLayout container = (RelativeLayout) inflater
				.inflate(resource
						.getLayoutId("mc_ad_exhibition_keyword_search"), null);
		ImageView firstImgView = (ImageView) container.findViewById(resource
                .getViewId("mc_ad_first_img"));
        ImageView secondImgView = (ImageView) container.findViewById(resource
                .getViewId("mc_ad_second_img"));
		switch (keywordAdModels.size()) {
		case 2:
		    applyBackground(firstImgView, adRelativelayout.getDivider());
			break;
		case 3:
		    applyBackground(secondImgView, adRelativelayout.getDivider());
            break;
        default:
            break;
		}
		return fillKeywordViews(keywordAdModels, adRelativelayout, container,false);
	}

	/**
	 * Three-keyword layout, aligned by count in fillKeywordViews.
	 */
	public View createThreeKeyWord(final List<AdModel> threeKeywordAdModels,
			MCAdRelativeLayout adRelativelayout) {
		RelativeLayout container = (RelativeLayout) inflater
				.inflate(resource
						.getLayoutId("mc_ad_exhibition_keyword_three"), null);
		return fillKeywordViews(threeKeywordAdModels, adRelativelayout,
				container,true);
	}

	public View createThreeShortText(final List<AdModel> threeShortTextModels,
			MCAdRelativeLayout adRelativelayout) {
		RelativeLayout container = (RelativeLayout) inflater
				.inflate(resource
						.getLayoutId("mc_ad_exhibition_text_short_three"), null);
		return fillKeywordViews(threeShortTextModels, adRelativelayout,
				container,true);
	}

	public View createTwoKeyWord(final List<AdModel> twoKeywordModels,
			MCAdRelativeLayout adRelativelayout) {
		RelativeLayout container = (RelativeLayout) inflater
				.inflate(resource
						.getLayoutId("mc_ad_exhibition_keyword_two"), null);
		return fillKeywordViews(twoKeywordModels, adRelativelayout, container,true);
	}

	/**
	 * Binds up to two models, each loaded at 160x50, and ignores any models past the second. The
	 * key and user id come from the first model.
	 */
	public View createTwoShortImage(final List<AdModel> listAdModels,
			MCAdRelativeLayout adRelativelayout) {
		RelativeLayout container = (RelativeLayout) inflater
				.inflate(resource
						.getLayoutId("mc_ad_exhibition_image_short_two"), null);
		ImageView firstImageView = (ImageView) container.findViewById(resource
				.getViewId("mc_ad_first_short_img"));
		ImageView secondImageView = (ImageView) container.findViewById(resource
				.getViewId("mc_ad_second_short_img"));
		container.findViewById(resource
				.getViewId("mc_ad_line_img"));
		int length = listAdModels.size();
		for (int i = 0; i < length; i++) {
			AdModel adModel = listAdModels.get(i);
			String sizeoperator = "160x50";
			switch (i) {
			case 0: 
				bindImageAd(firstImageView, adModel, adRelativelayout,
						listAdModels.get(0).getAk(),sizeoperator,listAdModels.get(0).getUid());
				break;
			case 1:
				bindImageAd(secondImageView, adModel, adRelativelayout,
						listAdModels.get(0).getAk(),sizeoperator,listAdModels.get(0).getUid());
				break;
			default:
				break;
			}
		}
		return container;
	}

	public View createTwoShortText(final List<AdModel> twoShortTextModels,
			MCAdRelativeLayout adRelativelayout) {
		RelativeLayout container = (RelativeLayout) inflater
				.inflate(resource
						.getLayoutId("mc_ad_exhibition_text_short_two"), null);
		return fillKeywordViews(twoShortTextModels, adRelativelayout,
				container,true);
	}

	/** 图片加载完成后在界面线程显示 */
	private class ImageLoadCallback implements ImageCache.ImageCallback {
		/**
		 * Package-private so that BigImageLoadCallback can read the layout for its ad image
		 * resource.
		 */
		final MCAdRelativeLayout adRelativelayout;
		private final ImageView imageView;

		ImageLoadCallback(MCAdRelativeLayout adRelativelayout, ImageView imageView) {
			this.adRelativelayout = adRelativelayout;
			this.imageView = imageView;
		}

		/**
		 * May be called off the main thread, so the drawable is handed to show through the
		 * handler.
		 */
		public void onImageLoaded(final Drawable drawable, String url) {
			handler.post(new Runnable() {
				public void run() {
					show(drawable);
				}
			});
		}

		/**
		 * A null drawable leaves the image and the layout exactly as they were.
		 */
		void show(Drawable drawable) {
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
				imageView.setVisibility(View.VISIBLE);
				adRelativelayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/** 大图: 另外隐藏进度, 显示广告标记和大图的框 */
	private class BigImageLoadCallback extends ImageLoadCallback {
		private final RelativeLayout adBigBox;
		private final MCProgressBar progressBar;
		private final ImageView adImg;

		BigImageLoadCallback(MCAdRelativeLayout adRelativelayout, RelativeLayout container, RelativeLayout adBigBox,
				MCProgressBar progressBar, ImageView bigImg, ImageView adImg) {
			super(adRelativelayout, bigImg);
			this.adBigBox = adBigBox;
			this.progressBar = progressBar;
			this.adImg = adImg;
		}

		/**
		 * The progress bar is hidden on both success and failure. The ad mark and box appear only
		 * on success, before the parent shows the image.
		 */
		@Override
		void show(Drawable drawable) {
			progressBar.hide();
			if (drawable != null) {
				applyBackground(adImg, adRelativelayout.getAdImg());
				adBigBox.setVisibility(View.VISIBLE);
			}
			super.show(drawable);
		}
	}

	/** 点击图片广告 */
	private class ImageClickListener implements View.OnClickListener {
		/**
		 * Values captured at bind time, so later changes to the list do not affect what a click
		 * opens.
		 */
		private final AdModel adModel;
		private final String apiKey;
		private final long userId;

		ImageClickListener(AdModel adModel, String apiKey, long userId) {
			this.adModel = adModel;
			this.apiKey = apiKey;
			this.userId = userId;
		}

		public void onClick(View v) {
			handleAdClick(adModel, apiKey, userId);
		}
	}

	/** 点击大图广告 */
	private class BigViewClickListener extends ImageClickListener {
		/**
		 * Behaves exactly like ImageClickListener.
		 */
		BigViewClickListener(AdModel adModel, String apiKey, long userId) {
			super(adModel, apiKey, userId);
		}
	}

	/** 文字广告在抬起手指时算作点击 */
	private class TextTouchListener extends ImageClickListener implements View.OnTouchListener {
		TextTouchListener(AdModel adModel, String apiKey, long userId) {
			super(adModel, apiKey, userId);
		}

		/**
		 * Returning false lets the view's own touch and click handling continue after the ad click
		 * has fired.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				onClick(v);
			}
			return false;
		}
	}
}
