/*
 * Buy/sell-point curve container for the fenshi chart. createCurveView inflates the fenshi
 * additional-curve layout, gives it the stock info and flags it as an additional curve view.
 * setBsPointModelList then stores the points, wraps them in ChartNode.FenshiPoints on the graph
 * resolved from the view's fenshi unit, and asks the view to redraw.
 */
package com.evtanix.android.component.curve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BsPointItem;
import unnamed.ChartNode;

/**
 * 分时买卖点曲线
 */
public class FenshiBSShareCurveContainer extends BSShareCurveContainer {

    List<BsPointItem> fenshiBsPoints;

    public FenshiBSShareCurveContainer(Context context) {
        super(context);
    }

    public FenshiBSShareCurveContainer(Context context,
                                       @Nullable
                                       AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiBSShareCurveContainer(Context context,
                                       @Nullable
                                       AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBsPointModelList(List<BsPointItem> fenshiBsPoints) {
        // A null or empty list is ignored, so the previous points stay in place; this method
        // cannot be used to clear them.
        if (fenshiBsPoints == null || fenshiBsPoints.size() == 0) {
            return;
        }

        this.fenshiBsPoints = fenshiBsPoints;
        // Before a curve view exists, only the field is updated and no redraw is requested.
        if (curveView != null) {
            ChartNode graph = resolveGraph(curveView.getFenshiUnit());
            if (graph != null) {
                graph.setPoints(new ChartNode.FenshiPoints(null, fenshiBsPoints));
            }
            // The redraw runs even when no graph was resolved.
            curveView.notifyDraw();
        }
    }

    @Override
    protected CurveSurfaceView createCurveView(EQBasicStockInfo stockInfo) {
        CurveSurfaceView view = (CurveSurfaceView) LayoutInflater.from(getContext()).inflate(R.layout
                .additional_curve_fenshi, null);
        view.setStockInfo(stockInfo);
        view.setAdditionalCurveView(true);
        return view;
    }
}
