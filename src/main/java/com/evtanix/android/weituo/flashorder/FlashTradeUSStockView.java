/*
 * Drives a compact order form for one stock, with price and quantity fields, position-fraction
 * buttons, a custom keyboard and an order button, in a buy layout (flashOrderType 1) or a sell
 * layout (2). Child views are bound and text watchers attached when inflation finishes.
 * setOrderViewType, which needs those views, then sets the type, theme, IME labels and keyboard,
 * and setStockInfo passes the stock and the current type to the FlashOrderController. Data comes
 * back through setViewData, which fills the price, the available quantity and the account label.
 * The watchers cache priceText and numberText, switch the order button on or off and notify the
 * controller, while clicks and keyboard keys become controller calls plus statistics events.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.ZoomInAndOutEditText;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.TrasactionStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Map;

import unnamed.AccountInfo;
import unnamed.AccountTypeUtil;
import unnamed.DialogFactory;
import unnamed.FlashOrderController;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.ListUtils;
import unnamed.MarketUtils;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;

/**
 * Implements OnClickListener itself, so every bound button reaches one onClick, which picks the
 * action by comparing the clicked view with the fields by identity.
 */
public class FlashTradeUSStockView extends FlashOrderBaseView implements OnClickListener {
    private View closeLayout;
    private TextView priceLabel;
    private TextView numberLabel;
    /**
     * Rebuilt on each setOrderViewType call and null before the first one, which is why
     * hideKeyboard, removeData and refreshKeyboardDelayed check it for null.
     */
    private HexinKeyboard keyboard;
    /**
     * Set true by every keyboard show event and set false only once the keyboard is gone or
     * reports it is no longer showing; isKeyboardShow returns it.
     */
    private boolean keyboardShowing = false;
    /**
     * Holds the buy quantity or the sell quantity, depending on which data key arrived last. The
     * position buttons and keyboard shortcuts pass it as text to the tradeController.
     */
    private long couldBuyCount;
    /**
     * Step for the price plus and minus buttons. It starts at 0.01 and is replaced by
     * FlashOrderController.getPriceStep whenever setViewData receives a non-empty price.
     */
    private double priceStep = 0.01;
    /**
     * Last text seen by the number and price watchers. Both are null until the first change. The
     * order button, the keyboard confirm key and isOrderEnabled read these cached values rather
     * than the live fields.
     */
    private String numberText;
    private String priceText;

    private ImageView closeImage;
    private TextView priceSubButton;
    private TextView priceAddButton;
    private TextView allPositionButton;
    private TextView halfPositionButton;
    private TextView oneThirdButton;
    private TextView twoThirdButton;
    private TextView oneQuarterButton;
    private Button orderButton;
    private TextView accountText;
    private ZoomInAndOutEditText priceEdit;
    private ZoomInAndOutEditText numberEdit;
    private TextView numberSubButton;
    private TextView numberAddButton;
    private TextView couldBuyText;
    private Button tradeMoneyButton;
    private ImageView accountTypeImage;

    /**
     * Each constructor creates the controller with this view as its target, so methods below can
     * call tradeController once the view is constructed.
     */
    public FlashTradeUSStockView(Context context) {
        super(context);
        tradeController = new FlashOrderController(this);
    }

