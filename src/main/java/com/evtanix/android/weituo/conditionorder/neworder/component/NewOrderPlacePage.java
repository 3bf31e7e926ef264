/*
 * Shows the page where a condition order is placed for one stock: after inflation it binds its
 * child views and registers click handlers, and the host then supplies a page listener, a
 * condition and stock info. setStockInfo starts a holdings request. The callback shows or hides
 * the holdings block and sets up the buy/sell tab. If the listener allows it, the callback then
 * applies voice-order parameters from the stock's extra map, which can submit the order by itself
 * 300 ms later. Submission checks the tab data and the listener's upload data, then sends the
 * upload data's clone as an action through the middleware proxy. The listener must be set before
 * stock info arrives or any button is used, since several paths read it with no null check.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.voicetrans.VoiceTransManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import unnamed.ChicangDataManager2;
import unnamed.ConditionConstants;
import unnamed.ConditionItem;
import unnamed.DateFormatter;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.AccountManager;
import unnamed.NewOrderPage;
import unnamed.NewOrderPageListener;
import unnamed.NewPlacePageListener;
import unnamed.PlaceOrderData;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StringUtils2;
import unnamed.TradeRequest;

/**
 * 新条件单下单页
 */
public class NewOrderPlacePage extends RelativeLayout implements View.OnClickListener, NewOrderPage, NewPlacePageListener {

    private ScrollView contentScroll;

    private RelativeLayout contentLayout;

    private View splitLine;

    private TextView placeTitleText;

    private TextView stockNameText;

    private DigitalTextView stockCodeText;

    private View splitLine1;

    private DigitalTextView stockPriceText;

    private DigitalTextView priceRiseText;

    private DigitalTextView priceRisePercentText;

    private LinearLayout chiCangLayout;

    private TextView chiCangToggleText;

    private ImageView chiCangToggleIcon;

    private PlaceChiCangView chiCangView;

    private View blankSpace;

    private PlaceBuyAndSellTab buySellTab;

    private View splitLine3;

    private RelativeLayout bottomLayout;

    private ThemeDrawableTextView gotoSettingText;

    private TextView gotoConfirmText;

    private EQBasicStockInfo stockInfo;

    private ConditionItem condition;

    private NewOrderPageListener pageListener;

    /**
     * Set from the account manager in setStockInfo; when true, voice quantities skip the
     * multiple-of-100 check and are never submitted by themselves.
     */
    private boolean isKcbStock = false;

    /**
     * One-shot guard for voice auto-submission: it is set true only in findViews and cleared
     * before the first delayed submit, so each inflated page submits by voice at most once.
     */
    private boolean submitEnabled;

    public NewOrderPlacePage(Context context) {
        super(context);
    }

