/*
 * Runs the Hong Kong stock quick-order panel: it binds the inflated widgets, themes them for a buy
 * order (type 1) or a sell order (type 2), and passes every edit and tap to a trade controller
 * that computes prices and quantities, checks input and places orders. Values come back from the
 * controller through setViewData and the setFlashOrder methods, which write into the price and
 * quantity fields. The fields' text watchers then ask the controller again whether an order may be
 * placed and enable or disable the order button. A custom keyboard shares that button state: its
 * enter key orders only while the button is clickable, and each button change refreshes the
 * keyboard's key colors. Views are bound in onFinishInflate, and the keyboard and side-specific
 * styling exist only after setOrderViewType has run.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.hangqing.ZoomInAndOutEditText;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Map;

import unnamed.AccountInfo;
import unnamed.AccountTypeUtil;
import unnamed.TradeController;
import unnamed.DialogFactory;
import unnamed.FlashOrderController;
import unnamed.GgtFrame;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.ListUtils;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;

//港股快速交易界面
public class FlashTradeHKStockView extends FlashOrderBaseView implements View.OnClickListener {

    //价格减
    private TextView priceMinus;
    //价格加
    private TextView pricePlus;
    //委托价格
    private String priceInput;
    //委托数量输入框
    private ZoomInAndOutEditText numberEdit;
    //委托数量
    private String numberInput;
    //价格输入框
    private ZoomInAndOutEditText priceEdit;
    //全仓
    private TextView allPositionButton;
    //半仓
    private TextView halfPositionButton;
    //1/4仓
    private TextView quarterPositionButton;
    //2/3仓
    private TextView twoThirdPositionButton;
    //1/3仓
    private TextView thirdPositionButton;
    //委托按钮
    private Button orderButton;
    //价格标签
    private TextView priceLabel;
    //委托数量标签
    private TextView numberLabel;
    //可买
    private TextView couldBuyText;
    //一手价值
    private TextView oneHandValueText;
    //账户信息
    private TextView accountText;
    //关闭按钮
    private ImageView closeImage;
    //交易额
    private Button tradeMoneyButton;
    //委托数量减号
    private TextView numberMinus;
    //委托数量加号
    private TextView numberPlus;

    //可买可卖数量
    private long couldBuyCount;
    /**
     * Step the price plus and minus buttons pass to the controller. It starts at 0.01 and is
     * replaced by FlashOrderController.getPriceStep whenever setPriceText receives a non-empty
     * price.
     */
    private double priceStep = 0.01;

    //资金账户标识
    private ImageView accountTypeImage;
    //关闭View
    private View closeLayout;

    //键盘View
    private HexinKeyboard keyboard;
    /**
     * Answers isKeyboardShow. It is set on every show callback and cleared only once the keyboard
     * has really gone.
     */
    private boolean keyboardShown = false;

    /**
     * Keeps the controller informed of keyboard visibility and logs which input field opened the
     * keyboard, found by comparing the view with priceEdit and numberEdit.
     */
    private KeyboardEvents.KeyboardActionListener keyboardListener = new KeyboardEvents.KeyboardActionListener() {
        @Override
        public void onKeyboardShow(int keyType, View view) {
            // 显示键盘
            keyboardShown = true;
            tradeController.onKeyboardShow(getContext());

            String logItemPrefix = getCbasPrefix();
            if (view == priceEdit) {
                StatisticsUtil.sendClickEvent(1, logItemPrefix + "price.input", stockInfo, false);
            } else if (view == numberEdit) {
                StatisticsUtil.sendClickEvent(1, logItemPrefix + "number.input", stockInfo, false);
            }
        }

        @Override
        public void onKeyboardHide(int keyType, View view) {
            // 隐藏键盘
            if (keyboard == null || !keyboard.isShowing()) {
                keyboardShown = false;
                tradeController.onKeyboardHide(getContext());
            }
        }
    };


    /**
     * Each constructor starts with a plain TradeController. setStockInfo may later swap it for a
     * FlashOrderController.
     */
    public FlashTradeHKStockView(Context context) {
        super(context);
        tradeController = new TradeController(this);
    }


    public FlashTradeHKStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tradeController = new TradeController(this);
    }

    public FlashTradeHKStockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tradeController = new TradeController(this);
    }


    /**
     * Widgets are bound here, after inflation, by dismissGuidePopup. Every method that touches a
     * field needs this to have run first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dismissGuidePopup();
    }

    /**
     * Emptying both fields fires both text watchers. The order button is then disabled explicitly,
     * and the caret is put at the end of the now-empty price field.
     */
    @Override
    public void clearData() {
        numberEdit.setText("");
        changeOrderBtnVisible(false);
        priceEdit.setText("");
        setSelection(priceEdit.getEditText());
    }

    /**
     * Tears down after the base class: it releases the controller, hides the keyboard and drops
     * the dialog reference so the next showConfirmDialog builds a fresh dialog.
     */
    @Override
    public void removeData() {
        super.removeData();
        if (tradeController != null) {
            tradeController.release();
        }
        if (keyboard != null) {
            keyboard.hide();
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }


    /**
     * The returned task makes the account text focusable, in touch mode as well, before requesting
     * focus, because requestFocus does nothing for a view that cannot take focus. Focus therefore
     * leaves the input fields.
     */
    @Override
    public Runnable getRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                accountText.setFocusableInTouchMode(true);
                accountText.setFocusable(true);
                accountText.requestFocus();
            }
        };
    }


    /**
     * Enables or disables the order button and styles it by side. When enabled, type 1 and type 2
     * each get their own drawable and any other type keeps its previous background. The keyboard
     * is refreshed with 800 afterwards because its color provider reads orderButton.isClickable()
     * for key 100001, so that key follows the button.
     */
    @Override
    public void changeOrderBtnVisible(boolean canClickAble) {
        if (canClickAble) {
            orderButton.setClickable(true);
            orderButton.setTextColor(ThemeManager.getColor(getContext(), R.color.lingzhanggu_select_textcolor));
            if (flashOrderType == 1) {
                orderButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_red_button_background));
            } else if (flashOrderType == 2) {
                orderButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
            }
        } else {
            orderButton.setTextColor(ThemeManager.getColor(getContext(), R.color.flash_order_cancel_text_color));
            orderButton.setClickable(false);
            orderButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_tab_color_select));
        }
        refreshKeyboard(800);
    }


    @Override
    public boolean isKeyboardShow() {
        return keyboardShown;
    }

    @Override
    public void hideKeyboard() {
        if (keyboard != null) {
            keyboard.hide();
        }
    }


    /**
     * Writes a price pushed in from outside. The text is replaced only when it passes
     * StringUtils2.isNumber, but the caret is always moved to the end. Setting the text runs the
     * price watcher, which formats the value and checks the order button again.
     */
    @Override
    public void setFlashOrderPrice(String price, boolean isFromChiCang) {
        if (priceEdit != null || !TextUtils.isEmpty(price)) {
            if (StringUtils2.isNumber(price)) {
                priceEdit.setText(price);
            }
            setSelection(priceEdit.getEditText());
        }
    }


    /**
     * Same pattern for the quantity: a numeric value goes into the field and runs the quantity
     * watcher, while any other value leaves the text as it is and only moves the caret.
     */
    @Override
    public void setFlashOrderNumber(String number, boolean isFromChiCang) {
        if (numberEdit != null || !TextUtils.isEmpty(number)) {
            if (StringUtils2.isNumber(number)) {
                numberEdit.setText(number);
            }
            setSelection(numberEdit.getEditText());
        }

    }


    /**
     * Binds the panel to a stock and an account. For view type 5 with a GgtFrame account the
     * controller is replaced first, so the new FlashOrderController is the one that receives the
     * stock info below. The account type icon is then hidden and the account text's left margin
     * set to 0.
     */
    @Override
    public void setStockInfo(EQBasicStockInfo eqBasicStockInfo, int flashOrderViewType, AccountInfo accountInfo) {
        if (flashOrderViewType == 5
                && accountInfo instanceof GgtFrame) {
            tradeController = new FlashOrderController(this);
            accountTypeImage.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) accountText.getLayoutParams();
            layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            accountText.setLayoutParams(layoutParams);
        }

        // A null stock leaves stockInfo and the controller untouched and only shows the error
        // alert.
        if (eqBasicStockInfo != null) {
            stockInfo = eqBasicStockInfo;
            tradeController.setStockInfo(eqBasicStockInfo, getContext(), flashOrderType, flashOrderViewType, accountInfo);
            accountTypeImage.setImageResource(R.drawable.yyb_support_hk_logo);
        } else {
            showAlertDialog(getResources().getString(R.string.flash_order_stock_error), 0);
        }
    }


    @Override
    public void refreshFlashOrderView() {
        super.refreshFlashOrderView();
        // The controller reloads its data after the base view has refreshed.
        if (tradeController != null) {
            tradeController.refresh();
        }
    }


    /**
     * Fixes the side, then builds the side-dependent parts. flashOrderType is stored first because
     * applyTheme, initImeOptions and initKeyboard all branch on it. On the first call applyTheme
     * reaches changeOrderBtnVisible before any keyboard exists; refreshKeyboard skips a null
     * keyboard. Each call creates and registers a new keyboard.
     */
    @Override
    public void setOrderViewType(int orderViewType) {
        flashOrderType = orderViewType;
        applyTheme();
        initImeOptions();
        initKeyboard();
        setPriceEditTextLabel(priceLabel);
        setOrderNumEditTextLabel(numberLabel);

        if (flashOrderType == 1) {
            orderButton.setText(R.string.wt_mairu_with_space);
            numberEdit.setHint(R.string.buy_number_str);

        } else if (flashOrderType == 2) {
            orderButton.setText(R.string.wt_maichu_with_space);
            numberEdit.setHint(R.string.sale_number_str);
        }
    }

    /**
     * Applies values the controller reports, one widget per key present. If both couldbuy and
     * couldsale are present, couldsale is handled last, and its count, if all digits, overwrites
     * couldBuyCount. qsnameaccount is shown in accountText and is also used as the
     * content-description prefix in setCouldText.
     */
    @Override
    public void setViewData(Map<String, String> map) {
        if (ListUtils.size(map) > 0) {
            if (map.containsKey("price")) {
                setPriceText(map.get("price"));
            }
            if (map.containsKey("couldbuy")) {
                setCouldText(map.get("couldbuy"), getResources().getString(R.string.weituo_could_buy), map.get("qsnameaccount"));
            }

            if (map.containsKey("couldsale")) {
                setCouldText(map.get("couldsale"), getResources().getString(R.string.weituo_could_sale), map.get("qsnameaccount"));
            }
            if (map.containsKey("onehandvalue")) {
                createTradeConfirmDialog(map.get("onehandvalue"));
            }
            if (map.containsKey("qsnameaccount")) {
                accountText.setText(map.get("qsnameaccount"));
            }
            if (map.containsKey("trademoney")) {
                createNoticeDialog(map.get("trademoney"));
            }
        }
    }


    /**
     * Shows the trade amount button only for a non-empty amount. The amount is formatted by
     * AccountTypeUtil for the "HK" market with the dark text color, and the button is resized to
     * fit the result.
     */
    private void createNoticeDialog(String tradeMoney) {
        if (TextUtils.isEmpty(tradeMoney)) {
            tradeMoneyButton.setVisibility(View.GONE);
        } else {
            tradeMoneyButton.setVisibility(View.VISIBLE);
            CharSequence charSequence = AccountTypeUtil.formatTradeMoney("HK", tradeMoney, ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color));
            tradeMoneyButton.setText(charSequence);
            setViewWidthByText(tradeMoneyButton, charSequence.toString());
        }
    }


    /**
     * Fills the one-hand value text only when the value is all digits, by inserting it into the
     * one_hand_str template. Long.valueOf throws for a digit string too large for a long.
     */
    private void createTradeConfirmDialog(String lastPrice) {
        if (StringUtils2.isDigits(lastPrice)) {
            String oneHandValueStr = String.format(getResources().getString(R.string.one_hand_str), lastPrice);
            oneHandValueText.setText(oneHandValueStr);
            lastUpdateTime = Long.valueOf(lastPrice);
        }
    }


    /**
     * Parses the buy or sell limit into couldBuyCount, which the position buttons and keyboard
     * keys later pass to the controller. On a sell panel a count of zero or less is still stored,
     * but the text and content description keep their old values. The span runs from index 2 to
     * one before the end: in a 10-character string, characters 2 through 8 are highlighted.
     */
    private void setCouldText(String couldText, @NonNull String preString, @NonNull String QSNAMEANDAccount) {
        if (StringUtils2.isDigits(couldText)) {
            couldBuyCount = Long.valueOf(couldText);
            if (flashOrderType == 2 && couldBuyCount <= 0) {
                return;
            }
            String stringId = String.format(preString, couldBuyCount + "");
            couldBuyText.setText(buildColoredText(stringId, 2, stringId.length() - 1, R.color.new_yellow));
            accountText.setContentDescription(QSNAMEANDAccount + stringId);
        }
    }

    /**
     * Writes a reported price unless the field already holds the same value after trimming, so an
     * unchanged price does not run the price watcher again. The price step is then recomputed from
     * this price.
     */
    private void setPriceText(String price) {
        if (!TextUtils.isEmpty(price)) {
            if (TextUtils.isEmpty(priceEdit.getText().toString())) {
                priceEdit.setText(price);
            } else {
                if (!priceEdit.getText().toString().trim().equals(price.trim())) {
                    priceEdit.setText(price);
                }
            }
            setSelection(priceEdit.getEditText());
            priceStep = FlashOrderController.getPriceStep(price);
        }
    }

    /**
     * Builds and shows a confirm dialog only when none is showing; a call made while one is open
     * is ignored. OK dismisses the dialog and, for actionType 10 only, asks the controller to
     * confirm the trade for the current side. Cancel only dismisses. A dismissed dialog stays
     * referenced until the next call replaces it.
     */
    @Override
    public void showConfirmDialog(String title, String message, String helpMessage, String comfirmText, final int actionType) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = DialogFactory.createConfirmDialog(getContext(), title, message, comfirmText, helpMessage);
            Button okButton = alertDialog.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    if (actionType == 10) {
                        tradeController.confirmTrade(flashOrderType);
                    }
                }
            });
            Button notasyButton = alertDialog.findViewById(R.id.cancel_btn);
            notasyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Sends each registered view's tap to its controller action, then logs it. The position
     * buttons pass couldBuyCount with codes 3 (full), 4 (half), 5 (one third), 6 (two thirds) and
     * 7 (one quarter). Quantity plus passes the current quantity with 12; quantity minus goes
     * through showGuidePopup.
     */
    @Override
    public void onClick(View v) {
        if (v == closeLayout) {//关闭快速下单界面
            tradeController.closeFlashOrder(true);
        } else if (v == priceMinus) {// 价格减
            tradeController.changePrice(priceEdit.getText().toString(), 2, priceStep);
        } else if (v == pricePlus) {// 价格加
            tradeController.changePrice(priceEdit.getText().toString(), 1, priceStep);
        } else if (v == allPositionButton) {//全仓
            tradeController.changeNumber(couldBuyCount + "", 3);
        } else if (v == halfPositionButton) {//半仓
            tradeController.changeNumber(couldBuyCount + "", 4);
        } else if (v == thirdPositionButton) {//1/3仓
            tradeController.changeNumber(couldBuyCount + "", 5);
        } else if (v == quarterPositionButton) {//1/4仓
            tradeController.changeNumber(couldBuyCount + "", 7);
        } else if (v == twoThirdPositionButton) {//2/3仓
            tradeController.changeNumber(couldBuyCount + "", 6);
        } else if (v == orderButton) {//下单按钮
            // Reads stockInfo.mStockCode, so setStockInfo must already have stored a stock.
            tradeController.placeOrder(stockInfo.mStockCode, priceEdit.getText().toString(), numberEdit.getText().toString(), flashOrderType);
        } else if (v == numberMinus) {//- 委托数量向下
            showGuidePopup();
        } else if (v == numberPlus) {//+ 委托数量向上
            tradeController.changeNumber(numberEdit.getText().toString(), 12);
        }
        trackClick(v);
    }

    /**
     * Steps the quantity down by sending the current text with code 13. Nothing is sent when the
     * text is empty or exactly "0".
     */
    private void showGuidePopup() {
        String num = numberEdit.getText().toString();
        if (!TextUtils.isEmpty(num)) {
            if (!num.equals("0")) {
                tradeController.changeNumber(numberEdit.getText().toString(), 13);
            }
        }
    }

    @Override
    public int getCurrentSupportType() {
        // Uses the controller's answer when there is a controller, otherwise the base view's.
        return tradeController != null ? tradeController.getCurrentSupportType() : super.getCurrentSupportType();
    }


    /**
     * 统计点击位置
     */
    private void trackClick(View v) {
        // Appends a suffix for the tapped view to the statistics prefix. The plus and minus
        // buttons of one field share a suffix, and the order button returns without logging.
        String logItemPrefix = getCbasPrefix();
        if (v == closeLayout) {
            logItemPrefix += "close";
        } else if (v == priceMinus || v == pricePlus) {
            logItemPrefix += "price.spin";
        } else if (v == numberMinus || v == numberPlus) {
            logItemPrefix += "number.spin";
        } else if (v == allPositionButton) {
            logItemPrefix += "number.cang100";
        } else if (v == halfPositionButton) {
            logItemPrefix += "number.cang50";
        } else if (v == thirdPositionButton) {
            logItemPrefix += "number.cang33";
        } else if (v == quarterPositionButton) {
            logItemPrefix += "number.cang25";
        } else if (v == twoThirdPositionButton) {
            logItemPrefix += "number.cang67";
        } else if (v == orderButton) {
            return;
        }
        StatisticsUtil.sendClickEvent(1, logItemPrefix, stockInfo, false);
    }

    /**
     * 键盘快速输入
     * 统计点击位置
     */
    private void trackKeyboardClick(int v) {
        // Only the five quick-position key codes set type to 1. Any other code leaves it at 0, so
        // no event is sent.
        String logItemPrefix = getCbasPrefix();
        int type = 0;

        if (v == -60000) {
            logItemPrefix += "input.cang100";
            type = 1;
        } else if (v == -60001) {
            logItemPrefix += "input.cang50";
            type = 1;
        } else if (v == -60004) {
            logItemPrefix += "input.cang67";
            type = 1;
        } else if (v == -60002) {
            logItemPrefix += "input.cang33";
            type = 1;
        } else if (v == -60003) {
            logItemPrefix += "input.cang25";
            type = 1;
        }

        if (type != 0) {
            StatisticsUtil.sendClickEvent(1, logItemPrefix, stockInfo, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Each attachment starts with no focused field and the keyboard hidden.
        super.onAttachedToWindow();
        clearFocus();
        hideKeyboard();
    }

    private void dismissGuidePopup() {
        // Binds every widget from the inflated layout, wires the click listeners and adds the two
        // text watchers.
        chicangViewBtnArea = findViewById(R.id.expand_chicang_area);
        chicangBtnView = findViewById(R.id.expand_chicang);
        closeImage = findViewById(R.id.close_imageview);
        priceMinus = findViewById(R.id.content_price_sub);
        pricePlus = findViewById(R.id.content_price_add);
        allPositionButton = findViewById(R.id.all_chicang);
        halfPositionButton = findViewById(R.id.half_chicang);
        thirdPositionButton = findViewById(R.id.one_third_chicang);
        twoThirdPositionButton = findViewById(R.id.two_third_chicang);
        quarterPositionButton = findViewById(R.id.one_four_chicang);
        orderButton = findViewById(R.id.order_button);
        accountText = findViewById(R.id.account_textview);
        priceEdit = findViewById(R.id.stockprice);
        priceEdit.setRunAnimator(false);
        numberEdit = findViewById(R.id.order_number_text);
        numberEdit.setRunAnimator(false);
        numberMinus = findViewById(R.id.order_number_sub);
        numberPlus = findViewById(R.id.order_number_add);
        couldBuyText = findViewById(R.id.could_buy_textview);
        oneHandValueText = findViewById(R.id.one_hand_value_textvew);
        tradeMoneyButton = findViewById(R.id.trade_money);
        accountTypeImage = findViewById(R.id.account_type_imageview);

        closeLayout = findViewById(R.id.close_layout);
        closeLayout.setOnClickListener(this);
        priceMinus.setOnClickListener(this);
        pricePlus.setOnClickListener(this);
        numberMinus.setOnClickListener(this);
        numberPlus.setOnClickListener(this);
        allPositionButton.setOnClickListener(this);
        halfPositionButton.setOnClickListener(this);
        quarterPositionButton.setOnClickListener(this);
        twoThirdPositionButton.setOnClickListener(this);
        thirdPositionButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the order button must be disabled after
        // its listener is set, or it would be clickable before any input.
        orderButton.setClickable(false);
        priceLabel = findViewById(R.id.label_price_text);
        numberLabel = findViewById(R.id.label_number_text);

        priceEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // priceInput and numberInput stay null until their own field first changes, so
                // canPlaceOrder and onInputChanged may receive null for the other field.
                priceInput = edt.toString();
                if (tradeController.canPlaceOrder(priceInput, numberInput)) {
                    changeOrderBtnVisible(true);
                } else {
                    changeOrderBtnVisible(false);
                }

                // When formatting changes the text, the result is written back, which runs this
                // watcher again with the formatted text. The controller is notified only on that
                // second pass, so it sees each settled price once. This relies on formatPrice
                // leaving formatted text unchanged.
                String tmp = AccountTypeUtil.formatPrice(priceInput);
                if (!priceInput.equals(tmp)) {
                    priceEdit.setText(tmp);
                    priceEdit.setSelection(tmp.length());
                } else {
                    tradeController.onInputChanged(priceInput, numberInput);
                    // Only a buy panel with a non-empty price reports the buy price to the
                    // controller.
                    if (flashOrderType == 1 && !TextUtils.isEmpty(edt)) {
                        tradeController.onBuyPriceChanged(priceInput);
                    }
                }

                // The spoken price is refreshed only while the field is not focused.
                if (!priceEdit.isFocused()) {
                    setPriceSpeech(priceInput);
                }
            }
        });
        if (priceEdit instanceof ZoomInAndOutEditText) {
            // Price input uses data type 1 on the zoom field.
            priceEdit.setInputDataType(1);
        }

        numberEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Quantity text needs no formatting, so unlike the price watcher this one notifies
                // the controller on every change.
                numberInput = edt.toString();
                if (tradeController.canPlaceOrder(priceInput, numberInput)) {
                    changeOrderBtnVisible(true);
                } else {
                    changeOrderBtnVisible(false);
                }
                if (!numberEdit.isFocused()) {
                    setOrderNumberSpeech(numberInput);
                }
                tradeController.onInputChanged(priceInput, numberInput);
            }
        });
    }

    /**
     * Both fields get the Done action. Its label is the buy string for type 1 and the sell string
     * for any other type.
     */
    private void initImeOptions() {
        priceEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (flashOrderType == 1) {
            priceEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), EditorInfo.IME_ACTION_DONE);

            numberEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), EditorInfo.IME_ACTION_DONE);
        } else {
            priceEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), EditorInfo.IME_ACTION_DONE);
            numberEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), EditorInfo.IME_ACTION_DONE);
        }
    }


    private void setSelection(EditText mEditText) {
        // Moves the caret to the end of the text; a null field or null text is ignored.
        if (mEditText != null) {
            Editable etext = mEditText.getText();
            if (etext != null) {
                Selection.setSelection(etext, etext.toString().length());
            }
        }
    }


    private void refreshKeyboard(int refreshType) {
        if (keyboard != null) {
            keyboard.refresh(refreshType);
        }
    }


    /**
     * Applies theme colors, then side-specific backgrounds: buy drawables for type 1, sale
     * drawables for type 2, and for any other type the layout's own backgrounds. It ends by
     * showing the order button disabled, whatever its state was before.
     */
    private void applyTheme() {
        this.setBackgroundColor(ThemeManager
                .getColor(getContext(), R.color.kline_label_backgroud));
        int textLightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        int accountTextColor = ThemeManager.getColor(getContext(), R.color.chicang_account_text_color);

        priceEdit.setTextColor(textDarkColor);
        priceEdit.setHintTextColor(textLightColor);
        numberEdit.setTextColor(textDarkColor);
        numberEdit.setHintTextColor(textLightColor);
        accountText.setTextColor(accountTextColor);
        couldBuyText.setTextColor(textLightColor);
        allPositionButton.setTextColor(textDarkColor);
        halfPositionButton.setTextColor(textDarkColor);
        quarterPositionButton.setTextColor(textDarkColor);
        thirdPositionButton.setTextColor(textDarkColor);
        twoThirdPositionButton.setTextColor(textDarkColor);
        tradeMoneyButton.setTextColor(textDarkColor);
        orderButton.setTextColor(ThemeManager.getColor(getContext(), R.color.flash_order_cancel_text_color));

        oneHandValueText.setTextColor(textDarkColor);

        findViewById(R.id.line).setBackgroundColor
                (ThemeManager.getColor(getContext(), R.color.list_divide_color));

        closeImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.select_heyue_bg));
        chicangBtnView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.flash_order_chicang_expand));
        allPositionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.flash_trade_chicang_bg));
        halfPositionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.flash_trade_chicang_bg));
        quarterPositionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.flash_trade_chicang_bg));
        twoThirdPositionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.flash_trade_chicang_bg));
        thirdPositionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.flash_trade_chicang_bg));

        if (flashOrderType == 1) {
            priceMinus.setBackgroundResource(ThemeManager
                    .getDrawableRes(getContext(), R.drawable.trade_buy_minus_bg));
            pricePlus.setBackgroundResource(ThemeManager
                    .getDrawableRes(getContext(), R.drawable.trade_buy_plus_bg));
            findViewById(R.id.content_price)
                    .setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                            R.drawable.jiaoyi_input_buy_bg));

            numberMinus.setBackgroundResource(ThemeManager
                    .getDrawableRes(getContext(), R.drawable.trade_buy_minus_bg));
            numberPlus.setBackgroundResource(ThemeManager
                    .getDrawableRes(getContext(), R.drawable.trade_buy_plus_bg));
            findViewById(R.id.order_number_layout)
                    .setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                            R.drawable.jiaoyi_input_buy_bg));

            tradeMoneyButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_buy_money_bg));

        } else if (flashOrderType == 2) {
            priceMinus.setBackgroundResource(ThemeManager
                    .getDrawableRes(getContext(), R.drawable.trade_sale_minus_bg));
            pricePlus.setBackgroundResource(ThemeManager
                    .getDrawableRes(getContext(), R.drawable.trade_sale_plus_bg));
            findViewById(R.id.content_price)
                    .setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                            R.drawable.jiaoyi_input_sale_bg));
            numberMinus.setBackgroundResource(ThemeManager
                    .getDrawableRes(getContext(), R.drawable.trade_sale_minus_bg));
            numberPlus.setBackgroundResource(ThemeManager
                    .getDrawableRes(getContext(), R.drawable.trade_sale_plus_bg));
            findViewById(R.id.order_number_layout)
                    .setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                            R.drawable.jiaoyi_input_sale_bg));
            tradeMoneyButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_sale_money_bg));
        }
        changeOrderBtnVisible(false);
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        // Builds a fresh keyboard serving the price field (config value 11) and the quantity field
        // (config value 10), attaches the show/hide, key and color callbacks, and registers it
        // with the current page.
        keyboard = new HexinKeyboard(getContext());

        HexinKeyboard.KeyboardConfig priceConfig = new HexinKeyboard.KeyboardConfig(priceEdit.getEditText(), 11);
        keyboard.addKeyboardConfig(priceConfig);

        HexinKeyboard.KeyboardConfig volumeConfig = new HexinKeyboard.KeyboardConfig(numberEdit.getEditText(), 10);
        keyboard.addKeyboardConfig(volumeConfig);

        keyboard.setKeyboardActionListener(keyboardListener);

        HexinKeyboard.KeyboardEventListener eventListener = new HexinKeyboard.KeyboardEventListener() {
            @Override
            public void onEnterKeyClick(int keyIndex, View keyView) {
                // 回车键动作
                if (orderButton.isClickable()) {
                    tradeController.placeOrder(stockInfo.mStockCode, priceInput, numberInput, flashOrderType);
                }
            }

            @Override
            public void onKeyClick(int oldKeyType, View keyView, int[] keyCodes) {
                // 键盘上按钮点击
                if (oldKeyType == -60001) {// 50%
                    tradeController.changeNumber(couldBuyCount + "", 4);
                } else if (oldKeyType == -60000) {// 100%
                    tradeController.changeNumber(couldBuyCount + "", 3);
                } else if (oldKeyType == -60002) {// 33%
                    tradeController.changeNumber(couldBuyCount + "", 5);
                } else if (oldKeyType == -60004) {// %67
                    tradeController.changeNumber(couldBuyCount + "", 6);
                } else if (oldKeyType == -60003) {// %25
                    tradeController.changeNumber(couldBuyCount + "", 7);
                }
                trackKeyboardClick(oldKeyType);
            }
        };
        keyboard.setKeyboardEventListener(eventListener);

        // 键盘上按钮文字色和背景
        HexinKeyboard.KeyboardColorProvider colorProvider = new HexinKeyboard.KeyboardColorProvider() {
            @Override
            public int getKeyTextColor(int keyCode) {
                // Only key 100001 gets a custom text color, which follows the order button's
                // clickable state. Every other key gets -1.
                int textColor = -1;
                if (keyCode == 100001) {
                    if (orderButton.isClickable()) {
                        textColor = ThemeManager.getColor(getContext(), R.color.lingzhanggu_select_textcolor);
                    } else {
                        textColor = ThemeManager.getColor(getContext(), R.color.input_key_label_color);
                    }
                }
                return textColor;
            }

            @Override
            public int getKeyBackgroundRes(int keyCode) {
                // Key 100001 takes the buy background for type 1 and the sale background for any
                // other type while the order button is clickable, and the plain key background
                // otherwise. Every other key gets -1.
                int resId = -1;
                if (keyCode == 100001) {
                    if (orderButton.isClickable()) {
                        if (flashOrderType == 1) {
                            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.wt_red_button_background);
                        } else {
                            resId = ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg);
                        }
                    } else {
                        resId = ThemeManager.getDrawableRes(getContext(), R.drawable.input_key_image_bg);
                    }
                }

                return resId;
            }
        };
        keyboard.setKeyboardColorProvider(colorProvider);
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
    }


    private SpannableStringBuilder buildColoredText(String message, int startIndex, int endIndex, int colorId) {
        // Colors the characters from startIndex to endIndex minus 1. With EXCLUSIVE_INCLUSIVE,
        // text inserted right at endIndex takes the color too. setSpan throws if an index falls
        // outside the message.
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        ForegroundColorSpan span = new ForegroundColorSpan(ThemeManager.getColor(getContext(), colorId));
        builder.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * 根据TextView的文字长度设置TextView的宽
     */
    private void setViewWidthByText(TextView textView, String text) {
        // The width is the measured text width plus the left and right padding: 120 px of text
        // with 12 px padding on each side gives 144. Empty text keeps the current width.
        if (!TextUtils.isEmpty(text)) {
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.width = (int) (textView.getPaint().measureText(text) + textView.getPaddingLeft() + textView.getPaddingRight());
            textView.setLayoutParams(params);
        }
    }
}
