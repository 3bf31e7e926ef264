/*
 * Turns action descriptions, parsed from JSON, into page navigation, server requests and settings
 * changes. parseActions reads an object's action, params and functionsName into ActionInfo
 * records, and parseFunctionActions, parseTradeQuickly and parseTransferMoney fill the more
 * specialised fields. dispatchActions then routes each record to handleSimpleAction, handleJump or
 * handleFunction. handleJump picks its work by pageId: it either builds an ActionRequest that it
 * posts at the end, or hands off to a helper that posts its own request. Most UI and request work
 * is posted to the main thread through MainThreadHandler, and the static fields pendingActions and
 * urlIntent carry state from one call to the next.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.NewsColumn;
import com.evtanix.android.component.OutSourceBrowserView;
import com.evtanix.android.component.fenshitab.danmaku.model.DanmakuSwitchObservable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQHangqingGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.param.EQRunTimeParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.bull.BullBundleManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.LandBrowserActivity;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.personalcenter.present.PersonalCenterPresentImpl;
import com.evtanix.util.HexinUtils;
import com.ryg.dynamicload.internal.DLIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the two mutable fields below are shared by all callers for the life
 * of the process.
 */
public class ActionsHelper {
    // Actions held back on a pad until the landscape page has switched to portrait.
    public static ActionInfo[] pendingActions;
    /**
     * Created lazily by the ClientAction branch of handleFunction and reused on later calls;
     * setUrlIntent can replace it at any time.
     */
    public static HxURLIntent urlIntent;

    /**
     * Page ids that handleJump's default branch passes straight to sendRequest. isKnownFunctionId
     * finds them with a linear scan of these twelve values. 2609 to 2612 also appear as cases in
     * buildFunctionAction, but handleJump has no case of its own for them, so a jump with one of
     * these ids reaches sendRequest.
     */
    public static final int[] functionIds = new int[]{
            2607, 2665,
            2609, 2610,
            2611, 2612,
            2613, 2932, 1827, 2154,
            2151, 2629
    };

