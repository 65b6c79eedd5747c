/*
 * Base screen for composing a forum post or reply. It collects text, emoji from a face grid,
 * photos, a location and nearby places, and it shows an ad box. initData loads the caches and any
 * stored location, then starts a location task. initView finds the views and requests ad data, and
 * bindListeners attaches one listener object to each control. mode switches between the keyboard,
 * the face grid and a hidden panel, and the back key closes open panels before leaving. Photos go
 * into the content as marker-wrapped paths drawn through image spans, and bitmapCache tracks their
 * bitmaps until onDestroy recycles them.
 */
package com.brasanix.forum.android.ui.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.ad.android.ui.activity.delegate.MCAdInitDataDelegate;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.model.LocationInfo;
import com.brasanix.forum.android.service.LocationStore;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.LocationDao;
import com.brasanix.forum.android.ui.activity.adapter.FaceGridAdapter;
import com.brasanix.forum.android.ui.activity.adapter.PoiListAdapter;
import com.brasanix.forum.android.ui.widget.MCProgressBar;
import com.brasanix.forum.android.ui.widget.MCResizeLayout;
import com.brasanix.forum.android.util.FaceCache;
import com.brasanix.forum.android.util.ImageUtil;
import com.brasanix.forum.android.util.LocationLoadTask;
import com.brasanix.forum.android.util.ViewUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply validateInput. The concrete class, PublishTopicActivity or ReplyTopicActivity,
 * also decides which ad slot is requested and drawn.
 */
