/*
 * A custom RelativeLayout panel for the trade part of a new condition order. The user picks the
 * buy or sell side, chooses a price option from a bottom dialog, and types an amount as money or
 * as share quantity on a HexinKeyboard. A single input box serves four logical inputs:
 * afterTextChanged caches the text per side and mode, and the show*Mode methods restore it when
 * tabs change. The chosen price index and input mode are saved and read back through DateFormatter
 * keys 5 to 8. Buy funds arrive through request/receive and sell availability through
 * setCanuseData, and both feed the availability line. Input is checked against lot rules when the
 * keyboard hides and in checkInput, while a NewPlacePageListener supplies stock data and takes
 * scroll and focus requests.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonDivider;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.android.weituo.view.WeituoAdjustButton;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.Arrays;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DateFormatter;
import unnamed.DrawableFactory;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.Logger2;
import unnamed.NewPlacePageListener;
import unnamed.PlaceOrderData;
import unnamed.ReceiverManager;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtil2;
import unnamed.UiThreadHelper;

/**
 * Acts as its own click, text-change, dialog-dismiss and data-receiver callback, so all these
 * paths share the fields below; the child views exist only after onFinishInflate has run.
 */
public class PlaceBuyAndSellTab extends RelativeLayout implements DialogInterface.OnDismissListener, TextWatcher, View.OnClickListener, DataReceiver {
    private boolean isKcb = false;//是否是科创版
    /**
     * Only takes effect together with isKcb: every use combines both flags, to trim the dialog's
     * price options, to substitute the excluded choice in the label and to shift the saved index.
     */
    private boolean isKcbFirstFiveDay = false;//是否是科创板上市首5日

    private TextView buyTab;//买入
    private TextView sellTab;//卖出
    private TextView splitLine;//分割线
    private TextView priceLabel;//委托价格
    private RelativeLayout priceSelectLayout;//委托价格选择
    private TextView priceSelectText;//委托价格选择text
    private ImageView priceSelectArrow;//委托价格选择箭头
    private TextView moneyTab;//金额
    private TextView numberTab;//数量
    private NullMenuEditText inputEdit;//输入框
    private WeituoAdjustButton subButton;//减按钮
    private WeituoAdjustButton addButton;//加按钮
    private TextView canUseText;//可用可买/可卖

    /**
     * Host page callback, set through setNotifyNewPlacePageListener and cleared by remove(); the
     * back key, keyboard callbacks and statistics call it directly, so it must be set before the
     * user interacts.
     */
    private NewPlacePageListener newPlaceListener;

    /**
     * Label currently shown in the price selector; the dialog adapter compares each option with it
     * to decide which row to highlight.
     */
    private String selectedPriceText;
    /**
     * Custom keyboard bound to inputEdit; created in initKeyboard, then hidden, released and
     * nulled in remove().
     */
    protected HexinKeyboard keyboard;
    /**
     * Assigned when a row matching selectedPriceText is bound and again when a row is clicked, so
     * the click handler can reset the previous highlight.
     */
    private TextView selectedQualityView;//委托价格弹框中选择的view
    /**
     * Built lazily on the first showPriceDialog and then reused; a side switch sets it to null so
     * the next open builds a dialog for the other side.
     */
    private Dialog priceDialog;
    /**
     * List inside priceDialog; when the dialog is reused its adapter is replaced so the options
     * follow the current side and flags.
     */
    private RecyclerView qualityRecycler;
    /**
     * Red bar drawn under the active side tab when both tabs show. setTheme creates it with
     * explicit bounds, so setTheme must run before the apply*TabTheme methods for the underline to
     * appear.
     */
    private Drawable underlineDrawable;

    /**
     * Computed by getContainerMoveY when the keyboard opens, and reused negated in onKeyboardHide
     * to scroll the host back by the same amount.
     */
    private int containerMoveY;//键盘弹出后，container移动距离

    //控制文本用
    private boolean showBothTabs;//是否显示两个tab
    /**
     * Current side; it picks the cache slot afterTextChanged writes and the DateFormatter keys
     * used, so it must change before any text for the new side is set.
     */
    private boolean isBuy;//是否显示买入
    /**
     * Current input mode; like isBuy it selects the cache slot, so it is assigned before
     * showMoneyMode/showNumberMode put text into the box.
     */
    private boolean isMoneyMode;//是否是金额输入模式
    /**
     * Last price label chosen on each side, restored when that side is shown again; while empty,
     * selectPlacePrice falls back to the stored index.
     */
    private String buyPriceSelection;//买入价格选择
    private String sellPriceSelection;//卖出价格选择

    /**
     * Availability values are kept as display strings. A canBuyMoney of "0" is treated as not yet
     * loaded and makes setCanuseData send a funds request.
     */
    private String canBuyMoney;// 可买资金
    private String canBuyNumber;//可买数量
    private String canSellMoney;//可卖资金
    private String canSellNumber;//可卖数量

    //输入的金额和数量数值
    private String buyMoneyInput;
    /**
     * Per side and mode copies of the inputEdit text, written by afterTextChanged and read back by
     * showMoneyMode/showNumberMode; clearInputData empties all four.
     */
    private String buyNumberInput;
    private String sellMoneyInput;
    private String sellNumberInput;


    public PlaceBuyAndSellTab(Context context) {
        super(context);
    }

