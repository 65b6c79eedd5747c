/*
 * A RelativeLayout that also carries styling for the ad views built by MCAdExhibition. When
 * inflated from XML, it reads custom attributes from its own namespace: drawable resource ids for
 * the divider, background, progress bar, line and ad mark, plus a text colour and a text size. It
 * also records whether it was visible. Values never supplied stay 0 or false, and consumers treat
 * 0 as keep the default.
 */
package com.brasanix.ad.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasanix.ad.android.constant.MCAdConstant;
import com.brasanix.ad.android.util.PhoneUtil;

public class MCAdRelativeLayout extends RelativeLayout implements MCAdConstant {

	/**
	 * Kept so readAttributes can cast it to Activity for the display density. With any other
	 * Context the cast throws, and the text size stays 0.
	 */
	private Context context;
	/**
	 * True only when the inflated visibility was VISIBLE; GONE and INVISIBLE both give false.
	 */
	private boolean showAd;

	private final String dividerKey = "divider";
	private final String adBackgroundKey = "adBackground";
	private final String progressBarKey = "progressBar";
	private final String textColorKey = "textColor";
	private final String textSizeKey = "textSize";
	private final String adLineKey = "adLine";
	private final String adImgKey = "adImg";

	/**
	 * Resource ids stored as read. A value of 0 means unset.
	 */
	private int divider;
	private int adBackground;
	private int progressBar;
	private int textColor;
	private float textSize;
	private int adLine;
	private int adImg;

	/**
	 * Code-created instances read no attributes, so every value stays 0 or false until a setter
	 * changes it.
	 */
	public MCAdRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}

	public MCAdRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		readAttributes(attrs);
	}

	public MCAdRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		readAttributes(attrs);

	}

	/**
	 * Each attribute is read in its own try block, so a failure on one leaves the others intact.
	 * Only positive resource ids are stored.
	 */
	private void readAttributes(AttributeSet attrSet) {

		try {
			int dividerRes = attrSet.getAttributeResourceValue(
					"http://www.pro.dev.com/common", dividerKey, 0);
			if (dividerRes > 0) {
				setDivider(dividerRes);
			}
		} catch (Exception e) {
		}

		try {
			int adBackgroundRes = attrSet.getAttributeResourceValue(
					"http://www.pro.dev.com/common", adBackgroundKey, 0);
			if (adBackgroundRes > 0) {
				setAdBackground(adBackgroundRes);
			}
		} catch (Exception e) {
		}

		try {
			int progressBarRes = attrSet.getAttributeResourceValue(
					"http://www.pro.dev.com/common", progressBarKey, 0);
			if (progressBarRes > 0) {
				setProgressBar(progressBarRes);
			}
		} catch (Exception e) {

		}

		try {
			// By this point the super constructor has already applied the XML visibility
			// attribute, so this records that value.
			int visibility = getVisibility();
			if (visibility == View.GONE) {
				setShowAd(false);
			} else if (visibility == View.VISIBLE) {
				setShowAd(true);
			} else if (visibility == View.INVISIBLE) {
				setShowAd(false);
			}
		} catch (Exception e) {
		}

		try {
			int adLineRes = attrSet.getAttributeResourceValue(
					"http://www.pro.dev.com/common", adLineKey, 0);
			if (adLineRes > 0) {
				setAdLine(adLineRes);
			}
		} catch (Exception e) {

		}

		try {
			int adImgRes = attrSet.getAttributeResourceValue(
					"http://www.pro.dev.com/common", adImgKey, 0);
			if (adImgRes > 0) {
				setAdImg(adImgRes);
			}
		} catch (Exception e) {

		}

		try {
			int textColorRes = attrSet.getAttributeResourceValue(
					"http://www.pro.dev.com/common", textColorKey, 0);
			// Unlike the drawable attributes, the colour is resolved to its actual ARGB value
			// here, because consumers pass it straight to setTextColor.
			if (textColorRes > 0) {
				Resources resources = getResources();
				setTextColor(resources.getColor(textColorRes));
			}
		} catch (Exception e) {

		}

		try {
			// The dimension in pixels is divided by density, for example 24 px at density 2.0
			// gives 12. TextView.setTextSize later reads that value in sp units. A missing
			// attribute makes the lookup of id 0 throw, which leaves textSize at 0.
			float density = PhoneUtil.getDisplayDensity((Activity) context);
			Resources resources = getResources();
			float textSizeDis = resources.getDimensionPixelSize(attrSet
					.getAttributeResourceValue(
							"http://www.pro.dev.com/common", textSizeKey, 0));
			if (textSizeDis > 0) {
				setTextSize(textSizeDis / density);
			}
		} catch (Exception e) {
		}

	}

	public int getAdBackground() {
		return adBackground;
	}

	public int getAdImg() {
		return adImg;
	}

	public int getAdLine() {
		return adLine;
	}

	public int getDivider() {
		return divider;
	}

	public int getProgressBar() {
		return progressBar;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public boolean isShowAd() {
		return showAd;
	}

	public void setAdBackground(int adBackground) {
		this.adBackground = adBackground;
	}

	public void setAdImg(int adImg) {
		this.adImg = adImg;
	}

	public void setAdLine(int adLine) {
		this.adLine = adLine;
	}

	public void setDivider(int divider) {
		this.divider = divider;
	}

	public void setProgressBar(int progressBar) {
		this.progressBar = progressBar;
	}

	public void setShowAd(boolean showAd) {
		this.showAd = showAd;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

}
