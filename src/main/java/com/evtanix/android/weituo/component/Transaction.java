/*
 * Implements a stock order-entry panel that works as a buy page or a sell page, chosen by a styled
 * XML attribute when the view is built. Picking a stock from search, holdings, voice or a
 * recommendation posts a message to MessageHandler. That message fills the code box and resolves
 * the market, and requestStockDetail asks the server for quote fields; the CtrlStruct reply comes
 * back through receive and setCtrlStruct fills in prices, limits, the available quantity and the
 * unit. While the user edits the price on the buy side, PriceChangeRequestClient re-queries the
 * available quantity. The order button validates the inputs and sends the order through
 * DialogRequestClient; a confirm reply opens a dialog that sends the final request built from the
 * confirm text. The panel relies on shared fields such as currentStockInfo, maxVolume, priceUnit
 * and the keyboard, so init must run before onFinishInflate and initKeyboard must run in
 * onForeground before the keyboard-driven handlers fire.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.Utils;
import com.facebook.react.uimanager.FloatUtil;
import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.component.hangqing.AutoAdapterContentEditText;
import com.evtanix.android.component.hangqing.ZoomInAndOutEditText;
import com.evtanix.android.component.listview.ListNestedScrollView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ButtonBar;
import com.evtanix.android.view.CangweiTips;
import com.evtanix.android.view.MultipleButton;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.weituo.WeiTuoCalculateUtil;
import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.component.moni.view.BuySuccessDialogView;
import com.evtanix.android.weituo.component.moni.view.FiveDimensionDialogView;
import com.evtanix.android.weituo.component.moni.view.ToneRuleDialogView;
import com.evtanix.android.weituo.component.search.TransactionSearchStockLayout;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.android.weituo.view.WeituoAdjustButton;
import com.evtanix.android.weituo.voicetrans.VoiceTransButton;
import com.evtanix.android.weituo.voicetrans.VoiceTransManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQGGTStockInfo;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MarketUtils;
import unnamed.TitleBarViewFactory;
import unnamed.PankouRow;
import unnamed.StockListController;
import unnamed.SelectedStockHolder;
import unnamed.QsAccountChecker;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.AvailableMoneyFetcher;
import unnamed.DialogTextStyle;
import unnamed.StockStatsCollector;
import unnamed.ResponseData;
import unnamed.RateCalculator;
import unnamed.TradeUtils;
import unnamed.ConfirmDialogFactory;
import unnamed.TitleBarBuilder;
import unnamed.ChicangData;
import unnamed.DialogFactory;
import unnamed.RecommendStock;
import unnamed.SearchStockController;
import unnamed.AccountData;
import unnamed.AccountManager;
import unnamed.DangerTipHelper;
import unnamed.BinaryRequestHelper;
import unnamed.ChiCangRefreshListener;
import unnamed.BindInfo;
import unnamed.QsBindInfo;
import unnamed.SpecialPage;
import unnamed.BindManager;
import unnamed.RefreshClickHandler;
import unnamed.ViewClickBinder;
import unnamed.SuitabilityDialogHelper;
import unnamed.VoicePriceIndex;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.ComponentListener;
import unnamed.LocalModeChecker;
import unnamed.GgtFrame;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.EventCenter;
import unnamed.RuntimeDataManager;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ServiceManager;
import unnamed.PageJumper;
import unnamed.InstanceRegistry;
import unnamed.DataStruct;
import unnamed.CtrlStruct;
import unnamed.TradeTipResponse;
import unnamed.BinaryResponse;
import unnamed.ErrorMessage;
import unnamed.HttpClient2;
import unnamed.ResourceIds;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.ParamBuilder;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.AppContextHolder;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.CommonDialog;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.DimenUtil;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ResourceManager;
import unnamed.ProtocolManager;

/**
 * Order-entry view that also serves as the listener for five-level quote selection, holdings
 * selection, the multi-title order button, server data, suitability dialogs, global events and
 * service status.
 */
