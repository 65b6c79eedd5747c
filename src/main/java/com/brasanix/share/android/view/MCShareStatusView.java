/*
 * Builds and drives a share-composition screen: it inflates a layout, looks up every child by
 * resource name through ResourceUtil, and lets the user write text under a character limit,
 * preview an image, pick target sites, and then publish or hand the message to SMS/MMS or a
 * generic send intent. Callers must call initData after construction. It stores the share
 * parameters, decodes the image preview, seeds the editor and counter, requests ads and starts
 * InitDataTask. Listener objects receive this view and call its package-level static helpers, so
 * fields such as sites, panelState, imageBitmap and wordLimit are the state they share. Ad results
 * come back through the MCAdInitDataDelegate callbacks and end up in the ad box.
 */
package com.brasanix.share.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.base.model.SiteModel;
import com.brasanix.ad.android.ui.activity.delegate.MCAdInitDataDelegate;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.ad.android.util.MCLogUtil;
import com.brasanix.share.android.activity.adapter.SitesAdapter;
import com.brasanix.share.android.activity.util.BitmapUtil;
import com.brasanix.share.android.activity.util.ResourceUtil;
import com.brasanix.share.android.activity.util.StringUtil;
import com.brasanix.share.android.activity.util.ViewUtil;
import com.brasanix.share.android.widget.MCShareProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MCShareStatusView extends LinearLayout implements
		MCAdInitDataDelegate {

	/**
	 * Ad entries stored through setAdList and read by updateDataOnPostExecute when the ad box is
	 * filled.
	 */
	private List adList;
	private RelativeLayout adBox;
	private MCAdHelper adHelper;
	String adSpace;
	Bitmap imageBitmap;
	private ImageView imageView;
	private ImageView imageViewBox;
	String shareTitle;
	String shareDesc;
	String address;
	String fromSource;
	String domainUrl;
	/**
	 * Raw list whose elements publish and updatAllSites cast to SiteModel, so only SiteModel
	 * instances may be added; the constructors start it empty.
	 */
	List sites;

	LinearLayout shareButtonsLayout;
	LinearLayout expandedButtonsLayout;
	GridView sitesGridView;
	SitesAdapter siteAdapter;

	private Button backButton;
	private ImageView expandImage;
	private ImageView hideImage;
	private Button smsButton;
	private Button mailButton;
	private Button webButton;
	private Button toButton;
	private Button toTopicButton;
	private Button publishButton;
	public TextView mcSharePubTitle;
	protected MCShareProgressBar progressBar;
	private RelativeLayout loadingBox;

	private View rootView;
	private LayoutInflater inflater;
	EditText contentEditText;
	public TextView upperLimitText;
	/**
	 * Characters currently counted for the upper-limit label, which shows "wordCount/wordLimit",
	 * for example "0/140" before anything is typed.
	 */
	int wordCount = 0;
	/**
	 * Maximum number of characters checkAndPublish accepts before it refuses to publish.
	 */
	int wordLimit = 140;

	Handler handler = new Handler();

	/**
	 * Stays -1 until assigned; getUid returns it.
	 */
	long userId = -1;

	/**
	 * panelState only ever takes these two values, and each toggle method acts only from the
	 * opposite state, so repeated clicks do nothing.
	 */
	private final int stateCollapsed = 0;
	private final int stateExpanded = 1;
	int panelState = stateCollapsed;

	private String initialContent;
	String shareLink;
	String imagePath;

	/**
	 * sites is created after initViews, which is fine because the listeners registered there read
	 * it only on later user events.
	 */
	public MCShareStatusView(Context context) {
		super(context);
		initViews();

		sites = new ArrayList();
	}

	public MCShareStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		sites = new ArrayList();
	}

	/**
	 * Inflates the layout without a parent and attaches it, then resolves every child id by name
	 * and wires the click listeners and the text watcher, each of which is given this view.
	 */
	private void initViews() {

		inflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater
				.inflate(ResourceUtil.getResourceId(getContext(), "layout",
						"mc_share_status"), null);

		adBox = (RelativeLayout) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mc_ad_box"));
		adHelper = new MCAdHelper(getContext());

		addView(rootView);

		loadingBox = (RelativeLayout) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcShareLoadingBox"));
		progressBar = (MCShareProgressBar) rootView
				.findViewById(ResourceUtil.getResourceId(getContext(), "id",
						"mcShareProgressBar"));

		mcSharePubTitle = (TextView) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcSharePubTitle"));

		backButton = (Button) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcShareBackBtn"));
		publishButton = (Button) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcSharePublishBtn"));

		shareButtonsLayout = (LinearLayout) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcShareBtnLayout1"));
		expandedButtonsLayout = (LinearLayout) rootView
				.findViewById(ResourceUtil.getResourceId(getContext(), "id",
						"mcShareBtnLayout2"));
		expandImage = (ImageView) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcShareExpandImage"));
		hideImage = (ImageView) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcShareHideImage"));

		smsButton = (Button) rootView.findViewById(ResourceUtil.getResourceId(
				getContext(), "id", "mcShareSmsBtn"));
		mailButton = (Button) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcShareMailBtn"));
		webButton = (Button) rootView.findViewById(ResourceUtil.getResourceId(
				getContext(), "id", "mcShareWebBtn"));
		toButton = (Button) rootView.findViewById(ResourceUtil.getResourceId(
				getContext(), "id", "mcShareToBtn"));
		toTopicButton = (Button) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcShareToTopicBtn"));

		contentEditText = (EditText) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcShareContentEditText"));

		upperLimitText = (TextView) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcShareWordsUpperLimit"));

		imageView = (ImageView) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcShareImageView"));
		imageViewBox = (ImageView) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcShareImageViewBox"));

		sitesGridView = (GridView) rootView.findViewById(ResourceUtil
				.getResourceId(getContext(), "id", "mcShareSitesGridView"));

		backButton.setOnClickListener(new BackClickListener(this));
		expandImage.setOnClickListener(new ExpandClickListener(this));
		hideImage.setOnClickListener(new HideClickListener(this));

		ViewUtil.disableFocusable(expandImage);
		ViewUtil.disableFocusable(hideImage);

		smsButton.setOnClickListener(new SmsClickListener(this));
		mailButton.setOnClickListener(new MailClickListener(this));
		webButton.setOnClickListener(new WebClickListener(this));
		toButton.setOnClickListener(new ToClickListener(this));
		toTopicButton.setOnClickListener(new ToTopicClickListener(this));

		publishButton.setOnClickListener(new PublishClickListener(this));

		contentEditText.addTextChangedListener(new ContentTextWatcher(this));

	}

	/**
	 * Focus is requested first because the input method attaches to the focused view;
	 * SHOW_IMPLICIT asks for the keyboard without forcing it.
	 */
	static void showSoftInput(MCShareStatusView view, View target) {
		InputMethodManager inputMethodManager = (InputMethodManager) view
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		target.requestFocus();
		inputMethodManager.showSoftInput(target,
				InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * The button is disabled first so a second tap cannot start another publish while this one is
	 * in progress.
	 */
	final void publish(String content) {
		publishButton.setEnabled(false);
		List selectedSites = new ArrayList();

		for (SiteModel site : (List<SiteModel>) sites) {
			// A site counts as chosen only when getSelected returns exactly 1.
			if (site.getSelected() == 1) {
				selectedSites.add(site);
			}
		}

		// With nothing selected, a toast asks for at least one site and the button is enabled
		// again so the user can retry.
		if (selectedSites.isEmpty()) {
			Toast
					.makeText(getContext(), ResourceUtil.getResourceId(
							getContext(), "string",
							"mc_share_select_at_least_one"),
							Toast.LENGTH_LONG).show();
			publishButton.setEnabled(true);
		} else {
			PublishTask publishTask = new PublishTask(this, selectedSites);
			publishTask.execute(new String[] { content });

			// The host Activity is closed as soon as the task starts, so the view must have been
			// created with an Activity context or this cast fails.
			Activity activity = (Activity) getContext();
			activity.finish();
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps the space of the hidden rows, so switching rows does not
	 * shift the rest of the layout.
	 */
	static void expandButtons(MCShareStatusView view) {
		if (view.panelState == view.stateCollapsed) {
			view.panelState = view.stateExpanded;
			view.shareButtonsLayout.setVisibility(View.INVISIBLE);
			view.mcSharePubTitle.setVisibility(View.INVISIBLE);
			view.expandedButtonsLayout.setVisibility(View.VISIBLE);
		}
	}

	static void collapseButtons(MCShareStatusView view) {
		if (view.panelState == view.stateExpanded) {
			view.panelState = view.stateCollapsed;
			view.mcSharePubTitle.setVisibility(View.VISIBLE);
			view.shareButtonsLayout.setVisibility(View.VISIBLE);
			view.expandedButtonsLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds the message as text, then " <address label> address" if the address is not blank,
	 * then " <from label> source" if the source is not blank; for example "Hi" with address "x"
	 * becomes "Hi", a space, the address label, a space, then "x". Exceptions from startActivity
	 * are swallowed, so the call does nothing when no app can handle the intent.
	 */
	static void shareBySms(MCShareStatusView view) {
		String content;
		if (view.contentEditText.getText().toString() == null) {
			content = "";
		} else {
			content = view.contentEditText.getText().toString();
		}
		if (view.address != null && !"".equals(view.address.trim())) {
			content = content
					+ " "
					+ view.getResources().getString(
							ResourceUtil.getResourceId(view.getContext(),
									"string", "mc_share_content_addr")) + " "
					+ view.address;
		}
		if (view.fromSource != null && !"".equals(view.fromSource.trim())) {
			content = content
					+ " "
					+ view.getResources().getString(
							ResourceUtil.getResourceId(view.getContext(),
									"string", "mc_share_content_from")) + " "
					+ view.fromSource;
		}
		// With an image, the text goes out as an image/jpeg ACTION_SEND carrying both subject and
		// sms_body extras plus the file URI. It is aimed at the system MMS composer only when the
		// package manager resolves that activity. Otherwise the send intent stays implicit.
		if (view.imagePath != null && !"".equals(view.imagePath)) {
			// prefer the system MMS composer when it is installed
			Intent checkIntent = new Intent();
			checkIntent.setClassName("com.android.mms",
					"com.android.mms.ui.ComposeMessageActivity");
			boolean hasMmsComposer = view.getContext().getPackageManager()
					.resolveActivity(checkIntent, 0) != null;
			Intent intent = new Intent(Intent.ACTION_SEND);
			if (hasMmsComposer) {
				intent.setClassName("com.android.mms",
						"com.android.mms.ui.ComposeMessageActivity");
			}
			intent.putExtra("subject", content);
			intent.putExtra("sms_body", content);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
					view.imagePath)));
			intent.setType("image/jpeg");
			try {
				view.getContext().startActivity(intent);
			} catch (Exception e) {
				// no activity can handle the intent
			}
		} else {
			// Without an image, an empty smsto: URI opens an SMS composer with the body prefilled
			// and no recipient.
			Uri uri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", content);
			try {
				view.getContext().startActivity(intent);
			} catch (Exception e) {
				// no activity can handle the intent
			}
		}
	}

	/**
	 * Builds the same address and source suffixes as shareBySms, then sends the result as
	 * EXTRA_TEXT. The MIME type is image/jpeg with the file attached when imagePath is non-empty,
	 * and text/plain otherwise.
	 */
	static void shareViaSendIntent(MCShareStatusView view) {
		String content;
		if (view.contentEditText.getText().toString() == null) {
			content = "";
		} else {
			content = view.contentEditText.getText().toString();
		}
		if (view.address != null && !"".equals(view.address.trim())) {
			content = content
					+ " "
					+ view.getResources().getString(
							ResourceUtil.getResourceId(view.getContext(),
									"string", "mc_share_content_addr")) + " "
					+ view.address;
		}
		String text = view.fromSource != null
				&& !"".equals(view.fromSource.trim()) ? content
				+ " "
				+ view.getResources().getString(
						ResourceUtil.getResourceId(view.getContext(), "string",
								"mc_share_content_from")) + " "
				+ view.fromSource : content;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (view.imagePath != null && !"".equals(view.imagePath)) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
					view.imagePath)));
			intent.setType("image/jpeg");
		} else {
			intent.setType("text/plain");
		}
		try {
			view.getContext().startActivity(intent);
		} catch (Exception e) {
			// no activity can handle the intent
		}
	}

	/**
	 * A live bitmap (non-null and not recycled) allows publishing with empty text; without one the
	 * text must be non-empty. In both cases the length is checked first. With a limit of 140 and
	 * 150 characters, 140 - 150 = -10, so the label shows the formatted tip with "140" and nothing
	 * is published.
	 */
	static void checkAndPublish(MCShareStatusView view) {
		String content = view.contentEditText.getText().toString();
		if (view.imageBitmap != null && !view.imageBitmap.isRecycled()) {
			if (view.wordLimit - view.contentEditText.getText().length() < 0) {
				String[] args = { "" + view.wordLimit };
				view.upperLimitText.setText(StringUtil.getFormattedString(
						ResourceUtil.getResourceId(view.getContext(), "string",
								"mc_share_publish_words_tip"), args, view
								.getContext()));
			} else {
				view.publish(content);
			}
		} else if (content != null && !content.equals("")) {
			if (view.wordLimit - view.contentEditText.getText().length() < 0) {
				String[] args = { "" + view.wordLimit };
				view.upperLimitText.setText(StringUtil.getFormattedString(
						ResourceUtil.getResourceId(view.getContext(), "string",
								"mc_share_publish_words_tip"), args, view
								.getContext()));
			} else {
				view.publish(content);
			}
		} else {
			// With neither text nor image, the hint changes to a prompt and turns red instead of
			// publishing.
			view.contentEditText.setHint(ResourceUtil.getResourceId(view
					.getContext(), "string", "mc_share_say_something"));
			view.contentEditText.setHintTextColor(view.getResources()
					.getColor(
							ResourceUtil.getResourceId(view.getContext(),
									"color", "mc_share_red")));
		}
	}

	public List getAdList() {
		return adList;
	}

	/**
	 * Both arguments are ignored. It opens the ad space and requests data for the single app key
	 * 1002, and AdDataCallback receives the result for this view.
	 */
	@Override
	public void getDataDoInBackground(List objList, int type) {
		List adAppKeyIdList = new ArrayList();
		adAppKeyIdList.add(new Integer(1002));
		MCAdExhibitionHelper.openAd(getContext(), adSpace);
		MCAdExhibitionHelper.getAdData(getContext(), adAppKeyIdList, adHelper,
				null, new AdDataCallback(this), adSpace);
	}

	public List getSites() {
		return sites;
	}

	public long getUid() {
		return userId;
	}

	public void hideProgressBar() {
		loadingBox.setVisibility(View.INVISIBLE);
	}

	/**
	 * Must run after the view is attached to an Activity context, because the image branch casts
	 * getContext() to Activity to read the display metrics.
	 */
	public void initData(String adSpace, String shareTitle, String shareDesc,
			String address, String fromSource, String initialContent,
			String shareLink, String imagePath) {
		this.adSpace = adSpace;
		this.shareTitle = shareTitle;
		this.shareDesc = shareDesc;
		this.address = address;
		this.fromSource = fromSource;
		this.initialContent = initialContent;
		this.shareLink = shareLink;
		this.imagePath = imagePath;

		Resources res = this.getResources();

		this.domainUrl = res.getString(ResourceUtil.getResourceId(
				getContext(), "string", "mc_share_domain_url"));

		if (this.imagePath != null && !"".equals(this.imagePath)) {
			String pathname = this.imagePath;
			Activity activity = (Activity) getContext();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(
					displayMetrics);
			// The thumbnail target size depends on density: 120 dpi gives 60, 160 gives 48, 240
			// gives 120, and any other density keeps 60.
			float size = 60;
			int densityDpi = displayMetrics.densityDpi;
			if (densityDpi == 120) {
				size = 60;
			} else if (densityDpi == 160) {
				size = 48;
			} else if (densityDpi == 240) {
				size = 120;
			}
			Bitmap bitmap = null;
			File file = new File(pathname);
			if (!file.exists() || !file.isFile()) {
				bitmap = null;
			} else {
				// Two-pass decode. The first pass reads only the bounds, and its bitmap result is
				// null. The second pass decodes with inSampleSize equal to the longer side divided
				// by the target size, truncated. For example, 1920x1080 at 240 dpi gives 1920 /
				// 120 = 16.
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				bitmap = BitmapFactory.decodeFile(pathname, opts);
				opts.inJustDecodeBounds = false;
				int w = opts.outWidth;
				int h = opts.outHeight;
				int factor = h > w ? h : w;
				int be = (int) (factor / size);
				MCLogUtil.e("", "be=" + be);
				// Images smaller than the target, or bounds of -1 when the file cannot be decoded,
				// give 0 or less, so the factor is clamped to 1, meaning no downsampling.
				if (be <= 0) {
					be = 1;
				}
				opts.inSampleSize = be;
				bitmap = BitmapFactory.decodeFile(pathname, opts);
			}
			this.imageBitmap = bitmap;
			// The preview is shown only when decoding succeeded. If a path is given but the file
			// is missing, the image views keep whatever visibility the layout gave them.
			if (imageBitmap != null && !imageBitmap.isRecycled()) {
				imageViewBox.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.VISIBLE);
				imageBitmap = BitmapUtil.scaleBitmap(imageBitmap);
				imageView.setImageBitmap(imageBitmap);
			}
		} else {
			imageViewBox.setVisibility(View.INVISIBLE);
			imageView.setVisibility(View.INVISIBLE);
		}

		// Prefilled text sets wordCount to its length and puts the cursor at the end, so the label
		// reads, for example, "12/140" for twelve characters.
		if (this.initialContent != null && !"".equals(this.initialContent)) {
			contentEditText.setText(this.initialContent);
			wordCount = this.initialContent.length();
			contentEditText.setSelection(this.wordCount);
		}
		upperLimitText.setText(wordCount + "/" + wordLimit);

		// The ad request starts before InitDataTask; the Integer argument is unboxed to the int
		// type parameter.
		getDataDoInBackground(null, new Integer(0));

		new InitDataTask(this).execute();

	}

	@Override
	public void initDataOnPreExecute() {
	}

	/**
	 * The guard makes repeated calls harmless. Clearing the field also makes checkAndPublish treat
	 * the share as having no image afterwards.
	 */
	public void recycleBitmap() {
		if (imageBitmap != null && !imageBitmap.isRecycled()) {
			imageBitmap.recycle();
			imageBitmap = null;
		}
	}

	public void setAdList(List adList) {
		this.adList = adList;
	}

	public void showProgressBar() {
		loadingBox.setVisibility(View.VISIBLE);
		progressBar.show();
	}

	/**
	 * Replaces the first stored site whose id equals the given model's id. When none matches the
	 * list is unchanged, but the adapter is refreshed either way.
	 */
	public void updatAllSites(SiteModel siteModel) {
		if (sites == null) {
			sites = new ArrayList();
		}
		for (int i = 0; i < sites.size(); i++) {
			SiteModel existingSite = (SiteModel) sites.get(i);
			if (existingSite.getId() == siteModel.getId()) {
				sites.set(i, siteModel);
				break;
			}
		}
		siteAdapter.updateSites(sites);
	}

	@Override
	public void updateDataOnPostExecute(List objList) {
		MCAdExhibitionHelper.setAdViewBox(adBox, 1002, inflater,
				getAdList(), "share", adHelper, adSpace);
	}
}
