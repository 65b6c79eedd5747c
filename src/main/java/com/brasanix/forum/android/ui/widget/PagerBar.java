package com.brasanix.forum.android.ui.widget;

import android.widget.EditText;

/**
 * 翻页条(MCFooterPagerBar 自带布局, MCPagerBar 用界面里的视图)的页码框和输入的页码;
 * 它们的按钮和页码框的监听只用这些
 */
public abstract class PagerBar {

	String pageText;
	EditText pageEdit;

	public abstract int getCurrentPage();

	public abstract int getTotalPage();

	public abstract void goToPage(int page);

	public EditText getPageEdit() {
		return pageEdit;
	}

	/** The page number typed so far */
	public String getPageText() {
		return pageText;
	}

	public void setPageText(String pageText) {
		this.pageText = pageText;
	}
}
