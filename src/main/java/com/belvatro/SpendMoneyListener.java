package com.belvatro;

/**
 * Callback for spending money: the amount on success, or an error message.
 */
public interface SpendMoneyListener 
{
	void spendMoneySuccess(long money);
	void spendMoneyFailed(String errorMessage);
}
