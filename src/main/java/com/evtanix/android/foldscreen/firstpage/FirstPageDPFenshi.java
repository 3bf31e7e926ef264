/*
 * Builds the chart of a DpFenshiOverLayPage and starts its data: initView makes one full-size
 * layer holding a crosshair cursor and left and right vertical scales and adds it to
 * curveRootView, and startRequest loads data for the current stock. The crosshair and the layer
 * are attached to each other, and the layer is the crosshair's listener. Both scales are attached
 * to the layer and to the crosshair, but only the crosshair is added as a child of the layer.
 * startRequest fills in a fixed default stock only when none was set, then requests and calls
 * onForeground.
 */
package com.evtanix.android.foldscreen.firstpage;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.DpFenshiOverLayPage;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveCrossCursor;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.DisplayDensity;

/**
 * 折叠屏首页的大盘走势图
 */
public class FirstPageDPFenshi extends DpFenshiOverLayPage {


    public FirstPageDPFenshi(Context context) {
        super(context);
    }

    public FirstPageDPFenshi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageDPFenshi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        setHandleTouchSelf(true);

        int[] colors = ColorTable.values;
        float density = DisplayDensity.density;

        // 创建作图图层
        ChartLayer rootLayer = new ChartLayer();
        rootLayer.setItemAlign(1);
        rootLayer.setRid(rid);
        CurveLayout.ChartLayoutParams rootLp = new CurveLayout.ChartLayoutParams();
        rootLp.weight = 100;
        rootLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rootLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rootLayer.setChartLayoutParams(rootLp);

        // 创建十字交叉线
        ChartNode cross = new CurveCrossCursor(null, 4, 4);
        CurveLayout.ChartLayoutParams clpC = new CurveLayout.ChartLayoutParams();
        clpC.height = ViewGroup.LayoutParams.MATCH_PARENT;
        clpC.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The crosshair is inset by dp_3 on the left and by 5 dp on top, the latter converted with
        // the display density, e.g. 15 pixels at density 3.
        clpC.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        clpC.topMargin = (int) (5 * density);
        cross.setChartLayoutParams(clpC);
        cross.attach((CurveElement) rootLayer);
        rootLayer.attach(cross);
        // Events from the crosshair go to the layer through this listener.
        cross.setListener((CurveElement.Listener) rootLayer);
        cross.setColorKey("gray_cccccc");

        rootLayer.addChild(cross);
        // 创建左边坐标系
        CurveScale leftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveLayout.ChartLayoutParams lp = new CurveLayout.ChartLayoutParams();
        leftScale.setChartLayoutParams(lp);
        // The same dp_4 padding is used for both scales: the left scale on its left, the right
        // scale on its right, and both on top and bottom.
        int sw = getResources().getDimensionPixelSize(R.dimen.dp_4);
        leftScale.getChartLayoutParams().leftPadding = sw;
        leftScale.getChartLayoutParams().topPadding = sw;
        leftScale.getChartLayoutParams().bottomPadding = sw;
        leftScale.attach((CurveElement) rootLayer);
        leftScale.setTextAlign(Paint.Align.LEFT);

        // Both scales take their text size from the same entry of the shared ColorTable values and
        // use the application typeface.
        leftScale.setTextSize((float) colors[56]);
        leftScale.setTypeface(HexinApplication.getInstance().getTypeface());
        cross.attach(leftScale);
        // 创建右边坐标系
        CurveScale rightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveLayout.ChartLayoutParams rlp = new CurveLayout.ChartLayoutParams();
        rightScale.setChartLayoutParams(rlp);
        rightScale.getChartLayoutParams().rightPadding = sw;
        rightScale.getChartLayoutParams().topPadding = sw;
        rightScale.getChartLayoutParams().bottomPadding = sw;
        rightScale.attach((CurveElement) rootLayer);
        // Unlike the left scale, the right one is right-aligned, has index 1 excluded and gets
        // true as its last constructor argument.
        rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setExcludedIndex(1);
        rightScale.setTextSize((float) colors[56]);
        rightScale.setTypeface(HexinApplication.getInstance().getTypeface());
        cross.attach(rightScale);
        // The page's root view hosts the layer at full width and height.
        curveRootView.setItemAlign(1);
        CurveLayout.ChartLayoutParams viewLp = new CurveLayout.ChartLayoutParams();
        viewLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        curveRootView.setChartLayoutParams(viewLp);
        curveRootView.addChild(rootLayer);
        setDrawBg(false);
    }

    public void startRequest() {
        // A stock set earlier is kept; the default is built only when none exists, so request
        // always has a stock to ask for.
        if (stockInfo == null) {
            stockInfo = new EQBasicStockInfo(null, "1A0001", "16");
        }
        request();
        onForeground();
    }
}
