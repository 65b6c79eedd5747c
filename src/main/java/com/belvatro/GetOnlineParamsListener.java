package com.belvatro;

public interface GetOnlineParamsListener {
	/**
	 * 获取参数值完成
	 * @param value 取得的值
	 */
	void onParamsReturn(String value);
}
