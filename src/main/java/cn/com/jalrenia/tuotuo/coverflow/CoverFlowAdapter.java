/*
 * Builds one ImageView per drawable resource id in the list and hands them to a Gallery.
 * createReflectedImages fills the array and must run before the gallery asks for views, because
 * getView returns array slots that stay null until then. getView ignores convertView, so each
 * position always shows the same view instance.
 */
package cn.com.jalrenia.tuotuo.coverflow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.util.T;

import java.util.ArrayList;
import java.util.List;

public class CoverFlowAdapter extends BaseAdapter {

	private ImageView[] mImages;

	int mGalleryItemBackground;
	private Context mContext;

	private List<Integer> list;

	public CoverFlowAdapter(Context mContext, List<Integer> list) {
		this.mContext = mContext;
		this.list = list;
		mImages = new ImageView[this.list.size()];
	}

	public boolean createReflectedImages() {
		int index = 0;

		for (int imageId : list) {
			BitmapDrawable bd = (BitmapDrawable) mContext.getResources()
					.getDrawable(imageId);
			ImageView imageView = new ImageView(mContext);
			imageView.setImageDrawable(bd);
			// Width is screen width / 1.5 and height is that width / 0.83; a 720-pixel-wide screen
			// gives 480 by 578 after the int casts.
			float res = T.getScreenWidth(mContext) / 1.5f;
			Gallery.LayoutParams params = new Gallery.LayoutParams((int) res,
					(int) (res / 0.83f));
			imageView.setLayoutParams(params);

			mImages[index++] = imageView;
		}

		return true;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return mImages[position];
	}

	/**
	 * The scale halves for each step away from the center: offset 0 gives 1, ±1 gives 0.5, ±2
	 * gives 0.25.
	 */
	public float getScale(boolean focused, int offset) {
		return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
	}

	private Resources getResources() {
		return null;
	}

	static List<Bitmap> recycleBmpList = new ArrayList<Bitmap>();

	public static void recycleBmp() {
		for (Bitmap bmp : recycleBmpList) {
			if (!bmp.isRecycled()) {
				System.gc();
			}
		}
	}
}
