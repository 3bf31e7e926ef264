/*
 * The class is a mutable bean: callers fill it through one-line setters, and nothing checks or
 * links the fields, so whatever combination is set is what gets serialized. With Gson's default
 * settings, null String and boxed fields are left out of the JSON, while the two int fields are
 * always written, as 0 when never set. Some fields have setters but no getters and are only read
 * through serialization.
 */
package unnamed;

/**
 * The condition-order request body (new condition orders and auto-apply), sent as JSON with Gson
 * under these field names; clone() copies it for a place-order variant. The server's own field
 * names are not known.
 */
public class TradeRequest implements Cloneable {
    private String businessCode;
    private String functionCode;
    private String tradeType;
    /**
     * Boxed so that an order type never set stays null and is omitted from the JSON, rather than
     * being sent as 0.
     */
    private Integer orderType;
    private String validTime;
    private String executeText;
    private Integer expireDate;
    private String startTime;
    private Integer endDate;
    private String description;
    private String conditionNo;
    /**
     * Primitive: always serialized, and 0 when the caller never set it.
     */
    private int conditionType;
    private String conditionInfo;
    private String information;
    private String functions;
    private String extraInfo;
    private Integer userId;
    private String accountId;
    private String fundAccount;
    private String qsAccount;
    private String versionInfo;
    private String stockCode;
    private String marketCode;
    private String stockInfoJson;
    private String entrustMode;
    /**
     * Like conditionType, this always appears in the JSON, as 0 by default.
     */
    private int entrustType;
    private String orderId;
    private String orderStatus;
    private String triggerMode;
    /**
     * price, amount and volume are boxed, so any of them left unset is dropped from the request
     * body.
     */
    private Double price;
    private String quantityType;
    private Double amount;
    private Double volume;

    @Override
    public Object clone() {
        try {
            // The copy is shallow, but every field is a primitive, a String or a boxed number, all
            // immutable. Changing the clone therefore never alters the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This branch cannot run, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public void setBusinessCode(String v) { businessCode = v; }
    public String getBusinessCode() { return businessCode; }
    public void setFunctionCode(String v) { functionCode = v; }
    public String getFunctionCode() { return functionCode; }
    public void setTradeType(String v) { tradeType = v; }
    public String getTradeType() { return tradeType; }
    public void setOrderType(Integer v) { orderType = v; }
    public Integer getOrderType() { return orderType; }
    public void setValidTime(String v) { validTime = v; }
    public void setExecuteText(String v) { executeText = v; }
    public void setExpireDate(Integer v) { expireDate = v; }
    public void setStartTime(String v) { startTime = v; }
    public void setEndDate(Integer v) { endDate = v; }
    public void setDescription(String v) { description = v; }
    public void setConditionNo(String v) { conditionNo = v; }
    public void setConditionType(int v) { conditionType = v; }
    public int getConditionType() { return conditionType; }
    public void setConditionInfo(String v) { conditionInfo = v; }
    public String getConditionInfo() { return conditionInfo; }
    public void setInformation(String v) { information = v; }
    public String getInformation() { return information; }
    public void setFunctions(String v) { functions = v; }
    public String getFunctions() { return functions; }
    public void setExtraInfo(String v) { extraInfo = v; }
    public void setUserId(Integer v) { userId = v; }
    public void setAccountId(String v) { accountId = v; }
    public void setFundAccount(String v) { fundAccount = v; }
    public void setQsAccount(String v) { qsAccount = v; }
    public void setVersionInfo(String v) { versionInfo = v; }
    public void setStockCode(String v) { stockCode = v; }
    public String getStockCode() { return stockCode; }
    /**
     * Any object is accepted and stored as its string form. For example, the Integer 17 becomes
     * "17". Null stays null instead of becoming the text "null", so the field is then omitted from
     * the JSON.
     */
    public void setMarketCode(Object v) { marketCode = v == null ? null : String.valueOf(v); }
    public void setStockInfoJson(String v) { stockInfoJson = v; }
    public void setEntrustMode(String v) { entrustMode = v; }
    public void setEntrustType(int v) { entrustType = v; }
    public int getEntrustType() { return entrustType; }
    public void setOrderId(String v) { orderId = v; }
    public void setOrderStatus(String v) { orderStatus = v; }
    public void setTriggerMode(String v) { triggerMode = v; }
    public String getTriggerMode() { return triggerMode; }
    public void setPrice(Double v) { price = v; }
    public Double getPrice() { return price; }
    public void setQuantityType(String v) { quantityType = v; }
    public String getQuantityType() { return quantityType; }
    public void setAmount(Double v) { amount = v; }
    public Double getAmount() { return amount; }
    public void setVolume(Double v) { volume = v; }
    public Double getVolume() { return volume; }
}
