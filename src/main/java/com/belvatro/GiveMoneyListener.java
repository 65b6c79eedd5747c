/*
 * Callback for giving money: the amount on success, or an error message.
 */
package com.belvatro;

public interface GiveMoneyListener 
{
	void giveMoneySuccess(long money);
	void giveMoneyFailed(String errorMessage);
}
