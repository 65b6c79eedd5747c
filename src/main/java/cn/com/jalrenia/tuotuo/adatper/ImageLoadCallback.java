package cn.com.jalrenia.tuotuo.adatper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts a downloaded blog picture into its row, as an avatar is, and shows it.
 */
public class ImageLoadCallback extends AvatarLoadCallback {

	public ImageLoadCallback(BlogsAdapter adapter, ImageView imageView) {
		super(adapter, imageView);
	}

	@Override
	public void onImageDownloaded(Bitmap bitmap, String imageUrl) {
		super.onImageDownloaded(bitmap, imageUrl);
		view.setVisibility(View.VISIBLE);
	}
}