    public NewOrderPlacePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViews must run before setListeners, because the listeners are attached to the views
        // it looks up.
        findViews();
        initData();
        setListeners();
    }

    private void findViews() {
        contentScroll = findViewById(R.id.sv_new_place_content);
        contentLayout = findViewById(R.id.rl_content);
        splitLine = findViewById(R.id.tv_new_place_split);
        placeTitleText = findViewById(R.id.tv_new_place);
        stockNameText = findViewById(R.id.tv_new_setting_stock_name);
        stockCodeText = findViewById(R.id.tv_new_setting_stock_code);
        splitLine1 = findViewById(R.id.v_new_place_split1);
        stockPriceText = findViewById(R.id.tv_stock_price);
        priceRiseText = findViewById(R.id.tv_price_rise);
        priceRisePercentText = findViewById(R.id.tv_price_rise_percent);
        chiCangLayout = findViewById(R.id.ll_zhanshichicang);
        chiCangToggleText = findViewById(R.id.tv_zhanshichicang);
        chiCangToggleIcon = findViewById(R.id.iv_zhanshichicang);
        chiCangView = findViewById(R.id.new_chicang_view);
        buySellTab = findViewById(R.id.new_place_buy_sell_view);
        blankSpace = findViewById(R.id.view_blank_space);
        bottomLayout = findViewById(R.id.ll_new_place_bottom);
        splitLine3 = findViewById(R.id.v_new_place_split3);
        gotoSettingText = findViewById(R.id.tdtv_new_place_gotosettingpage);
        gotoConfirmText = findViewById(R.id.tv_new_place_gotoconfirm_page);
        // Arms the voice auto-submit guard once per inflation.
        submitEnabled = true;
    }

    private void initData() {

    }

    private void setListeners() {
        chiCangLayout.setOnClickListener(this);
        gotoSettingText.setOnClickListener(this);
        gotoConfirmText.setOnClickListener(this);
        buySellTab.setNotifyNewPlacePageListener(this);
    }

    /**
     * Does nothing when the stock info fails validation; otherwise each call makes a new data
     * manager and does all UI work in its callback.
     */
    public void judgeChiCangShow() {
        if (HexinUtils.isStockInfoValidate(stockInfo)) {
            final ChicangDataManager2 chicangDataManager = new ChicangDataManager2();
            chicangDataManager.setListener(new ChicangDataManager2.ChicangDataListener() {
                @Override
                public void judgeChiCangData() {
                    final SparseArray<String> chicangData = chicangDataManager.getChicangData(stockInfo);
                    // No holdings: the toggle row and the block are both hidden and the tab gets
                    // no available-quantity data.
                    if (chicangData == null) {//没有持仓
                        if (chiCangLayout.getVisibility() == View.VISIBLE) {
                            chiCangLayout.setVisibility(View.GONE);
                        }
                        if (chiCangView.getVisibility() == View.VISIBLE) {
                            chiCangView.setVisibility(View.GONE);
                        }
                        buySellTab.setTabOneOrTwo(false, true);
                        buySellTab.setTabMaiRuOrMaiChu(true);
                        buySellTab.setCanuseData(null);

                        // 语音单处理（无持仓）
                        if (pageListener != null && pageListener.canGoPlacePage()) {
                            handleVoiceStockInfo(false);
                        }
                    } else {//有持仓
                        if (chiCangLayout.getVisibility() == View.GONE) {
                            chiCangLayout.setVisibility(View.VISIBLE);
                        }
                        // With holdings, the toggle row is shown but the block itself starts
                        // collapsed until the user taps the row.
                        if (chiCangView.getVisibility() == View.VISIBLE) {
                            chiCangView.setVisibility(View.GONE);
                        }
                        chiCangView.setData(chicangData);//更新持仓数据

                        // 根据条件单类型设置tab
                        if (condition != null && condition.getCode() == 100404) {
                            buySellTab.setTabOneOrTwo(false, false);
                        } else {
                            buySellTab.setTabOneOrTwo(true, true);
                        }
                        updateTabDirection();
                        buySellTab.setCanuseData(chicangData);//更新可用数据

                        // 语音单处理（有持仓）
                        if (pageListener != null && pageListener.canGoPlacePage()) {
                            handleVoiceStockInfo(true);
                        }
                    }
                }
            });
            chicangDataManager.requestData();
        }
    }

    /**
     * A null condition selects true; codes 100101, 100201, 100301, 100302 and 100404 select false;
     * 100600 depends on getMACDStatus; any other code leaves the tab direction unchanged.
     */
    private void updateTabDirection() {
        // 根据条件单类型设置默认买卖方向
        if (condition == null) {
            buySellTab.setTabMaiRuOrMaiChu(true);
        } else {
            switch (condition.getCode()) {
                case 100101:
                    buySellTab.setTabMaiRuOrMaiChu(false);
                    break;
                case 100201:
                    buySellTab.setTabMaiRuOrMaiChu(false);
                    break;
                case 100301:
                    buySellTab.setTabMaiRuOrMaiChu(false);
                    break;
                case 100302:
                    buySellTab.setTabMaiRuOrMaiChu(false);
                    break;
                case 100404:
                    buySellTab.setTabMaiRuOrMaiChu(false);
                    break;
                case 100600:  //macd
                    if (getMACDStatus()) {
                        buySellTab.setTabMaiRuOrMaiChu(true);
                    } else {
                        buySellTab.setTabMaiRuOrMaiChu(false);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * True when the listener's function string contains any of three markers as a substring; for
     * example "X,FUNC_BOTTOM_DIVERGENCE" gives true, and an empty or null string gives false. The
     * page listener must be non-null here.
     */
    private boolean getMACDStatus() {
        String functions = pageListener.getUploadData().getFunctions();
        if (!TextUtils.isEmpty(functions) && (functions.contains("FUNC_GOLDEN_CORSS")
                || functions.contains("FUNC_GOLDEN_CROSS_TWICE")
                || functions.contains("FUNC_BOTTOM_DIVERGENCE"))) {
            return true;
        }
        return false;
    }

    /**
     * The tab's popup is hidden first; a statistics event is sent only when the block expands, not
     * when it collapses.
     */
    private void toggleChiCang() {
        buySellTab.hideView();

        if (chiCangView.getVisibility() == VISIBLE) {//已经展示
            collapseChiCang();
        } else if (chiCangView.getVisibility() == GONE){//隐藏状态
            setCbasInfo(0);
            expandChiCang();
        }
    }

    private void collapseChiCang() {
        chiCangView.setVisibility(GONE);
        chiCangToggleText.setText(getResources().getString(R.string.new_order_place_chicang));
        chiCangToggleIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_down_condition));
    }

    private void expandChiCang() {
        chiCangView.setVisibility(VISIBLE);
        chiCangToggleText.setText(getResources().getString(R.string.new_order_place_chicang_hide));
        chiCangToggleIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_up_condition));
    }

    /**
     * Sends the statistics event before the request. The action uses ids 1 and 3033, and its
     * parameter uses type 76. The condition_type extra is added only when a condition has been
     * set.
     */
    private void submitOrder() {
        setCbasInfo(2);
        TradeRequest request = (TradeRequest) pageListener.getUploadData().clone();
        Action2 actionRequest = new ActionRequest(1, 3033);
        EQParam eqParam = new EQParam(76, request);
        if (condition != null) {
            eqParam.putExtraKeyValue("condition_type", condition.getConditionType());
        }
        actionRequest.setParam(eqParam);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Returns false when no listener is set. Because of the short-circuit &&, checkInput runs only
     * after validateTrade passes.
     */
    private boolean canSubmitOrder() {
        boolean canSubmit = false;

        if (pageListener != null) {
            final PlaceOrderData tabData = buySellTab.getTabData();
            final TradeRequest upoadData = pageListener.getUploadData();

            if (DateFormatter.validateTrade(getContext(), tabData, upoadData)
                    && buySellTab.checkInput()) {
                canSubmit = true;
            }
        }

        return canSubmit;
    }

    private int getThemeColor(int resId) {
        return ThemeManager.getColor(getContext(), resId);
    }

    /**
     * State 0 is holdings opened, 1 is back, and 2 is submit; each builds its id from the shared
     * prefix, and any other state sends nothing. Submit ids depend on the tab's current direction
     * and are sent as a parameter event targeting 3033.
     */
    private void setCbasInfo(int state) {
        StatParam statParam = new StatParam();
        String statParentId = StatisticsUtil.getStatPrefix();
        switch (state) {
            case 0:
                String statId1 = statParentId + ".chicang.open";
                sendCbas(0, statId1, statParam);
                break;
            case 1:
                String statId2 = statParentId + ".back";
                sendCbas(0, statId2, statParam);
                break;
            case 2:
                String strFunctionId3 = buySellTab.getTabData().isBuy()
                        ? statParentId + ".buy.tijiao"
                        : statParentId + ".sell.tijiao";
                statParam.setTargetId(String.valueOf(3033));
                sendCbas(1, strFunctionId3, statParam);
                break;
        }
    }

    /**
     * Type 0 sends a per-stock event with 5700 and the current stock; type 1 sends a plain
     * parameter event; other types send nothing.
     */
    private void sendCbas(int type, String statId, StatParam statParam) {
        switch (type) {
            case 0:
                StatisticsUtil.sendStockStat(5700, statId, stockInfo, false);
                break;
            case 1:
                StatisticsUtil.sendStatParam(statId, statParam, false);
                break;
        }
    }

    @Override
    public void onBackground() {
        buySellTab.hideView();
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void remove() {
        // After this, voice handling in a pending holdings callback is skipped by its null check,
        // but the click and focus paths that read the listener unchecked must not run.
        pageListener = null;
        chiCangView.removeAllViews();
        buySellTab.remove();
        buySellTab.removeAllViews();
    }

    /**
     * The arrow icon follows the block's current visibility. The confirm button's colour follows
     * the tab's current direction, matching changeBottomTheme.
     */
    @Override
    public void setTheme() {
        contentScroll.setBackgroundColor(getThemeColor(R.color.white_FFFFFF));

        splitLine.setBackgroundColor(getThemeColor(R.color.red_E93030));

        placeTitleText.setTextColor(getThemeColor(R.color.gray_323232));

        stockNameText.setTextColor(getThemeColor(R.color.gray_323232));
        stockCodeText.setTextColor(getThemeColor(R.color.gray_323232));
        splitLine1.setBackgroundColor(getThemeColor(R.color.divide_bg));

        chiCangToggleText.setTextColor(getThemeColor(R.color.gray_323232));
        if (chiCangView.getVisibility() == GONE) {
            chiCangToggleIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_down_condition));
        } else {
            chiCangToggleIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_up_condition));
        }
        chiCangView.setTheme();

        blankSpace.setBackgroundColor(getThemeColor(R.color.wt_firstpage_bg_color));

        buySellTab.setTheme();

        bottomLayout.setBackgroundColor(getThemeColor(R.color.white_FFFFFF));

        splitLine3.setBackgroundColor(getThemeColor(R.color.qjbj_page_listitem_selected_bg));
        gotoSettingText.setTextColor(getThemeColor(R.color.gray_323232));
        if (buySellTab.getTabData().isBuy()) {
            gotoConfirmText.setBackgroundColor(getThemeColor(R.color.red_E93030));
        } else {
            gotoConfirmText.setBackgroundColor(getThemeColor(R.color.blue_4691EE));
        }
        gotoConfirmText.setTextColor(getThemeColor(R.color.weituo_login_component_clickable_textcolor));
    }

    @Override
    public void setStockInfo(EQBasicStockInfo info) {
        // The info must be non-null, since its name is read directly on the next lines.
        stockInfo = info;

        stockNameText.setHint("");//设置股票名称
        stockNameText.setText(stockInfo.mStockName);

        stockCodeText.setText(stockInfo.mStockCode);//设置股票代码

        buySellTab.clearInputData();//清空输入框数据

        // Clearing the input comes before the holdings request, so voice data applied in the
        // callback is not wiped afterwards.
        judgeChiCangShow();//显示隐藏持仓

        isKcbStock = AccountManager.getInstance().isKcbCode(stockInfo != null ? stockInfo.mStockCode : "");
        buySellTab.setKCBStock(isKcbStock);
    }

    /**
     * Reads voice-order keys from the stock's extra map; nothing happens unless wt_cond_type is in
     * the configured list of condition types.
     */
    public void handleVoiceStockInfo(boolean isHaveChicang) {
        if (stockInfo != null) {
            final HashMap<String, String> extra = stockInfo.getMoreParams();
            if (extra != null) {
                final String condType = extra.get("wt_cond_type");//条件单类型
                if (ConditionConstants.PlaceConfig.condTypes.contains(condType)) {
                    String condPriceType = extra.get("wt_cond_price_type");//委托价格类型
                    String placePrice = null;
                    // A missing price type falls back to "aa".
                    if (TextUtils.isEmpty(condPriceType)) {//无价格类型--使用默认类型
                        condPriceType = "aa";
                    }
                    final String action = extra.get("wt_action");//买卖方向
                    boolean isBuyPage;//设置tab页选择--买入or卖出
                    // A missing direction means buy; otherwise only the exact value "1" means buy,
                    // so "2" or "0" selects sell.
                    if (TextUtils.isEmpty(action)) {//无买卖方向--使用买入
                        isBuyPage = true;
                    } else {
                        isBuyPage = TextUtils.equals(action, "1");
                    }
                    final String[] placePriceArr = isBuyPage ? getResources().getStringArray(R.array.condition_place_mairu) :
                            getResources().getStringArray(R.array.condition_place_maichu);
                    final Map<String, Integer> placePriceMap = isBuyPage ? ConditionConstants.PlaceConfig.buyPriceMap :
                            ConditionConstants.PlaceConfig.sellPriceMap;
                    // The map value is used as an index into the direction's string array, so it
                    // must be inside that array; an unknown price type passes a null price to
                    // selectPlacePrice.
                    if (placePriceMap.keySet().contains(condPriceType)) {//替换下单价格
                        placePrice = placePriceArr[placePriceMap.get(condPriceType)];
                    }
                    buySellTab.selectPlacePrice(placePrice, isBuyPage);

                    //设置下单买卖方向
                    if (!isHaveChicang) {//未持仓
                        buySellTab.setTabOneOrTwo(false, isBuyPage);
                        buySellTab.setTabMaiRuOrMaiChu(isBuyPage);
                        buySellTab.setCanuseData(null);
                    } else {
                        if (condition != null) {
                            switch (condition.getCode()) {
                                case 100301:
                                    buySellTab.setTabOneOrTwo(true, isBuyPage);
                                    buySellTab.setTabMaiRuOrMaiChu(isBuyPage);
                                    break;
                                case 100404:
                                    buySellTab.setTabOneOrTwo(false, false);
                                    buySellTab.setTabMaiRuOrMaiChu(false);
                                    break;
                                default:
                            }
                        }
                    }
                    final String inputQuant = extra.get("wt_number");//数量
                    final String inputQuantUnit = extra.get("wt_unit");
                    // The unit decides whether the number is a money amount. The field is cleared
                    // first, so any rejected number below leaves it empty.
                    boolean isAmount = TextUtils.equals("\u5143", inputQuantUnit);
                    buySellTab.setInputData(isAmount, "");
                    //判断合法数字
                    if (StringUtils2.isNumber(inputQuant)) {
                        BigDecimal inputValue = new BigDecimal(inputQuant);
                        if ("\u624b".equals(inputQuantUnit)) {//如果是手，转成股
                            inputValue = inputValue.multiply(BigDecimal.valueOf(100L));
                        }

                        // Counts digits of the integer part only, so 1234.56 gives 4 and 99.5
                        // gives 2.
                        int length = inputValue.toBigInteger().toString().length();
                        if (length > 8) {//最多8位数
                            Logger2.log(VoiceTransManager.TAG, "--->number is invalidate length can't more than 8");
                            return;
                        } else {
                            if (!isAmount && length < 3) {//不是金额，股数字至少要三位
                                Logger2.log(VoiceTransManager.TAG, "--->number is invalidate length can't less than 3");
                                return;
                            }
                            if (!isAmount && !isKcbStock) {//不是金额，且不是科创板股，是100的倍数
                                final BigDecimal[] result = inputValue.divideAndRemainder(BigDecimal.valueOf(100L));
                                if (result.length >= 2 && !BigDecimal.ZERO.equals(result[1])) {
                                    Logger2.log(VoiceTransManager.TAG, "--->number is invalidate not n *100");
                                    return;
                                }
                            }

                            // BigDecimal keeps its scale, so "1.5" times 100 is written as "150.0"
                            // while "5" times 100 is "500".
                            final String itemInputData = inputValue.toString();
                            buySellTab.setInputData(isAmount, itemInputData);//设置输入框数据
                            if (!isKcbStock) {//科创板股不自动提交
                                // After 300 ms the order is checked again before the one-shot
                                // guard is consumed, so a failed check leaves auto-submit armed
                                // for a later voice input.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (canSubmitOrder()) {
                                            if (submitEnabled) {
                                                submitEnabled = false;
                                                buySellTab.hideSoftKeyboard();//下单隐藏键盘
                                                submitOrder();
                                            }
                                        }
                                    }
                                }, 300);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setCondition(ConditionItem con) {
        // Only a first condition or a changed code replaces the stored item and clears input; a
        // repeat of the same code keeps both. The argument must be non-null.
        if (condition == null || condition.getCode() != con.getCode()) {//首次打开或者条件单类型变化
            condition = con;
            buySellTab.clearInputData();//清空输入框数据
        }
    }

    @Override
    public void setHangqingInfo(String[] hqInfo, int[] hqColor, boolean isIPOFiveDay) {
        buySellTab.setKCBIPOFirstFiveDay(isIPOFiveDay);
        int hqInfoNoDataNum = 0;//记录没行情数据的个数
        // Dashes appear only when exactly three entries are empty; with one or two empty entries
        // the empty strings are shown as they are. Both arrays need at least three elements.
        for (int i = 0; i < hqInfo.length; i++) {
            if (TextUtils.isEmpty(hqInfo[i])) {//没有行情数据
                hqInfoNoDataNum++;
            }
        }
        if (hqInfoNoDataNum == 3) {
            stockPriceText.setText("--");
            stockPriceText.setTextColor(hqColor[0]);
            priceRiseText.setText("--");
            priceRiseText.setTextColor(hqColor[1]);
            priceRisePercentText.setText("--");
            priceRisePercentText.setTextColor(hqColor[2]);
        } else {
            stockPriceText.setText(hqInfo[0]);
            stockPriceText.setTextColor(hqColor[0]);
            priceRiseText.setText(hqInfo[1]);
            priceRiseText.setTextColor(hqColor[1]);
            priceRisePercentText.setText(hqInfo[2]);
            priceRisePercentText.setTextColor(hqColor[2]);
        }
    }

    @Override
    public void setDataFormMyOrder(ConditionOrderData orderData) {
        buySellTab.setDataFormMyOrder(orderData);
    }

    @Override
    public void setNotifyNewOrderPageListener(NewOrderPageListener listener) {
        pageListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zhanshichicang:
                toggleChiCang();
                break;
            case R.id.tdtv_new_place_gotosettingpage:
                // Checks the toggle row rather than the block, so this may re-apply the collapsed
                // text and icon to a block that is already collapsed.
                if (chiCangLayout.getVisibility() == VISIBLE) {
                    collapseChiCang();//回退到设置页前收起持仓块
                }
                setCbasInfo(1);
                pageListener.reSetFocus(false);//回退处理
                pageListener.gotoPage(0);
                break;
            case R.id.tv_new_place_gotoconfirm_page:
                // Manual submit does not consult or clear the voice auto-submit guard.
                if (canSubmitOrder()) {
                    submitOrder();//直接下单页下单
                }
                break;
        }
    }

    @Override
    public void reSetFocus(boolean clearData) {
        // Passes the request on to the page listener, which must be set.
        pageListener.reSetFocus(clearData);
    }

    @Override
    public void reScroll(int distance) {
        // Scrolls the inner content layout, not the outer scroll view.
        contentLayout.scrollBy(0, distance);
    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    @Override
    public String getStockPrice() {
        // Returns the displayed text, which is "--" when no quote data came in.
        return stockPriceText.getText().toString();
    }

    @Override
    public void changeBottomTheme(boolean isBuy) {
        // Uses the same two colours as setTheme, so a direction change and a theme refresh agree.
        if (isBuy) {
            gotoConfirmText.setBackgroundColor(getThemeColor(R.color.red_E93030));
        } else {
            gotoConfirmText.setBackgroundColor(getThemeColor(R.color.blue_4691EE));
        }
    }
}
