/*
 * Builds the chart tree for this vertical page when initView runs. There are two units: a main
 * layer and a sub chart. The main layer holds a cross cursor with two vertical scales and a
 * horizontal scale. The sub chart holds a column cursor with a title container, a one-label
 * vertical scale and a decoration. Each child is attached to its owning unit and added under that
 * unit's cursor. Both units are then inserted into curveRootView, the layer before the sub chart.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import unnamed.ChartNode;
import unnamed.ChartLayer;
import unnamed.ColorTable;
import unnamed.CurveContainer;
import unnamed.CurveColumnCursor;
import unnamed.CurveCrossCursor;
import unnamed.CurveDecoration;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;

public class OptionFenshiVerticalPage extends CurveSurfaceView {
    public OptionFenshiVerticalPage(Context context) {
        super(context);
    }

    public OptionFenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        int[] palette = ColorTable.palette;
        float density = DisplayDensity.density;
        // Uses 8 pixels per density unit, truncated, when density is positive, and 10 pixels
        // otherwise. For example, density 2.0 gives 16 and halves of 8, density 1.33 gives
        // (int)10.64 = 10 and halves of 5, and density 0 gives 10 and halves of 5.
        int margin = (int) (((density > 0) ? density * 8 : 10) );
        ChartLayer layer = new ChartLayer();
        layer.setOrder(1);
        // rid comes from the surface view, and the sub chart below receives the same value, so
        // both units refer to one rid.
        layer.setRid(rid);
        CurveLayout.ChartLayoutParams layerParam = new CurveLayout.ChartLayoutParams();
        // The layer uses fixedSize 68 and the sub chart uses 32. Apart from the sub chart's left
        // margin of 2, these are the only layout values in which the two units differ.
        layerParam.fixedSize = 68;
        layerParam.width = -1;
        layerParam.height = -1;
        layer.setLayoutParams(layerParam);

        ChartNode cursor = new CurveCrossCursor(CurveCursor.Mode.Cursor, 4, 4);
        CurveLayout.ChartLayoutParams curParams = new CurveLayout.ChartLayoutParams();
        curParams.height = -1;
        curParams.width = -1;
        curParams.leftMargin = margin / 2;
        curParams.bottomMargin = margin / 2;
        // Scaled by density alone rather than derived from margin, so with density 0 this right
        // margin becomes 0.
        curParams.rightMargin = (int) (10 * density);
        cursor.setLayoutParams(curParams);
        // Truncated to int: density 1.5 gives (int)4.5 = 4.
        cursor.setStrokeWidth((int) (density * 3));
        cursor.setCursorSize(6);
        // The casts decide which attach overload receives the layer, so it is registered once as a
        // cursor listener and once as an element.
        cursor.attach((CurveElement.CursorListener) layer);
        cursor.attach((CurveElement) layer);
        layer.add(cursor);

        layer.insert(cursor);
        // Left vertical scale with left-aligned text, inset by 3 density units from the left and
        // the top.
        CurveScale vScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveLayout.ChartLayoutParams vScaleParams = new CurveLayout.ChartLayoutParams();
        vScaleParams.leftPadding = (int) (density * 3);
        vScaleParams.topPadding = (int) (density * 3);
        vScale.setLayoutParams(vScaleParams);
        vScale.attach((CurveElement) layer);
        vScale.setTextAlign(Paint.Align.LEFT);
        vScale.setTextSize((float) palette[3]);
        cursor.add(vScale);

        // Built like the left scale except for the last constructor flag. It is aligned right, has
        // the auto flag on and excludes index 1.
        CurveScale vScale2 = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveLayout.ChartLayoutParams vScaleParams2 = new CurveLayout.ChartLayoutParams();
        vScaleParams2.leftPadding = (int) (density * 3);
        vScaleParams2.topPadding = (int) (density * 3);
        vScale2.setLayoutParams(vScaleParams2);
        vScale2.attach((CurveElement) layer);
        vScale2.setAutoFlag(true);
        vScale2.setAlign(CurveScale.ScaleAlign.RIGHT);
        vScale2.setExcludedIndex(1);
        vScale2.setTextSize((float) palette[3]);
        cursor.add(vScale2);

        // Horizontal scale with default layout params and the value flag off. Like the two
        // vertical scales, it hangs under the cross cursor.
        CurveScale hScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.ChartLayoutParams hScaleParams = new CurveLayout.ChartLayoutParams();
        hScale.setLayoutParams(hScaleParams);
        hScale.attach((CurveElement) layer);
        hScale.setValueFlag(false);
        hScale.setTextSize((float) palette[3]);
        cursor.add(hScale);

        CurveSubChart tech = new CurveSubChart(rid);
        tech.setOrder(1);
        tech.setRid(rid);
        CurveLayout.ChartLayoutParams techParams = new CurveLayout.ChartLayoutParams();
        techParams.fixedSize = 32;
        techParams.width = -1;
        techParams.height = -1;
        techParams.leftMargin = 2;
        tech.setLayoutParams(techParams);

        // The sub chart's cursor is both inserted into and added to the sub chart, and the title,
        // scale and decoration below are added under it.
        ChartNode columnCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 4);
        CurveLayout.ChartLayoutParams columnCursorFetcher = new CurveLayout.ChartLayoutParams();
        columnCursorFetcher.height = -1;
        columnCursorFetcher.width = -1;
        columnCursorFetcher.topMargin = 5;
        columnCursorFetcher.rightMargin = 1;
        columnCursorFetcher.leftMargin = margin / 2;
        columnCursorFetcher.bottomMargin = margin / 2;
        columnCursor.setLayoutParams(columnCursorFetcher);
        columnCursor.setCursorSize(4);
        columnCursor.attach((CurveElement) tech);
        columnCursor.attach((CurveElement.CursorListener) tech);
        tech.insert(columnCursor);
        tech.add(columnCursor);

        CurveContainer techTitleContainer = new CurveContainer();
        // Paddings come from palette entries 22 and 23, not from density, so they follow
        // ColorTable instead of the margin computed above.
        final CurveLayout.ChartLayoutParams curveFetcher = new CurveLayout.ChartLayoutParams();
        curveFetcher.width = -1;
        curveFetcher.height = -2;
        curveFetcher.leftMargin = 5;
        curveFetcher.leftPadding = palette[22];
        curveFetcher.topPadding = palette[23];
        techTitleContainer.setLayoutParams(curveFetcher);
        techTitleContainer.attach((CurveElement) tech);
        techTitleContainer.setLineWidth(palette[4]);
        columnCursor.add(techTitleContainer);

        // Takes 1 as its first argument where the layer's scales take 3. It is right aligned, with
        // right-aligned text and flag O set.
        CurveScale scaleLabelContainer = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams tcpvScaleParams = new CurveLayout.ChartLayoutParams();
        scaleLabelContainer.setLayoutParams(tcpvScaleParams);
        scaleLabelContainer.attach((CurveElement) tech);
        scaleLabelContainer.setAlign(CurveScale.ScaleAlign.RIGHT);
        scaleLabelContainer.setTextAlign(Paint.Align.RIGHT);
        scaleLabelContainer.setFlagO(true);
        scaleLabelContainer.setTextSize((float) palette[3]);
        columnCursor.add(scaleLabelContainer);
        CurveDecoration decoration = new CurveDecoration();
        decoration.attach((CurveElement) tech);
        decoration.setLayoutParams(new CurveLayout.ChartLayoutParams());
        columnCursor.add(decoration);


        // curveRootView is configured only after both units are complete, and it receives the
        // layer before the sub chart.
        curveRootView.setOrder(1);
        CurveLayout.ChartLayoutParams adapterParams = new CurveLayout.ChartLayoutParams();
        adapterParams.height = -1;
        adapterParams.width = -1;
        curveRootView.setLayoutParams(adapterParams);
        curveRootView.insert(layer);
        curveRootView.insert(tech);
    }
}
