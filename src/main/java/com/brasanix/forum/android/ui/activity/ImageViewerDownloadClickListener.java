/*
 * Saves the image now shown in the viewer as a JPEG. Clicking starts an image load; onImageLoaded
 * gets the drawable, writes the file and shows a result toast. The activity's isDownloading flag
 * lets only one save run at a time.
 */
package com.brasanix.forum.android.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.brasanix.ad.android.util.ImageCache;
import com.brasanix.ad.android.util.MCLibIOUtil;
import com.brasanix.forum.android.ui.activity.fragment.ImageDetailFragment;
import com.brasanix.forum.android.util.AsyncImageLoader;

/**
 * 把正在看的图存进相册(一次只存一张)
 */
public class ImageViewerDownloadClickListener implements View.OnClickListener, ImageCache.ImageCallback {

	private ImageViewerFragmentActivity activity;

	public ImageViewerDownloadClickListener(ImageViewerFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// A click while a save is still running is ignored.
		if (activity.isDownloading) {
			return;
		}
		// The flag is set before loading starts and cleared only in onImageLoaded.
		activity.isDownloading = true;
		String url = ((ImageDetailFragment) activity.imageAdapter.getItem(activity.currentItem))
				.getImageUrl();
		new AsyncImageLoader(activity).loadImage(url, this);
	}

	public void onImageLoaded(Drawable drawable, String url) {
		// Cleared before anything else, so the next click works whatever this save's outcome.
		activity.isDownloading = false;
		boolean saved = false;
		// Only a BitmapDrawable is written. Any other drawable, including null, leaves saved false
		// and gives the failure toast.
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// The file name is the text after the last '/': "a/b/pic.jpg" gives "pic.jpg". With no
			// '/', lastIndexOf gives -1, +1 gives 0, and the whole URL is used.
			String name = url.substring(url.lastIndexOf('/') + 1);
			String folder = MCLibIOUtil.getBaseLocalLocation(activity) + MCLibIOUtil.FS + "brasanix"
					+ MCLibIOUtil.FS + "forum" + MCLibIOUtil.FS + "images";
			// saveImageFile's boolean result decides which toast is shown.
			saved = MCLibIOUtil.saveImageFile(activity, bitmap, Bitmap.CompressFormat.JPEG, name,
					folder);
		}
		Toast.makeText(activity, activity.resourceHelper.getString(saved ? "mc_forum_image_saved"
				: "mc_forum_image_save_fail"), Toast.LENGTH_SHORT).show();
	}
}
