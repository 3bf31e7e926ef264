/*
 * Draws a small intraday curve for one index inside a card and colors it by direction. requestData
 * sends a one-off curve request; CurveReceiver merges each reply into the curve it already holds
 * and pushes the values, plus an optional base price, through an Rx pipeline to the main thread.
 * applyCurve downsamples the points into the shared ChartLine and picks red, green or gray by
 * comparing the last point with the base price; updateChart then resolves those choices against
 * the current theme. The axis point count is fixed once, from the card's type, in the constructor.
 */
package com.evtanix.android.foldscreen.firstpage;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import unnamed.AxisConfig;
import unnamed.ChartLine;
import unnamed.CurveMerger;
import unnamed.DataStruct;
import unnamed.FenshiCardBase;
import unnamed.Logger2;
import unnamed.RequestIdHelper;
import unnamed.RequestBuilder2;
import unnamed.DataReceiver;
import unnamed.ThemeUtils;

public class FirstPageSimpleFenshi extends FenshiCardBase {
    private FirstPageFenshiChartView chartView;
    private ChartLine lineModel;
    private CurveReceiver dataReceiver;
    /**
     * Holds the reference value the curve is compared with: the base price when one came with the
     * data, otherwise the first point.
     */
    private float latestPrice = 0F;
    private FenshiType type;
    private ObservableEmitter<CurveData> valueEmitter;
    private int scale;
    private int sampleStep;
    private Disposable subscription;
    private int lineColor;
    private int startColorRes = R.color.simple_fenshi_black_start;
    private int endColorRes = R.color.simple_fenshi_black_end;

    FirstPageSimpleFenshi(@NonNull View view, @NonNull EQBasicStockInfo info, int lineId, @NonNull FenshiType type) {
        super(view, info);
        this.type = type;
        scale = 2;
        dataReceiver = new CurveReceiver();
        chartView = view.findViewById(lineId);
        lineModel = new ChartLine(new ArrayList<>(), true, scale, 0, true);
        // A50 keeps every fourth point; the other types keep every point.
        sampleStep = type == FenshiType.A50 ? 4 : 1;
        // Subscribing first makes valueEmitter non-null before any reply can arrive; configureAxis
        // needs chartView, which is looked up above.
        subscribeValues();
        configureAxis();
    }

    void requestData() {
        dataReceiver.request();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        updateChart();
    }

    /**
     * 在数据和配置改变后，更新控件
     */
    private void updateChart() {
        // Colors are resolved against the current theme on every call, so updateTheme only has to
        // run this again.
        lineModel.setLineColor(HexinUtils.getTransformedColor(lineColor, extraIds));
        lineModel.setStartColor(ThemeUtils.getColor(extraIds, startColorRes));
        lineModel.setEndColor(ThemeUtils.getColor(extraIds, endColorRes));
        chartView.setLineModel(lineModel, latestPrice);
        chartView.invalidate();
    }

    /**
     * 设置axis
     */
    private void configureAxis() {
        int count = getAxisPointCount();
        AxisConfig config = new AxisConfig(count, 1, 1);
        config.setScale((float) scale);
        chartView.configAxis(config);
        chartView.invalidate();
    }

    /**
     * 获取axis point
     */
    private int getAxisPointCount() {
        // SZCZ, CYB and any unlisted type share the default of 241 points; HSZS uses 341 and A50
        // uses 290.
        switch (type) {
            case SZCZ:
            case CYB:
            default:
                return 241;
            case HSZS:
                return 341;
            case A50:
                return 290;
        }
    }

    /**
     * subscribe values
     */
    private void subscribeValues() {
        subscription = Observable.create((ObservableOnSubscribe<CurveData>) emitter -> valueEmitter = emitter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> applyCurve(data), error -> {
                    Logger2.info("FirstPageSimpleFenshi", "updateValuesError");
                    Logger2.printStackTrace(error);
                });
    }

    /**
     * 修改数据的时候调用
     */
    private void applyCurve(@NonNull CurveData data) {
        List<Float> values = lineModel.getValues();
        values.clear();
        double[] doubleValues = data.values;
        if (doubleValues != null && doubleValues.length > 0) {
            int size = doubleValues.length;
            // The start offset makes sure the last point is kept; for example size 10 and step 4
            // give index 1, so points 1, 5 and 9 are taken.
            int index = (size - 1) % sampleStep;
            for (int i = index; i < size; i += sampleStep) {
                values.add((float) doubleValues[i]);
            }
            // A negative basePrice, including the -1 default, means none was received, so the
            // first point is used instead.
            latestPrice = (float) (data.basePrice < 0 ? doubleValues[0] : data.basePrice);
            // 更新主题颜色
            if (latestPrice < doubleValues[size - 1]) {
                startColorRes = R.color.simple_fenshi_red_start;
                endColorRes = R.color.simple_fenshi_red_end;
                lineColor = Color.RED;
            } else {
                if (latestPrice > doubleValues[size - 1]) {
                    startColorRes = R.color.simple_fenshi_green_start;
                    endColorRes = R.color.simple_fenshi_green_end;
                    lineColor = Color.GREEN;
                } else {
                    startColorRes = R.color.simple_fenshi_black_start;
                    endColorRes = R.color.simple_fenshi_black_end;
                    lineColor = Color.GRAY;
                }
            }
        }
        // Runs even for empty data, which leaves the cleared list drawn with the previous colors.
        updateChart();
    }

    /**
     * curve receiver
     */
    class CurveReceiver implements DataReceiver {
        /**
         * Built from the enclosing card's stockCode, which the FenshiCardBase constructor sets
         * before this receiver is created.
         */
        private String requestParams = String.format("\r\nstockcode=%s\r\nmarketcode=%s",
                stockCode.mStockCode,
                stockCode.mMarket);
        private StuffCurveStruct curveStruct;

        private CurveReceiver() {}

        @Override
        public void receive(DataStruct struct) {
            if (!(struct instanceof StuffCurveStruct)) {
                Logger2.info("FirstPageSimpleFenshi", "fenshi receive struct = " + struct + ", request = " + requestParams);
                return;
            }
            // Each reply is merged with the curve held so far; if merge returns null the held
            // curve is reset, so the next reply merges against nothing.
            curveStruct = CurveMerger.merge((StuffCurveStruct) struct, curveStruct);
            if (curveStruct == null) {
                Logger2.info("FirstPageSimpleFenshi", "fenshi receive merge data = null");
                return;
            }
            valueEmitter.onNext(new CurveData(curveStruct.getValues(10), curveStruct.getExtraValue(6)));
        }

        @Override
        public void request() {
            // A plain send with no subscription, so every refresh has to call requestData again.
            RequestBuilder2.getInstance().sendRequest(2201, 1351, RequestIdHelper.getInstanceId(this), requestParams);
        }

    }

    public class CurveData {
        private double[] values;
        private double basePrice = -1;

        private CurveData(double[] values, Object basePrice) {
            // A base price that is not a Double, including null, leaves -1, which applyCurve
            // treats as missing.
            if (basePrice instanceof Double) {
                this.basePrice = (double) basePrice;
            }
            this.values = values;
        }
    }

    enum FenshiType {
        SZCZ, CYB, A50, HSZS
    }
}
