/*
 * Hosts a vertical K-line page together with a date strip and a bracket that marks a period on the
 * chart, and forwards the page lifecycle and data to that K-line page. receiveData, initWhenNoData
 * and onForegroundForTopUnit each push the stock info and request flag to the page, call its
 * onForeground, and then draw it. A spinner is shown while data is awaited; a 20 s delayed task
 * hides it, and that task is cancelled when data arrives, when loading is dismissed, or when the
 * page goes to the background. The zoom index is recomputed from klineCount and the chart width on
 * every measure and on every refresh. Callers supply x positions to setPeriodBoundary and
 * timestamps to setDate to fill the date overlay.
 */
package com.evtanix.android.view.formstock.formlist;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.JetonDataPacket;
import unnamed.KlineResourceManager;
import unnamed.PageLifecycle;
import unnamed.ToastHelper;
import unnamed.KlineDataClient;
import unnamed.TechDataClient;
import unnamed.UiThreadHelper;
import unnamed.ScreenUtils;

public class FormStockPageContain extends RelativeLayout implements PageLifecycle {

    /**
     * Shared by measureTextWidth, which sets the text size before every measurement, so no size
     * carries over between calls.
     */
    private Paint paint = new Paint();
    private VerticalFormStockKlinePage klinePage;
    private RelativeLayout dateContain;
    private TextView dateTimeLeft, dateTimeRight;
    private RelativeLayout periodLayout;
    private View leftVertical, leftHorizontal, rightVertical, rightHorizontal;
    private TextView datePeriod;
    private ProgressBar requestLoading;

    private EQBasicStockInfo stockInfo;
    private double endTime;
    /**
     * Read by updateZoomIndex; setParams is its only setter, so it stays 0 until setParams is
     * called.
     */
    private int klineCount;
    private double sectionEndTime, sectionStartTime;
    private int sectionKlineCount;

