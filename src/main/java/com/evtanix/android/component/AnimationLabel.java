/*
 * Navigation title bar for a list of stocks, held as parallel StringLists of codes, names, markets
 * and extra params indexed by currentIndex. initStockListInfo or insert loads the list, and
 * showStockName renders the entry at an index. The left and right buttons step through the list
 * with wrap-around, notify the listener and dispatch a page action for the new stock. A two-child
 * title flipper shows the stock code as child 0 and the zhangdie text as child 1; hover state and
 * scroll notifications switch between the two. Names and type logos that are not yet known are
 * fetched asynchronously and applied on the UI thread. While attached, the view is registered with
 * the presenter of a BasicHQContainer root.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.component.hangqing.BasicHQContainer;
import com.evtanix.android.view.FenShiTitleBarFlipper;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DimenUtil;
import unnamed.MarketLogoHelper;
import unnamed.StatisticsUtil;
import unnamed.StockTypeReceiver;
import unnamed.StockTypeRequester;
import unnamed.StringList;
import unnamed.TitleAnimFlag;
import unnamed.TitleLabelList;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

public class AnimationLabel extends LinearLayout implements View.OnClickListener, StockTypeReceiver,
        StockTypeRequester.OnStockTypeReceiveListener {

    public AnimationLabel(Context context) {
        super(context);
    }

    public AnimationLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Page id used to build the navigation action in onClick; setFocusPageId replaces it.
     */
    private int focusPageId = 2205;
    /**
     * When true, onClick builds a plain ActionRequest instead of an ActionFactory that also
     * carries the market id.
     */
    private boolean simpleNavigation = false;
    /**
     * 1 while the title bar is in hover state, 0 otherwise; applyDisplayState compares against the
     * old value to detect leaving hover.
     */
    private int displayState = 0;
    /**
     * The flipper child that was shown when hover began; it is restored when hover ends.
     */
    private int previousDisplayChild = 0;
    /**
     * Cached on attach and reused for notifying and for unregistering on detach.
     */
    private View hqRootView;

    private LinearLayout leftButton;
    private LinearLayout rightButton;
    private ImageView leftIcon;
    private ImageView rightIcon;
    /** 标题翻页控件 */
    private LinearLayout flipperContainer;
    /**
     * stockCodes, stockNames, stockMarkets and stockParams are parallel: every lookup uses the
     * same index in each, so they must stay the same length.
     */
    private StringList stockCodes;
    private StringList stockNames;
    private StringList stockMarkets;
    private StringList stockParams;
    /**
     * Position of the shown stock; it is not range-checked when set from outside.
     */
    private int currentIndex;
    /**
     * Market id of the last stock shown, passed as the second argument when a logo is resolved.
     */
    private String stockType;
    /**
     * Code whose name was unavailable in showStockName; dispathStockInfo writes a name into the
     * title only when the reply's code matches it.
     */
    private String pendingStockCode;
    /** 标题active页面控件 */
    private FenShiTitleBarFlipper titleFlipper;

    /**
     * Created on first need and released on detach.
     */
    private StockTypeRequester stockTypeRequester;
    /** 股票通告监听器 */
    private OnStockInfoChangedListener stockInfoListener;

    /**
     * Finds the child views and sizes them from dimension resources; every lookup except the title
     * container is null-checked.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftButton = (LinearLayout) findViewById(R.id.al_leftbutton);
        rightButton = (LinearLayout) findViewById(R.id.al_rightbutton);
        leftIcon = (ImageView) findViewById(R.id.navi_left_icon);
        if (leftIcon != null) {
            leftIcon.getLayoutParams().width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_8);
            leftIcon.getLayoutParams().height = DimenUtil.INSTANCE.getDimen(R.dimen.dp_12);
            leftIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.navibar_left_arrow));
        }
        rightIcon = (ImageView) findViewById(R.id.navi_right_icon);
        if (rightIcon != null) {
            rightIcon.getLayoutParams().width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_8);
            rightIcon.getLayoutParams().height = DimenUtil.INSTANCE.getDimen(R.dimen.dp_12);
            rightIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.navibar_right_arrow));
        }
        if (leftButton != null) {
            leftButton.setOnClickListener(this);
            leftButton.getLayoutParams().width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_28);
        }

        if (rightButton != null) {
            rightButton.setOnClickListener(this);
            rightButton.getLayoutParams().width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_28);
        }

        // This container is used here and in later methods without a null check, so the layout
        // must provide it.
        flipperContainer = (LinearLayout) findViewById(R.id.al_viewfilpper);
        TextView titleView = (TextView) flipperContainer.findViewById(R.id.navi_title);
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.textsize_dp_smaller));
            titleView.getLayoutParams().width = DimenUtil.INSTANCE.getDimen(R.dimen.stock_switch_width);
        }
        titleFlipper = (FenShiTitleBarFlipper) findViewById(R.id.al_viewfilpper_text2);
        if (titleFlipper != null) {
            titleFlipper.getLayoutParams().width = DimenUtil.INSTANCE.getDimen(R.dimen.stock_switch_width);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cached here so that notifyStockInfo and onDetachedFromWindow reach the same container.
        hqRootView = getRootView().findViewById(R.id.root);

        // This registration pairs with the unregister call in onDetachedFromWindow.
        if (hqRootView instanceof BasicHQContainer) {
            ((BasicHQContainer) hqRootView).getmIStockTypePresenter().register(this);
        }
    }

    /**
     * 设置通知栏数据
     * 
     */
    public void initStockListInfo(StringList codes, StringList names, int index, StringList market,
            StringList sharedParams, boolean isSimpleNavigation) {
        // If either codes or names is missing, all three lists are replaced by empty ones, and any
        // market list passed in is discarded. A missing market or params list on its own is
        // replaced by an empty list.
        if (codes == null || names == null) {
            codes = new StringList();
            names = new StringList();
            market = new StringList();
        }

        if (market == null) {
            market = new StringList();
        }

        if (sharedParams == null) {
            sharedParams = new StringList();
        }

        stockCodes = codes;
        stockNames = names;
        stockMarkets = market;
        stockParams = sharedParams;
        simpleNavigation = isSimpleNavigation;
        // The index is stored as given; callers must pass a position that is valid for the lists.
        currentIndex = index;
        // With fewer than two codes, the arrows are hidden.
        updateNavVisibility();
    }


    /**
     * 获取股票在列表里面的位置.
     * 
     * @param code
     *            股票代码
     * @param market
     * @return 返回-1则表示不在列表中
     */
    public int getStockIndex(String code, String market) {
        // Linear search that returns the first match; stockMarkets must be at least as long as
        // stockCodes.
        int len = stockCodes.size();
        for (int i = 0; i < len; i++) {
            String curCode = (String) stockCodes.get(i);
            String curMarket = (String) stockMarkets.get(i);
            // An entry whose own market id is not available matches on code alone; otherwise both
            // code and market must equal the arguments. For example, an entry with code "X" and no
            // usable market matches getStockIndex("X", any market).
            if (!HexinUtils.isMarketIdAvailable(curMarket)) {
                // 代码不一样则继续寻找
                if(curCode == null || !TextUtils.equals(curCode, code))
                    continue;
            } else if (curCode == null || curMarket == null || !TextUtils.equals(curCode, code)
                    || !TextUtils.equals(curMarket, market)) {
                continue;
            }
            return i;
        }
        return -1;
    }

    /**
     * Clears codes, names and markets, then inserts the stock at position 0. The result is
     * therefore always 0 and the arrows end up hidden.
     */
    public int insert(String stockName, String stockCode, String market) {
        stockCodes.clear();
        stockNames.clear();
        stockMarkets.clear();
        currentIndex = -1;
        stockCodes.insert(stockCode, currentIndex + 1);
        stockNames.insert(stockName, currentIndex + 1);
        stockMarkets.insert(market, currentIndex + 1);
        currentIndex++;
        updateNavVisibility();
        return currentIndex;
    }

    /**
     * The received type is passed along with the stored market id of the shown stock to choose the
     * logo.
     */
    public void receiveStockType(String type) {
        setStockTypeLogo(type, stockType);
    }

    /**
     * Uses the same code/market matching rule as getStockIndex and renames only the first matching
     * entry; remove-then-insert keeps its position.
     */
    public void updata(EQBasicStockInfo info) {
        // Incomplete info is ignored, and the names stay unchanged.
        if (info == null || !info.isStockCodeValiable() || !info.isStockNameValiable()) {
            return;
        }
        int len = stockCodes.size();
        for (int i = 0; i < len; i++) {
            String curCode = (String) stockCodes.get(i);
            String curMarket = (String) stockMarkets.get(i);
            if (!HexinUtils.isMarketIdAvailable(curMarket)) {
                if (curCode == null || !TextUtils.equals(curCode, info.mStockCode)) {
                    continue;
                }
            } else if (curCode == null || curMarket == null || !TextUtils.equals(curCode, info.mStockCode)
                    || !TextUtils.equals(curMarket, info.mMarket)) {
                continue;
            }
            stockNames.remove(i);
            stockNames.insert(info.mStockName, i);
            return;
        }
    }

    /**
     * 设置股票名称
     * 
     * @param index
     *            索引.-1为当前界面存储的股票索引
     */
    public void showStockName(int index, String market) {
        // -1 stands for the current position.
        if (index == -1) {
            index = currentIndex;
        }
        String stockName = (String) stockNames.get(index);
        String stockCode = (String) stockCodes.get(index);
        String marketId = (String) stockMarkets.get(index);
        // The market argument is used only as a fallback for an entry with no stored market.
        if (TextUtils.isEmpty(marketId) && !TextUtils.isEmpty(market)) {
            marketId = market;
        }
        TextView titleTv = (TextView) flipperContainer.findViewById(R.id.navi_title);
        // stockType and currentIndex are updated before the early return below, so they change
        // even when nothing is redrawn.
        stockType = marketId;
        currentIndex = index;
        // Redrawing is skipped when the flipper already shows this code and the title already
        // shows this real name, but the container is still notified.
        if (stockCode != null && stockCode.equals(titleFlipper.getCurrentShowText()) && stockName != null
                && !stockName.equals("--") && stockName.equals(titleTv.getText().toString())) {
            notifyStockInfo(stockName, stockCode, marketId);
            return;
        }

        // An unavailable name is shown as "--" and its code is remembered, so a later reply in
        // dispathStockInfo can fill the name in; requestStockType asks for the stock type used for
        // the logo.
        if (HexinUtils.isStockNameAvailable(stockName)) {
            titleTv.setText(stockName);
        } else {
            titleTv.setText("--");
            pendingStockCode = stockCode;
            EQBasicStockInfo info = new EQBasicStockInfo(stockName, stockCode, marketId);
            requestStockType(info);
        }
        
        // On child 0 the code is shown at once; otherwise the code is handed to updateShowTextData
        // without switching the displayed child.
        if (titleFlipper.getDisplayedChild() == 0) {
            titleFlipper.showStockInfoWithoutAnim(stockCode);
        } else {
            titleFlipper.updateShowTextData(stockCode, -1, 0);
        }
        titleTv.setTextColor(Color.WHITE);

        notifyStockInfo(stockName, stockCode, marketId);
    }

    /**
     * Passes the shown stock to the container's presenter, except for market id "176". The root is
     * looked up again if this runs before onAttachedToWindow has cached it.
     */
    private void notifyStockInfo(String stockName, String stockCode, String marketId) {
        if (!TextUtils.equals(marketId, "176")) {
            if (hqRootView == null) {
                hqRootView = getRootView().findViewById(R.id.root);
            }

            if (hqRootView instanceof BasicHQContainer) {
                EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(stockName, stockCode, marketId);
                ((BasicHQContainer) hqRootView).getmIStockTypePresenter().updateStockInfo(basicStockInfo);
            }
        }

    }

    /** 清空所有显示的text **/
    public void clearLabel() {
        TextView titleTv = (TextView) flipperContainer.findViewById(R.id.navi_title);
        titleTv.setText("");
        titleFlipper.clearAllText();
        // Also resets the hover bookkeeping, so a later applyDisplayState(0) will not restore a
        // child from before the clear.
        displayState = 0;
        previousDisplayChild = 0;
    }

    /**
     * 返回当前通知栏信息..<br>
     * 
     * @return
     */
    public TitleLabelList getCurrentStruct() {
        // Carries codes, names, markets and the index; the params list is not included.
        TitleLabelList titleLabelList = new TitleLabelList();
        titleLabelList.setStockCodes(stockCodes);
        titleLabelList.setStockNames(stockNames);
        titleLabelList.setStockMarkets(stockMarkets);
        titleLabelList.setIndex(currentIndex);
        return titleLabelList;
    }

    /**
     * 更新通知栏切换股票按钮
     */
    private void updateNavVisibility() {
        // Called after every list load; leftButton and rightButton must have been found in
        // onFinishInflate.
        if (!hasMultipleStocks()) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断题栏队列是否多只股票
     * 
     * @return
     */
    private boolean hasMultipleStocks() {
        int count = stockCodes.size();
        return count > 1;
    }

    /**
     * Handles both arrow buttons. For any other view the index stays the same, but the current
     * stock is still dispatched again below.
     */
    @Override
    public void onClick(View v) {
        // With a one-stock list, a click does nothing.
        if (stockCodes.size() == 1)
            return;

        int previousIndex = currentIndex;
        String gotoLeftOrRight = null;
        // Right steps forward and wraps from the last entry to 0; left steps back and wraps from 0
        // to the last. With 3 stocks, right from 2 gives 0 and left from 0 gives 2.
        if (v.getId() == R.id.al_rightbutton) {
            if (currentIndex >= stockNames.size() - 1) {
                currentIndex = 0;
            } else {
                currentIndex += 1;
            }
            gotoLeftOrRight = "you";
        } else if (v.getId() == R.id.al_leftbutton) {
            if (currentIndex <= 0) {
                currentIndex = stockNames.size() - 1;
            } else {
                currentIndex -= 1;
            }
            gotoLeftOrRight = "zuo";
        }

        // Only a real step is recorded, with the stock left behind and the code moved to.
        if (gotoLeftOrRight != null) {
            String prevStockCode = (String) stockCodes.get(previousIndex);
            String prevStockName = (String) stockNames.get(previousIndex);
            String prevMarket = null;
            if(stockMarkets!=null) {
                prevMarket = (String) stockMarkets.get(previousIndex);
            }
            StatisticsUtil.recordClick(gotoLeftOrRight, ActionFactory.create(2205, (String) stockMarkets.get(currentIndex)),
                    new EQBasicStockInfo(prevStockName, prevStockCode, prevMarket), true, (String) stockCodes.get(currentIndex));

        }


        // All four parallel lists are read at the new index, so stockParams must have an entry
        // there.
        String stockName = (String) stockNames.get(currentIndex);
        String stockCode = (String) stockCodes.get(currentIndex);
        String marketId = (String) stockMarkets.get(currentIndex);
        String param_sha = (String) stockParams.get(currentIndex);

        EQBasicStockInfo info = new EQBasicStockInfo(stockName, stockCode, marketId);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param_sha", param_sha);
        info.setMoreParams(params);
        // The old type logo is cleared before the new stock is announced.
        titleFlipper.showStockLogo(null);
        // The listener hears about the new stock before the navigation action executes.
        if (stockInfoListener != null) {
            stockInfoListener.onStockInfoChanged(info);
        }
        ActionRequest actionRequest;
        // Simple navigation uses a plain request; otherwise a factory request also carries the
        // market id.
        if (simpleNavigation) {
            actionRequest = new ActionRequest(1, focusPageId);
        } else {
            actionRequest = new ActionFactory(1, focusPageId, (byte) 1, marketId);
        }
        EQGotoParam gotoParam = new EQGotoParam(1, info);
        gotoParam.setUsedForAll();

        actionRequest.setParam(gotoParam);
        MiddlewareProxy.executorAction(actionRequest);

    }

    /**
     * 设置 焦点的 pageId
     * 
     * @param pageId
     */
    public void setFocusPageId(int pageId, int state) {
        // The page id is set before the state is applied.
        focusPageId = pageId;
        applyDisplayState(state);
    }

    // state 为 1 时标题栏处于悬停状态，为 0 时恢复正常
    private void applyDisplayState(int state) {
        // Entering hover saves the shown child and, if it is child 1, steps back from it.
        if (state == 1) {
            previousDisplayChild = titleFlipper.getDisplayedChild();
            if (previousDisplayChild == 1) {
                titleFlipper.showPreviousWithoutAnim();
            }
        } else if (displayState == 1 && state == 0) {
            // Leaving hover steps back toward the saved child if the flipper has moved off it:
            // saved 1 with child 0 showing calls showNextWithoutAnim. Entering hover twice saves
            // child 0 the second time, so leaving hover then restores nothing.
            int currentChild = titleFlipper.getDisplayedChild();
            if (previousDisplayChild != currentChild) {
                if (previousDisplayChild == 1) {
                    titleFlipper.showNextWithoutAnim();
                } else {
                    titleFlipper.showPreviousWithoutAnim();
                }
            }

        }
        // Stored last, so the branches above compare against the previous state.
        displayState = state;
    }

    /**
     * 外部通知涨跌幅变化
     * 
     * @param zhangdieInfo
     *            this[0]是涨跌幅，this[1]是zdf类型
     */
    public void notifyZhangDieChanged(String[] zhangdieInfo) {
        // Updates apply only while child 1 is displayed; otherwise the value is dropped, not
        // queued.
        boolean isShowingZhangdie = titleFlipper.getDisplayedChild() == 1;
        if (!isShowingZhangdie) {
            // 非涨跌幅面板不需更新
            return;
        }
        // Expects exactly [value, type]. The type must parse as a decimal integer, or
        // Integer.valueOf throws NumberFormatException.
        if (zhangdieInfo == null || zhangdieInfo.length != 2) {
            return;
        }
        String zhangdieValue = zhangdieInfo[0];
        int zdfValueType = Integer.valueOf(zhangdieInfo[1]);
        titleFlipper.showStockPriceWithoutAnim(zhangdieValue, zdfValueType);
    }
    
    /**
     * 通知滚动状态变化 ，更新标题
     */
    public void notifyScrollStatusChanged(final boolean showZhangdie) {
        // post defers the work to the UI thread after the current event, so the list and headline
        // state are read at that later time.
        post(new Runnable() {
            @Override
            public void run() {
                String stockInfo = null;
                int zhangdieValueTyp = -1;
                // For zhangdie, the headline view supplies [value, type]; missing or malformed
                // data leaves the text empty and the type -1.
                if (showZhangdie) {
                    String[] zhangdieData = getCurrentZhangDieData();
                    if (zhangdieData != null && zhangdieData.length == 2) {
                        stockInfo = zhangdieData[0];
                        zhangdieValueTyp = Integer.valueOf(zhangdieData[1]);
                    }
                } else {
                    stockInfo = (String) stockCodes.get(currentIndex);
                }
                // Empty text falls back to the "-- --" placeholder in both modes.
                if (TextUtils.isEmpty(stockInfo)) {
                    stockInfo = "-- --";
                }

                if (!showZhangdie) {
                    titleFlipper.showTextWithAnim(stockInfo, -1, 0);
                } else {
                    // The skip flag is one-shot: when set, the text is shown without animation and
                    // the flag is cleared, so the next change animates again.
                    boolean isStartUmbrella = TitleAnimFlag.isSkipAnim();
                    if (isStartUmbrella) {
                        titleFlipper.showStockPriceWithoutAnim(stockInfo, zhangdieValueTyp);
                        TitleAnimFlag.setSkipAnim(false);
                    } else {
                        titleFlipper.showTextWithAnim(stockInfo, zhangdieValueTyp, 1);
                    }
                }
            }
        });
    }

    /**
     * 获取当前展示的涨跌幅数据信息
     * 
     * @return
     */
    public String[] getCurrentZhangDieData() {
        // Returns null when the root has no headline view of the expected type.
        View rootView = getRootView();
        if (rootView != null) {
            View headLineView = rootView.findViewById(R.id.fenshi_headline_view);
            if (headLineView instanceof FenShiHeadLineView) {
                return ((FenShiHeadLineView) headLineView).getZhangDieData();
            }
        }
        return null;
    }

    /**
     * 标题栏设置指定index
     * 
     * @param index
     */
    public void setFillerIndex(int index) {
        // Clamps into the flipper's child range: with 2 children, 5 becomes 1 and -3 becomes 0.
        if (index < 0) {
            index = 0;
        }
        if (index >= titleFlipper.getChildCount()) {
            index = titleFlipper.getChildCount() - 1;
        }
        titleFlipper.setDisplayedChild(index);

    }


    /**
     * 添加股票通告监听器
     * 
     * @param listener
     */
    public void setOnStockInfoChangedListener(OnStockInfoChangedListener listener) {
        // Only one listener is kept; a new one replaces the old one.
        this.stockInfoListener = listener;
    }

    /**
     * 移除股票通告监听器
     * 
     */
    public void removeOnStockInfoChangedListener() {
        this.stockInfoListener = null;
    }

    /**
     * Called from onClick with the stock being switched to, before the navigation action runs.
     */
    public static interface OnStockInfoChangedListener {

        public abstract void onStockInfoChanged(EQBasicStockInfo info);
    }

    /**
     * 返回当前涨跌幅是否可视
     * 
     * @return
     */
    public boolean isShowZhangdieText() {
        return titleFlipper.isSecondViewShown();
    }

    /** 展示默认code的涨跌幅文字 **/
    public void showDefaultZhangdieText() {
        titleFlipper.showStockPriceWithoutAnim("-- --", -1);
    }

    /**
     * 设置股票类型标识
     */
    public void setStockTypeLogo(String logoId, String stockType) {
        // The logo is chosen from both the logo id and the stock type.
        titleFlipper.showStockLogo(MarketLogoHelper.getLogo(logoId, stockType));
    }

    /**
     * Passing null to showStockLogo clears the logo.
     */
    public void goneStockTypeLogo() {
        titleFlipper.showStockLogo(null);
    }

    /**
     * 获取股票类别
     */
    private void requestStockType(@NonNull EQBasicStockInfo stockInfo) {
        // Nothing is requested when the info lacks a usable market id.
        if (!stockInfo.isMarketIdValiable())
            return;
        // One requester is reused, with its cache turned off; its listener is set again on each
        // call.
        if (stockTypeRequester == null) {
            stockTypeRequester = new StockTypeRequester();
            stockTypeRequester.setCacheEnabled(false);
        }
        stockTypeRequester.setListener(this);
        stockTypeRequester.request(stockInfo);
    }

    @Override
    public void onStockTypeReceive(final String stockType, EQBasicStockInfo stockInfo) {

        // The reply may arrive on another thread, so the logo update is moved to the UI thread.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                receiveStockType(stockType);
            }
        });
    }

    @Override
    public void dispathStockInfo(final EQBasicStockInfo stockInfo) {
        // Replies without a code, or with an empty or "--" name, are dropped.
        if (stockInfo == null || stockInfo.mStockCode == null || TextUtils.isEmpty(stockInfo.mStockName)
                || "--".equals(stockInfo.mStockName)) {
            return;
        }
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a reply for the code still pending changes the title; replies for stocks
                // shown earlier are ignored.
                if (TextUtils.equals(pendingStockCode, stockInfo.mStockCode)) {
                    TextView titleTv = (TextView) flipperContainer.findViewById(R.id.navi_title);
                    titleTv.setText(stockInfo.mStockName);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 注销 stockTypeRequester
        if (stockTypeRequester != null) {
            // Released and nulled, so a requestStockType after reattaching creates a fresh
            // requester.
            stockTypeRequester.release();
            stockTypeRequester = null;
        }

        if (hqRootView instanceof BasicHQContainer) {
            // 注销 runtimedataRef. 避免内存泄漏
            ((BasicHQContainer) hqRootView).getmIStockTypePresenter().unregister();
        }
    }

    /**
     * 隐藏标题左右切股按钮
     */
    public void hideChangeStockButton() {
        // Hides and disables both arrows and their icons; the icons may be absent from the layout.
        leftButton.setVisibility(View.GONE);
        leftButton.setClickable(false);
        rightButton.setVisibility(View.GONE);
        rightButton.setClickable(false);
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
            rightIcon.setClickable(false);
        }
        if (leftIcon != null) {
            leftIcon.setVisibility(View.GONE);
            leftIcon.setClickable(false);
        }
    }
}
