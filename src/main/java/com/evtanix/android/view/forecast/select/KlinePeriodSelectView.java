/*
 * Popup panel for picking a sample length of 30, 60, 90 or 120 days and then launching action 2744
 * with that count. onFinishInflate wires the children: the period bar, whose clicks update
 * selectedPeriod and the title and are relayed to the ForecastKlinePage chart, plus the result and
 * close buttons. The panel registers itself as the chart unit's data receiver; onDataReceive hides
 * the loading spinner, may enable the result button, and greys out the bar items the loaded day
 * count cannot cover. onForeground turns back on what onDataReceive's short-data branch and
 * onBackground turn off.
 */
package com.evtanix.android.view.forecast.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.CurveDataBlock;
import unnamed.DrawableFactory;
import unnamed.JetonDataPacket;
import unnamed.KlineCurveUnit;
import unnamed.KlineResourceManager;
import unnamed.PageLifecycle;
import unnamed.RoundCornerDrawable;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ToastHelper;
import unnamed.UiThreadHelper;

public class KlinePeriodSelectView extends LinearLayout implements
        PageLifecycle, KlineCurveUnit.KlineUnitDataReceiver {
    
    /**
     * Labels for the four bar items; item i stands for (i + 1) * PREIOD days, matching the
     * arithmetic in the bar click handler.
     */
    public static final String[] SELECT_COUNT_NAME = {"30日", "60日", "90日", "120日"};
    
    /**
     * One bar step in days; period and display counts are multiples of it, and a received day
     * count divided by it gives how many items stay enabled.
     */
    public static final int PREIOD = 30;
        
    private TextView periodText;
    
    private RoundCornerNavigationBar navigationBar;
        
    private ForecastKlinePage forecastPage;
    
    private TextView resultButton;
    
    private ImageView closeButton;
    
    /**
     * Starts at 30 to match the bar's initial selection at index 0.
     */
    private int selectedPeriod = PREIOD;
    
    private EQBasicStockInfo stockInfo;
    
    private KlineCurveUnit klineUnit;
    
    /**
     * Host popup; it may be null, in which case the buttons skip dismissing.
     */
    private PopupWindow popupWindow;
        
    private ProgressBar loadingProgress;
    
    /**
     * Chooses the "kxian" or "fenshi" statistics prefix and, when false, makes onDataReceive
     * reject series shorter than PREIOD.
     */
    private boolean klineMode;
    
    public KlinePeriodSelectView(Context context) {
        super(context);
    }

    public KlinePeriodSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlinePeriodSelectView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @return the popupWindow
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * @param popupWindow the popupWindow to set
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The chart page must be inflated as a child with this id; the panel becomes its data
        // receiver and caches its unit, which the cast expects to be a KlineCurveUnit.
        forecastPage = (ForecastKlinePage) findViewById(R.id.select_kline_page);
        forecastPage.setKlineUnitDataReceive(this);
        klineUnit = (KlineCurveUnit) forecastPage.getKlineUnit();
        periodText = (TextView) findViewById(R.id.select_period_tv);
        navigationBar = (RoundCornerNavigationBar) findViewById(R.id.select_period_bar);
        navigationBar.setOnBarItemClisk(new RoundCornerNavigationBar.OnBarItemClickListener() {
            @Override
            public void onBarItemClick(View v, int oldSelect, int newSelect) {
                // Index 1 gives 60, so the title is formatted with 60 and the chart is told to
                // show 60 bars.
                selectedPeriod = (newSelect+1)*PREIOD;
                periodText.setText(String.format(getResources().getString(R.string.prediction_select_count_title), selectedPeriod));
                forecastPage.onBarItemClick(v, oldSelect, newSelect);
            }
        });
        initNavigationBar();
        resultButton = (TextView) findViewById(R.id.select_result);
        resultButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.forecast_result_btn));
        resultButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name carries the period, for example "kxian_more_forcast.result.90".
                StatisticsUtil.recordPageEvent(1, (klineMode ? "kxian" : "fenshi")
                        + "_more_forcast.result." + selectedPeriod, false,
                        null, getStockInfo(), new StatParam(
                                String.valueOf(2744)));
                
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                
                // stockInfo must have been set through setStockInfo before the button becomes
                // clickable, since its market is read here.
                ActionRequest actionRequest = ActionFactory.create(2744, stockInfo.mMarket);
                EQGotoParam param = new EQGotoParam(1, stockInfo);
                param.putExtraKeyValue("select_count", selectedPeriod);
                actionRequest.setParam(param);
                MiddlewareProxy.executorAction(actionRequest);
            }
        });
        // Greyed and not clickable until onDataReceive accepts the data.
        resultButton.setTextColor(getResources().getColor(R.color.prediction_bar_unclick));
        resultButton.setClickable(false);
        closeButton = (ImageView) findViewById(R.id.select_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.recordEvent((klineMode ? "kxian" : "fenshi") + "_more_forcast.cancel", false);
                 
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        
        loadingProgress =  (ProgressBar) findViewById(R.id.request_loading);
    }
    
    @SuppressLint("NewApi")    
    private void initNavigationBar() {
        // Outline drawable for the whole bar; setBackground exists only from API 16, so older
        // versions use the deprecated setBackgroundDrawable.
        RoundCornerDrawable backgroundDrawable = DrawableFactory.createRoundCornerDrawable(
                Color.TRANSPARENT, 2,
                getResources().getColor(R.color.red_E93030), 1);
        if (Build.VERSION.SDK_INT < 16) {
            navigationBar.setBackgroundDrawable(backgroundDrawable);
        } else {
            navigationBar.setBackground(backgroundDrawable);
        }
        RoundCornerNavigationBar.NavigationBarBuilder builder = new RoundCornerNavigationBar.NavigationBarBuilder();
        // unclickIndex 0 disables every item until the first data arrives and resetUnClickStatus
        // moves the limit. setUnclickColorId is nonzero, so it, not the sixth colour passed to
        // setColors2, becomes the disabled text colour.
        builder.setTextArea2(
                getResources().getDimensionPixelOffset(R.dimen.dp_60),
                getResources().getDimensionPixelOffset(R.dimen.dp_29))
                .setColors2(R.color.red_E93030, R.color.prediction_bar_bgnormal,
                        R.color.prediction_bar_textcolor,
                        R.color.prediction_bar_textcolor, R.color.red_E93030,
                        R.color.prediction_bar_bgnormal).setCornerRadius(2)
                .setContentStrings(SELECT_COUNT_NAME).setStrokeWidth4(0)
                .setTextSize2(
                        getResources().getDimensionPixelSize(R.dimen.dp_12))
                .setUnclickIndex(0).setUnclickColorId(R.color.prediction_bar_unclick)
                .applyTo(navigationBar);
    }
    
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * forecastPage is found in onFinishInflate, so this must be called after inflation.
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
        forecastPage.setStockInfo(stockInfo);
    }

    public void setKline(boolean klineMode) {
        this.klineMode = klineMode;
    }

    @Override
    public void onDataReceive(JetonDataPacket data) {
        // The request is withdrawn and the spinner timeout cancelled first, whether or not the
        // packet holds data.
        forecastPage.removeMainRequest();
        UiThreadHelper.removeCallbacks(hideLoadingTask);
        loadingProgress.setVisibility(View.GONE);
        
        if (data != null) {
            CurveDataBlock day = data.getCurveData();
            if (day != null) {
                int days = day.getDataCount();
                
                // Short series outside kline mode: the unit is asked for 60 instead, auto requests
                // stop, the receiver is detached so this branch is not re-entered, and the packet
                // is still handed to the unit to draw what exists, while the result button stays
                // disabled. In kline mode a short series still enables the button.
                if (!klineMode && days < PREIOD) {
                    klineUnit.setRequestCount(2*PREIOD);
                    klineUnit.setAutoRequest(false);
                    forecastPage.setKlineUnitDataReceive(null);
                    forecastPage.setGraphDrawShade(false);
                    klineUnit.handleData(data);
                    ToastHelper.showToast(getContext(), R.string.prediction_select_count_notenough);
                } else {
                    resultButton.setTextColor(getResources().getColor(R.color.white));
                    resultButton.setClickable(true);
                }
                // Integer division gives the first disabled item: 75 days gives 2, leaving 30日 and
                // 60日 usable; 29 days gives 0 and disables all; 130 days gives 4, past the last
                // index, so none are disabled.
                navigationBar.resetUnClickStatus(days/PREIOD);
            }
        }
    }

    public int OnNotifyProcess(String tag) {
        return 0;
    }

    @Override
    public void onBackground() {
        // The timeout is cancelled so it cannot fire after teardown; then the chart releases its
        // data and removes itself before KlineResourceManager is released.
        UiThreadHelper.removeCallbacks(hideLoadingTask);
        loadingProgress.setVisibility(View.GONE);
        forecastPage.onBackground();
        forecastPage.onRemove();
        KlineResourceManager.release();
    }

    @Override
    public void onForeground() {
        // The spinner hides itself after 20000 ms if no data arrives, and onDataReceive cancels
        // that timer. The calls that follow re-enable auto requests, the receiver and shading,
        // which the short-data branch of onDataReceive switched off.
        loadingProgress.setVisibility(View.VISIBLE);
        UiThreadHelper.postDelayed(hideLoadingTask, 20000L);
        klineUnit.setAutoRequest(true);
        forecastPage.setKlineUnitDataReceive(this);
        forecastPage.setGraphDrawShade(true);
        forecastPage.onForeground();
    }

    @Override
    public void onPageFinishInflate() {
        
    }

    @Override
    public void onRemove() {
        forecastPage.onRemove();
    }

    @Override
    public void onActivity() {
        
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        
    }

    @Override
    public void lock() {
        
    }

    @Override
    public void unlock() {
        
    }
    
    /**
     * Timeout fallback posted by onForeground, so the spinner stops when no packet arrives in
     * time.
     */
    private Runnable hideLoadingTask = new Runnable() {
        
        @Override
        public void run() {
            loadingProgress.setVisibility(View.GONE);
        }
    };
}