    /**
     * Fallback hide for the spinner, posted with a 20 s delay so the spinner cannot stay up
     * indefinitely when no data comes back.
     */
    private Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            requestLoading.setVisibility(GONE);
        }
    };

    public FormStockPageContain(Context context) {
        super(context);
    }

    public FormStockPageContain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormStockPageContain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every other method dereferences these views, so the inflated layout must contain each of
        // these ids.
        klinePage = findViewById(R.id.kline_page);
        dateContain = findViewById(R.id.date_contain);
        dateTimeLeft = findViewById(R.id.date_time_left);
        dateTimeRight = findViewById(R.id.date_time_right);
        periodLayout = findViewById(R.id.period_layout);
        leftVertical = findViewById(R.id.left_vertical);
        leftHorizontal = findViewById(R.id.left_horizontal);
        rightVertical = findViewById(R.id.right_vertical);
        rightHorizontal = findViewById(R.id.right_horizontal);
        datePeriod = findViewById(R.id.date_period);
        requestLoading = findViewById(R.id.request_loading);
        // Colours are applied again on foreground and on data refresh, so a theme change made
        // after inflation still shows.
        applyThemeColors();
    }

    private void applyThemeColors() {
        dateTimeLeft.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        dateTimeRight.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        int periodColor = ThemeManager.getColor(getContext(), R.color.red_E93030);
        datePeriod.setTextColor(periodColor);
        leftVertical.setBackgroundColor(periodColor);
        leftHorizontal.setBackgroundColor(periodColor);
        rightVertical.setBackgroundColor(periodColor);
        rightHorizontal.setBackgroundColor(periodColor);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String jsondata) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        klinePage.onBackground();
        // Dropping the pending hide task means the spinner keeps its current visibility until a
        // later call shows or hides it.
        UiThreadHelper.removeCallbacks(hideLoadingTask);
    }

    @Override
    public void onForeground() {
        applyThemeColors();
        klinePage.setStockInfo(stockInfo);
        klinePage.onForeground();
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Must run after inflation, because the values are forwarded straight to klinePage.
     */
    public void setParams(double endTime, int klineCount, double sectionEndTime, double sectionStartTime, int sectionKlineCount) {
        this.endTime = endTime;
        this.klineCount = klineCount;
        this.sectionEndTime = sectionEndTime;
        this.sectionStartTime = sectionStartTime;
        this.sectionKlineCount = sectionKlineCount;
        klinePage.setParams(endTime, klineCount, sectionEndTime, sectionStartTime, sectionKlineCount);
    }

    /**
     * Draws an empty chart with requesting turned off, and leaves the spinner up for at most 20 s
     * unless receiveData or dismissLoading clears it sooner.
     */
    public void initWhenNoData() {
        requestLoading.setVisibility(VISIBLE);
        klinePage.setSendRequest(false);
        dateContain.setVisibility(GONE);
        klinePage.onForeground();
        klinePage.receiveData(null, null);
        // 异步线程没返回网络数据时，展示加载框默认20s
        UiThreadHelper.postDelayed(hideLoadingTask, 20000L);
        klinePage.notifyDraw();
    }

    public void receiveData(JetonDataPacket klineData, JetonDataPacket techData) {
        applyThemeColors();
        // The zoom index is recalculated before the data is handed over, so the axis positions
        // match the current klineCount.
        updateZoomIndex();

        klinePage.setStockInfo(stockInfo);
        klinePage.setSendRequest(false);
        dateContain.setVisibility(GONE);
        klinePage.onForeground();
        klinePage.receiveData(klineData, techData);
        // Data has arrived, so the timeout is cancelled and the spinner is hidden at once instead
        // of after 20 s.
        UiThreadHelper.removeCallbacks(hideLoadingTask);
        requestLoading.setVisibility(GONE);
        klinePage.notifyDraw();
    }

    public void onForegroundForTopUnit() {
        applyThemeColors();
        updateZoomIndex();

        klinePage.setStockInfo(stockInfo);
        // If the page already holds data, it redraws from its own copy without sending a request;
        // otherwise requesting is switched on and the spinner is shown with the same 20 s
        // fallback.
        if(klinePage.dataReceived()) {
            klinePage.setDataSelf();
            klinePage.setSendRequest(false);
            klinePage.notifyDraw();
        } else {
            klinePage.setSendRequest(true);
            requestLoading.setVisibility(VISIBLE);
            dateContain.setVisibility(GONE);
            UiThreadHelper.postDelayed(hideLoadingTask, 20000L);
        }

        // Runs after the request flag has been set, in both branches.
        klinePage.onForeground();
    }

    public void dismissLoading() {
        requestLoading.setVisibility(GONE);
        UiThreadHelper.removeCallbacks(hideLoadingTask);
    }

    private void updateZoomIndex() {
        int attachedViewWidth = klinePage.getKlineUnit().getKlineConfig().getAttachedViewWidth();
        // Before the first measure the chart width is 0, so it is estimated instead: for example,
        // a 1080 px screen with dp_16 = 48 px gives 1080 − 96 = 984.
        if (attachedViewWidth <= 0) {
            // 未测量时以屏幕宽度减去左右边距估算
            attachedViewWidth = (int) (ScreenUtils.getScreenWidth(HexinApplication.getInstance())
                    - 2 * getResources().getDimension(R.dimen.dp_16));
        }
        // The zoom index depends on both the number of candles and the available width.
        int zoomIndex = KlineResourceManager.getZoomIndex(klineCount, attachedViewWidth);
        klinePage.setZoomIndex(zoomIndex);
        klinePage.reCalculateAxisPos();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateZoomIndex();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onRemove() {
        klinePage.onRemove();
    }

    /**
     * startX and endX are the section's x positions; a negative value keeps the date strip visible
     * but hides the period bracket.
     */
    public void setPeriodBoundary(float startX, float endX, int day) {
        dateContain.setVisibility(VISIBLE);
        if(startX < 0 || endX < 0) {
            periodLayout.setVisibility(GONE);
            return;
        }

        int width = getWidth();
        if(width <= 0) {
            width = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        }
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        periodLayout.setVisibility(VISIBLE);
        datePeriod.setText(String.format(getResources().getString(R.string.formstock_period_title), day));
        // Worked case: startX 100 and endX 160 give sectionWidth 60; if the label measures 100,
        // the excess is 40, so the edges become 80 and 180.
        int sectionWidth = (int) (endX - startX);
        int fontSize = getResources().getDimensionPixelOffset(R.dimen.font_20);
        int periodDateWidth = (int) measureTextWidth(datePeriod, fontSize);
        float rightEdge;
        float leftEdge;
        if(periodDateWidth > sectionWidth) {
            // 文字比区间宽时，向两侧扩展并隐藏边框线
            rightEdge = (periodDateWidth - sectionWidth) / 2 + endX;
            leftEdge = startX - (periodDateWidth - sectionWidth) / 2;
            leftVertical.setVisibility(GONE);
            leftHorizontal.setVisibility(GONE);
            rightVertical.setVisibility(GONE);
            rightHorizontal.setVisibility(GONE);
        } else {
            // Horizontal arms appear only when the section is wider than the label plus dp_8 on
            // each side.
            boolean showHorizontal = sectionWidth > getResources().getDimensionPixelOffset(R.dimen.dp_8) * 2 + periodDateWidth;
            leftVertical.setVisibility(VISIBLE);
            leftHorizontal.setVisibility(showHorizontal ? VISIBLE : GONE);
            rightVertical.setVisibility(VISIBLE);
            rightHorizontal.setVisibility(showHorizontal ? VISIBLE : GONE);
            rightEdge = endX;
            leftEdge = startX;
        }
        // The left date is hidden when the bracket's left edge falls within the measured width of
        // that date.
        if(leftEdge < measureTextWidth(dateTimeLeft, fontSize)) {
            dateTimeLeft.setVisibility(GONE);
        } else {
            dateTimeLeft.setVisibility(VISIBLE);
        }
        // The right date is hidden when the bracket's right edge plus margin reaches the space the
        // right date needs at the far margin.
        if(rightEdge + margin > width - margin - measureTextWidth(dateTimeRight, fontSize)) {
            dateTimeRight.setVisibility(GONE);
        } else {
            dateTimeRight.setVisibility(VISIBLE);
        }

        // The same widening is applied to startX and endX for the margins; otherwise the layout
        // width is set to the section width, so the bracket spans exactly the section.
        if(sectionWidth < periodDateWidth) {
            startX -= (float) ((periodDateWidth - sectionWidth) / 2);
            endX += (float) ((periodDateWidth - sectionWidth) / 2);
        } else {
            periodDateWidth = sectionWidth;
        }

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) periodLayout.getLayoutParams();
        // Example: width 1080, dp_16 = 48, startX 80 and endX 180 give leftMargin 128 and
        // rightMargin 852.
        int leftMargin = (int) startX + getResources().getDimensionPixelOffset(R.dimen.dp_16);
        int rightMargin = (int) (width - endX) - getResources().getDimensionPixelOffset(R.dimen.dp_16);
        // Margins equal to the current ones skip the layout update entirely.
        if(leftMargin == layoutParams.leftMargin && rightMargin == layoutParams.rightMargin) {
            return;
        }

        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        layoutParams.width = periodDateWidth;
        // The params are applied through post, so setLayoutParams runs from the view's message
        // queue rather than inside this call.
        periodLayout.post(new Runnable() {

            @Override
            public void run() {
                periodLayout.setLayoutParams(layoutParams);
            }
        });
    }

    public void setDate(double startTime, double endTime) {
        dateContain.setVisibility(VISIBLE);
        // A zero, negative or NaN timestamp fails this test and hides both date labels.
        if(!(startTime > 0 && endTime > 0)) {
            dateTimeLeft.setVisibility(GONE);
            dateTimeRight.setVisibility(GONE);
            return;
        }

        dateTimeRight.setVisibility(VISIBLE);
        dateTimeLeft.setVisibility(VISIBLE);
        // Each timestamp is truncated to a long and its decimal digits are passed to
        // ToastHelper.formatDate.
        dateTimeLeft.setText(ToastHelper.formatDate(String.valueOf((long) startTime)));
        dateTimeRight.setText(ToastHelper.formatDate(String.valueOf((long) endTime)));
    }

    /**
     * Measures the view's text with the shared Paint at the given size, not with the TextView's
     * own paint, and adds 4 px of padding; for example, text measuring 96 returns 100.
     */
    private float measureTextWidth(TextView view, int fontSize) {
        paint.setTextSize(fontSize);
        float textWidth = paint.measureText(view.getText().toString());
        return textWidth + 4;
    }

    public void setKlineDataReceive(KlineDataClient.KlineDataReceiveListener listener) {
        // Forwarded to klinePage, so this must be called after inflation.
        klinePage.setKlineDataReceive(listener);
    }

    public void setTechDataReceive(TechDataClient.TechDataReceiveListener listener) {
        klinePage.setTechDataReceive(listener);
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
    }
}