public class Transaction extends WeiTuoActionbarFrame implements View.OnClickListener,
        StockWDMMView.StockWDMMDataReceiveListener, StockWDMMView.StockWDMMSelectChangeListener,
        MultipleButton.ButtonChangeListener, MultipleButton.ButtonClickListener, WeiTuoChicangStockList.OnChiCangStockSelectListener,
        DataReceiver, ChiCangRefreshListener,
        SuitabilityDialogHelper.SuitabilityCallback, ComponentListener, EventCenter.EventCenterListener, ServiceManager.ServiceListener {
    /**
     * Default minimum trading unit, kept as text; the money-to-volume calls in this class pass the
     * same "100" literal to getMinUnit.
     */
    public static final String MONEY_MINI_UNIT_DEFAULT = "100";

    /**
     * Value of the "business_description" extra that parseRuntimeParam compares against; a match
     * switches the page to the spdj request tables, title, button text and statistics prefix.
     */
    public static final String PARAM_SPDJ = "spdj";

    /**
     * Positive integer with no leading zero, used by isDigital for volume checks: "100" passes,
     * while "0", "007" and "" fail.
     */
    private static final Pattern PATTERN_INTEGER = Pattern.compile("[1-9]\\d*");

    /**
     * Digits only; checkPriceInput rejects an empty price before using this, so the empty match
     * never yields a valid price.
     */
    private static final Pattern PATTERN_DIGITS = Pattern.compile("[0-9]*");

    /**
     * A decimal with digits on both sides of a single dot: "3.5" matches, while "3." and ".5" do
     * not.
     */
    private static final Pattern PATTERN_DECIMAL = Pattern.compile("[0-9]\\d*\\.\\d+");

    /**
     * Prefixes of the available-quantity label; index 0 is used on the buy page and index 1 on the
     * sell page (see getBuyOrSalePrefix).
     */
    private static final String[] BUY_SALE_PREFIXES = new String[]{"可买","可卖"};

    /**
     * Page ids passed as the first argument of every MiddlewareProxy.request here; index 0 is for
     * the buy page and index 1 for the sell page.
     */
    protected static final int[] BUY_SALE_FUNCTION_IDS = new int[]{2682, 2604};

    /**
     * Request ids for the buy page, indexed by use: [0] stock detail, [1] price-change quantity
     * query, [2] order submission, [3] confirmed order.
     */
    protected static final int[] BUY_COLORS = new int[]{1804, 1804, 1804, 1820};

    /**
     * Sell-page request ids, with the same index layout as BUY_COLORS.
     */
    protected static final int[] SALE_COLORS = new int[]{1805, 1805, 1805, 1821};

    /**
     * Buy-side request ids used when parseRuntimeParam detects the spdj business; same index
     * layout.
     */
    protected static final int[] SPDJ_BUY_COLORS = new int[]{22927, 22929, 22915, 22916};

    /**
     * Sell-side request ids for the spdj business; same index layout.
     */
    protected static final int[] SPDJ_SALE_COLORS = new int[]{22928, 22930, 22917, 22918};

    /**
     * Volume step of 200 that calcNextVolume and applyPresetAmount use for the smallest order size
     * of a KCB stock.
     */
    private static final BigInteger HUNDRED_SHARES_STEP_BIG = BigInteger.valueOf(200L);

    /**
     * Volume step of 100 that calcNextVolume uses for a KCB stock once the volume is past the 200
     * minimum.
     */
    private static final BigInteger HUNDRED_SHARES_STEP = BigInteger.valueOf(100L);

    /**
     * Static flag that every instance sets in init; it is shared by all instances of this class.
     */
    protected static boolean isInited = false;

    /**
     * Read from styled attribute index 0 (default true); it chooses page ids, colors, texts,
     * request paths and which panels exist.
     */
    protected boolean isBuy;

    protected View titleBarView;
    protected View layoutCoverView;

    protected View rightViewLayout;
    protected int inputMarginLeft;
    protected int marginDefault;
    /**
     * Custom keyboard, created lazily by initKeyboard and released and set to null in onRemove.
     */
    protected HexinKeyboard hexinKeyboard;

    /**
     * Looks up markets for stocks that lack a valid market id; its results come back to
     * mainHandler as message 1005.
     */
    protected StockListController stockPriceTask;
    /**
     * Receiver for order submissions and confirmed orders; its InstanceRegistry id is passed with
     * those requests so replies reach it.
     */
    private DialogRequestClient requestClient;

    private Dialog confirmDialog;
    private SuitabilityDialogHelper.SuitabilityDialog noticeDialogHolder;
    /**
     * Time of the last accepted refresh; AccountManager.canRefresh uses it to throttle
     * refreshQuote.
     */
    private long lastRefreshTime;

    /**
     * Final order request text, built by buildOrderParams from the confirm dialog content and sent
     * by sendOrderRequest.
     */
    private String pendingRequestString;

    private SearchStockController searchStockLayout;
    /**
     * Cash available for the money keyboard; it holds "0" until AvailableMoneyFetcher reports a
     * value when TradeUtils has none cached.
     */
    private String availableMoney;
    /**
     * Last amount typed on the money keyboard. It is cleared when the keyboard hides or changes
     * type, and notifySelectPrice uses it to recompute the volume at a newly picked price.
     */
    private String moneyInputString;

    private WeiTuoYunyingNotice yunyingNotice;

    private NoticeClosedListener yunyingNoticeListener;
    private VoiceTransButton voiceButton;
    /**
     * Set when a voice-chosen price differs from the quote so that message 17 later fills the
     * order volume; message 17 clears it.
     */
    private boolean pendingOrderFill;

    /**
     * True when the buy price is empty or zero, so message 11 forces maxVolume to 0 whatever the
     * server reported.
     */
    private boolean priceEmpty;

    private WeituoAdjustButton priceSubButton;
    private WeituoAdjustButton priceAddButton;

    private TextView couldBuyText;

    private TextView couldBuyVolumeText;

    private TextView allChicangText;

    private TextView halfChicangText;

    private TextView oneThirdChicangText;

    private TextView oneFourChicangText;

    private View zhangtingLayout;

    private View dietingLayout;

    private TextView huilvText;

    private TextView nightMarketTitle;

    private CangweiTips cangweiTips;
    /**
     * Lower limit price from the last detail reply, formatted by formatPrice; used for the KCB
     * price check and for voice price mapping.
     */
    private String dietingPrice;

    /**
     * Upper limit price from the last detail reply, used the same way as dietingPrice.
     */
    private String zhangtingPrice;

    /**
     * Unit text from the third line of a quantity field, or "股" when that line is missing; it is
     * appended to the available-quantity label and passed to volume conversions.
     */
    private String priceUnit;

    /**
     * Exchange-rate text from field 36649, shown in huilvText on 港股通 stocks.
     */
    private String huilvValue;

    /**
     * Lot size text from field 36648; getNumStep uses it as the volume step for 港股通 stocks when it
     * is numeric.
     */
    private String volumeStep;

    /**
     * Extra value from field 36651 of the detail reply; buildOrderParams attaches it to the buy
     * confirmation request.
     */
    private String extraParam;

    /**
     * Created on first need; it re-queries the available quantity when the buy price changes.
     */
    private PriceChangeRequestClient priceChangeClient;

    /**
     * Dialog wrapper that hosts buySuccessDialog, created once in showGuideDialog and reused.
     */
    private CommonDialog dialogHolderA;

    /**
     * Dialog wrapper that hosts fiveDimensionDialog, created once in openRecommendDialog and
     * reused.
     */
    private CommonDialog dialogHolderB;

    private LinearLayout recommendLayout;
    private TextView recommendTitle;
    private TextView recommendChangeText;

    private TextView firstStockName;

    private TextView firstPrice;

    private TextView firstChangePct;

    private TextView firstChangeAmount;

    private TextView firstTip;

    private TextView firstDetailButton;

    private LinearLayout firstLayout;

    private TextView secondStockName;

    private TextView secondPrice;

    private TextView secondChangePct;

    private TextView secondChangeAmount;

    private TextView secondTip;

    private TextView secondDetailButton;

    private LinearLayout secondLayout;

    private TextView bottomFirstTip;

    private TextView bottomSecondTip;

    /**
     * Recommended stocks parsed on a background thread by getRecommendSocketData; it stays null
     * when the first fetch fails to parse.
     */
    private ArrayList<RecommendStock> recommendStocks;

    private ToneRuleDialogView toneRuleDialog;

    private BuySuccessDialogView buySuccessDialog;

    private FiveDimensionDialogView fiveDimensionDialog;

    /**
     * Dialog wrapper that hosts toneRuleDialog, created once in showToneRuleDialog and reused.
     */
    private CommonDialog dialogHolderC;

    /**
     * Handler that receives every UI-affecting message of this page; the message ids are listed in
     * its class.
     */
    protected MessageHandler messageHandler;
    protected ListNestedScrollView mainScroller;
    protected StockWDMMView stockWdmmView;
    protected WeiTuoChicangStockList chicangStockList;
    protected EditText stockCodeInput;

    public TitleBar.BackActionListener mOnBackActionOnTopListener;

    protected ZoomInAndOutEditText priceInput;

    protected ZoomInAndOutEditText volumeInput;

    protected WeituoAdjustButton volumeSubButton;

    protected WeituoAdjustButton volumeAddButton;

    protected TextView dietingPriceView;

    protected TextView zhangtingPriceView;

    protected TextView xianjiaPriceView;

    protected TextView dietingTitle;

    protected TextView zhangtingTitle;

    protected TextView xianjiaTitle;

    protected ImageView infoTipsIcon;

    protected MultipleButton transactionButton;

    protected TextView stockNameText;

    /**
     * Page id sent with every request; init and the flag isBuy choose it.
     */
    protected int pageId = BUY_SALE_FUNCTION_IDS[0];

    /**
     * Active request id table; parseRuntimeParam swaps it between the normal and spdj tables.
     */
    protected int[] requestIds = BUY_COLORS;

    /**
     * Volume step for +/- and preset buttons unless a 港股通 lot size applies.
     */
    protected BigInteger defaultNumStep = BigInteger.valueOf(100L);

    /**
     * Code prefixes loaded from R.string.stock_codes split on ':'; getCodeGroup checks the input
     * code against them.
     */
    private String[] stockCodePrefixes = null;

    /**
     * Price step for the non-港股通 +/- buttons, refreshed from each quote price by
     * setAddAndSubButtonText.
     */
    private double priceStep = 0.01;

    /**
     * 标记控件，目前只有利息和全价使用
     */
    private boolean isInterestPrice = false;

    /**
     * Remembered 港股通 channel for the current stock. Bit 1 marks 沪港通 and bit 2 marks 深港通, as read
     * by isGangGuTong, canTradeGgt and buildButtonState.
     */
    private EQGGTStockInfo ggtStockInfo = null;

    /**
     * Largest tradable quantity reported by the server; preset buttons, the money keyboard and
     * position tips derive volumes from it.
     */
    private BigInteger maxVolume = BigInteger.valueOf(0L);

    /**
     * While true, handleResponse drops CtrlStruct replies so a late quote cannot overwrite fields
     * after the page has left the screen.
     */
    private boolean inBackground = false;

    private View scrollContainer = null;

    /**
     * Clone of the selected stock. onBackground hands it to runtimeDataManager and sets it to
     * null; parseRuntimeParam, setCurrentStock and the market lookup can set it again.
     */
    protected EQBasicStockInfo currentStockInfo = null;

    /**
     * Integer in the volume box, or 0 when it is not an integer; onForeground uses it to restore
     * the volume when the same stock returns.
     */
    private long volumeValue = 0L;

    /**
     * Code saved in onBackground; onForeground compares it with the incoming stock to decide
     * whether to restore the previous inputs.
     */
    protected String lastStockCode = null;

    /**
     * Last price text typed. The literal "null" is the reset value, and it fails isPriceTextValid
     * because it is not numeric.
     */
    protected String lastPriceString = "null";

    private TitleBarBuilder titleBarBuilder = new TitleBarBuilder();

    /**
     * Makes the next setStockPriceContent animate the price box; setStockPriceContent clears it
     * after use.
     */
    protected boolean priceSetFromUser = false;

    /**
     * When false, the next quote keeps the price box content instead of writing the quote price;
     * setNeedUpdateStockPrice sets it.
     */
    private boolean needUpdateStockPrice = true;

    /**
     * Set by homeKeyClick so onBackground keeps the scroll position and top view when the user
     * only pressed home.
     */
    private boolean homeKeyPressed = false;

    private RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();

    /**
     * Limit prices from a detail reply are applied only while this is 0.
     */
    protected int chiCangLoadState = 0;

    /**
     * One-shot guard so the asset callback from a holdings refresh triggers at most one
     * price-change query.
     */
    private boolean refreshChiCangPending = false;

    /**
     * Read by the price watcher: when false, one text change skips the quantity query and sets the
     * flag back to true. setStockPriceContent sets it to true before writing.
     */
    private boolean priceRequestEnabled = true;

    private boolean isKcbStock = false;

    private boolean isSpdjBusiness = false;
    /**
     * True when the account is a SpecialPage; getButtonString then appends a simulated-trading
     * suffix to the button title.
     */
    private boolean isSimulated = false;

    /**
     * Tracks whether the main scroller sits at the top; showVoiceTrans uses it to choose the voice
     * panel's anchor.
     */
    private boolean isScrolledTop = true;

    /**
     * Main-looper handler given to StockListController; message 1005 carries the stocks whose
     * market was looked up.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1005:
                    // A result updates the current stock's market only when both name and code
                    // match, so results for another stock are ignored.
                    if (currentStockInfo != null && msg.obj != null) {
                        for (EQBasicStockInfo infoL : (ArrayList<EQBasicStockInfo>) msg.obj) {
                            if (TextUtils.equals(infoL.mStockName, currentStockInfo.mStockName)) {
                                if (TextUtils.equals(infoL.mStockCode, currentStockInfo.mStockCode)) {
                                    currentStockInfo.mMarket = infoL.mMarket;
                                }
                            }
                        }
                    }
                    // The detail request is sent whether or not a match was found, using whatever
                    // market currentStockInfo now holds.
                    requestStockDetail();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Default id substituted into the recommendation statistics keys; applyRecommendTheme replaces
     * it with the bound account's id when one exists.
     */
    private String yybId = "1";
    /**
     * Index of the first recommendation card; the change button advances it by 2, and
     * bindRecommendStocks wraps it.
     */
    private int recommendIndex = 0;

    // 键盘弹出或收起时滚动页面，避免遮挡输入区域
    private KeyboardEvents.OnKeyboardVisibilityListener keyboardActionListener = new KeyboardEvents.OnKeyboardVisibilityListener() {
        @Override
        public void onShow(int code, View view) {
            if (scrollContainer != null) {
                // Positive when the keyboard would cover the holdings area, as computed in
                // getContainerMoveY; otherwise nothing is scrolled.
                int moveY = getContainerMoveY();
                switch (code) {
                    // Keyboard type 2 scrolls by a fixed component height, while types 3 and 4
                    // scroll by exactly the computed overlap.
                    case 2: {
                        if (moveY > 0) {
                            int componentHeight = getResources().getDimensionPixelSize(R.dimen.weituo_buysale_component_height);
                            scrollContainer.scrollBy(getLeft(), componentHeight);
                        }
                        break;
                    }
                    case 3:
                    case 4: {
                        if (moveY > 0) {
                            scrollContainer.scrollBy(getLeft(), moveY);
                        }
                        break;
                    }
                    default:
                        break;
                }

                // Input statistics are sent only when a scroll container exists, and they name the
                // field that opened the keyboard.
                if (view == priceInput.getEditText()) {
                    sendCbas("price", "input");
                } else if (view == volumeInput.getEditText()) {
                    sendCbas("number", "input");
                }
            }
        }

        @Override
        public void onHide(int code, View view) {
            // A hidden keyboard ends any money-amount entry, so notifySelectPrice stops
            // recomputing the volume from it.
            moneyInputString = null;

            // The stock code keyboard type is saved to preferences and to the field's config so
            // the code box reopens with the same keyboard type.
            if (view == stockCodeInput) {
                SharedPrefsHelper.putInt("sp_weituo", "sp_key_weituo_soft_key_board_type", code);
                HexinKeyboard.KeyboardConfig keyboardConfig = hexinKeyboard.getConfig(view);
                if (keyboardConfig != null) {
                    keyboardConfig.setKeyboardType(code);
                }
            }

            // Scrolls back by the same amounts that onShow used, with moveY computed again at hide
            // time.
            if (scrollContainer != null) {
                int moveY = getContainerMoveY();
                switch (code) {
                    case 2:
                        if (moveY > 0) {
                            int componentHeight = getResources().getDimensionPixelSize(R.dimen.weituo_buysale_component_height);
                            scrollContainer.scrollBy(getLeft(), -componentHeight);
                        }
                        break;
                    case 3:
                    case 4:
                        if (moveY > 0) {
                            scrollContainer.scrollBy(getLeft(), -moveY);
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    };

    /**
     * Reads the buy/sell attribute before inflation completes, so initViews can rely on isBuy.
     */
    public Transaction(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Transaction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Chooses the page id and request table from the attribute, then creates the market lookup
     * task and the order-reply receiver. It must run before onFinishInflate, because initViews
     * uses isBuy and requestClient is needed for orders.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray params = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.Transaction);
        isBuy = params.getBoolean(0, true);
        if (isBuy) {
            pageId = BUY_SALE_FUNCTION_IDS[0];
            requestIds = BUY_COLORS;
        } else {
            pageId = BUY_SALE_FUNCTION_IDS[1];
            requestIds = SALE_COLORS;
        }

        // The TypedArray is recycled as soon as the only attribute has been read.
        params.recycle();
        isInited = true;
        stockPriceTask = new StockListController(mainHandler);
        requestClient = new DialogRequestClient();
    }

    /**
     * initViews must run before clearQuoteViews, which writes into the views it finds.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        clearQuoteViews(true);
        // Lets the holdings list coordinate its scrolling with the outer scroller.
        if (chicangStockList != null) {
            chicangStockList.setOuterScrollView(mainScroller);
        }
    }

    /**
     * Finds and wires every child view, registers with EventCenter and ServiceManager (onRemove
     * undoes both), and installs the price and volume watchers that keep the amount, tips and
     * keyboard in step with the inputs.
     */
    private void initViews() {
        EventCenter.getInstance().addListener(this);
        ServiceManager.getInstance().addListener(this);

        Resources resources = getContext().getResources();

        inputMarginLeft = (int) resources.getDimension(R.dimen.weituo_transaction_input_margin_left);

        marginDefault = (int) resources.getDimension(R.dimen.default_360dp_of_8);

        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.wt_yunying_notice_layout);

        if (yunyingNotice != null) {
            // Shows the operating notice for the buy or sell page position.
            yunyingNotice.setPageStatus(true);
            if (isBuy) {
                yunyingNotice.showAt(YYWConstant.PageShowNotice.NORMAL_BUY_PAGE);
            } else {
                yunyingNotice.showAt(YYWConstant.PageShowNotice.NORMAL_SELL_PAGE);
            }
        }

        // Loads the prefixes getCodeGroup uses; a code starting with any of them gets two-decimal
        // price formatting.
        stockCodePrefixes = resources.getString(R.string.stock_codes).split(":");
        messageHandler = new MessageHandler();

        stockWdmmView = (StockWDMMView) findViewById(R.id.five_buy_sale);
        stockWdmmView.addStockWDMMSelectChangeListner(this);

        stockCodeInput = (EditText) findViewById(R.id.auto_stockcode);
        stockCodeInput.setCursorVisible(false);

        stockNameText = (TextView) findViewById(R.id.stockname);
        priceSubButton = (WeituoAdjustButton) findViewById(R.id.content_price_sub);
        priceSubButton.setBuy(isBuy);
        priceSubButton.setAdd(false);
        priceSubButton.setOnClickListener(this);

        priceAddButton = (WeituoAdjustButton) findViewById(R.id.content_price_add);
        priceAddButton.setBuy(isBuy);
        priceAddButton.setAdd(true);
        priceAddButton.setOnClickListener(this);

        couldBuyText = (TextView) findViewById(R.id.couldbuy);
        // Colors the count inside the default label: for "可买0股" (length 4) the span runs from
        // index 2 to 3 and covers "0".
        String defaultHint = getDefaultCouldbuyOrSellText();
        couldBuyText.setText(buildColoredText(defaultHint, 2, defaultHint.length() - 1, R.color.new_yellow));

        couldBuyVolumeText = (TextView) findViewById(R.id.couldbuy_volumn);

        dietingTitle = (TextView) findViewById(R.id.dieting_title);
        zhangtingTitle = (TextView) findViewById(R.id.zhangting_title);
        xianjiaTitle = (TextView) findViewById(R.id.xianjia_title);

        zhangtingPriceView = (TextView) findViewById(R.id.zhangtingprice);
        dietingPriceView = (TextView) findViewById(R.id.dietingprice);
        infoTipsIcon = (ImageView) findViewById(R.id.info_tips);
        infoTipsIcon.setOnClickListener(this);
        xianjiaPriceView = (TextView) findViewById(R.id.xianjiaprice);

        volumeSubButton = (WeituoAdjustButton) findViewById(R.id.stockvolume_sub);
        volumeSubButton.setBuy(isBuy);
        volumeSubButton.setAdd(false);
        volumeSubButton.setOnClickListener(this);

        volumeAddButton = (WeituoAdjustButton) findViewById(R.id.stockvolume_add);
        volumeAddButton.setBuy(isBuy);
        volumeAddButton.setAdd(true);
        volumeAddButton.setOnClickListener(this);

        volumeInput = (ZoomInAndOutEditText) findViewById(R.id.stockvolume);
        volumeInput.setScaling(0.2);
        // The volume watcher recomputes the order amount, position tips, volumeValue and the
        // keyboard's confirm key on every change.
        volumeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String volumeStr = s.toString();
                //计算和显示交易金额
                String priceStr = getStockPriceString();
                // Position tips are refreshed before the amount so they follow the new volume even
                // when the amount cannot be computed.
                refreshCangweiTips();
                // The amount is price times the volume converted by the unit: a price of 10.5 and
                // a converted volume of 200 show 2100, formatted by a DecimalFormat chosen from
                // the price text.
                if (StringUtils2.isNumerical(priceStr) && StringUtils2.isNumerical(volumeStr)) {
                    try {
                        double couldBuyVolumeNo = Double.parseDouble(priceStr)
                                * TradeUtils.convertVolume(Long.parseLong(volumeStr), priceUnit);
                        couldBuyVolumeText.setText(StringUtils2.getDecimalFormat(priceStr).format(couldBuyVolumeNo));
                        if (couldBuyVolumeText.getVisibility() == View.INVISIBLE) {
                            couldBuyVolumeText.setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                        Logger2.logException(e);
                    }
                } else {
                    // A non-numeric price or volume hides the amount instead of showing a stale
                    // value.
                    couldBuyVolumeText.setVisibility(View.INVISIBLE);
                }

                // A non-integer volume counts as 0, so onForeground treats it as nothing to
                // restore.
                if (StringUtils2.isInteger(volumeStr)) {
                    volumeValue = Long.valueOf(volumeStr);
                } else {
                    volumeValue = 0;
                }
                // Refreshes the keyboard keys so the confirm key recolors through
                // isOrderInputValid.
                refreshKeyboardKeys();
            }
        });

        transactionButton = (MultipleButton) findViewById(R.id.btn_transaction);
        String title = getButtonString();
        transactionButton.setMultipleButtonTitles(new String[]{title});
        transactionButton.setOnMultipleButtonClickListener(this);
        transactionButton.setOnMultipleButtonChangeListener(this);
        transactionButton.setOnMultipleButtonExpandIconClickListener(new MultipleButton.ExpandIconClickListener() {
            @Override
            public void onMultipleButtonExpandIconClick() {
                hideSoftKeyboard();
            }
        });

        chicangStockList = (WeiTuoChicangStockList) findViewById(R.id.chicang_stock_list);
        chicangStockList.setInTransaction(true);
        chicangStockList.setOnChiCangStockSelectListner(this);
        chicangStockList.setOnChiCangListener(new ChiCangListener());

        mainScroller = (ListNestedScrollView) findViewById(R.id.main_scroller);
        mainScroller.setSlidingRecyclerView(chicangStockList.getChiCangList().getRecyclerView());
        // Runs once after the first layout, when heights are known, then removes itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 布局完成后设置置顶所需要的头部高度
                int headerHeight = findViewById(R.id.transaction_view).getHeight();
                if (yunyingNotice.getVisibility() == View.VISIBLE) {
                    headerHeight += yunyingNotice.getHeight();
                }
                mainScroller.setTopViewHeight(headerHeight);
                chicangStockList.setExpectedHeight(mainScroller.getHeight());
            }
        });

        priceInput = (ZoomInAndOutEditText) findViewById(R.id.stockprice);
        priceInput.setScaling(0.2);
        // The price watcher rolls back malformed input, updates the amount, and on the buy page
        // triggers a new quantity query for each positive price.
        priceInput.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private String lastValid = null;
            private String beforeText = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text and cursor before the edit so a rejected edit can be rolled back.
                selectionStart = priceInput.getSelectionStart();
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After an edit past index 1, a price with exactly two decimals (for example
                // "12.34") triggers the KCB limit-price check.
                if (start > 1 && s != null) {
                    String ss = s.toString();
                    int cut = ss.indexOf(".");
                    if (cut != -1) {
                        if (ss.length() - cut - 1 == 2) {
                            savePriceLimitPrice();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The cursor always moves to the end, so rollback logic works from the end of
                    // the text.
                    Selection.setSelection(s, s.toString().length());
                }
                String input = s.toString();
                lastPriceString = input;
                int beforeTextLength = input.length();
                StringBuffer errorTips = new StringBuffer();
                boolean inputError = false;
                // Text equal to the last rolled-back value is skipped; this stops the rollback
                // write from validating itself again.
                if (!input.equals(lastValid)) {
                    refreshCangweiTips();

                    // A leading dot (".5") or a second dot ("1.2.3") stops the scan with the
                    // matching notice.
                    int dotSum = 0;
                    for (int i = 0; i < input.length(); i++) {
                        if (input.charAt(i) == '.') {
                            if (i == 0) {
                                inputError = true;
                                errorTips.append(getResources().getString(R.string.weituo_price_notice1));
                                break;
                            }
                            dotSum++;
                        }
                        if (dotSum > 1) {
                            inputError = true;
                            errorTips.append(getResources().getString(R.string.weituo_price_notice2));
                            break;
                        }
                    }
                    // The previous text is restored, and the cursor is moved back by the length
                    // difference, clamped to the text length.
                    if (inputError) {
                        lastValid = beforeText;
                        int afterTextLength = lastValid.length();
                        setStockPriceContent(lastValid);
                        int diffLength = beforeTextLength - afterTextLength;
                        Editable editable = priceInput.getText();
                        if (editable != null) {
                            Selection.setSelection(editable, Math.min(selectionStart - diffLength, editable.toString().length()));
                            priceInput.invalidate();
                            ToastUtil2.makeText(getContext(), errorTips.toString(), 4000, 0).show();
                        }
                    } else {
                        //input合法
                        String priceString = getStockVolumeString();
                        if (StringUtils2.isNumerical(input) && StringUtils2.isNumerical(priceString)) {
                            try {
                                double couldBuyVolumeNo = Double.parseDouble(input)
                                        * TradeUtils.convertVolume(Long.valueOf(priceString), priceUnit);
                                couldBuyVolumeText.setText(StringUtils2.getDecimalFormat(input).format(couldBuyVolumeNo));
                                if (couldBuyVolumeText.getVisibility() == View.INVISIBLE) {
                                    couldBuyVolumeText.setVisibility(View.VISIBLE);
                                }
                            } catch (NumberFormatException e) {
                                Logger2.logException(e);
                            }
                        } else if (couldBuyVolumeText.getVisibility() == View.VISIBLE) {
                            couldBuyVolumeText.setVisibility(View.INVISIBLE);
                        }

                        // 港股通 price steps depend on the price level, so the +/- labels are
                        // recomputed from the new price.
                        if (isGangGuTong()) {
                            priceSubButton.setTransationText("" + getPriceStep(true));
                            priceAddButton.setTransationText("" + getPriceStep(false));
                        }

                        if (isBuy) {
                            priceEmpty = false;
                            // A positive buy price queries the new available quantity, unless a
                            // just-received detail reply disabled the query for this one change.
                            if (StringUtils2.isNumerical(input) && Float.valueOf(input) > 0.0) {
                                if (priceRequestEnabled) {
                                    if (priceChangeClient == null) {
                                        priceChangeClient = new PriceChangeRequestClient();
                                    }
                                    priceChangeClient.request();
                                } else {
                                    priceRequestEnabled = true;
                                }
                            } else {
                                // A zero or empty price sets the available quantity to 0 and posts
                                // it through message 11, with priceEmpty making message 11 keep it
                                // at 0.
                                maxVolume = BigInteger.valueOf(0L);
                                // Parsed as empty OR (numeric AND equal to zero), so non-numeric
                                // text such as "abc" leaves priceEmpty false and posts nothing.
                                if (TextUtils.isEmpty(input) || StringUtils2.isNumerical(input)
                                        && FloatUtil.floatsEqual(Float.valueOf(input), 0.0F)) {
                                    priceEmpty = true;
                                    messageHandler
                                            .obtainMessage(11, maxVolume.toString())
                                            .sendToTarget();
                                }
                            }

                        }
                    }

                    refreshKeyboardKeys();
                }
            }
        });

        scrollContainer = findViewById(androidx.navigation.ui.R.id.container);

        zhangtingLayout = findViewById(R.id.zhangting_layout);
        zhangtingLayout.setOnClickListener(this);

        dietingLayout = findViewById(R.id.dieting_layout);
        dietingLayout.setOnClickListener(this);

        nightMarketTitle = (TextView) findViewById(R.id.night_market_title);

        huilvText = (TextView) findViewById(R.id.tv_huilv);
        // 港股通 stocks show the exchange rate in place of the limit-price buttons; applyButtonState
        // makes the same switch after a market lookup.
        if (isGangGuTong()) {
            huilvText.setVisibility(VISIBLE);
            zhangtingLayout.setVisibility(INVISIBLE);
            dietingLayout.setVisibility(INVISIBLE);
        } else {
            huilvText.setVisibility(INVISIBLE);
            zhangtingLayout.setVisibility(VISIBLE);
            dietingLayout.setVisibility(VISIBLE);
        }
        layoutCoverView = findViewById(R.id.xianjia_layout);
        if (layoutCoverView != null) {
            layoutCoverView.setOnClickListener(this);
        }

        // Each tag is the preset code that applyPresetAmount handles: full, half, one third and
        // one quarter of maxVolume.
        allChicangText = (TextView) findViewById(R.id.all_chicang);
        allChicangText.setTag("-60000");
        halfChicangText = (TextView) findViewById(R.id.half_chicang);
        halfChicangText.setTag("-60001");
        oneThirdChicangText = (TextView) findViewById(R.id.one_third_chicang);
        oneThirdChicangText.setTag("-60002");
        oneFourChicangText = (TextView) findViewById(R.id.one_four_chicang);
        oneFourChicangText.setTag("-60003");
        allChicangText.setOnClickListener(this);
        halfChicangText.setOnClickListener(this);
        oneFourChicangText.setOnClickListener(this);
        oneThirdChicangText.setOnClickListener(this);

        rightViewLayout = findViewById(R.id.right_view_layout);

        cangweiTips = (CangweiTips) findViewById(R.id.rl_gap_tips);
        cangweiTips.setBuy(isBuy);

        yunyingNoticeListener = new NoticeClosedListener();

        // The search controller is created in mode 1 for the buy page and 2 for the sell page.
        searchStockLayout = new SearchStockController(getContext(), isBuy ? 1 : 2);
        initSearchLayout();

        // Only the buy page has the recommendation panel, so its views are looked up only there.
        if (isBuy) {
            initRecommendViews();
        }

        // The back action closes an open search first, then waits 200 ms so the dismiss can finish
        // before the search is reset and the page goes back.
        mOnBackActionOnTopListener = new TitleBar.BackActionListener() {
            @Override
            public void onBackAction() {
                if (searchStockLayout.isShowing()) {
                    searchStockLayout.dismiss();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchStockLayout.reset();
                            MiddlewareProxy.executorAction(new BackAction(1));
                        }
                    }, 200L);

                } else {
                    MiddlewareProxy.executorAction(new BackAction(1));
                }
            }
        };
        // Records whether the scroller is at the top, which showVoiceTrans uses to choose its
        // anchor.
        mainScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    isScrolledTop = true;
                } else {
                    isScrolledTop = false;
                }
            }
        });

        voiceButton = (VoiceTransButton) findViewById(R.id.voice_assistant);
        View transactionLayout = findViewById(R.id.transaction_layout);
        voiceButton.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_trade_yuying));
        refreshVoiceTransEntry(transactionLayout);
        // A long press shows the guide until the first completed long press sets the flag, then
        // opens voice trading; a tap only dismisses the voice panel.
        voiceButton.setOnPressListener(new VoiceTransButton.PressListener() {

            @Override
            public void onLongPressStart() {
                if (!SharedPrefsHelper.getBoolean("sp_name_voice_trans_click", "sp_key_voice_trans_click", false)) {
                    VoiceTransManager.getInstance().showGuide(getContext(), transactionLayout);
                }
                VoiceTransManager.getInstance().sendPressCbas(getCbasPrefix());
            }

            @Override
            public void onLongPressEnd() {
                showVoiceTrans(true);
                SharedPrefsHelper.putBoolean("sp_name_voice_trans_click", "sp_key_voice_trans_click", true);
            }

            @Override
            public void onTap() {
                VoiceTransManager.getInstance().dismiss();
            }
        });

        // Replaces the StockListController created in init with a fresh one bound to the same
        // mainHandler.
        stockPriceTask = new StockListController(mainHandler);
        pendingOrderFill = false;
    }

    /**
     * Shows or hides the voice entry from the VoiceTransManager switch. On the first display,
     * controlled by a preference defaulting to true, it also posts the guide so the guide appears
     * after layout.
     */
    private void refreshVoiceTransEntry(View anchor) {
        if (anchor == null) return;
        if (VoiceTransManager.getInstance().isEnabled()) {
            if (voiceButton != null) {
                findViewById(R.id.layout_voice_trans).setVisibility(VISIBLE);

                if (SharedPrefsHelper.getBoolean("sp_name_voice_trans", "sp_key_voice_trans", true)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            VoiceTransManager.getInstance().showGuide(getContext(), anchor);
                        }
                    });
                }
            }
        } else if (voiceButton != null) {
            findViewById(R.id.layout_voice_trans).setVisibility(GONE);
        }
    }

    /**
     * Opens the voice panel in keep-open mode; when the page is scrolled it is anchored at the
     * bottom of the root layout, otherwise at the voice button.
     */
    private void showVoiceTrans(boolean showBatch) {
        VoiceTransManager.VoiceTransBuilder builder = new VoiceTransManager.VoiceTransBuilder(getContext(), VoiceTransManager.Function.TYPE_MRMC);
        builder.setKeepOpen(true).setCaMode(showBatch).setStatPrefix(getCbasPrefix())
                .setCallback(new VoiceStockCallback());

        if (!isScrolledTop && MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getRootLayout() != null) {
            builder.setAnchorView(MiddlewareProxy.getUiManager().getRootLayout()).setShowAtBottom(true);

        } else {
            builder.setAnchorView(voiceButton).setShowAtBottom(false);
        }
        VoiceTransManager.getInstance().show(builder);
    }

    /**
     * A non-empty code is left-aligned with the name shown beside it; an empty code is centered
     * with no padding and the name hidden.
     */
    private void setStockCodeAndNamePosition(String stockCode) {
        if (!TextUtils.isEmpty(stockCode)) {
            //输入框
            stockCodeInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            stockCodeInput.setPadding(getResources().getDimensionPixelOffset(R.dimen.weituo_transaction_input_margin_left), 0, 0, 0);

            //名称
            stockNameText.setVisibility(VISIBLE);
        } else {
            //输入框
            stockCodeInput.setHintTextColor(ThemeManager.getColor(getContext(), R.color.weituo_hint_text_color));
            stockCodeInput.setGravity(Gravity.CENTER);
            stockCodeInput.setPadding(0, 0, 0, 0);

            //名称
            stockNameText.setVisibility(GONE);
        }
    }

    /**
     * 是否出现港股通按钮
     */
    private boolean isGangGuTong() {
        boolean flag = false;
        // The spdj business never counts as 港股通.
        if (!isSpdjBusiness) {
            final AccountInfo accountInfo = AccountManager4.getAccount(119);
            if (accountInfo instanceof GgtFrame && ((GgtFrame) accountInfo).isGgtOpened()) {
                String code = getStockCodeString();
                GgtFrame frame = (GgtFrame) accountInfo;
                if (!TextUtils.isEmpty(code) && runtimeDataManager != null) {
                    int marketId = runtimeDataManager.getMarketFlag(code);
                    // Buy pages, and sell pages without a remembered channel, use market flag bits
                    // 32 (沪港通) and 64 (深港通). Sell pages with a remembered channel use its type
                    // bits 1 and 2 instead. Either way the channel must be enabled on the account.
                    if (isBuy || ggtStockInfo == null) {
                        boolean hkFag = (marketId & 32) == 32 && frame.isHgtEnabled(); // 沪港通
                        boolean shFag = (marketId & 64) == 64 && frame.isSgtEnabled(); // 深港通
                        if (hkFag || shFag) {
                            flag = true;
                        }
                    } else {
                        boolean hkFag = (ggtStockInfo.getGgtType() & 1) == 1 && frame.isHgtEnabled(); // 沪港通
                        boolean shFag = (ggtStockInfo.getGgtType() & 2) == 2 && frame.isSgtEnabled(); // 深港通
                        if (hkFag || shFag) {
                            flag = true;
                        }
                    }

                }
            }
        }
        return flag;
    }

    private String getDefaultCouldbuyOrSellText() {
        return isBuy ? "可买0股" : "可卖0股";
    }

    /**
     * Colors the characters from start (inclusive) to end (exclusive) with a themed color.
     */
    private SpannableStringBuilder buildColoredText(String str, int start, int end, int colorResID) {
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), colorResID)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Re-applies every themed color and drawable on each onForeground, so theme changes made while
     * the page was hidden take effect.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));

        int nameColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int zhangtingColor = ThemeManager.getColor(getContext(), R.color.qs_set_price_green);
        int dietingColor = ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color);

        int inputHintColor = ThemeManager.getColor(getContext(), R.color.weituo_hint_text_color);

        ViewGroup.LayoutParams wuDangLayoutParams = stockWdmmView.getLayoutParams();
        wuDangLayoutParams.width = DimenUtil.INSTANCE.getDimensionPixel(R.dimen.weituo_wudang_width);
        stockWdmmView.setLayoutParams(wuDangLayoutParams);

        findViewById(R.id.line0).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));
        findViewById(R.id.gap_view).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
        chicangStockList.initTheme();
        chicangStockList.setTopDividerVisible(false);

        priceSubButton.initTransationTheme();
        priceAddButton.initTransationTheme();
        volumeSubButton.initTransationTheme();
        volumeAddButton.initTransationTheme();
        cangweiTips.initTransationTheme();

        // The left padding is read before setBackgroundResource, which can replace padding, and
        // written back afterwards.
        int padding = stockCodeInput.getPaddingLeft();
        stockCodeInput.setHintTextColor(inputHintColor);
        stockCodeInput.setTextColor(nameColor);
        if (isBuy) {
            stockCodeInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_transation_buy_input_bg_color));
        } else {
            stockCodeInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_transation_sale_input_bg_color));
        }
        stockCodeInput.setPadding(padding, 0, 0, 0);

        //名称
        stockNameText.setTextColor(nameColor);

        huilvText.setTextColor(nameColor);

        // 跌停、涨停、现价
        dietingTitle.setTextColor(nameColor);
        zhangtingTitle.setTextColor(nameColor);
        xianjiaTitle.setTextColor(nameColor);

        dietingPriceView.setTextColor(zhangtingColor);
        zhangtingPriceView.setTextColor(dietingColor);
        infoTipsIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.info_tips));

        xianjiaPriceView.setTextColor(nameColor);

        volumeInput.setHintTextColor(inputHintColor);
        volumeInput.setTextColor(nameColor);

        // 买入价格、数量输入框背景
        if (isBuy) {
            findViewById(R.id.stockvolume_layout).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_transation_buy_input_bg_color));
            findViewById(R.id.layout_stockprice).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_transation_buy_input_bg_color));
        } else {
            findViewById(R.id.stockvolume_layout).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_transation_sale_input_bg_color));
            findViewById(R.id.layout_stockprice).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_transation_sale_input_bg_color));
        }

        if (isBuy) {
            transactionButton.setBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_corner_button_background));
            transactionButton.setDialogBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            transactionButton.setMulipleSplitColor(ThemeManager.getColor(getContext(), R.color.wt_rzrq_muliple_split_color));
        } else {
            transactionButton.setBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_btn_sale_corner_bg));
            transactionButton.setDialogBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            transactionButton.setMulipleSplitColor(ThemeManager.getColor(getContext(), R.color.wt_rzrq_muliple_split_sale_color));
        }

        //交易价格
        priceInput.setHintTextColor(inputHintColor);
        priceInput.setTextColor(nameColor);

        TextView tv = (TextView) findViewById(R.id.tip);
        if(tv!= null){
            tv.setTextColor(nameColor);
            tv.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.apply_item_bg));
        }
        allChicangText.setTextColor(nameColor);
        halfChicangText.setTextColor(nameColor);
        oneFourChicangText.setTextColor(nameColor);
        oneThirdChicangText.setTextColor(nameColor);

        allChicangText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimensionPixel(R.dimen.weituo_font_size_small));
        halfChicangText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimensionPixel(R.dimen.weituo_font_size_small));
        oneFourChicangText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimensionPixel(R.dimen.weituo_font_size_small));
        oneThirdChicangText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimensionPixel(R.dimen.weituo_font_size_small));

        allChicangText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.transation_cangwei_bg));
        halfChicangText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.transation_cangwei_bg));
        oneFourChicangText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.transation_cangwei_bg));
        oneThirdChicangText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.transation_cangwei_bg));


        couldBuyVolumeText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.buy_price_value_popbg));
        // Limit buttons get their background only when both limit prices are present (see
        // refreshLimitBackground).
        refreshLimitBackground();
        nightMarketTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        nightMarketTitle.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.night_market_gray_ddd));

        if (isBuy)
            voiceButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_trade_btn_yuyin));
        else voiceButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_trade_btn_sale_yuyin));

        // 今日推荐
        if (isBuy) {
            applyRecommendTheme();
        }
    }

    /**
     * Looks up the recommendation cards, wires the change, close and help actions, builds the
     * first-time guide dialogs only while the guide flag is unset, and starts the background
     * fetch.
     */
    private void initRecommendViews() {
        recommendLayout = (LinearLayout) findViewById(R.id.component_weituo_buy_stock_recommend_shares_layout);
        recommendLayout.setVisibility(GONE);

        recommendTitle = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_title_tv);
        recommendChangeText = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_title_change_tv);
        recommendChangeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.clickEvent("moni_agu_yybid_mairu".replace("yybid", yybId) + ".change", false);
                // Shows the next pair of recommendations; bindRecommendStocks wraps the index back
                // to 0 when it runs past the list.
                recommendIndex += 2;
                bindRecommendStocks(recommendStocks);
            }
        });


        findViewById(R.id.component_weituo_buy_stock_recommend_shares_title_close_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendLayout.setVisibility(GONE);
            }
        });

        firstLayout = (LinearLayout) findViewById(R.id.component_weituo_buy_stock_recommend_shares_first);

        firstStockName = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_first_stock_name);

        firstPrice = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_first_price);

        firstChangePct = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_first_zhangdiefu);

        firstChangeAmount = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_first_zhangdiezhi);

        firstTip = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_first_tip);

        firstDetailButton = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_first_detail_btn);

        secondLayout = (LinearLayout) findViewById(R.id.component_weituo_buy_stock_recommend_shares_second);

        secondStockName = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_second_stock_name);

        secondPrice = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_second_price);

        secondChangePct = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_second_zhangdiefu);

        secondChangeAmount = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_second_zhangdiezhi);

        secondTip = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_second_tip);

        secondDetailButton = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_shares_second_detail_btn);

        bottomFirstTip = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_bottom_first_tip);
        bottomSecondTip = (TextView) findViewById(R.id.component_weituo_buy_stock_recommend_bottom_second_tip);
        bottomSecondTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.clickEvent("moni_agu_yybid_mairu".replace("yybid", yybId) + ".help", false);
                String url = ResourceManager.getInstance().getString(R.string.moni_app_moni_page_bug_recommend_help_choose);
                UrlUtils.openWebPage(url, "选股", 2804, false);
            }
        });

        // The guide flag is stored as the text "true"; any other value, including absent, builds
        // and fills the guide dialogs.
        String guideHasShow = SharedPrefsHelper.getString("_sp_moni_xiadan_guide", "sp_key_has_show");
        if (!String.valueOf(true).equals(guideHasShow)) {
            toneRuleDialog = buildTOneDialogView();
            buySuccessDialog = buildBuySuccessDialogView();

            showGuideDialogText(); //设置文字
        }

        // The five-dimension dialog is always built, because both card detail buttons open it.
        fiveDimensionDialog = buildWuWeiDialogView();

        getRecommendSocketData();
    }

    /**
     * The recommendation panel and the holdings list are shown one at a time; ChiCangListener
     * calls this with the holdings list's empty state.
     */
    private void setRecommendVisible(boolean visible) {
        BindInfo bindInfo = BindManager.getInstance().getCurrentBindInfo(); // 绑定信息
        if (bindInfo != null) {
            QsBindInfo qsInfo = BindManager.getInstance().getQsBindInfo(bindInfo.yybId); //获取绑定券商信息
            if (qsInfo != null) {
                // The recommendation config is updated with the bound broker code whenever
                // visibility changes and a binding exists.
                NetworkUtils2.updateRecommendConfig(qsInfo.qsCode);
            }
        }

        if (visible) {
            recommendLayout.setVisibility(VISIBLE);
            chicangStockList.setVisibility(GONE);
        } else {
            recommendLayout.setVisibility(GONE);
            chicangStockList.setVisibility(VISIBLE);
        }
    }

    /**
     * Takes the bound account id for statistics keys, then colors both cards and the footer and
     * forwards the theme change to the dialogs that exist.
     */
    private void applyRecommendTheme() {
        BindInfo bindInfo = BindManager.getInstance().getCurrentBindInfo(); // 绑定信息

        if (bindInfo != null && !TextUtils.isEmpty(bindInfo.yybId)) {
            yybId = bindInfo.yybId;
        }

        int colorBlack = ThemeManager.getColor(getContext(), R.color.component_weituo_buy_stock_recommend_shares_black);
        int colorBlue = ThemeManager.getColor(getContext(), R.color.component_weituo_buy_stock_recommend_shares_blue);
        int colorWhite = ThemeManager.getColor(getContext(), R.color.component_weituo_buy_stock_recommend_shares_white);
        int colorRed = ThemeManager.getColor(getContext(), R.color.component_weituo_buy_stock_recommend_shares_red);
        int colorGrey = ThemeManager.getColor(getContext(), R.color.component_weituo_buy_stock_recommend_shares_grey);

        Drawable drawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.component_weituo_buy_stock_recommend_tip_arrow));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        recommendTitle.setTextColor(colorBlack);
        recommendChangeText.setTextColor(colorBlue);

        firstLayout.setBackgroundColor(colorWhite);
        firstStockName.setTextColor(colorBlack);
        firstPrice.setTextColor(colorRed);
        firstChangePct.setTextColor(colorRed);
        firstChangeAmount.setTextColor(colorRed);
        firstTip.setTextColor(colorGrey);
        firstDetailButton.setTextColor(colorRed);

        secondLayout.setBackgroundColor(colorWhite);
        secondStockName.setTextColor(colorBlack);
        secondPrice.setTextColor(colorRed);
        secondChangePct.setTextColor(colorRed);
        secondChangeAmount.setTextColor(colorRed);
        secondTip.setTextColor(colorGrey);
        secondDetailButton.setTextColor(colorRed);

        bottomFirstTip.setTextColor(colorGrey);
        bottomSecondTip.setTextColor(colorBlue);
        bottomSecondTip.setCompoundDrawables(null, null, drawable, null);

        // The guide dialogs may be absent because they are built only before the guide has been
        // shown.
        if (toneRuleDialog != null) {
            toneRuleDialog.notifyThemeChanged();
        }

        if (buySuccessDialog != null) {
            buySuccessDialog.notifyThemeChanged();
        }

        fiveDimensionDialog.notifyThemeChanged();
    }

    /**
     * Fills the guide dialog text and makes part of it clickable to open the rule dialog.
     */
    private void showGuideDialogText() {
        TextView guideTextView = (TextView) buySuccessDialog
                .findViewById(R.id.component_weituo_buy_stock_recommend_guide_dialog_content_tv);

        String c = getResources().getString(R.string.component_weituo_buy_stock_recommend_dialog_guide_content);
        SpannableString spannableString = new SpannableString(c);

        ClickableSpan clickableSpan = new ClickableSpan() { // 创建一个自定义的 ClickableSpan
            @Override
            public void onClick(@NonNull View widget) { // 点击时执行的操作
                //点击模拟t-1tip
                StatisticsUtil.clickEvent("moni_agu_yybid_mairu".replace("yybid", yybId) + ".tip", false);
                showToneRuleDialog();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) { // 设置文本的样式
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去除文本下划线
                ds.setColor(ThemeUtils.getColor(Utils.getApp(), R.color.blue_4691EE));
            }
        };

        // Characters 38 to 40 of the resource string become the link; a change to the string's
        // wording requires moving this range.
        spannableString.setSpan(clickableSpan, 38, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        guideTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the link from flashing a background when tapped.
        guideTextView.setHighlightColor(getResources().getColor(R.color.transparent)); // 设置点击时的背景颜色为透明

        guideTextView.setText(spannableString);
    }

    /**
     * Downloads and parses recommendations on a background executor, then binds on the UI thread.
     * A parse failure leaves the previous list, or null, so bindRecommendStocks hides the panel.
     */
    private void getRecommendSocketData() {
        String url = ResourceManager.getInstance().getString(R.string.moni_app_moni_page_bug_recommend);

        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String result = HexinUtils.requestJsonString(url); // 请求推荐股票

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // The list is replaced only after the JSON array parses; objects parsed before
                    // a later failure stay in the new list.
                    recommendStocks = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());

                        RecommendStock stock = new RecommendStock();

                        String code = jsonObject.optString("stockcode");
                        String name = jsonObject.optString("stockname");
                        String reasonId = jsonObject.optString("reason_id");
                        String marketId = jsonObject.optString("marketid");
                        String price = jsonObject.optString("currentprice");
                        String zhangdiefu = jsonObject.optString("zhangdiefu");
                        String reason = jsonObject.optString("reason");

                        stock.setStockCode(code);
                        stock.setStockName(name);
                        stock.setReasonId(reasonId);
                        stock.setMarketId(marketId);
                        stock.setPrice(price);
                        stock.setZhangdiefu(zhangdiefu);
                        stock.setReason(reason);

                        recommendStocks.add(stock);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindRecommendStocks(recommendStocks); // 获取接口并绑定View
                    }
                });
            }
        });
    }

    /**
     * Fills two cards starting at recommendIndex. With 5 stocks, index 0 shows items 0 and 1,
     * index 4 shows item 4 with the second card hidden, and index 6 wraps to 0.
     */
    private void bindRecommendStocks(ArrayList<RecommendStock> stocks) {
        if (stocks == null || stocks.size() == 0) {
            recommendLayout.setVisibility(GONE);
            return;
        }

        // Wraps to the start once the index runs past the list; the second card reads index + 1
        // and is hidden when the list has no entry there.
        if (recommendIndex + 1 > stocks.size()) {
            recommendIndex = 0;
        }

        firstStockName.setText(stocks.get(recommendIndex).getStockName());
        firstPrice.setText(stocks.get(recommendIndex).getPrice());
        firstChangePct.setText(stocks.get(recommendIndex).getZhangdiefu());
        firstChangeAmount.setText(calcRecommendAmount(stocks, recommendIndex));
        firstTip.setText(stocks.get(recommendIndex).getReason());

        boolean hasSecond = recommendIndex + 1 < stocks.size();
        secondLayout.setVisibility(hasSecond ? VISIBLE : GONE);
        if (hasSecond) {
            secondStockName.setText(stocks.get(recommendIndex + 1).getStockName());
            secondPrice.setText(stocks.get(recommendIndex + 1).getPrice());
            secondChangePct.setText(stocks.get(recommendIndex + 1).getZhangdiefu());
            secondChangeAmount.setText(calcRecommendAmount(stocks, recommendIndex + 1));
            secondTip.setText(stocks.get(recommendIndex + 1).getReason());
        }

        // Both detail listeners read recommendIndex when clicked, so they open the pair currently
        // shown.
        firstDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.clickEvent("moni_agu_yybid_mairu".replace("yybid", yybId) + ".hot.1", false);
                openRecommendDialog(stocks, recommendIndex, 1);
            }
        });

        secondDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.clickEvent("moni_agu_yybid_mairu".replace("yybid", yybId) + ".hot.2", false);
                openRecommendDialog(stocks, recommendIndex + 1, 2);
            }
        });
    }

    /**
     * Change amount = percent / 100 × price: price "50" with change "5%" gives 2.5, formatted as
     * "2.5". Missing or unparsable inputs give "--".
     */
    private String calcRecommendAmount(ArrayList<RecommendStock> stocks, int i) {
        String amount = "--";
        try {
            if (stocks == null || stocks.size() == 0
                    || TextUtils.isEmpty(stocks.get(i).getPrice()) || Float.isNaN(parsePercent(stocks.get(i).getZhangdiefu()))) {
                return amount;
            }
            float priceValue = Float.parseFloat(stocks.get(i).getPrice());
            float calculatedValue = parsePercent(stocks.get(i).getZhangdiefu()) * priceValue;
            amount = new DecimalFormat("##.##").format(calculatedValue);
            amount = TextUtils.isEmpty(String.valueOf(amount)) ? "--" : String.valueOf(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    /**
     * Strips "%" and divides by 100: "5%" → 0.05. Empty or unparsable text gives NaN, which
     * calcRecommendAmount treats as missing.
     */
    private Float parsePercent(String percentageString) {
        try {
            return TextUtils.isEmpty(percentageString)
                    ? Float.NaN
                    : Float.parseFloat(percentageString.replace("%", "")) / 100.0F;
        } catch (Exception e) {
            e.printStackTrace();
            return Float.NaN;
        }
    }

    /**
     * Inflates the dialog content with no parent; the dialog holder attaches it.
     */
    public BuySuccessDialogView buildBuySuccessDialogView() {
        return (BuySuccessDialogView) LayoutInflater.from(getContext())
                .inflate(R.layout.component_weituo_buy_stock_recommend_buy_succ_dialog, null);
    }

    public ToneRuleDialogView buildTOneDialogView() {
        return (ToneRuleDialogView) LayoutInflater.from(getContext())
                .inflate(R.layout.component_weituo_buy_stock_recommend_t_one_dialog, null);
    }

    public FiveDimensionDialogView buildWuWeiDialogView() {
        return (FiveDimensionDialogView) LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_wuwei_webview, null);
    }

    /**
     * Shows the buy-success guide once: the stored flag blocks later calls and is written after
     * the dialog is shown.
     */
    private void showGuideDialog() {
        String guideHasShow = SharedPrefsHelper.getString("_sp_moni_xiadan_guide", "sp_key_has_show");
        if (String.valueOf(true).equals(guideHasShow)) {
            return;
        }

        if (buySuccessDialog == null) {
            return;
        }

        // Any open guide or rule dialog is closed first so only one of them is on screen.
        hideHeXinDialog();

        if (dialogHolderA == null) {
            dialogHolderA = DialogFactory.createCustomDialog(getContext(), buySuccessDialog, true);
        }
        dialogHolderA.resetState();
        buySuccessDialog.setDialog(dialogHolderA);
        buySuccessDialog.setYybid(yybId);

        dialogHolderA.show();

        SharedPrefsHelper.putString(getContext(), "_sp_moni_xiadan_guide", "sp_key_has_show", String.valueOf(true));
    }

    /**
     * Reuses one holder for the rule dialog, resetting it before each show.
     */
    private void showToneRuleDialog() {
        if (toneRuleDialog != null) {
            hideTOneDialog();

            if (dialogHolderC == null) {
                dialogHolderC = DialogFactory.createCustomDialog(getContext(), toneRuleDialog, true);
            }
            dialogHolderC.resetState();
            toneRuleDialog.setDialog(dialogHolderC);
            dialogHolderC.show();
        }
    }

    /**
     * Loads one recommended stock into the five-dimension dialog. Its buy action selects that
     * stock like a search pick (message 13), but only when both period values came back non-empty.
     */
    private void openRecommendDialog(ArrayList<RecommendStock> stocks, int recommendIndex, int i) {
        fiveDimensionDialog.setStockCode(stocks.get(recommendIndex).getStockCode());
        fiveDimensionDialog.setStockName(stocks.get(recommendIndex).getStockName());
        fiveDimensionDialog.setPrice(stocks.get(recommendIndex).getPrice());
        fiveDimensionDialog.setZdf(stocks.get(recommendIndex).getZhangdiefu());

        String url = ResourceManager.getInstance().getString(R.string.moni_app_moni_page_bug_recommend_help_choose);
        fiveDimensionDialog.loadUrl(url);

        hideWuWeiDialog();

        if (dialogHolderB == null) {
            dialogHolderB = DialogFactory.createCustomDialog(getContext(), fiveDimensionDialog, true);
        }
        fiveDimensionDialog.setDialog(dialogHolderB);

        fiveDimensionDialog.setOnButtonClickListener(new FiveDimensionDialogView.OnButtonClickListener() {
            @Override
            public void onBuy(String periodOne, String periodTwo) {
                StatisticsUtil.clickEvent("moni_agu_yybid_mairu".replace("yybid", yybId) + ".hot." + i + ".mairu", false);
                dialogHolderB.dismiss();

                if (TextUtils.isEmpty(periodOne) || TextUtils.isEmpty(periodTwo)) {
                    return;
                }

                // The stock is created with an empty market, so the market is resolved again
                // through the usual lookup path.
                EQTechStockInfo stock = new EQTechStockInfo(fiveDimensionDialog.getStockName(),
                        fiveDimensionDialog.getStockCode(), "");
                handleStockSelect(stock, 13);
            }
        });

        dialogHolderB.show();
    }

    public void hideTOneDialog() {
        if (dialogHolderC != null && dialogHolderC.isShowing()) {
            dialogHolderC.dismiss();
        }
    }

    /**
     * Closes both the rule dialog and the buy-success guide dialog if showing.
     */
    public void hideHeXinDialog() {
        if (dialogHolderC != null && dialogHolderC.isShowing()) {
            dialogHolderC.dismiss();
        }

        if (dialogHolderA != null && dialogHolderA.isShowing()) {
            dialogHolderA.dismiss();
        }
    }

    public void hideWuWeiDialog() {
        if (dialogHolderB != null && dialogHolderB.isShowing()) {
            dialogHolderB.dismiss();
        }
    }

    /**
     * Limit buttons get the tappable background only when both limit prices have text; otherwise
     * both are plain white.
     */
    protected void refreshLimitBackground() {
        if (TextUtils.isEmpty(dietingPriceView.getText()) || TextUtils.isEmpty(zhangtingPriceView.getText())) {
            zhangtingLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
            dietingLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        } else {
            zhangtingLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.transation_cangwei_bg));
            dietingLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.transation_cangwei_bg));
        }
    }

    /**
     * Resets limit titles to "--", empties both prices, whitens their backgrounds and hides the
     * night-market label.
     */
    protected void clearQuoteViews(boolean defaultBackground) {
        dietingTitle.setText("--");
        dietingPriceView.setText("");
        zhangtingTitle.setText("--");
        zhangtingPriceView.setText("");
        zhangtingLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        dietingLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        nightMarketTitle.setVisibility(GONE);
    }

    /**
     * Builds the title bar with a refresh button. spdj pages use a fixed title, other pages the
     * shared builder; titleBarView keeps the built view.
     */
    @Override
    public TitleStruct getTitleStruct() {
        View rightView = TitleBarViewFactory.createImageButton(getContext(),
                R.drawable.hk_refresh_img);
        ViewClickBinder.bind(rightView.findViewById(
                R.id.title_bar_img), getCommonRefreshClickHandler());

        TitleStruct titleStruct;
        if (isSpdjBusiness) {
            titleStruct = new TitleStruct();
            titleStruct.setTitle(getResources().getString(R.string.kcb_spdj_title));
            titleStruct.setRightView(rightView);
            titleBarView = titleStruct.getTitleView();
        } else {
            titleBarBuilder.setTitle((String) null);
            titleBarBuilder.setRightView(rightView);
            titleStruct = titleBarBuilder.build(getContext());
            if (titleStruct != null) {
                titleBarView = titleStruct.getTitleView();
            }
        }
        return titleStruct;
    }

    /**
     * Creates the refresh handler once. It counts a refresh as finished once the holdings list has
     * received a reply or the base handler says so.
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshClickHandler == null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCbas("refresh", "");
                    refreshQuote();
                }
            };
            refreshClickHandler = new RefreshClickHandler(listener) {
                @Override
                public boolean isRequestFinished() {
                    return chicangStockList.hasReceivedResponse() || super.isRequestFinished();
                }
            };
        }
        return refreshClickHandler;
    }

    /**
     * Throttled through canRefresh. It re-requests holdings, resets the remembered price, then
     * requests the quote and stock detail again for the current stock.
     */
    protected void refreshQuote() {
        if (AccountManager.getInstance().canRefresh(lastRefreshTime)) {
            // 先清理
            requestChiCang(null);
            lastPriceString = "null";
            // 再请求
            if (currentStockInfo != null) {
                // Makes the price write that follows the refresh animate.
                priceSetFromUser = true;
                if (stockWdmmView != null) {
                    stockWdmmView.request();
                }

                lastRefreshTime = System.currentTimeMillis();
                onStockCodeChanged(currentStockInfo.mStockCode);

            }
        }
    }

    /**
     * Records the channel picked on the multi-title button: a 深港通 title stores type 2, anything
     * else type 1. A new record is made when the code changed.
     */
    private void updateMarketSelection() {
        String stockCode = getStockCodeString();
        if (ggtStockInfo == null || !ggtStockInfo.mStockCode.equals(stockCode)) {
            ggtStockInfo = new EQGGTStockInfo("", stockCode);
        }
        int gangGuTong = 1;
        if (transactionButton.getCurrentTitle().startsWith("深港通")) {
            gangGuTong = 2;
        }
        ggtStockInfo.setGgtType(gangGuTong);
    }

    /**
     * Returns "" when the view is missing, so callers can compare and test the text without null
     * checks.
     */
    protected String getStockCodeString() {
        return stockCodeInput != null ? stockCodeInput.getText().toString() : "";
    }

    protected String getStockPriceString() {
        return priceInput != null ? priceInput.getText().toString() : "";
    }

    protected String getStockVolumeString() {
        return volumeInput != null ? volumeInput.getText().toString() : "";
    }

    /**
     * When the base class handles the result this returns false; otherwise it stops price
     * overwrites, rebuilds the title, reloads the stock views and finishes UI updates on the UI
     * thread.
     */
    @Override
    protected boolean handleTradeResult(String productKey, String tradeType, ResponseData responseData) {
        if (super.handleTradeResult(productKey, tradeType, responseData)) return false;
        setNeedUpdateStockPrice(false);

        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBarHolder() != null) {
            MiddlewareProxy.getUiManager().getTitleBarHolder().setTitleBarStruct(getTitleStruct(), null);
        }
        resetStockView();

        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateHoldDaysVisible();
                findViewById(R.id.focus).requestFocus();
                if (chicangStockList != null) {
                    chicangStockList.sendServiceStatusCBAS();
                }
                View voiceTrans = findViewById(R.id.transaction_layout);
                refreshVoiceTransEntry(voiceTrans);
            }
        });

        return true;
    }

    /**
     * Clears the holdings data and any realtime request, then re-requests holdings, the quote and
     * the current stock's detail.
     */
    protected void resetStockView() {
        chicangStockList.clearRealdataRequest();
        chicangStockList.clearData();
        requestChiCang(null);
        // 股票行情
        if (stockWdmmView != null) {
            stockWdmmView.request();
        }

        if (currentStockInfo != null) {
            onStockCodeChanged(currentStockInfo.mStockCode);
        }
    }

    @Override
    protected void closeTradePage() {
        int action = isBuy ? 0 : 1;
        PageJumper.getInstance().jump(getContext(), action, null, 2, "");
    }

    /**
     * Stops realtime data and pending requests, stores the current stock and button bar selection
     * in runtimeDataManager, and closes the confirm dialog. currentStockInfo is set to null only
     * when runtimeDataManager exists.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        if (MiddlewareProxy.getTitleBar() != null)
            MiddlewareProxy.getTitleBar().removeOnBackActionOnTopListener();
        if (yunyingNotice != null) yunyingNotice.onBackground();
        inBackground = true;
        chicangStockList.onBackground();
        clearWdmmData();
        MiddlewareProxy.requestStopRealTimeData(2250);
        if (currentStockInfo != null && currentStockInfo.mStockCode != null)
            lastStockCode = currentStockInfo.mStockCode;
        if (runtimeDataManager != null && currentStockInfo != null) {
            runtimeDataManager.setStockInfo(currentStockInfo);
            currentStockInfo = null;
        }
        if (getParent() != null) {
            ButtonBar buttonBar = (ButtonBar) ((ViewGroup) getParent())
                    .findViewById(R.id.navi_buttonbar);
            if (runtimeDataManager != null && buttonBar != null) {
                runtimeDataManager.setSelectedIndex(buttonBar.getSelectedIndex());
            }
        }

        // Leaving by navigation resets scroll positions; leaving by the home key keeps them.
        if (!homeKeyPressed) {
            mainScroller.smoothScrollTo(0, 0);
            chicangStockList.getChiCangList().getRecyclerView().scrollToPosition(0);
            hideTopView();
        }

        dismissConfirmDialog();
        // Search is hidden immediately unless the app reports state 5.
        if (MiddlewareProxy.getHexin() != null && MiddlewareProxy.getHexin().getCurrentState() != 5) {
            searchStockLayout.hideImmediately();
        }
        ProtocolManager.getInstance().clearRequests();
        if (stockWdmmView != null) {
            stockWdmmView.onBackground();
        }
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Re-applies the theme and keyboard and reloads holdings. It restores the previous volume and
     * price only when the incoming stock matches the code saved in onBackground.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        if (MiddlewareProxy.getTitleBar() != null)
            MiddlewareProxy.getTitleBar().setOnBackActionOnTopListener(mOnBackActionOnTopListener);
        CapitalSyncManager.register(this);
        applyTheme();
        inBackground = false;
        updateHoldDaysVisible();
        chicangStockList.onForeground();
        if (yunyingNotice != null) yunyingNotice.onForeground();
        if (yunyingNoticeListener != null) yunyingNoticeListener.register();

        final AccountInfo accountInfo = AccountManager4.getAccount(119);
        isSimulated = accountInfo instanceof SpecialPage;
        boolean requestChiCang = true;

        // A valid capital sync tag lets refreshQuote reload holdings and quote; otherwise holdings
        // load by frame id.
        if (accountInfo != null) {
            AccountData obj = (AccountData) accountInfo.getAccountData();
            if (obj != null) {
                if (obj.isSyncTagValid(obj.getSyncTag())) {
                    refreshQuote();
                    requestChiCang = false;
                }
            }
        }
        if (requestChiCang)
            refreshChiCangByFrame();


        clearFocus();
        updateImeOptions();
        initKeyboard();
        // Unlocks the order button in case an earlier submission left it locked.
        transactionButton.unlock();

        if (currentStockInfo == null && runtimeDataManager != null) {
        }
        // True when the page returns with the same stock it had when it went to the background.
        boolean isFromWUwei = currentStockInfo != null && !TextUtils.isEmpty(lastStockCode) && lastStockCode
                .equals(currentStockInfo.mStockCode);

        if (isFromWUwei) {
            // A remembered volume is written back without animation, along with the last price
            // when that price is still valid.
            if (volumeValue != 0L) {
                volumeInput.setRunAnimator(false);
                volumeInput.setText("" + volumeValue);
                if (isPriceTextValid(lastPriceString)) {
                    setStockPriceContent(lastPriceString);
                }
            } else {
                volumeInput.setText(null);
            }

        } else {
            // A different stock lets the next quote write the price and clears the volume.
            setNeedUpdateStockPrice(true);
            volumeInput.setText(null);
        }

        homeKeyPressed = false;

        refreshVoiceTransEntry(findViewById(R.id.transaction_layout));

        SuitabilityDialogHelper.onPageForeground();
        if (stockWdmmView != null) {
            stockWdmmView.onForeground();
        }
    }

    /**
     * 实际通知持仓是否显示持有天数
     */
    private void updateHoldDaysVisible() {
        // Pushes the result of isHoldDaysShown to the holdings list.
        boolean visible = isHoldDaysShown();
        if (chicangStockList != null) {
            chicangStockList.setHoldDaysVisible(visible);
        }
    }

    /**
     * Hold days are shown only for a non-local, unrestricted normal account whose filter enables
     * them.
     */
    private boolean isHoldDaysShown() {
        AccountInfo ls = AccountManager4.getAccount(119);
        if (LocalModeChecker.isLocalMode(ls)) {
            return false;
        }
        if (ls == null || AccountManager4.isRestricted(ls)) {
            return false;
        }
        //显示持有天数
        return AccountFilter.isNormalAccount(ls) && AccountFilter.isShowHoldDays(ls);
    }

    /**
     * Releases everything this view registered or created: listeners, keyboard, quote view
     * callbacks, request clients, pending messages and search.
     */
    @Override
    public void onRemove() {
        EventCenter.getInstance().removeListener(this);
        ServiceManager.getInstance().removeListener(this);
        CapitalSyncManager.unregister(this);
        if (yunyingNotice != null) yunyingNotice.onRemove();
        if (yunyingNoticeListener != null) yunyingNoticeListener.unregister();
        if (hexinKeyboard != null) {
            hexinKeyboard.release();
            hexinKeyboard = null;
        }
        if (stockWdmmView != null) {
            stockWdmmView.onRemove();
            stockWdmmView.removeStockWDMMSelectChangeListner(this);
            stockWdmmView.removeStockWDMMDataReceiveListener(this);
        }

        InstanceRegistry.remove(this);

        if (priceChangeClient != null) {
            priceChangeClient.release();
        }
        if (chicangStockList != null) {
            chicangStockList.onRemove();
        }
        // Removing all messages keeps queued handler work from touching views after removal.
        messageHandler.removeCallbacksAndMessages(null);
        titleBarBuilder.clear();
        maxVolume = BigInteger.valueOf(0L);
        clearStockInfo();
        ggtStockInfo = null;

        if (refreshClickHandler != null) {
            refreshClickHandler.release();
        }
        searchStockLayout.hideImmediately();
        searchStockLayout.destroy();
    }

    /**
     * Clears the current stock and also the global selected-stock holder; clearCurrentStock clears
     * only the field.
     */
    protected void clearStockInfo() {
        currentStockInfo = null;
        if (SelectedStockHolder.getInstance().stockInfo != null) {
            SelectedStockHolder.getInstance().stockInfo = null;
        }
    }

    protected void clearCurrentStock() {
        currentStockInfo = null;
    }

    /**
     * Takes the stock passed to this page. A 港股通 value is cloned into ggtStockInfo. A value with a
     * valid code becomes currentStockInfo, and the param's value is set to null so it is not
     * applied twice. The business extra then picks the request table.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param == null) return;
        Object obj = param.getValue();
        if (obj instanceof EQGGTStockInfo) {
            ggtStockInfo = (EQGGTStockInfo) ((EQGGTStockInfo) obj).clone();
        }
        if (obj instanceof EQBasicStockInfo) {
            EQBasicStockInfo stockInfo = (EQBasicStockInfo) obj;
            if (stockInfo.isStockCodeValiable()) {
                currentStockInfo = (EQBasicStockInfo) stockInfo.clone();
                param.setValue(null);
                isKcbStock = TradeUtils.isKcbStock(currentStockInfo.mStockCode);
            }
        }

        isSpdjBusiness = PARAM_SPDJ.equals(param.getExtraValue("business_description"));

        if (isSpdjBusiness) {
            if (isBuy) {
                requestIds = SPDJ_BUY_COLORS;
            } else {
                requestIds = SPDJ_SALE_COLORS;
            }
        } else {
            requestIds = isBuy ? BUY_COLORS : SALE_COLORS;
        }
    }

    @Override
    public void receive(DataStruct response) {
        handleResponse(response);
    }

    /**
     * Without a login it asks for login. With a stock it starts the realtime quote and posts
     * message 15 to show the code; without one it clears quote and inputs.
     */
    @Override
    public void request() {
        if (MiddlewareProxy.getCommonLoginWeiTuoAccount() == null) {
            requestLogin();
        } else {
            if (currentStockInfo != null) {
                stockWdmmView.setStockInfo(currentStockInfo);
                stockWdmmView.addRequestToRealdataBuff();

                Message msg = new Message();
                msg.what = 15;
                msg.obj = currentStockInfo.mStockCode;
                messageHandler.sendMessage(msg);
            } else {
                clearWdmmData();
                clear(true);
                volumeInput.setText(null);
                setStockPriceContent(null);
            }
        }
    }

    /**
     * Turns each reply into a MessageHandler message: CtrlStruct → 1 (dropped in background),
     * error 3047 → 9, other errors → 2, tip 3049 → 10. Other tips and reply types are ignored.
     */
    private void handleResponse(DataStruct response) {
        if (response instanceof CtrlStruct) {
            if (inBackground) return;
            CtrlStruct result = (CtrlStruct) response;
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            if (messageHandler != null) {
                messageHandler.sendMessage(msg);
            }
        } else if (response instanceof ErrorMessage) {
            ErrorMessage errorMessage = (ErrorMessage) response;
            int code = errorMessage.getId();
            Message msg = new Message();

            switch (code) {
                case 3047: {
                    msg.what = 9;
                    msg.obj = errorMessage;
                    if (messageHandler != null) {
                        messageHandler.sendMessage(msg);
                    }
                    break;
                }
                default: {
                    msg.what = 2;
                    msg.obj = errorMessage;
                    if (messageHandler != null) {
                        messageHandler.sendMessage(msg);
                    }
                    break;
                }
            }
        } else if (response instanceof TradeTipResponse) {
            TradeTipResponse tipResponse = (TradeTipResponse) response;
            int code = tipResponse.getId();
            Message message = new Message();

            switch (code) {
                case 3049: {
                    message.what = 10;
                    message.obj = tipResponse;
                    if (messageHandler != null) {
                        messageHandler.sendMessage(message);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Validates and builds the buy order, then sends it with requestIds[2]. Message 16 unlocks the
     * button after 5 s in case no reply does.
     */
    protected void requestBuy() {
        String buyRequest = buildOrderRequest("36615", "4507", true,
                isGangGuTong() ? 3 : 1);
        if (buyRequest == null) return;
        int instanceId = InstanceRegistry.getInstanceId(requestClient);
        MiddlewareProxy.request(pageId, requestIds[2]
                , instanceId, buyRequest);
        messageHandler.sendEmptyMessageDelayed(16, 5000L);
    }

    /**
     * Sell counterpart of requestBuy, with its own field keys and request control.
     */
    protected void requestSell() {
        String sellRequest = buildOrderRequest("36621", "4530", false,
                isGangGuTong() ? 3 : 1);
        if (sellRequest == null) return;
        int instanceId = InstanceRegistry.getInstanceId(requestClient);
        MiddlewareProxy.request(pageId, requestIds[2]
                , instanceId, sellRequest);
        messageHandler.sendEmptyMessageDelayed(16, 5000L);
    }

    /**
     * Checks code, then price, then volume, and stops at the first failure. The failure posts a
     * message-4 dialog whose type (0 code, 1 price, 2 volume) decides which field gets focus when
     * it is dismissed.
     */
    protected boolean checkInputAndNotify() {
        boolean allowRequest = false;
        String stockCodeString = getStockCodeString();
        String stockPriceString = getStockPriceString();
        String stockVolumeString = getStockVolumeString();
        DialogInfo dialogInfo = new DialogInfo();
        Message message = new Message();
        message.what = 4;
        if (!isStockCodeNonEmpty(stockCodeString)) {
            dialogInfo.type = 0;
            dialogInfo.message = getResources().getString(R.string.stock_not_exist);
            message.obj = dialogInfo;
            messageHandler.sendMessage(message);
        } else {
            int codeGroup = getCodeGroup(stockCodeString);
            // checkPriceInput returns 3 for a valid price; 0 empty, 1 out of range and 2 malformed
            // each pick their notice.
            int priceNoticeType = checkPriceInput(stockPriceString);
            if (priceNoticeType != 3) {
                dialogInfo.type = 1;
                if (priceNoticeType == 0) {
                    if (isBuy) {
                        dialogInfo.message = getResources().getString(R.string.buy_price_notice);
                    } else {
                        dialogInfo.message = getResources().getString(R.string.sale_price_notice);
                    }
                } else if (priceNoticeType == 1) {
                    dialogInfo.message = getResources().getString(R.string.transaction_price_notice1);
                } else if (priceNoticeType == 2) {
                    // Malformed-price text depends on the code group: group 3 codes get a
                    // different notice from codes matching the configured prefixes.
                    if (codeGroup == 3) {
                        dialogInfo.message = getResources().getString(R.string.transaction_price_notice2);
                    } else {
                        dialogInfo.message = getResources().getString(R.string.transaction_price_notice3);
                    }
                }
                message.obj = dialogInfo;
                messageHandler.sendMessage(message);
            } else if (!isVolumeValid(stockVolumeString)) {
                dialogInfo.type = 2;
                if (isBuy) {
                    if (checkBuyVolume(stockVolumeString) == 1) {
                        dialogInfo.message = getResources().getString(R.string.transaction_volume_notice);
                    } else if (checkBuyVolume(stockVolumeString) == 2) {
                        dialogInfo.message = getResources().getString(R.string.buy_volume_notice1);
                    } else if (checkBuyVolume(stockVolumeString) == 0) {
                        dialogInfo.message = getResources().getString(R.string.buy_volume_notice);
                    }
                } else {
                    if (checkSellVolume(stockVolumeString) == 1) {
                        dialogInfo.message = getResources().getString(R.string.transaction_volume_notice);
                    } else if (checkSellVolume(stockVolumeString) == 0) {
                        dialogInfo.message = getResources().getString(R.string.sale_volume_notice);
                    }
                }
                message.obj = dialogInfo;
                messageHandler.sendMessage(message);
            } else {
                allowRequest = true;
            }
        }
        return allowRequest;
    }

    /**
     * Returns null when validation fails. Otherwise it builds code, price and volume fields, adds
     * the channel for 港股通 orders and the param_sha value for sell orders, and locks the order
     * button until a reply or message 16 unlocks it.
     */
    protected String buildOrderRequest(String priceKey, String ctrlId, boolean isBuyRequestPut, int targetMarket) {
        if (!checkInputAndNotify()) {
            return null;
        }
        String code = getStockCodeString();
        String price = getStockPriceString();
        String number = getStockVolumeString();
        ParamBuilder requestBuilder = new ParamBuilder();
        requestBuilder.appendRaw("reqctrl=" + ctrlId)
                .put("2102", code)
                .put("2127", price)
                .put(priceKey, number);

        if (targetMarket == 3) {
            String market = "";
            String c = transactionButton.getCurrentTitle();
            // A 深港通 title sends "shengangtong"; any other title sends "hugangtong".
            if (c.startsWith("深港通")) {
                market = "shengangtong";
            } else {
                market = "hugangtong";
            }
            requestBuilder.put("2215", market);
        }

        if (currentStockInfo != null) {
            String uniquePrefix = currentStockInfo.getMoreParamValue("param_sha", "");
            if (!isBuyRequestPut && !TextUtils.isEmpty(uniquePrefix)) {
                requestBuilder.put("2220", uniquePrefix);//唯一代码
            }
        }
        transactionButton.lock();
        return requestBuilder.toString();
    }

    private boolean isStockCodeNonEmpty(String stockCode) {
        return !TextUtils.isEmpty(stockCode);
    }

    /**
     * Returns 0 for empty, 1 for out of range, 2 for malformed, 3 for valid. "12.5" → 3, "0" → 1,
     * "20000" → 1, "1.2.3" and ".5" → 2. In interest/full-price mode only the format is checked,
     * and a bad format stays 0.
     */
    private int checkPriceInput(String priceStr) {
        int code = 0;
        if (!TextUtils.isEmpty(priceStr)) {
            Matcher matcherStart = PATTERN_DIGITS.matcher(priceStr);
            Matcher matcherDecimal = PATTERN_DECIMAL.matcher(priceStr);
            boolean flag = isInterestPrice;
            if (!flag) {
                if (!matcherStart.matches() && !matcherDecimal.matches()) {
                    code = 2;
                } else {
                    code = 3;
                    try {
                        // Valid prices lie in (0, 10000]; a parse failure keeps code 3 because the
                        // patterns already matched.
                        if (Float.parseFloat(priceStr) <= 0 || Float.parseFloat(priceStr) > 10000) {
                            code = 1;
                        }
                    } catch (Exception e) {

                    }
                }
            } else if (matcherStart.matches() || matcherDecimal.matches()) {
                code = 3;
            }
        }
        return code;
    }

    /**
     * A volume is valid only when the side's checker returns 3; null is invalid.
     */
    private boolean isVolumeValid(String text) {
        if (text != null) {
            return isBuy ? (checkBuyVolume(text) == 3) :
                    (checkSellVolume(text) == 3);
        } else {
            return false;
        }
    }

    /**
     * Returns 3 for a positive integer up to 10^10, 1 above that, and 0 for anything else,
     * including "0", leading zeros and values too large for a long.
     */
    private int checkSellVolume(String text) {
        if (isDigital(text)) {
            try {
                long value = Long.parseLong(text);

                if (value > 10000000000L) {

                    return 1;
                }
                return 3;
            } catch (NumberFormatException e) {
                Logger2.logException(e);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return 0;
    }

    /**
     * Same rules as checkSellVolume; the buy notice in checkInputAndNotify is chosen from its
     * result.
     */
    private int checkBuyVolume(String text) {
        if (isDigital(text)) {
            try {
                long value = Long.parseLong(text);

                if (value > 10000000000L) {
                    return 1;
                }
                return 3;
            } catch (NumberFormatException e) {
                Logger2.logException(e);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return 0;
    }

    public boolean isDigital(String text) {
        return PATTERN_INTEGER.matcher(text).matches();
    }

    /**
     * Shows a login toast through message 5, then opens the login page without animation.
     */
    private void requestLogin() {
        Message msg = new Message();
        msg.what = 5;
        messageHandler.sendMessage(msg);
        ActionRequest request = new ActionRequest(0, 2602);
        request.setUseAnimation(false);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Dispatches every tap: price +/- steps, volume +/- steps, limit and last-price fills, the KCB
     * info tip, and the position preset buttons.
     */
    @Override
    public void onClick(View v) {
        if (v == priceSubButton) {
            String s = getStockPriceString();
            if (StringUtils2.isNumerical(s)) {
                priceInput.getEditText().requestFocus();
                double price = Double.parseDouble(s);
                // A step that would make the price zero or negative keeps the old price: 0.01 −
                // 0.01 stays 0.01, while 10.00 − 0.01 gives 9.99.
                double sub = price - getPriceStep(true);
                double result = sub > 0 ? sub : price;
                // The result is formatted with the decimals of the step, so a 0.01 step yields two
                // decimals.
                setStockPriceContent(StringUtils2.getDecimalFormat("" + getPriceStep(true)).format(result));
                Editable editable = priceInput.getText();
                if (editable != null) {
                    Selection.setSelection(editable, editable.toString().length());
                }
            }
            sendCbas("price", "spin");

            // Every +/- tap re-runs the KCB limit check on the new price.
            savePriceLimitPrice();
        } else if (v == priceAddButton) {
            String s = getStockPriceString();
            if (StringUtils2.isNumerical(s)) {
                priceInput.getEditText().requestFocus();
                double add = Double.parseDouble(s) + getPriceStep(false);
                setStockPriceContent(StringUtils2.getDecimalFormat("" + getPriceStep(false)).format(add));
                Editable editable = priceInput.getText();
                if (editable != null) {
                    Selection.setSelection(editable, editable.toString().length());
                }
            }
            sendCbas("price", "spin");

            savePriceLimitPrice();
        } else if (v == volumeSubButton || v == volumeAddButton) {
            if (currentStockInfo != null) {
                setStockVolume(v);
            }
            resetKeyboardState();
        } else if (v.getId() == R.id.zhangting_layout) {
            String price = zhangtingPriceView.getText().toString();
            // Empty or "--" limit and last prices are ignored so placeholders never enter the
            // price box.
            if (!TextUtils.isEmpty(price) && !"--".equals(price)) {
                priceSetFromUser = true;
                setStockPriceContent(price);
            }
            sendCbas("price", "rose");
        } else if (v.getId() == R.id.dieting_layout) {
            String price = dietingPriceView.getText().toString();
            if (!TextUtils.isEmpty(price) && !"--".equals(price)) {
                priceSetFromUser = true;
                setStockPriceContent(price);
            }
            sendCbas("price", "drop");
        } else if (v.getId() == R.id.info_tips) {
            sendCbas("outpricets", (String) null);
            StockStatsCollector.instance.showPriceLimitTip();
        } else if (v == layoutCoverView) {
            String price = xianjiaPriceView.getText().toString();
            if (!TextUtils.isEmpty(price) && !"--".equals(price)) {
                priceSetFromUser = true;
                setStockPriceContent(price);
            }

            sendCbas("price", "deal");
        } else if (v == allChicangText || v == oneFourChicangText || v == oneThirdChicangText || v == halfChicangText) {
            String tag = (String) v.getTag();
            resetKeyboardState();
            applyPresetAmount(Integer.valueOf(tag), volumeInput.getEditText(), false);
        }
    }

    /**
     * 港股通 steps come from the price level, with sub choosing the step below the price; other
     * stocks use the step from the last quote.
     */
    private double getPriceStep(boolean sub) {
        if (isGangGuTong()) {
            String currentPrice = getStockPriceString();
            return HexinUtils.getMinPriceStep(StringUtils2.isNumerical(currentPrice) ?
                    Double.valueOf(currentPrice) : 0.0, sub);
        } else {
            return priceStep;
        }
    }

    /**
     * 港股通 stocks use the server lot size when it is numeric; all others use defaultNumStep (100).
     */
    private BigInteger getNumStep() {
        if (isGangGuTong()) {
            return StringUtils2.isNumerical(volumeStep) ? BigInteger.valueOf(Long.parseLong(volumeStep)) : defaultNumStep;
        } else {
            return defaultNumStep;
        }
    }

    /**
     * Writes the next volume without animation. Results longer than 11 characters are not written,
     * though the cursor still moves to the end.
     */
    private void setStockVolume(View v) {
        String result = calcNextVolume(v);
        if (result != null) {
            volumeInput.requestFocus();
            if (result.length() <= 11) {
                volumeInput.setRunAnimator(false);
                volumeInput.setText(result);
            }
            Editable editable = volumeInput.getText();
            if (editable != null) {
                String text = editable.toString();
                if (!TextUtils.isEmpty(text)) {
                    Selection.setSelection(editable, text.length());
                }
            }

            sendCbas("number", "spin");
        }
    }

    /**
     * Non-KCB stocks move by getNumStep, and subtraction stops at 0. KCB sub: 250 → 150 (step
     * 100), 200 → 0 (step 200). KCB add: 50 → 250 (step 200), 300 → 400 (step 100), empty → 200. A
     * zero or negative step returns null and nothing changes.
     */
    private String calcNextVolume(View v) {
        BigInteger result = getNumStep();
        if (BigInteger.ZERO.compareTo(result) >= 0) {
            return null;
        }
        String stockVolume = getStockVolumeString();
        BigInteger _return = BigInteger.valueOf(0);
        if (v == volumeSubButton) {
            if (StringUtils2.isNumerical(stockVolume)) {
                BigInteger stockVolumeInt = BigInteger.valueOf(Long.parseLong(stockVolume));
                if (isKcbStock) {
                    if (HUNDRED_SHARES_STEP_BIG.compareTo(stockVolumeInt) >= 0) {
                        result = HUNDRED_SHARES_STEP_BIG;
                    } else {
                        result = HUNDRED_SHARES_STEP;
                    }
                }
                if (stockVolumeInt.compareTo(result) > 0) {
                    _return = stockVolumeInt.subtract(result);
                } else {
                    _return = BigInteger.valueOf(0);
                }
            } else {
                _return = BigInteger.valueOf(0);
            }
        } else if (v == volumeAddButton) {
            if (StringUtils2.isNumerical(stockVolume)) {
                BigInteger stockVolumeInt = BigInteger.valueOf(Long.parseLong(stockVolume));
                if (isKcbStock) {
                    if (HUNDRED_SHARES_STEP.compareTo(stockVolumeInt) > 0) {
                        result = HUNDRED_SHARES_STEP_BIG;
                    } else {
                        result = HUNDRED_SHARES_STEP;
                    }
                }

                _return = stockVolumeInt.add(result);
            } else {
                if (isKcbStock) {
                    result = HUNDRED_SHARES_STEP_BIG;
                }
                _return = result;
            }
        } else {
            _return = BigInteger.valueOf(0);
        }
        return _return.toString();
    }

    /**
     * Handles only key-down events; back hides the keyboard and reports whether it was showing.
     */
    private boolean onKeyEventDispatch(int keyCode, KeyEvent event) {
        boolean result = false;
        // 确定用户是按下按键（而不是释放按键）
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            result = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                result = hideSoftKeyboard();
            }
        }
        return result;
    }

    /**
     * Wires search results: a pick hides search and selects the stock through message 13, except
     * restricted stocks on the buy page, which open another search page.
     */
    private void initSearchLayout() {
        searchStockLayout.setOnItemClickListener(new TransactionSearchStockLayout.OnItemClickListener() {
            @Override
            public void onItemClick(Object stockInfo, boolean showDialog) {
                if (stockInfo instanceof EQBasicStockInfo) {
                    EQBasicStockInfo eqStockInfo = (EQBasicStockInfo) stockInfo;
                    searchStockLayout.hide();
                    if (isBuy && WeiTuoCalculateUtil.isRestrictedStock(eqStockInfo.mStockCode)) {
                        openBasicStockSearch();
                        return;
                    }
                    handleStockSelect(eqStockInfo, 13);
                    refreshCangweiTips();
                    // Search history is saved only for picks flagged showDialog.
                    if (showDialog) {
                        //在这里也需要保存历史数据
                        saveSearchRecord(eqStockInfo);
                    }
                    // A search pick forgets the remembered 港股通 channel so the market lookup
                    // decides it again.
                    ggtStockInfo = null;
                }
            }
        });

        searchStockLayout.setOnQuickSearchListener(new TransactionSearchStockLayout.QuickSearchListener() {
            @Override
            public void onQuickSearch(Object stockInfo) {
                if (stockInfo instanceof EQBasicStockInfo) {
                    EQBasicStockInfo ggtStockInfo = (EQBasicStockInfo) stockInfo;
                    searchStockLayout.hide();
                    if (isBuy && WeiTuoCalculateUtil.isRestrictedStock(ggtStockInfo.mStockCode)) {
                        openBasicStockSearch();
                        return;
                    }
                    handleStockSelect(ggtStockInfo, 13);
                    refreshCangweiTips();
                } else if ("".equals(stockInfo)) {
                    messageHandler.sendEmptyMessage(12);
                    if (runtimeDataManager != null) {
                        runtimeDataManager.setStockInfo((EQBasicStockInfo) null);
                        currentStockInfo = null;
                    }
                }
            }
        });

        // Quote refreshes paused while search was open resume once it hides.
        searchStockLayout.setOnHideListener(new SearchStockController.Callback() {
            @Override
            public void onHide() {
                if (stockWdmmView != null) {
                    stockWdmmView.setIsForbidenfreshView(false);
                }
            }
        });
    }

    /**
     * Normal accounts open the search page through a two-id action; other accounts use a one-id
     * action.
     */
    private void openBasicStockSearch() {
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        if (AccountFilter.isNormalAccount(accountInfo)) {
            MiddlewareProxy.executorAction(new ActionRequest2(1, 2629, 2640));
        } else {
            MiddlewareProxy.executorAction(new ActionRequest(1, 2640));
        }
    }

    /**
     * Only stock info that passes HexinUtils validation is logged and saved.
     */
    private void saveSearchRecord(EQBasicStockInfo stockInfo) {
        if (HexinUtils.isStockInfoValidate(stockInfo)) {
            MiddlewareProxy.recordSearchLog(stockInfo);
            MiddlewareProxy.updateStockInfoToDb(stockInfo);
        }

    }

    /**
     * Both fields get a Done action labelled with the buy or sell word.
     */
    private void updateImeOptions() {
        priceInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        volumeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        if (isBuy) {
            priceInput.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), EditorInfo.IME_ACTION_DONE);

            volumeInput.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), EditorInfo.IME_ACTION_DONE);
        } else {
            priceInput.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), EditorInfo.IME_ACTION_DONE);
            volumeInput.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), EditorInfo.IME_ACTION_DONE);
        }
    }

    // 初始化自定义键盘及其监听
    private void initKeyboard() {

        // Runs on every onForeground, but builds the keyboard only when none exists or the current
        // one is unavailable.
        if (hexinKeyboard == null || !hexinKeyboard.isAvailable()) {
            hexinKeyboard = new HexinKeyboard(getContext());

            // Focusing the code box scrolls to the top, hides the keyboard, opens search and
            // pauses quote refreshes until search hides.
            stockCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (mainScroller != null) {
                            mainScroller.smoothScrollTo(0, 0);
                        }
                        hideSoftKeyboard();
                        searchStockLayout.show();
                        stockWdmmView.setIsForbidenfreshView(true);
                    }
                }
            });

            stockCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    setStockCodeAndNamePosition(s.toString());
                }
            });

            // The price box opens keyboard type 13 and the volume box type 12;
            // updateKeyboardForMarket may switch the volume box to a money type.
            HexinKeyboard.KeyboardConfig config1 = new HexinKeyboard.KeyboardConfig(priceInput.getEditText(), 13);
            hexinKeyboard.addConfig(config1);
            HexinKeyboard.KeyboardConfig config2 = new HexinKeyboard.KeyboardConfig(volumeInput.getEditText(), 12);
            hexinKeyboard.addConfig(config2);
            hexinKeyboard.setOnKeyboardVisibilityListener(keyboardActionListener);
            HexinKeyboard.KeyboardEventListener keyboardEventListener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onConfirmKey(int keyType, View v) {
                    handleKeyboardAction(keyType, v);
                }

                @Override
                public void onCustomKey(int keyType, View v, int[] array) {
                    // Custom keys carry preset codes handled by applyPresetAmount.
                    applyPresetAmount(keyType, (EditText) v, true);
                }

                @Override
                public void onShow(View v) {
                    updateKeyboardForMarket();
                    resetKeyboardState();
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // 将焦点切换到EditText上，键盘切换到指定键盘
                    if (hasFocus && v instanceof EditText) {
                        updateKeyboardForMarket();
                        resetKeyboardState();
                    }

                    // Leaving the price box runs the KCB limit check, except while the page is
                    // going to the background.
                    if (!inBackground && !hasFocus && v == priceInput.getEditText()) {
                        savePriceLimitPrice();
                    }
                }

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return onKeyEventDispatch(keyCode, event);
                }

            };
            // Recolors only key 100001: highlighted in the side's color when isOrderInputValid
            // passes, plain otherwise; -1 leaves other keys alone.
            HexinKeyboard.KeyboardColorProvider keyboardColorProvider = new HexinKeyboard.KeyboardColorProvider() {
                @Override
                public int getKeyTextColor(int keyCode) {
                    if (keyCode == 100001) {
                        boolean orderInputValid = isOrderInputValid();
                        if (orderInputValid) {
                            return ThemeManager.getColor(getContext(), R.color.lingzhanggu_select_textcolor);
                        } else {
                            return ThemeManager.getColor(getContext(), R.color.input_key_label_color);
                        }
                    } else {
                        return -1;
                    }
                }

                @Override
                public int getKeyBackground(int keyCode) {
                    if (keyCode == 100001) {
                        boolean orderInputValid = isOrderInputValid();
                        if (orderInputValid) {
                            if (isBuy) {
                                return ThemeManager.getDrawableRes(getContext(), R.drawable.wt_red_button_background);
                            } else {
                                return ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg);
                            }
                        } else {
                            return ThemeManager.getDrawableRes(getContext(), R.drawable.input_key_image_bg);
                        }
                    } else {
                        return -1;
                    }
                }
            };

            hexinKeyboard.setKeyboardEventListener(keyboardEventListener);
            hexinKeyboard.setKeyboardColorProvider(keyboardColorProvider);
            // Switching to type 20 installs the money entry top view and loads available cash;
            // every other type removes the top view.
            hexinKeyboard.setOnKeyboardTypeChangeListener(new KeyboardEvents.OnKeyboardTypeChangeListener() {
                @Override
                public void onTypeChanged(int i, int newKeyboardType, View editText) {
                    moneyInputString = null;
                    if (newKeyboardType == 20) {
                        availableMoney = TradeUtils.getAvailableMoney();
                        // With no cached cash value "0" is used until the fetcher reports, then
                        // the top view is updated.
                        if (availableMoney == null) {
                            availableMoney = "0";
                            new AvailableMoneyFetcher(new AvailableMoneyFetcher.AvailableMoneyListener() {

                                @Override
                                public void onMoneyReceived(String money) {
                                    availableMoney = money;
                                    setAvaMoneyToKeyboard();
                                }
                            });
                        }
                        WeituoMoneyKeyboardTopView topView = (WeituoMoneyKeyboardTopView) LayoutInflater.from(getContext())
                                .inflate(R.layout.keyboard_topview_money_transaction, null);
                        topView.setOnMoneyEditChangeListener(new WeituoMoneyKeyboardTopView.OnMoneyEditChangeListener() {
                            @Override
                            public void onMoneyChanged(String money) {
                                if (TextUtils.isEmpty(money)) {
                                    volumeInput.setText("");
                                } else {
                                    // The volume is computed from the typed amount, current price,
                                    // minimum unit, cash and maxVolume; the write is posted so it
                                    // happens after the top view's own edit.
                                    final BigInteger maxVolume = TradeUtils.calcVolumeByMoney(money, getStockPriceString()
                                            , AccountManager.getInstance().getMinUnit("100", currentStockInfo != null ? currentStockInfo.mMarket : null, priceUnit)
                                            , availableMoney, Transaction.this.maxVolume.toString()
                                            , priceUnit);
                                    volumeInput.setRunAnimator(true);

                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            volumeInput.setText(maxVolume.toString());
                                        }
                                    });
                                }
                                moneyInputString = money;
                            }
                        });

                        hexinKeyboard.setTopView(topView);
                        setAvaMoneyToKeyboard();
                        // Focus moves from the form to the money box in the top view.
                        clearFocus();
                        topView.editTextRequestFocus();
                    } else {
                        hexinKeyboard.setTopView(null);
                    }
                }
            });

            MiddlewareProxy.registeHexinKeyboardToCurrentPage(hexinKeyboard);
        }
    }

    /**
     * Formats numeric cash and posts it to the money top view if that view is still installed;
     * non-numeric cash is skipped.
     */
    public void setAvaMoneyToKeyboard() {
        if (StringUtils2.isNumerical(availableMoney)) {
            final String s = RateCalculator.formatMoney(Double.valueOf(availableMoney));
            post(new Runnable() {

                @Override
                public void run() {
                    if (hexinKeyboard != null) {
                        View topView = hexinKeyboard.getTopView();
                        if (topView instanceof WeituoMoneyKeyboardTopView) {
                            ((WeituoMoneyKeyboardTopView) topView).setAvailableMoney(s);
                        }
                    }
                }
            });
        }
    }

    /**
     * 处理键盘操作事件,回车确认
     *
     * @param keyCode
     * @param v
     */
    private void handleKeyboardAction(int keyCode, View v) {
        // The confirm key on the price, volume or adaptive fields submits like the order button
        // once the inputs pass isOrderInputValid; confirm on other fields only hides the keyboard.
        if (v == priceInput.getEditText() ||
                v == volumeInput.getEditText() ||
                v instanceof AutoAdapterContentEditText) {
            if (isOrderInputValid()) {
                hideSoftKeyboard();
                String stockCode = getStockCodeString();
                if (TextUtils.isEmpty(stockCode)) {
                    DialogInfo dialogInfo = new DialogInfo();
                    Message message = new Message();
                    dialogInfo.type = 0;
                    dialogInfo.message = getResources().getString(R.string.stock_input_first);
                    message.what = 4;
                    message.obj = dialogInfo;
                    messageHandler.sendMessage(message);
                } else {
                    if (isBuy) {
                        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                        if (runtimeDataManager != null) {
                            runtimeDataManager.setBuyStockCode(stockCode);
                        }
                        requestBuy();
                    } else {
                        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                        if (runtimeDataManager != null) {
                            runtimeDataManager.setSellStockCode(stockCode);
                        }
                        requestSell();
                    }
                }
            }
        } else {
            hideSoftKeyboard();
        }
    }

    /**
     * Asks the keyboard to refresh key states, which re-reads the color provider.
     */
    private void refreshKeyboardKeys() {
        if (hexinKeyboard != null)
            hexinKeyboard.updateKeyStates(800);
    }

    /**
     * 点击持仓比例按钮或键盘上的比例键时，按最大可交易数量和交易单位计算委托数量
     */
    private void applyPresetAmount(int number, EditText details, boolean useWeituoKeyboard) {
        // -60005 switches to money entry (type 20). -60006 switches to type 19 and focuses the
        // volume box with the cursor at the end.
        if (number == -60005 || number == -60006) {
            if (hexinKeyboard != null) {
                if (number == -60005) {
                    hexinKeyboard.switchKeyboard(20);
                } else {
                    hexinKeyboard.switchKeyboard(19);
                    if (volumeInput != null) {
                        EditText editText = volumeInput.getEditText();
                        if (editText != null) {
                            editText.requestFocus();
                            editText.setSelection(editText.getText() != null ? editText.getText().length() : 0);
                        }
                    }
                }
            }
        } else {
            // In money mode handleMoneyPresetKey consumes the preset; otherwise the volume is
            // derived from maxVolume.
            if (details != null && !handleMoneyPresetKey(number)) {
                if (details.getParent() instanceof ZoomInAndOutEditText) {
                    ZoomInAndOutEditText zoomInAndOutEditText = (ZoomInAndOutEditText) details.getParent();
                    zoomInAndOutEditText.setRunAnimator(true);
                    String s = "";
                    BigInteger stockNumber = BigInteger.valueOf(0);
                    BigInteger step = getNumStep();
                    if (step.compareTo(BigInteger.ZERO) > 0) {
                        switch (number) {
                            case -60004:
                                s += "cang67";
                                // Each fraction is rounded down to a whole step: with maxVolume
                                // 1250 and step 100, two thirds → 800, a quarter → 300, a third →
                                // 400, a half → 600.
                                stockNumber = maxVolume.multiply(BigInteger.valueOf(2)).divide(BigInteger.valueOf(3)).divide(step).multiply(step);
                                break;
                            case -60003:
                                s += "cang25";
                                stockNumber = maxVolume.divide(BigInteger.valueOf(4)).divide(step).multiply(step);
                                break;
                            case -60002:
                                s += "cang33";
                                stockNumber = maxVolume.divide(BigInteger.valueOf(3)).divide(step).multiply(step);
                                break;
                            case -60001:
                                s += "cang50";
                                stockNumber = maxVolume.divide(BigInteger.valueOf(2)).divide(step).multiply(step);
                                break;
                            case -60000:
                                s += "cang100";
                                // Full position is rounded to the step only for 港股通 buys or when
                                // at least one step is available; 港股通 sells below one lot and
                                // non-港股通 stocks use maxVolume as is.
                                if (isGangGuTong()) {
                                    if (isBuy || maxVolume.compareTo(step) >= 0) {
                                        stockNumber = maxVolume.divide(step).multiply(step);
                                    } else {
                                        stockNumber = maxVolume;
                                    }
                                } else {
                                    stockNumber = maxVolume;
                                }
                                break;
                            default:
                                break;
                        }

                        if (stockNumber.compareTo(BigInteger.ZERO) > 0 && currentStockInfo != null) {
                            // For KCB stocks a result under 200 becomes "0", except a
                            // full-position sell, which may go below 200.
                            if (TradeUtils.isKcbStock(currentStockInfo.mStockCode) && (isBuy || number != -60000) && HUNDRED_SHARES_STEP_BIG.compareTo(stockNumber) > 0) {
                                if (currentStockInfo != null) {
                                    zoomInAndOutEditText.setText("0");
                                } else {
                                    zoomInAndOutEditText.setText("");//理论不可能走到这一步.
                                }
                                setSelection(zoomInAndOutEditText.getEditText());
                                return;
                            }
                            zoomInAndOutEditText.setText(stockNumber.toString());
                            setSelection(zoomInAndOutEditText.getEditText());
                        } else {
                            if (currentStockInfo != null) {
                                zoomInAndOutEditText.setText("0");
                                setSelection(zoomInAndOutEditText.getEditText());
                            } else {
                                zoomInAndOutEditText.setText("");//理论不可能走到这一步.
                            }
                        }
                        // The statistics key records whether the preset came from the keyboard or
                        // the on-screen buttons.
                        if (useWeituoKeyboard) {
                            sendCbas("input", s);
                        } else {
                            sendCbas("number", s);
                        }
                    }

                }
            }
        }
    }

    /**
     * Leaves money entry type 20 for type 19, either on the visible keyboard or in the stored
     * config for the next show.
     */
    private void resetKeyboardState() {
        if (hexinKeyboard.getCurrentKeyboardType() == 20) {
            if (hexinKeyboard.isShowing()) {
                hexinKeyboard.switchKeyboard(19);
            } else if (hexinKeyboard.getCurrentConfig() != null) {
                hexinKeyboard.getCurrentConfig().setKeyboardType(19);
            }
        }
    }

    /**
     * On the buy page with money entry enabled for the market, the volume box uses type 19. When
     * money entry is disabled for the market, a volume box that was in money mode goes back to
     * type 12.
     */
    private void updateKeyboardForMarket() {
        if (hexinKeyboard == null) {
            return;
        }

        boolean enabled = AccountManager.getInstance().isMoneyInputEnabled(currentStockInfo != null ? currentStockInfo.mMarket : null);
        if (isBuy && enabled && !isKeyboardShowingMoney()) {
            if (hexinKeyboard.isShowing()) {
                hexinKeyboard.switchKeyboard(19);
            } else {
                HexinKeyboard.KeyboardConfig vkc = hexinKeyboard
                        .getConfig(volumeInput.getEditText());
                vkc.setKeyboardType(19);
            }
        } else {
            if (isKeyboardShowingMoney() && !enabled) {
                if (hexinKeyboard.isShowing()) {
                    hexinKeyboard.switchKeyboard(12);
                } else {
                    HexinKeyboard.KeyboardConfig vkc = hexinKeyboard
                            .getConfig(volumeInput.getEditText());
                    vkc.setKeyboardType(12);
                }
            }
        }
    }

    /**
     * Types 19 and 20 both count as money entry.
     */
    private boolean isKeyboardShowingMoney() {
        return hexinKeyboard != null && (hexinKeyboard.getCurrentKeyboardType() == 20 || hexinKeyboard
                .getCurrentKeyboardType() == 19);
    }

    /**
     * In money mode the full, half, third and quarter presets set storage 1, 2, 3 or 4 on the top
     * view and are consumed; anything else falls through to volume presets.
     */
    private boolean handleMoneyPresetKey(int number) {
        if (hexinKeyboard.getCurrentKeyboardType() == 20) {
            View topView = hexinKeyboard.getTopView();
            if (topView instanceof WeituoMoneyKeyboardTopView) {
                int storage = -1;
                String cbasName = null;
                switch (number) {
                    case -60003:
                        storage = 4;
                        cbasName = "cang25";
                        break;
                    case -60002:
                        storage = 3;
                        cbasName = "cang33";
                        break;
                    case -60001:
                        storage = 2;
                        cbasName = "cang50";
                        break;
                    case -60000:
                        storage = 1;
                        cbasName = "cang100";
                        break;
                    default:
                        break;
                }
                if (storage != -1) {
                    ((WeituoMoneyKeyboardTopView) topView).setStorage(storage);
                    StatisticsUtil.clickEvent("shujine." + cbasName, true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves the cursor to the end; a null field is ignored.
     */
    private void setSelection(EditText et) {
        if (et == null) {
            return;
        }
        Editable editable = et.getText();
        if (editable != null) {
            Selection.setSelection(editable, editable.toString().length());
        }
    }

    /**
     * 检测输入框内容是否合法
     * 用于判断是否更新确定按钮颜色
     */
    private boolean isOrderInputValid() {
        boolean flag = false;
        String code = getStockCodeString();
        String price = getStockPriceString();
        String number = getStockVolumeString();
        // Needs a code, a numeric price above 0 and an integer volume above 0: code set with price
        // "10" and volume "100" passes, price "0" fails.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(price)
                && !TextUtils.isEmpty(number) && StringUtils2.isNumerical(price) && StringUtils2.isInteger(number)) {
            float priceFloat = Float.valueOf(price).floatValue();
            double volume = Double.valueOf(number).doubleValue();
            if (priceFloat > 0 && volume > 0) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 清理所有的面板
     *
     * @param isClearInput
     */
    public void clear(boolean isClearInput) {
        stockNameText.setText("股票名称");
        clearQuoteViews(true);
        dietingPrice = null;
        zhangtingPrice = null;
        couldBuyVolumeText.setVisibility(View.INVISIBLE);
        String defaultHint = getDefaultCouldbuyOrSellText();
        couldBuyText.setText(buildColoredText(defaultHint, 2, defaultHint.length() - 1, R.color.new_yellow));

        if (isClearInput) {
            cangweiTips.displayOrHideCangweiTips(false);
            stockCodeInput.setText(null);
            huilvText.setVisibility(INVISIBLE);
            zhangtingLayout.setVisibility(VISIBLE);
            dietingLayout.setVisibility(VISIBLE);
            priceSubButton.setTransationText("");
            priceAddButton.setTransationText("");
            volumeSubButton.setTransationText("");
            volumeAddButton.setTransationText("");
            String title = getButtonString();
            transactionButton.setMultipleButtonTitles(new String[]{title});
        }
        clearFocus();
        RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
        if (rdm != null) rdm.setSelectedStockInfo((EQBasicStockInfo) null);
    }

    /**
     * The title depends on spdj mode and on the simulated account, which appends a suffix.
     */
    @NonNull
    private String getButtonString() {
        String title;
        if (isSpdjBusiness) {
            title = isBuy ? "盘后固定价格买入" : "盘后固定价格卖出";
            if (isSimulated) title += "(模拟)";
        } else {
            title = isBuy ? "买 入" : "卖 出";
            if (isSimulated) title += "(模拟炒股)";
        }
        return title;
    }

    /**
     * 清理实时行情
     */
    protected void clearWdmmData() {
        stockWdmmView.clearData();
    }

    /**
     * Hides the keyboard, adopts the stock and lets the next quote write the price, then posts
     * messageId (13 new stock, 14 code only). A null stock is logged and ignored.
     */
    private void handleStockSelect(EQBasicStockInfo stockInfo, final int messageId) {
        hideSoftKeyboard();
        if (stockInfo == null) {
            Logger2.error("Transaction", "stockinfo is null when Transaction.handleCode()");
            return;
        }
        setNeedUpdateStockPrice(true);
        setCurrentStock(stockInfo);
        postStockMessage(stockInfo.mStockCode, messageId);
    }

    /**
     * Wraps the code in a handler message; a null code posts nothing.
     */
    protected void postStockMessage(String code, int messageId) {
        if (code != null) {
            Message msg = new Message();
            msg.what = messageId;
            msg.obj = code;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Starts the market resolution and detail request for the code, then lets the operating notice
     * react on the UI thread.
     */
    protected void onStockCodeChanged(final String code) {
        if (stockCodeInput != null && code != null) {
            refreshStockLayout(code);
        }
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (yunyingNotice != null)
                    yunyingNotice.handleStockCode(code);
            }
        });
    }

    /**
     * spdj pages skip 港股通 resolution. Others resolve the market, apply button titles on the UI
     * thread, then request detail.
     */
    private void refreshStockLayout(String stockCode) {
        if (isSpdjBusiness) {
            refreshByMarketMode();
        } else {
            queryMarketId(stockCode, buttonState -> UiThreadHelper.runOnUiThread(() -> {
                applyButtonState(buttonState);
                refreshByMarketMode();
            }));
        }
    }

    private void refreshByMarketMode() {
        if (isBuy) {
            refreshBuyMarket();
        } else {
            refreshSellMarket();
        }
    }

    /**
     * Captures the channel record before the lookup, which may finish on a background thread.
     */
    private void queryMarketId(String stockCode, ButtonStateCallback callback) {
        EQGGTStockInfo ggtInfo = getSpecifyGGTStockInfo();
        resolveMarketId(stockCode, marketId -> {
            ButtonState state = buildButtonState(Integer.valueOf(marketId), ggtInfo);
            if (callback != null) {
                callback.onResult(state);
            }
        });
    }

    /**
     * Without an opened 港股通 account the market is 1. A cached flag answers at once; a missing flag
     * (0) is fetched on the background executor, so the callback may run off the UI thread.
     */
    private void resolveMarketId(String stockCode, MarketIdCallback callback) {
        if (callback == null) return;
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        if (accountInfo instanceof GgtFrame && ((GgtFrame) accountInfo).isGgtOpened()) {
            int marketId;
            if (runtimeDataManager != null) {
                marketId = runtimeDataManager.getMarketFlag(stockCode);
            } else {
                marketId = 0;
            }
            if (marketId == 0) {
                BackgroundExecutor.getExecutor().execute(
                        () -> callback.onResult(queryStockMarket(stockCode)));
            } else {
                callback.onResult(marketId);
            }
        } else {
            callback.onResult(1);
        }
    }

    /**
     * Creates an empty channel record for the current code when none is remembered.
     */
    private EQGGTStockInfo getSpecifyGGTStockInfo() {
        if (ggtStockInfo == null) {
            ggtStockInfo = new EQGGTStockInfo("", getStockCodeString());
        }
        return ggtStockInfo;
    }

    /**
     * Buy pages refresh holdings with an asset callback that triggers one quantity query. Sell
     * pages refresh holdings and request detail again without overwriting the typed price.
     */
    @Override
    public void refreshChiCang() {
        if (currentStockInfo != null) {
            if (isBuy) {
                refreshChiCangPending = true;
                // 查询资产
                requestChiCang(new WeiTuoChicangPage.ZCXXConnection() {

                    @Override
                    public boolean isHaveZCXX() {
                        return true;
                    }

                    @Override
                    public void setZCXX(String zzc, String ccsz, String fdyk, String cgfy,
                                        String cjmr, String cjmc, String ckye, String kmsg,
                                        String djzj) {
                        if (refreshChiCangPending) {
                            refreshChiCangPending = false;
                            if (priceChangeClient == null) {
                                priceChangeClient = new PriceChangeRequestClient();
                            }
                            priceChangeClient.request();
                        }
                    }
                });
            } else {
                requestChiCang(null);
                setNeedUpdateStockPrice(false);
                refreshByMarketMode();
            }
        } else {
            requestChiCang(null);
        }
    }

    /**
     * Declining the suitability dialog stops the quote, clears stock and inputs, and detaches the
     * quote view's stock.
     */
    @Override
    public void onCancelSuitability(boolean isUserCancel) {
        stopQuote();
        resetInput(true, true);
        stockWdmmView.setStockInfo(null);
    }

    @Override
    public void notifySyncSucc() {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateHoldDaysVisible();
            }
        });
    }

    /**
     * spdj pages return their own statistics id; other pages return null.
     */
    @Override
    public String onComponentCreateCbasId(String cbas) {
        if (isSpdjBusiness) {
            return isBuy ? "jiaoyi_mairu_agu_spdj" : "jiaoyi_maichu_agu_spdj";
        }
        return null;
    }

    @Override
    public void onContinueSuitability() {
    }

    @Override
    public void onRawHtmlQuite() {
    }

    @Override
    public void notifyPankouDataReceive(List<PankouRow> list) {

    }

    /**
     * Lists one title per tradable channel, or the default title when none apply. Market 96 (bits
     * 32 and 64) with both channels enabled gives 沪港通 and 深港通 titles. A remembered 深港通 type for
     * the same code selects index 1; an unmatched type selects 0.
     */
    private ButtonState buildButtonState(Integer marketId, EQGGTStockInfo info) {
        ButtonState state = new ButtonState();
        ArrayList<String> titles = new ArrayList<>();
        String buttonString = getButtonString();
        String action;
        if (isBuy) {
            action = "买入";
        } else {
            action = "卖出";
        }
        if (canTradeGgt(marketId.intValue(), true)) {
            titles.add("沪港通" + action);
        }
        if (canTradeGgt(marketId.intValue(), false)) {
            titles.add("深港通" + action);
        }
        if (titles.size() == 0) {
            titles.add(buttonString);
        }
        state.buttonTitles = titles.toArray(new String[titles.size()]);
        if (info != null && info.getGgtType() != 0 && info.mStockCode.equals(getStockCodeString())) {
            String selectedTitle = null;
            if ((info.getGgtType() & 1) == 1) {
                selectedTitle = "沪港通" + action;
            } else if ((info.getGgtType() & 2) == 2) {
                selectedTitle = "深港通" + action;
            }
            int index = titles.indexOf(selectedTitle);
            state.selectedIndex = index == -1 ? 0 : index;
        }
        return state;
    }

    /**
     * 判断沪港通（isHgt 为 true）或深港通是否可交易
     */
    private boolean canTradeGgt(int marketId, boolean isHgt) {
        // Only 港股通 accounts can trade a channel, and it must be enabled.
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        if (!(accountInfo instanceof GgtFrame)) {
            return false;
        }
        GgtFrame frame = (GgtFrame) accountInfo;
        if (isHgt) {
            if (!frame.isHgtEnabled()) {
                return false;
            }
            // A sell with a remembered channel is allowed even when the market flag lacks its bit.
            if (!isBuy && ggtStockInfo != null && (ggtStockInfo.getGgtType() & 1) == 1) {
                return true;
            }
            if ((marketId & 32) != 32) {
                return false;
            }
        } else {
            if (!frame.isSgtEnabled()) {
                return false;
            }
            if (!isBuy && ggtStockInfo != null && (ggtStockInfo.getGgtType() & 2) == 2) {
                return true;
            }
            if ((marketId & 64) != 64) {
                return false;
            }
        }
        return true;
    }

    /**
     * Installs the computed titles and selection and re-applies the side's button colors. It then
     * shows 港股通 price steps, lot size and rate, or the limit-price layout for other stocks.
     */
    private void applyButtonState(ButtonState state) {
        transactionButton.setMultipleButtonTitles(state.buttonTitles);
        transactionButton.setCurrentIndex(state.selectedIndex);
        if (isBuy) {
            transactionButton.setBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_corner_button_background));
            transactionButton.setDialogBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            transactionButton.setMulipleSplitColor(ThemeManager.getColor(getContext(), R.color.wt_rzrq_muliple_split_color));
        } else {
            transactionButton.setBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_btn_sale_corner_bg));
            transactionButton.setDialogBackgroundResId(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            transactionButton.setMulipleSplitColor(ThemeManager.getColor(getContext(), R.color.wt_rzrq_muliple_split_sale_color));
        }
        if (isGangGuTong()) {
            huilvText.setVisibility(VISIBLE);
            zhangtingLayout.setVisibility(INVISIBLE);
            dietingLayout.setVisibility(INVISIBLE);
            nightMarketTitle.setVisibility(INVISIBLE);
            priceSubButton.setTransationText("" + getPriceStep(true));
            priceAddButton.setTransationText("" + getPriceStep(false));
            if (!TextUtils.isEmpty(volumeStep)) {
                volumeSubButton.setTransationText(volumeStep);
            }
            if (!TextUtils.isEmpty(huilvValue)) {
                huilvText.setText(String.format(getContext().getString(R.string.ggt_huilv_a_2_hk), huilvValue));
            }
        } else {
            huilvText.setVisibility(INVISIBLE);
            zhangtingLayout.setVisibility(VISIBLE);
            dietingLayout.setVisibility(VISIBLE);
            priceSubButton.setTransationText("");
            priceAddButton.setTransationText("");
            volumeSubButton.setTransationText("");
            volumeAddButton.setTransationText("");
        }
    }

    // 后台线程中联网查询股票所属市场标记
    private int queryStockMarket(String stockCode) {
        // The search URL takes the code, two fixed flags and the user id; both timeouts are 3 s.
        String url = String.format(ResourceManager.getInstance().getString(R.string.stock_search_url_extended_new), stockCode,
                Integer.valueOf(1), Integer.valueOf(0), MiddlewareProxy.getUserId());
        String result = HttpClient2.newRequest().url(url.trim()).headers(AppContextHolder.getRequestHeaders())
                .readTimeout(3000L).connectTimeout(3000L).executeForString();
        // The lookup counts only when the reply's code still equals the input code, so a stale
        // reply for an older code falls back to market 1.
        return !TextUtils.isEmpty(result) && getStockCodeString().equals(TradeUtils.parseStockCode(result))
                && runtimeDataManager != null ? runtimeDataManager.getMarketFlag(stockCode) : 1;
    }

    /**
     * A stock with a valid market gets the detail request now; otherwise its market is looked up
     * first and mainHandler sends the request on message 1005.
     */
    protected void refreshBuyMarket() {
        if (currentStockInfo != null && currentStockInfo.isMarketIdValiable()) {
            requestStockDetail();
        } else {
            ArrayList<EQBasicStockInfo> list = new ArrayList<>();
            list.add(currentStockInfo);
            stockPriceTask.requestMarket(list);
        }
    }

    /**
     * Sell counterpart of refreshBuyMarket, with the same two paths.
     */
    protected void refreshSellMarket() {
        if (currentStockInfo != null && currentStockInfo.isMarketIdValiable()) {
            requestStockDetail();
        } else {
            ArrayList<EQBasicStockInfo> list = new ArrayList<>();
            list.add(currentStockInfo);
            stockPriceTask.requestMarket(list);
        }
    }

    /**
     * Builds the side's detail request. When one is built it updates the KCB flag, drops the old
     * extra param and closes a stale suitability dialog, then sends with requestIds[0].
     */
    private void requestStockDetail() {
        String request;
        if (isBuy) {
            request = buildStockDetailRequest("4491", true);
        } else {
            request = buildStockDetailRequest("4514", false);
        }
        if (request != null) {
            isKcbStock = TradeUtils.isKcbStock(getStockCodeString());
            extraParam = null;
            // A suitability dialog still waiting on its own request is left open.
            if (noticeDialogHolder != null && noticeDialogHolder.isShowing() && !SuitabilityDialogHelper.isRequesting()) {
                noticeDialogHolder.dismiss();
            }
            int instanceId = getInstanceId();
            MiddlewareProxy.request(pageId, requestIds[0], instanceId, request);
        }
    }

    /**
     * Returns null without a stock or code. The request carries the code, the market when valid, a
     * broker flag for matching accounts, param_sha on sells and the 港股通 channel.
     */
    protected String buildStockDetailRequest(String ctrlId, boolean isBuyRequest) {
        String stockCode = getStockCodeString();
        if (currentStockInfo == null || TextUtils.isEmpty(stockCode)) {
            return null;
        }
        ParamBuilder builder = new ParamBuilder();
        builder.appendRaw("reqtype=262144").appendRaw("reqctrl=" + ctrlId).put("2102", stockCode).put("2218", "1");
        if (currentStockInfo.isMarketIdValiable()) {
            builder.put("2108", currentStockInfo.mMarket);
        }
        if (QsAccountChecker.isMatched(MiddlewareProxy.getLastLoginAccountQsId())) {
            builder.put("2219", "1");
        }
        String uniquePrefix = currentStockInfo.getMoreParamValue("param_sha", "");
        if (!isBuyRequest && !TextUtils.isEmpty(uniquePrefix)) {
            builder.put("2220", uniquePrefix);
        }
        appendMarketParam(builder);
        return builder.toString();
    }

    /**
     * 港股通 requests carry "9" for a 深港通 selection and "8" otherwise.
     */
    private void appendMarketParam(ParamBuilder builder) {
        if (isGangGuTong()) {
            builder.put("2167", transactionButton.getCurrentTitle().startsWith("深港通") ? "9" : "8");
        }
    }

    protected int getInstanceId() {
        return InstanceRegistry.getInstanceId(this);
    }

    /**
     * Applies a detail reply. Each field reads as "label\nvalue[\nunit]" and the value line is
     * used. Interest and full-price fields replace the limit labels, and the price box is written
     * according to how the user got here.
     */
    private void setCtrlStruct(CtrlStruct response) {
        if (response == null) {
            return;
        }
        String stockName = response.getCtrlContent(2103);
        if (stockName != null) {
            String[] values = stockName.split("\n");
            if (values.length > 1) {
                stockName = values[1];
            }
            if (stockNameText != null) {
                stockNameText.setText(TradeUtils.formatStockName(stockName));
            }
        }
        int codeGroup = getCodeGroup(getStockCodeString());
        dietingPrice = response.getCtrlContent(36617);
        // Limit prices are applied only while chiCangLoadState is 0; "9.5" in a prefix-matched
        // code group shows "9.50".
        if (dietingPrice != null && chiCangLoadState == 0) {
            String[] values = dietingPrice.split("\n");
            if (values.length > 1) {
                dietingPrice = formatPrice(values[1], codeGroup);
            }
            if (dietingPriceView != null) {
                isInterestPrice = false;
                dietingTitle.setText("跌停");
                dietingPriceView.setText(dietingPrice);
                refreshLimitBackground();
            }
        }
        String nightMarket = response.getCtrlContent(36661);
        if (nightMarket != null) {
            String[] values = nightMarket.split("\n");
            if (values.length > 1) {
                nightMarket = values[1];
            }
        }
        // The night-market label is shown when that field's value is longer than two characters.
        if (nightMarket != null && nightMarket.length() > 2) {
            setNightMarketVisible(true);
        } else {
            setNightMarketVisible(false);
        }
        // An interest value replaces the lower limit label and switches checkPriceInput to
        // format-only checks.
        String interest = response.getCtrlContent(36657);
        if (interest != null) {
            String[] values = interest.split("\n");
            if (values.length > 1) {
                interest = values[1];
            }
            if (dietingPriceView != null) {
                isInterestPrice = true;
                int color = ThemeManager.getColor(getContext(), R.color.new_red);
                dietingPriceView.setTextColor(color);
                dietingTitle.setText("利息");
                dietingPriceView.setText(interest);
            }
        }
        zhangtingPrice = response.getCtrlContent(36616);
        if (zhangtingPrice != null && chiCangLoadState == 0) {
            String[] values = zhangtingPrice.split("\n");
            if (values.length > 1) {
                zhangtingPrice = formatPrice(values[1], codeGroup);
            }
            if (zhangtingPriceView != null) {
                isInterestPrice = false;
                zhangtingTitle.setText("涨停");
                zhangtingPriceView.setText(zhangtingPrice);
                refreshLimitBackground();
            }
        }
        // A full-price value replaces the upper limit label the same way.
        String fullPrice = response.getCtrlContent(36656);
        if (fullPrice != null) {
            String[] values = fullPrice.split("\n");
            if (values.length > 1) {
                fullPrice = values[1];
            }
            if (zhangtingPriceView != null) {
                isInterestPrice = true;
                zhangtingTitle.setText("全价");
                zhangtingPriceView.setText(fullPrice);
            }
        }
        // Field 36620 gives the available quantity and unit ("股" when only two lines) and posts it
        // through message 11.
        String couldTrade = response.getCtrlContent(36620);
        if (couldTrade != null) {
            String[] values = couldTrade.split("\n");
            if (values.length > 2) {
                couldTrade = values[1];
                priceUnit = values[2];
            } else if (values.length > 1) {
                couldTrade = values[1];
                priceUnit = "股";
            }
            Message message = messageHandler.obtainMessage(11, couldTrade);
            messageHandler.sendMessage(message);
        } else {
            couldTrade = "";
        }
        // Field 36614 overrides that quantity. It also makes the next price change skip its
        // quantity query, since this reply already carries the quantity.
        String couldBuy = response.getCtrlContent(36614);
        if (couldBuy != null) {
            String[] values = couldBuy.split("\n");
            if (values.length > 2) {
                couldTrade = values[1];
                priceUnit = values[2];
            } else if (values.length > 1) {
                couldTrade = values[1];
                priceUnit = "股";
            } else {
                couldTrade = couldBuy;
            }
            priceRequestEnabled = false;
            Message message = messageHandler.obtainMessage(11, couldTrade);
            messageHandler.sendMessage(message);
        }
        volumeStep = response.getCtrlContent(36648);
        if (volumeStep != null) {
            String[] values = volumeStep.split("\n");
            if (values.length > 1) {
                volumeStep = values[1];
            }
            if (isGangGuTong()) {
                volumeSubButton.setTransationText(volumeStep);
                volumeAddButton.setTransationText(volumeStep);
            }
        }
        String currentPrice = response.getCtrlContent(2127);
        if (currentPrice != null) {
            String[] values = currentPrice.split("\n");
            // The last price is formatted by code group and stripped of line breaks before use.
            String price = (values.length > 1 ? formatPrice(values[1], codeGroup) : currentPrice).replaceAll("\n", "");
            if (currentStockInfo != null) {
                StockStatsCollector.instance.saveCurrentPrice(currentStockInfo.mStockCode, price);
            }
            updateVoiceTransParams(price, couldTrade, getNumStep());
            if (priceInput != null) {
                // Price priority: a requested fill with order count, then the quote price with a
                // preset order count, then the remembered price when a volume is kept, then the
                // existing text when updates are blocked, else the quote.
                if (currentStockInfo != null && currentStockInfo.isNeedFillPriceAndOrderNum()) {
                    setStockPriceContent(currentStockInfo.mPrice);
                    volumeInput.setText(String.valueOf(currentStockInfo.mWTOrderNum));
                    currentStockInfo.clearPriceAndOrderNumData();
                } else if (currentStockInfo != null && currentStockInfo.mWTOrderNum > 0) {
                    setStockPriceContent(price);
                    volumeInput.setText(String.valueOf(currentStockInfo.mWTOrderNum));
                    currentStockInfo.clearPriceAndOrderNumData();
                } else if (volumeValue > 0L && isPriceTextValid(lastPriceString)) {
                    setStockPrice(lastPriceString);
                } else if (!needUpdateStockPrice) {
                    setStockPriceContent(getStockPriceString());
                } else {
                    setStockPrice(price);
                }
            }
            // Later quotes may write the price again after this one.
            setNeedUpdateStockPrice(true);
            setAddAndSubButtonText(price);
            refreshKcbViews();
        }
        huilvValue = response.getCtrlContent(36649);
        if (huilvValue != null) {
            String[] values = huilvValue.split("\n");
            if (values.length > 1) {
                huilvValue = values[1];
            }
            if (isGangGuTong()) {
                huilvText.setText(String.format(getContext().getString(R.string.ggt_huilv_a_2_hk),
                        huilvValue));
            }
        }
        String noticeContent = response.getCtrlContent(36650);
        String noticeParam1 = response.getCtrlContent(36652);
        String noticeParam2 = response.getCtrlContent(36653);
        String noticeParam3 = response.getCtrlContent(36654);
        String noticeParam4 = response.getCtrlContent(36655);
        // A non-empty notice opens the suitability dialog with its four parameters.
        if (!TextUtils.isEmpty(noticeContent)) {
            noticeDialogHolder = SuitabilityDialogHelper.showDialog(getContext(), noticeContent, this, isBuy,
                    "jiaoyi_mairu_agu", noticeParam1, noticeParam2, noticeParam3, noticeParam4, false);
        }
        String extra = response.getCtrlContent(36651);
        if (!TextUtils.isEmpty(extra)) {
            extraParam = extra;
        }
    }

    /**
     * Shows the KCB info icon and limit titles. Outside night market, the relevant KCB limit is
     * replaced with the collector's value: the top limit on buy, the bottom limit on sell.
     */
    private void refreshKcbViews() {
        if (infoTipsIcon != null) {
            infoTipsIcon.setVisibility(isKcbStock ? VISIBLE : GONE);
        }
        if (dietingTitle != null && zhangtingTitle != null) {
            zhangtingTitle.setText(getResources()
                    .getString(isKcbStock ? R.string.kcb_price_limit_top : R.string.weituo_zhangting));
            dietingTitle.setText(getResources()
                    .getString(isKcbStock ? R.string.kcb_price_limit_down : R.string.weituo_dieting));
        }
        if (isKcbStock && currentStockInfo != null && !isNightMarketShown()) {
            if (isBuy) {
                zhangtingPrice = StockStatsCollector.instance.getTopLimitPrice(currentStockInfo.mStockCode, zhangtingPrice);
                zhangtingPriceView.setText(zhangtingPrice);
            } else {
                dietingPrice = StockStatsCollector.instance.getBottomLimitPrice(currentStockInfo.mStockCode, dietingPrice);
                dietingPriceView.setText(dietingPrice);
            }
        }
    }

    private boolean isNightMarketShown() {
        return nightMarketTitle != null && nightMarketTitle.getVisibility() == VISIBLE;
    }

    /**
     * Sends the typed price to the KCB limit checker only when both limits are known.
     */
    private void savePriceLimitPrice() {
        if (isKcbStock && zhangtingPrice != null && dietingPrice != null) {
            String stockPriceString = getStockPriceString();
            StockStatsCollector.instance.checkInputPrice(stockPriceString, zhangtingPrice, dietingPrice);
        }
    }

    /**
     * Prefers the stock's own price (from a voice or preset selection) over the given price.
     */
    private void setStockPrice(String price) {
        String stockPrice = "";
        if (currentStockInfo != null) {
            stockPrice = currentStockInfo.mPrice;
        }
        if (TextUtils.isEmpty(stockPrice)) {
            setStockPriceContent(price);
        } else {
            setStockPriceContent(stockPrice);
        }
    }

    private void setNightMarketVisible(boolean visible) {
        if (nightMarketTitle != null) {
            nightMarketTitle.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * True for blank text or numeric text; the "null" reset value fails.
     */
    private boolean isPriceTextValid(String text) {
        return text != null && TextUtils.equals(text.trim(), "") || StringUtils2.isNumerical(text);
    }

    /**
     * Updates the non-港股通 price step from the quote price level.
     */
    private void setAddAndSubButtonText(String price) {
        priceStep = TradeUtils.getPriceStep(price);
    }

    /**
     * Position tips apply only to markets accepted by isCangweiTipsMarket with a code entered;
     * they use the inputs, quote prices at positions 4 and 5 and maxVolume.
     */
    private void refreshCangweiTips() {
        if (isCangweiTipsMarket()) {
            String stockCodeString = getStockCodeString();
            if (!TextUtils.isEmpty(stockCodeString)) {
                cangweiTips.displayOrHideCangweiTips(true);
                String stockPriceString = getStockPriceString();
                String stockVolumeString = getStockVolumeString();
                String buyPrice = stockWdmmView.getPrice(4);
                String salePrice = stockWdmmView.getPrice(5);
                cangweiTips.setCalculateData(stockCodeString, stockPriceString, stockVolumeString, buyPrice, salePrice,
                        Double.parseDouble(maxVolume.toString()));
                cangweiTips.refreshCangweiTips();
            }
        } else {
            cangweiTips.displayOrHideCangweiTips(false);
        }
    }

    /**
     * True only for a current stock in the HSA, KCB, CYB or BJ market.
     */
    private boolean isCangweiTipsMarket() {
        return currentStockInfo != null
                && (HexinUtils.isMarketIdHSA(currentStockInfo.mMarket) || MarketUtils.isKcbMarket(currentStockInfo.mMarket)
                || MarketUtils.isCybMarket(currentStockInfo.mMarket) || MarketUtils.isBjMarket(currentStockInfo.mMarket));
    }

    /**
     * Prefix-matched codes get two decimals; group 3 codes and non-numeric text pass through
     * unchanged.
     */
    private String formatPrice(String price, int codeGroup) {
        return StringUtils2.isNumerical(price) && codeGroup != 3
                ? new DecimalFormat("#0.00").format(Double.parseDouble(price)) : price;
    }

    /**
     * Group 2 when the code starts with a configured prefix; group 3 for any other code, an empty
     * code or missing prefixes.
     */
    private int getCodeGroup(String stockCode) {
        if (stockCode != null && stockCode.length() != 0 && stockCodePrefixes != null && stockCodePrefixes.length != 0) {
            for (String prefix : stockCodePrefixes) {
                if (stockCode.startsWith(prefix)) {
                    return 2;
                }
            }
            return 3;
        }
        return 3;
    }

    /**
     * Runs the UI effects of this page on the thread that created it in initViews.
     */
    public class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 显示行情
                case 1:
                    setCtrlStruct((CtrlStruct) msg.obj);
                    break;

                // 报错
                case 2:
                    handleErrorResponse((ErrorMessage) msg.obj);
                    break;
                case 4:
                    showResultDialog((DialogInfo) msg.obj);
                    break;
                case 5:
                    ToastUtil2.makeText(getContext(), getContext().getResources().getString(R.string.login_first), 4000, 1).show();
                    break;
                case 9: {
                    showDangerDialog((ErrorMessage) msg.obj);
                }
                break;
                case 10: {
                    showTipDialog((TradeTipResponse) msg.obj);
                }
                break;
                case 11:

                    // Available-quantity updates are ignored while no code is entered.
                    if (!TextUtils.isEmpty(getStockCodeString())) {
                        if (msg.obj instanceof String) {
                            try {
                                // Unparsable text keeps the old maxVolume; priceEmpty forces 0 so
                                // an empty price never shows a quantity.
                                maxVolume = new BigInteger((String) msg.obj);
                                if (priceEmpty) {
                                    maxVolume = BigInteger.ZERO;
                                }
                            } catch (Exception e) {
                                Logger2.logException(e);
                            }
                            refreshCangweiTips();
                            // The label is rebuilt only when its text changes; the count is
                            // colored from index 2 to the index before the unit's final character.
                            String couldBuyString = getBuyOrSalePrefix() + maxVolume.toString() + priceUnit;
                            if (!TextUtils.equals(couldBuyString, couldBuyText.getText())) {
                                couldBuyText.setText(buildColoredText(couldBuyString, 2, couldBuyString.length() - 1, R.color.new_yellow));
                            }
                        }
                    }
                    break;
                case 12: {
                    // Message 12 clears the stock, inputs and remembered volume and stops the
                    // quote, without hiding the keyboard.
                    resetInput(true, false);
                    volumeValue = 0L;
                    stopQuote();
                }
                break;
                case 13: {
                    // Message 13 keeps the newly set stock, clears inputs and old quote data,
                    // shows the code, resolves the market and starts a fresh quote.
                    resetInput(false, true);
                    clearWdmmData();
                    if (stockCodeInput != null) {
                        stockCodeInput.setText((String) msg.obj);
                    }
                    onStockCodeChanged((String) msg.obj);
                    stockWdmmView.setStockInfo(currentStockInfo);
                    stockWdmmView.request();
                }
                break;
                case 14: {
                    // 只改变股票代码
                    onStockCodeChanged((String) msg.obj);
                    break;
                }
                case 15: {
                    // Message 15 clears all panels, then shows the code and requests its detail
                    // without restarting the quote view.
                    clear(true);
                    if (stockCodeInput != null) {
                        stockCodeInput.setText((String) msg.obj);
                    }
                    onStockCodeChanged((String) msg.obj);
                    break;
                }
                case 16: {
                    // Message 16 is the delayed unlock after an order submission.
                    transactionButton.unlock();
                }
                break;
                case 17:
                    // Message 17 fills the stored order volume after a voice price change once the
                    // new quantity has arrived.
                    if (pendingOrderFill) {
                        updateVoiceTransParams(getStockPriceString(), maxVolume.toString(), getNumStep());
                        if (currentStockInfo != null) {
                            volumeInput.setText(String.valueOf(currentStockInfo.mWTOrderNum));
                            currentStockInfo.clearPriceAndOrderNumData();
                        }
                        pendingOrderFill = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Submits from the order button the same way handleKeyboardAction does, but without the
     * isOrderInputValid pre-check; buildOrderRequest's validation still applies.
     */
    @Override
    public void onMultipleButtonClick(View v, int index) {
        DialogInfo dialogInfo = new DialogInfo();
        Message message = new Message();
        hideSoftKeyboard();
        String stockCode = getStockCodeString();
        if (TextUtils.isEmpty(stockCode)) {
            dialogInfo.type = 0;
            dialogInfo.message = getResources().getString(R.string.stock_input_first);
            message.what = 4;
            message.obj = dialogInfo;
            messageHandler.sendMessage(message);
        } else {
            if (isBuy) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setBuyStockCode(stockCode);
                }
                requestBuy();
            } else {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setSellStockCode(stockCode);
                }
                requestSell();
            }
        }
    }

    /**
     * On a 港股通 stock, a channel change re-requests detail for the new channel and remembers the
     * choice.
     */
    @Override
    public void onMultipleButtonSelected(int index, boolean fromUser) {
        if (isGangGuTong()) {
            StatisticsUtil.cbasStockEvent(fromUser ? 2 : 1, index == 1 ? "sgt" : "hgt", currentStockInfo);
            refreshByMarketMode();
            updateMarketSelection();
        }
    }

    /**
     * Clears price, volume, panels, maxVolume and the restore code; clearStock also drops the
     * current stock.
     */
    private void resetInput(boolean clearStock, boolean hideKeyboard) {
        if (hideKeyboard) {
            hideSoftKeyboard();
        }
        if (clearStock) {
            clearCurrentStock();
        }
        lastStockCode = null;
        maxVolume = BigInteger.valueOf(0L);
        setStockPriceContent("");
        volumeInput.setText("");
        clear(true);
        clearFocus();
    }

    protected void stopQuote() {
        stockWdmmView.requestStopRealTimeData();
    }

    /**
     * Records the confirmed order with BinaryRequestHelper, whose handler DialogRequestClient
     * checks first, then sends it with requestIds[3].
     */
    protected void sendOrderRequest() {
        int instanceId = InstanceRegistry.getInstanceId(requestClient);
        BinaryRequestHelper.getInstance().saveRequest(pageId, requestIds[3]
                , instanceId, pendingRequestString);
        MiddlewareProxy.request(pageId, requestIds[3]
                , instanceId, pendingRequestString);
    }

    /**
     * Replies with neither title nor content are ignored. Code 0 also drops the current stock.
     */
    private void handleErrorResponse(ErrorMessage response) {
        if (response == null) return;
        int errorCode = response.getId();
        String errorMsg = response.getTitle();
        String errorTitle = null;
        if (response.getContent() != null) {
            errorTitle = response.getContent().trim();
        }
        if (!TradeUtils.hasContent(new String[]{errorMsg, errorTitle})) return;

        if (errorCode == 0 && runtimeDataManager != null) {
            runtimeDataManager.setStockInfo((EQBasicStockInfo) null);
            currentStockInfo = null;
        }

        // Codes 3016 and 3020 carry order details to confirm. The content is parsed into
        // pendingRequestString and shown in a confirm dialog whose OK sends it and resets the
        // page.
        if (errorCode == 3016 || errorCode == 3020) {
            buildOrderParams(errorTitle);
            String title = getConfirmTitleString();
            String feature = isBuy ? "确认买入" : "确认卖出";
            int color = isBuy ? R.color.weituo_buy_button_bg_color : R.color.weituo_sell_button_bg_color;
            confirmDialog = createConfirmDialog(errorTitle, title, feature, getResources().getString(R.string.button_cancel), color);
            TextView titleTV = (TextView) confirmDialog.findViewById(R.id.dialog_title);
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(R.dimen.default_320dp_of_17));

            Button ok = (Button) confirmDialog.findViewById(R.id.ok_btn);
            ok.getPaint().setFakeBoldText(false);
            ok.setTextColor(ThemeManager.getColor(getContext(), color));
            ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(R.dimen.default_360dp_of_17));
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendCbasLog(getCBASWeituoConfirmStr(), null, currentStockInfo);
                    // The confirmed stock is published to the shared holder before the inputs are
                    // cleared.
                    SelectedStockHolder.getInstance().stockInfo = currentStockInfo;
                    SelectedStockHolder.getInstance().action = 1;
                    sendOrderRequest();
                    stopQuote();
                    clear(true);
                    volumeInput.setText(null);
                    setStockPriceContent(null);
                    clearCurrentStock();
                    maxVolume = BigInteger.valueOf(0L);
                    confirmDialog.dismiss();
                }
            });
            Button cancel = (Button) confirmDialog.findViewById(R.id.cancel_btn);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(R.dimen.default_360dp_of_17));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            // Dismissing the confirm dialog, by either button, unlocks the order button.
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    transactionButton.unlock();
                    StatisticsUtil.pageEvent(2604, 1);
                }
            });
            confirmDialog.show();
            // The 5 s unlock is cancelled because the dialog's dismiss now unlocks.
            messageHandler.removeMessages(16);

        } else {
            String confirm = getResources().getString(R.string.button_ok);
            final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), errorMsg, (CharSequence) errorTitle, confirm);
            if (dialog == null) return;
            Button ok = (Button) dialog.findViewById(R.id.ok_btn);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Codes 3006 and 3004 run the danger-tip helper; on dismiss they refresh holdings and
            // show the buy-success guide. Other errors stop the quote on dismiss.
            if (errorCode == 3006 || errorCode == 3004) {
                DangerTipHelper.handleDangerTip(AccountManager4.getAccount(119), errorTitle);
            } else {
                StatisticsUtil.cbasEvent(1, String.format("jiaoyi_%s", "faildialog"),
                        currentStockInfo, false);
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    StatisticsUtil.pageEvent(2682, 2);

                    if (errorCode == 3006 || errorCode == 3004) {
                        requestChiCang(null);
                        showGuideDialog();
                    } else {
                        stopQuote();
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * spdj pages use their own confirm titles.
     */
    @NonNull
    private String getConfirmTitleString() {
        int titleResId = isBuy ? R.string.weituo_transation_confirm_dialog_buy_title
                : R.string.weituo_transation_confirm_dialog_sale_title;
        if (isSpdjBusiness) {
            titleResId = isBuy ? R.string.kcb_confirm_dialog_buy_title
                    : R.string.kcb_confirm_dialog_sale_title;
        }
        return getResources().getString(titleResId);
    }

    /**
     * Confirm dialog whose content lines are split on ":" with the default separator color.
     */
    protected Dialog createConfirmDialog(String content,
                                         String tagTitle, String companyName, String leftButtom,
                                         int colorId) {
        return ConfirmDialogFactory.getInstance().createDialog(getContext(), tagTitle, content, leftButtom, companyName,
                colorId, new DialogTextStyle() {

                    @Override
                    public String getSeparator() {
                        return ":";
                    }

                    @Override
                    public int getSeparatorColor() {
                        return -1;
                    }
                });
    }

    private void buildOrderParams(String data) {
        if (!TextUtils.isEmpty(data)) {
            ParamBuilder requestBuilder = new ParamBuilder();
            if (isBuy) {
                requestBuilder.appendRaw("reqctrl=2001")
                        .putField(Integer.valueOf(36641), "1");

                if (!TextUtils.isEmpty(extraParam)) {
                    requestBuilder.putField(Integer.valueOf(36651), extraParam);
                }
            } else {
                requestBuilder.appendRaw("reqctrl=4626");
            }
            int valueType = isBuy ? 36615 : 36621;
            String[] tempArr = data.split("\n");
            String stockCode = getFieldValue(tempArr, 1);
            String stockPrice = getFieldValue(tempArr, 3);
            String stockVolumn = getFieldValue(tempArr, 4);
            requestBuilder.putField(Integer.valueOf(2102), stockCode)
                    .putField(Integer.valueOf(2127), stockPrice).putField(Integer.valueOf(valueType), stockVolumn);
            pendingRequestString = requestBuilder.toString();
        }
    }

    /**
     * Returns the trimmed text after the first ":" of the indexed line: "X: 12.5" → "12.5".
     * Missing lines or lines without ":" give "".
     */
    private String getFieldValue(String[] tempArr, int index) {
        String value = "";
        if (tempArr != null && tempArr.length > index) {
            String[] str = tempArr[index].split(":");
            if (str.length < 2) {
                value = "";
            } else {
                value = str[1].trim();
            }
        }
        return value;
    }

    /**
     * Validation dialog. OK on a code error drops the stored stock; price and volume errors focus
     * that field.
     */
    private void showResultDialog(DialogInfo dialogInfo) {
        if (dialogInfo != null) {
            final int type = dialogInfo.type;
            String msg = dialogInfo.message;
            String systemInfo = getResources().getString(R.string.system_info);
            String confirm = getResources().getString(R.string.button_ok);
            final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), systemInfo, (CharSequence) msg, confirm);
            Button ok = (Button) dialog.findViewById(R.id.ok_btn);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (type) {
                        case 0:
                            if (runtimeDataManager != null) {
                                runtimeDataManager.setStockInfo((EQBasicStockInfo) null);
                                currentStockInfo = null;
                            }
                            break;
                        case 1:
                            clearFocus();
                            priceInput.getEditText().requestFocus();
                            break;
                        case 2:
                            clearFocus();
                            volumeInput.getEditText().requestFocus();
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    StatisticsUtil.pageEvent(pageId, 0);
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows the danger text; continuing sends a fixed follow-up request (id 1835) with an empty
     * body. Null content shows nothing.
     */
    private void showDangerDialog(ErrorMessage response) {
        if (response != null) {
            String msg = response.getContent();
            if (msg == null) return;

            String systemInfo = getResources().getString(R.string.danger_prompt);
            String confrim = getResources().getString(R.string.continue_buy);
            String cancel = getResources().getString(R.string.button_cancel);

            final Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), systemInfo, msg, cancel, confrim);

            Button ok = (Button) dialog.findViewById(R.id.ok_btn);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int instanceId = getInstanceId();
                    MiddlewareProxy.request(pageId
                            , 1835, instanceId, "");
                    dialog.dismiss();
                }
            });

            Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Type 0 shows the text in a two-button dialog, type 1 renders it as HTML in a custom view.
     * Server-supplied title and button texts replace the defaults.
     */
    private void showTipDialog(TradeTipResponse response) {
        if (response != null) {
            String msg = response.getContent();
            if (TextUtils.isEmpty(msg)) return;
            int type = response.getType();
            String systemInfo = !TextUtils.isEmpty(response.getTitle()) ? response.getTitle() :
                    getResources().getString(R.string.danger_tip);
            String confrim = !TextUtils.isEmpty(response.getOkText()) ? response.getOkText() :
                    getResources().getString(R.string.continue_buy);
            String cancel = !TextUtils.isEmpty(response.getCancelText()) ? response.getCancelText() :
                    getResources().getString(R.string.button_cancel);
            Dialog dialog = null;
            switch (type) {
                case 0: {
                    dialog = DialogFactory.createTwoButtonDialog(getContext(), systemInfo, msg, cancel, confrim);
                    setOnDialogClickListener(dialog);
                    dialog.show();
                    break;
                }
                case 1: {
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(layoutParams);
                    textView.setText(Html.fromHtml(msg));
                    textView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_34));
                    textView.setLineSpacing(getResources().getDimension(R.dimen.dp_6), 1.0f);
                    dialog = DialogFactory.createTwoButtonViewDialog(getContext(), systemInfo, textView, cancel, confrim);
                    setOnDialogClickListener(dialog);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Statistics label for the confirm: "ok", or "oksgt"/"okhgt" for 港股通 by the selected title.
     */
    protected String getCBASWeituoConfirmStr() {
        String confirmStr = "ok";
        if (isGangGuTong()) {
            confirmStr = transactionButton.getCurrentTitle().startsWith("深港通") ? "oksgt" : "okhgt";
        }
        return confirmStr;
    }

    /**
     * OK sends the fixed continue request (2634/1837) with an empty body.
     */
    private void setOnDialogClickListener(final Dialog dialog) {
        TextView ok = (TextView) dialog.findViewById(R.id.ok_btn);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_btn);
        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MiddlewareProxy.request(2634, 1837, getInstanceId(), "");
                    dialog.dismiss();
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * A picked quote price becomes the order price, animated. In money mode with an amount typed,
     * the volume is recomputed at that price.
     */
    @Override
    public void notifySelectPrice(String price) {
        if (price != null && !"".equals(price) && !"--".equals(price)) {
            priceSetFromUser = true;
            setStockPriceContent(price);
            if (hexinKeyboard.getCurrentKeyboardType() == 20 && !TextUtils.isEmpty(moneyInputString)) {
                String stockMarket = AccountManager.getInstance().getMinUnit("100", currentStockInfo != null ? currentStockInfo.mMarket : null, priceUnit);
                final BigInteger maxVolume = TradeUtils.calcVolumeByMoney(moneyInputString, price
                        , stockMarket, availableMoney, this.maxVolume.toString()
                        , priceUnit);
                volumeInput.setRunAnimator(true);
                post(new Runnable() {
                    @Override
                    public void run() {
                        volumeInput.setText(maxVolume.toString());
                    }
                });
            }
            sendCbas("price", "dangwei");
        }
    }

    /**
     * Resolves a voice price selection into the stock's price. A price that differs from the quote
     * arms the quantity query and order fill. The voice manager then gets the stock, quantity,
     * step, price and unit.
     */
    private void updateVoiceTransParams(String priceText, String maxVolume, BigInteger numStep) {
        if (currentStockInfo != null) {
            HashMap<String, String> moreParams = currentStockInfo.getMoreParams();
            if (moreParams != null) {
                String wdmmItem = moreParams.get("wt_wdmm_price");
                if (!TextUtils.isEmpty(wdmmItem)) {
                    applyWdmmPrice(wdmmItem);
                }
                String curPrice;
                if (!TextUtils.isEmpty(currentStockInfo.mPrice)) {
                    curPrice = currentStockInfo.mPrice;
                    if (!TextUtils.equals(priceText, curPrice)) {
                        priceRequestEnabled = true;
                        pendingOrderFill = true;
                    }
                } else {
                    curPrice = priceText;
                }
                VoiceTransManager.getInstance().updateStockParams(currentStockInfo, maxVolume, numStep, curPrice, priceUnit);
            }
        }
    }

    /**
     * Maps a voice price token to the upper limit, the lower limit or a five-level quote price;
     * empty or "--" results leave the stock price unchanged.
     */
    private void applyWdmmPrice(String wdmmPrice) {
        String wdmmItem = null;
        if (VoiceTransManager.getInstance().isZhangtingPrice(wdmmPrice)) {
            wdmmItem = zhangtingPrice;

        } else if (VoiceTransManager.getInstance().isDietingPrice(wdmmPrice)) {
            wdmmItem = dietingPrice;

        } else if (VoiceTransManager.getInstance().isWdmmPrice(wdmmPrice)) {
            int index = VoicePriceIndex.parse(wdmmPrice);
            wdmmItem = stockWdmmView.getPrice(index);
        }
        if (!TextUtils.isEmpty(wdmmItem) && !"--".equals(wdmmItem)) {
            currentStockInfo.mPrice = wdmmItem;
        }
    }

    /**
     * Clears the stored voice token so it is applied only once.
     */
    private void clearWdmmPrice() {
        if (currentStockInfo != null) {
            HashMap<String, String> moreParams = currentStockInfo.getMoreParams();
            if (moreParams != null) {
                moreParams.put("wt_wdmm_price", "");
            }
        }
    }

    /**
     * When a stored voice token names a quote level, that level's live price is applied, the order
     * fill is armed and the token is cleared.
     */
    @Override
    public void notifyUpdateCurrentPrice(double price, int flag) {
        if (currentStockInfo == null) return;

        HashMap<String, String> moreParams = currentStockInfo.getMoreParams();
        if (moreParams != null) {
            String wdmmItem = moreParams.get("wt_wdmm_price");
            if (VoiceTransManager.getInstance().isWdmmPrice(wdmmItem)) {
                applyWdmmPrice(wdmmItem);
                setStockPrice(currentStockInfo.mPrice);
                pendingOrderFill = true;
                clearWdmmPrice();
            }
        }
    }

    /**
     * Every price write re-enables the quantity query and animates only if priceSetFromUser was
     * set; the flag is then cleared.
     */
    private void setStockPriceContent(String price) {
        priceRequestEnabled = true;
        priceInput.setRunAnimator(priceSetFromUser);
        priceInput.setText(price);
        priceSetFromUser = false;
    }

    /**
     * Selecting a holding clears the volume, keeps its 港股通 channel if it has one, selects it
     * through message 13 and scrolls back to the top.
     */
    @Override
    public void notifySelectStock(EQBasicStockInfo stockInfo, int position) {
        hideSoftKeyboard();
        volumeInput.setText(null);
        if (stockInfo instanceof EQGGTStockInfo) {
            ggtStockInfo = (EQGGTStockInfo) stockInfo.clone();
        } else {
            ggtStockInfo = null;
        }
        setCurrentStock(stockInfo);
        postStockMessage(stockInfo.mStockCode, 13);
        searchStockLayout.clearSearchText();

        mainScroller.smoothScrollTo(0, 0);
        chicangStockList.getChiCangList().getRecyclerView().scrollToPosition(0);

        StatisticsUtil.clickEvent("stock." + (position + 1), true);
    }

    /**
     * 选择新股替代掉原有股票
     *
     * @param stockInfo
     */
    protected void setCurrentStock(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            currentStockInfo = (EQBasicStockInfo) stockInfo.clone();
            setNeedUpdateStockPrice(true);
        }
    }

    /**
     * 让键盘消失
     */
    @Override
    public boolean hideSoftKeyboard() {
        return hexinKeyboard != null ? hexinKeyboard.hide() : false;
    }

    /**
     * Overlap = keyboard height − (screen height − holdings top): screen 2000, holdings top 1500
     * and keyboard 700 give 200. A reported height of 0 is replaced by four key heights plus 6.
     */
    private int getContainerMoveY() {
        RelativeLayout root = (RelativeLayout) findViewById(R.id.chicang_stock_list);
        Rect rect = new Rect();
        root.getGlobalVisibleRect(rect);
        int alpha = getResources().getDisplayMetrics().heightPixels - rect.top;
        int boardHeight = -1;
        if (hexinKeyboard != null) {
            boardHeight = hexinKeyboard.getKeyboardHeight();
        }

        if (boardHeight == 0) {
            int keyHeight = getResources().getDimensionPixelSize(R.dimen.key_height);
            boardHeight = keyHeight * 4 + 6;
        }
        return boardHeight - alpha;
    }

    /**
     * 是买入还（买）是卖出 （卖）
     */
    private String getBuyOrSalePrefix() {
        return isBuy ? BUY_SALE_PREFIXES[0] : BUY_SALE_PREFIXES[1];
    }

    /**
     * After a login event the confirm dialog and search close, and the typed price is kept unless
     * it is empty.
     */
    @Override
    public void handleLoginSuccssEvent(String userId, String userName) {
        dismissConfirmDialog();
        if (searchStockLayout != null) {
            searchStockLayout.hide();
        }
        setNeedUpdateStockPrice(false);
    }

    /**
     * The next quote may write the price when the box is empty or forceUpdate is set.
     */
    private void setNeedUpdateStockPrice(boolean forceUpdate) {
        if (priceInput == null) {
            return;
        }
        needUpdateStockPrice = (TextUtils.isEmpty(getStockPriceString()) || forceUpdate);
    }

    @Override
    public void handleLoginFailEvent() {
        dismissConfirmDialog();
        searchStockLayout.hide();
    }

    @Override
    public void homeKeyClick() {
        homeKeyPressed = true;
    }

    /**
     * Gives "jiaoyi_mairu_agu." or "jiaoyi_maichu_agu.", with "_spdj" before the dot in spdj mode.
     */
    private String getCbasPrefix() {
        String cbasPrefix = String.format(isBuy ? "jiaoyi_mairu_%s"
                : "jiaoyi_maichu_%s", "agu");
        if (isSpdjBusiness) {
            cbasPrefix += "_spdj";
        }
        return cbasPrefix + ".";
    }

    /**
     * Requests holdings for the side (2631 buy, 2632 sell) with an optional asset callback.
     */
    private void requestChiCang(WeiTuoChicangPage.ZCXXConnection connection) {
        chicangStockList.setZHZCConnection(connection);
        if (isBuy) {
            chicangStockList.requestByRefresh(2631);
        } else {
            chicangStockList.requestByRefresh(2632);
        }
    }

    /**
     * Same holdings reload by frame id, with no asset callback.
     */
    protected void refreshChiCangByFrame() {
        chicangStockList.setZHZCConnection(null);
        if (isBuy) {
            chicangStockList.requestByRefreshByFrameid(2631);
        } else {
            chicangStockList.requestByRefreshByFrameid(2632);
        }
    }

    /**
     * Joins prefix, action and label: ("price", "spin") on a buy page gives
     * "jiaoyi_mairu_agu.price.spin"; empty parts are skipped.
     */
    protected void sendCbasLog(String action, String label, EQBasicStockInfo stockInfo) {
        String cbas = getCbasPrefix();
        if (!TextUtils.isEmpty(action)) {
            cbas += action;
        }
        if (!TextUtils.isEmpty(label)) {
            cbas = cbas + "." + label;
        }
        StatisticsUtil.cbasEvent(1, cbas, stockInfo, false);
    }

    protected void sendCbas(String action, String label) {
        sendCbasLog(action, label, (EQBasicStockInfo) null);
    }

    public interface MarketIdCallback {

        void onResult(int marketId);

    }

    public interface ButtonStateCallback {

        void onResult(ButtonState state);

    }

    /**
     * Voice selections switch stock through message 13, or through message 14 when the code is
     * unchanged, so inputs survive a repeat.
     */
    class VoiceStockCallback implements VoiceTransManager.StockInfoCallback {

        @Override
        public void onResult(final EQBasicStockInfo stockinfo) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (stockinfo != null) {
                        if (!getStockCodeString().equals(stockinfo.mStockCode)) {
                            handleStockSelect(stockinfo, 13);
                        } else {
                            handleStockSelect(stockinfo, 14);
                        }
                    }
                }
            });
        }
    }

    /**
     * Feeds holdings and total position to the position tips and notifies the operating notice. An
     * empty holdings list on the buy page shows recommendations instead.
     */
    class ChiCangListener implements WeiTuoChicangStockList.OnChiCangListener {

        @Override
        public void onDataChanged(ChicangData data) {
            cangweiTips.setZZC(data.getTotalCangwei());
            cangweiTips.setStockList(data.getModels());

            if (isCangweiTipsMarket()) {
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cangweiTips.refreshCangweiTips();
                    }
                });

            }
            // 如果展示了运营位，通知刷新
            if (yunyingNotice != null && yunyingNotice.getVisibility() == View.VISIBLE) {
                yunyingNotice.notifyStockListChanged();
            }
        }

        @Override
        public void onEmptyChanged(boolean isEmpty) {
            if (isBuy) {
                setRecommendVisible(isEmpty);
            }
        }

    }

    class NoticeClosedListener implements WeiTuoYunyingNotice.OnAllClosedListener {
        void register() {
            if (yunyingNotice != null) {
                yunyingNotice.registerOnAllClosedListener(this);
            }
        }

        void unregister() {
            if (yunyingNotice != null) {
                yunyingNotice.removeOnAllClosedListener();
            }
        }

        @Override
        public void onAllClosed(boolean isAllClosed) {

        }
    }

    /**
     * Re-queries the available quantity for the typed buy price. Requests are delayed 20 ms and
     * each new one cancels the pending one, so fast typing sends only the last price.
     */
    class PriceChangeRequestClient implements DataReceiver {

        private ScheduledFuture<?> taskFuture = null;
        private long delayMillis = 20L;
        private TimeUnit unit = TimeUnit.MILLISECONDS;

        public PriceChangeRequestClient() {
        }

        private int instanceId() {
            return InstanceRegistry.getInstanceId(this);
        }

        @Override
        public void receive(DataStruct response) {
            Logger2.debug("KOP", "PriceChangeRequestClient receive()");
            if (response instanceof CtrlStruct) {
                String sxfStr = ((CtrlStruct) response).getCtrlContent(36614);
                if (sxfStr != null) {
                    String volume;
                    String[] tempArr = sxfStr.split("\n");
                    // A three-line reply gives quantity and unit; a shorter one gives "0" and "股".
                    // Messages 11 and 17 then update the label and any pending voice fill.
                    if (tempArr.length > 2) {
                        volume = tempArr[1];
                        priceUnit = tempArr[2];
                    } else {
                        volume = "0";
                        priceUnit = "股";
                    }

                    Message message = messageHandler.obtainMessage(11,
                            volume);
                    messageHandler.sendMessage(message);
                    messageHandler
                            .obtainMessage(17).sendToTarget();
                }
            }
        }

        /**
         * Unregisters and cancels any pending scheduled query.
         */
        public void release() {
            InstanceRegistry.remove(this);
            Logger2.info("AM_TRADE", "Transaction_PriceChangeRequestClient_onRemove:taskFuture="
                    + taskFuture);
            BackgroundExecutor.cancel(taskFuture, true);
            taskFuture = null;
        }

        @Override
        public void request() {
            String str = null;
            // Only buy pages build a query; a missing price or stock sends nothing.
            if (isBuy) {
                str = buildPriceRequest("4492");
            }
            if (str != null && currentStockInfo != null) {
                final String request1 = str;
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        MiddlewareProxy.request(pageId
                                , requestIds[1], instanceId(), request1, true, false);
                    }
                };
                BackgroundExecutor.cancel(taskFuture, true);
                taskFuture = BackgroundExecutor.getExecutor().schedule(
                        task, delayMillis, unit);
            }
        }

        private String buildPriceRequest(String ctrlCode) {
            String priceStr = getStockPriceString();
            if (TextUtils.isEmpty(priceStr)) return null;
            ParamBuilder builder = new ParamBuilder();
            builder.appendRaw("reqtype=262144")
                    .appendRaw("reqctrl=" + ctrlCode).put("2127", priceStr);
            appendMarketParam(builder);
            return builder.toString();
        }

    }

    /**
     * Receives order replies. Binary replies not taken by BinaryRequestHelper count as failures;
     * type 5 also shows its GBK-decoded text in a suitability dialog. Other replies go through
     * handleResponse.
     */
    class DialogRequestClient implements DataReceiver {

        private DialogRequestClient() {
        }

        @Override
        public void receive(DataStruct response) {
            if (response instanceof BinaryResponse) {
                if (!BinaryRequestHelper.getInstance().handleResponse((BinaryResponse) response, this)) {
                    BinaryResponse binaryResponse = (BinaryResponse) response;
                    if (binaryResponse.getType() == 5) {
                        try {
                            final String text = new String(binaryResponse.getData(), "GBK").trim();
                            UiThreadHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    noticeDialogHolder = SuitabilityDialogHelper.showDialog(getContext(), text, Transaction.this,
                                            isBuy, "jiaoyi_mairu_agu", "", "", "", "", true);
                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    StatisticsUtil.cbasEvent(1, String.format("jiaoyi_%s", "faildialog"),
                            currentStockInfo, false);
                }
            } else {
                handleResponse(response);
            }
        }

        @Override
        public void request() {

        }
    }

    /**
     * Carries a validation message and the field type (0 code, 1 price, 2 volume) to
     * showResultDialog.
     */
    public class DialogInfo {

        public int type;
        public String message;

    }

    /**
     * Titles for the multi-title order button and the index to select, 0 by default.
     */
    public class ButtonState {
        String[] buttonTitles;
        int selectedIndex = 0;

        ButtonState() {
        }
    }
}
