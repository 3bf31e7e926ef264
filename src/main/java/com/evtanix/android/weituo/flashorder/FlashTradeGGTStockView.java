/*
 * Drives a quick order panel for one stock. It binds price and quantity inputs, price and quantity
 * step buttons, holding-fraction shortcuts, account switch arrows and a multi-choice order button,
 * and hands every user action to a FlashTradeGGTPresenter created in each constructor. Setup runs
 * in order: inflation binds the views, setOrderViewType themes them for the order side and builds
 * the custom keyboard, and setStockInfo then initialises the presenter and requests data. Values
 * arriving through setViewData, setFlashOrderPrice and setFlashOrderNumber fill the fields, while
 * both text watchers cache the current inputs in priceText and numberText.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.hangqing.ZoomInAndOutEditText;
import com.evtanix.android.view.MultipleButton;
import com.evtanix.android.weituo.view.WeituoAdjustButton;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQGGTStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountInfo;
import unnamed.AccountTypeUtil;
import unnamed.ActionParam;
import unnamed.KeyboardEvents;
import unnamed.CbasParams;
import unnamed.CbasTracker;
import unnamed.DialogFactory;
import unnamed.DimenUtil;
import unnamed.FlashTradeGGTPresenter;
import unnamed.HexinKeyboard;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;

/**
 * Acts as its own click handler for every bound control, and as the listener for both choice
 * changes and submit presses on the multi-choice order button.
 */
