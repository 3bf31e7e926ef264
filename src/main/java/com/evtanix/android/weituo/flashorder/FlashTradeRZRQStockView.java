/*
 * Builds and drives a quick-order panel: a price field and a quantity field, with buttons that
 * step them, fill limit prices or take a fraction of the tradable amount, plus a multi-option
 * order button and a keyboard with its own submit key. The constructors create a
 * RzrqFlashTradePresenter as tradeController. Each user action is forwarded to it, and it pushes
 * display values back through setViewData and the other overridden callbacks. Two text watchers
 * mirror the fields into priceText and numberText, which drive button validity and submission.
 * bindViews must run (from onFinishInflate) before anything else touches the views, and
 * setOrderViewType is where the theme, IME labels and keyboard are built for the chosen direction.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.TradeUtil;
import unnamed.StockStatsCollector;
import unnamed.ListUtils;
import unnamed.RzrqFlashTradePresenter;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.SuitabilityDialogHelper;
import unnamed.LocalRequestMarker;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.ThemeUtils;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.DimenUtil;
import unnamed.StringUtils2;
import unnamed.ActionParam;

/**
 * Acts as the single click listener for all its tappable children and as the listener for the
 * order button and suitability dialog callbacks. tradeController, flashOrderType, stockInfo,
 * alertDialog and flashOrderListener are inherited fields; flashOrderType 1 selects the buy
 * resources and 2 the sell resources throughout.
 */
public class FlashTradeRZRQStockView extends FlashOrderBaseView implements View.OnClickListener, MultipleButton.ButtonChangeListener, MultipleButton.ButtonClickListener, SuitabilityDialogHelper.OnSuitabilityListener {

    private ImageView closeImage;

    private TextView priceSubView;

    private TextView priceAddView;

    private TextView allChicangView;

    private TextView halfChicangView;

    private TextView oneFourChicangView;

    private TextView twoThirdChicangView;

    private TextView oneThirdChicangView;

    private Button volumeSubButton;

    private Button volumeAddButton;

    private TextView dietingValue;

    private TextView zhangtingValue;

    private TextView couldBuyTextView;

    private TextView liabilityTextView;

    private Button tradeMoneyButton;

    private View dietingLayout;

    private View zhangtingLayout;

    private View closeLayout;

    private View switchText;

    private ImageView infoTipsImage;

    private TextView zhangtingTextView;

    private TextView dietingTextView;

    private TextView currentPriceTextView;

    private FlashTradeHSConfirmView confirmView;

    private MultipleButton orderButton;

    private ZoomInAndOutEditText priceEdit;

    private ZoomInAndOutEditText numberEdit;

    private TextView stockNameView;

    private LinearLayout accountLayout;

    private View backwardAccountArea;

    private View forwardAccountArea;

    private TextView qsNameView;

    private TextView noteNameView;

    private TextView priceLabel;// 价格标签

    private TextView numberLabel;// 数量标签

    private HexinKeyboard keyboard;

    private AccountInfo account;

    /**
     * Replaced by the "strunit" entry in setViewData; every could-trade and liability text built
     * afterwards appends this unit.
     */
    private String stockUnit = "股";

    // 下单按钮各选项对应的 cbas 后缀，分别用于买入和卖出
    private static final String[] buyAccountTypes = new String[]{"dbp", "financing", "securities"};
    /**
     * The two arrays are indexed by the order button option, and the same index gives a different
     * suffix per direction: option 1 is "financing" for buying but "securities" for selling. An
     * index above 2 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] sellAccountTypes = new String[]{"dbp", "securities", "financing"};

    /**
     * Starts at 0 and changes only when updateCouldTrade receives an integer string, so a bad
     * value leaves the previous amount in place. The fraction buttons and keyboard keys send it to
     * the presenter as a decimal string.
     */
    private long maxAmount;// 可买或可卖数量
    /**
     * Mirrors the price field through its text watcher and stays null until the first change, so
     * isInputValid and submitOrder can receive null.
     */
    private String priceText;
    private String numberText;

    /**
     * 键盘是否在显示状态
     */
    private boolean keyboardShown = false;

    public FlashTradeRZRQStockView(Context context) {
        // Every constructor builds the presenter before inflation finishes, so tradeController is
        // never null once the view exists, while the view fields still are.
        super(context);
        tradeController = new RzrqFlashTradePresenter(this);
    }

