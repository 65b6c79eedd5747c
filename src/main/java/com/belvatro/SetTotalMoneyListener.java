package com.belvatro;

/**
 * Callback for setting a total: pub and amount, or an exception message.
 */
public interface SetTotalMoneyListener {
	void setTotalMoneySuccessed(String pub,long amount);
	void setTotalMoneyFailed(String exceptionMessage);
}
