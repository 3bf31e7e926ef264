/*
 * Handles a tapped condition-order push. It opens the cancel page when the trigger mode is "2",
 * and otherwise the condition entrust page for the stock, with the stock name and market parsed
 * from the notification's pageMarket JSON. When the push's account fails the balance check, the
 * model and stock are parked in static fields and a login is started. A single login listener,
 * registered once, takes the parked pair on success and jumps on the UI thread. An optional
 * interceptor receives the target page id before either jump.
 */
package com.evtanix.android.service.push.conditionorder;

import com.evtanix.android.component.model.MDataModel;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResponseData;
import unnamed.CbasTracker;
import unnamed.LoginParam;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionFactory;
import unnamed.UiThreadHelper;
import unnamed.PageJumper;
import unnamed.DataStruct;
import unnamed.Logger2;

/**
 * 条件单推送的跳转处理
 * <p>
 * 推送对应账号可用时直接跳转，否则先请求登录，登录成功后再跳转。
 */

public class ConditionOrderJumpSupportCtrl {

    /**
     * Notified with 2205 before the entrust jump and with 2683 before the cancel jump.
     */
    private static HandlerInterceptor sHandlerInterceptor;

    /**
     * Holds only the latest push waiting for login; each new login request overwrites it, and the
     * login listener clears it.
     */
    private static ConditionOrderShowModel sPendingShowModel;

    private static EQBasicStockInfo sPendingStock;

    private static CbasTracker.LoginListener sLoginListener;

    public static void setHandlerInterceptor(HandlerInterceptor handlerInterceptor) {
        sHandlerInterceptor = handlerInterceptor;
    }

    /**
     * 根据触发执行方式跳转撤单页或分时页
     *
     * @param notify
     */
    public static void jump(MDataModel notify, ConditionOrderShowModel conditionOrderShowModel) {
        // When the caller passes no model, one is built from the notification.
        ConditionOrderShowModel checkConditionOrder = conditionOrderShowModel;
        if (checkConditionOrder == null) {
            checkConditionOrder = ConditionOrderShowModel.buildConditionOrderShowModel(notify);
        }
        if ("2".equals(checkConditionOrder.getTriggerExecuteMode())) {
            jumpCheDan(notify, checkConditionOrder);
        } else {
            conditionPushGoToFenShi(notify, checkConditionOrder);
        }
    }

