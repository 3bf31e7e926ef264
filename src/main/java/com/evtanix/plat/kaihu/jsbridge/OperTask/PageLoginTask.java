/*
 * Opens the login screen when a page sends the login action, and on a successful result hands the
 * activity to LoginHelper.onLoginSuccess; no reply is sent back to the page.
 */
package com.evtanix.plat.kaihu.jsbridge.OperTask;

import com.evtanix.bull.plugininterface.BullTHSUserInterface;

import org.json.JSONException;

import unnamed.LoginHelper;

/**
 * webview 登录页面操作
 */

public class PageLoginTask extends WebOperTask {

    private void jumpLoginActi(){
        BullTHSUserInterface bullTHSUserInterface = LoginHelper.getUserInterface(mActi);
        // If no user interface is available, the request is dropped without any reply.
        if (bullTHSUserInterface != null) {
            bullTHSUserInterface.gotoTHSLoginActivity(new BullTHSUserInterface.THSLoginCallBack() {
                @Override
                public void callback(int result) {
                    // The callback can arrive after this task is destroyed, and returning early
                    // keeps it from acting on the activity then.
                    if(isDestroyed())
                        return;
                    // 1 表示登录成功
                    if (result == 1) {
                        LoginHelper.onLoginSuccess(mActi);
                    }
                }
            });
        }
    }

    @Override
    public void reqApp() throws JSONException {
        // Every other action is ignored.
        if(OperField.ACTION_LOGIN.equals(action)){
            jumpLoginActi();
        }
    }
}
