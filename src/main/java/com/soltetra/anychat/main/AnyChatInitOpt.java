package com.soltetra.anychat.main;

import com.soltetra.anychat.login.AnyChatLoginEvent;

/**
 * What AnyChatSDK.sdkInit connects and logs in with. The callers give a nick name, user id,
 * password, server address and login listener; the sign fields (app id, string user id, time stamp,
 * sign, extra param) are not given anywhere and stay empty, so the login goes by password.
 */
public class AnyChatInitOpt {
    private final String nickName;
    private final String userId;
    private final String password;
    private final String serverIp;
    private final int serverPort;
    private final AnyChatLoginEvent loginEvent;
    /**
     * These fields have no setters, so every instance keeps the start values given here.
     */
    private String struserid = "";
    private String appId = "";
    private int timeStamp;
    private String sign = "";
    private String strParam = "";

    /**
     * No argument is checked, and nulls are stored as given.
     */
    public AnyChatInitOpt(String nickName, String userId, String password, String serverIp, int serverPort, AnyChatLoginEvent loginEvent) {
        this.nickName = nickName;
        this.userId = userId;
        this.password = password;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.loginEvent = loginEvent;
    }

    public String getNickName() { return nickName; }
    public String getUserId() { return userId; }
    public String getPassword() { return password; }
    public String getServerIp() { return serverIp; }
    public int getServerPort() { return serverPort; }
    public AnyChatLoginEvent getLoginEvent() { return loginEvent; }
    public String getStruserid() { return struserid; }
    public String getAppId() { return appId; }
    public int getTimeStamp() { return timeStamp; }
    public String getSign() { return sign; }
    public String getStrParam() { return strParam; }
}
