/*
 * Runs a page where the user enters an annual yield and an amount to borrow for the stock passed
 * in through parseRuntimeParam, and submits both in one request. On each foreground,
 * requestAllData refreshes the order-book view and fires three inner receivers. RateReceiver fills
 * the fee rate, day counts and three dates, FundReceiver fills the maximum amount and possibly the
 * borrow field, and PriceReceiver fills the yield field unless priceSelected is set. Text watchers
 * on both fields recompute the expected profit from these shared fields. A one-time guide popup
 * leads to a calendar popup built from the three dates, and server error replies open dialogs
 * whose dismissal can start a fresh round of requests.
 */
package com.evtanix.android.weituo.guozhai;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.CalenderView;
import com.evtanix.android.view.RoundGuideView;
import com.evtanix.android.weituo.component.TradeFeedback;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.DialogTextStyle;
import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.ConfirmDialogFactory;
import unnamed.TitleBarBuilder;
import unnamed.DialogFactory;
import unnamed.RefreshClickHandler;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.SharedPrefsHelper;
import unnamed.ReceiverRegistry;
import unnamed.DataStruct;
import unnamed.CtrlStruct;
import unnamed.ErrorMessage;
import unnamed.RequestBuilder2;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.CommonDialog;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.DimenUtil;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;

public class GuoZhaiJiaoYiPage extends WeiTuoActionbarFrame implements View.OnClickListener, StockWDMMView.StockWDMMSelectChangeListener, ComponentContainerListener, DataReceiver {
    /**
     * Created in onFinishInflate; FundReceiver fills maxBorrowAmount and, while autoFillBorrow
     * holds, the borrow field.
     */
    private FundReceiver fundReceiver;
    /**
     * Created in onFinishInflate; its request is sent only from the OK button of the confirm
     * dialog that a 3020 error opens.
     */
    private CancelReceiver cancelReceiver;
    /**
     * Date strings in yyyyMMdd form, set by RateReceiver from ids 3040, 3038 and 3039;
     * showCalenderPopup refuses to open unless all three are non-empty.
     */
    private String firstDate;
    private String secondDate;
    private String thirdDate;
    /**
     * Day count from reply id 3046; it is the numerator of the per-period income, borrow * yield /
     * 100 * holdDays / 365.
     */
    private int holdDays;
    /**
     * Multiplier from reply id 3036; the cost of a loan is borrow * dailyRate, which is subtracted
     * from the income.
     */
    private float dailyRate;
    private PopupWindow calenderPopup;
    private PopupWindow guidePopup;
    private HexinKeyboard keyboardHelper;
    private TradeFeedback feedbackView;
    private StockWDMMView stockView;
    private EditText priceInput;
    private View annualSubButton;
    private View annualAddButton;
    private EditText borrowInput;
    private View borrowSubButton;
    private View borrowAddButton;
    private TextView availableText;
    private LinearLayout tipLayout;
    private TextView tipText;
    private TextView annualProfitText;
    private TextView submitButton;
    private TextView loanAmountText;
    private TextView availableAmountText;
    private TextView tradableAmountText;
    private RelativeLayout quoteInfoLayout;
    private TextView stockNameText;
    private ImageView profitDetailIcon;
    /**
     * When true, requestAllData skips PriceReceiver so a yield the user picked is not overwritten.
     * Spin buttons and notifySelectPrice set it; refresh, trade results, the confirm dialog, a
     * 3006 error and an account change clear it.
     */
    private boolean priceSelected = false;
    private TextView allPositionButton;
    private TextView halfPositionButton;
    private TextView oneThirdPositionButton;
    private TextView oneFourthPositionButton;
    private EQBasicStockInfo stockInfo;
    private PriceReceiver priceReceiver;
    private RateReceiver rateReceiver;
    private String stockNameSuffix = "";
    /**
     * Each flag is false while its receiver's request is in flight; the refresh button is enabled
     * only once all three are true and the order-book view has a response.
     */
    private boolean rateReady = true;
    private boolean priceReady = true;
    private boolean fundReady = true;
    /**
     * Value from reply id 3041; it divides the day percentage in the profit detail, and profit is
     * shown only when it and rateBase are above 0.
     */
    private int baseUnit = 0;
    /**
     * Value from reply id 3037; the code only checks it is above 0 before profit is computed.
     */
    private int rateBase = 0;
    /**
     * Largest amount offered, already rounded down to a whole lot by updateMaxAmount; the position
     * buttons split it.
     */
    private long maxBorrowAmount = 0;
    /**
     * Cached result of getContainerMoveY; once nonzero it is reused for every later keyboard show
     * and hide.
     */
    private int containerMoveOffset = 0;
    /**
     * While true, a fund reply writes maxBorrowAmount into the borrow field. Any text change in
     * that field clears it through the watcher, including the change the fund reply itself makes.
     */
    private boolean autoFillBorrow = true;
    /**
     * Account 119 as seen at onBackground; onForeground compares it by reference to detect a
     * switch and reset both input flags.
     */
    private AccountInfo lastPage = null;
    private TitleBarBuilder titleStructBuilder = new TitleBarBuilder();
    /**
     * Bound to the main looper so popup work runs on the UI thread. Message 0 shows the guide
     * unless it was clicked before; message 1 dismisses it if showing.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (GuoZhaiJiaoYiPage.this.isNeedShowCalenderGuidPop()) {
                        GuoZhaiJiaoYiPage.this.showCalenderGuide();
                    }
                    break;
                case 1:
                    if (GuoZhaiJiaoYiPage.this.guidePopup != null && GuoZhaiJiaoYiPage.this.guidePopup.isShowing()) {
                        GuoZhaiJiaoYiPage.this.guidePopup.dismiss();
                    }
                    break;
            }

        }
    };
    /**
     * Only keyboard type 4, which initKeyboard gives to borrowInput, moves the page. It scrolls up
     * by the computed offset on show and back down by the same amount on hide. The positive check
     * leaves the page still when option_text already sits above the keyboard.
     */
    private KeyboardEvents.KeyboardActionListener keyboardMoveListener = new KeyboardEvents.KeyboardActionListener() {
        public void onKeyboardShow(int keyboardType, View paramView) {
            int height = GuoZhaiJiaoYiPage.this.getContainerMoveY();
            switch (keyboardType) {
                case 4:
                    if (height > 0) {
                        GuoZhaiJiaoYiPage.this.dismissPopCalenderGuide();
                        // The guide popup sits at fixed screen coordinates and would not follow
                        // the scroll, so it is dismissed first.
                        GuoZhaiJiaoYiPage.this.scrollBy(GuoZhaiJiaoYiPage.this.getLeft(), height);
                    }
                    break;
            }

        }

        public void onKeyboardHide(int keyboardType, View paramView) {
            int height = GuoZhaiJiaoYiPage.this.getContainerMoveY();
            switch (keyboardType) {
                case 4:
                    if (height > 0) {
                        GuoZhaiJiaoYiPage.this.scrollBy(GuoZhaiJiaoYiPage.this.getLeft(), -height);
                    }
                    break;
            }

        }
    };

    public GuoZhaiJiaoYiPage(Context context) {
        super(context);
    }

    public GuoZhaiJiaoYiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Views are bound before the receivers exist, and both happen before onForeground, which uses
     * them through requestAllData.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        priceReceiver = new PriceReceiver();
        rateReceiver = new RateReceiver();
        fundReceiver = new FundReceiver();
        cancelReceiver = new CancelReceiver();
    }

    /**
     * Binds every view and routes the buttons to this page's onClick. Each position button is
     * looked up twice; the second assignment is the one that gets the listener.
     */
    private void initViews() {
        stockView = (StockWDMMView) findViewById(R.id.five_buy_sale);
        stockView.addStockWDMMSelectChangeListner(this);
        stockView.setPresType(2);
        priceInput = (EditText) findViewById(R.id.annual_yield_edit);
        annualSubButton = findViewById(R.id.annual_yield_sub);
        annualSubButton.setOnClickListener(this);
        annualAddButton = findViewById(R.id.annual_yield_add);
        annualAddButton.setOnClickListener(this);
        borrowInput = (EditText) findViewById(R.id.borrow_money_edit);
        borrowSubButton = findViewById(R.id.borrow_money_sub);
        borrowSubButton.setOnClickListener(this);
        borrowAddButton = findViewById(R.id.borrow_money_add);
        borrowAddButton.setOnClickListener(this);
        availableText = (TextView) findViewById(R.id.kejie_text);
        tipLayout = (LinearLayout) findViewById(R.id.ll_jiechu_tip);
        tipText = (TextView) findViewById(R.id.jiechu_tip_text);
        annualProfitText = (TextView) findViewById(R.id.daoqi_shouyilv_value_tx);
        submitButton = (TextView) findViewById(R.id.btn_jiechu);
        submitButton.setOnClickListener(this);
        loanAmountText = (TextView) findViewById(R.id.jiekuang_text);
        availableAmountText = (TextView) findViewById(R.id.keyong_text);
        tradableAmountText = (TextView) findViewById(R.id.kequ_text);
        quoteInfoLayout = (RelativeLayout) findViewById(R.id.hangqing_info);
        quoteInfoLayout.setOnClickListener(this);
        profitDetailIcon = (ImageView) findViewById(R.id.shouyi_detail);
        allPositionButton = (TextView) findViewById(R.id.all_chicang);
        halfPositionButton = (TextView) findViewById(R.id.half_chicang);
        oneThirdPositionButton = (TextView) findViewById(R.id.one_third_chicang);
        oneFourthPositionButton = (TextView) findViewById(R.id.one_four_chicang);
        stockNameText = (TextView) findViewById(R.id.stock_pinzhong);
        allPositionButton = (TextView) findViewById(R.id.all_chicang);
        allPositionButton.setOnClickListener(this);
        halfPositionButton = (TextView) findViewById(R.id.half_chicang);
        halfPositionButton.setOnClickListener(this);
        oneThirdPositionButton = (TextView) findViewById(R.id.one_third_chicang);
        oneThirdPositionButton.setOnClickListener(this);
        oneFourthPositionButton = (TextView) findViewById(R.id.one_four_chicang);
        oneFourthPositionButton.setOnClickListener(this);
        View linearLayout = findViewById(R.id.zijin_use_layout);
        linearLayout.setOnClickListener(this);
        linearLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        // Both watchers post their work, so the recalculation runs on a later pass of the UI loop
        // and reads the field's settled text.
        priceInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(final Editable editable) {
                GuoZhaiJiaoYiPage.this.post(new Runnable() {
                    public void run() {
                        String temp = editable.toString();
                        // A yield change recalculates profit only when rateBase and baseUnit have
                        // already arrived; otherwise the profit shows "--".
                        GuoZhaiJiaoYiPage.this.setAnnualYieldValue(temp);
                    }
                });
            }
        });
        borrowInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(final Editable editable) {
                GuoZhaiJiaoYiPage.this.post(new Runnable() {
                    public void run() {
                        String temp = editable.toString();
                        // Clearing the flag here stops later fund replies from overwriting what is
                        // now in the field.
                        GuoZhaiJiaoYiPage.this.autoFillBorrow = false;
                        GuoZhaiJiaoYiPage.this.updateAnnualProfit(temp);
                    }
                });
            }
        });
        feedbackView = (TradeFeedback) findViewById(R.id.layout_feedback);
        // Tags the feedback view with fixed type and page strings; the strings are passed through
        // unchanged.
        feedbackView.setType("jynhg").setStyle(TradeFeedback.Style.NORMAL).setCurrentCbas("jiaoyi_guozhai_huigou");
    }

    /**
     * Runs on every onForeground and reapplies the theme colors and drawables. The borrow hint
     * depends on stockInfo's market, so this has to run after parseRuntimeParam.
     */
    public void initTheme() {
        Context context = getContext();
        int paramColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int darkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int wtFlashChicangDrawable = ThemeManager.getDrawableRes(getContext(), R.drawable.flash_trade_chicang_bg);
        // The page is placed inside a ScrollView in some layouts; the background is set there as
        // well so the area around the page matches.
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        }

        priceInput.setHintTextColor(paramColor);
        priceInput.setTextColor(darkColor);
        findViewById(R.id.annual_yield_layout).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_edit_container));
        annualSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_sub));
        annualAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_add));
        borrowInput.setHintTextColor(paramColor);
        borrowInput.setTextColor(darkColor);
        findViewById(R.id.borrow_money_layout).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_edit_container));
        // Market "19" gets a different hint from getBorrowHintString; every other market, and a
        // null stockInfo, get the default.
        borrowInput.setHint(getBorrowHintString());
        borrowSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_sub));
        borrowAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_add));
        loanAmountText.setTextColor(paramColor);
        availableAmountText.setTextColor(paramColor);
        tradableAmountText.setTextColor(paramColor);
        annualProfitText.setTextColor(darkColor);
        allPositionButton.setBackgroundResource(wtFlashChicangDrawable);
        halfPositionButton.setBackgroundResource(wtFlashChicangDrawable);
        oneThirdPositionButton.setBackgroundResource(wtFlashChicangDrawable);
        oneFourthPositionButton.setBackgroundResource(wtFlashChicangDrawable);
        allPositionButton.setTextColor(darkColor);
        allPositionButton.setTextSize(0, DimenUtil.INSTANCE.getDimension(R.dimen.weituo_font_size_small));
        halfPositionButton.setTextColor(darkColor);
        halfPositionButton.setTextSize(0, DimenUtil.INSTANCE.getDimension(R.dimen.weituo_font_size_small));
        oneThirdPositionButton.setTextColor(darkColor);
        oneThirdPositionButton.setTextSize(0, DimenUtil.INSTANCE.getDimension(R.dimen.weituo_font_size_small));
        oneFourthPositionButton.setTextColor(darkColor);
        oneFourthPositionButton.setTextSize(0, DimenUtil.INSTANCE.getDimension(R.dimen.weituo_font_size_small));
        tipText.setTextSize(0, DimenUtil.INSTANCE.getDimension(R.dimen.weituo_font_size_smaller));
        submitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_guozhai_red_corner_button_background));
        tipLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_price));
        quoteInfoLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        stockNameText = (TextView) findViewById(R.id.stock_pinzhong);
        stockNameText.setTextColor(darkColor);
        ((ImageView) findViewById(R.id.hangqing_image)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_firstpage_forward));
        TextView yuqiShouyilvTv = (TextView) findViewById(R.id.yuqi_shouyilv_tv);
        yuqiShouyilvTv.setTextColor(darkColor);
        yuqiShouyilvTv.setTextSize(0, DimenUtil.INSTANCE.getDimension(R.dimen.default_360dp_of_12));
        ((TextView) findViewById(R.id.jiekuang_text_coner)).setTextColor(paramColor);
        ((TextView) findViewById(R.id.keyong_text_coner)).setTextColor(paramColor);
        ((TextView) findViewById(R.id.kequ_text_coner)).setTextColor(paramColor);
        ((TextView) findViewById(androidx.loader.R.id.line1)).setBackgroundColor(paramColor);
        ((TextView) findViewById(R.id.line2)).setBackgroundColor(paramColor);
        TextView wudanTitle = (TextView) findViewById(R.id.wudan_title);
        wudanTitle.setTextColor(paramColor);
        wudanTitle.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_wudang_title_bg));
        findViewById(R.id.jiechu_view).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_corners_bg));
        findViewById(R.id.keyong_view).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_corners_bg));
        findViewById(R.id.kequ_view).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_corners_bg));
        availableText.setTextColor(darkColor);
        profitDetailIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_shouyi_info));
        findViewById(R.id.view_top_divider).setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_EEEEEE));
        findViewById(R.id.line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        // tips_layout gets its click listener here, not in initViews, so the profit detail can
        // only open after the first onForeground.
        View tipsLayout = findViewById(R.id.tips_layout);
        tipsLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_yuqi_profit));
        tipsLayout.setOnClickListener(this);
        findViewById(R.id.guozhai_jiaoyi_container).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        ((TextView) findViewById(R.id.option_text)).setTextColor(paramColor);
        ((TextView) findViewById(R.id.tv_hangqing)).setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
    }

    /**
     * @desc 刷新title的文字
     */
    private void refreshTitle() {
        // Produces suffix + "(" + name + ")" followed by two backspace characters and the code;
        // RateReceiver calls it after it sets stockNameSuffix.
        if (stockInfo != null) {
            stockNameText.setText(stockNameSuffix + "(" + stockInfo.mStockName + ")" + "\b\b" + stockInfo.mStockCode);
        }

    }

    /**
     * Any scroll, including the one made for the keyboard, removes the guide, whose position no
     * longer matches the layout.
     */
    protected void onScrollChanged(int i, int j, int k, int l) {
        super.onScrollChanged(i, j, k, l);
        dismissPopCalenderGuide();
    }

    /**
     * Finds how far to scroll so option_text clears the keyboard. Example: a 1920 px screen with
     * option_text's top at 1500 gives heightDiff 420, and an 800 px keyboard gives an offset of
     * 380. A helper that reports 0 height is replaced by an estimate of 6 px plus four key rows.
     * Without a helper the height stays -1, so the result is negative and the listener does not
     * scroll. A zero result is not cached and is recomputed on the next call.
     */
    private int getContainerMoveY() {
        if (containerMoveOffset != 0) {
            return containerMoveOffset;
        }

        TextView optionText = (TextView) findViewById(R.id.option_text);
        Rect optionTextRect = new Rect();
        optionText.getGlobalVisibleRect(optionTextRect);

        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        int heightDiff = heightPixels - optionTextRect.top;
        int keyboardHeight = -1;

        if (keyboardHelper != null) {
            keyboardHeight = keyboardHelper.getKeyboardHeight();
        }

        if (keyboardHeight == 0) {
            int height = 6;
            height += getResources().getDimensionPixelSize(R.dimen.key_height) * 4;
            keyboardHeight = height;
        }

        containerMoveOffset = keyboardHeight - heightDiff;
        return containerMoveOffset;
    }

    /**
     * Returns early while an active helper exists, so repeated onForeground calls reuse it. The
     * price field gets keyboard type 2 and the borrow field type 4.
     */
    private void initKeyboard() {
        if (keyboardHelper != null && keyboardHelper.isActive()) {
            return;
        }
        keyboardHelper = new HexinKeyboard(getContext());
        HexinKeyboard.KeyboardConfig priceConfig = new HexinKeyboard.KeyboardConfig(priceInput, 2);
        keyboardHelper.addConfig(priceConfig);
        HexinKeyboard.KeyboardConfig borrowConfig = new HexinKeyboard.KeyboardConfig(borrowInput, 4);
        keyboardHelper.addConfig(borrowConfig);

        keyboardHelper.setKeyboardActionListener(keyboardMoveListener);
        HexinKeyboard.KeyboardEventListener keyboardListener = new HexinKeyboard.KeyboardEventListener() {
            // Returning false leaves key handling to the helper's default behaviour.
            public boolean onKeyEvent(View paramView, int paramInt, KeyEvent paramKeyEvent) {
                return false;
            }

            // Only focus gains are logged, tagged by which of the two fields received focus.
            public void onFocusChanged(View paramView, boolean paramBoolean) {
                if (paramBoolean) {
                    boolean isPriceInput = paramView == priceInput;

                    if (isPriceInput) {
                        StatisticsUtil.sendClickStat(1, "price.input", null, true);
                    } else {
                        StatisticsUtil.sendClickStat(1, "number.input", null, true);
                    }
                }
            }

            public void onCustomKeyPressed(int paramInt, View paramView, int[] paramArrayOfInt) {
                // Custom keys carry the same -60000 to -60003 codes as the position buttons, so
                // both paths share fillByRatio; true marks the "input." statistic names.
                fillByRatio(paramInt, paramView, true);
            }

            public void onKeyboardClosed(View paramView) {
            }

            public void onKeyPressed(int keyCode, View paramView) {
            }
        };

        keyboardHelper.setKeyboardEventListener(keyboardListener);
        // Registers the helper with the current page so it is attached to that page.
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboardHelper);
    }

    /**
     * Only acts on an EditText; the four codes take all, half, a third or a quarter of
     * maxBorrowAmount using integer division. Example for market "35": 500,000 / 3 = 166,666, then
     * the 1000 lot gives 166,000. Any other code writes 0 and sends a statistic with an empty
     * name. Writing the text fires the borrow watcher, which clears autoFillBorrow and recomputes
     * profit.
     */
    private void fillByRatio(int keyCode, View paramView, boolean isKeyboard) {
        if (paramView instanceof EditText) {
            EditText editText = (EditText) paramView;
            long amount = maxBorrowAmount;
            int unit = getBorrowMoneyLevel();
            String cbasName = "";
            switch (keyCode) {
                case -60000:
                    cbasName = isKeyboard ? "input.cang100" : "number.cang100";
                    break;
                case -60001:
                    amount = amount / 2L;
                    cbasName = isKeyboard ? "input.cang50" : "number.cang50";
                    break;
                case -60002:
                    amount = amount / 3L;
                    cbasName = isKeyboard ? "input.cang33" : "number.cang33";
                    break;
                case -60003:
                    amount = amount / 4L;
                    cbasName = isKeyboard ? "input.cang25" : "number.cang25";
                    break;
                default:
                    amount = 0L;
                    break;
            }

            // Rounds the share down to a whole lot; with maxBorrowAmount 500,000 and lot 100,000,
            // the half button gives 250,000 and then 200,000. The lot comes from
            // getBorrowMoneyLevel and is 0 for markets other than "19" and "35", where the
            // rounding is skipped.
            if (unit > 0) {
                amount = amount / unit * unit;
            }
            editText.setText(String.valueOf(amount));
            StatisticsUtil.sendClickStat(1, cbasName, null, true);
        }

    }

    /**
     * Handles replies to the submit request. Error messages are moved to the UI thread; id 3020
     * opens a two-button confirmation, and anything else opens a one-button alert. Other reply
     * types are ignored.
     */
    public void receive(DataStruct paramStuffBaseStruct) {
        if (paramStuffBaseStruct instanceof ErrorMessage) {
            final ErrorMessage message = (ErrorMessage) paramStuffBaseStruct;
            post(new Runnable() {
                public void run() {
                    int n = message.getId();
                    String m = message.getContent();
                    String l = message.getCaption();

                    if (n == 3020) {
                        GuoZhaiJiaoYiPage.this.showConfirmDialog(m);
                    } else {
                        // Passing the id along means any nonzero id reloads all data when the
                        // alert is dismissed; see showAlertDialog.
                        GuoZhaiJiaoYiPage.this.showAlertDialog(null, m, l, n, true);
                    }
                }
            });
        }
    }

    /**
     * Does nothing while a guide is already showing. The popup is six padding units wide and is
     * placed on zijin_use_layout's screen row, its right edge one margin from the screen edge.
     * Example: screen 1080, width 300, margin 20 and layout x 0 give x = 760. If the layout is
     * missing, the location stays at (0, 0).
     */
    private void showCalenderGuide() {
        if (guidePopup == null || !guidePopup.isShowing()) {
            int width = getResources().getDimensionPixelOffset(R.dimen.hangqing_stock_code_paddingleft) * 6;
            int height = getResources().getDimensionPixelOffset(R.dimen.gznhg_jiaoyi_zijin_height);
            View guideView = createGuideView(width, height);
            int[] location = new int[2];
            RelativeLayout guideLayout = (RelativeLayout) findViewById(R.id.zijin_use_layout);

            if (guideLayout != null) {
                guideLayout.getLocationOnScreen(location);
            }

            int x = location[0];
            x = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) - width
                    - getResources().getDimensionPixelOffset(R.dimen.gridview_itemlabel_leftmargin) + x;
            int y = location[1];
            guidePopup = new PopupWindow(getContext());
            guidePopup.setWidth(width);
            guidePopup.setHeight(height);
            // An empty BitmapDrawable is set as the background; the popup neither takes focus nor
            // closes on outside touches.
            guidePopup.setBackgroundDrawable(new BitmapDrawable());
            guidePopup.setContentView(guideView);
            guidePopup.setOutsideTouchable(false);
            guidePopup.setFocusable(false);
            RoundGuideView roundGuide = (RoundGuideView) guideView.findViewById(R.id.guide_center_round);
            roundGuide.start();
            guidePopup.showAtLocation(GuoZhaiJiaoYiPage.this, android.view.Gravity.TOP | android.view.Gravity.LEFT, x, y);
        }

    }

    /**
     * Centres the ring animation in a popup of the given size. A tap anywhere on the guide goes
     * through onGuideClosed, which records the click and opens the calendar.
     */
    private View createGuideView(int width, int height) {
        View guideView = LayoutInflater.from(getContext()).inflate(R.layout.new_guide_layout, null);
        RoundGuideView roundGuide = (RoundGuideView) guideView.findViewById(R.id.guide_center_round);

        int x = width / 2;
        int y = height / 2;
        roundGuide.setCenter(new Point(x, y));

        guideView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onGuideClosed();
            }
        });
        return guideView;
    }

    /**
     * @desc 隐藏引导蒙版
     */
    public void dismissPopCalenderGuide() {
        // Dismissal goes through message 1, so it runs on the main looper after any message
        // already queued, such as a pending show.
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(1);
        }

    }

    /**
     * The guide keeps showing until "calender_guide_click" in "sp_status" is true; onGuideClosed
     * is the writer of that flag in this page.
     */
    public boolean isNeedShowCalenderGuidPop() {
        return !SharedPrefsHelper.getBoolean("sp_status", "calender_guide_click", false);
    }

    /**
     * Does nothing; submission uses the four-argument overload below.
     */
    public void request() {
    }

    /**
     * The array values fill the placeholders in text order: stock code, price, unitCount, then
     * amount. The request is sent under this page's instance id, so errors return to receive.
     */
    public void request(String price, String amount, String stockCode, String unitCount) {
        String request = String.format("ctrlcount=4\nctrlid_0=2102\nctrlvalue_0=%s\nctrlid_1=2127\nctrlvalue_1=%s\nctrlid_2=36621\nctrlvalue_2=%s\nreqctrl=4530\nctrlid_3=36659\nctrlvalue_3=%s",
                new Object[]{stockCode, price, unitCount, amount});
        MiddlewareProxy.request(2626, 1805, ReceiverRegistry.getInstanceId(this), request);
    }

    /**
     * Every branch that does not return sends a click statistic named by statePage; the submit
     * branch leaves the name empty. The quote jump and the position buttons return early because
     * they send their own statistics.
     */
    public void onClick(View paramView) {
        String statePage = "";

        if (paramView == submitButton) {
            submitBorrow();
        } else if (paramView == annualSubButton) {
            statePage = "price.spin";
            // Marking the yield as chosen keeps a later reload from replacing the stepped value.
            priceSelected = true;
            adjustRate(-getAnnualYieldMoneyLevel());
        } else if (paramView == annualAddButton) {
            statePage = "price.spin";
            priceSelected = true;
            adjustRate(getAnnualYieldMoneyLevel());
        } else if (paramView == borrowSubButton) {
            statePage = "number.spin";
            adjustBorrowAmount(-getBorrowMoneyLevel());
        } else if (paramView == borrowAddButton) {
            statePage = "number.spin";
            adjustBorrowAmount(getBorrowMoneyLevel());
        } else if (paramView.getId() == R.id.zijin_use_layout) {
            statePage = "rili";
            onGuideClosed();
        } else if (paramView.getId() == R.id.hangqing_info) {
            gotoQuotePage();
            return;
        } else if (paramView.getId() == R.id.tips_layout) {
            statePage = "shouyimingxi";
            showProfitDetail();
        } else if (paramView.getId() == R.id.all_chicang) {
            fillByRatio(-60000, borrowInput, false);
            return;
        } else if (paramView.getId() == R.id.half_chicang) {
            fillByRatio(-60001, borrowInput, false);
            return;
        } else if (paramView.getId() == R.id.one_third_chicang) {
            fillByRatio(-60002, borrowInput, false);
            return;
        } else if (paramView.getId() == R.id.one_four_chicang) {
            fillByRatio(-60003, borrowInput, false);
            return;
        }

        StatisticsUtil.sendClickStat(1, statePage, null, true);
    }

    /**
     * Reached both from a tap on the guide and from a tap on zijin_use_layout: it hides the guide,
     * stores the flag so the guide is not scheduled to show again, and opens the calendar.
     */
    private void onGuideClosed() {
        dismissPopCalenderGuide();
        SharedPrefsHelper.putBoolean("sp_status", "calender_guide_click", true);
        showCalenderPopup();
    }

    /**
     * The custom keyboard is hidden separately because the superclass call does not know about
     * this helper.
     */
    public boolean hideSoftKeyboard() {
        if (keyboardHelper != null) {
            keyboardHelper.hideKeyboard();
        }

        return super.hideSoftKeyboard();
    }

    /**
     * Returns if a calendar is already open or any of the three dates is empty. The custom
     * keyboard is hidden first because the popup fills the screen (-1 by -1). The dates are parsed
     * in order firstDate, secondDate, thirdDate; a parse failure is logged and leaves that date
     * and the later ones at the current time.
     */
    private void showCalenderPopup() {
        if (calenderPopup == null || !calenderPopup.isShowing()) {
            if (!ListUtils.isAllNotEmpty(new String[]{firstDate, secondDate, thirdDate})) {
                return;
            }

            if (keyboardHelper != null) {
                keyboardHelper.hideKeyboard();
            }

            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = new Date();
            Date currentDate = new Date();
            Date fitDate = new Date();

            try {
                fitDate = simpleDate.parse(firstDate);
                currentDate = simpleDate.parse(secondDate);
                date = simpleDate.parse(thirdDate);
            } catch (Exception exception) {
                Logger2.logException(exception);
            }
            final CalenderView calender = createCalenderView(fitDate, currentDate, date);
            calenderPopup = new PopupWindow(calender, -1, -1);
            calenderPopup.setFocusable(true);
            calenderPopup.setOutsideTouchable(true);
            calenderPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            // Anchored at the bottom and lifted by the navigation bar height so the calendar is
            // not drawn under it.
            calenderPopup.showAtLocation((View) findViewById(R.id.inputcontainer), android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0,
                    ScreenUtils.getNavigationBarHeight(MiddlewareProxy.getCurrentActivity(), HexinUtils.isLandscape()));
            calenderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    // Clearing the calendar's data on dismiss pairs with dismissCalenderPopup
                    // dropping the popup, so the next open builds a fresh calendar from the
                    // current dates.
                    calender.clearData();
                }
            });
        }
    }

    /**
     * 创建日历View
     */
    private CalenderView createCalenderView(Date lastDate, Date currentDate, Date settleDate) {
        CalenderView calender = (CalenderView) LayoutInflater.from(getContext()).inflate(R.layout.calendar, null);
        calender.findViewById(R.id.close_layout).setOnClickListener(new OnClickListener() {
            public void onClick(View paramView) {
                dismissCalenderPopup();
            }
        });
        View headLayout = calender.findViewById(R.id.head_layout);
        headLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ggqq_yindao_bg));
        headLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View paramView) {
                dismissCalenderPopup();
            }
        });
        calender.setCalendarType(1);
        calender.setCalendarDate(currentDate);
        calender.show(false, lastDate, currentDate, settleDate);
        return calender;
    }

    /**
     * Builds a jump action keyed on the stock's market, logs it with the stock code, and passes
     * stockInfo as a goto parameter marked for all targets before executing it.
     */
    private void gotoQuotePage() {
        ActionRequest action = ActionFactory.createAction(2384, stockInfo.mMarket);
        StatisticsUtil.sendJumpStat("hangqing", action.getPageId(), stockInfo, true, stockInfo.mStockCode);
        action.setJumpEnabled(true);
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        param.setUsedForAll();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * 展示收益详情
     */
    private void showProfitDetail() {
        // The dialog is created with the detail view, and the view is filled from the current
        // inputs before the dialog is shown.
        GuoZhaiShouyiDetailView detailView = (GuoZhaiShouyiDetailView) LayoutInflater.from(getContext()).inflate(R.layout.view_gznhg_shouyi_detail,
                null);
        Dialog dialog = DialogFactory.createViewDialog(getContext(), detailView);
        dialog.setContentView(detailView);
        fillProfitDetail(detailView);
        dialog.show();
    }

    /**
     * Example with yield "2.5", borrow 100000, holdDays 1, baseUnit 365 and dailyRate 0.00001:
     * dayPercent = 2.5 * 1 / 365 gives "0.01%", income 6.85, cost 1.00 and profit 5.85. A
     * non-decimal yield leaves every figure "--" and passes the raw text; a valid yield with a
     * non-integer borrow shows only dayPercent and the yield with "%" appended.
     */
    private void fillProfitDetail(GuoZhaiShouyiDetailView detailView) {
        if (detailView != null) {
            DecimalFormat format = new DecimalFormat("#0.00");
            String yieldValue = priceInput.getText().toString();
            String borrowValue = borrowInput.getText().toString();
            String dayPercent = "--";
            String cost = "--";
            String income = "--";
            String profit = "--";

            if (StringUtils2.isDecimal(yieldValue)) {
                dayPercent = format.format((double) (Float.valueOf(yieldValue) * (float) holdDays / (float) baseUnit)) + "%";
                if (StringUtils2.isInteger(borrowValue)) {
                    BigInteger bigInteger = new BigInteger(borrowValue);
                    double dvalue = bigInteger.doubleValue();
                    double dvalue1 = ((double) (Float.valueOf(yieldValue) / 100.0F) * dvalue * (double) holdDays / 365.0D);
                    double dvalue2 = dvalue * (double) dailyRate;
                    income = "" + format.format(dvalue1);
                    cost = "" + format.format(dvalue2);
                    profit = "" + format.format(dvalue1 - dvalue2);
                } else {
                    income = "--";
                }

                yieldValue = yieldValue + "%";
            } else {
                profit = "--";
            }

            detailView.showGZNHGShouyiView(income, cost, profit, yieldValue, holdDays, baseUnit, dayPercent);
        }

    }

    /**
     * Dropping the reference makes the next showCalenderPopup build a new calendar.
     */
    private void dismissCalenderPopup() {
        if (calenderPopup != null && calenderPopup.isShowing()) {
            calenderPopup.dismiss();
            calenderPopup = null;
        }
    }

    /**
     * Needs stockInfo and a decimal yield. Market "19" requires a multiple of 100,000 and sends
     * amount / 1000 as the unit count, so 300,000 gives 300. Other markets require a multiple of
     * 1000 and send amount / 100, so 5000 gives 50. Each failure alerts with id 0, which refocuses
     * the field and does not reload data on dismiss.
     */
    private void submitBorrow() {
        if (stockInfo != null) {
            String price = priceInput.getText().toString();
            if (!StringUtils2.isDecimal(price)) {
                String tip = getResources().getString(R.string.guozhai_jiaoyi_nianhuashouye_tip);
                showAlertDialog(priceInput, tip, null, 0, true);
                return;
            }

            String borrowValue = borrowInput.getText().toString();
            if (!StringUtils2.isInteger(borrowValue)) {
                String tip = getResources().getString(R.string.guozhai_jiaoyi_shengzheng_jine_tip);
                if ("19".equals(stockInfo.mMarket)) {
                    tip = getResources().getString(R.string.guozhai_jiaoyi_shangzheng_jine_tip);
                }

                showAlertDialog(borrowInput, tip, null, 0, true);
                return;
            }

            BigInteger i = new BigInteger(borrowValue);
            if ("19".equals(stockInfo.mMarket)) {
                BigInteger remainder = i.remainder(BigInteger.valueOf(100000L));
                if (remainder.intValue() != 0) {
                    String tip = getResources().getString(R.string.guozhai_jiaoyi_shangzheng_jine_tip);
                    showAlertDialog(borrowInput, tip, null, 0, true);
                    return;
                }
                i = i.divide(BigInteger.valueOf(1000L));
            } else {
                BigInteger remainder = i.remainder(BigInteger.valueOf(1000L));
                if (remainder.intValue() != 0) {
                    String tip = getResources().getString(R.string.guozhai_jiaoyi_shengzheng_jine_tip);
                    showAlertDialog(borrowInput, tip, null, 0, true);
                    return;
                }

                i = i.divide(BigInteger.valueOf(100L));
            }

            request(price, borrowValue, stockInfo.mStockCode, i.toString());
        }

    }

    /**
     * The title falls back to the notice string when the caller's title is empty. OK logs "error"
     * only when paramBoolean is set, dismisses the dialog and refocuses the given field. On
     * dismiss, id 3006 clears priceSelected and reloads, any other nonzero id reloads, and 0 does
     * nothing.
     */
    private void showAlertDialog(final EditText input, String text, String title, final int paramInt, final boolean paramBoolean) {
        String resText = getResources().getString(R.string.button_ok);
        String resTitle = TextUtils.isEmpty(title) ? getResources().getString(R.string.notice) : title;
        final CommonDialog dialog = DialogFactory.createOneButtonDialog(getContext(), resTitle, (CharSequence) text, resText);
        if (dialog != null) {
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                public void onClick(View paramView) {
                    if (paramBoolean) {
                        StatisticsUtil.sendClickStat(1, "error", null, true);
                    }

                    dialog.dismiss();
                    if (input != null) {
                        input.requestFocus();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface paramDialogInterface) {
                    if (paramInt == 3006) {
                        priceSelected = false;
                        requestAllData(false);
                    } else if (paramInt != 0) {
                        requestAllData(false);
                    }

                }
            });
            dialog.show();
        }
    }

    /**
     * Empty text opens nothing. The confirm button sends CancelReceiver's request and clears
     * priceSelected, so the next reload fetches a fresh yield; cancel only dismisses.
     */
    private void showConfirmDialog(String text) {
        if (!TextUtils.isEmpty(text)) {
            String title = getResources().getString(R.string.guozhai_jiaoyi_ok_confirm_title);
            String leftTxt = getResources().getString(R.string.button_cancel);
            String rightTxt = getResources().getString(R.string.guozhai_jiaoyi_ok_confirm);
            final CommonDialog dialog = ConfirmDialogFactory.getInstance().createTwoButtonDialog(getContext(), title, text, leftTxt, rightTxt, new DialogTextStyle() {
                public String getSeparator() {
                    return "：";
                }

                public int getStyle() {
                    return 3;
                }
            });
            Button btn = (Button) dialog.findViewById(R.id.ok_btn);
            btn.getPaint().setFakeBoldText(false);
            btn.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_buy_button_bg_color));
            btn.setOnClickListener(new OnClickListener() {
                public void onClick(View paramView) {
                    dialog.dismiss();
                    cancelReceiver.request();
                    StatisticsUtil.sendClickStat(1, "ok", null, true);
                    resetPriceFlag();
                }
            });
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
                public void onClick(View paramView) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * A non-decimal field counts as 0 before the step is added. A negative result clears the
     * field, and others are written with three decimals, e.g. "2.500" + 0.005 gives "2.505". With
     * no known market the step is 0, so the buttons only reformat the value.
     */
    private void adjustRate(float units) {
        if (stockInfo != null) {
            String priceStr = priceInput.getText().toString();
            float price = 0.0F;
            if (StringUtils2.isDecimal(priceStr)) {
                price = Float.valueOf(priceStr).floatValue();
            }

            float rate = price + units;
            if (rate < 0.0F) {
                priceInput.setText("");
            } else {
                DecimalFormat format = new DecimalFormat("#0.000");
                priceInput.setText(String.valueOf(format.format(rate)));
            }
        }
    }

    /**
     * An empty or non-decimal field starts from 0. Results longer than 8 characters are ignored,
     * which keeps the field at 99,999,999 or less. A result of 0 or below clears it, e.g. 100,000
     * minus the 100,000 step gives an empty field.
     */
    private void adjustBorrowAmount(int paramInt) {
        if (stockInfo != null) {
            String text = borrowInput.getText().toString();
            BigInteger amount = BigInteger.valueOf(0);
            if (StringUtils2.isDecimal(text)) {
                amount = new BigInteger(text);
            }

            amount = amount.add(BigInteger.valueOf(paramInt));
            String aStr = amount.toString();
            int i = aStr.length();
            if (i <= 8) {
                if (amount.compareTo(BigInteger.valueOf(0)) <= 0) {
                    borrowInput.setText("");
                } else {
                    borrowInput.setText(String.valueOf(amount));
                }
            }
        }

    }

    /**
     * The title text is left null; the callbacks and the refresh handler are passed to the
     * builder.
     */
    public TitleStruct getTitleStruct() {
        titleStructBuilder.setTitle((String) null);
        return titleStructBuilder.build(getContext(), requestCallback, tradeCallback, getCommonRefreshClickHandler());
    }

    /**
     * When the superclass does not handle the result, both input flags are reset so price and
     * borrow are refilled, all data is reloaded and the title bar is rebuilt; this case returns
     * true.
     */
    @Override
    public boolean handleTradeResult(String page, String error, ResponseData response) {
        boolean handled = false;
        if (!super.handleTradeResult(page, error, response)) {
            priceSelected = false;
            autoFillBorrow = true;
            requestAllData(false);
            if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
                MiddlewareProxy.getUiManager().getTitleBar().setTitleBarStruct(this.getTitleStruct(), null);
            }

            handled = true;
        }

        return handled;
    }

    /**
     * Built once and reused. A click clears priceSelected and reloads with a flush. The button is
     * enabled when the superclass allows it or when the order book has answered and all three
     * receivers have replied.
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshClickHandler == null) {
            android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
                public void onClick(View paramView) {
                    priceSelected = false;
                    requestAllData(true);
                    StatisticsUtil.sendClickStat(1, "refresh", null, true);
                }
            };
            refreshClickHandler = new RefreshClickHandler(listener) {
                public boolean isRefreshEnabled() {
                    return super.isRefreshEnabled() || stockView.hasReceivedResponse() && fundReady && priceReady && rateReady;
                }
            };
        }

        return refreshClickHandler;
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void onComponentContainerForeground() {
    }

    public void onComponentContainerBackground() {
    }

    public void onComponentContainerRemove() {
    }

    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    /**
     * Stores account 119 for the comparison in onForeground, stops the 2250 real-time feed and
     * clears the runtime stock. A built guide that is not showing gets its pending show message
     * cancelled; otherwise a dismiss message is sent.
     */
    public void onBackground() {
        lastPage = AccountManager4.getAccount(119);
        MiddlewareProxy.requestStopRealTimeData(2250);
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            dataManager.setCurrentStockInfo((EQBasicStockInfo) null);
        }

        if (guidePopup != null && !guidePopup.isShowing()) {
            uiHandler.removeMessages(0);
        } else {
            uiHandler.sendEmptyMessage(1);
        }

        clearFocus();
    }

    /**
     * Theme comes first because the borrow hint needs stockInfo, then the keyboard, then the flag
     * reset if the account changed since onBackground, so the reload refills both fields. The
     * guide check is queued last.
     */
    public void onForeground() {
        super.onForeground();
        initTheme();
        initKeyboard();
        if (lastPage != null && lastPage != AccountManager4.getAccount(119)) {
            priceSelected = false;
            autoFillBorrow = true;
        }

        requestAllData(false);
        scheduleCalenderGuide();
    }

    /**
     * Does nothing without stockInfo. The order book, rate and fund are always requested; price
     * only when the user has not chosen one. true also asks the middleware to flush.
     */
    private void requestAllData(boolean paramBoolean) {
        if (stockInfo != null) {
            stockView.setStockInfo(stockInfo);
            stockView.request();
            rateReceiver.request();
            fundReceiver.request();
            if (!priceSelected) {
                priceReceiver.request();
            }

            if (paramBoolean) {
                MiddlewareProxy.requestFlush(false);
            }
        }

    }

    /**
     * Unregisters the page and all four receivers. Dropping the helper makes the next initKeyboard
     * create a new one.
     */
    public void onRemove() {
        ReceiverRegistry.removeInstance(this);
        stockView.onRemove();
        priceReceiver.unregister();
        rateReceiver.unregister();
        fundReceiver.unregister();
        cancelReceiver.unregister();
        keyboardHelper = null;
    }

    private void resetPriceFlag() {
        priceSelected = false;
    }

    /**
     * The 250 ms delay leaves room for layout before the guide reads zijin_use_layout's screen
     * position; the handler checks the stored flag when the message arrives.
     */
    private void scheduleCalenderGuide() {
        uiHandler.sendEmptyMessageDelayed(0, 250L);
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    /**
     * Only value types 21 and 1 replace stockInfo; anything else keeps the stock already set.
     */
    public void parseRuntimeParam(EQParam param) {
        if (param != null && (param.getValueType() == 21 || param.getValueType() == 1)) {
            stockInfo = (EQBasicStockInfo) param.getValue();
        }

    }

    /**
     * Called when a level in the order book is tapped; the flag keeps later reloads from replacing
     * the chosen price.
     */
    public void notifySelectPrice(String price) {
        priceSelected = true;
        priceInput.setText(price);
        StatisticsUtil.sendClickEvent(1, "price.dangwei", null);
    }

    public void notifyUpdateCurrentPrice(double price, int type) {
    }

    /**
     * Market "19" uses 100,000 and "35" uses 1000; anything else returns 0, which turns spin steps
     * into no-ops and skips rounding in fillByRatio.
     */
    private int getBorrowMoneyLevel() {
        int unit = 0;
        if (stockInfo != null) {
            if ("19".equals(stockInfo.mMarket)) {
                unit = 100000;
            } else if ("35".equals(stockInfo.mMarket)) {
                unit = 1000;
            }
        }

        return unit;
    }

    /**
     * Yield step per spin press: 0.005 for market "19", 0.001 for "35", 0 otherwise.
     */
    private float getAnnualYieldMoneyLevel() {
        float unit = 0.0F;
        if (stockInfo != null) {
            if ("19".equals(stockInfo.mMarket)) {
                unit = 0.005F;
            } else if ("35".equals(stockInfo.mMarket)) {
                unit = 0.001F;
            }
        }

        return unit;
    }

    private String getBorrowHintString() {
        String resHint = getResources().getString(R.string.guozhai_jiaoyi_yiqian_hint);
        if (stockInfo != null && "19".equals(stockInfo.mMarket)) {
            resHint = getResources().getString(R.string.guozhai_jiaoyi_shiwan_hint);
        }

        return resHint;
    }

    /**
     * The rate argument only passes the decimal check; updateAnnualProfit reads the yield back
     * from priceInput itself.
     */
    private void setAnnualYieldValue(String rate) {
        if (rateBase > 0 && baseUnit > 0 && StringUtils2.isDecimal(rate)) {
            updateAnnualProfit(borrowInput.getText().toString());
        } else {
            annualProfitText.setText("--");
        }
    }

    /**
     * Example with borrow 100000, yield 2.5, holdDays 1 and dailyRate 0.00001: 6.849 - 1.0 gives
     * "5.85元", with the color and size spans covering everything but the final character. The tip
     * shows formatMoney(100000) as "10万元". Invalid input shows "--" and hides the tip with
     * INVISIBLE (4), which keeps its space.
     */
    private void updateAnnualProfit(String borrowValue) {
        if (StringUtils2.isInteger(borrowValue)) {
            BigInteger bigInteger1 = new BigInteger(borrowValue);
            double borrow = bigInteger1.doubleValue();
            tipLayout.setVisibility(0);
            tipText.setText(formatMoney(borrow, "千", true));
            String price = priceInput.getText().toString();
            if (StringUtils2.isDecimal(price) && baseUnit > 0 && rateBase > 0) {
                DecimalFormat format = new DecimalFormat("#0.00");
                double fee = (double) dailyRate * borrow;
                double profit = borrow * (double) (Float.valueOf(price) / 100.0F) * (double) holdDays / 365.0D;
                String content = format.format(profit - fee) + "元";
                setColorAndSizeSpan(this.annualProfitText, content, R.color.wt_dryk_red_color, 0, content.length() - 1,
                        getResources().getDimensionPixelSize(R.dimen.textsize_dp_smaller));
            } else {
                annualProfitText.setText("--");
                tipText.setText("");
                tipLayout.setVisibility(4);
            }
        } else {
            annualProfitText.setText("--");
            tipText.setText("");
            tipLayout.setVisibility(4);
        }

    }

    /**
     * Splits the truncated amount into thousands and a remainder below 1000. Example with 123456
     * and "千": 123 thousands becomes "12万3千" and the remainder gives "12万3千456元", or "12万3千元" when
     * keepRemain is false. Under 1000 with keepRemain false the result is "0元". With 5000 and unit
     * "000" it gives "5000元".
     */
    private String formatMoney(double amount, String str, boolean keepRemain) {
        int qian = (int) amount / 1000;
        String content = "";
        if (qian > 0 && qian < 10) {
            content = qian + str;
        } else if (qian >= 10) {
            int wan = qian / 10;
            int ge = qian % 10;
            if (wan > 0) {
                content = wan + "万";
            }

            if (ge > 0) {
                content = content + ge + str;
            }
        }

        int yuan = (int) amount % 1000;
        String result = "";
        if (keepRemain && yuan > 0) {
            result = content + yuan + "元";
        } else {
            result = (TextUtils.isEmpty(content) ? "0" : content) + "元";
        }

        return result;
    }

    /**
     * Truncates to int, then rounds down to a 100,000 lot for market "19" and a 1000 lot
     * otherwise; 256,789.5 becomes 200,000 or 256,000.
     */
    private void updateMaxAmount(double total) {
        if ("19".equals(stockInfo.mMarket)) {
            maxBorrowAmount = (long) (((int) total / 100000) * 100000);
        } else {
            maxBorrowAmount = (long) (((int) total / 1000) * 1000);
        }

    }

    /**
     * Turns yyyyMMdd into yyyy/MM/dd. Null or empty input gives "", and unparsable text is logged
     * and returned unchanged.
     */
    private String formatDate(String dateTime) {
        String targetDateTime = dateTime;
        if (TextUtils.isEmpty(dateTime)) {
            targetDateTime = "";
        } else {
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

            try {
                targetDateTime = formatDate.format(simpleDate.parse(dateTime));
            } catch (ParseException exception) {
                Logger2.logException(exception);
            }
        }

        return targetDateTime;
    }

    private void setColorSpan(TextView parent, String content, int paramColor, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThemeManager.getColor(getContext(), paramColor));
        // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the end of the range
        // takes the color too.
        builder.setSpan(colorSpan, start, end, 34);
        parent.setText(builder);
    }

    /**
     * Same as setColorSpan plus an AbsoluteSizeSpan whose size is in pixels over the same range.
     */
    private void setColorAndSizeSpan(TextView parent, String content, int paramColor, int start, int end, int textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThemeManager.getColor(getContext(), paramColor));
        builder.setSpan(colorSpan, start, end, 34);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
        builder.setSpan(sizeSpan, start, end, 34);
        parent.setText(builder);
    }

    /**
     * request clears fundReady and sends under this receiver's own instance id; any reply sets it
     * back. Row 36625 carries the total, and only its first value is read.
     */
    class FundReceiver implements DataReceiver {
        FundReceiver() {
        }

        public void receive(DataStruct paramStuffBaseStruct) {
            fundReady = true;
            if (paramStuffBaseStruct instanceof StuffTableStruct) {
                updateAvailableFund((StuffTableStruct) paramStuffBaseStruct);
            }

        }

        public void request() {
            fundReady = false;
            int coreRequest = ReceiverRegistry.getInstanceId(this);
            RequestBuilder2.create(true).setRequest(2626, 1807, coreRequest, "reqctrl=2012").send();
        }

        public void unregister() {
            ReceiverRegistry.removeInstance(this);
        }

        private void updateAvailableFund(StuffTableStruct table) {
            final String[] values = table.getStringRow(36625);
            if (values == null || values.length <= 0) {
                return;
            }
            // Runs on the UI thread because it writes views. A non-decimal total changes nothing,
            // not even the label.
            post(new Runnable() {
                public void run() {
                    double value = 0.0D;
                    if (StringUtils2.isDecimal(values[0])) {
                        value = Double.valueOf(values[0]);
                        if (autoFillBorrow) {
                            updateMaxAmount(value);
                            borrowInput.setText(String.valueOf(maxBorrowAmount));
                        }

                        // With maxBorrowAmount 300,000, formatMoney with unit "000" gives "30万元",
                        // so the label reads "可借30万元" and is colored from index 2, just after the
                        // two-character prefix.
                        String text = String.format("可借%s", formatMoney(maxBorrowAmount, "000", false));
                        setColorSpan(availableText, text, R.color.new_yellow, 2, text.length());
                    }

                }
            });
        }
    }

    /**
     * Queries by stock code, adding the market when the stock has a valid market id. The reply is
     * read on the UI thread. The three numeric fields keep their old values if missing or
     * malformed, but the three dates and the suffix are overwritten with whatever arrives.
     */
    class RateReceiver implements DataReceiver {
        String fullQueryTemplate = "ctrlcount=2\nctrlid_0=2102\nctrlvalue_0=%s\nctrlid_1=2108\nctrlvalue_1=%s";
        String codeQueryTemplate = "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=%s";

        RateReceiver() {
        }

        public void receive(DataStruct paramStuffBaseStruct) {
            rateReady = true;
            if (paramStuffBaseStruct instanceof CtrlStruct) {
                final CtrlStruct textDataStruct = (CtrlStruct) paramStuffBaseStruct;
                post(new Runnable() {
                    public void run() {
                        String rate = textDataStruct.getValueById(3036);
                        if (rate != null && StringUtils2.isDecimal(rate)) {
                            dailyRate = Float.valueOf(rate);
                        }

                        String base = textDataStruct.getValueById(3037);
                        if (base != null && StringUtils2.isInteger(base)) {
                            rateBase = Integer.valueOf(base);
                        }

                        // The three dates are written into the loan, available and tradable text
                        // views in yyyy/MM/dd form; the raw strings stay in the fields for the
                        // calendar.
                        secondDate = textDataStruct.getValueById(3038);
                        availableAmountText.setText(formatDate(secondDate));
                        thirdDate = textDataStruct.getValueById(3039);
                        tradableAmountText.setText(formatDate(thirdDate));
                        firstDate = textDataStruct.getValueById(3040);
                        loanAmountText.setText(formatDate(firstDate));
                        String unit = textDataStruct.getValueById(3041);
                        if (unit != null && StringUtils2.isInteger(unit)) {
                            baseUnit = Integer.valueOf(unit);
                        }

                        String holdDay = textDataStruct.getValueById(3046);
                        if (!TextUtils.isEmpty(holdDay) && StringUtils2.isInteger(holdDay)) {
                            holdDays = Integer.valueOf(holdDay);
                        }

                        stockNameSuffix = textDataStruct.getValueById(3047);
                        refreshTitle();
                    }

                });
            }

        }

        public void request() {
            rateReady = false;
            if (stockInfo != null) {
                String request;
                if (stockInfo.isMarketIdValiable()) {
                    request = String.format(fullQueryTemplate, stockInfo.mStockCode, stockInfo.mMarket);
                } else {
                    request = String.format(codeQueryTemplate, stockInfo.mStockCode);
                }

                // Unlike the other receivers, this one is passed directly to the request builder
                // instead of by instance id.
                RequestBuilder2.create(true).setReceiverRequest(2626, 22100, this, request).send();
            }

        }

        public void unregister() {
            ReceiverRegistry.removeInstance(this);
        }
    }

    /**
     * Fetches the default yield. It is skipped while priceSelected is true, since requestAllData
     * does not call its request then.
     */
    class PriceReceiver implements DataReceiver {
        String fullQueryTemplate = "reqtype=262144\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0=%s\nreqctrl=4514\nctrlid_1=2108\nctrlvalue_1=%s";
        String codeQueryTemplate = "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=%s\nreqctrl=4514";

        PriceReceiver() {
        }

        public void receive(DataStruct paramStuffBaseStruct) {
            priceReady = true;
            // If the reply has no decimal second line, the order-book view's price at level 5 is
            // used instead; if that is empty too, the field is left alone.
            String price = extractPriceLine(paramStuffBaseStruct);
            if (!StringUtils2.isDecimal(price)) {
                price = stockView.getPrice(5);
            }

            if (!TextUtils.isEmpty(price)) {
                final String finalprice = price;
                post(new Runnable() {
                    public void run() {
                        // setText already fires the yield watcher, and the direct call below
                        // recomputes profit at once as well.
                        priceInput.setText(finalprice);
                        setAnnualYieldValue(finalprice);
                    }
                });
            }
        }

        /**
         * Returns the second line of value 2127, e.g. "a\n2.350" gives "2.350"; a missing value, a
         * single line or another struct type gives null.
         */
        private String extractPriceLine(DataStruct struct) {
            String text = null;
            if (struct instanceof CtrlStruct) {
                CtrlStruct textStruct = (CtrlStruct) struct;
                String line = textStruct.getValueById(2127);
                if (line != null) {
                    String[] split = line.split("\n");
                    if (split.length > 1) {
                        text = split[1];
                    }
                }
            }

            return text;
        }

        public void request() {
            priceReady = false;
            if (stockInfo != null) {
                String request;
                if (stockInfo.isMarketIdValiable()) {
                    request = String.format(fullQueryTemplate, stockInfo.mStockCode, stockInfo.mMarket);
                } else {
                    request = String.format(codeQueryTemplate, stockInfo.mStockCode);
                }

                int coreRequest = ReceiverRegistry.getInstanceId(this);
                RequestBuilder2.create(true).setRequest(2626, 1805, coreRequest, request).send();
            }

        }

        public void unregister() {
            ReceiverRegistry.removeInstance(this);
        }
    }

    /**
     * Handles replies to the request sent from the 3020 confirm dialog; only error messages are
     * acted on.
     */
    class CancelReceiver implements DataReceiver {
        private CancelReceiver() {
        }

        public void receive(DataStruct paramStuffBaseStruct) {
            dispatchReply(paramStuffBaseStruct);
        }

        private void dispatchReply(DataStruct paramStuffBaseStruct) {
            if (paramStuffBaseStruct instanceof ErrorMessage) {
                final ErrorMessage errorMessage = (ErrorMessage) paramStuffBaseStruct;
                post(new Runnable() {
                    public void run() {
                        int n = errorMessage.getId();
                        String m = errorMessage.getContent();
                        String l = errorMessage.getCaption();

                        // For id 3006 the cached data of account 96 is cleared before the alert;
                        // that alert's dismissal then clears priceSelected and reloads.
                        if (n == 3006) {
                            AccountInfo info = AccountManager4.getAccount(96);
                            if (info != null && info.getDataCache() != null) {
                                info.getDataCache().clear();
                            }
                        }

                        // false keeps the OK button from logging the "error" statistic, unlike
                        // alerts from submit replies.
                        GuoZhaiJiaoYiPage.this.showAlertDialog(null, m, l, n, false);
                    }
                });
            }

        }

        public void request() {
            int coreRequest = ReceiverRegistry.getInstanceId(this);
            // A fixed request with no stock or amount; the reply comes back to this receiver by
            // its instance id.
            MiddlewareProxy.request(2618, 1821, coreRequest, "reqctrl=4626");
        }

        public void unregister() {
            ReceiverRegistry.removeInstance(this);
        }
    }
}
