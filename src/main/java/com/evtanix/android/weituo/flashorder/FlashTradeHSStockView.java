/*
 * Drives a flash-order entry panel: the user fills in a price and a quantity, the panel enables or
 * disables the order button, and a slide-in confirm view handles the final step. The view only
 * draws and gathers input; pricing rules, validation, order placement and account switching are
 * handed to the FlashOrderController held in tradeController. Data reaches it through setViewData
 * as a key/value map, and the two text watchers copy the edit texts into priceText and numberText
 * so that click handlers and keyboard callbacks read the same values. Within this file,
 * setOrderViewType is what creates softKeyboard, so it must run before any keyboard or price path
 * that touches softKeyboard without a null check.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.os.Handler;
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
import android.view.LayoutInflater;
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
import com.evtanix.android.weituo.component.WeituoMoneyKeyboardTopView;
import com.evtanix.android.weituo.flashorder.cangwei.CangweiRecyclerView;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionParam;
import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.CangweiEditDialog;
import unnamed.CangweiItem;
import unnamed.CbasParams;
import unnamed.CbasTracker;
import unnamed.DimenUtil;
import unnamed.FlashOrderController;
import unnamed.FlashOrderManager;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.Logger2;
import unnamed.RateCalculator;
import unnamed.StatusBarHelper;
import unnamed.StockStatsCollector;
import unnamed.StringUtils2;
import unnamed.SuitabilityDialogHelper;
import unnamed.ThemeUtils;

/**
 * 沪深精简版交易界面
 */
