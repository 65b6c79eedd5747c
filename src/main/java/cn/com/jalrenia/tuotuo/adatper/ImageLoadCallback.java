package cn.com.jalrenia.tuotuo.adatper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.util.PhotoUtil;

/**
 * Puts a downloaded blog picture into its row and shows it.
 */
public class ImageLoadCallback implements PhotoUtil.DownloadImageCallBack {
	ImageView imageView;

	public ImageLoadCallback(BlogsAdapter adapter, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onImageDownloaded(Bitmap bitmap, String imageUrl) {
		imageView.setImageBitmap(bitmap);
		imageView.setVisibility(View.VISIBLE);
	}
}
