/*
 * Renders the first panel of a quick-order popup and routes its buttons to a host-supplied
 * FlashOrderListener. The panel has two tabs: tradeType 1 opens the in-popup flash views, and
 * tradeType 2 opens the full entrust pages. The tab last chosen is persisted and restored on
 * inflation. Before most actions it records a press colour, optionally sends a statistic gated by
 * FlashOrderManager.canTrade, and runs AccountBindingHelper.checkAccount, whose success and
 * failure callbacks both lead to the same listener call. Every touch position is recorded so
 * onDraw can paint a circle of the radius set by setAnimationData around the last touch point, and
 * a downward swipe dismisses the popup.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountBindingHelper;
import unnamed.AccountCheckCallback;
import unnamed.FlashOrderManager;
import unnamed.ResponseData;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public class FlashOrderFirstView extends RelativeLayout implements View.OnClickListener {
    private ImageView closeImageView;
    private TextView flashOrderButton;
    private TextView jiaoyiOrderButton;
    private TextView buyImageView;
    private TextView saleImageView;
    private TextView cheImageView;
    private TextView snatchingImageView;
    private TextView buyTextView;
    private TextView saleTextView;
    private TextView cheTextView;
    private TextView snatchingTextView;
    private TextView snatchingGuideView;

    /**
     * Null until addFlashOrderEventListener runs, and null again after
     * removeFlashOrderEventListener; while null, onClick ignores every tap.
     */
    private FlashOrderListener listener;

    //是否有抢单
    private boolean supportSnatching = false;

    /**
     * Implemented by the host: this view only reports which action was picked, and the host shows
     * the matching view or page.
     */
    public interface FlashOrderListener {

        void handleShowFlashBuyView();

        void handleShowFlashSaleView();

        void handleShowFlashCheDanView();

        void handleShowSnatchingOrderView();

        /**
         * requestFrom receives the entrustPosition passed to setSupportInfo, and -1 if that was
         * never called.
         */
        void handleShowJYChedanView(EQBasicStockInfo stockInfo, int requestFrom);

        void handleGotoWeiTuoSalePage(EQBasicStockInfo stockInfo, int requestFrom);

        void handleGotoWeiTuoBuyPage();

        void handleGotoWeiTuoCheDanPage(EQBasicStockInfo stockInfo, int requestFrom);

        void dissmissFlashOrderView();

    }

    /**
     * 1 selects the flash-view path and 2 the entrust-page path in handleTradeClick; the same
     * default is used when no preference has been saved.
     */
    private int tradeType = 1;

    private EQBasicStockInfo supportStockInfo;

    /**
     * Passed to checkAccount, FlashOrderManager.canTrade and the listener as the request source;
     * it stays -1 until setSupportInfo.
     */
    private int entrustPosition = -1;

    /**
     * Set by setAnimationData; nothing in this class sets it back to false.
     */
    private boolean drawCircle = false;

    private float circleRadius = 0;

    private int circleColor;

    private float touchX = 0;

    private float touchY = 0;

    /**
     * Minimum downward shift, in pixels, that onTouchEvent treats as a dismiss swipe.
     */
    private int touchSlop;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must run before applyTheme, because applyTheme styles the fields that
        // bindViews fills.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        bindViews();
        applyTheme();
        // This restores tradeType but does not restyle the tabs; updateTabStyle runs only from
        // switchTradeTab and setSupportSnatching.
        loadTradeType();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre comes from the last event seen by dispatchTouchEvent, in this view's
        // coordinates, and the colour is the press colour chosen by the most recent action.
        if (drawCircle) {
            Paint paint = new Paint();

            paint.setColor(circleColor);

            //绘制圆形，指定圆心的x, y坐标,长度,画笔
            canvas.drawCircle(touchX, touchY, circleRadius, paint);
        }
    }


    /**
     * 加载上次用户操作的Tab
     */
    private void loadTradeType() {
        // Reads the value that switchTradeTab writes under the same file and key, falling back to
        // 1.
        tradeType = SharedPrefsHelper.getInt("flash_order_user_trade_type", "user_selected_trade_type", 1);
    }

    @Override
    public void onClick(View view) {
        // With no listener, even the close button does nothing, so hideFlashOrder is not called
        // either.
        if (listener == null) {
            return;
        }
        // The host is told first, and then the manager hides the popup.
        if (view == closeImageView) {
            listener.dissmissFlashOrderView();
            FlashOrderManager.getInstance().hideFlashOrder();
        } else if (view == cheImageView || view == buyImageView || view == saleImageView || view == snatchingImageView) {
            handleTradeClick(view);

        } else if (view == flashOrderButton || view == jiaoyiOrderButton) {
            switchTradeTab(view);
        }
    }

    private void handleTradeClick(View button) {
        // Each branch passes true, so a statistic is sent for every tap on this path.
        if (tradeType == 1) {

            FlashOrderManager.getInstance().clearTradeState();

            //快速下单正常流程
            if (button == buyImageView) {
                showFlashBuy(true);
            } else if (button == saleImageView) {
                showFlashSale(true);
            } else if (button == cheImageView) {
                showFlashCheDan(true);
            } else if (button == snatchingImageView) {
                showSnatchingOrder(true);
            }

        } else if (tradeType == 2) {

            // On this path the snatching button has no branch, so tapping it does nothing, and no
            // statistic is sent.
            if (button == buyImageView) {
                circleColor = ThemeUtils.getColor(getContext(), R.color.flash_buy_press_color);
                gotoWeiTuoBuy();
            } else if (button == saleImageView) {
                circleColor = ThemeUtils.getColor(getContext(), R.color.flash_sale_press_color);
                gotoWeiTuoSale();
            } else if (button == cheImageView) {
                circleColor = ThemeUtils.getColor(getContext(), R.color.flash_buy_press_color);
                gotoWeiTuoCheDan();
            }

        }
    }

    /**
     * 展示委托撤单入口
     */
    private void gotoWeiTuoCheDan() {

        // Both callbacks make the same call, so the page opens whether the account check succeeds
        // or fails; the check only runs first.
        AccountBindingHelper.checkAccount(new AccountCheckCallback() {
            @Override
            public void onSuccess(String title, String content, ResponseData responseData) {
                // listener is read when the callback runs, so a listener removed before then is
                // not called.
                if (listener != null) {
                    listener.handleGotoWeiTuoCheDanPage(supportStockInfo, entrustPosition);
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.handleGotoWeiTuoCheDanPage(supportStockInfo, entrustPosition);
                }
            }
        }, entrustPosition);
    }

    /**
     * 委托界面
     */
    private void gotoWeiTuoSale() {
        AccountBindingHelper.checkAccount(new AccountCheckCallback() {
            @Override
            public void onSuccess(String title, String content, ResponseData responseData) {
                if (listener != null) {
                    listener.handleGotoWeiTuoSalePage(supportStockInfo, entrustPosition);
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.handleGotoWeiTuoSalePage(supportStockInfo, entrustPosition);
                }
            }
        }, entrustPosition);

    }

    /**
     * 委托界面
     */
    private void gotoWeiTuoBuy() {
        AccountBindingHelper.checkAccount(new AccountCheckCallback() {
            @Override
            public void onSuccess(String title, String content, ResponseData responseData) {
                if (listener != null) {
                    // Unlike the sale and chedan pages, the buy page receives neither the stock
                    // info nor the request source.
                    listener.handleGotoWeiTuoBuyPage();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.handleGotoWeiTuoBuyPage();
                }
            }
        }, entrustPosition);

    }

    private void showSnatchingOrder(final boolean isStat) {
        circleColor = ThemeUtils.getColor(getContext(), R.color.flash_buy_press_color);

        // sendXiadanStat rather than sendTradeStat, so the event is named
        // "fenshi.xiadan.qiangdan".
        if (isStat) {
            sendXiadanStat(".qiangdan");
        }

        AccountBindingHelper.checkAccount(new AccountCheckCallback() {
            @Override
            public void onSuccess(String title, String content, ResponseData responseData) {
                if (listener != null) {
                    listener.handleShowSnatchingOrderView();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.handleShowSnatchingOrderView();
                }
            }
        }, entrustPosition);

    }

    /**
     * Public entry point that forces the flash path without saving it or restyling the tabs. Type
     * 1 opens buy, 2 sale and 3 chedan; any other value does nothing.
     */
    public void showFlashView(int type) {

        tradeType = 1;
        if (type == 1) {
            showFlashBuy(true);
        } else if (type == 2) {
            showFlashSale(true);
        } else if (type == 3) {
            // Type 3 skips both the statistic and the account check.
            showJYChedan();
        }
    }

    private void showFlashCheDan(final boolean isStat) {
        circleColor = ThemeUtils.getColor(getContext(), R.color.flash_buy_press_color);

        if (isStat) {
            sendTradeStat("chedan");
        }

        AccountBindingHelper.checkAccount(new AccountCheckCallback() {
            @Override
            public void onSuccess(String title, String content, ResponseData responseData) {
                if (listener != null) {
                    listener.handleShowFlashCheDanView();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.handleShowFlashCheDanView();
                }
            }
        }, entrustPosition);
    }

    private void showFlashBuy(final boolean isStat) {
        circleColor = ThemeUtils.getColor(getContext(), R.color.flash_buy_press_color);

        if (isStat) {
            sendTradeStat("kjmairu");
        }

        AccountBindingHelper.checkAccount(new AccountCheckCallback() {
            @Override
            public void onSuccess(String title, String content, ResponseData responseData) {
                if (listener != null) {
                    listener.handleShowFlashBuyView();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.handleShowFlashBuyView();
                }
            }
        }, entrustPosition);

    }

    private void showFlashSale(final boolean isStat) {
        circleColor = ThemeUtils.getColor(getContext(), R.color.flash_sale_press_color);

        if (isStat) {
            sendTradeStat("kjmaichu");
        }

        AccountBindingHelper.checkAccount(new AccountCheckCallback() {
            @Override
            public void onSuccess(String title, String content, ResponseData responseData) {
                if (listener != null) {
                    listener.handleShowFlashSaleView();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.handleShowFlashSaleView();
                }
            }
        }, entrustPosition);

    }

    /**
     * Calls the listener directly, with no null check, no account check and no statistic.
     */
    private void showJYChedan() {
        circleColor = ThemeUtils.getColor(getContext(), R.color.flash_sale_press_color);
        listener.handleShowJYChedanView(supportStockInfo, entrustPosition);
    }


    /**
     * The radius is used only by later onDraw calls; this method does not request a redraw itself.
     */
    public void setAnimationData(float radius) {
        circleRadius = radius;
        drawCircle = true;
    }


    public void setFlashOrderMaiRuOrMaiChu(ConditionOrderShowModel conditionOrderShowModel) {

        // Entrust type 1 opens buy and 2 opens sale, with the statistic off; other types are
        // ignored.
        if (conditionOrderShowModel.getEntrustType() == 1) {
            showFlashBuy(false);
        } else if (conditionOrderShowModel.getEntrustType() == 2) {
            showFlashSale(false);
        }

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records every event before children see it, so the circle centre follows the touch that
        // led to a click.
        touchX = ev.getX();
        touchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_MOVE:
                // Only events that carry batched history are checked; a move with no history never
                // dismisses.
                if (event.getHistorySize() > 0) {
                    // Shift is the current y minus the oldest sample in this batch, so it is
                    // positive only when moving down. For example, with touchSlop 16, moving from
                    // y 100 to 120 gives 20, and the popup is dismissed; an upward move is
                    // negative and never dismisses.
                    float shift = event.getY() - event.getHistoricalY(0, 0);
                    if (shift > touchSlop) {
                        FlashOrderManager.getInstance().dismissOnSwipe();
                    }
                    break;
                }
                break;
        }
        return super.onTouchEvent(event);

    }


    private void switchTradeTab(View view) {
        // Keeps the old type so that tapping the tab already selected changes nothing and sends no
        // statistic.
        int type = tradeType;
        String statArg = null;
        if (view == flashOrderButton) {
            tradeType = 1;
            statArg = "fsxd";
        } else if (view == jiaoyiOrderButton) {
            tradeType = 2;
            statArg = "jyxd";
        }
        if (type != tradeType) {
            updateTabStyle(tradeType);
            SharedPrefsHelper.putInt("flash_order_user_trade_type", "user_selected_trade_type", tradeType);
            // For example, switching from 1 to 2 restyles the tabs, saves 2 and sends
            // "fenshi_xiadan.jyxd", if canTrade allows it.
            sendTradeStat(statArg);
        }
    }

    private void updateTabStyle(int type) {
        // The selected tab uses font_30, dark gray and bold; the other uses font_26, lighter gray
        // and normal weight.
        float textSizeSelected = getContext().getResources().getDimension(R.dimen.font_30);
        float textSizeUnSelected = getResources().getDimension(R.dimen.font_26);

        if (type == 1) {
            flashOrderButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            flashOrderButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSelected);
            flashOrderButton.setTypeface(Typeface.DEFAULT_BOLD);
            jiaoyiOrderButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
            jiaoyiOrderButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeUnSelected);
            jiaoyiOrderButton.setTypeface(Typeface.DEFAULT);
            buyTextView.setText(getResources().getString(R.string.flash_buy));
            saleTextView.setText(getResources().getString(R.string.flash_sale));
            cheTextView.setText(getResources().getString(R.string.chedan_and_chaxun));
            if (supportSnatching) {
                findViewById(R.id.snatching_layout).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.snatching_layout).setVisibility(GONE);
            }

            // The guide preference defaults to true and is set to false as soon as the guide is
            // shown, so it appears at most once, and only when snatching is supported and tab 1 is
            // styled.
            if (SharedPrefsHelper.getBoolean("flash_snatching_order", "key_flash_snatching_order_guide", true) && supportSnatching) {
                snatchingGuideView.setBackgroundResource(ThemeUtils.getDrawable(getContext(), R.drawable.flash_order_btn_snatching_guide_bg));
                snatchingGuideView.setVisibility(View.VISIBLE);
                SharedPrefsHelper.putBoolean("flash_snatching_order", "key_flash_snatching_order_guide", false);
            } else {
                snatchingGuideView.setVisibility(View.GONE);
            }


            buyImageView.setContentDescription(getResources().getString(R.string.flash_buy));

            saleImageView.setContentDescription(getResources().getString(R.string.flash_sale));

        } else if (type == 2) {

            flashOrderButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
            flashOrderButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeUnSelected);
            jiaoyiOrderButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            jiaoyiOrderButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSelected);

            jiaoyiOrderButton.setTypeface(Typeface.DEFAULT_BOLD);
            flashOrderButton.setTypeface(Typeface.DEFAULT);
            buyTextView.setText(getResources().getString(R.string.wt_menu_mairu));
            saleTextView.setText(getResources().getString(R.string.wt_menu_maichu));
            cheTextView.setText(getResources().getString(R.string.chedan_and_chaxun));
            // The entrust tab always hides the snatching entry, whatever supportSnatching is.
            findViewById(R.id.snatching_layout).setVisibility(GONE);
            buyImageView.setContentDescription(getResources().getString(R.string.wt_menu_mairu));
            saleImageView.setContentDescription(getResources().getString(R.string.wt_menu_maichu));
        }
    }

    /**
     * Call this before any action, because the stock info and request source are read at click
     * time and passed to statistics, the account check and the listener.
     */
    public void setSupportInfo(EQBasicStockInfo stockInfo, int requestForm) {
        supportStockInfo = stockInfo;
        entrustPosition = requestForm;

    }

    public void addFlashOrderEventListener(FlashOrderListener listener) {
        this.listener = listener;
    }

    public void removeFlashOrderEventListener() {
        listener = null;
    }

    /**
     * Each id must exist in the inflated layout, because listeners are set on the results right
     * away. Only these seven views forward clicks to onClick.
     */
    private void bindViews() {
        closeImageView = (ImageView) findViewById(R.id.close_imageview);
        flashOrderButton = (TextView) findViewById(R.id.flash_order_btn);
        jiaoyiOrderButton = (TextView) findViewById(R.id.jiaoyi_order_btn);
        buyImageView = (TextView) findViewById(R.id.buy_image_view);
        saleImageView = (TextView) findViewById(R.id.sale_image_view);
        cheImageView = (TextView) findViewById(R.id.che_image_view);
        buyTextView = (TextView) findViewById(R.id.buy_text_view);
        saleTextView = (TextView) findViewById(R.id.sale_text_view);
        cheTextView = (TextView) findViewById(R.id.che_text_view);
        snatchingTextView = (TextView) findViewById(R.id.snatching_text_view);
        snatchingImageView = (TextView) findViewById(R.id.snatching_image_view);
        snatchingGuideView = (TextView) findViewById(R.id.snatching_guide_view);

        closeImageView.setOnClickListener(this);
        flashOrderButton.setOnClickListener(this);
        jiaoyiOrderButton.setOnClickListener(this);
        buyImageView.setOnClickListener(this);
        saleImageView.setOnClickListener(this);
        cheImageView.setOnClickListener(this);
        snatchingImageView.setOnClickListener(this);
    }

    /**
     * The colours set on the tab buttons here stay until updateTabStyle replaces them.
     */
    private void applyTheme() {
        this.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        // One label colour for the four action buttons, which sit on themed coloured backgrounds;
        // captions and tabs get gray_999999.
        int imageTextColor = getResources().getColor(R.color.blue_e5ffffff);
        int textColor = ThemeUtils.getColor(getContext(), R.color.gray_999999);

        findViewById(R.id.line_top).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EAEAEA));
        closeImageView.setImageResource(ThemeUtils.getDrawable(getContext(), R.drawable.close_general));
        flashOrderButton.setTextColor(textColor);
        jiaoyiOrderButton.setTextColor(textColor);
        buyTextView.setTextColor(textColor);
        saleTextView.setTextColor(textColor);
        cheTextView.setTextColor(textColor);
        snatchingTextView.setTextColor(textColor);


        buyImageView.setTextColor(imageTextColor);
        saleImageView.setTextColor(imageTextColor);
        cheImageView.setTextColor(imageTextColor);
        snatchingImageView.setTextColor(imageTextColor);

        buyImageView.setBackgroundResource(ThemeUtils.getDrawable(getContext(), R.drawable.flash_order_btn_buy_bg));
        saleImageView.setBackgroundResource(ThemeUtils.getDrawable(getContext(), R.drawable.flash_order_btn_sale_bg));
        cheImageView.setBackgroundResource(ThemeUtils.getDrawable(getContext(), R.drawable.flash_order_btn_che_bg));
        snatchingImageView.setBackgroundResource(ThemeUtils.getDrawable(getContext(), R.drawable.flash_order_btn_snatching_bg));

    }

    /**
     * 统计：快速下单
     */
    private void sendTradeStat(String action) {


        // No statistic is sent when canTrade refuses this request source, although the action
        // itself still goes ahead.
        if (!FlashOrderManager.getInstance().canTrade(entrustPosition)) {
            return;
        }

        // For example, action "kjmairu" produces the event "fenshi_xiadan.kjmairu".
        StatisticsUtil.sendStat(1, String.format("fenshi_xiadan.%s", action)
                , supportStockInfo, false);

    }

    /**
     * 快速下单入口点击统计
     */
    private void sendXiadanStat(String action) {
        if (!FlashOrderManager.getInstance().canTrade(entrustPosition)) {
            return;
        }
        StatisticsUtil.sendStat(1, "fenshi.xiadan" + action, supportStockInfo, false);
    }

    /**
     * onFinishInflate runs only when the view is inflated from XML, so with this constructor alone
     * the view fields stay null.
     */
    public FlashOrderFirstView(Context context) {
        super(context);
    }

    public FlashOrderFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Re-runs updateTabStyle with the current tradeType, so this call also applies the restored
     * tab's styling.
     */
    public void setSupportSnatching(boolean supporSnatching) {
        supportSnatching = supporSnatching;
        updateTabStyle(tradeType);
    }
}
