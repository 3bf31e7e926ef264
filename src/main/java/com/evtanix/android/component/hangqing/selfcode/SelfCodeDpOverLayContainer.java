/*
 * Shows two stock curves, an intraday page (the fenshi layout) and a K-line page, in a
 * ViewScroller that switches between them, and keeps only the visible page's curve requesting
 * data. onFinishInflate builds both pages; updateStockInfo decides whether the stock changed, then
 * closes every curve, re-shows the current page and requests data for it through onForeground and
 * refreshData. When the scroller reports a page change, the old curve goes to background, the new
 * one requests the current stock, and a click statistic is sent. onRemove stops every curve and
 * drops the pages and scroller; refreshData rebuilds them if a stock is later supplied.
 */
package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.navigation.ui.R;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.CurveBoundaryListener;
import unnamed.DimenUtil;
import unnamed.StatisticsUtil;
import unnamed.StockCheckInfo;
import unnamed.ViewChangeListener;

public class SelfCodeDpOverLayContainer extends LinearLayout implements ViewChangeListener {

    /**
     * Holds the intraday page at index 0 and the K-line page at index 1 after setupPages; onRemove
     * sets it to null, and refreshData rebuilds it.
     */
    private List<SelfCodeDpOverLayCurveBasePage> pages = new ArrayList<>();

    /**
     * Index of the page whose curve is active; onViewChange compares against it so a repeated
     * report of the same page restarts nothing.
     */
    private int pageIndex = 0;

    private ViewScroller scroller;

    private EQBasicStockInfo stockInfo;

    /**
     * Set by updateStockInfo and used only to build the statistics ID in onViewChange; -1 until
     * the first update.
     */
    private int listIndex = -1;

    public SelfCodeDpOverLayContainer(Context context) {
        super(context);
    }

    public SelfCodeDpOverLayContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfCodeDpOverLayContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The scroller must be found before setupPages, which adds the pages to it.
        scroller = findViewById(R.id.container);
        setupPages(0);
    }

    /**
     * The scroller and list are cleared first, so a second call replaces the pages rather than
     * adding duplicates. pageIndex changes only if defindex matches an added page; an out-of-range
     * value leaves it as it was.
     */
    private void setupPages(int defindex) {
        scroller.removeAllViews();
        pages.clear();
        final SelfCodeDpOverLayCurveBasePage fenshiPage = (SelfCodeDpOverLayCurveBasePage) LayoutInflater
                .from(getContext())
                .inflate(com.evtanix.plat.monitrade.R.layout.component_selfcode_fenshi_overlay, null);
        final SelfCodeDpOverLayCurveBasePage klinePage = (SelfCodeDpOverLayCurveBasePage) LayoutInflater
                .from(getContext())
                .inflate(com.evtanix.plat.monitrade.R.layout.component_selfcode_kline_overlay, null);

        CurveSurfaceView fenshiCurveView = fenshiPage.getCurveSurfaceView();
        CurveSurfaceView klineCurveView = klinePage.getCurveSurfaceView();

        // Both curves get the same transparent background and the height of the dp_186 dimension
        // resource, so the two pages are equally tall.
        fenshiCurveView.setBgColorRes(com.evtanix.plat.monitrade.R.color.guzhilist_simplefenshi_transparent);
        fenshiCurveView.getLayoutParams().height = DimenUtil.INSTANCE.getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_186);

        klineCurveView.setBgColorRes(com.evtanix.plat.monitrade.R.color.guzhilist_simplefenshi_transparent);
        klineCurveView.getLayoutParams().height = DimenUtil.INSTANCE.getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_186);

        pages.add(fenshiPage);
        pages.add(klinePage);

        if (pages != null) {
            final int size = pages.size();
            for (int i = 0; i < size; i++) {
                final View p = pages.get(i);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height taken
                // from the page's content.
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                if (p != null) {
                    scroller.addView(p, lp);
                }
                if (i == defindex) {
                    pageIndex = i;
                }
            }
        }
        scroller.initWorkspace(pageIndex);
        scroller.setViewChangeListener(this);
    }

    private void refreshData() {
        // Without a stock code there is nothing to request, so the pages stay untouched.
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return;
        }
        // After onRemove the pages are gone; the scroller is looked up again and the pages are
        // rebuilt on page 0 before the request is made.
        if (pages == null || pages.size() <= 0) {
            //异常
            if (scroller == null) {
                scroller = findViewById(R.id.container);
            }
            if (pages == null) {
                pages = new ArrayList<>();
            }
            setupPages(0);
        }

        // Only the visible page requests data; the other page stays idle until onViewChange moves
        // to it.
        if (pages != null && pageIndex >= 0 && pageIndex < pages.size()) {
            final CurveSurfaceView cv = pages.get(pageIndex).getCurveSurfaceView();
            cv.request(stockInfo);
            cv.onForeground();
        }

    }

    private void pauseCurrentPage() {
        if (pages != null && pageIndex >= 0 && pageIndex < pages.size()) {
            final CurveSurfaceView cv = pages.get(pageIndex).getCurveSurfaceView();
            cv.onBackground();
        }
    }

    private void refreshCurrentPage() {
        if (pages != null && pageIndex >= 0 && pageIndex < pages.size()) {
            final CurveSurfaceView cv = pages.get(pageIndex).getCurveSurfaceView();
            final EQBasicStockInfo sinfo = cv.getStockInfo();
            // onActivity runs only when the curve already holds a different stock code; a curve
            // with no stock yet, or with the same code, goes straight to request.
            if (sinfo != null && stockInfo != null && !TextUtils.equals(stockInfo.mStockCode, sinfo.mStockCode)) {
                cv.onActivity();
            }
            cv.request(stockInfo);
            cv.onForeground();
        }
    }


    public void onForeground() {
        refreshData();
    }

    public void onRemove() {
        if (pages != null) {
            for (SelfCodeDpOverLayCurveBasePage p : pages) {
                p.getCurveSurfaceView().onBackground();
                p.getCurveSurfaceView().onRemove();
            }
            pages.clear();
            pages = null;
        }

        if (scroller != null) {
            scroller.setViewChangeListener(null);
            scroller.removeAllViews();
            scroller = null;
        }
    }


    public void onActivity() {
        onCloseGuzhiOverlay();
    }



    /**
     * A reload happens when the codes differ, when either info is missing, or when
     * forceUpdateCurve is set. stockInfo is replaced only by an info with a non-empty code, so a
     * null info reloads the previous stock; if there was none, refreshData returns early and the
     * curves stay closed.
     */
    public void updateStockInfo(StockCheckInfo scinfo, int self_listIndex, boolean forceUpdateCurve) {
        this.listIndex = self_listIndex;
        if (scinfo != null) {
            boolean updateFlag = false;
            final EQBasicStockInfo info = scinfo.stockCode;
            //表明股票内容发生了改变，gzlist通知数据改变
            if (stockInfo == null || info == null || !TextUtils.equals(info.mStockCode, stockInfo.mStockCode)) {
                updateFlag = true;
            }
            if (forceUpdateCurve) {
                updateFlag = true;
            }

            if (updateFlag) {
                if (info != null && !TextUtils.isEmpty(info.mStockCode)) {
                    stockInfo = info;
                }
                // Order matters: close stops and removes every curve and detaches the listener,
                // open re-shows pageIndex and reattaches the listener, and onForeground then
                // requests data for that page.
                onCloseGuzhiOverlay();
                onOpenGuzhiOverlay();//重新加载
                onForeground();
            }
        }
    }

    @Override
    public void onViewChange(int index) {
        if (pageIndex != index) {
            //停止老page
            pauseCurrentPage();
            pageIndex = index;
            //启动新page 要加请求
            refreshCurrentPage();
            // For listIndex 3, code 600000 and page 0 the ID is
            // zixuan_zhishulist_3.600000.switchfenshi; with no stock the code part reads null.
            String pageID;
            final String code = stockInfo != null ? stockInfo.mStockCode : null;
            if(pageIndex == 0){
                pageID=String.format("zixuan_zhishulist_%s.%s", listIndex, code)+".switchfenshi";
            }else{
                pageID=String.format("zixuan_zhishulist_%s.%s", listIndex, code)+".switchkxian";
            }
            StatisticsUtil.sendClickEvent(2, pageID, null, false);

        }
    }

    @Override
    public void onViewLocked(boolean locked) {

    }


    @Override
    public void onNotifyTabbarShouldChange(int index) {

    }


    /**
     * Uses scroller without a null check, so it needs the container inflated and not yet passed
     * through onRemove.
     */
    public void onOpenGuzhiOverlay() {
        scroller.initWorkspace(pageIndex);
        scroller.setViewChangeListener(this);
    }

    /**
     * Unlike onRemove, this keeps the pages and the scroller, so onOpenGuzhiOverlay and
     * onForeground can bring the same curves back.
     */
    public void onCloseGuzhiOverlay() {
        if (pages != null) {
            for (SelfCodeDpOverLayCurveBasePage page : pages) {
                CurveSurfaceView csv = page.getCurveSurfaceView();
                if (csv != null) {
                    csv.onBackground();
                    csv.onRemove();
                }

            }
        }
        if (scroller != null) {
            scroller.setViewChangeListener(null);
        }

    }

    /**
     * 设置k线各种点点击的回调函数
     */
    public void setOnCurveZoneClickListener(CurveBoundaryListener.OnCurveZoneClickListener onCurveZoneClickListener) {
        // Pages are scanned in order, and only the first one holding a KlineUnit gets the
        // listener.
        if (pages != null) {
            for (SelfCodeDpOverLayCurveBasePage page : pages) {
                if (page != null && page.isKlineUnit()) {
                    page.setOnCurveZoneClickListener(onCurveZoneClickListener);
                    break;
                }
            }
        }
    }
}
