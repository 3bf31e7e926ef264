// Stand-in for the Sina Weibo SDK 4.x (not served by Maven Central; the served 11.x has another API):
// the outcome of an authorization.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);
    void cancel();
    void onFailure(WbConnectErrorMessage message);
}
