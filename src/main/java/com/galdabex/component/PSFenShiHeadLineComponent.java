/*
 * A header strip that requests intraday quote data for one stock, parses the returned table and
 * passes it to PSFenShiHeadLineView for drawing. parseRuntimeParam stores the stock and chooses
 * stockType, and it must run before request or requestNow, because the stock code, the request
 * page id and the parser all depend on it. A request goes through MiddlewareProxy's buffer and
 * carries the frame id, a page id taken from stockType and an id from InstanceRegistry. receive
 * builds a new FenshiDataParser from each table and swaps it into the view. For special markets, a
 * tap on the headline opens a popup holding a PanKouHangQingComponent. Lifecycle callbacks create,
 * dismiss and release that popup, and they unregister the component.
 */
package com.galdabex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.android.component.hangqing.hkus.UsFenShiStockPanInfoView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionRequest;
import unnamed.ComponentLifecycle;
import unnamed.PageLifecycle;
import unnamed.DataStruct;
import unnamed.DebugConfig;
import unnamed.DataReceiver;
import unnamed.FenshiDataParser;
import unnamed.InstanceRegistry;
import unnamed.Logger;
import unnamed.MarketUtils;
import unnamed.PageComponent;
import unnamed.ResourceManager;
import unnamed.RuntimeDataManager;
import unnamed.StatisticsReporter;
import unnamed.ScreenUtils;
import unnamed.ThemeChangeListener;
import unnamed.FrameIdUpdatable;

public class PSFenShiHeadLineComponent extends LinearLayout implements PageLifecycle, DataReceiver, ComponentLifecycle, UsFenShiStockPanInfoView.HeadlineHeightListener, PageComponent, View.OnClickListener, PopupWindow.OnDismissListener, ThemeChangeListener, FrameIdUpdatable {
    public static final String TAG = "FenShiHeadLineComponent";
    /**
     * Chooses the request page id and how receive parses data. It starts from the XML attribute
     * and is changed by parseRuntimeParam.
     */
    public int stockType;
    public EQBasicStockInfo stockInfo;

    /**
     * -1 means no frame has been set, so getFrameid falls back to the current page id.
     */
    public int frameId = -1;
    public PSFenShiHeadLineView headLineView;
    public LinearLayout headLineContainer;
    public int defaultStockType;
    /**
     * Only ever cleared here, in onDismiss.
     */
    public boolean resizing = false;
    public String qiquanType;
    public UsFenShiStockPanInfoView panInfoView;

    public PopupWindow popWindow;
    public PanKouHangQingComponent pankouComponent;

    public PSFenShiHeadLineComponent(Context context) {
        super(context);
    }

