/*
 * Runs the bottom action bar of a stock quote page. Each child button is wired to a handler that
 * mostly builds an ActionRequest for MiddlewareProxy, opens FlashOrderManager's order panel or
 * shows a popup. The host page first calls parseRuntimeParam, which stores a clone of the stock
 * and may start an order flow at once. It then calls onForeground and onBackground, which add and
 * remove listeners, pick the index code list from indexView's market type and queue one-time guide
 * popups through GuideManager. IndustryReceiver fetches the stock's industry block and then hands
 * over to DpPriceReceiver, which loads the selected index quote into indexData and indexView.
 * State shared across these paths includes stockInfo, tradeType, blockCodes and the
 * currentStockCode/currentMarket pair.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.FenshiOverLayComponent;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.fenshitab.view.SimpleIndexView;
import com.evtanix.android.component.function.model.FenshiKlineEntrance;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQGGTStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.JumpFromOtherAppReceiver;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import unnamed.NetworkUtils;
import unnamed.MarketUtils;
import unnamed.FrameIdUpdatable;
import unnamed.ZhenguEntity;
import unnamed.CurveDataBlock;
import unnamed.PeriodConfig;
import unnamed.CurveBoundaryListener;
import unnamed.FunctionMenuPopup;
import unnamed.FuncEntranceManager;
import unnamed.KcbzIndexManager;
import unnamed.StockGroup;
import unnamed.StockUpdateCallbacks;
import unnamed.StockGroupManager;
import unnamed.LoginGuide;
import unnamed.MarketUtil;
import unnamed.FontSettingGuide;
import unnamed.IndexFundUrls;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.BasePage;
import unnamed.UiManager;
import unnamed.ToastHelper;
import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.QsSdkManager;
import unnamed.DialogFactory;
import unnamed.FlashOrderManager;
import unnamed.FlashOrderKeeper;
import unnamed.FlashOrderKeepListener;
import unnamed.ChiCangRefreshListener;
import unnamed.AccountBindCallback;
import unnamed.AccountBindingHelper;
import unnamed.MoniGoldLoginManager;
import unnamed.GoldTradeManager;
import unnamed.AccountInfo;
import unnamed.MoniGoldDataManager;
import unnamed.MoniGoldAccountChecker;
import unnamed.MoniGoldDialogFactory;
import unnamed.FuturesTradeManager;
import unnamed.AccountManager4;
import unnamed.RuntimeDataManager;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.ActionFactory;
import unnamed.StatParam;
import unnamed.FileUtils;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.PageJumper;
import unnamed.InstanceIdManager;
import unnamed.RequestIdHelper;
import unnamed.DataStruct;
import unnamed.SelfStockChangeListener;
import unnamed.RequestBuilder2;
import unnamed.UserManager;
import unnamed.PushEventRegistry;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.StockTypeUtil;
import unnamed.StatisticsUtil;
import unnamed.BundleExtras;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.StockJumpParam;
import unnamed.GuideManager;
import unnamed.CommonDialog;
import unnamed.DimenUtil;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;
import unnamed.TradeActionInfo;

/**
 * Handles its own button clicks, curve clicks, page lifecycle calls, self-stock and theme changes,
 * and simulated-gold login results. The page must hand it a stock through parseRuntimeParam before
 * clicks do anything, because onClick ignores every click while stockInfo is null.
 */