    /**
     * Views are not looked up in either constructor; setup happens in onFinishInflate, so the
     * panel only works when inflated from a layout that contains its child ids.
     */
    public PlaceBuyAndSellTab(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Only stores the flag; it affects later option lists, label substitution and validation, but
     * does not refresh what is already on screen.
     */
    public void setKCBStock(boolean isKcb) {
        this.isKcb = isKcb;
    }

    /**
     * Stores the first-five-day flag for later use, with no immediate redraw; it has effect only
     * when isKcb is also true.
     */
    public void setKCBIPOFirstFiveDay(boolean stUdpo) {
        this.isKcbFirstFiveDay = stUdpo;
    }

    /**
     * Looks up every child by id; all other methods dereference these fields, so this runs first
     * in onFinishInflate. The IME done action is labelled with the confirm string.
     */
    private void initViews() {
        buyTab = findViewById(R.id.tv_new_place_tab_mairu);
        sellTab = findViewById(R.id.tv_new_place_tab_maichu);
        splitLine = findViewById(R.id.tv_new_place_tab_splite);
        priceLabel = findViewById(R.id.tv_new_place_price);
        priceSelectLayout = findViewById(R.id.rl_place_price_select);
        priceSelectText = findViewById(R.id.tv_place_price_select);
        priceSelectArrow = findViewById(R.id.iv_place_price_select);
        moneyTab = findViewById(R.id.tv_new_place_money);
        numberTab = findViewById(R.id.tv_new_place_number);
        inputEdit = findViewById(R.id.et_new_place_money);
        subButton = findViewById(R.id.content_price_sub);
        addButton = findViewById(R.id.content_price_add);
        canUseText = findViewById(R.id.tv_canuse);

        inputEdit.setImeActionLabel(getResources().getString(R.string.confirm_button),
                EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Starts on the buy side in money mode with all availability at "0". containerMoveY is zero so
     * that a hide before any show does not scroll.
     */
    private void resetDefaults() {
        showBothTabs = false;
        isBuy = true;
        isMoneyMode = true;

        inputEdit.setHint(R.string.new_order_place_money_hint);
        inputEdit.clearFocus();

        canBuyMoney = "0";
        canBuyNumber = "0";
        canSellMoney = "0";
        canSellNumber = "0";

        containerMoveY = 0;
    }

    /**
     * Sets the mode and text from outside. isMoneyMode is assigned before saveInputMode and the
     * show* call, so the cache slot written by afterTextChanged matches the new mode. The show*
     * call restores the cached text first, then setText(data) replaces it and overwrites that
     * slot.
     */
    public void setInputData(boolean isMoneyMode, String data) {
        this.isMoneyMode = isMoneyMode;
        saveInputMode();
        if (isMoneyMode) {
            showMoneyMode();
            //更变tab样式
            moneyTab.setSelected(true);
            moneyTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            moneyTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            numberTab.setSelected(false);
            numberTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
            numberTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            inputEdit.setText(data);
        } else {
            showNumberMode();
            //更变tab样式
            moneyTab.setSelected(false);
            moneyTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
            moneyTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            numberTab.setSelected(true);
            numberTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            numberTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            inputEdit.setText(data);
        }
    }

    /**
     * initKeyboard comes after initViews here because its config binds to inputEdit.
     */
    private void bindListeners() {
        buyTab.setOnClickListener(this);
        sellTab.setOnClickListener(this);
        priceSelectLayout.setOnClickListener(this);
        moneyTab.setOnClickListener(this);
        numberTab.setOnClickListener(this);

        initKeyboard();

        // On back key down, consumes the press: it closes the keyboard if open, otherwise asks the
        // host to reset focus. ACTION_UP returns false and is not consumed.
        inputEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyboard != null && keyboard.isShowing()) {
                        keyboard.hide();
                    } else {
                        newPlaceListener.reSetFocus(true);
                    }
                    return true;
                }
                return false;
            }
        });
        // Registered once and removed in remove(); every setText in this class passes through
        // afterTextChanged.
        inputEdit.addTextChangedListener(this);
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * Creates a new keyboard only when none exists or the current one reports it is not available,
     * and registers it with the current page through MiddlewareProxy.
     */
    private void initKeyboard() {
        if (keyboard == null || !keyboard.isAvailable()) {
            keyboard = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardConfig keyboardConfig = new HexinKeyboard.KeyboardConfig(inputEdit, 18);
            keyboard.addKeyboardConfig(keyboardConfig);
            keyboard.setOnKeyClickListener(keyboardClickListener);
            keyboard.setOnKeyboardActionListener(keyboardActionListener);
            keyboard.setKeyboardColorProvider(keyboardColorProvider);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    /**
     * Only key code -101 reacts. checkInput shows a toast for rejected input, and its boolean
     * result is not used here.
     */
    HexinKeyboard.KeyboardEventListener keyboardClickListener = new HexinKeyboard.KeyboardEventListener() {
        @Override
        public void onKeyClick(int keycode, View view) {
            if (keycode == -101) {//完成键
                checkInput();
            }
        }
    };

    /**
     * Row 100001 gets the theme's switch_circle text colour and the sale button background; every
     * other row gets -1.
     */
    HexinKeyboard.KeyboardColorProvider keyboardColorProvider = new HexinKeyboard.KeyboardColorProvider() {
        @Override
        public int getKeyTextColor(int row) {
            if (row == 100001) {
                return ThemeManager.getColor(getContext(), R.color.switch_circle);
            }
            return -1;
        }

        @Override
        public int getKeyBackgroundRes(int row) {
            if (row == 100001) {
                return ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg);
            }
            return -1;
        }
    };


    private KeyboardEvents.KeyboardActionListener keyboardActionListener = new KeyboardEvents.KeyboardActionListener() {
        @Override
        public void onKeyboardShow(int i, View view) {
            // Reacts only when the keyboard opens for inputEdit. It sends a statistics event whose
            // suffix combines side and mode (sell side in quantity mode gives prefix +
            // ".sell.num.input"), then scrolls the host by the part the keyboard would cover.
            if (view == inputEdit) {
                String cbasheader = StatisticsUtil.getCbasPrefix();
                String tag;
                if (isBuy) {
                    if (isMoneyMode) {
                        tag = cbasheader + ".buy.price.input";
                    } else {
                        tag = cbasheader + ".buy.num.input";
                    }
                } else {
                    if (isMoneyMode) {
                        tag = cbasheader + ".sell.price.input";
                    } else {
                        tag = cbasheader + ".sell.num.input";
                    }
                }
                StatisticsUtil.sendCbas(5700, tag, newPlaceListener.getStockInfo(), false);
                // A non-positive offset means canUseText already sits above the keyboard, so no
                // scroll is requested.
                int offset = getContainerMoveY();
                if (offset > 0) {
                    newPlaceListener.reScroll(offset);
                }
            }
        }

        // Applies the lot rules silently, by clearing or rewriting the input instead of showing
        // toasts.
        @Override
        public void onKeyboardHide(int i, View view) {
            int money = 0;
            String input = inputEdit.getText().toString();
            // stripLeadingZeros rewrites inputEdit, but money is parsed from the original string;
            // Integer.valueOf ignores leading zeros anyway, so "0300" gives 300.
            stripLeadingZeros(input);
            if (StringUtils2.isNumeric(input))
                money = Integer.valueOf(input);

            // Traces: a non-KCB buy quantity of 250 or 0 is cleared and 300 is kept; a KCB buy
            // quantity of 150 is cleared and 201 is kept.
            if (isBuy && !isMoneyMode) {//买入的数量模式只能输入100的倍数, 或者 科创板至少输入200
                if ((!isKcb && (money % 100 != 0 || money == 0)) || (isKcb && money < 200))
                    inputEdit.setText("");
                inputEdit.clearFocus();
            } else if (!isBuy && !isMoneyMode && isKcb) {//科创板卖出数量至少200，可卖不足200时只能全部卖出
                if (StringUtils2.isNumeric(canSellNumber)) {
                    int canSellNumber = Integer.parseInt(PlaceBuyAndSellTab.this.canSellNumber);
                    if ((canSellNumber < 200 && canSellNumber != 0 || money >= 200)
                            && (canSellNumber >= 200 || money >= canSellNumber)) {
                        if ((canSellNumber < 200) && (money != canSellNumber) && (canSellNumber != 0))
                            inputEdit.setText(PlaceBuyAndSellTab.this.canSellNumber);
                    } else {
                        inputEdit.setText("");
                    }
                } else if (money <200) {
                    inputEdit.setText("");
                }
            }

            // Focus is handed back to the host on every hide, whatever the side or mode.
            inputEdit.clearFocus();
            newPlaceListener.reSetFocus(false);
            // Undoes the scroll made in onKeyboardShow, using the value stored then.
            if (containerMoveY > 0) {
                newPlaceListener.reScroll(-containerMoveY);
            }
        }
    };

    /**
     * middlePage shows both tabs. Otherwise, sellPage true hides only the sell tab and leaves the
     * buy tab as it was; sellPage false hides the buy tab and shows the sell tab. Only visibility
     * changes here; styling follows from setTabMaiRuOrMaiChu or setTheme, which read showBothTabs.
     */
    public void setTabOneOrTwo(boolean middlePage, boolean sellPage) {
        showBothTabs = middlePage;
        if (showBothTabs) {
            if (buyTab.getVisibility() == GONE) {
                buyTab.setVisibility(VISIBLE);
            }
            if (sellTab.getVisibility() == GONE) {
                sellTab.setVisibility(VISIBLE);
            }
        } else {
            if (sellPage) {
                if (sellTab.getVisibility() == VISIBLE) {
                    sellTab.setVisibility(GONE);
                }
            } else {
                if (buyTab.getVisibility() == VISIBLE) {
                    buyTab.setVisibility(GONE);
                }
                if (sellTab.getVisibility() == GONE) {
                    sellTab.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Sets the side and reapplies its theme, which also restores that side's price choice, input
     * mode and cached input.
     */
    public void setTabMaiRuOrMaiChu(boolean isBuy) {
        this.isBuy = isBuy;
        if (isBuy) {
            applyBuyTabTheme();
        } else {
            applySellTabTheme();
        }
    }

    /**
     * Rebuilds the underline each time so it takes the current theme colour. Bounds are set
     * explicitly (dp_70 by dp_2) because setCompoundDrawables draws with the drawable's own
     * bounds. It ends by applying the current side's theme.
     */
    public void setTheme() {
        if (underlineDrawable != null) {
            underlineDrawable = null;
        }
        underlineDrawable = DrawableFactory.createDrawable(getThemeColor(R.color.red_E93030), 0, 0, 0);
        int w = getResources().getDimensionPixelSize(R.dimen.dp_70);
        int h = getResources().getDimensionPixelSize(R.dimen.dp_2);
        underlineDrawable.setBounds(0, 0, w, h);

        splitLine.setBackgroundColor(getThemeColor(R.color.divide_bg));
        priceLabel.setTextColor(getThemeColor(R.color.gray_323232));
        priceSelectText.setTextColor(getThemeColor(R.color.gray_323232));
        moneyTab.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_tab_left_bg));
        numberTab.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_tab_right_bg));
        inputEdit.setHintTextColor(getThemeColor(R.color.gray_CCCCCC));
        inputEdit.setTextColor(getThemeColor(R.color.gray_323232));
        canUseText.setTextColor(getThemeColor(R.color.gray_323232));

        if (isBuy) {
            applyBuyTabTheme();
        } else {
            applySellTabTheme();
        }
    }

    //买入主题
    private void applyBuyTabTheme() {
        //设置买入tab的样式和颜色
        if (showBothTabs) {
            // With both tabs visible, the buy tab is red and underlined and the sell tab gray,
            // both at font_28. With a single tab, the buy label is gray at font_32 and nothing is
            // underlined.
            buyTab.setTextColor(getThemeColor(R.color.red_E93030));
            buyTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
            buyTab.setCompoundDrawables(null, null, null, underlineDrawable);

            sellTab.setTextColor(getThemeColor(R.color.gray_666666));
            sellTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
            sellTab.setCompoundDrawables(null, null, null, null);
        } else {
            buyTab.setTextColor(getThemeColor(R.color.gray_323232));
            buyTab.setCompoundDrawables(null, null, null, null);
            buyTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_32));

            sellTab.setCompoundDrawables(null, null, null, null);
        }

        // Restores the selector background, points the arrow down and shows the buy side's saved
        // price label; selectPlacePrice falls back to the stored index when buyPriceSelection is
        // empty.
        priceSelectLayout.setBackgroundResource(getThemeDrawableRes(R.drawable.condition_new_place_select_buy_bg));
        changeArrowStatus(false);
        selectPlacePrice(buyPriceSelection, true);

        inputEdit.setBackgroundResource(getThemeDrawableRes(R.drawable.condition_new_place_select_buy_bg));

        // The adjust buttons are told the side and whether they add, then repaint with
        // initTransationTheme.
        subButton.setBuy(isBuy);
        subButton.setAdd(false);
        subButton.initTransationTheme();
        addButton.setBuy(isBuy);
        addButton.setAdd(true);
        addButton.initTransationTheme();

        // Key 7 holds the buy mode: 0 selects money, 1 selects quantity, and the default -1
        // (nothing stored) keeps the current isMoneyMode. The show* call then restores the buy
        // side's cached text for that mode.
        int isMoneyMode = DateFormatter.getSavedValue(7, -1);
        if (isMoneyMode == 0) {
            this.isMoneyMode = true;
        } else if (isMoneyMode == 1) {
            this.isMoneyMode = false;
        }
        if (this.isMoneyMode) {
            showMoneyMode();
        } else {
            showNumberMode();
        }

        // Lets the host restyle its bottom area for the buy side; skipped when no listener is
        // attached.
        if (newPlaceListener != null) {
            newPlaceListener.changeBottomTheme(true);
        }
    }

    /**
     * With empty data, takes the label from the side's string array at the index stored under key
     * 5 (buy) or 6 (sell), passing prices.length as the default. The label goes through
     * setPlacePriceSelecTV, and the text actually shown, possibly substituted, is recorded for the
     * side.
     */
    public void selectPlacePrice(String data, boolean isBuyPage) {
        if (TextUtils.isEmpty(data)) {
            //选择缓存的委托价格
            String[] prices = getResources().getStringArray(isBuyPage ? R.array.condition_place_mairu : R.array.condition_place_maichu);
            int priceIndex = DateFormatter.getSavedValue(isBuyPage ? 5 : 6, prices.length);
            data = prices[priceIndex];
        }

        setPlacePriceSelecTV(data);
        selectedPriceText = priceSelectText.getText() != null? priceSelectText.getText().toString() : "";

        if (isBuyPage) {
            buyPriceSelection = selectedPriceText;
        } else {
            sellPriceSelection = selectedPriceText;
        }
    }

    /**
     * 设置委托价格，科创板首5日，买入的第一项和卖出的最后一项换成相邻的选项
     * @param data 判断设置内容
     */
    private void setPlacePriceSelecTV(String data) {
        // Substitution happens only when both flags hold: on buy the first option becomes the
        // second, on sell the option at index 6 becomes index 5. These match the entries
        // getPriceOptions removes for a seven-entry array. The side comes from isBuy, not from the
        // caller's isBuyPage.
        if (isKcb && isKcbFirstFiveDay) {
            String[] mairu = getResources().getStringArray(R.array.condition_place_mairu);
            String[] maichu = getResources().getStringArray(R.array.condition_place_maichu);
            if (isBuy) {
                if (mairu[0].equals(data)) {
                    data = mairu[1];
                }
            } else {
                if (maichu[6].equals(data)) {
                    data = maichu[5];
                }
            }
        }
        priceSelectText.setText(data);
    }

    //卖出主题
    private void applySellTabTheme() {
        // Sell counterpart of applyBuyTabTheme: the sell tab is red and underlined when both tabs
        // show, and it uses the sell price selection, key 8 for the mode and
        // changeBottomTheme(false).
        if (showBothTabs) {
            buyTab.setTextColor(getThemeColor(R.color.gray_666666));
            buyTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
            buyTab.setCompoundDrawables(null, null, null, null);

            sellTab.setTextColor(getThemeColor(R.color.red_E93030));
            sellTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
            sellTab.setCompoundDrawables(null, null, null, underlineDrawable);
        } else {
            sellTab.setTextColor(getThemeColor(R.color.gray_323232));
            sellTab.setCompoundDrawables(null, null, null, null);
            sellTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_32));

            buyTab.setCompoundDrawables(null, null, null, null);
        }

        priceSelectLayout.setBackgroundResource(getThemeDrawableRes(R.drawable.condition_new_place_select_sell_bg));
        changeArrowStatus(false);
        selectPlacePrice(sellPriceSelection, false);
        inputEdit.setBackgroundResource(getThemeDrawableRes(R.drawable.condition_new_place_select_sell_bg));

        subButton.setBuy(isBuy);
        subButton.setAdd(false);
        subButton.initTransationTheme();
        addButton.setBuy(isBuy);
        addButton.setAdd(true);
        addButton.initTransationTheme();

        // Key 8 holds the sell side's mode, with the same 0/1/-1 meaning as key 7.
        int sellFlag = DateFormatter.getSavedValue(8, -1);
        if (sellFlag == 0) {
            this.isMoneyMode = true;
        } else if (sellFlag == 1) {
            this.isMoneyMode = false;
        }
        if (this.isMoneyMode) {
            showMoneyMode();
        } else {
            showNumberMode();
        }

        if (newPlaceListener != null) {
            newPlaceListener.changeBottomTheme(false);
        }
    }

    /**
     * Arrow colour follows the side (red for buy, blue for sell); it points up while the price
     * dialog is open, and onDismiss turns it back down.
     */
    public void changeArrowStatus(boolean isSelected) {
        if (isBuy) {
            if (isSelected) {
                priceSelectArrow.setImageResource(getThemeDrawableRes(R.drawable.arrow_up_red));
            } else {
                priceSelectArrow.setImageResource(getThemeDrawableRes(R.drawable.arrow_down_red));
            }
        } else {
            if (isSelected) {
                priceSelectArrow.setImageResource(getThemeDrawableRes(R.drawable.arrow_up_blue));
            } else {
                priceSelectArrow.setImageResource(getThemeDrawableRes(R.drawable.arrow_down_blue));
            }
        }
    }

    /**
     * Marks the money tab as selected and loads the cached money text for the current side, or
     * clears the box when the cache is empty. isMoneyMode is already true, so afterTextChanged
     * writes the same value back into the money slot. The caret goes to the end, then the
     * availability line is rebuilt.
     */
    private void showMoneyMode() {
        inputEdit.setHint(R.string.new_order_place_money_hint);
        moneyTab.setSelected(true);
        moneyTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        moneyTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        numberTab.setSelected(false);
        numberTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        numberTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        if (isBuy) {
            if (!TextUtils.isEmpty(buyMoneyInput)) {
                inputEdit.setText(buyMoneyInput);
                setInputETSelection(buyMoneyInput.length());
            } else {
                inputEdit.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(sellMoneyInput)) {
                inputEdit.setText(sellMoneyInput);
                setInputETSelection(sellMoneyInput.length());
            } else {
                inputEdit.setText("");
            }
        }

        updateCanUseText();
    }

    /**
     * Quantity counterpart of showMoneyMode, using the quantity hint and the buy/sell quantity
     * caches.
     */
    private void showNumberMode() {
        inputEdit.setHint(R.string.new_order_place_number_hint);
        moneyTab.setSelected(false);
        moneyTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        moneyTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        numberTab.setSelected(true);
        numberTab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        numberTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        if (isBuy) {
            if (!TextUtils.isEmpty(buyNumberInput)) {
                inputEdit.setText(buyNumberInput);
                setInputETSelection(buyNumberInput.length());
            } else {
                inputEdit.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(sellNumberInput)) {
                inputEdit.setText(sellNumberInput);
                setInputETSelection(sellNumberInput.length());
            } else {
                inputEdit.setText("");
            }
        }

        updateCanUseText();
    }

    /**
     * @param index   当前缓存的选择值的索引
     */
    private void setPriceSelectToSP(int index) {
        // Stores an index into the full, untrimmed option array under key 5 for buy or 6 for sell;
        // selectPlacePrice reads it back.
        if (isBuy) {
            DateFormatter.saveValue(5, index);
        } else {
            DateFormatter.saveValue(6, index);
        }
    }

    /**
     * Writes 1 in money mode and 0 otherwise, under key 7 (buy) or 8 (sell). The tab click
     * handlers call it before flipping isMoneyMode, so leaving money mode for quantity writes 1,
     * which the theme methods later read as quantity mode.
     */
    private void saveInputMode() {
        if (isBuy) {
            if (isMoneyMode) {
                DateFormatter.saveValue(7, 1);
            } else {
                DateFormatter.saveValue(7, 0);
            }
        } else {
            if (isMoneyMode) {
                DateFormatter.saveValue(8, 1);
            } else {
                DateFormatter.saveValue(8, 0);
            }
        }
    }

    public void setNotifyNewPlacePageListener(NewPlacePageListener listener) {
        newPlaceListener = listener;
    }

    /**
     * Teardown: drops the host listener and dialog reference, detaches the listeners set in
     * bindListeners and releases the keyboard. Methods that use keyboard or newPlaceListener
     * directly, such as hideSoftKeyboard, must not run afterwards.
     */
    public void remove() {
        newPlaceListener = null;
        priceDialog = null;
        buyTab.setOnClickListener(null);
        sellTab.setOnClickListener(null);
        moneyTab.setOnClickListener(null);
        numberTab.setOnClickListener(null);
        subButton.setOnClickListener(null);
        addButton.setOnClickListener(null);
        inputEdit.setOnKeyListener(null);
        inputEdit.removeTextChangedListener(this);
        priceSelectLayout.setOnClickListener(null);
        if (keyboard != null) {
            keyboard.hide();
            keyboard.release();
            keyboard = null;
        }
    }

    //委托价格选择dialog
    private void showPriceDialog() {
        // The dialog is built when priceDialog is null, which happens on first use and after a
        // side switch. Building is skipped when there is no current activity or it is finishing.
        if (priceDialog == null) {
            Activity activity = MiddlewareProxy.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Inflated with this as parent but not attached, so its layout params resolve against
            // this view.
            LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_conditionorder_new_place_price, this, false);

            dialogLayout.setBackgroundColor(getThemeColor(R.color.white_FFFFFF));

            priceDialog = new Dialog(getContext(), R.style.JiaoYiDialog);
            priceDialog.setContentView(dialogLayout);

            Window dialogWindow = priceDialog.getWindow();
            if (dialogWindow == null) {
                return;
            }
            // Anchored to the bottom at full width and content height, with the quality dialog
            // animation style.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.conditionorder_new_setting_quality_dialog);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);

            qualityRecycler = dialogLayout.findViewById(R.id.condition_quality);
            qualityRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            qualityRecycler.setHasFixedSize(true);

            // One-pixel divider in the selected-item colour between rows, not drawn after the last
            // row.
            CommonDivider divider = new CommonDivider(getResources().getDimensionPixelSize(R.dimen.line_height_1px), getThemeColor(R.color.qjbj_page_listitem_selected_bg));
            divider.setDrawLast(false);
            qualityRecycler.addItemDecoration(divider);

            // Options come from getPriceOptions, so the list already lacks the entry excluded for
            // isKcb first-five-day stocks.
            List<String> datas = Arrays.asList(getPriceOptions(isKcbFirstFiveDay, isBuy));
            CommonAdapter<String> adapter = new CommonAdapter<String>(getContext(), datas, R.layout.item_new_order_setting_quality) {
                @Override
                public void convert(CommonViewHolder holder, String quality) {
                    // A row whose label equals the shown label is drawn red and remembered as
                    // selectedQualityView.
                    if (quality == null) {
                        return;
                    }
                    TextView textView = (TextView) holder.findView(R.id.tv_condition_quality);

                    textView.setText(quality);
                    if (quality.equals(selectedPriceText)) {
                        textView.setTextColor(getThemeColor(R.color.red_E93030));
                        selectedQualityView = textView;
                    } else {
                        textView.setTextColor(ThemeManager.getColorStateList(getContext(), R.color.condition_new_setting_quality_text));
                    }

                    holder.bindClick(R.id.tv_condition_quality, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Statistics use the position in the displayed list, while the stored
                            // index is corrected to the full array.
                            setQualityDialogCbasInfo(holder.getAdapterPosition());
                            int cachePosition = holder.getAdapterPosition();
                            // For example, tapping the top row of the trimmed buy list stores
                            // index 1, which is that label's position in the full array.
                            if (isKcb && isKcbFirstFiveDay && isBuy) {//买入列表去掉了第一项，缓存时索引加1；卖出去掉的是最后一项，索引不变
                                cachePosition++;
                            }
                            setPriceSelectToSP(cachePosition);
                            // Resets the previously highlighted row, highlights the tapped one,
                            // closes the dialog and shows the chosen label through
                            // setPlacePriceTVData.
                            selectedQualityView.setTextColor(ThemeManager.getColorStateList(getContext(), R.color.condition_new_setting_quality_text));
                            selectedQualityView = (TextView) holder.findView(R.id.tv_condition_quality);
                            selectedQualityView.setTextColor(getThemeColor(R.color.red_E93030));
                            priceDialog.dismiss();
                            setPlacePriceTVData(quality);
                        }
                    });
                }
            };
            qualityRecycler.setAdapter(adapter);

            TextView titleView = dialogLayout.findViewById(R.id.condition_title);
            titleView.setTextColor(getThemeColor(R.color.gray_323232));
            dialogLayout.findViewById(R.id.condition_title_splite).setBackgroundColor(getThemeColor(R.color.qjbj_page_listitem_selected_bg));
            dialogLayout.findViewById(R.id.splite).setBackgroundColor(getThemeColor(R.color.gray_F5F5F5));
            TextView cancel = dialogLayout.findViewById(R.id.condition_cancel);
            cancel.setTextColor(getThemeColor(R.color.gray_323232));
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    priceDialog.dismiss();
                }
            });

            // The dismiss listener is attached once per built dialog, and it covers both the
            // cancel button and row taps.
            priceDialog.show();
            priceDialog.setOnDismissListener(this);
        } else {
            // On reuse a new adapter is set, so the options and highlight follow the current
            // selectedPriceText and flags.
            if (qualityRecycler != null) {
                List<String> datas = Arrays.asList(getPriceOptions(isKcbFirstFiveDay, isBuy));
                CommonAdapter<String> adapter = new CommonAdapter<String>(getContext(), datas, R.layout.item_new_order_setting_quality) {
                    @Override
                    public void convert(CommonViewHolder holder, String quality) {
                        if (quality == null) {
                            return;
                        }
                        TextView textView = (TextView) holder.findView(R.id.tv_condition_quality);

                        textView.setText(quality);
                        if (quality.equals(selectedPriceText)) {
                            textView.setTextColor(getThemeColor(R.color.red_E93030));
                            selectedQualityView = textView;
                        } else {
                            textView.setTextColor(ThemeManager.getColorStateList(getContext(), R.color.condition_new_setting_quality_text));
                        }

                        holder.bindClick(R.id.tv_condition_quality, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setQualityDialogCbasInfo(holder.getAdapterPosition());
                                int cachePosition = holder.getAdapterPosition();
                                if (isKcb && isKcbFirstFiveDay && isBuy) {//买入列表去掉了第一项，缓存时索引加1；卖出去掉的是最后一项，索引不变
                                    cachePosition++;
                                }
                                setPriceSelectToSP(cachePosition);
                                selectedQualityView.setTextColor(ThemeManager.getColorStateList(getContext(), R.color.condition_new_setting_quality_text));
                                selectedQualityView = (TextView) holder.findView(R.id.tv_condition_quality);
                                selectedQualityView.setTextColor(getThemeColor(R.color.red_E93030));
                                priceDialog.dismiss();
                                setPlacePriceTVData(quality);
                            }
                        });
                    }
                };
                qualityRecycler.setAdapter(adapter);

            }
            priceDialog.show();
        }
    }

    //根据是否是科创板，选择委托价数据数组
    private String[] getPriceOptions(boolean stUdpo, boolean isBuy) {
        // Works on arrays read from resources. For isKcb first-five-day stocks, the buy list
        // starts from its second entry and the sell list stops before its last, so seven entries
        // become six on either side.
        String[] mairu;
        if (isBuy) {
            mairu = getResources().getStringArray(R.array.condition_place_mairu);
            if (stUdpo && isKcb) {//科创板首5日，委托买入价格中去掉第一项
                mairu = Arrays.copyOfRange(mairu, 1, mairu.length);
            }
            return mairu;
        } else {
            String[] maichu = getResources().getStringArray(R.array.condition_place_maichu);
            if (stUdpo && isKcb) {//科创板首5日，委托卖出价格中不可选择跌停价
                maichu = Arrays.copyOfRange(maichu, 0, maichu.length - 1);
            }
            return maichu;
        }
    }

    /**
     * Shows a label, possibly substituted, and records the displayed text as the current side's
     * selection and as selectedPriceText, so a later dialog highlights it.
     */
    public void setPlacePriceTVData(String data) {
        setPlacePriceSelecTV(data);
        if (isBuy) {
            buyPriceSelection = priceSelectText.getText().toString();
        } else {
            sellPriceSelection = priceSelectText.getText().toString();
        }
        selectedPriceText = priceSelectText.getText().toString();
    }

    /**
     * setText("") empties the cache slot for the current side and mode through afterTextChanged;
     * the four assignments then clear the other slots as well.
     */
    public void clearInputData() {
        inputEdit.setText("");
        buyMoneyInput = "";
        buyNumberInput = "";
        sellMoneyInput = "";
        sellNumberInput = "";
    }

    /**
     * Snapshot of what is on screen: the displayed price label rather than an index, and the raw
     * input text without running checkInput.
     */
    public PlaceOrderData getTabData() {
        PlaceOrderData data = new PlaceOrderData();
        String price = priceSelectText.getText().toString();
        String input = inputEdit.getText().toString();
        data.setBuy(isBuy);
        data.setPriceType(price);
        data.setMoneyMode(isMoneyMode);
        data.setInputValue(input);
        return data;
    }

    /**
     * Fills the panel from an existing condition order. entrusttype 1 selects buy, 2 selects sell,
     * and any other value keeps the current side. Only the flag changes here; no side theme is
     * applied.
     */
    public void setDataFormMyOrder(ConditionOrderData data) {
        long entrusttype = data.getEntrusttype();
        if (entrusttype == 1L) {
            isBuy = true;
        } else if (entrusttype == 2L) {
            isBuy = false;
        }

        // The label comes from DateFormatter.getPriceTypeText and is stored for the side chosen
        // just above.
        String price = DateFormatter.getPriceTypeText(data.getExecpricetype());
        setPlacePriceTVData(price);
        String input = "";
        // performClick runs onClick, which switches mode only if it differs and then restores
        // cached text; the setText below replaces that text with the order's value. Execmoney is
        // truncated to int, so 1234.56 becomes "1234". Any other exec amount type leaves the input
        // empty.
        switch (data.getExecamounttype()) {
            case "2"://数量
                numberTab.performClick();
                input = data.getExecamount().toString();
                break;
            case "3"://金额
                moneyTab.performClick();
                input = String.valueOf((int) data.getExecmoney().doubleValue());
                break;
        }
        inputEdit.setText(input);

    }

    /**
     * Closes the price dialog and the keyboard if either is showing; the dialog object is kept for
     * reuse.
     */
    public void hideView() {
        if (priceDialog != null && priceDialog.isShowing()) {
            priceDialog.dismiss();
        }
        if (keyboard != null && keyboard.isShowing()) {
            keyboard.hide();
        }
    }

    /**
     * Formats the availability line and colours it orange from a fixed character offset up to, but
     * not including, the last character. The offsets (7 in money mode, 6 for buy quantity, 5 for
     * sell quantity) are positions in the formatted strings, so they must change together with
     * those string resources.
     */
    private void updateCanUseText() {
        String defaultText = getDefaultCouldbuyOrSellText();
        int position = 0;

        if (isBuy) {
            if (isMoneyMode) {
                position = 7;
            } else {
                position = 6;
            }
        } else {
            if (isMoneyMode) {
                position = 7;
            } else {
                position = 5;
            }
        }
        SpannableStringBuilder builder = getColorSpanText(defaultText, position, defaultText.length() - 1, R.color.orange_FF801A);
        canUseText.setText(builder);
    }

    /**
     * 设置部分字符串颜色
     *
     * @param sources  要处理的字符串
     * @param fromPos  字符串起始位置
     * @param endPos   字符串终点位置
     * @param colorRes 文本的颜色在colors.xml中的id
     */
    private SpannableStringBuilder getColorSpanText(String sources, int fromPos, int endPos, int colorRes) {
        // With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at the span's end would take the
        // colour and text inserted at its start would not. endPos is exclusive.
        SpannableStringBuilder style = new SpannableStringBuilder(sources);
        style.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), colorRes)), fromPos, endPos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Chooses one of four format strings by side and mode and inserts the matching availability
     * string with String.format.
     */
    private String getDefaultCouldbuyOrSellText() {
        String result;
        if (isBuy) {
            if (isMoneyMode) {
                String text = getResources().getString(R.string.new_order_place_price_can_buy_money);
                result = String.format(text, canBuyMoney);
            } else {
                String text = getResources().getString(R.string.new_order_place_price_can_buy_number);
                result = String.format(text, canBuyNumber);
            }
        } else {
            if (isMoneyMode) {
                String text = getResources().getString(R.string.new_order_place_price_can_sell_money);
                result = String.format(text, canSellMoney);
            } else {
                String text = getResources().getString(R.string.new_order_place_price_can_sell_number);
                result = String.format(text, canSellNumber);
            }
        }

        return result;
    }

    /**
     * @param positionFunds 持仓
     */
    public void setCanuseData(SparseArray<String> positionFunds) {
        // Missing or empty entries keep the previous can-sell values, and a null array keeps both.
        if (positionFunds != null) {
            String data = positionFunds.get(2125); //可卖资金
            if (!TextUtils.isEmpty(data)) {
                canSellMoney = data;
            }
            data = positionFunds.get(2121);//可卖数量
            if (!TextUtils.isEmpty(data)) {
                canSellNumber = data;
            }

        }

        // A canBuyMoney still at "0" means funds have not arrived: a request is sent and the line
        // is redrawn now, and receive fills in the funds later. Otherwise the can-buy quantity is
        // recomputed through UiThreadHelper on the UI thread.
        if ("0".equals(canBuyMoney)) {
            Logger2.d("TJD", "setCanuseData: request chicang capital");
            request();
            updateCanUseText();
        } else {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCanUseBuyNumber();
                }
            });

        }
    }

    /**
     * Needs the listener for the stock price; without one nothing changes, not even the text. If
     * either string fails StringUtils2.isNumeric, canBuyNumber keeps its value.
     */
    public void setCanUseBuyNumber() {
        if (newPlaceListener != null) {
            String stockPrice = newPlaceListener.getStockPrice();
            if (StringUtils2.isNumeric(canBuyMoney) && StringUtils2.isNumeric(stockPrice)) {
                if ("0".equals(canBuyMoney)) {
                    // When funds are "0", nothing can be bought, so canBuyNumber is "0".
                    canBuyNumber = "0";
                } else {
                     // The quotient is truncated to int, then rounded down to whole hundreds by
                     // integer division: 10000 / 12.5 = 800 stays 800, and 1000 / 12.5 = 80
                     // becomes 0, reported as "0".
                     int canBuyNumberInt = (int) (Double.valueOf(canBuyMoney) / Double.valueOf(stockPrice)) / 100 * 100;
                     if (canBuyNumberInt >= 100) {
                         canBuyNumber = String.valueOf(canBuyNumberInt);
                     } else {
                         canBuyNumber = "0";
                     }
                }
            }
            updateCanUseText();
        }
    }

    /**
     * Takes the first cell of row 36625 from the reply and formats it with
     * AccountHelper.formatMoney. Through post, it updates canBuyMoney and the can-buy quantity on
     * the view's thread. The row is held in a final array so the Runnable can capture it.
     */
    private void setCanUseBuyMoney(StuffTableStruct stuffTableStruct) {
        if (stuffTableStruct != null) {
            final String[][] data = {stuffTableStruct.getStringRow(36625)};
            post (new Runnable() {
                @Override
                public void run() {
                    canBuyMoney = AccountHelper.formatMoney(data[0][0]);//可买资金
                    setCanUseBuyNumber();
                }
            });
        }
    }

    /**
     * Treats an empty box as 0 and leaves non-numeric text untouched. A result below zero clears
     * the box (500 - 1000 gives ""); otherwise the caret goes before the last digit, clamped to 0
     * by setInputETSelection.
     */
    private void decreaseMoneyBy1000() {
        String input = inputEdit.getText().toString();
        input = TextUtils.isEmpty(input) ? "0" : input;
        if (StringUtils2.isNumeric(input)) {
            int moneyInt = Integer.valueOf(input) - 1000;
            if (moneyInt < 0) {
                inputEdit.setText("");
                setInputETSelection(0);
            } else {
                inputEdit.setText(String.valueOf(moneyInt));
                setInputETSelection(inputEdit.getText().length() - 1);
            }
        }
    }

    /**
     * Adds 1000 only while the result has at most eight digits: 99999500 + 1000 = 100000500 has
     * nine, so the press is ignored. The caret goes to the end.
     */
    private void increaseMoneyBy1000() {
        String input = inputEdit.getText().toString();
        input = TextUtils.isEmpty(input) ? "0" : input;
        if (StringUtils2.isNumeric(input)) {
            int moneyInt = Integer.valueOf(input) + 1000;
            if (String.valueOf(moneyInt).length() <= 8) {
                inputEdit.setText(String.valueOf(moneyInt));
                setInputETSelection(inputEdit.getText().length());
            }
        }
    }

    /**
     * Quantity step of 100, with the same rules as decreaseMoneyBy1000: empty counts as 0 and a
     * result below zero clears the box, so 50 - 100 gives "".
     */
    private void decreaseMoneyBy100() {
        String input = inputEdit.getText().toString();
        input = TextUtils.isEmpty(input) ? "0" : input;
        if (StringUtils2.isNumeric(input)) {
            int moneyInt = Integer.valueOf(input) - 100;
            if (moneyInt < 0) {
                inputEdit.setText("");
                setInputETSelection(0);
            } else {
                inputEdit.setText(String.valueOf(moneyInt));
                setInputETSelection(inputEdit.getText().length() - 1);
            }
        }
    }

    /**
     * Same eight-digit cap as increaseMoneyBy1000, with a step of 100.
     */
    private void increaseMoneyBy100() {
        String input = inputEdit.getText().toString();
        input = TextUtils.isEmpty(input) ? "0" : input;
        if (StringUtils2.isNumeric(input)) {
            int moneyInt = Integer.valueOf(input) + 100;
            if (String.valueOf(moneyInt).length() <= 8) {
                inputEdit.setText(String.valueOf(moneyInt));
                setInputETSelection(inputEdit.getText().length());
            }
        }
    }

    /**
     * Checks quantity input against lot rules, shows a toast and returns false on failure;
     * money-mode input always passes. Non-numeric text counts as 0.
     */
    public boolean checkInput () {
        int money = 0;
        String input = inputEdit.getText().toString();
        if (StringUtils2.isNumeric(input))
            money = Integer.valueOf(input);

        // Non-KCB buy applies only the hundreds rule: 250 fails and 300 passes, and empty input
        // parses as 0 and passes.
        if (isBuy && !isMoneyMode && !isKcb) {//买入的数量模式只能输入100的倍数
            if (money % 100 != 0) {
                showToast(R.string.new_order_place_price_sell_number_toast);
                return false;
            }
        } else if (isBuy && !isMoneyMode) {//科创板买入数量至少200
            if (money < 200) {
                showToast(R.string.condition_order_kcb_buy_tip);
                return false;
            }
        } else if (!isBuy && !isMoneyMode && isKcb) {//科创板卖出数量至少200，可卖不足200时只能全部卖出
            if (StringUtils2.isNumeric(canSellNumber)) {
                int canSellNumber = Integer.parseInt(this.canSellNumber);
                // Traces for KCB sell: canSellNumber 500 with input 150 fails with the minimum
                // tip; canSellNumber 150 with input 100 fails with the sell-all tip; canSellNumber
                // 150 with input 180 passes after the box is rewritten to "150".
                if ((canSellNumber >= 200 || canSellNumber == 0) && money < 200) {
                    showToast(R.string.condition_order_kcb_sell_tip);
                    return false;
                }
                if (canSellNumber < 200 && money < canSellNumber) {
                    showToast(R.string.condition_order_need_sell_all);
                    return false;
                }

                if ((canSellNumber < 200) && (money != canSellNumber) && (canSellNumber != 0))
                    inputEdit.setText(this.canSellNumber);
            } else if (money < 200){
                showToast(R.string.condition_order_kcb_sell_tip);
                return false;
            }
        }
        //过滤输入前面多余的0
        stripLeadingZeros(input);

        return true;
    }

    /**
     * 去掉前面多余的0
     *
     * @param input 输入的数字
     */
    private void stripLeadingZeros(String input) {
        // Empty text only hides the keyboard. Text made only of zeros, such as "000", clears the
        // box and leaves the keyboard open. Otherwise leading zeros are removed ("00120" becomes
        // "120") and the keyboard is hidden. The box changes through setText, since the reassigned
        // parameter does not reach the caller; keyboard must be non-null.
        if (TextUtils.isEmpty(input)) {
            if (keyboard.isShowing()) {
                keyboard.hide();
            }
        } else if (TextUtils.isEmpty(input.replaceAll("0", ""))) {
            inputEdit.setText("");
        } else {
            if(input.startsWith("0")){
                input = input.replaceFirst("^0*", "");
                input = TextUtils.isEmpty(input)? "" : input;
                inputEdit.setText(input);
            }
            if (keyboard.isShowing()) {
                keyboard.hide();
            }
        }
    }

    /**
     * Estimates how far the host must scroll so canUseText clears the keyboard. A reported height
     * of 0 is replaced by four key_height rows, and dp_28 is added as margin. Example: 800 + 84 =
     * 884; on a 2000px screen with canUseText at y 1500, 500px lie below it, giving 384. With no
     * keyboard the height starts at -1.
     */
    private int getContainerMoveY() {
        int keyboardHeihgt = -1;
        if (keyboard != null) {
            keyboardHeihgt = keyboard.getKeyboardHeight();
        }
        if (keyboardHeihgt == 0) {
            keyboardHeihgt = getResources().getDimensionPixelSize(R.dimen.key_height) * 4;
        }
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.dp_28);
        keyboardHeihgt += paddingTop;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int location[] = new int[2];
        canUseText.getLocationOnScreen(location);
        int edY = location[1];
        // If canUseText reports a y beyond the screen height, the space below counts as 0 and the
        // full padded keyboard height is used.
        int dy = screenHeight >= edY ? (screenHeight - edY) : 0;
        containerMoveY = keyboardHeihgt - dy;

        return containerMoveY;
    }

    private int getThemeColor(int resId) {
        return ThemeManager.getColor(getContext(), resId);
    }

    private int getThemeDrawableRes(int resId) {
        return ThemeManager.getDrawableRes(getContext(), resId);
    }

    //统计
    private void sendOperationStat(int operationIndex) {
        // Maps an operation index to a statistics tag: 0 buy tab, 1 sell tab, 2 price selector, 3
        // money tab, 4 quantity tab, 5 plus/minus. Tags for 2 to 5 include the current side, and 5
        // also the mode; any other index sends the bare prefix. Requires newPlaceListener.
        String tag = StatisticsUtil.getCbasPrefix();
        EQBasicStockInfo info = newPlaceListener.getStockInfo();
        switch (operationIndex) {
            case 0://买入
                tag += ".buy";
                break;
            case 1://卖出
                tag += ".sell";
                break;
            case 2://委托价格
                if (isBuy) {
                    tag += ".buy.chagprice";
                } else {
                    tag += ".sell.chagprice";
                }
                break;
            case 3://金额
                if (isBuy) {
                    tag += ".buy.price";
                } else {
                    tag += ".sell.price";
                }
                break;
            case 4://数量
                if (isBuy) {
                    tag += ".buy.num";
                } else {
                    tag += ".sell.num";
                }
                break;
            case 5://加减

                if (isBuy) {
                    if (isMoneyMode) {
                        tag += ".buy.price.spin";
                    } else {
                        tag += ".buy.num.spin";
                    }
                } else {
                    if (isMoneyMode) {
                        tag += ".sell.price.spin";
                    } else {
                        tag += ".sell.num.spin";
                    }
                }
                break;
            default:
                break;
        }
        StatisticsUtil.sendCbas(5700, tag, info, false);
    }

    //委托价格dialog选择的操作统计
    private void setQualityDialogCbasInfo(int index) {
        // Dispatches on the current side; index is the row position in the displayed list.
        if (isBuy) {
            setMaiRuCbasInfo(index);
        } else {
            setMaiChuCbasInfo(index);
        }
    }

    //买入委托价格用户选择统计
    private void setMaiRuCbasInfo(int index) {
        // Positions 0 to 6 each have a tag suffix; any other position returns without sending an
        // event.
        String tag = StatisticsUtil.getCbasPrefix();
        EQBasicStockInfo info = newPlaceListener.getStockInfo();
        switch (index) {
            case 0:
                tag += ".buy.chagprice.zhangting";
                break;
            case 1:
                tag += ".buy.chagprice.sell5";
                break;
            case 2:
                tag += ".buy.chagprice.sell4";
                break;
            case 3:
                tag += ".buy.chagprice.sell3";
                break;
            case 4:
                tag += ".buy.chagprice.sell2";
                break;
            case 5:
                tag += ".buy.chagprice.sell1";
                break;
            case 6:
                tag += ".buy.chagprice.zuixin";
                break;
            default:
                return;

        }

        StatisticsUtil.sendCbas(5700, tag, info, false);
    }

    //卖出委托价格用户选择统计
    private void setMaiChuCbasInfo(int index) {
        // Sell counterpart with its own seven suffixes; any position outside 0 to 6 returns
        // without sending.
        String tag = StatisticsUtil.getCbasPrefix();
        EQBasicStockInfo info = newPlaceListener.getStockInfo();
        switch (index) {
            case 0:
                tag += ".sell.chagprice.zuixin";
                break;
            case 1:
                tag += ".sell.chagprice.buy1";
                break;
            case 2:
                tag += ".sell.chagprice.buy2";
                break;
            case 3:
                tag += ".sell.chagprice.buy3";
                break;
            case 4:
                tag += ".sell.chagprice.buy4";
                break;
            case 5:
                tag += ".sell.chagprice.buy5";
                break;
            case 6:
                tag += ".sell.chagprice.dieting";
                break;
            default:
                return;
        }

        StatisticsUtil.sendCbas(5700, tag, info, false);
    }

    /**
     * The order matters: views must be found before resetDefaults touches inputEdit, and before
     * bindListeners and the keyboard bind to them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        resetDefaults();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_price_add://加按钮
                sendOperationStat(5);
                // Money steps by 1000 and quantity by 100; the statistics event is sent before the
                // value changes.
                if (isMoneyMode) {//金额模式，加减1000
                    increaseMoneyBy1000();
                } else {//数量模式，加减100
                    increaseMoneyBy100();
                }
                break;

            case R.id.content_price_sub://减按钮
                sendOperationStat(5);
                if (isMoneyMode) {
                    decreaseMoneyBy1000();
                } else {
                    decreaseMoneyBy100();
                }
                break;

            // Opens the dialog and flips the arrow up; onDismiss flips it back.
            case R.id.rl_place_price_select://委托价格选择
                sendOperationStat(2);
                showPriceDialog();
                changeArrowStatus(true);
                break;

            case R.id.tv_new_place_money://金额

                // Acts only on a real mode change. saveInputMode runs before the flag flips, then
                // showMoneyMode restores the money text cached for the current side.
                if (!isMoneyMode) {
                    sendOperationStat(3);
                    saveInputMode();
                    isMoneyMode = true;
                    showMoneyMode();
                }
                break;

            case R.id.tv_new_place_number://数量

                if (isMoneyMode) {
                    sendOperationStat(4);
                    saveInputMode();
                    isMoneyMode = false;
                    showNumberMode();
                }
                break;

            // Switching side drops the dialog so it is rebuilt with the other side's options. It
            // then applies the sell theme, which restores price, mode and input, and shows the
            // saved sell label again.
            case R.id.tv_new_place_tab_maichu:
                if (isBuy) {
                    sendOperationStat(1);
                    isBuy = false;
                    priceDialog = null;

                    applySellTabTheme();
                    setPlacePriceTVData(sellPriceSelection);
                }
                break;

            case R.id.tv_new_place_tab_mairu:

                // Buy counterpart of the sell switch: the dialog is dropped, the buy theme applied
                // and the saved buy label shown.
                if (!isBuy) {
                    sendOperationStat(0);
                    isBuy = true;
                    priceDialog = null;
                    applyBuyTabTheme();
                    setPlacePriceTVData(buyPriceSelection);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each change is stored in the slot chosen by isBuy and isMoneyMode at that moment,
        // including changes made by setText inside this class.
        if (isBuy) {
            if (isMoneyMode) {
                buyMoneyInput = s.toString();
            } else {
                buyNumberInput = s.toString();
            }
        } else {
            if (isMoneyMode) {
                sellMoneyInput = s.toString();
            } else {
                sellNumberInput = s.toString();
            }
        }
    }

    private void setInputETSelection(int postion) {
        // Negative positions are clamped to 0, so a length of 0 minus 1 becomes 0.
        postion = postion > 0 ? postion : 0;
        inputEdit.setSelection(postion);
    }

    /**
     * Unregisters itself from ReceiverManager before handling the reply; only StuffTableStruct
     * replies are used.
     */
    @Override
    public void receive(DataStruct dataStruct) {
        ReceiverManager.remove(this);
        if (dataStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) dataStruct;
            setCanUseBuyMoney(stuffTableStruct);
        }
    }

    /**
     * Sends the funds query through MiddlewareProxy with this panel's receiver id from
     * ReceiverManager; the reply arrives in receive.
     */
    @Override
    public void request() {
        MiddlewareProxy.request(2605, 1807, ReceiverManager.getInstanceId(this), "reqctrl=2012");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        changeArrowStatus(false);
    }

    /**
     * keyboard must be non-null, so call only between onFinishInflate and remove().
     */
    public void hideSoftKeyboard () {
        if (keyboard.isShowing()) {
            keyboard.hide();
        }
    }

    /**
     * Shows the string resource through ToastUtil2 with the panel's context, centred on screen.
     */
    private void showToast(int id) {
        ToastUtil2 toast = ToastUtil2.makeText(getContext(), getResources().getString(id), 2000, 0);
        toast.setGravity(Gravity.CENTER);
        toast.show();
    }

}
