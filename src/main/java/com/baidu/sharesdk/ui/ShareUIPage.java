/*
 * Groups the styling elements for one share screen under a fixed page index (0 to 4, with
 * PAGE_INDEX_TOTAL_PAGES sizing the configuration array) together with a background color.
 * Elements sit in a raw ArrayList that ShareUIConfiguration scans and casts to ShareUIElement.
 */
package com.baidu.sharesdk.ui;

import java.util.ArrayList;

public class ShareUIPage {
	public static final int PAGE_INDEX_MENU_DIALOG = 0;
	public static final int PAGE_INDEX_MENU_IMAGE_DIALOG = 1;
	public static final int PAGE_INDEX_MENU_LINE_DIALOG = 2;
	public static final int PAGE_INDEX_SHARE_DIALOG = 3;
	public static final int PAGE_INDEX_AUTH_DIALOG = 4;
	public static final int PAGE_INDEX_TOTAL_PAGES = 5;

	private int pageIndex;
	private int backgroundColor;
	private ArrayList uiElements;

	public ShareUIPage(int index) {
		pageIndex = index;
		uiElements = new ArrayList();
	}

	/**
	 * This constructor leaves the element list null. addUIElement creates the list on the first
	 * add, clearUIElements skips null, and getUIElements can return null, which the configuration
	 * lookups check.
	 */
	public ShareUIPage(int index, int backgroundColor) {
		pageIndex = index;
		this.backgroundColor = backgroundColor;
	}

	public void addUIElement(ShareUIElement uiElement) {
		if (uiElements == null) {
			uiElements = new ArrayList();
		}
		uiElements.add(uiElement);
	}

	/**
	 * Stores the caller's list itself, replacing any current elements, so later changes made
	 * through either reference are shared; null is accepted.
	 */
	public void addUIElements(ArrayList uiElements) {
		this.uiElements = uiElements;
	}

	public void clearUIElements() {
		if (uiElements != null) {
			uiElements.clear();
		}
	}

	public int getBackgroundColor() {
		return this.backgroundColor;
	}

	public int getPageIndex() {
		return this.pageIndex;
	}

	public ArrayList getUIElements() {
		return this.uiElements;
	}

	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}
}
