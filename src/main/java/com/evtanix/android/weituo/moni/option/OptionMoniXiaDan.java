/*
 * Runs a simulated option order form: once inflated it looks up its child views, creates an order
 * submitter and a quote requester, and registers itself as listener on the contract chooser, the
 * price and volume fields, the position list, quote replies and its three trade buttons. Choosing
 * a contract resets the price field and requests a quote, and the quote reply fills the limit-down
 * and limit-up values and requests the five-level book. updateOrderBtnPriceText recomputes the
 * button prices, the close-button text and the open/close count line from the shared positions
 * list, selected position and asset data. Pressing buy, sell or close validates input and calls
 * the submitter, whose success callback shows a dialog whose OK button calls confirm. Theme and
 * custom keyboard are reapplied each time the page comes to the foreground.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.android.weituo.moni.option.model.ChiCangListModel;
import com.evtanix.android.weituo.moni.option.view.PingCangSelectorDialogView;
import com.evtanix.android.weituo.moni.option.view.WtContentView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.landevex.inputmethod.KeyboardHeaderAreaComponentContainer;

import java.util.List;

import unnamed.AssetData;
import unnamed.CommonDialog;
import unnamed.DialogFactory2;
import unnamed.ErrorMessage;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.OptionMessager;
import unnamed.OptionUtils;
import unnamed.OrderSubmitter;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.StockQuoteRequester;
import unnamed.ThemeUtils;
import unnamed.WeituoOrderInfo;

/**
 * 期权模拟下单页面
 */
