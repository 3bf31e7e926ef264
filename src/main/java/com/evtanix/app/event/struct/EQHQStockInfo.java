package com.evtanix.app.event.struct;

/**
 * Market data stock info; the hq type defaults to -1, while the subtype and the level default to
 * 0.
 */
public class EQHQStockInfo extends EQBasicStockInfo {

    private int hqType = -1;
    private int hqSubType = 0;
    private int hqLevel = 0;

    public EQHQStockInfo(String stockName, String stockCode, String market) {
        super(stockName, stockCode, market);
    }

    public int getHqType() {
        return hqType;
    }

    public void setHqType(int hqType) {
        this.hqType = hqType;
    }

    public void setHqSubType(int hqSubType) {
        this.hqSubType = hqSubType;
    }

    public int getHqSubType() {
        return hqSubType;
    }

    /** The control id of the page part that opened the stock. */
    private int ctrlId;

    public void setCtrlID(int ctrlId) {
        this.ctrlId = ctrlId;
    }

    public int getCtrlID() {
        return ctrlId;
    }

    public int getHqLevel() {
        return hqLevel;
    }

    public void setHqLevel(int hqLevel) {
        this.hqLevel = hqLevel;
    }

    /** The sort order a list hands on to its detail list: kept as the sub type (HangQingCFGTableLayout sets it so). */
    public int getSortOrder() {
        return hqSubType;
    }

    /** The sort id a list hands on to its detail list: kept as the level. */
    public int getSortId() {
        return hqLevel;
    }

    /** The code of the market list (group) the stock was chosen from, e.g. 4083. */
    private int fieldCode;

    public void setFieldCode(int fieldCode) {
        this.fieldCode = fieldCode;
    }

    public int getFieldCode() {
        return fieldCode;
    }
}
