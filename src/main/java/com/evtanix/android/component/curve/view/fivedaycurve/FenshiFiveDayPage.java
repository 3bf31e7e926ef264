/*
 * Builds a five-day page with two layers. The main layer stacks a title container above a cross
 * cursor, which carries left and right vertical scales and a floater locked to the cursor. The sub
 * chart holds a tech container and a column cursor with one vertical scale, two floaters and a
 * horizontal time scale. initView wires each node to its host layer, then adds the main layer and
 * the sub chart to curveRootView in that order. Sizes are read by index from the shared
 * ColorTable.hkLevel2 int array, and small margins are scaled by display density.
 */
package com.evtanix.android.component.curve.view.fivedaycurve;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveFloater;
import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.util.HexinUtils;

import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveContainer;
import unnamed.CurveCursorBinder;
import unnamed.CurveLayout;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveSubChart;
import unnamed.CurveColumnCursor;
import unnamed.CurveCrossCursor;
import unnamed.DisplayDensity;

public class FenshiFiveDayPage extends CurveSurfaceView {


    public FenshiFiveDayPage(Context context) {
        super(context);
    }

    public FenshiFiveDayPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FenshiFiveDayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // The background is set to white only in portrait. In landscape it is left unchanged.
        if (!HexinUtils.isLandscape()) {
            setBgColorRes(com.evtanix.plat.monitrade.R.color.white_FFFFFF);
        }
        int[] resList = ColorTable.hkLevel2;
        float density = DisplayDensity.density;

        /* Main chart */
        ChartLayer mainLayer = new ChartLayer();

        // The layer text "5" matches the 5 passed to both vertical scales and to the time scale.
        mainLayer.setText(5 + "");
        mainLayer.setLayoutMode(1);
        mainLayer.setRid(rid);

        ChartLayoutParams mainPmt = new ChartLayoutParams();
        // Set to 66, twice the sub chart's 33.
        mainPmt.fixedSize = 66;
        mainPmt.lastScrollPosition = -1;
        mainPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        mainLayer.setLayoutParams(mainPmt);

        /** title container start */
        CurveLayout titleContainer = new CurveLayout();
        ChartLayoutParams titleCont = new ChartLayoutParams();
        titleCont.lastScrollPosition = -1;
        titleCont.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleContainer.setLayoutParams(titleCont);

        CurveContainer topContainerNode = new CurveContainer();
        ChartLayoutParams topContainerPmt = new ChartLayoutParams();
        // -2 is WRAP_CONTENT's numeric value and is paired here with a WRAP_CONTENT height.
        topContainerPmt.lastScrollPosition = -2;
        topContainerPmt.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        topContainerPmt.marginLeft = resList[28];
        topContainerPmt.marginBottom = 5;
        topContainerPmt.marginTop = resList[29];
        topContainerNode.setLayoutParams(topContainerPmt);
        topContainerNode.setElement(mainLayer);
        // Index 4 in landscape and 54 in portrait. This value serves only as the gap of both
        // CurveContainers.
        int titleTextSize = resList[HexinUtils.isLandscape() ? 4 : 54];
        topContainerNode.setGap(titleTextSize);


        mainLayer.addNode(topContainerNode);

        titleContainer.addChild(topContainerNode);
        /** title container end */

        /** main chart */
        ChartNode mainChildNode = new CurveCrossCursor(
                CurveCursor.Mode.Cursor,
                4,
                5);

        // This cursor has left, bottom and top margins but no right margin. Only the tech cursor
        // below reserves space on the right.
        ChartLayoutParams mainCursorPmt = new ChartLayoutParams();
        mainCursorPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        mainCursorPmt.lastScrollPosition = -1;
        mainCursorPmt.marginLeft = resList[28];
        mainCursorPmt.marginBottom = resList[45];
        mainCursorPmt.marginTop = resList[30];

        mainChildNode.setLayoutParams(mainCursorPmt);
        mainChildNode.setDrawOrder(6);
        // Colors are looked up per rid, the same identifier set on both layers.
        mainChildNode.setColorTable(ColorTable.getColorTable(rid));
        mainChildNode.setComponentHost(mainLayer);
        mainChildNode.setElement(mainLayer);

        mainLayer.addNode(mainChildNode);

        // Floater 0 is locked to the cursor and right-aligned.
        CurveFloater cursorLeftFloater = new CurveFloater(0);
        cursorLeftFloater.setElement(mainLayer);
        cursorLeftFloater.setCursorLocked(true);

        // A binder wrapping this same cursor is attached to it before the locked floater is.
        mainChildNode.addNode(new CurveCursorBinder(mainChildNode));
        cursorLeftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        cursorLeftFloater.setMargin((float) resList[5]);


        mainChildNode.addNode(cursorLeftFloater);

