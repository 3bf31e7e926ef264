/*
 * Builds a portrait time-share chart for Hong Kong stocks and recolours its scales when the page
 * returns to the foreground. Each constructor creates the technical sub chart techPage. initView
 * then configures it and builds a main layer: a container, a cross cursor with two floaters, left
 * and right vertical scales and a horizontal index ruler. The sub chart gets a column cursor,
 * container, scale, floater and decoration, and both parts are handed to curveRootView.
 * onForeground reads the scale models kept in fields, and onBackground releases techPage's
 * lifecycle.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.AxisTickSet;
import unnamed.CurveContainer;
import unnamed.ColorTable;
import unnamed.CurveDecoration;
import unnamed.ChartNode;
import unnamed.CurveLayout;
import unnamed.CurveCrossCursor;
import unnamed.ChartLayer;
import unnamed.CurveColumnCursor;
import unnamed.CurveSubChart;
import unnamed.CurveCursorBinder;
import unnamed.ThemeUtils;
import unnamed.DisplayDensity;

public class HKFenshiVerticalPage extends CurveSurfaceView {

    /**
     * Kept as fields so onForeground can reach their models; null until initView runs.
     */
    private CurveScale leftScale;

    private CurveScale rightScale;

    private CurveScale techScale;

    /**
     * Created in every constructor from rid, so it is non-null after construction; initView only
     * configures it.
     */
    private CurveSubChart techPage;

    public HKFenshiVerticalPage(Context context) {
        super(context);
        // Built with the rid available when the superclass constructor returns.
        techPage = new CurveSubChart(rid);
    }

    public HKFenshiVerticalPage(Context context, AttributeSet attribute) {
        super(context, attribute);
        techPage = new CurveSubChart(rid);
    }

    public HKFenshiVerticalPage(Context context, AttributeSet attribute,
            int defStyle) {
        super(context, attribute, defStyle);
        techPage = new CurveSubChart(rid);
    }

    @Override
    public void initView() {
        // Background comes from a colour resource before any layout is built.
        setBgColorRes(R.color.white_FFFFFF);
        final int[] dimens = ColorTable.dimens;
        float density = DisplayDensity.density;// 获取当前手机的density
        // Eight times density truncated to int, or 10 when density is not positive. For example,
        // density 2.5 gives 20, and 10 when density is 0. Half of it becomes the shared left
        // margin of the container and both cursors.
        int charttop = (int) (density > 0 ? density * 8 : 10);

        final ChartLayer container = new ChartLayer();
        container.setLayerType(1);
        container.setRid(rid);

        CurveLayout.ChartLayoutParams rootLayoutParams = new CurveLayout.ChartLayoutParams();
        rootLayoutParams.kind = 68;
        rootLayoutParams.width = -1;
        rootLayoutParams.height = -1;
        container.setLayoutParams(rootLayoutParams);

        CurveContainer scrollcontainer = new CurveContainer();
        scrollcontainer.setGravity(4);
        CurveLayout.ChartLayoutParams params_scrollcontrainer = new CurveLayout.ChartLayoutParams();
        params_scrollcontrainer.width = -2;
        params_scrollcontrainer.height = 1;
        params_scrollcontrainer.leftMargin = charttop / 2;
        // getDimensionPixelSize converts the dp_6 resource to whole pixels for the end margin.
        params_scrollcontrainer.endMargin = this.getResources()
                .getDimensionPixelSize(R.dimen.dp_6);
        params_scrollcontrainer.startMargin = dimens[52];
        scrollcontainer.setLayoutParams(params_scrollcontrainer);
        scrollcontainer.setTypeface(HexinApplication.getInstance()
                .getTypeface());
        scrollcontainer.setBackgroundColor(dimens[4]);
        scrollcontainer.attach(container);

        CurveLayout container_layout = new CurveLayout();
        CurveLayout.ChartLayoutParams params_layout = new CurveLayout.ChartLayoutParams();
        params_layout.width = -1;
        params_layout.height = -2;
        container_layout.setLayoutParams(params_layout);

        container_layout.addView(scrollcontainer);

        final ChartNode mainCursor = new CurveCrossCursor(
                CurveCursor.Mode.Cursor, 4, 4);
        CurveLayout.ChartLayoutParams params_cursor = new CurveLayout.ChartLayoutParams();
        params_cursor.height = -1;
        params_cursor.width = -1;
        params_cursor.leftMargin = charttop / 2;
        params_cursor.bottomMargin = this.getResources().getDimensionPixelSize(
                R.dimen.dp_8);

        mainCursor.setLayoutParams(params_cursor);
        mainCursor.setZOrder(6);
        mainCursor.setColors(ColorTable.colorsFor(rid));
        mainCursor.setHost(container);
        mainCursor.attach(container);
        container.addNode(mainCursor);

        // Registration order on the layer: node, layout, node below, then container.
        container.addLayout(container_layout);

        container.addNodeBelow(mainCursor);
        container.addContainer(scrollcontainer);

        CurveFloater mainFloater = new CurveFloater(0);
        mainFloater.attach(container);
        mainFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        mainFloater.setCursorLocked(true);
        // mainCursor receives two CurveCursorBinder instances, one added before each of its two
        // floaters.
        mainCursor.addBinder(new CurveCursorBinder(mainCursor));
        mainFloater.setTextWidth((float) dimens[5]);
        mainCursor.addFloater(mainFloater);

        // Left and right scales share text size dimens[54] and the app typeface. Only the left
        // scale sets the label flag; the right one sets the auto flag and right alignment.
        leftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveLayout.GravityLayoutParams paramsBoundLeft = new CurveLayout.GravityLayoutParams();
        leftScale.setLayoutParams(paramsBoundLeft);
        leftScale.attach(container);
        leftScale.setTextAlign(Paint.Align.LEFT);
        leftScale.setTextSize((float) dimens[54]);
        leftScale.setTypeface(HexinApplication.getInstance().getTypeface());
        leftScale.setLabelFlag(true);
        mainCursor.addScale(leftScale);

        rightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveLayout.GravityLayoutParams paramsRight = new CurveLayout.GravityLayoutParams(0);
        rightScale.setLayoutParams(paramsRight);
        rightScale.attach(container);
        rightScale.setAutoFlag(true);
        rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setExcludedIndex(1);
        rightScale.setTextSize((float) dimens[54]);
        rightScale.setTypeface(HexinApplication.getInstance().getTypeface());
        mainCursor.addScale(rightScale);

        // Horizontal ruler below the main chart; the value flag is off, and margin and paddings
        // all use dimens[52].
        CurveScale mainIndexRuler = new CurveScale(3,
                CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.ChartLayoutParams paramsIndex = new CurveLayout.ChartLayoutParams();
        paramsIndex.endMargin = dimens[52];
        paramsIndex.startPadding = dimens[52];
        paramsIndex.bottomPadding = dimens[52];
        mainIndexRuler.setLayoutParams(paramsIndex);
        mainIndexRuler.attach(container);
        mainIndexRuler.setValueFlag(false);
        mainIndexRuler.setTextSize((float) dimens[54]);
        mainIndexRuler.setTextColor(ThemeUtils.getColor(getContext(),
                R.color.gray_999999));
        mainIndexRuler.setTypeface(HexinApplication.getInstance().getTypeface());
        mainCursor.addScale(mainIndexRuler);

        // main的浮层
        final CurveFloater floater = new CurveFloater(0);
        floater.attach(container);
        // Unlike mainFloater, this floater is given type 2.
        floater.setFloaterType(2);
        floater.setCursorLocked(true);
        mainCursor.addBinder(new CurveCursorBinder(mainCursor));
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setTextWidth((float) dimens[5]);
        mainCursor.addFloater(floater);

        // techCurve---------------------------------------start

        techPage.setLayerType(1);
        techPage.setRid(rid);

        CurveLayout.ChartLayoutParams techLayoutParams = new CurveLayout.ChartLayoutParams();
        techLayoutParams.kind = 32;
        techLayoutParams.width = -1;
        techLayoutParams.height = -1;
        techPage.setLayoutParams(techLayoutParams);

        // Left margin charttop / 2 matches the main cursor; the top margin comes from the dp_8
        // resource.
        ChartNode techCursor = new CurveColumnCursor(
                CurveCursor.Mode.TechCursor, 2, 4);
        CurveLayout.ChartLayoutParams params_techCursor = new CurveLayout.ChartLayoutParams();
        params_techCursor.height = -1;
        params_techCursor.width = -1;
        params_techCursor.topMargin = this.getResources()
                .getDimensionPixelSize(R.dimen.dp_8);
        params_techCursor.leftMargin = charttop / 2;
        techCursor.setZOrder(4);
        techCursor.setLayoutParams(params_techCursor);
        techCursor.attach(techPage);
        techCursor.setColors(ColorTable.colorsFor(rid));
        techCursor.setHost(techPage);
        // addNodeBelow is called before addNode here.
        techPage.addNodeBelow(techCursor);
        techPage.addNode(techCursor);

        CurveContainer techcontainer = new CurveContainer();
        // The variable is declared as ChartLayoutParams but holds a GravityLayoutParams.
        CurveLayout.ChartLayoutParams params_techcontrainer = new CurveLayout.GravityLayoutParams();
        params_techcontrainer.width = -1;
        params_techcontrainer.height = -2;
        techcontainer.setLayoutParams(params_techcontrainer);
        techcontainer.attach(techPage);

        techcontainer.setTypeface(HexinApplication.getInstance()
                .getTypeface());
        techcontainer
                .setBackgroundColor(HexinApplication.getInstance()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.dp_12));
        techcontainer.setFillHeight(true);
        // The container goes to techCursor through addContainer. It is then given to techPage as
        // its boundary callback, so the sub chart reads bounds from it.
        techCursor.addContainer(techcontainer);

        techPage.setBoundaryCallback(techcontainer);

        // ---------------------------- left tech Scale

        techScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        // Right-aligned indicator scale with grey text, built with constructor argument 1.
        CurveLayout.GravityLayoutParams techparamsBoundLeft = new CurveLayout.GravityLayoutParams(0);
        techScale.setLayoutParams(techparamsBoundLeft);
        techScale.attach(techPage);
        techScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        techScale.setTextAlign(Paint.Align.RIGHT);
        techScale.setFlagO(true);
        techScale.setTextSize((float) dimens[54]);
        techScale.setTextColor(ThemeUtils.getColor(getContext(),
                R.color.gray_999999));
        techScale.setTypeface(HexinApplication.getInstance().getTypeface());
        techCursor.addScale(techScale);

        // techCurve的浮层
        final CurveFloater techFloater = new CurveFloater(0);
        techFloater.attach(techPage);
        techFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        techFloater.setCursorLocked(true);
        techCursor.addBinder(new CurveCursorBinder(techCursor));

        techFloater.setTextWidth((float) dimens[5]);
        techCursor.addFloater(techFloater);
        // The decoration is attached to techPage and added to the technical cursor with default
        // layout params.
        final CurveDecoration techDecoration = new CurveDecoration();
        techDecoration.attach(techPage);
        techDecoration.setLayoutParams(new CurveLayout.ChartLayoutParams());

        techCursor.addDecoration(techDecoration);

        // curve配置--------------------------------------------------------
        curveRootView.setLayerType(1);
        // The root receives the main layer first, then techPage.
        CurveLayout.ChartLayoutParams rootparams = new CurveLayout.ChartLayoutParams();
        rootparams.width = -1;
        rootparams.height = -1;
        curveRootView.setLayoutParams(rootparams);

        curveRootView.addLayer(container);
        curveRootView.addSubChart(techPage);

    }

    /**
     * Each scale may still be null before initView, so every model lookup is guarded.
     */
    @Override
    public void onForeground() {
        super.onForeground();

        AxisTickSet leftModel = null;
        if (leftScale != null) {
            leftModel = leftScale.getModel();
        }

        AxisTickSet rightModel = null;
        if (rightScale != null) {
            rightModel = rightScale.getModel();
        }

        AxisTickSet techModel = null;
        if (techScale != null) {
            techModel = techScale.getModel();
        }

        // Colours are resolved against the application context rather than the view's.
        Context context = HexinApplication.getInstance();

        // Both price scales receive the same red, green and grey colours, in that order.
        if (leftModel != null) {
            leftModel.setColors(ThemeUtils.getColor(context, R.color.red_E93030),
                    ThemeUtils.getColor(context, R.color.green_009900),
                    ThemeUtils.getColor(context, R.color.gray_999999));
        }

        if (rightModel != null) {
            rightModel.setColors(ThemeUtils.getColor(context, R.color.red_E93030),
                    ThemeUtils.getColor(context, R.color.green_009900),
                    ThemeUtils.getColor(context, R.color.gray_999999));
        }

        // The technical scale's model is refreshed instead of recoloured.
        if (techModel != null) {
            techModel.refresh();
        }

    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Runs after super.onBackground and releases techPage's lifecycle.
        initTouchSlop();
    }

    private void initTouchSlop() {
        // Skips the release when techPage or its lifecycle is null.
        if (techPage != null && techPage.getLifecycle() != null) {
            techPage.getLifecycle().release();
        }
    }

}
