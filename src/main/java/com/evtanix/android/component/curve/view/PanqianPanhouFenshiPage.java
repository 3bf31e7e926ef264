/*
 * Builds a simple-mode chart tree on a white background when initView runs. The main layer holds a
 * label container and a cross cursor carrying left, right and horizontal scales plus a
 * right-aligned floater. The sub chart's column cursor carries a fixed title container and a
 * vertical scale. initTouchSlop and initCurveUnits each create their unit and then fill it through
 * the private helpers, which pass the unit and its cursor along. Sizes come from dimension
 * resources and ColorTable palette entries. Both cursors take their color from
 * ColorTable.colorFor(rid).
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ChartNode;
import unnamed.CurveBoundaryListener;
import unnamed.ChartLayer;
import unnamed.ColorTable;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveElement;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveColumnCursor;
import unnamed.CurveSubChart;
import unnamed.CurveCursorBinder;
import unnamed.DisplayDensity;
import unnamed.ScreenUtils;

public class PanqianPanhouFenshiPage extends CurveSurfaceView {

    public PanqianPanhouFenshiPage(Context context) {
        super(context);
    }

    public PanqianPanhouFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanqianPanhouFenshiPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true for every instance, so the surface view always treats this page as simple curve
     * mode.
     */
    @Override
    protected boolean isSimpleCurveMode() {
        return true;
    }

    @Override
    public void initView() {
        // The background is set to the white resource in every orientation, before any unit is
        // built.
        setBgColorRes(R.color.white_FFFFFF);
        this.curveRootView.setOrder(1);
        ChartLayoutParams adapterParams = new ChartLayoutParams();
        adapterParams.height = -1;
        adapterParams.width = -1;
        this.curveRootView.setLayoutParams(adapterParams);
        // The layer is inserted before the sub chart, and each argument is fully built by its
        // helper before the root receives it.
        curveRootView.insert(initTouchSlop());
        curveRootView.insert(initCurveUnits());
    }

    @NonNull
    private ChartLayer initTouchSlop() {
        // Labels are added before the cursor, so the label container's insert and add calls on the
        // layer come ahead of the cursor's.
        ChartLayer layer = bindUnits();
        addBottomLabels(layer);
        addCursorAndScales(layer);
        return layer;
    }

    @NonNull
    private ChartLayer bindUnits() {
        ChartLayer layer = new ChartLayer();
        layer.setOrder(1);
        layer.setRid(rid);
        ChartLayoutParams layerParams = new ChartLayoutParams();
        layerParams.fixedSize = 68;
        layerParams.width = -1;
        layerParams.height = -1;
        layer.setLayoutParams(layerParams);
        return layer;
    }

    private void addBottomLabels(ChartLayer layer) {
        CurveContainer curveContainer = new CurveContainer();
        curveContainer.setDisplayMode(4);
        ChartLayoutParams params = new ChartLayoutParams();
        // The width is taken from ScreenUtils.getTopInset on the application instance, and the
        // height is fixed at 1.
        params.width = ScreenUtils.getTopInset(HexinApplication.getInstance());
        params.height = 1;
        params.leftMargin = requestHistoryView();
        params.leftPadding = ColorTable.palette[24];
        params.topPadding = ColorTable.palette[25];
        curveContainer.setLayoutParams(params);
        curveContainer.setLineWidth(ColorTable.palette[4]);
        curveContainer.attach((CurveElement) layer);
        layer.insert(curveContainer);
        // The container is both inserted into and added to the layer, the same pair of calls the
        // cursor receives in createCursor.
        layer.add(curveContainer);
    }

    private int requestHistoryView() {
        // Returns dp_4 converted to pixels when density is positive, and 5 otherwise.
        // getDimensionPixelOffset truncates, so 4dp at density 2.625 gives (int)10.5 = 10.
        return (DisplayDensity.density > 0) ? getResources().getDimensionPixelOffset(R.dimen.dp_4) : 5;
    }

    private void addCursorAndScales(ChartLayer layer) {
        // The cursor must be created first, because each later helper adds its child to it.
        ChartNode cursor = createCursor(layer);
        addLeftScale(layer, cursor);
        addRightScale(layer, cursor);
        addHorizontalScale(layer, cursor);
        addFloater(layer, cursor);

    }

    @NonNull
    private ChartNode createCursor(ChartLayer layer) {
        ChartNode cursor = new CurveCrossCursor(CurveCursor.Mode.Cursor, 4, 4);
        ChartLayoutParams curParams = new ChartLayoutParams();
        curParams.width = -1;
        curParams.height = -1;
        // Only the right margin is set, from dp_10 in pixels; the left and bottom margins keep
        // their defaults.
        curParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        cursor.setLayoutParams(curParams);
        cursor.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp_3));
        cursor.setCursorSize(6);
        // Colored through ColorTable.colorFor(rid), the same lookup that createVolumeBars uses for
        // the column cursor.
        cursor.setColor(ColorTable.colorFor(rid));
        // The casts pick the attach overload, registering the layer as both cursor listener and
        // element.
        cursor.attach((CurveElement.CursorListener) layer);
        cursor.attach((CurveElement) layer);
        layer.add(cursor);
        layer.insert(cursor);
        return cursor;
    }

    private void addLeftScale(ChartLayer layer, ChartNode node) {
        CurveScale scale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        ChartLayoutParams vScaleParams = new ChartLayoutParams();
        vScaleParams.leftPadding = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        vScaleParams.topPadding = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        scale.setLayoutParams(vScaleParams);
        scale.attach((CurveElement) layer);
        scale.setTextAlign(Paint.Align.LEFT);
        scale.setTextSize((float) ColorTable.palette[3]);
        node.add(scale);
    }

    private void addRightScale(ChartLayer layer, ChartNode node) {
        // Matches addLeftScale except for the last constructor flag. It also turns the auto flag
        // on, aligns right and excludes index 1.
        CurveScale scale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        ChartLayoutParams vScaleParams = new ChartLayoutParams();
        vScaleParams.leftPadding = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        vScaleParams.topPadding = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        scale.setLayoutParams(vScaleParams);
        scale.attach((CurveElement) layer);
        scale.setAutoFlag(true);
        scale.setAlign(CurveScale.ScaleAlign.RIGHT);
        scale.setExcludedIndex(1);
        scale.setTextSize((float) ColorTable.palette[3]);
        node.add(scale);
    }

    private void addHorizontalScale(ChartLayer layer, ChartNode node) {
        // The value flag is off, and the scale uses default layout params.
        CurveScale scale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        scale.setLayoutParams(new ChartLayoutParams());
        scale.attach((CurveElement) layer);
        scale.setValueFlag(false);
        scale.setTextSize((float) ColorTable.palette[3]);
        node.add(scale);
    }

    private void addFloater(ChartLayer layer, ChartNode node) {
        // The floater is built with 0, attached to the layer, set to type 2, locked to the cursor
        // and right aligned. A CurveCursorBinder for the same node is added to the node before the
        // floater, so the node gets the binder first and then the floater.
        CurveFloater floater = new CurveFloater(0);
        floater.attach((CurveElement) layer);
        floater.setFloaterType(2);
        floater.setCursorLocked(true);
        node.add(new CurveCursorBinder(node));
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setTextSize((float) ColorTable.palette[5]);

        node.add(floater);
    }

    @NonNull
    private CurveSubChart initCurveUnits() {
        CurveSubChart chart = releaseUnits();
        addVolumeChart(chart);
        return chart;
    }

    @NonNull
    private CurveSubChart releaseUnits() {
        // The sub chart uses fixedSize 32 against the layer's 68, plus a left margin of 2.
        CurveSubChart tech = new CurveSubChart(rid);
        tech.setOrder(1);
        tech.setRid(rid);
        ChartLayoutParams techParams = new ChartLayoutParams();
        techParams.fixedSize = 32;
        techParams.width = -1;
        techParams.height = -1;
        techParams.leftMargin = 2;
        tech.setLayoutParams(techParams);
        return tech;
    }

    private void addVolumeChart(CurveSubChart tech) {
        ChartNode columnCursor = createVolumeBars(tech);
        addVolumeLabel(tech, columnCursor);
        addVolumeScale(tech, columnCursor);
    }

    @NonNull
    private ChartNode createVolumeBars(CurveSubChart tech) {
        ChartNode columnCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 4);
        ChartLayoutParams columnCursorFetcher = new ChartLayoutParams();
        columnCursorFetcher.height = -1;
        columnCursorFetcher.width = -1;
        // Only the top margin (dp_8) and right margin (1) are set here, so the left and bottom
        // margins keep their defaults.
        columnCursorFetcher.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        columnCursorFetcher.rightMargin = 1;
        columnCursor.setLayoutParams(columnCursorFetcher);
        columnCursor.setColor(ColorTable.colorFor(rid));
        columnCursor.setCursorSize(4);
        columnCursor.attach((CurveElement) tech);
        columnCursor.attach((CurveElement.CursorListener) tech);
        // Inserted into and added to the sub chart, as the layer's cursor is in createCursor.
        tech.insert(columnCursor);
        tech.add(columnCursor);
        return columnCursor;
    }

    private void addVolumeLabel(CurveSubChart tech, ChartNode columnCursor) {
        CurveContainer techTitleContainer = new CurveContainer();
        final ChartLayoutParams curveFetcher = new ChartLayoutParams();
        curveFetcher.width = -1;
        curveFetcher.height = -2;
        curveFetcher.leftMargin = 5;
        curveFetcher.leftPadding = ColorTable.palette[22];
        curveFetcher.topPadding = ColorTable.palette[23];
        techTitleContainer.setLayoutParams(curveFetcher);
        techTitleContainer.attach((CurveElement) tech);
        // Marked fixed, then given a line width from palette[4].
        techTitleContainer.setFixed(true);
        techTitleContainer.setLineWidth(ColorTable.palette[4]);
        columnCursor.add(techTitleContainer);
        // The title container becomes the sub chart's boundary host. The cast succeeds at run time
        // only if CurveContainer implements CurveBoundaryListener.BoundaryHost; otherwise it
        // throws ClassCastException.
        tech.setBoundaryHost((CurveBoundaryListener.BoundaryHost) techTitleContainer);
    }

    private void addVolumeScale(CurveSubChart tech, ChartNode columnCursor) {
        // Takes 1 as its first argument where the layer's scales take 3. It is right aligned, with
        // right-aligned text and flag O set.
        CurveScale scale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        ChartLayoutParams volumeParams = new ChartLayoutParams();
        scale.setLayoutParams(volumeParams);
        scale.attach((CurveElement) tech);
        scale.setAlign(CurveScale.ScaleAlign.RIGHT);
        scale.setTextAlign(Paint.Align.RIGHT);
        scale.setFlagO(true);
        scale.setTextSize((float) ColorTable.palette[3]);
        columnCursor.add(scale);
    }
}
