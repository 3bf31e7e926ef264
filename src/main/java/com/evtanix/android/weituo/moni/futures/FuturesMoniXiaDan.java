/*
 * Drives a simulated futures order-entry panel: a contract selector, price and quantity inputs
 * with step buttons and a custom keyboard, a five-level quote view, and three trade buttons whose
 * labels follow the positions held. After inflation it binds views, creates a quote requester and
 * an order submitter, and wires listeners; onForeground then themes the panel, builds the keyboard
 * and registers back handlers. Picking a contract from the picker, the search panel or a position
 * goes through setCurrentStockInfo, which resets the inputs and requests fresh quotes. Quote
 * replies fill the shared quoteData, which drives tick rules, margin and max-quantity text, and
 * keyboard tips. Trade clicks are validated and sent as parameter strings through MiddlewareProxy;
 * replies can open a confirm dialog or show a message.
 */
package com.evtanix.android.weituo.moni.futures;

import android.content.Context;
import android.graphics.PointF;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.weituo.component.search.TransactionSearchStockLayout;
import com.evtanix.android.weituo.moni.futures.model.ChiCangListModel;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.android.weituo.moni.futures.view.PingCangSelectorDialogView;
import com.evtanix.android.weituo.moni.futures.view.WeituoConfirmDialogView;
import com.evtanix.android.weituo.moni.futures.view.ZoomInAndOutEditText;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.landevex.inputmethod.KeyboardHeaderAreaComponentContainer;

import java.util.List;

import unnamed.BackAction;
import unnamed.BackActionManager;
import unnamed.CommonDialog;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DialogFactory;
import unnamed.ErrorMessage;
import unnamed.FuturesQuoteData;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.OptionMessager;
import unnamed.QuoteStruct;
import unnamed.ResponseCallbacks;
import unnamed.StatisticsUtil;
import unnamed.StockPickerDialog;
import unnamed.StockSearchPanel;
import unnamed.ToastUtil2;
import unnamed.TradeManager;
import unnamed.UiManager;
import unnamed.UiThreadHelper;
import unnamed.WeituoOrderInfo;

/**
 * Combines the panel view with four listener roles: position list arrival and position clicks from
 * FuturesMoniChiCang, and price picks and quote pushes from the five-level StockTradeYDMM view.
 * All of them feed setCurrentStockInfo, the price input or quoteData, so they share one set of
 * view fields and state.
 */