public class FlashTradeGGTStockView extends FlashOrderBaseView implements View.OnClickListener,
        MultipleButton.ButtonChangeListener, MultipleButton.ButtonClickListener {

    private ZoomInAndOutEditText priceEdit;

    private ZoomInAndOutEditText numberEdit;

    /**
     * Last text seen by the price watcher. It stays null until the price field first changes, and
     * the keyboard submit key reads it as is.
     */
    private String priceText;

    /**
     * Last text seen by the quantity watcher. It is null until the quantity field first changes,
     * and it is passed with priceText to every validity check and presenter update.
     */
    private String numberText;

    private Button tradeMoneyButton;

    private TextView couldBuyText;

    private TextView allChicangText;

    private TextView halfChicangText;

    private TextView oneThirdChicangText;

    private TextView twoThirdChicangText;

    private TextView oneFourChicangText;

    private TextView referenceRateText;

    private TextView accountTextView;

    private WeituoAdjustButton priceSubButton;

    private WeituoAdjustButton priceAddButton;

    private WeituoAdjustButton numberSubButton;

    private WeituoAdjustButton numberAddButton;

    private HexinKeyboard keyboard;

    private MultipleButton orderButton;

    /**
     * Quantity parsed from "couldbuy" or "couldsale" data. Every holding-fraction shortcut passes
     * it to the presenter as the base amount, and it stays 0 until that data arrives.
     */
    private long couldBuyCount;

    /**
     * Quantity step used by the add and subtract buttons and the shortcuts, taken from
     * "number_change_step". It is 0.0 until a numeric step arrives.
     */
    private double numberChangeStep;

    /**
     * One-shot market hint read and then reset to 0 by initMultipleButton, so setStockTradeMarket
     * must be called before each initMultipleButton it should affect.
     */
    private int stockTradeMarket = 0;

    private View backwardAreaView;

    private View forwardAreaView;

    private ImageView closeImageView;
    /**
     * 键盘是否显示
     */
    private boolean keyboardShowing = false;

    /**
     * 价格发生变化时，是否需要进行联动 true 需要
     */
    private boolean priceChangeEnabled = true;

    /**
     * Order side set by setOrderViewType. Value 1 selects the buy wording and colours and 2 the
     * sale ones. It is still 0 if setStockInfo runs before setOrderViewType.
     */
    private int orderViewType;

    private View switchTextView;

    /**
     * Created by every constructor and also stored in the base class's tradeController field, so
     * both classes drive the same instance.
     */
    private FlashTradeGGTPresenter presenter;

    public FlashTradeGGTStockView(Context context) {
        super(context);
        presenter = new FlashTradeGGTPresenter(this);
        tradeController = presenter;
    }

    public FlashTradeGGTStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter = new FlashTradeGGTPresenter(this);
        tradeController = presenter;
    }

    public FlashTradeGGTStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenter = new FlashTradeGGTPresenter(this);
        tradeController = presenter;
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only once inflation has finished, so all lookups and listener wiring
        // happen here rather than in the constructors.
        super.onFinishInflate();
        showGuidePopup();
    }

    /**
     * Looks up every child view by id, applies the drawables that do not depend on the order side,
     * and wires the click, text-change and order-button listeners. Methods such as applyTheme use
     * these fields without null checks, so this must run first.
     */
    private void showGuidePopup() {
        // chicangViewBtnArea and chicangBtnView are base-class fields filled in here.
        chicangViewBtnArea = (LinearLayout) findViewById(R.id.expand_chicang_area);
        chicangBtnView = findViewById(R.id.expand_chicang);
        chicangBtnView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_chicang_expand));

        accountTextView = (TextView) findViewById(R.id.account_textview);
        accountTextView.setOnClickListener(this);

        backwardAreaView = findViewById(R.id.btn_switch_account_backward_area);
        backwardAreaView.setOnClickListener(this);

        forwardAreaView = findViewById(R.id.btn_switch_account_forward_area);
        forwardAreaView.setOnClickListener(this);

        findViewById(R.id.close_layout).setOnClickListener(this);
        closeImageView = (ImageView) findViewById(R.id.close_imageview);
        closeImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.select_heyue_bg));
        priceSubButton = (WeituoAdjustButton) findViewById(R.id.content_price_sub);
        priceSubButton.setAdd(false);
        priceSubButton.setOnClickListener(this);

        priceAddButton = (WeituoAdjustButton) findViewById(R.id.content_price_add);
        priceAddButton.setAdd(true);
        priceAddButton.setOnClickListener(this);

        priceEdit = (ZoomInAndOutEditText) findViewById(R.id.stockprice);
        priceEdit.setScaling(0.1);
        priceEdit.setRunAnimator(false);
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is cached first because the validity check, the formatting step and the
                // presenter calls below all read the field rather than s.
                priceText = s.toString();
                if (presenter.isOrderInputValid(priceText, numberText)) {
                    changeOrderBtnVisible(true);
                } else {
                    changeOrderBtnVisible(false);
                }

                // The step labels follow the raw text, before any reformatting below.
                createNoticeDialog(priceText);
                String newStr = AccountTypeUtil.formatPrice(priceText);
                // When formatting changes the text, setText re-enters this watcher with the
                // formatted string, which overwrites priceText. The presenter is notified only
                // from a pass whose text already matches its formatted form, so it is not handed
                // the unformatted text.
                if (!priceText.equals(newStr)) {
                    priceEdit.setText(newStr);
                    // Keeps the cursor after the rewritten text.
                    priceEdit.setSelection(newStr.length());
                } else {
                    presenter.onOrderInputChanged(priceText, numberText);
                    // Only type 1 orders push price edits to onPriceChanged, and they do not while
                    // setPrice is filling the field from data, because setPrice turns
                    // priceChangeEnabled off.
                    if (orderViewType == 1 && !TextUtils.isEmpty(s) && priceChangeEnabled) {
                        presenter.onPriceChanged(priceText);
                    }
                }
                // The spoken description is updated only when the field has no focus, so changes
                // made from code refresh it while typing does not.
                if (!priceEdit.isFocused()) {
                    setPriceSpeech(priceText);
                }
            }
        });

        numberSubButton = (WeituoAdjustButton) findViewById(R.id.order_number_sub);
        numberSubButton.setAdd(false);
        numberSubButton.setOnClickListener(this);

        numberAddButton = (WeituoAdjustButton) findViewById(R.id.order_number_add);
        numberAddButton.setAdd(true);
        numberAddButton.setOnClickListener(this);

        numberEdit = (ZoomInAndOutEditText) findViewById(R.id.order_number_text);
        numberEdit.setScaling(0.1);
        numberEdit.setRunAnimator(false);
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the price, the quantity is neither reformatted nor passed to
                // onPriceChanged, and every change reaches onOrderInputChanged.
                numberText = s.toString();
                if (presenter.isOrderInputValid(priceText, numberText)) {
                    changeOrderBtnVisible(true);
                } else {
                    changeOrderBtnVisible(false);
                }
                if (!numberEdit.isFocused()) {
                    setOrderNumberSpeech(numberText);
                }
                presenter.onOrderInputChanged(priceText, numberText);
            }
        });
        tradeMoneyButton = (Button) findViewById(R.id.trade_money);
        referenceRateText = (TextView) findViewById(R.id.tv_reference_rate);
        couldBuyText = (TextView) findViewById(R.id.could_buy_textview);
        allChicangText = (TextView) findViewById(R.id.all_chicang);
        allChicangText.setOnClickListener(this);
        halfChicangText = (TextView) findViewById(R.id.half_chicang);
        halfChicangText.setOnClickListener(this);
        oneThirdChicangText = (TextView) findViewById(R.id.one_third_chicang);
        oneThirdChicangText.setOnClickListener(this);
        twoThirdChicangText = (TextView) findViewById(R.id.two_third_chicang);
        twoThirdChicangText.setOnClickListener(this);
        oneFourChicangText = (TextView) findViewById(R.id.one_four_chicang);
        oneFourChicangText.setOnClickListener(this);

        switchTextView = findViewById(R.id.switch_text);
        switchTextView.setOnClickListener(this);
        orderButton = (MultipleButton) findViewById(R.id.order_button);
        // The order choices start as a non-drop-down dialog until handleChicangExpandEvent changes
        // that.
        orderButton.setDialogShowAsDropDown(false);
        orderButton.setOnMultipleButtonClickListener(this);
        orderButton.setOnMultipleButtonChangeListener(this);
    }

    /**
     * Sets the order button's titles. Button types 1 and 2 also get their own backgrounds and
     * split colours, while other types keep the current ones. The initially selected choice is
     * then picked.
     */
    @Override
    public void initMultipleButton(int buttonType, String[] titles) {
        super.initMultipleButton(buttonType, titles);
        orderButton.setMultipleButtonTitles(titles);
        if (buttonType == 1) {
            orderButton.setBackgroundResId(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_red_button_background));
            orderButton.setDialogBackgroundResId(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            orderButton.setMulipleSplitColor(ThemeUtils.getColor(getContext(), R.color.wt_rzrq_muliple_split_color));
        } else if (buttonType == 2) {
            orderButton.setBackgroundResId(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
            orderButton.setDialogBackgroundResId(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            orderButton.setMulipleSplitColor(ThemeUtils.getColor(getContext(), R.color.wt_rzrq_muliple_split_sale_color));
        }

        // Choice 1 is picked only when the market hint is 2 and getGgtType() returns 3. For
        // example, hint 2 with type 1 gives 0. The cast runs only after the hint check passes, so
        // stockInfo must be an EQGGTStockInfo whenever the hint is 2.
        int currentIndex = stockTradeMarket == 2 && ((EQGGTStockInfo) stockInfo).getGgtType() == 3
                ? 1 : 0;
        orderButton.setCurrentIndex(currentIndex);
        // The presenter is given the same index, so its market choice matches what the button
        // shows.
        presenter.setSelectedMarketIndex(currentIndex);
        // Resets the hint so it applies to this initialisation only.
        stockTradeMarket = 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // eventId stays empty for an unknown id, and the analytics call at the end still runs for
        // every click.
        String eventId = "";
        switch (id) {
            // The switch text only records tracking parameters and hides the keyboard here. Its
            // event is reported after the switch.
            case R.id.switch_text:
                eventId = "qiehuan";
                CbasParams params = CbasParams.Companion.create(getContext());
                CbasTracker.getInstance().setParams(params);
                CbasTracker.getInstance().setPrefix(getLoginConponentCbasPrefix());
                hideKeyboard();
                break;
            case R.id.content_price_sub:
                eventId = "price.spin";
                // Subtract passes code 2 and add passes code 1, each with the minimum price step
                // for the current field price in that direction.
                presenter.changePrice(priceEdit.getText().toString(), 2, getPriceStep(true));
                break;
            case R.id.content_price_add:
                eventId = "price.spin";
                presenter.changePrice(priceEdit.getText().toString(), 1, getPriceStep(false));
                break;
            case R.id.order_number_add:
                eventId = "number.spin";
                // Add passes code 12 and subtract code 13, each stepping by numberChangeStep.
                presenter.changeNumber(numberEdit.getText().toString(), 12, numberChangeStep);
                break;
            case R.id.order_number_sub:
                eventId = "number.spin";
                presenter.changeNumber(numberEdit.getText().toString(), 13, numberChangeStep);
                break;
            case R.id.all_chicang:
                eventId = "number.cang100";
                // Each holding shortcut sends couldBuyCount, not the current field text, with its
                // own code from 3 to 7. The keyboard's action keys reuse these same codes.
                presenter.changeNumber(String.valueOf(couldBuyCount), 3, numberChangeStep);
                break;
            case R.id.half_chicang:
                eventId = "number.cang50";
                presenter.changeNumber(String.valueOf(couldBuyCount), 4, numberChangeStep);
                break;
            case R.id.one_four_chicang:
                eventId = "number.cang25";
                presenter.changeNumber(String.valueOf(couldBuyCount), 7, numberChangeStep);
                break;
            case R.id.two_third_chicang:
                eventId = "number.cang67";
                presenter.changeNumber(String.valueOf(couldBuyCount), 6, numberChangeStep);
                break;
            case R.id.one_third_chicang:
                eventId = "number.cang33";
                presenter.changeNumber(String.valueOf(couldBuyCount), 5, numberChangeStep);
                break;
            case R.id.close_layout:
                eventId = "close";
                presenter.close(true);
                break;
            case R.id.account_textview:
            case R.id.btn_switch_account_backward_area:
            case R.id.btn_switch_account_forward_area:
                eventId = "ksqiehuan";
                Map<String, Object> statusData = new HashMap<String, Object>();
                // Only the backward arrow reports "backward". Both the forward arrow and the
                // account text report "forward".
                statusData.put("direction", v == backwardAreaView ? "backward" : "forward");
                presenter.handleStatusChange(1, statusData);
                break;
            default:
                Logger2.d("FlashTradeGGTStockView", "No such view");
                break;
        }
        // The analytics event is sent after the action, with the name chosen above and status 1.
        presenter.sendCbasEvent(eventId, stockInfo, 1);
    }

    @Override
    public void onMultipleButtonClick(View view, int type) {
        // Submits the texts read from the fields at press time. The type argument is not used.
        presenter.submitOrder(stockInfo.mStockCode, priceEdit.getText().toString(), numberEdit.getText().toString(), orderViewType);
    }

    @Override
    public void onMultipleButtonSelected(int which, boolean canBeShow) {
        presenter.onMarketSelected(which, canBeShow);
        // Status 2 is reported when canBeShow is true and 1 otherwise. Choice 0 is logged as "hgt"
        // and any other choice as "sgt".
        int showStatus = canBeShow ? 2 : 1;
        if (which == 0) {
            presenter.sendCbasEvent("hgt", stockInfo, showStatus);
        } else {
            presenter.sendCbasEvent("sgt", stockInfo, showStatus);
        }
    }

    @Override
    public void clearData() {
        super.clearData();
        // Clearing the fields runs both text watchers, which recheck validity and notify the
        // presenter. The order button is then hidden explicitly, whatever the watchers decided.
        priceEdit.setText("");
        setSelection(priceEdit.getEditText());
        numberEdit.setText("");
        changeOrderBtnVisible(false);
    }

    @Override
    public void removeData() {
        // Teardown releases the presenter and closes the keyboard, the confirm dialog and the
        // order choices dialog. The dialog field is nulled, so a later showConfirmDialog builds a
        // new dialog.
        super.removeData();
        if (presenter != null) {
            presenter.release();
        }
        if (keyboard != null) {
            keyboard.hide();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (orderButton != null && orderButton.isButtonsDialogShowing()) {
            orderButton.dismissButtonsDialog();
        }
    }

    @Override
    public void refreshFlashOrderView() {
        super.refreshFlashOrderView();
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public Runnable getRunnable() {
        return null;
    }

    @Override
    protected View findSubView(int param) {
        // Codes 1, 2 and 4 map to the backward arrow, the forward arrow and the account text. Any
        // other code falls back to the base class.
        switch (param) {
            case 1:
                return backwardAreaView;
            case 2:
                return forwardAreaView;
            case 4:
                return accountTextView;
            default:
                return super.findSubView(param);
        }
    }

    @Override
    public boolean isKeyboardShow() {
        // Reports the flag kept by keyboardListener rather than asking the keyboard itself.
        return keyboardShowing;
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        // The custom keyboard is null until setOrderViewType builds it, so before that only the
        // base hiding runs.
        if (keyboard != null) {
            keyboard.hide();
        }
    }

    @Override
    public void setFlashOrderPrice(String s, boolean isInit) {
        super.setFlashOrderPrice(s, isInit);
        // A blank price is ignored completely. A non-numeric price replaces neither the field
        // text nor the step labels.
        if (priceEdit != null && !TextUtils.isEmpty(s)) {
            if (StringUtils2.isNumber(s)) {
                priceEdit.setText(s);
                // The add label shows the upward minimum step for the new price and the subtract
                // label the downward one.
                priceAddButton.setText(String.valueOf(HexinUtils.getMinPriceStep(Double.valueOf(s), false)));
                priceSubButton.setText(String.valueOf(HexinUtils.getMinPriceStep(Double.valueOf(s), true)));
            }
            // The cursor moves to the end even when the text was left as it was.
            setSelection(priceEdit.getEditText());
        }
    }

    /**
     * @param s 数量
     */
    @Override
    public void setFlashOrderNumber(String s, boolean isInit) {
        super.setFlashOrderNumber(s, isInit);
        if (numberEdit != null || !TextUtils.isEmpty(s)) {
            // Only a numeric quantity replaces the text. The cursor moves to the end either way.
            if (StringUtils2.isNumber(s)) {
                numberEdit.setText(s);
            }
            setSelection(numberEdit.getEditText());
        }
    }

    @Override
    public void showConfirmDialog(String title, String content, String cancelStr, String commitStr, final int type) {
        super.showConfirmDialog(title, content, cancelStr, commitStr, type);
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // calls that arrive while one is open are dropped.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = DialogFactory.createConfirmDialog(getContext(), title, content, commitStr, cancelStr);

            Button okBtn = (Button) alertDialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    // Only type 10 confirms the order after dismissal. Any other type just closes
                    // the dialog.
                    if (type == 10) {
                        presenter.confirmOrder(orderViewType);
                    }
                }
            });
            Button cancelBtn = (Button) alertDialog.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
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
    public void changeOrderBtnVisible(boolean btnVisible) {
        super.changeOrderBtnVisible(btnVisible);
        // Each visibility change also sets keyboard mode 800. This does nothing until
        // dismissGuidePopup has built the keyboard.
        setKeyboardMode(800);
    }

    /**
     * 1:买入  2:卖出
     *
     * @param orderType
     */
    @Override
    public void setOrderViewType(int orderType) {
        super.setOrderViewType(orderType);
        // The field is set before the three steps because applyTheme, initImeActions and the
        // keyboard colour provider all read it.
        orderViewType = orderType;
        applyTheme();
        initImeActions();
        dismissGuidePopup();
    }

    /**
     * Builds a new custom keyboard that handles the price field with config value 11 and the
     * quantity field with 10, attaches the listeners and registers it with the current page. Each
     * call to setOrderViewType builds and registers another keyboard.
     */
    private void dismissGuidePopup() {
        keyboard = new HexinKeyboard(getContext());
        final HexinKeyboard.KeyboardConfig pricekeyboardConfig = new HexinKeyboard.KeyboardConfig(priceEdit.getEditText(), 11);
        keyboard.addKeyboardConfig(pricekeyboardConfig);
        final HexinKeyboard.KeyboardConfig numberKeyboardConfig = new HexinKeyboard.KeyboardConfig(numberEdit.getEditText(), 10);
        keyboard.addKeyboardConfig(numberKeyboardConfig);
        keyboard.setKeyboardListener(keyboardListener);
        HexinKeyboard.KeyboardEventListener mKeyboardListener = new HexinKeyboard.KeyboardEventListener() {
            @Override
            public void onKeyClick(int pressstep, View pressview) {
                // Key -101 submits using the cached priceText and numberText, which the watchers
                // keep in step with the field texts.
                if (pressstep == -101) {
                    presenter.submitOrder(stockInfo.mStockCode, priceText, numberText, orderViewType);
                }
            }

            @Override
            public void onKeyAction(int pressstep, View pressview, int[] info) {
                // Action keys map onto the shortcut codes: -60000 to 3, -60001 to 4, -60002 to 5,
                // -60004 to 6 and -60003 to 7, each based on couldBuyCount. Every action, matched
                // or not, is still reported to analytics.
                if (pressstep == -60001) {
                    presenter.changeNumber(String.valueOf(couldBuyCount), 4, numberChangeStep);
                } else if (pressstep == -60000) {
                    presenter.changeNumber(String.valueOf(couldBuyCount), 3, numberChangeStep);
                } else if (pressstep == -60002) {
                    presenter.changeNumber(String.valueOf(couldBuyCount), 5, numberChangeStep);
                } else if (pressstep == -60004) {
                    presenter.changeNumber(String.valueOf(couldBuyCount), 6, numberChangeStep);
                } else if (pressstep == -60003) {
                    presenter.changeNumber(String.valueOf(couldBuyCount), 7, numberChangeStep);
                }
                presenter.sendKeyboardCbasEvent(pressstep, stockInfo);
            }
        };

        HexinKeyboard.KeyboardColorProvider provider = new HexinKeyboard.KeyboardColorProvider() {
            @Override
            public int getTextColor(int pressstep) {
                // Only key 100001 gets a themed text colour. Every other key returns -1.
                if (pressstep == 100001) {
                    return ThemeUtils.getColor(getContext(), R.color.lingzhanggu_select_textcolor);
                }
                return -1;
            }

            @Override
            public int getBackgroundResId(int pressstep) {
                if (pressstep == 100001) {
                    // Key 100001's background follows the order side: the red background for type
                    // 1 and the sale background for any other type.
                    if (orderViewType == 1) {
                        return ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_red_button_background);
                    } else {
                        return ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg);
                    }
                }
                return -1;
            }
        };
        keyboard.setEventListener(mKeyboardListener);
        keyboard.setColorProvider(provider);
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
    }

    private void applyTheme() {
        // Colours and backgrounds shared by both sides are applied first. The side-specific hints,
        // button sides and backgrounds follow, and they are left unchanged when orderViewType is
        // neither 1 nor 2.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        int hintColor = ThemeUtils.getColor(getContext(), R.color.text_light_color);
        int darkColor = ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        int chicangColor = ThemeUtils.getColor(getContext(), R.color.chicang_account_text_color);
        int chicangBg = ThemeUtils.getDrawableRes(getContext(), R.drawable.transation_cangwei_bg);

        priceEdit.setTextColor(darkColor);
        priceEdit.setHintTextColor(hintColor);

        numberEdit.setTextColor(darkColor);
        numberEdit.setHintTextColor(hintColor);

        accountTextView.setTextColor(chicangColor);
        accountTextView.setTextColor(hintColor);
        couldBuyText.setTextColor(hintColor);
        allChicangText.setTextColor(darkColor);
        halfChicangText.setTextColor(darkColor);
        oneFourChicangText.setTextColor(darkColor);
        oneThirdChicangText.setTextColor(darkColor);
        twoThirdChicangText.setTextColor(darkColor);
        tradeMoneyButton.setTextColor(darkColor);
        referenceRateText.setTextColor(darkColor);

        findViewById(R.id.line).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        ((TextView) findViewById(R.id.switch_text)).setTextColor(ThemeUtils.getColor(getContext(), R.color.new_blue));
        closeImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.select_heyue_bg));
        chicangBtnView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_chicang_expand));
        allChicangText.setBackgroundResource(chicangBg);
        halfChicangText.setBackgroundResource(chicangBg);
        oneFourChicangText.setBackgroundResource(chicangBg);
        twoThirdChicangText.setBackgroundResource(chicangBg);
        oneThirdChicangText.setBackgroundResource(chicangBg);
        if (orderViewType == 1) {
            SpannableString ss = new SpannableString(getResources().getString(R.string.buy_price));
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_large));
            // The same size span is applied to both hints, and each hint is set as a fresh
            // SpannableString copy.
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceEdit.setHint(new SpannableString(ss));

            SpannableString ss1 = new SpannableString(getResources().getString(R.string.buy_number_str));
            ss1.setSpan(ass, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            numberEdit.setHint(new SpannableString(ss1));
            priceSubButton.setBuy(true);
            priceAddButton.setBuy(true);
            findViewById(R.id.content_price).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            numberAddButton.setBuy(true);
            numberSubButton.setBuy(true);
            findViewById(R.id.order_number_layout).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            tradeMoneyButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_buy_money_bg));
        } else if (orderViewType == 2) {
            SpannableString ss = new SpannableString(getResources().getString(R.string.sale_price));
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_large));
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceEdit.setHint(new SpannableString(ss));

            SpannableString ss1 = new SpannableString(getResources().getString(R.string.sale_number_str));
            ss1.setSpan(ass, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            numberEdit.setHint(new SpannableString(ss1));
            priceSubButton.setBuy(false);
            priceAddButton.setBuy(false);
            findViewById(R.id.content_price).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            numberSubButton.setBuy(false);
            numberAddButton.setBuy(false);
            findViewById(R.id.order_number_layout).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            tradeMoneyButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_sale_money_bg));
        }
        // initTheme runs after setBuy so the step buttons are drawn for the side just chosen.
        priceSubButton.initTheme();
        priceAddButton.initTheme();
        numberSubButton.initTheme();
        numberAddButton.initTheme();
        // On the first setOrderViewType the keyboard does not yet exist, so only the base
        // visibility change takes effect here.
        changeOrderBtnVisible(true);

        findViewById(R.id.btn_switch_account_backward).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_tapleft));
        findViewById(R.id.btn_switch_account_forward).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_tapright));
    }

    private void initImeActions() {
        // Both fields finish with the Done action. It is labelled with the buy text for type 1 and
        // the sell text for any other type.
        priceEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (orderViewType == 1) {
            priceEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), EditorInfo.IME_ACTION_DONE);
            numberEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), EditorInfo.IME_ACTION_DONE);
        } else {
            priceEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), EditorInfo.IME_ACTION_DONE);
            numberEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * 根据价格更新价格加减按钮上显示的最小变动价位
     */
    private void createNoticeDialog(String value) {
        // Empty or non-numeric text falls back to price 0 when the steps are looked up.
        double price = 0;
        if (StringUtils2.isNumber(value)) {
            price = Double.valueOf(value);
        }
        priceSubButton.setText(String.valueOf(HexinUtils.getMinPriceStep(price, true)));
        priceAddButton.setText(String.valueOf((HexinUtils.getMinPriceStep(price, false))));
    }

    private double getPriceStep(boolean isSub) {
        // Reads the live field text rather than priceText, and non-numeric text gives the step for
        // price 0. isSub is true for the subtract button.
        String priceStr = priceEdit.getText().toString();
        double price = 0;
        if (StringUtils2.isNumber(priceStr)) {
            price = Double.valueOf(priceStr);
        }
        return HexinUtils.getMinPriceStep(price, isSub);
    }

    @Override
    public void setStockInfo(EQBasicStockInfo stockInfo, int orderType, AccountInfo accountInfo) {
        // The base class always sees the call. The presenter is set up only when both the stock
        // and the account are present and orderType is not -1, and it is given orderViewType, so
        // setOrderViewType must come first.
        super.setStockInfo(stockInfo, orderType, accountInfo);
        if (stockInfo != null && accountInfo != null && orderType != -1) {
            this.stockInfo = stockInfo;
            presenter.init(stockInfo, getContext(), orderViewType, orderType, accountInfo);
            if (stockInfo instanceof EQGGTStockInfo) {
                // The extra stock data is loaded only for EQGGTStockInfo stocks.
                presenter.initGGTStockInfo(stockInfo, accountInfo);
            }
            presenter.requestData(getContext(), orderViewType);
            // Account type 5 hides the switch text, and nothing in this class makes it visible
            // again.
            if (accountInfo.getAccountType() == 5) {
                switchTextView.setVisibility(View.GONE);
            }
        }
    }

    public void setStockTradeMarket(int stockTradeMarket) {
        this.stockTradeMarket = stockTradeMarket;
    }

    @Override
    public void setViewData(Map<String, String> map) {
        super.setViewData(map);
        // Each key is handled independently, so one map can update several parts at once. Absent
        // keys leave their views as they are.
        if (ListUtils.size(map) > 0) {
            if (map.containsKey("price")) {
                setPrice(map.get("price"));
            }
            if (map.containsKey("couldbuy")) {
                setCouldBuy(map.get("couldbuy"),
                        getResources().getString(R.string.weituo_could_buy), map.get("qsnameaccount"));
            }
            // If both "couldbuy" and "couldsale" are present, "couldsale" is applied last and its
            // count wins.
            if (map.containsKey("couldsale")) {
                setCouldBuy(map.get("couldsale"),
                        getResources().getString(R.string.weituo_could_sale), map.get("qsnameaccount"));
            }
            if (map.containsKey("reference_rate")) {
                setReferenceRate(map.get("reference_rate"));
            }
            if (map.containsKey("number_change_step")) {
                createTradeConfirmDialog(map.get("number_change_step"));
            }
            if (map.containsKey("qsnameaccount")) {
                accountTextView.setText(map.get("qsnameaccount"));
            }
            if (map.containsKey("trademoney")) {
                setTradeMoney(map.get("trademoney"));
            }
            // An explicit "smart_trade_num" takes precedence. Otherwise the presenter turns a
            // granary type into a quantity from couldBuyCount, and Integer.valueOf throws if the
            // type is not an integer.
            if (map.containsKey("smart_trade_num")) {
                setFlashOrderNumber(map.get("smart_trade_num"), false);
            } else if (map.containsKey("smart_trade_granary_type")) {
                String granaryType = map.get("smart_trade_granary_type");
                if (presenter != null) {
                    presenter.changeNumberByGranaryType("" + couldBuyCount, Integer.valueOf(granaryType));
                }
            }
        }
    }

    private void createTradeConfirmDialog(String changeStep) {
        // A non-numeric step is ignored and the previous numberChangeStep remains. A numeric step
        // also becomes the label on both quantity buttons.
        if (StringUtils2.isNumber(changeStep)) {
            numberChangeStep = Double.valueOf(changeStep);
            if (numberAddButton != null && numberSubButton != null) {
                numberAddButton.setText(changeStep);
                numberSubButton.setText(changeStep);
            }
        }
    }


    /**
     * Tracks keyboard visibility for isKeyboardShow and tells the presenter when the keyboard
     * appears or disappears. It is installed on each keyboard built in dismissGuidePopup.
     */
    private KeyboardEvents.KeyboardActionListener keyboardListener = new KeyboardEvents.KeyboardActionListener() {

        @Override
        public void onKeyboardShow(int promptAction, View view) {
            keyboardShowing = true;
            presenter.onKeyboardShow(getContext());
            // Analytics records which input opened the keyboard. Any other view sends nothing.
            if (view == priceEdit) {
                presenter.sendCbasEvent("price.input", stockInfo, 1);
            } else if (view == numberEdit) {
                presenter.sendCbasEvent("number.input", stockInfo, 1);
            }
        }

        @Override
        public void onKeyboardHide(int promptAction, View view) {
            // A hide callback that arrives while the keyboard still reports showing leaves both
            // the flag and the presenter untouched.
            if (keyboard == null
                    || !keyboard.isShowing()) {
                keyboardShowing = false;
                presenter.onKeyboardHide(getContext());
            }
        }
    };

    private void setReferenceRate(String referenceRate) {
        // A non-numeric rate leaves the previous label. Otherwise the rate is formatted into the
        // resource string.
        if (StringUtils2.isNumber(referenceRate)) {
            String str = String.format(getResources().getString(R.string.ggt_huilv_a_2_hk), referenceRate);
            referenceRateText.setText(str);
        }
    }

    private void setTradeMoney(String money) {
        // Empty money hides the button. Otherwise the text is built with the "HK" label and the
        // button is resized to fit it.
        if (TextUtils.isEmpty(money)) {
            tradeMoneyButton.setVisibility(View.GONE);
        } else {
            tradeMoneyButton.setVisibility(View.VISIBLE);
            CharSequence ss = AccountTypeUtil.buildMoneyText("HK", money, ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_dark_color));
            tradeMoneyButton.setText(ss);
            adjustWidthToText(tradeMoneyButton, ss.toString());
        }
    }

    private void setCouldBuy(String couldBuy, @NonNull String format, @NonNull String accountQSName) {
        // Only digit strings are accepted, so a value such as "12.5" or "" leaves couldBuyCount
        // and the label unchanged.
        if (StringUtils2.isDigits(couldBuy)) {
            couldBuyCount = Long.valueOf(couldBuy);
            String couldBuyStr = String.format(format, "" + couldBuyCount);
            // The colour covers index 2 up to but not including the last character. For example, a
            // 10-character string gets characters 2 to 8 coloured, leaving the first two and the
            // final one plain.
            couldBuyText.setText(buildColoredText(couldBuyStr, 2, couldBuyStr.length() - 1, R.color.new_yellow));
            // The account name followed by the count text forms the accessibility description of
            // the account text.
            accountTextView.setContentDescription(accountQSName + couldBuyStr);
        }
    }

    private void setPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            // Turning priceChangeEnabled off stops the watcher from forwarding this data-driven
            // price to onPriceChanged. It is turned back on once the update is done.
            priceChangeEnabled = false;
            // The incoming price only fills an empty field, so a price the user typed is kept. The
            // step labels still follow the incoming price.
            if (TextUtils.isEmpty(priceEdit.getText().toString())) {
                priceEdit.setText(price);
            }
            setSelection(priceEdit.getEditText());
            if ((priceAddButton != null || priceSubButton != null) && StringUtils2.isNumber(price)) {
                priceAddButton.setText(String.valueOf(HexinUtils.getMinPriceStep(Double.valueOf(price), false)));
                priceSubButton.setText(String.valueOf(HexinUtils.getMinPriceStep(Double.valueOf(price), true)));
            }
            priceChangeEnabled = true;
        }
    }

    private void setSelection(EditText text) {
        if (text != null) {
            Editable editable = text.getText();
            if (editable != null) {
                // Puts the cursor after the last character.
                Selection.setSelection(editable, editable.toString().length());
            }
        }
    }

    private SpannableStringBuilder buildColoredText(String text, int start, int end, int colorId) {
        SpannableStringBuilder result = new SpannableStringBuilder(text);
        // With EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the colour, and text
        // inserted at its start does not.
        result.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(getContext(), colorId)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return result;
    }

    private void adjustWidthToText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            ViewGroup.LayoutParams vlp = view.getLayoutParams();
            // Width is the measured text plus left and right padding, truncated to an int. For
            // example, 120.6 px of text with 16 px padding on each side gives 152. This replaces
            // whatever width the layout had given.
            int width = (int) (view.getPaint().measureText(text) + view.getPaddingLeft() + view.getPaddingRight());
            vlp.width = width;
            view.setLayoutParams(vlp);
        }
    }

    /**
     * 设置键盘类型
     */
    private void setKeyboardMode(int attr) {
        if (keyboard != null) {
            keyboard.setMode(attr);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach, focus is cleared and the keyboard closed so the panel appears with no field
        // active.
        clearFocus();
        hideKeyboard();
    }

    public void handleChicangExpandEvent(boolean isOffScreen) {
        if (orderButton != null) {
            // isOffScreen decides whether the order button's choice dialog opens as a drop-down.
            orderButton.setDialogShowAsDropDown(isOffScreen);
        }
    }

    @Override
    public void setActionParam(ActionParam mActionParam) {
        if (presenter != null) {
            // Action parameters are passed straight to the presenter.
            presenter.setActionParam(mActionParam);
        }
    }
}
