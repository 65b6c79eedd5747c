package com.brasanix.ad.android.ui.activity.delegate;

import java.util.List;

/**
*功能：线程的开始，后台、和结束传递数据
*/

public interface MCAdInitDataDelegate {
	
	/**初始化化数据*/
	public void initDataOnPreExecute();
	
	/**获取数据*/
	public void getDataDoInBackground(List list, int page);
	
	/**更新数据*/
	public void updateDataOnPostExecute(List list);
}
