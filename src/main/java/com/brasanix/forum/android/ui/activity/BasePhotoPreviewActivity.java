/*
 * Adds a preview step to the inherited photo flow. showPhoto decodes currentFilePath into
 * previewBitmap and shows it in the icon view (mode 1), the plain image view (mode 2) or a GifView
 * (mode 3), with rotate buttons for still images only. confirmPhoto compresses a still image to
 * compressFilePath and then calls four empty hooks that subclasses fill in. Back first closes a
 * visible preview and discards the bitmap and temp files. With no preview it exits or shows the
 * warning dialog built in initDialog, as shouldConfirmExit decides.
 */
package com.brasanix.forum.android.ui.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brasanix.forum.android.service.AccountStore;
import com.brasanix.forum.android.service.ForumDataService;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.ui.widget.gifplayer.GifView;
import com.brasanix.forum.android.util.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public abstract class BasePhotoPreviewActivity extends BasePhotoActivity {

	private ImageButton rotateLeftButton;
	private ImageButton rotateRightButton;
	protected ImageButton closeButton;
	private ImageButton sureButton;

	protected Bitmap previewBitmap;
	protected String avatarUrl;

	protected String previewPath = null;
	protected boolean cancelable = true;

	protected final int maxWidth = 640;
	protected final int maxHeight = 960;
	protected final int cropSize = 150;
	protected final int compressSize = 200;
	protected float screenDensity;

	AccountStore homeNavigator = null;
	ForumDataService photoNavigator = null;
	LinearLayout previewBox;
	ImageView jpgPreview;
	ImageView iconPreview;
	RelativeLayout gifPreviewBox;
	GifView gifView;
	View gifPreviewLayout;
	/**
	 * Built once in initDialog; each show() creates a new dialog from it.
	 */
	protected AlertDialog.Builder dialogBuilder;

	@Override
	protected void initData() {
		super.initData();
		// Runs after super.initData, so the temp paths are already set when a subclass's
		// initParams runs.
		initParams();
		homeNavigator = new BoardSettingService(this);
		photoNavigator = new ForumDataServiceImpl(this);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenDensity = metrics.density;
	}

	protected void saveCompressedPhoto(Bitmap bitmap) {
		ImageUtil.compressBitmap(compressFilePath, bitmap, 100,
				3, this);
	}

	protected Bitmap createPreviewBitmap(Bitmap bitmap) {
		return ImageUtil.compressBitmap(bitmap, 3,
				this);
	}

	@Override
	protected void initView() {
		super.initView();
		previewBox = (LinearLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_user_preview_box"));
		jpgPreview = (ImageView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_preview_jpg_img"));
		iconPreview = (ImageView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_preview_icon_img"));
		gifPreviewBox = (RelativeLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_user_preview_gif_img_box"));
		// Inflated with a null parent, so it is not in the activity's view tree; gifView is looked
		// up inside it, not through the activity's findViewById.
		gifPreviewLayout = (RelativeLayout) LayoutInflater.from(
				BasePhotoPreviewActivity.this).inflate(
				ResourceHelper.getLayoutId("mc_forum_widget_image_gif_preview"), null);
		gifView = (GifView) gifPreviewLayout
				.findViewById(ResourceHelper.getViewId("mc_forum_user_preview_gif_img"));
		rotateLeftButton = (ImageButton) findViewById(ResourceHelper
				.getViewId("mc_forum_rotate_left_btn"));
		rotateRightButton = (ImageButton) findViewById(ResourceHelper
				.getViewId("mc_forum_rotate_right_btn"));
		closeButton = (ImageButton) findViewById(ResourceHelper
				.getViewId("mc_forum_close_btn"));
		sureButton = (ImageButton) findViewById(ResourceHelper
				.getViewId("mc_forum_sure_btn"));
		// Must run here, because onKeyDown calls show() on dialogBuilder.
		initDialog();
	}

	private void releaseGif() {
		// Only a GIF preview has loaded frames into gifView.
		if (photoMode == 3) {
			gifView.free();
		}
	}

	private void showPhotoError() {
		showToast("mc_forum_user_photo_select_error");
		deleteTempFiles();
		recycleBitmap();
	}

	private void recycleBitmap() {
		// The guard stops a second recycle, since error paths can reach this more than once.
		if (previewBitmap != null && !previewBitmap.isRecycled()) {
			previewBitmap.recycle();
		}
	}

	protected Bitmap loadBitmap(String filePath) {
		return ImageUtil.getBitmapFromMedia(this, filePath);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		// Uses the views found in initView, so that hook must run first.
		previewBox.setOnClickListener(new PreviewClickListener(this));
		rotateLeftButton
				.setOnClickListener(new RotateLeftListener(this));
		rotateRightButton
				.setOnClickListener(new RotateRightListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		sureButton.setOnClickListener(new SureClickListener(this));
	}

	/**
	 * "Sure" keeps the previewed photo: a still image is saved as compressFilePath, which becomes
	 * currentFilePath (a GIF stays its own file); previewBitmap becomes the smaller copy the screen
	 * shows, and its own hooks show it.
	 */
	protected void confirmPhoto() {
		if (photoMode != 3) {
			saveCompressedPhoto(previewBitmap);
			currentFilePath = compressFilePath;
		}
		previewBitmap = createPreviewBitmap(previewBitmap);
		avatarUrl = currentFilePath;
		previewBox.setVisibility(View.GONE);
		onPhotoPreviewReady();
	}

	protected void exitPreview() {
		exit();
	}

	protected boolean shouldConfirmExit() {
		// With the defaults (hasInput false, isUnchanged true) this is false || false = false, so
		// back exits straight away unless a subclass overrides one of them.
		return hasInput() || !isUnchanged();
	}

	protected void onPhotoPreviewReady() {
		showPhotoPreview();
		setHeadImage();
		insertPhoto();
		refreshViews();
	}

	/** Back with nothing to lose; a screen then goes on to where it leads. */
	protected final boolean confirmExit() {
		return !shouldConfirmExit();
	}

	protected void exit() {
		closeActivity();
	}

	protected void closeActivity() {
		finish();
	}

	protected boolean hasInput() {
		return false;
	}

	protected boolean isUnchanged() {
		return true;
	}

	protected void showPhotoPreview() {
	}

	protected void setHeadImage() {
	}

	protected void insertPhoto() {
	}

	protected void refreshViews() {
	}

	/** Called when a previewed photo is dropped without being kept. */
	protected void onPhotoReset() {
	}

	/** Builds the dialog back asks with, replacing the photo warning. */
	protected void showWarnDialog() {
	}

	protected void initParams() {
	}

	protected void submit() {
	}

	protected List getBoardList() {
		return null;
	}

	/** The preview starts hidden. */
	protected final void initPhotoPreview() {
		previewBox.setVisibility(View.GONE);
		gifPreviewBox.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the superclass teardown; recycleBitmap skips a bitmap that is already
		// recycled.
		recycleBitmap();
		deleteTempFiles();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A visible preview is closed and the press ends there, because hidePreviewIfShown
			// returns false; only a press with no preview shown asks or exits. super.onKeyDown is
			// never called for back.
			if (hidePreviewIfShown()) {
				if (shouldConfirmExit()) {
					dialogBuilder.show();
				} else {
					exitPreview();
				}
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected final void showPhoto() {
		// The bitmap is decoded even for a GIF; a null result goes to showPhotoError, and
		// previewBox is not made visible here.
		previewBitmap = loadBitmap(currentFilePath);
		if (previewBitmap != null) {
			if (!previewBitmap.isRecycled()) {
				previewBox.setVisibility(View.VISIBLE);
				if (photoMode == 1) {
					com.brasanix.forum.android.util.LogUtils.debug("",
							"UPLOAD_ICON");
					iconPreview.setVisibility(View.VISIBLE);
					jpgPreview.setVisibility(View.GONE);
					gifPreviewBox.setVisibility(View.GONE);
					iconPreview.setImageBitmap(previewBitmap);
				} else if (photoMode == 2) {
					com.brasanix.forum.android.util.LogUtils.debug("",
							"UPLOAD_IMAGE");
					jpgPreview.setVisibility(View.VISIBLE);
					iconPreview.setVisibility(View.GONE);
					gifPreviewBox.setVisibility(View.GONE);
					jpgPreview.setImageBitmap(previewBitmap);
				} else if (photoMode == 3) {
					try {
						File file = new File(currentFilePath);
						// A missing file throws here, before any view is hidden, and the catch
						// hides the preview and reports the error.
						FileInputStream fin = new FileInputStream(file);
						jpgPreview.setVisibility(View.GONE);
						iconPreview.setVisibility(View.GONE);
						gifView.setGifImage(fin);
						gifView.setGifViewListener(new GifLoadListener(this));
					} catch (Exception e) {
						e.printStackTrace();
						previewBox.setVisibility(View.GONE);
						showPhotoError();
						recycleBitmap();
					}
				}
				// Rotation buttons are hidden for a GIF and shown in every other mode.
				if (photoMode == 3) {
					rotateLeftButton.setVisibility(View.GONE);
					rotateRightButton.setVisibility(View.GONE);
				} else {
					rotateLeftButton.setVisibility(View.VISIBLE);
					rotateRightButton.setVisibility(View.VISIBLE);
				}
			}
		} else {
			showPhotoError();
		}
	}

	protected void initDialog() {
		// Title, message and button labels are passed as string resource ids; showWarnDialog runs
		// last, so an override can change the builder.
		dialogBuilder = new AlertDialog.Builder(this)
				.setTitle(ResourceHelper.getStringId("mc_forum_dialog_tip"))
				.setMessage(ResourceHelper.getStringId("mc_forum_warn_photo_title"));
		dialogBuilder.setNegativeButton(
				ResourceHelper.getStringId("mc_forum_warn_photo_cancel"),
				new CancelDialogListener(this));
		dialogBuilder.setPositiveButton(
				ResourceHelper.getStringId("mc_forum_warn_photo_ok"),
				new OkDialogListener(this));
		showWarnDialog();
	}

	protected final boolean hidePreviewIfShown() {
		boolean result;
		// Returns false when it closed a visible preview, meaning this back press is used up, and
		// true when nothing was shown, so the caller may go on. onPhotoReset runs after the
		// cleanup, when currentFilePath is already null.
		if (previewBox.getVisibility() == View.VISIBLE) {
			previewBox.setVisibility(View.GONE);
			releaseGif();
			deleteTempFiles();
			recycleBitmap();
			onPhotoReset();
			result = false;
		} else {
			result = true;
		}
		return result;
	}

}
