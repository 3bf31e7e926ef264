/*
 * Shows one forecast stock as three stacked kline pages fed from a single data stream, with a time
 * scale underneath. The control page's unit requests and receives the packet. The receiver hides
 * the loading bar, sizes the curve area and sets the bottom time range. It then splits the packet
 * at realLen - predictDay, so page A gets the part before the split and page B the last predictDay
 * entries. Callers set the stock model, predict day and page width before onForeground, because
 * refreshKlineParams, setCurveWidth and the divide width all read predictDay and stockModel.
 */
package com.evtanix.android.view.forecast.forecast;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.Arrays;

import unnamed.CurveBoundaryListener;
import unnamed.CurveDataBlock;
import unnamed.DrawableFactory;
import unnamed.JetonDataPacket;
import unnamed.KlineCurveUnit;
import unnamed.KlineCurveUnit.KlineUnitDataReceiver;
import unnamed.Logger2;
import unnamed.RoundCornerDrawable;
import unnamed.ThemeUtils;
import unnamed.ToastHelper;
import unnamed.UiThreadHelper;

/**
 * 预测个股详情
 *
 */
public class ForecastStockPage extends LinearLayout {
    private static final String TAG = ForecastStockPage.class.getName();
    /**
     * 主要的的线层
     */
    private RelativeLayout curveLayout;
    /**
     * 下方时间刻度
     */
    private BottomTimeScaleLayout bottomTimeScaleLayout;
    /**
     * K线的Unit类
     */
    private KlineCurveUnit klineUnitControl, klineUnitA, klineUnitB;
    /**
     * K线页面
     */
    public JustKlinePage klinePageControl, klinePageA, klinePageB;
    /**
     * 选择的日期长度
     */
    private int selectCount;
    /**
     * 下个趋势持续日期
     */
    private int nextCount;
    /**
     * 数据请求长度
     */
    private int requestKlineCount = 0;
    /**
     * 加载效果
     */
    private ProgressBar loadingBar;
    /**
     * 预测的股票信息
     */
    private DataParse.ForecastStockModel stockModel;
    /**
     * 页面是否在前台
     */
    private boolean onForegroundFlag;
    /**
     * 数据回调
     */
    private KlineUnitDataReceiver selectDataReceive;
    /**
     * 页面宽度
     */
    private int pageWidth;
    /**
     * 当前预测天数
     */
    private int predictDay;

