/*
 * Builds the page for converting between US dollars and Hong Kong dollars as a custom
 * LinearLayout. After inflation it binds the views, sets up two fixed conversion directions and
 * one ExchangeHandler, and gives that handler to all three requesters. onForeground applies the
 * theme, requests rate data for the current amount and direction, and attaches a custom keyboard
 * to the amount field. The handler switches on message codes: 1 carries ExchangeInfo that fills
 * the rows and decides whether the start button works, 2 and 3 carry error messages shown as
 * dialogs, and 4 is a delayed rate refresh that typing schedules. onRemove unregisters the data
 * requester and drops pending handler messages.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.CommonDialog;
import unnamed.ComponentContainerListener;
import unnamed.CurrencyItem;
import unnamed.DialogFactory;
import unnamed.DisplayDensity;
import unnamed.ErrorMessage;
import unnamed.ExchangeDataRequester;
import unnamed.ExchangeInfo;
import unnamed.ExchangeRequester;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.Logger2;
import unnamed.OrderRequester;
import unnamed.PageLifecycle;
import unnamed.RequestManager;
import unnamed.ScreenUtils;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 *  港美币兑换页面
 */

public class TigerCurrencyExchangeView extends LinearLayout implements PageLifecycle,
        ComponentContainerListener {
    // 顶部页面
    private LinearLayout topLayout; // 上半部分
    private RelativeLayout accountType; // 账户类型项
    private TextView accountTypeTitle; // 账户类型文字标题
    private TextView accountTypeContent; // 账户类型
    private View accountTypeLineTop; // 账户类型项上方的线条
    private View accountTypeLineBottom; // 账户类型项下方的线条
    private RelativeLayout accountCurrencyType; // 账户当前币种项
    private TextView accountCurrencyTypeTitle; //账户当前币种文字标题
    private TextView accountCurrencyTypeContent; // 账户币种
    private View accountCurrencyTypeLine; // 账户当前币种下方线条

    //底部页面
    private LinearLayout bottomLayout;
    private RelativeLayout balance; // 余额项
    private TextView balanceTitle; //余额项文字标题
    private TextView usBalance; // 美元余额
    private TextView hkBalance; // 港币余额
    private View realExchangeRateTopLine; // 实时汇率的上方线条
    private TextView realExchangeRate; // 实时汇率
    private View realExchangeRateBottomLine; // 实时汇率底部的线条
    private RelativeLayout exchangeTypeLayout;// 兑换类型项布局
    private TextView exchangeTypeTitle; // 兑换类型项文字标题
    private LinearLayout exchangeTypeClick;// 兑换类型布局，为触摸点击事件
    private TextView exchangeContent; // 兑换类型
    private ImageView exchangeArrow; // 兑换类型箭头
    private View exchangeTypeLine; // 兑换类型下方的线条
    private RelativeLayout exchangeLimit; // 兑换额度项布局
    private TextView exchangeLimitTitle; // 兑换额度项文字标题
    private ImageView exchangeLimitTip; // 兑换额度文字说明提示按钮
    private TextView usLimit; // 兑换额度
    private TextView hkLimit; // 兑换额度
    private View exchangeLimitLine; // 兑换额度底部的线条
    private RelativeLayout exchangeNum; // 兑换数量项布局
    private TextView exchangeNumTitle; // 兑换数量项文字标题
    private TextView usNum; // 兑换数量
    /**
     * The only editable amount field, used for both directions; every change to its text is copied
     * into amount by the TextWatcher set up in initData.
     */
    private EditText hkNum; // 兑换数量具体输入内容
    private View exchangeNumLine; // 兑换数量底部的线条
    private RelativeLayout exchangeBalance; // 兑换余额项布局
    private TextView exchangeBalanceTitle; // 兑换余额项文字标题
    private TextView usExchangeBalance; // 兑换余额
    private TextView hkExchangeBalance;
    private View exchangeBalanceLine; // 兑换余额底部的线条
    private TextView exchangeHkd; // 兑换币种
    private TextView exchangeTimeTip; // 兑换时间提示
    private Button startExchange; // 开始兑换
    private ScrollView scrollView;

    // 弹出框
    private PopupWindow popupWindow;

    // 兑换信息数据
    private ExchangeDataRequester dataRequester;

    //兑换接口请求
    private ExchangeRequester exchangeRequester;

    //兑换确认接口请求
    private OrderRequester orderRequester;

    //币种数据集合
    private List<CurrencyItem> currencyList;

    // handler
    private Handler handler;

    /**
     * Last ExchangeInfo delivered with message code 1; it stays null until the first reply.
     * isStartExchangeEnabled reads its contract limits, and the start button's click reads its
     * contract amount, account number and limits at click time.
     */
    private ExchangeInfo exchangeInfo;

    //请求的币种类型，默认美元兑换港币
    private String exchangeType;

    //输入的币种数额
    private String amount;

    // 顶级布局
    private LinearLayout exchangeLayout;

    //键盘
    private HexinKeyboard hexinKeyboard;

    /**
     * None of the constructors set anything up; the fields are filled only in onFinishInflate, so
     * the view must be inflated from a layout before onForeground or onRemove are called.
     */
    public TigerCurrencyExchangeView(Context context) {
        super(context);
    }

    public TigerCurrencyExchangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TigerCurrencyExchangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Ignores its argument and always returns 0.
     */
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Drops focus from the amount field when the page goes to the background.
        hkNum.clearFocus();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViews must run first because initData attaches listeners to hkNum, exchangeTypeClick
        // and exchangeLimitTip, which would still be null otherwise.
        findViews();
        initData();
    }

    private void initData() {
        //初始化币种集合
        currencyList = new ArrayList<CurrencyItem>(2);
        CurrencyItem currencyItem1 = new CurrencyItem();
        CurrencyItem currencyItem2 = new CurrencyItem();
        currencyItem1.setCode("USDTOHKD");
        currencyItem1.setName("美元兑换港币");
        currencyList.add(currencyItem1);
        currencyItem2.setCode("HKDTOUSD");
        currencyItem2.setName("港币兑换美元");
        currencyList.add(currencyItem2);

        // The handler is created on the thread running onFinishInflate and is shared by the three
        // requesters, so every reply and the debounced refresh are handled on that thread's
        // looper.
        handler = new ExchangeHandler();
        dataRequester = new ExchangeDataRequester();
        orderRequester = new OrderRequester();
        exchangeRequester = new ExchangeRequester();
        dataRequester.setHandler(handler);
        orderRequester.setHandler(handler);
        exchangeRequester.setHandler(handler);
        // 默认请求币种类型为美元兑换港币
        exchangeType = "USDTOHKD";
        // Starts at "0" so the first rate request carries a number even before anything is typed.
        amount = "0";
        hkNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is mapped to "0" rather than an empty string, so a cleared field
                // still requests a rate for zero, and isStartExchangeEnabled then keeps the button
                // disabled.
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    amount = "0";
                } else {
                    amount = text;
                }
                // 输入变化后先禁用开始兑换按钮，待兑换数据刷新后再判断状态
                startExchange.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.currency_exchange_start_exchange_status));
                startExchange.setOnClickListener(null);
                // 延迟请求，输入停顿后再刷新兑换数据
                handler.removeMessages(4);
                Message message = new Message();
                message.what = 4;
                handler.sendMessageDelayed(message, 300L);
            }
        });
        exchangeTypeClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showExchangeTypePopup(v);
            }
        });
        exchangeLimitTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showExchangeLimitDialog();
            }
        });


    }

    private void showExchangeLimitDialog() {
        Resources res = getResources();
        String content = res.getString(R.string.exchange_limit_tip);

        // This dialog is assembled by hand from dialog_exchange_limit, unlike the error dialogs,
        // which come from DialogFactory.
        final CommonDialog dialog = new CommonDialog(getContext(), com.evtanix.plat.monitrade.R.style.JiaoYiDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View dialogView = layoutInflater.inflate(R.layout.dialog_exchange_limit, null);
        TextView tv = (TextView) dialogView.findViewById(R.id.prompt_content);
        Button btn = (Button) dialogView.findViewById(R.id.ok_btn);
        View line = dialogView.findViewById(R.id.bottom_line);
        //设置布局背景和颜色
        dialogView.setBackgroundResource(R.drawable.dialog_background);
        // The cast only succeeds if dialog_background is a shape drawable; recoloring it here
        // applies the themed global background while keeping the drawable's shape.
        GradientDrawable myGrad = (GradientDrawable) dialogView.getBackground();
        myGrad.setColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        tv.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        tv.setText(content);
        btn.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        btn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_dialog_btn_bg));

        line.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));

        dialog.setContentView(dialogView);
        // Touching outside does not close the dialog; only the OK button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }

    private void findViews() {
        // 顶级布局
        exchangeLayout = (LinearLayout) findViewById(R.id.tiger_currency_exchange_layout);

        // 上半部分，账户类型，账户币种，余额
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        // 下半部分，兑换类型，兑换额度，兑换数量，兑换余额，兑换时间提示，开始兑换按钮
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        // 账户类型项上方线条
        accountTypeLineTop = findViewById(R.id.account_type_line_top);
        // 账户类型项
        accountType = (RelativeLayout) findViewById(R.id.account_type);
        // 账户类型文字标题
        accountTypeTitle = (TextView) findViewById(R.id.account_type_title);
        // 账户类型
        accountTypeContent = (TextView) findViewById(R.id.account_type_content);
        // 账户类型项下方线条
        accountTypeLineBottom = findViewById(R.id.account_type_line_bottom);
        // 账户币种项
        accountCurrencyType = (RelativeLayout) findViewById(R.id.account_currency_type);
        // 账户币种项文字标题
        accountCurrencyTypeTitle = (TextView) findViewById(R.id.account_currency_type_title);
        // 账户币种
        accountCurrencyTypeContent = (TextView) findViewById(R.id.account_currency_type_content);
        // 账户币种项下方线条
        accountCurrencyTypeLine = findViewById(R.id.account_currency_type_line);
        // 余额项
        balance = (RelativeLayout) findViewById(R.id.balance);
        // 余额项文字标题
        balanceTitle = (TextView) findViewById(R.id.balance_title);
        // 美元余额
        usBalance = (TextView) findViewById(R.id.us_balance);
        // 港币余额
        hkBalance = (TextView) findViewById(R.id.hk_balance);
        // 实时汇率上方线条
        realExchangeRateTopLine = findViewById(R.id.real_exchange_rate_top_line);
        // 实时汇率
        realExchangeRate = (TextView) findViewById(R.id.real_exchange_rate);
        // 实时汇率底部线条
        realExchangeRateBottomLine = findViewById(R.id.real_exchange_rate_bottom_line);
        // 兑换类型布局
        exchangeTypeLayout = (RelativeLayout) findViewById(R.id.exchange_type);
        // 兑换类型文字标题
        exchangeTypeTitle = (TextView) findViewById(R.id.exchange_type_title);
        // 兑换类型点击区域
        exchangeTypeClick = (LinearLayout) findViewById(R.id.exchange_type_click);
        // 兑换类型文字描述
        exchangeContent = (TextView) findViewById(R.id.exchange_content);
        // 兑换类型箭头
        exchangeArrow = (ImageView) findViewById(R.id.exchange_arrow);
        // 兑换类型文字底部横线
        exchangeTypeLine = findViewById(R.id.exchange_type_line);
        // 兑换额度
        exchangeLimit = (RelativeLayout) findViewById(R.id.exchange_limit);
        // 兑换额度文字标题
        exchangeLimitTitle = (TextView) findViewById(R.id.exchange_limit_title);
        // 兑换额度文字提示
        exchangeLimitTip = (ImageView) findViewById(R.id.exchange_limit_tip);
        // 兑换额度
        usLimit = (TextView) findViewById(R.id.us_limit);
        hkLimit = (TextView) findViewById(R.id.hk_limit);
        // 兑换额度底部线条
        exchangeLimitLine = findViewById(R.id.exchange_limit_line);
        // 兑换数量
        exchangeNum = (RelativeLayout) findViewById(R.id.exchange_num);
        // 兑换数量文字标题
        exchangeNumTitle = (TextView) findViewById(R.id.exchange_num_title);
        // 兑换数量文字提示
        usNum = (TextView) findViewById(R.id.us_num);
        // 兑换数量输入
        hkNum = (EditText) findViewById(R.id.hk_num);
        // 兑换数量底部线条
        exchangeNumLine = findViewById(R.id.exchange_num_line);
        // 兑换余额项
        exchangeBalance = (RelativeLayout) findViewById(R.id.exchange_balance);
        // 兑换余额文字标题
        exchangeBalanceTitle = (TextView) findViewById(R.id.exchange_balance_title);
        // 兑换余额文字内容
        hkExchangeBalance = (TextView) findViewById(R.id.hk_exchange_balance);
        usExchangeBalance = (TextView) findViewById(R.id.us_exchange_balance);
        // 兑换余额底部线条
        exchangeBalanceLine = findViewById(R.id.exchange_balance_line);
        //兑换币种获得
        exchangeHkd = (TextView) findViewById(R.id.exchange_hkd);
        //兑换时间提示
        exchangeTimeTip = (TextView) findViewById(R.id.exchange_time_tip);
        // 开始兑换按钮
        startExchange = (Button) findViewById(R.id.start_exchange);
        // 滚动容器，键盘弹出时让界面上滚
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
    }

    @Override
    public void onForeground() {
        applyTheme();
        //每次进入页面，请求兑换汇率等相关数据
        dataRequester.requestRate(amount, exchangeType);
        clearFocus();
        initKeyboard();
    }

    private void initKeyboard() {
        // A new keyboard is built only when there is none or the current one is hidden, so a
        // keyboard that is showing survives a repeated onForeground.
        if (hexinKeyboard == null || !hexinKeyboard.isShowing()) {
            hexinKeyboard = new HexinKeyboard(getContext());
            // Binds the keyboard to the amount field hkNum.
            HexinKeyboard.KeyboardConfig config = new HexinKeyboard.KeyboardConfig(hkNum, 9);
            hexinKeyboard.setKeyboardConfig(config);
            hexinKeyboard.setKeyboardListener(new KeyboardEvents.KeyboardActionListener() {
                @Override
                public void onKeyboardShow(int keyboardType, View refView) {
                    // When the keyboard shows, a spacer of the bottom-spacing height is appended
                    // to exchangeLayout so the content can scroll above the keys. After 30 ms the
                    // scroll view scrolls by layout height minus its own height, i.e. to the
                    // bottom: a 1400 px layout in a 1000 px scroll view scrolls to 400.
                    final View addView = new View(getContext());
                    addView.setId(R.id.add_view);
                    int height = ScreenUtils.getBottomSpacing(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
                    exchangeLayout.addView(addView, lp);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int differHeight = exchangeLayout.getHeight() - scrollView.getHeight();
                            scrollView.smoothScrollTo(0, differHeight);
                        }
                    }, 30);
                }

                @Override
                public void onKeyboardHide(int keyboardType, View refView) {
                    // The spacer is found again by its id and removed after the same 30 ms delay
                    // used when it was added.
                    final View addView = exchangeLayout.findViewById(R.id.add_view);
                    if (addView != null) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exchangeLayout.removeView(addView);
                            }
                        }, 30);

                    }
                }
            });
            // Registers the keyboard with the middleware for the current page.
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(hexinKeyboard);
        }
    }

    private void applyTheme() {
        // 背景颜色
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        //背景颜色
        int bgColor = ThemeManager.getColor(getContext(), R.color.item_bg);
        // 字体颜色
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        // 分割线颜色
        int lineColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        //设置上半部分背景
        topLayout.setBackgroundColor(bgColor);
        //设置下半部分背景
        bottomLayout.setBackgroundColor(bgColor);
        // 账户类型
        accountType.setBackgroundColor(bgColor);
        accountTypeTitle.setTextColor(textColor);
        accountTypeContent.setTextColor(textColor);
        accountTypeLineTop.setBackgroundColor(lineColor);
        accountTypeLineBottom.setBackgroundColor(lineColor);
        // 账户币种
        accountCurrencyType.setBackgroundColor(bgColor);
        accountCurrencyTypeTitle.setTextColor(textColor);
        accountCurrencyTypeContent.setTextColor(textColor);
        accountCurrencyTypeLine.setBackgroundColor(lineColor);
        // 账户余额
        balance.setBackgroundColor(bgColor);
        balanceTitle.setTextColor(textColor);
        hkBalance.setTextColor(textColor);
        usBalance.setTextColor(textColor);
        // 实时汇率
        realExchangeRate.setTextColor(ThemeManager.getColor(getContext(), R.color.jeton_text_color_red));
        realExchangeRateTopLine.setBackgroundColor(lineColor);
        realExchangeRateBottomLine.setBackgroundColor(lineColor);
        // 兑换类型
        exchangeTypeLayout.setBackgroundColor(bgColor);
        exchangeTypeTitle.setTextColor(textColor);
        exchangeContent.setTextColor(textColor);
        exchangeArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ggqq_jiaoyi_right_arrow_expand));
        exchangeTypeLine.setBackgroundColor(lineColor);
        // 兑换额度
        exchangeLimit.setBackgroundColor(bgColor);
        exchangeLimitTitle.setTextColor(textColor);
        hkLimit.setTextColor(textColor);
        usLimit.setTextColor(textColor);
        exchangeLimitLine.setBackgroundColor(lineColor);
        //兑换数量
        exchangeNum.setBackgroundColor(bgColor);
        exchangeNumTitle.setTextColor(textColor);
        hkNum.setTextColor(textColor);
        usNum.setTextColor(textColor);
        exchangeNumLine.setBackgroundColor(lineColor);
        hkNum.setHintTextColor( ThemeManager.getColor(getContext(), R.color.dayhintfont));
        //兑换币种
        exchangeHkd.setTextColor(textColor);
        //兑换余额
        exchangeBalance.setBackgroundColor(bgColor);
        exchangeBalanceTitle.setTextColor(textColor);
        hkExchangeBalance.setTextColor(textColor);
        usExchangeBalance.setTextColor(textColor);
        exchangeBalanceLine.setBackgroundColor(lineColor);
        //兑换时间
        exchangeTimeTip.setTextColor(ThemeManager.getColor(getContext(), R.color.jeton_text_color_red));
        startExchange.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.currency_exchange_start_exchange_status));
    }

    private void showExchangeTypePopup(View anchor) {
        // Any popup that is already open is closed first, so at most one direction popup is shown
        // at a time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (currencyList != null) {
            int len = currencyList.size();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View popupLayout = inflater.inflate(R.layout.view_us_buy_panbie_container, null);
            popupLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.view_more_backgroud));

            LinearLayout container = (LinearLayout) popupLayout.findViewById(R.id.pupoup_view_container);
            container.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
            // Row height is the title bar height in pixels plus the density factor, truncated to
            // int: 96 px at density 3.0 gives 99.
            int height = (int) (getResources().getDimensionPixelSize(R.dimen.weituo_title_bar_height) + DisplayDensity.density);


            for (int i = 0; i < len; i++) {
                CurrencyItem currencyItem = currencyList.get(i);
                if (currencyItem != null) {
                    LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.view_us_buy_panbie_item, null);
                    // Every row is drawn with its divider line visible.
                    bindCurrencyItem(itemView, currencyItem, true, height);
                    container.addView(itemView);
                }
            }
            // The popup is as wide as the clickable direction area and as tall as all rows
            // together (99 × 2 = 198 px for the two directions). The last argument makes it
            // focusable.
            popupWindow = new PopupWindow(popupLayout, exchangeTypeClick.getWidth(), height * len, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.setOutsideTouchable(false);
            // When the popup closes, however it closes, the arrow returns to the expand icon; it
            // switches to the up icon only after the popup has shown.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    exchangeArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ggqq_jiaoyi_right_arrow_expand));
                }
            });
            // showAsDropDown throws BadTokenException when the window token is no longer valid;
            // the error is logged, and update is still called afterwards.
            try {
                popupWindow.showAsDropDown(anchor);
                exchangeArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ggqq_jiaoyi_right_arrow_up));
            } catch (WindowManager.BadTokenException e) {
                Logger2.error(e);
            }
            popupWindow.update();
        }
    }

    private void bindCurrencyItem(LinearLayout itemView, CurrencyItem item, boolean hasLine, int height) {
        // Rows inflated without a parent usually have no layout params yet, so new match-parent
        // params are created; either way the height is forced to the computed row height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = height;
        itemView.setLayoutParams(layoutParams);
        TextView contentTV = (TextView) itemView.findViewById(R.id.content_txt);
        contentTV.setText(item.getName());
        contentTV.setTextColor(ThemeManager.getColor(getContext(), R.color.dark_textcolor));
        View line = itemView.findViewById(R.id.line);
        line.setVisibility(hasLine ? VISIBLE : INVISIBLE);
        line.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        // The item is stored as the row's tag so the click listener reads it back from the clicked
        // view.
        itemView.setTag(item);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrencyItem item = (CurrencyItem) v.getTag();
                // Choosing a direction sets the code and label, rereads the amount with the same
                // empty-to-"0" rule as the TextWatcher, and requests rates right away without the
                // 300 ms delay. The button's state is updated only when that reply arrives.
                exchangeType = item.getCode();
                exchangeContent.setText(item.getName());
                String text = hkNum.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    amount = "0";
                } else {
                    amount = text;
                }
                dataRequester.requestRate(amount, exchangeType);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The title bar shows the exchange-history text; its click logs the "dhls" statistic and
        // sends ActionRequest(1, 3724) through the middleware.
        TitleStruct titleStruct = new TitleStruct();
        View customView = TitleBarViewFactory.createTitleBar(getContext(),
                getResources().getString(R.string.tiger_exchange_history),
                3,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.logStat("dhls", new StatParam(String.valueOf(3724)));
                        ActionRequest request = new ActionRequest(1, 3724);
                        MiddlewareProxy.executorAction(request);
                    }
                });
        RelativeLayout titleBarLeft = (RelativeLayout) customView.findViewById(R.id.titlebar_left_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBarLeft.getLayoutParams();
        // Widens the left area of the title bar to the default_320dp_of_80 dimension.
        layoutParams.width = (int) getResources().getDimension(R.dimen.default_320dp_of_80);
        titleBarLeft.setLayoutParams(layoutParams);
        titleStruct.setCustomView(customView);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onRemove() {
        // Cleanup: the data requester is unregistered, the keyboard reference is released, and all
        // pending handler work is removed, including a waiting code-4 refresh and any replies
        // still queued, so no update reaches the view after removal.
        RequestManager.unregister(dataRequester);
        hexinKeyboard = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 更新兑换信息
     *
     * @param info 兑换信息
     */
    private void updateExchangeInfo(ExchangeInfo info) {
        // A null info is ignored and every view keeps its previous text.
        if (info != null) {
            //账户类型
            accountTypeContent.setText(info.getAccountType());
            // Any currency code other than "USD" is shown as Hong Kong dollars.
            if (TextUtils.equals(info.getCurrencyCode(), "USD")) {
                accountCurrencyTypeContent.setText("美元");
            } else {
                accountCurrencyTypeContent.setText("港币");
            }
            //账户余额
            StringBuilder sb = new StringBuilder();
            sb.append(info.getUsBalance()).append("美元");
            usBalance.setText(sb.toString());
            sb.delete(0, sb.length());
            sb.append(info.getHkBalance()).append("港币");
            hkBalance.setText(sb.toString());
            //实时汇率
            sb.delete(0, sb.length());
            sb.append("实时汇率 1美元 = ").append(info.getExchangeRate()).append("港币");
            realExchangeRate.setText(sb.toString());
            // 美元兑换港币
            if (TextUtils.equals(exchangeType, "USDTOHKD")) {
                sb.delete(0, sb.length());
                sb.append(info.getUsLimit()).append("美元");
                usLimit.setText(sb.toString());
                sb.delete(0, sb.length());
                sb.append("（折合约").append(info.getHkContractLimit()).append("港币").append("）");
                hkLimit.setText(sb.toString());
                sb.delete(0, sb.length());
                sb.append("（折合约").append(info.getContractAmount()).append("美元").append("）");
                usNum.setText(sb.toString());
                exchangeHkd.setText("港币");
            } else {
                sb.delete(0, sb.length());
                sb.append(info.getHkLimit()).append("港币");
                usLimit.setText(sb.toString());
                sb.delete(0, sb.length());
                sb.append("（折合约").append(info.getUsContractLimit()).append("美元").append("）");
                hkLimit.setText(sb.toString());
                sb.delete(0, sb.length());
                sb.append("（折合约").append(info.getContractAmount()).append("港币").append("）");
                usNum.setText(sb.toString());
                exchangeHkd.setText("美元");
            }
            //兑换余额
            sb.delete(0, sb.length());
            sb.append(info.getHkExchangeBalance()).append("港币");
            hkExchangeBalance.setText(sb.toString());
            sb.delete(0, sb.length());
            sb.append(info.getUsExchangeBalance()).append("美元");
            usExchangeBalance.setText(sb.toString());
        }

    }

    /**
     * 依据输入框中的数额和币种选择 ，改变开始兑换按钮的状态
     */
    public void changeStartExchangeButtonStatus() {
        //兑换按钮是否可用的标志
        if (isStartExchangeEnabled()) {
            // Enabled state: the active drawable plus a new click listener. The listener reads
            // amount, exchangeType and exchangeInfo when it is clicked, not when it is attached.
            startExchange.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hkustrade_sale));
            startExchange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //兑换点击埋点
                    StatisticsUtil.logAction(1, "ksdh", null, true);
                    //兑换请求
                    exchangeRequester.submitExchange(amount, exchangeInfo.getContractAmount(),
                            exchangeType, exchangeInfo.getAccountNo(),
                            exchangeInfo.getUsLimit(), exchangeInfo.getHkLimit());
                    //隐藏键盘
                    if (hexinKeyboard != null) {
                        // After submitting, the custom keyboard is closed if one exists.
                        hexinKeyboard.dismiss();
                    }
                }
            });
        } else {
            // Disabled state mirrors the TextWatcher: inactive drawable and no click listener, so
            // taps do nothing.
            startExchange.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.currency_exchange_start_exchange_status));
            startExchange.setOnClickListener(null);
        }
    }

    /**
     * 判断是否可以进行兑换操作
     */
    private boolean isStartExchangeEnabled() {
        // Stays false unless amount is numeric, nonzero and not above the limit for the chosen
        // direction; an amount equal to the limit is allowed.
        boolean flag = false;
        if (StringUtils2.isNumeric(amount)) {
            // Example for HKDTOUSD with usContractLimit "400": amount "500" gives 500 > 400, so
            // the button stays off; "300" or "400" turns it on. If StringUtils2.isNumeric rejects
            // the limit, any numeric nonzero amount is accepted.
            float amountCurrency = Float.parseFloat(amount);
            if (amountCurrency != 0) {
                // HKDTOUSD is checked against the US contract limit; every other code, including
                // the default USDTOHKD, is checked against the Hong Kong contract limit.
                if (TextUtils.equals(exchangeType, "HKDTOUSD")) {
                    String usContractLimit = exchangeInfo.getUsContractLimit();
                    if (!StringUtils2.isNumeric(usContractLimit) || !(amountCurrency > Float.valueOf(Float.parseFloat(usContractLimit)))) {
                        flag = true;
                    }
                } else {
                    String hkContractLimit = exchangeInfo.getHkContractLimit();
                    if (!StringUtils2.isNumeric(hkContractLimit) || !(amountCurrency > Float.valueOf(Float.parseFloat(hkContractLimit)))) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected: a press outside the global rectangle of the view focused
        // by the keyboard clears that view's focus. The event is then dispatched normally either
        // way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocusView = hexinKeyboard.getCurrentFocusView();
            if (currentFocusView != null) {
                Rect rect = new Rect();
                currentFocusView.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    currentFocusView.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示错误的弹出框，点击按钮清空内容
     */
    private void showErrorDialog(ErrorMessage errorMessage) {
        // A null message shows nothing.
        if (errorMessage != null) {
            String title = errorMessage.getTitle();
            String message = errorMessage.getMessage();
            String okButtonText = getResources().getString(R.string.button_ok);
            final Dialog dialog = DialogFactory.createDialog(getContext(), title, (CharSequence) message, okButtonText);
            Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
            // OK empties the amount field, which runs the TextWatcher: amount becomes "0", the
            // button is disabled and a refresh for zero is scheduled 300 ms later.
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清空输入框输入项
                    hkNum.setText(null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 根据错误码，显示相应的弹出框，点击确定请求兑换确认
     */
    private void showOperationDialog(ErrorMessage errorMessage) {
        if (errorMessage != null) {
            String title = errorMessage.getTitle();
            String message = errorMessage.getMessage();
            int code = errorMessage.getCode();
            String buttonText = getResources().getString(R.string.button_ok);
            // Code 3121 gets a cancel/OK dialog whose OK sends confirmExchange with the current
            // amount and direction; code 3122 gets an OK-only notice; any other code shows no
            // dialog.
            if (code == 3121) {
                String cancelText = getResources().getString(R.string.button_cancel);
                final Dialog dialog = DialogFactory.createDialog(getContext(), title, message, cancelText, buttonText);
                TextView msgTV = (TextView) dialog.findViewById(R.id.prompt_content);
                // Adds a 1.2 line-spacing multiplier to the longer confirmation text.
                msgTV.setLineSpacing(0,(float) 1.2);
                Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
                okButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //请求兑换确认接口，并关闭当前dialog
                        orderRequester.confirmExchange(amount, exchangeType);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
                cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击取消，关闭当前dialog
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else if (code == 3122) {
                final Dialog dialog = DialogFactory.createDialog(getContext(), title, (CharSequence) message, buttonText);
                Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
                okButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关闭当前dialog
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }

    }

    /**
     * Runs on the looper of the thread that created it in initData and turns requester replies and
     * the debounced refresh into UI updates.
     */
    class ExchangeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The info is stored before the button check runs, so isStartExchangeEnabled
                    // compares against the limits that just arrived.
                    exchangeInfo = (ExchangeInfo) msg.obj;
                    updateExchangeInfo(exchangeInfo);
                    changeStartExchangeButtonStatus();
                    break;
                case 2:
                    ErrorMessage failedDialogMessage = (ErrorMessage) msg.obj;
                    showOperationDialog(failedDialogMessage);
                    break;
                case 3:
                    ErrorMessage failedToastMessage = (ErrorMessage) msg.obj;
                    showErrorDialog(failedToastMessage);
                    break;
                case 4:
                    // The debounced refresh scheduled by the TextWatcher; it sends whatever amount
                    // and direction hold when the message is delivered.
                    dataRequester.requestRate(amount, exchangeType);
                default:
                    break;
            }
        }
    }

}
