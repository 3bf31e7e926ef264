package com.evtanix.app.event.param;

/** Goto parameter for a market list: the value names the list, with an optional sort column and order (0 = keep). */
public class EQHangqingGotoParam extends EQGotoParam {

    /**
     * 0 keeps the list's current sort.
     */
    private int sortId;
    /**
     * This class never assigns sortType, so it stays at its default 0.
     */
    private int sortType;

    public EQHangqingGotoParam(int valueType, Object value) {
        super(valueType, value);
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getSortType() {
        return sortType;
    }
}
