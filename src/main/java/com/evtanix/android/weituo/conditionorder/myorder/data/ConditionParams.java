/*
 * Carries the parameters of one condition-order request as a mutable bean. In this document an
 * instance reaches WeituoInfoQueryClient.request, which passes it unchanged to
 * ConditionOrderUtil.sendRequest together with the client's session id. Callers build it with the
 * four identifying strings and then set any optional fields before sending.
 */
package com.evtanix.android.weituo.conditionorder.myorder.data;

public class ConditionParams {

    private String funcid;
    private String brokerid;
    private String clientid;
    private String conditionno;
    private String extend2;

    /**
     * The constructor does not touch the fields from here down, so they keep Java defaults until
     * their setters run: 0 for the ints and the long, null for the strings.
     */
    private int userid;
    private int amount;
    private String positionstr;
    private String sortway;
    private int flag;
    /**
     * Kept as a long, unlike the int fields, so a value above 2147483647 is held without overflow.
     */
    private long triggerdate;
    private int conditiontype;

    /**
     * Stores the four strings as given, with no null or empty checks; extend2 is also left null
     * here.
     */
    public ConditionParams(String funcid,String brokerid,String clientid,String conditionno){
        this.funcid = funcid;
        this.brokerid = brokerid;
        this.clientid = clientid;
        this.conditionno = conditionno;
    }

    public String getFuncid() {
        return funcid;
    }

    public void setFuncid(String funcid) {
        this.funcid = funcid;
    }

    public String getBrokerid() {
        return brokerid;
    }

    public void setBrokerid(String brokerid) {
        this.brokerid = brokerid;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getConditionno() {
        return conditionno;
    }

    public void setConditionno(String conditionno) {
        this.conditionno = conditionno;
    }

    public String getExtend2() {
        return extend2;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPositionstr() {
        return positionstr;
    }

    public void setPositionstr(String positionstr) {
        this.positionstr = positionstr;
    }

    public String getSortway() {
        return sortway;
    }

    public void setSortway(String sortway) {
        this.sortway = sortway;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getTriggerdate() {
        return triggerdate;
    }

    public void setTriggerdate(long triggerdate) {
        this.triggerdate = triggerdate;
    }

    public int getConditiontype() {
        return conditiontype;
    }

    public void setConditiontype(int conditiontype) {
        this.conditiontype = conditiontype;
    }

}
