/*
 * Shows a followed stock's K-line chart above the K-line chart of its most similar stock, with
 * labels for rise and fall counts and a similarity percentage. The host sets the stock model, page
 * width and the two bar counts, then calls onForeground or initWhenNoData; both run setDatas to
 * fill the labels, pass stock info to the charts and size them. The data receivers installed in
 * onFinishInflate hide the loading spinners, set the date labels and pass each packet on to the
 * listeners from setReceiveListener. Each spinner also has a 20-second delayed hide, which is
 * cancelled when data arrives or when onBackground runs.
 */
package com.evtanix.android.view.forecast.follow;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.forecast.forecast.BottomTimeScaleLayout;
import com.evtanix.android.view.forecast.forecast.JustKlinePage;
import com.evtanix.android.view.forecast.forecast.StrokeGapView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.text.DecimalFormat;

import unnamed.CurveDataBlock;
import unnamed.JetonDataPacket;
import unnamed.KlineCurveUnit;
import unnamed.RoundCornerDrawable;
import unnamed.UiThreadHelper;
import unnamed.DrawableFactory;

public class FollowStockPage extends LinearLayout {
    private TextView similarStockLabel;
    private TextView mostSimilarStockLabel;
    private TextView similarRiseLabel;
    private TextView similarRiseCount;
    private TextView similarDownLabel;
    private TextView similarDownCount;
    private TextView mostStockName;
    private TextView mostSimilarLabel;
    private TextView mostSimilarData;
    private View middleDivider;
    private JustKlinePage upKlinePage;
    private KlineCurveUnit upKlineUnit;
    private JustKlinePage downKlinePage;
    private KlineCurveUnit downKlineUnit;
    private TextView upStockName;
    private TextView downStockName;
    private BottomTimeScaleLayout upBottomTime;
    private BottomTimeScaleLayout downBottomTime;
    /**
     * Source of every label and of both charts' stock info; while it is null, setDatas,
     * onForeground and initWhenNoData leave the views unchanged.
     */
    private FollowDataParse.StockModel stockModel;
    /**
     * Total width in pixels that the chart and time-scale widths are split from; only read by
     * setDatas, so set it before that runs.
     */
    private int pageWidth;
    /**
     * Bars in the matched window; the upper chart shows exactly this many, and the lower chart
     * shows them followed by nextCount more.
     */
    private int selectCount;
    /**
     * Bars after the matched window; they appear only on the lower chart and are left out of its
     * date labels.
     */
    private int nextCount;
    private StrokeGapView downGapView;
    private RelativeLayout similarLayoutUp;
    private View topDivider;
    /**
     * True after onForeground or initWhenNoData and false after onBackground; only reported
     * through isOnForeground.
     */
    private boolean foreground = false;
    private ProgressBar upLoading;
    private ProgressBar downLoading;

    /**
     * Outside receivers that get each packet after this view has handled it; either may be null.
     */
    private KlineCurveUnit.KlineUnitDataReceiver upListener;
    private KlineCurveUnit.KlineUnitDataReceiver downListener;
    /**
     * Posted with a 20000 ms delay so a spinner does not stay up when no data arrives; the
     * matching data receiver and onBackground remove it.
     */
    private Runnable hideUpLoading = new Runnable() {
        @Override
        public void run() {
            upLoading.setVisibility(View.GONE);
        }
    };
    private Runnable hideDownLoading = new Runnable() {
        @Override
        public void run() {
            downLoading.setVisibility(View.GONE);
        }
    };

    public FollowStockPage(Context context) {
        super(context);
    }

    public FollowStockPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowStockPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every field is filled here, so no other method may run before inflation; the views are
     * looked up first because applyTextColors and setupListeners use them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        similarStockLabel = findTextViewById(R.id.similar_stock);
        mostSimilarStockLabel = findTextViewById(R.id.similar_stock_most);
        similarRiseLabel = findTextViewById(R.id.similar_rise);
        similarRiseCount = findTextViewById(R.id.similar_rise_count);
        similarDownLabel = findTextViewById(R.id.similar_down);
        similarDownCount = findTextViewById(R.id.similar_down_count);
        mostStockName = findTextViewById(R.id.most_stock_name);
        mostSimilarLabel = findTextViewById(R.id.most_similar);
        mostSimilarData = findTextViewById(R.id.most_similar_data);
        middleDivider = findViewById(R.id.middle_divider);
        topDivider = findViewById(R.id.top_divider_view);

        upKlinePage = (JustKlinePage) findViewById(R.id.up_kline_page);
        // The chart page exposes its unit, which holds the data packet, the bar count and the data
        // receiver.
        upKlineUnit = (KlineCurveUnit) upKlinePage.getKlineUnit();

        downKlinePage = (JustKlinePage) findViewById(R.id.down_kline_page);
        downKlineUnit = (KlineCurveUnit) downKlinePage.getKlineUnit();