    /**
     * Child views exist only after inflation, so every view lookup and the data subscription
     * happen here rather than in a constructor.
     */
    @Override 
    protected void onFinishInflate() {
        super.onFinishInflate();
        curveLayout = (RelativeLayout) findViewById(R.id.stock_curve_layout);
        klinePageControl = (JustKlinePage) findViewById(R.id.stock_curve_page_control);
        klinePageA = (JustKlinePage) findViewById(R.id.stock_curve_page_a);
        klinePageB = (JustKlinePage) findViewById(R.id.stock_curve_page_b);
        bottomTimeScaleLayout = (BottomTimeScaleLayout) findViewById(R.id.stock_page_bottom);
        // Each page creates its own unit in initView; the units are taken from the pages so this
        // class can drive their data directly.
        klineUnitControl = (KlineCurveUnit) klinePageControl.getKlineUnit();
        klineUnitA = (KlineCurveUnit) klinePageA.getKlineUnit();
        klineUnitB = (KlineCurveUnit) klinePageB.getKlineUnit();
        klineUnitA.setDrawDetail(false);
        klineUnitB.setDrawDetail(false);
        // Only A and B get boundary callbacks, and the cast requires JustKlinePage to implement
        // BoundaryCallback.
        klineUnitA.setBoundaryCallback((CurveBoundaryListener.BoundaryCallback) klinePageA);
        klineUnitB.setBoundaryCallback((CurveBoundaryListener.BoundaryCallback) klinePageB);
        loadingBar = (ProgressBar) findViewById(R.id.request_loading);
        RoundCornerDrawable backgroundDrawable = DrawableFactory.createRoundCornerDrawable(0, 0,
                ThemeUtils.getColor(HexinApplication.getAppContext(), R.color.divider_color), 1);
        // setBackground exists only from API 16, so older devices use the older setter.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            curveLayout.setBackgroundDrawable(backgroundDrawable);
        } else {
            curveLayout.setBackground(backgroundDrawable);
        }
        bottomTimeScaleLayout.setPeriodContent(getResources().getString(R.string.prediction_next_station));
        // Must run after the units are assigned above, since it installs the receiver on
        // klineUnitControl.
        subscribeData();
    }


    /**
     * Only the control unit has a receiver; A and B never request data themselves and are filled
     * from its packet.
     */
    private void subscribeData() {
        klineUnitControl.setDataReceiver(new KlineUnitDataReceiver() {
            @Override
            public void onDataReceive(final JetonDataPacket bean) {
                // Data has arrived, so the 20 s fallback that hides the loading bar is cancelled.
                UiThreadHelper.removeCallbacks(hideLoadingTask);
                klinePageControl.removeMainRequest();
                loadingBar.setVisibility(GONE);
                // A null packet still reaches the external receiver and the A/B split, but skips
                // resizing and the time scale.
                if (bean != null) {
                    applyCurveHeight(bean);
                    setBottom(bean);
                }
                if (null != selectDataReceive) {
                    selectDataReceive.onDataReceive(bean);
                }
                // A missing packet or data block counts as zero length.
                int realLen = bean != null && bean.getDataBlock() != null ? bean.getDataBlock().getSize() : 0;
                int predictLen = predictDay;
                // Example: realLen 130 and predictDay 10 give A the bounds 1..120 and B the bounds
                // 120..130, so B covers the predicted days.
                JetonDataPacket dataLeft = ToastHelper.sliceData(bean, 1, realLen - predictLen);
                JetonDataPacket dataRight = ToastHelper.sliceData(bean, realLen - predictLen, realLen);

                // Both halves share the time item at index 1 of the full packet, so their time
                // axes line up.
                CurveDataBlock.TimeItem timeArrayData = bean != null && bean.getDataBlock() != null ?
                        bean.getDataBlock().getTimeItem(1) : null;

                klineUnitA.setTimeItem(timeArrayData);
                klineUnitA.setData(dataLeft);
                // Each unit is notified only after both its time item and its data are set.
                klineUnitA.notifyDataChanged();
                klineUnitB.setTimeItem(timeArrayData);
                klineUnitB.setData(dataRight);
                klineUnitB.notifyDataChanged();
            }
        });
    }

    /**
     * desc:设置数据回调
     */
    public void setSelectDataReceive(KlineUnitDataReceiver selectDataReceive) {
        this.selectDataReceive = selectDataReceive;
    }

    /**
     * True once the control unit holds a packet, whether it arrived through the receiver or
     * through setDataBean.
     */
    public boolean dataReceived(){
        return klineUnitControl.getData() != null;
    }

    /**
     * desc:设置显示时间范围
     */
    private void setBottom(JetonDataPacket bean) {
        // Runs only for a packet with a data block; the time range also needs non-empty time
        // values at least as long as item 11's values.
        if (bean != null && bean.getDataBlock() != null) {
            double[] data = bean.getDataBlock().getItem(11).getValues();
            double[] time = bean.getDataBlock().getItem(1).getValues();
            if (time != null && data != null && time.length > 0 && time.length >= data.length) {
                // Example: 130 times and 125 data values give start 6; with predictDay 10, end is
                // 130 - 10 - 1 = 119.
                int start = time.length - data.length + 1;
                // 下标越界
                if (start < 0 || start >= time.length) {
                    start = 0;
                }
                // end stops before the last predictDay times, so the range shown excludes the
                // predicted period.
                int end = time.length - predictDay - 1;
                // 下标取值为负
                if (end < 0) {
                    end = 0;
                }
                Logger2.debug(TAG, "start=" + start + ",end=" + end +
                        ",time.length=" + time.length + ",data.length=" + data.length +
                        ",timeArray=" + Arrays.toString(time));
                bottomTimeScaleLayout.setTimes(time[start], time[end]);
            }
            // Uses pageWidth stored by setPageWidth; before that call it is still 0.
            double nextStartX = ToastHelper.getNextStartX(predictDay);
            double nextEndX = ToastHelper.getNextEndX(predictDay);
            bottomTimeScaleLayout.setDivideWidth(pageWidth, nextStartX, nextEndX);
            bottomTimeScaleLayout.setPeriodContent(getResources().getString(R.string.prediction_next_station));
            bottomTimeScaleLayout.requestLayout();
        }
    }

    /**
     * desc:动态设置k线图显示高度
     */
    private void applyCurveHeight(JetonDataPacket bean) {
        // The height changes only when item 11 has values, so an empty packet keeps the layout's
        // current height.
        if (bean != null && bean.getDataBlock() != null) {
            double[] datas = bean.getDataBlock().getItem(11).getValues();
            if (null == datas || 0 == datas.length) {
                return;
            }
            // The height is a fixed dimension resource and does not depend on how many values
            // arrived.
            int height = getResources().getDimensionPixelOffset(R.dimen.dp_120);
            // 获取曲线布局的参数
            ViewGroup.LayoutParams layoutParam =
                    curveLayout.getLayoutParams();
            // 改变高度
            layoutParam.height = height;
            // 设置曲线布局的参数
            curveLayout.setLayoutParams(layoutParam);
            curveLayout.requestLayout();
        }
    }

    /**
     * desc:设置预测未来天数
     */
    public void setPredictDay(int predictDay) {
        this.predictDay = predictDay;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public int getNextCount() {
        return nextCount;
    }

    public void setNextCount(int nextCount) {
        this.nextCount = nextCount;
    }


    public DataParse.ForecastStockModel getStockModel() {
        return stockModel;
    }

    /**
     * desc:设置预测的股票信息,相似周期作为底层坐标时间轴显示左右范围
     */
    public void setStockModel(DataParse.ForecastStockModel stockModel) {
        this.stockModel = stockModel;

        // Seeds the time scale with the similar period before kline data arrives; setBottom later
        // replaces it.
        if (stockModel != null) {
            // bottomTimeScaleLayout must already be inflated. A malformed time string is logged
            // and the previous times stay.
            try {
                bottomTimeScaleLayout.setTimes(Double.valueOf(stockModel.getSimilarStartTime()),
                        Double.valueOf(stockModel.getSimilarEndTime()));
            } catch (NumberFormatException e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * desc:设置k线页面宽度以及下部时间刻度的宽度
     */
    public void setPageWidth(int width) {
        // Stored for later use by setBottom when data arrives.
        pageWidth = width;
        setCurveWidth(width);
        double nextStartX = ToastHelper.getNextStartX(predictDay);
        double nextEndX = ToastHelper.getNextEndX(predictDay);
        bottomTimeScaleLayout.setDivideWidth(pageWidth, nextStartX, nextEndX);
    }

    /**
     * desc:设置k线大框出页面的宽度,控制K线压缩显示的单元宽度
     */
    public void setCurveWidth(int width) {
        RelativeLayout.LayoutParams layoutParam =
                (RelativeLayout.LayoutParams) klinePageA.getLayoutParams();
        // Only page A's width changes; its value comes from predictDay, so setPredictDay should be
        // called first.
        layoutParam.width = ToastHelper.getCurveWidth(predictDay, width);
        klinePageA.setLayoutParams(layoutParam);
    }

    public void onForeground() {
        loadingBar.setVisibility(View.VISIBLE);
        // Hides the loading bar after 20 s if no data has arrived; the receiver and onBackGround
        // cancel it.
        UiThreadHelper.postDelayed(hideLoadingTask, 20000);
        onForegroundFlag = true;
        refreshKlineParams();
        // Request parameters and stock info are set before klinePageControl.onForeground, which
        // can start the request.
        klinePageControl.setStockInfo(ToastHelper.createStockInfo(stockModel));
        klinePageControl.onForeground();
    }

    /**
     * Same setup as onForeground but without starting the control page; all three units are
     * cleared and redrawn, leaving the loading bar on until the 20 s timeout.
     */
    public void initWhenNoData() {
        onForegroundFlag = true;
        loadingBar.setVisibility(View.VISIBLE);
        UiThreadHelper.postDelayed(hideLoadingTask, 20000);
        refreshKlineParams();
        klinePageControl.setStockInfo(ToastHelper.createStockInfo(stockModel));
        klineUnitControl.resetData(null);
        klinePageControl.notifyDraw();
        klineUnitA.resetData(null);
        klinePageA.notifyDraw();
        klineUnitB.resetData(null);
        klinePageB.notifyDraw();
    }

    /**
     * Supplies a packet directly to the control unit; its receiver is not invoked here, so A and B
     * are not updated by this path.
     */
    public void setDataBean(JetonDataPacket bean) {
        refreshKlineParams();
        klinePageControl.setStockInfo(ToastHelper.createStockInfo(stockModel));
        klineUnitControl.setData(bean);
        klinePageControl.notifyDraw();
    }

    /**
     * 设置k线页面k线数据长度以及开始结束时间
     */
    private void refreshKlineParams() {
        // Without a stock model the units keep their previous end time and count.
        if (null == stockModel) return;
        klineUnitControl.setEndTime(stockModel.getPredictionEndTime());
        // Example: predictDay 5 with requestKlineCount 0 requests 5 + 120 = 125 bars;
        // requestKlineCount 60 would give 65.
        int showKlineLen = predictDay + (requestKlineCount != 0 ? requestKlineCount : 120);
        klineUnitControl.setRequestCount(showKlineLen);
    }

    /**
     * All three pages go to the background, and each JustKlinePage releases its unit's data there.
     */
    public void onBackGround() {
        onForegroundFlag = false;
        klinePageControl.onBackground();
        klinePageA.onBackground();
        klinePageB.onBackground();
        loadingBar.setVisibility(GONE);
        // Cancels any pending hide so it cannot fire after the page leaves the foreground.
        UiThreadHelper.removeCallbacks(hideLoadingTask);
    }

    public void onRemove() {
        klinePageControl.onRemove();
        klinePageA.onRemove();
        klinePageB.onRemove();
    }

    /**
     * Shared by both loading paths; removeCallbacks works only because the same instance is posted
     * and removed.
     */
    private Runnable hideLoadingTask = new Runnable() {

        @Override
        public void run() {
            loadingBar.setVisibility(GONE);
        }
    };

    public boolean isOnForeground() {
        return onForegroundFlag;
    }

    public ForecastStockPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForecastStockPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ForecastStockPage(Context context) {
        super(context);
    }

    /**
     * Zero is treated as unset, and refreshKlineParams then falls back to 120.
     */
    public void setRequestKlineCount(int requestKlineCount) {
        this.requestKlineCount = requestKlineCount;
    }
}