    /**
     * Builds the request on the calling thread and posts only its execution. Page 2280 is opened
     * with a param 40 carrying paramOne as an integer.
     */
    public static void gotoPageWithId(final ActionInfo info) {
        final ActionRequest request = new ActionRequest(1, 2280);
        // The Integer.valueOf parse runs only when isValidCode accepts paramOne. Otherwise the
        // request is still posted, just without a param.
        if (StockCodeChecker.isValidCode(info.paramOne)) {
            request.addParam(new EQGotoParam(40, Integer.valueOf(info.paramOne)));
        }
        MainThreadHandler.post(new Runnable() {
            public void run() {
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    /**
     * Opens page 2281 for one stock. The request comes from StockActionRequest.create, so the
     * market id takes part in building it, and ctrlId is stored on the stock info so the target
     * page receives it along with name, code and market.
     */
    public static void gotoStockDetail(final ActionInfo info) {
        final ActionRequest request = StockActionRequest.create(2281, info.marketId);
        EQHQStockInfo stockInfo = new EQHQStockInfo(info.stockName, info.stockCode, info.marketId);
        stockInfo.setCtrlID(info.ctrlId);
        request.addParam(new EQGotoParam(1, stockInfo));
        MainThreadHandler.post(new Runnable() {
            public void run() {
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    /**
     * Opens the page pair 2309/2246 through a SubActionRequest, passing ctrlId unchanged as param
     * 78; a ctrlId of -1 from parsing is forwarded as is.
     */
    public static void gotoCtrlPage(final ActionInfo info) {
        final ActionRequest request = new SubActionRequest(1, 2309, 2246);
        request.addParam(new EQGotoParam(78, info.ctrlId));
        MainThreadHandler.post(new Runnable() {
            public void run() {
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    /**
     * Unlike most helpers here, this runs on the calling thread and does not post. windowFlag
     * comes from getWindowFlag or getAltWindowFlag, depending on whether page 2901 or 3705 was
     * requested.
     */
    public static void requestStockWt(ActionInfo info, int windowFlag) {
        EQBasicStockInfo stockInfo = new EQBasicStockInfo(info.stockName, info.stockCode, info
                .marketId);
        WtTradeHelper.openTrade(info.wtPurposeType, stockInfo, windowFlag);
    }

    /**
     * The request is built inside the runnable, so info's fields are read when the runnable runs,
     * not when the call is made. The market is set on the field after construction because the
     * two-argument EQBasicStockInfo constructor is used.
     */
    public static void gotoStockTrade(final ActionInfo info) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                SubActionRequest request = new SubActionRequest(1, 2746, 2796);
                request.setFlag(true);
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(info.stockName, info
                        .stockCode);
                stockInfo.mMarket = info.marketId;
                request.addParam(new EQGotoParam(1, stockInfo));
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    /**
     * Wraps a raw URL in param 19 for page 2793. handleJump calls this for the user center URL
     * when a 2793 jump has no url of its own.
     */
    public static void openUrl(String url) {
        final ActionRequest action = new ActionRequest(1, 2793);
        action.addParam(new EQGotoParam(19, url));
        MainThreadHandler.post(new Runnable() {
            public void run() {
                MiddlewareProxy.executorAction(action);
            }
        });
    }

    /**
     * Unlike gotoPageWithId, paramOne is passed as a string under param 73 with no validation, so
     * an empty paramOne is still forwarded.
     */
    public static void gotoPageByParamOne(final ActionInfo info) {
        final ActionRequest request = new ActionRequest(1, 2365);
        request.addParam(new EQGotoParam(73, info.paramOne));
        MainThreadHandler.post(new Runnable() {
            public void run() {
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    /**
     * Like gotoStockTrade, the stock info is assembled inside the posted runnable. setFlag(true)
     * is applied to the request before it executes.
     */
    public static void gotoStockPage(final ActionInfo info) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                ActionRequest request = new ActionRequest(1, 2926);
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(info.stockName, info.stockCode);
                stockInfo.mMarket = info.marketId;
                request.addParam(new EQGotoParam(1, stockInfo));
                request.setFlag(true);
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    /**
     * Runs synchronously and returns quietly if there is no current activity or it is finishing.
     * The browser entity is handed over through the runtime data manager rather than through the
     * intent, so when that manager is null the activity still starts, but without a title and url
     * set.
     */
    public static void openLandBrowser(ActionInfo info) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent();
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.setCommonBrowserEnity(CommonBrowserLayout
                        .createCommonBrowserEnity(info.title, info.url, null, true));
            }

            intent.putExtra("backinvaild", false);
            intent.setClass(activity, LandBrowserActivity.class);
            activity.startActivity(intent);
        }

    }

    /**
     * Builds an empty goto param whose mUsedFrameId equals the frame being opened and marks it as
     * used by all controls. gotoEtfBankuai uses this, either at once or after data loads.
     */
    public static void gotoFrame(final int frameId) {
        final ActionRequest request = new ActionRequest(1, frameId);
        EQGotoParam param = new EQGotoParam(0, null);
        ((EQRunTimeParam) param).mUsedFrameId = frameId;
        param.setUsedForAllCtrl();
        request.addParam(param);
        request.setFlags(false, true);
        MainThreadHandler.post(new Runnable() {
            public void run() {
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    /**
     * Returns null when url is empty, so the caller must null-check the result. Any navBar value
     * other than "no" or "yes" is ignored, and needLogin is set only when the assistant reports no
     * login.
     */
    public static ActionRequest buildBrowserAction(ActionInfo info) {
        ActionRequest actionRequest = null;
        if (!TextUtils.isEmpty(info.url)) {
            actionRequest = new ActionRequest(1, 2804);
            BrowserEntity browserEntity = CommonBrowserLayout.createCommonBrowserEnity(info.title, info.url);
            browserEntity.showTitleBar = true;
            if (!AssistantController.getInstance().isLoggedIn()) {
                browserEntity.needLogin = true;
            }
            if (TextUtils.equals(info.navBar, "no") || TextUtils.equals(info.navBar, "yes")) {
                browserEntity.setNavBar(info.navBar);
            }

            actionRequest.addParam(new EQGotoParam(19, browserEntity));
            // keepAlive is set after the entity has already been added to the param. This still
            // matters only if the param holds this same entity object.
            browserEntity.keepAlive = true;
        }

        return actionRequest;
    }

    /**
     * Same shape as gotoStockDetail but for page 2210, with no ctrlId on the stock info.
     */
    public static void gotoTechPage(final ActionInfo info) {
        final ActionRequest request = StockActionRequest.create(2210, info.marketId);
        EQBasicStockInfo stockInfo = new EQBasicStockInfo(info.stockName, info.stockCode, info.marketId);
        request.addParam(new EQGotoParam(1, stockInfo));
        MainThreadHandler.post(new Runnable() {
            public void run() {
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    /**
     * Runs synchronously on the calling thread and does nothing when no activity is current.
     * handleJump's 2304 case calls this and then falls through into the 4224 browser handling.
     */
    public static void showPageOverlay() {
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            ActivityHelper.process(activity);
        }

    }

    /**
     * Sends a request for the function/return id pair using flag 1 for both setParams and send.
     * sendPageRequest below is identical except that it uses flag 2.
     */
    public static void sendRequest(int functionId, int returnId) {
        final RequestTask task = new RequestTask(-2, null);
        RequestParams params = new RequestParams(functionId, returnId);
        task.setParams(1, params);
        MainThreadHandler.post(new Runnable() {
            public void run() {
                RequestManager.getInstance().send(task, 1);
            }
        });
    }

    /**
     * Maps ctrlId to a function id, page id and flag, posts the request and returns null. Only
     * ctrlId 2804 returns a request instead of sending one. handleJump calls this as
     * buildFunctionAction(pageId, naviId, info), so naviId here is 2697 and ctrlId is the jump's
     * naviId. For example, naviId 2804 yields ActionRequest(0, 2697) carrying ctrlId 2804 and the
     * url extra.
     */
    public static ActionRequest buildFunctionAction(int naviId, int ctrlId, ActionInfo info) {
        final RequestTask task = new RequestTask(-2, null);
        int functionId = ctrlId;
        int pageId = -1;
        int flag = 16;
        switch(ctrlId) {
            // Example: ctrlId 2683 becomes functionId 2607, pageId 2683 and flag 16.
            case 2604:
            case 2605:
            case 2682:
            case 2683:
            case 2698:
                functionId = 2607;
                pageId = ctrlId;
                break;
            // These keep functionId equal to ctrlId and pageId at -1, so ctrlId 2610 sends
            // RequestParams(2610, -1) with flag 16.
            case 2609:
            case 2610:
            case 2611:
            case 2612:
                break;
            // This is the only case that builds nothing to send: it returns the request to the
            // caller, and the send code below is skipped.
            case 2804:
                ActionRequest request = new ActionRequest(0, naviId);
                EQParam param = new EQGotoParam(0, ctrlId);
                param.putExtraKeyValue("url", info.url);
                request.addParam(param);
                return request;
            // Only the flag changes, so the result is RequestParams(2832, -1) sent with flag 32.
            case 2832:
                flag = 32;
                break;
            // Any other ctrlId becomes the page id of function 2697; for example, 3000 gives
            // RequestParams(2697, 3000) with flag 16.
            default:
                functionId = 2697;
                pageId = ctrlId;
        }

        RequestParams params = new RequestParams(functionId, pageId);
        task.setParams(flag, params);
        // Copied into a final local so the runnable can capture it; the same flag goes to
        // setParams and to send.
        final int sendFlag = flag;
        MainThreadHandler.post(new Runnable() {
            public void run() {
                RequestManager.getInstance().send(task, sendFlag);
            }
        });
        return null;
    }

    /**
     * Identical to sendRequest except that flag 2 is used for setParams and send. handleJump uses
     * it for page 2832, passing naviId as the return id.
     */
    public static void sendPageRequest(int functionId, int returnId) {
        final RequestTask task = new RequestTask(-2, null);
        RequestParams params = new RequestParams(functionId, returnId);
        task.setParams(2, params);
        MainThreadHandler.post(new Runnable() {
            public void run() {
                RequestManager.getInstance().send(task, 2);
            }
        });
    }

    /**
     * Wraps url and title in a news ColumnItem under param 19. Unlike gotoFrame, the request is
     * created with 0 rather than 1 as its first argument and uses setFlags(true, true), while the
     * frame id is still copied into mUsedFrameId.
     */
    public static void gotoNewsColumn(int pageId, ActionInfo info) {
        String url = info.url;
        String title = info.title;
        NewsColumn.ColumnItem column = new NewsColumn.ColumnItem();
        column.setName(title);
        column.setUrl(url);
        ActionRequest request = new ActionRequest(0, pageId);
        EQGotoParam param = new EQGotoParam(19, column);
        ((EQRunTimeParam) param).mUsedFrameId = pageId;
        param.setUsedForAllCtrl();
        request.addParam(param);
        request.setFlags(true, true);
        final ActionRequest toRun = request;
        MainThreadHandler.post(new Runnable() {
            public void run() {
                MiddlewareProxy.executorAction(toRun);
            }
        });
    }

    /**
     * Temporary users are sent to login and nothing else happens. Otherwise the stock diary URL
     * resource is formatted with code first and name second, then opened with "no" as the title
     * setting.
     */
    public static void openStockNote(ActionInfo info) {
        boolean isTempUser = MiddlewareProxy.isUserInfoTemp();
        if (!isTempUser) {
            String stockname = info.stockName;
            String stockcode = info.stockCode;
            String url = String.format(HexinApplication.getInstance().getString(R.string.stock_diary_content_url), new Object[]{stockcode, stockname});
            HexinUtils.jumpToNoNativeTitleWebPage(url, "no");
        } else {
            MiddlewareProxy.gotoLoginActivity();
        }

    }

    /**
     * Returns null when stockCode is empty. The alarm URL resource is formatted with code, name
     * and market in that order, and name or market may be empty strings.
     */
    public static ActionRequest buildAddAlarmAction(ActionInfo info) {
        ActionRequest request = null;
        String code = info.stockCode;
        String name = info.stockName;
        String marketId = info.marketId;
        if (!TextUtils.isEmpty(code)) {
            String url = String.format(HexinApplication.getInstance().getString(R.string.stock_prewarning_add_alarm), new Object[]{code, name, marketId});
            request = new ActionRequest(1, 2104);
            request.addParam(new EQGotoParam(19, url));
        }

        return request;
    }

    /**
     * Always returns an array, never null. A JSONException from the params string is caught after
     * printing, and since nothing is added until parsing has finished, malformed params give an
     * empty array. Any action other than function, jump, videoPlay, close or back also gives an
     * empty array.
     */
    public static ActionInfo[] parseActions(JSONObject obj) {
        List<ActionInfo> actions = new ArrayList();
        if (obj != null) {
            try {
                String action = obj.optString("action");
                String params = obj.optString("params");
                JSONArray functions = obj.optJSONArray("functionsName");
                // One object can produce several records here, one for each entry in
                // functionsName, and all of them are parsed from the same params string.
                if ("function".equals(action)) {
                    List<ActionInfo> functionActions = parseFunctionActions(action, functions, params);
                    if (functionActions != null) {
                        actions.addAll(functionActions);
                    }
                } else if (!"jump".equals(action) && !"videoPlay".equals(action)) {
                    if ("close".equals(action) || "back".equals(action)) {
                        ActionInfo info = new ActionInfo();
                        info.action = action;
                        actions.add(info);
                    }
                } else {
                    ActionInfo info = getUrlActionInfo(action, (String) null, params);
                    if (info != null) {
                        actions.add(info);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return actions.toArray(new ActionInfo[0]);
    }

    /**
     * Example: tabId 2, techId -1, operation "" and pageId 2205 yield the map {tabid=2,
     * pageId=2205}. pageId is always written, even at its default of 0, while techId goes onto the
     * stock info rather than into the map.
     */
    public static void fillTechParams(@NonNull ActionInfo info, EQTechStockInfo stockInfo) {
        HashMap<String, String> params = new HashMap<>();
        if (info.tabId != -1) {
            params.put("tabid", String.valueOf(info.tabId));
        }

        if (info.techId != -1) {
            stockInfo.setTechId(info.techId);
        }

        // Only the literal operation "zsyc" is forwarded; any other operation value is dropped.
        if ("zsyc".equals(info.operation)) {
            params.put("operation", info.operation);
        }

        params.put("pageId", String.valueOf(info.pageId));
        stockInfo.setMoreParams(params);
    }

    /**
     * The current theme mode is read on the calling thread and captured, but the comparison and
     * the change run later on the main thread. Only two pairs act: mode 1 with true saves 0, and
     * mode 0 with false saves 1. Any other pairing saves nothing, changes nothing and shows no
     * toast.
     */
    public static void switchTheme(boolean type) {
        int mode = ThemeManager.getCurrentTheme();
        Runnable task = new Runnable() {
            public void run() {
                if (mode == 1 && type) {
                    Logger.info("VoiceAssistant", " switchTheme   changeDayTheme ");
                    // The preference is written before changeMode runs, so the stored value
                    // already reflects the new theme by the time the switch happens.
                    SharedPrefsHelper.saveInt(HexinApplication.getHxApplication(), "_sp_system_theme", "system_theme", 0);
                    ThemeManager.changeMode();
                    AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
                    if (activity != null) {
                        ToastUtil.makeText(activity, "设置成功", 2000, 1).show();
                    }
                } else if (mode == 0 && !type) {
                    Logger.info("VoiceAssistant", " switchTheme   changeNightTheme ");
                    SharedPrefsHelper.saveInt(HexinApplication.getHxApplication(), "_sp_system_theme", "system_theme", 1);
                    ThemeManager.changeMode();
                    AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
                    if (activity != null) {
                        ToastUtil.makeText(activity, "设置成功", 2000, 1).show();
                    }
                }

            }
        };
        MainThreadHandler.post(task);
    }

    /**
     * Applies the setting immediately on the calling thread, then shows the confirmation toast
     * only if an activity is current.
     */
    public static void switchDanmaku(boolean switchState) {
        DanmakuSwitchObservable.INSTANCE.configDanmakuSetting(switchState);
        if (MiddlewareProxy.getCurrentActivity() != null) {
            ToastUtil.makeText(MiddlewareProxy.getCurrentActivity(), "设置成功", 2000, 1).show();
        }

    }

    /**
     * Everything happens in the posted runnable, so the network check reflects the state at run
     * time. With no current context it does nothing; offline, it shows the no-network string
     * instead of opening the settings navigator.
     */
    public static void checkSystemSetting() {
        Runnable checker = new Runnable() {
            public void run() {
                Context activity = MiddlewareProxy.getUiManager().getCurrentContext();
                if (activity != null) {
                    if (NetworkUtils.isConnected()) {
                        SystemSettingsNavigator.instance.getNavigator().open("SYSTEM_SETTING");
                    } else {
                        ToastUtil.makeText(activity, activity.getResources().getString(R.string.dialog_loading_nonetwork), 0, 4000).show();
                    }
                }

            }
        };
        MainThreadHandler.post(checker);
    }

    public static HxURLIntent getUrlIntent() {
        return urlIntent;
    }

    /**
     * Returns its argument, not the previous value, which lets callers assign and use it in one
     * expression.
     */
    public static HxURLIntent setUrlIntent(HxURLIntent urlIntent) {
        ActionsHelper.urlIntent = urlIntent;
        return urlIntent;
    }

    /**
     * Called from the listener in gotoEtfBankuai once data has loaded; it only forwards to
     * gotoFrame, which posts the request.
     */
    public static void gotoFrameAfterLoad(int pageId) {
        gotoFrame(pageId);
    }

    /**
     * 128 is Android's keep-screen-on window flag: true adds it and false clears it on the current
     * activity's window. The preference is written only when it differs from the stored value, but
     * the toast shows either way.
     */
    public static void changeScreenBright(boolean type) {
        Runnable task = new Runnable() {
            public void run() {
                Activity activity = MiddlewareProxy.getCurrentActivity();
                if (activity != null) {
                    int getValue = SharedPrefsHelper.getInt("_sp_system_bright", "system_bright", 0);
                    int currentValue = type ? 1 : 0;
                    if (currentValue != 0) {
                        Logger.info("VoiceAssistant", " changeBright   open_keep_screen_on ");
                        activity.getWindow().addFlags(128);
                    } else {
                        Logger.info("VoiceAssistant", " changeBright   close_keep_screen_on ");
                        activity.getWindow().clearFlags(128);
                    }

                    if (getValue != currentValue) {
                        SharedPrefsHelper.putInt("_sp_system_bright", "system_bright", currentValue);
                    }

                    ToastUtil.makeText(activity, "设置成功", 2000, 1).show();
                }

            }
        };
        MainThreadHandler.post(task);
    }

    /**
     * Only the exact string "undefined" is mapped to an empty string; null and every other value
     * pass through unchanged.
     */
    public static String emptyIfUndefined(String originStr) {
        return "undefined".equals(originStr) ? "" : originStr;
    }

    /**
     * Returns true for back, close and videoPlay, even when videoPlay has an empty url and so does
     * nothing, which stops dispatchActions from trying handleJump or handleFunction on it. Every
     * other action returns false.
     */
    public static boolean handleSimpleAction(ActionInfo actionInfo) {
        String action = actionInfo.action;
        boolean handle = true;
        if ("back".equals(action)) {
            MainThreadHandler.post(new Runnable() {
                public void run() {
                    MiddlewareProxy.executorAction(new BackAction(1));
                }
            });
        } else if ("close".equals(action)) {
            // The back action and the session reset run in the same runnable, so the reset always
            // follows the back action.
            MainThreadHandler.post(new Runnable() {
                public void run() {
                    MiddlewareProxy.executorAction(new BackAction(1));
                    SessionManager.getInstance().reset();
                }
            });
        } else if ("videoPlay".equals(actionInfo.action)) {
            if (!TextUtils.isEmpty(actionInfo.url)) {
                final String url = actionInfo.url;
                final String title = actionInfo.title;
                MainThreadHandler.post(new Runnable() {
                    public void run() {
                        // The video plays in a plugin activity started through BullBundleManager;
                        // when getHexin returns null at run time, the intent is dropped.
                        DLIntent videoIntent = new DLIntent("com.evtanix.videoplayplugin", "com.evtanix.videoplayplugin.VideoPlayerActivityWithNoSD");
                        videoIntent.putExtra("title", title);
                        videoIntent.putExtra("url", url);
                        Hexin activity = MiddlewareProxy.getHexin();
                        if (activity != null) {
                            BullBundleManager.getInstance().startBundleActivity(activity, videoIntent);
                        }

                    }
                });
            }
        } else {
            handle = false;
        }

        return handle;
    }

    /**
     * The dialog is built and initialised on the calling thread, and only show is deferred through
     * postDelayed. No dialog is built when there is no current activity.
     */
    public static void changeServer() {
        Logger.info("VoiceAssistant", "  changeServer   ");
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            final ServerSettingDialog serverChangeDialog = new ServerSettingDialog(activity);
            serverChangeDialog.initDialog();
            MainThreadHandler.postDelayed(new Runnable() {
                public void run() {
                    serverChangeDialog.show();
                }
            });
        }

    }

    /**
     * Despite the runnable's name, this shows the cache-cleaning popup. It is inflated with the
     * application context, sized to the dialog_width dimension, and given a height of -2, which is
     * wrap content. The clean task starts only when a current page exists to supply the container.
     */
    public static void showClearCacheDialog() {
        Runnable changeServer = new Runnable() {
            public void run() {
                Context activity = MiddlewareProxy.getUiManager().getCurrentContext();
                if (activity != null) {
                    View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.clean_cache_dialog, (ViewGroup) null);
                    PopupWindow popupWindow = new PopupWindow(activity);
                    popupWindow.setContentView(view);
                    popupWindow.setWidth((int) activity.getResources().getDimension(R.dimen.dialog_width));
                    popupWindow.setHeight(-2);
                    popupWindow.setFocusable(true);
                    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                    TextView textView = (TextView) view.findViewById(R.id.tips);
                    BasePage currentPage = MiddlewareProxy.getCurrentPage();
                    if (currentPage != null) {
                        ViewGroup container = currentPage.getContainer();
                        CacheCleanTask task = new CacheCleanTask(popupWindow, textView, progressBar, container);
                        // The context is set before execute so the task has it from its first
                        // step.
                        task.context = activity;
                        task.execute();
                    }
                }

            }
        };
        MainThreadHandler.post(changeServer);
    }

    /**
     * Returns null for an empty params string and throws JSONException if the string is not a JSON
     * object, which callers must handle. Missing int keys fall back to -1, except pageId, which
     * falls back to 0.
     */
    public static ActionInfo getUrlActionInfo(String action, String function, String paramsJson) throws JSONException {
        if (TextUtils.isEmpty(paramsJson)) {
            return null;
        } else {
            ActionInfo actionInfo = new ActionInfo();
            actionInfo.action = action;
            actionInfo.function = function;
            JSONObject paramsObj = new JSONObject(paramsJson);
            actionInfo.pageId = paramsObj.optInt("pageId");
            actionInfo.url = emptyIfUndefined(paramsObj.optString("url"));
            actionInfo.title = emptyIfUndefined(paramsObj.optString("title"));
            actionInfo.stockCode = emptyIfUndefined(paramsObj.optString("stockCode"));
            actionInfo.stockName = emptyIfUndefined(paramsObj.optString("stockName"));
            actionInfo.marketId = emptyIfUndefined(paramsObj.optString("marketId"));
            actionInfo.extraData = emptyIfUndefined(paramsObj.optString("extraData"));
            // The lowercase keys stockcode, stockname and stockmarket are read only when the
            // camel-case key was missing, empty or "undefined". For example,
            // {"stockcode":"600000"} still fills stockCode.
            if (TextUtils.isEmpty(actionInfo.stockCode)) {
                actionInfo.stockCode = emptyIfUndefined(paramsObj.optString("stockcode"));
            }

            if (TextUtils.isEmpty(actionInfo.stockName)) {
                actionInfo.stockName = emptyIfUndefined(paramsObj.optString("stockname"));
            }

            if (TextUtils.isEmpty(actionInfo.marketId)) {
                actionInfo.marketId = emptyIfUndefined(paramsObj.optString("stockmarket"));
            }

            actionInfo.naviId = paramsObj.optInt("naviId", -1);
            actionInfo.tabId = paramsObj.optInt("tabId", -1);
            actionInfo.ctrlId = paramsObj.optInt("ctrlId", -1);
            actionInfo.marketSortId = paramsObj.optInt("marketSortId", -1);
            // tabTitle, indexName and the paramOne to paramThree fields skip emptyIfUndefined, so
            // a literal "undefined" survives in them.
            actionInfo.tabTitle = paramsObj.optString("tabTitle");
            actionInfo.period = paramsObj.optInt("period", -1);
            actionInfo.operation = emptyIfUndefined(paramsObj.optString("operation"));
            actionInfo.groupId = paramsObj.optInt("groupId", -1);
            actionInfo.techId = paramsObj.optInt("techId", -1);
            actionInfo.indexName = paramsObj.optString("indexName");
            actionInfo.indexStatus = paramsObj.optInt("indexStatus", -1);
            actionInfo.wtPurposeType = paramsObj.optInt("wtPurposeType", -1);
            actionInfo.isMn = paramsObj.optBoolean("isMN", false);
            actionInfo.paramOne = paramsObj.optString("paramOne");
            actionInfo.paramTwo = paramsObj.optString("paramTwo");
            actionInfo.paramThree = paramsObj.optString("paramThree");
            actionInfo.paramId = paramsObj.optInt("paramId", -1);
            // Raw opt keeps the original JSON type, so paramValue may be a JSONObject, a number, a
            // string or null; toEQParam depends on this.
            actionInfo.paramValue = paramsObj.opt("paramValue");
            return actionInfo;
        }
    }

    /**
     * Example: paramId 1 with {"stockName":"A","stockCode":"1","stockMarket":"2"} yields
     * EQParam(1, stock info). If any of those three is empty, it returns null. paramId 1 with a
     * non-object value, and every other paramId, wrap the raw value directly. Note that the market
     * key here is stockMarket, not marketId.
     */
    public static EQParam toEQParam(ActionInfo actionInfo) {
        EQParam param = null;
        int paramId = actionInfo.paramId;
        Object paramValue = actionInfo.paramValue;
        if (paramId == 1 && paramValue instanceof JSONObject) {
            JSONObject jsonParam = (JSONObject) paramValue;
            String stockName = jsonParam.optString("stockName");
            String stockCode = jsonParam.optString("stockCode");
            String marketId = jsonParam.optString("stockMarket");
            if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(marketId)) {
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, stockCode, marketId);
                param = new EQParam(1, stockInfo);
            }
        } else {
            param = new EQParam(paramId, paramValue);
        }

        return param;
    }


    /**
     * Returns null when the params string is empty or names is null; otherwise it returns one
     * record for each name, with duplicates kept. getString throws JSONException for a non-string
     * entry, which aborts the whole list.
     */
    public static List<ActionInfo> parseFunctionActions(String action, JSONArray functionNames, String actionsData) throws JSONException {
        if (!TextUtils.isEmpty(actionsData) && functionNames != null) {
            List<ActionInfo> actions = new ArrayList();
            int length = functionNames.length();

            for(int i = 0; i < length; ++i) {
                String name = functionNames.getString(i);
                // AddSelfStock takes the same path as the final else branch; the two branches
                // differ only in the order they are checked.
                if ("AddSelfStock".equals(name)) {
                    ActionInfo addSelfInfo = getUrlActionInfo(action, name, actionsData);
                    if (addSelfInfo != null) {
                        actions.add(addSelfInfo);
                    }
                } else if ("TradeQuickly".equals(name)) {
                    TradeActionInfo info = parseTradeQuickly(action, name, actionsData);
                    if (info != null) {
                        actions.add(info);
                    }
                } else if ("TransferMoney".equals(name)) {
                    TradeActionInfo info = parseTransferMoney(action, name, actionsData);
                    if (info != null) {
                        actions.add(info);
                    }
                } else {
                    ActionInfo info = getUrlActionInfo(action, name, actionsData);
                    if (info != null) {
                        actions.add(info);
                    }
                }
            }

            return actions;
        } else {
            return null;
        }
    }

    /**
     * Reads only stock identity and trade fields; pageId and naviId are not parsed here. The trade
     * type comes from the "type" key, and number and granary default to -1 when absent.
     */
    public static TradeActionInfo parseTradeQuickly(String action, String function, String paramsJson) throws JSONException {
        if (TextUtils.isEmpty(paramsJson)) {
            return null;
        } else {
            TradeActionInfo info = new TradeActionInfo();
            info.action = action;
            info.function = function;
            JSONObject paramsObj = new JSONObject(paramsJson);
            info.stockCode = emptyIfUndefined(paramsObj.optString("stockCode"));
            info.stockName = emptyIfUndefined(paramsObj.optString("stockName"));
            info.marketId = emptyIfUndefined(paramsObj.optString("marketId"));
            info.tradeType = paramsObj.optInt("type", -1);
            info.number = paramsObj.optInt("number", -1);
            info.granary = paramsObj.optInt("granary", -1);
            info.money = emptyIfUndefined(paramsObj.optString("money"));
            info.unit = emptyIfUndefined(paramsObj.optString("unit"));
            return info;
        }
    }

    /**
     * Reads pageId (default 0), naviId (default -1) and the transfer amount. handleFunction maps
     * naviId to a RequestTask kind and puts transferMoney into its extras.
     */
    public static TradeActionInfo parseTransferMoney(String action, String function, String paramsJson) throws JSONException {
        if (TextUtils.isEmpty(paramsJson)) {
            return null;
        } else {
            TradeActionInfo info = new TradeActionInfo();
            info.action = action;
            info.function = function;
            JSONObject paramsObj = new JSONObject(paramsJson);
            info.pageId = paramsObj.optInt("pageId");
            info.naviId = paramsObj.optInt("naviId", -1);
            info.transferMoney = emptyIfUndefined(paramsObj.optString("transferMoney"));
            return info;
        }
    }

    /**
     * Passes the stored array to dispatchActions and then clears the field, so a second flush does
     * nothing until dispatchActions stores a new array.
     */
    public static void flushPendingActions() {
        if (pendingActions != null) {
            dispatchActions(pendingActions);
            pendingActions = null;
        }

    }

    /**
     * Chosen by isMn: 256 when set and 4 otherwise. handleJump uses this for page 2901.
     */
    public static int getWindowFlag(ActionInfo info) {
        return info.isMn ? 256 : 4;
    }

    /**
     * The alternative pair, 128 or 8, used by handleJump for page 3705.
     */
    public static int getAltWindowFlag(ActionInfo info) {
        return info.isMn ? 128 : 8;
    }

    /**
     * On a pad, the array replaces any earlier pending array without merging, and the landscape
     * activity, if present, is asked to change to portrait. Elsewhere the actions run in array
     * order on the calling thread, though most of them post their own work.
     */
    public static void dispatchActions(ActionInfo[] actions) {
        if (DeviceUtils.isPad()) {
            pendingActions = actions;
            MainThreadHandler.post(new Runnable() {
                public void run() {
                    LandscapeActivity activity = MiddlewareProxy.getLandscapeActivity();
                    if (activity != null) {
                        activity.changeToPortrait(4, -1);
                    }

                }
            });
        } else {
            ActionInfo[] actionArray = actions;
            int count = actions.length;

            for(int index = 0; index < count; ++index) {
                ActionInfo action = actionArray[index];
                if (action != null) {
                    // Refreshes on every non-null action, before checking whether the action is
                    // handled, so even actions that end up ignored trigger a refresh.
                    VoiceAssistantManager2.getInstance().refreshAsync();
                    if (!handleSimpleAction(action)) {
                        String actionStr = action.action;
                        // Actions other than jump and function that handleSimpleAction declined
                        // are dropped without any effect.
                        if ("jump".equals(actionStr)) {
                            handleJump(action);
                        } else if ("function".equals(actionStr)) {
                            handleFunction(action);
                        }
                    }
                }
            }
        }

    }

    /**
     * Requires a Hexin activity and non-empty stock code and market; otherwise it does nothing.
     * Example: period 8005 puts showFunctionNow and landFunctionType 8005 into the bundle, while
     * 8000 or 8014 fall outside the open range and leave the bundle empty.
     */
    public static void openLandscapeStock(ActionInfo actionInfo) {
        final Hexin activity = MiddlewareProxy.getHexin();
        if (activity != null && !TextUtils.isEmpty(actionInfo.stockCode) && !TextUtils.isEmpty(actionInfo.marketId)) {
            MiddlewareProxy.handleIsClickToChanged(true);
            final EQBasicStockInfo info = new EQBasicStockInfo(actionInfo.stockName, actionInfo.stockCode, actionInfo.marketId);
            final Bundle bundle = new Bundle();
            if (8000 < actionInfo.period && actionInfo.period < 8014) {
                bundle.putBoolean("showFunctionNow", true);
                bundle.putInt("landFunctionType", actionInfo.period);
            }

            MainThreadHandler.post(new Runnable() {
                public void run() {
                    // Landscape control is reset before the frame starts, in the same runnable, so
                    // the new frame starts from a reset state.
                    if (LandscapeControl.getInstance() != null) {
                        LandscapeControl.getInstance().reset();
                    }

                    activity.startLandscapeFrame(2215, info, bundle, true, MiddlewareProxy.getCurrentPageId());
                }
            });
        }

    }

    /**
     * The stock code is normalised first, so every branch below sees the uppercased code for HK
     * and US stocks. An empty function name, or one not listed below, does nothing further.
     */
    public static void handleFunction(ActionInfo actionInfo) {
        normalizeStockCode(actionInfo);
        String fun = actionInfo.function;
        if (!TextUtils.isEmpty(fun)) {
            Logger.info("VoiceAssistant", "fun = " + fun);
            if ("AddSelfStock".equals(fun)) {
                EQBasicStockInfo info = new EQBasicStockInfo(actionInfo.stockName, actionInfo.stockCode, actionInfo.marketId);
                // Registers the stock locally with addSelfcode and also sends an AddStockTask for
                // the same code and market, both under id 2201.
                MiddlewareProxy.addSelfcode(2201, -1, info, false, false);
                (new AddStockTask(AppSession.instance.getSession(), MiddlewareProxy.getUserId(), "ADD_ActionsHelper")).addStock(2201, actionInfo.stockCode, actionInfo.marketId);
            } else {
                if ("TradeQuickly".equals(fun)) {
                    // Nothing happens without a stock code. Market is optional for the stock info,
                    // but the raw marketId is still passed to StockActionRequest.
                    if (!TextUtils.isEmpty(actionInfo.stockCode)) {
                        EQBasicStockInfo stockInfo;
                        if (!TextUtils.isEmpty(actionInfo.marketId)) {
                            stockInfo = new EQBasicStockInfo(actionInfo.stockName, actionInfo.stockCode, actionInfo.marketId);
                        } else {
                            stockInfo = new EQBasicStockInfo(actionInfo.stockName, actionInfo.stockCode);
                        }

                        final ActionRequest request = new StockActionRequest(1, 2205, (byte) 1, actionInfo.marketId);
                        EQGotoParam param = new EQGotoParam(1, stockInfo);
                        // The whole ActionInfo rides along under SmartTrade, so the trade page can
                        // read the number, granary, money and unit from a TradeActionInfo.
                        param.putExtraKeyValue("SmartTrade", actionInfo);
                        param.setUsedForAll();
                        request.addParam(param);
                        MainThreadHandler.post(new Runnable() {
                            public void run() {
                                MiddlewareProxy.executorAction(request);
                            }
                        });
                    }
                } else if ("TransferMoney".equals(fun)) {
                    Map<String, Object> extras = new HashMap();
                    int naviId = actionInfo.naviId;
                    RequestTask transferTask = null;
                    // Example: naviId 2158 creates RequestTask(17) with historyRecord true. Only
                    // 1826, 1828, 1829 and 2158 create a task.
                    if (naviId == 1826) {
                        transferTask = new RequestTask(14, null);
                    } else if (naviId == 1828) {
                        transferTask = new RequestTask(15, null);
                    } else if (naviId == 1829) {
                        transferTask = new RequestTask(16, null);
                    } else if (naviId == 2158) {
                        transferTask = new RequestTask(17, null);
                        extras.put("historyRecord", true);
                    }

                    // Only records from parseTransferMoney are TradeActionInfo here, so only they
                    // carry the amount into the extras.
                    if (actionInfo instanceof TradeActionInfo) {
                        extras.put("transferMoney", ((TradeActionInfo)actionInfo).transferMoney);
                    }

                    if (transferTask != null) {
                        transferTask.setExtras(extras);
                    }

                    final RequestTask task = transferTask;
                    MainThreadHandler.post(new Runnable() {
                        public void run() {
                            RequestManager.getInstance().send(task, 1);
                        }
                    });
                } else if ("JumpLogin".equals(fun)) {
                    MainThreadHandler.post(new Runnable() {
                        public void run() {
                            MiddlewareProxy.gotoLoginActivity();
                        }
                    });
                } else if ("ClientAction".equals(fun)) {
                    MainThreadHandler.post(new Runnable() {
                        public void run() {
                            // The shared intent is created on first use and then reused, so later
                            // ClientAction calls share one HxURLIntent.
                            if (getUrlIntent() == null) {
                                setUrlIntent(new HxURLIntent());
                            }

                            getUrlIntent().urlLoading(null, actionInfo.url, null, null, MiddlewareProxy.getCurrentActivity(), null, true, actionInfo.title);
                        }
                    });
                } else if ("Index".equals(fun)) {
                    MainThreadHandler.post(new Runnable() {
                        public void run() {
                            MiddlewareProxy.setIndex(actionInfo.indexName, actionInfo.indexStatus);
                        }
                    });
                } else if ("Version_update".equals(fun)) {
                    // The settings-related names below delegate to the helpers above, and each of
                    // those helpers posts its own work or runs immediately as written there.
                    checkSystemSetting();
                } else if ("Open_day_model".equals(fun)) {
                    switchTheme(true);
                } else if ("Open_night_model".equals(fun)) {
                    switchTheme(false);
                } else if ("Clear_cache".equals(fun)) {
                    showClearCacheDialog();
                } else if ("Change_bright_close".equals(fun)) {
                    changeScreenBright(false);
                } else if ("Change_bright_open".equals(fun)) {
                    changeScreenBright(true);
                } else if ("Change_server".equals(fun)) {
                    changeServer();
                } else if ("Open_stocknote".equals(fun)) {
                    openStockNote(actionInfo);
                } else if ("open_danmu_switch".equals(fun)) {
                    switchDanmaku(true);
                } else if ("close_danmu_switch".equals(fun)) {
                    switchDanmaku(false);
                }
            }

        }
    }

    /**
     * Mutates the record in place. Example: code "aapl" with a US market becomes "AAPL". A-share
     * codes and empty codes are left untouched.
     */
    public static void normalizeStockCode(ActionInfo actionInfo) {
        if (!TextUtils.isEmpty(actionInfo.stockCode) && (MarketUtils.isHkMarket(actionInfo.marketId) || MarketUtils.isUsMarket(actionInfo.marketId))) {
            actionInfo.stockCode = actionInfo.stockCode.toUpperCase();
        }

    }

    /**
     * Each case either builds action, which is posted once at the end, or calls a helper that
     * posts its own request and leaves action null, so nothing executes twice. A case that fails
     * its checks leaves action null, and nothing runs.
     */
    public static void handleJump(ActionInfo actionInfo) {
        DebugLogger.getInstance().log("ActionsHelper", "handleJumpAction:" + actionInfo.getAction());
        int pageId = actionInfo.pageId;
        int naviId = actionInfo.naviId;
        ActionRequest action = null;

        normalizeStockCode(actionInfo);

        pageSwitch:
        switch(pageId) {
            case 1564:
            case 1565:
            case 1566:
            case 1567:
            case 2708:
            case 2713:
                // tabTitle is always sent as param 74, even when empty; paramOne is added as the
                // newsZhiBoIndex extra only when it is non-empty.
                action = new ActionRequest(1, actionInfo.pageId);
                EQGotoParam param = new EQGotoParam(74, actionInfo.tabTitle);
                if (!TextUtils.isEmpty(actionInfo.paramOne)) {
                    param.putExtraKeyValue("newsZhiBoIndex", actionInfo.paramOne);
                }

                action.addParam(param);
                break;
            case 1723:
                // Without a techId, this page is not opened at all.
                if (actionInfo.techId != -1) {
                    action = new ActionRequest(1, 1723);
                    action.addParam(new EQGotoParam(81, actionInfo.techId));
                }
                break;
            case 2104:
                action = buildAddAlarmAction(actionInfo);
                break;
            case 2203:
                // marketSortId takes precedence over ctrlId. A positive sort id sends a fixed ctrl
                // param of 4059 and stores the sort id in runtime data; when neither id is
                // positive, nothing opens.
                if (actionInfo.marketSortId > 0) {
                    action = new ActionRequest(1, pageId);
                    action.addParam(new EQHangqingGotoParam(40, 4059));
                    RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                    if (runtimeDataManager != null) {
                        runtimeDataManager.setHushenMarketSortId(actionInfo.marketSortId);
                    }
                } else if (actionInfo.ctrlId > 0) {
                    action = new ActionRequest(1, pageId);
                    action.addParam(new EQHangqingGotoParam(40, actionInfo.ctrlId));
                }
                break;
            case 2205:
            case 2210:
            case 2338:
            case 2360:
            case 2376:
                // A stock code is required. techId selects the param: 21 when a techId is present
                // and 1 otherwise. fillTechParams runs first so the stock info carries its extra
                // map and techId before it is wrapped.
                if (!TextUtils.isEmpty(actionInfo.stockCode)) {
                    EQTechStockInfo stockInfo;
                    if (!TextUtils.isEmpty(actionInfo.marketId)) {
                        stockInfo = new EQTechStockInfo(actionInfo.stockName, actionInfo.stockCode, actionInfo.marketId);
                    } else {
                        stockInfo = new EQTechStockInfo(actionInfo.stockName, actionInfo.stockCode);
                    }

                    fillTechParams(actionInfo, stockInfo);
                    action = new StockActionRequest(1, pageId, (byte) 1, actionInfo.marketId);
                    EQRunTimeParam ertParam;
                    if (actionInfo.techId != -1) {
                        ertParam = new EQGotoParam(21, stockInfo);
                    } else {
                        ertParam = new EQGotoParam(1, stockInfo);
                    }

                    ertParam.setUsedForAll();
                    action.addParam(ertParam);
                }
                break;
            case 2215:
            case 2339:
            case 2363:
                openLandscapeStock(actionInfo);
                break;
            case 2216:
            case 2225:
            case 2342:
            case 2361:
                // Curve params are stored only when period is at least 0 and the market is known.
                // Unlike the 2205 group, this always uses the three-argument stock info and a
                // plain ActionRequest.
                if (!TextUtils.isEmpty(actionInfo.stockCode)) {
                    CurveRuntimeData curveRuntimeData = MiddlewareProxy.getmRuntimeDataManager().getCurveRuntimeDataStruct();
                    if (curveRuntimeData != null && actionInfo.period > -1 && !TextUtils.isEmpty(actionInfo.marketId)) {
                        curveRuntimeData.setCurveParams(actionInfo.period, actionInfo.marketId);
                    }

                    action = new ActionRequest(1, pageId);
                    EQTechStockInfo info = new EQTechStockInfo(actionInfo.stockName, actionInfo.stockCode, actionInfo.marketId);
                    fillTechParams(actionInfo, info);
                    EQRunTimeParam ertParam;
                    if (actionInfo.techId != -1) {
                        ertParam = new EQGotoParam(21, info);
                    } else {
                        ertParam = new EQGotoParam(1, info);
                    }

                    ertParam.setUsedForAll();
                    action.addParam(ertParam);
                }
                break;
            case 2217:
            case 2343:
            case 2364:
            case 2569:
                openLandscapeCmfb(actionInfo);
                break;
            case 2250:
            case 2252:
                // The auth state is read when the runnable runs: an unauthorised state goes to
                // trade login, and otherwise auth is called on the state.
                MainThreadHandler.post(new Runnable() {
                    public void run() {
                        TradeAuthManager.AuthState authState = TradeAuthManager.state;
                        if (!authState.isAuthed()) {
                            TradeLoginHelper.login();
                        } else {
                            authState.auth();
                        }
                    }
                });
                break;
            case 2277:
            case 2336:
                // marketId is checked before parseInt and becomes the param 48 value. The sort id
                // is applied only when it is 0 or more, so the parse default of -1 leaves it
                // unset.
                if (StockCodeChecker.isValidCode(actionInfo.marketId)) {
                    action = new ActionRequest(1, pageId);
                    EQHangqingGotoParam hangqingParam = new EQHangqingGotoParam(48, Integer.parseInt(actionInfo.marketId));
                    if (actionInfo.marketSortId >= 0) {
                        hangqingParam.setSortId(actionInfo.marketSortId);
                    }

                    action.addParam(hangqingParam);
                }
                break;
            case 2278:
                action = new ActionRequest(1, actionInfo.pageId);
                // ctrlId is forwarded as param 40 even when it is -1.
                EQRunTimeParam ertParam = new EQGotoParam(40, actionInfo.ctrlId);
                ertParam.setUsedForAll();
                action.addParam(ertParam);
                break;
            case 2280:
                gotoPageWithId(actionInfo);
                break;
            case 2281:
                gotoStockDetail(actionInfo);
                break;
            case 2292:
                // A naviId of 0 or less, including the parse default of -1, opens nothing.
                if (naviId > 0) {
                    action = new SubActionRequest(1, 2292, naviId);
                }
                break;
            case 2294:
                gotoEtfBankuai(pageId);
                break;
            case 2298:
                gotoHangqingSort(actionInfo);
                break;
            // There is no break, so 2304 shows the overlay and then continues into the 4224
            // browser branch; an empty url still shows the overlay.
            case 2304:
                showPageOverlay();
            case 4224:
                action = buildBrowserAction(actionInfo);
                break;
            case 2309:
                gotoCtrlPage(actionInfo);
                break;
            case 2334:
                int ctrlId = -1;
                switch(actionInfo.naviId) {
                    case 2366:
                        ctrlId = 4081;
                        break;
                    case 2367:
                        ctrlId = 4082;
                        break;
                    case 2368:
                        ctrlId = 5008;
                }

                // When naviId matched one of the three cases above and a ctrlId was supplied, the
                // mapped ctrl id is replaced by actionInfo.ctrlId; an unmatched naviId keeps
                // -1 and sends 40 with -1.
                if (ctrlId != -1 && actionInfo.ctrlId != -1) {
                    ctrlId = actionInfo.ctrlId;
                }

                // Without a positive naviId nothing is sent, even when a ctrlId was resolved
                // above.
                if (naviId > 0) {
                    action = new SubActionRequest(1, 2334, naviId);
                    action.addParam(new EQGotoParam(40, ctrlId));
                }
                break;
            case 2365:
                gotoPageByParamOne(actionInfo);
                break;
            case 2371:
                action = new ActionRequest(1, pageId);
                // A negative groupId opens the page with no param.
                if (actionInfo.groupId >= 0) {
                    action.addParam(new EQGotoParam(1, actionInfo.groupId));
                }
                break;
            case 2616:
                action = new ActionRequest(1, 21600);
                break;
            case 2645:
                // For naviId 2211 to 2213, a request for that naviId is built and then the
                // labelled break leaves the outer switch. Any other naviId leaves with action
                // null, so nothing opens.
                switch(actionInfo.naviId) {
                    case 2211:
                    case 2212:
                    case 2213:
                        action = new ActionRequest(1, actionInfo.naviId);
                    default:
                        break pageSwitch;
                }
            // Passes pageId 2697 as the navi id and the jump's naviId as the ctrl id; see
            // buildFunctionAction for the mapping.
            case 2697:
                action = buildFunctionAction(pageId, naviId, actionInfo);
                break;
            case 2707:
                gotoNewsColumn(pageId, actionInfo);
                break;
            case 2720:
                gotoTechPage(actionInfo);
                break;
            case 2790:
                action = new ActionRequest(1, actionInfo.pageId);
                action.addParam(new EQGotoParam(114, actionInfo.ctrlId));
                break;
            case 2793:
                // A non-empty url is opened directly on page 2793. Without one, the user center
                // URL is opened through openUrl.
                if (!TextUtils.isEmpty(actionInfo.url)) {
                    action = new ActionRequest(1, pageId);
                    action.addParam(new EQGotoParam(19, actionInfo.url));
                } else {
                    boolean isOpenNewPersonal = PersonalCenterPresentImpl.saveAndGetOpenNewPersonal();
                    boolean value = MiddlewareProxy.isUserInfoTemp();
                    // Only a non-temporary user who is not in the pay-for-relogin state gets the
                    // URL run through appendParams with two empty strings; everyone else gets the
                    // plain URL.
                    if (!value && !HexinApplication.getHexinApplication().isPayforRelogin()) {
                        openUrl(UrlUtils.appendParams(MiddlewareProxy.getUserCenterUrl(HexinApplication.getHexinApplication()), "", ""));
                    } else {
                        // getUserPersonalUrl() is not in the restored MiddlewareProxy; what isOpenNewPersonal selects is not known.
                        openUrl(MiddlewareProxy.getUserCenterUrl(HexinApplication.getHexinApplication()));
                    }
                }
                break;
            case 2794:
                openLandBrowser(actionInfo);
                break;
            case 2796:
                gotoStockTrade(actionInfo);
                break;
            case 2804:
                // Builds the browser entity the same way as buildBrowserAction, except that
                // keepAlive is not set and extraData can add a seq callback.
                if (!TextUtils.isEmpty(actionInfo.url)) {
                    action = new ActionRequest(1, pageId);
                    BrowserEntity browserEntity = CommonBrowserLayout.createCommonBrowserEnity(actionInfo.title, actionInfo.url);
                    browserEntity.showTitleBar = true;
                    if (!AssistantController.getInstance().isLoggedIn()) {
                        browserEntity.needLogin = true;
                    }

                    if (TextUtils.equals(actionInfo.navBar, "no") || TextUtils.equals(actionInfo.navBar, "yes")) {
                        browserEntity.setNavBar(actionInfo.navBar);
                    }

                    // A malformed extraData is printed and skipped, and the page still opens
                    // without a callback. A missing or empty seq also leaves the callback unset.
                    if (!TextUtils.isEmpty(actionInfo.extraData)) {
                        try {
                            JSONObject obj = new JSONObject(actionInfo.extraData);
                            String seq = obj.optString("seq");
                            if (!TextUtils.isEmpty(seq)) {
                                String url = actionInfo.url;
                                browserEntity.seqCallback = new OutSourceBrowserView.SourceItem(url, new OutSourceBrowserView.RequestInfo(url, seq));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    action.addParam(new EQGotoParam(19, browserEntity));
                }
                break;
            case 2832:
                // sendPageRequest gets 2832 as the function id and naviId as the return id, sent
                // with flag 2.
                sendPageRequest(pageId, naviId);
                break;
            case 2901:
                requestStockWt(actionInfo, getWindowFlag(actionInfo));
                break;
            case 2926:
                gotoStockPage(actionInfo);
                break;
            case 3705:
                requestStockWt(actionInfo, getAltWindowFlag(actionInfo));
                break;
            default:
                // Known ids take priority over the function registry. pageId 0, the default when
                // pageId is missing, is never looked up.
                boolean knownFunction = isKnownFunctionId(pageId);
                if (knownFunction) {
                    sendRequest(pageId, actionInfo.naviId);
                } else if (pageId != 0 && isFunctionRegistered(pageId)) {
                    action = new ActionRequest(1, pageId);
                    int ctrlIdx = actionInfo.ctrlId;
                    // A positive ctrlId wins over paramId/paramValue. A paramId of -1 or a null
                    // paramValue leaves the request without a param, and toEQParam can also return
                    // null for an incomplete stock object.
                    if (ctrlIdx > 0) {
                        action.addParam(new EQParam(40, ctrlIdx));
                    } else if (actionInfo.paramValue != null && actionInfo.paramId != -1) {
                        EQParam eqParam = toEQParam(actionInfo);
                        if (eqParam != null) {
                            action.addParam(eqParam);
                        }
                    }
                }
        }

        final ActionRequest toRun = action;
        // Posting happens only when a case built an action; helper cases have already posted their
        // own work.
        if (action != null && toRun != null) {
            MainThreadHandler.post(new Runnable() {
                public void run() {
                    MiddlewareProxy.executorAction(toRun);
                }
            });
        }

    }

    /**
     * Mirrors openLandscapeStock for frame 2217, except that the bundle flags are set only when
     * operation is exactly "cmfb", and they use landFunctionType 1.
     */
    public static void openLandscapeCmfb(ActionInfo actionInfo) {
        final Hexin activity = MiddlewareProxy.getHexin();
        if (activity != null && !TextUtils.isEmpty(actionInfo.stockCode) && !TextUtils.isEmpty(actionInfo.marketId)) {
            MiddlewareProxy.handleIsClickToChanged(true);
            final EQBasicStockInfo info = new EQBasicStockInfo(actionInfo.stockName, actionInfo.stockCode, actionInfo.marketId);
            final Bundle bundle = new Bundle();
            if ("cmfb".equals(actionInfo.operation)) {
                bundle.putBoolean("showFunctionNow", true);
                bundle.putInt("landFunctionType", 1);
            }

            MainThreadHandler.post(new Runnable() {
                public void run() {
                    if (LandscapeControl.getInstance() != null) {
                        LandscapeControl.getInstance().reset();
                    }

                    activity.startLandscapeFrame(2217, info, bundle, true, MiddlewareProxy.getCurrentPageId());
                }
            });
        }

    }

    /**
     * Returns false when the registry has no info loaded, so a function id cannot count as
     * registered before that info exists.
     */
    public static boolean isFunctionRegistered(int functionId) {
        boolean isContained = false;
        FunctionInfo info = FunctionRegistry.getInstance().getInfo();
        if (info != null) {
            isContained = info.getFunction(functionId) != null;
        }

        return isContained;
    }

    /**
     * Returns true on the first match in functionIds; for example, 2629 matches the last entry and
     * 2604 matches none.
     */
    public static boolean isKnownFunctionId(int pageId) {
        int[] ids = functionIds;
        int count = ids.length;

        for(int index = 0; index < count; ++index) {
            int aFunctionId = ids[index];
            if (aFunctionId == pageId) {
                return true;
            }
        }

        return false;
    }

    /**
     * If the block list has not loaded, a listener is added and request(2371, 1) is sent, and the
     * frame opens from the listener callback; otherwise it opens at once.
     */
    public static void gotoEtfBankuai(int pageId) {
        if (StockDataManager.getInstance().getBankuaiDataList() == null) {
            StockDataManager.getInstance().addListener(new StockDataManager.StockDataListener() {
                public void notifyEtfBankuaiRequest() {
                    ActionsHelper.gotoFrameAfterLoad(pageId);
                }
            });
            StockDataManager.getInstance().request(2371, 1);
        } else {
            gotoFrame(pageId);
        }

    }

    /**
     * 跳转至行情板块
     */
    public static void gotoHangqingSort(ActionInfo info) {
        // paramOne is passed as a string under param 48 with no check, and the sort id is fixed at
        // 34822 whatever the record holds.
        final ActionRequest request = new ActionRequest(1, 2298);
        EQHangqingGotoParam param = new EQHangqingGotoParam(48, info.paramOne);
        param.setSortId(34822);
        request.addParam(param);
        MainThreadHandler.post(new Runnable() {
            public void run() {
                MiddlewareProxy.executorAction(request);
            }
        });
    }
}
