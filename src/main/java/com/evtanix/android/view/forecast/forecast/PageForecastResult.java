/*
 * Shows a stock's trend forecast: a hidden JustKlinePage first loads up to 120 bars, and with at
 * least 30 bars a forecast is fetched over HTTP and shown in a TopMixedKlinePage chart and a
 * ForecastStockListView. On each onForeground, the shared flags firstForeground, dataReceived and
 * requesting, together with forecastReply, decide whether to load bars, reuse the stored reply or
 * fetch again. A 5-second timeoutTask shows the failed view unless the bar callback removes it
 * first. The chart page calls back through three listener interfaces to reload, to change
 * predictDay and sampleType, and to pass on a bar count. parseRuntimeParam must set stockInfo
 * before onForeground.
 */
package com.evtanix.android.view.forecast.forecast;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

import unnamed.BackAction;
import unnamed.BackgroundExecutor;
import unnamed.ClientIpHolder;
import unnamed.CurveDataBlock;
import unnamed.DrawableFactory;
import unnamed.JetonDataPacket;
import unnamed.KlineCurveUnit;
import unnamed.KlineResourceManager;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.RoundCornerDrawable;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.UiManager;
import unnamed.UiThreadHelper;

/**
 * 涨势预测
 */
public class PageForecastResult extends LinearLayout implements
        TopMixedKlinePage.InitialHttpRequestListener, TopMixedKlinePage.KlineCountUpdater,
        TopMixedKlinePage.RequestParamsUpdater, PageLifecycle {

    public static final String DEFAULT = "--";
    /**
     * Set by parseRuntimeParam; while null, the background forecast task makes no request.
     */
    private EQBasicStockInfo stockInfo;
    private ForecastStockListView stockListView;
    private TopMixedKlinePage klinePage;
    private RelativeLayout loadingContain;
    private LoadAnimation loadAnimation;
    private RelativeLayout failedContain;
    private ImageView failedImage;
    private TextView failedText;
    private TextView retryText;
    /**
     * Curve unit of the hidden request page; its data receiver moves the page from loading bars to
     * loading the forecast.
     */
    private KlineCurveUnit klineUnit;
    /**
     * Used only to fetch bars; the packet it receives is handed to klinePage.
     */
    private JustKlinePage requestKlinePage;
    /**
     * Bar count for chart series 0 and the stock list; matches the 120 bars requested on first
     * foreground.
     */
    private int selectCount = 120;
    private boolean firstForeground = true;
    /**
     * Once true, retry and later foregrounds skip loading bars and go straight to the forecast
     * request.
     */
    private boolean dataReceived = false;
    /**
     * Default sample type and forecast horizon, both sent in the forecast URL; updateRequestParams
     * replaces them.
     */
    private int sampleType = 1;
    private int predictDay = 5;
    private View bottomDivider;
    /**
     * Makes requestForecastData ignore calls while a background task has it set.
     */
    private boolean requesting = false;
    /**
     * Last parsed reply, possibly null; with chart data present, onForeground redraws from it
     * instead of fetching again.
     */
    private DataParse.ForecastReplyModel forecastReply;
    private RelativeLayout failPage;
    /**
     * Posted 5 s after each bar request and removed when bars arrive; if it runs first, the failed
     * view is shown.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            showFailedView();
        }
    };

    public PageForecastResult(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default, so drawing is switched back on.
        setWillNotDraw(false);
    }

    public PageForecastResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public PageForecastResult(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs first because failPage is hidden below and shown by the data callback.
        initFailPage();
        requestKlinePage = (JustKlinePage) findViewById(R.id.forecast_kline_request_data_page);
        klineUnit = (KlineCurveUnit) requestKlinePage.getKlineUnit();
        klinePage = (TopMixedKlinePage) findViewById(R.id.forecast_kline_page);
        loadingContain = (RelativeLayout) findViewById(R.id.loading_contain);
        loadAnimation = (LoadAnimation) findViewById(R.id.forecast_loading);
        failedContain = (RelativeLayout) findViewById(R.id.hfk_failed_contain);
        failedImage = (ImageView) findViewById(R.id.hfk_loadingfailed);
        failedText = (TextView) findViewById(R.id.hfk_failed);
        retryText = (TextView) findViewById(R.id.hfk_retry);
        setRetryListener();
        bottomDivider = findViewById(R.id.bottom_divider);
        bottomDivider.setVisibility(GONE);
        stockListView = (ForecastStockListView) findViewById(R.id.forecast_list_view);
        findViewById(R.id.stock_list_divider).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
        applyThemeColors();
        // This page serves as the chart's reload, parameter and bar-count listener.
        klinePage.setTopMixedKlinePageInitialHttpRequest(this);
        klinePage.setUpdateRequestParams(this);
        klinePage.setUpdateKlineCount(this);
        // Gives the chart and list the same defaults that the forecast URL will use.
        klinePage.setPredictDay(predictDay);
        klinePage.setSampleType(sampleType);
        stockListView.setPredictDay(predictDay);
        // Content stays hidden until data arrives; onForeground shows the loading view.
        stockListView.setVisibility(View.GONE);
        klinePage.setVisibility(View.GONE);
        //此处设置为不可见
        failPage.setVisibility(View.GONE);
        // Registered last, so every field the callback uses is already set.
        registerDataCallback();
    }

    private void setRetryListener() {
        retryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.recordClick("retry", true);
                failedContain.setVisibility(View.GONE);
                showLoading();
                // With bars already in hand only the forecast is fetched again; otherwise bars are
                // requested again under a new 5 s timeout.
                if (dataReceived) {
                    requestForecastData();
                } else {
                    requestKlinePage.onForeground();
                    UiThreadHelper.postDelayed(timeoutTask, 5 * 1000L);
                }
            }
        });
    }

    private void registerDataCallback() {
        klineUnit.setDataReceiver(new KlineCurveUnit.KlineUnitDataReceiver() {
            @Override
            public void onDataReceive(JetonDataPacket jetonDataPacket) {
                // Cancelled first, so the timeout cannot hide a result that has arrived.
                UiThreadHelper.removeCallbacks(timeoutTask);
                requestKlinePage.removeMainRequest();
                klinePage.setCurveDataBean(jetonDataPacket);
                dataReceived = true;
                // Stays 0 for a null packet, a null block or a negative count; for example, a
                // count of -1 becomes 0 and leads to the fail page.
                int kLineCount = 0;
                if (jetonDataPacket != null) {
                    CurveDataBlock block = jetonDataPacket.getCurveDataBlock();
                    if (null != block) {
                        if (block.getDataCount() >= 0) {
                            kLineCount = block.getDataCount();
                        } else {
                            kLineCount = 0;
                        }
                    }
                }
                // With fewer than 30 bars (for example 29) no forecast is requested and the fail
                // page is shown; with 30 or more the forecast is fetched.
                if (kLineCount < 30) {
                    //展示错误页面
                    failPage.setVisibility(VISIBLE);
                } else if (kLineCount >= 30) {
                    requestForecastData();
                }
            }
        });
    }

    /**
     * 初始化K线不足30天时显示的错误页面
     */
    private void initFailPage() {
        failPage = (RelativeLayout) findViewById(R.id.forecast_fail_page);
        Button backButton = (Button) failPage.findViewById(R.id.forecast_period_back_btn);
        TextView periodTextViewOne = (TextView) failPage.findViewById(R.id.forecast_period_text_view_one);
        TextView periodTextViewTwo = (TextView) failPage.findViewById(R.id.forecast_period_text_view_two);
        LinearLayout bottomLinearLayout = (LinearLayout) failPage.findViewById(R.id.forecast_period_linear_layout_three);
        TextView periodTextViewThree = (TextView) failPage.findViewById(R.id.forecast_period_text_view_three);

        // Red rounded background with a dp_2 radius for the back button.
        RoundCornerDrawable backButtonDrawable = DrawableFactory.createRoundCornerDrawable(ThemeUtils.getColor(getContext(), R.color.red_E93030),
                getResources().getDimensionPixelOffset(R.dimen.dp_2), 0, 0);

        backButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.forecast_analysis_and_trend_font));
        backButton.setBackground(backButtonDrawable);

        periodTextViewOne.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        periodTextViewTwo.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));

        bottomLinearLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.forecast_period_less_than_thirty_days));
        periodTextViewThree.setTextColor(ThemeUtils.getColor(getContext(), R.color.forecast_analysis_and_trend_font));
        backButton.setBackground(backButtonDrawable);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Executes BackAction(1) through MiddlewareProxy.
                MiddlewareProxy.executorAction(new BackAction(1));
            }
        });
    }

    /**
     * Colors and images are resolved through ThemeUtils once, at inflate time.
     */
    private void applyThemeColors() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        bottomDivider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.prediction_gray_background));
        failedImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.hfk_loadingfailed));
        retryText.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        failedText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Stops chart, animation and list, then calls KlineResourceManager.release().
        klinePage.onBackground();
        loadAnimation.hide();
        stockListView.onBackground();
        KlineResourceManager.release();
    }

    @Override
    public void onForeground() {
        // The title is refreshed and list counts pushed on every foreground, not only the first.
        modifyTitleContent();
        stockListView.setSelectCount(selectCount);
        stockListView.setNextCount(predictDay);
        if (firstForeground) {
            firstForeground = false;
            showLoading();
            // Bar request count, equal to the selectCount default.
            klineUnit.setRequestCount(120);
            requestKlinePage.setStockInfo(stockInfo);
            requestKlinePage.onForeground();
            UiThreadHelper.postDelayed(timeoutTask, 5 * 1000L);
        }

        // When the reply and chart data both exist, the chart is only redrawn; otherwise series 0
        // is reset to selectCount bars of the stock, series 1 to predictDay + 1 points with no
        // stock (6 for the default 5), and the forecast is fetched again.
        if (dataReceived) {
            if (forecastReply != null && klinePage.dataReceived()) {
                klinePage.onForeground();
            } else {
                showLoading();
                klinePage.setStockInfo(0, stockInfo, selectCount, null, null);
                klinePage.setStockInfo(1, null, predictDay + 1, null, null);
                requestForecastData();
            }
        }

        stockListView.onForeground();
    }

    private void showLoading() {
        loadingContain.setVisibility(View.VISIBLE);
        loadAnimation.show();
        failedContain.setVisibility(View.GONE);
        klinePage.setVisibility(View.GONE);
        stockListView.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadAnimation.hide();
        loadingContain.setVisibility(View.GONE);
    }

    /**
     * Runs the HTTP call on BackgroundExecutor and posts view changes back to the UI thread; an
     * empty result shows the failed view, otherwise the parsed changes and history accuracy go to
     * the chart before handleForecastReply decides what is shown.
     */
    private void requestForecastData() {
        if (!requesting) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    requesting = true;
                    if (stockInfo != null) {
                        // Format arguments in order: stock code, market, sampleType, predictDay.
                        String result = HexinUtils.requestJsonString(String.format(ResourceManager.getInstance()
                                        .getString(R.string.http_forecast_url_outer),
                                stockInfo.mStockCode, stockInfo.mMarket, sampleType, predictDay));
                        // Posted whatever the result, so the spinner stops on failure too.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        });

                        if (TextUtils.isEmpty(result)) {
                            showFailedView();
                        } else {
                            final DataParse.ForecastReplyModel replyModel = DataParse.parseForecastReply(result);
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != replyModel && replyModel.getData() != null) {
                                        klinePage.setTrendLineArrayValue(replyModel.getData().getChanges());
                                        klinePage.setMHistoryAccuracyRateValue(replyModel.getData().getHistoryAccuracyRate());
                                    }
                                    handleForecastReply(replyModel);
                                }
                            });
                        }
                    }
                    // Cleared even when stockInfo was null and nothing was sent.
                    requesting = false;
                }
            });
        }
    }

    /**
     * Posts its view changes, so the background task and timeoutTask can call it too.
     */
    private void showFailedView() {
        post(new Runnable() {
            @Override
            public void run() {
                loadingContain.setVisibility(View.GONE);
                loadAnimation.hide();
                failedContain.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(GONE);
            }
        });
    }

    /**
     * Stores the reply even on failure; success needs ClientIpHolder.INSTANCE.isAvailable(), a
     * non-null reply and error code 0, otherwise the failed view is shown.
     */
    private void handleForecastReply(DataParse.ForecastReplyModel replyModel) {
        forecastReply = replyModel;
        if (ClientIpHolder.INSTANCE.isAvailable() && forecastReply != null && forecastReply.getErrorCode() == 0) {
            klinePage.setDataModel(replyModel);
            bottomDivider.setVisibility(VISIBLE);
            klinePage.setVisibility(VISIBLE);
            stockListView.setVisibility(VISIBLE);
            stockListView.setReplyModel(replyModel);
            DataParse.ForecastDataModel data = forecastReply.getData();
            List<DataParse.ForecastStockModel> stockList = data != null ? data.getStockList() : null;
            // With no stock list the chart is still shown, given only the container size;
            // otherwise showForecastChart also sets its series.
            if (data == null || stockList == null || stockList.size() == 0) {
                klinePage.setContainParam(getWidth(), getHeight());
                klinePage.onForeground();
            } else {
                showForecastChart();
            }
        } else {
            showFailedView();
        }
    }

    private void showForecastChart() {
        DataParse.ForecastDataModel data = forecastReply.getData();
        List<DataParse.ForecastStockModel> stockList = data != null ? data.getStockList() : null;
        // Unlike onForeground, series 1 here gets stockInfo as well as predictDay + 1 points.
        if (data != null && stockList != null && stockList.size() != 0) {
            klinePage.setStockInfo(stockInfo);
            klinePage.setStockInfo(0, stockInfo, selectCount, null, null);
            klinePage.setStockInfo(1, stockInfo, predictDay + 1, null, null);
            klinePage.setContainParam(getWidth(), getHeight());
            klinePage.onForeground();
        }
    }

    @Override
    public void onRemove() {
        // Forwards removal to the chart and list.
        klinePage.onRemove();
        stockListView.onRemove();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 1 is read, as an EQBasicStockInfo; a null param or other type leaves
        // stockInfo unchanged.
        if (param != null) {
            if (param.getValueType() == 1) {
                stockInfo = (EQBasicStockInfo) param.getValue();
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public void modifyTitleContent() {
        // Returns without change when stock, name, UI manager or title bar is missing, or when the
        // middle view is not a TextView.
        if (stockInfo == null || stockInfo.mStockName == null) {
            return;
        }
        UiManager um = MiddlewareProxy.getUiManager();
        if (um != null) {
            TitleBar tb = um.getTitleBar();
            if (tb != null) {
                View mView = tb.findViewById(R.id.title_bar_middle);
                if (mView instanceof TextView) {
                    String text = stockInfo.mStockName + "走势预测";
                    ((TextView) mView).setText(text);
                    ((TextView) mView).setTextColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFE));
                }
            }
        }
    }

    @Override
    public void initialHttpRequest() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        stockListView.setVisibility(View.GONE);
        klinePage.setVisibility(View.GONE);
        failPage.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
        showLoading();
        requestForecastData();
    }

    @Override
    public void updateRequestParams(int predictDay, int sampleType) {
        this.predictDay = predictDay;
        this.sampleType = sampleType;
        if (stockListView != null) {
            stockListView.setPredictDay(predictDay);
        }
        if (klinePage != null) {
            klinePage.setPredictDay(predictDay);
            klinePage.setSampleType(sampleType);
        }
    }

    @Override
    public void updateKlineCount(int count) {
        if (stockListView != null) {
            stockListView.setRequestKlineCount(count);
        }
    }
}
