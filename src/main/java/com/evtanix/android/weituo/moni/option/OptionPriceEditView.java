/*
 * Implements the order-price input for option simulated trading: a text field between minus and
 * plus buttons that step the price by the minimum price change unit, with a text watcher that
 * checks each edit. It listens to an order-book view for clicked price levels and incoming data.
 * It also takes special keys and focus changes from the custom soft keyboard, whose header it
 * fills with the tick size and the limit-up and limit-down prices. Valid prices and price-type
 * codes go out through PriceChangeListener. hasPrice records whether a concrete price was set, and
 * hasFocus marks the first edit after the keyboard takes focus.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.android.weituo.moni.futures.view.ZoomInAndOutEditText;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.landevex.inputmethod.KeyboardHeaderAreaComponentContainer;

import java.text.DecimalFormat;
import java.util.List;

import unnamed.OptionMessager;
import unnamed.PageLifecycle;
import unnamed.PankouRow;
import unnamed.StatisticsUtil;

public class OptionPriceEditView extends LinearLayout implements View.OnClickListener,
        StockWDMMView.StockWDMMDataReceiveListener,
        StockWDMMView.StockWDMMSelectChangeListener, PageLifecycle {

    private ImageView subButton;
    private ImageView addButton;
    private ZoomInAndOutEditText priceEditText;

    /**
     * Set by onHexinFocusChange. The text watcher uses it so the first character typed after focus
     * replaces the whole field; the watcher and both buttons reset it to false.
     */
    private boolean hasFocus;
    /**
     * True once a concrete price has come from a button or an order-book click; typing updates it
     * through updateHasPrice. While it is false and the field is empty, incoming order-book data
     * re-reports the hint's price type.
     */
    private boolean hasPrice;
    private StockWDMMView stockView;
    private EQBasicStockInfo currentStock;
    private String limitUpPrice;
    private String limitDownPrice;
    /**
     * -1 means no tick size is known. Steps then use 1.0, and the keyboard header shows "--".
     */
    private double minPriceChangeUnit = -1;

    private AfterTextChangedListener afterTextChangedListener;
    private PriceChangeListener priceChangeListener;

    public OptionPriceEditView(Context context) {
        super(context);
    }

    public OptionPriceEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionPriceEditView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindViews();
        registerListeners();
    }

    private void bindViews() {
        subButton = findViewById(R.id.iv_sub);
        addButton = findViewById(R.id.iv_add);
        priceEditText = findViewById(R.id.et_count);
    }

    private void registerListeners() {
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        addPriceWatcher();
    }

    /**
     * Stores the limit-up and limit-down strings as given. They are read only when the soft
     * keyboard header is filled.
     */
    public void setZhangDieJia(String zhangDieJiaStartZhang, String zhangDieJiaStartDie) {
        this.limitUpPrice = zhangDieJiaStartZhang;
        this.limitDownPrice = zhangDieJiaStartDie;
    }

    public void setMinPriceChangeUnit(double unit) {
        this.minPriceChangeUnit = unit;
    }

    private void addPriceWatcher() {
        priceEditText.addTextChangedListener(new TextWatcher() {

            String changeText;
            String befText;

            // Captures the character now at the edit start. For example, typing 3 at the end of
            // "12.5" gives start 4 and changeText "3". When no character follows start, the
            // previous value is kept.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editStr = s.toString();
                if (editStr.length() >= (start + 1)) {
                    changeText = editStr.substring(start, start + 1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int after) {
                befText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();


                // When the field grew right after the keyboard took focus, the whole content is
                // replaced by the single new character, so "12.5" plus a typed 3 becomes "3". That
                // setText re-enters this watcher with shorter text, so the nested pass takes the
                // else branch and validates "3" before hasFocus is cleared here.
                if (befText.length() < content.length() && hasFocus
                        && content.length() >= 1) {
                    setPriceContent(changeText, true);
                    hasFocus = false;
                } else {

                    hasFocus = false;
                    //先处理可能出现的格式化价格格式
                    int point = FuturesUtil.lastDotIndex(content);
                    if (point != -1 && minPriceChangeUnit != -1d && minPriceChangeUnit >= 1) {
                        if (befText.contains(".")) {
                            setPriceContent("", false);
                        } else {
                            setPriceContent(befText, true);
                        }
                        String tip = getContext().getResources().getString(R.string.price_must_integer);
                        OptionMessager.messager.showMessage(tip);
                        return;
                    }

                    // A lone decimal point is rejected with a message and the field is emptied.
                    if (".".equals(content)) {
                        OptionMessager.messager.showMessage(getResources().getString(R.string.price_first_can_not_dot));
                        setPriceContent(null, false);
                        return;
                    }

                    // A numeric entry is formatted to the tick and sent as the order, up and down
                    // price alike; the field itself keeps the text as typed. An empty field
                    // instead maps the hint text to a price-type code for the order button.
                    String priceText = priceEditText.getText().toString();
                    if (HexinUtils.isNumerical(priceText)) {
                        double price = Double.parseDouble(priceText);
                        priceText = FuturesUtil.formatPrice(price, minPriceChangeUnit);
                        if (priceChangeListener != null) {
                            priceChangeListener.updatePriceViewValue(priceText, priceText, priceText);
                        }
                    } else if (TextUtils.isEmpty(priceText)) {
                        String priceHint = priceEditText.getHint().toString();
                        int finish = FuturesUtil.getPriceTypeCode(priceHint, getContext());
                        updateOrderPriceText(finish);
                    }
                    updateHasPrice();

                    StatisticsUtil.recordEvent("price.input", true);
                }
            }
        });
    }

    private void updateOrderPriceText(int traderTypeCode) {
        if (priceChangeListener != null) {
            priceChangeListener.updateOrderBtnPriceText(traderTypeCode);
        }
    }

    private void updateHasPrice() {
        String price = getPrice();
        if (TextUtils.isEmpty(price)) {
            hasPrice = false;
        } else {
            hasPrice = true;
        }
    }

    /**
     * With gotoEnd the cursor moves after the last character, so further typing appends. setText
     * fires the text watcher, so new content passes through the same checks as typed input.
     */
    public void setPriceContent(String sText, boolean gotoEnd) {
        priceEditText.setText(sText);
        if (gotoEnd) {
            priceEditText.setSelection(priceEditText.getText().length());
        }
    }


    public void setPrice(String price) {
        priceEditText.setText(price);
    }

    public String getPrice() {
        return priceEditText.getText().toString();
    }

    public String getHint() {
        return priceEditText.getHint().toString();
    }

    /**
     * Also clears the text, so the hint is shown and the watcher sees an empty field.
     */
    public void setHint(String text) {
        priceEditText.setHint(text);
        priceEditText.setText("");
    }

    /**
     * Both buttons need a selected stock. Without one, a tip is shown and only hasPrice has
     * changed. The starting value is the field text or, if the field is empty, the order book's
     * current price.
     */
    @Override
    public void onClick(View view) {
        double addPriceValue = -1;
        double subPriceValue = -1;
        if (view == subButton) {
            StatisticsUtil.recordEvent("price.cut", true);
            if (hasFocus) {
                hasFocus = false;
            }

            hasPrice = true;
            if (null == currentStock) {
                OptionMessager.messager.showFormat(R.string.select_stock_tip, new Object[0]);
                return;
            }
            String oldPriceValue = getCurrentPrice(10);
            if (HexinUtils.isNumerical(oldPriceValue)) {
                double vaDouble = Double.parseDouble(oldPriceValue);
                // The step is the tick, or 1.0 when none is known, and results below zero are
                // clamped to 0. For example, 1.2 with tick 0.5 gives 0.7, and 0.3 with tick 0.5
                // gives 0, before formatting.
                if (minPriceChangeUnit != -1) {
                    subPriceValue = vaDouble - minPriceChangeUnit;
                } else {
                    subPriceValue = vaDouble - 1.0;
                }
                if (subPriceValue <= 0) {
                    subPriceValue = 0;
                }
                String newSubPrice = FuturesUtil.formatPrice(subPriceValue, minPriceChangeUnit);
                // A formatted price longer than eight characters shows the too-long message, yet
                // the same formatted value is still written to the field.
                if (newSubPrice != null && newSubPrice.length() <= 8) {
                    setPriceContent(newSubPrice, true);
                } else {
                    OptionMessager.messager.showMessage(getResources().getString(R.string.flashorder_input_exceed_max_length));
                    String tempNewPrice = FuturesUtil.formatPrice(subPriceValue, minPriceChangeUnit);
                    setPriceContent(tempNewPrice, true);
                }
            }
        } else if (view == addButton) {
            StatisticsUtil.recordEvent("price.add", true);
            if (hasFocus) {
                hasFocus = false;
            }

            hasPrice = true;
            if (null == currentStock) {
                OptionMessager.messager.showFormat(R.string.select_stock_tip, new Object[0]);
                return;
            }
            String oldPriceValue = getCurrentPrice(10);
            if (HexinUtils.isNumerical(oldPriceValue)) {
                double vaDouble = Double.parseDouble(oldPriceValue);
                if (minPriceChangeUnit != -1) {
                    addPriceValue = vaDouble + minPriceChangeUnit;
                } else {
                    addPriceValue = vaDouble + 1.0;
                }
                String newAddPrice = FuturesUtil.formatPrice(addPriceValue, minPriceChangeUnit);
                // Here, unlike the minus button, an over-long result restores the starting value
                // instead of writing the new one.
                if (newAddPrice != null && newAddPrice.length() <= 8) {
                    setPriceContent(newAddPrice, true);
                } else {
                    OptionMessager.messager.showMessage(getResources().getString(R.string.flashorder_input_exceed_max_length));
                    setPriceContent(oldPriceValue, true);
                }
            } else if (minPriceChangeUnit != -1) {
                setPriceContent("" + FuturesUtil.formatPrice(minPriceChangeUnit, minPriceChangeUnit), true);
            } else {
                setPriceContent("1", true);
            }
        }
    }

    /**
     * Returns the typed text when present, otherwise the order book's current price at the given
     * scale mode. It returns an empty string when the field is empty and no order book is
     * attached. Callers test the result with isNumerical before stepping.
     */
    public String getCurrentPrice(int scaleMode) {
        String mFuturePrice = getPrice();
        if (TextUtils.isEmpty(mFuturePrice)) {
            if (stockView != null) {
                mFuturePrice = stockView.getCurrenrPrice(scaleMode);
            } else {
                mFuturePrice = "";
            }
        }
        return mFuturePrice;
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        initTheme();
    }

    /**
     * Re-resolves the themed background, icons and text colours on each foreground, so a theme
     * switch is picked up when the page returns.
     */
    public void initTheme() {

        int priceLayoutBg = ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_futures_price_input_bg);
        int priceLayoutTextCol = ThemeManager.getColor(getContext(), R.color.common_text);
        int priceLayoutHintTextCol = ThemeManager.getColor(getContext(), R.color.weituo_hint_text_color);

        int addSubBg = ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_futures_add_sub_bg);
        int addSubIc = ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_sub);
        int addAddIc = ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_add);

        subButton.setBackgroundResource(addSubBg);
        subButton.setImageResource(addSubIc);
        addButton.setBackgroundResource(addSubBg);
        addButton.setImageResource(addAddIc);

        priceEditText.setBackgroundResource(priceLayoutBg);
        priceEditText.setTextColor(priceLayoutTextCol);
        priceEditText.setHintTextColor(priceLayoutHintTextCol);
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

    }

    /**
     * Registers this view for order-book data and price-level selection, which reach
     * notifyPankouDataReceive and notifySelectPrice.
     */
    public void setStockYDMMView(StockWDMMView stockView) {
        this.stockView = stockView;
        this.stockView.addStockWDMMDataReceiveListener(this);
        this.stockView.addStockWDMMSelectChangeListener(this);
        this.stockView.addStockWDMMSelectChangeListner(this);
    }

    public String getValue() {
        return priceEditText.getText().toString();
    }

    public void setAfterTextChangedListener(AfterTextChangedListener l) {
        this.afterTextChangedListener = l;
    }

    public void setPriceChangeListener(PriceChangeListener l) {
        this.priceChangeListener = l;
    }

    public void setCurrentStock(EQBasicStockInfo stockInfo) {
        this.currentStock = stockInfo;
    }

    public EQBasicStockInfo getCurrentStock() {
        return currentStock;
    }

    /**
     * While no concrete price is set and the field is empty, each batch of order-book data
     * re-reports the price type named by the hint. Hints that map to -1 are skipped.
     */
    @Override
    public void notifyPankouDataReceive(List<PankouRow> pankouDataList) {
        if (!hasPrice && TextUtils.isEmpty(getPrice())) {
            String name = getHint();
            int finish = FuturesUtil.getPriceTypeCode(name, getContext());
            if (finish != -1) {
                updateOrderPriceText(finish);
            }
        }
    }

    /**
     * Null, empty and "--" values are ignored. A real price level fills the field with the cursor
     * at the end and marks a price as set.
     */
    @Override
    public void notifySelectPrice(String price) {

        StatisticsUtil.recordEvent("dangwei", true);
        if (price == null || "".equals(price) || "--".equals(price)) {
            return;
        }
        setPriceContent(price, true);
        hasPrice = true;
    }

    @Override
    public void notifyUpdateCurrentPrice(double price, int batchId) {

    }

    public ZoomInAndOutEditText getEditText() {
        return priceEditText;
    }

    public void setPriceBackground(boolean selected) {
        priceEditText.setSelected(selected);
    }

    /**
     * 软键盘特殊按键点击事件
     *
     * @param keyCode keycode
     * @param data    data
     */
    public void onHexinSpecialKey(int keyCode, int[] data) {
        // Two keys act as the minus and plus buttons. Five keys switch to a price type by emptying
        // the field, showing that type's label as the hint and reporting the key code as the
        // price-type code. -3 only drops focus.
        switch (keyCode) {
            case -60015:
                onClick(subButton);
                break;
            case -60014:
                onClick(addButton);
                break;
            case -60013:
            case -60012:
            case -60009:
            case -60008:
            case -60007:
                // setText(null) re-enters the text watcher before the new hint is set. The
                // explicit updateOrderPriceText call after it is therefore the one that leaves the
                // listener with this key's code.
                priceEditText.setText(null);
                priceEditText.setHint(FuturesUtil.getPriceLabel(keyCode, getContext()));
                updateOrderPriceText(keyCode);
                hasPrice = false;
                break;
            case -3:
                clearFocus();
                break;
            default:

                //other keyCode
        }
    }


    /**
     * 软键盘获取焦点事件
     *
     * @param hasFocus hasFocus
     */
    public void onHexinFocusChange(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    /**
     * Receives validated prices, with this class passing the same formatted string as all three
     * arguments. It also receives price-type codes from the hint, the keyboard keys and order-book
     * updates.
     */
    interface PriceChangeListener {
        void updatePriceViewValue(String orderPrice,String upPrice,String downPrice);

        void updateOrderBtnPriceText(int priceTypeCode);
    }

    interface AfterTextChangedListener {

    }

    /**
     * Fills the keyboard header. The tick is shown with at most four decimals, so 0.001 appears as
     * "0.001" and 1.0 as "1", or "--" when the tick is unknown. Limit prices are trimmed to the
     * tick and shown as "--" when empty. Each label is skipped if it is absent from the header
     * layout.
     */
    public void initSoftAreaViewTheme(KeyboardHeaderAreaComponentContainer softAreaView) {

        TextView tvTip = softAreaView.findViewById(R.id.tv_tip1);
        if (tvTip != null) {
            tvTip.setText(R.string.option_mini_price);
        }

        TextView miniChange = softAreaView.findViewById(R.id.key_zuixiaobiandong);
        if (miniChange != null) {
            if (minPriceChangeUnit == -1) {
                miniChange.setText("--");
            } else {
                DecimalFormat df = new DecimalFormat("#.####");
                miniChange.setText(df.format(minPriceChangeUnit));
            }
            miniChange.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_11));
        }

        TextView zhangTing = softAreaView.findViewById(R.id.key_zhangting);
        if (zhangTing != null) {
            String zhangting = FuturesUtil.trimTrailingZeros(limitUpPrice, minPriceChangeUnit);
            if (TextUtils.isEmpty(zhangting)) {
                zhangting = "--";
            }
            zhangTing.setText(zhangting);
            zhangTing.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_11));
        }

        TextView dieTing = softAreaView.findViewById(R.id.key_dieting);
        if (dieTing != null) {
            String dieting = FuturesUtil.trimTrailingZeros(limitDownPrice, minPriceChangeUnit);
            if (TextUtils.isEmpty(dieting)) {
                dieting = "--";
            }
            dieTing.setText(dieting);
            dieTing.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_11));
        }

    }
}
