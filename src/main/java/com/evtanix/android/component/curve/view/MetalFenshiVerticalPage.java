/*
 * Builds a single-pane intraday chart for the vertical layout and recolors its price scales
 * whenever the page comes to the foreground. initView builds a ChartLayer with a header container
 * and a CurveCrossCursor, registers left, right and horizontal scales and two floaters on the
 * cursor, and adds the pane to curveRootView. The left and right scales are also kept in fields,
 * which is the only state onForeground uses. Until initView has run, those fields are null and
 * onForeground changes nothing.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.plat.android.HexinApplication;

import unnamed.AxisTickSet;
import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveCursorBinder;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.DisplayDensity;
import unnamed.ThemeUtils;

public class MetalFenshiVerticalPage extends CurveSurfaceView {
    /**
     * The left and right scales are held here so onForeground can reach their models after layout.
     * Both are assigned only inside initView.
     */
    private CurveScale leftScale;
    private CurveScale rightScale;

    /**
     * Runs the superclass step first, then applies three theme colors to each vertical scale's
     * tick model. The colors come from the red_E93030, green_009900 and gray_999999 resources,
     * passed in that order.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        // Both the scale and its model may be null. A missing scale (before initView) or a scale
        // without a model is skipped, not dereferenced.
        AxisTickSet leftModel = this.leftScale != null ? this.leftScale.getModel() : null;
        AxisTickSet rightModel = this.rightScale != null ? this.rightScale.getModel() : null;
        HexinApplication context = HexinApplication.getInstance();
        if (leftModel != null) {
            leftModel.setColors(ThemeUtils.getColor(context, com.evtanix.plat.monitrade.R.color.red_E93030), ThemeUtils.getColor(context, com.evtanix.plat.monitrade.R.color.green_009900), ThemeUtils.getColor(context, com.evtanix.plat.monitrade.R.color.gray_999999));
        }
        if (rightModel != null) {
            rightModel.setColors(ThemeUtils.getColor(context, com.evtanix.plat.monitrade.R.color.red_E93030), ThemeUtils.getColor(context, com.evtanix.plat.monitrade.R.color.green_009900), ThemeUtils.getColor(context, com.evtanix.plat.monitrade.R.color.gray_999999));
        }
    }

    /**
     * Unlike onForeground, this method keeps references to the scales it builds, so calling it
     * again replaces the scales that onForeground will recolor.
     */
    @Override
    public void initView() {
        setBgColorRes(com.evtanix.plat.monitrade.R.color.white_FFFFFF);
        int[] sizes = ColorTable.sizes;
        float density = DisplayDensity.density;
        // Falls back to 10 when density is not positive, then truncates. For example, density 3.0
        // gives 24 and a header left margin of 12. Density 2.75 gives 22 and 11. Density 0 gives
        // 10 and 5.
        int spacing = (int) (density > 0.0f ? density * 8.0f : 10.0f);
        ChartLayer fs = new ChartLayer();
        fs.setOrientation(1);
        fs.setRid(this.rid);
        CurveLayout.ChartLayoutParams lp = new CurveLayout.ChartLayoutParams();
        lp.backgroundColor = 100;
        lp.width = -1;
        lp.height = -1;
        fs.setLayoutParams(lp);
        CurveContainer container = new CurveContainer();
        CurveLayout.ChartLayoutParams lp2 = new CurveLayout.ChartLayoutParams();
        lp2.width = -2;
        lp2.height = -2;
        lp2.marginLeft = spacing / 2;
        lp2.paddingTop = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_6);
        lp2.paddingBottom = sizes[52];
        container.setLayoutParams(lp2);
        container.setTypeface(HexinApplication.getInstance().getTypeface());
        container.setTextSize(sizes[54]);
        container.attachTo((CurveElement) fs);
        CurveLayout fsheader = new CurveLayout();
        CurveLayout.ChartLayoutParams lpType = new CurveLayout.ChartLayoutParams();
        lpType.width = -1;
        lpType.height = -2;
        fsheader.setLayoutParams(lpType);
        fsheader.addChild(container);
        // This cursor uses Cursor mode with span 6, as the horizontal page does. Here only its
        // bottom margin is set, from dp_24.
        ChartNode fenshiCursor2 = new CurveCrossCursor(CurveCursor.Mode.Cursor, 6, 4);
        CurveLayout.ChartLayoutParams lpCursor = new CurveLayout.ChartLayoutParams();
        lpCursor.height = -1;
        lpCursor.width = -1;
        lpCursor.marginBottom = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_24);
        fenshiCursor2.setLayoutParams(lpCursor);
        fenshiCursor2.setSpan(6);
        fenshiCursor2.bindHost((CurveElement.ChartComponentHost) fs);
        fenshiCursor2.attachTo((CurveElement) fs);
        fs.setChart(fenshiCursor2);
        // The header is added before the cursor, and the cursor becomes a direct child of fs with
        // no wrapping body layout. The container is registered on fs only after both are added.
        fs.addChild(fsheader);
        fs.addChild(fenshiCursor2);
        fs.setContainer(container);
        this.leftScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveLayout.ScaleLayoutParams lp3 = new CurveLayout.ScaleLayoutParams();
        this.leftScale.setLayoutParams(lp3);
        this.leftScale.attachTo((CurveElement) fs);
        this.leftScale.setTextAlign(Paint.Align.LEFT);
        this.leftScale.setTextSize((float) sizes[54]);
        this.leftScale.setTypeface(HexinApplication.getInstance().getTypeface());
        // Only the left scale is marked to redraw. The right scale instead uses the auto flag and
        // ScaleLayoutParams(0).
        this.leftScale.setShouldRedraw(true);
        fenshiCursor2.addScale(this.leftScale);
        this.rightScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveLayout.ScaleLayoutParams lp4 = new CurveLayout.ScaleLayoutParams(0);
        this.rightScale.setLayoutParams(lp4);
        this.rightScale.attachTo((CurveElement) fs);
        this.rightScale.setAutoFlag(true);
        this.rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        this.rightScale.setTextSize((float) sizes[54]);
        this.rightScale.setTypeface(HexinApplication.getInstance().getTypeface());
        fenshiCursor2.addScale(this.rightScale);
        // The horizontal scale pads by sizes[52] on top, left and right, and its value flag is
        // off.
        CurveScale xScale = new CurveScale(5, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.ChartLayoutParams lpxScale = new CurveLayout.ChartLayoutParams();
        lpxScale.paddingTop = sizes[52];
        lpxScale.paddingLeft = sizes[52];
        lpxScale.paddingRight = sizes[52];
        xScale.setLayoutParams(lpxScale);
        xScale.attachTo((CurveElement) fs);
        xScale.setValueFlag(false);
        xScale.setTextSize((float) sizes[54]);
        xScale.setModelIndex(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_999999));
        xScale.setTypeface(HexinApplication.getInstance().getTypeface());
        fenshiCursor2.addScale(xScale);
        // The primary floater is cursor-locked and aligned right. The type 1 floater that follows
        // is registered as secondary and has neither setting.
        CurveFloater values = new CurveFloater(0);
        values.attachTo((CurveElement) fs);
        values.setCursorLocked(true);
        fenshiCursor2.addCursorBinder(new CurveCursorBinder(fenshiCursor2));
        values.setCornerRadius((float) sizes[5]);
        values.setAlign(CurveFloater.FloaterAlign.RIGHT);
        fenshiCursor2.addFloater(values);
        CurveFloater values2 = new CurveFloater(1);
        values2.attachTo((CurveElement) fs);
        values2.setCornerRadius((float) sizes[5]);
        fenshiCursor2.addSecondaryFloater(values2);
        // fs is the root's only child, set to fill it in both directions.
        this.curveRootView.setOrientation(1);
        CurveLayout.ChartLayoutParams lpRoot = new CurveLayout.ChartLayoutParams();
        lpRoot.width = -1;
        lpRoot.height = -1;
        this.curveRootView.setLayoutParams(lpRoot);
        this.curveRootView.addChild(fs);
    }

    public MetalFenshiVerticalPage(Context context) {
        super(context);
    }

    public MetalFenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetalFenshiVerticalPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