    public FlashTradeUSStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tradeController = new FlashOrderController(this);
    }

    public FlashTradeUSStockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tradeController = new FlashOrderController(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dismissGuidePopup();
    }

    @Override
    public void clearData() {
    	numberEdit.setText("");
    	changeOrderBtnVisible(false);
        priceEdit.setText("");
        setSelection(priceEdit.getEditText());
        if (!TextUtils.isEmpty(couldBuyText.getText().toString())) {
        	if(flashOrderType == 1){
        		String text = getCouldBuyTextValue();
            	couldBuyText.setText(buildColoredText(text,2,text.length()-1,R.color.new_yellow));
        	}else if(flashOrderType == 2){
        		String text = getCouldSaleTextValue();
            	couldBuyText.setText(buildColoredText(text,2,text.length()-1,R.color.new_yellow));
        	}
        }
    }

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

    @Override
    public void changeOrderBtnVisible(boolean visible) {
        if (visible) {
            orderButton.setClickable(true);
            orderButton.setTextColor(ThemeManager.getColor(getContext(), R.color.lingzhanggu_select_textcolor));
            if(flashOrderType == 1){
            	orderButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_red_button_background));
            }else if(flashOrderType == 2){
            	orderButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
            }
        } else {
            orderButton.setTextColor(ThemeManager.getColor(getContext(), R.color.flash_order_cancel_text_color));
            orderButton.setClickable(false);
            orderButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_tab_color_select));
        }
        refreshKeyboardDelayed(800);
    }

    @Override
    public boolean isKeyboardShow() {
        return keyboardShowing;
    }

    @Override
    public void hideKeyboard() {
        if (keyboard != null) {
            keyboard.hide();
        }
    }

    @Override
    public void setFlashOrderPrice(String price, boolean cover) {
        if (priceEdit != null || !TextUtils.isEmpty(price)) {
            if (StringUtils2.isNumber(price)) {
                priceEdit.setText(price);
            }
            setSelection(priceEdit.getEditText());
        }
    }

    @Override
    public void setFlashOrderNumber(String number, boolean cover) {
        if (numberEdit != null || !TextUtils.isEmpty(number)) {
            if (StringUtils2.isNumber(number)) {
                numberEdit.setText(number);
            }
            setSelection(numberEdit.getEditText());
        }
    }

    @Override
    public void setStockInfo(EQBasicStockInfo info, int defaultPage, AccountInfo accountInfo) {
        if (info != null) {
            stockInfo = info;
            tradeController.setStockInfo(info, getContext(), flashOrderType, defaultPage, accountInfo);
            if (!MarketUtils.isSpecialMarket(info)) {
                accountTypeImage.setImageResource(R.drawable.yyb_support_us_logo);
            }
        } else {
            showAlertDialog(getResources().getString(R.string.flash_order_stock_error), 0);
        }
    }

    @Override
    public void refreshFlashOrderView() {
        super.refreshFlashOrderView();
        if (tradeController != null) {
            tradeController.refresh();
        }
    }

    @Override
    public void setOrderViewType(int type) {
        // flashOrderType must be set first, because every call below branches on it. initKeyboard
        // builds and registers a new keyboard on each call, and it must run after the edit fields
        // are bound.
        flashOrderType = type;
        applyTheme();
        updateImeAction();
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

    @Override
    public void setViewData(Map<String, String> data) {
        if (ListUtils.size(data) <= 0) {
            return;
        }
        if (data.containsKey("price")) {
            String price = data.get("price");
            if (!TextUtils.isEmpty(price)) {
                // Writes only when the field is empty or differs after trimming both sides. For
                // example, a field holding "12.50" and an incoming " 12.50 " compare equal, so no
                // setText and no watcher pass happen.
                if (TextUtils.isEmpty(priceEdit.getText().toString())) {
                    priceEdit.setText(price);
                } else {
                    if (!priceEdit.getText().toString().trim().equals(price.trim())) {
                        priceEdit.setText(price);
                    }
                }
                setSelection(priceEdit.getEditText());
                // The step is derived from the incoming price string even when the field was not
                // rewritten.
                priceStep = FlashOrderController.getPriceStep(price);
            }
        }
        // couldbuy must pass StringUtils2.isInteger before Long.valueOf. The label is then rebuilt
        // with the buy wording and highlight.
        if (data.containsKey("couldbuy") && (StringUtils2.isInteger(data.get("couldbuy")))) {
            couldBuyCount = Long.valueOf(data.get("couldbuy"));
            String text = getCouldBuyTextValue();
        	couldBuyText.setText(buildColoredText(text,2,text.length()-1,R.color.new_yellow));
            // The account label's accessibility description joins the account name from this map
            // with the could-buy text.
            accountText.setContentDescription(data.get("qsnameaccount") + text);
        }
        if (data.containsKey("couldsale")) {
            // The controller parses couldsale. couldBuyCount is overwritten even when the result
            // is zero or negative, but the label is redrawn only for positive counts. A zero
            // therefore keeps the older text, while the position buttons use zero.
            couldBuyCount = tradeController.parseCouldSale(data.get("couldsale"));
            if(couldBuyCount > 0){
            	String text = getCouldSaleTextValue();
            	couldBuyText.setText(buildColoredText(text,2,text.length()-1,R.color.new_yellow));
            	accountText.setContentDescription(data.get("qsnameaccount") + text);
            }
        }
        if (data.containsKey("qsnameaccount")) {
            accountText.setText(data.get("qsnameaccount"));
        }
        if (data.containsKey("trademoney")) {
            // An empty trademoney value hides the trade-money button; see createNoticeDialog.
            createNoticeDialog(data.get("trademoney"));
        }
    }

    /**
     * Shows or hides tradeMoneyButton. Empty money hides it. Otherwise the button gets the
     * US-market text from AccountTypeUtil and is resized to that text's plain width plus padding.
     */
    private void createNoticeDialog(String money) {
        if (TextUtils.isEmpty(money)) {
            tradeMoneyButton.setVisibility(GONE);
        } else {
            tradeMoneyButton.setVisibility(VISIBLE);
            CharSequence mCharSequence = AccountTypeUtil.getTradeMoneyText("US", money, ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color));
            tradeMoneyButton.setText(mCharSequence);
            adjustWidthToText(tradeMoneyButton,mCharSequence.toString());
        }
    }
    
    /**
     * For a stock that is not a TrasactionStockInfo, the weituo_could_buy resource is the format
     * and couldBuyCount goes in as a string. A TrasactionStockInfo supplies its own format through
     * getSixthInfo, applied to the long value. In that case an empty sixth info returns null.
     */
    private String getCouldBuyTextValue(){
    	String text = null;
    	if(!(stockInfo instanceof TrasactionStockInfo)){
    		text = String.format(getResources().getString(R.string.weituo_could_buy), "" + couldBuyCount);
    	}else if(!TextUtils.isEmpty(((TrasactionStockInfo) stockInfo).getSixthInfo())){
    		text = String.format(((TrasactionStockInfo) stockInfo).getSixthInfo(), couldBuyCount);
    	}
    	return text;
    }
    
    /**
     * Sell counterpart of getCouldBuyTextValue, using weituo_could_sale, or, for a
     * TrasactionStockInfo, the stock's fifth info as the format.
     */
    private String getCouldSaleTextValue(){
    	String text = null;
    	if(!(stockInfo instanceof TrasactionStockInfo)){
    		text = String.format(getResources().getString(R.string.weituo_could_sale), "" + couldBuyCount);
    	}else if(!TextUtils.isEmpty(((TrasactionStockInfo) stockInfo).getSixthInfo())){
    		text = String.format(((TrasactionStockInfo) stockInfo).getFifthInfo(), couldBuyCount);
    	}
    	return text;
    }

    @Override
    public void showConfirmDialog(String title, String content, String okText, String cancelText,   final int actionType) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = DialogFactory.createConfirmDialog(getContext(), title, content, cancelText, okText);
            ((Button) alertDialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    // Only action type 10 goes on to place the order after ok. For any other type
                    // the ok button just closes the alertDialog.
                    if (actionType == 10) {
                        tradeController.confirmOrder(flashOrderType);
                    }
                }
            });
            ((Button) alertDialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {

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

    @Override
    public void onClick(View v) {
        if (v == closeLayout) {
            tradeController.close(true);
        } else if (v == priceSubButton) {
            tradeController.changePrice(priceEdit.getText().toString(), 2, priceStep);
        } else if (v == priceAddButton) {
            tradeController.changePrice(priceEdit.getText().toString(), 1, priceStep);
        } else if (v == allPositionButton) {
            tradeController.changeNumber(couldBuyCount + "", 3);
        } else if (v == halfPositionButton) {
            tradeController.changeNumber(couldBuyCount + "", 4);
        } else if (v == oneThirdButton) {
            tradeController.changeNumber(couldBuyCount + "", 5);
        } else if (v == oneQuarterButton) {
            tradeController.changeNumber(couldBuyCount + "", 7);
        } else if (v == twoThirdButton) {
            tradeController.changeNumber(couldBuyCount + "", 6);
        } else if (v == orderButton) {
            // Orders with the cached priceText and numberText, not the live field text. stockInfo
            // must already be set by setStockInfo.
            tradeController.requestOrder(stockInfo.mStockCode, priceText, numberText, flashOrderType);
        } else if (v == numberSubButton) {
        	showGuidePopup();
        } else if (v == numberAddButton) {
            tradeController.changeNumber(numberEdit.getText().toString(), 12);
        }
        trackClick(v);
    }
    
    /**
     * Asks the controller for code 13 only when the number field is neither empty nor exactly "0".
     * For example, "0" does nothing and "100" is sent.
     */
    private void showGuidePopup(){
    	String numberText = numberEdit.getText().toString();
    	if(!TextUtils.isEmpty(numberText) && !numberText.equals("0")){
    		tradeController.changeNumber(numberEdit.getText().toString(), 13);
    	}
    }

    @Override
    public int getCurrentSupportType() {
        return tradeController != null ? tradeController.getSupportType() : 3;
    }

    /**
     * The statistics id is getCbasPrefix() plus a suffix for each view. The two spin buttons of a
     * field share one suffix, and the order button returns before anything is sent.
     */
    private void trackClick(View view) {
        String id = getCbasPrefix();
        if (view == closeLayout) {
            id += "close";
        } else if (view == priceSubButton || view == priceAddButton) {
            id += "price.spin";
        } else if (view == numberSubButton || view == numberAddButton) {
            id += "number.spin";
        } else if (view == allPositionButton) {
            id += "number.cang100";
        } else if (view == halfPositionButton) {
            id += "number.cang50";
        } else if (view == oneThirdButton) {
            id += "number.cang33";
        } else if (view == oneQuarterButton) {
            id += "number.cang25";
        } else if (view == twoThirdButton) {
            id += "number.cang67";
        } else if (view == orderButton) {
            return;
        }
        StatisticsUtil.sendCbas(1, id, stockInfo, false);
    }

    /**
     * Only the five position shortcut codes send an event; any other key code leaves flag false.
     * The suffixes match the button ones. For example, -60003 records input.cang25, and
     * onKeyAction maps it to code 7, the same code oneQuarterButton passes.
     */
    private void trackKeyboardAction(int action) {
        String id = getCbasPrefix();
        boolean flag = false;
        if (action == -60003) {
            id += "input.cang25";
            flag = true;
        } else if (action == -60000) {
            id += "input.cang100";
            flag = true;
        } else if (action == -60002) {
            id += "input.cang33";
            flag = true;
        } else if (action == -60004) {
            id += "input.cang67";
            flag = true;
        } else if (action == -60001) {
            id += "input.cang50";
            flag = true;
        }
        if (flag) {
            StatisticsUtil.sendCbas(1, id, stockInfo, false);
        }
    }

    /**
     * Shared by every keyboard built in initKeyboard. A show event always marks the keyboard as
     * up, notifies the controller and records which field opened it.
     */
    private KeyboardEvents.KeyboardActionListener keyboardActionListener = new KeyboardEvents.KeyboardActionListener() {
        @Override
        public void onKeyboardShow(int keyCode, View view) {
            keyboardShowing = true;
            tradeController.onKeyboardShown(getContext());
            String id = getCbasPrefix();
            if (view == priceEdit) {
                StatisticsUtil.sendCbas(1, id + "price.input", stockInfo, false);
            } else if (view == numberEdit) {
                StatisticsUtil.sendCbas(1, id + "number.input", stockInfo, false);
            }
        }

        @Override
        public void onKeyboardHide(int keyCode, View view) {
            // A hide event counts only when the keyboard is gone or reports it is not showing. A
            // hide that arrives while it is still up leaves keyboardShowing true and the
            // controller un-notified.
            if (keyboard == null || !keyboard.isShowing()) {
                keyboardShowing = false;
                tradeController.onKeyboardHidden(getContext());
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        clearFocus();
        hideKeyboard();

    }

    /**
     * Binds every child view and wires the click listener and the two text watchers.
     * chicangViewBtnArea and chicangBtnView are inherited fields assigned here.
     */
    private void dismissGuidePopup() {
        chicangViewBtnArea = (LinearLayout) findViewById(R.id.expand_chicang_area);
        chicangBtnView = findViewById(R.id.expand_chicang);
        closeImage = (ImageView) findViewById(R.id.close_imageview);
        priceSubButton = (TextView) findViewById(R.id.content_price_sub);
        priceAddButton = (TextView) findViewById(R.id.content_price_add);
        allPositionButton = (TextView) findViewById(R.id.all_chicang);
        halfPositionButton = (TextView) findViewById(R.id.half_chicang);
        oneThirdButton = (TextView) findViewById(R.id.one_third_chicang);
        twoThirdButton = (TextView) findViewById(R.id.two_third_chicang);
        oneQuarterButton = (TextView) findViewById(R.id.one_four_chicang);
        orderButton = (Button) findViewById(R.id.order_button);
        accountText = (TextView) findViewById(R.id.account_textview);
        priceEdit = (ZoomInAndOutEditText) findViewById(R.id.stockprice);
        priceEdit.setRunAnimator(false);
        numberEdit = (ZoomInAndOutEditText) findViewById(R.id.order_number_text);
        numberEdit.setRunAnimator(false);
        numberSubButton = (TextView) findViewById(R.id.order_number_sub);
        numberAddButton = (TextView) findViewById(R.id.order_number_add);
        couldBuyText = (TextView) findViewById(R.id.could_buy_textview);
        tradeMoneyButton = (Button) findViewById(R.id.trade_money);
        accountTypeImage = (ImageView) findViewById(R.id.account_type_imageview);
        closeLayout = findViewById(R.id.close_layout);

        closeLayout.setOnClickListener(this);
        priceSubButton.setOnClickListener(this);
        priceAddButton.setOnClickListener(this);
        numberSubButton.setOnClickListener(this);
        numberAddButton.setOnClickListener(this);
        allPositionButton.setOnClickListener(this);
        halfPositionButton.setOnClickListener(this);
        oneQuarterButton.setOnClickListener(this);
        twoThirdButton.setOnClickListener(this);
        oneThirdButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the order button is switched off again
        // after it and stays off until a watcher enables it.
        orderButton.setClickable(false);

        priceLabel = (TextView) findViewById(R.id.label_price_text);
        numberLabel = (TextView) findViewById(R.id.label_number_text);

        priceEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The order button is re-evaluated on each change from both cached texts, so a
                // price change can enable ordering only if numberText is already acceptable.
                priceText = s.toString();
                if (tradeController.isOrderEnabled(priceText, numberText)) {
                    changeOrderBtnVisible(true);
                } else {
                    changeOrderBtnVisible(false);
                }

				// If formatting changes the text, the formatted value is written back and the
				// cursor placed at its end. The controller calls run only on a pass where the text
				// already equals its formatted form, and onPriceChanged runs only for type 1 with
				// non-empty text.
				String t = AccountTypeUtil.formatPrice(priceText);
                if (!priceText.equals(t)) {
                    priceEdit.setText(t);
                    priceEdit.setSelection(t.length());
                } else {
                    tradeController.onInputChanged(priceText, numberText);
                    if (flashOrderType == 1) {
                        if (!TextUtils.isEmpty(s)) {
                            tradeController.onPriceChanged(priceText);
                        }
                    }
                }
                // Speech text is set only while the field lacks focus, so typing into the focused
                // field does not update it.
                if (!priceEdit.isFocused()) {
                    setPriceSpeech(priceText);
                }
            }
        });
        if (priceEdit instanceof ZoomInAndOutEditText) {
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
            public void afterTextChanged(Editable s) {
                // Unlike the price watcher, there is no formatting pass here; the controller
                // always gets onInputChanged with both cached texts after the button update.
                numberText = s.toString();
                if (tradeController.isOrderEnabled(priceText, numberText)) {
                    changeOrderBtnVisible(true);
                } else {
                    changeOrderBtnVisible(false);
                }
                if (!numberEdit.isFocused()) {
                    setOrderNumberSpeech(numberText);
                }

                tradeController.onInputChanged(priceText, numberText);
            }
        });

    }

    private void updateImeAction() {
        // 6 is EditorInfo.IME_ACTION_DONE. Its label reads buy or sell, following flashOrderType.
        priceEdit.setImeOptions(6);
        numberEdit.setImeOptions(6);
        if (flashOrderType == 1) {
            priceEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), 6);
            numberEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), 6);
        } else {
            priceEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), 6);
            numberEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), 6);
        }
    }

    /**
     * Places a collapsed cursor at the end of the text. For example, after setText("12.5") it sits
     * at index 4. A null field or editable is ignored.
     */
    private void setSelection(EditText text) {
        if (text != null) {
            Editable editable = text.getText();
            if (editable != null) {
                Selection.setSelection(editable, editable.toString().length());
            }
        }
    }

    /**
     * Does nothing until initKeyboard has run.
     */
    private void refreshKeyboardDelayed(int delay) {
        if (keyboard != null) {
            keyboard.refreshDelayed(delay);
        }
    }

    /**
     * Reapplies theme colours and drawables. The spin buttons, input frames and trade-money button
     * use the buy set for type 1 and the sell set for type 2, and any other type keeps the
     * backgrounds it had. It ends by disabling the order button, so each setOrderViewType call
     * starts with ordering off.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.kline_label_backgroud));
        int textLightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        int textAccountColor = ThemeManager.getColor(getContext(), R.color.chicang_account_text_color);
        priceEdit.setTextColor(textDarkColor);
        priceEdit.setHintTextColor(textLightColor);
        numberEdit.setTextColor(textDarkColor);
        numberEdit.setHintTextColor(textLightColor);
        accountText.setTextColor(textAccountColor);
        couldBuyText.setTextColor(textLightColor);
        allPositionButton.setTextColor(textDarkColor);
        halfPositionButton.setTextColor(textDarkColor);
        oneQuarterButton.setTextColor(textDarkColor);
        oneThirdButton.setTextColor(textDarkColor);
        twoThirdButton.setTextColor(textDarkColor);
        tradeMoneyButton.setTextColor(textDarkColor);
        orderButton.setTextColor(ThemeManager.getColor(getContext(), R.color.flash_order_cancel_text_color));
        findViewById(R.id.line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        closeImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.select_heyue_bg));
        chicangBtnView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_order_chicang_expand));
        allPositionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        halfPositionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        oneQuarterButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        twoThirdButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        oneThirdButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        if (flashOrderType == 1) {
            priceSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_buy_minus_bg));
            priceAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_buy_plus_bg));
            findViewById(R.id.content_price).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            numberSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_buy_minus_bg));
            numberAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_buy_plus_bg));
            findViewById(R.id.order_number_layout).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            tradeMoneyButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_buy_money_bg));
        } else if (flashOrderType == 2) {
            priceSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_sale_minus_bg));
            priceAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_sale_plus_bg));
            findViewById(R.id.content_price).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            numberSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_sale_minus_bg));
            numberAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_sale_plus_bg));
            findViewById(R.id.order_number_layout).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            tradeMoneyButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_sale_money_bg));
        }
        changeOrderBtnVisible(false);
    }

    /**
     * Creates a keyboard bound to the price field (config 11) and the number field (config 10),
     * attaches the shared action listener, an event listener and a colour provider, then registers
     * it with MiddlewareProxy for the current page. Each call replaces the keyboard field with a
     * new instance.
     */
    private void initKeyboard() {
        keyboard = new HexinKeyboard(getContext());
        HexinKeyboard.KeyboardConfig priceKey = new HexinKeyboard.KeyboardConfig(priceEdit.getEditText(), 11);
        keyboard.addConfig(priceKey);
        HexinKeyboard.KeyboardConfig numberKey = new HexinKeyboard.KeyboardConfig(numberEdit.getEditText(), 10);
        keyboard.addConfig(numberKey);
        keyboard.setActionListener(keyboardActionListener);
        HexinKeyboard.KeyboardEventListener keyboardEventListener = new HexinKeyboard.KeyboardEventListener() {

            @Override
            public void onKeyClick(int keyCode, View view) {
                // -101 is the keyboard's confirm key
                if (-101 == keyCode) {
                    // The confirm key orders only when the order button is clickable, with the
                    // same cached texts a tap on the button uses.
                    if (orderButton.isClickable()) {
                        tradeController.requestOrder(stockInfo.mStockCode, priceText, numberText, flashOrderType);
                    }
                }
            }

            @Override
            public void onKeyAction(int keyCode, View view, int[] arg2) {
                // Shortcut keys map to the same changeNumber codes as the position buttons: -60000
                // to 3, -60001 to 4, -60002 to 5, -60004 to 6 and -60003 to 7. trackKeyboardAction
                // runs for every key action and ignores the other codes itself.
                if (keyCode == -60000) {
                    tradeController.changeNumber(couldBuyCount + "", 3);
                } else if (keyCode == -60001) {
                    tradeController.changeNumber(couldBuyCount + "", 4);
                } else if (keyCode == -60002) {
                    tradeController.changeNumber(couldBuyCount + "", 5);
                } else if (keyCode == -60004) {
                    tradeController.changeNumber(couldBuyCount + "", 6);
                } else if (keyCode == -60003) {
                    tradeController.changeNumber(couldBuyCount + "", 7);
                }
                trackKeyboardAction(keyCode);
            }
        };
        // Key 100001 mirrors the order button. Its text colour and background follow isClickable,
        // and when enabled it takes the buy or sell background by flashOrderType. Every other key
        // gets -1 from both methods.
        HexinKeyboard.KeyboardColorProvider provider = new HexinKeyboard.KeyboardColorProvider() {

            @Override
            public int getKeyTextColor(int keyCode) {
                if (keyCode == 100001) {
                    if (orderButton.isClickable()) {
                        return ThemeManager.getColor(getContext(), R.color.lingzhanggu_select_textcolor);
                    }
                    return ThemeManager.getColor(getContext(), R.color.input_key_label_color);
                }
                return -1;
            }

            @Override
            public int getKeyBackgroundRes(int keyCode) {
                if (keyCode == 100001) {
                    if (orderButton.isClickable()) {
                        if (flashOrderType == 1) {
                            return ThemeManager.getDrawableRes(getContext(), R.drawable.wt_red_button_background);
                        }
                        return ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg);
                    }
                    return ThemeManager.getDrawableRes(getContext(), R.drawable.input_key_image_bg);
                }
                return -1;
            }
        };
        keyboard.setEventListener(keyboardEventListener);
        keyboard.setColorProvider(provider);
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
    }

    /**
     * Colours characters from start up to end, with end exclusive. With start 2 and end
     * text.length()-1, as the callers pass, a 10-character text has indices 2 to 8 coloured, while
     * its first two characters and its last one keep the default colour. SPAN_EXCLUSIVE_INCLUSIVE
     * lets text inserted at the span's end take the colour, but not text inserted at its start.
     */
    private SpannableStringBuilder buildColoredText(String text, int start, int end, int textColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(),
            textColor)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
    
    /**
	 * 根据内容宽度设置控件宽度
	 */
	private void adjustWidthToText(TextView tView, String str) {
		// Sets the layout width to the measured text width plus the left and right padding,
		// truncated to int. For example, 120.6 px of text with 12 px padding on each side gives
		// 144. Empty text leaves the width unchanged.
		if (!TextUtils.isEmpty(str)) {
			ViewGroup.LayoutParams params = tView.getLayoutParams();
			int padding = tView.getPaddingLeft() + tView.getPaddingRight();
			float textWidth = tView.getPaint().measureText(str);
			params.width = (int) (textWidth + padding);
			tView.setLayoutParams(params);
		}
	}
}
