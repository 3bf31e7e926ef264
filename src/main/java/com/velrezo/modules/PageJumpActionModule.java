/*
 * Turns navigation requests from JavaScript into Action objects and runs them through
 * MiddlewareProxy.executorAction, always from inside a runnable given to
 * UiThreadHelper.runOnUiThread. The simple entry points build an ActionRequest with an optional
 * EQParam in jumpToPageWithConfig; jumpComponentWithEqParam instead builds the action from a JSON
 * descriptor via parseEQAction, and setFrameAction copies the descriptor's optional keys onto
 * request types. jumpPageIfExist first asks the current page stack whether it can take the jump,
 * runs a BackAction when it cannot, then goes through jumpComponentWithEqParam.
 */
package com.velrezo.modules;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UiManager;
import unnamed.PageStack;
import unnamed.UiManagerImpl;
import unnamed.HexinAppManager;
import unnamed.FrameManager;
import unnamed.Action;
import unnamed.BackAction;
import unnamed.ExitAction;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.UiThreadHelper;
import unnamed.Logger2;
import unnamed.JsonUtils;

public class PageJumpActionModule extends ReactContextBaseJavaModule {

    /**
     * Also returned by getName, so JavaScript reaches this module under the simple class name.
     */
    private static final String NAME = PageJumpActionModule.class.getSimpleName();

