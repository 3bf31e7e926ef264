package com.evtanix.android.component.curve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartNode;
import unnamed.CurveBoundaryListener;

/**
 * The chart of a buy/sell-points share card: the main stock's curve (made by the subclass:
 * time-share or K-line) with the curves of the additional stocks laid over it, each filling the
 * card, and the share type the card was made for.
 */
public abstract class BSShareCurveContainer extends FrameLayout {
    /**
     * Null until setmMainStock is given a stock for which createCurveView returns a view.
     */
    protected CurveSurfaceView curveView;
    protected EQBasicStockInfo mainStock;
    protected final List<EQBasicStockInfo> additionalStocks = new ArrayList<>();
    protected int shareType;

    public BSShareCurveContainer(Context context) {
        super(context);
    }

    public BSShareCurveContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BSShareCurveContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The curve view of one stock (inflated from the subclass's layout). */
    protected abstract CurveSurfaceView createCurveView(EQBasicStockInfo stockInfo);

    /** Shows the main stock's curve first, under any additional ones. */
    public void setmMainStock(EQBasicStockInfo stockInfo) {
        mainStock = stockInfo;
        // The old main curve is removed first, so repeated calls leave only one main curve.
        if (curveView != null) {
            removeView(curveView);
        }
        // A null stock leaves no main curve, and createCurveView may also return null.
        curveView = stockInfo != null ? createCurveView(stockInfo) : null;
        if (curveView != null) {
            // Index 0 puts the main curve under the others, because FrameLayout draws later
            // children on top.
            addView(curveView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Lays the curves of more stocks over the main one. */
    public void addAdditionalStocks(List<EQBasicStockInfo> stockInfos) {
        // A null list is ignored and null entries are skipped.
        if (stockInfos == null) {
            return;
        }
        for (EQBasicStockInfo info : stockInfos) {
            if (info == null) {
                continue;
            }
            // The stock is kept even when it yields no view. Calls only ever add stocks and views;
            // nothing here clears them.
            additionalStocks.add(info);
            CurveSurfaceView view = createCurveView(info);
            if (view != null) {
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareType() {
        return shareType;
    }

    /** The graph node of a chart unit (null for anything else). */
    protected ChartNode resolveGraph(Object unit) {
        // A null unit gives null too, since instanceof is false for null.
        return unit instanceof CurveBoundaryListener ? ((CurveBoundaryListener) unit).getGraph() : null;
    }
}