        upStockName = findTextViewById(R.id.up_stock_name);
        downStockName = findTextViewById(R.id.down_stock_name);

        upBottomTime = (BottomTimeScaleLayout) findViewById(R.id.up_bottom_time);

        downBottomTime = (BottomTimeScaleLayout) findViewById(R.id.down_bottom_time);

        similarLayoutUp = (RelativeLayout) findViewById(R.id.similar_layout_up);

        downGapView = (StrokeGapView) findViewById(R.id.down_gap_view);


        middleDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
        topDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));

        upLoading = (ProgressBar) findViewById(R.id.request_loading_up);
        downLoading = (ProgressBar) findViewById(R.id.request_loading_down);

        applyTextColors();
        setupListeners();
    }

    /**
     * Gives the upper similarity block and the lower chart one shared stroke drawable of width 1
     * in the divider color, then installs the receivers that react to chart data.
     */
    private void setupListeners() {
        int strokedownSize = 1;
        int color = ThemeManager.getColor(HexinApplication.getAppContext(), R.color.divider_color);
        RoundCornerDrawable drawable = DrawableFactory.createStrokeDrawable(0, 0, color, strokedownSize);

        // setBackground only exists from API 16, so older versions use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < 16) {
            similarLayoutUp.setBackgroundDrawable(drawable);
            downKlinePage.setBackgroundDrawable(drawable);
        } else {
            similarLayoutUp.setBackground(drawable);
            downKlinePage.setBackground(drawable);
        }

        // Upper chart receiver: it drops the pending request, cancels the timeout and hides the
        // spinner before reading dates. The dates cover the last selectCount values; with 100
        // values and selectCount 30, start is 70 and end is 99. With fewer values than
        // selectCount, start clamps to 0.
        upKlineUnit.setDataReceiver(new KlineCurveUnit.KlineUnitDataReceiver() {
            @Override
            public void onDataReceive(JetonDataPacket jetonDataPacket) {
                upKlinePage.removeMainRequest();
                UiThreadHelper.removeCallbacks(hideUpLoading);
                upLoading.setVisibility(GONE);
                if(jetonDataPacket != null && jetonDataPacket.getCurveData() != null) {
                    CurveDataBlock.CurveLine line = jetonDataPacket.getCurveData().getCurveLine(1);
                    double[] date = null;
                    if (line != null) {
                        date = line.getValues();
                    }
                    if(date != null && date.length > 0) {
                        int start = date.length - selectCount;
                        if(start < 0) {
                            start = 0;
                        }
                        int end = date.length - 1;
                        if(end < 0) {
                            end = 0;
                        }
                        upBottomTime.setTimes(date[start], date[end]);
                    }
                }
                // The listener is called even when the packet or its curve is null, so it also
                // learns about empty replies.
                if(upListener != null) {
                    upListener.onDataReceive(jetonDataPacket);
                }
            }
        });

        // Lower chart receiver: the same steps as the upper one, but the date labels leave out the
        // trailing nextCount bars. With 100 values, selectCount 30 and nextCount 10, start is
        // 100-30-10=60 and end is 100-10-1=89, so the labels span only the matched window.
        downKlineUnit.setDataReceiver(new KlineCurveUnit.KlineUnitDataReceiver() {
            @Override
            public void onDataReceive(JetonDataPacket jetonDataPacket) {
                downKlinePage.removeMainRequest();
                UiThreadHelper.removeCallbacks(hideDownLoading);
                downLoading.setVisibility(GONE);
                if(jetonDataPacket != null && jetonDataPacket.getCurveData() != null) {
                    // Like the upper receiver, this skips the labels when curve line 1 is absent.
                    CurveDataBlock.CurveLine line = jetonDataPacket.getCurveData().getCurveLine(1);
                    double[] date = line != null ? line.getValues() : null;
                    if(date != null && date.length > 0) {
                        int start = date.length - selectCount - nextCount;
                        if(start < 0) {
                            start = 0;
                        }
                        int end = date.length - nextCount - 1;
                        if(end < 0) {
                            end = 0;
                        }
                        downBottomTime.setTimes(date[start], date[end]);
                    }
                }
                if(downListener != null) {
                    downListener.onDataReceive(jetonDataPacket);
                }
            }
        });
    }

    /**
     * Replaces both outside receivers at once; pass null to stop forwarding for one chart.
     */
    public void setReceiveListener(KlineCurveUnit.KlineUnitDataReceiver upListener, KlineCurveUnit.KlineUnitDataReceiver downListener) {
        this.upListener = upListener;
        this.downListener = downListener;
    }

    /**
     * Applies theme colors: gray section titles, dark labels, red for the rise count and the
     * K-line down color for the fall count. Both stock-name tags share one rounded drawable, and
     * its radius array leaves the first and last corner pairs at zero.
     */
    private void applyTextColors() {
        int _999999 = ThemeManager.getColor(getContext(), R.color.gray_999999);
        int _404040 = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int _e93030 = ThemeManager.getColor(getContext(), R.color.red_E93030);
        int down = ThemeManager.getColor(getContext(), R.color.kline_down);
        int orange = ThemeManager.getColor(getContext(), R.color.orange_FF801A);
        int followStockBG = ThemeManager.getColor(getContext(), R.color.follow_stockname_bg);
        similarStockLabel.setTextColor(_999999);
        mostSimilarStockLabel.setTextColor(_999999);
        similarRiseLabel.setTextColor(_404040);
        similarDownLabel.setTextColor(_404040);
        similarRiseCount.setTextColor(_e93030);
        similarDownCount.setTextColor(down);
        mostStockName.setTextColor(_404040);
        mostSimilarLabel.setTextColor(_404040);
        mostSimilarData.setTextColor(_404040);
        upStockName.setTextColor(orange);
        downStockName.setTextColor(orange);
        int radius = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        RoundCornerDrawable back = DrawableFactory.createRoundDrawable(followStockBG, new float[]{0, 0, radius, radius, radius, radius, 0, 0}, 0, 0);

        if(Build.VERSION.SDK_INT < 16) {
            upStockName.setBackgroundDrawable(back);
            downStockName.setBackgroundDrawable(back);
        } else {
            upStockName.setBackground(back);
            downStockName.setBackground(back);
        }
    }

    private TextView findTextViewById(int id) {
        return (TextView) findViewById(id);
    }

    public void setStockModel(FollowDataParse.StockModel model) {
        this.stockModel = model;
    }

    public FollowDataParse.StockModel getStockModel() {
        return stockModel;
    }

    /**
     * Only stores the packets; nothing is redrawn here, and dataReceived becomes true once both
     * are non-null.
     */
    public void setDataBean(JetonDataPacket up, JetonDataPacket down) {
        upKlineUnit.setDataPacket(up);
        downKlineUnit.setDataPacket(down);

    }

    /**
     * True only when both charts hold a packet, whether it came from setDataBean or arrived by
     * request.
     */
    public boolean dataReceived() {
        return (downKlineUnit.getDataPacket() != null) && (upKlineUnit.getDataPacket() != null);
    }


    /**
     * setDatas runs first because it hides the spinners; showing them afterwards keeps them
     * visible while both chart pages start their requests.
     */
    public void onForeground() {
        setDatas();
        foreground = true;
        if(stockModel != null) {
            upLoading.setVisibility(VISIBLE);
            UiThreadHelper.postDelayed(hideUpLoading, 20000);
            upKlinePage.onForeground();
            downLoading.setVisibility(VISIBLE);
            UiThreadHelper.postDelayed(hideDownLoading, 20000);
            downKlinePage.onForeground();
        }

    }

    /**
     * Clears both packets and redraws empty charts, then shows the spinners with the same 20 s
     * timeout. It does not call the chart pages' onForeground, so only the timeout or an incoming
     * packet hides the spinners.
     */
    public void initWhenNoData() {
        foreground = true;
        setDatas();
        upKlineUnit.setDataPacket(null);
        downKlineUnit.setDataPacket(null);
        upKlinePage.notifyDraw();
        downKlinePage.notifyDraw();
        if(stockModel != null) {
            upLoading.setVisibility(VISIBLE);
            UiThreadHelper.postDelayed(hideUpLoading, 20000);
            downLoading.setVisibility(VISIBLE);
            UiThreadHelper.postDelayed(hideDownLoading, 20000);
        }
    }

    /**
     * Order matters: the labels come first, then the stock info, which also sets each chart's bar
     * count, then the widths. The lower date labels start with the model's similar start and end
     * times, and the lower receiver overwrites them when data comes in.
     */
    public void setDatas() {
        if(stockModel != null) {
            setStockTexts();
            updateUpStockInfo();
            updateDownStockInfo();
            updateKlineWidth();
            updateTimeScaleWidth();
            upLoading.setVisibility(GONE);
            downLoading.setVisibility(GONE);
            if(stockModel.mostSimilar != null) {
                downBottomTime.setTimes(stockModel.mostSimilar.similarStartTime, stockModel.mostSimilar.similarEndTime);
            }

            upKlinePage.notifyDraw();
            downKlinePage.notifyDraw();
        }
    }

    /**
     * Each time scale spans the matched-window share of the page plus half a date label, so a date
     * centred on the window boundary still fits. With pageWidth 1000, selectCount 30 and nextCount
     * 10, the integer share is 750, and half the measured label width is added to it. The lower
     * scale gets the same width, so its labels also stop at the window boundary.
     */
    private void updateTimeScaleWidth() {
        upBottomTime.setDatePadding(0,0);
        downBottomTime.setDatePadding(0,0);

        Paint paint = new Paint();
        int fontSize = getResources().getDimensionPixelOffset(R.dimen.dp_9);
        paint.setTextSize(fontSize);
        // sample date used to measure half the width of a date label
        String testTime = "2017-10-18";
        // Half the width of a sample date string at the 9 dp label size.
        float date = paint.measureText(testTime)/2;
        float upWidth = pageWidth * selectCount / (selectCount + nextCount) + date;
        ViewGroup.LayoutParams params = upBottomTime.getLayoutParams();
        params.width = (int) upWidth;
        upBottomTime.setLayoutParams(params);

        ViewGroup.LayoutParams downParams = downBottomTime.getLayoutParams();
        downParams.width = (int) upWidth;
        downBottomTime.setLayoutParams(downParams);
    }

    /**
     * Runs only when all three values are positive. The upper chart gets the matched-window share
     * of the width, and the gap marker on the lower chart is pushed to the same x. With 1000 px,
     * 30 and 10, both are 750; integer division truncates, so 1000*7/30 gives 233.
     */
    private void updateKlineWidth() {
        if(pageWidth > 0 && selectCount > 0 && nextCount > 0) {
            ViewGroup.LayoutParams params = upKlinePage.getLayoutParams();
            params.width
                    = pageWidth * selectCount / (selectCount + nextCount);
            upKlinePage.setLayoutParams(params);

            RelativeLayout.LayoutParams downGapParams = (RelativeLayout.LayoutParams) downGapView.getLayoutParams();
            downGapParams.leftMargin = pageWidth * selectCount / (selectCount + nextCount);
            downGapView.setLayoutParams(downGapParams);
        }
    }

    /**
     * Without a most-similar stock, both name fields and the similarity show "--". The similarity
     * string is read as a fraction and shown as a whole percent, so "0.87" becomes 87 and then
     * "87%". A string that fails to parse leaves "--".
     */
    private void setStockTexts() {
        upStockName.setText(stockModel.stockName);
        downStockName.setText(stockModel.mostSimilar != null ? stockModel.mostSimilar.stockName : "--");
        similarRiseCount.setText(String.valueOf(stockModel.riseNumber));
        similarDownCount.setText(String.valueOf(stockModel.fallNumber));
        mostStockName.setText(stockModel.mostSimilar != null ? stockModel.mostSimilar.stockName : "--");
        String similar = "--";
        if(stockModel.mostSimilar != null) {
            try {
                float similarF = Float.valueOf(stockModel.mostSimilar.similarityDagree);
                DecimalFormat format = new DecimalFormat("#0");
                similar = format.format(similarF * 100) + "%";
            } catch (NumberFormatException ignored) {
            }
        }
        mostSimilarData.setText(similar);
        mostSimilarData.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
    }

    /**
     * Only stored; the layout changes at the next setDatas.
     */
    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;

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

    /**
     * The upper chart always shows selectCount bars, and its stock info comes from the model's own
     * name, code and market.
     */
    private void updateUpStockInfo() {
        upKlineUnit.setShowCount(selectCount);
        if(stockModel != null) {
            EQBasicStockInfo upStockInfo = new EQBasicStockInfo(stockModel.stockName, stockModel.stockCode, stockModel.marketId);
            upKlinePage.setStockInfo(upStockInfo);
        }
    }

    /**
     * The lower chart shows selectCount + nextCount bars ending at the similar stock's prediction
     * end time. Without a similar stock, it keeps whatever stock info and bar count it already
     * had.
     */
    private void updateDownStockInfo() {
        if(stockModel != null) {
            FollowDataParse.SimilarStock similarStock = stockModel.mostSimilar;
            if(similarStock != null) {
                EQBasicStockInfo downStockInfo = new EQBasicStockInfo(similarStock.stockName, similarStock.stockCode, similarStock.marketId);
                downKlineUnit.setShowCount(selectCount + nextCount);
                downKlineUnit.setEndTime(similarStock.preditctionEndTime);
                downKlinePage.setStockInfo(downStockInfo);
            }
        }
    }

    public boolean isOnForeground() {
        return foreground;
    }

    /**
     * Stops both chart pages and removes the pending hide runnables, so no delayed hide fires
     * after the page has left the screen.
     */
    public void onBackground() {
        upKlinePage.onBackground();
        downKlinePage.onBackground();
        foreground = false;
        upLoading.setVisibility(GONE);
        downLoading.setVisibility(GONE);
        UiThreadHelper.removeCallbacks(hideUpLoading);
        UiThreadHelper.removeCallbacks(hideDownLoading);
    }

    /**
     * Only forwards removal to the chart pages; pending hide runnables are not removed here.
     */
    public void onRemove() {
        upKlinePage.onRemove();
        downKlinePage.onRemove();
    }
}
