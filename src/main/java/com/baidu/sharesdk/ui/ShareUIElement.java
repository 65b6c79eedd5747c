/*
 * Describes one styling entry for a share UI page: an element type (header, button or editor) plus
 * a resource id, a text color and a background drawable, which ShareUIConfiguration matches by
 * type and resource id.
 */
package com.baidu.sharesdk.ui;

import android.graphics.drawable.Drawable;

public class ShareUIElement {
	public static final int ELEMENT_TYPE_HEADER = 1;
	public static final int ELEMENT_TYPE_BUTTON = 2;
	public static final int ELEMENT_TYPE_EDITOR = 3;

	private int elementType;
	private int resourceId;
	private Drawable backgroundDrawable;
	private int textColor;

	/**
	 * Resource id and text color default to 0 and the drawable to null; as an Android ARGB int, a
	 * color of 0 is fully transparent.
	 */
	public ShareUIElement(int elementType) {
		this.elementType = elementType;
		this.resourceId = 0;
		this.textColor = 0;
		this.backgroundDrawable = null;
	}

	public ShareUIElement(int elementType, int textColor,
			Drawable backgroundDrawable) {
		this.elementType = elementType;
		this.textColor = textColor;
		this.backgroundDrawable = backgroundDrawable;
		this.resourceId = 0;
	}

	public Drawable getBackgroundDrawable() {
		return backgroundDrawable;
	}

	public int getElementType() {
		return elementType;
	}

	public int getResourceId() {
		return resourceId;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setBackgroundDrawable(Drawable backgroundDrawable) {
		this.backgroundDrawable = backgroundDrawable;
	}

	/**
	 * Neither constructor takes a resource id, so it stays 0 until this is called, and lookups by
	 * resource id then compare against 0.
	 */
	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
