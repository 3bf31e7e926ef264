/*
 * Runs a Weibo SSO login as a short-lived Activity and reports the outcome to a LoginCallback.
 * onCreate reads the app key, redirect URL, scope and a callback key from the launching intent,
 * installs the Weibo SDK and starts authorization at once. The SDK's result comes back through
 * onActivityResult to the stored SsoHandler, which calls LoginAuthListener. Every outcome is
 * reported to the callback (when one was found) with 1 and the installed flag, and then closes the
 * Activity. onDestroy drops the callback from WbLoginManager under the same key.
 */
package com.evmelin.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import kotlin.jvm.internal.Intrinsics;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.SinaTokenStore;
import unnamed.WbLoginManager;
import unnamed.WbR;

/**
 * @description 该类主要用于接入微博SDK进行授权并将结果回调出去
 */
public final class WbLogin extends Activity {

    private SsoHandler ssoHandler;

    private int wbInstalled = 0;

    private Oauth2AccessToken accessToken;

    private LoginCallback loginCallback;

    /**
     * Stays -1 when the intent or its extras are missing; the same key is used to look up the
     * callback here and to remove it in onDestroy.
     */
    private int thirdCallbackKey = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WbR.layout.layout_wb_login);
        initWbSdk();
    }

    private void initWbSdk() {
        // Each extra is null when the intent or its extras are absent; with extras present but a
        // key missing, Bundle.getInt yields 0 rather than -1.
        String wbAppKey = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras().getString("app_key") : null;
        String redirectUrl = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras().getString("redirect_url") : null;
        String wbScope = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras().getString("scope") : null;
        thirdCallbackKey = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras().getInt("third_callback_key") : -1;
        // May be null, so every use of loginCallback below is guarded.
        loginCallback = WbLoginManager.Companion.getInstance().getCallback(thirdCallbackKey);
        // The SDK must be installed with this AuthInfo before the SsoHandler is built in
        // startSsoAuthorize.
        WbSdk.install(this, new AuthInfo(this,
                wbAppKey,
                redirectUrl,
                wbScope));

        // 1: Weibo client installed, 0: not installed
        wbInstalled = WbSdk.isWbInstall(this) ? 1 : 0;
        startSsoAuthorize();
    }

    private void startSsoAuthorize() {
        if (loginCallback != null) {
            loginCallback.onStart(1, wbInstalled);
        }
        ssoHandler = new SsoHandler(this);
        // The handler is kept in a field because onActivityResult must hand the SDK's result back
        // to this same instance.
        ssoHandler.authorize(new LoginAuthListener());
    }

    public final class LoginAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
            Intrinsics.checkParameterIsNotNull(oauth2AccessToken, "oauth2AccessToken");
            accessToken = oauth2AccessToken;
            // Only a token whose session is valid is saved and reported as success; a null or
            // expired token is reported as a failure with no message.
            if (accessToken != null && accessToken.isSessionValid()) {
                SinaTokenStore.saveToken(WbLogin.this, accessToken, "sina_weibo_third_login_token");
                if (loginCallback != null) {
                    loginCallback.onSuccess(1, wbInstalled, oauth2AccessToken);
                }
                // Runs even when no callback was registered; it receives the possibly null
                // callback.
                LoginHelper.Companion.handleAuthToken(oauth2AccessToken, loginCallback);
                finishAndReset();
            } else {
                if (loginCallback != null) {
                    LoginCallback.DefaultImpls.onFailure$default(loginCallback, 1, wbInstalled, 0, null, 12, null);
                }
                finishAndReset();
            }
        }

        @Override
        public void cancel() {
            if (loginCallback != null) {
                loginCallback.onCancel(1, wbInstalled);
            }
            finishAndReset();
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            Intrinsics.checkParameterIsNotNull(wbConnectErrorMessage, "wbConnectErrorMessage");
            if (loginCallback != null) {
                // Unlike the invalid-token case, this failure passes the SDK's error message to
                // the callback.
                LoginCallback.DefaultImpls.onFailure$default(loginCallback, 1, wbInstalled, 0, wbConnectErrorMessage.getErrorMessage(), 4, null);
            }
            finishAndReset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes onCreate already ran startSsoAuthorize, so ssoHandler is set.
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    private void finishAndReset() {
        finish();
        // finish() does not stop this method, so the token is still cleared after the close is
        // requested.
        this.accessToken = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback here also covers a close without any SDK result, not only the
        // paths through finishAndReset.
        WbLoginManager.Companion.getInstance().removeCallback(thirdCallbackKey);
    }

    /**
     * Static accessors that take the instance let code outside the class reach its private state
     * and close it.
     */
    public static final Oauth2AccessToken getAccessToken(WbLogin login) {
        return login.accessToken;
    }

    public static final void setAccessToken(WbLogin login, Oauth2AccessToken token) {
        login.accessToken = token;
    }

    public static final LoginCallback getLoginCallback(WbLogin login) {
        return login.loginCallback;
    }

    public static final int getWbInstalled(WbLogin login) {
        return login.wbInstalled;
    }

    public static final void finishLogin(WbLogin login) {
        login.finishAndReset();
    }
}