    /**
     * 跳转分时图
     */
    private static void conditionPushGoToFenShi(MDataModel model, final ConditionOrderShowModel conditionOrderShowModel) {
        // optString gives "" for a missing key. Malformed pageMarket JSON is logged, and neither
        // the jump nor the login happens.
        final EQBasicStockInfo stock = new EQBasicStockInfo();
        stock.mStockCode = model.stockCode;
        try {
            JSONObject obj = new JSONObject(model.pageMarket);
            stock.mStockName = obj.optString("stockname");
            stock.mMarket = obj.optString("marketid");
            if (judgePushAccount(conditionOrderShowModel)) {
                gotoConditionGGPrice(conditionOrderShowModel, stock);
            } else {
                requestLoginComponent(conditionOrderShowModel, stock);
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * 请求登录组件
     *
     * @param conditionOrderShowModel
     * @param stock
     */
    private static void requestLoginComponent(final ConditionOrderShowModel conditionOrderShowModel, final EQBasicStockInfo stock) {
        // The pending pair is stored before login starts, so the listener picks up this push even
        // if an earlier listener is already registered.
        sPendingShowModel = conditionOrderShowModel;
        sPendingStock = stock;
        // If an account matches the push's stock account and nature type, login uses it and hides
        // account selection; otherwise a default login opens.
        AccountInfo accountInfo = AccountManager4.getAccount(conditionOrderShowModel.getStockAccount(), conditionOrderShowModel.getAccountNatureType());
        if (accountInfo != null) {
            LoginParam settings = LoginParam.LoginParamBuilder.buildWithAccount(MiddlewareProxy.getCurrentActivity(), accountInfo);
            settings.showAccountSelect = false;
            CbasTracker.getInstance().login(settings);
        } else {
            LoginParam settings = LoginParam.LoginParamBuilder.buildDefault(MiddlewareProxy.getCurrentActivity());
            CbasTracker.getInstance().login(settings);
        }

        // A single listener is added once; it jumps only for the latest pending push.
        if (sLoginListener != null) {
            return;
        }
        sLoginListener = new CbasTracker.LoginListener() {

            @Override
            public void onLoginSuccess(DataStruct accountObj, boolean hasFinished, ResponseData loginResult) {
                // The pair is read and cleared before the post, so a second login success with
                // nothing pending does not jump again.
                final ConditionOrderShowModel pendingShowModel = sPendingShowModel;
                final EQBasicStockInfo pendingStock = sPendingStock;
                sPendingShowModel = null;
                sPendingStock = null;
                if (pendingShowModel == null || pendingStock == null) {
                    return;
                }
                UiThreadHelper.post(new Runnable() {

                    @Override
                    public void run() {
                        // Repeats the same trigger-mode "2" choice that jump makes.
                        if ("2".equals(pendingShowModel.getTriggerExecuteMode())) {
                            gotoCheDanPage(pendingStock);
                        } else {
                            gotoConditionGGPrice(pendingShowModel, pendingStock);
                        }
                    }
                });
            }

            @Override
            public void onAddAccount(boolean hasFinished) {

            }

            @Override
            public void onSelectedLoginedAccount() {

            }
        };
        CbasTracker.getInstance().addLoginListener(sLoginListener);
    }

    /**
     * 判断推送对应的账号是否可用
     *
     * @param conditionOrderShowModel
     * @return
     */
    private static boolean judgePushAccount(final ConditionOrderShowModel conditionOrderShowModel) {
        // An account counts as usable only with a balance above 0. Without a matching account, the
        // check falls back to account type 119. Example: a matched account with balance 0 returns
        // false, which leads to a login request.
        boolean isHasQuoatation = false;

        AccountInfo accountInfo = AccountManager4.getAccount(conditionOrderShowModel.getStockAccount(), conditionOrderShowModel.getAccountNatureType());
        if (accountInfo == null) {
            AccountInfo HksAccountInfo = AccountManager4.getAccount(119);
            if (HksAccountInfo != null) {
                long balance = HksAccountInfo.getBalance();
                if (balance > 0) {
                    isHasQuoatation = true;
                }
            }
        } else {
            long balance = accountInfo.getBalance();
            if (balance > 0) {
                isHasQuoatation = true;
                accountInfo.release();
            }
        }
        return isHasQuoatation;
    }

    /**
     * 跳转撤单流程
     *
     * @param model
     */
    private static void jumpCheDan(MDataModel model, final ConditionOrderShowModel conditionOrderShowModel) {
        final EQBasicStockInfo stock = new EQBasicStockInfo();
        stock.mStockCode = model.stockCode;
        try {
            JSONObject obj = new JSONObject(model.pageMarket);
            stock.mStockName = obj.optString("stockname");
            stock.mMarket = obj.optString("marketid");
            if (judgePushAccount(conditionOrderShowModel)) {
                gotoCheDanPage(stock);
            } else {
                requestLoginComponent(conditionOrderShowModel, stock);
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * 跳入条件单委托
     *
     * @param stock
     */
    private static void gotoConditionGGPrice(ConditionOrderShowModel conditionOrderShowModel, EQBasicStockInfo stock) {
        if (sHandlerInterceptor != null) {
            sHandlerInterceptor.afterCompletion(2205);
        }
        // Opens page 2205 in the stock's market and attaches the show model under the "condi"
        // extra.
        final ActionFactory action = new ActionFactory(1, 2205, (byte) 1, stock.mMarket);
        EQGotoParam gotoParam = new EQGotoParam(1, stock);
        gotoParam.putExtraKeyValue("condi", conditionOrderShowModel);
        action.setGotoParam(gotoParam);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * 跳入撤单页面
     *
     * @param stock
     */
    private static void gotoCheDanPage(EQBasicStockInfo stock) {
        // Without a current activity, the interceptor is not notified and no jump happens.
        if (MiddlewareProxy.getCurrentActivity() == null) {
            return;
        }
        if (sHandlerInterceptor != null) {
            sHandlerInterceptor.afterCompletion(2683);
        }
        PageJumper.getInstance().jumpTo(MiddlewareProxy.getCurrentActivity(), 2,
                stock, 1, "");
    }

    public interface HandlerInterceptor {

        /**
         * Receives the page id of the jump about to happen: 2205 or 2683.
         */
        void afterCompletion(int delegateType);
    }
}