public class FlashTradeHSStockView extends FlashOrderBaseView implements View.OnClickListener,
        CangweiRecyclerView.ItemClickListener, SuitabilityDialogHelper.OnSuitabilityListener {

    /**
     * Set by keyboardListener when the keyboard appears and cleared only after it has really gone,
     * so switching between keyboard layouts does not count as hiding.
     */
    private boolean keyboardShown = false;
    /**
     * Built in initKeyboard, which setOrderViewType calls. showNumberKeyboard, handleMoneyShortcut
     * and setFlashOrderPrice use it without a null check, so they depend on setOrderViewType
     * having run first.
     */
    private HexinKeyboard softKeyboard;
    /**
     * Kept so that a newer suitability result or removeData can dismiss the dialog that is still
     * open.
     */
    private SuitabilityDialogHelper.SuitabilityDialog suitabilityDialog;

    private LinearLayout accountLayout;
    private TextView qsNameView;
    private TextView noteNameView;
    private ZoomInAndOutEditText priceEditText;
    private ZoomInAndOutEditText numberEditText;
    private TextView couldBuyView;
    private Button tradeMoneyButton;
    private TextView zhangtingValueView;
    private ImageView infoTipsView;
    private TextView dietingValueView;
    private ImageView closeImageView;
    private TextView priceSubView;
    private TextView priceAddView;
    private TextView zhangtingTextView;
    private TextView dietingTextView;
    private TextView nightMarketTitleView;
    private View forwardAreaView;
    private View backwardAreaView;
    private View dietingLayout;
    private View zhangtingLayout;
    private View closeLayout;
    private View switchTextView;
    private TextView orderButton;
    private CangweiRecyclerView cangweiRecyclerView;
    private TextView numberSubView;
    private TextView numberAddView;
    private FlashTradeHSConfirmView confirmView;
    private TextView priceLabelView;
    private TextView numberLabelView;

    /**
     * Tradable quantity parsed from the "couldbuy" or "couldsale" entry; position shortcuts and
     * cangwei items pass it to the controller as the base amount.
     */
    private long orderAmount;
    /**
     * Latest price and quantity strings, written by the two text watchers in initViews and read
     * when validating input and placing an order.
     */
    private String priceText;
    private String numberText;
    /**
     * Funds figure for the money keyboard; it is set to "0" while a fresh value is requested and
     * later replaced through setAvaMoney.
     */
    private String availableMoney;
    /**
     * Amount typed on the money keyboard's top view. It is cleared on every keyboard change and
     * hide, so a later price change only recomputes the quantity while that keyboard is still in
     * use.
     */
    private String moneyInput;
    /**
     * Step passed to the controller by the price minus and plus buttons; createNoticeDialog
     * replaces the 0.01 default using the price that was pushed in.
     */
    private double priceStep = 0.01;
    private String accountName = "";
    /**
     * Quantity unit inserted into the "could buy/sell" text and passed to the trade-unit and
     * quantity helpers; a "strunit" map entry replaces it.
     */
    private String unitName = "股";
    /**
     * Set to false while setViewData pushes a price in, so that this programmatic update does not
     * make the controller treat it as a buy price the user changed.
     */
    private boolean updatingPrice = true;

    /**
     * Each constructor creates its own controller bound to this view, so tradeController exists
     * before inflation and before any setter is called.
     */
    public FlashTradeHSStockView(Context context) {
        super(context);
        tradeController = new FlashOrderController(this);
    }

    public FlashTradeHSStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tradeController = new FlashOrderController(this);
    }

    public FlashTradeHSStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tradeController = new FlashOrderController(this);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only once inflation has finished, so the view lookups in initViews
        // cannot run earlier.
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void clearData() {
        // Clearing both fields makes the watchers run, which also re-checks the order button; the
        // explicit disable that follows keeps it off whatever the controller reports for empty
        // input.
        numberEditText.setText("");
        changeOrderBtnVisible(false);
        priceEditText.setText("");
        setSelection(priceEditText.getEditText());
        // The "0" notice is written only if some count was shown before. Otherwise the empty label
        // stays empty, and a type other than 1 or 2 leaves the old text in place.
        if (!TextUtils.isEmpty(couldBuyView.getText().toString())) {
            if (flashOrderType == 1) {
                String noticeText = String.format(
                        getResources().getString(R.string.weituo_hs_could_buy), "0", unitName);
                // Characters from index 2 up to the one before the last are coloured. The
                // template's prefix and the trailing character keep the default colour.
                couldBuyView.setText(colorizeText(noticeText, 2, noticeText.length() - 1,
                        R.color.jiaoyi_jiner_tip));
            } else if (flashOrderType == 2) {
                String noticeText = String.format(
                        getResources().getString(R.string.weituo_hs_could_sale), "0", unitName);
                couldBuyView.setText(colorizeText(noticeText, 2, noticeText.length() - 1,
                        R.color.jiaoyi_jiner_tip));
            }
        }
        zhangtingValueView.setText("0.00");
        dietingValueView.setText("0.00");
        nightMarketTitleView.setVisibility(GONE);
    }


    @Override
    public Runnable getRunnable() {
        // A fresh Runnable is returned on each call; when run, it makes the whole panel
        // unfocusable, both in touch mode and by default.
        return new Runnable() {
            @Override
            public void run() {
                setFocusableInTouchMode(false);
                setFocusable(false);
            }
        };
    }

    @Override
    public void removeData() {
        // Teardown order: the controller is stopped first, then the keyboard is hidden and
        // released, open dialogs are closed and the confirm view is detached. confirmView is null
        // after this, so paths that use it directly must not run afterwards.
        tradeController.onRemove();
        if (softKeyboard != null) {
            softKeyboard.hide();
            softKeyboard.release();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (suitabilityDialog != null && suitabilityDialog.isShowing()) {
            suitabilityDialog.dismiss();
        }
        if (confirmView != null) {
            confirmView.onRemove();
            confirmView = null;
        }
    }

    @Override
    protected void sendCbasRecord(int mark, String chiName, EQBasicStockInfo stockInfo, boolean goal) {
        // 当前券商支持时才发送CBAS
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            // When the broker switch is off, every click and input record built in this class is
            // dropped here.
            super.sendCbasRecord(mark, chiName, stockInfo, goal);
        }
    }

    @Override
    public void changeOrderBtnVisible(boolean enable) {
        // Enabled styling depends on the order type: 1 uses the red background and 2 the sale
        // background. Any other type only gets the clickable flag and text colour. When disabled,
        // type 1 gets the red disabled shape and every other type the blue one.
        if (enable) {
            orderButton.setClickable(true);
            orderButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.lingzhanggu_select_textcolor));
            if (flashOrderType == 1) {
                orderButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_red_button_background));
            } else if (flashOrderType == 2) {
                orderButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_btn_sale_corner_bg));
            }
        } else {
            orderButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.flash_order_cancel_text_color));
            orderButton.setClickable(false);
            if (flashOrderType == 1) {
                orderButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.shape_wt_red_btn_disable_bg));
            } else {
                orderButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.shape_wt_blue_btn_disable_bg));
            }
        }
        // The keyboard colour provider in initKeyboard decides the colours of key 100001 from
        // orderButton.isClickable(), so the keyboard is told to update after every change to the
        // button state.
        setKeyboardType(800);
    }

    @Override
    public void changeChicangBtnVisible(boolean visible) {
        if (chicangViewBtnArea != null) {
            // While the position list is expanded, the expand area is hidden whatever the caller
            // asks for.
            if (FlashOrderManager.getInstance().isChicangExpanded()) {
                chicangViewBtnArea.setVisibility(INVISIBLE);
            } else {
                chicangViewBtnArea.setVisibility(visible ? VISIBLE : INVISIBLE);
            }
        }
    }

    /**
     * KCB stocks show the info tip icon and use the KCB price-limit labels in place of the usual
     * limit-up and limit-down labels.
     */
    private void setKCBAction(boolean isKCB) {
        if (infoTipsView != null) {
            infoTipsView.setVisibility(isKCB ? VISIBLE : GONE);
        }
        if (zhangtingTextView != null && dietingTextView != null) {
            zhangtingTextView
                    .setText(getResources().getString(isKCB
                            ? R.string.kcb_price_limit_top : R.string.weituo_zhangting));
            dietingTextView
                    .setText(getResources().getString(isKCB
                            ? R.string.kcb_price_limit_down : R.string.weituo_dieting));
        }
    }

    @Override
    public void notifyStockCurrentPriceChange(String currentPrice) {
    }

    @Override
    public boolean isKeyboardShow() {
        return keyboardShown;
    }

    @Override
    public void hideKeyboard() {
        if (softKeyboard != null) {
            softKeyboard.hide();
        }
    }

    @Override
    public void setFlashOrderPrice(String price, boolean isFromUser) {
        // The branch is also entered when priceEditText is null but price is not empty.
        if (priceEditText != null || !TextUtils.isEmpty(price)) {
            // A non-numeric price leaves the field unchanged, but the cursor is still moved and
            // the KCB check still runs.
            if (StringUtils2.isNumber(price)) {
                priceEditText.setText(price);
                // While the money keyboard (type 22) holds a typed amount, a new price changes how
                // many units that amount buys, so the quantity is recomputed here. For example,
                // setting a new price while an amount is typed posts a freshly computed quantity
                // into the number field.
                if (softKeyboard.getKeyboardType() == 22
                        && !TextUtils.isEmpty(moneyInput)) {
                    String market = stockInfo != null ? stockInfo.mMarket : null;
                    String share = AccountManager.getInstance().getTradeUnit("100", market, unitName);
                    final BigInteger amount = StatusBarHelper.calculateOrderNumber(moneyInput, price, share, availableMoney,
                            String.valueOf(orderAmount), unitName);
                    // The number field animates only for these money-derived updates; initViews
                    // turns the animator off otherwise.
                    numberEditText.setRunAnimator(true);
                    // setText is posted, not called directly, so it runs after the current price
                    // update has finished being handled.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            numberEditText.setText(amount.toString());
                        }
                    });
                }
            }
            setSelection(priceEditText.getEditText());
            // After a price change, KCB stocks are checked against the limit values shown.
            reportTradeState();
        }
    }

    @Override
    public void setFlashOrderNumber(String number, boolean isFromUser) {
        // A non-numeric quantity is ignored, but the cursor is still moved to the end of the
        // field.
        if (numberEditText != null || !TextUtils.isEmpty(number)) {
            if (StringUtils2.isNumber(number)) {
                numberEditText.setText(number);
            }
            setSelection(numberEditText.getEditText());
        }
    }

    @Override
    public void setStockInfo(EQBasicStockInfo stockInfo, int hangqingHType, AccountInfo accountInfo) {
        // With a null stock, this.stockInfo keeps whatever value it had before; the later KCB
        // check and the click handlers then read that earlier stock.
        if (stockInfo != null) {
            this.stockInfo = stockInfo;
            tradeController.initStockInfo(stockInfo, getContext(), flashOrderType, hangqingHType,
                    accountInfo);
            // The confirm view gets the same controller and order type, so confirmation reuses the
            // state the controller was just given.
            confirmView.initData(tradeController, flashOrderType, this, this.stockInfo);
        } else {
            showAlertDialog(getResources().getString(R.string.flash_order_stock_error), 0);
        }
        // The limit labels and values are reset for every call; the real limits come later through
        // setViewData.
        zhangtingTextView.setText(R.string.weituo_zhangting);
        zhangtingValueView.setText("0.00");
        dietingTextView.setText(R.string.weituo_dieting);
        dietingValueView.setText("0.00");
        setKCBAction(this.stockInfo != null && StatusBarHelper.isKcbStock(this.stockInfo.mStockCode));
        nightMarketTitleView.setVisibility(GONE);
        // 账户类型为5或9时隐藏切换账号文字
        if (accountInfo != null && (accountInfo.getAccountType() == 5 || accountInfo.getAccountType() == 9)) {
            switchTextView.setVisibility(GONE);
        }
    }

    @Override
    public void refreshFlashOrderView() {
        super.refreshFlashOrderView();
        // The base refresh runs first, then the controller reloads its own data.
        if (tradeController != null) {
            tradeController.refresh();
        }
    }

    @Override
    public void setOrderViewType(int flashOrderType) {
        this.flashOrderType = flashOrderType;
        // Order matters: colours, IME labels and the keyboard all read flashOrderType, and
        // changeOrderBtnVisible inside updateColors reaches the keyboard through setKeyboardType,
        // which skips the call while softKeyboard is still null. Each call builds and registers a
        // new keyboard.
        updateColors();
        updateImeOptions();
        initKeyboard();
        setPriceEditTextLabel(priceLabelView);
        setOrderNumEditTextLabel(numberLabelView);
        // Type 1 takes the buy resources and type 2 the sell ones; any other value keeps the
        // previous button text and hint.
        if (this.flashOrderType == 1) {
            orderButton.setText(R.string.wt_mairu_with_space);
            SpannableString s = new SpannableString(
                    getResources().getString(R.string.buy_number_str));
            // The hint gets its own size span, so the hint can be a different size from typed
            // text.
            s.setSpan(new AbsoluteSizeSpan(DimenUtil.instance.getDimen(R.dimen.weituo_font_size_large)),
                    0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            numberEditText.setHint(new SpannableString(s));
        } else if (this.flashOrderType == 2) {
            orderButton.setText(R.string.wt_maichu_with_space);
            SpannableString s = new SpannableString(
                    getResources().getString(R.string.sale_number_str));
            s.setSpan(new AbsoluteSizeSpan(DimenUtil.instance.getDimen(R.dimen.weituo_font_size_large)),
                    0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            numberEditText.setHint(new SpannableString(s));
        }
    }

    @Override
    public void setViewData(Map<String, String> map) {
        // Keys are handled in a fixed order. "strunit" comes first so that the could-buy and
        // could-sell text built later in the same map uses the new unit, and "qsnameaccount" comes
        // before those keys so that the accessibility description includes it.
        if (StatusBarHelper.getMapSize(map) > 0) {
            if (map.containsKey("strunit")) {
                unitName = map.get("strunit");
            }
            // 设置价格
            if (map.containsKey("price")) {
                // The flag is dropped only while the price is applied, so that this server update
                // does not reach onBuyPriceChanged from the watcher or from createNoticeDialog.
                updatingPrice = false;
                createNoticeDialog(map.get("price"));
                updatingPrice = true;
            }
            showGuidePopup();
            // 设置跌停值
            if (map.containsKey("dieting")) {
                dietingValueView.setText(map.get("dieting"));
            }
            // 设置涨停值
            if (map.containsKey("zhangting")) {
                zhangtingValueView.setText(map.get("zhangting"));
            }
            // 设置账户名称
            if (map.containsKey("qsnameaccount")) {
                accountName = map.get("qsnameaccount");
            }
            // 设置券商名称
            if (map.containsKey("qsname")) {
                qsNameView.setText(map.get("qsname"));
            }
            // 设置备注名称
            if (map.containsKey("notename")) {
                noteNameView.setText(map.get("notename"));
            }
            // 可买数量
            if (map.containsKey("couldbuy")) {
                // Could-buy and could-sell both write to couldBuyView and orderAmount; if a map
                // holds both, the sale value is applied last and wins.
                updateCouldTradeText(map.get("couldbuy"),
                        getResources().getString(R.string.weituo_hs_could_buy));
            }
            // 可卖数量
            if (map.containsKey("couldsale")) {
                updateCouldTradeText(map.get("couldsale"),
                        getResources().getString(R.string.weituo_hs_could_sale));
            }
            // 设置交易金额
            if (map.containsKey("trademoney")) {
                createTradeConfirmDialog(map.get("trademoney"));
            }
            // 适当性评测结果，弹出适当性提示
            if (map.containsKey("suitablitity_raw_data")) {
                String suitabilityLevel = map.get("suitablitity_raw_data");
                // A new suitability result replaces any dialog that is still open, so only one
                // shows at a time.
                if (suitabilityDialog != null && suitabilityDialog.isShowing()) {
                    suitabilityDialog.dismiss();
                }
                String textCode = map.get("sms_verify_flag");
                String textMobile = map.get("sms_telephone_number");
                String telecode = map.get("telephone_number_flag");
                String dayNumber = map.get("verify_code_gap");
                suitabilityDialog = SuitabilityDialogHelper.showDialog(
                        getContext(), suitabilityLevel, this, (flashOrderType == 1), "fenshi",
                        textCode, textMobile, telecode, dayNumber, false);
            }
            // 设置交易数量
            if (map.containsKey("smart_trade_num")) {
                // An explicit quantity wins over a granary type. When only the type is given, it
                // must be an integer string, otherwise Integer.valueOf throws
                // NumberFormatException.
                setFlashOrderNumber(map.get("smart_trade_num"), false);
            } else if (map.containsKey("smart_trade_granary_type")) {
                String typeStr = map.get("smart_trade_granary_type");
                if (tradeController != null) {
                    tradeController.handleNumberAction("" + orderAmount, Integer.valueOf(typeStr));
                }
            }
            // 夜盘交易主题
            if (map.containsKey("night_market_title")) {
                String nightStr = map.get("night_market_title");
                // Titles of two characters or fewer count as no title and hide the banner; null
                // hides it too.
                if (nightStr != null && nightStr.length() > 2) {
                    setNightMarketVisible(true);
                } else {
                    setNightMarketVisible(false);
                }
            }
        }
    }

    @Override
    public void showSuitabilityDialog(String rawData) {
        // This path passes empty SMS fields and true as the last flag, unlike the map-driven
        // dialog in setViewData, which passes the SMS values and false.
        suitabilityDialog = SuitabilityDialogHelper.showDialog(getContext(), rawData, this,
                (flashOrderType == 1), "fenshi", "", "", "", "", true);
    }

    @Override
    public void onContinueSuitability() {
        // Continuing or cancelling the suitability dialog both end with dismissing the controller;
        // only cancelling lets the caller choose whether the keyboard closes.
        tradeController.dismiss(true);
    }

    @Override
    public void onCancelSuitability(boolean closeKeyboard) {
        tradeController.dismiss(closeKeyboard);
    }

    @Override
    public void onRawHtmlQuite() {
        if (flashOrderListener != null) {
            flashOrderListener.onQuit();
        }
    }

    @Override
    public void setActionParam(ActionParam actionParam) {
        if (tradeController != null) {
            tradeController.setActionParam(actionParam);
        }
    }

    /**
     * 设置夜盘提醒是否可见
     *
     * @param visible 是否可见
     */
    private void setNightMarketVisible(boolean visible) {
        if (nightMarketTitleView != null) {
            nightMarketTitleView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void showGuidePopup() {
        // Only sets the inherited lastUpdateTime to 100; no popup is created in this class.
        lastUpdateTime = 100L;
    }

    /**
     * 设置委托价格并更新价格步长
     *
     * @param price 价格
     */
    private void createNoticeDialog(String price) {
        // An empty field takes the pushed price. A field that already has a price keeps it, and
        // instead the current priceText goes to the controller, but only for order type 1 with
        // updatingPrice on.
        if (TextUtils.isEmpty(priceEditText.getText().toString())) {
            priceEditText.setText(price);
        } else if (flashOrderType == 1
                && updatingPrice) {
            tradeController.onBuyPriceChanged(priceText);
        }
        setSelection(priceEditText.getEditText());
        // The step follows the price that was pushed in, even when the field kept its old value.
        priceStep = FlashOrderController.getPriceStep(price);
    }


    /**
     * 更新可买可卖的切换账户信息文本
     *
     * @param data         显示内容
     * @param textTemplate 买或卖的文本
     */
    private void updateCouldTradeText(String data, @NonNull String textTemplate) {
        // Only an all-digit count is applied; anything else leaves orderAmount and the label as
        // they were. A value above Long.MAX_VALUE would make Long.valueOf throw.
        if (StringUtils2.isDigits(data)) {
            orderAmount = Long.valueOf(data);
            String hsText = String.format(textTemplate, String.valueOf(orderAmount), unitName);
            couldBuyView.setText(colorizeText(hsText, 2, hsText.length() - 1, R.color.jiaoyi_jiner_tip));
            // Screen readers read the account name followed by the same count sentence.
            accountLayout.setContentDescription(accountName + hsText);
        }

    }

    /**
     * 创建交易金额显示的信息
     *
     * @param transactionsMoney 交易金额文本
     */
    private void createTradeConfirmDialog(String transactionsMoney) {
        // An empty amount hides the button instead of showing a blank one.
        if (TextUtils.isEmpty(transactionsMoney)) {
            tradeMoneyButton.setVisibility(GONE);
        } else {
            tradeMoneyButton.setVisibility(VISIBLE);
            tradeMoneyButton.setText(transactionsMoney);
            adjustWidthToText(tradeMoneyButton, transactionsMoney);
        }
    }

    @Override
    public boolean setConfirmLayoutView(boolean showConfirm, boolean animation) {
        hideKeyboard();
        // Closing the confirm view without animation also clears the price, which runs the price
        // watcher and disables the order button.
        if (!showConfirm && !animation) {
            priceEditText.setText("");
        }
        final View contentView = findViewById(R.id.buy_or_sell_content_layout);
        final int width = getWidth();
        ObjectAnimator contentAlpha;
        final ObjectAnimator translationX;
        int startX = 0;
        int endX = 0;
        // Showing: the confirm view starts one panel width to the left (x = -width, for example
        // -1080 on a 1080-pixel-wide view) and slides to 0 while the content fades from 1 to 0.
        // Hiding: it slides from 0 to -width while the content fades back in.
        if (showConfirm) {
            FlashOrderManager.getInstance().setConfirmShowing(true);
            contentAlpha = ObjectAnimator.ofFloat(contentView, "alpha", 1, 0);
            confirmView.setVisibility(View.VISIBLE);
            ViewHelper.setX(confirmView, -width);
            startX = -width;
        } else {
            FlashOrderManager.getInstance().setConfirmShowing(false);
            contentView.setVisibility(VISIBLE);
            contentAlpha = ObjectAnimator.ofFloat(contentView, "alpha", 0, 1);
            endX = -width;
        }
        // Both animations last 150 ms and run together, so the slide and the fade finish at the
        // same moment.
        contentAlpha.setDuration(150);
        translationX = ObjectAnimator.ofFloat(confirmView, "x", startX, endX);
        translationX.setDuration(150);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(contentAlpha, translationX);
        // Copied into a final local so the anonymous listener can read it.
        final boolean finalShowConfirm = showConfirm;
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Work that depends on the final layout waits for the animation to end. The
                // content is set GONE only after it has faded out, and the controller is told the
                // confirm view is up only after it has arrived.
                if (finalShowConfirm) {
                    contentView.setVisibility(View.GONE);
                    if (tradeController != null) {
                        tradeController.onConfirmShown();
                    }
                } else {
                    if (confirmView != null) {
                        // When hiding, the confirm view is reset and hidden first, then the entry
                        // panel refreshes its data.
                        confirmView.reductionForWeituo();
                        confirmView.setVisibility(GONE);
                    }
                    refreshFlashOrderView();
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        // A failure to start is logged, and true is still returned. The visibility changes already
        // made stay in place, and the end-of-animation work does not run.
        try {
            animatorSet.start();
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
        return true;
    }

    @Override
    public void showAlertDialog(String alertMessage, int result) {
        // Alerts are shown inside the confirm view, so it is given the current condition-order
        // mode before the message.
        confirmView.setConditionOrderShowModel(getConditionOrderShowModel());
        confirmView.updateConfirmView(alertMessage, result);
    }

    @Override
    public void showConfirmDialog(String time, String price, String number, String stockName,
                                  int orderDirect) {

        // orderDirect 10 fills in confirm data and slides the confirm view in; 11 passes
        // everything to the confirm view's own alert; any other value does nothing.
        if (orderDirect == 10) {
            confirmView.updateConfirmData(accountName, price, ":");
            setConfirmLayoutView(true);
        } else if (orderDirect == 11) {
            confirmView.showAlertDialog(time, price, number, stockName, orderDirect);
        }
    }

    @Override
    public void onClick(View view) {
        // Tracking runs before the action, so every listed view is recorded even when the action
        // that follows fails.
        trackClick(view);
        // The account area and both arrow areas all go to the controller as operation 1. Only the
        // backward area sends "backward"; the forward area and the account area both send
        // "forward".
        if (view == backwardAreaView || view == forwardAreaView || view == accountLayout) {
            Map<String, Object> weituoChiCangParams = new HashMap<String, Object>();
            weituoChiCangParams.put("direction",
                    (view == backwardAreaView ? "backward" : "forward"));
            tradeController.handleOperation(1, weituoChiCangParams);
        } else if (view == closeLayout) {
            tradeController.dismiss(true);
            FlashOrderManager.getInstance().close();
        } else if (view == priceSubView) {
            // The price buttons send the current text with direction 2 for minus and 1 for plus,
            // using priceStep from the last pushed price.
            tradeController.changePrice(priceEditText.getText().toString(),
                    2, priceStep);
        } else if (view == priceAddView) {
            tradeController.changePrice(priceEditText.getText().toString(),
                    1, priceStep);
        } else if (view == zhangtingLayout) {
            tradeController.applyLimitPrice(zhangtingValueView.getText().toString());
        } else if (view == dietingLayout) {
            tradeController.applyLimitPrice(dietingValueView.getText().toString());
        } else if (view == infoTipsView) {
            StockStatsCollector.instance.showKcbPriceTips();
        } else if (view == orderButton) {
            // Orders use the strings cached by the watchers, not a fresh read of the fields.
            tradeController.placeOrder(stockInfo.mStockCode, priceText, numberText, flashOrderType);
        } else if (view == numberSubView) {
            // The number minus button first sends action 13 for any quantity other than empty or
            // "0", then switches away from the money keyboard if it is active.
            dismissGuidePopup();
            showNumberKeyboard();
        } else if (view == numberAddView) {
            tradeController.handleNumberAction(numberEditText.getText().toString(), 12);
            showNumberKeyboard();
        } else if (view == switchTextView) {
            CbasParams para = CbasParams.LoginParamBuilder.create(getContext());
            CbasTracker.getInstance().setParams(para);
            CbasTracker.getInstance().showLogin(getLoginConponentCbasPrefix());
            hideKeyboard();
        }
    }

    private void dismissGuidePopup() {
        // An empty quantity or "0" is skipped, so action 13 is not sent for nothing.
        String str = numberEditText.getText().toString();
        if (!TextUtils.isEmpty(str) && !str.equals("0")) {
            tradeController.handleNumberAction(numberEditText.getText().toString(), 13);
        }
    }

    private void trackClick(View view) {
        // Every record sent from here uses ptype 1 and the shared CBAS prefix plus a suffix for
        // each control.
        int ptype = 1;
        String chiName = getCbasPrefix();
        if (view == closeLayout) {
            chiName += "close";
        } else if (view == priceSubView || view == priceAddView) {
            chiName += "price.spin";
        } else if (view == numberSubView || view == numberAddView) {
            chiName += "number.spin";
        } else if (view == zhangtingLayout) {
            chiName += "price.rose";
        } else if (view == dietingLayout) {
            chiName += "price.drop";
        } else if (view == infoTipsView) {
            chiName += "outpricets";
        } else if (view == orderButton) {
            // The order button is not recorded here.
            return;
        } else if (view == switchTextView) {
            chiName += "qiehuan";
        } else if (view == backwardAreaView || view == forwardAreaView || view == accountLayout) {
            chiName += "ksqiehuan";
        }
        sendCbasRecord(ptype, chiName, stockInfo, false);
    }

    @Override
    public int getCurrentSupportType() {
        if (tradeController != null) {
            return tradeController.getCurrentSupportType();
        }
        return super.getCurrentSupportType();
    }

    private void trackCangweiClick(int shortcutType) {
        int ptype = 1;
        String chiName = getCbasPrefix();
        boolean shouldSendCbasRecord = true;
        // Keyboard shortcut codes become CBAS suffixes, for example -60001 gives "input.cang50".
        // Codes that are not listed send nothing.
        if (shortcutType == -60000) {
            chiName += "input.cang100";
        } else if (shortcutType == -60001) {
            chiName += "input.cang50";
        } else if (shortcutType == -60002) {
            chiName += "input.cang33";
        } else if (shortcutType == -60004) {
            chiName += "input.cang67";
        } else if (shortcutType == -60003) {
            chiName += "input.cang25";
        } else {
            shouldSendCbasRecord = false;
        }
        if (shouldSendCbasRecord) {
            sendCbasRecord(ptype, chiName, stockInfo, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Focus is dropped and the keyboard hidden each time the view is attached, so it never
        // reappears over a field that had focus before.
        clearFocus();
        hideKeyboard();
    }

    private void initViews() {
        chicangViewBtnArea = (LinearLayout) findViewById(R.id.expand_chicang_area);
        chicangBtnView = findViewById(R.id.expand_chicang);
        closeImageView = (ImageView) findViewById(R.id.close_imageview);
        priceSubView = (TextView) findViewById(R.id.content_price_sub);
        priceAddView = (TextView) findViewById(R.id.content_price_add);
        orderButton = (TextView) findViewById(R.id.order_button);
        accountLayout = (LinearLayout) findViewById(R.id.account_textview);
        qsNameView = (TextView) findViewById(R.id.qsname_tv);
        noteNameView = (TextView) findViewById(R.id.notename_tv);
        // The account area and both arrow areas share this view's click handler; onClick tells
        // them apart by reference.
        accountLayout.setOnClickListener(this);
        backwardAreaView = findViewById(R.id.btn_switch_account_backward_area);
        backwardAreaView.setOnClickListener(this);
        forwardAreaView = findViewById(R.id.btn_switch_account_forward_area);
        forwardAreaView.setOnClickListener(this);
        priceEditText = (ZoomInAndOutEditText) findViewById(R.id.stockprice);
        // Both fields scale text by 0.1 and start with the animator off; only money-derived
        // quantity updates turn the number animator on.
        priceEditText.setScaling(0.1);
        priceEditText.setRunAnimator(false);
        numberEditText = (ZoomInAndOutEditText) findViewById(R.id.order_number_text);
        numberEditText.setScaling(0.1);
        numberEditText.setRunAnimator(false);
        numberSubView = (TextView) findViewById(R.id.order_number_sub);
        numberAddView = (TextView) findViewById(R.id.order_number_add);
        dietingValueView = (TextView) findViewById(R.id.dieting_value);
        zhangtingValueView = (TextView) findViewById(R.id.zhangting_value);
        couldBuyView = (TextView) findViewById(R.id.could_buy_textview);
        tradeMoneyButton = (Button) findViewById(R.id.trade_money);
        dietingLayout = findViewById(R.id.dieting_layout);
        zhangtingLayout = findViewById(R.id.zhangting_layout);
        infoTipsView = (ImageView) findViewById(R.id.info_tips);
        zhangtingTextView = (TextView) findViewById(R.id.zhangting_textview);
        dietingTextView = (TextView) findViewById(R.id.dieting_textview);
        cangweiRecyclerView = (CangweiRecyclerView) findViewById(R.id.rv_cangwei);
        cangweiRecyclerView.setOnItemClickListener(this);
        closeLayout = findViewById(R.id.close_layout);
        nightMarketTitleView = (TextView) findViewById(R.id.night_market_title);
        switchTextView = findViewById(R.id.switch_text);
        confirmView = (FlashTradeHSConfirmView) findViewById(R.id.buy_or_sell_confirm_layout);
        switchTextView.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        priceSubView.setOnClickListener(this);
        priceAddView.setOnClickListener(this);
        dietingLayout.setOnClickListener(this);
        zhangtingLayout.setOnClickListener(this);
        infoTipsView.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        numberSubView.setOnClickListener(this);
        numberAddView.setOnClickListener(this);
        // The button starts unclickable until the watchers see valid input.
        orderButton.setClickable(false);
        priceLabelView = (TextView) findViewById(R.id.label_price_text);
        numberLabelView = (TextView) findViewById(R.id.label_number_text);

        priceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 小数位数达到两位时上报
                if (start > 1 && s != null) {
                    String newStr = s.toString();
                    int index = newStr.indexOf(".");
                    if (index != -1 && newStr.length() - index - 1 == 2) {
                        reportTradeState();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every change, typed or set in code: it caches the price, re-checks the
                // button, notifies the controller and updates the spoken price.
                priceText = s.toString();
                if (tradeController.isInputValid(priceText, numberText)) {
                    changeOrderBtnVisible(true);
                } else {
                    changeOrderBtnVisible(false);
                }
                // Only buy orders pass a non-empty price on as a buy-price change, and only when
                // setViewData has not turned the flag off.
                if (flashOrderType == 1
                        && !TextUtils.isEmpty(s) && updatingPrice) {
                    tradeController.onBuyPriceChanged(priceText);
                }
                // Spoken text is updated only while the field is not focused.
                if (!priceEditText.isFocused()) {
                    setPriceSpeech(priceText);
                }
                tradeController.onInputChanged(priceText, numberText);
            }
        });
        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same as the price watcher but for quantity; there is no buy-price notification
                // here.
                numberText = s.toString();
                if (tradeController.isInputValid(priceText, numberText)) {
                    changeOrderBtnVisible(true);
                } else {
                    changeOrderBtnVisible(false);
                }
                if (!numberEditText.isFocused()) {
                    setOrderNumberSpeech(numberText);
                }
                tradeController.onInputChanged(priceText, numberText);
            }
        });
    }

    private void trackCangweiItem(CangweiItem item) {
        if (item != null) {
            int buyTimes = item.getNumerator();
            int sellTimes = item.getDenominator();
            String baseChiName = getCbasPrefix();
            String chiName;
            // Numerator and denominator pick the suffix. Equal values give cang100 (1/1 and 3/3
            // alike), 1/2 gives cang50 and 2/3 gives cang67. Anything else uses the denominator,
            // so 1/5 gives "number.cangfm5" and 2/4 gives "number.cangfm4".
            if (buyTimes == sellTimes) {
                chiName = baseChiName + "number.cang100";
            } else if (buyTimes == 1 && sellTimes == 2) {
                chiName = baseChiName + "number.cang50";
            } else if (buyTimes == 1 && sellTimes == 3) {
                chiName = baseChiName + "number.cang33";
            } else if (buyTimes == 1 && sellTimes == 4) {
                chiName = baseChiName + "number.cang25";
            } else if (buyTimes == 2 && sellTimes == 3) {
                chiName = baseChiName + "number.cang67";
            } else {
                chiName = baseChiName + String.format(Locale.getDefault(), "number.cangfm%d", item.getDenominator());
            }
            sendCbasRecord(1, chiName, stockInfo, false);
        }
    }

    private void updateColors() {
        int gray999999Color = ThemeUtils.getColor(getContext(), R.color.text_light_color);
        int gray111111Color = ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        // Every colour and drawable goes through ThemeUtils, so calling this again after the order
        // type changes restyles the whole panel.
        findViewById(R.id.line_top).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EAEAEA));
        priceEditText.setTextColor(gray111111Color);
        priceEditText.setHintTextColor(gray999999Color);
        numberEditText.setTextColor(gray111111Color);
        numberEditText.setHintTextColor(gray999999Color);
        dietingValueView.setTextColor(ThemeUtils.getColor(getContext(), R.color.new_green));
        zhangtingValueView.setTextColor(ThemeUtils.getColor(getContext(), R.color.new_red));
        qsNameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        noteNameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        couldBuyView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        tradeMoneyButton.setTextColor(gray111111Color);
        zhangtingTextView.setTextColor(gray111111Color);
        dietingTextView.setTextColor(gray111111Color);
        orderButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.flash_order_cancel_text_color));
        ((TextView) findViewById(R.id.switch_text)).setTextColor(
                ThemeUtils.getColor(getContext(), R.color.new_blue));
        findViewById(R.id.line).setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        closeImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.select_heyue_bg));
        chicangBtnView.setBackgroundResource(
                ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_chicang_expand));
        SpannableString s = new SpannableString(
                getResources().getString(R.string.weituo_hkustrade_price));
        s.setSpan(new AbsoluteSizeSpan(DimenUtil.instance.getDimen(R.dimen.weituo_font_size_large)), 0,
                s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceEditText.setHint(new SpannableString(s));
        // The stepper buttons, input frames and amount button take the buy drawables for type 1
        // and the sale drawables for type 2; other types keep whatever they had.
        if (flashOrderType == 1) {
            priceSubView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_buy_minus_bg));
            priceAddView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_buy_plus_bg));
            findViewById(R.id.content_price).setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            numberSubView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_buy_minus_bg));
            numberAddView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_buy_plus_bg));
            findViewById(R.id.order_number_layout).setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            tradeMoneyButton.setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_buy_money_bg));
        } else if (flashOrderType == 2) {
            priceSubView.setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_sale_minus_bg));
            priceAddView.setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_sale_plus_bg));
            findViewById(R.id.content_price).setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            numberSubView.setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_sale_minus_bg));
            numberAddView.setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_sale_plus_bg));
            findViewById(R.id.order_number_layout).setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            tradeMoneyButton.setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_sale_money_bg));
        }
        zhangtingLayout.setBackgroundResource(
                ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_zhangting_bg));
        dietingLayout.setBackgroundResource(
                ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_zhangting_bg));
        infoTipsView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.info_tips));
        nightMarketTitleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        nightMarketTitleView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.night_market_gray_ddd));
        // The order button is disabled on every restyle, so it matches the reset text colour set
        // above.
        changeOrderBtnVisible(false);

        findViewById(R.id.btn_switch_account_backward).setBackgroundResource(
                ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_tapleft));
        findViewById(R.id.btn_switch_account_forward).setBackgroundResource(
                ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_tapright));
    }

    private void updateImeOptions() {
        // Both fields use the DONE action, and its label shows the buy or sell word of the current
        // order type.
        priceEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numberEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (flashOrderType == 1) {
            priceEditText.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu),
                    EditorInfo.IME_ACTION_DONE);
            numberEditText.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu),
                    EditorInfo.IME_ACTION_DONE);
        } else {
            priceEditText.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu),
                    EditorInfo.IME_ACTION_DONE);
            numberEditText.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu),
                    EditorInfo.IME_ACTION_DONE);
        }
    }

    private void setSelection(EditText text) {
        if (text != null) {
            Editable etext = text.getText();
            if (etext != null) {
                // Puts the cursor after the last character; a null field or a field without text
                // is skipped.
                Selection.setSelection(etext, etext.toString().length());
            }
        }
    }

    private void setKeyboardType(int type) {
        if (softKeyboard != null) {
            softKeyboard.updateKeyboard(type);
        }
    }

    private void initKeyboard() {
        // Price uses layout 11 and quantity layout 10. Each keyboard is built with this view's
        // listeners and registered with the current page.
        softKeyboard = new HexinKeyboard(getContext());
        HexinKeyboard.KeyboardConfig config = new HexinKeyboard.KeyboardConfig(
                priceEditText.getEditText(), 11);
        softKeyboard.addKeyboardConfig(config);
        config = new HexinKeyboard.KeyboardConfig(
                numberEditText.getEditText(), 10);
        softKeyboard.addKeyboardConfig(config);
        softKeyboard.setKeyboardActionListener(keyboardListener);

        HexinKeyboard.KeyboardEventListener hkEventListener = new HexinKeyboard.KeyboardEventListener() {
            @Override
            public void onKeyClick(int key, View editedView) {
                // Key -101 places an order only when the order button is clickable, so the key
                // passes the same check as the button.
                if (key == -101) {
                    if (orderButton.isClickable()) {
                        tradeController.placeOrder(stockInfo.mStockCode, priceText, numberText, flashOrderType);
                    }
                }
            }

            @Override
            public void onKeyAction(int currentKeyboardType, View view, int[] singleCallResult) {
                switch (currentKeyboardType) {
                    // -60005 switches to layout 22. -60006 moves focus to the quantity field and
                    // puts the cursor at its end; an empty field gives position 0.
                    case -60005:
                    case -60006:
                        if (softKeyboard != null) {
                            if (currentKeyboardType == -60005) {
                                softKeyboard.switchKeyboard(22);
                            } else {
                                if (numberEditText != null) {
                                    EditText numEt = numberEditText.getEditText();
                                    if (numEt != null) {
                                        numEt.requestFocus();
                                        numEt.setSelection(numEt.getText() != null ? numEt.getText().length() : 0);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        // Money-keyboard shortcuts are handled first. Otherwise the codes give
                        // controller actions with orderAmount as the base: -60000 gives 3, -60001
                        // gives 4, -60002 gives 5, -60004 gives 6 and -60003 gives 7. The same
                        // code is then tracked.
                        if (!handleMoneyShortcut(currentKeyboardType)) {
                            if (currentKeyboardType == -60001) {
                                tradeController.handleNumberAction(orderAmount + "", 4);
                            } else if (currentKeyboardType == -60000) {
                                tradeController.handleNumberAction(orderAmount + "", 3);
                            } else if (currentKeyboardType == -60002) {
                                tradeController.handleNumberAction(orderAmount + "", 5);
                            } else if (currentKeyboardType == -60004) {
                                tradeController.handleNumberAction(orderAmount + "", 6);
                            } else if (currentKeyboardType == -60003) {
                                tradeController.handleNumberAction(orderAmount + "", 7);
                            }
                            trackCangweiClick(currentKeyboardType);
                        }
                        break;
                }
            }

            @Override
            public void onEditClick(View v) {
                // Tapping a field or focusing it first picks the right quantity layout for the
                // market, then leaves layout 22 if it is active.
                updateKeyboardFocus();
                showNumberKeyboard();
            }

            @Override
            public void onEditFocusChange(View v, boolean hasFocus) {
                if (hasFocus && v instanceof EditText) {
                    updateKeyboardFocus();
                    showNumberKeyboard();
                }
                // Leaving the price field runs the KCB price check on what was typed.
                if (!hasFocus) {
                    if (v == priceEditText.getEditText()) {
                        reportTradeState();
                    }
                }
            }
        };
        HexinKeyboard.KeyboardColorProvider keyboardColorProvider = new HexinKeyboard.KeyboardColorProvider() {

            @Override
            public int getKeyTextColor(int keyCode) {
                // Only key 100001 is coloured here; -1 is returned for every other key. Its look
                // copies the order button: highlighted while clickable, red or sale background by
                // type.
                if (keyCode == 100001) {
                    if (orderButton.isClickable()) {
                        return ThemeUtils.getColor(getContext(), R.color.lingzhanggu_select_textcolor);
                    }
                    return ThemeUtils.getColor(getContext(), R.color.input_key_label_color);
                }
                return -1;
            }

            @Override
            public int getKeyBackgroundRes(int keyCode) {
                if (keyCode == 100001) {
                    if (orderButton.isClickable()) {
                        if (flashOrderType == 1) {
                            return ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_red_button_background);
                        }
                        return ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg);
                    }
                    return ThemeUtils.getDrawableRes(getContext(), R.drawable.input_key_image_bg);
                }
                return -1;
            }

        };
        softKeyboard.setKeyboardStateListener(new KeyboardEvents.KeyboardStateListener() {

            @Override
            public void onKeyboardChanged(int currentKeyboardType, int newKeyboardType,
                                          View editedView) {
                // Any typed amount is dropped whenever the layout changes, so a stale amount
                // cannot drive later quantity updates.
                moneyInput = null;
                if (newKeyboardType == 22) {
                    availableMoney = StatusBarHelper.getAvailableMoney();
                    // With no cached funds value, the field shows "0" and a request goes out; the
                    // answer arrives through setAvaMoney.
                    if (availableMoney == null) {
                        availableMoney = "0";
                        ((FlashOrderController) tradeController).requestAvailableMoney();
                    }
                    //可用金额键盘切换时，初始化该键盘所需的参数
                    WeituoMoneyKeyboardTopView moneyTopView = (WeituoMoneyKeyboardTopView) LayoutInflater
                            .from(getContext()).inflate(
                                    R.layout.keyboard_topview_money_transaction, null);
                    moneyTopView.setIsFlashTrade(true);
                    moneyTopView.setOnMoneyEditChangeListener(new WeituoMoneyKeyboardTopView.OnMoneyEditChangeListener() {
                        @Override
                        public void onMoneyChanged(String money) {
                            moneyInput = money;
                            // Clearing the amount clears the quantity; otherwise the quantity is
                            // computed from amount, current price, trade unit, funds and
                            // orderAmount, then posted into the field.
                            if (TextUtils.isEmpty(money)) {
                                numberEditText.setText("");
                            } else {
                                String price = priceEditText.getText().toString();
                                String market = stockInfo != null ? stockInfo.mMarket : null;
                                String share = AccountManager.getInstance().getTradeUnit("100", market, unitName);
                                final BigInteger amount = StatusBarHelper.calculateOrderNumber(money, price, share, availableMoney,
                                        String.valueOf(orderAmount), unitName);
                                numberEditText.setRunAnimator(true);
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        numberEditText.setText(amount.toString());
                                    }
                                });
                            }
                        }
                    });
                    // The top view must be set before setAvaMoneyToKeyboard, whose posted runnable
                    // looks for it on the keyboard.
                    softKeyboard.setTopView(moneyTopView);
                    setAvaMoneyToKeyboard();
                    // The shared money-keyboard flag changes 20 ms later, not during the layout
                    // change.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FlashOrderManager.getInstance().setMoneyKeyboardShowing(getContext(), true);
                        }
                    }, 20);
                    // The panel drops focus so that the amount field in the top view can take it.
                    clearFocus();
                    moneyTopView.editTextRequestFocus();
                } else {
                    softKeyboard.setTopView(null);
                    // Only leaving layout 22 clears the shared flag; other layout changes just
                    // remove the top view and put focus back on the field being edited.
                    if (currentKeyboardType == 22) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FlashOrderManager.getInstance().setMoneyKeyboardShowing(getContext(), false);
                            }
                        }, 20);
                    }
                    editedView.requestFocus();
                }
            }

        });
        softKeyboard.setKeyboardEventListener(hkEventListener);
        softKeyboard.setKeyboardColorProvider(keyboardColorProvider);
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(softKeyboard);
    }

    private void reportTradeState() {
        // Only KCB stocks are checked, and only when the price and both limit views exist; the
        // three current strings go to the collector as they are.
        if (stockInfo == null || !StatusBarHelper.isKcbStock(stockInfo.mStockCode)) {
            return;
        }
        if (priceEditText == null || zhangtingValueView == null || dietingValueView == null) {
            return;
        }
        String priceStr = priceEditText.getText().toString();
        String highStr = zhangtingValueView.getText().toString();
        String lowStr = dietingValueView.getText().toString();
        StockStatsCollector.instance.checkKcbPrice(priceStr, highStr, lowStr);
    }

    /**
     * Called when requested funds arrive: stores them and, if the money top view is showing,
     * pushes them into it.
     */
    public void setAvaMoney(String availableMoney) {
        this.availableMoney = availableMoney;
        setAvaMoneyToKeyboard();
    }

    public void setAvaMoneyToKeyboard() {
        // Non-numeric or null funds are skipped. The value is formatted now, but written on the UI
        // thread later, and only if the top view is still the money view.
        if (StringUtils2.isNumber(availableMoney)) {
            final String text = RateCalculator.formatMoney(Double.valueOf(availableMoney));
            post(new Runnable() {
                @Override
                public void run() {
                    if (softKeyboard != null) {
                        View view = softKeyboard.getTopView();
                        if (view instanceof WeituoMoneyKeyboardTopView) {
                            WeituoMoneyKeyboardTopView moneyView =
                                    (WeituoMoneyKeyboardTopView) view;
                            moneyView.setAvailableMoney(text);
                        }
                    }
                }
            });
        }
    }

    private SpannableStringBuilder colorizeText(String text, int start, int end, int colorId) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right at the end of the range also takes
        // the colour.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(colorId)),
                start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }


    /**
     * 如果输入金额下支持悬浮按钮快捷输入，处理这些事件
     * 并且统计
     *
     * @param keyEvent 按键码
     * @return 是否在处理 true-处理，false-没有处理
     */
    private boolean handleMoneyShortcut(int keyEvent) {
        // Only in layout 22 with the money top view: -60000, -60001, -60002 and -60003 select
        // positions 1 to 4 and record "shujine." plus the key. -60004 and other codes return false
        // and fall through to the quantity actions.
        if (softKeyboard.getKeyboardType() == 22) {
            View view = softKeyboard.getTopView();
            if (view instanceof WeituoMoneyKeyboardTopView) {
                int position = -1;
                String key = null;
                switch (keyEvent) {
                    case -60000:
                        position = 1;
                        key = "cang100";
                        break;
                    case -60003:
                        position = 4;
                        key = "cang25";
                        break;
                    case -60002:
                        position = 3;
                        key = "cang33";
                        break;
                    case -60001:
                        position = 2;
                        key = "cang50";
                        break;
                }
                if (position != -1) {
                    WeituoMoneyKeyboardTopView moneyView =
                            (WeituoMoneyKeyboardTopView) view;
                    moneyView.setStorage(position);
                    sendCbasRecord(1, getCbasPrefix() + "shujine." + key, null, false);
                    return true;
                }
            }
        }
        return false;
    }

    private void adjustWidthToText(TextView tv, String text) {
        if (!TextUtils.isEmpty(text)) {
            ViewGroup.LayoutParams params = tv.getLayoutParams();
            // Width = measured text + left and right padding; for example 80 px of text with 12 px
            // padding on each side gives 104 px.
            params.width = (int) (tv.getPaint().measureText(text) + tv.getPaddingLeft() + tv
                    .getPaddingRight());
            tv.setLayoutParams(params);
        }
    }

    /**
     * Created when the object is, before any constructor body runs, so initKeyboard can always
     * attach it.
     */
    private KeyboardEvents.KeyboardActionListener keyboardListener = new KeyboardEvents.KeyboardActionListener() {
        @Override
        public void onKeyboardShow(int currentKeyboardType, View editedView) {
            keyboardShown = true;
            // Showing the keyboard tells the controller and records which field it serves; any
            // other field sends no record.
            tradeController.onKeyboardShown(getContext());
            String baseChiName = getCbasPrefix();
            if (editedView == priceEditText) {
                String chiName = baseChiName + "price.input";
                sendCbasRecord(1, chiName, stockInfo, false);
            } else if (editedView == numberEditText) {
                String chiName = baseChiName + "number.input";
                sendCbasRecord(1, chiName, stockInfo, false);
            }
        }

        @Override
        public void onKeyboardHide(int currentKeyboardType, View editedView) {
            moneyInput = null;
            // The hidden state is cleared only if the keyboard is really gone, not when one layout
            // replaces another.
            if (softKeyboard == null || !softKeyboard.isShowing()) {
                keyboardShown = false;
                tradeController.onKeyboardHidden(getContext());
            }
        }
    };

    /**
     * 显示数量键盘
     */
    private void showNumberKeyboard() {
        // Only acts in layout 22, switching to 21, through the keyboard itself if showing or
        // otherwise through its current keyboard if there is one.
        if (softKeyboard.getKeyboardType() == 22) {
            if (softKeyboard.isShowing()) {
                softKeyboard.switchKeyboard(21);
            } else {
                if (softKeyboard.getCurrentKeyboard() != null) {
                    softKeyboard.getCurrentKeyboard().switchKeyboard(21);
                }
            }
        }
    }

    /**
     * 获取键盘
     *
     * @return 键盘
     */
    public HexinKeyboard getSoftKeyboard() {
        return softKeyboard;
    }

    /**
     * 根据市场切换数量键盘类型
     */
    private void updateKeyboardFocus() {
        if (softKeyboard != null) {
            String market = stockInfo != null ? stockInfo.mMarket : null;
            boolean isMoneyAccount = AccountManager.getInstance().isMoneyInputSupported(market);
            // Buy orders in markets that allow money input move to layout 21 unless 21 or 22 is
            // already active. If 21 or 22 is active and the market does not allow it, the keyboard
            // goes back to 10. In every other case the layout is left alone.
            if (isMoneyAccount && flashOrderType == 1
                    && !isMoneyKeyboardShown()) {
                if (softKeyboard.isShowing()) {
                    softKeyboard.switchKeyboard(21);
                } else {
                    softKeyboard.getKeyboard(numberEditText.getEditText())
                            .switchKeyboard(21);
                }
            } else if (isMoneyKeyboardShown() && !isMoneyAccount) {
                if (softKeyboard.isShowing()) {
                    softKeyboard.switchKeyboard(10);
                } else {
                    softKeyboard.getKeyboard(numberEditText.getEditText())
                            .switchKeyboard(10);
                }
            }
        }
    }

    /**
     * 是否显示可用资金键盘
     *
     * @return 如果显示金额返回true
     */
    private boolean isMoneyKeyboardShown() {
        // Layouts 21 and 22 both count here; false when no keyboard exists.
        return softKeyboard != null
                && (softKeyboard.getKeyboardType() == 22
                || softKeyboard.getKeyboardType() == 21);
    }

    @Override
    public boolean isConfirmLayoutViewShow() {
        return confirmView != null && confirmView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void resetView() {
        // The confirm view is refreshed only when it is visible.
        if (isConfirmLayoutViewShow()) {
            confirmView.refreshHSConfirmView();
        }
    }

    @Override
    public void changeOrderBtnClickable(boolean clickable) {
        if (orderButton != null) {
            orderButton.setClickable(clickable);
        }
    }

    @Override
    public void onItemClick(View itemView, int position, CangweiItem item) {
        if (item != null) {
            int itemType = item.getType();
            // Item type 3 opens the edit dialog, and type 1 applies the item to orderAmount; other
            // types do nothing.
            if (itemType == 3) {
                sendCbasRecord(1, getCbasPrefix() + "number.edit", null, false);
                showCangweiEditDialog();
            } else if (itemType == 1) {
                tradeController.applyCangwei(String.valueOf(orderAmount), item);
                trackCangweiItem(item);
            }
        }
    }

    @Override
    protected View findSubView(int requestCode) {
        // Request codes 1, 2 and 4 give the backward area, forward area and account area; all
        // others go to the base class.
        switch (requestCode) {
            case 1:
                return backwardAreaView;
            case 2:
                return forwardAreaView;
            case 4:
                return accountLayout;
        }
        return super.findSubView(requestCode);
    }

    private void showCangweiEditDialog() {
        CangweiEditDialog dialog = new CangweiEditDialog(getContext(), flashOrderType);
        // After the dialog saves, the list reloads its items, and the dialog's own events are
        // recorded under this panel's prefix.
        dialog.setListener(new CangweiEditDialog.Listener() {
            @Override
            public void onDataChanged() {
                cangweiRecyclerView.updateDataList();
            }

            @Override
            public void onCbasEvent(String sendCbasChiName) {
                sendCbasRecord(1, getCbasPrefix() + sendCbasChiName, stockInfo, false);
            }
        });
        dialog.show();
    }
}
