/*
 * Runs one voice-ordering session per app process: setup copies the builder's options into shared
 * instance fields, checks the record-audio permission and shows a popup anchored to a view.
 * requestVoiceTrans sends recognised text to a URL built from a string resource, unwraps the
 * nested JSON reply on the main thread, and buildStockInfo turns it into an EQBasicStockInfo or
 * sets an error state on the popup. A successful result goes once to the stored callback; the
 * trade page later calls updateStockParams so fillOrderNumber can derive an order quantity from a
 * spoken amount of money, a percentage or a share count. setup must run before requestVoiceTrans,
 * since function, statPrefix and the popup come from it, and release clears the session state. The
 * code lists decide whether the account returned for id 119 qualifies.
 */
package com.evtanix.android.weituo.voicetrans;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MarketUtils;
import unnamed.ListUtils;
import unnamed.ChicangDataManager2;
import unnamed.AccountManager;
import unnamed.VoiceTransPopup;
import unnamed.ConditionConstants;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.PageJumper;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.JsonUtils;
import unnamed.PermissionManager;
import unnamed.PermissionChecker;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ResourceManager;

/**
 * <b>语音交易单例类</b><br>
 */
public class VoiceTransManager {
    public static final String TAG = VoiceTransManager.class.getSimpleName();

    /**
     * Chooses between the ".ca" and ".dj" statistic tags; overwritten by each setup.
     */
    private boolean isCaType; // ca页面标识

    /**
     * Chooses the popup animation, but only when the popup is first created, and the ".bottom" or
     * ".top" statistic tag on every show.
     */
    private boolean showAtBottom;

    /**
     * Subscription of the latest request; release disposes it so a pending reply no longer reaches
     * the popup or callback.
     */
    private Disposable requestDisposable;

    /**
     * Created on the first showPopup and reused until release nulls it, so a later setup's builder
     * only reaches VoiceTransPopup.create after a release.
     */
    private VoiceTransPopup transPopup;

    /**
     * Built once on the first showGuide and reused afterwards.
     */
    private PopupWindow guidePopup;

    /**
     * 允许弹出语音窗口的code list
     */
    private String[] codeList;

    /**
     * Second account list, consulted only by isAltStockListed.
     */
    private String[] altCodeList;

    /**
     * Prepended to every statistic tag this class builds from isCaType or showAtBottom.
     */
    private String statPrefix;

    /**
     * Selects the request key, the answer class the params are parsed into, the error codes shown
     * and whether statistics are sent.
     */
    private Function function;

    /**
     * Fallback stock for condition orders whose answer lacks a name, code or market; cleared by
     * release.
     */
    private EQBasicStockInfo defaultStockInfo;

    /**
     * Called at most once per setup: requestVoiceTrans nulls it after the first successful result.
     */
    private StockInfoCallback resultCallback;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private VoiceTransManager() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely on first access to
     * InstanceHolder.
     */
    public static VoiceTransManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    static class InstanceHolder {
        private static final VoiceTransManager INSTANCE = new VoiceTransManager();
    }

    /**
     * 语音交易对外调用
     *
     * @param builder 对外接口模式
     */
    public void setup(VoiceTransBuilder builder) {
        // Each call replaces all of these, so a second setup drops the previous session's callback
        // and default stock.
        this.resultCallback = builder.callback;
        this.isCaType = builder.caMode;
        this.showAtBottom = builder.showAtBottom;
        this.statPrefix = builder.statPrefix;
        this.function = builder.function;
        this.defaultStockInfo = builder.stockInfo;
        // Context and anchor are passed through and not stored.
        checkPermissionAndShow(builder.context, builder.anchorView, builder);
    }

    /**
     * 申请权限打开语音弹窗
     */
    private void checkPermissionAndShow(final Context context, final View anchor, final VoiceTransBuilder builder) {
        // When the permission is already granted the popup opens at once, CA mode or not.
        if (PermissionChecker.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            showPopup(context, anchor, builder);
        } else {
            PermissionManager.getInstance().requestPermission(Manifest.permission.RECORD_AUDIO, new PermissionManager.PermissionCallback() {
                @Override
                public void onPermissionRequestResult(boolean result, boolean isJumpSetting) {
                    // Denied: the dialog offers the system settings instead of showing the popup.
                    if (!result) {
                        showPermissionDialog();
                    } else {
                        // After a granted request the popup opens only outside CA mode; in CA mode
                        // nothing is shown on this path.
                        if (!builder.caMode) {
                            showPopup(context, anchor, builder);
                        }
                    }
                }
            });
        }
    }

