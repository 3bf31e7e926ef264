/*
 * A stock info that also carries a chart indicator setting, either a single value or a start-end
 * range, plus an indicator id.
 */
package com.evtanix.app.event.struct;

public class EQTechStockInfo extends EQBasicStockInfo {

	public static int MODE_VALUE = 1;
	public static int MODE_RANGE = 2;

	private int techValue = 0;

	private int rangeStart = 0;
	private int rangeEnd = 0;

	/**
	 * Stays 0 until setTechValue or setTechRange sets MODE_VALUE or MODE_RANGE. The latest call
	 * wins, and the other mode's fields keep their old values.
	 */
	private int techMode;

	/** The chart's technical indicator id; -1 until one is chosen (the curve page then fills its default). */
	private int techId = -1;
	
	public EQTechStockInfo(String stockName, String stockCode) {
		super(stockName, stockCode);
	}
	
	public EQTechStockInfo(String stockName, String stockCode, String market) {
		super(stockName, stockCode, market);
	}

	public void setTechValue(int techvalue) {
		techMode = MODE_VALUE;
		this.techValue = techvalue;
	}

	public int getTechValue() {
		return this.techValue;
	}

	public void setTechRange(int start, int end) {
		// Stores start and end as given, without checking their order.
		this.rangeStart = start;
		this.rangeEnd = end;
		techMode = MODE_RANGE;
	}

	public int getTechId() {
		return techId;
	}

	public void setTechId(int techId) {
		this.techId = techId;
	}
}
