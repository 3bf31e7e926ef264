/*
 * Draws a table of order-book rows as a custom View: row labels on the left and a price and a
 * quantity right-aligned on each row, split into an upper and a lower half. Row data arrives
 * through changeArraysToList or updateViewWithNewData, which slice it into pkDataList on the UI
 * thread and invalidate, and onDraw then paints from that list and the labels array. A tap selects
 * a row and reports its price to the selection listener. A long press opens a buy/sell popup whose
 * events pass through an account check, flash-type resolution and dispatchOrder, which opens a
 * flash order, a trade page, an SDK flow or a login. Login and bind callbacks resume that order
 * from pendingStockInfo, flashType and pendingRequestType, while the lifecycle callbacks attach
 * and detach the view from PankouRequestManager and the other singletons.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQGGTStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import unnamed.StockMMPresenter;
import unnamed.TradeUtil;
import unnamed.StockSelectListener;
import unnamed.MarketUtils;
import unnamed.FlashOrderStatusListener;
import unnamed.PankouRow;
import unnamed.PankouDataUtils;
import unnamed.FullSpeedClient;
import unnamed.FullSpeedRequester;
import unnamed.PankouRequestManager;
import unnamed.ViewDataListener;
import unnamed.PankouDataCallback;
import unnamed.PankouDataReceiver;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.StockStatsCollector;
import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.QsSdkManager;
import unnamed.DialogFactory;
import unnamed.FlashOrderManager;
import unnamed.OnUpdateWDMMDataListener;
import unnamed.AccountCheckCallback;
import unnamed.AccountBindingHelper;
import unnamed.ComponentManager;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.BlockedAccountInfo;
import unnamed.LocalRequestMarker;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.AccountListManager;
import unnamed.AccountManager4;
import unnamed.PageJumper;
import unnamed.NetworkClientRegistry;
import unnamed.DataStruct;
import unnamed.StockTypeUtil;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.GuideManager;
import unnamed.CommonDialog;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.JetonColors;
import unnamed.DisplayConfig;
import unnamed.GuideUtils;
import unnamed.ProtocolManager;

/**
 * Subclasses supply the labels array and override the no-op hooks (selected value, current price,
 * item text, colors, extra drawing) to turn this base into a concrete panel; the base versions of
 * those hooks return null or pass their input through.
 */
