/*
 * A mutable bean with one private field per value, each read and written through its own getter
 * and setter, with no checks, conversion or required call order.
 */
package com.evtanix.android.zx.channel;

public class ServerSettingMode {
    /**
     * Flag values are kept as ints to match the int type of the fields below, since no field here
     * is a boolean.
     */
    public static final int TRUE = 1;
    public static final int FALSE = 0;

    /**
     * Until a setter runs, int fields read as 0 and String fields as null, so a stored 0 cannot be
     * told apart from an unset value.
     */
    private int id;
    private String title;
    private String url;
    private int order;
    private int showpos;
    private String displayModel;
    private int stick;
    private String badge;
    private String effect;
    private int defaluted;
    private int createtime;
    private int updatetime;
    private int logid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Deprecated only at the API level: this getter and its setter still read and write the order
     * field like any other.
     */
    @Deprecated
    public int getOrder() {
        return order;
    }

    @Deprecated
    public void setOrder(int order) {
        this.order = order;
    }

    public int getShowpos() {
        return showpos;
    }

    public void setShowpos(int showpos) {
        this.showpos = showpos;
    }

    public String getDisplayModel() {
        return displayModel;
    }

    public void setDisplayModel(String displayModel) {
        this.displayModel = displayModel;
    }

    public int getStick() {
        return stick;
    }

    public void setStick(int stick) {
        this.stick = stick;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public int getDefaluted() {
        return defaluted;
    }

    /**
     * Accepts any int, so nothing limits the stored value to TRUE or FALSE.
     */
    public void setDefaluted(int defaluted) {
        this.defaluted = defaluted;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public int getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(int updatetime) {
        this.updatetime = updatetime;
    }

    public int getLogid() {
        return logid;
    }

    /**
     * Stored exactly as given, like every other setter here.
     */
    public void setLogid(int logid) {
        this.logid = logid;
    }
}
