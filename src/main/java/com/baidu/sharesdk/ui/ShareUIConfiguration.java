/*
 * Keeps one process-wide table of five page configurations, indexed 0 to 4, and looks up pages and
 * their elements by page index, element type and resource id. The constructor fills every slot,
 * and addConfigPage only replaces an in-range slot, so the lookup loops read each page without a
 * null check.
 */
package com.baidu.sharesdk.ui;

import java.util.ArrayList;

public class ShareUIConfiguration {
	private static ShareUIConfiguration instance = null;
	private ShareUIPage[] pages;

	public static ShareUIConfiguration getInstance() {
		// The check and the creation happen under the class lock, so two threads cannot each build
		// an instance.
		synchronized (ShareUIConfiguration.class) {
			if (instance == null) {
				instance = new ShareUIConfiguration();
			}
		}
		return instance;
	}

	private ShareUIConfiguration() {
		pages = new ShareUIPage[ShareUIPage.PAGE_INDEX_TOTAL_PAGES];

		ShareUIPage page = new ShareUIPage(ShareUIPage.PAGE_INDEX_MENU_DIALOG);
		pages[ShareUIPage.PAGE_INDEX_MENU_DIALOG] = page;

		page = new ShareUIPage(ShareUIPage.PAGE_INDEX_MENU_IMAGE_DIALOG);
		pages[ShareUIPage.PAGE_INDEX_MENU_IMAGE_DIALOG] = page;

		page = new ShareUIPage(ShareUIPage.PAGE_INDEX_MENU_LINE_DIALOG);
		pages[ShareUIPage.PAGE_INDEX_MENU_LINE_DIALOG] = page;

		page = new ShareUIPage(ShareUIPage.PAGE_INDEX_SHARE_DIALOG);
		pages[ShareUIPage.PAGE_INDEX_SHARE_DIALOG] = page;

		page = new ShareUIPage(ShareUIPage.PAGE_INDEX_AUTH_DIALOG);
		pages[ShareUIPage.PAGE_INDEX_AUTH_DIALOG] = page;
	}

	public void initUIPage(String configLabel) {

	}

	/**
	 * Each page keeps its slot and index; only its element list is emptied.
	 */
	public void clearPages() {
		for (ShareUIPage page : pages) {
			page.clearUIElements();
		}
	}

	/**
	 * Indexes outside 0..4 are dropped without notice, so PAGE_INDEX_TOTAL_PAGES (5) or -1 is
	 * ignored. Replacing a slot discards the old page and its elements.
	 */
	public void addConfigPage(ShareUIPage config) {
		int pageId = config.getPageIndex();
		if (pageId < ShareUIPage.PAGE_INDEX_TOTAL_PAGES && pageId >= 0) {
			pages[pageId] = config;
		}
	}

	/**
	 * Compares each page's stored index rather than its array position and returns null when
	 * nothing matches, for example for -1.
	 */
	public ShareUIPage getPageConfigByIndex(int pageId) {
		for (ShareUIPage page : pages) {
			if (pageId == page.getPageIndex()) {
				return page;
			}
		}
		return null;
	}

	public ShareUIElement getElementConfigByElementId(int pageId, int type,
			int resId) {
		// Only the first page with a matching index is searched; if none of its elements match
		// both type and resource id, null is returned without checking later pages.
		for (ShareUIPage page : pages) {
			if (pageId == page.getPageIndex()) {
				ArrayList uiElements = page.getUIElements();
				if (uiElements != null) {
					for (Object o : uiElements) {
						ShareUIElement uiElement = (ShareUIElement) o;
						if (uiElement.getElementType() == type
								&& uiElement.getResourceId() == resId) {
							return uiElement;
						}
					}
				}
				return null;
			}
		}

		return null;
	}

	/**
	 * Returns the earliest-added element of the given type and ignores resource ids.
	 */
	public ShareUIElement getElementConfigByElementType(int pageId, int type) {
		for (ShareUIPage page : pages) {
			if (pageId == page.getPageIndex()) {
				ArrayList uiElements = page.getUIElements();
				if (uiElements != null) {
					for (Object o : uiElements) {
						ShareUIElement uiElement = (ShareUIElement) o;
						if (uiElement.getElementType() == type) {
							return uiElement;
						}
					}
				}
				return null;
			}
		}

		return null;
	}
}
