/*
 * Holds bond interest and reverse-repo rate as plain strings.
 */
package com.evtanix.plugininterface;

public class DRYKHelpData {
	/**
	 * 国债资金利息
	 */
	public String mGuoZhaiProfit;
	/**
	 * 逆回购利率
	 */
	public String mHKRate;
}
