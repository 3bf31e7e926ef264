/*
 * Receives WeChat SDK intents, hands them to an IWXAPI with this activity as handler, and reacts
 * to payment responses. A success notifies PayResultHandler, and a common error clears the
 * pending-payment flag in SessionManager. Any payment response closes the activity.
 */
package com.evtanix.plat.monitrade.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.Logger2;
import unnamed.PayResultHandler;
import unnamed.SessionManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        try {
            // Exceptions from handling the launch intent are logged, so onCreate still completes.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent to return the newest intent before it is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Null responses and responses of other types leave the activity open.
        if (baseResp != null && baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Error codes other than these two take no action before finish.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // 支付成功
                    PayResultHandler.getInstance().onPaySuccess();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    SessionManager.getInstance().setPayPending(false);
                    break;
            }
            finish();
        }
    }

}
