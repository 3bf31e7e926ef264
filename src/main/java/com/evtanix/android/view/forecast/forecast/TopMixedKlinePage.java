/*
 * Shows a forecast header and two overlaid K-line pages, A and B, inside one bordered container,
 * along with dialogs for picking analysis conditions, reading historical accuracy and viewing an
 * enlarged trend chart. The host wires three callbacks and pushes stock info, curve data, predict
 * day, sample type and trend array through setters. It then calls onForeground, which feeds the
 * shared curve into both page holders through initCurveData and refreshes the header.
 * updatePartPosition then maps B's price range onto A's around a pivot price and sets margins so
 * both pages share one vertical price axis. A confirmed condition change passes new request
 * parameters to the host and asks it to request again.
 */
package com.evtanix.android.view.forecast.forecast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AccuracyDataParser;
import unnamed.AccuracyRateAdapter;
import unnamed.AccuracyRow;
import unnamed.BackgroundExecutor;
import unnamed.CurveDataBlock;
import unnamed.DialogFactory2;
import unnamed.DrawableFactory;
import unnamed.ForecastViewHelper;
import unnamed.JetonDataPacket;
import unnamed.KlineCurveUnit;
import unnamed.KlineSurfaceHelper;
import unnamed.KlineUnit;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.RoundCornerDrawable;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.ToastHelper;
import unnamed.UiThreadHelper;

/**
 * Every child view is looked up in onFinishInflate, so the view fields below stay null until
 * inflation has finished.
 */
public class TopMixedKlinePage extends LinearLayout {
    private static final String TAG = TopMixedKlinePage.class.getSimpleName();

    /**
     * Receives the number of candles page A shows, each time initCurveData recomputes it.
     */
    public interface KlineCountUpdater{
        void updateKlineCount(int count);
    }

    /**
     * Receives the predict day and sample type mapped from the confirmed condition texts, just
     * before a new request is asked for. Texts with no mapping arrive as 0.
     */
    public interface RequestParamsUpdater{
        void updateRequestParams(int predictDay,int sampleType);
    }

    public interface InitialHttpRequestListener { //分析条件发生改变后，用来重新发起请求
        void initialHttpRequest();
    }

    private InitialHttpRequestListener initialHttpRequestListener; //监听分析条件变化
    private RequestParamsUpdater requestParamsUpdater;
    private KlineCountUpdater klineCountUpdater;

    private DataParse.ForecastReplyModel dataModel;//数据

    private LinearLayout headLayout;

    private RelativeLayout analysisConfigLayout;
    private TextView choiceConditionTextView;
    private TextView analysisRangeTextView;
    private TextView analysisRangeContentTextView;

    private TextView trendTextView;
    private TextView trendContentTextView;
    private TextView trendGraphTextView;

    private TextView accuracyRateContentTextView;
    private TextView accuracyRateTextView;
    private ImageView helpImageView;

    private TextView analysisPeriodTitleTextView;
    private TextView trendTitleTextView;

    /**
     * Raw accuracy value, formatted into the header by onForeground. It stays "--" until the host
     * sets one.
     */
    private String mHistoryAccuracyRateValue = "--";
    private RelativeLayout mPageRl;

    /**
     * Drives the trend title text, the widths of both pages, the time scale span and the enlarged
     * dialog. Set by setPredictDay or by a confirmed condition change.
     */
    private int mPredictDay;
    private int mSampleType;
    /**
     * Statistics key for the entry the user tapped to open the condition dialog. The confirm
     * button logs it again with the chosen condition suffix appended.
     */
    private String dataConditionType = "";
    /**
     * Number of candles page A shows. Computed in initCurveData and used by updateTimeScale to
     * find the first visible time.
     */
    private int klineCount = 0;
    private BottomTimeScaleLayout bottomTimeScaleLayout;
    private ProgressBar mRequestLoading;
    private ImageView biggerImageView;

