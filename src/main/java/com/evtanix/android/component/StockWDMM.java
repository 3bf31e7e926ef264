/*
 * Shows a stock's order book as ten rows (卖5..卖1, 买1..买5), or as twelve rows with an extra
 * big-order row at the top and bottom when MarketUtils.supportsBigOrder holds for the stock.
 * onStockChanged picks the label set and the matching field-id table. request and
 * requestOnClickToVisible register a quote request with the middleware, and receive reads one row
 * per field id and hands the rows to the base class. clear and onForeground refill the rows with
 * placeholders, depending on pageState. In the twelve-row layout, the first and last rows get
 * their own geometry, touch mapping, background, colours and masked values, tapping them opens a
 * web page, and a one-time guide bubble may point at one of them.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.ArrayList;
import java.util.Random;

import unnamed.ActionRequest;
import unnamed.DataStruct;
import unnamed.FlashOrderManager;
import unnamed.GuideManager;
import unnamed.MarketUtils;
import unnamed.PankouRow;
import unnamed.InstanceIdUtil;
import unnamed.ResourceManager;
import unnamed.ScreenUtils;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StockStatsCollector;
import unnamed.UiThreadHelper;
import unnamed.DisplayConfig;

public class StockWDMM extends StockBaseMMPriceView {

    /**
     * Ten rows, sell side first; labels.length (10 or 12) decides which layout every geometry
     * method below uses.
     */
    protected final String[] normalLabels = new String[] { "卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5" };
    /**
     * Twelve rows: the ten of normalLabels with a 大单 row added at index 0 and index 11.
     */
    protected final String[] l2Labels = new String[] { "大单", "卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5", "大单" };
    // 卖5..卖1、买1..买5 的价格与数量字段 id
    private static final int[] defaultFieldIds = new int[] { 156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25, 26, 27, 28,
            29, 150, 151, 154, 155 };
    // 首尾为大单行的字段 id
    private static final int[] l2FieldIds = new int[] { 34828, 34829, 156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25,
            26, 27, 28, 29, 150, 151, 154, 155, 34826, 34827 };

    /**
     * Stays empty until onStockChanged runs, so a receive before that reads no rows and passes
     * zero-length arrays to changeArraysToList.
     */
    protected int[] fieldIds = new int[0];
    /**
     * Held only so onBackground can dismiss the guide bubble if it is still showing.
     */
    private PopupWindow guidePopup;

    public StockWDMM(Context context) {
        super(context);
        labels = normalLabels;
    }

    public StockWDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
        labels = normalLabels;
    }
    
    /**
     * Keeps labels and fieldIds paired: 10 labels with 20 ids, or 12 labels with 24 ids, so the id
     * table has two ids per row.
     */
    @Override
    protected void onStockChanged() {
        if (MarketUtils.supportsBigOrder(stockInfo)) {
            labels = l2Labels;
            fieldIds = l2FieldIds;
        } else {
            labels = normalLabels;
            fieldIds = defaultFieldIds;
        }
    }

    @Override
    public void receive(DataStruct data) {
        super.receive(data);
        if (data instanceof StuffTableStruct) {
            StuffTableStruct stuff = (StuffTableStruct) data;
            // Each field id yields its own row of strings and colours, so the arrays have twice as
            // many entries as there are labels.
            String[][] stringItems = new String[fieldIds.length][];
            int[][] color = new int[fieldIds.length][];
            for (int i = 0; i < stringItems.length; i++) {
                stringItems[i] = stuff.getStringRow(fieldIds[i]);
                color[i] = stuff.getIntRow(fieldIds[i]);
            }

            // mid - 2 and mid are the sell-1 and buy-1 price positions in fieldIds, not row numbers,
            // in both layouts. The length check skips the call when fewer than 13 fields were read,
            // and a null row for either id skips it as well.
            int mid = stringItems.length / 2;
            if(stockInfo != null && stringItems.length > 12 && stringItems[mid - 2] != null && stringItems[mid] != null){
                StockStatsCollector.INSTANCE.updateQuote(stockInfo.mStockCode, stringItems[mid][0], stringItems[mid - 2][0]);
            }
            // Passes the full id-indexed arrays to the base class, which turns them into
            // pkDataList rows.
            changeArraysToList(stringItems, color, stringItems.length);
        }
    }
    
    /**
     * Only queues the request through addRequestToBuffer; unlike requestOnClickToVisible it sends
     * nothing at once and does not check isNeedRequest.
     */
    @Override
    public void request() {
        super.request();
        // A hidden view, a missing stock or an empty stock code all return before anything is
        // queued.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        if (stockInfo == null) {
            return;
        }

        String stockCode = stockInfo.mStockCode;
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        // The body is CRLF-prefixed key=value lines, for example "\r\nstockcode=X" followed by
        // "\r\nmarketcode=Y" when the market id is valid.
        StringBuffer content = new StringBuffer();
        content.append("\r\nstockcode=").append(stockCode);
        if (stockInfo.isMarketIdValiable()) {
            content.append("\r\nmarketcode=").append(stockInfo.mMarket);
        }

        // 1.加入缓存队列
        MiddlewareProxy.addRequestToBuffer(getFrameId(), 1275, InstanceIdUtil.getInstanceId(this), content.toString());

    }

    /**
     * Does nothing unless requestPending is set; the flag is cleared first, then the queued
     * request is removed and the buffer is flushed.
     */
    @Override
    public void stopBaseRequest() {
        if (requestPending) {
            requestPending = false;
            MiddlewareProxy.removeRequestStruct(getFrameId(), 1275, InstanceIdUtil.getInstanceId(this));
            MiddlewareProxy.requestFlush(true);
        }
    }

    /**
     * Runs the same guards as request, plus isNeedRequest, and then both buffers the request and
     * sends it straight away with the same frame, id and body.
     */
    public void requestOnClickToVisible() {
        if (!isNeedRequest()) {
            return;
        }
        
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        if (stockInfo == null) {
            return;
        }

        String stockCode = stockInfo.mStockCode;
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        // The body is built exactly as in request, so both paths address the same subscription.
        StringBuffer content = new StringBuffer();
        content.append("\r\nstockcode=").append(stockCode);
        if (stockInfo.isMarketIdValiable()) {
            content.append("\r\nmarketcode=").append(stockInfo.mMarket);
        }

        // 1.加入缓存队列
        MiddlewareProxy.justAddRequestToBufferForRealdata(getFrameId(), 1275, InstanceIdUtil.getInstanceId(this), content.toString());
        // 2.立即发送请求
        MiddlewareProxy.request(getFrameId(), 1275, InstanceIdUtil.getInstanceId(this), content.toString());

    }

    @Override
    public void removeRequestStruct() {
        MiddlewareProxy.removeRequestStruct(getFrameId(), 1275, InstanceIdUtil.getInstanceId(this));
    }
    
    /**
     * Sends the statistics event only when the base class reports that it handled the long click;
     * the return value passes that result through.
     */
    @Override
    public boolean handleLongClickEvent() {
        if (super.handleLongClickEvent()) {
            if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
                StatisticsUtil.sendCbas(1, "wudangxiadan", stockInfo, true);
            }
            return true;
        }
        return false;
    }
    
    /**
     * When pageState is 2 on return to the foreground, the rows are reset to placeholders before
     * pageState is set to 1.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        if (pageState == 2) {
            isFlashAvailable();
        }
        pageState = 1;
        if (DisplayConfig.useElementBackground) {
            setBackgroundColor(getResources().getColor(R.color.ps_element_background));
        }
        // Each call registers a new guide listener with GuideManager.
        captureSelectValue();
    }

    /**
     * The listener decides on demand whether the guide may show; if it may, it builds the bubble
     * 200 ms later on the UI thread, and if not, it reports false to the callback.
     */
    private void captureSelectValue() {
        GuideManager.GuideListener cb_select = new GuideManager.GuideListener() {

            @Override
            public void showGuide(GuideManager.GuideCallback cb) {
                if (refreshFlashOrder()) {
                    UiThreadHelper.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            initPaint();
                        }
                    }, 200L);
                }else{
                   if(cb!=null){
                       cb.onGuideResult(false);
                   }
                }
            }
        };
        GuideManager.getInstance().addGuideListener(cb_select);
    }

    /**
     * Returns true only when all of these hold: the guide flag is not yet stored, the screen is
     * portrait, the stock supports big orders, the user lacks L2 permission, and the view's top or
     * bottom edge is below the title bar.
     */
    private boolean refreshFlashOrder() {
        // initPaint stores this flag after showing the bubble, so the guide appears at most once
        // per stored preference.
        if (SharedPrefsHelper.getBoolean("sp_name_ddtx", "sp_key_ddtx_guide_wdmm", false)){
            return false;
        }
        boolean isLandscape = HexinUtils.isLandscape();
        if(isLandscape){
            return false;
        }else{
            if(!MarketUtils.supportsBigOrder(stockInfo)){
               return false;
            }
            if(HexinUtils.hasL2Permission()){
                return false;
            }
            // hasValidPkData tests the view's top edge; if it fails, isBottomInWindow can still
            // allow the guide.
            boolean hasValidPkData  = hasValidPkData();
            if(hasValidPkData){
                return true;
            }else{
                if(isBottomInWindow()){
                    return true;
                }else{
                    return false;
                }
            }
        }
    }
    
    public void setTheme() {
        if (DisplayConfig.useElementBackground) {
            setBackgroundColor(getResources().getColor(R.color.ps_element_background));
        }
    }

    /**
     * Uses getPageRect, so in the twelve-row layout the centre comes from the banded geometry
     * computed there.
     */
    @Override
    protected int getPageCenterY(int page) {
        return getPageRect(page).centerY();
    }

    /**
     * True exactly when the twelve-row big-order layout is active.
     */
    private boolean resetRequests() {
        return labels.length == 12;
    }

    /**
     * Integer division happens before the float return, so any fraction is dropped; padding is
     * subtracted twice on each side.
     */
    @Override
    protected float computeRowHeight() {
        int usableH;
        if (resetRequests()) {
            int extraHeight = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            // Example: height 500, padding 10 and 10, extraHeight 40 gives 500-20-20-80 = 380,
            // split over the 10 inner rows = 38 per row; the ten-row branch gives 460/10 = 46.
            usableH = getHeight() - getPaddingTop() * 2 - getPaddingBottom() * 2 - extraHeight * 2;
            return usableH / (labels.length - 2);
        } else {
            usableH = getHeight() - getPaddingTop() * 2 - getPaddingBottom() * 2;
            return usableH / labels.length;
        }
    }

    /**
     * Returns the inherited rect field after overwriting it, so a caller must use the result
     * before the next call.
     */
    @Override
    protected Rect getPageRect(int page) {
        if (!resetRequests()) {
            return super.getPageRect(page);
        } else {
            int extraHeight = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            int w = getWidth();

            int pageOffsetTop;
            // Rows 0..5 (大单 and the sell side) start at paddingTop, while rows 6..11 start at
            // three times paddingTop, leaving a gap of 2×paddingTop between 卖1 and 买1.
            if (page < labels.length / 2) {
                pageOffsetTop = getPaddingTop();
            } else {
                pageOffsetTop = getPaddingTop() * 3;
            }
            if (page == 0) {
                rect.set(0, 0, getWidth(), extraHeight);
            } else if (page == labels.length -1) {
                rect.set(0, getHeight() - extraHeight, w, getHeight());
            } else {
                // Inner row p spans top = offset + (p-1)·averageH + extraHeight to bottom = offset
                // + p·averageH + extraHeight; with padding 10, averageH 38 and extraHeight 40, row
                // 1 is 50..88 and row 6 is 260..298.
                rect.set(0, (int) (pageOffsetTop + page * averageH + extraHeight - averageH), w, (int) (page * averageH + pageOffsetTop + extraHeight));
            }

            return rect;
        }
    }

    @Override
    public void onActivity() {
        super.onActivity();
        if (DisplayConfig.useElementBackground) {
            setBackgroundColor(getResources().getColor(R.color.ps_element_background));
        }
    }

    /**
     * Drops the queued request, then either resets the rows (pageState 1) or moves pageState from
     * 3 to 2 so that onForeground resets them later.
     */
    @Override
    public void clear() {
        removeRequestStruct();
        if (pageState == 1) {
            isFlashAvailable();
        } else if (pageState == 3) {
            pageState = 2;
        }
    }

    @Override
    public int getPageType() {
        return 1;
    }

    /**
     * Despite its name, this refills pkDataList with one "--" placeholder row per label and clears
     * the selection.
     */
    private void isFlashAvailable() {
        int dataLength = labels.length;
        pkDataList = new ArrayList<PankouRow>();
        // Every list entry refers to this single PankouRow instance, so the rows must not be
        // changed in place.
        PankouRow h = new PankouRow(new String[] { "--", "--" }, new int[] { -1, -1 });
        for (int i = 0; i < dataLength; i++) {
            pkDataList.add(h);
        }
        // -1 means no row is selected, which makes getCurrentSelectValueString return null.
        selectedIndex = -1;
        postInvalidate();
    }

    /**
     * Returns null for an empty or null list or for a selectedIndex outside 0..size-1.
     */
    @Override
    public String getCurrentSelectValueString() {
        if (pkDataList != null && pkDataList.size() > 0 && selectedIndex >= 0 && selectedIndex < pkDataList.size()) {
            return pkDataList.get(selectedIndex).getValue();
        } else {
            return null;
        }
    }

    @Override
    public void sendCbasWhenClick() {
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            StatisticsUtil.sendCbas(1, FlashOrderManager.getInstance().getTradeType() == 1 ? "fenshi_xiadan_kjmairu.price.dangwei"
                    : "fenshi_xiadan_kjmaichu.price.dangwei", stockInfo, false);
        }
    }

    @Override
    public void handleBuyEvent() {
        super.handleBuyEvent();
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            StatisticsUtil.sendCbas(1, String.format("fenshi_%s.mairu", "wudangxiadan"), null, false);
        }
    }

    @Override
    public void handleSellEvent() {
        super.handleSellEvent();
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            StatisticsUtil.sendCbas(1, String.format("fenshi_%s.maichu", "wudangxiadan"), null, false);
        }
    }

    /**
     * Only for big-order stocks: a touch on the first or last row is taken here and never reaches
     * the base class; all other rows and actions go to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	boolean isL2Stock = MarketUtils.supportsBigOrder(stockInfo);
    	if(isL2Stock){
    		int touchIndex = getTouchRowIndex(event);
    		switch(event.getAction()){
    		case MotionEvent.ACTION_DOWN:
    	        // Consuming ACTION_DOWN on these rows is what lets the matching ACTION_UP reach
    	        // this view.
    	        if(touchIndex == 0 || touchIndex == labels.length - 1){
    	        	return true;
    	        }
                break;
    		case MotionEvent.ACTION_UP:
    			// The statistics event is sent before navigating, and both use the same row index.
    			if(touchIndex == 0 || touchIndex == labels.length - 1){
    	            reportRowClick(touchIndex);
        	        gotoWebPage(touchIndex);
        	        return true;	
    	        }
                break;
    		default:
    			break;
    		}
    	}
        return super.onTouchEvent(event);
    }
    
    private int getTouchRowIndex(MotionEvent event){
    	// Without big-order rows, the row comes from y divided by the row height and is clamped to
    	// 0..labels.length-1. Touches above the first row map to row 0, and touches past the end
    	// map to the last row.
    	if (resetRequests()) {
    		// The first and last rows are fixed bands of extraHeight at the top and bottom.
    		int extraHeight = getResources().getDimensionPixelOffset(R.dimen.dp_20);
    		if (event.getY() < extraHeight) {
    			return 0;
    		} else if (event.getY() >= getHeight() - extraHeight) {
    			return labels.length - 1;
    		}
    		// Example: y 100, extraHeight 40, paddingTop 10, averageH 38 gives (50/38 = 1) + 1 =
    		// row 2 (卖4); the result is clamped to 1..10 so the bands stay with rows 0 and 11.
    		int inner = (int) ((event.getY() - extraHeight - getPaddingTop()) / averageH) + 1;
    		return Math.max(1, Math.min(labels.length - 2, inner));
    	}
    	float y = event.getY() - getPaddingTop();
    	int touchRowIndex = (int) (y / averageH);
    	if (touchRowIndex <= 0) {
            touchRowIndex = 0;
        } else if (touchRowIndex >= labels.length) {
            touchRowIndex = labels.length - 1;
        }
    	return touchRowIndex;
    }
    
    /**
     * Only index 0 (pressure string) and the last index (support string) resolve a URL; any other
     * index, or an empty resource, does nothing.
     */
    public void gotoWebPage(int index){
    	String url = null;
    	if(index == 0){
    		url = ResourceManager.getInstance().getString(R.string.stock_wd_pressure);
    	}else if(index == labels.length - 1){
    		url = ResourceManager.getInstance().getString(R.string.stock_wd_support);
    	}
        if(!TextUtils.isEmpty(url)){
            EQGotoParam cp = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(null, url));
            // The target page id depends only on orientation.
            int pageId = HexinUtils.isLandscape() ? 2741 : 2742;
            ActionRequest ar = new ActionRequest(1, pageId);
            ar.setParam(cp);
            MiddlewareProxy.executorAction(ar);
        }
    }

    /**
     * Picks the event key and code for the first or last row; other indices leave both null and
     * nothing is sent.
     */
    private void reportRowClick(int touchIndex){
        String ykey = null;
        String pcode = null;
        if (touchIndex == 0) {
            ykey = "fenshi_wudang.yali";
            pcode = "eq_mkt_20180613_714";
        } else if (touchIndex == labels.length - 1) {
            ykey = "fenshi_wudang.zhicheng";
            pcode = "eq_mkt_20180627_734";
        }
        if (!TextUtils.isEmpty(ykey) || !TextUtils.isEmpty(pcode)) {
           String scode = String.valueOf(2804);
           StatParam param = new StatParam(scode, null, pcode);
           StatisticsUtil.sendCbasWithParam(1, ykey, false, null, stockInfo, param);
        }
    }
    
    /**
     * Uses the fixed index 11, which is the last row only in the twelve-row layout.
     */
    @Override
    protected boolean hasExtraDraw(int pageIndex) {
    	 if(resetRequests() && (pageIndex == 0 || pageIndex == 11)){
    		 return true;
    	 }
		return false;
    }
    
    /**
     * Fills the first and last rows with a gray background, changing the style and colour of the
     * inherited paint field.
     */
    @Override
    protected void drawExtra(int pageIndex, Rect rect, Paint txtPaint, Canvas canvas) {
    	boolean isL2Stock = MarketUtils.supportsBigOrder(stockInfo);
        if (isL2Stock && (pageIndex == 0 || pageIndex == (labels.length - 1))) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
            canvas.drawRect(rect, paint);
        }
    }
    
    /**
     * For big-order stocks the top 大单 row is green and the bottom one red; every other row uses
     * the base colour.
     */
    @Override
    protected int getItemColor(int page, int innerIndex) {
    	boolean isL2Stock = MarketUtils.supportsBigOrder(stockInfo);
        if (isL2Stock) {
            if (page == 0) {
                return ThemeManager.getColor(getContext(), R.color.green_009900);
            }
            if (page == labels.length - 1) {
                return ThemeManager.getColor(getContext(), R.color.red_E93030);
            }
        }
        return super.getItemColor(page, innerIndex);
    }

    /**
     * In a masked row, a "--" label gives "--"; otherwise the text is returned unchanged.
     */
    @Override
    protected String getItemSubText(int page, String text, String lab) {
        if (shouldMask(page, text)) {
            if (TextUtils.equals(lab, "--")) {
                return "--";
            }
        }
        return text;
    }

    /**
     * Masks big-order values: short plain values become "--", and longer values or those ending in
     * 万/亿 get a star in place of their first character.
     */
    @Override
    protected String getItemValueText(int page, String text) {
        if (shouldMask(page, text)) {
            // Examples: "12" gives "--", "1234" gives "*234", and "3万" is length 2 but ends with
            // 万, so it gives "*万".
            if (text.length() <= 2 && !text.endsWith("万") && !text.endsWith("亿")) {
                return "--";
            } else {
                return "*" + text.substring(1, text.length());
            }
        }
        return text;
    }

    /**
     * 收口判断
     */
    private boolean shouldMask(int page, String text) {
    	// True only for the first or last row, non-empty text other than "--", and a big-order
    	// stock, so ten-row stocks are never masked.
    	return (page == 0 || page == labels.length - 1) && !TextUtils.isEmpty(text) && !TextUtils.equals(text, "--") && MarketUtils.supportsBigOrder(stockInfo);
    }

    /**
     * Places the pressure bubble one row below the view's top padding, under the top 大单 row.
     */
    private float getPressureGuidePopPosYOffset(){
        float offsetY  = getPaddingTop() + averageH;
        return offsetY;
    }
    
    /**
     * Places the support bubble above the bottom row, lifted by dp_38 more for the bubble itself.
     */
    private float getSupportGuidePopPosYOffset(){
        float offsetY  = getHeight() - getPaddingBottom() - averageH - getResources().getDimensionPixelOffset(R.dimen.dp_38);
        return offsetY;
    }
    
    /**
     * x = viewLeft - (popWidth - dp_38 - paddingLeft), so the bubble's right edge falls dp_38 +
     * paddingLeft right of the view's left edge.
     */
    private int getGuideXOffset(int popWidth){
        int offsetX = getResources().getDimensionPixelOffset(R.dimen.dp_38);
        return popWidth - offsetX - getPaddingLeft();
    }
    
    /**
     * Estimates the bubble width without measuring the inflated layout: dp_56 plus the widths of
     * both strings at 14dp text size.
     */
    private int getPopContentWidth(){
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_14));
        int tw = getResources().getDimensionPixelOffset(R.dimen.dp_56) + (int)paint.measureText(getResources().getString(R.string.ddtx_what_is_big_order));
        int bw = (int)paint.measureText(getResources().getString(R.string.button_lookover));
        int width = tw + bw;
        return width;
    }
    
    /**
     * Builds and shows the guide bubble at window coordinates, then stores the shown flag and
     * sends the show statistic; type 0 points at the top row and type 1 at the bottom row.
     */
    private void initPaint(){
        int guideType = getDDTXGuideType();
        View conentView = LayoutInflater.from(getContext()).inflate(R.layout.guide_ddtx_layout, null);
        BubbleLayout bubbleLayout = (BubbleLayout) conentView;
        configureGuideBubble(bubbleLayout,guideType);
        guidePopup = new PopupWindow(conentView,  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        guidePopup.setFocusable(true);
        guidePopup.setOutsideTouchable(true);
        guidePopup.setAnimationStyle(R.style.guideAnim);
        // Setting a background drawable is what lets outside touches dismiss the window on older
        // platform versions.
        guidePopup.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        getLocationInWindow(location);
        // The same width estimate feeds both this x offset and the arrow position, which keeps the
        // arrow aligned with its target row.
        int x = location[0] - getGuideXOffset(getPopContentWidth());
        int y = 0;
        if (guideType == 0) {
            y = location[1] + (int) getPressureGuidePopPosYOffset();
        } else {
            y = location[1] + (int) getSupportGuidePopPosYOffset();
        }
        guidePopup.showAtLocation(this, Gravity.NO_GRAVITY,x, y);
        // Stored after showAtLocation, so refreshFlashOrder returns false from now on.
        SharedPrefsHelper.putBoolean("sp_name_ddtx", "sp_key_ddtx_guide_wdmm", true);
        String ykey = guideType == 0 ? "fenshi_yindao.wdyl.show" : "fenshi_yindao.wdzc.show";
        StatisticsUtil.sendShowCbas(ykey, stockInfo, false);
    }

    /**
     * The arrow sits dp_28 from the estimated right edge and points up for type 0 or down for type
     * 1; targetRow ties the detail link to the matching 大单 row.
     */
    private void configureGuideBubble(BubbleLayout bubbleLayout, final int guideType){
        bubbleLayout.setArrowPosition(getPopContentWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_28));
        bubbleLayout.setBubbleColor(ThemeManager.getColor(getContext(), R.color.ddtx_guide_bg));
        TextView content = (TextView) bubbleLayout.findViewById(R.id.bubble_guide_content);
        TextView tvDetail = (TextView) bubbleLayout.findViewById(R.id.tv_detail);
        View divider = bubbleLayout.findViewById(R.id.divider);
        content.setTextColor(ThemeManager.getColor(getContext(), R.color.ddtx_guide_text_color));
        tvDetail.setTextColor(ThemeManager.getColor(getContext(), R.color.ddtx_guide_text_color));
        divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ddtx_guide_divider_color));
        content.setText(getResources().getString(R.string.ddtx_what_is_big_order));
        final int targetRow;
        if (guideType == 0) {
            bubbleLayout.setArrowDirection(ArrowDirection.TOP);
            targetRow = 0;
        } else {
            bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
            targetRow = labels.length - 1;
        }
        // The detail link opens the same page as tapping that row and sends its own check
        // statistic.
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWebPage(targetRow);
                String ykey = guideType == 0 ? "fenshi_yindao.wdyl.check" : "fenshi_yindao.wdzc.check";
                String pcode = guideType == 0 ? "eq_mkt_20180613_714" : "eq_mkt_20180627_734";
                StatParam param = new StatParam(String.valueOf(2804), null, pcode);
                StatisticsUtil.sendParamCbas(ykey, param, false);
            }
        });
    }
    
    /**
     * True when the view's top in window coordinates is at or below the status bar plus the title
     * bar.
     */
    private boolean hasValidPkData() {
        int screenH = ScreenUtils.getStatusBarHeight(getContext(), MiddlewareProxy.getCurrentActivity());
        int titleH = getResources().getDimensionPixelOffset(R.dimen.titlebar_height);
        boolean hasValidData = getTopInWindow() >= screenH + titleH;
        return hasValidData;
    }
    
    /**
     * True when the bottom edge reaches at least one row plus bottom padding past the status bar
     * and title bar.
     */
    private boolean isBottomInWindow(){
    	 int screenH = ScreenUtils.getStatusBarHeight(getContext(), MiddlewareProxy.getCurrentActivity());
         int titleH = getResources().getDimensionPixelOffset(R.dimen.titlebar_height);
         boolean isBottomVisible = getTopInWindow() + getHeight() >= screenH + titleH + averageH + getPaddingBottom();
         return isBottomVisible;
    }
    
    private int getTopInWindow() {
        int[] location = new int[2];
        getLocationInWindow(location);
        return location[1];
    }
    
    /**
     * Dismisses only a bubble that is still showing.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }
    
    /**
     * Chooses which 大单 row the bubble points at.
     */
    private int getDDTXGuideType(){
        int guideType = -1;
        boolean hasValidPkData  = hasValidPkData();
        boolean isBottomVisible = isBottomInWindow();
        int random = new Random().nextInt(100);
        // If the top is visible or the bottom is not, nextInt(100) parity gives 0 or 1 (50 even
        // values out of 100); only a hidden top with a visible bottom forces 1.
        if(hasValidPkData || !isBottomVisible){
            guideType = random % 2 == 0 ? 0 : 1;
        }else{
            guideType = 1;
        }
        return guideType;
    }
}
