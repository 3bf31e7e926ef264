/*
 * A goto parameter that also carries an AccountInfo, which is null until setBaseAccount stores
 * one.
 */
package com.evtanix.app.event.param;

import unnamed.AccountInfo;

public class EQYKGoToParam extends EQGotoParam{

	public EQYKGoToParam(int valueType, Object value) {
		super(valueType, value);
	}

	private AccountInfo mBaseAccount;
	
	public AccountInfo getBaseAccount() {
		return mBaseAccount;
	}
	
	public void setBaseAccount(AccountInfo baseAccount) {
		this.mBaseAccount = baseAccount;
	}

}