    public PSFenShiHeadLineComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the constructor that receives attributes reads defaultStockType; with the
        // one-argument constructor, both type fields stay at 0.
        readAttributes(context, attrs);
    }

    public int OnNotifyProcess(String processWindow) {
        return 0;
    }

    @Override
    public void onActivity() {
        // Called when the page becomes active. Old data and the pan info are cleared so that a
        // previous stock is not shown before the first response arrives.
        headLineView.clearData();
        if (panInfoView != null) {
            panInfoView.setVisibility(View.GONE);
        }
        setTheme();
        if (pankouComponent != null) {
            pankouComponent.clearDataAndRefresh();
        }
    }

    public final void adjustPopHeight(PopupWindow pop, View view) {
        // Only from API 24 on. The popup height is the screen height minus the bottom of the
        // anchor's visible rect, for example 1920 - 400 = 1520, so it fills the space below the
        // headline. On older versions the height set in createPopWindow is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            pop.setHeight(ScreenUtils.getScreenHeight(HexinApplication.getHxApplication()) - rect.bottom);
        }
    }

    public final void applyPopTheme() {
        pankouComponent.setBackgroundColor(ThemeManager.getColor(HexinApplication.getHxApplication(), R.color.fenshi_pop_bg));
        pankouComponent.findViewById(R.id.fenshi_pop_line).setBackgroundColor(ThemeManager.getColor(HexinApplication.getHxApplication(), R.color.fenshi_pop_top_line));
    }

    public void changeFenShiHeadlineHeight(final boolean isUsZiXuan) {
        if (headLineContainer == null) {
            return;
        }
        // Posting delays the layout change until after the current UI pass.
        post(() -> updateHeadlineHeight(isUsZiXuan));
    }

    public final void createPopWindow() {
        // The existing popup is reused only when both the window and its component are present.
        // dismissPopWindow clears both, so the next show builds a new one.
        if (popWindow != null && pankouComponent != null) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_pankou_view_pop, null);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the dimmed outer layout closes the popup. The pankou component is made
                // clickable so that taps inside it are taken by it and do not reach this listener.
                popWindow.dismiss();
            }
        });
        pankouComponent = linearLayout.findViewById(R.id.fenshi_head_pankou);
        pankouComponent.setClickable(true);
        popWindow = new PopupWindow(linearLayout);
        // Starting height is the screen height minus the status bar and the headline view, so the
        // headline must already be laid out for this to be right.
        popWindow.setHeight(ScreenUtils.getScreenHeight(HexinApplication.getHxApplication()) - ScreenUtils.getStatusBarHeight(HexinApplication.getHxApplication(), MiddlewareProxy.getCurrentActivity()) - headLineView.getHeight());
        popWindow.setWidth(LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A transparent background, together with outside-touchable, lets a touch outside the
        // popup dismiss it.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setOnDismissListener(this);
        popWindow.setAnimationStyle(R.style.popwin_anim_fade);
    }

    public final void dismissPopWindow() {
        if (popWindow != null) {
            popWindow.dismiss();
            // Clears the content view and both references so the next showPopWindow inflates a
            // fresh layout.
            popWindow.setContentView(null);
            popWindow = null;
            pankouComponent = null;
        }
    }

    private int getFrameid() {
        // Order of choice: the debug flag's fixed id, then a frame id set through
        // updateCurFrameid, then the current page id.
        if (DebugConfig.useFixedFrameId) {
            return 2201;
        } else if (frameId != -1) {
            return frameId;
        }
        return MiddlewareProxy.getCurrentPageId();
    }

    private int getInstanceId() {
        int instanceid;
        try {
            // A new registration is made on each request. A full queue is logged and gives -1
            // instead of throwing.
            instanceid = InstanceRegistry.register(this);
        } catch (QueueFullException e) {
            Logger.logException(e);
            instanceid = -1;
        }
        return instanceid;
    }

    private int getRequestPageId() {
        // Several stock types share a page id. Types not listed here, such as 5, give -1; type 3
        // is sent through a separate branch in sendRequest.
        switch (stockType) {
            case 1:
            case 2:
            case 13:
                return 1269;
            case 3:
                return 1248;
            case 4:
                return 1253;
            case 6:
                return 4003;
            case 7:
            case 12:
                return 1402;
            case 8:
                return 1236;
            default:
                return -1;
        }
    }

    public String getQiquanType() {
        return this.qiquanType;
    }

    public String getWeiXinData() {
        if (headLineView != null) {
            return headLineView.getWeiXinData();
        }
        return null;
    }

    public String[] getZhangDieData() {
        if (headLineView != null) {
            return headLineView.getZhangDieData();
        }
        return null;
    }

    public PSFenShiHeadLineView getmFenShiHeadLineView() {
        return this.headLineView;
    }

    public void gotoStockDiary() {
        // Temporary users are sent to login and the diary is not opened.
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.gotoLoginActivity();
            return;
        }
        if (stockInfo != null) {
            ActionRequest action = new ActionRequest(1, 2804);
            String urlFormat = ResourceManager.getInstance().getString(R.string.stock_diary_content_url);
            // The stock code and name fill the two placeholders of the configured URL format.
            String url = String.format(urlFormat, stockInfo.mStockCode, stockInfo.mStockName);
            action.setParam(new EQGotoParam(19, url));
            MiddlewareProxy.executorAction(action);
        }
    }

    public boolean isQiquanType() {
        return (6 == this.stockType);
    }

    @Override
    public void lock() {

    }

    public void notifyThemeChanged() {
        setTheme();
    }

    @Override
    public void onBackground() {
        // Any popup is closed and the registry entry released when the page goes to the
        // background.
        dismissPopWindow();
        InstanceRegistry.unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fenshi_headline_view) {
            if (stockInfo != null && MarketUtils.isSpecialMarket(stockInfo.mMarket)) {
                // A second tap while the popup is still showing does nothing, so only one popup is
                // opened and one click reported.
                if (!(popWindow != null && popWindow.isShowing())) {
                    showPopWindow();
                    StatisticsReporter.reportClick(1, "fenshi.head", stockInfo, false);
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        if (pankouComponent != null) {
            // Tells the popup's component to drop its request client and clean up once the window
            // closes, whether it was closed by a tap or by dismissPopWindow.
            pankouComponent.onRequestRemove();
            pankouComponent.onRemove();
        }
        if (resizing) {
            resizing = false;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        headLineView = findViewById(R.id.fenshi_headline_view);
        // The parser is built with whatever stockInfo and stockType hold at inflate time, so the
        // view has data before the first response.
        FenshiDataParser fenShiData = new FenshiDataParser(stockInfo, stockType);
        headLineView.setPSFenShiHeadLineData(fenShiData);
        panInfoView = findViewById(R.id.us_fenshi_panInfo);
        if (panInfoView != null) {
            // The height-change listener is only attached in portrait; request also skips the pan
            // info request in landscape.
            if (!HexinUtils.isLandscape()) {
                panInfoView.setmUsChangeHeadlineHeightListener(this);
            }
        }
        headLineContainer = findViewById(R.id.relativelayout_fenshi_us_headline);
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onForeground() {
        setTheme();
    }

    @Override
    public void onPageFinishInflate() {}

    @Override
    public void onRemove() {
        InstanceRegistry.unregister(this);
        if (panInfoView != null) {
            panInfoView.removeRequestClient();
        }
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam requestParam) {
        if (requestParam != null) {
            Object object = requestParam.getValue();
            if (object instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) object;
                // Market ids 217 and 92 force stock type 8. Any other stock resets to
                // defaultStockType, so a type 8 from an earlier stock does not carry over.
                if (this.stockInfo.isMarketIdValiable() && (this.stockInfo.mMarket.equals(String.valueOf(217)) || this.stockInfo.mMarket.equals(String.valueOf(92)))) {
                    this.stockType = 8;
                } else {
                    stockType = defaultStockType;
                }
                if (headLineView != null && stockInfo != null) {
                    // The view is told whether a tap can open the pankou popup, which matches the
                    // market check in onClick.
                    headLineView.setHasPankouPopWin(MarketUtils.isSpecialMarket(stockInfo.mMarket));
                }
            }
        }
    }

    public final void readAttributes(Context paramContext, AttributeSet attrs) {
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(attrs, R.styleable.PanKouHangQing);
        // Attribute index 0 is read only when it is present; without it both type fields keep
        // their earlier values.
        if (localTypedArray.hasValue(0)) {
            this.defaultStockType = localTypedArray.getInteger(0, 1);
            this.stockType = defaultStockType;
        }
        localTypedArray.recycle();
    }

    public void receive(DataStruct containerMessage) {
        // Only StuffTableStruct messages are handled; all other data is ignored.
        if (containerMessage instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) containerMessage;
            FenshiDataParser newData = new FenshiDataParser(stockInfo, this.stockType);
            // parse returns whether the table gave usable new data; the view keeps its old data
            // when it did not.
            boolean newCurPrice = newData.parse(tableStruct);
            if (this.stockType == 6) {
                // For stock type 6, the first entry of string row 148 becomes the value returned
                // by getQiquanType.
                String[] arrayOfString1 = tableStruct.getStringRow(148);
                if ((arrayOfString1 != null) && (arrayOfString1.length > 0)) {
                    this.qiquanType = arrayOfString1[0];
                }
            }
            if (newCurPrice) {
                headLineView.setPSFenShiHeadLineData(newData);
            }
            // A-share stock flags are saved only with a successful parse and only when row 34393
            // is present.
            if (newCurPrice && MarketUtils.isAShareMarket(this.stockInfo.mMarket)) {
                if (tableStruct.getStringRows().containsKey(34393)) {
                    String[] flags = tableStruct.getStringRow(34393);
                    saveStockFlags(this.stockInfo, flags[0]);
                }
            }
        }
    }

    public final void saveStockFlags(EQBasicStockInfo stockInfo, String flags) {
        // Null input or a missing runtime manager makes this a no-op.
        if (stockInfo == null || flags == null) {
            return;
        }
        final RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager == null) {
            return;
        }
        manager.setStockFlags(stockInfo.mStockCode, flags);
    }

    @Override
    public void request() {
        if (stockInfo == null) return;
        String stockCode = stockInfo.mStockCode;
        if (stockCode != null && !"".equals(stockCode)) {
            // The request body is CRLF-separated key=value lines; for example code 600000 with
            // market 17 gives "\r\nstockcode=600000\r\nmarketcode=17".
            String requestText = "\r\nstockcode=" + stockCode;
            if (stockInfo.isMarketIdValiable()) {
                String market = stockInfo.mMarket;
                requestText += "\r\n" + "marketcode" + "=" + market;
            }
            sendRequest(requestText);
        }
        // Unlike requestNow, this also asks the pan info view to load, in portrait only, and it
        // does so even when the stock code is empty.
        if (panInfoView != null && !HexinUtils.isLandscape()) {
            panInfoView.setStockInfoAndRequest(stockInfo, getFrameid());
        }
    }

    public void requestNow() {
        if (stockInfo == null) return;
        String stockCode = stockInfo.mStockCode;
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        String requestText = "\r\nstockcode=" + stockCode;
        if (stockInfo.isMarketIdValiable()) {
            String market = this.stockInfo.mMarket;
            requestText += "\r\n" + "marketcode" + "=" + market;
        }
        sendRequest(requestText);
    }

    public final void sendRequest(String content) {
        // Stock type 3 is sent with page id 1255, while getRequestPageId gives 1248 for it; all
        // other types use getRequestPageId.
        if (stockType == 3) {
            MiddlewareProxy.addRequestToBuffer(getFrameid(), 1255, getInstanceId(), content);
        } else {
            MiddlewareProxy.addRequestToBuffer(getFrameid(), getRequestPageId(), getInstanceId(), content);
        }
    }

    public void setTheme() {
        if (panInfoView != null) {
            panInfoView.initTheme();
        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public void updateCurFrameid(int frameId) {
        this.frameId = frameId;
    }

    public final void showPopWindow() {
        createPopWindow();
        if (pankouComponent == null || popWindow == null) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        // The theme, stock and foreground state are set on the component before its request is
        // made, then the buffer is flushed so the request goes out before the popup shows.
        applyPopTheme();
        pankouComponent.setmStockInfo(stockInfo);
        pankouComponent.onForeground();
        pankouComponent.request();

        MiddlewareProxy.requestFlush(false);
        // The height is set again just before showing, because the headline's position may have
        // moved since the popup was created.
        adjustPopHeight(popWindow, headLineView);
        popWindow.showAsDropDown(headLineView);
    }

    private void updateHeadlineHeight(boolean isUsZiXuan) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headLineContainer.getLayoutParams();
        // The US watchlist case uses its own height dimension; all other cases use the standard
        // headline height.
        layoutParams.height = (int) (isUsZiXuan ? getContext().getResources().getDimension(R.dimen.gg_us_fenshi_headline_height) : getContext().getResources().getDimension((R.dimen.gg_fenshi_headline_height)));
        layoutParams.width = LayoutParams.MATCH_PARENT;
        headLineContainer.setLayoutParams(layoutParams);
        postInvalidate();
        // The enclosing view with id fenshi is told about the change only when it is a
        // CurveSurfaceView.
        View fatherView = getRootView().findViewById(R.id.fenshi);
        if (fatherView != null && fatherView instanceof CurveSurfaceView) {
            ((CurveSurfaceView) fatherView).notifyGuidePositionChanged(isUsZiXuan);
        }
    }
}
