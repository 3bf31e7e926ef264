/*
 * Builds a single-pane intraday chart layout in initView. The pane is a ChartLayer with a header
 * row holding its container and a body holding a CurveCrossCursor. Three scales (left, right,
 * horizontal), a cursor-locked floater and a secondary floater are all registered on that cursor.
 * Sizes come from the shared ColorTable.sizes table plus one density-scaled margin, and the
 * finished pane becomes curveRootView's only child.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveCursorBinder;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.DisplayDensity;

public class MetalFenshiHorizontalPage extends CurveSurfaceView {
    /**
     * Adds children in a fixed order: the header first and the body second. That order places the
     * container ahead of the chart in the pane.
     */
    @Override
    public void initView() {
        int[] sizes = ColorTable.sizes;
        // The margin is five density units, truncated to int. For example, density 2.0 gives 10
        // and density 2.75 gives 13. It is used only as the header's bottom margin.
        int margin = (int) (DisplayDensity.density * 5.0f);
        ChartLayer fs = new ChartLayer();
        fs.setOrientation(1);
        fs.setRid(this.rid);
        CurveLayout.ChartLayoutParams lp = new CurveLayout.ChartLayoutParams();
        // The background here is a literal value, not an entry from a color array, and this page
        // never calls setBgColorRes.
        lp.backgroundColor = 90;
        lp.width = -1;
        lp.height = -1;
        fs.setLayoutParams(lp);
        CurveLayout fsheader = new CurveLayout();
        CurveLayout.ChartLayoutParams lpType = new CurveLayout.ChartLayoutParams();
        lpType.width = -1;
        lpType.height = -2;
        lpType.marginBottom = margin;
        fsheader.setLayoutParams(lpType);
        CurveContainer container = new CurveContainer();
        CurveLayout.ChartLayoutParams lp2 = new CurveLayout.ChartLayoutParams();
        lp2.width = -2;
        lp2.height = -2;
        lp2.marginLeft = sizes[28];
        // This right margin is a raw 5 pixels, not the density-scaled margin computed above.
        lp2.marginRight = 5;
        lp2.marginTop = sizes[29];
        container.setLayoutParams(lp2);
        container.attachTo((CurveElement) fs);
        container.setTextSize(sizes[4]);
        fs.setContainer(container);
        fsheader.addChild(container);
        // The chart cursor runs in Cursor mode with span 6. It is both fs's chart and, through the
        // body layout, part of fs's child tree. Its four margins come from separate sizes entries.
        ChartNode fenshiCursor2 = new CurveCrossCursor(CurveCursor.Mode.Cursor, 6, 4);
        CurveLayout.ChartLayoutParams lpCursor = new CurveLayout.ChartLayoutParams();
        lpCursor.height = -1;
        lpCursor.width = -1;
        lpCursor.marginRight = sizes[45];
        lpCursor.marginLeft = sizes[28];
        lpCursor.marginTop = sizes[42];
        lpCursor.marginBottom = sizes[43];
        fenshiCursor2.setLayoutParams(lpCursor);
        fenshiCursor2.setSpan(6);
        fenshiCursor2.bindHost((CurveElement.ChartComponentHost) fs);
        fenshiCursor2.attachTo((CurveElement) fs);
        fs.setChart(fenshiCursor2);
        // The left and right scales differ only in the constructor's last flag. The right scale
        // also sets the auto flag and right alignment for both scale and text. The left scale gets
        // a fixed width from sizes[0], while the right one keeps default params.
        CurveScale yLeftScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveLayout.ChartLayoutParams lp3 = new CurveLayout.ChartLayoutParams();
        lp3.width = sizes[0];
        lp3.height = -2;
        yLeftScale.setLayoutParams(lp3);
        yLeftScale.attachTo((CurveElement) fs);
        yLeftScale.setTextAlign(Paint.Align.LEFT);
        yLeftScale.setTextSize((float) sizes[44]);
        fenshiCursor2.addScale(yLeftScale);
        // The primary floater is locked to the cursor and aligned right. A cursor binder wrapping
        // the cursor itself is registered between its setup steps.
        CurveFloater values = new CurveFloater(0);
        values.attachTo((CurveElement) fs);
        values.setCursorLocked(true);
        fenshiCursor2.addCursorBinder(new CurveCursorBinder(fenshiCursor2));
        values.setCornerRadius((float) sizes[5]);
        values.setAlign(CurveFloater.FloaterAlign.RIGHT);
        fenshiCursor2.addFloater(values);
        CurveScale yRightScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveLayout.ChartLayoutParams lp4 = new CurveLayout.ChartLayoutParams();
        yRightScale.setLayoutParams(lp4);
        yRightScale.attachTo((CurveElement) fs);
        yRightScale.setAutoFlag(true);
        yRightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        yRightScale.setTextAlign(Paint.Align.RIGHT);
        yRightScale.setTextSize((float) sizes[44]);
        fenshiCursor2.addScale(yRightScale);
        CurveScale xScale = new CurveScale(5, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.ChartLayoutParams lpxScale = new CurveLayout.ChartLayoutParams();
        xScale.setLayoutParams(lpxScale);
        xScale.attachTo((CurveElement) fs);
        xScale.setValueFlag(false);
        xScale.setTextSize((float) sizes[44]);
        fenshiCursor2.addScale(xScale);
        // The type 1 floater is registered as secondary. It is not cursor-locked and has no
        // alignment set.
        CurveFloater values2 = new CurveFloater(1);
        values2.attachTo((CurveElement) fs);
        values2.setCornerRadius((float) sizes[5]);
        fenshiCursor2.addSecondaryFloater(values2);
        // The body fills the pane and wraps only the cursor. fs never receives the cursor as a
        // direct child.
        CurveLayout body = new CurveLayout();
        CurveLayout.ChartLayoutParams lpBodyContainer = new CurveLayout.ChartLayoutParams();
        lpBodyContainer.width = -1;
        lpBodyContainer.height = -1;
        body.setLayoutParams(lpBodyContainer);
        body.addChild(fenshiCursor2);
        fs.addChild(fsheader);
        fs.addChild(body);
        this.curveRootView.setOrientation(1);
        CurveLayout.ChartLayoutParams lpRoot = new CurveLayout.ChartLayoutParams();
        lpRoot.width = -1;
        lpRoot.height = -1;
        this.curveRootView.setLayoutParams(lpRoot);
        this.curveRootView.addChild(fs);
    }

    public MetalFenshiHorizontalPage(Context context) {
        super(context);
    }

    public MetalFenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetalFenshiHorizontalPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