public class GGButton extends LinearLayout implements View.OnClickListener, FrameIdUpdatable,
        CurveBoundaryListener.OnCurveClickListener, PageLifecycle, DataReceiver, ChiCangRefreshListener,
        MoniGoldLoginManager.LoginListener, SelfStockChangeListener, ThemeChangeListener {
    /**
     * Same value that onForeground compares the gcx open status with; "0" keeps the kaihu label,
     * and any other value switches the label to jiaoyi.
     */
    public static final String GCX_NO_OPEN = "0";
    /**
     * Matches the literal that onOpenAccountClick passes to HexinUtils.gcxJump for markets other
     * than 81.
     */
    public static final String TAG = "baojia";

    /** Logs a failed stock-type query, so the subscription does not crash the app. */
    private static final Consumer<Throwable> LOG_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(@NonNull Throwable throwable) throws Exception {
            // Wraps the throwable in a new Exception, so Logger2 gets an Exception whose cause is
            // the original error.
            Logger2.log(new Exception(throwable));
        }
    };

    /**
     * Order button found in bindViews. It is null when the layout lacks it, and
     * placeConditionOrder then does nothing.
     */
    protected View xiadanView;
    /**
     * Public so other code can reach the zhengu button; setZhengGuVisibility null-checks it before
     * changing visibility.
     */
    public View zhenguView;
    private View maijijinView;
    private View addRemoveZixuanView;
    private ImageView addRemoveZixuanIcon;
    private TextView addRemoveZixuanText;
    private ImageView redSpotView;

    protected View moniGoldView;
    private View openAccountView;
    private View futuresRegisterView; //期货开户
    private View ssjpView;  //股市急拍
    private View fangdaiView;
    protected SimpleIndexView indexView;
    private FenshiOverLayComponent overLayComponent;

    /**
     * Clone of the stock last passed to parseRuntimeParam. Click handlers, order flows and
     * visibility updates all read it, and onClick ignores every click while it is null.
     */
    protected EQBasicStockInfo stockInfo;
    /**
     * Industry block code and market filled by IndustryReceiver. An empty industryCode on an HSA
     * stock makes onForeground request the industry again, and onRemove and onActivity reset it to
     * empty.
     */
    private String industryCode, industryMarket;
    /**
     * DpPriceReceiver requests quotes for this code and market pair. onStockChange sets the pair
     * from the overlay's pick, and onForeground falls back to the first entry of the market's
     * index list when the code is empty.
     */
    private String currentStockCode, currentMarket;//记录当前选中的，可能是行业也可能是大盘
    /**
     * Both receivers are created in onFinishInflate, so any request path assumes inflation has
     * already happened.
     */
    private IndustryReceiver industryReceiver;
    private DpPriceReceiver dpPriceReceiver;
    /**
     * Last parsed index quote. showOverLay seeds the overlay from it, and onRemove and onActivity
     * set it back to null.
     */
    private IndexData indexData;
    /**
     * Each code array is paired by position with the market array of the same length, and position
     * 0 is the default selection. onForeground assigns one of the code arrays to blockCodes
     * according to indexView's market type.
     */
    private String[] dpCodes = {"1A0001", "399001", "399006"};
    private String[] dpMarkets = {"16", "32", "32"};
    private String[] hkIndexCodes = {"HSI", "HSCEI", "HSCCI"};
    private String[] hkMarkets = {"176", "176", "176"};
    private String[] usIndexCodes = {"DJI", "IXIC", "SPX"};
    private String[] ukIndexCodes = {"FTSE", "XIN9", "AW06"};
    private String[] usMarkets = {"88", "88", "88"};
    /**
     * The first UK index has a different market from the other two, so codes and markets must stay
     * aligned by position whenever either array changes.
     */
    private String[] ukMarkets = {"88", "216", "216"};

    /**
     * Filled from string resources on every gushiredian click, before isOtherAppInstalled and
     * tryLaunchOtherApp read them.
     */
    private String jumpPackage = "", jumpClassNameTo = "", jumpClassName = "";
    private String appName;
    /**
     * Shared by both receivers' acquireInstanceId and by getInstanceid. Each call overwrites it;
     * when RequestIdHelper throws QueueFullException, the previous value is returned.
     */
    private int instanceId;
    /**
     * Set by updateXiadanText from the stock code prefix. When it is true, onFangdaiClick jumps
     * straight to the order page with order type 10.
     */
    private boolean isFangdai = false;
    /**
     * Trade page index from FlashOrderManager, where -1 means no flash order page for the stock.
     * buildStockInfo overwrites it with 2 or 5, and showFlashOrder calls read the field right
     * after it is set.
     */
    private int tradeType;

    // 买指数基金的链接模板
    private String blockName;

    /**
     * Shared by the index overlay and the buy/sell/cancel popup. showOverLay dismisses a popup
     * that is showing, and showXiadanPopup shows nothing while one is up, so at most one of the
     * two is visible.
     */
    private PopupWindow overlayPopup;
    /**
     * Rebuilt on each open; onBackground dismisses it if it is still showing.
     */
    private FunctionMenuPopup functionPopup;
    /**
     * Set when the user taps add/remove. selfStockChange reacts, and clears the flag, only for the
     * current stock while it is true, so watch-list changes made elsewhere show no dialog here.
     */
    private boolean awaitingSelfStock;
    /**
     * -1 means unset; getFrameId then falls back to MiddlewareProxy's current page id.
     */
    private int curFrameId = -1;

    /**
     * Read by delayed and queued tasks, such as the font tip, the font dialog and the industry
     * chain, to skip work once the page has gone to background.
     */
    private boolean isBackground = false;
    /**
     * Tracks the window attach state; the font tip is shown only while this is true.
     */
    private boolean isAttached = false;
    /**
     * Set by onCurveClick and consumed by the overlay's dismiss listener, so a curve tap skips the
     * page refresh once.
     */
    private boolean isCurveClicked = false;
    /**
     * Created only in the two-argument constructor. showToast, scheduleTabScroll and
     * syncSelfStockSuccess check it for null before using it.
     */
    protected ToastHandler messageHandler;
    private Dialog fontDialog;
    private PopupWindow tipPopup;
    private PopupWindow voiceGuidePopup; // 语音助手引导
    private PopupWindow gqzyGuidePopup; //股权质押引导
    private PopupWindow fontGuidePopup; //字号设置引导
    private PopupWindow aiSignalGuidePopup; // AI信号引导
    private PopupWindow sqjzGuidePopup; // sqjz引导
    /**
     * Each listener is created once and reused, so GuideManager always gets the same object for a
     * guide. The matching callback field is stored when showGuide is called and is used to report
     * the dismissal.
     */
    private GuideManager.GuideListener fenshiGuideListener;
    private GuideManager.GuideListener gqzyGuideListener;
    private GuideManager.GuideListener aiSignalGuideListener;
    private GuideManager.GuideListener sqjzGuideListener;
    private GuideManager.GuideCallback fenshiGuide;
    private GuideManager.GuideCallback gqzyGuide;
    private GuideManager.GuideCallback aiSignalGuide;
    private GuideManager.GuideCallback sqjzGuide;
    /**
     * Index codes for the current market, set in onForeground. buildOverLayData,
     * onGushiRedianClick and DpPriceReceiver read it and expect it to be non-null.
     */
    private List<String> blockCodes;
    /**
     * Tracks whether the bar is on the fenshi page; setCurFenshiPage uses it to switch the index
     * arrow and clickability only when the value changes.
     */
    private boolean isCurFenshiPage = true;
    /**
     * Clone of the condition order from the "condi" extra. placeConditionOrder reads it, and
     * onRemove clears it.
     */
    private ConditionOrderShowModel conditionOrderModel;
    private CommonDialog moniGoldDialog;

	/**
	 * Static, so every instance shares it. It is filled with the stock-specific first query when
	 * the voice guide shows and reset by dismissVoiceGuide.
	 */
	public static String mVoiceAssistantFirstQuery = "";
    /**
     * Gates the simulated-gold callbacks. onBackground clears it so a late check result opens
     * nothing, and onForeground sets it from MoniGoldDataManager.isSupported.
     */
    private boolean moniGoldEnabled = true;
    /**
     * Read from shared preferences in each onForeground; it picks which zhengu page onZhenguClick
     * opens.
     */
    protected boolean isPersonalZhengu = false;

    /**
     * Layout inflation constructor; it also creates the toast handler.
     */
    public GGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageHandler = new ToastHandler();
    }

    /**
     * Code-only constructor; messageHandler stays null with this one.
     */
    public GGButton(Context context) {
        super(context);
    }

    /**
     * Routes each child click by view id. Every branch runs only while a stock is set, and unknown
     * ids fall through to default.
     */
    @Override
    public void onClick(View v) {
        if (stockInfo != null) {
            String stockCode = stockInfo.mStockCode;
            switch (v.getId()) {

                // Besides reporting the click and opening the function menu, it dismisses the gqzy
                // guide popup if that popup is showing.
                case R.id.setlayout:
                    StatisticsUtil.reportStockClick(1, "fenshi.more", stockInfo, false);
                    showFunctionPopup();
                    dismissGqzyGuide();
                    break;
                case R.id.indexview:
                    onIndexViewClick(v);
                    break;
                case R.id.zhengu:
                    onZhenguClick();
                    break;
                case R.id.xiadan:
                    onXiadanClick(v);
                    break;
                case R.id.openaccount:
                    onOpenAccountClick();
                    break;
                case R.id.futures_register:
                    openFuturesRegister();
                    break;
                case R.id.introduction:
                    onIntroductionClick();
                    break;
                case R.id.ll_maijijin:
                    onMaijijinClick();
                    break;
                case R.id.ll_add_remove_zixuan:
                    onAddRemoveZixuanClick();
                    break;
                case R.id.ssjp:
                    onGushiRedianClick(stockCode);
                    break;
                case R.id.moni_gold_jiaoyi://模拟黄金开户
                    onMoniGoldClick();
                    break;
                case R.id.fangdai:
                    onFangdaiClick(v);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reports the jump first, then opens the futures register URL from resources in the common
     * browser. It does this through an ActionRequest to frame 2804 with a type-19 EQParam.
     */
    private void openFuturesRegister() {
        Resources res = getResources();
        String url = res.getString(R.string.futures_register_url);
        ActionRequest action = new ActionRequest(1, 2804);
        StatParam statsParam = new StatParam(String.valueOf(action.getFrameId()), null, "cot_mkt_20190301_future_kh");

        StatisticsUtil.reportJump("futurekaihu", statsParam);
        EQParam eqParam = new EQParam(19,
                CommonBrowserLayout.createCommonBrowserEnity(res.getString(R.string.futures_register_title), url));
        action.setParam(eqParam);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * Thin wrapper that reports a named stock event with type 1 for the given stock.
     */
    private void logStockEvent(String name, EQBasicStockInfo stockInfo) {

        StatisticsUtil.reportStockEvent(1, name, stockInfo);
    }

    /**
     * Acts only while the popup is showing. It dismisses the popup, clears the shared first query
     * and stores the shown flag, so the voice guide is not offered again.
     */
    private void dismissVoiceGuide() {
        if (voiceGuidePopup != null && voiceGuidePopup.isShowing()) {
            voiceGuidePopup.dismiss();
            mVoiceAssistantFirstQuery = "";
            SharedPrefsHelper.putBoolean("sp_key_voice_assistant_fenshi_guide", "sp_voice_assistant", true);
        }
    }

    /**
     * No-op when the gqzy guide was never created or is already closed.
     */
    private void dismissGqzyGuide() {
        if (gqzyGuidePopup != null && gqzyGuidePopup.isShowing()) {
            gqzyGuidePopup.dismiss();
        }
    }
    /**
     * Key of the extra that parseRuntimeParam reads, as a literal, and stores against the stock
     * code in RuntimeDataManager.
     */
    public static final String KEY_HSGT_FLAG = "hsgt_flag";

    /**
     * Weibang mode takes precedence, then fangdai codes (prefixes 204 and 1318) go straight to the
     * order page. Otherwise the flash order panel opens when the stock has a trade page; when
     * tradeType is -1, the buy/sell/cancel popup appears instead.
     */
    private void onFangdaiClick(View v){
        StatisticsUtil.reportStockClick(1, "fenshi.xiadan", stockInfo, false);
        if (isWeibangMode()) {
            openXiadanWeibang();
        } else if (isFangdai) {
            placeOrderNoSource(10, stockInfo, 1);
        } else {
            tradeType = FlashOrderManager.getInstance().getTradePageIndex(stockInfo);
            if (tradeType != -1) {
                // delayFocusCallback makes this bar take focus again, 300 ms after the panel is
                // closed with back.
                FlashOrderManager.getInstance().setBackKeyCallback(delayFocusCallback);//设置返回键回调
                FlashOrderManager.getInstance().showFlashOrder(getContext(), getNewStockInfo(), tradeType, GGButton.this);
            } else {
                showXiadanPopup(v);
            }
        }
    }

    /**
     * Waits 500 ms, so the work runs after parseRuntimeParam has returned. It then reads the trade
     * page index and, only when the index is 1, opens the flash order panel and fills in the
     * smart-trade values; any other index does nothing.
     */
    public void handleSmartTransaction(final TradeActionInfo smartTrade){
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                tradeType = FlashOrderManager.getInstance().getTradePageIndex(stockInfo);
                if (tradeType == 1) {
                    FlashOrderManager.getInstance().setBackKeyCallback(delayFocusCallback);//设置返回键回调
                    FlashOrderManager.getInstance().showFlashOrder(getContext(), getNewStockInfo(), tradeType, GGButton.this);
                    FlashOrderManager.getInstance().fillSmartTrade(smartTrade);//填入价格、数量等智能交易参数
                }
            }
        },500);
    }

    /**
     * Gold spot, gold defer and Hang Seng futures markets go to their own trade managers. Every
     * other market goes through doXiadan.
     */
    @SuppressLint("CheckResult")
    private void onXiadanClick(View v) {
        StatisticsUtil.reportStockClick(1, "fenshi.xiadan", stockInfo, false);
        if (MarketUtils.isGoldSpotMarket(stockInfo.mMarket)) {
            GoldTradeManager.getInstance().openTrade("10002");
        } else if (MarketUtils.isGoldDeferMarket(stockInfo.mMarket)) {
            GoldTradeManager.getInstance().openTrade("10001");
        } else if (MarketUtil.isHangSengFutures(stockInfo.mMarket)) {
            FuturesTradeManager.getInstance().openTrade();
        }  else {
            doXiadan(v);
        }
    }

    /**
     * 下单点击事件
     *
     * @param v 点击View
     */
    private void doXiadan(View v) {
        // Weibang mode opens its own page and skips everything below.
        if (isWeibangMode()) {
            openXiadanWeibang();
        } else {
            // A value of -1 means the stock has no flash order page. Any other value registers the
            // back-key focus callback before a panel can open.
            tradeType = FlashOrderManager.getInstance().getTradePageIndex(stockInfo);
            if (tradeType != -1) {
                FlashOrderManager.getInstance().setBackKeyCallback(delayFocusCallback);//设置返回键回调
            }

            int type = StockTypeUtil.getStockType(stockInfo);
            // In QS SDK mode only trade page 1 is allowed. Any other index, including -1, ends
            // with a warning dialog built from the format string and QsSdkManager's name.
            if (AccountManager4.isQsSdkMode()  && tradeType != 1) {//只支持普通交易
                String qsName = QsSdkManager.getInstance().getQsName();
                String warning = String.format(getContext().getString(R.string.weituo_qs_sdk_hint_unsupport_flash_order), qsName);
                String title = getContext().getString(R.string.weituo_qs_sdk_hint_title);
                String okText = getResources().getString(R.string.ok_str);
                showAlertDialog(warning, title, okText);
            } else if ((tradeType == 2 || tradeType == 5) && type != 0) {
                EQBasicStockInfo newStockInfo = buildStockInfo(type);
                FlashOrderManager.getInstance().showFlashOrder(getContext(), newStockInfo, tradeType, this);
            }else if (tradeType == 2 || tradeType == 5) {
                ListUtils.queryStockType(stockInfo.mStockCode)
                        .map(new Function<Integer, EQBasicStockInfo>() {
                            @Override
                            public EQBasicStockInfo apply(@NonNull Integer result) throws Exception {
                                int type = ListUtils.toStockType(result);
                                EQBasicStockInfo newStockInfo = buildStockInfo(type);
                                return newStockInfo;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<EQBasicStockInfo>() {
                            @Override
                            public void accept(@NonNull EQBasicStockInfo stockInfo) throws Exception {
                                // Codes are compared ignoring case. A result for a stock that is
                                // no longer shown, or that arrives after stockInfo became null, is
                                // dropped.
                                if (GGButton.this.stockInfo != null && stockInfo.mStockCode.equalsIgnoreCase(GGButton.this.stockInfo.mStockCode)) {
                                    startTrade(stockInfo);
                                }
                            }
                        }, LOG_ERROR);
            } else {
                // -1 falls back to the buy/sell/cancel popup. Any other index, for example 1,
                // opens the panel with a clone of the stock.
                if (tradeType == -1) {
                    showXiadanPopup(v);
                } else {
                    FlashOrderManager.getInstance().showFlashOrder(getContext(), getNewStockInfo(), tradeType, this);
                }
            }
        }
    }

    /**
     * 跳转到微帮交易下单页
     */
    private void openXiadanWeibang() {
        // The first visit hides the red dot and stores its flag, so updateRedDot keeps the dot
        // hidden from then on.
        View view = findViewById(R.id.reddot);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
            SharedPrefsHelper.putBoolean("sp_status", "sp_key_xiadan_reddot", true);
        }
        StatisticsUtil.reportFrameJump("fenshi.xiadan.weibang", 2012, false);
        MiddlewareProxy.executorAction(new ActionRequest(1, 2012));
    }

    /**
     * 真顾点击
     */
    protected void onZhenguClick() {
        // Needs a non-empty code and an available network. Without a network it shows a long toast
        // at the default position, since showToast with both flags false means 4000 ms and not
        // centred.
        String stockcode = stockInfo.mStockCode;
        if (stockcode != null && stockcode.length() > 0) {
            boolean isNetWorkEnable = NetworkUtils.isAvailable();
            if (isNetWorkEnable) {
                if(isPersonalZhengu){
					openPersonalZhengu();
				}else {
					openOriginalZhengu();
				}
            } else {
                String tip = getContext().getResources().getString(R.string.network_not_avaliable);
                showToast(tip, false, false);
            }
        }
    }

    /**
     * Overridable frame id for the personal zhengu page and its statistics. openOriginalZhengu
     * uses a fixed 2799 in its statistics instead.
     */
    protected int getZhenguFrameid(){
        return 2799;
    }

    /**
     * blockName holds the URL template that updateBlockVisibility picked for this stock code.
     * UrlUtils.fillStockCode builds the page URL from that template and the code, and the page
     * opens in the common browser on frame 2804.
     */
    private void onMaijijinClick() {
        if (stockInfo != null) {
            String title = getResources().getString(R.string.zhishujijin_title);
            String jijinUrl = UrlUtils.fillStockCode(blockName, stockInfo.mStockCode);
            StatisticsUtil.reportJumpWithStock(1, "maizhishu", true, null, stockInfo,
                    new StatParam(String.valueOf(2804), null, "fundbus_maizhishu"));
            ActionRequest action = new ActionRequest(1, 2804);
            EQGotoParam goto_param = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, jijinUrl));
            action.setParam(goto_param);
            MiddlewareProxy.executorAction(action);
        }
    }

    /**
     * 股市急拍点击
     */
    private void onGushiRedianClick(String StockCode) {

        // Resource names are re-read on every click. Only codes found in blockCodes, the current
        // market's index list, do anything: an installed app is launched, otherwise a download of
        // its package is offered.
        jumpPackage = getResources().getString(R.string.mpackagename);
        jumpClassName = getResources().getString(R.string.mclassname);
        jumpClassNameTo = getResources().getString(R.string.classnameto);
        appName = getResources().getString(R.string.appname);

        if (blockCodes.contains(StockCode)) {

            if (isOtherAppInstalled(getContext())) {
                StatisticsUtil.reportJumpWithStock(1, "gushiredian", true, null, stockInfo, new StatParam("exit"));
                launchOtherApp();

            } else {
                String downloadUrl = ResourceManager.getInstance().getString(R.string.dapanjumpapp_download_url);
                logStockEvent("gushiredian", stockInfo);
                startDownloadApk(downloadUrl);
            }
        }
    }

    /**
     * 开户点击
     */
    private void onOpenAccountClick() {
        // Market 81 opens the account URL from resources in the common browser with the jump flag
        // set. An empty or different market goes through gcxJump instead.
        String stockMarket = stockInfo.mMarket;
        if (!TextUtils.isEmpty(stockMarket) && Integer.valueOf(stockMarket) == 81) {
            StatisticsUtil.reportJumpWithStock(1, "kaihu", false, null, null,
                    new StatParam(String.valueOf(2804), null, null));
            ActionRequest action = new ActionRequest(1, 2804);
            String url = ResourceManager.getInstance().getString(R.string.shanghai_gold_openaccount_url);
            EQGotoParam goto_param = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity("\u5f00\u6237", url, true, "no"));
            action.setParam(goto_param);
            action.setJumpFlag(true);
            MiddlewareProxy.executorAction(action);
        } else {
            HexinUtils.gcxJump(getContext(), "baojia");
        }
    }

    /**
     * 模拟黄金开户
     */
    private void onMoniGoldClick() {
        // Disables the button during the asynchronous account check to block repeated taps. The
        // opened and not-opened results re-enable it after 1 s; a failure re-enables it at once.
        moniGoldView.setClickable(false);
        MoniGoldAccountChecker.check(MiddlewareProxy.getUserId(), new MoniGoldAccountChecker.Callback() {

            @Override
            public void onOpened(String dtnew) {
                UiThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moniGoldView.setClickable(true);
                    }
                }, 1000);
                StatisticsUtil.reportJump("mnhjxd", new StatParam(String.valueOf(11606)));
                // Checked again inside the callback because the check is asynchronous and
                // onBackground may have cleared the flag in the meantime.
                if (moniGoldEnabled) {
                    // An existing current account is activated and goes straight to the order page
                    // through moniGoldLoginSuccessed. Without one, login runs, and the listener
                    // added in onForeground receives the success callback.
                    final AccountInfo account = MoniGoldDataManager.getInstance().getCurrentAccount();
                    if (account != null) {
                        account.setActive();
                        moniGoldLoginSuccessed();
                    } else {
                        MoniGoldLoginManager.getInstance().login(dtnew);
                    }
                }
            }

            @Override
            public void onNotOpened() {
                UiThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moniGoldView.setClickable(true);
                    }
                }, 1000);
                StatisticsUtil.reportStockEvent(1, "mnhj.mnhjkh", null);
                if (moniGoldEnabled) {
                    // The guide dialog is posted through UiThreadHelper rather than shown inline
                    // from the callback.
                    UiThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            showMoniGoldDialog();
                        }
                    });
                }
            }

            @Override
            public void onFailed() {
                moniGoldView.setClickable(true);
            }
        });
    }

    /**
     * 模拟黄金开户引导说明界面
     */
    private void showMoniGoldDialog() {
        // Dismisses any earlier dialog before replacing the field, so only one dialog is
        // referenced. The title and top line are hidden, and both buttons get theme colours.
        StatisticsUtil.reportStockEvent(1, "mnhjkh.show", null);
        if (moniGoldDialog != null && moniGoldDialog.isShowing()) {
            moniGoldDialog.dismiss();
        }
        moniGoldDialog = MoniGoldDialogFactory.getInstance().create(getContext(), getResources().getString(R.string.button_haode), getResources().getString(R.string.moni_gold_merit_okbtn));
        moniGoldDialog.findViewById(R.id.dialog_title).setVisibility(GONE);
        moniGoldDialog.findViewById(R.id.top_line).setVisibility(GONE);
        Button okbtn = (Button) moniGoldDialog.findViewById(R.id.ok_btn);
        okbtn.setTextColor(ThemeManager.getColor(getContext(), R.color.hexin_common_red));
        okbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.reportJump("mnhjkh.kaitong", new StatParam(String.valueOf(2946)));
                // The confirm button opens frame 2946 with the start_open_account value and then
                // closes the dialog.
                EQParam paramKtgs = new EQParam(18, "start_open_account");
                Action2 actionKtgs = new ActionRequest(1, 2946);
                actionKtgs.setParam(paramKtgs);
                MiddlewareProxy.executorAction(actionKtgs);
                if (moniGoldDialog != null && moniGoldDialog.isShowing()) {
                    moniGoldDialog.dismiss();
                }
            }
        });
        Button cancel = (Button) moniGoldDialog.findViewById(R.id.cancel_btn);
        cancel.setTextColor(ThemeManager.getColor(getContext(), R.color.common_text));
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.reportStockEvent(1, "mnhjkh.close", null);
                if (moniGoldDialog != null && moniGoldDialog.isShowing()) {
                    moniGoldDialog.dismiss();
                }
            }
        });
        moniGoldDialog.show();
    }

    /**
     * 品种概述按钮点击
     */
    private void onIntroductionClick() {
        // The introduction URL is built from a resource template and the stock code, and opens in
        // the common browser on frame 2804.
        if (stockInfo != null) {
            String introductionURL = ResourceManager.getInstance().getString(R.string.introduction_gjs_url);
            String introduction = getResources().getString(R.string.introduction_gjs);
            String url = UrlUtils.fillStockCode(introductionURL, stockInfo.mStockCode);
            StatParam statsParam = new StatParam(String.valueOf(2804), null, "metals_pingzhong");

            StatisticsUtil.reportJumpWithStock(1, "pinzhonggaishu", true, null, stockInfo, statsParam);

            ActionRequest action = new ActionRequest(1, 2804);
            EQGotoParam goto_param = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(introduction, url));
            action.setParam(goto_param);
            MiddlewareProxy.executorAction(action);
        }
    }

    /**
     * 指数按钮点击
     */
    private void onIndexViewClick(View v) {
        // Reports using the selected index code, turns the arrow down and shows the overlay for
        // indexView's market type. The overlay's dismiss listener turns the arrow back up.
        StatisticsUtil.reportStockClick(1, "zhishufenshi." + currentStockCode, stockInfo, true);
        indexView.setArrowRes(R.drawable.index_arrow_down_new);
        showOverLay(v, indexView.getMarketType());
    }

    /**
     * Type 0 clones the stock and sets tradeType to 2; any other type wraps it in EQGGTStockInfo
     * and sets tradeType to 5. Callers rely on this side effect, because showFlashOrder is then
     * passed the field.
     */
    private EQBasicStockInfo buildStockInfo(int type){
        EQBasicStockInfo newStockInfo = null;
        if (type == 0) {
            tradeType = 2;
            newStockInfo = stockInfo.cloneStockInfo();
        } else {
            tradeType = 5;
            newStockInfo = new EQGGTStockInfo(stockInfo, type);
        }
        return newStockInfo;
    }
    private void startTrade(EQBasicStockInfo newStockInfo) {
        FlashOrderManager.getInstance().showFlashOrder(getContext(), newStockInfo, tradeType, this);
    }
    /**
     * 初始化数据
     *
     * @param stockCode   股票代码
     * @param stockMarket 股票市场id
     * @return 指数参数设置data
     */
    public FenshiOverLayComponent.OverLayDataHolder buildOverLayData(String stockCode, String stockMarket) {
        // An empty stockCode lists only the market's three indexes. An industry code is listed
        // first, followed by blockCodes, with markets taken from the matching market array.
        // Example on the CN bar: code X in market M gives codes [X, 1A0001, 399001, 399006] and
        // markets [M, 16, 32, 32].
        FenshiOverLayComponent.OverLayDataHolder data = new FenshiOverLayComponent.OverLayDataHolder();
        if (TextUtils.isEmpty(stockCode)) {//大盘
            if (isHkMarket()) {
                data.codes = hkIndexCodes;
                data.names = getResources().getStringArray(R.array.hk_dp_name);
                data.markets = hkMarkets;
                data.selectIndex = 0;
            } else if (isUsMarket()) {
                data.codes = usIndexCodes;
                data.names = getResources().getStringArray(R.array.us_dp_name);
                data.markets = usMarkets;
                data.selectIndex = 0;
            } else if (isUKGGButton()) {
                data.codes = ukIndexCodes;
                data.names = getResources().getStringArray(R.array.uk_dp_name);
                data.markets = ukMarkets;
                data.selectIndex = 0;
            } else {
                data.codes = dpCodes;
                data.markets = dpMarkets;
                data.names = getResources().getStringArray(R.array.dp_name);
                data.selectIndex = 0;
            }
        } else {
            final List<String> codes = new ArrayList<String>();
            final List<String> markets = new ArrayList<String>();
            codes.add(0, stockCode);
            markets.add(0, stockMarket);
            codes.addAll(blockCodes);
            markets.addAll(Arrays.asList((isHkMarket() ? hkMarkets : (isUsMarket() ? usMarkets : (isUKGGButton()? ukMarkets:dpMarkets)))));
            // One code plus the three blockCodes entries makes four, which fits the pre-sized
            // array exactly. The block_and_dp_name array is expected to match that order by
            // position.
            data.codes = codes.toArray(new String[4]);
            data.markets = markets.toArray(new String[4]);
            data.names = getResources().getStringArray(R.array.block_and_dp_name);
        }
		// On the CN bar (market type 1), an index from KcbzIndexManager is appended to both codes
		// and markets. The names switch to the kcbz variant so they stay aligned by position; for
		// example, four codes become five.
		if (isCnMarket()) {
			EQBasicStockInfo kcbzStockInfo = KcbzIndexManager.getInstance().getKcbzIndex();
			if (kcbzStockInfo != null) {
				// Sized one larger than the current list, so toArray fills the array exactly after
				// the append.
				String[] tempCode = new String[data.codes.length + 1];
				String[] tempMarket = new String[data.codes.length + 1];
				List<String> listCodes = new ArrayList( Arrays.asList(data.codes));
				listCodes.add(kcbzStockInfo.mStockCode);
				List<String> listMarket = new ArrayList( Arrays.asList(data.markets));
				listMarket.add(kcbzStockInfo.mMarket);
				data.codes = listCodes.toArray(tempCode);
				data.markets = listMarket.toArray(tempMarket);

				int nameResId = TextUtils.isEmpty(stockCode) ? R.array.dp_name_kcbz : R.array.block_and_dp_name_kcbz;
				data.names = getResources().getStringArray(nameResId);
			}
		}
        // selectIndex becomes the position of currentStockCode in the final code list, or 0 when
        // it is absent or null. Example: 399001 on the index-only CN list gives 1.
        int len = data.codes.length;
        if (Arrays.asList(data.codes).contains(currentStockCode)) {
            for (int i = 0; i < len; i++) {
                if (currentStockCode.equals(data.codes[i])) {
                    data.selectIndex = i;//记录当前指数代码的索引
                    break;
                }
            }
        } else {
            data.selectIndex = 0;
        }
        return data;
    }

    /**
     * 显示overlay弹出框
     *
     * @param v view V
     */
    private void showOverLay(View v, final int marketType) {
        // Dismisses a showing popup held in overlayPopup, then inflates a layout by market type: 2
        // uses the HK layout, 3 and 4 use the US layout, anything else uses the default.
        if (overlayPopup != null && overlayPopup.isShowing()) {
            overlayPopup.dismiss();
        }
        if (marketType == 2) {
            overLayComponent = (FenshiOverLayComponent) LayoutInflater.from(getContext())
                    .inflate(R.layout.component_fenshi_hk_guzhi_overlay, null);
        } else if (marketType == 3 || marketType == 4) {
            overLayComponent = (FenshiOverLayComponent) LayoutInflater.from(getContext())
                    .inflate(R.layout.component_fenshi_us_guzhi_overlay, null);
        } else {
            overLayComponent = (FenshiOverLayComponent) LayoutInflater.from(getContext())
                    .inflate(R.layout.component_fenshi_overlay, null);
        }
        // Seeds the component with the last quote, then with the overlay data for the industry
        // code (an empty code gives the index-only list). onForeground is called on the component
        // before the popup is shown.
        overLayComponent.setGGbutton(this);
        overLayComponent.setDataAndUpdateUI(FenshiOverLayComponent.parseIndexData(indexData));
        EQParam param = new EQParam(0, buildOverLayData(industryCode, industryMarket));
        overLayComponent.parseRuntimeParam(param);
        overLayComponent.onForeground();
        overlayPopup = new PopupWindow(overLayComponent);
        overlayPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        overlayPopup.setHeight(getResources().getDimensionPixelSize(R.dimen.dp_230));
        // A non-null background, here an empty BitmapDrawable, is what lets a PopupWindow close on
        // outside touches and on back.
        overlayPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        overlayPopup.setOutsideTouchable(true);
        overlayPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        overlayPopup.setFocusable(true);
        overlayPopup.setTouchable(true);
        // Restores the arrow and tears down the component. If the Hexin activity is not
        // lifecycle-active, it then refreshes the current page by sending it background and then
        // foreground, unless a curve tap just happened, in which case only the flag is reset.
        overlayPopup.setOnDismissListener(() -> {
            if (indexView != null) {
                indexView.setArrowRes(R.drawable.index_arrow_up_new);
            }
            if (overLayComponent != null) {
                overLayComponent.onBackground();
                overLayComponent.onRemove();
                overLayComponent = null;
            }
            Context context = getContext();
            if (context instanceof Hexin) {
                Hexin hexin = (Hexin) context;
                if (!hexin.isLifecycleActive()) {
                    if (isCurveClicked) {
                        // 用户点击了曲线，只重置标记
                        isCurveClicked = false;
                    } else {
                        BasePage basePage = MiddlewareProxy.getCurrentPage();
                        if (basePage != null) {
                            basePage.dispatchBackground();
                            basePage.dispatchForeground();
                        }
                    }
                }
            }
        });
        try {

            // The popup is shown only while the Hexin activity is resumed. A BadTokenException
            // from a window that has gone away is logged rather than thrown.
            Hexin hexin = MiddlewareProxy.getHexin();
            if (hexin != null && hexin.isResumed()) {
                overlayPopup.showAsDropDown(v);
            }
        } catch (WindowManager.BadTokenException e) {
            Logger2.log(e);
		}
	}

    // 弹出功能菜单
    private void showFunctionPopup() {
        // Builds a fresh menu each time none is showing. initSubTabs must run before show so the
        // first main tab and first sub tab are selected.
        if (functionPopup == null || !functionPopup.isShowing()) {
            if (stockInfo == null) {
                return;
            }
            functionPopup = new FunctionMenuPopup(getContext());
            FenshiMenuCallback callback = new FenshiMenuCallback(functionPopup, stockInfo, this);
            callback.initSubTabs();
            functionPopup.setCallback(callback);
            functionPopup.show();
        }
    }

    /**
     * Does nothing while overlayPopup is showing. The popup is not focusable, and touches that
     * reach its content view itself dismiss it.
     */
    private void showXiadanPopup(View v) {
        if (overlayPopup == null || !overlayPopup.isShowing()) {
            View view = createXiadanPopupView();
            overlayPopup = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            overlayPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            overlayPopup.setOutsideTouchable(true);
            overlayPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            overlayPopup.setFocusable(false);
            overlayPopup.setTouchable(true);
            try {
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int popupWidth = getResources().getDimensionPixelSize(R.dimen.fenshi_bottom_xiadan_poup_width);
                // Centres the popup on the tapped view: x = view left - (popupWidth - viewWidth) /
                // 2, plus an offset when positive. Example: view at 300 px and 100 px wide with a
                // 200 px popup gives 250 before the offset; 0 or less becomes 5.
                int xLocation = location[0] - (popupWidth - v.getWidth()) / 2;
                if (xLocation > 0) {
                    xLocation += getResources().getDimensionPixelSize(R.dimen.fenshi_bottom_xiadan_poup_offest);
                } else {
                    xLocation = 5;
                }
                // With BOTTOM gravity, y is measured up from the window's bottom edge. The bar
                // height plus the navigation bar height sets the popup's bottom that far above it.
                int yLocation = getHeight() + ScreenUtils.getNavigationBarHeight(MiddlewareProxy.getCurrentActivity(), HexinUtils.isLandscape());

                overlayPopup.showAtLocation(this, Gravity.BOTTOM | Gravity.LEFT, xLocation, yLocation);
                overlayPopup.getContentView().setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (overlayPopup != null) {
                            overlayPopup.dismiss();
                        }

                        return true;
                    }
                });
            } catch (WindowManager.BadTokenException e) {
                Logger2.log(e);
            }
        }
    }

    /**
     * Buy, sell and cancel call placeOrder with 0, 1 and 2 and PageJumper's page index, each on a
     * fresh clone of the stock, and each tap closes the popup. Icons, text colours, dividers and
     * background all come from ThemeManager.
     */
    private View createXiadanPopupView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View root = mInflater.inflate(R.layout.view_ggbutton_weituo, null);
        View buyView = root.findViewById(R.id.ggbutton_buy);
        buyView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                StatisticsUtil.reportStockClick(1, String.format("fenshi_xiadan.%s", "kjmairu"), stockInfo, false);
                if (stockInfo != null) {
                    placeOrder(0, getNewStockInfo(), PageJumper.getInstance().getPageIndex(stockInfo));
                }
                if (overlayPopup != null) {
                    overlayPopup.dismiss();
                }
            }
        });
        View saleView = root.findViewById(R.id.ggbutton_sale);
        saleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.reportStockClick(1, String.format("fenshi_xiadan.%s", "kjmaichu"), stockInfo, false);
                if (stockInfo != null) {
                    placeOrder(1, getNewStockInfo(), PageJumper.getInstance().getPageIndex(stockInfo));
                }
                if (overlayPopup != null) {
                    overlayPopup.dismiss();
                }
            }
        });
        View cancelView = root.findViewById(R.id.ggbutton_chedan);
        cancelView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.reportStockClick(1, String.format("fenshi_xiadan.%s", "chedan"), stockInfo, false);
                if (stockInfo != null) {
                    placeOrder(2, getNewStockInfo(), PageJumper.getInstance().getPageIndex(stockInfo));
                }
                if (overlayPopup != null) {
                    overlayPopup.dismiss();
                }
            }
        });

        ImageView buyImg = (ImageView) buyView.findViewById(R.id.buy_img);
        ImageView saleImg = (ImageView) saleView.findViewById(R.id.sale_img);
        ImageView cancelImg = (ImageView) cancelView.findViewById(R.id.chedan_img);
        buyImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.buy));
        saleImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sale));
        cancelImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.chedan));
        int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        ((TextView) buyView.findViewById(R.id.buy_text)).setTextColor(color);
        ((TextView) saleView.findViewById(R.id.sale_text)).setTextColor(color);
        ((TextView) cancelView.findViewById(R.id.chedan_text)).setTextColor(color);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.wd_divider);
        root.findViewById(R.id.divider0).setBackgroundColor(dividerColor);
        root.findViewById(R.id.divider1).setBackgroundColor(dividerColor);
        int bg = ThemeManager.getDrawableRes(getContext(), R.drawable.xiadan_dialog);
        root.setBackgroundResource(bg);
        return root;
    }

    /**
     * Packs the text and two flags into a Bundle on message what=2 for ToastHandler, which drops
     * empty text. Nothing is sent while messageHandler is null.
     */
    public void showToast(String toastBody, boolean lengthShort, boolean inCenter) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("toastBody", toastBody);
        data.putBoolean("toastLengthShort", lengthShort);
        data.putBoolean("toastInCenter", inCenter);
        msg.obj = data;
        msg.what = 2;
        if (messageHandler != null)
            messageHandler.sendMessage(msg);
    }

    /**
     * Convenience overload that passes an empty source.
     */
    private void placeOrder(int orderType, EQBasicStockInfo stockInfo2, int pageIndex) {
        placeOrder(orderType, stockInfo2, pageIndex, "");
    }

    private void placeOrder(int orderType, EQBasicStockInfo stockInfo2, int pageIndex, String source) {
        PageJumper.getInstance().jump(getContext(), orderType, stockInfo2, pageIndex, source);
    }

    /**
     * Same jump as placeOrder with an empty source.
     */
    private void placeOrderNoSource(int orderType, EQBasicStockInfo stockInfo2, int pageIndex) {
        PageJumper.getInstance().jump(getContext(), orderType, stockInfo2, pageIndex, "");
    }

	// 设置滚动到顶部
	private void scheduleTabScroll() {
		// Only a stock carrying a valid tabid extra triggers the scroll, and it runs 50 ms later
		// through messageHandler.
		String tid = stockInfo.getMoreParamValue("tabid", "");
		if (StringUtils2.isValid(tid)) {
			if (messageHandler != null) {
				messageHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						scrollToTop();
					}
				}, 50);
			}
		}
	}

	/**
	 * Looks the scroll view up from the root view. It does nothing when the view is missing or
	 * while the user is touching it.
	 */
	private void scrollToTop() {
		FenshiOutScrollView outerScroll = (FenshiOutScrollView) getRootView().findViewById(R.id.fenshiScroll);
		if (outerScroll != null && !outerScroll.isUserInTouch()) {
			outerScroll.smoothScrollToTopMode(true);
		}
	}

    /**
     * Child views exist only after inflation, so views are bound and themed here. The two
     * receivers are also created here, and the request paths expect them to exist.
     */
    @Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
		setTheme();

		dpPriceReceiver = new DpPriceReceiver();
        industryReceiver = new IndustryReceiver();
    }

    /**
     * isAttached is checked by the font tip both before and after its 400 ms delay.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.isAttached = false;
    }

    /**
     * Each optional button gets this bar as its click listener and standard icon and text sizing.
     * The add/remove, more (setlayout) and red spot views are used without null checks, so the
     * layout must contain them.
     */
    private void bindViews() {
        xiadanView = findViewById(R.id.xiadan);
        if (xiadanView != null) {
            xiadanView.setOnClickListener(this);
            int widgetArr[]={R.id.xiadan_img,R.id.xiadan_text};
            setIconAndTextSize(xiadanView,widgetArr);
        }

        zhenguView = findViewById(R.id.zhengu);
        if (zhenguView != null) {
            zhenguView.setOnClickListener(this);
            int widgetArr[]={R.id.zhengu_img,R.id.zhengu_text};
            setIconAndTextSize(zhenguView,widgetArr);
        }

        openAccountView = findViewById(R.id.openaccount);
        if (openAccountView != null) {
            openAccountView.setOnClickListener(this);
            int widgetArr[]={R.id.openaccount_img,R.id.openaccount_text};
            setIconAndTextSize(openAccountView,widgetArr);
        }

        futuresRegisterView = findViewById(R.id.futures_register);
        if (futuresRegisterView != null) {
            futuresRegisterView.setOnClickListener(this);
            int widgetArr[]={R.id.futures_register_img,R.id.futures_register_text};
            setIconAndTextSize(futuresRegisterView,widgetArr);
        }

        moniGoldView = findViewById(R.id.moni_gold_jiaoyi);
        if (moniGoldView != null) {
            moniGoldView.setOnClickListener(this);
            int widgetArr[]={R.id.moni_gold_jiaoyi_image,R.id.moni_gold_jiaoyi_text};
            setIconAndTextSize(moniGoldView,widgetArr);
        }

        View introductionView = findViewById(R.id.introduction);
        if (introductionView != null) {
            introductionView.setOnClickListener(this);
            int widgetArr[]={R.id.introduction_img,R.id.introduction_text};
            setIconAndTextSize(introductionView,widgetArr);
        }

        maijijinView = findViewById(R.id.ll_maijijin);
        if (maijijinView != null) {
            maijijinView.setOnClickListener(this);
            int widgetArr[]={R.id.img_maijijin,R.id.text_maijijin};
            setIconAndTextSize(maijijinView,widgetArr);
        }

        addRemoveZixuanView = findViewById(R.id.ll_add_remove_zixuan);
        addRemoveZixuanView.setOnClickListener(this);
        addRemoveZixuanIcon = (ImageView) findViewById(R.id.iv_add_remove_zixuan);
        addRemoveZixuanIcon.getLayoutParams().height = DimenUtil.INSTANCE.getSize(R.dimen.bar_icon_height);
        addRemoveZixuanIcon.getLayoutParams().width = DimenUtil.INSTANCE.getSize(R.dimen.bar_icon_height);
        if(addRemoveZixuanIcon.getLayoutParams() instanceof MarginLayoutParams){
            ((MarginLayoutParams)addRemoveZixuanIcon.getLayoutParams()).topMargin = DimenUtil.INSTANCE.getOffset(R.dimen.tab_item_margin);
        }
        addRemoveZixuanText = (TextView) findViewById(R.id.tv_add_remove_zixuan);
        addRemoveZixuanText.setTextSize(TypedValue.COMPLEX_UNIT_PX,DimenUtil.INSTANCE.getSize(R.dimen.stock_bottom_button_textsize));
        if(addRemoveZixuanText.getLayoutParams() instanceof MarginLayoutParams){
            ((MarginLayoutParams)addRemoveZixuanText.getLayoutParams()).topMargin = DimenUtil.INSTANCE.getOffset(R.dimen.tab_item_margintop);
            ((MarginLayoutParams)addRemoveZixuanText.getLayoutParams()).bottomMargin = DimenUtil.INSTANCE.getOffset(R.dimen.tab_item_margin);
        }
        findViewById(R.id.setlayout).setOnClickListener(this);
        redSpotView = (ImageView) findViewById(R.id.iv_red_spot);
        redSpotView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.red_spot));

        ssjpView = findViewById(R.id.ssjp);
        if (ssjpView != null) {
            ssjpView.setOnClickListener(this);
            int widgetArr[]={R.id.ssjpbt,R.id.ssjpbt_text};
            setIconAndTextSize(ssjpView,widgetArr);
        }
        indexView = (SimpleIndexView) findViewById(R.id.indexview);
        if (indexView != null) {
            indexView.setOnClickListener(this);
            indexView.setBackgroundResource(R.drawable.bg_stockbottom_click);
        }

        fangdaiView = findViewById(R.id.fangdai);
        if(fangdaiView != null){
            fangdaiView.setOnClickListener(this);
            // The fangdai view reuses the order button's child ids; updateXiadanText sets its
            // label.
            int widgetArr[]={R.id.xiadan_img,R.id.xiadan_text};
            setIconAndTextSize(fangdaiView,widgetArr);
        }
    }

    /**
     * widgetArr holds [icon id, text id]. The icon gets a square bar-icon size and a top margin;
     * the text gets a px text size and margins only when the found view is a TextView. Missing
     * children are skipped.
     */
    private void setIconAndTextSize(View view,int[] widgetArr){
        View imageView=view.findViewById(widgetArr[0]);
        if(imageView!=null){
            imageView.getLayoutParams().width = DimenUtil.INSTANCE.getSize(R.dimen.bar_icon_height);
            imageView.getLayoutParams().height = DimenUtil.INSTANCE.getSize(R.dimen.bar_icon_height);
            if(imageView.getLayoutParams() instanceof MarginLayoutParams){
                ((MarginLayoutParams)imageView.getLayoutParams()).topMargin = DimenUtil.INSTANCE.getOffset(R.dimen.tab_item_margin);
            }
        }
        View textView=view.findViewById(widgetArr[1]);
        if(textView instanceof TextView){
            ((TextView)textView).setTextSize(TypedValue.COMPLEX_UNIT_PX,DimenUtil.INSTANCE.getSize(R.dimen.stock_bottom_button_textsize));
            if(textView.getLayoutParams() instanceof MarginLayoutParams){
                ((MarginLayoutParams)textView.getLayoutParams()).topMargin = DimenUtil.INSTANCE.getOffset(R.dimen.tab_item_margintop);
                ((MarginLayoutParams)textView.getLayoutParams()).bottomMargin = DimenUtil.INSTANCE.getOffset(R.dimen.tab_item_margin);
            }
        }
    }

    /**
     * Sets this bar to the standard bottom height once the page layout is inflated, if layout
     * params exist.
     */
    @Override
	public void onPageFinishInflate() {
		if (getLayoutParams() != null) {
			getLayoutParams().height = DimenUtil.INSTANCE.getSize(R.dimen.stock_bottom_height);
        }
    }

    /**
     * Returns 0 and does nothing with the result.
     */
    public int OnNotifyProcess(String result) {
        return 0;
    }

    /**
     * Tells FlashOrderManager first and marks the bar as background so queued tasks stop, then
     * dismisses every popup and dialog it owns. Receiver ids are released and the self-stock and
     * gold login listeners removed; onForeground adds them back.
     */
    @Override
    public void onBackground() {

        FlashOrderManager.getInstance().onStockBackground(stockInfo);
        isBackground = true;

        if (functionPopup != null && functionPopup.isShowing()) {
            functionPopup.dismiss();
        }

        if (overlayPopup != null && overlayPopup.isShowing()) {
            overlayPopup.dismiss();
        }
        if (fontDialog != null && fontDialog.isShowing()) {
            fontDialog.dismiss();
        }

        // The flash order panel survives one background pass when FlashOrderKeeper asked to keep
        // it; the keep flag is then cleared.
        if (!FlashOrderKeeper.getInstance().isKeep()) {
            FlashOrderManager.getInstance().dismissFlashOrder();
        } else {
            FlashOrderKeeper.getInstance().setKeep(false);
        }
        InstanceIdManager.release(industryReceiver);
        InstanceIdManager.release(dpPriceReceiver);
        MiddlewareProxy.removeSelfStockChangeListener(this);

		if (tipPopup != null && tipPopup.isShowing()) {
			tipPopup.dismiss();
		}
		if (moniGoldDialog != null && moniGoldDialog.isShowing()) {
			moniGoldDialog.dismiss();
		}
        moniGoldEnabled = false;
        dismissGqzyGuide();
        dismissVoiceGuide();
        MoniGoldLoginManager.getInstance().removeListener();
    }

    /**
     * Picks blockCodes by indexView's market type, and only the CN branch registers holdings
     * refresh. With a stock set, it then refreshes the watch-list button and the visibility of the
     * fund, order and zhengu buttons.
     */
    @Override
    public void onForeground() {
        if (isHkMarket()) {
            blockCodes = Arrays.asList(hkIndexCodes);
        } else if (isUsMarket()) {
            blockCodes = Arrays.asList(usIndexCodes);
        } else if (isUKGGButton()) {
            blockCodes = Arrays.asList(ukIndexCodes);
        } else {
            blockCodes = Arrays.asList(dpCodes);
            FlashOrderManager.getInstance().registerChiCangRefresh(this, stockInfo);
        }
        if (stockInfo != null) {
            refreshSelfStockButton();
            // updateBlockVisibility runs right after and sets the fund button's final visibility
            // from the stock code.
            updateMaijijinVisibility(stockInfo.mMarket);
            updateBlockVisibility(stockInfo.mStockCode);
            updateGmTradeVisibility();
            updateZhenguButton();
            updateZhenguVisibility();
        }

        // A gcx open status other than "0" (treated as "0" until UserManager is ready) switches
        // the label to the jiaoyi string and the tag to hexintj_jiaoyi.
        if (openAccountView != null) {
            String flag = "kaihu";
            String haveAcc = UserManager.INSTANCE.isReady() ? UserManager.INSTANCE.getGcxOpenStatus() : "0";
            String entry = getContext().getResources().getString(R.string.gcxurl_entrytext_kaihu);
            if (!"0".equals(haveAcc)) {
                entry = getContext().getResources().getString(R.string.gcxurl_entrytext_jiaoyi);
                flag = "jiaoyi";
            }
            TextView entryText = (TextView) openAccountView.findViewById(R.id.openaccount_text);
            entryText.setText(entry);
            openAccountView.setTag("hexintj_" + flag);
        }
        hideFuturesRegister();
        setTheme();
        isBackground = false;
        // An HSA stock without a known industry requests it first, and IndustryReceiver then
        // chains on to DpPriceReceiver. Otherwise the selection defaults to the market's first
        // index, and its quote is buffered only while the bar is visible.
        if (stockInfo != null && HexinUtils.isMarketIdHSA(stockInfo.mMarket) && TextUtils.isEmpty(industryCode)) {
            industryReceiver.request();
        } else {
            if (TextUtils.isEmpty(currentStockCode)) {
                if (isHkMarket()) {
                    currentStockCode = hkIndexCodes[0];
                    currentMarket = hkMarkets[0];
                } else if (isUsMarket()) {
                    currentStockCode = usIndexCodes[0];
                    currentMarket = usMarkets[0];
                } else if (isUKGGButton()) {
                    currentStockCode = ukIndexCodes[0];
                    currentMarket = ukMarkets[0];
                } else {
                    currentStockCode = dpCodes[0];
                    currentMarket = dpMarkets[0];
                }
            }
            if (getVisibility() == View.VISIBLE) {
                dpPriceReceiver.requestToBuffer();
            }
        }
        FlashOrderManager.getInstance().onPageForeground();
        ThemeManager.addThemeChangeListener(this);
        MiddlewareProxy.addSelfStockChangeListener(this);
		// When a font dialog is due, it is queued on PushEventRegistry. The task shows it only if
		// the bar is still in foreground, returns whether it showed, and completes when the dialog
		// is dismissed. The other guide checks run only when no dialog is due.
		final Dialog tempDialog = FontSettingGuide.INSTANCE.createFontDialog(getContext(), () -> showFontSettingGuide(null));
		if (tempDialog != null) {
			PushEventRegistry.enqueue("font_fenshi_dialog", task -> {
				tempDialog.setOnDismissListener(dialog -> task.complete());
				boolean canShow = false;
				if (!isBackground) {
					canShow = true;
					fontDialog = tempDialog;
					fontDialog.show();
					FontSettingGuide.INSTANCE.onDialogShown();
				}
				return canShow;
			});
		} else {
			checkFontGuideTips();
			checkFenshiGuide();
			checkGqzyGuide();
			checkAiSignalGuide();
			checkSqjzGuide();
		}

		// The tech guide spot and the order red dot are refreshed from shared preferences on every
		// foreground.
		updateTechGuideSpot();
		updateRedDot();

        // Gold support is decided per stock, and moniGoldEnabled follows the button's visibility.
        if (moniGoldView != null) {
            if (MoniGoldDataManager.isSupported(stockInfo)) {
                moniGoldEnabled = true;
                moniGoldView.setVisibility(View.VISIBLE);
            } else {
                moniGoldEnabled = false;
                moniGoldView.setVisibility(View.GONE);
            }
        }
        MoniGoldLoginManager.getInstance().addListener(this);
        isPersonalZhengu = SharedPrefsHelper.getBoolean("personal_zhengu_config", "key_open_personal_zhengu", false);

        // A dirty flag set in RuntimeDataManager closes any flash order panel once, and the flag
        // is cleared.
        RuntimeDataManager dm = MiddlewareProxy.getmRuntimeDataManager();
        if (dm != null && dm.isFlashOrderDirty()) {
            dm.setFlashOrderDirty(false);
            FlashOrderManager.getInstance().dismissFlashOrder();
        }
    }

	/**
	 * Runs on every foreground, so the futures register button is hidden after each onForeground.
	 */
	private void hideFuturesRegister() {
		if (futuresRegisterView != null) {
			futuresRegisterView.setVisibility(GONE);
		}
	}

    /**
     * Needs permission 27, an HSA stock and no stored shown flag. The listener is then handed to
     * GuideManager, which later calls showGuide with a callback.
     */
    private void checkAiSignalGuide() {
        if (!HexinUtils.hasPermission(27)) {
            return;
        }
        boolean isShowed = SharedPrefsHelper.getBoolean("sp_name_ai_signal_ad", "sp_key_ai_signal_ad", false);
        if (stockInfo != null && MarketUtils.isHsaStock(stockInfo) && !isShowed) {
            if (aiSignalGuideListener == null) {
                aiSignalGuideListener = new GuideManager.GuideListener() {
                    @Override
                    public void showGuide(GuideManager.GuideCallback callback) {
                        aiSignalGuide = callback;
                        showAiSignalGuide();
                    }
                };
            }
            GuideManager.getInstance().addGuide(aiSignalGuideListener);
        }
    }

    /**
     * Records the guide as shown as soon as it is displayed and closes it after 3 s. Dismissal
     * reports back to GuideManager through the stored callback.
     */
    private void showAiSignalGuide() {
        View customView = createRightBottomGuideLayout(getContext().getString(R.string.ai_signal_guide));
        aiSignalGuidePopup = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        aiSignalGuidePopup.setAnimationStyle(R.style.guideAnim);
        aiSignalGuidePopup.setFocusable(false);
        aiSignalGuidePopup.setOutsideTouchable(false);
        aiSignalGuidePopup.setBackgroundDrawable(new BitmapDrawable());
        aiSignalGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (aiSignalGuide != null) {
                    aiSignalGuide.onGuideDismiss(aiSignalGuideListener);
                }
            }
        });

        // The x offset from the right edge is half of dp_40 minus 36 × dp_1 / 2. For example, if
        // dp_40 and dp_1 resolve to 80 px and 2 px, the offset is 40 - 36 = 4 px.
        int xoffset = getResources().getDimensionPixelOffset(R.dimen.dp_40) / 2
                - getResources().getDimensionPixelSize(R.dimen.dp_1) * 36 / 2;
        // Places the popup's top one bar height above this bar's top edge on screen.
        int hightoffset = DimenUtil.INSTANCE.getOffset(R.dimen.stock_bottom_height);
        int[] location = new int[2];
        getLocationOnScreen(location);
        int locationY = location[1];
        aiSignalGuidePopup.showAtLocation(com.evtanix.android.component.GGButton.this, Gravity.TOP | Gravity.END, xoffset,
                locationY - hightoffset);
        SharedPrefsHelper.putBoolean("sp_name_ai_signal_ad", "sp_key_ai_signal_ad", true);
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (aiSignalGuidePopup != null && aiSignalGuidePopup.isShowing()) {
                    aiSignalGuidePopup.dismiss();
                }
            }
        }, 3000);
    }

    /**
     * Needs an sqjz market and no stored shown flag, and reuses the same listener object on later
     * calls.
     */
    private void checkSqjzGuide() {
        boolean isShowed = SharedPrefsHelper.getBoolean("sp_name_sqjz_guide", "sp_key_sqjz_guide", false);
        if (stockInfo != null && MarketUtils.isSqjzMarket(stockInfo.mMarket) && !isShowed) {
            if (sqjzGuideListener == null) {
                sqjzGuideListener = new GuideManager.GuideListener() {
                    @Override
                    public void showGuide(GuideManager.GuideCallback callback) {
                        sqjzGuide = callback;
                        showSqjzGuide();
                    }
                };
            }
            GuideManager.getInstance().addGuide(sqjzGuideListener);
        }
    }

    /**
     * Same layout and timing as the AI signal guide: recorded as shown on display, closed after 3
     * s, and reported to GuideManager when dismissed.
     */
    private void showSqjzGuide() {
        View customView = createRightBottomGuideLayout(getContext().getString(R.string.sqjz_guide));
        sqjzGuidePopup = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sqjzGuidePopup.setAnimationStyle(R.style.guideAnim);
        sqjzGuidePopup.setFocusable(false);
        sqjzGuidePopup.setOutsideTouchable(false);
        sqjzGuidePopup.setBackgroundDrawable(new BitmapDrawable());
        sqjzGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (sqjzGuide != null) {
                    sqjzGuide.onGuideDismiss(sqjzGuideListener);
                }
            }
        });
        int xoffset = getResources().getDimensionPixelOffset(R.dimen.dp_40) / 2
                - getResources().getDimensionPixelSize(R.dimen.dp_1) * 36 / 2;
        int hightoffset = DimenUtil.INSTANCE.getOffset(R.dimen.stock_bottom_height);
        int[] location = new int[2];
        getLocationOnScreen(location);
        int locationY = location[1];
        sqjzGuidePopup.showAtLocation(com.evtanix.android.component.GGButton.this, Gravity.TOP | Gravity.END, xoffset,
                locationY - hightoffset);
        SharedPrefsHelper.putBoolean("sp_name_sqjz_guide", "sp_key_sqjz_guide", true);
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sqjzGuidePopup != null && sqjzGuidePopup.isShowing()) {
                    sqjzGuidePopup.dismiss();
                }
            }
        }, 3000);
    }

    /**
     * Skipped for new or temporary users. Otherwise it needs an HSA stock, no earlier showing (a
     * stored count below 1) and a gqzy entry in the function list.
     */
    private void checkGqzyGuide() {
        boolean isNewUser = MiddlewareProxy.isNewUser() || MiddlewareProxy.isUserInfoTemp();  //新用户
        if (!isNewUser) {
            int tipCount = SharedPrefsHelper.getInt("guquanzhiya_yindao_tip", "kline_guquanzhiya_yindao_tip", 0);
            if (stockInfo != null && MarketUtils.isHsaStock(stockInfo) && tipCount < 1  && haveGQZY()) {
                if (gqzyGuideListener == null) {
                    gqzyGuideListener = new GuideManager.GuideListener() {
                        @Override
                        public void showGuide(GuideManager.GuideCallback callback) {
                            // When GuideManager passes a callback, the guide finishes at once
                            // without showing; showGqzyGuide is reached only with a null callback.
                            gqzyGuide = callback;
                            if (gqzyGuide != null) {
                                gqzyGuide.finish(false);
                            } else {
                                showGqzyGuide();
                            }
                        }
                    };
                }
                GuideManager.getInstance().addGuide(gqzyGuideListener);
            }
        }
    }

	/**
	 * The queued task shows the tip only while the bar is in foreground and attached, passes
	 * task.complete as the dismiss hook and returns false. The font dialog task, by contrast,
	 * returns whether it showed.
	 */
	private void checkFontGuideTips() {
		PushEventRegistry.enqueue("font_fenshi_guide_tips", task -> {
			if (!isBackground && isAttached) {
				showFontSettingGuide(task::complete);
			}
			return false;
		});
	}

    /**
     * Uses entity type 0 on fenshi frames, 1 on kline frames and Integer.MIN_VALUE otherwise. It
     * returns true on the first entity whose text equals the gqzy string resource, and false for a
     * null list.
     */
    public boolean haveGQZY() {
        boolean result = false;
        int type = Integer.MIN_VALUE;
        int reqid = getFrameId();
        if (StatisticsUtil.isFenshiFrame(reqid)) {
            type = 0; //走分时
        } else if (StatisticsUtil.isKlineFrame(reqid)) {
            type = 1; //走K线
        }
        List<FenshiKlineEntrance.FuncEntity> mEntities = FuncEntranceManager.getInstance().getFuncEntities(stockInfo, type);
        if (mEntities != null) {
            String gqzy = getContext().getResources().getString(R.string.stock_gqzy);//股权质押
            for (FenshiKlineEntrance.FuncEntity entity : mEntities) {
                if (gqzy.equals(entity.getText())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Adds one to the stored count after showing, which is what limits checkGqzyGuide to a single
     * showing. Its x offset starts from dp_80 instead of dp_40.
     */
    private void showGqzyGuide() {
        if (gqzyGuidePopup == null || !gqzyGuidePopup.isShowing()) {
            //气泡不存在 or 气泡未打开
            View customView = createRightBottomGuideLayout(getContext().getString(R.string.stock_gqzy));
            gqzyGuidePopup = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            gqzyGuidePopup.setAnimationStyle(R.style.guideAnim);
            gqzyGuidePopup.setFocusable(false);
            gqzyGuidePopup.setOutsideTouchable(false);
            gqzyGuidePopup.setBackgroundDrawable(new BitmapDrawable());
            gqzyGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (gqzyGuide != null) {
                        gqzyGuide.onGuideDismiss(gqzyGuideListener);
                    }
                }
            });

            int xoffset = getResources().getDimensionPixelOffset(R.dimen.dp_80) / 2
                    - getResources().getDimensionPixelSize(R.dimen.dp_1) * 36 / 2;
            int hightoffset = DimenUtil.INSTANCE.getOffset(R.dimen.stock_bottom_height);
            int[] location = new int[2];
            getLocationOnScreen(location);
            int locationY = location[1];
            gqzyGuidePopup.showAtLocation(com.evtanix.android.component.GGButton.this, Gravity.TOP | Gravity.END, xoffset,
                    locationY - hightoffset);
            SharedPrefsHelper.putInt("guquanzhiya_yindao_tip", "kline_guquanzhiya_yindao_tip",
                    SharedPrefsHelper.getInt("guquanzhiya_yindao_tip", "kline_guquanzhiya_yindao_tip", 0) + 1);
            UiThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gqzyGuidePopup != null && gqzyGuidePopup.isShowing()) {
                        dismissGqzyGuide();
                    }
                }
            }, 3000);
        }
    }

    /**
     * Measures the inflated bubble to put its bottom arrow at 4/5 of its width. For example, a 250
     * px wide bubble puts the arrow at 200 px.
     */
    public View createRightBottomGuideLayout(String tileble) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.prediction_guide_popview, null);
        TextView tvText = (TextView) customView.findViewById(R.id.prediction_guide_text);
        if (tvText != null) {
            tvText.setText(tileble);
        }
        int[] viewWH = NetworkUtils2.measureView(customView);
        BubbleLayout bubbleLayout = (BubbleLayout) customView.findViewById(R.id.bubble_layout);
        bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);//设置箭头方向
        int arrowPosition = viewWH[0] * 4 / 5;//设置箭头所在位置占自身宽度的比例
        bubbleLayout.setArrowPosition(arrowPosition);
        bubbleLayout.setArrowWidth(getResources().getDimensionPixelSize(R.dimen.dp_12));//箭头宽度
        bubbleLayout.setArrowHeight(getResources().getDimensionPixelSize(R.dimen.dp_6));//箭头高度
        bubbleLayout.requestLayout();
        return customView;
    }

    /**
     * 根据微帮交易开关和SP更新下单按钮红点的显示与隐藏
     */
    private void updateRedDot() {
        // The dot is visible only in weibang mode and before its stored flag has been set.
        View view = findViewById(R.id.reddot);
        if (view != null) {
            if (!SharedPrefsHelper.getBoolean("sp_status", "sp_key_xiadan_reddot", false) && isWeibangMode()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns false, so updateRedDot hides the dot and the order handlers skip openXiadanWeibang.
     */
    private boolean isWeibangMode() {
        return false;
    }

    /**
     * redSpotView is shown while the stored tip count is 0 or less, and hidden once it is
     * positive.
     */
    private void updateTechGuideSpot() {
        int numb = SharedPrefsHelper.getInt("_sp_addtechguid_tip", "kline_prediction_yindao_tip_new",0);
        if (numb <= 0) {
            redSpotView.setVisibility(View.VISIBLE);
        } else {
            redSpotView.setVisibility(View.GONE);
        }
    }

    /**
     * When GuideManager calls back, the voice assistant guide is shown 200 ms later.
     */
    private void checkFenshiGuide() {
        if (fenshiGuideListener == null) {
            fenshiGuideListener = new GuideManager.GuideListener() {
                @Override
                public void showGuide(GuideManager.GuideCallback callback) {
                    fenshiGuide = callback;

                    //延时200ms显示
                    UiThreadHelper.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showVoiceAssistantGuide();
                        }
                    }, 200);
                }
            };
        }
        GuideManager.getInstance().addGuide(fenshiGuideListener);
    }

    /**
     * When the guide was already shown, it reports finish to GuideManager at once. Otherwise it
     * shows only for a voice-assistant market, with a stock set and no voice popup already open,
     * and stores the shown flag.
     */
    private void showVoiceAssistantGuide() {
        boolean hasShowGuide = SharedPrefsHelper.getBoolean("sp_key_voice_assistant_fenshi_guide", "sp_voice_assistant", false);
        if (hasShowGuide) {
            if (fenshiGuide != null) {
                fenshiGuide.finish(false);
            }
        } else {
            if (stockInfo == null) {
                return;
            }
            // 同时只能显示一个pop，如果当前pop没有dismiss，则不显示新的pop。
            if (voiceGuidePopup == null || !voiceGuidePopup.isShowing()) {
                if (MarketUtils.isVoiceAssistantMarket(stockInfo.mMarket)) {

                    StatisticsUtil.reportStockClick(0, "fenshi_yindao.yyzs.show", stockInfo, false);
                    String stockName = stockInfo.mStockName;
                    String guideText = String.format(getContext().getString(R.string.pop_guide_voice_assistant),
                            stockName);
                    mVoiceAssistantFirstQuery = String.format(getContext().getString(R.string.voice_assistant_default_first_query), stockName);

					voiceGuidePopup = HexinUtils.getBubbleGuidePopWithCustomLayout(getContext(), guideText,
							R.layout.voice_assistant_guide_layout);
					voiceGuidePopup.setFocusable(false);
					voiceGuidePopup.setOutsideTouchable(false);

                    View contentView = voiceGuidePopup.getContentView();
                    int[] viewWidthHeight = NetworkUtils2.measureView(contentView);

                    int[] vaLocationOnScrren = getVoiceAssistantLocation();
                    BubbleLayout bubbleLayout = (BubbleLayout) contentView.findViewById(R.id.bubble_guide_layout);
                    // The arrow sits at 3/5 of the bubble width plus half the assistant view's
                    // width, and the popup's x is the view's left minus 3/5 of the bubble width.
                    // Example: view at 600 px, 80 px wide, bubble 300 px: popup x 420 + arrow 220
                    // = 640, the view's centre.
                    bubbleLayout.setArrowPosition(viewWidthHeight[0] * 3 / 5 + vaLocationOnScrren[2]/2);
                    bubbleLayout.setArrowDirection(ArrowDirection.TOP);
                    bubbleLayout.setArrowWidth(getResources().getDimensionPixelSize(R.dimen.dp_12));//箭头宽度
                    bubbleLayout.setArrowHeight(getResources().getDimensionPixelSize(R.dimen.dp_6));//箭头高度
                    contentView.setContentDescription(getResources().getString(R.string.yindao));

                    ImageView ivClose = (ImageView) bubbleLayout.findViewById(R.id.bubble_guide_close);
                    if (ivClose != null) {
                        ivClose.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (voiceGuidePopup != null) {

                                    dismissVoiceGuide();
                                    StatisticsUtil.reportStockClick(1, "fenshi_yindao.yyzs.close", stockInfo, false);
                                }
                            }
                        });
                    }
                    // y is the assistant view's bottom edge, so the popup hangs just below it.
                    voiceGuidePopup.showAtLocation(GGButton.this, Gravity.NO_GRAVITY,
                            vaLocationOnScrren[0] - viewWidthHeight[0] * 3 / 5,
                            vaLocationOnScrren[1] + vaLocationOnScrren[3]);

                    SharedPrefsHelper.putBoolean("sp_key_voice_assistant_fenshi_guide", "sp_voice_assistant", true);
                }
            }
        }
    }

	/**
	 * Builds the tip only when FontSettingGuide allows it, and checks foreground and attach both
	 * before and after a 400 ms delay. It then shows 2/3 of a bar height above this bar, records
	 * the showing and closes after 3 s. dismissRunnable runs on every dismissal, including a tap
	 * on the tip.
	 */
	private void showFontSettingGuide(final Runnable dismissRunnable) {
		if (FontSettingGuide.INSTANCE.shouldShowTips()) {
			View customView = createRightBottomGuideLayout(getContext().getString(R.string.font_setting_fenshi_tips));
			fontGuidePopup = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			fontGuidePopup.setAnimationStyle(R.style.guideAnim);
			fontGuidePopup.setFocusable(false);
			fontGuidePopup.setOutsideTouchable(true);
			fontGuidePopup.setBackgroundDrawable(new BitmapDrawable());
			fontGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (dismissRunnable != null) {
						dismissRunnable.run();
					}
				}
			});
			customView.setContentDescription(getResources().getString(R.string.yindao));
			customView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (fontGuidePopup != null && fontGuidePopup.isShowing()) {
						fontGuidePopup.dismiss();
					}
				}
			});
			if (!isBackground && isAttached) {
				UiThreadHelper.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!isBackground && isAttached) {
							int xoffset = DimenUtil.INSTANCE.getSize(R.dimen.dp_6);
							int hightoffset = DimenUtil.INSTANCE.getOffset(R.dimen.stock_bottom_height) * 2 / 3;
							int[] location = new int[2];
							getLocationOnScreen(location);
							int locationY = location[1];
							fontGuidePopup.showAtLocation(com.evtanix.android.component.GGButton.this, Gravity.TOP | Gravity.END, xoffset,
									locationY - hightoffset);
							FontSettingGuide.INSTANCE.onTipsShown();
							UiThreadHelper.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (fontGuidePopup != null && fontGuidePopup.isShowing()) {
										fontGuidePopup.dismiss();
									}
								}
							}, 3000);

						}
					}
				}, 400);

			}
		}
	}

    /**
     * Returns [x, y, width, height] of the voice assistant view in window coordinates. All four
     * are zero when the current activity is not Hexin or has no such view.
     */
    private int[] getVoiceAssistantLocation() {
        int[] result = new int[4];
        if (MiddlewareProxy.getCurrentActivity() instanceof Hexin) {
            View voiceAssistant = MiddlewareProxy.getCurrentActivity().findViewById(R.id.voice_assistant);
            if (voiceAssistant != null) {
                int[] locationWindow = new int[2];
                voiceAssistant.getLocationInWindow(locationWindow);

                result[0] = locationWindow[0];
                result[1] = locationWindow[1];

                result[2] = voiceAssistant.getWidth();
                result[3] = voiceAssistant.getHeight();
            }
        }

        return result;
    }

	/**
	 * Applies a fixed colour resource as background, so every theme change sets the same colour
	 * again.
	 */
	public void setTheme() {
		int bgId = getResources().getColor(R.color.gray_252525);
		setBackgroundColor(bgId);
	}

    /**
     * Also restores the click listener that onAddRemoveZixuanClick removes while a change is
     * pending.
     */
    private void refreshSelfStockButton() {
        addRemoveZixuanView.setOnClickListener(this);
        if (stockInfo != null && MiddlewareProxy.isSelfStock(stockInfo.mStockCode, stockInfo.mMarket)) {
            addRemoveZixuanIcon.setImageResource(R.drawable.fenshi_remove_zixuan);
            addRemoveZixuanText.setText(R.string.fenshi_remove_zixuan);
        } else {
            addRemoveZixuanIcon.setImageResource(R.drawable.fenshi_add_zixuan);
            addRemoveZixuanText.setText(R.string.fenshi_add_zixuan);
        }
    }

    /**
     * Without a connection it shows LoginGuide type 8. Otherwise it marks a pending change for
     * selfStockChange, unhooks the button for 1 s against double taps, and deletes or adds the
     * stock depending on whether it is already in the list.
     */
    private void onAddRemoveZixuanClick() {
        boolean isNetWorkEnable = NetworkUtils2.isConnected(HexinApplication.getInstance());
        if (!isNetWorkEnable) {
            LoginGuide loginGuide = new LoginGuide(getContext(), 8);
            loginGuide.show();
        } else {
            awaitingSelfStock = true;
            addRemoveZixuanView.setOnClickListener(null);
            messageHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    addRemoveZixuanView.setOnClickListener(GGButton.this);
                }
            }, 1000);
            if (stockInfo != null && MiddlewareProxy.isSelfStock(stockInfo.mStockCode, stockInfo.mMarket)) {
                // 从自选股删除
                logStockEvent("fenshishanzixuan", stockInfo);
                MiddlewareProxy.deleteSelfcode(2201, -1, stockInfo, false);
            } else {
                // 加入自选股
                logStockEvent("fenshijiazixuan", stockInfo);
                MiddlewareProxy.addSelfcode(2201, -1, stockInfo, false);
            }
        }
    }

    /**
     * indexView market types: 1 for isCnMarket, 2 for HK, 3 for US and 4 for isUKGGButton. A null
     * indexView matches none of them, so callers fall through to the CN defaults.
     */
    private boolean isHkMarket() {
        return indexView != null && indexView.getMarketType() == 2;
    }

    private boolean isUsMarket() {
        return indexView != null && indexView.getMarketType() == 3;
    }

    private boolean isCnMarket() {
		return indexView != null && indexView.getMarketType() == 1;
	}

    /**
     * Acts only on frame 2360, where the order button follows MiddlewareProxy.isSupportGMTrade.
     */
    private void updateGmTradeVisibility() {
        if (getFrameId() == 2360 && xiadanView != null) {
            if (MiddlewareProxy.isSupportGMTrade()) {
                xiadanView.setVisibility(VISIBLE);
            } else {
                xiadanView.setVisibility(GONE);
            }
        }
    }

    /**
     * UK stocks hide both the order and zhengu buttons; other stocks leave them as they are.
     */
    private void updateZhenguVisibility() {
        if (MarketUtils.isUkStock(stockInfo)) {
            xiadanView.setVisibility(View.GONE);
        }

        if (MarketUtils.isUkStock(stockInfo)) {
            zhenguView.setVisibility(View.GONE);
        }
    }

    /**
     * Visible only for fund markets that are not marked hidden.
     */
    private void updateMaijijinVisibility(String market) {
        if (maijijinView != null) {
            if (MarketUtils.isMaijijinMarket(market)) {
                maijijinView.setVisibility(View.VISIBLE);
                if (MarketUtils.isMaijijinHidden(market)) {
                    maijijinView.setVisibility(View.GONE);
                }
            } else {
                maijijinView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据股票代码设置买基金入口的显示隐藏及其链接
     *
     * @param stockCode
     */

    private void updateBlockVisibility(String stockCode) {
        // Codes present in IndexFundUrls.MAP show the fund button and store that code's template
        // in blockName for onMaijijinClick; every other code hides it.
        if (maijijinView != null) {
            Set<String> blockMarketIdSet = IndexFundUrls.MAP.keySet();
            if (!TextUtils.isEmpty(stockCode) && blockMarketIdSet.contains(stockCode)) {
                maijijinView.setVisibility(View.VISIBLE);
                blockName = IndexFundUrls.MAP.get(stockCode);
            } else {
                maijijinView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Zhengu is hidden for HK stocks and for stocks MarketUtils marks as hidden. HK stocks also
     * lose the order button.
     */
    private void updateZhenguButton() {
        if (MarketUtils.isZhenguHidden(stockInfo) || MarketUtils.isHkStock(stockInfo) ) {
            setZhengGuVisibility(GONE);
        } else {
            setZhengGuVisibility(VISIBLE);
        }
        if (MarketUtils.isHkStock(stockInfo)) {
            xiadanView.setVisibility(View.GONE);
        }
    }

    /**
     * Overridable so subclasses can change how zhengu visibility is applied.
     */
    protected void setZhengGuVisibility(int visibility) {
        if (zhenguView != null) {
            zhenguView.setVisibility(visibility);
        }
    }

    /**
     * Clears the selection and quote state, drops pending handler messages, and unregisters the
     * self-stock, theme, back-key and keep listeners and this bar's request id.
     */
    @Override
    public void onRemove() {
        currentStockCode = currentMarket = industryCode = "";
        indexData = null;
        if (overLayComponent != null) {
            overLayComponent = null;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }

        MiddlewareProxy.removeSelfStockChangeListener(this);
        ThemeManager.removeThemeChangeListener(this);
        FlashOrderManager.getInstance().setBackKeyCallback((FlashOrderManager.FocusCallback) null);
        FlashOrderKeeper.getInstance().setListener((FlashOrderKeepListener) null);
        InstanceIdManager.release(this);
        conditionOrderModel = null;
    }

    /**
     * Resets the selection and the index display, releases both receivers' ids and reapplies the
     * background.
     */
    @Override
    public void onActivity() {
        currentStockCode = currentMarket = industryCode = "";
        indexData = null;
        if (indexView != null) {
            indexView.setStockName(null);
            indexView.setCurrentPrice(null, 0);
        }
        if (industryReceiver != null) {
            InstanceIdManager.release(industryReceiver);
        }
        if (dpPriceReceiver != null) {
            InstanceIdManager.release(dpPriceReceiver);
        }
        setTheme();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Only an EQBasicStockInfo value is handled, and a clone of it is stored. Then, in order: the
     * hsgt flag is saved, and the smart trade, condition order, flash order and orderType extras
     * are each handled, any of which may open an order flow on the new stock.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        Object value = param.getValue();
        if (value instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) ((EQBasicStockInfo) value).clone();
            String hsgtFlag = (String) param.getExtraValue("hsgt_flag");
            RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
            if (manager != null && hsgtFlag != null) {
                manager.putHsgtFlag(this.stockInfo.mStockCode, hsgtFlag);
            }
            handleSmartTradeParam(param);
            handleConditionParam(param);
            handleFlashOrderParam();
            handleOrderParam(param);
            scheduleTabScroll();
            updateXiadanText();
            if (FlashOrderManager.getInstance().isFromSmartTrade()) {//智能交易过来，需要延迟获取焦点
                requestDelayFocus();
            }
            // Runs last, so indexView's market type matches the new stock before onForeground
            // picks index lists.
            updateIndexMarketType();
        }
    }

    /**
     * Extra on the application-wide EQParam. handleFlashOrderParam rewrites it to "0" after use,
     * so the panel opens only once per request.
     */
    public static final String KEY_SHOW_FLASH_ORDER = "show_flash_order";
    public static final String VALUE_IS_SHOW_FLASH_ORDER = "1";
    public static final String VALUE_NOT_SHOW_FLASH_ORDER = "0";

    /**
     * Needs both a recognised orderType and a StockJumpParam. The param is kept in
     * JumpFromOtherAppReceiver.backupJumpParam before the order starts.
     */
    private void handleOrderParam(EQParam param) {
        String orderType = getOrderType(param);
        final StockJumpParam orderData = (StockJumpParam) param.getExtraValue("orderData");
        if (orderType != null && orderData != null) {
            JumpFromOtherAppReceiver.backupJumpParam = orderData;
            checkAndPlaceOrder(orderType);
        }
    }

    private void handleSmartTradeParam(EQParam param) {
        //处理智能改单过来点界面
        final TradeActionInfo smartTrade = (TradeActionInfo) param.getExtraValue("SmartTrade");
        if (smartTrade != null) {
            handleSmartTransaction(smartTrade);
        }
    }

    /**
     * The model is cloned into conditionOrderModel before placeConditionOrder reads it.
     */
    private void handleConditionParam(EQParam param) {
        //处理条件单弹框过来点界面
        final ConditionOrderShowModel conditionModel = (ConditionOrderShowModel) param.getExtraValue("condi");
        if (conditionModel != null) {
            conditionOrderModel = (ConditionOrderShowModel) conditionModel.clone();
            placeConditionOrder();
        }
    }

    /**
     * Reads the flag from the application's EQParam, not from the parameter passed to
     * parseRuntimeParam, and runs doXiadan with the order button as anchor.
     */
    private void handleFlashOrderParam() {
        EQParam eqParam = HexinApplication.getInstance().getEqParam();
        if (eqParam != null) {
            //弹框点界面手动弹出下单界面
            String value = (String) eqParam.getExtraValue(KEY_SHOW_FLASH_ORDER);
            if (VALUE_IS_SHOW_FLASH_ORDER.equals(value)) {
                eqParam.putExtraKeyValue(KEY_SHOW_FLASH_ORDER, VALUE_NOT_SHOW_FLASH_ORDER);
                View v = findViewById(R.id.xiadan);
                if (v != null) {
                    doXiadan(v);
                }
            }
        }
    }

    /**
     * UK stocks force market type 4; all others restore the value from XML.
     */
    private void updateIndexMarketType() {
        if (indexView != null) {
            if (MarketUtils.isUkStock(stockInfo)) {
                indexView.setMarketType(4);
            } else {
                indexView.reSetMarketTypeFromXml();
            }
        }
    }

    /**
     * Returns the extra only when it is one of the four known strings. Anything else, including a
     * non-string, gives null.
     */
    private String getOrderType(EQParam param) {
        Object osType = param.getExtraValue("orderType");
        if (osType instanceof String) {
            String type = (String) osType;
            if (TextUtils.equals(type, "order_buy") ||//买入
                    TextUtils.equals(type, "order_sale") ||//卖出
                    TextUtils.equals(type, "order_che") ||//撤单
                    TextUtils.equals(type, "order_chicang")) {//持仓
                return type;
            }
        }
        return null;
    }

    /**
     * Unlike doXiadan, -1 shows an unsupported warning instead of the popup. The normal path opens
     * the panel already set to the requested order type.
     */
    private void placeFlashOrder(String orderType) {
        tradeType = FlashOrderManager.getInstance().getTradePageIndex(stockInfo);
        if (tradeType != -1) {//当前版本支持极速交易 弹下单框
            int type = StockTypeUtil.getStockType(stockInfo);
            if (AccountManager4.isQsSdkMode()  && tradeType != 1) {//只支持普通交易
                String qsName = QsSdkManager.getInstance().getQsName();
                String warning = String.format(getContext().getString(R.string.weituo_qs_sdk_hint_unsupport_flash_order), qsName);
                String title = getContext().getString(R.string.weituo_qs_sdk_hint_title);
                String okText = getResources().getString(R.string.ok_str);
                showAlertDialog(warning, title, okText);
            } else if ((tradeType == 2 || tradeType == 5) && type != 0) {
                EQBasicStockInfo newStockInfo = buildStockInfo(type);
                FlashOrderManager.getInstance().showFlashOrder(getContext(), newStockInfo, tradeType, this);
            } else {
                FlashOrderManager.getInstance().setBackKeyCallback(delayFocusCallback);
                FlashOrderManager.getInstance().showFlashOrderWithType(getContext(), stockInfo, orderType, tradeType, this);
            }
        } else {//当前版本不支持极速交易 给提示
            String warning = String.format(getContext().getString(R.string.weituo_unsupport_flash_order));
            String title = getContext().getString(R.string.weituo_qs_sdk_hint_title);
            String okText = getResources().getString(R.string.ok_str);
            showAlertDialog(warning, title, okText);
        }
    }

	/**
	 * A non-temporary user whose trade page needs binding goes through AccountBindingHelper first;
	 * both bind success and skip continue to placeFlashOrder. The local tradeType leaves the field
	 * untouched.
	 */
	private void checkAndPlaceOrder(final String orderType) {
		int tradeType = FlashOrderManager.getInstance().getTradePageIndex(stockInfo);
		if (!MiddlewareProxy.isUserInfoTemp() && AccountBindingHelper.needBind(tradeType)) {
			AccountBindCallback callback = new AccountBindCallback() {

				@Override
				public void onBindSuccess(String hxAccount, String resetPwdUrl, ResponseData data) {
					placeFlashOrder(orderType);
				}

				@Override
				public void onSkip() {
					placeFlashOrder(orderType);
				}
			};
			AccountBindingHelper.checkBind(callback, tradeType);
		} else {
			placeFlashOrder(orderType);
		}
	}

    //返回后延迟获取焦点
    FlashOrderManager.FocusCallback delayFocusCallback = new FlashOrderManager.FocusCallback() {
        @Override
        public void onRequestFocus() {
            // Used as the back-key callback, so closing the flash order panel leads to
            // requestDelayFocus.
            requestDelayFocus();
        }
    };

    /**
     * Follows the same branches as doXiadan without the weibang check and needs xiadanView to be
     * present. Only the direct panel path fills in the condition order afterwards.
     */
    @SuppressLint("CheckResult")
    private void placeConditionOrder() {
        if (xiadanView != null && conditionOrderModel != null) {
            tradeType = FlashOrderManager.getInstance().getTradePageIndex(stockInfo);
            if (tradeType != -1) {
                FlashOrderManager.getInstance().setBackKeyCallback(delayFocusCallback);//设置返回键回调
            }
            int type = StockTypeUtil.getStockType(stockInfo);
            if (AccountManager4.isQsSdkMode()  && tradeType != 1) {//只支持普通交易
                String qsName = QsSdkManager.getInstance().getQsName();
                String warning = String.format(getContext().getString(R.string.weituo_qs_sdk_hint_unsupport_flash_order), qsName);
                String title = getContext().getString(R.string.weituo_qs_sdk_hint_title);
                String okText = getResources().getString(R.string.ok_str);
                showAlertDialog(warning, title, okText);
            } else if ((tradeType == 2 || tradeType == 5) && type != 0) {
                EQBasicStockInfo newStockInfo = buildStockInfo(type);
                FlashOrderManager.getInstance().showFlashOrder(getContext(), newStockInfo, tradeType, this);
            }else if (tradeType == 2 || tradeType == 5) {
                ListUtils.queryStockType(stockInfo.mStockCode)
                        .map(new Function<Integer, EQBasicStockInfo>() {
                            @Override
                            public EQBasicStockInfo apply(@NonNull Integer result) throws Exception {
                                int type = ListUtils.toStockType(result);
                                EQBasicStockInfo newStockInfo = buildStockInfo(type);
                                return newStockInfo;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<EQBasicStockInfo>() {
                            @Override
                            public void accept(@NonNull EQBasicStockInfo stockInfo) throws Exception {
                                if (GGButton.this.stockInfo != null && stockInfo.mStockCode.equalsIgnoreCase(GGButton.this.stockInfo.mStockCode)) {
                                    startTrade(stockInfo);
                                }
                            }
                        }, LOG_ERROR);
            } else {
                if (tradeType == -1) {
                    showXiadanPopup(xiadanView);
                } else {
                    FlashOrderManager.getInstance().showFlashOrder(getContext(), getNewStockInfo(), tradeType, this);
                    notifyConditionOrder();
                }
            }
        }
    }

    /**
     * Hands the stored condition order to the open flash order panel.
     */
    private void notifyConditionOrder() {
        FlashOrderManager.getInstance().fillConditionOrder(conditionOrderModel);
    }

    /**
     * With a fangdai view, the label switches between the order and fangdai strings. Without one,
     * gold markets show the order button only for spot and defer, and every other market shows it.
     */
    private void updateXiadanText() {
        if (fangdaiView != null) {
            isFangdai = isFangdaiStock();
            if (!isFangdai) {
                TextView textview = (TextView) fangdaiView.findViewById(R.id.xiadan_text);
                String xiadanText = getResources().getString(R.string.stock_xiadan);
                textview.setText(xiadanText);
            } else {
                TextView textview = (TextView) fangdaiView.findViewById(R.id.xiadan_text);
                String fangdaiText = getResources().getString(R.string.fangdai_str);
                textview.setText(fangdaiText);
            }
        } else if (MarketUtils.isGoldMarket(stockInfo.mMarket) && xiadanView != null) {
            if (MarketUtils.isGoldSpotMarket(stockInfo.mMarket)
                    || MarketUtils.isGoldDeferMarket(stockInfo.mMarket)) {
                xiadanView.setVisibility(View.VISIBLE);
            } else {
                xiadanView.setVisibility(View.GONE);
            }
        } else if (xiadanView != null) {
            xiadanView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After 300 ms the bar makes itself focusable and requests focus, so back key events reach
     * onKeyDown.
     */
    public void requestDelayFocus() {
        messageHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                setFocusableInTouchMode(true);
                setFocusable(true);
                requestFocus();
            }
        }, 300);
    }

    public void clear() {
    }

    @Override
    public void receive(DataStruct data) {
    }

    /**
     * For each data id, keeps the first string and first int of that row and skips rows missing
     * either. Data of any other type gives null, which callers treat as no result.
     */
    private IndexData parseStuffTable(DataStruct data, int[] dataIds) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct stuff = (StuffTableStruct) data;
            int rowLen = dataIds.length;
            IndexData res = new IndexData();
            for (int i = 0; i < rowLen; i++) {
                int dataId = dataIds[i];
                String[] strings = (String[]) stuff.getStringRow(dataId);
                int[] values = stuff.getIntRow(dataId);
                if (strings == null || strings.length == 0 || values == null || values.length == 0) {
                    continue;
                }
                res.putText(dataId, strings[0]);
                res.putValue(dataId, values[0]);
            }
            return res;
        }
        return null;
    }

    @Override
    public void request() {

    }

    //所属行业
    public static final int[] DATAIDS_INDUSTRY = new int[] { 55, 34818, 4, 34338};

    //大盘价
    public static final int[] DATAIDS_DP_PRICE = new int[] { 55, 10, 34318, 34315, 4};

    /**
     * Called with the index picked in the overlay. It updates the selection, shows the name with a
     * cleared price, buffers a quote request and flushes it.
     */
    public void onStockChange(EQBasicStockInfo info) {
        if (info != null && !TextUtils.isEmpty(info.mStockCode)) {
            currentStockCode = info.mStockCode;
            currentMarket = info.mMarket;
            if (indexView != null) {
                indexView.setStockName(info.mStockName);
                indexView.setCurrentPrice(null, 0);
            }
            dpPriceReceiver.requestToBuffer();
            MiddlewareProxy.requestFlush(false);
        }
    }

    /**
     * Asks for the current stock's industry block on request 1213 through the buffer. The reply
     * fills indexView and industryCode/industryMarket, and every reply ends by releasing the
     * receiver and requesting the selected quote.
     */
    public class IndustryReceiver implements DataReceiver {

        @Override
        public void request() {
            if (stockInfo != null) {
                // Request body lines are separated by \r\n; the market line is added only when the
                // stock's market id is valid.
                String str = "\r\nstockcode=" + stockInfo.mStockCode;
                if (stockInfo.isMarketIdValiable()) {
                    str += "\r\nmarketcode=" + stockInfo.mMarket;
                }
                MiddlewareProxy.addRequestToBuffer(getFrameId(), 1213,
                        acquireInstanceId(), str);
            }
        }

        @Override
        public void receive(DataStruct data) {
            // A null parse falls back to the first CN index without touching the view. A parsed
            // reply is applied later through post on this view.
            final IndexData indexData = parseStuffTable(data, DATAIDS_INDUSTRY);
            if (indexData == null) {
                if (TextUtils.isEmpty(currentStockCode)) {
                    currentStockCode = dpCodes[0];
                    currentMarket = dpMarkets[0];
                }
                finishIndustryRequest();
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (indexView != null) {
                            // Position in DATAIDS_INDUSTRY decides the meaning: [0] name, [1]
                            // price text with its int value, [2] industry code, [3] industry
                            // market.
                            indexView.setStockName(indexData.getText2(DATAIDS_INDUSTRY[0]));
                            indexView.setCurrentPrice(indexData.getText2(DATAIDS_INDUSTRY[1]), indexData.getValue(DATAIDS_INDUSTRY[1]));
                        }
                        industryCode = indexData.getText2(DATAIDS_INDUSTRY[2]);
                        industryMarket = indexData.getText2(DATAIDS_INDUSTRY[3]);
                        currentStockCode = industryCode;
                        currentMarket = industryMarket;
                        // An empty industry code in the reply also falls back to the first CN
                        // index.
                        if (TextUtils.isEmpty(currentStockCode)) {
                            currentStockCode = dpCodes[0];
                            currentMarket = dpMarkets[0];
                        }
                        finishIndustryRequest();
                    }
                });
            }
        }

        /**
         * Overwrites the shared instanceId. On QueueFullException the previous id is returned.
         */
        private int acquireInstanceId() {
            try {
                instanceId = RequestIdHelper.getRequestId(this);
            } catch (QueueFullException e) {
                Logger2.log(e);
            }
            return instanceId;
        }

        /**
         * Removes the 1213 request struct and releases this receiver. The quote request is sent
         * only if the bar is not in background.
         */
        private void finishIndustryRequest() {
            MiddlewareProxy.removeRequestStruct(getFrameId(), 1213, getInstanceid());
            InstanceIdManager.release(this);
            if (!isBackground) {
                dpPriceReceiver.request();
            }
        }

    }

    /**
     * Quote requests for currentStockCode on request 1253. request records it in RequestBuilder2
     * and sends it at once; requestToBuffer only queues it. Both do nothing for an empty code.
     */
    public class DpPriceReceiver implements DataReceiver {

        @Override
        public void request() {
            if (!TextUtils.isEmpty(currentStockCode)) {
                String str = "\r\nstockcode=" + currentStockCode;
                if (HexinUtils.isMarketIdAvailable(currentMarket)) {
                    str += "\r\nmarketcode=" + currentMarket;
                }
                RequestBuilder2.getInstance().record(getFrameId(), 1253,
                        acquireInstanceId(), str);
                MiddlewareProxy.request(getFrameId(), 1253,
                        acquireInstanceId(), str);
            }
        }

        public void requestToBuffer() {
            if (!TextUtils.isEmpty(currentStockCode)) {
                String str = "\r\nstockcode=" + currentStockCode;
                if (HexinUtils.isMarketIdAvailable(currentMarket)) {
                    str += "\r\nmarketcode=" + currentMarket;
                }
                MiddlewareProxy.addRequestToBuffer(getFrameId(), 1253,
                        acquireInstanceId(), str);
            }
        }

        private int acquireInstanceId() {
            try {
                instanceId = RequestIdHelper.getRequestId(this);
            } catch (QueueFullException e) {
                Logger2.log(e);
            }
            return instanceId;
        }

        @Override
        public void receive(DataStruct data) {
            if (data instanceof StuffTableStruct) {
                // The price comes from DATAIDS_DP_PRICE[1] when the code is in blockCodes and from
                // [3] otherwise, for example an industry block; [0] is the name.
                final IndexData indexData = parseStuffTable(data, DATAIDS_DP_PRICE);
                if (indexData != null && indexData.size() > 0) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            GGButton.this.indexData = indexData;
                            final String stockCode = currentStockCode;
                            String stockName = indexData.getText2(DATAIDS_DP_PRICE[0]);
                            String price = null;
                            int nowPriceDecimals = 0;
                            if (blockCodes.contains(stockCode)) {
                                price = indexData.getText2(DATAIDS_DP_PRICE[1]);
                                nowPriceDecimals = indexData.getValue(DATAIDS_DP_PRICE[1]);
                            } else {

                                price = indexData.getText2(DATAIDS_DP_PRICE[3]);
                                nowPriceDecimals = indexData.getValue(DATAIDS_DP_PRICE[3]);
                            }
                            if (indexView != null) {
                                indexView.setCurrentPrice(price, nowPriceDecimals);
                                indexView.setStockName(stockName);
                            }
                        }
                    });
                    // An open overlay gets the same reply as index bar data, re-checked for null
                    // on the posted run because the overlay may have closed.
                    if (overLayComponent != null) {
                        final FenshiOverLayComponent.IndexBarData indexBarData = FenshiOverLayComponent.parseIndexData(indexData);
                        if (indexBarData != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (overLayComponent != null) {
                                        overLayComponent.setDataAndUpdateUI(indexBarData);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps data ids to the first text and int of their rows. getText2 returns null and getValue
     * returns 0 for missing ids, and size counts texts only.
     */
    public static class IndexData {
        public SparseArray<String> texts = new SparseArray<String>();
        public SparseIntArray values = new SparseIntArray();

        public void putText(int key, String value) {
            texts.put(key, value);
        }

        public String getText2(int key) {
            return texts.get(key);
        }

        public void putValue(int key, int value) {
            values.put(key, value);
        }

        public int getValue(int key) {
            return values.get(key);
        }

        public int size() {
            return texts.size();
        }
    }

    /**
     * Requests an id for this bar itself from RequestIdHelper; on QueueFullException the previous
     * instanceId is returned.
     */
    private int getInstanceid() {
        try {
            instanceId = RequestIdHelper.getRequestId(this);
        } catch (QueueFullException e) {
            Logger2.log(e);
        }
        return instanceId;
    }


    /**
     * An added stock with more than one group and a real user gets a LoginGuide group picker,
     * followed by StockUpdateCallbacks, which refreshes the button. Other adds show LoginGuide
     * type 1 and removals type 2. The button is refreshed right away in each case.
     */
    @Override
    public void selfStockChange(boolean isSelfStock, String stockcode) {
        if (awaitingSelfStock && stockInfo != null && TextUtils.equals(stockcode, stockInfo.mStockCode)) {
            awaitingSelfStock = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (isSelfStock) {
                        List<StockGroup> list = StockGroupManager.getInstance().getGroups();
                        if (list != null && list.size() > 1 && !MiddlewareProxy.isUserInfoTemp()) {
                            LoginGuide loginGuide = new LoginGuide(getContext(), 0, "fenshi", stockInfo, new LoginGuide.OnStockAddedListener() {

                                @Override
                                public void onStockAdded(EQBasicStockInfo stockInfo) {
                                    new StockUpdateCallbacks(getContext(), "fenshi", stockInfo, null, new StockUpdateCallbacks.OnUpdateListener() {

                                        @Override
                                        public void onUpdateStock() {
                                            post(new Runnable() {

                                                @Override
                                                public void run() {
                                                    refreshSelfStockButton();
                                                }
                                            });
                                        }
                                    }).show();
                                }
                            });
                            loginGuide.show();
                        } else {
                            new LoginGuide(getContext(), 1).show();
                        }
                    } else {
                        new LoginGuide(getContext(), 2).show();
                    }
                    refreshSelfStockButton();
                }
            });
        }
    }

    /**
     * Refreshes the watch-list button through messageHandler; skipped when the handler is null.
     */
    @Override
    public void syncSelfStockSuccess() {
        if (messageHandler != null) {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshSelfStockButton();
                }
            });
        }
    }

    @Override
    public void notifyThemeChanged() {
        setTheme();
    }

    /**
     * Flag read once by the overlay's dismiss listener.
     */
    @Override
    public void onCurveClick() {
        isCurveClicked = true;
    }

    @Override
    public void refreshChiCang() {
        FlashOrderManager.getInstance().refreshChiCang();
    }

    /**
     * Opens order page type 0 with page index 1024 and a null source. onMoniGoldClick also calls
     * it directly when a gold account already exists.
     */
    @Override
    public void moniGoldLoginSuccessed() {
        placeOrder(0, stockInfo, 1024, null);
    }

    /**
     * Handles only what=2 from showToast: short means 2000 ms, long 4000 ms, and in-center sets
     * Gravity.CENTER. Missing or empty text shows nothing, and the toast is made on UiManager's
     * activity.
     */
    public static class ToastHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Bundle data = (Bundle) msg.obj;
                    String text = BundleExtras.getString(data, "toastBody");
                    if (text == null || text.equals("")) {
                        break;
                    }
                    boolean inCenter = BundleExtras.getBoolean(data, "toastInCenter", false);
                    boolean isShort = BundleExtras.getBoolean(data, "toastLengthShort", false);
                    int duration = isShort ? 2000 : 4000;
                    ToastUtil2 t = ToastUtil2.makeTypedText(MiddlewareProxy.getUiManager().getActivity(),
                            text, duration, 0);
                    if (t != null) {
                        if (inCenter) {
                            t.setGravity(Gravity.CENTER);
                        }
                        t.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A set value takes precedence over the current page id in getFrameId.
     */
    @Override
    public void updateCurFrameid(int frameid) {
        this.curFrameId = frameid;
    }

    public boolean isUKGGButton() {
        return indexView != null && indexView.getMarketType() == 4;
    }

    /**
     * Returns false when the app is not installed, has no launch intent, or its activity is not
     * found. The intent carries actionFrom and classNameTo extras and the NEW_TASK flag.
     */
    private boolean tryLaunchOtherApp() {
        boolean launched = false;
        if (NetworkUtils2.getAppInstallState(jumpPackage, jumpClassName, getContext()) != 0) {
            Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(jumpPackage);
            if (launchIntent != null) {
                Bundle bundle = new Bundle();
                bundle.putString("actionFrom", "com.evtanix.plat.monitrade");
                bundle.putString("classNameTo", jumpClassNameTo);
                launchIntent.putExtras(bundle);
                try {
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(launchIntent);
                    launched = true;
                } catch (ActivityNotFoundException e) {
                    Logger2.log(e);
                }
            }
        }
        return launched;
    }

    private boolean isOtherAppInstalled(Context context) {
        return NetworkUtils2.getAppInstallState(jumpPackage, jumpClassName, context) != 0;
    }

    /**
     * Shows the jump error toast when the app is missing or could not be launched.
     */
    private void launchOtherApp() {
        if (isOtherAppInstalled(getContext()) ? !tryLaunchOtherApp() : true) {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.jump_application_error), 0).show();
        }
    }

    /**
     * Needs an SD card path; otherwise it toasts needSdcard. Errors while showing the dialog are
     * logged.
     */
    public void startDownloadApk(String url) {
        if (FileUtils.getSdcardPath(HexinApplication.getInstance()) != null) {
            new EQSiteInfoBean();
            String title = getContext().getResources().getString(R.string.mtitle_download);
            EQSiteInfoBean bean = HexinUtils.buildEQSiteInfoBean(url, appName, title, null);
            try {
                showDownloadDialog(getContext(), bean);
            } catch (Exception e) {
                Logger2.log(e);
            }
        } else {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.needSdcard), 0).show();
        }
    }

    /**
     * The message depends on network type: 1 gives the wifi text, 2 the general text, anything
     * else the no-network text. Confirming starts the download only when the type is not 0, then
     * makes ssjpView unclickable. Nothing shows unless Hexin is resumed.
     */
    private void showDownloadDialog(Context context, final EQSiteInfoBean bean) {
        final int networkType = NetworkUtils2.getNetworkType(context);
        int messageId = R.string.dialog_loading_nonetwork;
        switch (networkType) {
            case 1:
                messageId = R.string.dialog_loading_message_wifi;
                break;
            case 2:
                messageId = R.string.dialog_loading_message;
                break;
            default:
                break;
        }
        if (MiddlewareProxy.getHexin() != null && MiddlewareProxy.getHexin().isResumed()) {
            new AlertDialog.Builder(MiddlewareProxy.getHexin())
                    .setTitle(R.string.revise_notice).setMessage(messageId)
                    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (networkType != 0) {
                                UiManager uiManager = MiddlewareProxy.getUiManager();
                                if (uiManager != null) {
                                    uiManager.startDownload(bean);
                                    ssjpView.setClickable(false);
                                }
                            }
                        }
                    }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
        }
    }

    // 204、1318开头的代码显示放贷入口
    private boolean isFangdaiStock() {
        // Example: 204001 and 131810 match, 600000 does not; a null stock or code gives false.
        boolean result = false;
        if (stockInfo != null && stockInfo.mStockCode != null) {
            String stockCode = stockInfo.mStockCode;
            if (stockCode.startsWith("204") || stockCode.startsWith("1318")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Falls back to the current page id while updateCurFrameid has not set a value.
     */
    public int getFrameId() {
        return curFrameId != -1 ? curFrameId : MiddlewareProxy.getCurrentPageId();
    }

    /**
     * The OK button cancels the dialog, which is returned so callers can keep a reference.
     */
    public CommonDialog showAlertDialog(String content, String title, String okText) {
        final CommonDialog dialog = DialogFactory.createDialog(getContext(), title, (CharSequence) content, okText);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Back is consumed while a flash order panel is showing or when FlashOrderManager handles the
     * key; handleKeyDown is asked only when no panel is showing. Every other key gets the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && (FlashOrderManager.getInstance().isFlashOrderShowing()
                || FlashOrderManager.getInstance().handleKeyDown(keyCode)) ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Returns null when no stock is set.
     */
    private EQBasicStockInfo getNewStockInfo() {
        return stockInfo != null ? (EQBasicStockInfo) stockInfo.clone() : null;
    }

    /**
     * hkstock for HK markets, usstock for US markets, stock otherwise.
     */
    private String getStockSecondarySource() {
        return MarketUtils.isHkMarket(stockInfo.mMarket) ? "hkstock"
                : MarketUtils.isUsMarket(stockInfo.mMarket) ? "usstock" : "stock";
    }

    /**
     * Fills the page template with code, market, source and name, and the manage template with
     * code, market and source. Both go in a ZhenguEntity sent as a type-39 param to the
     * getZhenguFrameid frame.
     */
    protected void openPersonalZhengu() {
        String stockSecondarySource = getStockSecondarySource();
        String url = String.format(ResourceManager.getInstance().getString(R.string.zhengu_url), stockInfo.mStockCode,
                stockInfo.mMarket, stockSecondarySource, stockInfo.mStockName);
        String manageUrl = String.format(ResourceManager.getInstance().getString(R.string.zhengu_manage_url),
                stockInfo.mStockCode, stockInfo.mMarket, stockSecondarySource);
        StatisticsUtil.reportJumpWithStock(1, "zhengu", true, null, stockInfo,
                new StatParam(String.valueOf(getZhenguFrameid()), null, "new_zhengu_" + stockInfo.mStockCode));
        ZhenguEntity zhenguParam = new ZhenguEntity();
        zhenguParam.stockCode = stockInfo.mStockCode;
        zhenguParam.marketId = stockInfo.mMarket;
        zhenguParam.stockName = stockInfo.mStockName;
        zhenguParam.url = url;
        zhenguParam.manageUrl = manageUrl;
        EQGotoParam param = new EQGotoParam(39, zhenguParam);
        ActionRequest action = new ActionRequest(1, getZhenguFrameid());
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * Replaces every %s in the template with the code via replaceAll, unlike the positional
     * formatting in openPersonalZhengu. Nothing opens when the template is null.
     */
    protected void openOriginalZhengu() {
        String stockCode = stockInfo.mStockCode;
        String urlTemplate = ResourceManager.getInstance().getString(R.string.zhengu_original_url);
        if (urlTemplate != null) {
            StringBuffer buffer = new StringBuffer(urlTemplate.replaceAll("%s", stockCode));
            StatParam statParam = new StatParam(String.valueOf(2799), null, "free_zhengu_" + stockCode);
            StatisticsUtil.reportJumpWithStock(1, "zhengu", true, null, stockInfo, statParam);
            Action2 action = new ActionRequest(0, 2804);
            EQParam param = new EQGotoParam(19, null);
            param.setValue(CommonBrowserLayout.createCommonBrowserEnity("", buffer.toString(), "yes"));
            action.setParam(param);
            MiddlewareProxy.executorAction(action);
        }
    }

    /**
     * Acts only on change. Off the fenshi page, the index arrow is hidden and the view stops
     * taking clicks.
     */
    public void setCurFenshiPage(boolean curFenshiPage) {
        if (this.isCurFenshiPage != curFenshiPage) {
            this.isCurFenshiPage = curFenshiPage;
            if (indexView != null) {
                if (this.isCurFenshiPage) {
                    indexView.setArrowVisibility(View.VISIBLE);
                    indexView.setClickable(true);
                } else {
                    indexView.setArrowVisibility(View.INVISIBLE);
                    indexView.setClickable(false);
                }
            }
        }
    }

    /**
     * Menu actions for the function popup, bound to this bar's stock.
     */
    public class FenshiMenuCallback extends FunctionMenuPopup.MenuCallback {

        /**
         * MenuCallback is an inner class of FunctionMenuPopup, so the qualified super call ties
         * this callback to the given popup.
         */
        public FenshiMenuCallback(FunctionMenuPopup parent, @NonNull EQBasicStockInfo stockinfo, @NonNull GGButton listener) {
            parent.super(stockinfo, listener);
        }

        /**
         * Selects the first main tab and the first sub tab; showFunctionPopup calls it before
         * showing the menu.
         */
        public void initSubTabs() {
            selectMainTab(0);
            selectSubTab(0);
        }

        /**
         * Portrait only: asks the activity to switch to landscape with a bundle that opens
         * function type 1 immediately.
         */
        @Override
        public void openLandscapeFunctions() {
            if (!HexinUtils.isLandscape()) {
                MiddlewareProxy.handleIsClickToChanged(true);
                Bundle bundle = new Bundle();
                bundle.putBoolean("showFunctionNow", true);
                bundle.putInt("landFunctionType", 1);
                if (MiddlewareProxy.getHexin() != null) MiddlewareProxy.getHexin().changeToLandscape(GGButton.this.stockInfo, bundle);
            }
        }

        /**
         * When the dialog finishes updating, the watch-list button is refreshed through post.
         */
        @Override
        public void openStockPage() {
            new StockUpdateCallbacks(GGButton.this.getContext(), "fenshi", GGButton.this.stockInfo, null,
                    () -> GGButton.this.post(() -> GGButton.this.refreshSelfStockButton())).show();
        }

        /**
         * Null when there is no Hexin activity or GuideManager finds no curve view on its curve
         * page.
         */
        private CurveSurfaceView getCurveSurfaceView() {
            Hexin hexin = MiddlewareProxy.getHexin();
            return hexin != null ? GuideManager.getInstance().findCurveSurfaceView(hexin.getCurvePage()) : null;
        }

        /**
         * Needs a network, a first curve unit, curve data for the same code and period 5 for the
         * market in PeriodConfig. Each failed check shows its own toast; otherwise frame 2744
         * opens for the market with this stock.
         */
        @Override
        public void openPrediction() {
            CurveDataBlock mCurveData = null;
            boolean isDayPeriod = false;
            StatisticsUtil.reportJumpWithStock(1, getStatPrefix() + "forcast", false, null, getStockInfo(),
                    new StatParam(String.valueOf(2205)));
            CurveSurfaceView surfaceView = getCurveSurfaceView();
            CurveBoundaryListener curveUnit;
            boolean hasCurveUnit;
            if (surfaceView != null && (curveUnit = surfaceView.getCurveUnit(0)) != null) {
                mCurveData = curveUnit.getCurveData();
                hasCurveUnit = true;
            } else {
                hasCurveUnit = false;
            }
            if (!NetworkUtils2.isConnected(HexinApplication.getInstance())) {
                ToastHelper.show(GGButton.this.getContext(), R.string.forecast_no_network);
            } else if (hasCurveUnit && GGButton.this.stockInfo != null) {
                if (mCurveData != null && TextUtils.equals(mCurveData.getStockCode(), GGButton.this.stockInfo.mStockCode)) {
                    RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
                    if (manager != null) {
                        PeriodConfig periodConfig = manager.getPeriodConfig();
                        if (periodConfig != null && periodConfig.getPeriod(GGButton.this.stockInfo.mMarket) == 5) {
                            isDayPeriod = true;
                        }
                    }
                    if (!isDayPeriod) {
                        ToastHelper.show(GGButton.this.getContext(), R.string.prediction_select_only_day);
                    } else {
                        ActionRequest predictionPro = ActionFactory.createByMarket(2744, GGButton.this.stockInfo.mMarket);
                        predictionPro.setParam(new EQGotoParam(1, GGButton.this.stockInfo));
                        MiddlewareProxy.executorAction(predictionPro);
                    }
                } else {
                    ToastHelper.show(GGButton.this.getContext(), R.string.prediction_select_no_data);
                }
            } else {
                ToastHelper.show(GGButton.this.getContext(), R.string.prediction_select_unknown);
            }
        }

        /**
         * After the base handling, opens a page through ActionRequest2 with frames 2746 and 2796,
         * marked for refresh and given this stock.
         */
        @Override
        public void openForecastPage() {
            super.openForecastPage();
            ActionRequest2 actionRequest = new ActionRequest2(1, 2746, 2796);
            actionRequest.setNeedRefresh(true);
            actionRequest.setParam(new EQGotoParam(1, GGButton.this.stockInfo));
            MiddlewareProxy.executorAction(actionRequest);
        }
    }
}