    /**
     * Needs a live activity to host the dialog; otherwise it returns silently.
     */
    private void showPermissionDialog() {
        Activity act = MiddlewareProxy.getCurrentActivity();
        if (act == null || act.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(act)
                .setTitle(R.string.qrcode_notification)
                .setMessage(R.string.voice_transaction_speech_not_open)
                .setPositiveButton(R.string.voice_assistant_positive_button_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Second request through the settings screen; its outcome only leads to a
                        // log line on failure, the popup is not opened from here.
                        PermissionManager.getInstance().requestPermissionWithSetting(Manifest.permission.RECORD_AUDIO, new PermissionManager.PermissionCallback() {
                            @Override
                            public void onPermissionRequestResult(boolean result, boolean isJumpSetting) {
                                if (!result) {
                                    Logger2.logError("AM_TRADE", "openVoiceTransComponent permission die");
                                }
                            }
                        });

                    }
                })
                .setNegativeButton(R.string.voice_assistant_positive_button_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                })
                .show();
    }

    private void showPopup(Context context, View anchor, VoiceTransBuilder builder) {
        // Passed as the x offset, so with TOP | CENTER_HORIZONTAL the popup stays horizontally
        // centred.
        int offsetY = 0;
        // Animation style is fixed at creation; changing showAtBottom in later setups has no
        // effect on it until release.
        if (transPopup == null) {
            transPopup = VoiceTransPopup.create(context, builder);
            if (showAtBottom) {
                transPopup.setAnimationStyle(R.style.PushUpInAnimation);
            } else {
                transPopup.setAnimationStyle(R.style.PushDownInAnimation);
            }
        }

        // Only the y coordinate of the computed location is used, with dp_11 as the spacing
        // argument.
        int[] location = transPopup.getShowLocation(anchor, (int) context.getResources().getDimension(R.dimen.dp_11));
        transPopup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, offsetY, location[1]);

        transPopup.start();
        //语音交易统计
        if (this.function == Function.TYPE_MRMC) {
            // Two statistics per show in TYPE_MRMC mode: one for CA or normal page and one for top
            // or bottom position, e.g. prefix "p." gives "p.yyxd.dj" and "p.yyxd.show.top".
            reportStat(isCaType ? statPrefix + "yyxd.ca" : statPrefix + "yyxd.dj");
            reportStat(showAtBottom ? statPrefix + "yyxd.show.bottom" : statPrefix + "yyxd.show.top");
        }
    }

    public void requestVoiceTrans(String text) {
        // The format is filled with nine arguments in this order: encoded text, key, user id,
        // device type, package name, two fixed strings, major-type key and value.
        String format = ResourceManager.getInstance().getString(R.string.voice_trans_url);
        String userId = MiddlewareProxy.getUserId();
        try {
            // The JSON fragments are URL-encoded so they can sit inside the query string.
            String deviceType = URLEncoder.encode("{\"device_type\":\"android\"}", "UTF-8");
            String packageName = HexinUtils.getPackageName(HexinApplication.getInstance());
            String majorTypeKey = URLEncoder.encode("[\"command\"]", "UTF-8");
            String majorTypeValue = URLEncoder.encode("{\"command\":{\"type\":\"get\",\"info\":{}}}", "UTF-8");
            // The default key stays unless the function is TYPE_TJD.
            String key = "ths_b2b_jiaoyi";
            // function must already be set by setup; a switch on a null enum throws
            // NullPointerException.
            switch (function) {
                case TYPE_TJD:
                    key = "Ths_Mobile_jiaoyi";
                    break;
                case TYPE_MRMC:
                    key = "ths_b2b_jiaoyi";
                    break;
                default:
                    break;
            }

            String url = String.format(format,
                    URLEncoder.encode(text, "UTF-8"),
                    key, userId, deviceType, packageName,
                    "G037.08.431.1.32", "1.7",
                    majorTypeKey, majorTypeValue);
            // The blocking request runs on the io scheduler and the reply is handled on the main
            // thread because it touches the popup.
            requestDisposable = createRequestObservable(url).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            String paramsStr = parseParams(s);
                            // No params: error state -1 for TYPE_MRMC or 0 for TYPE_TJD, and the
                            // popup stays open for another try.
                            if (TextUtils.isEmpty(paramsStr)) {
                                if (transPopup != null) {
                                    if (function == Function.TYPE_MRMC) {
                                        transPopup.showErrorState(-1);
                                    } else if (function == Function.TYPE_TJD) {
                                        transPopup.showErrorState(0);
                                    }
                                }
                                return;
                            }
                            DisplayAnswer displayAnswer = null;
                            if (function == Function.TYPE_MRMC) {
                                // The same params string is parsed into DisplayAnswer or its
                                // ConditionOrderAnswer subtype depending on function.
                                displayAnswer = JsonUtils.fromJson(paramsStr, DisplayAnswer.class);
                            } else if (function == Function.TYPE_TJD) {
                                displayAnswer = JsonUtils.fromJson(paramsStr, ConditionOrderAnswer.class);
                            }
                            // buildStockInfo sets its own error state and returns null on failure,
                            // so a null result needs nothing more here.
                            EQBasicStockInfo stockInfo = buildStockInfo(displayAnswer);
                            if (stockInfo != null) {
                                if (function == Function.TYPE_MRMC) {
                                    reportStat(isCaType ? statPrefix + "yyxd.ca.ok" : statPrefix + "yyxd.dj.ok");
                                }
                                // 回调数据
                                if (resultCallback != null) {
                                    resultCallback.onResult(stockInfo);
                                    // Cleared so later replies in the same session do not call it
                                    // again; a new setup supplies the next one.
                                    resultCallback = null;
                                }
                                if (transPopup != null) {
                                    // The popup is dismissed only on success.
                                    transPopup.dismiss();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Network failures and a null body from createRequestObservable both
                            // end here with error state -1 whatever the function.
                            if (transPopup != null) {
                                transPopup.showErrorState(-1);
                                Logger2.printException(throwable);
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only logged; no request is sent.
            Logger2.printException(e);
        }
    }

    private Observable<String> createRequestObservable(final String url) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                // Blocking HTTP call executed on the thread that subscribes, here the io
                // scheduler.
                String msg = HexinUtils.requestJsonString(url, true, "UTF-8");
                Logger2.logDebug(TAG, "--->" + msg);
                // Only a null body is an error; an empty string is emitted and later fails in
                // parseParams.
                if (msg != null) {
                    e.onNext(msg);
                    e.onComplete();
                } else {
                    e.onError(new Exception("msg == null"));
                }
            }
        });
    }

    private void reportClose() {
        reportStat(isCaType ? statPrefix + "yyxd.ca.close" : statPrefix + "yyxd.dj.close");
    }

    public void reportFail() {
        reportStat(isCaType ? statPrefix + "yyxd.ca.fail" : statPrefix + "yyxd.dj.fail");
    }

    /**
     * 解析返回的第三层json字符串，拿到其中的params字段的json串
     */
    String parseParams(String jsonObjectStr) {
        // Walks status_code == 0, then answer[0].txt[0].content; content and display_answer are
        // themselves JSON text, e.g. content {"display_answer":"{\"params\":\"…\"}"} yields the
        // params string.
        try {
            JSONObject jsonObject = new JSONObject(jsonObjectStr);
            // A missing or non-zero status_code rejects the reply.
            if (!jsonObject.has("status_code") || 0 != jsonObject.optInt("status_code")) {
                return null;
            }

            JSONArray answerArray = jsonObject.optJSONArray("answer");
            if (answerArray == null) {
                return null;
            }
            JSONObject json0 = answerArray.optJSONObject(0);
            if (json0 == null) {
                return null;
            }
            JSONArray txtArray = json0.optJSONArray("txt");
            if (txtArray == null) {
                return null;
            }
            JSONObject json00 = txtArray.optJSONObject(0);
            if (json00 == null) {
                return null;
            }
            // optString yields "" for a missing key and new JSONObject("") throws JSONException,
            // which the catch turns into null.
            jsonObject = new JSONObject(json00.optString("content"));
            jsonObject = new JSONObject(jsonObject.optString("display_answer"));
            // A missing params key gives "", which the caller treats like null through
            // TextUtils.isEmpty.
            return jsonObject.optString("params");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void release() {
        // The close statistic is sent before any state is cleared, and only in TYPE_MRMC mode.
        if (Function.TYPE_MRMC == function) {
            reportClose();
        }
        if (requestDisposable != null) {
            // After dispose a reply still in flight no longer reaches the consumers.
            requestDisposable.dispose();
            requestDisposable = null;
        }
        if (transPopup != null) {
            if (transPopup.isShowing()) {
                transPopup.dismiss();
            }
            // Nulling forces the next showPopup to build a new popup from the then-current
            // builder.
            transPopup = null;
        }
        if (resultCallback != null) {
            resultCallback = null;
        }
        // function, statPrefix, isCaType and both code lists survive release.
        if (defaultStockInfo != null) {
            defaultStockInfo = null;
        }
    }

    /** Opens the popup for the builder, as setup does (the trade page's entry). */
    public void show(VoiceTransBuilder builder) {
        setup(builder);
    }

    /** Closes the popup if it shows; unlike release, it keeps the popup and callback. */
    public void dismiss() {
        // Leaves the request subscription alive, so a late successful reply can still call the
        // callback.
        if (transPopup != null && transPopup.isShowing()) {
            transPopup.dismiss();
        }
    }

    /** Voice trading is offered for the current account when it is in the code list. */
    public boolean isEnabled() {
        // Consults only codeList; altCodeList is not checked here.
        return isStockListed();
    }

    /** Statistic for a press on the voice entry; the exact tag suffix is not known ("yyxd"). */
    public void sendPressCbas(String prefix) {
        reportStat(prefix + "yyxd");
    }

    /** The trade page hands in its quote: fills the order number from the spoken amount. */
    public void updateStockParams(EQBasicStockInfo stockInfo, String maxVolume, BigInteger numStep, String price, String unit) {
        // Needs the moreParams map that buildStockInfo fills. The unit argument becomes
        // fillOrderNumber's type, which goes to AccountManager.getValue and to calcMaxVolume as
        // the stock name.
        if (stockInfo != null && stockInfo.getMoreParams() != null) {
            fillOrderNumber(stockInfo, maxVolume, numStep, price, unit);
        }
    }

    /*
     * Spoken price words kept in wt_wdmm_price. The service's wording is not known; these take the
     * plain words: limit-up (涨停), limit-down (跌停), or an order-book level (买一..卖五, 买1..卖5).
     */
    public boolean isZhangtingPrice(String price) {
        // Substring test, so any price word containing the term matches.
        return price != null && price.contains("涨停");
    }

    public boolean isDietingPrice(String price) {
        return price != null && price.contains("跌停");
    }

    public boolean isWdmmPrice(String price) {
        // matches needs the whole string to match, hence .* on both sides: "买三" and "卖5价" match,
        // "买六" does not.
        return price != null && price.matches(".*[买卖][一二三四五1-5].*");
    }

    /**
     * Does nothing before the popup exists or after release.
     */
    public void refreshPopup() {
        if (transPopup != null) {
            transPopup.refresh();
        }
    }

    /**
     * @return 当前账户是否在codeList中
     */
    public boolean isStockListed() {
        // A null account info counts as not listed.
        AccountInfo accountInfo = AccountManager4.getAccountInfo(119);
        return accountInfo != null && isInCodeList(accountInfo.getAccountCode());
    }

    public boolean isAltStockListed() {
        AccountInfo accountInfo = AccountManager4.getAccountInfo(119);
        return accountInfo != null && isInAltCodeList(accountInfo.getAccountCode());
    }

    /**
     * 构建股票交易信息
     */
    EQBasicStockInfo buildStockInfo(DisplayAnswer answer) {
        // Validates the parsed answer and builds the stock info; every failure sets an error state
        // and returns null, while success fills mMoreParams for fillOrderNumber.
        EQBasicStockInfo stockInfo = null;
        // A null answer, such as when the params could not be parsed, reports -1 for TYPE_MRMC or
        // 0 for TYPE_TJD.
        if (answer == null) {
            if (transPopup != null) {
                if (function == Function.TYPE_MRMC) {
                    transPopup.showErrorState(-1);
                } else if (function == Function.TYPE_TJD) {
                    transPopup.showErrorState(0);
                }
            }
        } else {
            String codeName = answer.getStockName();
            String code = answer.getStockCode();
            String market = answer.getStockMarket();
            // ConditionOrderAnswer is tested first because it is also a DisplayAnswer.
            if (answer instanceof ConditionOrderAnswer) {
                stockInfo = new EQBasicStockInfo();
                // If any of name, code or market is empty, all three come from defaultStockInfo;
                // without one, error state 1.
                if (!ListUtils.allNotEmpty(new String[]{codeName, code, market})) {
                    if (defaultStockInfo == null) {
                        if (transPopup != null) {
                            transPopup.showErrorState(1);
                        }
                        return null;
                    }
                    stockInfo.mStockName = defaultStockInfo.mStockName;
                    stockInfo.mStockCode = defaultStockInfo.mStockCode;
                    stockInfo.mMarket = defaultStockInfo.mMarket;
                } else {
                    stockInfo.mStockName = codeName;
                    stockInfo.mStockCode = code;
                    stockInfo.mMarket = market;
                }
                // Market support is checked on whichever stock was chosen, default or spoken.
                if (!MarketUtils.isConditionOrderSupported(stockInfo)) {
                    if (transPopup != null) {
                        transPopup.showErrorState(2);
                    }
                    return null;
                }
                ConditionOrderAnswer condOrder = (ConditionOrderAnswer) answer;
                // Holding rules from isCondOrderValid; failure shows error state 2, like an
                // unsupported market.
                if (!isCondOrderValid(condOrder, stockInfo)) {
                    if (transPopup != null) {
                        transPopup.showErrorState(2);
                    }
                    return null;
                }
                HashMap<String, String> extraInfos = new HashMap<String, String>();
                // A numeric price is formatted, which gives null without a live activity; a word
                // price is kept as wt_cond_price_type.
                if (StringUtils2.isNumber(answer.getPrice())) {
                    stockInfo.mPrice = formatPriceForCode(stockInfo.mStockCode, answer.price);
                } else {
                    extraInfos.put("wt_cond_price_type", answer.getPrice());
                }
                String unit = answer.getUnit();
                // A null unit becomes "", which fillOrderNumber treats as the percentage case.
                if (unit == null) {
                    unit = "";
                }
                String condType = condOrder.getCondType();
                // Only condition types listed in ConditionConstants.PlaceConfig are accepted; any other type gets
                // error state 0 and no stock info.
                if (ConditionConstants.PlaceConfig.condTypes.contains(condType)) {
                    extraInfos.put("wt_unit", unit);
                    extraInfos.put("wt_cond_strategy", condOrder.getCondStrategy());
                    String value = condOrder.getCondStrategyValue();
                    if (!TextUtils.isEmpty(value)) {
                        // Percent signs are stripped, e.g. "5%" becomes "5".
                        value = value.replaceAll("%", "");
                    }
                    extraInfos.put("wt_cond_strategy_value", value);
                    extraInfos.put("wt_cond_type", condType);
                    extraInfos.put("wt_action", answer.getType());
                    extraInfos.put("wt_number", answer.getNumber());
                    // mMoreParams is only set when the condition type is accepted.
                    stockInfo.mMoreParams = extraInfos;
                } else {
                    if (transPopup != null) {
                        transPopup.showErrorState(0);
                    }
                    return null;
                }
            } else {
                stockInfo = new EQBasicStockInfo();
                stockInfo.mStockName = codeName;
                stockInfo.mStockCode = code;
                stockInfo.mMarket = market;
                // Spoken stocks that the market check rejects get error state -1, with no fallback
                // stock.
                if (!MarketUtils.isTradeSupported(stockInfo)) {
                    if (transPopup != null) {
                        transPopup.showErrorState(-1);
                    }
                    return null;
                }
                HashMap<String, String> extraInfos = new HashMap<String, String>();
                // Prices failing isValidPrice are kept as words in wt_wdmm_price for
                // isZhangtingPrice, isDietingPrice and isWdmmPrice.
                if (StringUtils2.isValidPrice(answer.price)) {
                    stockInfo.mPrice = formatPriceForCode(code, answer.price);
                } else {
                    extraInfos.put("wt_wdmm_price", answer.getPrice());
                }
                String unit = answer.getUnit();
                if (unit == null) {
                    unit = "";
                }
                extraInfos.put("wt_unit", unit);
                extraInfos.put("wt_granary", answer.getGranary());
                extraInfos.put("wt_money", answer.getMoney());
                extraInfos.put("wt_number", answer.getNumber());
                extraInfos.put("wt_action", answer.getType());
                stockInfo.mMoreParams = extraInfos;
                // May open another trade page before returning; the stock info still goes back to
                // requestVoiceTrans and the callback.
                dispatchTrade(answer, stockInfo);
            }
        }

        return stockInfo;
    }

    /**
     * condType "2" needs holding info; condType "1" needs it only when the order type is "2";
     * every other type passes.
     */
    private boolean isCondOrderValid(ConditionOrderAnswer condOrder, EQBasicStockInfo stockInfo) {
        String condType = condOrder.getCondType();
        boolean result = false;
        // A null SparseArray from the lookup is treated as no holding.
        SparseArray<String> info = new ChicangDataManager2().getHoldingInfo(stockInfo);
        switch (condType) {
            case "2":
                if (info == null) {
                    result = false;
                } else {
                    result = true;
                }
                break;
            case "1":
                if (TextUtils.equals(condOrder.getType(), "2")) {
                    if (info == null) {
                        result = false;
                    } else {
                        result = true;
                    }
                } else {
                    result = true;
                }
                break;
            default:
                result = true;
        }

        return result;
    }

    /**
     * Prefixes come from the stock_codes resource split on ":"; a code starting with one gets two
     * decimals, any other three. Returns null for non-numeric prices or without a live activity.
     */
    public String formatPriceForCode(String code, String price) {
        String result = null;
        if (StringUtils2.isNumber(price)) {
            Activity act = MiddlewareProxy.getCurrentActivity();
            if (act != null && !act.isFinishing()) {
                String[] oddCodes = act.getString(R.string.stock_codes).split(":");
                int precision = matchCodePrefix(oddCodes, code);
                result = formatPrice(precision, price);
            }
        }

        return result;
    }

    public String formatPrice(int precision, String price) {
        DecimalFormat format;
        // Any precision other than 2 gives three decimals: "10.125" with 2 becomes "10.13" under
        // HALF_UP, "10.1" with 3 becomes "10.100".
        if (2 == precision) {
            format = new DecimalFormat("#0.00");
        } else {
            format = new DecimalFormat("#0.000");
        }
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(Double.parseDouble(price));
    }

    private int matchCodePrefix(String[] codePrefixes, String code) {
        // A missing code or empty prefix list falls back to three decimals.
        if (code == null || code.length() == 0 ||
                codePrefixes == null || codePrefixes.length == 0) {
            return 3;
        }
        // The first matching prefix wins; an empty element, as produced by "::" in the resource,
        // would match every code.
        for (String codePrefix : codePrefixes) {
            if (code.startsWith(codePrefix)) {
                return 2; // 两位小数点
            }
        }
        return 3;// 三位小数点
    }

    private void dispatchTrade(DisplayAnswer answer, EQBasicStockInfo stockInfo) {
        // Type "2" away from the page that isTjdPage checks jumps with function 1; type "1" away
        // from the page that isMrmcPage checks jumps with 0; anything else stays.
        int functionType = -1;
        if ("2".equals(answer.getType()) && !isTjdPage()) {
            functionType = 1;
        }
        if ("1".equals(answer.getType()) && !isMrmcPage()) {
            functionType = 0;
        }
        if (functionType != -1) {
            Activity act = MiddlewareProxy.getCurrentActivity();
            // Without a live activity there is nothing to jump from, so it returns.
            if (act == null || act.isFinishing()) {
                return;
            }
            PageJumper.getInstance().jumpToTradePage(act, functionType, stockInfo, 1, "");
        }
    }

    public boolean isMrmcPage() {
        return 2682 == MiddlewareProxy.getCurrentPageId();
    }

    public boolean isTjdPage() {
        return 2604 == MiddlewareProxy.getCurrentPageId();
    }

    /**
     * 计算最大的可参交易的number
     * 手  BigInteger的值, 最小值0,  最大值volume
     * 股  BigInteger的值, 最小值0,  最大值volume
     *
     * @param unit   交易类型 例如  股/手
     * @param number 默认交易的数量
     * @param volume 最大的购买数量
     */
    private BigInteger calcMaxNumber(String unit, String number, String volume, BigInteger granary) {
        // Caps a spoken count at volume. With unit "手", number "3", granary 100 and volume "500":
        // 3 × 100 = 300. With volume "200" the result is 200. "股" with "250.7" gives 250; other
        // units, non-numeric input or a null granary give 0.
        BigInteger result = BigInteger.ZERO;
        if (unit == null) {
            unit = "";
        }
        if (StringUtils2.areNumbers(new String[]{number, volume}) && granary != null) {
            BigDecimal bigDecimal = new BigDecimal(number);
            int convertState = -1;
            switch (unit) {
                case "股":
                    convertState = 0;
                    break;
                case "手":
                    convertState = 1;
                    break;
                default:
                    break;
            }
            switch (convertState) {
                case 0:
                    result = bigDecimal.toBigInteger();
                    break;
                case 1:
                    result = bigDecimal.toBigInteger().multiply(granary);
                    break;
                default:
                    break;
            }
            BigInteger maxValue = new BigInteger(volume);
            // The cap also applies when the count equals volume, which returns the same value.
            if (result.compareTo(maxValue) >= 0) {
                result = maxValue;
            }
        }
        return result;
    }

    /**
     * 求最大可购买的份数, BigInteger
     *
     * @param amount    金额
     * @param unitPrice 单价
     * @param maxVolume 最大可购买数量
     * @param type      条件单交易类型
     * @param percent   百分比
     * @return 购买的数量
     */
    private BigInteger calcMaxVolume(String amount, String unitPrice, String maxVolume, String type, String percent, String stockName) {
        // Type "2": if all of maxVolume is affordable, e.g. 1000 × 10 = 10000 < 20000, it returns
        // 1000; otherwise ListUtils.calcBuyVolume decides. Other types cap amount at the market
        // value and let ListUtils.calcSellVolume compute.
        BigInteger result = BigInteger.ZERO;
        if (!StringUtils2.areNumbers(new String[]{amount, maxVolume, unitPrice})) {
            return BigInteger.ZERO;
        }
        BigDecimal bigDecimalAmount = new BigDecimal(amount);
        if ("2".equals(type)) {
            BigDecimal bigDecimalMaxVolume = new BigDecimal(maxVolume);
            if (bigDecimalMaxVolume.multiply(new BigDecimal(unitPrice)).compareTo(bigDecimalAmount) < 0) {
                result = bigDecimalMaxVolume.toBigInteger();
            } else {
                int maxVolumeInt = ListUtils.calcBuyVolume(unitPrice, amount);
                result = new BigInteger(String.valueOf(maxVolumeInt));
            }
        } else {
            String marketValue = ListUtils.getMarketValue();
            // A non-numeric market value ends the sell case with 0.
            if (!StringUtils2.isNumber(marketValue)) {
                return BigInteger.ZERO;
            }
            BigDecimal bigDecimalMarketValue = new BigDecimal(marketValue);
            if (bigDecimalMarketValue.compareTo(bigDecimalAmount) < 0) {
                amount = marketValue;
            }
            result = ListUtils.calcSellVolume(amount, unitPrice, percent, marketValue, maxVolume, stockName);
        }

        return result;
    }

    /**
     * 根据仓位计算份数
     *
     * @param percent 比例
     * @param number  数量 可能是股, 也可能是手
     * @param granary 每手股数
     * @return 买入卖出的数量
     */
    private BigInteger calcVolumeByGranary(String percent, String number, BigInteger granary) {
        BigInteger result = BigInteger.ZERO;
        if (!StringUtils2.areNumbers(new String[]{percent, number}) || granary == null) {
            return result;
        }
        // A zero granary is replaced by 100 so the later division cannot divide by zero.
        if (BigInteger.ZERO.compareTo(granary) == 0) {
            granary = BigInteger.valueOf(100);
        }
        // Percent is rounded to two decimals and scaled by 100: "0.5" gives 50, so number "1000"
        // yields 500, then 500 / 100 × 100 = 500 lots. "0.333" gives 33, so 330 rounds down to
        // 300. Above 1, e.g. "1.5", maxNumber exceeds number and number is returned unrounded.
        BigInteger percentVolume = BigInteger.valueOf((long) (Float.parseFloat(new DecimalFormat("#0.00").format(Float.valueOf(percent))) * 100));
        result = new BigInteger(number);
        BigInteger maxNumber = result.multiply(percentVolume).divide(BigInteger.valueOf(100));
        if (result.compareTo(maxNumber) >= 0) {
            result = maxNumber.divide(granary).multiply(granary);
        }
        return result;
    }

    /**
     * 填写数量
     */
    public void fillOrderNumber(EQBasicStockInfo stockInfo, String volume, BigInteger granary, String price, String type) {
        // Dispatches on wt_unit: "元" uses money, "" uses a percentage, "股" or "手" uses a count;
        // any other unit leaves mWTOrderNum unchanged.
        HashMap<String, String> params = stockInfo.getMoreParams();
        String unit = params.get("wt_unit");
        // 人民币
        if ("元".equals(unit)) {
            String money = params.get("wt_money");
            if (StringUtils2.isNumber(money)) {
                // The account value read here is passed on as calcMaxVolume's percent argument.
                String autoInfo = AccountManager.getInstance().getValue("100", stockInfo.mMarket, type);
                stockInfo.mWTOrderNum = calcMaxVolume(money, price, volume, params.get("wt_action"), autoInfo, type).intValue();
            }
        }
        // 百分比
        else if ("".equals(unit)) {
            String granaryStr = params.get("wt_granary");
            if (StringUtils2.isNumber(granaryStr)) {
                // wt_granary acts as the percentage and the volume as the share count.
                stockInfo.mWTOrderNum = calcVolumeByGranary(granaryStr, volume, granary).intValue();
            }
        } else if ("股".equals(unit) || "手".equals(unit)) {
            String number = params.get("wt_number");
            if (StringUtils2.isNumber(number)) {
                stockInfo.mWTOrderNum = calcMaxNumber(unit, number, volume, granary).intValue();
            }
        }
    }

    /**
     * 判断输入是否为a-e(含大写)
     */
    public boolean isValidOptionCode(String number) {
        // Only an exact single letter a to e, either case, matches; "ab" is false.
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        Set<String> set = new HashSet<String>();
        set.add("a");
        set.add("b");
        set.add("c");
        set.add("d");
        set.add("e");
        set.add("A");
        set.add("B");
        set.add("C");
        set.add("D");
        set.add("E");

        return set.contains(number);
    }

    public boolean isCcType(String type) {
        return "cc".equals(type);
    }

    public boolean isDdType(String type) {
        return "dd".equals(type);
    }

    /**
     * 记录统计信息
     *
     * @param tag 统计码
     */
    public void reportStat(String tag) {
        // Empty tags are skipped; tags built with statPrefix are never empty.
        if (!TextUtils.isEmpty(tag)) {
            StatisticsUtil.sendStat(1, tag, null, false);
        }
    }

    public void reportDj(String tag) {
        reportStat(tag + "yyxd.dj");
    }

    /**
     * 显示语音交易引导气泡
     */
    public void showGuide(Context context, View anchorView) {
        // A guide already on screen is left as it is.
        if (guidePopup != null && guidePopup.isShowing()) {
            return;
        }
        if (guidePopup == null) {
            String guideText = context.getString(R.string.voice_transaction_guide);
            View contentView = createGuideView(context, guideText);
            // The focusable flag passed here is overridden just below by setFocusable(false).
            guidePopup = new PopupWindow(contentView, // 内容视图
                    ViewGroup.LayoutParams.WRAP_CONTENT, // 宽
                    ViewGroup.LayoutParams.WRAP_CONTENT, // 高
                    true);
            guidePopup.setAnimationStyle(R.style.guideAnim);
            guidePopup.setFocusable(false);
            guidePopup.setOutsideTouchable(false);
            guidePopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // Vertical shift is the anchor height plus dp_8.
        int y = anchorView.getHeight() + (int) context.getResources().getDimension(R.dimen.dp_8);
        int[] position = new int[2];
        anchorView.getLocationOnScreen(position);
        int yOffset = position[1];
        // E.g. anchor left 900, width 100, screen 1080: |900 + 100 − 540| / 2 = 230; abs keeps the
        // offset non-negative.
        int xOffset = Math.abs(position[0] + anchorView.getWidth() - getScreenWidth(context) / 2) / 2;
        guidePopup.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, xOffset, yOffset - y);
        // Records that the guide was shown.
        SharedPrefsHelper.putBoolean("sp_name_voice_trans", "sp_key_voice_trans", false);
        // 3秒后自动关闭引导气泡
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (guidePopup != null && guidePopup.isShowing()) {
                    guidePopup.dismiss();
                }
            }
        }, 3000);
    }

    private int getScreenWidth(@Nullable Context context) {
        // A null context yields 0 as the width.
        if (context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return displayMetrics.widthPixels;
        }
        return 0;
    }

    private View createGuideView(Context context, String guideText) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.prediction_guide_popview, null);
        TextView guideTextView = (TextView) contentView.findViewById(R.id.prediction_guide_text);
        if (guideTextView != null) {
            guideTextView.setText(guideText);
        }
        // The view is measured first so the arrow can be centred at half the bubble width.
        int widthAndHeight[] = NetworkUtils2.measureView(contentView);
        int width = widthAndHeight[0];
        BubbleLayout bubbleLayout = (BubbleLayout) contentView.findViewById(R.id.bubble_layout);
        bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
        bubbleLayout.setArrowPosition(width / 2);
        bubbleLayout.setArrowWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_12));
        bubbleLayout.setArrowHeight(context.getResources().getDimensionPixelSize(R.dimen.dp_6));
        bubbleLayout.requestLayout();
        return contentView;
    }

    /**
     * setup reads callback, caMode, showAtBottom, statPrefix, function, stockInfo, context and
     * anchorView; the builder itself is also handed to VoiceTransPopup.create.
     */
    public static class VoiceTransBuilder {

        protected View anchorView;

        public Function function;

        public EQBasicStockInfo stockInfo;
        // 是否直接弹出
        public boolean forceShow;

        // 信息
        public String extraTag;

        // 默认false
        public boolean keepOpen;

        // CA使用
        public boolean caMode;

        protected boolean showAtBottom;

        //回调函数
        protected StockInfoCallback callback;

        public String statPrefix;

        protected Context context;

        /**
         * Context and function are required; everything else is set through chained setters that
         * return this.
         */
        public VoiceTransBuilder(Context mContext, Function type) {
            this.function = type;
            this.context = mContext;
        }

        public VoiceTransBuilder setAnchorView(View view) {
            this.anchorView = view;

            return this;
        }

        public VoiceTransBuilder setStockInfo(EQBasicStockInfo info) {
            this.stockInfo = info;

            return this;
        }

        public VoiceTransBuilder setForceShow(boolean force) {
            forceShow = force;

            return this;
        }

        public VoiceTransBuilder setExtraTag(String tag) {
            extraTag = tag;

            return this;
        }

        public VoiceTransBuilder setKeepOpen(boolean keepOpen) {
            this.keepOpen = keepOpen;
            return this;
        }

        public VoiceTransBuilder setCaMode(boolean caMode) {
            this.caMode = caMode;
            return this;
        }

        public VoiceTransBuilder setShowAtBottom(boolean showAtBottom) {
            this.showAtBottom = showAtBottom;
            return this;
        }

        public VoiceTransBuilder setCallback(StockInfoCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Kept by the builder; the popup has no such options yet (their behaviour is not known). */
        public boolean focusSwitch;
        public boolean teachingEnabled;
        public boolean confirmOnClose;
        public String protocolUrl;

        /**
         * Same as setStatPrefix.
         */
        public VoiceTransBuilder setCbasPrefix(String prefix) {
            return setStatPrefix(prefix);
        }

        /**
         * Same as setCallback.
         */
        public VoiceTransBuilder setVoiceListener(StockInfoCallback callback) {
            return setCallback(callback);
        }

        public VoiceTransBuilder setFocusSwitch(boolean focusSwitch) {
            this.focusSwitch = focusSwitch;
            return this;
        }

        public VoiceTransBuilder setTeachingEnabled(boolean teachingEnabled) {
            this.teachingEnabled = teachingEnabled;
            return this;
        }

        public VoiceTransBuilder setConfirmOnClose(boolean confirmOnClose) {
            this.confirmOnClose = confirmOnClose;
            return this;
        }

        public VoiceTransBuilder setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
            return this;
        }

        public VoiceTransBuilder setStatPrefix(String statPrefix) {
            this.statPrefix = statPrefix;
            return this;
        }

    }

    /**
     * 设置可以弹出窗口的集合
     */
    public void setCodeList(String[] codeList) {
        // Stored by reference; isInCodeList searches a copy.
        this.codeList = codeList;
    }

    /**
     * 清空codeList
     */
    public void clearCodeList() {
        // After clearing, isStockListed and isEnabled return false.
        codeList = null;
    }

    /**
     * codeList为null时返回false
     */
    private boolean isInCodeList(String code) {
        String[] currentList;
        if (codeList != null) {
            // The search runs on a snapshot of the array.
            currentList = Arrays.copyOf(codeList, codeList.length);
            return containsCode(code, currentList);
        }
        return false;
    }

    /**
     * 循环遍历currentList 是否含有code
     *
     * @param code        目标code
     * @param currentList 目标list
     */
    private boolean containsCode(String code, String[] currentList) {
        // An empty code or empty list never matches; otherwise an exact, case-sensitive
        // comparison.
        if (TextUtils.isEmpty(code) || ListUtils.sizeOf(currentList) <= 0) {
            return false;
        }
        for (String temp : currentList) {
            if (TextUtils.equals(temp, code)) {
                return true;
            }
        }
        return false;
    }

    public void setAltCodeList(String[] altCodeList) {
        this.altCodeList = altCodeList;
    }

    public void clearAltCodeList() {
        altCodeList = null;
    }

    private boolean isInAltCodeList(String code) {
        String[] currentList;
        if (altCodeList != null) {
            // Same snapshot approach as isInCodeList.
            currentList = Arrays.copyOf(altCodeList, altCodeList.length);
            return containsCode(code, currentList);
        }
        return false;
    }

    /**
     * Receives the built stock info once per setup.
     */
    public interface StockInfoCallback {
        void onResult(EQBasicStockInfo stockInfo);
    }

    /**
     * The two modes that function can take; each picks its own request key, answer class, error
     * codes and statistics.
     */
    public enum Function {TYPE_MRMC, TYPE_TJD}
}
