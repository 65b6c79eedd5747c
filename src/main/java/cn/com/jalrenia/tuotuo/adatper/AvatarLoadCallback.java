/*
 * The adapter argument is not kept; the bitmap goes to the view given at construction.
 */
package cn.com.jalrenia.tuotuo.adatper;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.util.PhotoUtil;

/**
 * Puts a downloaded avatar into its row's image view.
 */
public class AvatarLoadCallback implements PhotoUtil.DownloadImageCallBack {
	/**
	 * Package field so that ImageLoadCallback can make the view visible after the bitmap is set.
	 */
	ImageView view;

	public AvatarLoadCallback(BlogsAdapter adapter, ImageView view) {
		this.view = view;
	}

	@Override
	public void onImageDownloaded(Bitmap bitmap, String imageUrl) {
		view.setImageBitmap(bitmap);
	}
}
