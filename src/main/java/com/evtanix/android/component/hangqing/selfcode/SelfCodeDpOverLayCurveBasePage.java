/*
 * A single scrollable page that wraps one CurveSurfaceView, found by the curveview id once
 * inflation finishes. The other members look through that view's curve units for a KlineUnit,
 * either to report whether one exists or to attach a zone click listener to the first one.
 */
package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.plat.monitrade.R;

import java.util.Iterator;
import java.util.List;

import unnamed.CurveBoundaryListener;
import unnamed.CurveElement;
import unnamed.KlineUnit;

//滚动视图每一页的基本工作单元
public class SelfCodeDpOverLayCurveBasePage extends LinearLayout {

    /**
     * Null until onFinishInflate runs, so every method checks it before use.
     */
    private CurveSurfaceView curveSurfaceView;

    public SelfCodeDpOverLayCurveBasePage(Context context) {
        super(context);
    }

    public SelfCodeDpOverLayCurveBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfCodeDpOverLayCurveBasePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        curveSurfaceView = findViewById(R.id.curveview);
    }

    public CurveSurfaceView getCurveSurfaceView() {
        return curveSurfaceView;
    }

    /**
     * 设置k线Zone的点击回调函数
     */
    public void setOnCurveZoneClickListener(CurveBoundaryListener.OnCurveZoneClickListener onCurveZoneClickListener) {
        // Nothing is attached when the view, its root or its unit list is empty. Only the first
        // KlineUnit found gets the listener, even if there are several.
        if (curveSurfaceView != null && curveSurfaceView.getCurveRootView() != null) {
            if (curveSurfaceView.getCurveRootView().getCurveUnitCount() > 0) {
                final List<CurveElement> elements = curveSurfaceView.getCurveRootView().getCurveUnits();
                final Iterator<CurveElement> iter = elements.iterator();
                while (iter.hasNext()) {
                    final CurveElement e = iter.next();
                    if (e instanceof KlineUnit) {
                        ((KlineUnit) e).setOnCurveZoneClickListener(onCurveZoneClickListener);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as one KlineUnit is found; a missing view, a missing root or zero units
     * give false. The container uses this to pick which page receives the click listener.
     */
    public boolean isKlineUnit() {
        boolean is = false;
        if (curveSurfaceView != null && curveSurfaceView.getCurveRootView() != null) {
            if (curveSurfaceView.getCurveRootView().getCurveUnitCount() > 0) {
                final List<CurveElement> elements = curveSurfaceView.getCurveRootView().getCurveUnits();
                final Iterator<CurveElement> iter = elements.iterator();
                while (iter.hasNext()) {
                    final CurveElement e = iter.next();
                    if (e instanceof KlineUnit) {
                        is = true;
                        break;
                    }
                }
            }
        }
        return is;
    }

}
