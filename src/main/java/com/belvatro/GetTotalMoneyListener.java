/*
 * Callback for reading a total: pub and amount, or an exception message.
 */
package com.belvatro;

public interface GetTotalMoneyListener {
	void getTotalMoneySuccessed(String pub,long amount);
	void getTotalMoneyFailed(String exceptionMessage);
}