    public PageJumpActionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void goBack() {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a BackAction with argument 1, the same back step jumpPageIfExist runs
                // when no existing page takes the jump.
                final Action action = new BackAction(1);
                MiddlewareProxy.executorAction(action);
            }
        });
    }

    /**
     * 简单打开一个pageId对应的页面
     *
     * @param pageId 页面id
     */
    @ReactMethod
    public void jumpToPage(int pageId) {
        jumpToPageWithConfig(pageId, null, false, false);
    }

    /**
     * 打开一个包含股票信息的页面
     *
     * @param itemPageId    页面Id
     * @param enParamValue  股票名称
     * @param enCategory    股票市场
     * @param enParamKey    股票代码
     */
    @ReactMethod
    public void jumpToStockPage(int itemPageId, String enParamValue, String enCategory, String enParamKey) {
        // Type 1 param wrapping the stock; EQBasicStockInfo receives the code first, then the
        // name, then the market, which differs from the order of this method's arguments.
        EQParam param = new EQParam(1,
                new EQBasicStockInfo(enParamKey, enParamValue, enCategory));
        jumpToPageWithConfig(itemPageId, param, false, false);
    }


    /**
     * 跳转到新开页面并且不缓存
     *
     * @param enParamValue 股票名称
     */
    @ReactMethod
    public void jumpToStockPageNoCache(int itemPageId, String enParamValue, String enCategory, String enParamKey) {
        EQParam param = new EQParam(1,
                new EQBasicStockInfo(enParamKey, enParamValue, enCategory));
        // The only difference from jumpToStockPage: addToStackDirect is true, replaceOld stays
        // false.
        jumpToPageWithConfig(itemPageId, param, true, false);
    }

    @ReactMethod
    public void jumpToPageWithParam(int pageId, EQParam param) {
        jumpToPageWithConfig(pageId, param, false, false);
    }

    @ReactMethod
    public void jumpToUnKnownStockPage(int itemPageId, String enParamValue, String enCategory, String enParamKey) {
        // The request is created on the calling thread from the page id and market; its param is
        // attached and the request executed later inside the UI-thread runnable.
        final ActionRequest request = ActionFactory.create(itemPageId, enCategory);
         UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EQGotoParam param = new EQGotoParam(1, new EQBasicStockInfo(enParamKey, enParamValue, enCategory));
                param.setUsedForAll();
                request.setParam(param);
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    /**
     * 共用逻辑：根据参数构建action并在UI线程中跳转到相应的组件页面
     */
    @ReactMethod
    public void jumpComponentWithEqParam(int jumpPageId, int jumpFrameId, int eqparamId, String eqParamVlaue, String action, String eqParamKey) {
        EQBasicStockInfo stock = null;
        EQParam param = new EQParam(eqparamId, null);
        // Only param ids 1 and 21 treat the value as stock JSON; any other id, an empty value, or
        // a parse result of null leaves the raw string as the param value.
        if ((eqparamId == 1 || eqparamId == 21) && !TextUtils.isEmpty(eqParamVlaue)) {
            stock = JsonUtils.parseObject(eqParamVlaue, EQBasicStockInfo.class);
        }
        if (stock != null) {
            param.setValue(stock);
        } else {
            param.setValue(eqParamVlaue);
        }
        // The key string is stored under the fixed name "extra" whatever its content.
        param.putExtraKeyValue("extra", eqParamKey);
        Action eqAction = parseEQAction(action, jumpFrameId, jumpPageId);
        // An unknown classType or unreadable descriptor yields null, and the jump is then dropped
        // without reporting back to JavaScript.
        if (eqAction == null) {
            return;
        }
        eqAction.setParam(param);
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiddlewareProxy.executorAction(eqAction);
            }
        });

    }

    /**
     * An empty descriptor gives a plain ActionRequest for the frame and page. Otherwise classType
     * picks the type: 7501 an ActionRequest and 7510 an ActionFactory, both then filled by
     * setFrameAction; 7504 a BackAction and 7509 an ExitAction, built from jumpFrameId alone. For
     * example {"classType":7504} with jumpFrameId 3 yields BackAction(3). A missing or non-numeric
     * classType throws JSONException, which is logged, and null is returned, as for any other
     * classType.
     */
    private Action parseEQAction(String actionStr, int jumpFrameId, int jumpPageId) {
        Action action = null;
        if (!TextUtils.isEmpty(actionStr)) {
            try {
                JSONObject object = new JSONObject(actionStr);
                int classType = object.getInt("classType");
                switch (classType) {
                    case 7501:
                        ActionRequest request = new ActionRequest(jumpFrameId, jumpPageId);
                        action = request;
                        setFrameAction(request, object);
                        break;
                    case 7504:
                        action = new BackAction(jumpFrameId);
                        break;
                    case 7509:
                        action = new ExitAction(jumpFrameId);
                        break;
                    case 7510:
                        String mMarketId = object.optString("mMarketId");
                        // optInt yields 0 when the key is absent, and the cast keeps only the low
                        // eight bits, so 300 becomes 44.
                        byte mSwitchType = (byte) object.optInt("mSwitchType");
                        ActionFactory actionFactory = new ActionFactory(jumpFrameId, jumpPageId, mSwitchType, mMarketId);
                        action = actionFactory;
                        setFrameAction(actionFactory, object);
                        break;
                    default:
                        action = null;
                        break;
                }
            } catch (JSONException e) {
                Logger2.error(e);
            }
        } else {
            action = new ActionRequest(jumpFrameId, jumpPageId);
        }
        return action;
    }

    /**
     * Copies only the keys present in the descriptor, so absent keys leave the request's own
     * defaults. getInt and getBoolean throw on a value of the wrong type; the catch then logs it,
     * keeping settings already applied and skipping every key after the failing one.
     */
    private void setFrameAction(ActionRequest request, JSONObject object) {
        if (request == null || object == null) {
            return;
        }
        try {
            if (object.has("mGotoFrameId")) {
                int mGotoFrameId = object.getInt("mGotoFrameId");
                request.setGotoFrameId(mGotoFrameId);
            }
            if (object.has("mTabIndex")) {
                int mTabIndex = object.getInt("mTabIndex");
                request.setTabIndex(mTabIndex);

            }
            if (object.has("mIsNeedRequest")) {
                boolean mIsNeedRequest = object.getBoolean("mIsNeedRequest");
                request.setNeedRequest(mIsNeedRequest);
            }
            if (object.has("mIsReplaceOld")) {
                boolean mIsReplaceOld = object.getBoolean("mIsReplaceOld");
                request.setReplaceOld(mIsReplaceOld);
            }
            if (object.has("mIsRuningInUIThread")) {
                boolean mIsRuningInUIThread = object.getBoolean("mIsRuningInUIThread");
                request.setRunningInUIThread(mIsRuningInUIThread);
            }
            // Read first because it is applied only together with isGoback2LastTab; without that
            // key it has no effect.
            boolean isPushNowPage = false;
            if (object.has("isPushNowPage")) {
                isPushNowPage = object.getBoolean("isPushNowPage");
            }
            if (object.has("isGoback2LastTab")) {
                boolean isGoback2LastTab = object.getBoolean("isGoback2LastTab");
                request.setGobackToLastTab(isGoback2LastTab, isPushNowPage);
            }
            if (object.has("isAddToStackDirect")) {
                boolean isAddToStackDirect = object.getBoolean("isAddToStackDirect");
                request.setAddToStackDirect(isAddToStackDirect);
            }
            if (object.has("mPageNaviFrameId")) {
                int mPageNaviFrameId = object.getInt("mPageNaviFrameId");
                request.setPageNaviFrameId(mPageNaviFrameId);
            }
            if (object.has("mIsForceCreateNewPage")) {
                boolean mIsForceCreateNewPage = object.getBoolean("mIsForceCreateNewPage");
                request.setForceCreateNewPage(mIsForceCreateNewPage);
            }
        } catch (JSONException e) {
            Logger2.error(e);
        }
    }

    /**
     * 在UI线程中按配置跳转到指定页面
     * @param frameId 目标页面id
     * @param param  页面参数
     * @param addToStackDirect  是否直接加入页面栈
     * @param replaceOld  是否替换原有页面
     */
    @ReactMethod
    public void jumpToPageWithConfig(int frameId, final EQParam param, final boolean addToStackDirect, final boolean replaceOld) {
        // 需要在ui线程中执行
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first constructor argument is fixed at 1 and frameId goes second, the slot
                // parseEQAction fills with jumpPageId.
                ActionRequest action = new ActionRequest(1, frameId);
                action.setParam(param);
                action.setAddToStackDirect(addToStackDirect);
                action.setReplaceOld(replaceOld);
                MiddlewareProxy.executorAction(action);
            }
        });
    }


    /**
     * 如果业务页面存在就直接跳转到业务页面，否则先返回再跳转
     */
    @ReactMethod
    public void jumpPageIfExist(int jumpPageId, int jumpFrameId, int eqparamId, String eqParamVlaue, String action, String eqParamKey) {
        // Parsed here only to decide whether the page stack can take the jump; the jump itself
        // parses a fresh action from the same arguments inside jumpComponentWithEqParam, so the
        // tab index set below affects only the handleJump check.
        Action eqAction = parseEQAction(action, jumpFrameId, jumpPageId);
        final Action backAction = new BackAction(1);
        UiManager uiManager = MiddlewareProxy.getUiManager();

        // 按股票市场确定要跳转的frame，市场缺失时不走已有页面的跳转
        boolean marketMissing = false;
        // Only an ActionFactory descriptor with stock param id 1 or 21 and a non-empty value looks
        // up a tab index, from the page id and the stock's market.
        if (eqAction instanceof ActionFactory && (eqparamId == 1 || eqparamId == 21) && !TextUtils.isEmpty(eqParamVlaue)) {
            EQBasicStockInfo stock = JsonUtils.parseObject(eqParamVlaue, EQBasicStockInfo.class);
            // A stock that fails to parse or has an empty market sets marketMissing, which later
            // keeps the page stack from being consulted.
            marketMissing = stock == null || TextUtils.isEmpty(stock.mMarket);
            if (!marketMissing) {
                FrameManager frameManager = HexinAppManager.getInstance().getFrameManager();
                if (frameManager != null) {
                    int tabIndex = frameManager.findTabIndex(jumpPageId, String.valueOf(stock.mMarket));
                    ((ActionFactory) eqAction).setGotoFrameId(tabIndex);
                }
            }
        }
        // An ActionFactory qualifies unless the market was missing, any other ActionRequest
        // qualifies, and a BackAction, ExitAction or null never does, which also keeps the cast to
        // ActionRequest below from failing.
        boolean agentJump = eqAction instanceof ActionFactory ? !marketMissing : eqAction instanceof ActionRequest;
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the UI manager is not a UiManagerImpl, or agentJump is false, the stack is
                // not consulted and the back-then-jump path is taken.
                boolean isExistPage = false;
                //找到对应的pagestack
                if (uiManager instanceof UiManagerImpl && agentJump) {
                    UiManagerImpl uiManagerImpl = (UiManagerImpl) uiManager;
                    PageStack pageStack = uiManagerImpl.getPageStack();
                    if (pageStack != null && pageStack.handleJump((ActionRequest) eqAction)) {
                        isExistPage = true;
                    }
                }
                // Both branches end in jumpComponentWithEqParam; when no existing page handled the
                // jump, BackAction(1) is executed first.
                if (isExistPage) {
                    jumpComponentWithEqParam(jumpPageId, jumpFrameId, eqparamId, eqParamVlaue, action, eqParamKey);
                } else {
                    MiddlewareProxy.executorAction(backAction);
                    jumpComponentWithEqParam(jumpPageId, jumpFrameId, eqparamId, eqParamVlaue, action, eqParamKey);
                }
            }
        });
    }


    @Override
    public String getName() {
        return NAME;
    }
}
