// Stand-in for the Sina Weibo SDK 4.x (not served by Maven Central; the served 11.x has another API):
// an access token; valid while it is set and not expired.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public void setUid(String uid) { this.uid = uid; }
    public String getUid() { return uid; }
    public void setToken(String token) { this.token = token; }
    public String getToken() { return token; }
    public void setExpiresTime(long expiresTime) { this.expiresTime = expiresTime; }
    public long getExpiresTime() { return expiresTime; }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }
}
