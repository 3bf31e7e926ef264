/*
 * Builds a two-part intraday chart inside a curve surface view. initView assembles a main layer
 * with weight 80 and a lower sub-chart with weight 20, which comes from buildSubContainer, and
 * adds both to curveRootView in that order. The main layer holds a container and a cross cursor.
 * That cursor owns a price scale, a percent scale, a horizontal scale and two floaters. The price,
 * percent and volume scales are kept in fields so onForeground can recolor or refresh their tick
 * models whenever the view comes back, which relies on initView having assigned them first.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveFloater;
import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.AxisTickSet;
import unnamed.BaseCurveCursor;
import unnamed.ChartLayer;
import unnamed.ColorTable;
import unnamed.CurveColumnCursor;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveCursorBinder;
import unnamed.CurveDecoration;
import unnamed.CurveLayout.ChartLayoutParams;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;

public class DXJLFenshi extends CurveSurfaceView {
    /**
     * These three scale fields stay null until initView runs. priceScale and percentScale are set
     * in initView and volumeScale inside buildSubContainer. onForeground dereferences all three
     * without a null check on the scale itself.
     */
    private CurveScale priceScale;
    private CurveScale percentScale;
    private CurveScale volumeScale;

    @Override
    public void initView() {
        int[] sizes = ColorTable.sizes;
        float density = DisplayDensity.density;
        // The margin in pixels is 8 dp when a density is known and a fixed 10 otherwise. For
        // example, density 2.0 gives 16, and half of that (8) becomes the left or right margin of
        // the container and cursor below.
        int margin = (int) (density > 0 ? 8 * density : 10);

        ChartLayer root = new ChartLayer();
        root.setLayoutType(1);
        root.setRid(this.rid);

        ChartLayoutParams layoutParams1 = new ChartLayoutParams();
        // Weight 80 here pairs with the weight 20 set on the sub-chart in buildSubContainer,
        // giving the two parts their relative share of curveRootView.
        layoutParams1.weight = 80;
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        root.setLayoutParams(layoutParams1);

        CurveContainer cc = new CurveContainer();
        cc.setLayoutMode(4);
        ChartLayoutParams layoutParams2 = new ChartLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = 1;
        layoutParams2.marginLeft = margin / 2;
        layoutParams2.paddingTop = sizes[24];
        layoutParams2.paddingRight = sizes[25];
        cc.setLayoutParams(layoutParams2);
        // The container is attached to root, then registered as root's container. Further down it
        // is added as root's first child, ahead of the cursor.
        cc.attach(root);
        cc.setSpacing(sizes[4]);
        root.setContainer(cc);

        BaseCurveCursor cursor = new CurveCrossCursor(CurveCursor.Mode.Cursor, 2, 2);
        ChartLayoutParams lp3 = new ChartLayoutParams();
        lp3.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp3.marginLeft = margin / 2;
        lp3.marginRight = margin / 2;
        // Unlike margin, this multiplies the raw density with no fallback, so a density of 0 gives
        // a bottom margin of 0 rather than 10.
        lp3.marginBottom = (int) (10 * DisplayDensity.density);
        cursor.setLayoutParams(lp3);
        cursor.setColor(R.color.dxjl_cursor_line);
        cursor.setColorPalette(ColorTable.getPalette(this.rid));
        cursor.setStyle(6);
        cursor.setHost(root);
        cursor.attach(root);
        cursor.setVisible(true);
        cursor.setFlag(1);
        // These are two separate flag calls, with values 1 and 4 (1 shifted left by 2).
        cursor.setFlag(1 << 2);
        cursor.setBackgroundColor(R.color.curve_float_bg);
        // Root holds the cursor both as its cursor and as a child. Children are added container
        // first and cursor second, and this order is the child order.
        root.setCursor(cursor);
        root.addChild(cc);
        root.addChild(cursor);

        // The price and percent scales differ in the fourth constructor argument (false versus
        // true). The price scale left-aligns its text. The percent scale aligns right, has the
        // auto flag on and excludes index 1.
        priceScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        ChartLayoutParams paramScale = new ChartLayoutParams();
        paramScale.width = sizes[0];
        paramScale.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        paramScale.paddingTop = (int) (5 * DisplayDensity.density);
        priceScale.setLayoutParams(paramScale);
        priceScale.attach(root);
        priceScale.setTextAlign(Paint.Align.LEFT);
        priceScale.setTextSize(sizes[3]);
        // Both vertical scales use the digital typeface, while the horizontal scale and the
        // floaters use the application typeface.
        priceScale.setTypeface(HexinUtils.getDigitalTypeface());
        cursor.addChild(priceScale);

        percentScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        ChartLayoutParams percentParamScale = new ChartLayoutParams();
        percentParamScale.paddingTop = (int) (5 * DisplayDensity.density);
        percentParamScale.width = sizes[0];
        percentParamScale.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        percentScale.setLayoutParams(percentParamScale);
        percentScale.attach(root);
        percentScale.setAutoFlag(true);
        percentScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        percentScale.setExcludedIndex(1);
        percentScale.setTextSize(sizes[3]);
        percentScale.setTypeface(HexinUtils.getDigitalTypeface());
        cursor.addChild(percentScale);

        // This horizontal scale is a local, not a field, so onForeground never recolors or
        // refreshes it.
        CurveScale scale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        ChartLayoutParams paramScale2 = new ChartLayoutParams();
        paramScale2.paddingTop = (int) (3 * DisplayDensity.density);
        scale.setLayoutParams(paramScale2);
        scale.attach(root);
        scale.setValueFlag(false);
        scale.setTextSize(sizes[3]);
        scale.setTypeface(HexinApplication.getInstance().getTypeface());
        cursor.addChild(scale);

        // Floater 0 joins the cursor as an ordinary child. Floater 1 below is handed over through
        // addSecondFloater instead of addChild.
        final CurveFloater floater = new CurveFloater(0);
        floater.attach(root);
        floater.setFloaterType(2);
        floater.setCursorLocked(true);
        floater.setTypeface(HexinApplication.getInstance().getTypeface());
        cursor.addBinder(new CurveCursorBinder(cursor));
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setTextSize(sizes[5]);
        cursor.addChild(floater);

        CurveFloater floater2 = new CurveFloater(1);
        floater2.attach(root);
        floater2.setFloaterType(1);
        floater2.setCursorLocked(true);
        cursor.addBinder(new CurveCursorBinder(cursor));
        floater2.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater2.setTextSize(sizes[5]);
        floater2.setTypeface(HexinApplication.getInstance().getTypeface());
        cursor.addSecondFloater(floater2);

        // The sub-chart is built only after the main layer, and building it assigns volumeScale as
        // a side effect.
        CurveSubChart chart = buildSubContainer(sizes, density, margin);

        // curveRootView gets layout type 1 and fills its parent. It stacks root and then chart,
        // which receive weights 80 and 20.
        this.curveRootView.setLayoutType(1);
        ChartLayoutParams lp1 = new ChartLayoutParams();
        lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        curveRootView.setLayoutParams(lp1);
        curveRootView.addChild(root);
        curveRootView.addChild(chart);
    }

    /**
     * Builds the weight-20 lower chart, with its own column cursor, scale, floater and decoration,
     * and returns it unattached. It also assigns the volumeScale field. Because it is protected,
     * an override that skips that assignment leaves volumeScale null for onForeground.
     */
    protected CurveSubChart buildSubContainer(int[] sizes, float density, int margin) {
        CurveSubChart chart = new CurveSubChart(this.rid);
        chart.setLayoutType(1);
        chart.setRid(this.rid);
        ChartLayoutParams lp1 = new ChartLayoutParams();
        lp1.weight = 20;
        lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        chart.setLayoutParams(lp1);

        final CurveColumnCursor subCursor = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 4);
        ChartLayoutParams params = new ChartLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The top margin scales with density (6 dp), while the bottom margin is a fixed 5 pixels.
        params.marginTop = (int) (6 * density);
        params.marginBottom = 5;
        params.marginLeft = margin / 2;
        params.marginRight = margin / 2;
        subCursor.setStyle(4);
        subCursor.setColorPalette(ColorTable.getPalette(this.rid));
        subCursor.setLayoutParams(params);
        subCursor.attach(chart);
        subCursor.setVisible(true);
        subCursor.setBackgroundColor(R.color.curve_float_bg);
        subCursor.setHost(chart);
        // The sub-cursor shows no label and has auto-hide turned off. In the main layer these two
        // calls are not made.
        subCursor.setShowLabel(false);
        subCursor.setAutoHide(false);

        chart.addChild(subCursor);
        chart.setCursor(subCursor);

        // The volume scale right-aligns its text and uses the application typeface, not the
        // digital one used by the main chart's vertical scales.
        volumeScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        ChartLayoutParams paramScale = new ChartLayoutParams();
        paramScale.width = sizes[0];
        paramScale.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        paramScale.paddingTop = (int) (4 * density);
        volumeScale.setLayoutParams(paramScale);
        volumeScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        volumeScale.attach(chart);
        volumeScale.setTextAlign(Paint.Align.RIGHT);
        volumeScale.setTextSize(sizes[3]);
        volumeScale.setTypeface(HexinApplication.getInstance().getTypeface());
        subCursor.addChild(volumeScale);

        final CurveFloater floater3 = new CurveFloater(0);
        floater3.attach(chart);
        floater3.setFloaterType(2);
        floater3.setCursorLocked(true);
        // The binder is added before the cursor color is set. Only one binder is added here, while
        // the main cursor receives one per floater.
        subCursor.addBinder(new CurveCursorBinder(subCursor));
        subCursor.setColor(R.color.dxjl_cursor_line);
        floater3.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater3.setTextSize(sizes[5]);
        subCursor.addChild(floater3);

        // The decoration gets default layout params and is the last child of the sub-cursor, after
        // the scale and the floater.
        CurveDecoration bottomLabel = new CurveDecoration();
        bottomLabel.attach(chart);
        ChartLayoutParams layoutParams = new ChartLayoutParams();
        bottomLabel.setLayoutParams(layoutParams);
        subCursor.addChild(bottomLabel);
        return chart;
    }

    /**
     * All three constructors only pass through to CurveSurfaceView. The chart tree is built in
     * initView, not here.
     */
    public DXJLFenshi(Context context) {
        super(context);
    }

    public DXJLFenshi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DXJLFenshi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onForeground() {
        // The super call runs first. Theme colors are then read fresh on every return to the
        // foreground, so a theme change since the last visit takes effect.
        super.onForeground();

        AxisTickSet model1 = priceScale.getModel();
        AxisTickSet model2 = percentScale.getModel();
        AxisTickSet model3 = volumeScale.getModel();
        HexinApplication application = HexinApplication.getInstance();
        // A scale can return a null model, in which case that scale is skipped. The price and
        // percent models get the new_red, new_green and fenshi_lastday_shoupanjia colors, while
        // the volume model is only refreshed.
        if (model1 != null) {
            model1.setColors(ThemeManager.getColor(application, R.color.new_red), ThemeManager.getColor(application, R.color.new_green), ThemeManager.getColor(application, R.color.fenshi_lastday_shoupanjia));
        }
        if (model2 != null) {
            model2.setColors(ThemeManager.getColor(application, R.color.new_red), ThemeManager.getColor(application, R.color.new_green), ThemeManager.getColor(application, R.color.fenshi_lastday_shoupanjia));
        }
        if (model3 != null) {
            model3.refresh();
        }
    }
}