public class OptionMoniXiaDan extends LinearLayout implements View.OnClickListener,
        OptionHYChooseComponent.OnStockChangedListener,
        OptionMoniChiCang.OnChiCangClickListener,
        OptionMoniChiCang.OnChiCangDataArriveListener,
        OptionPriceEditView.PriceChangeListener,
        OptionVolumeEditView.TextChangeListener,
        PageLifecycle,
        StockQuoteRequester.OnQuoteListener {

    /**
     * Also supplies the latest price used by updateOrderBtnPriceText and updateTransactionInfo,
     * and is handed to the price field in initControllers.
     */
    private StockWDMMView fiveLevelView;                      // 五档买卖盘
    private OptionHYChooseComponent stockChooser;             // 合约选择组件

    private LinearLayout leftLayout, rightLayout;
    private TextView leftLabel, leftValueTv;                  // 跌停板 label/value
    private TextView rightLabel, rightValueTv;                // 涨停板 label/value
    /**
     * Its edit text is bound to keyboard type 23 in ensureKeyboard, so type 23 always refers to
     * this field here.
     */
    private OptionPriceEditView priceView;                    // 价格输入框
    /**
     * Its edit text is bound to keyboard type 24; the entered quantity is read as a string and
     * checked before any submit.
     */
    private OptionVolumeEditView volumeView;

    /**
     * Built lazily in ensureKeyboard and rebuilt whenever it reports it is not ready.
     */
    private HexinKeyboard keyboard;

    private LinearLayout buyLayout, sellLayout, closeLayout;  // 交易按钮 布局
    private TextView buyPriceTv, buyCountTv;                  // button data
    private TextView sellPriceTv, sellCountTv;
    /**
     * The text of closePriceTv doubles as state: besides a price it may hold a status string,
     * which updateButtonTheme compares against to grey out the close button.
     */
    private TextView closePriceTv, closeTv;

    private OrderSubmitter submitter;
    /**
     * Holds whichever dialog was shown last, either the close-direction chooser or the order
     * confirmation; dismissDialog acts only on this one reference.
     */
    private CommonDialog dialog;
    private StockQuoteRequester quoteRequester;               // 行情请求
    /**
     * 交易次数
     */
    private TextView buyKTv, sellKTv;
    /**
     * Show the quantities that can be closed on each side, filled from positions of the selected
     * contract in updateTransactionInfo.
     */
    private TextView buyPTv, sellPTv;

    /**
     * Captured when the keyboard attaches to this container type; null until then, which makes
     * updateSoftAreaTheme do nothing.
     */
    private KeyboardHeaderAreaComponentContainer headerContainer;

    private TextView equityTv, availableTv, usageRateTv;//资金数据
    /**
     * Set only by setZcData; while null, updateTransactionInfo leaves both openable counts as
     * "--".
     */
    private AssetData assetData;
    /**
     * 持仓列表 用于获取交易信息
     */
    private List<ChiCangListModel> positions;
    /**
     * 单个持仓对象  由用户选择的持仓
     */
    private ChiCangListModel selectedPosition;


    /**
     * In this class it is notified only from the submitter's error callback.
     */
    private OnXiadanCompleteListener xiadanListener;


    public OptionMoniXiaDan(Context context) {
        super(context);
    }

    public OptionMoniXiaDan(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionMoniXiaDan(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: initControllers uses priceView and fiveLevelView found here, and
        // bindListeners needs the submitter and quote requester created in initControllers.
        findViews();
        initControllers();
        bindListeners();
    }

    /**
     * 键盘事件监听
     */
    private KeyboardEvents.KeyboardActionListener keyboardActionListener = new KeyboardEvents.KeyboardActionListener() {
        @Override
        public void onActivate(int keyBoardType, View view) {
            // Highlights the background of whichever field the keyboard now serves; other keyboard
            // types are ignored.
            switch (keyBoardType) {
                case 23:
                    priceView.setPriceBackground(true);
                    break;
                case 24:
                    volumeView.setVolumeBackground(true);
                    break;
            }
        }

        @Override
        public void onDeactivate(int keyBoardType, View view) {
            // Mirror of onActivate, clearing the highlight of the field that lost the keyboard.
            switch (keyBoardType) {
                case 23:
                    priceView.setPriceBackground(false);
                    break;
                case 24:
                    volumeView.setVolumeBackground(false);
                    break;
            }
        }
    };

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String notifyContent) {
        // Always reports 0 regardless of the content.
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        // Theme goes first so the keyboard header, once attached, is themed after the page colours
        // are in place.
        applyTheme();
        ensureKeyboard();

        // The book is re-requested on every return to the foreground so its prices are current
        // before button prices are derived from it.
        if (fiveLevelView != null) {
            fiveLevelView.request();
        }

        stockChooser.onForeground();
        volumeView.onForeground();
        priceView.onForeground();

    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only parameters whose value type is 1 reach the contract chooser; any other parameter,
        // or null, is dropped.
        if (param != null && param.getValueType() == 1) {
            stockChooser.parseRuntimeParam(param);
        }
    }

    /**
     * 初始化交易控制类
     */
    private void initControllers() {
        submitter = new OrderSubmitter();
        quoteRequester = new StockQuoteRequester();
        // Lets the price field read prices from the same five-level view this page refreshes.
        priceView.setStockYDMMView(fiveLevelView);
    }

    /**
     * 绑定控件监听器
     */
    private void bindListeners() {
        stockChooser.setOnStockChangedListener(this);
        quoteRequester.setQuoteListener(this);

        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        volumeView.setAfterTextChangedListener(this);
        priceView.setPriceChangeListener(this);

        buyLayout.setOnClickListener(this);
        sellLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);

        // A successful submit does not finish the order: it opens the confirmation dialog, and
        // only its OK button calls submitter.confirm.
        submitter.setCallback(new OrderSubmitter.OrderCallback() {
            @Override
            public void onSuccess(ErrorMessage error) {
                // If toOrderInfo yields null, showWeituoOrderDialog returns without showing
                // anything.
                showWeituoOrderDialog(OptionUtils.toOrderInfo(error));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The listener is told the flow is over before the error text is shown.
                if (xiadanListener != null) {
                    xiadanListener.onComplete();
                }
                OptionMessager.messager.showMessage(errorMessage);
            }
        });
    }

    private void findViews() {
        equityTv = findViewById(R.id.tv_quanyi);
        availableTv = findViewById(R.id.tv_keyong);
        usageRateTv = findViewById(R.id.tv_usageRate);

        fiveLevelView = findViewById(R.id.five_buy_sale);

        stockChooser = findViewById(R.id.ll_heyue_component);

        leftLayout = findViewById(R.id.ll_second_left);
        leftLabel = findViewById(R.id.tv_second_left);
        leftValueTv = findViewById(R.id.tv_second_left_value);
        // Starting colour only; onRecive replaces it with the colour delivered with each quote.
        leftValueTv.setTextColor(ThemeManager.getColor(getContext(), R.color.common_text));

        rightLayout = findViewById(R.id.ll_second_right);
        rightLabel = findViewById(R.id.tv_second_right);
        rightValueTv = findViewById(R.id.tv_second_right_value);
        rightValueTv.setTextColor(ThemeManager.getColor(getContext(), R.color.common_text));

        priceView = findViewById(R.id.ll_price);
        volumeView = findViewById(R.id.ll_quantity);

        buyKTv = findViewById(R.id.tv_third_1);
        sellKTv = findViewById(R.id.tv_third_2);

        buyPTv = findViewById(R.id.tv_third_3);
        sellPTv = findViewById(R.id.tv_third_4);

        buyLayout = findViewById(R.id.ll_maiduo);
        buyPriceTv = findViewById(R.id.tv_price_maiduo);
        buyCountTv = findViewById(R.id.tv_maiduo);

        sellLayout = findViewById(R.id.ll_maikong);
        sellPriceTv = findViewById(R.id.tv_price_maikong);
        sellCountTv = findViewById(R.id.tv_maikong);

        closeLayout = findViewById(R.id.ll_pingcang);
        closePriceTv = findViewById(R.id.tv_price_pingcang);
        closeTv = findViewById(R.id.tv_pingcang);
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        //交易按钮主题设置
        updateButtonTheme();

        // One colour is shared by the asset line and the four count lines, another by the two
        // limit-price labels.
        int textColor = ThemeManager.getColor(getContext(), R.color.selfcode_stockcode_textcolor);
        int regularColor = ThemeManager.getColor(getContext(), R.color.common_text);

        int bgColor = ThemeManager.getColor(getContext(), R.color.white_FFFFFF);
        this.setBackgroundColor(bgColor);//整体背景

        equityTv.setTextColor(textColor);
        availableTv.setTextColor(textColor);
        usageRateTv.setTextColor(textColor);

        // Both limit-price tiles use the same themed background drawable.
        leftLayout.setBackgroundResource(
                ThemeUtils.getThemedDrawableRes(getContext(), R.drawable.flash_trade_zhangting_bg));
        leftLabel.setTextColor(regularColor);

        rightLayout.setBackgroundResource(
                ThemeUtils.getThemedDrawableRes(getContext(), R.drawable.flash_trade_zhangting_bg));
        rightLabel.setTextColor(regularColor);

        buyKTv.setTextColor(textColor);
        sellKTv.setTextColor(textColor);
        buyPTv.setTextColor(textColor);
        sellPTv.setTextColor(textColor);
    }

    /**
     * 交易按钮 主题切换
     */
    private void updateButtonTheme() {
        int unclickTextColor = ThemeManager.getColor(getContext(), R.color.color_99ffffff_1affffff);
        int unclickButtonBgDrawable = R.drawable.shap_moni_gold_pingcang_unclick_bg;
        // Zero is only a placeholder; each branch below assigns every one of these values before
        // use.
        int textColor = 0;
        int buttonBgDrawable = 0;
        int sellButtonBgDrawable = 0;
        int backTextColor = 0;
        int backButtonBgDrawable = 0;

        // Buy and sell look disabled when no quantity is entered or no contract is chosen; this
        // only changes colours and backgrounds, since clicks still reach submitOrder.
        if (TextUtils.isEmpty(volumeView.getValue()) || stockChooser.getSelectedStock() == null) {
            textColor = unclickTextColor;
            buttonBgDrawable = R.drawable.shap_moni_gold_maiduo_unclick_bg;
            sellButtonBgDrawable = R.drawable.shap_moni_gold_maikong_unclick_bg;
            backTextColor = unclickTextColor;
            backButtonBgDrawable = unclickButtonBgDrawable;
        } else {
            textColor = ThemeManager.getColor(getContext(), R.color.color_ffffff_b3ffffff);
            buttonBgDrawable = R.drawable.shap_moni_gold_maiduo_bg;
            sellButtonBgDrawable = R.drawable.shap_moni_gold_maikong_bg;

            // With a contract and quantity present, the close button still looks disabled when its
            // text equals either of two resource strings rather than a price.
            String closeContent = closePriceTv.getText().toString();
            if (TextUtils.equals(closeContent, getResources().getString(R.string.moni_gold_wuchicang)) ||
                    TextUtils.equals(closeContent, getResources().getString(R.string.moni_gold_wucangwei))) {
                backTextColor = unclickTextColor;
                backButtonBgDrawable = R.drawable.shap_moni_gold_pingcang_unclick_bg;
            } else {
                backTextColor = ThemeManager.getColor(getContext(), R.color.color_ffffff_b3ffffff);
                backButtonBgDrawable = R.drawable.shap_moni_gold_pingcang_bg;
            }
        }

        // Drawable ids are mapped through ThemeManager so the current theme's variant is applied.
        buyLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), buttonBgDrawable));
        sellLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), sellButtonBgDrawable));
        closeLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), backButtonBgDrawable));

        buyPriceTv.setTextColor(textColor);
        buyCountTv.setTextColor(textColor);
        sellPriceTv.setTextColor(textColor);
        sellCountTv.setTextColor(textColor);
        closePriceTv.setTextColor(backTextColor);
        closeTv.setTextColor(backTextColor);
    }

    /**
     * Themes the keyboard header for whichever field it is serving, type 23 for price and 24 for
     * volume; does nothing before a header container has attached.
     */
    private void updateSoftAreaTheme() {
        if (headerContainer != null) {
            int keyBoardType = headerContainer.getKeyBoardType();
            if (keyBoardType == 23) {
                priceView.initSoftAreaViewTheme(headerContainer);
            } else if (keyBoardType == 24) {
                volumeView.initSoftAreaViewTheme(headerContainer);
            }
        }
    }

    private void ensureKeyboard() {
        // Created once and reused while ready; a fresh keyboard gets both field configs, the
        // listeners and page registration again.
        if (keyboard == null || !keyboard.isReady()) {
            keyboard = new HexinKeyboard(getContext());

            //价格
            HexinKeyboard.KeyboardConfig config1 = new HexinKeyboard.KeyboardConfig(priceView.getEditText(), 23);
            keyboard.addConfig(config1);

            //数量
            HexinKeyboard.KeyboardConfig config2 = new HexinKeyboard.KeyboardConfig(volumeView.getEditText(), 24);
            keyboard.addConfig(config2);

            keyboard.setActionListener(keyboardActionListener);

            HexinKeyboard.KeyboardEventListener eventListener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onViewClick(View view) {
                }

                @Override
                public void onSpecialKey(int keyCode, View view, int[] keyCordArray) {
                    // Any view other than the price edit text is treated as the volume field, so
                    // only these two fields may be bound to this keyboard.
                    if (view == priceView.getEditText()) {
                        priceView.onHexinSpecialKey(keyCode, keyCordArray);
                    } else {
                        volumeView.onHexinSpecialKey(keyCode, keyCordArray);
                    }
                }

                @Override
                public void onKeyPress(int keyCode, View view) {
                }

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (view == priceView.getEditText()) {
                        priceView.onHexinFocusChange(hasFocus);
                    } else {
                        volumeView.onHexinFocusChange(hasFocus);
                    }
                }

                @Override
                public boolean onKeyEvent(View view, int keyCode, KeyEvent event) {
                    return handleKeyEvent(view, keyCode, event);
                }
            };

            keyboard.setEventListener(eventListener);
            keyboard.setContainerListener(keyboardContainerListener);
            // Registration with the current page is what lets the keyboard act; without it the
            // configured fields get no custom keyboard.
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    HexinKeyboard.KeyboardContainerListener keyboardContainerListener = new HexinKeyboard.KeyboardContainerListener() {
        @Override
        public int onAttached(ViewGroup container) {
            // Other container types are ignored, leaving headerContainer unchanged.
            if (container instanceof KeyboardHeaderAreaComponentContainer) {
                headerContainer = (KeyboardHeaderAreaComponentContainer) container;
                updateSoftAreaTheme();
            }
            return -1;
        }
    };

    /**
     * 处理键盘事件
     */
    private boolean handleKeyEvent(View view, int keyCode, KeyEvent event) {
        boolean handleEvent = false;
        // Only key-down events are handled; up and other actions report false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            handleEvent = super.onKeyDown(keyCode, event);
            // 返回键交由键盘处理
            if (keyCode == KeyEvent.KEYCODE_BACK && keyboard != null) {
                // For the back key the keyboard's answer replaces the default onKeyDown result.
                handleEvent = keyboard.handleBackKey();
            }
        }
        return handleEvent;
    }

    @Override
    public void updateOrderBtnPriceText(int priceType) {
        // Missing prices become "--", which later fails numeric checks instead of causing a null
        // dereference.
        String dishoujia = fiveLevelView.getZuiXinJia();
        if (dishoujia == null) {
            dishoujia = "--";
        }
        //买入价
        String buyMaiRuJia = priceView.getCurrentPrice(10);
        if (buyMaiRuJia == null) {
            buyMaiRuJia = "--";
        }
        //卖出价
        String sellUnitPrice = priceView.getCurrentPrice(8);
        if (sellUnitPrice == null) {
            sellUnitPrice = "--";
        }
        //平仓价
        String pingcangjia = closePriceTv.getText().toString();

        // 0 means no single known direction, 1 a buy-side holding, 2 a sell-side holding; it picks
        // which price the close button shows.
        int chicangcount = 0;
        // With no position data yet, the close text keeps whatever closePriceTv already shows.
        if (positions != null) {
            EQBasicStockInfo currentStock = stockChooser.getSelectedStock();
            if (positions.isEmpty() || currentStock == null) {
                pingcangjia = getResources().getString(R.string.wuchicang);
            } else {
                List<ChiCangListModel> filter = OptionUtils.filterPositions(positions, currentStock.mStockCode);
                // One matching position gives the direction directly; a null entry counts as
                // sell-side, value 2.
                if (filter != null && filter.size() == 1) {
                    ChiCangListModel chicang = filter.get(0);
                    chicangcount = chicang != null && chicang.isBuy() ? 1 : 2;
                } else if (filter != null && filter.size() == 2) {
                    // Two matching positions are a locked pair: the direction comes from the
                    // user-selected position only if it is for this contract, otherwise the close
                    // text shows a locked-position string.
                    if (selectedPosition != null && TextUtils.equals(currentStock.mStockCode, selectedPosition.mStockCode)) {
                        chicangcount = selectedPosition.isBuy() ? 1 : 2;
                    } else {
                        pingcangjia = getResources().getString(R.string.suocang);
                    }
                } else {
                    // Zero or more than two matches, or a null filter result, show a no-position
                    // string.
                    pingcangjia = getResources().getString(R.string.wucangwei);
                }
            }
        }
        // Price types other than the three listed change nothing, and the count line is not
        // refreshed.
        switch (priceType) {
            // This price type puts the five-level latest price on all three buttons, ignoring
            // chicangcount.
            case -60009:
                updatePriceViewValue(dishoujia, dishoujia, dishoujia);
                break;
            case -60007:
                // Closing uses the opposite side's price: a buy-side holding closes at the price
                // shown on the sell button, a sell-side one at the buy button's price.
                if (chicangcount == 1) {//买持仓
                    pingcangjia = buyMaiRuJia;
                } else if (chicangcount == 2) {
                    pingcangjia = sellUnitPrice;
                }
                updatePriceViewValue(sellUnitPrice, buyMaiRuJia, pingcangjia);
                break;
            case -60008:
                // Same rule with the two prices swapped: for a buy-side holding the close button
                // matches the sell button (sellUnitPrice), for a sell-side one the buy button.
                if (chicangcount == 1) {//买持仓
                    pingcangjia = sellUnitPrice;
                } else if (chicangcount == 2) {
                    pingcangjia = buyMaiRuJia;
                }
                updatePriceViewValue(buyMaiRuJia, sellUnitPrice, pingcangjia);
                break;
        }
    }

    @Override
    public void updatePriceViewValue(String maiduo, String maikong, String pingcang) {
        buyPriceTv.setText(maiduo);
        sellPriceTv.setText(maikong);
        closePriceTv.setText(pingcang);
        // Each button price change also recomputes the openable and closable counts shown below.
        updateTransactionInfo();
    }

    @Override
    public void onClick(final View v) {
        // Tapping a limit-price tile copies its value into the price field; a non-numeric value
        // such as "--" is ignored.
        if (v == leftLayout || v == rightLayout) {
            TextView textView;
            if (v == leftLayout) {
                textView = leftValueTv;
                StatisticsUtil.log("low", true);
            } else {
                textView = rightValueTv;
                StatisticsUtil.log("top", true);
            }
            String price = textView.getText().toString();
            if (FuturesUtil.allNumerical(price)) {
                priceView.setPriceContent(price, true);
            }
        } else if (v == buyLayout || v == sellLayout || v == closeLayout) {
            submitOrder(v);
        }
    }

    private void submitOrder(View view) {
        EQBasicStockInfo selectedStock = stockChooser.getSelectedStock();
        // Without a chosen contract with a non-empty code and name, the press is silently ignored.
        if (selectedStock == null) return;

        String stockCode = selectedStock.mStockCode;
        if (TextUtils.isEmpty(stockCode)) return;

        String stockName = selectedStock.mStockName;
        if (TextUtils.isEmpty(stockName)) {
            return;
        }

        // Entered quantity is read once here and is validated only in the branch that finally
        // submits.
        String orderVolume = volumeView.getValue();
        String stockPriceString = null;
        String weituoPriceCode = "";
        switch (view.getId()) {
            case R.id.ll_maiduo:
                StatisticsUtil.log("buy", true);
                // Buy and sell send the price text currently on their button, which may be "--";
                // checkOrderParams rejects what it cannot accept.
                weituoPriceCode = "mrkc";
                stockPriceString = buyPriceTv.getText().toString();
                break;
            case R.id.ll_maikong:
                StatisticsUtil.log("sell", true);
                weituoPriceCode = "mckc";
                stockPriceString = sellPriceTv.getText().toString();
                break;
            case R.id.ll_pingcang:
                StatisticsUtil.log("close", true);
                //当前选择合约仅有一个持仓,直接使用该持仓
                List<ChiCangListModel> filter = OptionUtils.filterPositions(positions, stockCode);
                if (filter != null) {
                    if (filter.size() == 1) {
                        ChiCangListModel currentSelectPosition = filter.get(0);
                        // A buy-side holding is closed with "mcpc" and a sell-side one with
                        // "mrpc", and the close price comes from getOrderPriceCode for that
                        // direction code.
                        if (currentSelectPosition.isBuy()) {
                            weituoPriceCode = "mcpc";
                        } else {
                            weituoPriceCode = "mrpc";
                        }
                        stockPriceString = OptionUtils.getOrderPriceCode(weituoPriceCode, priceView.getEditText(),
                                fiveLevelView, getContext());
                        if (OptionUtils.checkOrderParams(stockPriceString, orderVolume, getContext(),
                                stockChooser.getSelectStockMinPriceChangeUnit())) {
                            if (FuturesUtil.isDigits(orderVolume)) {
                                // The fifth argument is the entered quantity and the sixth the
                                // held quantity; submitPingCang refuses the order when the first
                                // exceeds the second.
                                submitPingCang(
                                        currentSelectPosition.mStockName,
                                        currentSelectPosition.getStockCode(),
                                        weituoPriceCode,
                                        stockPriceString,
                                        orderVolume,
                                        currentSelectPosition.holdNumber);
                            }
                        }
                        // Returning here keeps the close path from reaching the generic submit at
                        // the end of the method.
                        return;
                    } else if (filter.size() == 2) {
                        // Each of the two entries goes to the buy or sell slot by its own side; if
                        // both are the same side, the other slot stays null and is passed on as
                        // null.
                        ChiCangListModel buyPingCangPosition = null;//买多平仓
                        ChiCangListModel sellPingCangPosition = null;//卖空平仓
                        //持仓合并了多空锁仓，需要根据持仓确定具体买卖平仓合约
                        if (filter.get(0).isBuy()) {
                            buyPingCangPosition = filter.get(0);
                        } else {
                            sellPingCangPosition = filter.get(0);
                        }
                        if (filter.get(1).isBuy()) {
                            buyPingCangPosition = filter.get(1);
                        } else {
                            sellPingCangPosition = filter.get(1);
                        }
                        //当前合约如果是多余一个仓位，则弹出对话框，让用户选择买平还是卖平持仓，买平使用平多价，卖平使用平空价
                        String buyPrice = OptionUtils.getOrderPriceCode("mcpc", priceView.getEditText(),
                                fiveLevelView, getContext());
                        String sellPrice = OptionUtils.getOrderPriceCode("mrpc", priceView.getEditText(),
                                fiveLevelView, getContext());

                        // A position the user picked for this contract decides the direction
                        // without asking, using the matching price computed above.
                        if (selectedPosition != null && TextUtils.equals(stockCode, selectedPosition.mStockCode)) {
                            weituoPriceCode = selectedPosition.isBuy() ? "mcpc" : "mrpc";
                            stockPriceString = selectedPosition.isBuy() ? buyPrice : sellPrice;
                            // This path checks price step and volume separately instead of calling
                            // checkOrderParams.
                            if (OptionUtils.checkPriceStep(stockPriceString, getContext(),
                                    stockChooser.getSelectStockMinPriceChangeUnit())
                                    && FuturesUtil.validateVolume(orderVolume, getContext())) {
                                if (FuturesUtil.isDigits(orderVolume)) {
                                    submitPingCang(selectedPosition.mStockName,
                                            selectedPosition.getStockCode(),
                                            weituoPriceCode,
                                            stockPriceString,
                                            orderVolume,
                                            selectedPosition.holdNumber);
                                }
                            }
                        } else {
                            //勾选校验
                            if (FuturesUtil.validateVolume(orderVolume, getContext())
                                    && OptionUtils.checkPriceStep(buyPrice, getContext(),
                                    stockChooser.getSelectStockMinPriceChangeUnit()) && OptionUtils.checkPriceStep(
                                    sellPrice, getContext(), stockChooser.getSelectStockMinPriceChangeUnit())) {
                                // Without a picked position, both prices and the volume must pass
                                // before the user is asked which side to close.
                                showPingCangDialog(buyPingCangPosition, sellPingCangPosition, buyPrice, sellPrice,
                                        orderVolume);
                            }
                        }
                        return;
                    }
                    // Reached when the filter holds neither one nor two positions.
                    OptionMessager.messager.showMessage(getResources().getString(R.string.no_stock_pingcang));
                    return;
                } else {
                    OptionMessager.messager.showMessage(getResources().getString(R.string.no_stock_pingcang));
                    return;
                }
        }

        // Only buy and sell reach this point; the close branch always returns earlier.
        if (OptionUtils.checkOrderParams(stockPriceString, orderVolume, getContext(),
                stockChooser.getSelectStockMinPriceChangeUnit())) {
            submitter.submit(stockName, stockCode, orderVolume, stockPriceString, weituoPriceCode);
        }

    }

    /**
     * @param pingDuoPosition 买平仓持仓
     * @param pingKongPosition 卖平仓持仓
     * @param pingDuoPrice 买平仓价格
     * @param pingKongPrice 卖平仓价格
     * @param pingCangVolume 输入的平仓数量
     */
    private void showPingCangDialog(ChiCangListModel pingDuoPosition,
            ChiCangListModel pingKongPosition,
            String pingDuoPrice,
            String pingKongPrice,
            String pingCangVolume) {
        // Inflates the chooser, fills one side per position with its price and the entered volume,
        // and submits the side the user picks.
        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_option_pingcang_select_dialog, null);
        PingCangSelectorDialogView pingCangView = (PingCangSelectorDialogView) view;
        pingCangView.setPingDuoData(pingDuoPosition, pingDuoPrice, pingCangVolume);
        pingCangView.setPingKongData(pingKongPosition, pingKongPrice, pingCangVolume);
        pingCangView.setmOnPingcangSelectListener(new PingCangSelectorDialogView.OnPingCangSelectListener() {
            @Override
            public void onSelect(final String stockCode,
                    final String pcDirection,
                    final String pcPrice,
                    final int pcVolume,
                    final String pcStockName,
                    final String orderVolume) {
                // 这里是点击 平多or平空对话框 平仓操作  dismiss 当前对话框
                dismissDialog();
                // Closes the chooser before submitting, so a following confirmation dialog can
                // take over the shared dialog reference.
                if ("mcpc".equals(pcDirection)) {
                    StatisticsUtil.log("choose.buy", true);
                } else {
                    StatisticsUtil.log("choose.sell", true);
                }
                // The dialog's int volume is passed as the quantity checked against the dialog's
                // orderVolume string.
                submitPingCang(pcStockName, stockCode, pcDirection, pcPrice, String.valueOf(pcVolume), orderVolume);
            }
        });
        // The new dialog replaces the shared reference even if an older dialog is still open.
        dialog = DialogFactory2.createViewDialog(context, pingCangView);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * @param pcDirection  平仓方向(平多 平空)
     * @param pcPrice   平仓价
     * @param pcVolume  平仓数量 (输入的)
     * @param orderVolume  持仓量
     */
    private void submitPingCang(String stockName,
            String stockCode,
            String pcDirection,
            String pcPrice,
            String pcVolume,
            String orderVolume) {
        // Both quantities must be digit strings; otherwise a position-data error is shown and
        // nothing is sent.
        if (FuturesUtil.isDigits(orderVolume) && FuturesUtil.isDigits(pcVolume)) {
            int chicangVolume = Integer.valueOf(orderVolume);
            // Example: entering 3 against a holding of 5 submits 3, entering 6 shows the
            // not-enough message; equal values pass, and digit strings beyond int range make
            // Integer.valueOf throw.
            if (Integer.valueOf(pcVolume) <= chicangVolume) {
                submitter.submit(stockName, stockCode, pcVolume, pcPrice, pcDirection);
            } else {
                OptionMessager.messager.showMessage(getResources().getString(R.string.pingcang_not_enough));
            }
        } else {
            OptionMessager.messager.showMessage(getResources().getString(R.string.chicang_data_error));
        }
    }

    public void setZcData(AssetData assetData) {
        // assetData must be non-null; it is stored for updateTransactionInfo, which this method
        // does not call, so the counts use it on the next price update.
        this.assetData = assetData;
        equityTv.setText(buildSpannable(getContext().getString(R.string.option_qy) + assetData.equity, 2,
                R.color.common_text));
        availableTv.setText(buildSpannable(getContext().getString(R.string.option_ky) + assetData.available, 2,
                R.color.common_text));
        // Risk text is coloured from index 3, equity and available from index 2; each label string
        // must be at least that long or setSpan throws.
        usageRateTv.setText(buildSpannable(getContext().getString(R.string.option_fxd) + assetData.usageRate, 3,
                R.color.common_text));
    }

    /**
     * 更新交易次数信息
     */
    private void updateTransactionInfo() {
        //买可开数量
        String buyK = "--";
        // Any value that cannot be derived stays "--" and is still written to the views below.
        String sellK = "--";
        String buyP = "--";
        String sellP = "--";

        // 数据不全时跳出计算，仍以 "--" 刷新显示
        calculate:
        try {
            // With no contract chosen, the labelled break skips all calculation and every count
            // shows "--".
            EQBasicStockInfo currentStock = stockChooser.getSelectedStock();
            if (currentStock == null) {
                break calculate;
            }
            // Only positions of the current contract count; a duplicate on the same side
            // overwrites the earlier value, and a null stock code throws into the outer catch,
            // leaving later positions unread.
            if (positions != null && !positions.isEmpty()) {
                for (ChiCangListModel model : positions) {
                    if (!model.mStockCode.equals(currentStock.mStockCode)) {
                        continue;
                    }
                    // A buy-side holding is closable by selling, so it fills sellP; a sell-side
                    // holding fills buyP.
                    if (model.isBuy()) {
                        sellP = model.holdNumber;
                    } else {
                        buyP = model.holdNumber;
                    }
                }
            }
            // Closable counts are already set, so missing asset data still shows them while the
            // openable counts stay "--".
            if (assetData == null) {
                break calculate;
            }
            //可用资金
            double qy = Double.parseDouble(assetData.available);
            //报价
            String price = priceView.getPrice();
            // With no typed price, the hint decides the source: the latest price,
            // getCurrentPrice(10) or getCurrentPrice(8).
            if (TextUtils.isEmpty(price)) {
                int orderCode = FuturesUtil.getPriceTypeCode(priceView.getHint(), getContext());
                switch (orderCode) {
                    case -60009:
                        price = fiveLevelView.getZuiXinJia();
                        break;
                    case -60008:
                        price = priceView.getCurrentPrice(10);
                        break;
                    default:
                        price = priceView.getCurrentPrice(8);
                        break;
                }
            }


            try {
                // Example: available 10000, price 0.5, contract unit 10000 gives 0.5 × 10000 +
                // 11.6 = 5011.6, and 10000 / 5011.6 ≈ 1.99 truncates to 1.
                double hytaocan = (Double.parseDouble(price) * Double.parseDouble(stockChooser.getSelectStockHydw()) + 11.6);

                // The result is capped at 30; a missing or non-numeric price or unit throws here,
                // is swallowed, and leaves buyK as "--".
                buyK = String.valueOf((int) Math.min(30, qy / hytaocan));
            } catch (Exception e) {
            }
            try {
                // Example: available 10000 and a margin value of 2000 give 10000 / 2011.6 ≈ 4.97,
                // shown as 4, also capped at 30.
                double xiadanqian = qy / (Double.parseDouble(stockChooser.getSelectStockKcBzj()) + 11.6);
                sellK = String.valueOf((int) Math.min(30, xiadanqian));
            } catch (Exception e) {
            }
        } catch (Exception e) {

        }

        // Values are appended after the label and coloured from index 3, so each label must be at
        // least three characters.
        buyKTv.setText(buildSpannable(getContext().getString(R.string.option_buy_k) + buyK, 3, R.color.common_text));
        sellKTv.setText(buildSpannable(getContext().getString(R.string.option_sell_k) + sellK, 3, R.color.common_text));

        buyPTv.setText(buildSpannable(getContext().getString(R.string.option_buy_p) + buyP, 3, R.color.common_text));
        sellPTv.setText(buildSpannable(getContext().getString(R.string.option_sell_p) + sellP, 3, R.color.common_text));

        // Passes the closable counts to the volume field as strings, "--" included.
        volumeView.setTransationModel(sellP, buyP);
        updateSoftAreaTheme();
    }

    private SpannableStringBuilder buildSpannable(String content, int start, int colorId) {
        // Colours content from start to its end; start must not exceed content length or setSpan
        // throws.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), colorId)),
                start, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /*************************
     * 接口回调
     **********************/
    /****监听合约选择功能****/
    @Override
    public void onChanged(EQBasicStockInfo info) {
        // 合约变更改变交易按钮状态
        updateButtonTheme();
        // A contract change discards any typed price and resets the hint, so the next count
        // calculation falls back to the hint's price source.
        priceView.setHint(getResources().getString(R.string.weituo_duishoujia));
        priceView.setPrice("");
        priceView.setCurrentStock(info);
        priceView.setMinPriceChangeUnit(stockChooser.getSelectStockMinPriceChangeUnit());
        // 获取当前合约的dd，zd，zt
        quoteRequester.setStockInfo(info);

        // Limit prices are requested for the new contract; onRecive handles the reply.
        quoteRequester.request();
    }

    /****监听行情推送****/
    @Override
    public void onRecive(StockQuoteRequester.QuoteData quoteData) {
        // The low limit fills the left tile and the high limit the right one, each with the colour
        // sent in the quote.
        priceView.setZhangDieJia(quoteData.highPrice, quoteData.lowPrice);
        leftValueTv.setText(quoteData.lowPrice);
        leftValueTv.setTextColor(HexinUtils.getTransformedColor(quoteData.lowColor, getContext()));
        rightValueTv.setText(quoteData.highPrice);
        rightValueTv.setTextColor(HexinUtils.getTransformedColor(quoteData.highColor, getContext()));
        // The book follows the price field's current stock, set in onChanged before the quote
        // request, so it tracks the newly chosen contract.
        fiveLevelView.setStockInfo(priceView.getCurrentStock());
        fiveLevelView.request();
    }

    /****监听输入框事件****/
    @Override
    public void afterTextChanged(Editable s) {
        // Re-evaluates the disabled look whenever the quantity text changes.
        updateButtonTheme();
    }

    /****监听持仓点击****/
    @Override
    public void onChiCangClick(ChiCangListModel currentPosition) {
        // Identity comparison: tapping the selected position again clears the selection, though
        // the chooser and quantity are still updated below.
        if (currentPosition != selectedPosition) {
            selectedPosition = currentPosition;
        } else {
            selectedPosition = null;
        }
        // currentPosition must be non-null; its held quantity replaces the entered quantity.
        stockChooser.setContentStock(currentPosition);
        //选择持仓时，会改变交易数量。
        volumeView.setVolumeContent(currentPosition.holdNumber, true);
    }

    /****监听持仓数据****/
    @Override
    public void notifyChiCangDataArrived(List<ChiCangListModel> datas) {
        // Replaces the list read by updateOrderBtnPriceText, submitOrder and
        // updateTransactionInfo.
        this.positions = datas;
        EQBasicStockInfo selectedStock = stockChooser.getSelectedStock();
        if (selectedStock == null) {
            // With no contract chosen, the first position's contract becomes current; an empty or
            // null list passes null on.
            if (datas != null && !datas.isEmpty()) {
                stockChooser.setContentStock(datas.get(0));
            } else {
                stockChooser.setContentStock(selectedStock);
            }
        } else {
            stockChooser.setContentStock(selectedStock);
        }
        updateSoftAreaTheme();
    }

    /**
     * 交易结果页弹框(买多,买空,平多,平空)
     */
    private void showWeituoOrderDialog(final WeituoOrderInfo info) {
        // A null order info shows nothing, so the submitter is never confirmed for it.
        if (info == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_option_wt_content_view, null);
        WtContentView wtContentView = (WtContentView) view;
        wtContentView.setData(info);
        // The icon is picked from the order type text.
        OptionUtils.applyOrderIcon(getContext(), wtContentView.getIconTv(), OptionUtils.getIconRes(info.getOrderType()),
                true);
        dialog = DialogFactory2.createConfirmDialog(
                getContext(),
                info.getTitle(),
                view,
                getContext().getString(R.string.button_cancel),
                info.getOkText());
        if (dialog != null) {
            // Both buttons are looked up by id on the dialog and must exist, since their listeners
            // are set without null checks.
            View cancelView = dialog.findViewById(R.id.cancel_btn);
            cancelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击取消后上报统计
                    StatisticsUtil.log(parseDirection(info.getOrderType()) + ".quxiao", true);
                    OptionMoniXiaDan.this.dismissDialog();
                }
            });

            TextView okTextView = dialog.findViewById(R.id.ok_btn);
            int okTextColor = info.getOkColor();
            okTextView.setTextColor(HexinUtils.getTransformedColor(okTextColor, getContext()));
            okTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击确定后上报统计
                    StatisticsUtil.log(parseDirection(info.getOrderType()) + ".ok", true);
                    OptionMoniXiaDan.this.dismissDialog();
                    // The dialog is dismissed before confirm is called, which completes the
                    // submitted order.
                    submitter.confirm();
                }
            });
            dialog.show();
        }
    }

    /**
     * 根据委托类型文本解析统计方向
     */
    private String parseDirection(String direction) {
        if (!TextUtils.isEmpty(direction)) {
            // Checks buy/sell and open/close characters in this order, e.g. text containing 买 and
            // 开 yields "buy".
            if (direction.contains("买") && direction.contains("开")) {
                return "buy";
            } else if (direction.contains("卖") && direction.contains("开")) {
                return "sell";
            } else if (direction.contains("买") && direction.contains("平")) {
                return "closebuy";
            } else if (direction.contains("卖") && direction.contains("平")) {
                return "closesell";
            }
        }
        // Empty text or text without a matching pair gives null, which string concatenation turns
        // into event names such as "null.ok".
        return null;
    }

    private void dismissDialog() {
        // Acts only on the dialog held in the shared field; an earlier dialog replaced in that
        // field is not reached.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setOnXiadanCompleteListener(OnXiadanCompleteListener listener) {
        this.xiadanListener = listener;
    }

    /**
     * Implemented by the page host; called when a submit fails.
     */
    public interface OnXiadanCompleteListener {
        void onComplete();
    }


}