public class StockBaseMMPriceView extends View implements StockMMPresenter, FlashOrderStatusListener, FullSpeedRequester, PankouDataReceiver,
        StockPriceMMPopupView.PopupEventListener, PageLifecycle, DataReceiver, ComponentManager.ComponentListener, CbasTracker.LoginListener {
    /**
     * Index of the highlighted row, or -1 for none. ACTION_DOWN clamps it to 0..labels.length-1; a
     * stock change, a failed flash order or a popup dismissal resets it to -1.
     */
    protected int selectedIndex = -1;
    //点击的选中型号值，闪电下单要用到
    private String selectValue = null;
    /**
     * Set by onBackground and cleared by onForeground; while true, ableToRequestFullSpeed returns
     * false.
     */
    protected boolean inBackground = false;
    /**
     * True while the long-press popup is open, so onDraw keeps the selected row highlighted even
     * when canClickItem is false; the popup's dismiss listener clears it.
     */
    protected boolean longPressing = false;


    /**
     * The row count everything else derives from: row height, touch clamping, half size (length /
     * 2) for slicing and dividers. It stays empty until assigned.
     */
    protected String[] labels = new String[0];

    /**
     * Non-null only while a popup built by showPopup is live; dismissPopup nulls it so the next
     * long press builds a fresh window.
     */
    protected PopupWindow popupWindow;

    /**
     * Inflated once on the first showPopup and reused for every later popup.
     */
    protected StockPriceMMPopupView popupView;

    /**
     * In this class it is only read, by onDraw, as one of the conditions for highlighting the
     * selected row.
     */
    protected boolean flashModeActive = false;

    /**
     * Set by parseRuntimeParam when the stock code or market changes. While it is true, each
     * receive posts a flash-order refresh. notifyGetNewStockPrice clears it once a price has
     * reached the listener.
     */
    protected boolean needRefresh = false;

    protected StockSelectListener selectChangeListener;

    /**
     * Created lazily by getFullSpeedClient, then kept and given each newly parsed price in
     * receive.
     */
    private FullSpeedClient fullSpeedClient = null;

    protected boolean requestPending = false;

    /**
     * -1 means no price parsed yet, the same sentinel PankouDataUtils.parsePrice returns.
     */
    protected double latestPrice = -1;
    /**
     * -1 means unset; when set by updateCurFrameid, getFrameId uses it ahead of the current page's
     * frame id.
     */
    protected int curFrameId = -1;

    /**
     * Full upper and lower lists from the last update. pkDataList holds what is drawn: for page
     * type 3 the two concatenated, otherwise the last half-count upper rows followed by the first
     * half-count lower rows.
     */
    protected List<PankouRow> upperDataList;
    protected List<PankouRow> lowerDataList;
    protected List<PankouRow> pkDataList;
    private OnUpdateWDMMDataListener updateListener;
    private static boolean isShowPopupNoEnableView = false;


    public int OnNotifyProcess(String value) {
        return 0;
    }

    public StockBaseMMPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StockBaseMMPriceView(Context context) {
        this(context, null);
    }


    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Flash support type chosen for the pending order. sendFlashOrder and resolveStockInfo
     * overwrite it, and the login and bind callbacks reuse it to resume the order.
     */
    private int flashType;

    @Override
    public void handleBuyEvent() {
        requestFlashOrder(true);
    }

    @Override
    public void handleSellEvent() {
        requestFlashOrder(false);
    }

    /**
     * Buy maps to request type 1 and button type 0, sell to 2 and 1. The selected value is
     * captured first, so the price passed on later is the one selected when the button was
     * pressed.
     */
    private void requestFlashOrder(final boolean isBuy) {
        final int requestType = isBuy ? 1 : 2;
        final int flashType = isBuy ? 0 : 1;
        captureSelectValue();
        FlashOrderManager.getInstance().prepareFlashOrder();
        // Both callbacks lead to the same sendFlashOrder call, so an account that needed checking
        // and one already ready follow the same path.
        AccountBindingHelper.checkAccount(new AccountCheckCallback() {
            @Override
            public void onAccountChecked(String userName, String titleStr, ResponseData data) {
                sendFlashOrder(requestType, flashType);
            }

            @Override
            public void onAccountReady() {
                sendFlashOrder(requestType, flashType);
            }
        }, getFlashSupportType());
    }

    private void captureSelectValue() {
        selectValue = getCurrentSelectValueString();
    }

    /**
     * The parameter flashType here is the buy/sell button type (0 or 1), not the field of the same
     * name, which holds the support type. In QS SDK mode, only support type 1 goes on; any other
     * type gets a hint dialog.
     */
    @SuppressLint("CheckResult")
    private void sendFlashOrder(final int requestType, final int flashType) {
        this.flashType = getFlashSupportType();
        if (AccountManager4.isQsSdkMode() && this.flashType != 1) {
            dismissPopup();
            String tip = String.format(getContext()
                    .getString(com.evtanix.plat.monitrade.R.string.weituo_qs_sdk_hint_unsupport_flash_order),
                    QsSdkManager.getInstance().getQsName());
            String title = getContext().getString(com.evtanix.plat.monitrade.R.string.weituo_qs_sdk_hint_title);
            String btnStr = getContext().getString(com.evtanix.plat.monitrade.R.string.ok_str);
            showConfirmDialog(tip, title, btnStr);
        } else if (this.flashType == 2 || this.flashType == 5) {
            ListUtils.requestGgtType(this.stockInfo.mStockCode)
                    .map(new Function<Integer, EQBasicStockInfo>() {
                        @Override
                        public EQBasicStockInfo apply(Integer code) throws Exception {
                            return resolveStockInfo(code);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<EQBasicStockInfo>() {
                        @Override
                        public void accept(EQBasicStockInfo clickstockInfo) throws Exception {
                            // Drops the lookup result when the view has been cleared or moved to
                            // another stock while the request was in flight.
                            if (stockInfo == null || !clickstockInfo.mStockCode.equalsIgnoreCase(stockInfo.mStockCode)) {
                                return;
                            }
                            // Stored so that onLoginSuccess and onBindSuccess can resume this same
                            // order after an account flow.
                            pendingStockInfo = clickstockInfo;
                            dispatchOrder(clickstockInfo, StockBaseMMPriceView.this.flashType, requestType, flashType);
                        }
                    });
        } else {
            // Two separate clones: one is kept for the resume callbacks and the other is handed to
            // the order, so neither shares the view's live stockInfo.
            pendingStockInfo = this.stockInfo.cloneStockInfo();
            dispatchOrder(this.stockInfo.cloneStockInfo(), this.flashType, requestType, flashType);
        }
    }

    /**
     * A GGT request parameter of 0 keeps the stock as an ordinary one with support type 2. Any
     * other value wraps it as an EQGGTStockInfo with type 5. The side effect on this.flashType is
     * what dispatchOrder reads next.
     */
    private EQBasicStockInfo resolveStockInfo(Integer stockCode) {
        int ggtRequestParam = ListUtils.getGgtRequestParam(stockCode);
        EQBasicStockInfo clickstockInfo;
        if (ggtRequestParam == 0) {
            this.flashType = 2;
            clickstockInfo = this.stockInfo.cloneStockInfo();
        } else {// 所选择的是港股通
            this.flashType = 5;
            clickstockInfo = new EQGGTStockInfo(this.stockInfo, ggtRequestParam);
        }
        return clickstockInfo;
    }

    /**
     * A null account from FlashOrderManager for this type makes handleOrderDispatch fall back to
     * the SDK, trade-page or login branches.
     */
    private void dispatchOrder(EQBasicStockInfo clickStockInfo, int flashType, int requestType, int flashBtnType) {
        AccountInfo accountInfo = FlashOrderManager.getInstance().getAccountByFlashType(flashType);
        handleOrderDispatch(accountInfo, clickStockInfo, flashType, requestType, flashBtnType);
    }

    /**
     * With an account, it opens the flash order and passes the captured price. Without one: market
     * type 1 with SDK flash support opens the SDK. Types 2, 3 or 10, or an empty account list,
     * jump to the trade page. Anything else starts a login with this view as listener, resumed in
     * onLoginSuccess. The popup is dismissed in every case.
     */
    private void handleOrderDispatch(AccountInfo accountInfo, EQBasicStockInfo clickStockInfo, int flashType,
                                     int requestType, int flashBtnType) {
        // Recorded before branching so a login started below can replay the same buy or sell
        // request.
        pendingRequestType = requestType;
        if (accountInfo != null) {
            FlashOrderManager.getInstance().showFlashOrder(this, getContext(), clickStockInfo, requestType, accountInfo, flashType);
            String recentSelectedPrice = getRecentSelectedPrice();
            FlashOrderManager.getInstance().setSelectedPrice(recentSelectedPrice);
            // Focus is taken after a delay so that the back key later reaches onKeyDown, which
            // lets FlashOrderManager consume it.
            postDelayed(focusRunnable, 300);
        } else {
            int marketType = PageJumper.getInstance().getMarketType(clickStockInfo);
            if (marketType == 1 && AccountManager4.isQsSdkFlashOrderSupported()) {
                Bundle bundle = QsSdkManager.getInstance().createFlashOrderBundle(flashBtnType, clickStockInfo);
                QsSdkManager.getInstance().openFlashOrder(bundle);
            } else if (flashType == 2 || flashType == 3
                    || flashType == 10 || AccountListManager.getInstance().getAccounts().size() <= 0) {
                PageJumper.getInstance().jumpToTrade(getContext(), flashBtnType, clickStockInfo, marketType, "");
            } else {
                CbasTracker.getInstance().setLoginListener(this);
                CbasTracker.getInstance().setCbasPrefix(StatisticsUtil.getCbasPrefix());
                CbasParams params = CbasParams.LoginParamBuilder.build(getContext());
                CbasTracker.getInstance().startLogin(params);
            }
        }
        dismissPopup();
    }

    /**
     * Starts from FlashOrderManager's type for the current stock and replaces it with 5 when
     * StockTypeUtil reports GGT support.
     */
    private int getFlashSupportType() {
        int flashSupportType = FlashOrderManager.getInstance().getFlashSupportType(stockInfo);
        if (StockTypeUtil.isGgtSupported(flashSupportType, stockInfo)) {
            flashSupportType = 5;
        }
        return flashSupportType;
    }

    /**
     * The base returns null, so notifySelectPrice does nothing and the captured selectValue stays
     * null unless a subclass overrides this.
     */
    public String getCurrentSelectValueString() {
        return null;
    }

    private String getRecentSelectedPrice() {
        return selectValue;
    }

    /**
     * The base returns null, so notifyGetNewStockPrice never reaches the listener unless a
     * subclass overrides this.
     */
    public String getCurrenrPrice(boolean isSetNeedRefreshFlag) {
        return null;
    }

    /**
     * Only a non-empty numeric value is reported. When the listener wants the guide animation, it
     * gets the event, font size and row height instead of the plain price; either way the click
     * statistics hook runs afterwards.
     */
    public void notifySelectPrice(MotionEvent me) {
        String curValue = getCurrentSelectValueString();
        if (selectChangeListener != null) {
            if (!TextUtils.isEmpty(curValue) && StringUtils2.isNumeric(curValue)) {
                if (selectChangeListener.needShowGuideAnimation()) {
                    selectChangeListener.notifyRunGuideAnimatin(me, getContext(), curValue, fontSize, averageH, this);
                } else {
                    selectChangeListener.notifySelectPrice(curValue);
                }
                sendCbasWhenClick();
            }
        }
    }

    public void sendCbasWhenClick() {

    }


    /**
     * Page type 1 by default. Types 2 and 3 change touch handling, list slicing, the data offset
     * in onDraw, divider placement and the guide position.
     */
    public int getPageType() {
        return 1;
    }

    // 页面type 300 400
    public int getType() {
        // Page type 1 maps to 300 and every other type to 400; for example, type 3 yields 400,
        // which also selects the smaller vertical text size.
        int typeid;
        switch (getPageType()) {
            case 1:
                typeid = 300;
                break;
            case 2:
                typeid = 400;
                break;
            default:
                typeid = 400;
                break;
        }
        return typeid;
    }

    public void removeRequestStruct() {

    }

    protected EQBasicStockInfo stockInfo;


    @Override
    public void receive(DataStruct data) {
        // The refresh is posted to the UI thread because this callback can arrive off it; it
        // repeats on every receive until needRefresh is cleared.
        if (needRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    refreshFlashOrder();
                }
            });
        }
        //如果上传过现价 返回valve != -1 ，否则 不处理
        double value = PankouDataUtils.parsePrice(data);
        // A parsed price is cached for getFullSpeedClient, pushed to an existing full-speed client
        // and recorded in the stats collector under the current stock code.
        if (value != -1) {
            latestPrice = value;
            if (fullSpeedClient != null) {
                fullSpeedClient.setPrice(latestPrice);
            }
            StockStatsCollector.INSTANCE.updatePrice(stockInfo.mStockCode, "" + latestPrice);
        }
    }

    @Override
    public void request() {
        requestPending = true;
    }

    /**
     * Needed unless full speed is enabled and the request for this stock is already sent;
     * notifyByBaseData evaluates the same expression.
     */
    protected boolean isNeedRequest() {
        return !PankouRequestManager.getInstance().isFullSpeedEnabled() || !isRequestSent();
    }

    private void refreshFlashOrder() {
        if (stockInfo != null) {
            FlashOrderManager.getInstance().refresh(this);
        }
    }

    /**
     * Jeton mode always yields 2201. Otherwise an explicit curFrameId wins, then the current
     * page's frame id, with 2205 when no UI manager or current page exists.
     */
    protected int getFrameId() {
        int resultId;
        if (DisplayConfig.isJetonMode) {
            resultId = 2201;
        } else if (curFrameId != -1) {
            resultId = curFrameId;
        } else {
            if (MiddlewareProxy.getUiManager() == null
                    || MiddlewareProxy.getUiManager().getCurrentPage() == null) {
                resultId = 2205;
            } else {
                resultId = MiddlewareProxy.getUiManager().getCurrentPage().getFrameId();
            }
        }
        return resultId;
    }

    @Override
    public void onBackground() {
        // Marks the page as backgrounded, closes any popup and drops a pending guide callback. It
        // resets the request flags so that a return to the foreground can request again, then
        // detaches the component listener and releases the protocol manager.
        inBackground = true;
        pageState = STATE_BACKGROUND;
        if ((popupWindow != null) && popupWindow.isShowing()) {
            dismissPopup();
        }
        if (pendingCallback != null) {
            pendingCallback = null;
        }
        resetRequests();
        ComponentManager.getInstance().removeListener();
        ProtocolManager.getInstance().release();
    }

    @Override
    public void onForeground() {
        // The reset runs before resume so the manager restarts from a not-sent state. The data
        // listener is created once, but it is attached as the data callback only while the view is
        // visible.
        inBackground = false;
        resetRequests();
        PankouRequestManager.getInstance().resume();
        if (dataListener == null) {
            dataListener = new ViewDataListener(this);
        }
        if (getVisibility() == View.VISIBLE) {
            ((ViewDataListener) dataListener).setReceiver(this);
            PankouRequestManager.getInstance().setDataCallback(dataListener);
        }
        ComponentManager.getInstance().addListener(this);
    }

    /**
     * Marking the current stock as not sent lets ableToRequestFullSpeed and isNeedRequest allow a
     * fresh request.
     */
    private void resetRequests() {
        PankouRequestManager.getInstance().setRequestSent(this.stockInfo, false);
        PankouRequestManager.getInstance().clearRequest();
    }

    public void clear() {

    }

    /**
     * Tear-down when the view leaves its page. A full-speed request is stopped only if a client
     * was ever created, and clearing pendingStockInfo keeps a late bind callback from dispatching
     * an order.
     */
    @Override
    public void onRemove() {
        if (globalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        NetworkClientRegistry.unregister(this);
        if (fullSpeedClient != null) {
            PankouRequestManager.getInstance().stopFullSpeedRequest();
            NetworkClientRegistry.unregister(fullSpeedClient);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        pendingStockInfo = null;
        CbasTracker cbasTracker = CbasTracker.getInstance();
        // The check matches any instance of this class, not only this one, before the login
        // listener is removed and the login reset.
        if (cbasTracker.getLoginListener() instanceof StockBaseMMPriceView) {
            cbasTracker.removeLoginListener();
            cbasTracker.resetLogin();
        }
        PankouRequestManager.getInstance().setDataCallback((PankouDataCallback) null);
    }


    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
        // pageState is switched to the activity state just for the duration of clear(), so an
        // overriding clear sees that state; the previous state is restored afterwards.
        removeRequestStruct();
        final int back = pageState;
        pageState = STATE_ACTIVITY;
        clear();
        pageState = back;
    }

    @Override
    public void parseRuntimeParam(EQParam eqp) {
        // Only EQBasicStockInfo values are used. needRefresh is computed before stockInfo is
        // overwritten, so the first stock ever set yields false.
        if (eqp != null) {
            Object pvalue = eqp.getValue();
            if (pvalue instanceof EQBasicStockInfo) {
                EQBasicStockInfo info = (EQBasicStockInfo) pvalue;
                needRefresh = isStockChanged(info);
                this.stockInfo = info;
                this.selectedIndex = -1;
                onStockChanged();
            }
        }
    }

    protected void onStockChanged(){
    }

    /**
     * False when there was no previous stock. Otherwise either field differing counts as a change;
     * for example, the same code in another market returns true.
     */
    private boolean isStockChanged(EQBasicStockInfo info) {
        return (stockInfo != null) && (!TextUtils.equals(stockInfo.mStockCode, info.mStockCode) || !TextUtils.equals(stockInfo.mMarket, info.mMarket));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when FlashOrderManager handles it; otherwise normal View
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && FlashOrderManager.getInstance().handleKeyDown(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void addStockWDMMSelectChangeListner(StockSelectListener selectListener) {
        this.selectChangeListener = selectListener;

    }

    @Override
    public void removeStockWDMMSelectChangeListner() {
        selectChangeListener = null;
    }

    /**
     * rcode 1 asks the subclass to set its refresh flag. The price reaches the listener only when
     * the view is visible and the flash account is not blocked.
     */
    @Override
    public void notifyGetNewStockPrice(int rcode) {
        if (isFlashAvailable()) {
            boolean isSetNeedRefreshFlag = rcode == 1;
            String value = getCurrenrPrice(isSetNeedRefreshFlag);
            if (!TextUtils.isEmpty(value) && selectChangeListener != null) {
                selectChangeListener.notifySelectPrice(value);
                needRefresh = false;
            }
        }
    }

    private boolean isFlashAvailable() {
        return getVisibility() == VISIBLE && !isFlashBlocked(AccountManager4.getAccount(119));
    }

    /**
     * Null passes the instanceof tests as false, so the result for a missing account depends on
     * TradeUtil.isBlockedAccount.
     */
    private boolean isFlashBlocked(AccountInfo flashOrderAccount) {
        return flashOrderAccount instanceof LocalRequestMarker
                || flashOrderAccount instanceof ExcludedRequestMarker
                || TradeUtil.isBlockedAccount(flashOrderAccount)
                || flashOrderAccount instanceof BlockedAccountInfo;
    }

    @Override
    public boolean isValid() {
        return (getVisibility() == View.VISIBLE);
    }

    public float getAverageH() {
        return averageH;
    }

    @Override
    public void notifyFlashOrderStatus(boolean result) {
        // A failed flash order clears the highlight; a successful one leaves the selection drawn.
        if (!result) {
            selectedIndex = -1;
            invalidate();
        }
    }

    /**
     * pageState holds one of these or its default 0; onBackground sets the background state, and
     * onActivity uses the activity state only temporarily.
     */
    private static final int STATE_ACTIVITY = 1;
    private static final int STATE_BACKGROUND = 3;

    protected int pageState;

    /**
     * Row height in pixels. It stays 0 until the first onDraw, and touch mapping, popup placement
     * and the guide position all divide or multiply by it.
     */
    protected float averageH;

    private int pendingRequestType;

    /**
     * Only cleared here, on onBackground.
     */
    private GuideManager.GuideCallback pendingCallback;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * ACTION_DOWN maps y to a row, e.g. paddingTop 10, averageH 40, y 95 gives (95-10)/40 = 2.125,
     * so row 2. A y above the padding clamps to 0, and an index of 12 with 10 labels clamps to 9.
     * When items are not clickable, the event goes to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        boolean onTouch;
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                final int currentIndex = (int) ((me.getY() - getPaddingTop()) / averageH);
                Logger2.debug("KOP", "onTouchEvent currentIndex" + currentIndex);

                if (currentIndex <= 0) {
                    selectedIndex = 0;
                } else if (currentIndex >= this.labels.length) {
                    selectedIndex = this.labels.length - 1;
                } else {
                    selectedIndex = currentIndex;
                }
                if (!canClickItem()) {
                    onTouch = super.onTouchEvent(me);
                } else {
                    postInvalidate();
                    onTouch = true;
                }
                break;
            // ACTION_UP has no break and falls into default, so after notifying it also applies
            // the page-type rule: type 2 passes events to the superclass and other types consume
            // them.
            case MotionEvent.ACTION_UP:
                Logger2.debug("KOP", "MotionEvent.ACTION_UP");
                if (canClickItem()) {
                    notifySelectPrice(me);
                }
            default:
                if (getPageType() == 2) {
                    onTouch = super.onTouchEvent(me);
                } else {
                    onTouch = true;
                }
        }
        return onTouch;
    }

    protected Paint paint;
    protected Rect rect;
    private PankouDataCallback dataListener;
    protected Typeface typeface;

    /**
     * The default typeface is saved so each row can restore it after the price and quantity text
     * switch to the application typeface.
     */
    private void initPaint() {
        paint = new Paint();
        rect = new Rect();
        typeface = paint.getTypeface();

    }

    /**
     * Used by handleOrderDispatch after a flash order opens, so this view holds focus for key
     * events.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            setFocusableInTouchMode(true);
            setFocusable(true);
            requestFocus();

        }
    };

    /**
     * The lower half is shifted by three times the top padding instead of once, leaving a gap
     * between halves. With paddingTop 4, averageH 30 and 10 labels, row 2 spans 64..94 and row 5
     * spans 162..192. The shared rect is reused, so callers must read it before the next call.
     */
    protected Rect getPageRect(int index) {
        int paddingTop;
        if (index < labels.length / 2) {
            paddingTop = getPaddingTop();
        } else {
            paddingTop = 3 * getPaddingTop();
        }
        rect.set(0, (int) (paddingTop + index * averageH), getWidth(), (int) (paddingTop + index * averageH + averageH));
        return rect;
    }

    protected int getPageCenterY(int index) {
        Rect rect = getPageRect(index);
        return rect.centerY();
    }

    protected void drawExtra(int index, Rect r, Paint paint, Canvas canvas) {
    }

    protected float fontSize;

    /**
     * Type 300 maps to dp_15; 400 and any other value map to dp_14.
     */
    protected int getVerticalPageTextSize() {
        int textSizeId;
        switch (getType()) {
            case 400:
            default:
                textSizeId = com.evtanix.plat.monitrade.R.dimen.dp_14;
                break;
            case 300:
                textSizeId = com.evtanix.plat.monitrade.R.dimen.dp_15;
                break;
        }
        return textSizeId;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();

            // In Jeton mode both sides use the same left-margin dimension instead of the view's
            // padding.
            if (DisplayConfig.isJetonMode) {
                paddingLeft = getResources().getDimensionPixelOffset(com.evtanix.plat.monitrade.R.dimen.view_ps_element_jeton_maginleft);
                paddingRight = getResources().getDimensionPixelOffset(com.evtanix.plat.monitrade.R.dimen.view_ps_element_jeton_maginleft);
            }
            final int dWidth = getWidth() - paddingLeft - paddingRight;
            // 去锯齿
            paint.setAntiAlias(true);
            int id;
            if (DisplayConfig.isJetonMode) {
                id = com.evtanix.plat.monitrade.R.dimen.view_ps_ten;
            } else {
                if (HexinUtils.isLandscape()) {
                    id = com.evtanix.plat.monitrade.R.dimen.land_stock_wd_mx_tj_textsize;
                } else {
                    id = getVerticalPageTextSize();
                }
            }
            fontSize = getResources().getDimensionPixelSize(id);
            paint.setTextSize(fontSize);
            averageH = computeRowHeight();
            if (pkDataList == null || pkDataList.size() < 1) {
                return;
            }
            // The update listener hears about the rows only when at least one of them carries a
            // real price.
            if (updateListener != null && hasValidPkData()) {
                updateListener.onUpdateWDMMData(this.pkDataList);
            }
            float layW = getResources().getDimensionPixelOffset(com.evtanix.plat.monitrade.R.dimen.dp_2);
            // Each of the price and quantity columns gets half of what the first label leaves,
            // minus a 2dp gap; e.g. dWidth 300 and a label of 60 give (240 / 2) - 4 = 116 when
            // layW is 4.
            float width = dWidth - paint.measureText(labels[0]);
            width = width / 2 - layW;
            int testColor;
            if (DisplayConfig.isJetonMode) {
                testColor = getResources().getColor(com.evtanix.plat.monitrade.R.color.ps_search_item_textcolor);
            } else {
                testColor = ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_666666);
            }
            int itemTextColor;
            String wdmmStr = "";
            for (int i = 0; i < labels.length; i++) {
                int index = i;
                // 数据下标，类型3的页面从第5行数据开始
                int dataIndex = i;
                // For page type 3, pkDataList holds every upper and lower row while the labels
                // start from the fifth one, so label i reads row i + 4.
                if (getPageType() == 3) {
                    dataIndex = i + 4;
                }
                // The highlight needs a selected row plus an active long press, clickable items or
                // flash mode.
                if (index != -1 && index == selectedIndex && (longPressing || canClickItem() || flashModeActive)) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.flash_order_popup_view_color));
                    canvas.drawRect(getPageRect(index), paint);
                }
                if (hasExtraDraw(index)) {
                    drawExtra(index, getPageRect(index), paint, canvas);
                }
                itemTextColor = getItemColor(index, testColor);
                paint.setColor(itemTextColor);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(fontSize);
                paint.setTypeface(typeface);
                int centerY = getPageCenterY(index);
                float baseLine = getCenterFontBaseLine(paint, centerY);
                String itemText;
                itemText = getItemText(index, labels[index]);
                canvas.drawText(itemText, paddingLeft + 2, baseLine, paint);
                Logger2.info("AM_PS", "WDMM's size == " + paint.getTextSize());
                wdmmStr = wdmmStr + labels[index];
                paint.setTextAlign(Paint.Align.RIGHT);
                //价格
                String priceStr = "--";
                //数量
                String numStr = "--";
                // values[0] is the price and values[1] the quantity; with fewer than two values
                // both stay "--" and only the label shows its normal text.
                String colorStr[] = pkDataList.get(dataIndex).getValues();
                int colorInt[] = pkDataList.get(dataIndex).getColors();
                if (colorStr != null && colorStr.length > 1) {
                    numStr = StringUtils2.formatVolume(colorStr[1]);
                    numStr = getItemValueText(index, numStr);
                    priceStr = getItemSubText(index, colorStr[0], numStr);
                }
                paint.setTypeface(HexinApplication.getInstance().getTypeface());
                // A color of -1 means the default gray text color; other colors are mapped through
                // the theme transform. The text size shrinks until the price fits the column
                // width.
                if (colorStr != null && colorStr.length > 0 &&
                        colorInt != null && colorInt.length > 0) {
                    if (DisplayConfig.isJetonMode) {
                        paint.setColor((colorInt[0] == -1) ? testColor : GuideUtils.transformColor(colorInt[0]));
                    } else {
                        paint.setColor((colorInt[0] == -1) ? testColor : HexinUtils.getTransformedColor(colorInt[0], getContext()));
                    }
                    paint.setTextSize(NetworkUtils2.fitTextSize((int) width, priceStr, fontSize, paint));
                    canvas.drawText(priceStr, getWidth() - (int) width - getPaddingRight(), baseLine, paint);
                    wdmmStr = wdmmStr + getContext().getString(com.evtanix.plat.monitrade.R.string.price) + colorStr[0];
                }
                // The quantity is right-aligned at the content's right edge, with the same fitting
                // applied.
                if (colorStr != null && colorStr.length > 0 &&
                        colorInt != null && colorInt.length > 0) {
                    if (DisplayConfig.isJetonMode) {
                        paint.setColor(JetonColors.VOLUME_COLOR);
                    } else {
                        paint.setColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.stock_wd_text_color));
                    }
                    paint.setTextSize(NetworkUtils2.fitTextSize((int) width, numStr, fontSize, paint));
                    canvas.drawText(numStr, getPaddingLeft() + dWidth, baseLine, paint);
                    // The accessibility text uses the raw formatted quantity, not the subclass's
                    // getItemValueText output.
                    wdmmStr = wdmmStr + getContext().getString(com.evtanix.plat.monitrade.R.string.num)
                            + (colorStr.length > 1 ? StringUtils2.formatVolume(colorStr[1]) : numStr);
                }
                // drawDivider draws only for a single row index per page type, so at most one line
                // appears, at half the view height.
                int yLocation = getHeight() / 2;
                drawDivider(index, yLocation, 0, getWidth(), canvas);
            }

            setContentDescription(wdmmStr);
        } catch (Exception e) {
            Logger2.printStackTrace(e);
            Logger2.error("StockBaseMMPriceView", "onDraw():" + "e=" + e.getMessage());
        }
    }

    /**
     * The division is integer before the float conversion, so the remainder is dropped: 405 px of
     * content over 10 labels gives 40, not 40.5.
     */
    protected float computeRowHeight() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return (float) (contentHeight / labels.length * 1.0);
    }

    /**
     * Centers text vertically: ascent is negative and descent positive. For ascent -30, descent 8
     * and center 100, the baseline is 100 - (-22 / 2) = 111.
     */
    public static float getCenterFontBaseLine(Paint paint, int bottomY) {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return bottomY - (metrics.ascent + metrics.descent) / 2;
    }

    protected boolean hasExtraDraw(int index) {
        return false;
    }

    protected int getItemColor(int index, int color) {
        return color;
    }

    protected String getItemText(int index, String ledText) {
        return ledText;
    }

    protected String getItemSubText(int index, String priceStr, String numStr) {
        return priceStr;
    }

    protected String getItemValueText(int index, String str) {
        return str;
    }

    @Override
    public boolean isRequestSent() {
        return PankouRequestManager.getInstance().isRequestSent(this.stockInfo);
    }

    /**
     * Types 1 and 2 draw under the last upper row (index length/2 - 1), type 3 under row 0, and
     * other types never draw. The getWidth parameter is the line's end x.
     */
    protected void drawDivider(int index, float yLocation, int x, int getWidth, Canvas canvas) {
        if (getPageType() == 2 && index == labels.length / 2 - 1 // 买卖位置是五档的最后一个
                || getPageType() == 1 && index == ((labels.length / 2) - 1) // 买卖位置是五档的最后一个
                || getPageType() == 3 && index == 0) {
            canvas.drawLine(x, yLocation, getWidth, yLocation, createDividerPaint());
        }
    }

    /**
     * The OK button only cancels the dialog; the caller has already dismissed the popup.
     */
    private CommonDialog showConfirmDialog(String tipStr, String title, String okBtnString) {
        final CommonDialog dialog = DialogFactory.createConfirmDialog(getContext(), title, (CharSequence) tipStr, okBtnString);
        dialog.findViewById(com.evtanix.plat.monitrade.R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Dismissing triggers the popup's dismiss listener, which resets the highlight and touch
     * interception; nulling the field makes showPopup build a new window.
     */
    protected final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Returns the screen y below the upper rows and the row height: 10 rows for page type 2,
     * otherwise 5. With averageH 40 and the view at screen y 200, type 1 yields {400, 40}.
     */
    public int[] getFlashOrderGuideTop() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        int basePrice = getPageType() == 2 ? 10 : 5;
        return new int[]{basePrice * (int) averageH + location[1], (int) averageH};
    }

    /**
     * 处理长按事件 和滑动事件冲突跟细节调整
     *
     * @return 是否正常显示
     */
    protected boolean handleLongClickEvent() {
        // A press in landscape, while a tip is showing, on an unsupported stock or market, while
        // items are clickable, or with the view hidden or without a stock opens no popup and
        // returns false. Otherwise the row stays highlighted through longPressing and the popup
        // opens.
        boolean handled;
        if (HexinUtils.isLandscape()
                || GuideUtils.isTipShowing() || MarketUtils.isFlashOrderUnsupportedStock(getStockInfo())) {
            //如果满足下面条件 不处理弹窗事件
            handled = false;
        } else {
            if (canClickItem() ||
                    getVisibility() != View.VISIBLE ||
                    stockInfo == null ||
                    MarketUtils.isFlashOrderUnsupportedMarket(stockInfo.mMarket) ||
                    MarketUtils.isFlashOrderUnsupportedCode(stockInfo.mMarket, stockInfo.mStockCode)
                    || MarketUtils.isFlashOrderRestrictedMarket(stockInfo.mMarket)) {
                longPressing = false;
                handled = false;
            } else {
                longPressing = true;
                postInvalidate();
                showPopup();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Skipped in Jeton mode and while a popup is already showing. The popup fills the window and
     * is opened with Gravity.RIGHT | Gravity.BOTTOM, offset by the navigation bar height.
     * popupView is placed at the selected row's screen position, with the status bar height
     * subtracted when it is translucent.
     */
    protected void showPopup() {
        if (DisplayConfig.isJetonMode) {
            return;
        }
        if (popupWindow == null || !popupWindow.isShowing()) {
            if (popupView == null) {
                popupView = (StockPriceMMPopupView) LayoutInflater.from(getContext()).inflate(com.evtanix.plat.monitrade.R.layout.view_stock_price_mm_popupview, (ViewGroup) null);
            }
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            // The row offset ignores the top padding that getPageRect adds.
            int rowTop = (int) (selectedIndex * averageH);
            if (ScreenUtils.isStatusBarTranslucent()) {
                popupView.updateView(getWidth(), (int) averageH, rowTop + location[1]
                        - ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity()), location[0]);
            } else {
                popupView.updateView(getWidth(), (int) averageH, rowTop + location[1], location[0]);
            }
            // 设置监听
            popupView.setStockPriceMMPopupEventListener(this);
            // 设置popwindow
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            //popupWindow的位置
            int bottomMargini = ScreenUtils.getNavigationBarHeight(MiddlewareProxy
                    .getCurrentActivity(), HexinUtils.isLandscape());
            popupWindow.showAtLocation(this, Gravity.RIGHT | Gravity.BOTTOM, 0, bottomMargini);
            // The parent is blocked from intercepting touches while the popup is open, so
            // scrolling containers cannot steal the gesture; the dismiss listener releases it.
            getParent().requestDisallowInterceptTouchEvent(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    longPressing = false;
                    selectedIndex = -1;
                    postInvalidate();
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (popupView != null) {
                        popupView.removeStockPriceMMPopupEventListener();
                    }
                }
            });

            // Touches that reach the content view itself close the popup.
            popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dismissPopup();
                    return true;
                }
            });
        }
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    /**
     * A new Paint is built per call: a 0.75 stroke in Jeton mode, 3 otherwise.
     */
    protected Paint createDividerPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (DisplayConfig.isJetonMode) {
            paint.setStrokeWidth((float) 0.75);
        } else {
            paint.setTextSize(getResources().getDimension(com.evtanix.plat.monitrade.R.dimen.font_large));
            paint.setStrokeWidth((float) 3.0);
        }
        int item_color = ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_EEEEEE);
        paint.setColor(item_color);
        paint.setFakeBoldText(true);
        return paint;
    }

    /**
     * False without a listener, which also makes touches fall through to the superclass and lets
     * long presses open the popup.
     */
    protected boolean canClickItem() {
        return selectChangeListener != null ? selectChangeListener.isCanClickItemView() : false;
    }

    @Override
    public void updateViewWithNewData(final List<PankouRow> upperList, final List<PankouRow> lowerList, final boolean status) {
        // Empty or null lists are ignored so the last drawn rows stay on screen. The rest runs on
        // the UI thread because drawing state is read by onDraw.
        if (upperList == null || upperList.size() == 0 || lowerList == null || lowerList.size() == 0) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The full lists are kept even when the slicing below rejects the sizes, and
                // onReceiveData passes them on as the previous data.
                upperDataList = upperList;
                lowerDataList = lowerList;
                if (getPageType() == 3) {
                    List<PankouRow> originList = new ArrayList<>();
                    originList.addAll(upperList);
                    originList.addAll(lowerList);
                    pkDataList = originList;
                    invalidate();
                } else {
                    List<PankouRow> drawList = new ArrayList<PankouRow>();
                    int count = labels.length / 2;
                    int upperListSize = upperDataList.size();
                    int lowerListSize = lowerDataList.size();
                    // Rejects the update when upper has fewer rows than half the labels, when half
                    // is 0, or when lower is too short; e.g. upper 10 rows and 10 labels take
                    // subList(5, 10) plus lower's first 5.
                    if ((upperListSize - count < 0) || (upperListSize - count >= upperListSize)
                            || (lowerListSize < count)) {
                        return;
                    }
                    drawList.addAll(upperDataList.subList(upperListSize - count, upperListSize));
                    drawList.addAll(lowerDataList.subList(0, count));
                    pkDataList = drawList;
                    invalidate();
                    // A full-speed request follows only when the caller asked for it and
                    // ableToRequestFullSpeed allows it.
                    if (status && ableToRequestFullSpeed()) {
                        PankouRequestManager.getInstance().requestFullSpeed();
                    }
                }
            }
        });
    }

    /**
     * Cells come in pairs: cell i gives a row's price and cell i + 1 its quantity, each from index
     * [0]. With dataCellSize 20, cells 0..9 form 5 upper rows and 10..19 form 5 lower rows. A pair
     * with any null cell becomes an empty row. The result always passes status true.
     */
    public void changeArraysToList(String[][] data, int[][] colors, int dataCellSize) {
        if (data == null || colors == null || dataCellSize <= 0) {
            return;
        }
        List<PankouRow> upperList = new ArrayList<>();
        List<PankouRow> lowerList = new ArrayList<>();
        for (int i = 0; i < dataCellSize / 2; i += 2) {
            PankouRow row;
            if (data[i] == null || data[i + 1] == null || colors[i] == null || colors[i + 1] == null) {
                row = PankouDataUtils.createEmptyRow(200);
            } else {
                String[] cols = {data[i][0], data[i + 1][0]};
                int[] colorValue = {colors[i][0], colors[i + 1][0]};
                row = new PankouRow(cols, colorValue);
            }
            upperList.add(row);
        }
        for (int i = dataCellSize / 2; i < dataCellSize; i += 2) {
            PankouRow row;
            if (data[i] == null || data[i + 1] == null || colors[i] == null || colors[i + 1] == null) {
                row = PankouDataUtils.createEmptyRow(200);
            } else {
                String cols[] = {data[i][0], data[i + 1][0]};
                int colorValue[] = {colors[i][0], colors[i + 1][0]};
                row = new PankouRow(cols, colorValue);
            }
            lowerList.add(row);
        }

        updateViewWithNewData(upperList, lowerList, true);
    }

    /**
     * Empty in the base; the five-argument overload does nothing unless a subclass provides it.
     */
    public void changeArraysToList(String[][] data, int[][] colors, int dataCellSize, int standardPrice, int nPriceDigit) {

    }

    public void stopBaseRequest() {

    }

    public void startBaseRequest() {
        request();
    }

    public boolean notifyByBaseData() {
        return !PankouRequestManager.getInstance().isFullSpeedEnabled() || !isRequestSent();
    }

    public boolean ableToRequestFullSpeed() {
        //判断有没有request发送
        boolean requestSent = PankouRequestManager.getInstance().isFullSpeedEnabled() && !isRequestSent();
        // Also requires a supported market (an empty string when no stock is set), a page type
        // other than 3, and a foreground page.
        return requestSent &&
                MarketUtils.isFullSpeedSupportedMarket(stockInfo != null ? stockInfo.mMarket : "") && getPageType() != 3 && !inBackground;
    }

    @Override
    public FullSpeedClient getFullSpeedClient() {

        // The client is created once, and every call refreshes its frame id, requester, stock,
        // last price and panel type, so callers always get current values.
        if (fullSpeedClient == null) {
            fullSpeedClient = new FullSpeedClient(getFrameId(), this);
        }
        fullSpeedClient.setFrameId(getFrameId());
        fullSpeedClient.setRequester(this);
        fullSpeedClient.setStockInfo(stockInfo);
        fullSpeedClient.setPrice(latestPrice);
        //面板样式不一样会有不同
        fullSpeedClient.setPanelType(getType());
        return fullSpeedClient;
    }

    @Override
    public int getTheFrameId() {
        return getFrameId();
    }

    @Override
    public void onReceiveData(List<PankouRow> upperData, List<PankouRow> lowerData) {
        // Forwards the previously stored full lists and the new data, with the half-row count and
        // the same row value that changeArraysToList passes to createEmptyRow.
        if (dataListener != null) {
            dataListener.onData(upperDataList, lowerDataList, upperData, lowerData, labels.length / 2, 200);
        }
    }

    private EQBasicStockInfo pendingStockInfo;

    /**
     * Resumes the order stored by handleOrderDispatch on the UI thread, with button type -1 in
     * place of the original buy/sell button.
     */
    @Override
    public void onLoginSuccess(DataStruct data, boolean autoLogin, ResponseData originData) {
        post(new Runnable() {
            @Override
            public void run() {
                dispatchOrder(pendingStockInfo, flashType, pendingRequestType, -1);
            }
        });
    }

    @Override
    public void onSelectedLoginedAccount() {

    }

    @Override
    public void onAddAccount(boolean isSuccess) {
        if (!isSuccess) {
            FlashOrderManager.getInstance().setAddAccountResult(false);
        }
    }

    /**
     * Passing a null account makes handleOrderDispatch skip the flash order and choose among its
     * SDK, trade-page and login branches again.
     */
    @Override
    public void onBindSuccess(AccountInfo accountInfo) {

        if (pendingStockInfo != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    handleOrderDispatch(null, pendingStockInfo, flashType, pendingRequestType, -1);

                }
            });
        }
    }

    public void setOnUpdateWDMMDataListener(OnUpdateWDMMDataListener listener) {
        this.updateListener = listener;
    }

    public List<PankouRow> getPkData() {
        return this.pkDataList;
    }

    /**
     * Iterates over a copy of the list. Returns true as soon as any row has price text other than
     * null or "--", and false for a list of only such placeholder rows.
     */
    private boolean hasValidPkData() {
        List<PankouRow> copyPkList = new ArrayList<>(pkDataList);
        for (PankouRow rowData : copyPkList) {
            if (rowData != null && rowData.getPriceText() != null && !"--".equals(rowData.getPriceText())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Takes priority over the current page's frame id in getFrameId, but not over Jeton mode.
     */
    @Override
    public void updateCurFrameid(int frameid) {
        this.curFrameId = frameid;
    }
}
