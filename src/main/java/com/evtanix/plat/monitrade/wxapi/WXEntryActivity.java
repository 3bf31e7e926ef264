/*
 * Receives callbacks from the WeChat SDK as a transparent entry activity and fans each one out to
 * the app's account and share components. onCreate builds the API object and hands it the
 * launching intent, and the SDK then calls back into onReq or onResp. Login results go to
 * AccountManager5. Share results are broadcast to several share listeners and reporters. A message
 * opened from WeChat is turned into a ShareEvent and the main app is launched.
 */
package com.evtanix.plat.monitrade.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.app.IFundUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plugininterface.impl.PicShareManager;
import com.evtanix.plugininterface.impl.ShareManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import unnamed.AccountManager5;
import unnamed.ShareActionHandler;
import unnamed.ShareChannelMapper;
import unnamed.ShareEvent;
import unnamed.ShareReporter;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.WeixinInstallChecker;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and used only there, to route the launching intent to this handler.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Any exception thrown while parsing the intent is logged, so the activity is not killed
        // by a malformed or foreign intent.
        try {
            wxApi.handleIntent(getIntent(), this);
        }
        catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Request types other than these two are ignored without being logged.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Logger2.debug("WXEntryActivity", "COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                handleWxMessage((ShowMessageFromWX.Req) req);
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            Logger2.error("AM_SHARE", "WXEntryActivity BaseResp = null");
        }
        else {
            if (resp instanceof SendAuth.Resp) {
                handleAuthResponse((SendAuth.Resp) resp);
            }
            else {
                handleShareResponse(resp);
            }
        }
        // Runs on every path, including a null response, so this activity never stays on screen
        // after a result.
        finish();
    }

    private void handleAuthResponse(SendAuth.Resp resp) {
        Logger2.info("AM_SHARE", "WXEntryActivity code=" + resp.code + " state=" + resp.state);
        Bundle b = new Bundle();
        // The whole response, including the code and state logged above, is passed as a Bundle, so
        // the account manager reads the fields it needs itself.
        resp.toBundle(b);
        AccountManager5.instance.handleAuthResult(this, b);
    }

    private void handleShareResponse(BaseResp resp) {
        String content;
        // Each outcome sends its own code to each listener: success sends 0 everywhere and reports
        // 32. Cancel sends 2 to the web, -2 to the share managers and reports 16. Any other error
        // code sends 1, -1 and 64.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                content = " 分享成功 ";
                Logger2.info("AM_SHARE", "WXEntryActivity shareResponse success");
                ShareManager.notifyShareSuccess();
                MiddlewareProxy.saveBehaviorStr("share_succ_wx");
                reportShareResult(0);
                ShareManager.rspShareResult(0,null);
                ShareManager.notifyShareResult(0);
                PicShareManager.shareResult(0,null);
                ShareReporter.instance.report(32);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                content = "分享取消";
                Logger2.info("AM_SHARE", "WXEntryActivity shareResponse cancel");
                reportShareResult(2);
                ShareManager.rspShareResult(-2,null);
                ShareManager.notifyShareResult(-2);
                PicShareManager.shareResult(-2,null);
                ShareReporter.instance.report(16);
                break;
            default:
                MiddlewareProxy.saveBehaviorStr("share_fail_wx");
                content = "分享失败";
                Logger2.info("AM_SHARE", "WXEntryActivity shareResponse failed");
                reportShareResult(1);
                ShareManager.rspShareResult(-1,null);
                ShareManager.notifyShareResult(-1);
                PicShareManager.shareResult(-1,null);
                ShareReporter.instance.report(64);
                break;
        }
        Logger2.info("AM_SHARE", "WXEntryActivitycontent=" + content + ", code = " + resp.errCode + ", info = " + resp.errStr);
        // The toast is shown only for a successful share whose target is 2. Cancel and failure
        // text goes only to the log.
        if (MiddlewareProxy.getUiManager() != null && resp.errCode == 0 && ShareActionHandler.shareTarget == 2) {
            MiddlewareProxy.getUiManager().showMessage(content, false, false);
        }
    }

    private void handleWxMessage(ShowMessageFromWX.Req req) {
        WXAppExtendObject obj = (WXAppExtendObject) req.message.mediaObject;
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.evtanix.plat.monitrade");
        HashMap<String, String> params = StatisticsUtil.getParams(this);
        // When the jump helper handles extInfo it returns true, and this activity neither launches
        // the app nor finishes here.
        if (!IFundUtil.jumpAppWithWX(obj.extInfo, this, params)) {
            if (obj.extInfo != null) {
                // Expects underscore-separated fields in the order shareId, channel, sheet code
                // and an optional sheet name. "a_b_5_x" gives shareId "a", channel "b", code 5 and
                // name "x". With fewer than three fields, all three stay null or 0.
                String[] split = obj.extInfo.split("_");
                String shareId = null, channel = null;
                int sheetCode = 0;
                if (split.length > 2) {
                    shareId = split[0];
                    channel = split[1];
                    try {
                        sheetCode = Integer.valueOf(split[2]);
                    }
                    catch (Exception e) {
                        Logger2.logException(e);
                    }
                }
                String sheetName = split.length > 3 ? split[3] : null;
                // Both 0 and -1 mean no sheet and collapse to 0. Any other value, such as 5, goes
                // through mapChannel.
                sheetCode = sheetCode != -1 && sheetCode != 0 ? ShareChannelMapper.mapChannel(sheetCode) : 0;
                ShareEvent event = new ShareEvent(sheetCode, channel, shareId, "weixin_app", sheetName);
                WeixinInstallChecker.record(event);
            }
            startActivity(intent);
            finish();
        }
    }

    private void reportShareResult(int status) {
        // Only share modes 1 and 2 notify the web layer. Target 2 is reported as the "wxpyq"
        // channel and any other target as "wxhy".
        if (ShareActionHandler.shareMode == 1 || ShareActionHandler.shareMode == 2) {
            String channel = ShareActionHandler.shareTarget == 2 ? "wxpyq" : "wxhy";
            NotifyNativeEventToWeb.sendClientShareEventToWeb("share_4", status, new String[]{channel}, WeixinInstallChecker.extraIds);
        }
    }
}
