/*
 * Builds the chart tree for a vertical candlestick page, one tree per initView call. The tree has
 * a price pane (stockItem) and a volume sub-chart (vol), plus a third sub-chart (macd) only when
 * the device is in landscape. Each pane follows the same pattern. A ChartNode cursor is the pane's
 * chart, and scales, a cursor-locked floater, a container and a decoration are registered on it.
 * Each piece is attached to its pane and bound to it as host. Sizes come from the shared
 * ColorTable.sizes table. Background colors come from the portrait or landscape color array,
 * picked once from the current orientation.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.plat.android.HexinApplication;

import unnamed.ChartDataFactory;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveBoundaryListener;
import unnamed.CurveColumnCursor;
import unnamed.CurveContainer;
import unnamed.CurveCursorBinder;
import unnamed.CurveDecoration;
import unnamed.CurveElement;
import unnamed.CurveKlineCursor;
import unnamed.CurveKlineLayer;
import unnamed.CurveLayout;
import unnamed.CurveMarker;
import unnamed.CurveSubChart;
import unnamed.CurveSpacer;
import unnamed.KlineChartParams;
import unnamed.KlineUnit;
import unnamed.ScreenUtils;
import unnamed.ThemeUtils;

public class LundonKlinePageVertical extends CurveSurfaceView {
    /**
     * Passed as-is to the kline layer's setStyles. The array is static, so every instance of this
     * page shares it, and changing an entry changes the style for all of them.
     */
    private static final int[] styleValues = {11, 36944, 36908, 1, 8, 9, 7, 11};

    public LundonKlinePageVertical(Context context) {
        super(context);
    }

    public LundonKlinePageVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LundonKlinePageVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the whole tree, then hands the panes to curveRootView in order: stockItem, vol, and,
     * in landscape only, macd. All layout params are filled in before setLayoutParams is called on
     * each element.
     */
    @Override
    public void initView() {
        setBgColorRes(com.evtanix.plat.monitrade.R.color.white_FFFFFF);
        // A new chart data object from ChartDataFactory replaces zoomIndex each time initView
        // runs, so a rebuild does not keep the previous value.
        this.zoomIndex = ChartDataFactory.create();
        int[] sizes = ColorTable.sizes;
        // Orientation is read from the application instance, not from this view's context. The one
        // flag drives two things: the background color array here and the extra pane at the end.
        // In portrait, the root gets two children and colorsPortrait[0..1] are used. In landscape,
        // it gets three children and colorsLandscape[0..2] are used.
        boolean isLandscape = ScreenUtils.isLandscape(HexinApplication.getInstance());
        int[] colors = isLandscape ? ColorTable.colorsLandscape : ColorTable.colorsPortrait;
        // stockItem is the price pane. It takes the surface view's rid, and so do both sub-charts,
        // so all panes share that one value.
        KlineUnit stockItem = new KlineUnit();
        stockItem.setOrientation(1);
        stockItem.setRid(this.rid);
        CurveLayout.ChartLayoutParams lp = new CurveLayout.ChartLayoutParams();
        lp.backgroundColor = colors[0];
        lp.width = -1;
        lp.height = -1;
        stockItem.setLayoutParams(lp);
        // kRoot stacks the kline layer and the spacer below. Its -2 height means it takes the
        // height its children need instead of filling the pane.
        CurveLayout kRoot = new CurveLayout();
        kRoot.setOrientation(1);
        CurveLayout.ChartLayoutParams lp_root = new CurveLayout.ChartLayoutParams();
        lp_root.width = -1;
        lp_root.height = -2;
        kRoot.setLayoutParams(lp_root);
        CurveKlineLayer kline = new CurveKlineLayer(getContext());
        CurveLayout.ChartLayoutParams lp_kline = new CurveLayout.ChartLayoutParams();
        lp_kline.width = -1;
        lp_kline.height = -2;
        lp_kline.paddingLeft = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_12);
        lp_kline.paddingRight = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_12);
        lp_kline.paddingTop = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_8);
        // getDimensionPixelOffset truncates where getDimensionPixelSize rounds. On some densities,
        // this bottom padding can therefore come out one pixel smaller than the top padding from
        // the same dp_8 resource.
        lp_kline.paddingBottom = getResources().getDimensionPixelOffset(com.evtanix.plat.monitrade.R.dimen.dp_8);
        kline.setLayoutParams(lp_kline);
        // The kline layer plays three roles. It is a child in the layout tree through kRoot,
        // stockItem's kline layer, and stockItem's boundary host. Replacing it means updating all
        // three registrations.
        kline.attachTo((CurveElement) stockItem);
        kline.setStyles(styleValues);
        kline.setTextSize(getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.font_30));
        kline.setTextPadding(getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_30));
        kRoot.addChild(kline);
        stockItem.addChild(kRoot);
        stockItem.setKlineLayer(kline);
        stockItem.setBoundaryHost((CurveBoundaryListener.Host) kline);
        CurveSpacer time = new CurveSpacer();
        CurveLayout.ChartLayoutParams lp9 = new CurveLayout.ChartLayoutParams();
        lp9.width = -1;
        // sizes[52] is used throughout this page as spacer height, margins and paddings. Changing
        // that table entry shifts spacing in every pane at once.
        lp9.height = sizes[52];
        time.setLayoutParams(lp9);
        kRoot.addChild(time);
        // cont is stockItem's header container. It gets the app typeface and the sizes[54] text
        // size, and it sits inside a separate layout (kLine) rather than in kRoot.
        CurveContainer cont = new CurveContainer();
        CurveLayout.ChartLayoutParams lpCont = new CurveLayout.ChartLayoutParams();
        lpCont.width = -1;
        lpCont.height = -2;
        lpCont.marginLeft = sizes[52];
        lpCont.paddingTop = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_6);
        lpCont.paddingBottom = sizes[52];
        cont.setLayoutParams(lpCont);
        cont.attachTo((CurveElement) stockItem);
        cont.setTypeface(HexinApplication.getInstance().getTypeface());
        cont.setTextSize(sizes[54]);
        stockItem.setContainer(cont);
        CurveLayout kLine = new CurveLayout();
        kLine.setOrientation(2);
        CurveLayout.ChartLayoutParams lpk = new CurveLayout.ChartLayoutParams();
        lpk.width = -1;
        lpk.height = -2;
        kLine.setLayoutParams(lpk);
        kLine.addChild(cont);
        stockItem.addChild(kLine);
        // The cursor row holds the parameter strip first and the chart cursor second. Its bottom
        // margin uses sizes[5], the same value later used as stroke width and floater corner
        // radius.
        CurveLayout cursor = new CurveLayout();
        cursor.setOrientation(1);
        CurveLayout.ChartLayoutParams lp12 = new CurveLayout.ChartLayoutParams();
        lp12.height = -1;
        lp12.width = -1;
        lp12.marginBottom = sizes[5];
        cursor.setLayoutParams(lp12);
        // The parameter strip is bound to stockItem as its host and also registered with
        // setKlineParams, so stockItem reaches it both ways.
        KlineChartParams param = new KlineChartParams(getContext());
        CurveLayout.ChartLayoutParams lp_param = new CurveLayout.ChartLayoutParams();
        lp_param.height = sizes[11];
        lp_param.width = -1;
        lp_param.marginLeft = sizes[52];
        lp_param.marginRight = sizes[52];
        lp_param.stretched = true;
        lp_param.gravity = 1;
        param.setLayoutParams(lp_param);
        param.bindHost((CurveElement.ChartComponentHost) stockItem);
        cursor.addChild(param);
        stockItem.setKlineParams(param);
        // kCursor9 is the price pane's chart. It is declared as ChartNode, so only the ChartNode
        // API is used on it. It runs in Cursor mode with a span of 6, against 4 for the sub-chart
        // cursors below.
        ChartNode kCursor9 = new CurveKlineCursor(CurveCursor.Mode.Cursor, 4, 1);
        CurveLayout.ChartLayoutParams lpCursor = new CurveLayout.ChartLayoutParams();
        lpCursor.height = -1;
        lpCursor.width = -1;
        lpCursor.marginLeft = sizes[52];
        lpCursor.marginRight = sizes[52];
        lpCursor.gravity = 0;
        kCursor9.setLayoutParams(lpCursor);
        kCursor9.setStrokeWidth(sizes[5]);
        kCursor9.setSpan(6);
        kCursor9.bindHost((CurveElement.ChartComponentHost) stockItem);
        kCursor9.attachTo((CurveElement) stockItem);
        kCursor9.addCursorBinder(new CurveCursorBinder(kCursor9));
        cursor.addChild(kCursor9);
        stockItem.addChild(cursor);
        stockItem.setChart(kCursor9);
        // The vertical scale's first constructor argument and its setSize value are both 5. For
        // the horizontal scale below, both are 2.
        CurveScale yScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ScaleLayoutParams lpYScale = new CurveLayout.ScaleLayoutParams();
        yScale.setLayoutParams(lpYScale);
        yScale.attachTo((CurveElement) stockItem);
        yScale.setSize(5);
        yScale.setAlign(CurveScale.ScaleAlign.LEFT);
        yScale.setTextAlign(Paint.Align.LEFT);
        yScale.setTextSize((float) sizes[54]);
        // setModelIndex is given a color int resolved from the gray_999999 theme resource while
        // initView runs, not a table index.
        yScale.setModelIndex(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_999999));
        yScale.setTypeface(HexinApplication.getInstance().getTypeface());
        kCursor9.addScale(yScale);
        CurveScale xScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.ChartLayoutParams lpXScale = new CurveLayout.ChartLayoutParams();
        lpXScale.paddingTop = sizes[52];
        xScale.setLayoutParams(lpXScale);
        xScale.attachTo((CurveElement) stockItem);
        xScale.setValueFlag(true);
        xScale.setTypeface(HexinApplication.getInstance().getTypeface());
        xScale.setTextSize((float) sizes[54]);
        xScale.setModelIndex(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_999999));
        xScale.setSize(2);
        kCursor9.addScale(xScale);
        // The value floater is locked to the cursor and aligned right. Its corner radius reuses
        // sizes[5].
        CurveFloater yValue = new CurveFloater(0);
        yValue.attachTo((CurveElement) stockItem);
        yValue.setAlign(CurveFloater.FloaterAlign.RIGHT);
        yValue.setCursorLocked(true);
        kCursor9.addCursorBinder(new CurveCursorBinder(kCursor9));
        yValue.setCornerRadius((float) sizes[5]);
        kCursor9.addFloater(yValue);
        // The volume sub-chart gets the rid twice, through its constructor and through setRid. Its
        // background is colors[1] from the array picked above.
        CurveSubChart vol = new CurveSubChart(this.rid);
        vol.setOrientation(1);
        vol.setRid(this.rid);
        CurveLayout.ChartLayoutParams lp13 = new CurveLayout.ChartLayoutParams();
        lp13.backgroundColor = colors[1];
        lp13.width = -1;
        lp13.height = -1;
        vol.setLayoutParams(lp13);
        CurveContainer volContainer = new CurveContainer();
        CurveLayout.ChartLayoutParams lp_volContainer = new CurveLayout.ChartLayoutParams();
        lp_volContainer.width = -1;
        lp_volContainer.height = -2;
        lp_volContainer.paddingLeft = sizes[52];
        lp_volContainer.paddingTop = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_6);
        lp_volContainer.paddingBottom = sizes[23];
        volContainer.setLayoutParams(lp_volContainer);
        volContainer.attachTo((CurveElement) vol);
        volContainer.setTypeface(HexinApplication.getInstance().getTypeface());
        volContainer.setTextSize(sizes[54]);
        // Clipping is enabled on the volume header container, which also acts as vol's boundary
        // host. The price pane uses its kline layer for that role instead.
        volContainer.setClipEnabled(true);
        vol.setContainer(volContainer);
        vol.setBoundaryHost((CurveBoundaryListener.Host) volContainer);
        // volLine is never added as a layout child of vol. It reaches the pane only through
        // attachTo, bindHost and the cursor's setLine call below, so its width and height params
        // come from sizes[0] and sizes[1] alone.
        CurveMarker volLine = new CurveMarker();
        volLine.setMarkerSize(8);
        volLine.setMarkerOffset(18);
        CurveLayout.ChartLayoutParams lp_volLine = new CurveLayout.ChartLayoutParams();
        lp_volLine.width = sizes[0];
        lp_volLine.height = sizes[1];
        volLine.setLayoutParams(lp_volLine);
        volLine.attachTo((CurveElement) vol);
        volLine.bindHost((CurveElement.ChartComponentHost) vol);
        volLine.setRadius((float) sizes[2]);
        // The volume chart cursor runs in TechCursor mode with a span of 4. Besides being vol's
        // chart, it also owns the header container, the marker line, a right-aligned scale, a
        // floater and a decoration.
        ChartNode volColumnCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 1);
        CurveLayout.ChartLayoutParams lp14 = new CurveLayout.ChartLayoutParams();
        lp14.height = -1;
        lp14.width = -1;
        lp14.marginTop = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_6);
        lp14.marginLeft = sizes[52];
        lp14.marginRight = sizes[52];
        volColumnCursor.setSpan(4);
        volColumnCursor.setLayoutParams(lp14);
        volColumnCursor.attachTo((CurveElement) vol);
        volColumnCursor.bindHost((CurveElement.ChartComponentHost) vol);
        vol.addChild(volColumnCursor);
        vol.setChart(volColumnCursor);
        volColumnCursor.addContainer(volContainer);
        volColumnCursor.setLine(volLine);
        CurveScale volYScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        // Unlike the price pane's scale, this one uses the ScaleLayoutParams constructor with an
        // argument of 0. It is right-aligned and its color comes from gray_666666.
        CurveLayout.ScaleLayoutParams lpVolYScale = new CurveLayout.ScaleLayoutParams(0);
        lpVolYScale.width = sizes[0];
        lpYScale.height = -2;
        volYScale.setLayoutParams(lpVolYScale);
        volYScale.attachTo((CurveElement) vol);
        volYScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        volYScale.setTextSize((float) sizes[54]);
        volYScale.setModelIndex(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_666666));
        volColumnCursor.addScale(volYScale);
        CurveFloater volYValue = new CurveFloater(0);
        volYValue.attachTo((CurveElement) vol);
        volYValue.setAlign(CurveFloater.FloaterAlign.RIGHT);
        volYValue.setCursorLocked(true);
        volColumnCursor.addCursorBinder(new CurveCursorBinder(volColumnCursor));
        volYValue.setCornerRadius((float) sizes[5]);
        volColumnCursor.addFloater(volYValue);
        // The decoration gets default layout params and is registered on the volume cursor after
        // every other component.
        CurveDecoration decoration = new CurveDecoration();
        decoration.attachTo((CurveElement) vol);
        decoration.setLayoutParams(new CurveLayout.ChartLayoutParams());
        volColumnCursor.addDecoration(decoration);
        // curveRootView belongs to the surface view. It is configured here and filled in pane
        // order, so the order of the addChild calls fixes the on-screen order of the panes.
        this.curveRootView.setOrientation(1);
        CurveLayout.ChartLayoutParams lpRoot = new CurveLayout.ChartLayoutParams();
        lpRoot.width = -1;
        lpRoot.height = -1;
        this.curveRootView.setLayoutParams(lpRoot);
        this.curveRootView.addChild(stockItem);
        this.curveRootView.addChild(vol);
        // The third pane exists only in landscape. Its background is colors[2], which is read only
        // on this path.
        if (isLandscape) {
            CurveSubChart macd = new CurveSubChart(this.rid);
            macd.setOrientation(1);
            macd.setRid(this.rid);
            CurveLayout.ChartLayoutParams lp15 = new CurveLayout.ChartLayoutParams();
            lp15.backgroundColor = colors[2];
            lp15.width = -1;
            lp15.height = -1;
            macd.setLayoutParams(lp15);
            CurveMarker macdLine = new CurveMarker();
            macdLine.setMarkerSize(8);
            macdLine.setMarkerOffset(18);
            CurveLayout.ChartLayoutParams lp_macdLine = new CurveLayout.ChartLayoutParams();
            lp_macdLine.width = sizes[0];
            lp_macdLine.height = sizes[1];
            // This right margin is a raw 10 pixels, not a dimension resource. Unlike the volume
            // marker, this marker is set to expanded.
            lp_macdLine.marginRight = 10;
            lp_macdLine.expanded = true;
            macdLine.setLayoutParams(lp_macdLine);
            macdLine.attachTo((CurveElement) macd);
            macdLine.bindHost((CurveElement.ChartComponentHost) macd);
            macdLine.setRadius((float) sizes[2]);
            macd.addChild(macdLine);
            CurveLayout macdLineRoot = new CurveLayout();
            macdLineRoot.setOrientation(2);
            CurveLayout.ChartLayoutParams lp_macdLineRoot = new CurveLayout.ChartLayoutParams();
            lp_macdLineRoot.height = -2;
            lp_macdLineRoot.width = -1;
            macdLineRoot.setLayoutParams(lp_macdLineRoot);
            // macdLine is added to a horizontal wrapper, which then becomes a child of macd.
            macdLineRoot.addChild(macdLine);
            macd.addChild(macdLineRoot);
            CurveContainer macdLineCont = new CurveContainer();
            CurveLayout.ChartLayoutParams lp_macdLineCont = new CurveLayout.ChartLayoutParams();
            lp_macdLineCont.width = -1;
            lp_macdLineCont.height = -2;
            lp_macdLineCont.paddingLeft = sizes[52];
            lp_macdLineCont.paddingTop = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_6);
            lp_macdLineCont.paddingBottom = sizes[23];
            macdLineCont.setLayoutParams(lp_macdLineCont);
            macdLineCont.attachTo((CurveElement) macd);
            macdLineCont.setTypeface(HexinApplication.getInstance().getTypeface());
            macdLineCont.setTextSize(sizes[54]);
            macdLineCont.setClipEnabled(true);
            macd.setContainer(macdLineCont);
            macd.setBoundaryHost((CurveBoundaryListener.Host) macdLineCont);
            // This cursor mirrors the volume cursor: TechCursor mode, span 4, the same side
            // margins. It also adds a dp_6 bottom margin, which the volume cursor lacks.
            ChartNode macdColumCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 1);
            CurveLayout.ChartLayoutParams lp16 = new CurveLayout.ChartLayoutParams();
            lp16.height = -1;
            lp16.width = -1;
            lp16.marginTop = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_6);
            lp16.marginBottom = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_6);
            lp16.marginLeft = sizes[52];
            lp16.marginRight = sizes[52];
            macdColumCursor.setSpan(4);
            macdColumCursor.setLayoutParams(lp16);
            macdColumCursor.attachTo((CurveElement) macd);
            macdColumCursor.bindHost((CurveElement.ChartComponentHost) macd);
            macd.addChild(macdColumCursor);
            macd.setChart(macdColumCursor);
            macdColumCursor.addContainer(macdLineCont);
            CurveScale macdYScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
            // The variable is typed as ChartLayoutParams but holds a ScaleLayoutParams(0), which
            // is why width and height can be set through it directly.
            CurveLayout.ChartLayoutParams lpMacdYScale = new CurveLayout.ScaleLayoutParams(0);
            lpMacdYScale.width = sizes[0];
            lpMacdYScale.height = -2;
            macdYScale.setLayoutParams(lpMacdYScale);
            macdYScale.setAlign(CurveScale.ScaleAlign.RIGHT);
            macdYScale.attachTo((CurveElement) macd);
            macdYScale.setModelIndex(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_666666));
            macdYScale.setTextSize((float) sizes[54]);
            macdYScale.setTypeface(HexinApplication.getInstance().getTypeface());
            macdColumCursor.addScale(macdYScale);
            CurveFloater macdYValue = new CurveFloater(0);
            macdYValue.attachTo((CurveElement) macd);
            macdYValue.setAlign(CurveFloater.FloaterAlign.RIGHT);
            macdYValue.setCursorLocked(true);
            macdColumCursor.addCursorBinder(new CurveCursorBinder(macdColumCursor));
            macdYValue.setCornerRadius((float) sizes[5]);
            macdColumCursor.addFloater(macdYValue);
            CurveDecoration macddecoration = new CurveDecoration();
            macddecoration.attachTo((CurveElement) macd);
            macddecoration.setLayoutParams(new CurveLayout.ChartLayoutParams());
            macdColumCursor.addDecoration(macddecoration);
            // Added after vol, so in landscape this pane is the root's last child.
            this.curveRootView.addChild(macd);
        }
    }
}
