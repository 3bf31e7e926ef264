/*
 * A stock info that adds an int ggt type, which defaults to 0.
 */
package com.evtanix.app.event.struct;

public class EQGGTStockInfo extends EQBasicStockInfo {
	
	private int ggtType = 0;

	public EQGGTStockInfo() {
	}
	
	public EQGGTStockInfo(EQBasicStockInfo stockinfo,int ggtType) {
		// Copies only the name, the code and the market id from the source; the market type and
		// the extra parameters stay at their defaults.
		this.mStockName = stockinfo.mStockName;
		this.mStockCode = stockinfo.mStockCode;
		this.mMarket = stockinfo.mMarket;
		this.ggtType = ggtType;
	}

	
	public EQGGTStockInfo(String stockName, String stockCode) {
		super(stockName, stockCode);
	}

	
	public int getGgtType() {
		return ggtType;
	}

	
	public void setGgtType(int ggtType) {
		this.ggtType = ggtType;
	}

	/** The connect market the stock trades through (1 Shanghai, 2 Shenzhen): the ggt type. */
	public void setMarketType(int type) {
		// Writes only ggtType; the inherited mMarketType field keeps its value.
		setGgtType(type);
	}
	
	
}