    public FlashTradeRZRQStockView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        tradeController = new RzrqFlashTradePresenter(this);
    }

    public FlashTradeRZRQStockView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        tradeController = new RzrqFlashTradePresenter(this);
    }

    @Override
    protected void onFinishInflate() {
        // All view fields are looked up here; calling any other method earlier would dereference
        // null views.
        super.onFinishInflate();
        bindViews();
    }

    /**
     * 将页面的输入框恢复到初始状态
     */
    @Override
    public void clearData() {
        // Clearing the fields fires both text watchers, so priceText and numberText end up empty
        // and the presenter is told through onInputChanged.
        numberEdit.setText("");
        // The argument is ignored by changeOrderBtnVisible; this only schedules a keyboard
        // refresh.
        changeOrderBtnVisible(false);
        priceEdit.setText("");
        setSelection(priceEdit.getEditText());
        // The could-trade text is reset to zero only while it is visible. highlightText colours
        // from index 2 up to but excluding the last character, which keeps the one-character unit
        // uncoloured.
        if (couldBuyTextView.getVisibility() == View.VISIBLE) {
            if (flashOrderType == 1) {
                String text = String.format(getResources().getString(R.string.weituo_hs_could_buy), "0", stockUnit);
                couldBuyTextView.setText(highlightText(text, 2, text.length() - 1, R.color.new_yellow));
            } else if (flashOrderType == 2) {
                String text = String.format(getResources().getString(R.string.weituo_hs_could_sale), "0", stockUnit);
                couldBuyTextView.setText(highlightText(text, 2, text.length() - 1, R.color.new_yellow));
            }
        }
        zhangtingValue.setText("0.00");
        dietingValue.setText("0.00");
    }

    /**
     * Holds the last "qsnameaccount" value from setViewData and is handed to the confirm view in
     * showConfirmDialog; it stays empty until one arrives.
     */
    private String accountName = "";

    @Override
    public void setActionParam(ActionParam actionParam) {
        if (tradeController != null) {
            tradeController.setActionParam(actionParam);
        }
    }

    @Override
    protected void sendCbasRecord(int hittype, String event, EQBasicStockInfo eqBasicStockInfo, boolean isStock) {
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            super.sendCbasRecord(hittype, event, eqBasicStockInfo, isStock);
        }
    }

    @Override
    public void removeData() {
        // Tears down in order: presenter, keyboard, alert, confirm view, order button dialog,
        // suitability dialog. confirmView is nulled, which is why the animation listeners and
        // isConfirmLayoutViewShow check it for null.
        tradeController.onRemove();
        if (keyboard != null) {
            keyboard.hide();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (confirmView != null) {
            confirmView.onRemove();
            confirmView = null;
        }
        if (orderButton != null && orderButton.isButtonsDialogShowing()) {
            orderButton.dismissButtonsDialog();
        }
        if (suitabilityDialog != null && suitabilityDialog.isShowing()) {
            suitabilityDialog.dismiss();
        }
    }

    @Override
    public Runnable getRunnable() {
        return null;
    }

    @Override
    public void changeOrderBtnVisible(boolean visible) {
        updateKeyboard(800);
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

    @Override
    public void setFlashOrderPrice(String price, boolean isPrompt) {
        if (!TextUtils.isEmpty(price) && StringUtils2.isNumeric(price)) {
            priceEdit.setText(price);
            setSelection(priceEdit.getEditText());
        }
        sendPriceCbas();
    }

    @Override
    public void setFlashOrderNumber(String number, boolean isPrompt) {
        numberEdit.setText(number);
        setSelection(numberEdit.getEditText());
    }

    @Override
    public void setStockInfo(EQBasicStockInfo stock, int loadingType, AccountInfo accountInfo) {
        account = accountInfo;
        if (stock != null) {
            stockInfo = stock;
            // The presenter gets the stock before the confirm view, which receives the presenter
            // itself in initData.
            tradeController.setStockInfo(stockInfo, getContext(), flashOrderType, loadingType, accountInfo);
            confirmView.initData(tradeController, flashOrderType, FlashTradeRZRQStockView.this, stockInfo);
        } else {
            showAlertDialog(getResources().getString(R.string.flash_order_stock_error), 0);
        }
        setKCBAction(stockInfo != null && ListUtils.isKcbStock(stockInfo.mStockCode));
        if(account != null && account.getType() == 8){
            switchText.setVisibility(View.GONE);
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
        flashOrderType = type;
        applyTheme();
        updateImeOptions();
        initKeyboard();
        setPriceEditTextLabel(priceLabel);
        setOrderNumEditTextLabel(numberLabel);
        tradeController.setOrderType(getContext(), type);
        if (flashOrderType == 1) {
            typeKey = buyAccountTypes[0];
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.buy_number_str));
            // AbsoluteSizeSpan with a single int treats the size as pixels, so the dimension
            // resource is applied as-is to the whole hint.
            AbsoluteSizeSpan barSize = new AbsoluteSizeSpan(DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_large));//字体大小
            spannableString.setSpan(barSize, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            numberEdit.setHint(new SpannableString(spannableString));
        } else if (flashOrderType == 2) {
            typeKey = sellAccountTypes[0];
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.sale_number_str));
            AbsoluteSizeSpan barSize = new AbsoluteSizeSpan(DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_large));//字体大小
            spannableString.setSpan(barSize, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            numberEdit.setHint(new SpannableString(spannableString));
        }
    }

    @Override
    public void initMultipleButton(int bsFlag, String[] typeTexts) {
        orderButton.setMultipleButtonTitles(typeTexts);
        if (bsFlag == 1) {
            // 买入按钮
            orderButton.setBackgroundResId(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_red_button_background));
            orderButton.setDialogBackgroundResId(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            orderButton.setMulipleSplitColor(ThemeUtils.getColor(getContext(), R.color.wt_rzrq_muliple_split_color));
        } else if (bsFlag == 2) {
            orderButton.setBackgroundResId(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg));
            orderButton.setDialogBackgroundResId(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            orderButton.setMulipleSplitColor(ThemeUtils.getColor(getContext(), R.color.wt_rzrq_muliple_split_sale_color));
        }
        tradeController.setTradeTypeIndex(0);
    }

    /**
     * Cleared while setViewData applies a pushed price, so that price is not reported back to the
     * presenter through onPriceChanged by applyPrice or the price watcher.
     */
    private boolean allowPriceAutoFill = true;

    @Override
    public void setViewData(Map<String, String> viewMap) {
        if (ListUtils.size(viewMap) > 0) {
            if (viewMap.containsKey("strunit")) {
                stockUnit = viewMap.get("strunit");
            }
            if (viewMap.containsKey("price")) {
                String price = viewMap.get("price");
                allowPriceAutoFill = false;
                applyPrice(price);
                allowPriceAutoFill = true;
            }
            if (viewMap.containsKey("dieting")) {
                dietingValue.setText(viewMap.get("dieting"));
            }
            if (viewMap.containsKey("zhangting")) {
                zhangtingValue.setText(viewMap.get("zhangting"));
            }
            if (viewMap.containsKey("couldbuy")) {
                updateCouldTrade(viewMap.get("couldbuy"), getResources().getString(R.string.weituo_hs_could_buy), viewMap.get("qsnameaccount"));
            }
            if (viewMap.containsKey("couldsale")) {
                updateCouldTrade(viewMap.get("couldsale"), getResources().getString(R.string.weituo_hs_could_sale), viewMap.get("qsnameaccount"));
            }
            if (viewMap.containsKey("stocknamecode")) {
                stockNameView.setText(viewMap.get("stocknamecode"));
            }
            if (viewMap.containsKey("qsnameaccount")) {
                updateAccountName(viewMap.get("qsnameaccount"));
            }
            if (viewMap.containsKey("qsname")) {
                qsNameView.setText(viewMap.get("qsname"));
            }
            if (viewMap.containsKey("notename")) {
                noteNameView.setText(viewMap.get("notename"));
            }
            if (viewMap.containsKey("trademoney")) {
                updateTradeMoney(viewMap.get("trademoney"));
            }
            if (viewMap.containsKey("current_price")) {
                // The prefix "现价:" is three characters, so the span starts at index 3 and runs to
                // the end; for "现价:12.34" it colours indexes 3 to 8, the whole value.
                String text = "现价:" + viewMap.get("current_price");
                currentPriceTextView.setText(highlightText(text, 3, text.length(), R.color.new_yellow));
            }
            // When both liability keys are present updateLiability uses only the lending one.
            if (viewMap.containsKey("rq_liability") || viewMap.containsKey("rz_liability")) {
                updateLiability(viewMap);
            }
            if (viewMap.containsKey("suitablitity_raw_data")) {
                String rawData = viewMap.get("suitablitity_raw_data");
                // Any dialog already showing is dismissed first, so the field refers to the one on
                // screen.
                if (suitabilityDialog != null && suitabilityDialog.isShowing()) {
                    suitabilityDialog.dismiss();

                }
                suitabilityDialog = SuitabilityDialogHelper.show(getContext(), rawData, this, flashOrderType == 1, "fenshi", null, null, null, null, false);
            }
            // An explicit quantity takes precedence; the fraction type is consulted only without
            // one. Its value must parse as an int or Integer.valueOf throws NumberFormatException.
            if (viewMap.containsKey("smart_trade_num")) {
                String number = viewMap.get("smart_trade_num");
                setFlashOrderNumber(number, false);
            } else if (viewMap.containsKey("smart_trade_granary_type")) {
                String value = viewMap.get("smart_trade_granary_type");
                if (tradeController != null) {
                    tradeController.adjustNumber(maxAmount + "", Integer.valueOf(value));
                }
            }
        }
    }

    @Override
    public void showSuitabilityDialog(String content) {
        suitabilityDialog = SuitabilityDialogHelper.show(getContext(), content, this, flashOrderType == 1, "fenshi", "", "", "", "", true);

    }

    @Override
    public void onContinueSuitability() {
        tradeController.exit(true);
    }

    @Override
    public void onRawHtmlQuite() {
        if (flashOrderListener != null) {
            flashOrderListener.onQuit();
        }
    }

    private SuitabilityDialogHelper.SuitabilityDialog suitabilityDialog;

    /**
     * 更新页面上的负债
     * 融券时显示负债量，单位默认为"股"
     * 融资时显示负债总额，单位为"元"
     */
    private void updateLiability(@NonNull Map<String, String> viewMap) {
        if (viewMap.containsKey("rq_liability")) {
            String text = String.format("负债量%s%s", viewMap.get("rq_liability"), stockUnit);
            liabilityTextView.setText(highlightText(text, 3, text.length() - 1, R.color.new_yellow));
        } else {
            String text = String.format("负债总额%s元", viewMap.get("rz_liability"));
            liabilityTextView.setText(highlightText(text, 4, text.length() - 1, R.color.new_yellow));
        }
    }

    /**
     * 更新页面上的交易金额
     */
    private void updateTradeMoney(String money) {
        // An empty amount hides the button; otherwise the button is resized to fit the text
        // exactly.
        if (TextUtils.isEmpty(money)) {
            tradeMoneyButton.setVisibility(View.GONE);
        } else {
            tradeMoneyButton.setVisibility(View.VISIBLE);
            tradeMoneyButton.setText(money);
            setTextViewWidth(tradeMoneyButton, money);
        }
    }

    /**
     * 更新页面上的账户名字
     */
    private void updateAccountName(@NonNull String value) {
        // The logo is added only for the two marker account types or a margin account, and is
        // never removed when a later account does not match. Its bounds are the drawable's minimum
        // size divided by a numeric string resource: 60x30 with a factor of 2 gives 30x15.
        accountName = value;
        if ((account instanceof LocalRequestMarker) || (account instanceof ExcludedRequestMarker) || TradeUtil.isRzrqAccount(account)) {
            Drawable rzrqDrawable = getContext().getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_index_logo));
            float magnification = Float.valueOf(getContext().getResources().getString(R.string.img_magnification));
            rzrqDrawable.setBounds(0, 0, (int) (rzrqDrawable.getMinimumWidth() / magnification), (int) (rzrqDrawable.getMinimumHeight() / magnification));
            qsNameView.setCompoundDrawables(rzrqDrawable, null, null, null);
            qsNameView.setCompoundDrawablePadding(3);
        }
    }

    /**
     * 更新页面上的可买或可卖数量
     */
    private void updateCouldTrade(String maxNum, @NonNull String couldBuyString, @NonNull String accountInfo) {
        // Non-integer input is ignored, leaving both the text and maxAmount unchanged. The content
        // description joins the account text and the could-trade text for accessibility.
        if (StringUtils2.isInteger(maxNum)) {
            maxAmount = Long.valueOf(maxNum);
            String text = String.format(couldBuyString, maxAmount + "", stockUnit);
            couldBuyTextView.setText(highlightText(text, 2, text.length() - 1, R.color.new_yellow));
            accountLayout.setContentDescription(accountInfo + text);
        }
    }

    /**
     * A pushed price fills the field only while it is empty; otherwise the field is kept. The
     * presenter may be re-sent the current priceText instead, but only when allowPriceAutoFill is
     * true and, for selling, only on page 1.
     */
    private void applyPrice(String price) {
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            priceEdit.setText(price);
        } else if (flashOrderType == 1 && allowPriceAutoFill) {
            tradeController.onPriceChanged(priceText);
        } else if (flashOrderType == 2 && getCurrentPageIndex() == 1 && allowPriceAutoFill) {
            tradeController.onPriceChanged(priceText);
        }
        setSelection(priceEdit.getEditText());
    }

    /**
     * 在确认视图中显示提示信息
     */
    @Override
    public void showAlertDialog(String info, int type) {
        confirmView.updateConfirmView(info, type);
    }

    @Override
    public boolean setConfirmLayoutView(final boolean show, boolean createSwitchAnimator) {
        hideKeyboard();
        if (!show && !createSwitchAnimator) {
            priceEdit.setText("");
        }
        final View contentLayout = findViewById(R.id.buy_or_sell_content_layout);
        final int screenWidth = getWidth();
        Animator targetAnimator;
        if (show) {
            targetAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", new float[]{1f, 0f});
            confirmView.setVisibility(View.VISIBLE);

            // The confirm view is parked one full width to the left before the animation starts,
            // so it never draws at x 0 before the first frame.
            ViewHelper.setX(confirmView, -screenWidth);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            targetAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", new float[]{0f, 1f});
        }
        targetAnimator.setDuration(150);
        // Example with a width of 1080: at value 540 a showing slide puts the confirm view at 540
        // minus 1080 = -540, and a hiding slide puts it at -540 as well, mirrored in time. A width
        // of 0 before layout means no movement.
        ValueAnimator confirmAnimator = ValueAnimator.ofInt(0, screenWidth);
        confirmAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                View confirmLayout = confirmView;
                if (confirmLayout != null) {
                    Integer number = (Integer) animation.getAnimatedValue();
                    if (show) {
                        ViewHelper.setX(confirmLayout, (float) (number - screenWidth));
                    } else {
                        ViewHelper.setX(confirmLayout, -number.floatValue());
                    }
                }
            }
        });
        confirmAnimator.setDuration(150);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(targetAnimator, confirmAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The form is hidden and the presenter notified only after the slide ends. On
                // hide, the confirm view is reset and the whole panel refreshed once it is out of
                // sight.
                if (show) {
                    contentLayout.setVisibility(View.GONE);
                    if (tradeController != null) {
                        tradeController.onConfirmViewShown();
                    }
                } else {
                    if (confirmView != null) {
                        confirmView.reductionForWeituo();
                        confirmView.setVisibility(View.GONE);
                    }
                    refreshFlashOrderView();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
        return true;
    }

    @Override
    public void showConfirmDialog(String content, String orderPrice, String orderAmount, String title, int bsFlag) {
        confirmView.updateConfirmData(accountName, orderPrice, "：");
        setConfirmLayoutView(true);
    }

    @Override
    public void onClick(View view) {
        // The click is recorded before dispatch, so every handled click produces a cbas record
        // even if the presenter rejects the action.
        sendClickCbas(view);
        if (view == backwardAccountArea || view == forwardAccountArea || view == accountLayout) {
            Map<String, Object> parseMap = new HashMap<>();
            // The account label itself counts as "forward"; only the backward area sends
            // "backward".
            parseMap.put("direction", view == backwardAccountArea ? "backward" : "forward");
            tradeController.handleAction(1, parseMap);
        } else if (view == closeLayout) {
            tradeController.exit(true);
        } else if (view == priceSubView) {
            // The presenter receives the raw field text, with 2 for minus and 1 for plus and a
            // zero step.
            tradeController.adjustPrice(priceEdit.getText().toString(), 2, 0d);
        } else if (view == priceAddView) {
            tradeController.adjustPrice(priceEdit.getText().toString(), 1, 0d);
        } else if (view == volumeSubButton) {
            // The minus button goes through sendNumberCommit with code 9, while plus sends code 8
            // directly.
            sendNumberCommit();
        } else if (view == volumeAddButton) {
            tradeController.adjustNumber(numberEdit.getText().toString(), 8);
        } else if (view == zhangtingLayout) {
            // The limit prices are filled from the displayed text, which is "0.00" after clearData
            // until setViewData supplies values.
            tradeController.fillPrice(zhangtingValue.getText().toString());
        } else if (view == dietingLayout) {
            tradeController.fillPrice(dietingValue.getText().toString());
        } else if (view == infoTipsImage) {
            StockStatsCollector.INSTANCE.onInfoTipsClick();
        } else if (view == allChicangView) {
            // The fraction buttons send maxAmount with codes 3 (all), 4 (half), 5 (one third), 7
            // (one quarter) and 6 (two thirds); the keyboard's fraction keys reuse these codes.
            tradeController.adjustNumber(maxAmount + "", 3);
        } else if (view == halfChicangView) {
            tradeController.adjustNumber(maxAmount + "", 4);
        } else if (view == oneThirdChicangView) {
            tradeController.adjustNumber(maxAmount + "", 5);
        } else if (view == oneFourChicangView) {
            tradeController.adjustNumber(maxAmount + "", 7);
        } else if (view == twoThirdChicangView) {
            tradeController.adjustNumber(maxAmount + "", 6);
        } else if (view == switchText) {
            CbasParams cbasParams = CbasParams.LoginParamBuilder.create(getContext());
            CbasTracker.getInstance().setParams(cbasParams);
            CbasTracker.getInstance().open(getLoginConponentCbasPrefix());
            hideKeyboard();
        }
    }

    @Override
    protected View findSubView(int type) {
        Object subView;
        switch (type) {
            case 1:
                subView = backwardAccountArea;
                break;
            case 2:
                subView = forwardAccountArea;
                break;
            case 4:
                subView = accountLayout;
                break;
            default:
                subView = super.findSubView(type);
                break;
        }
        return (View) subView;
    }

    /**
     * Holds the cbas suffix for the selected order option; it is reset to option 0 in
     * setOrderViewType and updated on each selection.
     */
    private String typeKey;

    @Override
    public void onMultipleButtonClick(View v, int index) {

        tradeController.submitOrder(stockInfo.mStockCode, priceText, numberText, flashOrderType);
    }

    @Override
    public void onMultipleButtonSelected(int index, boolean longClick) {
        String cbasPrefix = getCbasPrefix();
        if (flashOrderType == 1) {
            typeKey = buyAccountTypes[index];
        } else {
            typeKey = sellAccountTypes[index];
        }
        sendCbasRecord(longClick ? 2 : 1, cbasPrefix + typeKey, stockInfo, false);
        tradeController.setTradeTypeIndex(index);
        tradeController.refresh();
    }

    public int getCurrentPageIndex() {
        // A null or differently typed controller yields page 0; the selling auto-fill paths act
        // only on page 1.
        if (tradeController instanceof RzrqFlashTradePresenter) {
            return ((RzrqFlashTradePresenter) tradeController).getCurrentPageIndex();
        }
        return 0;
    }

    @Override
    public boolean isConfirmLayoutViewShow() {
        // Also false after removeData has nulled the confirm view.
        return confirmView != null && confirmView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onCancelSuitability(boolean shouldCallSuitability) {
        tradeController.exit(shouldCallSuitability);
    }

    @Override
    public void changeOrderBtnClickable(boolean clickable) {
        if (clickable) {
            orderButton.unlock();
        } else {
            orderButton.lock();
        }
    }

    private void sendNumberCommit() {
        // Nothing is sent when the field is empty or exactly "0"; a value such as "00" still goes
        // to the presenter.
        String flashAmount = numberEdit.getText().toString();
        String startNum = "0";
        if (!TextUtils.isEmpty(flashAmount) && !flashAmount.equals(startNum)) {
            tradeController.adjustNumber(numberEdit.getText().toString(), 9);
        }
    }

    private void sendClickCbas(View view) {
        // The suffix follows the same view checks as onClick. Any other view sends the bare prefix
        // with an empty suffix.
        String typePrefix = getCbasPrefix();
        String suffix = "";
        if (view == closeLayout) {
            suffix = "close";
        } else if (view == priceSubView || view == priceAddView) {
            suffix = "price.spin";
        } else if (view == zhangtingLayout) {
            suffix = "price.rose";
        } else if (view == dietingLayout) {
            suffix = "price.drop";
        } else if (view == infoTipsImage) {
            suffix = "outpricets";
        } else if (view == allChicangView) {
            suffix = "number.cang100";
        } else if (view == halfChicangView) {
            suffix = "number.cang50";
        } else if (view == oneThirdChicangView) {
            suffix = "number.cang33";
        } else if (view == oneFourChicangView) {
            suffix = "number.cang25";
        } else if (view == twoThirdChicangView) {
            suffix = "number.cang67";
        } else if (view == volumeAddButton || view == volumeSubButton) {
            suffix = "number.spin";
        } else if (view == switchText) {
            suffix = "qiehuan";
        } else if (view == backwardAccountArea || view == forwardAccountArea || view == accountLayout) {
            suffix = "ksqiehuan";
        }
        sendCbasRecord(1, typePrefix + suffix, stockInfo, false);
    }

    @Override
    public int getCurrentSupportType() {
        // Falls back to the superclass value only when there is no controller.
        return tradeController != null ? tradeController.getCurrentSupportType() : super.getCurrentSupportType();
    }

    @Override
    public void changeCurrentPriceVisible(boolean visible) {
        if (visible) {
            currentPriceTextView.setVisibility(View.VISIBLE);
            dietingLayout.setVisibility(View.GONE);
            StockStatsCollector.INSTANCE.setLimitLayoutVisible(false);
        } else {
            currentPriceTextView.setVisibility(View.GONE);
            dietingLayout.setVisibility(View.VISIBLE);
            StockStatsCollector.INSTANCE.setLimitLayoutVisible(true);
        }
    }

    @Override
    public void changeLiabilityVisible(boolean visible, boolean isRongZi) {
        if (visible) {
            if (isRongZi) {
                String text = String.format("负债总额%s元", 0);
                liabilityTextView.setText(highlightText(text, 4, text.length() - 1, R.color.new_yellow));
            } else {
                String text = String.format("负债量%s%s", 0, stockUnit);
                liabilityTextView.setText(highlightText(text, 3, text.length() - 1, R.color.new_yellow));
            }
            liabilityTextView.setVisibility(View.VISIBLE);
        } else {
            liabilityTextView.setVisibility(View.GONE);
        }
    }

    private void handleKeyboardInput(int keyID) {
        // Records a cbas event only for the five fraction keys that onKeyPress also handles. Key
        // -60001, for example, sends code 4 like the half button and is tagged "input.cang50"; all
        // other keys record nothing.
        String cbasPrefix = getCbasPrefix();
        String suffix = null;
        if (keyID == -60001) {
            suffix = "input.cang50";
        } else if (keyID == -60000) {
            suffix = "input.cang100";
        } else if (keyID == -60002) {
            suffix = "input.cang33";
        } else if (keyID == -60004) {
            suffix = "input.cang67";
        } else if (keyID == -60003) {
            suffix = "input.cang25";
        }
        if (suffix != null) {
            sendCbasRecord(1, cbasPrefix + suffix, stockInfo, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Clears focus and hides the keyboard each time the panel is attached, so no field starts
        // out active.
        super.onAttachedToWindow();
        clearFocus();
        hideKeyboard();
    }

    private void bindViews() {
        closeImage = findViewById(R.id.close_imageview);
        priceSubView = findViewById(R.id.content_price_sub);
        priceAddView = findViewById(R.id.content_price_add);
        allChicangView = findViewById(R.id.all_chicang);
        halfChicangView = findViewById(R.id.half_chicang);
        oneThirdChicangView = findViewById(R.id.one_third_chicang);
        twoThirdChicangView = findViewById(R.id.two_third_chicang);
        oneFourChicangView = findViewById(R.id.one_four_chicang);
        orderButton = findViewById(R.id.order_button);
        // The order button gets both its click and its option-change listener here; a click
        // submits and a change re-selects the trade type.
        orderButton.setDialogShowAsDropDown(false);
        orderButton.setOnMultipleButtonClickListener(FlashTradeRZRQStockView.this);
        orderButton.setOnMultipleButtonChangeListener(FlashTradeRZRQStockView.this);
        stockNameView = findViewById(R.id.stock_name_textview);
        accountLayout = findViewById(R.id.account_textview);
        qsNameView = findViewById(R.id.qsname_tv);
        noteNameView = findViewById(R.id.notename_tv);
        accountLayout.setOnClickListener(FlashTradeRZRQStockView.this);
        backwardAccountArea = findViewById(R.id.btn_switch_account_backward_area);
        backwardAccountArea.setOnClickListener(FlashTradeRZRQStockView.this);
        forwardAccountArea = findViewById(R.id.btn_switch_account_forward_area);
        forwardAccountArea.setOnClickListener(FlashTradeRZRQStockView.this);
        priceEdit = findViewById(R.id.stockprice);
        priceEdit.setRunAnimator(false);
        volumeSubButton = findViewById(R.id.stockvolume_sub);
        volumeSubButton.setOnClickListener(FlashTradeRZRQStockView.this);
        volumeAddButton = findViewById(R.id.stockvolume_add);
        volumeAddButton.setOnClickListener(FlashTradeRZRQStockView.this);
        numberEdit = findViewById(R.id.order_number_text);
        numberEdit.setRunAnimator(false);
        dietingValue = findViewById(R.id.dieting_value);
        zhangtingValue = findViewById(R.id.zhangting_value);
        couldBuyTextView = findViewById(R.id.could_buy_textview);
        liabilityTextView = findViewById(R.id.liability_volume);
        tradeMoneyButton = findViewById(R.id.trade_money);
        dietingLayout = findViewById(R.id.dieting_layout);
        zhangtingLayout = findViewById(R.id.zhangting_layout);
        infoTipsImage = findViewById(R.id.info_tips);
        zhangtingTextView = findViewById(R.id.zhangting_textview);
        dietingTextView = findViewById(R.id.dieting_textview);
        currentPriceTextView = findViewById(R.id.current_price);
        closeLayout = findViewById(R.id.close_layout);
        switchText = findViewById(R.id.switch_text);
        switchText.setOnClickListener(FlashTradeRZRQStockView.this);
        closeLayout.setOnClickListener(FlashTradeRZRQStockView.this);
        priceSubView.setOnClickListener(FlashTradeRZRQStockView.this);
        priceAddView.setOnClickListener(FlashTradeRZRQStockView.this);
        dietingLayout.setOnClickListener(FlashTradeRZRQStockView.this);
        zhangtingLayout.setOnClickListener(FlashTradeRZRQStockView.this);
        infoTipsImage.setOnClickListener(FlashTradeRZRQStockView.this);
        allChicangView.setOnClickListener(FlashTradeRZRQStockView.this);
        halfChicangView.setOnClickListener(FlashTradeRZRQStockView.this);
        oneFourChicangView.setOnClickListener(FlashTradeRZRQStockView.this);
        twoThirdChicangView.setOnClickListener(FlashTradeRZRQStockView.this);
        oneThirdChicangView.setOnClickListener(FlashTradeRZRQStockView.this);
        // The confirm view is part of this layout, so setStockInfo and the confirm animations
        // depend on this lookup.
        confirmView = findViewById(R.id.buy_or_sell_confirm_layout);
        priceLabel = findViewById(R.id.label_price_text);
        numberLabel = findViewById(R.id.label_number_text);

        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only edits starting at index 2 or later are checked, and only when exactly two
                // digits follow the point. Typing the "4" in "12.34" starts at 4, the point is at
                // 2 and 5 - 2 - 1 = 2, so the KCB check runs; pasting "1.23" in one go starts at 0
                // and does not.
                if (start > 1 && s != null) {
                    String price = s.toString();
                    int pointIndex = price.indexOf(".");
                    // 输入到小数点后两位时检查价格
                    if (pointIndex != -1 && price.length() - pointIndex - 1 == 2) {
                        sendPriceCbas();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The order is: store the text, let the keyboard refresh, report price changes if
                // allowed, speak programmatic changes, then always tell the presenter about both
                // inputs.
                priceText = s.toString();
                if (tradeController.isInputValid(priceText, numberText)) {
                    changeOrderBtnVisible(true);
                } else {
                    changeOrderBtnVisible(false);
                }
                // && binds tighter than ||, so this reads: non-empty, and either buying or selling
                // on page 1, and auto-fill allowed.
                if (!TextUtils.isEmpty(s) &&
                        (
                                flashOrderType == 1
                                        ||
                                        flashOrderType == 2
                                                &&
                                                getCurrentPageIndex() == 1
                        ) && allowPriceAutoFill
                        ) {
                    tradeController.onPriceChanged(priceText);
                }
                // Only changes made while the field is unfocused, which come from buttons or the
                // presenter, are spoken.
                if (!priceEdit.isFocused()) {
                    setPriceSpeech(priceText);
                }
                tradeController.onInputChanged(priceText, numberText);
            }

        });
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the price watcher without the price-change report and KCB check;
                // numberText feeds the same validity test and onInputChanged.
                numberText = s.toString();
                if (tradeController.isInputValid(priceText, numberText)) {
                    changeOrderBtnVisible(true);
                } else {
                    changeOrderBtnVisible(false);
                }
                // 语音播报
                if (!numberEdit.isFocused()) {
                    setOrderNumberSpeech(numberText);
                }
                tradeController.onInputChanged(priceText, numberText);
            }
        });
    }

    private void applyTheme() {
        // Colours are resolved through ThemeUtils on every call, so calling setOrderViewType again
        // re-applies the current theme. Direction-specific input backgrounds are set only for
        // types 1 and 2.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.kline_label_backgroud));// 背景色
        int tabliveColor = ThemeUtils.getColor(getContext(), R.color.text_light_color);
        int greyColor = ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        int darkRedColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        findViewById(R.id.line_top).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EAEAEA));// 顶部线条
        stockNameView.setTextColor(greyColor);// 股票名
        priceEdit.setTextColor(greyColor);// 价格
        priceEdit.setHintTextColor(tabliveColor);// 价格提示语
        numberEdit.setTextColor(greyColor);// 数量
        numberEdit.setHintTextColor(tabliveColor);// 数量提示语
        dietingValue.setTextColor(ThemeUtils.getColor(getContext(), R.color.new_green));// 跌停值字体
        zhangtingValue.setTextColor(ThemeUtils.getColor(getContext(), R.color.new_red));// 涨停值字体
        qsNameView.setTextColor(darkRedColor);// 券商名
        noteNameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        allChicangView.setTextColor(greyColor);// 全仓
        halfChicangView.setTextColor(greyColor);// 半仓
        oneFourChicangView.setTextColor(greyColor);// 四分之一仓
        oneThirdChicangView.setTextColor(greyColor);// 三分之一仓
        twoThirdChicangView.setTextColor(greyColor);// 三分之二仓
        couldBuyTextView.setTextColor(tabliveColor);// 可交易额度
        liabilityTextView.setTextColor(tabliveColor);// 负债量
        tradeMoneyButton.setTextColor(greyColor);// 交易金额
        currentPriceTextView.setTextColor(tabliveColor);// 当前价格
        // This local lookup hides the switchText field but finds the same view, typed as TextView
        // for setTextColor.
        TextView switchText = findViewById(R.id.switch_text);
        switchText.setTextColor(ThemeUtils.getColor(getContext(), R.color.new_blue));
        zhangtingTextView.setTextColor(greyColor);// 涨停
        dietingTextView.setTextColor(greyColor);// 跌停

        SpannableString spannableString = new SpannableString(getResources().getString(R.string.weituo_hkustrade_price));
        AbsoluteSizeSpan barSize = new AbsoluteSizeSpan(DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_large));//字体大小
        spannableString.setSpan(barSize, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceEdit.setHint(new SpannableString(spannableString));

        closeImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.select_heyue_bg));
        allChicangView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        halfChicangView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        oneFourChicangView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        twoThirdChicangView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        oneThirdChicangView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));

        if (flashOrderType == 1) {
            findViewById(R.id.content_price).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            priceSubView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_buy_minus_bg));
            priceAddView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_buy_plus_bg));
            findViewById(R.id.stockvolume_layout).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
            volumeSubButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_buy_minus_bg));
            volumeAddButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_buy_plus_bg));
            tradeMoneyButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_buy_money_bg));
        } else if (flashOrderType == 2) {
            findViewById(R.id.content_price).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            priceSubView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_sale_minus_bg));
            priceAddView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_sale_plus_bg));
            findViewById(R.id.stockvolume_layout).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_input_sale_bg));
            volumeSubButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_sale_minus_bg));
            volumeAddButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_sale_plus_bg));
            tradeMoneyButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_sale_money_bg));
        }
        zhangtingLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        dietingLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg));
        infoTipsImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.info_tips));
        // Schedules a keyboard refresh; on the first call from setOrderViewType there is no
        // keyboard yet, so it does nothing.
        changeOrderBtnVisible(false);
        findViewById(R.id.btn_switch_account_backward).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_tapleft));
        findViewById(R.id.btn_switch_account_forward).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_tapright));
    }

    private void setKCBAction(boolean kcbAction) {
        // The null checks let this run even if views are missing. KCB stocks get the tips icon and
        // their own limit labels; all others use the ordinary limit-up and limit-down labels.
        if (infoTipsImage != null) {
            infoTipsImage.setVisibility(kcbAction ? View.VISIBLE : View.GONE);
        }
        if (zhangtingTextView != null && dietingTextView != null) {
            zhangtingTextView.setText(getResources().getString(kcbAction ? R.string.kcb_price_limit_top : R.string.weituo_zhangting));
            dietingTextView.setText(getResources().getString(kcbAction ? R.string.kcb_price_limit_down : R.string.weituo_dieting));
        }
    }

    private void sendPriceCbas() {
        // Runs only for KCB stocks and passes the raw texts of the price and both limits; the
        // stats collector does the comparison.
        if (stockInfo != null && ListUtils.isKcbStock(stockInfo.mStockCode) && priceEdit != null && dietingValue != null && zhangtingValue != null) {
            String flashPrice = priceEdit.getText().toString();
            String maxPrice = zhangtingValue.getText().toString();
            String minPrice = dietingValue.getText().toString();
            StockStatsCollector.INSTANCE.checkPrice(flashPrice, maxPrice, minPrice);
        }
    }

    private void updateImeOptions() {
        priceEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Only type 1 gets the buy label; every other type, not only 2, gets the sell label.
        if (flashOrderType == 1) {
            priceEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), EditorInfo.IME_ACTION_DONE);
            numberEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_mairu), EditorInfo.IME_ACTION_DONE);
        } else {
            priceEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), EditorInfo.IME_ACTION_DONE);
            numberEdit.setImeActionLabel(getResources().getString(R.string.wt_menu_maichu), EditorInfo.IME_ACTION_DONE);
        }
    }

    private void setSelection(EditText editText) {
        // Moves the cursor to the end of the text after a programmatic setText.
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                int length = editable.length();
                Selection.setSelection(editable, length);
            }
        }
    }

    private void updateKeyboard(int delay) {
        if (keyboard != null) {
            // Refreshes only after the given delay in milliseconds, and does nothing before
            // initKeyboard has run.
            keyboard.refreshDelayed(delay);
        }
    }


    private void initKeyboard() {
        // A new keyboard is built on every setOrderViewType call and registered with the current
        // page, replacing the field. The price field uses config 11 and the number field config
        // 10.
        keyboard = new HexinKeyboard(getContext());
        HexinKeyboard.KeyboardConfig config = new HexinKeyboard.KeyboardConfig(priceEdit.getEditText(), 11);
        keyboard.addConfig(config);
        config = new HexinKeyboard.KeyboardConfig(numberEdit.getEditText(), 10);
        keyboard.addConfig(config);
        keyboard.setOnKeyboardActionListener(keyboardActionListener);

        HexinKeyboard.KeyboardEventListener listener = new HexinKeyboard.KeyboardEventListener() {
            @Override
            public void onKeyClick(int keyID, View parent) {
                // Key -101 submits exactly like the order button, with the same non-null stockInfo
                // requirement.
                if (keyID == -101) {
                    tradeController.submitOrder(stockInfo.mStockCode, priceText, numberText, flashOrderType);
                }
            }

            @Override
            public void onKeyPress(int keyID, View parent, int[] keyValues) {
                if (keyID == -60001) {
                    // Each fraction key sends maxAmount with the same code as the matching
                    // on-screen button, then handleKeyboardInput records the event.
                    tradeController.adjustNumber(maxAmount + "", 4);
                } else if (keyID == -60000) {
                    tradeController.adjustNumber(maxAmount + "", 3);
                } else if (keyID == -60002) {
                    tradeController.adjustNumber(maxAmount + "", 5);
                } else if (keyID == -60004) {
                    tradeController.adjustNumber(maxAmount + "", 6);
                } else if (keyID == -60003) {
                    tradeController.adjustNumber(maxAmount + "", 7);
                }
                handleKeyboardInput(keyID);
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Leaving the price field runs the KCB price check, in addition to the two-decimal
                // trigger in the price watcher.
                if (!hasFocus && view == priceEdit.getEditText()) {
                    sendPriceCbas();
                }
            }
        };

        HexinKeyboard.KeyboardColorProvider colorProvider = new HexinKeyboard.KeyboardColorProvider() {
            @Override
            public int getTextColor(int keyID) {
                // Only key 100001 gets themed colours: its text colour, and a red or sale
                // background chosen by direction.
                if (keyID == 100001) {
                    return ThemeUtils.getColor(getContext(), R.color.lingzhanggu_select_textcolor);
                }
                return Color.WHITE;
            }

            @Override
            public int getBackgroundRes(int keyID) {
                if (keyID == 100001) {
                    if (flashOrderType == 1) {
                        return ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_red_button_background);
                    } else {
                        return ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_sale_bg);
                    }
                }
                return Color.WHITE;
            }
        };

        keyboard.setOnKeyboardEventListener(listener);
        keyboard.setColorProvider(colorProvider);
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
    }

    /**
     * Created with the instance, before any keyboard exists, so every keyboard built by
     * initKeyboard shares this listener and the keyboardShown flag.
     */
    private KeyboardEvents.KeyboardActionListener keyboardActionListener = new KeyboardEvents.KeyboardActionListener() {
        @Override
        public void onShow(int primaryCode, View v) {
            keyboardShown = true;
            tradeController.onKeyboardShow(getContext());
            String cbasPrefix = getCbasPrefix();
            if (v == priceEdit) {
                sendCbasRecord(1, cbasPrefix + "price.input", stockInfo, false);
            } else if (v == numberEdit) {
                sendCbasRecord(1, cbasPrefix + "number.input", stockInfo, false);
            }
        }

        @Override
        public void onHide(int keyCode, View v) {
            // A hide event while the keyboard still reports showing leaves the flag set and does
            // not notify the presenter.
            if (keyboard == null || !keyboard.isShowing()) {
                keyboardShown = false;
                tradeController.onKeyboardHide(getContext());
            }
        }
    };

    private SpannableStringBuilder highlightText(String text, int start, int end, int color) {
        // The colour argument is a resource id resolved through the theme.
        // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the span end take the colour, and start
        // and end must lie within the text or setSpan throws.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ThemeUtils.getColor(getContext(), color));
        stringBuilder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return stringBuilder;
    }

    /**
     * 动态设置TextView的宽度
     */
    private void setTextViewWidth(TextView textView, String text) {
        // The width is the measured text width plus both paddings: text measuring 80 px with 10 px
        // padding each side gives 100 px. Empty text leaves the width as it was, and layout params
        // must already exist.
        if (!TextUtils.isEmpty(text)) {
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.width = (int) (textView.getPaint().measureText(text) + textView.getPaddingLeft() + textView.getPaddingRight());
            textView.setLayoutParams(params);
        }
    }
}
