/*
 * Supplies the content items of the page currently shown.
 */
package com.brasanix.ad.android.ui.activity.delegate;

import java.util.List;

/**
*功能：获取当前页面的数据
*/

public interface MCAdGetDataDelegate {
	 public List getCurrentPageContentList();

}
