package cn.com.jalrenia.tuotuo.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery that draws each ImageView child with a per-child camera transform whose depth depends on
 * its distance from the gallery's center.
 */
public class CoverFlow extends Gallery {

	/**
	 * Graphics Camera used for transforming the matrix of ImageViews
	 */
	private Camera mCamera = new Camera();
	private int mCoveflowCenter;

	private int mMaxRotationAngle = 60;

	private int mMaxZoom = -200;

	public CoverFlow(Context context) {
		super(context);
		// Gallery calls getChildStaticTransformation for each child only while static
		// transformations are enabled.
		this.setStaticTransformationsEnabled(true);
		this.setSpacing(15);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setStaticTransformationsEnabled(true);
		this.setSpacing(15);
	}

	/**
	 * Get the max rotational angle of the image
	 * 
	 * @return the mMaxRotationAngle
	 */
	public int getMaxRotationAngle() {
		return mMaxRotationAngle;
	}

	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
		this.setSpacing(15);
	}

	/**
	 * Set the max rotational angle of each image
	 * 
	 * @param maxRotationAngle
	 *            the mMaxRotationAngle to set
	 */
	public void setMaxRotationAngle(int maxRotationAngle) {
		mMaxRotationAngle = maxRotationAngle;
	}

	/**
	 * Get the Max zoom of the Gallelry
	 * 
	 * @return the mMaxZoom
	 */
	public int getMaxZoom() {
		return mMaxZoom;
	}

	/**
	 * Set the max zoom of the Gallery
	 * 
	 * @param maxZoom
	 *            the mMaxZoom to set
	 */
	public void setMaxZoom(int maxZoom) {
		mMaxZoom = maxZoom;
	}

	/**
	 * Get the Center of the Coverflow
	 * 
	 * @return The center of this Coverflow.
	 */
	private int getCenterOfCoverflow() {
		// Center of the content area, excluding padding. Example: width 720 with 20 padding each
		// side gives 680 / 2 + 20 = 360.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
				+ getPaddingLeft();
	}

	/**
	 * Get the Center of the View
	 * 
	 * @param view
	 * @return The center of the given view.
	 */
	private static int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see #setStaticTransformationsEnabled(boolean)
	 */
	protected boolean getChildStaticTransformation(View child, Transformation t) {

		// Every child is cast to ImageView below, so the adapter must supply only ImageViews.
		final int childCenter = getCenterOfView(child);
		final int childWidth = child.getWidth();
		int rotationAngle = 0;

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		// The angle is only passed on to transformImageBitmap, which turns it into zoom; no
		// rotation is applied to the view.
		if (childCenter == mCoveflowCenter) {
			transformImageBitmap((ImageView) child, t, 0);
		} else {
			// Angle grows with the distance from center, measured in child widths, and is positive
			// for children left of center. Example: width 200, 100 px left gives 0.5 * 60 = 30.
			rotationAngle = (int) (((float) (mCoveflowCenter - childCenter) / childWidth) * mMaxRotationAngle);
			// Children more than one width away are clamped to plus or minus the maximum.
			if (Math.abs(rotationAngle) > mMaxRotationAngle) {
				rotationAngle = (rotationAngle < 0) ? -mMaxRotationAngle
						: mMaxRotationAngle;
			}
			transformImageBitmap((ImageView) child, t, rotationAngle);
		}

		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Cached here and read for every child; it stays 0 until the first size change.
		mCoveflowCenter = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Sets the transformation matrix of the given ImageView, zooming it in
	 * as its angle to the center gets smaller.
	 * 
	 * @param child
	 *            The ImageView to tranform.
	 * 
	 * @param t
	 *            transformation
	 * @param rotationAngle
	 *            the angle of the view, used to compute the zoom
	 */
	private void transformImageBitmap(ImageView child, Transformation t,
			int rotationAngle) {
		mCamera.save();
		final Matrix imageMatrix = t.getMatrix();
		final int imageHeight = child.getLayoutParams().height;
		final int imageWidth = child.getLayoutParams().width;
		final int rotation = Math.abs(rotationAngle);

		// Base depth is +100. With the defaults, rotation 0 adds -200 (net -100, drawn largest)
		// and rotation 40 adds -140 (net -40). At the maximum angle nothing is added.
		mCamera.translate(0.0f, 0.0f, 100.0f);

		// As the angle of the view gets less, zoom in
		if (rotation < mMaxRotationAngle) {
			float zoomAmount = (float) (mMaxZoom + (rotation * 1.5));
			mCamera.translate(0.0f, 0.0f, zoomAmount);
		}

		mCamera.getMatrix(imageMatrix);
		// Pre- and post-translating by half the size applies the camera transform about the view's
		// center. This uses layout param sizes, so those must be explicit pixel values.
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		// Paired with save so translations do not accumulate across children.
		mCamera.restore();
	}
}