    /**
     * Hides the spinner. checkLoadingDone and onBackground hide the spinner directly and then
     * remove this runnable from the UI thread queue.
     */
    private Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            mRequestLoading.setVisibility(View.GONE);
        }
    };

    private RelativeLayout kline_surface_contain;

    /**
     * Per-page state: index 0 is page A and index 1 is page B, in the order initKlinePages adds
     * them. curveData holds what the page actually draws, which is derived from the shared packet
     * rather than being the packet itself.
     */
    public class KlinePageHolder{
        JetonDataPacket curveData;
        EQBasicStockInfo stockInfo;
        JustKlinePage klinePage;
        int sampleType;
        KlineCurveUnit klineUnit;
        KlineSurfaceHelper.KlineStatusListener listener;
        boolean loaded;

        /**
         * Caches the page's unit as a KlineCurveUnit and turns off touch on it, so the unit itself
         * does not react to gestures.
         */
        KlinePageHolder(EQBasicStockInfo stockInfo,JustKlinePage klinePage){
            this.stockInfo = stockInfo;
            this.klinePage = klinePage;
            if(this.klinePage != null){
                klineUnit = getKlineUnitOf(klinePage);
                klineUnit.setTouchEnabled(false);
            }
        }
        private void setListener(KlineSurfaceHelper.KlineStatusListener listener){
            this.listener = listener;
        }

        /**
         * The sample type is passed on as the unit's kline count, together with the index name.
         * Does nothing when no unit was cached.
         */
        private void updateKlineUnit(int type,String name) {
            if(klineUnit != null){
                klineUnit.setKlineCount(type);
                klineUnit.setIndexName( name);
            }
        }

    }
    /**
     * Filled in the order A then B. Many methods index it directly with 0 and 1, so that order
     * must stay.
     */
    private List<KlinePageHolder> pageHolders;
    /**
     * Passed into the trend curve that initCurveData builds for page B.
     */
    private double[] mTrendLineArray;
    /**
     * Shared packet set by the host. initCurveData derives both pages' data from it and does
     * nothing while it is null.
     */
    private JetonDataPacket curveData;
    /**
     * Trend curve built for page B. It is kept so the enlarge dialog shows the same data.
     */
    private JetonDataPacket enlargedCurveData;

    public void setCurveDataBean(JetonDataPacket curveDataBean) {
        this.curveData = curveDataBean;
    }

    public TopMixedKlinePage(Context context) {
        super(context);
    }

    public TopMixedKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopMixedKlinePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * initViews runs first because it resolves headLayout, which the header lookup helpers search.
     * initKlinePages builds the holders that every later page method indexes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        mRequestLoading = (ProgressBar) this.findViewById(R.id.request_loading);
        initKlineSurface();
        initKlinePages();
        bottomTimeScaleLayout = (BottomTimeScaleLayout) findViewById(R.id.bottom_layout);
        biggerImageView = (ImageView) findViewById(R.id.forecast_bigger_image_view);
    }

    /**
     * Runs once before the next draw. If the config row is wider than 70% of the screen, for
     * example 800 px against a 756 px limit on a 1080 px screen, the default condition entry is
     * hidden and an alternate entry becomes the clickable one. Returning false cancels that draw
     * pass so the swapped layout is drawn instead.
     */
    private void registerPreDrawListener() {
        analysisConfigLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the width check runs once per registration. onForeground
                // registers it again each time.
                getViewTreeObserver().removeOnPreDrawListener(this);
                if (analysisConfigLayout.getWidth() > ScreenUtils.getScreenWidth() * 0.7) {
                    choiceConditionTextView.setVisibility(GONE);
                    choiceConditionTextView = findTextView(R.id.tv_analysis_condition_change);
                    choiceConditionTextView.setVisibility(VISIBLE);
                    // The swapped-in entry needs the same colour and click handler as the
                    // original.
                    setupConditionView();
                }
                return false;
            }
        });
    }

    /* 返回条件是否发生了改变 */
    private boolean updateConditionTexts(@NonNull String[] conditionTexts) {
        String range = conditionTexts[0];
        String time = conditionTexts[1];
        // True only when both texts are non-null and at least one of them differs from the header.
        // For example, the same range with a new time gives true, while a null entry gives false.
        boolean conditionChanged = range !=null && time!=null && (!range.equals(analysisRangeContentTextView.getText()) ||
                !time.equals(trendContentTextView.getText()));
        analysisRangeContentTextView.setText(range);
        trendContentTextView.setText(time);
        return conditionChanged ;
    }

    /* 找到分析条件需要的控件 */
    private void initViews() {
        // headLayout must be found before the lookup helpers run, because findTextView and
        // findImageView search only inside it. The period and trend titles sit outside it and use
        // findTextViewInRoot.
        mPageRl = (RelativeLayout) this.findViewById(R.id.forecast_kline_page_rl);
        headLayout = (LinearLayout) this.findViewById(R.id.forecast_top_head_page);
        analysisConfigLayout = (RelativeLayout) headLayout.findViewById(R.id.forecast_analysis_config);

        choiceConditionTextView = findTextView(R.id.forecast_choice_analysis_condition_text_view);

        analysisRangeTextView = findTextView(R.id.forecast_analysis_range_text_view);
        analysisRangeContentTextView = findTextView(R.id.forecast_analysis_range_content_text_view);

        trendTextView = findTextView(R.id.forecast_trend_text_view);
        trendContentTextView = findTextView(R.id.forecast_trend_content_text_view);

        trendGraphTextView = findTextView(R.id.forecast_trend_graph_text_view);

        accuracyRateContentTextView = findTextView(R.id.forecast_history_graph_accuracy_rate_content_text_view);
        accuracyRateTextView = findTextView(R.id.forecast_history_graph_accuracy_rate_text_view);
        helpImageView = findImageView(R.id.forecast_help_image_view);
        analysisPeriodTitleTextView = findTextViewInRoot(R.id.forecast_analysis_period_title_text_view);
        trendTitleTextView = findTextViewInRoot(R.id.forecast_trend_title_text_view);
        /* 设置选择分析条件入口 */
        setupConditionView();

        /* 应用 皮肤色 */
        applyColors();
        bindClickListeners();
    }

    /**
     * Colours come from the current theme. The two content labels each get their own rounded
     * background drawable. The trend title text is cleared here.
     */
    private void applyColors() {
        RoundCornerDrawable analysisRangeDrawable = DrawableFactory.createRoundCornerDrawable(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5),
                getResources().getDimensionPixelOffset(R.dimen.dp_2), 0, 0);
        RoundCornerDrawable trendRangeDrawable = DrawableFactory.createRoundCornerDrawable(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5),
                getResources().getDimensionPixelOffset(R.dimen.dp_2), 0, 0);
        analysisRangeTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        analysisRangeContentTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        analysisRangeContentTextView.setBackground(analysisRangeDrawable);

        trendTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        trendContentTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        trendContentTextView.setBackground(trendRangeDrawable);

        trendGraphTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.hexin_common_text_black));
        accuracyRateContentTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        accuracyRateTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.hexin_common_text_black));
        int helpImageSrc = ThemeUtils.getDrawableRes(getContext(), R.drawable.forecast_history_accuracy_rate_introduce_icon);
        helpImageView.setBackgroundResource(helpImageSrc);

        analysisPeriodTitleTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        analysisPeriodTitleTextView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.forecast_analysis_period));

        trendTitleTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        trendTitleTextView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.forecast_trend));
        trendTitleTextView.setText("");
    }

    /* 绑定点击事件 */
    private void bindClickListeners() {
        // Each condition entry stores its own statistics key before opening the shared dialog. The
        // accuracy entries and the chart area open their dialogs without setting a key.
        analysisRangeContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataConditionType = "condition.range";

                showAnalysisConditionDialog();
            }
        });

        trendContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataConditionType = "condition.time";

                showAnalysisConditionDialog();
            }
        });

        helpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAccuracyDialog();
            }
        });

        accuracyRateContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAccuracyDialog();
            }
        });

        accuracyRateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAccuracyDialog();
            }
        });
        // Tapping anywhere on the chart area opens the enlarged trend dialog.
        mPageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnlargeDialog();
            }
        });
    }

    /* 选择分析条件 UI调整 */
    private void setupConditionView() {
        // Also called by the pre-draw width check after the entry view is swapped.
        choiceConditionTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
        choiceConditionTextView.setOnClickListener(view -> {
            dataConditionType = "condition.set";
            showAnalysisConditionDialog();
        });
    }

    /**
     * Places the enlarge icon in the end corner away from the current price. At or above the
     * midpoint of both holders' combined range it goes to the bottom, otherwise to the top. For
     * example, ranges 10–20 and 12–24 give a median of 17, so a price of 18 puts the icon at the
     * bottom. It reads range id 1 of both holders' curve data, so initCurveData must have filled
     * them first, as onForeground ensures.
     */
    private void updateImageLayoutParams() {
        JetonDataPacket curveData_big = pageHolders.get(0).curveData;
        JetonDataPacket curveData_small = pageHolders.get(1).curveData;
        CurveDataBlock.CurveRange maxMin_big = curveData_big.getDataBlock().getRange(1);
        CurveDataBlock.CurveRange maxMin_small = curveData_small.getDataBlock().getRange(1);
        double current = ToastHelper.getCurrentPrice(curveData_big);
        if(maxMin_big != null && maxMin_small != null){
            double max = Math.max(maxMin_big.getMax(),maxMin_small.getMax());
            double min = Math.min(maxMin_big.getMin(),maxMin_small.getMin());
            double median = (max + min) / 2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if(current >= median){
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
                params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
            }else {
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
                params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
            }
            biggerImageView.setLayoutParams(params);
        }
    }

    /**
     * Opens the condition picker seeded with the current header texts. conditionTexts is a
     * two-slot scratch array, range then time, that the option listeners overwrite and the confirm
     * button reads. The header keeps its old values until confirm.
     */
    private void showAnalysisConditionDialog() {
        StatisticsUtil.sendEvent(1, dataConditionType, stockInfo, true);
        String range = (String) analysisRangeContentTextView.getText();
        String time = (String) trendContentTextView.getText();

        final String[] conditionTexts = {range, time};
        final List<TextView> tvRanges = new ArrayList<>();
        final List<TextView> rTimes = new ArrayList<>();

        final Drawable drawableChecked = DrawableFactory.createRoundCornerDrawable(ThemeUtils.getColor(getContext(), R.color.red_E93030),
                getResources().getDimensionPixelOffset(R.dimen.dp_2), 0, 0);
        final Drawable drawableNormal = DrawableFactory.createRoundCornerDrawable(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5),
                getResources().getDimensionPixelOffset(R.dimen.dp_2), 0, 0);

        // Stores the tapped range text in slot 0 and restyles it as checked among the range
        // options.
        OnClickListener analysisRangeClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    conditionTexts[0] = ((TextView) v).getText().toString();
                    ForecastViewHelper.selectOption(getContext(), R.color.forecast_analysis_and_trend_font, drawableChecked,
                            R.color.gray_666666, drawableNormal, (TextView) v, tvRanges);
                }
            }
        };

        // Stores the tapped time text in slot 1 and restyles it as checked among the time options.
        OnClickListener trendClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    conditionTexts[1] = ((TextView) v).getText().toString();
                    ForecastViewHelper.selectOption(getContext(), R.color.forecast_analysis_and_trend_font, drawableChecked,
                            R.color.gray_666666, drawableNormal, (TextView) v, rTimes);
                }
            }
        };

        // tvRanges and rTimes go to the helper together with the listeners, and the listeners pass
        // the same lists to selectOption.
        View conditionView = ForecastViewHelper.createConditionView(getContext(), analysisRangeClickListener, trendClickListener, tvRanges, rTimes, range, time);

        final Dialog dialog = DialogFactory2.createConfirmDialog(getContext(), "选择分析条件", conditionView,
                getContext().getResources().getString(R.string.button_ok), 2);

        setupDialogButton(conditionTexts, dialog);
    }

    /**
     * Wires the confirm button and then shows the dialog; taps outside it do not close it. On
     * confirm, it logs the chosen combination and writes the texts into the header. Only if the
     * texts changed and both host callbacks are set does it map the texts to predict day and
     * sample type, hand them to the host and trigger a new request. A null dialog is ignored.
     */
    private void setupDialogButton(@NonNull final String[] conditionTexts, final Dialog dialog) {
        if (dialog != null) {
            final TextView btn = (TextView) dialog.findViewById(R.id.cancel_btn);
            if (btn != null) {
                btn.setTextColor(ThemeUtils.getColor(getContext(), R.color.app_theme_color_red));
                btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        StatisticsUtil.sendEvent(1, dataConditionType + ForecastViewHelper.getConditionSuffix(conditionTexts[0],
                                        conditionTexts[1]), stockInfo, true);

                        if(updateConditionTexts(conditionTexts)){
                            if(initialHttpRequestListener != null && requestParamsUpdater != null){
                                Integer predictDay = (Integer) ForecastViewHelper.getPredictDayMap().get(conditionTexts[1]);
                                Integer sampleType = (Integer) ForecastViewHelper.getSampleTypeMap().get(conditionTexts[0]);
                                // Texts missing from the maps fall back to 0 instead of failing on
                                // unboxing null.
                                mPredictDay = predictDay == null ? 0 : predictDay;
                                mSampleType = sampleType == null ? 0 : sampleType;
                                requestParamsUpdater.updateRequestParams(mPredictDay,mSampleType);
                                initialHttpRequestListener.initialHttpRequest();
                            }
                        }
                    }
                });
            }

            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Shows the table at once with three placeholder rows for the five, twenty and sixty day
     * periods. When stockInfo is set, it loads the real values on a background thread. The loader
     * passes the same row list the adapter holds into fillRows, and refreshAccuracyTable then
     * redraws on the UI thread.
     */
    private void showAccuracyDialog() {
        StatisticsUtil.sendEvent(1, "des", stockInfo, true);

        final List<AccuracyRow> accuracyRows = new ArrayList<>();
        accuracyRows.add(new AccuracyRow(getContext().getResources().getString(R.string.forecast_trend_five_day), "--", "--", "--"));
        accuracyRows.add(new AccuracyRow(getContext().getResources().getString(R.string.forecast_trend_twenty_day), "--", "--", "--"));
        accuracyRows.add(new AccuracyRow(getContext().getResources().getString(R.string.forecast_trend_sixty_day), "--", "--", "--"));

        final View accuracyRateView = ForecastViewHelper.createAccuracyView(getContext());
        final ListView listView = (ListView) accuracyRateView.findViewById(R.id.forecast_history_accuracy_rate_table_body);
        listView.setFocusable(false);
        final AccuracyRateAdapter accuracyRateAdapter = new AccuracyRateAdapter(getContext(), accuracyRows);
        listView.setAdapter(accuracyRateAdapter);

        final Dialog dialog = DialogFactory2.createConfirmDialog(getContext(), "历史准确度说明", accuracyRateView,
                getContext().getResources().getString(R.string.know), 2);
        if (dialog != null) {
            final TextView btn = (TextView) dialog.findViewById(R.id.cancel_btn);
            if (btn != null) {
                btn.setTextColor(ThemeUtils.getColor(getContext(), R.color.app_theme_color_red));
                btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }


            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        }

        if (stockInfo != null) {
            final String urlString = ResourceManager.getInstance().getString(R.string.http_forecast_history_url);
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The request uses only the configured URL string. stockInfo gates the load
                    // but is not part of the request.
                    String jsonString = HexinUtils.requestJsonString(urlString);
                    AccuracyDataParser accuracyDataParser = AccuracyDataParser.parse(jsonString);
                    if (accuracyDataParser != null) {
                        accuracyDataParser.fillRows(accuracyDataParser.getData(), accuracyRows);
                        refreshAccuracyTable(accuracyRows, accuracyRateAdapter);
                    }
                }
            });
        }
    }

    /**
     * Posted to the UI thread because the rows are filled on a worker thread. The redraw happens
     * only when the list still holds exactly the three rows showAccuracyDialog created.
     */
    private void refreshAccuracyTable(final List<AccuracyRow> accuracyRows, final AccuracyRateAdapter accuracyRateAdapter) {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (accuracyRateAdapter != null && accuracyRows != null && accuracyRows.size() == 3) {
                    accuracyRateAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /* 显示放大后的预测走势图 */
    private void showEnlargeDialog() {
        StatisticsUtil.sendEvent(1, "enlarge", stockInfo, true);
        // enlargedCurveData stays null until initCurveData has run with a curve set.
        View enlargeView = ForecastViewHelper.createEnlargeView(getContext(),enlargedCurveData, mPredictDay);
        Dialog dialog = DialogFactory2.createContentDialog(getContext(), "预测走势详情图", enlargeView,null, null,null,2);
        if(dialog != null){
            dialog.show();
        }
    }

    public DataParse.ForecastReplyModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(DataParse.ForecastReplyModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Searches only inside the header layout.
     */
    private TextView findTextView(int id) {
        return (TextView) headLayout.findViewById(id);
    }

    private ImageView findImageView(int id) {
        return (ImageView) headLayout.findViewById(id);
    }

    private TextView findTextViewInRoot(int id) {
        return (TextView) findViewById(id);
    }

    /**
     * Gives the page container a thin border in the divider colour. The setBackgroundDrawable
     * branch covers API levels below 16, where setBackground does not exist.
     */
    private void initKlineSurface() {
        kline_surface_contain = (RelativeLayout) findViewById(R.id.kline_surface_contain);
        int color = ThemeUtils.getColor(HexinApplication.getInstance(),R.color.divider_color);
        Drawable drawable = DrawableFactory.createRoundCornerDrawable(Color.TRANSPARENT,Color.TRANSPARENT,color,1);
        if(Build.VERSION.SDK_INT < 16){
            kline_surface_contain.setBackgroundDrawable(drawable);
        }else {
            kline_surface_contain.setBackground(drawable);
        }
    }
    /**
     * Builds holder A at index 0 and holder B at index 1, both without stock info yet. Only page B
     * handles its own touches, and each unit reports boundary events to its own page. Both casts
     * assume the layout supplies KlineCurveUnit instances.
     */
    protected void initKlinePages(){
        pageHolders = new ArrayList<>();
        JustKlinePage klinePageA = (JustKlinePage) findViewById(R.id.forecast_kline_page_a);
        klinePageA.setBackgroundColor(Color.TRANSPARENT);
        pageHolders.add(new KlinePageHolder(null,klinePageA));

        JustKlinePage klinePageB = (JustKlinePage) findViewById(R.id.forecast_kline_page_b);
        klinePageB.setBackgroundColor(Color.TRANSPARENT);
        klinePageB.setHandleTouchSelf(true);
        pageHolders.add(new KlinePageHolder(null,klinePageB));

        KlineCurveUnit klineUnitA = (KlineCurveUnit) klinePageA.getKlineUnit();
        KlineCurveUnit klineUnitB = (KlineCurveUnit) klinePageB.getKlineUnit();
        klineUnitA.setBoundaryListener(klinePageA);
        klineUnitB.setBoundaryListener(klinePageB);
    }


    /**
     * Sets the bottom scale from the first and last visible times of page A, using time line id 1
     * of holder 0's data. For example, 60 times with klineCount 60 give start 0 and end 59, and
     * 100 times give 40 and 99. Returns without change when data is missing or there are fewer
     * times than klineCount.
     */
    private void updateTimeScale(){
        JetonDataPacket curveData = pageHolders.get(0).curveData;
        int count = klineCount;
        if(curveData == null || curveData.getDataBlock() == null || curveData.getDataBlock().getLine(1) == null){
            return;
        }
        double[] timeArray = curveData.getDataBlock().getLine(1).getValues();
        if(timeArray == null || timeArray.length < count){
            return;
        }
        int start = timeArray.length - count;
        // A klineCount of 0 or below would push start to the array length or beyond, so start is
        // reset to 0.
        if(start < 0 || start >= timeArray.length){
            start = 0;
        }
        int end = timeArray.length - 1;
        if(end < 0 ){
            end = 0;
        }
        Logger2.debug(TAG,"start=" + start + ",end=" + end + ",time.length=" + timeArray.length + ",count.length=" + count + ",timeArray=" + Arrays.toString(timeArray) );
        double startTime = timeArray[start];
        double endTime = timeArray[end];
        bottomTimeScaleLayout.setTimes(startTime,endTime);
    }
    /**
     * Indexes past the last holder are ignored. The sample type becomes the unit's kline count
     * and, for index 1, the offset updatePartPosition uses to pick B's reference close.
     */
    public void setStockInfo(int index,EQBasicStockInfo stockInfo,int sampleType,String indexName,KlineSurfaceHelper.KlineStatusListener listener) {
        if (index < pageHolders.size()) {
            pageHolders.get(index).stockInfo = stockInfo;
            pageHolders.get(index).sampleType = sampleType;
            pageHolders.get(index).updateKlineUnit(sampleType,indexName);
            pageHolders.get(index).setListener(listener);
        }
    }
    /**
     * Width from the previous measure pass. onMeasure compares against it so pages are laid out
     * again only when the width changes.
     */
    private int lastMeasuredWidth;

    public void setTopMixedKlinePageInitialHttpRequest(InitialHttpRequestListener listener) {
        this.initialHttpRequestListener = listener;
    }

    public void setUpdateRequestParams(RequestParamsUpdater updater) {
        this.requestParamsUpdater = updater;
    }

    public void setUpdateKlineCount(KlineCountUpdater updater) {
        this.klineCountUpdater = updater;
    }

    /**
     * Receives the number of pages processed so far. Once that reaches the holder count, it hides
     * the spinner, cancels the pending hide and positions both pages.
     */
    private void checkLoadingDone(int loadingIndex) {
        if (loadingIndex >= pageHolders.size()) {
            mRequestLoading.setVisibility(View.GONE);
            UiThreadHelper.removeCallbacks(hideLoadingRunnable);
            updatePartPosition();
        }
    }

    /**
     * Returns null for a missing page or for a unit of another type.
     */
    private KlineCurveUnit getKlineUnitOf(CurveSurfaceView klinePage) {
        if (klinePage != null) {
            KlineUnit klineUnit = klinePage.getKlineUnit();
            if (klineUnit instanceof KlineCurveUnit) {
                return (KlineCurveUnit) klineUnit;
            }
        }
        return null;
    }

    /**
     * Refreshes header texts from the stored accuracy value and predict day, pushes curve data
     * into the pages, places the enlarge icon and re-arms the one-shot width check. initCurveData
     * must run before updateImageLayoutParams, which reads both holders' curve data.
     */
    public void onForeground() {
        if (accuracyRateContentTextView != null) {
            accuracyRateContentTextView.setText(ToastHelper.formatAccuracyRate(mHistoryAccuracyRateValue));
        }
        if (trendGraphTextView != null) {
            // A predict day of 5 gives "未来5日预测走势图".
            String predictDayStr = "未来" + mPredictDay + "日预测走势图";
            trendGraphTextView.setText(predictDayStr);
        }
        initCurveData();
        updateImageLayoutParams();
        registerPreDrawListener();
    }

    /**
     * Checks holders in order and returns false at the first one with no curve data or with its
     * loaded flag set. initCurveData clears that flag for each holder it feeds.
     */
    public boolean dataReceived() {
        boolean result = true;
        for (int i = 0; i < pageHolders.size(); i++) {
            KlinePageHolder holder = pageHolders.get(i);
            if (holder.loaded || holder.curveData == null){
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Sizes both pages and the time scale for an outer width minus the 16dp padding on each side.
     * For example, 1080 px with 48 px padding leaves 984 px, split between A and B according to
     * predict day. The scale's span also comes from predict day, so setPredictDay should be called
     * first.
     */
    public void setContainParam(int width,int height){
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        int containParamWidth = width - 2* padding;
        RelativeLayout.LayoutParams smallParams = (RelativeLayout.LayoutParams) pageHolders.get(0).klinePage.getLayoutParams();
        smallParams.width = getJustKLinePageWidth(0,containParamWidth);
        RelativeLayout.LayoutParams bigParams = (RelativeLayout.LayoutParams) pageHolders.get(1).klinePage.getLayoutParams();
        bigParams.width = getJustKLinePageWidth(1,containParamWidth);
        double startTime = ToastHelper.getStartTime(mPredictDay);
        double endTime = ToastHelper.getEndTime(mPredictDay);
        bottomTimeScaleLayout.setDivideWidth(containParamWidth,startTime,endTime);
        String content = "" + mPredictDay + "日";
        bottomTimeScaleLayout.setPeriodContent(content);
        //初始化 右侧 可预测天数 flag 区域的宽度，和走势线区域的宽度
        setAnalysisAndTrendWidth(bigParams.width,containParamWidth);
    }

    /**
     * The period title takes the width left of page B, and the trend title matches B. For example,
     * 984 and 300 give 684 and 300.
     */
    public void setAnalysisAndTrendWidth(int trendLayoutWidth, int width) {
        int analysisWidth = width - trendLayoutWidth;
        analysisPeriodTitleTextView.setWidth(analysisWidth);
        trendTitleTextView.setWidth(trendLayoutWidth);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // old is read before super.onMeasure replaces the measured width. Zero widths and repeat
        // passes at the same width skip the relayout.
        int old = lastMeasuredWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        lastMeasuredWidth = getMeasuredWidth();
        if(old != lastMeasuredWidth && lastMeasuredWidth > 0){
            updatePartPosition();
        }

    }

    /**
     * True only when every holder's unit reports ready.
     */
    private boolean arePagesReady() {
        boolean result = true;
        for (int i = 0; i < pageHolders.size(); i++) {
            if (!pageHolders.get(i).klineUnit.isReady()) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Returns false when any holder lacks curve data while holder 1 has no stock info.
     */
    private boolean isStockInfoSet() {
        boolean result = true;
        for (int i = 0; i < pageHolders.size(); i++) {
            if (pageHolders.get(i).curveData == null && pageHolders.get(1).stockInfo == null) {
                result = false;
                break;
            }
        }
        return result;
    }

    /* 根据两条K线的价格范围，计算两个K线页面在容器中的上下位置 */
    protected void updatePartPosition() {
        // Runs only once both units are ready and data is present. It is triggered from
        // checkLoadingDone and from width changes in onMeasure.
        if (!arePagesReady() || !isStockInfoSet()) {
            return;
        }

        // Uses the container's measured size. Before layout, or while hidden, a size is 0 and
        // nothing changes.
        final int w = kline_surface_contain.getMeasuredWidth();
        final int h = kline_surface_contain.getMeasuredHeight();
        if (w <= 0 || h <= 0) { //控件不可见时不需要计算
            return;
        }
        // B's sample type selects which close counts as B's reference price below.
        int sampleType = pageHolders.get(1).sampleType;
        JetonDataPacket dataA = pageHolders.get(0).curveData;
        JetonDataPacket dataB = pageHolders.get(1).curveData;

        CurveDataBlock.CurveRange maxMinA = getMaxMinOf(dataA);
        if (maxMinA == null) {
            Logger2.error(TAG, "updatePartPosition maxMinA is null");
            return;
        }
        // A missing range for B falls back to A's, so B then mirrors A's extent.
        CurveDataBlock.CurveRange maxMinB = getMaxMinOf(dataB);
        double hMaxA = maxMinA.getMax();
        double lMaxA = maxMinA.getMin();
        double hMaxB = maxMinB != null ? maxMinB.getMax() : hMaxA;
        double lMaxB = maxMinB != null ? maxMinB.getMin() : lMaxA;

        // Line id 11 of A supplies the closes. Its last value is the pivot price that both pages
        // are aligned on.
        CurveDataBlock.CurveLine lineA = dataA.getDataBlock().getLine(11);
        double[] closesA = lineA != null ? lineA.getValues() : null;
        if (closesA == null || closesA.length == 0) {
            Logger2.error(TAG, "updatePartPosition  closesA is null");
            return;
        }

        double pivotPrice = closesA[closesA.length - 1];//枢纽价，取最后一个值

        double value;
        if (dataB != null && dataB.getDataBlock() != null) {
            // B's reference close sits at index len minus sampleType; for example, 100 closes with
            // sampleType 5 give index 95. An index outside 0 to len-1 falls back to 0, and with no
            // closes the pivot itself is used, so the coefficient becomes 1.
            CurveDataBlock.CurveLine lineB = dataB.getDataBlock().getLine(1012);
            double[] closesB = lineB != null ? lineB.getValues() : null;
            int len = closesB != null ? closesB.length : 0;
            int index = len - sampleType;
            value = closesB != null ? closesB[(index < len && index >= 0) ? index : 0] : pivotPrice;
        } else {
            value = pivotPrice;
        }
        //将下方K线的价格换算到上方K线的价格体系
        double coeffB = pivotPrice / value;
        double hMaxBDisplay = hMaxB * coeffB;
        double lMaxBDisplay = lMaxB * coeffB;

        // The branches compare B's scaled range with A's range and shrink B about the pivot by
        // variableZoomA, which is at most 1. B's top can then exceed A's high by at most A's span,
        // its bottom can fall below A's low by at most that span, or, when it overflows both
        // sides, its height is capped at twice A's span. For example, A 10–20 with pivot 15 and
        // B's top at 40 gives zoom 15/25 = 0.6 and hhMaxB 30.
        double variableZoomA = 1.0;
        double scaleY = 1.0;
        double hhMaxB;
        double llMaxB;
        if (hMaxBDisplay > hMaxA && lMaxBDisplay >= lMaxA) {
            variableZoomA = Math.min((2.0 * (hMaxA - lMaxA) + lMaxA - pivotPrice) / (hMaxBDisplay - pivotPrice), 1.0);
            hhMaxB = (hMaxBDisplay - pivotPrice) * variableZoomA + pivotPrice;
            llMaxB = hMaxBDisplay;
        } else if (hMaxBDisplay <= hMaxA && hMaxBDisplay < lMaxA) {
            variableZoomA = Math.min((hMaxA - 2.0 * (hMaxA - lMaxA) - pivotPrice) / (lMaxBDisplay - pivotPrice), 1.0);
            llMaxB = (lMaxBDisplay - pivotPrice) * variableZoomA + pivotPrice;
            hhMaxB = hMaxBDisplay;
        } else if (hMaxBDisplay > hMaxA && lMaxBDisplay < lMaxA) {
            variableZoomA = Math.min(2.0 * (hMaxA - lMaxA) / (hMaxBDisplay - lMaxBDisplay), 1.0);
            hhMaxB = (hMaxBDisplay - pivotPrice) * variableZoomA + pivotPrice;
            llMaxB = (lMaxBDisplay - pivotPrice) * variableZoomA + pivotPrice;
        } else {
            llMaxB = lMaxBDisplay;
            hhMaxB = hMaxBDisplay;
        }

        //枢纽价在容器中的纵坐标，以及每单位价格对应的像素
        double pivotY;
        // The axis covers A's range joined with B's shrunk extent. For example, A 10–20 and hhMaxB
        // 30 with llMaxB not below 10, in a height of 600, take the second branch: scaleY is
        // 600/20 = 30 px per unit, and pivot 15 sits at y 450.
        if (hhMaxB <= hMaxA && llMaxB >= lMaxA) {
            scaleY = h / (hMaxA - lMaxA);
            pivotY = h * (hMaxA - pivotPrice) / (hMaxA - lMaxA);
        } else if (hhMaxB > hMaxA && llMaxB >= lMaxA) {
            scaleY = h / (hhMaxB - lMaxA);
            pivotY = h * (hhMaxB - pivotPrice) / (hhMaxB - lMaxA);
        } else if (hhMaxB <= hMaxA && llMaxB < lMaxA) {
            scaleY = h / (hMaxA - llMaxB);
            pivotY = h * (hMaxA - pivotPrice) / (hMaxA - llMaxB);
        } else if (hhMaxB > hMaxA && llMaxB < lMaxA) {
            scaleY = h / (hhMaxB - llMaxB);
            pivotY = h * (hhMaxB - pivotPrice) / (hhMaxB - llMaxB);
        } else {
            pivotY = 0.0;
        }

        // Converts B's shrunk offsets from the pivot into pixels measured from pivotY. Continuing
        // the example, price 30 lands at 450 − 15 × 30 = 0.
        double topB = pivotY - ((hMaxBDisplay - pivotPrice) * variableZoomA + pivotPrice - pivotPrice) * scaleY;
        double bottomB = pivotY - scaleY * ((lMaxBDisplay - pivotPrice) * variableZoomA + pivotPrice - pivotPrice);
        // A spans its high to its low on the same axis, 300 to 600 in the example. B receives its
        // unscaled range and reference close only so layoutPage can tell whether the close is one
        // of its extremes.
        layoutPage(0, pivotPrice, hMaxA, lMaxA, h, pivotY - (lMaxA - pivotPrice) * scaleY, pivotY - (hMaxA - pivotPrice) * scaleY, w);
        layoutPage(1, value, hMaxB, lMaxB, h, bottomB, topB, w);
    }

    /**
     * Turns pixel top and bottom into margins inside a container of height h and derives the page
     * height from them. When the pivot equals the high or low, that edge moves out by one pixel.
     * For example, top 300, bottom 600 and h 600 give a top margin of 300, a bottom margin of 0
     * and a height of 300.
     */
    private void layoutPage(int index, double pivot, double hMax, double lMax, int h, double bottom, double top, int w) {
        if (index < 0 || index > pageHolders.size()) {
            return;
        }
        RelativeLayout.LayoutParams fv = (RelativeLayout.LayoutParams) pageHolders.get(index).klinePage.getLayoutParams();
        boolean isMax = pivot == hMax;
        boolean isMin = pivot == lMax;
        // The int casts truncate the pixel positions toward zero.
        fv.topMargin = (int) top;
        fv.bottomMargin = h - (int) bottom;
        if (isMax) {
            fv.topMargin = (int) top - 1;
        }
        if (isMin) {
            fv.bottomMargin = h - (int) bottom - 1;
        }
        fv.width = getJustKLinePageWidth(index,w);
        fv.height = h- fv.topMargin - fv.bottomMargin;
        pageHolders.get(index).klinePage.setLayoutParams(fv);
    }

    /**
     * Index 0 gets the left share, and any other index gets the right share. Both shares are
     * computed from predict day and the container width.
     */
    public  int getJustKLinePageWidth(int index,int klineContainWidth){
        int leftWidth = ToastHelper.getLeftWidth(mPredictDay,klineContainWidth);
        int rightWidth = ToastHelper.getRightWidth(mPredictDay,klineContainWidth);

        switch (index){
            case 0:
                return leftWidth;
            case 1:
                return rightWidth;
        }
        return rightWidth;
    }

    /**
     * Reads the range of the data id named by the packet's first curve. Returns null when the
     * packet, its curve info or its data block is missing.
     */
    private CurveDataBlock.CurveRange getMaxMinOf(JetonDataPacket dataBean) {
        if (dataBean == null) {
            return null;
        }
        CurveDataBlock curveDataBlock = dataBean.getDataBlock();
        if (dataBean.getCurveInfo() == null || curveDataBlock == null) {
            return null;
        }
        int pIdx = dataBean.getCurveInfo().getCurve(0).getDataId();
        return curveDataBlock.getRange(pIdx);
    }

    /**
     * Pauses each page and hides the spinner, dropping any pending hide so it cannot run later.
     */
    public void onBackground() {
        for (int i = 0; i < pageHolders.size(); i++) {
            pageHolders.get(i).klinePage.onBackground();
        }
        mRequestLoading.setVisibility(View.GONE);
        UiThreadHelper.removeCallbacks(hideLoadingRunnable);
    }

    /**
     * Forwards removal to each page. This view's own fields are left as they are.
     */
    public void onRemove(){
        for(int i = 0;i<pageHolders.size();i++){
            pageHolders.get(i).klinePage.onRemove();
        }
    }

    /**
     * Feeds the shared packet to both holders and clears their loaded flags. Page A is cut to its
     * last klineCount points: for example, 250 points with count 60 call subCurveData with 190 and
     * 250. Page B gets a trend curve built from the packet. Each unit then takes its data, the
     * page redraws, and layout follows the last holder.
     */
    public void initCurveData() {
        if (curveData != null) {

            for(int i = 0;i<pageHolders.size();i++){
                pageHolders.get(i).curveData = curveData;
                pageHolders.get(i).loaded = false;

                if(i == 0){
                    // klineCount and its callback are updated before the slice, so the unit count,
                    // the slice and the time scale all use the same value.
                    klineCount = ToastHelper.getKlineCount(curveData);
                    if(klineCountUpdater != null){
                        klineCountUpdater.updateKlineCount(klineCount);
                    }
                    pageHolders.get(i).klineUnit.setKlineCount(klineCount);
                    pageHolders.get(i).curveData = ToastHelper.subCurveData(curveData,curveData.getDataBlock().getDataCount() - klineCount,curveData.getDataBlock().getDataCount());
                    // Must follow the slice, since updateTimeScale reads holder 0's curve data.
                    updateTimeScale();
                }
                if(i == 1){
                    // Uses B's current visible count and the array from setTrendLineArrayValue.
                    // The result is also kept for the enlarge dialog.
                    enlargedCurveData = ToastHelper.buildTrendCurveData(curveData,
                            pageHolders.get(i).klineUnit.getVisibleCount(),
                            61,
                            7101,
                            0,
                            5,
                            mTrendLineArray);
                    pageHolders.get(i).curveData = enlargedCurveData;
                }
                pageHolders.get(i).klineUnit.setCurveData(pageHolders.get(i).curveData);
                pageHolders.get(i).klinePage.notifyDraw();
                // Passing i+1 means positioning runs only after the last holder has received its
                // data.
                checkLoadingDone(i+1);
            }
        }
    }


    public void setMHistoryAccuracyRateValue(String value) {
        this.mHistoryAccuracyRateValue = value;
    }

    /**
     * Stored only. It takes effect on the next onForeground or setContainParam call.
     */
    public void setPredictDay(int predictDay) {
        mPredictDay = predictDay;
    }

    /**
     * Stored only. The condition dialog overwrites it on a confirmed change.
     */
    public void setSampleType(int type) {
        mSampleType = type;
    }

    public void setTrendLineArrayValue(double[] trendLineArray) {
        this.mTrendLineArray = trendLineArray;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }
    /**
     * Attached to statistics events and used to gate the accuracy download. It is separate from
     * the per-page stock info kept in the holders.
     */
    EQBasicStockInfo stockInfo;
}
