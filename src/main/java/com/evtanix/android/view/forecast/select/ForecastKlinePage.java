/*
 * Builds a K-line chart panel inside the curve surface and lets a period bar change how many bars
 * it shows. initView assembles the element tree: a KlineCurveUnit holds a KlineGraphView, which
 * carries a vertical scale and a horizontal scale, all bound to that same unit as their data
 * element, and the unit is attached under curveRootView. Bar clicks set the graph's display count
 * in multiples of KlinePeriodSelectView.PREIOD and request a redraw. The foreground hook applies
 * the themed background colour, and the background hook releases the unit's data.
 */
package com.evtanix.android.view.forecast.select;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ChartDataFactory;
import unnamed.ColorTable;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.CurveRequestManager;
import unnamed.DisplayDensity;
import unnamed.KlineCurveUnit;
import unnamed.KlineGraphView;
import unnamed.KlineUnit;

public class ForecastKlinePage extends CurveSurfaceView implements RoundCornerNavigationBar.OnBarItemClickListener{  

    private KlineCurveUnit klineUnit;
    
    private KlineGraphView klineGraph;

    public ForecastKlinePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ForecastKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }
    
    public ForecastKlinePage(Context context) {
        super(context);
    }
    
    @Override
    public void initView() {
		moveEnabled = false;
		zoomIndex = ChartDataFactory.getZoomIndex();
		int[] curveColors = ColorTable.curveColors;
		
		// The unit owns the data: the graph and both scales below are given it as their data
		// element, so they all read the same series.
		klineUnit = new KlineCurveUnit();
        klineUnit.setLayoutType(1);
        klineUnit.setRid(rid);
		CurveLayout.ChartLayoutParams layoutParams = new CurveLayout.ChartLayoutParams();
		layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
		klineUnit.setChartLayoutParams(layoutParams);
		
        //graph view
        klineGraph = new KlineGraphView(CurveCursor.Mode.Cursor, 4, 1);
        layoutParams = new CurveLayout.ChartLayoutParams();
        layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.leftMargin=10;
        layoutParams.rightMargin=10;
        layoutParams.bottomMargin=0;
        klineGraph.setChartLayoutParams(layoutParams);
        // The second value is scaled by screen density, so 20 becomes 40 px at density 2.0.
        klineGraph.setVerticalSpace(0,(int)(20*DisplayDensity.density));
        klineGraph.setLineColor(curveColors[5]);
        klineGraph.setDataElement((CurveElement) klineUnit);
        
        
        
        //left Y
        CurveScale leftScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams layoutParams2 = new CurveLayout.ChartLayoutParams();
        // Fixed width 25 and padding 5 are density-scaled; at density 3.0 they become 75 px and 15
        // px, and the int cast drops any fraction.
        layoutParams2.fixedWidth = (int)(25*DisplayDensity.density);
        layoutParams2.padding = (int)(5*DisplayDensity.density);
        leftScale.setChartLayoutParams(layoutParams2);
        leftScale.setAlign(CurveScale.ScaleAlign.LEFT);
        leftScale.setTextAlign(Paint.Align.LEFT);
        leftScale.setDataElement((CurveElement) klineUnit);
        leftScale.setTextColor((float) curveColors[3]);
        leftScale.setSize(5);
        klineGraph.addScale(leftScale);
        
      
      //xScale
      CurveScale xScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
      // The x scale keeps default layout params and is set to show its edge labels.
      CurveLayout.ChartLayoutParams layoutParams4 = new CurveLayout.ChartLayoutParams();
      xScale.setChartLayoutParams(layoutParams4);
      xScale.setDataElement((CurveElement) klineUnit);
      xScale.setShowEdgeLabels(true);
      xScale.setTextColor((float) curveColors[3]);
      xScale.setSize(2);    
      klineGraph.addScale(xScale);

      klineUnit.addChild(klineGraph);

      klineUnit.setGraph(klineGraph);
      
      //create parent container
      curveRootView.setLayoutType(1);
      CurveLayout.ChartLayoutParams layoutpParams = new CurveLayout.ChartLayoutParams();
      layoutpParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
      layoutpParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
      curveRootView.setChartLayoutParams(layoutpParams);
      // The unit is attached to curveRootView last, so the root receives a fully assembled
      // subtree.
      curveRootView.addChild(klineUnit);
    }
    
    /**
     * Passing null detaches the current receiver, which KlinePeriodSelectView does after a short
     * data set. The instanceof test skips the call when getKlineUnit returns anything other than a
     * KlineCurveUnit, null included.
     */
    public void setKlineUnitDataReceive(KlineCurveUnit.KlineUnitDataReceiver receiver) {
        KlineUnit ku = this.getKlineUnit();
        if (ku instanceof KlineCurveUnit){
            ((KlineCurveUnit)ku).setDataReceiver(receiver);
        }
    }
    
    /**
     * klineGraph is assigned only in initView, so this relies on initView having already run.
     */
    public void setGraphDrawShade(boolean draw) {
        klineGraph.setDrawShade(draw);
    }
    
    @Override
    public void onBarItemClick(View v, int oldSelect, int newSelect) {
        // Index 0 shows 30 bars and index 3 shows 120; notifyDraw makes the new count visible.
        klineGraph.setDisplayCount((newSelect+1) * KlinePeriodSelectView.PREIOD);
        this.notifyDraw();
    }
    
    @Override
    public void removeMainRequest(){
    	// Cancels the request registered under this page's key in the shared CurveRequestManager.
    	CurveRequestManager.getInstance().removeRequest(this.getPageKey());
    }
    
    /**
     * Empty override, so touch events passed here are not forwarded to any controller.
     */
    @Override
	public void dispatchTouchToController(MotionEvent event) {
	}
    
    @Override
    public void onForeground() {
        super.onForeground();
        // The colour is read from ThemeManager on every foreground, so a theme change made while
        // hidden takes effect.
        this.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.prediction_background));
    }
    
    @Override
    public void onBackground() {
        super.onBackground();
        // Releases klineUnit's data after the superclass has done its own background handling.
        klineUnit.releaseData();
    }
}
