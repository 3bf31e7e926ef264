package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * One kind of conditional order in the new-order list: its name, explanation, condition code
 * (100103, 110000, 100404 ...), the "n people use it" text, and the stock it is set up for.
 */
public class ConditionItem {
    private String name;
    private String explanation;
    private int code;
    private String useNum;
    private EQBasicStockInfo stockInfo;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public int getCode() { return code; }
    /**
     * The code is also the condition type and the statistics tag: 100404 gives "tj_100404", and an
     * unset code gives 0 and "tj_0".
     */
    public void setCode(int code) { this.code = code; }
    /** The condition type sent with the order: the item's code. */
    public int getConditionType() { return code; }
    public String getUseNum() { return useNum; }
    public void setUseNum(String useNum) { this.useNum = useNum; }
    public EQBasicStockInfo getStockInfo() { return stockInfo; }
    public void setStockInfo(EQBasicStockInfo stockInfo) { this.stockInfo = stockInfo; }
    /** The statistics tag of a tap on the item. */
    public String getStatParam() { return "tj_" + code; }
}