        CurveScale fiveDayMainLeftScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, false, false);
        ChartLayoutParams fiveDayMainLeftPmt = new ChartLayoutParams();
        // Unlike the other params, this takes its first value from resList[0] instead of -1 or -2.
        fiveDayMainLeftPmt.lastScrollPosition = resList[0];
        fiveDayMainLeftPmt.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        fiveDayMainLeftScale.setLayoutParams(fiveDayMainLeftPmt);
        fiveDayMainLeftScale.setElement(mainLayer);
        fiveDayMainLeftScale.setTextAlign(Paint.Align.LEFT);
        fiveDayMainLeftScale.setTextSize((float) resList[44]);
        mainChildNode.addNode(fiveDayMainLeftScale);

        // The right scale is auto-flagged and right-aligned, and it sets the layout flag that the
        // left scale does not.
        CurveScale fiveDayMainRightScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, false, true);
        ChartLayoutParams fiveDayMainRightPmt = new ChartLayoutParams();
        fiveDayMainRightScale.setLayoutParams(fiveDayMainRightPmt);
        fiveDayMainRightScale.setElement(mainLayer);
        fiveDayMainRightScale.setAutoFlag(true);
        fiveDayMainRightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        fiveDayMainRightScale.setTextSize((float) resList[44]);

        fiveDayMainRightScale.setLayoutFlag(true);
        mainChildNode.addNode(fiveDayMainRightScale);

        // Title first, then cursor. This fixes the order of the main layer's children.
        mainLayer.addChild(titleContainer);
        mainLayer.addChild(mainChildNode);

        CurveSubChart subLayer = new CurveSubChart(rid);
        subLayer.setLayoutMode(1);
        subLayer.setRid(rid);

        ChartLayoutParams subPmt = new ChartLayoutParams();
        subPmt.fixedSize = 33;
        subPmt.lastScrollPosition = -1;
        subPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        subLayer.setLayoutParams(subPmt);

        /* tech chart private border */

        CurveContainer techContainerNode = new CurveContainer();
        // This is the only container here that sets an orientation, and it sets it to 0.
        techContainerNode.setOrientation(0);
        ChartLayoutParams techContainerPmt = new ChartLayoutParams();
        techContainerPmt.lastScrollPosition = -1;
        techContainerPmt.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The top margin comes from index 31, while the tech cursor below uses index 32.
        techContainerPmt.marginTop = resList[31];
        techContainerPmt.marginRight = (int) (2 * density);
        techContainerPmt.marginLeft = resList[28];
        techContainerNode.setLayoutParams(techContainerPmt);
        techContainerNode.setElement(subLayer);
        techContainerNode.setGap(titleTextSize);

        subLayer.addNode(techContainerNode);


        // A column cursor in TechCursor mode. Its draw order of 4 is below the main cursor's 6.
        ChartNode techChildNode = new CurveColumnCursor(
                CurveCursor.Mode.TechCursor,
                2,
                5);

        ChartLayoutParams techCursorPmt = new ChartLayoutParams();
        techCursorPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        techCursorPmt.lastScrollPosition = -1;
        techCursorPmt.marginTop = resList[32];
        // The right margin is the sum of resList[6] and resList[33]. For example, 20 and 10 give
        // 30 pixels.
        techCursorPmt.marginRight = resList[6] + resList[33];
        techCursorPmt.marginLeft = resList[28];
        techCursorPmt.marginBottom = resList[45];
        techChildNode.setDrawOrder(4);

        techChildNode.setColorTable(ColorTable.getColorTable(rid));
        techChildNode.setLayoutParams(techCursorPmt);
        techChildNode.setElement(subLayer);
        techChildNode.setComponentHost(subLayer);

        subLayer.addNode(techChildNode);

        subLayer.addChild(techContainerNode);
        subLayer.addChild(techChildNode);

        // The first argument is 1, where the main vertical scales use 5.
        CurveScale fiveDayTechScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        fiveDayTechScale.setLayoutParams(new ChartLayoutParams());
        fiveDayTechScale.setElement(subLayer);
        fiveDayTechScale.setFlagO(true);
        fiveDayTechScale.setTextAlign(Paint.Align.LEFT);
        fiveDayTechScale.setTextSize((float) resList[44]);
        techChildNode.addNode(fiveDayTechScale);

        // Floater 1 is attached with addChild and has neither alignment nor cursor lock.
        CurveFloater firstSubLeftFloater = new CurveFloater(1);
        firstSubLeftFloater.setElement(subLayer);
        firstSubLeftFloater.setMargin((float) resList[5]);
        techChildNode.addChild(firstSubLeftFloater);

        // Floater 0 repeats the main cursor's pattern: it is locked to the cursor, a binder wraps
        // the tech cursor, and the floater is right-aligned with margin resList[5].
        CurveFloater firstSubRightFloater = new CurveFloater(0);
        firstSubRightFloater.setElement(subLayer);
        firstSubRightFloater.setCursorLocked(true);
        techChildNode.addNode(new CurveCursorBinder(techChildNode));
        firstSubRightFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        firstSubRightFloater.setMargin((float) resList[5]);
        techChildNode.addNode(firstSubRightFloater);

        // The horizontal time scale is attached to the tech cursor, so time labels belong to the
        // sub chart. It is centered and has its layout flag set.
        CurveScale lowerFrameTimeScale = new CurveScale(5, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        lowerFrameTimeScale.setLayoutParams(new ChartLayoutParams());
        lowerFrameTimeScale.setElement(subLayer);
        lowerFrameTimeScale.setCentered(true);
        lowerFrameTimeScale.setLayoutFlag(true);
        lowerFrameTimeScale.setTextSize((float) resList[44]);
        techChildNode.addNode(lowerFrameTimeScale);

        curveRootView.setLayoutMode(1);
        ChartLayoutParams adapterPmt = new ChartLayoutParams();
        adapterPmt.lastScrollPosition = -1;
        adapterPmt.layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        curveRootView.setLayoutParams(adapterPmt);

        // The main layer is added first, then the sub chart, once every node has been attached.
        curveRootView.addLayer(mainLayer);
        curveRootView.addLayer(subLayer);
    }


}
