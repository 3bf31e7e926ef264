/*
 * Carries the parameters of one detachable-service handling request: app id, command code, data
 * buffer, server object, sync mode, timeout and user id. Each field is a plain mutable property.
 * The int fields read 0 and the String fields read null until set, and no setter checks its
 * argument.
 */
package com.soltetra.anychat.detachableservice.bean;

public class AnyChatHandleDetachableServiceData {
    private String appid;
    private int cmd;
    private String databuf;
    private String serverobject;
    private int sync;
    private int timeout;
    private String userid;

    public String getAppid() {
        return appid;
    }

    public int getCmd() {
        return cmd;
    }

    public String getDatabuf() {
        return databuf;
    }

    public String getServerobject() {
        return serverobject;
    }

    public int getSync() {
        return sync;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUserid() {
        return userid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setDatabuf(String databuf) {
        this.databuf = databuf;
    }

    public void setServerobject(String serverobject) {
        this.serverobject = serverobject;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
