/*
 * Feeds a stock tab's web page with valuation figures, drawing them from one of two sources. When
 * initProgressBar() holds, onForeground() sends a request through MiddlewareProxy, and receive()
 * forwards the ID_SYL and ID_SJL rows to SynchronF10. Otherwise the layout listens to the page's
 * FenShiHeadLineView. When headline data arrives, or the web page finishes loading, it writes the
 * values into elements of the loaded page with JavaScript. onForeground() and onBackground() are
 * paired: they attach and detach the headline listener, the custom button on the enclosing
 * FenshiFrameLayout, and the touch-intercept listeners on the scroller and the outer scroll view.
 * onMeasure() and onInterceptTouchEvent() share otherViewHeight and teachEntranceShown to size the
 * view and to decide when scroll gestures go to the web page.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.component.fenshitab.view.FenshiTeachEntrance;
import com.evtanix.android.component.webjs.NotifyWebHeightChanged;
import com.evtanix.android.component.webjs.SynchronF10;
import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.MarketUtils;
import unnamed.FrameIdUpdatable;
import unnamed.MarketIdConverter;
import unnamed.FenshiDataParser;
import unnamed.FenShiDataArriveListener;
import unnamed.PageScroller;
import unnamed.DataReceiver;
import unnamed.UiThreadHelper;
import unnamed.ReceiverRegistry;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.ViewPositionUtils;
import unnamed.DimenUtil;
import unnamed.StringUtils2;
import unnamed.DisplayConfig;

public class JianKuangTabBrowserLayout extends BaseTabCommonBrowserLayout implements FrameIdUpdatable, FenShiDataArriveListener,
        NotifyWebHeightChanged.TabBrowserHeightChangeListener, AbstractScrollView.InterceptTouchListener,
        PageScroller.InterceptTouchListener, DataReceiver {

    /**
     * Row ids read from the StuffTableStruct response in receive(); only the first cell of each
     * row is used.
     */
    public static final int ID_SYL = 34304;
    public static final int ID_SJL = 34305;
    /**
     * Ids of the page elements whose innerHTML toCbasType() replaces; "sylttm" takes the place of
     * the other two for markets where MarketUtils.isTtmMarket holds.
     */
    public static final String SYL_WEB_ELEMENT_ID = "syl";
    public static final String SJL_WEB_ELEMENT_ID = "sjl";
    public static final String SYL_TTM_WEB_ELEMENT_ID = "sylttm";
    /**
     * Set by updateCurFrameid(); -1 means unset, so getFrameid() falls back to the middleware's
     * current page id.
     */
    private int frameId = -1;
    private ViewScroller scroller;
    /**
     * Found lazily in onForeground() and cached so that onBackground() can hide the same custom
     * button.
     */
    private FenshiFrameLayout fenshiFrameLayout;

    public JianKuangTabBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cancels the buffered request from request() using the same frame, page and request id
     * lookups, so the keys match; on the headline path nothing was requested and nothing is
     * removed.
     */
    public void onRequestRemove() {
        if (initProgressBar()) {
            MiddlewareProxy.removeRequestStruct(getFrameid(), getPageId(), getRequestId(null));
        }
    }

    @Override
    public void receive(DataStruct response) {
        // Other response types are ignored; a missing or empty row gives null for that value, and
        // both values go to SynchronF10 with the current stock code.
        if (response instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) response;
            String[] syl = struct.getStringRow(ID_SYL);
            String sylValue = syl != null && syl.length > 0 ? syl[0] : null;
            String[] sjl = struct.getStringRow(ID_SJL);
            String sjlValue = sjl != null && sjl.length > 0 ? sjl[0] : null;
            SynchronF10.notifyData(sjlValue, sylValue, stockInfo.mStockCode);
        }
    }

    @Override
    public void request() {
        if (initProgressBar()) {
            final String stockCode = stockInfo.mStockCode;
            if (stockCode == null || "".equals(stockCode)) {
                return;
            }
            // Builds CRLF-prefixed key=value lines, e.g. code 600000 with a valid market 17 gives
            // "\r\nstockcode=600000\r\nmarketcode=17"; the market line is left out when
            // isMarketIdValiable() is false.
            StringBuilder sb = new StringBuilder();
            sb.append("\r\nstockcode=");
            sb.append(stockCode);
            if (stockInfo.isMarketIdValiable()) {
                sb.append("\r\nmarketcode=");
                sb.append(stockInfo.mMarket);
            }
            final int requestPageId = getPageId();
            // -1 means the market type maps to no page, so nothing is sent.
            if (requestPageId != -1) {
                MiddlewareProxy.addRequestToBuffer(getFrameid(), requestPageId, getRequestId(null), sb.toString());
            }
        }
    }

    /**
     * True only when a stock is set and MarketUtils.needRequestData accepts it; this choice
     * selects the request path or the headline path throughout the class.
     */
    private boolean initProgressBar() {
        return stockInfo != null && MarketUtils.needRequestData(stockInfo);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (initProgressBar()) {
            // Releases the receiver id that getRequestId() obtained for this instance.
            ReceiverRegistry.removeInstance(this);
        }
    }

    /**
     * Maps the market type from MarketIdConverter to the page id used for requests; it returns -1
     * when stockInfo is null, the market is invalid, or the type is in no group.
     */
    private int getPageId() {
        int pageId = -1;
        if (stockInfo != null && StringUtils2.isValidMarket(stockInfo.mMarket)) {
            int marketType = MarketIdConverter.getMarketType(stockInfo);
            if (isStockCategory(marketType)) {
                pageId = 1236;
            } else if (marketType == 3) {
                pageId = 1255;
            } else if (marketType == 18) {
                pageId = 4050;
            } else if (themeSuffix(marketType)) {
                pageId = 1253;
            }
        }
        return pageId;
    }

    /**
     * Market types that share page 1253.
     */
    private boolean themeSuffix(int marketType) {
        switch (marketType) {
            case 4:
            case 13:
            case 12:
                return true;
            default:
                return false;
        }
    }

    /**
     * Market types that share page 1236.
     */
    private boolean isStockCategory(int marketType) {
        switch (marketType) {
            case 21:
            case 1:
            case 5:
            case 15:
            case 6:
            case 8:
            case 17:
            case 14:
            case 19:
            case 11:
            case 2:
            case 9:
            case 10:
                return true;
            default:
                return false;
        }
    }

    /**
     * Alt layout forces 2201; otherwise an id set through updateCurFrameid() wins over the current
     * page id.
     */
    public int getFrameid() {
        return DisplayConfig.useAltLayout ? 2201 : ((frameId != -1) ?
                frameId :
                MiddlewareProxy.getCurrentPageId());
    }

    /**
     * A null argument means this instance; if the registry throws QueueFullException, the error is
     * logged and 0 is returned, so the request still goes out with id 0.
     */
    private int getRequestId(DataReceiver dataReceiver) {
        int requestId = 0;
        try {
            requestId = (dataReceiver == null) ? ReceiverRegistry.getInstanceId((DataReceiver) this) : ReceiverRegistry.getInstanceId(dataReceiver);
        } catch (QueueFullException e) {
            Logger2.logException(e);
        }
        return requestId;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (initProgressBar()) {
            request();
        } else {
            // Headline path: this layout receives onArriveData() callbacks until onBackground()
            // removes it.
            FenShiHeadLineView fenShiHeadLineView = getRootView().findViewById(R.id.fenshi_headline_view);
            if (fenShiHeadLineView != null) {
                fenShiHeadLineView.setOnFenShiDataArriveListener(this);
            }
        }
        // The lookup succeeds only when fenshiScroll is a FenshiOutScrollView whose parent is a
        // FenshiFrameLayout; otherwise it is retried on the next foreground.
        if (fenshiFrameLayout == null) {
            View view = getRootView().findViewById(R.id.fenshiScroll);
            if (view instanceof FenshiOutScrollView) {
                FenshiOutScrollView scrollView = (FenshiOutScrollView) view;
                if (scrollView.getParent() instanceof FenshiFrameLayout) {
                    fenshiFrameLayout = (FenshiFrameLayout) scrollView.getParent();
                }
            }
        }
        if (fenshiFrameLayout != null) {
            fenshiFrameLayout.initCustomButton(true, R.drawable.fenshi_tab_search);
            fenshiFrameLayout.showCustomButton(true);
            // onBackground() clears this listener again and hides the button.
            fenshiFrameLayout.setCustomBtnClickListener(this);
        }
        FenshiTeachEntrance fenshiTeachEntrance = findViewById(R.id.fenshi_teach_entrance_layout);
        if (fenshiTeachEntrance != null) {
            // Index 2 is the teach entry for this tab; it is hidden whenever it is not due or the
            // market does not need it.
            if (updateProgressBarTheme()) {
                fenshiTeachEntrance.setVisibility(View.VISIBLE);
                fenshiTeachEntrance.setFenshiTeachIndex(2);
                fenshiTeachEntrance.initTheme();
            } else {
                fenshiTeachEntrance.setVisibility(View.GONE);
            }
        }
        // Registers touch interception; removeProgressBar() in onBackground() undoes it.
        addProgressBar();
    }

    /**
     * True only if the index-2 teach entrance is still due and the stock's market needs the
     * jiankuang teach.
     */
    private boolean updateProgressBarTheme() {
        return FenshiTeachEntrance.shouldShowIndexTeachEntrance(2) &&
                stockInfo != null && FenshiTeachEntrance.isNeedShowJianKuangTeach(stockInfo.mMarket);
    }

    @Override
    public String buildClickCBAS() {
        return "fenshi_jiankuang.float";
    }

    @Override
    public void onBackground() {
        super.onBackground();
        onRequestRemove();
        FenShiHeadLineView fenShiHeadLineView = getRootView().findViewById(R.id.fenshi_headline_view);
        if (fenShiHeadLineView != null) {
            fenShiHeadLineView.removeOnFenShiDataArriveListener(this);
        }
        if (fenshiFrameLayout != null) {
            fenshiFrameLayout.showCustomButton(false);
            fenshiFrameLayout.setCustomBtnClickListener(null);
        }
        removeProgressBar();
    }

    /**
     * The page can finish loading after headline data has already arrived, so the headline view's
     * current data is replayed into the newly loaded page.
     */
    @Override
    public void onCurrentWebPageLoadFinished() {
        if (!initProgressBar()) {
            FenShiHeadLineView fenShiHeadLineView = getRootView().findViewById(R.id.fenshi_headline_view);
            if (fenShiHeadLineView != null) {
                handleHeadLineData(fenShiHeadLineView.getmFenShiHeadLineData());
            }
        }
    }

    protected void handleHeadLineData(final FenshiDataParser data) {
        if (data != null) {
            // Posted to the view's message queue, so the script runs on the UI thread after the
            // current work; if no URL is loaded by then, the data is dropped.
            post(new Runnable() {

                @Override
                public void run() {
                    if (getCurrentLoadUrl() != null) {
                        String[][] headLineData = data.getTableData();
                        String firstLoadStockCode = "";
                        // The stock code is read from the first cell of row 0; e.g. data for
                        // 600000 while the URL holds 000001 is dropped, but an empty code is
                        // accepted.
                        if (headLineData != null && headLineData.length > 0 && headLineData[0] != null) {
                            if (headLineData[0].length > 0)
                                firstLoadStockCode = headLineData[0][0];
                        }
                        // 当前加载的url中不包含headline数据中的stockcode时，丢弃该数据
                        if ((TextUtils.isEmpty(firstLoadStockCode) || getCurrentLoadUrl().contains(firstLoadStockCode))
                                && headLineData != null) {
                            dispatchHeadLineData(headLineData);
                        }
                    }
                }
            });
        }
    }

    private void dispatchHeadLineData(@NonNull String[][] data) {
        // TTM markets fill a single element; all others fill two.
        if (stockInfo != null && MarketUtils.isTtmMarket(stockInfo.mMarket)) {
            fillSylttmData(data);
        } else {
            fillSylAndSjlData(data);
        }
    }

    /**
     * 填充页面中的 syl、sjl 元素
     *
     * @param data headline 数据
     */
    private void fillSylAndSjlData(@NonNull String[][] data) {
        // Needs at least three rows: row 1's first cell goes to syl and row 2's to sjl, and each
        // row that is null or empty is skipped on its own.
        if (data.length > 2) {
            if (data[1] != null && data[1].length > 0) {
                toCbasType(SYL_WEB_ELEMENT_ID, data[1][0]);
            }
            if (data[2] != null && data[2].length > 0) {
                toCbasType(SJL_WEB_ELEMENT_ID, data[2][0]);
            }
        }
    }

    /**
     * 填充页面中的 sylttm 元素
     *
     * @param data headline 数据
     */
    private void fillSylttmData(@NonNull String[][] data) {
        // Needs at least two rows; row 1's first cell goes to sylttm.
        if (data.length > 1) {
            if (data[1] != null && data[1].length > 0) {
                toCbasType(SYL_TTM_WEB_ELEMENT_ID, data[1][0]);
            }
        }
    }

    private void toCbasType(String key, String value) {
        if (browser == null) {
            return;
        }
        // 转义后再拼入 js 字符串
        final String safeValue = value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
        final String sjl = "javascript:var element=document.getElementById(\"" + key + "\");" +
                "if(element!=null) { element.innerHTML=\"" + safeValue + "\";}";
        // evaluateJavascript needs KitKat, so older systems run the same script as a javascript:
        // URL.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            browser.loadUrl(sjl);
        } else {
            browser.evaluateJavascript(sjl, null);
        }
    }

    @Override
    public void onArriveData(FenshiDataParser data) {
        handleHeadLineData(data);
    }

    @Override
    public void onTabBrowserHeightChanged(final int height) {
        // The height never drops below fenshi_tabcontent_height; e.g. a reported 200px with a
        // 600px minimum gives 600px. It is applied on the UI thread.
        final int tempHeight = Math.max(height, getResources().getDimensionPixelSize(R.dimen.fenshi_tabcontent_height));
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = browser.getLayoutParams();
                layoutParams.height = tempHeight;
                if (browser != null) {
                    browser.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void addProgressBar() {
        // The scroller is kept in the field so removeProgressBar() can unregister from the same
        // instance; listening is skipped when there is no browser.
        scroller = (ViewScroller) getRootView().findViewById(R.id.queue_scroller);
        if (scroller != null && browser != null) {
            scroller.addInterceptTouchListener(this);
        }
        FenshiOutScrollView scrollView = (FenshiOutScrollView) getRootView().findViewById(R.id.fenshiScroll);
        if (scrollView != null) {
            scrollView.addOnInterceptTouchListener(this);
        }
    }

    /**
     * Only the scroller is cached; the outer scroll view is looked up again.
     */
    private void removeProgressBar() {
        if (scroller != null) {
            scroller.removeInterceptTouchListener(this);
        }
        FenshiOutScrollView scrollView = (FenshiOutScrollView) getRootView().findViewById(R.id.fenshiScroll);
        if (scrollView != null) {
            scrollView.removeOnInterceptTouchListener(this);
        }
    }

    /**
     * Intercepts when the touch Y lies between this layout's offset below the scroller and the
     * scroller's height minus the bottom bar; e.g. offset 300, height 1800 and bar 150 intercept
     * 300 < y < 1650.
     */
    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent event) {
        // 浏览器顶部到 scroller 顶部的距离
        int webViewTopMargin = ViewPositionUtils.getYOnScreen(this) - ViewPositionUtils.getYOnScreen(scroller);
        int bottomMargin = scroller.getHeight() - DimenUtil.INSTANCE.getPixelSize(R.dimen.stock_bottom_height);
        return event.getY() > webViewTopMargin && event.getY() < bottomMargin;
    }

    /**
     * Visible window bottom minus the cached height of other views; e.g. bottom 2000 and other
     * views 500 give 1500. The cache is refilled while it is still 0.
     */
    public int getVisiableHeight() {
        if (otherViewHeight == 0) {
            otherViewHeight = getOtherViewHeight();
        }
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        return rect.bottom - otherViewHeight;
    }

    /**
     * Written by onMeasure() and read by onInterceptTouchEvent().
     */
    private boolean teachEntranceShown = false;
    private int otherViewHeight = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measured height ignores the parent's size and uses the visible height, plus dp_36
        // when the teach entrance is present and due; the parent's mode is kept, and the same
        // height becomes the minimum.
        int height = getVisiableHeight();

        View teachEntranceView = findViewById(R.id.fenshi_teach_entrance_layout);
        if (teachEntranceView != null && FenshiTeachEntrance.shouldShowIndexTeachEntrance(2)) {
            height += getResources().getDimensionPixelOffset(R.dimen.dp_36);
            teachEntranceShown = true;
        } else {
            teachEntranceShown = false;
        }

        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
        setMinHeight(height);
    }

    @Override
    public boolean onInterceptTouchEvent(AbstractScrollView abstractScrollView, MotionEvent ev, boolean flag) {
        boolean isTop;
        // With the teach entrance shown, "top" means the browser's screen Y minus (otherViewHeight
        // minus bottom height) is under one density unit; e.g. Y 412, 500 and 90 give 2, which is
        // below a density of 3.
        if (teachEntranceShown) {
            int teachEntranceHeight = DimenUtil.INSTANCE.getPixelSize(R.dimen.stock_bottom_height);
            isTop = browser != null && (ViewPositionUtils.getYOnScreen(browser) -
                    (otherViewHeight - teachEntranceHeight)) < HexinUtils.getDensity();
        } else {
            isTop = abstractScrollView.isTopViewMode();
        }
        // 到顶时，网页已滚动或 flag 为 true 则拦截事件
        return isTop && ((browser != null && browser.getScrollY() > 0) || flag);
    }

    @Override
    public void updateCurFrameid(int curFrameId) {
        // Used by getFrameid() in place of the current page id.
        this.frameId = curFrameId;
    }
}
