package cn.com.jalrenia.tuotuo.adatper;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.util.PhotoUtil;

/**
 * Puts a downloaded avatar into its row's head view.
 */
public class AvatarLoadCallback implements PhotoUtil.DownloadImageCallBack {
	ImageView headView;

	public AvatarLoadCallback(BlogsAdapter adapter, ImageView headView) {
		this.headView = headView;
	}

	@Override
	public void onImageDownloaded(Bitmap bitmap, String imageUrl) {
		headView.setImageBitmap(bitmap);
	}
}
