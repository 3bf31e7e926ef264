/*
 * Builds a landscape time-share chart for Hong Kong stocks and keeps a refresh icon's visibility
 * in step with the user's permission. initView creates two parts and hands both to curveRootView.
 * The first is a main layer: a chart container, a cross cursor with left and right vertical scales
 * and a floater, and a refresh icon. The second is a technical sub chart: a container, a column
 * cursor with vertical and horizontal scales, two floaters and a decoration. parseRuntimeParam
 * must run after initView, because bindUnits writes to refreshIcon, which only initView assigns.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveColumnCursor;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveDecoration;
import unnamed.CurveLayout;
import unnamed.CurveCursorBinder;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;
import unnamed.ExtendedUiManager;
import unnamed.RefreshIcon;
import unnamed.UserManager;

/**
 * 港股分时横屏图形页面
 */
public class HKFenshiHorizontalPage extends CurveSurfaceView {

    /**
     * Null until initView runs; bindUnits then sets it to GONE or VISIBLE on each non-null runtime
     * parameter.
     */
    private RefreshIcon refreshIcon;// 刷新Icon

    /**
     * Top layer of the main chart; it hosts the time-share container, the cross cursor and the
     * refresh icon, and is passed to curveRootView.addLayer at the end of initView.
     */
    private ChartLayer mainContainer;