public abstract class BasePublishTopicActivity extends BasePhotoPreviewActivity
    implements MCAdInitDataDelegate, ActivityCallback
{

	protected Button backButton;
	protected Button publishButton;
	protected TextView labelText;
	
	protected ImageView faceButton;
	protected ImageView photoButton;
	protected ImageView pictureButton;
	protected ImageView voiceButton;
	protected ImageView locationButton;
	protected ImageView userButton;
	
	
	protected RelativeLayout poiBox;
	protected TextView poiText;
	protected TextView noPoiText;
	protected ListView poiList;
	protected MCProgressBar poiProgressBar;
	protected PoiListAdapter poiAdapter;
	protected RelativeLayout poiLoadingBox;
	protected List poiItems;
	
	
	protected EditText titleEdit;
	protected EditText contentEdit;
	protected LinearLayout publishBar;
	protected RelativeLayout publishBarBox;
	
	protected GridView faceGrid;
	FaceGridAdapter faceAdapter;
	/**
	 * Face entries from FaceCache, kept in insertion order; they back the face grid adapter.
	 */
	protected LinkedHashMap faceMap;
	/**
	 * Maps a photo file path to a WeakReference of its preview bitmap. Its size also numbers the
	 * compressed upload files, and onDestroy recycles the entries that are still reachable.
	 */
	protected HashMap bitmapCache;
	protected MCResizeLayout resizeLayout;
	protected LinearLayout transparentLayout;
	
	private RelativeLayout adBox;
	private MCAdHelper adHelper;
	private List adData;
	private LayoutInflater inflater;
	
	private LocationStore locationDao;
	
	protected double latitude;
	protected double longitude;
	protected String locationLabel;
	protected String locationAddress;
	RelativeLayout locationBox;
	TextView locationText;
	LocationLoadTask locationLoadTask;
	
    
    /**
     * Panel states handled by setMode. Any value other than modeFace or modePhoto takes the hidden
     * branch.
     */
    protected final int modeHidden = 0;
    protected final int modeFace = 1;
    protected final int modePhoto = 2;
    protected int mode = modeFace;
    
    protected final int tabFriend = 0;
    protected final int tabBoard = 1;
    protected int tab = tabFriend;
    
	protected final int minTitleLength = 25;
	protected final int maxContentLength = 7000;
	
	protected boolean sending = false;
	// Markers that wrap an inserted photo path in the content text
	protected final char markerStart = '\u00df';
	protected final char markerEnd = '\u00e1';

	protected boolean locationLoaded = false;
	protected boolean ready = false;
	protected final int maxPhotos = 1;
	protected final int minPhotos = 0;
	protected int photoCount = 0;
	
	protected boolean pendingPublish = false;

	private void hideAdBox() {
		adBox.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		super.initData();
		inflater = LayoutInflater.from(this);
		adHelper = new MCAdHelper(this);
		
		pageIndex = 2;
		bitmapCache = new HashMap();
		// FaceCache.init runs before getFaceMap, so the map is read only after initialisation.
		FaceCache.init(this);
		faceMap = FaceCache.getFaceMap();
		
		// A location saved for the current user id is used at once, so locationLoaded can be true
		// before the background lookup reports.
		locationDao = new LocationDao(this);
		LocationInfo l = locationDao.getLocation(
				new BoardSettingService(this).getUserId());
		if (l != null) {
			latitude = l.getLatitude();
			longitude = l.getLongitude();
			locationAddress = l.getAddress();
			locationLoaded = true;
		}
		// The live lookup runs in every case and reports to PublishLoadListener; onDestroy
		// releases it.
		locationLoadTask = new LocationLoadTask(this, true, new PublishLoadListener(this));
		locationLoadTask.start();
		
	}

	/**
	 * modeFace hides the face grid and brings up the keyboard. modePhoto hides the keyboard and
	 * shows the face grid with the alternate icon. Any other value hides both and refills the ad
	 * box through updateDataOnPostExecute. Both visible states hide the ad box, and only the
	 * hidden state draws it again.
	 */
	protected final void setMode(int newMode) {
		mode = newMode;
		switch (mode) {
		case modeFace:
			hideAdBox();
			faceGrid.setVisibility(View.GONE);
			faceButton.setImageResource(ResourceHelper.getDrawableId("mc_forum_board_ico5"));
			showSoftKeyboard();
			break;
		case modePhoto:
			hideSoftKeyboard();
			hideAdBox();
			faceButton.setImageResource(ResourceHelper.getDrawableId("mc_forum_board_ico17"));
			faceGrid.setVisibility(View.VISIBLE);
			break;
		default:
			hideSoftKeyboard();
			updateDataOnPostExecute(null);
			faceGrid.setVisibility(View.GONE);
			faceButton.setImageResource(ResourceHelper.getDrawableId("mc_forum_board_ico5"));
			break;
		}
	}

	@Override
	protected final void onPhotoReset() {
	}

	@Override
	protected final void saveCompressedPhoto(Bitmap bitmap) {
		// After compression, the inherited compressFile is renamed to a name numbered by the
		// current bitmapCache size. For example, with two cached photos the file becomes
		// uploadDirPath plus compress_file2.jpg.
		ImageUtil.compressBitmap(context, bitmap, 640, 100, 3, this);
		compressFilePath = uploadDirPath + "compress_file" + bitmapCache.size() + ".jpg";
		compressFile.renameTo(new File(compressFilePath));
	}

	protected abstract boolean validateInput();
	
	protected final EditText getContentEdit() {
		return contentEdit;
	}

	public final void setAdData(List adData2) {
		adData = adData2;
	}

	@Override
	protected final Bitmap createPreviewBitmap(Bitmap bitmap) {
		return ImageUtil.compressBitmap(bitmap, 200, 3, this);
	}

	@Override
	protected void initView() {
		super.initView();
		// initDataOnPreExecute looks up adBox before the ad request, so updateDataOnPostExecute
		// has a box to fill.
		initDataOnPreExecute();
		// getDataDoInBackground ignores both arguments; it only picks the ad type and starts the
		// request.
		getDataDoInBackground(null, new Integer(0));
		initPhotoPreview();
		
		labelText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_public_label_text"));
		resizeLayout = (MCResizeLayout) findViewById(ResourceHelper.getViewId("mc_forum_edit_layout"));
		backButton = (Button) findViewById(ResourceHelper.getViewId("mc_forum_back_btn"));
		publishButton = (Button) findViewById(ResourceHelper.getViewId("mc_forum_public_btn"));
		publishBarBox = (RelativeLayout) findViewById(ResourceHelper.getViewId("mc_forum_public_bar_box"));
		publishBar = (LinearLayout) findViewById(ResourceHelper.getViewId("mc_forum_publish_bar"));
		faceButton = (ImageView) findViewById(ResourceHelper.getViewId("mc_forum_choose_face"));
		photoButton = (ImageView) findViewById(ResourceHelper.getViewId("mc_forum_take_photo"));
		pictureButton = (ImageView) findViewById(ResourceHelper.getViewId("mc_forum_take_picture"));
		voiceButton = (ImageView) findViewById(ResourceHelper.getViewId("mc_forum_take_voice"));
		locationButton = (ImageView) findViewById(ResourceHelper.getViewId("mc_forum_take_location"));
		
		locationBox = (RelativeLayout) findViewById(ResourceHelper.getViewId("mc_forum_publish_location_box"));
		locationText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_publish_location_text"));
		titleEdit = (EditText) findViewById(ResourceHelper.getViewId("mc_forum_title_edit"));
		contentEdit = (EditText) findViewById(ResourceHelper.getViewId("mc_forum_content_edit"));
		faceGrid = (GridView) findViewById(ResourceHelper.getViewId("mc_forum_face_panle"));
		// faceMap is assigned in initData, so initData must have run before initView.
		faceAdapter = new FaceGridAdapter(this, faceMap);
		faceGrid.setAdapter(faceAdapter);
		transparentLayout = (LinearLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_content_transparent_layout"));

		ViewUtil.setClickEffect(faceButton);
		ViewUtil.setClickEffect(photoButton);
		ViewUtil.setClickEffect(pictureButton);
		ViewUtil.setClickEffect(voiceButton);
		ViewUtil.setClickEffect(locationButton);
		
		
		poiBox = (RelativeLayout) findViewById(ResourceHelper.getViewId("mc_froum_poi_box"));
		poiText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_poi_text"));
		noPoiText = (TextView) findViewById(ResourceHelper.getViewId("mc_forum_no_poid_Text"));
		poiList = (ListView) findViewById(ResourceHelper.getViewId("mc_forum_poi_list"));
		poiLoadingBox = (RelativeLayout) findViewById(ResourceHelper.getViewId("mc_forum_poi_loading_container"));
		poiProgressBar = (MCProgressBar) findViewById(ResourceHelper.getViewId("mc_forum_poi_progress_bar"));
		// The place list adapter starts with a new empty list.
		poiAdapter = new PoiListAdapter(BasePublishTopicActivity.this,
				new ArrayList());
		poiList.setAdapter(poiAdapter);
		
	}

	@Override
	protected final Bitmap loadBitmap(String path) {
		return ImageUtil.getBitmapFromMedia(this, path, 0.5F, 640);
	}
	
	@Override
	protected void bindListeners(){
		super.bindListeners();
		// Each listener receives this activity. A subclass that calls setOnTouchListener on
		// contentEdit again replaces ContentTouchListener, because a view holds only one touch
		// listener.
		resizeLayout.setOnResizeListener(new EditLayoutResizeListener(this));
		contentEdit.setOnTouchListener(new ContentTouchListener(this));
		contentEdit.setOnClickListener(new ContentClickListener(this));
		transparentLayout.setOnClickListener(new TransparentLayoutClickListener(this));
		backButton.setOnClickListener(new PublishBackClickListener(this));
		publishButton.setOnClickListener(new PublishClickListener(this));
		faceButton.setOnClickListener(new FaceClickListener(this));
		photoButton.setOnClickListener(new TakePhotoClickListener(this));
		pictureButton.setOnClickListener(new TakePictureClickListener(this));
		voiceButton.setOnClickListener(new VoiceClickListener(this));
		locationButton.setOnClickListener(new LocationClickListener(this));
		faceGrid.setOnItemClickListener(new FaceItemClickListener(this));
		locationBox.setOnClickListener(new LocationBoxClickListener(this));
		poiList.setOnItemClickListener(new PoiItemClickListener(this));
		
	}
	
	@Override
	protected final void insertPhoto() {
		// Relies on the inherited previewBitmap and currentFilePath already being set for the
		// photo being inserted.
		Bitmap photo = previewBitmap;
		// Only a weak reference is kept, so the bitmap may already be collected when onDestroy
		// walks the cache.
		bitmapCache.put(currentFilePath, new WeakReference(photo));
		String content = ((EditText)getContentEdit()).getText().toString();
		char lastChar = 0;
		// Reads the character before the cursor. At position 0, charAt(-1) throws, the exception
		// is swallowed and lastChar stays 0, so no newline is added.
		try {
			lastChar = content.charAt(getContentEdit().getSelectionEnd() - 1);
		} catch (Exception exception) { }
		// When the cursor follows any character other than a newline, a newline is inserted first
		// so the photo starts its own line.
		if (lastChar != 0 && lastChar != '\n')
			((EditText)getContentEdit()).getText().insert(getContentEdit().getSelectionEnd(), "\n");
		// The stored text is markerStart, markerEnd, the file path, then markerStart again. A
		// six-character path gives nine characters, and one ImageSpan covers all of them, so the
		// path is displayed as the image.
		String text = (new StringBuilder()).append(markerStart).append(markerEnd).append(currentFilePath).append(markerStart).toString();
		SpannableStringBuilder sp = new SpannableStringBuilder(text);
		sp.setSpan(new ImageSpan(this, photo, ImageSpan.ALIGN_BASELINE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int selection = getContentEdit().getSelectionEnd();
		((EditText)getContentEdit()).getText().insert(selection, sp);
		// The cursor is read again after the insert so the trailing newline lands after the photo
		// text.
		selection = getContentEdit().getSelectionEnd();
		((EditText)getContentEdit()).getText().insert(selection, "\n");
	}
	
	@Override
	protected final void closeActivity() {
		finish();
	}
	
	@Override
	public void getDataDoInBackground(List data, int requestType) {
		List adTypes = new ArrayList();
		if (this instanceof PublishTopicActivity)
			adTypes.add(new Integer(222));
		else if (this instanceof ReplyTopicActivity)
			adTypes.add(new Integer(232));
		MCAdExhibitionHelper.getAdData(this, adTypes, adHelper, null, new AdDataListener(this), forumKey);
	}
	
	@Override
	public void updateDataOnPostExecute(List data) {
		if (this instanceof PublishTopicActivity)
			MCAdExhibitionHelper.setAdViewBox(adBox, 222, inflater, adData, "publish", adHelper,
					forumKey);
		else if (this instanceof ReplyTopicActivity)
			MCAdExhibitionHelper.setAdViewBox(adBox, 232, inflater, adData, "publish", adHelper,
					forumKey);
	}
	
	@Override
	public void initDataOnPreExecute() {
		adBox = (RelativeLayout) findViewById(ResourceHelper.getViewId("mc_ad_box"));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each bitmap that is still reachable and not yet recycled is recycled before the cache is
		// cleared.
		if (bitmapCache != null && !bitmapCache.isEmpty()) {
			Set set = bitmapCache.keySet();
			String key;
			for (Iterator iterator = set.iterator(); iterator.hasNext();) {
				key = (String) iterator.next();
				WeakReference ref = (WeakReference) bitmapCache.get(key);
				if (ref != null) {
					Bitmap b = (Bitmap) ref.get();
					if (b != null&&!b.isRecycled())
						b.recycle();
				}
			}

			bitmapCache.clear();
		}
		// Stops the background location lookup started in initData.
		if(locationLoadTask != null){
			locationLoadTask.release();
		}
	}
	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the places box first, then the face grid while restoring the ad box. Only
		// when neither is open does it fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (poiBox.getVisibility() == View.VISIBLE) {
				poiBox.setVisibility(View.GONE);
				return true;
			} else if (faceGrid.getVisibility() == View.VISIBLE){
				faceGrid.setVisibility(View.GONE);
				updateDataOnPostExecute(null);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
			
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected final void showWarnDialog() {
			// Only configures the inherited dialogBuilder with a title, a message and the confirm
			// and cancel listeners; this method does not show it.
			dialogBuilder =new AlertDialog.Builder(this).setTitle(ResourceHelper.getString("mc_forum_dialog_tip"))
					.setMessage(ResourceHelper.getString("mc_forum_warn_photo_title"));
			dialogBuilder.setPositiveButton(ResourceHelper.getString("mc_forum_dialog_confirm"),
					new WarnDialogConfirmListener(this));
			dialogBuilder.setNegativeButton(ResourceHelper.getString("mc_forum_dialog_cancel"),
					new WarnDialogCancelListener(this));
	}
	
}
