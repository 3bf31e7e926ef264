/*
 * Builds a two-part chart in initView. The upper layer holds a text container and a cross cursor
 * that carries a right-aligned floater and left and right scales. The lower sub-chart holds its
 * own container and column cursor, with two scales, a top floater, a right floater and a zero-line
 * decoration. Both parts are stacked under curveRootView. As a ChiCangRefreshListener it also
 * answers refreshChiCang by logging and calling ChiCangUtils.request, but only for stocks that
 * ChiCangUtils.isHoldingStock accepts.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import unnamed.ChartLayer;
import unnamed.ChiCangCallback;
import unnamed.ChiCangRefreshListener;
import unnamed.ChiCangUtils;
import unnamed.ColorTable;
import unnamed.ChartNode;
import unnamed.CurveColumnCursor;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveCursorBinder;
import unnamed.CurveDecoration;
import unnamed.CurveLayout;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;
import unnamed.Logger2;

public class FenshiHorizontalPage extends CurveSurfaceView implements ChiCangRefreshListener {
    public FenshiHorizontalPage(Context context) {
        super(context);
    }

    public FenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void initView() {

        // Shared size table; indices 0, 4, 5, 6, 28 to 33, 44 and 45 are read here. The density is
        // used for one margin only.
        final int[] params = ColorTable.params;
        float density = DisplayDensity.density;

        // Its weight of 66 against the sub-chart's 33 gives the two parts a 2:1 ratio.
        ChartLayer parent = new ChartLayer();
        parent.setOrientation(1);
        parent.setRid(rid);
        ChartLayoutParams lp = new ChartLayoutParams();
        lp.weight = 66;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        parent.setLayoutParams(lp);
        //create child0
        CurveLayout child0 = new CurveLayout();
        ChartLayoutParams p1 = new ChartLayoutParams();
        p1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        child0.setLayoutParams(p1);
        CurveContainer container = new CurveContainer();
        ChartLayoutParams containerlp = new ChartLayoutParams();
        containerlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        containerlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        containerlp.leftMargin = params[28];
        containerlp.rightMargin = 5;
        containerlp.topMargin = params[29];
        container.setLayoutParams(containerlp);
        container.setParent(parent);
        container.setTextSize(params[4]);
        parent.addElement(container);
        child0.addChild(container);
        //时间和价格线
        final ChartNode cursor = new CurveCrossCursor(CurveCursor.Mode.Cursor, 4, 4);
        ChartLayoutParams p202 = new ChartLayoutParams();
        p202.height = ViewGroup.LayoutParams.MATCH_PARENT;
        p202.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p202.leftMargin = params[28];
        p202.rightMargin = params[45];
        p202.topMargin = params[30];
        cursor.setLayoutParams(p202);
        cursor.setPriority(6);
        cursor.setTypeface(ColorTable.getTypeface(rid));
        cursor.setComponentHost(parent);
        cursor.setParent(parent);
        parent.addElement(cursor);
        //日期
        final CurveFloater bottomFloater = new CurveFloater(0);
        bottomFloater.setParent(parent);
        bottomFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        bottomFloater.setCursorLocked(true);
        cursor.setListener(new CurveCursorBinder(cursor));
        bottomFloater.setTextSize(params[5]);
        cursor.addFloater(bottomFloater);
        //左侧刻度
        final CurveScale leftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        ChartLayoutParams leftS1 = new ChartLayoutParams();
        leftS1.width = params[0];
        leftS1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        leftScale.setLayoutParams(leftS1);
        leftScale.setParent(parent);
        leftScale.setTextAlign(Paint.Align.LEFT);
        leftScale.setDrawInside(true);
        leftScale.setTextSize(params[44]);
        cursor.addScale(leftScale);
        //右侧刻度
        final CurveScale rightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        ChartLayoutParams rightS1 = new ChartLayoutParams();
        rightScale.setLayoutParams(rightS1);
        rightScale.setParent(parent);
        rightScale.setAutoFlag(true);
        rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setExcludedIndex(1);
        rightScale.setTextSize(params[44]);
        cursor.addScale(rightScale);
        // The cursor is already an element of parent; adding it here also places it in the layout,
        // below child0.
        parent.addChild(child0);
        parent.addChild(cursor);
        CurveSubChart child2 = new CurveSubChart(rid);
        child2.setOrientation(1);
        child2.setRid(rid);
        ChartLayoutParams p22 = new ChartLayoutParams();
        p22.weight = 33;
        p22.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p22.height = ViewGroup.LayoutParams.MATCH_PARENT;
        child2.setLayoutParams(p22);
        CurveContainer container2 = new CurveContainer();
        container2.setDirection(0);
        ChartLayoutParams containerlp2 = new ChartLayoutParams();
        containerlp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        containerlp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        containerlp2.topMargin = params[31];
        // Converted from density, for example 2 × 3.0 gives 6 and 2 × 1.5 gives 3 after truncation
        // to int.
        containerlp2.bottomMargin = (int) (2 * density);
        containerlp2.leftMargin = params[28];
        container2.setLayoutParams(containerlp2);
        container2.setParent(child2);
        container2.setTextSize(params[4]);
        child2.addElement(container2);
        //十字光标
        final ChartNode subCursor = new CurveColumnCursor(CurveCursor.Mode.Cursor, 2, 4);
        ChartLayoutParams p3002 = new ChartLayoutParams();
        p3002.height = ViewGroup.LayoutParams.MATCH_PARENT;
        p3002.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p3002.topMargin = params[32];
        // The bottom margin is the sum of two table entries, params[6] and params[33].
        p3002.bottomMargin = params[6] + params[33];
        p3002.leftMargin = params[28];
        p3002.rightMargin = params[45];
        subCursor.setPriority(4);
        subCursor.setTypeface(ColorTable.getTypeface(rid));
        subCursor.setLayoutParams(p3002);
        subCursor.setParent(child2);
        subCursor.setComponentHost(child2);
        child2.addElement(subCursor);
        // Children are added in order container2, then subCursor, so the text row sits above the
        // plot; both are also elements.
        child2.addChild(container2);
        child2.addChild(subCursor);
        //左侧坐标尺
        final CurveScale rSubScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        ChartLayoutParams p132 = new ChartLayoutParams();
        rSubScale.setLayoutParams(p132);
        rSubScale.setParent(child2);
        // Zero-based, with left-aligned text.
        rSubScale.setZeroBased(true);
        rSubScale.setTextAlign(Paint.Align.LEFT);
        rSubScale.setTextSize(params[44]);
        subCursor.addScale(rSubScale);
        // 底部坐标尺
        final CurveScale bottomScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        ChartLayoutParams bottomScale1 = new ChartLayoutParams();
        bottomScale.setLayoutParams(bottomScale1);
        bottomScale.setParent(child2);
        bottomScale.setValueFlag(false);
        bottomScale.setTextSize(params[44]);
        subCursor.addScale(bottomScale);
        // 顶部量的数字
        final CurveFloater subFloater = new CurveFloater(1);
        subFloater.setParent(child2);
        subFloater.setTextSize(params[5]);
        subCursor.addTopFloater(subFloater);

        final CurveFloater rSubFloatLayer = new CurveFloater(0);
        rSubFloatLayer.setParent(child2);
        rSubFloatLayer.setAlign(CurveFloater.FloaterAlign.RIGHT);
        rSubFloatLayer.setCursorLocked(true);
        subCursor.setListener(new CurveCursorBinder(subCursor));
        rSubFloatLayer.setTextSize(params[5]);
        subCursor.addFloater(rSubFloatLayer);

        //分时量能图 - 分时价格 0轴
        CurveDecoration curveDecoration = new CurveDecoration();
        curveDecoration.setParent(child2);
        curveDecoration.setLayoutParams(new ChartLayoutParams());
        subCursor.addDecoration(curveDecoration);


        // Root stacks the upper layer above child2, in the order they are added.
        curveRootView.setOrientation(1);
        ChartLayoutParams parentlp = new ChartLayoutParams();
        parentlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parentlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        curveRootView.setLayoutParams(parentlp);
        curveRootView.addChild(parent);
        curveRootView.addChild(child2);
    }

    @Override
    public void refreshChiCang() {
        if (ChiCangUtils.isHoldingStock(getStockInfo())) {
            Logger2.log("FenshiBSPoints", "FenshiHorizontalPage refreshChiCang after receive push");
            ChiCangUtils.request((ChiCangCallback) null);
        }
    }
}