    @Override
    public void initView() {
        // Shared table of sizes and colours read by index below for margins, widths, text sizes
        // and the container background (dimens[4]).
        final int[] dimens = ColorTable.dimens;
        Bitmap refreshBit = ThemeManager
                .getBitmap(getContext(), 0, R.drawable.fenshi_refresh);
        // Scales pixel offsets below; for example, at density 3 the refresh icon's right margin is
        // (int)(2 * 3) = 6.
        float density = DisplayDensity.density;// 获取当前手机的density

        mainContainer = new ChartLayer();
        mainContainer.setLayerType(1);
        mainContainer.setRid(rid);

        CurveLayout.ChartLayoutParams rootLayoutParams = new CurveLayout.ChartLayoutParams();
        rootLayoutParams.kind = 65;
        rootLayoutParams.width = -1;
        rootLayoutParams.height = -1;
        mainContainer.setLayoutParams(rootLayoutParams);

        //初始化CurveLayout,作为mainContainer的布局
        CurveLayout mainContainer_layout = new CurveLayout();
        // This layout holds only the time-share container and is registered as the layer's first
        // layout.
        CurveLayout.ChartLayoutParams parentLayoutParams = new CurveLayout.ChartLayoutParams();
        parentLayoutParams.width = -1;
        parentLayoutParams.height = -2;
        mainContainer_layout.setLayoutParams(parentLayoutParams);

        // 分时显示容器
        CurveContainer fenshiContainer = new CurveContainer();
        CurveLayout.ChartLayoutParams params_scrollcontrainer = new CurveLayout.ChartLayoutParams();
        params_scrollcontrainer.width = -2;
        params_scrollcontrainer.height = -2;
        params_scrollcontrainer.leftMargin = dimens[28];
        params_scrollcontrainer.rightMargin = 5;
        params_scrollcontrainer.topMargin = dimens[29];
        fenshiContainer.setLayoutParams(params_scrollcontrainer);
        // The container is attached to mainContainer, registered with it through addContainer, and
        // placed in the layout; it needs all three steps.
        fenshiContainer.attach(mainContainer);
        fenshiContainer.setBackgroundColor(dimens[4]);

        mainContainer.addContainer(fenshiContainer);
        mainContainer_layout.addView(fenshiContainer);

        //刷新按钮和十字光标共同的布局
        CurveLayout cursor_refresh_layout = new CurveLayout();
        // Holds the refresh icon and the main cursor. Its left margin reuses dimens[28], the
        // time-share container's left margin, so the cursor lines up with the chart.
        CurveLayout.ChartLayoutParams params_layout = new CurveLayout.ChartLayoutParams();
        params_layout.width = -1;
        params_layout.height = -1;
        params_layout.leftMargin = dimens[28];

        cursor_refresh_layout.setLayoutParams(params_layout);

        // 分时字符cursor
        final ChartNode mainCursor = new CurveCrossCursor(
                CurveCursor.Mode.Cursor, 4, 4);
        // The cursor is given mainContainer both as host and as attach target, then added as a
        // node. Its z-order is 6, against the refresh icon's 19.
        CurveLayout.ChartLayoutParams params_cursor = new CurveLayout.ChartLayoutParams();
        params_cursor.height = -1;
        params_cursor.width = -1;
        params_cursor.rightMargin = 10;
        params_cursor.topMargin = dimens[30];

        mainCursor.setLayoutParams(params_cursor);
        mainCursor.setColors(ColorTable.colorsFor(rid));
        mainCursor.setZOrder(6);
        mainCursor.setHost(mainContainer);
        mainCursor.attach(mainContainer);
        mainContainer.addNode(mainCursor);

        // Left price scale: fixed width dimens[0], left-aligned text. It differs from the right
        // scale only in its last constructor flag and in its styling calls.
        CurveScale mainBoundLeft = new CurveScale(3,
                CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveLayout.ChartLayoutParams paramsBoundLeft = new CurveLayout.ChartLayoutParams();
        paramsBoundLeft.width = dimens[0];
        paramsBoundLeft.height = -2;
        mainBoundLeft.setLayoutParams(paramsBoundLeft);
        mainBoundLeft.attach(mainContainer);
        mainBoundLeft.setTextAlign(Paint.Align.LEFT);
        mainBoundLeft.setTextSize((float) dimens[44]);
        mainCursor.addScale(mainBoundLeft);

        CurveScale mainBoundRight = new CurveScale(3,
                CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveLayout.ChartLayoutParams paramsRight = new CurveLayout.ChartLayoutParams();
        // Margins are cast to whole pixels: at density 2.75, 3 * 2.75 = 8.25 becomes 8.
        paramsRight.endMargin = (int) (3 * DisplayDensity.density);
        paramsRight.startMargin = (int) (3 * DisplayDensity.density);
        mainBoundRight.setLayoutParams(paramsRight);
        mainBoundRight.attach(mainContainer);
        mainBoundRight.setAutoFlag(true);
        mainBoundRight.setAlign(CurveScale.ScaleAlign.RIGHT);
        mainBoundRight.setExcludedIndex(1);
        mainBoundRight.setTextSize((float) dimens[3]);
        mainCursor.addScale(mainBoundRight);

        // 分时Cursor的浮层
        final CurveFloater floater_main = new CurveFloater(0);
        // The floater is attached to mainContainer but owned by mainCursor through addFloater. A
        // CurveCursorBinder wrapping the same cursor is added to the cursor just before.
        floater_main.attach(mainContainer);
        floater_main.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater_main.setCursorLocked(true);
        mainCursor.addBinder(new CurveCursorBinder(mainCursor));
        floater_main.setTextWidth((float) dimens[5]);
        mainCursor.addFloater(floater_main);

        // 刷新按钮
        refreshIcon = new RefreshIcon(refreshBit);
        // A square of dimens[11] with weight 1 that fills width and height. The bottom margin is
        // negated, so dimens[46] = 12 gives -12.
        CurveLayout.ChartLayoutParams params = new CurveLayout.ChartLayoutParams();
        params.width = dimens[11];
        params.height = dimens[11];
        params.weight = 1;
        params.fillWidth = true;
        params.fillHeight = true;
        params.rightMargin = (int) (2 * density);
        params.bottomMargin = dimens[46] * -1;
        refreshIcon.setLayoutParams(params);
        refreshIcon.setZOrder(19);
        refreshIcon.setHost(mainContainer);
        // The icon is added to the shared layout before the cursor.
        cursor_refresh_layout.addView(refreshIcon);
        cursor_refresh_layout.addView(mainCursor);
        
        // The layout holding the container is registered first, then the layout holding the cursor
        // and icon.
        mainContainer.addLayout(mainContainer_layout);
        mainContainer.addLayout(cursor_refresh_layout);

        // The sub chart gets the same rid as the main layer, with its own layer type and layout
        // kind.
        CurveSubChart techSubchart = new CurveSubChart(rid);
        techSubchart.setLayerType(1);
        techSubchart.setRid(rid);
        CurveLayout.ChartLayoutParams layout_params = new CurveLayout.ChartLayoutParams();
        layout_params.kind = 35;
        layout_params.width = -1;
        layout_params.height = -1;
        techSubchart.setLayoutParams(layout_params);

        // 技术指标容器
        final CurveContainer technicalContainer = new CurveContainer();
        // Left margin dimens[28] matches the main container, so the technical chart lines up
        // horizontally with the time-share chart above.
        CurveLayout.ChartLayoutParams params_techContainer = new CurveLayout.ChartLayoutParams();
        params_techContainer.width = -1;
        params_techContainer.height = -2;
        params_techContainer.bottomMargin = (int) (3 * density);
        params_techContainer.topMargin = dimens[41];
        params_techContainer.leftMargin = dimens[28];
        technicalContainer.setLayoutParams(params_techContainer);
        technicalContainer.attach(techSubchart);
        technicalContainer.setBackgroundColor(dimens[4]);
        techSubchart.addContainer(technicalContainer);

        // 技术指标cursor
        final ChartNode techCursor = new CurveColumnCursor(
                CurveCursor.Mode.TechCursor, 2, 4);
        CurveLayout.ChartLayoutParams params_techCursor = new CurveLayout.ChartLayoutParams();
        params_techCursor.height = -1;
        params_techCursor.width = -1;
        params_techCursor.topMargin = dimens[32];
        // Combines a truncated density term with two table entries; at density 3 with dimens[6] =
        // 20 and dimens[33] = 10 this gives 6 + 30 = 36.
        params_techCursor.bottomMargin = (int) (density * 2) + (dimens[6] + dimens[33]);
        params_techCursor.leftMargin = dimens[28];
        params_techCursor.rightMargin = 10;
        techCursor.setColors(ColorTable.colorsFor(rid));
        techCursor.setZOrder(4);
        techCursor.setLayoutParams(params_techCursor);
        techCursor.attach(techSubchart);
        techCursor.setHost(techSubchart);
        // The cursor is registered through both addNode and addNodeBelow, and the container
        // through both addContainer and addContainerBelow.
        techSubchart.addNode(techCursor);
        techSubchart.addContainerBelow(technicalContainer);
        techSubchart.addNodeBelow(techCursor);
        // Vertical ruler for the indicator values, left-aligned and as wide as the main left scale
        // (dimens[0]); its layout params are otherwise left at their defaults.
        CurveScale techVerticalRuler = new CurveScale(1,
                CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams techRulerParamsLeft = new CurveLayout.ChartLayoutParams();
        techRulerParamsLeft.width = dimens[0];
        techRulerParamsLeft.height = -2;
        techVerticalRuler.setLayoutParams(techRulerParamsLeft);
        techVerticalRuler.attach(techSubchart);
        techVerticalRuler.setTextAlign(Paint.Align.LEFT);
        techVerticalRuler.setTextSize((float) dimens[44]);
        techCursor.addScale(techVerticalRuler);

        CurveScale techHorizontalRuler = new CurveScale(2,
                CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.ChartLayoutParams techHorizonParams = new CurveLayout.ChartLayoutParams();
        techHorizontalRuler.setLayoutParams(techHorizonParams);
        techHorizontalRuler.attach(techSubchart);
        techHorizontalRuler.setTextSize((float) dimens[44]);
        techCursor.addScale(techHorizontalRuler);

        // 技术指标Cursor的浮层
        final CurveFloater floater_tech = new CurveFloater(0);
        floater_tech.attach(techSubchart);
        floater_tech.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater_tech.setCursorLocked(true);
        techCursor.addBinder(new CurveCursorBinder(techCursor));
        floater_tech.setTextWidth((float) dimens[5]);
        techCursor.addFloater(floater_tech);

        // Second floater, built with argument 1. It goes through addFloaterBelow and is not
        // cursor-locked, unlike floater_tech.
        final CurveFloater floater_techTime = new CurveFloater(1);
        floater_techTime.attach(techSubchart);
        floater_techTime.setTextWidth((float) dimens[5]);
        floater_techTime.setAlign(CurveFloater.FloaterAlign.RIGHT);
        techCursor.addFloaterBelow(floater_techTime);
        

        // 技术指标的装饰层
        final CurveDecoration techDecoration = new CurveDecoration();
        techDecoration.attach(techSubchart);
        techDecoration.setLayoutParams(new CurveLayout.ChartLayoutParams());

        techCursor.addDecoration(techDecoration);

        // The root receives the main layer first, then the technical sub chart.
        curveRootView.setLayerType(1);
        CurveLayout.ChartLayoutParams parent_params = new CurveLayout.ChartLayoutParams();
        parent_params.width = -1;
        parent_params.height = -1;
        curveRootView.setLayoutParams(parent_params);

        curveRootView.addLayer(mainContainer);
        curveRootView.addSubChart(techSubchart);
    }

    /**
     * The constructors only delegate; the chart structure is built in initView.
     */
    public HKFenshiHorizontalPage(Context context) {
        super(context);
    }

    public HKFenshiHorizontalPage(Context context, AttributeSet attribute) {
        super(context, attribute);
    }

    public HKFenshiHorizontalPage(Context context, AttributeSet attribute,
            int defStyle) {
        super(context, attribute, defStyle);
    }

    /**
     * True only when UserManager reports a logged-in user whose permission value passes
     * HexinUtils.isUserHasPermission for 22.
     */
    private boolean initTouchSlop() {
        return UserManager.userInfo.isLoggedIn()
                && HexinUtils.isUserHasPermission(UserManager.userInfo.getPermission(), 22);
    }

    // 有权限时隐藏刷新按钮
    private void bindUnits() {
        // Hidden for permitted users, shown otherwise; refreshIcon must already be set by
        // initView.
        if (initTouchSlop()) {
            refreshIcon.visibility = GONE;
        } else {
            refreshIcon.visibility = VISIBLE;
        }
    }

    /** 解析运行时参数，并同步到当前页面的参数 */
    @Override
    public void parseRuntimeParam(EQParam param) {
        // A null parameter is ignored entirely, with no super call and no icon update.
        if (param != null) {
            super.parseRuntimeParam(param);
            // For value type 1, the new value is also copied into the parameter the UI manager
            // stores for the current page id. This needs a UI manager, a current page, and an
            // ExtendedUiManager instance; otherwise the copy is skipped.
            if (param.getValueType() == 1) {
                if (MiddlewareProxy.getUiManager() != null
                        && MiddlewareProxy.getUiManager().getCurrentPage() != null
                        && MiddlewareProxy.getUiManager() instanceof ExtendedUiManager) {
                    EQParam choosedParam = ((ExtendedUiManager) MiddlewareProxy
                            .getUiManager()).getPageParam(MiddlewareProxy.getUiManager()
                            .getCurrentPage().getPageId());
                    if (choosedParam != null) {
                        choosedParam.setValue(param.getValue());
                    }
                }
            }
            // Runs for every non-null parameter, whatever its value type.
            bindUnits();
        }
    }
}
