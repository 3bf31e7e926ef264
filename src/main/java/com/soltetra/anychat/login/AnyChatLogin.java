/*
 * Connects to the configured server and starts a login as soon as it is constructed, then turns
 * the SDK's connect and login callbacks into AnyChatLoginEvent calls. All settings come from the
 * AnyChatInitOpt passed in, and the listener is read once in the constructor. A failed connect and
 * a failed login both reach the same onDisconnect callback, carrying an AnyChatResult built from
 * the error code.
 */
package com.soltetra.anychat.login;

import android.text.TextUtils;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatInitOpt;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatConverterUtils;
import com.soltetra.anychat.util.AnyChatErrorMsg;

public class AnyChatLogin {
    private AnyChatCoreSDK mAnyChatCoreSDK;
    private AnyChatLoginEvent mLoginEvent;
    private AnyChatInitOpt mInitOpt;

    /**
     * The constructor does the work: Connect is issued before the login call, so the login request
     * follows the connection attempt on the same SDK instance.
     */
    public AnyChatLogin(AnyChatInitOpt param) {
        this.mInitOpt = param;
        mLoginEvent = param.getLoginEvent();
        mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
        mAnyChatCoreSDK.Connect(param.getServerIp(), param.getServerPort());

        String nickName = mInitOpt.getNickName();
        int userId = AnyChatConverterUtils.toInt(mInitOpt.getUserId());
        String struserid = mInitOpt.getStruserid();
        String appId = mInitOpt.getAppId();
        int timeStamp = mInitOpt.getTimeStamp();
        String sign = mInitOpt.getSign();
        String strParam = mInitOpt.getStrParam();


        // Choosing the login: a non-empty sign selects LoginEx, otherwise a non-empty password
        // selects Login with the nickname. If neither is set, LoginEx is still called with the
        // same arguments as the sign branch.
        if (!TextUtils.isEmpty(param.getSign())) {
            //优先SIGN登录
            mAnyChatCoreSDK.LoginEx(nickName, userId, struserid, appId, timeStamp, sign, strParam);
        } else if (!TextUtils.isEmpty(param.getPassword())) {
            //次优先密码登录
            mAnyChatCoreSDK.Login(nickName, mInitOpt.getPassword());
        } else {
            //仅用nickName登录
            mAnyChatCoreSDK.LoginEx(nickName, userId, struserid, appId, timeStamp, sign, strParam);
        }
    }

    /**
     * Only a failed connect is reported; on success nothing is sent, and the listener next hears
     * from OnAnyChatLoginMessage.
     */
    public void OnAnyChatConnectMessage(boolean bSuccess) {
        if (!bSuccess) {
            // 237: last connect error code option; 101 used as fallback error code
            int errCode = AnyChatCoreSDK.GetSDKOptionInt(237);
            // Example: if the option read returns 0 or -1, the result carries 101 and the message
            // AnyChatErrorMsg gives for 101.
            if (errCode <= 0) {
                errCode = 101;
            }
            AnyChatResult anyChatResult = new AnyChatResult(errCode, AnyChatErrorMsg.getErrorMsg(errCode));
            // mLoginEvent is null-checked here, as in OnAnyChatLoginMessage.
            if (mLoginEvent != null) {
                mLoginEvent.onDisconnect(anyChatResult);
            }
        }
    }

    /**
     * An errCode of 0 means success and passes the SDK user id to onLogin. Any other code goes to
     * onDisconnect. With no listener set, neither branch runs, and no journal line is written
     * either.
     */
    public void OnAnyChatLoginMessage(int userId, int errCode) {
        if (mLoginEvent != null) {
            if (errCode == 0) {
                //登录成功
                mLoginEvent.onLogin(userId);
                AnyChatJournal.info("userId=" + userId);
            } else {
                AnyChatResult anyChatResult = new AnyChatResult(errCode, AnyChatErrorMsg.getErrorMsg(errCode));
                //登录失败
                mLoginEvent.onDisconnect(anyChatResult);
                AnyChatJournal.info("result.errCode=" + anyChatResult.errCode + "，result.errMsg=" + anyChatResult.errMsg);
            }
        }
    }


    public void OnAnyChatLinkCloseMessage(int errCode) {
    }
}