public class FuturesMoniXiaDan extends LinearLayout implements View.OnClickListener, FuturesMoniChiCang.ChiCangDataArriveListener,
        FuturesMoniChiCang.ChiCangClickListener, StockTradeYDMM.PriceListener, StockTradeYDMM.FloatingTextListener {

    /**
     * Contract being traded. It stays null until one is chosen or the first position arrives.
     * setCurrentStockInfo compares it by reference, so passing the same object again does not
     * reset the inputs.
     */
    private EQBasicStockInfo currentStock;
    /**
     * Latest position list from the holdings view. It is never filtered in place; each reader
     * calls FuturesUtil.filterByCode with the current contract code.
     */
    private List<ChiCangListModel> chiCangList;
    /**
     * Set only when setCurrentStockInfo receives a ChiCangListModel other than the one already
     * held. When the current contract has both a long and a short entry, it decides which side the
     * close button acts on and how the buttons are labelled.
     */
    private ChiCangListModel selectedPosition;
    private QuoteRequester quoteRequester;
    private StockSearchPanel searchPanel;
    private OrderSubmitter orderSubmitter;
    private StockPickerDialog stockPickerDialog;
    private CommonDialog confirmDialog;
    protected HexinKeyboard keyboard;
    private ViewGroup keyboardContainer;
    /**
     * While true, notifyPriceChange does not rewrite the button price labels. Step buttons and
     * five-level picks set it. It is reset on foreground and by the price-type keys, and
     * updatePriceEdited recomputes it after each price edit.
     */
    private boolean priceEdited = false;
    private boolean priceFilled;

    private TextView equityText;
    private TextView availableText;
    private TextView usageRateText;
    private TextView typeText;
    private ImageView searchButton;
    private ImageView priceSubButton;
    private ImageView priceAddButton;
    private ZoomInAndOutEditText priceInput;
    private ImageView quantitySubButton;
    private ImageView quantityAddButton;
    private ZoomInAndOutEditText quantityInput;
    private TextView maxQuantityText;
    private StockTradeYDMM fiveBuySale;

    private LinearLayout buyMoreLayout;
    private LinearLayout buyEmptyLayout;
    private LinearLayout closeLayout;

    private TextView tvBuyMore;
    private TextView tvPriceBuyMore;
    private TextView tvPriceBuyEmpty;
    private TextView tvBuyEmpty;
    private TextView tvClose;
    private TextView tvPingcangPrice;
    private WeituoChangedListener weituoListener;
    /**
     * Shared per-contract data: minTick (-1 when unknown), limit prices, long and short available
     * counts, available funds, and the ratios used for margin and max quantity. QuoteRequester
     * resets it before each request and fills it on reply; setZcData and setPositionCounts also
     * write into it.
     */
    private FuturesQuoteData quoteData = new FuturesQuoteData();

    public FuturesMoniXiaDan(Context context) {
        super(context);
    }

    public FuturesMoniXiaDan(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FuturesMoniXiaDan(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: bindViews must fill the view fields first, because initOrderAndQuote calls
     * refreshTradeButtons, which sets button text. bindListeners needs the searchPanel that
     * initOrderAndQuote creates.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        initOrderAndQuote();
        bindListeners();
    }

    /**
     * With no contract chosen yet, the first position becomes the current contract. Otherwise the
     * current contract is passed in again so labels and buttons are recomputed against the new
     * list. Passing it again also clears selectedPosition when it is that same position object,
     * because setCurrentStockInfo treats a repeat as deselection.
     */
    @Override
    public void notifyChiCangDataArrived(List<ChiCangListModel> positionList) {
        this.chiCangList = positionList;
        // An empty or null list with no contract goes to the else branch with null: no contract is
        // set, but labels and buttons are still refreshed.
        if (currentStock == null && positionList != null && !positionList.isEmpty()) {
            setCurrentStockInfo(positionList.get(0));
        } else {
            setCurrentStockInfo(currentStock);
        }
        refreshChiCangState();
    }

    @Override
    public void onChiCangClick(ChiCangListModel position) {
        setCurrentStockInfo(position);
    }

    /**
     * Runs each time the page returns. Theme resources are resolved again, the keyboard is rebuilt
     * if it is no longer active, and priceEdited is cleared so the next quote push can refresh the
     * price labels before the five-level view requests data again.
     */
    public void onForeground() {
        applyTheme();
        initKeyboard();
        priceEdited = false;
        if (fiveBuySale != null) {
            fiveBuySale.request();
        }
        registerBackListeners();
    }

    /**
     * Undoes registerBackListeners. It removes the title-bar back hook and clears the
     * BackActionManager listeners so no back handler keeps closing the search panel while the page
     * is hidden.
     */
    public void onBackground() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
        BackActionManager.getInstance().clear();
    }

    /**
     * Both hooks close the search panel first. The title-bar back then runs BackAction(1). The
     * hardware-back listener returns false, so the key event still reaches the other back handling
     * after the panel closes.
     */
    private void registerBackListeners() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getTitleBar() != null) {
            uiManager.getTitleBar().setOnBackActionOnTopListener(new TitleBar.BackActionListener() {
                @Override
                public void onBackAction() {
                    searchPanel.close();
                    MiddlewareProxy.executorAction(new BackAction(1));
                }
            });
        }
        BackActionManager.getInstance().register(new BackActionManager.KeyBackListener() {
            @Override
            public boolean onKeyDownBack(int arg0, KeyEvent arg1) {
                searchPanel.close();
                return false;
            }
        });
    }

    public StockTradeYDMM getStockTradeYDMM() {
        return fiveBuySale;
    }

    /**
     * Resolves every view the panel touches. Later methods use these fields without null checks,
     * so the layout must contain each id.
     */
    private void bindViews() {
        equityText = findViewById(R.id.tv_quanyi);
        availableText = findViewById(R.id.tv_keyong);
        usageRateText = findViewById(R.id.tv_usageRate);
        typeText = findViewById(R.id.tv_type);
        searchButton = findViewById(R.id.search_btn);
        priceSubButton = findViewById(R.id.iv_price_sub);
        priceAddButton = findViewById(R.id.iv_price_add);
        priceInput = findViewById(R.id.stockprice);
        quantitySubButton = findViewById(R.id.iv_quantity_sub);
        quantityAddButton = findViewById(R.id.iv_quantity_add);
        quantityInput = findViewById(R.id.stock_quantity);
        fiveBuySale = findViewById(R.id.five_buy_sale);
        maxQuantityText = findViewById(R.id.tv_maxQuantity);

        buyMoreLayout = findViewById(R.id.ll_maiduo);
        tvPriceBuyMore = findViewById(R.id.tv_price_maiduo);
        tvBuyMore = findViewById(R.id.tv_maiduo);

        buyEmptyLayout = findViewById(R.id.ll_maikong);
        tvPriceBuyEmpty = findViewById(R.id.tv_price_maikong);
        tvBuyEmpty = findViewById(R.id.tv_maikong);

        closeLayout = findViewById(R.id.ll_pingcang);
        tvPingcangPrice = findViewById(R.id.tv_price_pingcang);
        tvClose = findViewById(R.id.tv_pingcang);
    }

    /**
     * The search panel is built with the flag value 1. refreshTradeButtons runs here with no
     * contract and no positions, so the buttons start with the default open-long, open-short and
     * close labels.
     */
    private void initOrderAndQuote() {
        searchPanel = new StockSearchPanel(getContext(), 1);
        quoteRequester = new QuoteRequester();
        orderSubmitter = new OrderSubmitter();
        refreshTradeButtons();
    }

    /**
     * Every clickable view shares onClick, which tells them apart by reference. The five-level
     * view reports price picks and quote pushes back through notifySelectPrice and
     * notifyPriceChange.
     */
    private void bindListeners() {
        typeText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        fiveBuySale.addStockWDMMSelectChangeListner(this);
        fiveBuySale.setTextFloatingListener(this);
        buyMoreLayout.setOnClickListener(this);
        buyEmptyLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        priceSubButton.setOnClickListener(this);
        priceAddButton.setOnClickListener(this);
        quantitySubButton.setOnClickListener(this);
        quantityAddButton.setOnClickListener(this);

        bindPriceWatcher();
        bindQuantityWatcher();
        bindSearchPanel();
    }

    /**
     * Looks up each drawable and color through ThemeManager on every call, so a theme change made
     * while the page was hidden shows on the next onForeground. applyButtonColors runs first
     * because the button look also depends on the current input.
     */
    private void applyTheme() {
        applyButtonColors();
        int addSubBgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_futures_add_sub_bg);
        int subIconRes = ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_sub);
        int addIconRes = ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_add);
        int searchIconRes = ThemeManager.getDrawableRes(getContext(), R.drawable.icon_search);
        int selfCodeColor = ThemeManager.getColor(getContext(), R.color.selfcode_stockcode_textcolor);
        int commonTextColor = ThemeManager.getColor(getContext(), R.color.common_text);
        int hintTextColor = ThemeManager.getColor(getContext(), R.color.weituo_hint_text_color);
        int priceInputBgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_futures_price_input_bg);
        int priceEditBgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_futures_price_edit_bg);

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        equityText.setTextColor(selfCodeColor);
        availableText.setTextColor(selfCodeColor);
        usageRateText.setTextColor(selfCodeColor);
        typeText.setBackgroundResource(priceEditBgRes);
        typeText.setTextColor(commonTextColor);
        typeText.setHintTextColor(hintTextColor);
        searchButton.setBackgroundResource(priceEditBgRes);
        searchButton.setImageResource(searchIconRes);
        priceSubButton.setBackgroundResource(addSubBgRes);
        priceSubButton.setImageResource(subIconRes);
        priceAddButton.setBackgroundResource(addSubBgRes);
        priceAddButton.setImageResource(addIconRes);
        quantitySubButton.setBackgroundResource(addSubBgRes);
        quantitySubButton.setImageResource(subIconRes);
        quantityAddButton.setBackgroundResource(addSubBgRes);
        quantityAddButton.setImageResource(addIconRes);
        priceInput.setBackgroundResource(priceInputBgRes);
        priceInput.setTextColor(commonTextColor);
        priceInput.setHintTextColor(hintTextColor);
        quantityInput.setBackgroundResource(priceInputBgRes);
        quantityInput.setTextColor(commonTextColor);
        quantityInput.setHintTextColor(hintTextColor);
        maxQuantityText.setTextColor(commonTextColor);
    }

    /**
     * Chooses between an enabled and a disabled look for the trade buttons. The close button
     * starts with the disabled background and switches only in the last branch. Example: with
     * quantity "2", a contract name shown and a price label "3500", all three buttons get the
     * enabled background and text color.
     */
    private void applyButtonColors() {
        int maiduoBgRes;
        int maikongBgRes;
        int pingcangBgRes = R.drawable.shap_moni_gold_pingcang_unclick_bg;
        int maiTextColor;
        int pingcangTextColor;
        // With no quantity or no contract name, all three buttons look disabled, whatever the
        // position label says.
        if (TextUtils.isEmpty(quantityInput.getText().toString()) || TextUtils.isEmpty(typeText.getText().toString())) {
            maiTextColor = pingcangTextColor = ThemeManager.getColor(getContext(), R.color.color_99ffffff_1affffff);
            maiduoBgRes = R.drawable.shap_moni_gold_maiduo_unclick_bg;
            maikongBgRes = R.drawable.shap_moni_gold_maikong_unclick_bg;
        } else {
            maiTextColor = ThemeManager.getColor(getContext(), R.color.color_ffffff_b3ffffff);
            maiduoBgRes = R.drawable.shap_moni_gold_maiduo_bg;
            maikongBgRes = R.drawable.shap_moni_gold_maikong_bg;
            String priceText = tvPingcangPrice.getText().toString();
            // The close button stays disabled when its label holds one of the two position-less
            // strings, even if the open buttons are enabled.
            if (TextUtils.equals(priceText, getResources().getString(R.string.moni_gold_wuchicang))
                    || TextUtils.equals(priceText, getResources().getString(R.string.moni_gold_wucangwei))) {
                pingcangTextColor = ThemeManager.getColor(getContext(), R.color.color_99ffffff_1affffff);
            } else {
                pingcangTextColor = ThemeManager.getColor(getContext(), R.color.color_ffffff_b3ffffff);
                pingcangBgRes = R.drawable.shap_moni_gold_pingcang_bg;
            }
        }
        buyMoreLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), maiduoBgRes));
        buyEmptyLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), maikongBgRes));
        closeLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), pingcangBgRes));
        tvPriceBuyMore.setTextColor(maiTextColor);
        tvBuyMore.setTextColor(maiTextColor);
        tvPriceBuyEmpty.setTextColor(maiTextColor);
        tvBuyEmpty.setTextColor(maiTextColor);
        tvPingcangPrice.setTextColor(pingcangTextColor);
        tvClose.setTextColor(pingcangTextColor);
    }

    /**
     * The keyboard is rebuilt only when none exists or the previous one is no longer active.
     * Config codes 23 and 24 tag the price and quantity editors, and the same codes come back to
     * keyBackgroundListener to toggle each field's selected state. The event listener forwards
     * only positioned key events and key presses; the other callbacks are left empty.
     */
    private void initKeyboard() {
        if (keyboard == null || !keyboard.isActive()) {
            keyboard = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardConfig priceConfig = new HexinKeyboard.KeyboardConfig(priceInput, 23);
            keyboard.addConfig(priceConfig);
            HexinKeyboard.KeyboardConfig volumeConfig = new HexinKeyboard.KeyboardConfig(quantityInput, 24);
            keyboard.addConfig(volumeConfig);
            keyboard.setActionListener(keyBackgroundListener);

            HexinKeyboard.KeyboardEventListener keyboardEventListener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onKeyEventWithPosition(int keyCode, View editor, int[] buttonGroup) {
                    handleKeyboardAction(keyCode, editor);
                }

                @Override
                public void onKeyEvent(int keyCode, View editor) {

                }

                @Override
                public void onViewFocusChanged(View view, boolean b) {

                }

                @Override
                public boolean onKeyPressed(View view, int keyCode, KeyEvent obj) {
                    return handleKeyDown(keyCode, obj);
                }

                @Override
                public void onViewClick(View view) {

                }
            };

            keyboard.setEventListener(keyboardEventListener);
            keyboard.setContainerListener(keyboardHeaderListener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    /**
     * Keeps the keyboard header container so that setPositionCounts can fill the tips again later,
     * when new counts arrive while the keyboard is open. Only KeyboardHeaderAreaComponentContainer
     * instances are kept and filled.
     */
    HexinKeyboard.KeyboardContainerListener keyboardHeaderListener = new HexinKeyboard.KeyboardContainerListener() {
        @Override
        public int onContainerReady(ViewGroup container) {
            if (container instanceof KeyboardHeaderAreaComponentContainer) {
                keyboardContainer = container;
                fillKeyboardTips(container);
            }
            return -1;
        }
    };

    /**
     * Fills the keyboard header from quoteData. It returns at once when no header is ready yet,
     * and each view is filled only if the layout has it. Example: minTick -1 shows "--" for the
     * minimum move, and a limit price that formats to empty text also shows "--".
     */
    private void fillKeyboardTips(ViewGroup headerView) {
        if (headerView == null) {
            return;
        }
        TextView keytip1View = (TextView) headerView.findViewById(R.id.key_tipview);
        if (keytip1View != null) {
            keytip1View.setText(getResources().getString(R.string.weituo_keyboard_tip_text_1) + quoteData.duoCount);
        }
        TextView keytip2View = (TextView) headerView.findViewById(R.id.key_tipview_2);
        if (keytip2View != null) {
            keytip2View.setText(getResources().getString(R.string.weituo_keyboard_tip_text_2) + quoteData.kongCount);
        }
        TextView tvzuixiaobiandong = (TextView) headerView.findViewById(R.id.key_zuixiaobiandong);
        if (tvzuixiaobiandong != null) {
            tvzuixiaobiandong.setText(quoteData.minTick == -1.0 ? "--" : String.valueOf(quoteData.minTick));
        }
        TextView tvzhangting = (TextView) headerView.findViewById(R.id.key_zhangting);
        if (tvzhangting != null) {
            String limitup = FuturesUtil.formatPriceText(quoteData.limitUp, quoteData.minTick);
            tvzhangting.setText(TextUtils.isEmpty(limitup) ? "--" : limitup);
        }
        TextView tvdieting = (TextView) headerView.findViewById(R.id.key_dieting);
        if (tvdieting != null) {
            String limitdown = FuturesUtil.formatPriceText(quoteData.limitDown, quoteData.minTick);
            tvdieting.setText(TextUtils.isEmpty(limitdown) ? "--" : limitdown);
        }
    }

    /**
     * Marks the price or quantity field as selected while its keyboard action is pressed and
     * unmarks it on release. Codes other than 23 and 24 are ignored.
     */
    private KeyboardEvents.KeyboardActionListener keyBackgroundListener = new KeyboardEvents.KeyboardActionListener() {
        @Override
        public void onActionPressed(int keyCode, View container) {
            switch (keyCode) {
                case 23:
                    setPriceBackground(true);
                    break;
                case 24:
                    setVolumeBackground(true);
                    break;
            }
        }

        @Override
        public void onActionReleased(int keyCode, View container) {
            switch (keyCode) {
                case 23:
                    setPriceBackground(false);
                    break;
                case 24:
                    setVolumeBackground(false);
                    break;
            }
        }
    };

    /**
     * Maps custom key codes to panel actions. -60017 and -60016 copy the short or long available
     * count into the quantity field, -60015 and -60014 press the minus or plus button of the
     * focused field, the five price-type codes clear the price and switch to that type, and -3
     * drops focus.
     */
    private void handleKeyboardAction(int keyCode, View editor) {
        switch (keyCode) {
            case -60017:
                // A count of "0" and a count that is not plain digits, such as "--", both leave
                // the quantity unchanged.
                if (TextUtils.equals(quoteData.kongCount, "0")) {
                    return;
                }
                if (FuturesUtil.isDigits(quoteData.kongCount)) {
                    setQuantityText(quoteData.kongCount, true);
                    if (!priceFilled) {
                        priceFilled = true;
                    }
                }
                break;
            case -60016:
                if (TextUtils.equals(quoteData.duoCount, "0")) {
                    return;
                }
                if (FuturesUtil.isDigits(quoteData.duoCount)) {
                    setQuantityText(quoteData.duoCount, true);
                    if (!priceFilled) {
                        priceFilled = true;
                    }
                }
                break;
            case -60015:
                if (editor == priceInput) {
                    onClick(priceSubButton);
                } else if (editor == quantityInput) {
                    onClick(quantitySubButton);
                }
                break;
            case -60014:
                if (editor == priceInput) {
                    onClick(priceAddButton);
                } else if (editor == quantityInput) {
                    onClick(quantityAddButton);
                }
                break;
            case -60013:
            case -60012:
            case -60009:
            case -60008:
            case -60007: {
                // Clearing the text makes the hint carry the chosen price type.
                // FuturesUtil.getPriceTypeCode reads it back later to rebuild the labels. The
                // close label is updated only when it does not show one of the no-position
                // strings.
                if (editor == priceInput) {
                    priceInput.setText(null);
                    priceInput.setHint(FuturesUtil.getPriceLabel(keyCode, getContext()));
                    String priceText = tvPingcangPrice.getText().toString();
                    refreshPositionLabels(keyCode, !(TextUtils.equals(priceText, getResources().getString(R.string.wuchicang))
                            || TextUtils.equals(priceText, getResources().getString(R.string.wucangwei))
                            || TextUtils.equals(priceText, getResources().getString(R.string.suocang))));
                }
                // Reset even when the key came from the quantity editor, so the next quote push is
                // free to refresh the price labels.
                priceEdited = false;
                break;
            }
            case -3: {
                clearFocus();
                break;
            }
        }
    }

    private void setPriceBackground(boolean selected) {
        priceInput.setSelected(selected);
    }

    private void setVolumeBackground(boolean selected) {
        quantityInput.setSelected(selected);
    }

    private void hideKeyboardIfShown() {
        if (keyboard != null && keyboard.isShown()) {
            keyboard.hide();
        }
    }

    /**
     * Only ACTION_DOWN is handled. For back with a keyboard present, the result is whatever
     * keyboard.hide() returns, which replaces the result of the parent onKeyDown.
     */
    private boolean handleKeyDown(int keyCode, KeyEvent obj) {
        boolean consumed = false;
        if (obj.getAction() == KeyEvent.ACTION_DOWN) {
            consumed = super.onKeyDown(keyCode, obj);
            if (keyCode == KeyEvent.KEYCODE_BACK && keyboard != null) {
                consumed = keyboard.hide();
            }
        }
        return consumed;
    }

    /**
     * A search result closes the panel before it becomes the current contract. Other result types,
     * such as the second argument's capital rows, are ignored.
     */
    private void bindSearchPanel() {
        searchPanel.setSearchListener(new TransactionSearchStockLayout.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, boolean iscapital) {
                if (data instanceof EQBasicStockInfo) {
                    EQBasicStockInfo stock = (EQBasicStockInfo) data;
                    searchPanel.close();
                    setCurrentStockInfo(stock);
                }
            }
        });
    }

    /**
     * Checks each price edit against the tick and decimal rules and rolls back bad input to the
     * text captured in beforeTextChanged. Valid input then refreshes the highlighted level, the
     * button labels, the quantity or margin text, and priceEdited.
     */
    private void bindPriceWatcher() {
        priceInput.addTextChangedListener(new TextWatcher() {
            String price;

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Snapshot of the text before the edit; the rejection branches below restore it.
                price = s.toString();
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String priceText = arg0.toString();
                int dotIndex = FuturesUtil.indexOfDot(priceText);
                // contracts with a tick of 1 or more only take whole prices
                if (dotIndex != -1 && quoteData.minTick != -1 && quoteData.minTick >= 1) {
                    // Example: with tick 5 and text "3500", typing "." gives "3500."; the old text
                    // has no dot, so "3500" is put back and the integer-only message shows. If the
                    // old text already had a dot, the field is cleared instead.
                    if (price.contains(".")) {
                        setPriceText("", false);
                    } else {
                        setPriceText(price, true);
                    }
                    String msg = getContext().getResources().getString(R.string.price_must_integer);
                    OptionMessager.messager.show(msg);
                } else if (priceText.equals(".")) {
                    OptionMessager.messager.show(getResources().getString(R.string.price_first_can_not_dot));
                    setPriceText(null, false);
                } else {
                    if (dotIndex != -1) {
                        // Counts the digits after the dot. Example: "3500.125" has its dot at
                        // index 4 and length 8, so 8 - 1 - 4 = 3 decimals, which only market "129"
                        // accepts.
                        int lastDigits = priceText.length() - 1 - dotIndex;
                        String stockMarket = currentStock != null ? currentStock.mMarket : null;
                        // market 129 allows three decimal places, the others two
                        if (!TextUtils.equals(stockMarket, "129") && lastDigits > 2) {
                            // Restoring the old text fires this watcher again. The return skips
                            // the label and statistics updates for the rejected text.
                            setPriceText(price, true);
                            String msg = getContext().getResources().getString(R.string.price_max_decimal_places);
                            OptionMessager.messager.show(msg);
                            return;
                        } else if (TextUtils.equals(stockMarket, "129") && lastDigits > 3) {
                            setPriceText(price, true);
                            String msg = getContext().getResources().getString(R.string.price_max_count);
                            OptionMessager.messager.show(msg);
                            return;
                        }
                    }

                    // Removes the five-level highlight once the typed price no longer equals the
                    // picked level, or the field is empty.
                    if (TextUtils.isEmpty(priceText) || fiveBuySale != null && !TextUtils.equals(priceText, fiveBuySale.getSelectPrice())) {
                        fiveBuySale.clearPriceBg();
                    }

                    String priceStr = priceInput.getText().toString();
                    String positionLabel = tvPingcangPrice.getText().toString();
                    boolean hasPosition = !(TextUtils.equals(positionLabel, getResources().getString(R.string.wuchicang))
                            || TextUtils.equals(positionLabel, getResources().getString(R.string.wucangwei))
                            || TextUtils.equals(positionLabel, getResources().getString(R.string.suocang)));

                    // A numeric price is formatted to the tick and shown on all three buttons; the
                    // close label changes only when a position exists. An empty field falls back
                    // to the hint's price type and the five-level current price. Other text, such
                    // as a trailing dot, changes neither the labels nor the quantity text.
                    if (HexinUtils.isNumerical(priceStr)) {
                        String formattedPrice = FuturesUtil.formatPrice(Double.parseDouble(priceStr), quoteData.minTick);
                        setPositionButtons(formattedPrice, formattedPrice, formattedPrice, hasPosition);
                        updateQuantityForPrice(quantityInput.getText().toString(), priceStr);
                    } else if (TextUtils.isEmpty(priceStr)) {
                        int result = FuturesUtil.getPriceTypeCode(priceInput.getHint().toString(), getContext());
                        refreshPositionLabels(result, hasPosition);
                        updateQuantityForPrice(quantityInput.getText().toString(), getCurrentPriceForMargin());
                    }
                    updatePriceEdited();
                    StatisticsUtil.record("price.input", true);
                }
            }
        });
    }

    /**
     * Every quantity edit refreshes the button look, because an empty quantity disables the
     * buttons, and switches the info text between max quantity and margin.
     */
    private void bindQuantityWatcher() {
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                applyButtonColors();
                Editable editableText = quantityInput.getText();
                updateMarginForQuantity(editableText.toString());
                StatisticsUtil.record("number.input", true);
            }
        });
    }

    /**
     * Publishes how many lots of the current contract can be closed on each side, through
     * setPositionCounts. It does nothing without a contract code. Two entries are not assumed to
     * be in long-then-short order: if the first is short, the counts swap. Example: [short 3, long
     * 5] gives long "5", short "3".
     */
    private void refreshChiCangState() {
        if (currentStock == null || TextUtils.isEmpty(currentStock.mStockCode)) {
            return;
        }

        if (chiCangList != null && !chiCangList.isEmpty()) {
            List<ChiCangListModel> positions = FuturesUtil.filterByCode(chiCangList, currentStock.mStockCode);
            if (positions.size() == 0) {
                setPositionCounts("0", "0");
            } else if (positions.size() == 1) {
                ChiCangListModel position = positions.get(0);
                if (position.isLong()) {
                    setPositionCounts(position.getAvailableQty(), "0");
                } else {
                    setPositionCounts("0", position.getAvailableQty());
                }
            } else if (positions.size() == 2) {
                ChiCangListModel longPosition = positions.get(0);
                ChiCangListModel shortPosition = positions.get(1);
                if (longPosition.isLong()) {
                    setPositionCounts(longPosition.getAvailableQty(), shortPosition.getAvailableQty());
                } else {
                    setPositionCounts(shortPosition.getAvailableQty(), longPosition.getAvailableQty());
                }
            }
        } else {
            setPositionCounts("0", "0");
        }
    }

    /**
     * Stores the counts used by the quantity-fill keys and shows them in the keyboard header at
     * once, if a header is known.
     */
    private void setPositionCounts(String duoCount, String kongCount) {
        quoteData.duoCount = duoCount;
        quoteData.kongCount = kongCount;
        fillKeyboardTips(keyboardContainer);
    }

    /**
     * An empty quantity shows the maximum tradable quantity for the current price; otherwise the
     * margin for the typed quantity is shown.
     */
    private void updateMarginForQuantity(String quantityStr) {
        if (TextUtils.isEmpty(quantityStr)) {
            refreshMarginWithPrice();
        } else {
            updateMarginText(quantityStr);
        }
    }

    private void setPositionLabels(String longText, String shortText, String closeText) {
        setPositionButtons(longText, shortText, closeText, true);
    }

    /**
     * The close label is overwritten only when hasPosition is true, so a no-position text set
     * elsewhere stays in place.
     */
    private void setPositionButtons(String longText, String shortText, String closeText, boolean hasPosition) {
        tvPriceBuyMore.setText(longText);
        tvPriceBuyEmpty.setText(shortText);
        if (hasPosition) {
            tvPingcangPrice.setText(closeText);
        }
    }

    /**
     * With no quantity, the text first shows the default value and is then replaced by the max
     * quantity from calcMargin. With a quantity, it shows the margin instead.
     */
    private void updateQuantityForPrice(String quantityStr, String priceStr) {
        if (TextUtils.isEmpty(quantityStr)) {
            setQuantityLabel(1, getResources().getString(R.string.default_value));
            updateMaxQuantity(calcMargin(priceStr));
        } else {
            updateMarginText(quantityStr);
        }
    }

    /**
     * Rebuilds the three button price labels for a price-type code. Each price is the typed text
     * or, when empty, a five-level price at index 0, 4 or 2, with "--" when none exists. The close
     * label is reworked only when hasPosition holds; it depends on how many entries the current
     * contract has and which one is selected.
     */
    private void refreshPositionLabels(int actionCode, boolean hasPosition) {
        String defaultPrice = getInputPrice(0);
        if (defaultPrice == null) {
            defaultPrice = "--";
        }
        String shortPrice = getInputPrice(4);
        if (shortPrice == null) {
            shortPrice = "--";
        }
        String longPrice = getInputPrice(2);
        if (longPrice == null) {
            longPrice = "--";
        }
        String closeText = tvPingcangPrice.getText().toString();
        // -1 means no single side is known, 1 means the close acts on a long position, and 2 on a
        // short one.
        int positionType = -1;
        if (hasPosition && chiCangList != null) {
            if (!chiCangList.isEmpty() && currentStock != null) {
                List<ChiCangListModel> positions = FuturesUtil.filterByCode(chiCangList, currentStock.mStockCode);
                if (positions != null && positions.size() == 1) {
                    ChiCangListModel position = positions.get(0);
                    if (position != null && position.isLong()) {
                        positionType = 1;
                    } else if (position != null && position.isShort()) {
                        positionType = 2;
                    }
                } else if (positions != null && positions.size() == 2) {
                    if (selectedPosition != null) {
                        if (selectedPosition.isLong()) {
                            positionType = 1;
                        } else if (selectedPosition.isShort()) {
                            positionType = 2;
                        }
                    } else {
                        // Two entries with none selected: the close label shows the suocang text
                        // instead of a price.
                        closeText = getResources().getString(R.string.suocang);
                    }
                } else {
                    // No entry for this contract, although other positions exist.
                    closeText = getResources().getString(R.string.wucangwei);
                }
            } else {
                closeText = getResources().getString(R.string.wuchicang);
            }
        }

        // Only the three codes below change the labels; any other code returns without touching
        // them. For -60008 the long button gets the index-4 price and the short button the index-2
        // price; for -60007 the reverse. In both, the close label takes the price of the button
        // the held side would trade through.
        switch (actionCode) {
            case -60009:
                if (selectedPosition != null) {
                    // Under -60009 all three labels share one price, but the close label gets it
                    // only when a position is selected.
                    closeText = defaultPrice;
                }
                setPositionLabels(defaultPrice, defaultPrice, closeText);
                return;
            case -60008:
                if (positionType == 1) {
                    closeText = longPrice;
                } else if (positionType == 2) {
                    closeText = shortPrice;
                }
                setPositionLabels(shortPrice, longPrice, closeText);
                return;
            case -60007:
                if (positionType == 1) {
                    closeText = shortPrice;
                } else if (positionType == 2) {
                    closeText = longPrice;
                }
                setPositionLabels(longPrice, shortPrice, closeText);
                return;
            default:
                return;
        }
    }

    @Override
    public void floatingText(PointF pointF, PointF pointF2, String s, int i) {

    }

    /**
     * Empty and "--" picks leave the price field alone, but the pick source is still recorded. A
     * real pick also sets priceEdited so later quote pushes leave the labels alone.
     */
    @Override
    public void notifySelectPrice(int selectType, String selectPrice) {
        if (!TextUtils.isEmpty(selectPrice) && !TextUtils.equals(selectPrice, "--")) {
            setPriceText(selectPrice, true);
            priceEdited = true;
        }
        reportPriceSource(selectType);
    }

    /**
     * Maps the five-level pick type to a statistics key: 0 to "new", 1 to "sell" and 2 to "buy".
     */
    private void reportPriceSource(int selectType) {
        String statsKey = null;
        if (selectType == 0) {
            statsKey = "new";
        } else if (selectType == 1) {
            statsKey = "sell";
        } else if (selectType == 2) {
            statsKey = "buy";
        }
        StatisticsUtil.record(statsKey, true);
    }

    /**
     * Refreshes the labels only while the user has not set a price and the field is empty, so new
     * quotes never overwrite a chosen price. The limit prices are stored on every push and appear
     * in the keyboard header the next time it is filled.
     */
    @Override
    public void notifyPriceChange(boolean jingjiaModel, String currentPriceStr, String todayOpenPriceStr, String yestodayClosePriceStr, String limitUpPriceStr, String limitDownPriceStr) {
        if (!priceEdited && TextUtils.isEmpty(priceInput.getText().toString())) {
            int slectType = FuturesUtil.getPriceTypeCode(priceInput.getHint().toString(), getContext());
            if (slectType != -1) {
                String positionLabel = tvPingcangPrice.getText().toString();
                boolean hasPosition = !(TextUtils.equals(positionLabel, getResources().getString(R.string.wuchicang))
                        || TextUtils.equals(positionLabel, getResources().getString(R.string.wucangwei))
                        || TextUtils.equals(positionLabel, getResources().getString(R.string.suocang)));
                refreshPositionLabels(slectType, hasPosition);
            }
        }
        quoteData.limitUp = limitUpPriceStr;
        quoteData.limitDown = limitDownPriceStr;
    }

    /**
     * Views are compared by reference. The three trade buttons share onPositionButtonClick; the
     * four step buttons adjust price or quantity in place.
     */
    @Override
    public void onClick(View arg0) {
        if (typeText == arg0) {
            StatisticsUtil.record("sousuo.input", true);
            showStockPicker();
        } else if (searchButton == arg0) {
            StatisticsUtil.record("sousuo", true);
            openStockSearch();
        } else if (arg0 == buyMoreLayout || arg0 == buyEmptyLayout || arg0 == closeLayout) {
            onPositionButtonClick(arg0);
        } else if (arg0 == priceSubButton) {
            StatisticsUtil.record("price.cut", true);
            priceEdited = true;
            if (currentStock == null) {
                OptionMessager.messager.showFormat(R.string.select_stock_tip, new Object[0]);
                return;
            }
            // getInputPrice(0) falls back to the five-level price at index 0 when the field is
            // empty, so the first minus press steps down from that price.
            String priceStr = getInputPrice(0);
            if (!HexinUtils.isNumerical(priceStr)) {
                return;
            }
            double price = Double.parseDouble(priceStr);
            // Steps down by one tick, or by 1 when the tick is unknown, and never below 0.
            // Example: 3500 with tick 1 gives 3499; 0.5 with tick 1 gives 0.0.
            if (quoteData.minTick != -1) {
                if (price - quoteData.minTick > 0) {
                    price -= quoteData.minTick;
                } else {
                    price = 0.0;
                }
            } else {
                if ((price - 1.0) > 0) {
                    price -= 1;
                } else {
                    price = 0.0d;
                }
            }
            String formattedPrice = FuturesUtil.formatPrice(price, quoteData.minTick);
            // Prices longer than 8 characters show the too-long message, but the formatted value
            // is still written.
            if (formattedPrice != null && formattedPrice.length() <= 8) {
                setPriceText(formattedPrice, true);
            } else {
                OptionMessager.messager.show(getResources().getString(R.string.flashorder_input_exceed_max_length));
                formattedPrice = FuturesUtil.formatPrice(price, quoteData.minTick);
                setPriceText(formattedPrice, true);
            }
        } else if (arg0 == priceAddButton) {
            StatisticsUtil.record("price.add", true);
            priceEdited = true;
            if (currentStock == null) {
                OptionMessager.messager.showFormat(R.string.select_stock_tip, new Object[0]);
                return;
            }
            String priceStr = getInputPrice(0);
            if (!HexinUtils.isNumerical(priceStr)) {
                // With no usable price, the first plus press starts at one tick, or "1" when the
                // tick is unknown.
                if (quoteData.minTick != -1) {
                    setPriceText(FuturesUtil.formatPrice(quoteData.minTick, quoteData.minTick), true);
                } else {
                    setPriceText(String.valueOf(1), true);
                }
                return;
            }
            double price = Double.parseDouble(priceStr);
            if (quoteData.minTick != -1) {
                price += quoteData.minTick;
            } else {
                price += 1;
            }
            String formattedPrice = FuturesUtil.formatPrice(price, quoteData.minTick);
            if (formattedPrice != null && formattedPrice.length() <= 8) {
                setPriceText(formattedPrice, true);
            } else {
                OptionMessager.messager.show(getResources().getString(R.string.flashorder_input_exceed_max_length));
                // An over-long result shows the message and puts the previous price back, which
                // differs from the minus branch.
                setPriceText(priceStr, true);
            }
        } else if (arg0 == quantitySubButton) {
            StatisticsUtil.record("number.cut", true);
            String quantityStr = quantityInput.getText().toString();
            if (!HexinUtils.isNumerical(quantityStr)) {
                return;
            }
            int quantity = Integer.parseInt(quantityStr);
            // The quantity never goes below 1. Example: "1" stays "1" and "5" becomes "4".
            if (quantity - 1 >= 1) {
                quantity -= 1;
            }
            if (String.valueOf(quantity).length() <= 8) {
                setQuantityText(String.valueOf(quantity), true);
            } else {
                OptionMessager.messager.show(getResources().getString(R.string.flashorder_input_exceed_max_length));
                setQuantityText(quantityStr, true);
            }
        } else if (arg0 == quantityAddButton) {
            StatisticsUtil.record("number.add", true);
            String quantityStr = quantityInput.getText().toString();
            // An empty field counts as 0, so the first plus press gives "1".
            if (TextUtils.isEmpty(quantityStr)) {
                quantityStr = "0";
            }
            if (!HexinUtils.isNumerical(quantityStr)) {
                return;
            }
            int quantity = Integer.parseInt(quantityStr);
            quantity += 1;
            if (String.valueOf(quantity).length() <= 8) {
                setQuantityText(String.valueOf(quantity), true);
            } else {
                OptionMessager.messager.show(getResources().getString(R.string.flashorder_input_exceed_max_length));
                setQuantityText(quantityStr, true);
            }
        }
    }

    /**
     * Hides the keyboard and any open dialog so they do not cover the search panel. It passes an
     * empty code when no contract is chosen.
     */
    private void openStockSearch() {
        hideKeyboardIfShown();
        dismissConfirmDialog();
        String stockCode = currentStock != null ? currentStock.mStockCode : "";
        searchPanel.open(stockCode, getContext().getResources().getDimensionPixelSize(R.dimen.dp_51));
    }

    /**
     * Moves the cursor to the end so typing continues after the set value.
     */
    private void setQuantityText(String text, boolean selectText) {
        quantityInput.setText(text);
        if (selectText) {
            quantityInput.setSelection(quantityInput.getText().length());
        }
    }

    private void updatePriceEdited() {
        if (TextUtils.isEmpty(priceInput.getText().toString())) {
            priceEdited = false;
        } else {
            priceEdited = true;
        }
    }

    /**
     * Choosing a contract. A ChiCangListModel becomes the selected position unless it already is
     * one, in which case the selection is cleared. Any other value also clears it. A new contract
     * object resets both inputs, sets the default price hint and starts quote requests. Labels and
     * buttons are recomputed on every call.
     */
    public void setCurrentStockInfo(EQBasicStockInfo info) {
        if (info instanceof ChiCangListModel && info != selectedPosition) {
            selectedPosition = (ChiCangListModel) info;
        } else {
            selectedPosition = null;
        }

        if (info != null && info != currentStock) {
            setQuantityLabel(1, getResources().getString(R.string.default_value));
            currentStock = info;
            typeText.setText(currentStock.mStockName);
            if (info instanceof ChiCangListModel) {
                ChiCangListModel positionStock = (ChiCangListModel) info;
                // A position prefills its available quantity; other contracts start with an empty
                // quantity.
                quantityInput.setText(positionStock.getAvailableQty());
            } else {
                quantityInput.setText("");
            }
            priceInput.setHint(getResources().getString(R.string.weituo_duishoujia));
            // Setting the hint before clearing the text makes the price watcher read that hint as
            // the price type.
            priceInput.setText("");
            fiveBuySale.setStockInfo(currentStock);
            fiveBuySale.setSelectPrice(null);
            fiveBuySale.request();
            quoteRequester.request();
        }

        // hasPosition is passed as true, so the close label is always recomputed from the position
        // list here.
        refreshPositionLabels(FuturesUtil.getPriceTypeCode(priceInput.getHint().toString(), getContext()), true);
        refreshTradeButtons();
    }

    /**
     * Stores available funds for calcMargin and shows the three account values. The uncolored
     * prefix lengths 2, 2 and 3 are the lengths of the three labels, so only the trailing spaces
     * and values get the common_text color.
     */
    public void setZcData(String qy, String ky, String qyl) {
        quoteData.availableFunds = ky;
        equityText.setText(buildColoredText("权益  " + qy, 2, R.color.common_text));
        availableText.setText(buildColoredText("可用  " + ky, 2, R.color.common_text));
        usageRateText.setText(buildColoredText("使用率  " + qyl, 3, R.color.common_text));
    }

    /**
     * position holds the situation: 1 for long, 2 for short, 3 for none, 4 for both sides with
     * none selected. latest stays 3 unless a selected position sets it. Example: a single long
     * entry gives 1 and 3, so the labels read jiaduo, suocang and pingcang; a selected long out of
     * two gives 1 and 1, so they read jiaduo, jiakong and pingduo.
     */
    private void refreshTradeButtons() {
        int position = 3;
        int latest = 3;
        if (currentStock != null && chiCangList != null && !chiCangList.isEmpty()) {
            List<ChiCangListModel> positions = FuturesUtil.filterByCode(chiCangList, currentStock.mStockCode);
            if (positions != null && positions.size() == 1) {
                ChiCangListModel chiCang = positions.get(0);
                if (chiCang != null && chiCang.isLong()) {
                    position = 1;
                } else if (chiCang != null && chiCang.isShort()) {
                    position = 2;
                }
            } else if (positions != null && positions.size() == 2) {
                if (selectedPosition == null) {
                    position = 4;
                } else {
                    if (selectedPosition.isLong()) {
                        latest = 1;
                        position = 1;
                    } else if (selectedPosition.isShort()) {
                        latest = 2;
                        position = 2;
                    } else {
                        position = latest;
                    }
                }
            }
        }

        if (position == 2) {
            if (latest == 3) {
                tvBuyMore.setText(getResources().getString(R.string.weituo_btn_txt_suocang));
                tvBuyEmpty.setText(getResources().getString(R.string.weituo_btn_txt_jiakong));
            } else {
                tvBuyMore.setText(getResources().getString(R.string.weituo_btn_txt_jiaduo));
                tvBuyEmpty.setText(getResources().getString(R.string.weituo_btn_txt_jiakong));
            }

            if (latest == 2) {
                tvClose.setText(getResources().getString(R.string.weituo_btn_txt_pingkong));
            } else {
                tvClose.setText(getResources().getString(R.string.pingcang));
            }
        } else if (position == 1) {
            if (latest == 3) {
                tvBuyMore.setText(getResources().getString(R.string.weituo_btn_txt_jiaduo));
                tvBuyEmpty.setText(getResources().getString(R.string.weituo_btn_txt_suocang));
            } else {
                tvBuyMore.setText(getResources().getString(R.string.weituo_btn_txt_jiaduo));
                tvBuyEmpty.setText(getResources().getString(R.string.weituo_btn_txt_jiakong));
            }

            if (latest == 1) {
                tvClose.setText(getResources().getString(R.string.weituo_btn_txt_pingduo));
            } else {
                tvClose.setText(getResources().getString(R.string.pingcang));
            }
        } else if (position == 4) {
            tvBuyMore.setText(getResources().getString(R.string.weituo_btn_txt_jiaduo));
            tvBuyEmpty.setText(getResources().getString(R.string.weituo_btn_txt_jiakong));
            tvClose.setText(getResources().getString(R.string.pingcang));
        } else {
            tvBuyMore.setText(getResources().getString(R.string.weituo_btn_txt_maiduo));
            tvBuyEmpty.setText(getResources().getString(R.string.weituo_btn_txt_maikong));
            tvClose.setText(getResources().getString(R.string.pingcang));
        }

        // The labels above can change whether the close button counts as enabled, so the colors
        // are applied again.
        applyButtonColors();
    }

    /**
     * clearDotPrice runs first, so a fractional price typed for a whole-tick contract is dropped
     * before reading. An empty field then falls back to the five-level price at the given index,
     * which can be null.
     */
    private String getInputPrice(int buyOrSell) {
        clearDotPrice();
        String priceStr = priceInput.getText().toString();
        if (!TextUtils.isEmpty(priceStr)) {
            return priceStr;
        }
        return fiveBuySale.getCurrenrPrice(buyOrSell);
    }

    /**
     * With no preset contract list, it opens the search panel instead. The picker dialog is
     * created once and reused; a pick becomes the current contract and closes the dialog.
     */
    private void showStockPicker() {
        List<EQBasicStockInfo> stocks = FuturesUtil.getStockList();
        if (stocks == null || stocks.isEmpty()) {
            openStockSearch();
            return;
        }

        if (stockPickerDialog == null) {
            stockPickerDialog = new StockPickerDialog(getContext());
            stockPickerDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Object item = arg0.getAdapter().getItem(arg2);
                    if (item instanceof EQBasicStockInfo) {
                        EQBasicStockInfo stock = (EQBasicStockInfo) item;
                        setCurrentStockInfo(stock);
                    }
                    if (stockPickerDialog != null) {
                        stockPickerDialog.dismiss();
                    }
                }
            });
        }
        hideKeyboardIfShown();
        dismissConfirmDialog();
        stockPickerDialog.show();
    }

    /**
     * Colors the text from index keepLength to the end. SPAN_EXCLUSIVE_INCLUSIVE also extends the
     * color to text appended at the end.
     */
    private SpannableStringBuilder buildColoredText(String text, int keepLength, int colorResId) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        int textColor = ThemeManager.getColor(getContext(), colorResId);
        style.setSpan(new ForegroundColorSpan(textColor), keepLength, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Returns quietly unless a contract with code, name and market exists. The two open buttons
     * fall through to the shared validation and send at the bottom. The close button handles one
     * entry, two entries, or none for the current contract, and returns on its own.
     */
    private void onPositionButtonClick(View v) {
        if (currentStock == null) {
            return;
        }
        String stockCode = currentStock.mStockCode;
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        String stockName = currentStock.mStockName;
        if (TextUtils.isEmpty(stockName)) {
            return;
        }
        String market = currentStock.mMarket;
        if (TextUtils.isEmpty(market) || quoteData == null) {
            return;
        }
        String quantityStr = quantityInput.getText().toString();
        String priceStr = null;
        int orderType = -1;
        switch (v.getId()) {
            case R.id.ll_maiduo:
                StatisticsUtil.record("maiduo", true);
                priceStr = FuturesUtil.getEffectivePrice(4041, priceInput, fiveBuySale, getContext());
                orderType = 4041;
                break;
            case R.id.ll_maikong:
                StatisticsUtil.record("maikong", true);
                priceStr = FuturesUtil.getEffectivePrice(4042, priceInput, fiveBuySale, getContext());
                orderType = 4042;
                break;
            case R.id.ll_pingcang: {
                StatisticsUtil.record("pingcang", true);
                List<ChiCangListModel> positions = FuturesUtil.filterByCode(chiCangList, stockCode);
                if (positions != null) {
                    if (positions.size() == 1) {
                        ChiCangListModel position = positions.get(0);
                        // The entry's side picks order flag 4043 or 4044, which also picks the
                        // price rule in getEffectivePrice.
                        int orderFlag = position.isLong() ? 4043 : 4044;
                        priceStr = FuturesUtil.getEffectivePrice(orderFlag, priceInput, fiveBuySale, getContext());
                        if (FuturesUtil.validateOrder(priceStr, quantityStr, getContext(), quoteData.minTick) && FuturesUtil.isDigits(quantityStr)) {
                            // For market "129" the code is sent where other markets send the name.
                            if (position.getMarketId().equals("129")) {
                                submitPingcang(position.getStockCode(), orderFlag, priceStr,
                                        Integer.valueOf(quantityStr).intValue(), position.getStockCode(), position.getAvailableQty(), position.getSplitVolume(), position.getMarketId());
                            } else {
                                submitPingcang(position.getStockCode(), orderFlag, priceStr,
                                        Integer.valueOf(quantityStr).intValue(), position.getStockName(), position.getAvailableQty(), position.getSplitVolume(), position.getMarketId());
                            }
                        }
                        return;
                    } else if (positions.size() == 2) {
                        ChiCangListModel longPosition = null;
                        ChiCangListModel shortPosition = null;
                        // Sorts the two entries into long and short by isLong, whatever their
                        // order in the list.
                        if (positions.get(0).isLong()) {
                            longPosition = positions.get(0);
                        } else {
                            shortPosition = positions.get(0);
                        }
                        if (positions.get(1).isLong()) {
                            longPosition = positions.get(1);
                        } else {
                            shortPosition = positions.get(1);
                        }

                        String longPriceStr = FuturesUtil.getEffectivePrice(4043, priceInput, fiveBuySale, getContext());
                        String shortPriceStr = FuturesUtil.getEffectivePrice(4044, priceInput, fiveBuySale, getContext());
                        // With a selection, only that side is validated and closed at once.
                        // Without one, both prices and the volume must pass before the selector
                        // dialog lets the user choose a side.
                        if (selectedPosition != null) {
                            int orderFlag = selectedPosition.isLong() ? 4043 : 4044;
                            String selectedPrice = selectedPosition.isLong() ? longPriceStr : shortPriceStr;
                            if (FuturesUtil.validatePrice(selectedPrice, getContext(), quoteData.minTick)
                                    && FuturesUtil.validateVolume(quantityStr, getContext())
                                    && FuturesUtil.isDigits(quantityStr)) {
                                submitPingcang(selectedPosition.getStockCode(), orderFlag, selectedPrice, Integer.valueOf(quantityStr).intValue(),
                                        selectedPosition.getMarketId().equals("129") ? selectedPosition.getStockCode() : selectedPosition.getStockName(),
                                        selectedPosition.getAvailableQty(), selectedPosition.getSplitVolume(), selectedPosition.getMarketId());
                            }
                            return;
                        } else {
                            if (FuturesUtil.validateVolume(quantityStr, getContext()) && FuturesUtil.validatePrice(longPriceStr, getContext(), quoteData.minTick)
                                    && FuturesUtil.validatePrice(shortPriceStr, getContext(), quoteData.minTick)) {
                                showPingcangSelector(longPosition, shortPosition, longPriceStr, shortPriceStr, quantityStr);
                            }
                        }
                        return;
                    } else {
                        OptionMessager.messager.show(getResources().getString(R.string.no_stock_pingcang));
                    }
                }
                return;
            }
        }
        // Only the two open buttons reach this point. validateOrder gates the send, and the name
        // field carries the code for market "129".
        if (FuturesUtil.validateOrder(priceStr, quantityStr, getContext(), quoteData.minTick)) {
            int quantity = Integer.valueOf(quantityStr).intValue();
            String name = market.equals("129") ? stockCode : stockName;
            orderSubmitter.sendOrder(stockCode, String.valueOf(orderType), priceStr, quantity, name, market);
        }
    }

    /**
     * Requires the available and split volumes to be plain digits and the volume not to exceed
     * what is available. Example: volume 3 with 2 available shows the not-enough message. Market
     * "65" goes through split sending; market "129" sends the code as the name.
     */
    private void submitPingcang(String stockCode, int flag, String priceStr, int volume, String stockName, String availableVolume, String volumeUnit, String market) {
        if (FuturesUtil.isDigits(availableVolume) && FuturesUtil.isDigits(volumeUnit)) {
            int minVolume = Integer.valueOf(volumeUnit).intValue();
            if (volume <= Integer.valueOf(availableVolume).intValue()) {
                if (TextUtils.equals(market, "65")) {
                    orderSubmitter.sendSplitOrder(stockCode, String.valueOf(flag), priceStr, volume, stockName, market, minVolume);
                } else if (TextUtils.equals(market, "129")) {
                    orderSubmitter.sendOrder(stockCode, String.valueOf(flag), priceStr, volume, stockCode, market);
                } else {
                    orderSubmitter.sendOrder(stockCode, String.valueOf(flag), priceStr, volume, stockName, market);
                }
            } else {
                OptionMessager.messager.show(getResources().getString(R.string.pingcang_not_enough));
            }
        } else {
            OptionMessager.messager.show(getResources().getString(R.string.chicang_data_error));
        }
    }

    /**
     * Uses the typed price or the five-level price at index 0. When that is not numeric, it uses
     * the quote's reference price.
     */
    private void refreshMarginWithPrice() {
        String priceStr = getCurrentPriceForMargin();
        if (HexinUtils.isNumerical(priceStr)) {
            String margin = calcMargin(priceStr);
            updateMaxQuantity(margin);
        } else {
            String margin = calcMargin(quoteData.referencePrice);
            updateMaxQuantity(margin);
        }
    }

    /**
     * Returns the result of FuturesUtil.computeMaxQuantity only when all six quote and fund values
     * are present, otherwise "--", which updateMaxQuantity then shows as is.
     */
    private String calcMargin(String priceStr) {
        return !TextUtils.isEmpty(quoteData.availableFunds)
                && !TextUtils.isEmpty(quoteData.marginRatio)
                && !TextUtils.isEmpty(quoteData.contractUnit)
                && !TextUtils.isEmpty(quoteData.priceRatio)
                && !TextUtils.isEmpty(quoteData.feeRatio)
                && !TextUtils.isEmpty(quoteData.tradeUnit)
                ? FuturesUtil.computeMaxQuantity(quoteData.marginRatio, quoteData.contractUnit, quoteData.priceRatio,
                quoteData.feeRatio, priceStr, quoteData.availableFunds, quoteData.tradeUnit)
                : "--";
    }

    /**
     * Whitespace-only input counts as empty and falls back to the five-level price at index 0.
     */
    private String getCurrentPriceForMargin() {
        String priceStr = priceInput.getText().toString();
        if (!TextUtils.isEmpty(priceStr) && !TextUtils.isEmpty(priceStr.trim())) {
            return priceStr;
        }
        return fiveBuySale.getCurrenrPrice(0);
    }

    /**
     * Does nothing but show the margin when a quantity is typed. Otherwise a non-positive result
     * shows "0" and a non-numeric one shows "--". Example: "-3" shows "0".
     */
    private void updateMaxQuantity(String margin) {
        String quantityStr = quantityInput.getText().toString();
        if (!TextUtils.isEmpty(quantityStr)) {
            updateMarginText(quantityStr);
            return;
        }

        if (HexinUtils.isNumerical(margin)) {
            if (Double.parseDouble(margin) <= 0) {
                margin = "0";
            }
        } else {
            margin = "--";
        }
        setQuantityLabel(1, margin);
        clearDotPrice();
    }

    /**
     * Computes margin from the quote ratios, the price and the quantity. With no price, the
     * default value is shown instead.
     */
    private void updateMarginText(String quantityStr) {
        String priceStr = getCurrentPriceForMargin();
        if (!TextUtils.isEmpty(priceStr)) {
            priceStr = FuturesUtil.computeMargin(quoteData.marginRatio, quoteData.priceRatio, quoteData.feeRatio, priceStr, quantityStr);
        }
        setQuantityLabel(2, TextUtils.isEmpty(priceStr) ? getResources().getString(R.string.default_value) : priceStr);
    }

    /**
     * Type 1 prefixes the max-quantity label; any other type uses the margin label.
     */
    private void setQuantityLabel(int type, String value) {
        String prefix;
        if (type == 1) {
            prefix = getResources().getString(R.string.transaction_max_quantity);
        } else {
            prefix = getResources().getString(R.string.transaction_baozhengjin);
        }
        maxQuantityText.setText(prefix + value);
    }

    /**
     * For contracts with a whole-number tick, a price containing a dot is cleared, without moving
     * the cursor.
     */
    private void clearDotPrice() {
        String priceStr = priceInput.getText().toString();
        if (quoteData.minTick != -1 && quoteData.minTick >= 1 && priceStr.contains(".")) {
            setPriceText(null, false);
        }
    }

    private void setPriceText(String text, boolean selectText) {
        priceInput.setText(text);
        if (selectText) {
            priceInput.setSelection(priceInput.getText().length());
        }
    }

    /**
     * Builds and shows the order confirmation from the reply. Nothing shows if the reply cannot be
     * parsed. Confirming closes the dialog and sends queryOrders; cancelling only closes it. Both
     * record the action code.
     */
    private void showConfirmDialog(ErrorMessage message) {
        final WeituoOrderInfo orderInfo = WeituoOrderInfo.parse(message);
        if (orderInfo == null) {
            return;
        }

        WeituoConfirmDialogView dialogView = (WeituoConfirmDialogView) LayoutInflater
                .from(getContext())
                .inflate(R.layout.dialog_futures_weituo_confirm_dialog, null);
        dialogView.setDataView(orderInfo);
        confirmDialog = DialogFactory.createDialog(getContext(), orderInfo.getTitle(),
                dialogView, "取消", orderInfo.getOkText());

        if (confirmDialog != null) {
            confirmDialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismissConfirmDialog();
                    StatisticsUtil.record(getTradeActionCode(orderInfo.getActionText()) + ".quxiao", true);
                }
            });

            TextView okView = (TextView) confirmDialog.findViewById(R.id.ok_btn);
            okView.setTextColor(HexinUtils.getTransformedColor(orderInfo.getOkColor(), getContext()));
            okView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismissConfirmDialog();
                    orderSubmitter.queryOrders();
                    StatisticsUtil.record(getTradeActionCode(orderInfo.getActionText()) + ".ok", true);
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * Matches the action text by substring, in a fixed order, and returns the statistics prefix,
     * or null when none matches.
     */
    private String getTradeActionCode(String action) {
        if (!TextUtils.isEmpty(action)) {
            if (action.contains("开多")) {
                return "kaiduo";
            } else if (action.contains("开空")) {
                return "kaikong";
            } else if (action.contains("平多")) {
                return "pingduo";
            } else if (action.contains("平空")) {
                return "pingkong";
            }
        }
        return null;
    }

    /**
     * The selector is kept in confirmDialog, so dismissConfirmDialog closes it before the chosen
     * side is submitted, and later searches or pickers close it as well.
     */
    private void showPingcangSelector(ChiCangListModel longPosition, ChiCangListModel shortPosition,
                                      String longPriceStr, String shortPriceStr, String quantityStr) {
        PingCangSelectorDialogView dialogView = (PingCangSelectorDialogView) LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_futures_pingcang_select_dialog, null);
        dialogView.setPingDuoData(longPosition, longPriceStr, quantityStr);
        dialogView.setPingKongData(shortPosition, shortPriceStr, quantityStr);
        dialogView.setmOnPingcangSelectListener(new PingCangSelectorDialogView.OnPingcangSelectListener() {
            @Override
            public void onPingcangSelect(String stockCode, int flag, String priceStr, int volume, String stockName, String availableVolume, String volumeUnit, String market) {
                dismissConfirmDialog();
                if (market.equals("129")) {
                    submitPingcang(stockCode, flag, priceStr, volume, stockCode, availableVolume, volumeUnit, market);
                } else {
                    submitPingcang(stockCode, flag, priceStr, volume, stockName, availableVolume, volumeUnit, market);
                }
            }
        });
        confirmDialog = DialogFactory.createCustomDialog(getContext(), dialogView);
        if (confirmDialog != null) {
            confirmDialog.show();
        }
    }

    public void setOnWeituoChangedListener(WeituoChangedListener listener) {
        this.weituoListener = listener;
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Shows the content only for a reply with code 0 and non-null caption and content, as a toast
     * with duration value 4000.
     */
    private void showResultToast(ErrorMessage message) {
        if (message == null) {
            return;
        }
        try {
            int error = message.getCode();
            String caption = message.getCaption();
            String content = message.getContent();
            if (error != 0 || caption == null || content == null) {
                return;
            }
            ToastUtil2.makeText(getContext(), content, 4000, 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends order and order-query requests and handles their replies as ErrorMessage. The reply is
     * handled through UiThreadHelper.post because it shows dialogs and messages.
     */
    class OrderSubmitter implements DataReceiver {
        @Override
        public void request() {

        }

        @Override
        public void receive(DataStruct responseData) {
            if (responseData instanceof ErrorMessage) {
                final ErrorMessage errorMessage = (ErrorMessage) responseData;
                UiThreadHelper.post(new Runnable() {

                    @Override
                    public void run() {
                        int errorCode = errorMessage.getCode();
                        // 3202 opens the confirm dialog and 3000 refreshes orders through
                        // TradeManager. Every other code shows its content text; 3204 and 3224
                        // also tell the listener first.
                        if (errorCode == 3202) {
                            showConfirmDialog(errorMessage);
                        } else if (errorCode == 3000) {
                            TradeManager.getInstance().refreshOrders();
                        } else {
                            if (errorCode == 3204 || errorCode == 3224) {
                                if (weituoListener != null) {
                                    weituoListener.onWeiTuoChanged();
                                }
                            }

                            String msg = errorMessage.getContent();
                            if (!TextUtils.isEmpty(msg)) {
                                OptionMessager.messager.show(msg);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Formats six control id and value pairs into one request on id 22801. The last two pairs
         * use CRLF separators and the first four LF; the string is sent as built, so changes must
         * keep this layout.
         */
        private void sendOrder(String stockCode, String buyFlag, String price, int quantity, String stockMessage, String market) {
            String parameter = String.format(
                    "ctrlcount=6\nctrlid_0=34563\nctrlvalue_0=%1$s"
                            + "\nctrlid_1=34564\nctrlvalue_1=%2$s"
                            + "\nctrlid_2=34565\nctrlvalue_2=%3$s"
                            + "\nctrlid_3=34566\nctrlvalue_3=%4$s"
                            + "\r\nctrlid_4=34570\r\nctrlvalue_4=%5$s"
                            + "\r\nctrlid_5=34596\r\nctrlvalue_5=%6$s",
                    stockCode, buyFlag, price, String.valueOf(quantity), stockMessage, market);

            MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), 22801, ResponseCallbacks.create(this), parameter);
        }

        void sendSplitOrder(String stockCode, String buyFlag, String price, int quantity, String stockMessage, String market, int splitQuantity) {
            // a volume above the split part is sent as "rest;split"
            String volume;
            // Example: quantity 15 with split 10 gives "5;10"; quantity 10 or less is sent as a
            // plain number.
            if (quantity > splitQuantity) {
                volume = (quantity - splitQuantity) + ";" + splitQuantity;
            } else {
                volume = String.valueOf(quantity);
            }
            String parameter = String.format(
                    "ctrlcount=6\nctrlid_0=34563\nctrlvalue_0=%1$s"
                            + "\nctrlid_1=34564\nctrlvalue_1=%2$s"
                            + "\nctrlid_2=34565\nctrlvalue_2=%3$s"
                            + "\nctrlid_3=34566\nctrlvalue_3=%4$s"
                            + "\r\nctrlid_4=34570\r\nctrlvalue_4=%5$s"
                            + "\r\nctrlid_5=34596\r\nctrlvalue_5=%6$s",
                    stockCode, buyFlag, price, volume, stockMessage, market);

            MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), 22801, ResponseCallbacks.create(this), parameter);
        }

        /**
         * Sends request 22802 with an empty parameter, and the reply comes back to receive above.
         */
        void queryOrders() {
            MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), 22802, ResponseCallbacks.create(this), "");
        }
    }

    /**
     * Requests quote data for the current contract and writes it into quoteData. It does nothing
     * without a contract.
     */
    class QuoteRequester implements DataReceiver {
        @Override
        public void request() {
            if (currentStock == null) {
                return;
            }
            // Resetting first keeps the previous contract's tick and ratios out of use while the
            // new reply is pending.
            quoteData.reset();
            String parameter = String.format(
                    "ctrlcount=3\nctrlid_0=34563\nctrlvalue_0=%1$s"
                            + "\nctrlid_1=34596\nctrlvalue_1=%2$s"
                            + "\nctrlid_2=34597\nctrlvalue_2=%3$s",
                    currentStock.mStockCode, currentStock.mMarket, "1");

            MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), 22836, ResponseCallbacks.create(this), parameter);
        }

        @Override
        public void receive(DataStruct responseData) {
            if (responseData instanceof QuoteStruct) {
                final QuoteStruct quoteStruct = (QuoteStruct) responseData;
                UiThreadHelper.post(new Runnable() {

                    @Override
                    public void run() {
                        // After the update, the max-quantity text and the position counts are
                        // recomputed with the new values. An ErrorMessage reply only shows a toast
                        // when successful.
                        FuturesQuoteData.update(quoteData, quoteStruct);
                        refreshMarginWithPrice();
                        refreshChiCangState();
                    }
                });
            } else if (responseData instanceof ErrorMessage) {
                showResultToast((ErrorMessage) responseData);
            }
        }
    }

    /**
     * Called when an order reply has code 3204 or 3224.
     */
    public interface WeituoChangedListener {
        void onWeiTuoChanged();
    }
}
