/*
 * Callback for an ad count request: the count, or just the app id.
 */
package com.belvatro;

public interface GetADAcountListener {
	public void getADAcountSuccessed(String appId,long acount);
	public void getADAcountFailed(String appId);
}
