/*
 * Hot-stock record that adds change text, a description, a type code and price text to the base
 * stock's name, code and market. The recommend views read it to fill their cards and banner items.
 * Price and change are kept as strings ready for display.
 */
package com.evtanix.android.view.newuser.model;

import com.evtanix.app.event.struct.EQBasicStockInfo;

public class EQHotStockInfo extends EQBasicStockInfo {
    private String zhangFu;

    private String description;
    private int type;

    private String price;

    /**
     * Description is not set here and stays null until setDescription is called. The no-argument
     * constructor leaves every added field at its default.
     */
    public EQHotStockInfo(String stockName, String stockCode,
                          String market, String zhangFu, int type,
                          String price) {
        super(stockName, stockCode, market);
        this.zhangFu = zhangFu;
        this.type = type;
        this.price = price;
    }

    public EQHotStockInfo() {
    }

    public String getZhangFu() {
        return zhangFu;
    }

    public void setZhangFu(String zhangFu) {
        this.zhangFu = zhangFu;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
