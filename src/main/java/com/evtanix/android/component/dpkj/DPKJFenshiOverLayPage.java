/*
 * Builds this page's chart tree in initView and adds it to curveRootView as two layers. The upper
 * ChartLayer carries a cross cursor holding a left and a right vertical scale; the lower
 * CurveSubChart carries a text container and a column cursor holding a vertical and a horizontal
 * scale. The layers take weights topHeight and bottomHeight, and both are bound to the inherited
 * rid. Each node is linked to its layer with setParent and added with addChild, addNode or both.
 */
package com.evtanix.android.component.dpkj;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.DpFenshiOverLayPage;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveColumnCursor;
import unnamed.CurveContainer;
import unnamed.CurveCrossCursor;
import unnamed.CurveLayout;
import unnamed.CurveSubChart;
import unnamed.DisplayDensity;
import unnamed.ThemeUtils;

public class DPKJFenshiOverLayPage extends DpFenshiOverLayPage {

    /**
     * Layout weight of the upper layer, set against bottomHeight; the two defaults sum to 100.
     */
    private int topHeight = 66;

    /**
     * Layout weight of the lower layer.
     */
    private int bottomHeight = 34;

    public DPKJFenshiOverLayPage(Context context) {
        super(context);
    }

    public DPKJFenshiOverLayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DPKJFenshiOverLayPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Sizes come from the shared ColorTable.dimens array, which must already hold at least 52
        // entries because index 51 is read below.
        int[] dimens = ColorTable.dimens;
        float density = DisplayDensity.density;
        //主图
        ChartLayer chartLayer = new ChartLayer();
        chartLayer.setOrientation(1);
        chartLayer.bindRid(rid);
        CurveLayout.ChartLayoutParams layoutParams = new CurveLayout.ChartLayoutParams();
        layoutParams.weight = topHeight;
        layoutParams.width = -1;
        layoutParams.height = -1;
        chartLayer.setLayoutParams(layoutParams);
        //十字光标
        ChartNode crossCursor = new CurveCrossCursor(null, 4, 4);
        CurveLayout.ChartLayoutParams crossCursorLayoutParams = new CurveLayout.ChartLayoutParams();
        crossCursorLayoutParams.height = -1;
        crossCursorLayoutParams.width = -1;
        // Left margin comes from the dp_4 resource, while the right margin is 5 density-scaled
        // pixels worked out at run time, for example 10 at density 2.0.
        crossCursorLayoutParams.marginLeft = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        crossCursorLayoutParams.marginRight = (int) (5f * density);
        crossCursor.setLayoutParams(crossCursorLayoutParams);
        crossCursor.setParent(chartLayer);
        chartLayer.addChild(crossCursor);
        crossCursor.setMargin(20);
        crossCursor.setHost(chartLayer);
        chartLayer.addNode(crossCursor);
        //左侧纵坐标
        CurveScale curveScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        curveScale.setLayoutParams(new CurveLayout.ChartLayoutParams());
        int paddingSize = getResources().getDimensionPixelSize(R.dimen.dp_2);
        curveScale.getLayoutParams().paddingLeft = paddingSize;
        curveScale.getLayoutParams().paddingTop = paddingSize;
        curveScale.getLayoutParams().paddingBottom = paddingSize;
        curveScale.setParent(chartLayer);
        curveScale.setTextAlign(Paint.Align.LEFT);
        curveScale.setTextSize((float) dimens[51]);
        // Only the two upper scales get the application typeface; the lower two keep whatever
        // CurveScale uses by default.
        curveScale.setTypeface(HexinApplication.getInstance().getTypeface());
        crossCursor.addChild(curveScale);

        //右侧纵坐标
        CurveScale scale2 = new CurveScale(3,
                CurveScale.ScaleOrientation.VERTICAL, false, true);
        scale2.setLayoutParams(new CurveLayout.ChartLayoutParams());
        scale2.getLayoutParams().paddingRight = paddingSize;
        scale2.getLayoutParams().paddingTop = paddingSize;
        scale2.getLayoutParams().paddingBottom = paddingSize;
        scale2.setParent(chartLayer);
        scale2.setAlign(CurveScale.ScaleAlign.RIGHT);
        scale2.setExcludedIndex(1);
        scale2.setTextSize((float) dimens[51]);
        scale2.setTypeface(HexinApplication.getInstance().getTypeface());
        crossCursor.addChild(scale2);

        // The lower layer is given rid both in its constructor and through bindRid.
        CurveSubChart bottomViewFl = new CurveSubChart(rid);
        bottomViewFl.setOrientation(1);
        bottomViewFl.bindRid(rid);
        layoutParams = new CurveLayout.ChartLayoutParams();
        layoutParams.weight = bottomHeight;
        layoutParams.width = -1;
        layoutParams.height = -1;
        bottomViewFl.setLayoutParams(layoutParams);

        // Container comes first in the lower layer, with height -2 and a minHeight of 10, and is
        // registered through both addChild and addNode.
        CurveContainer container = new CurveContainer();
        container.setOrder(0);
        CurveLayout.ChartLayoutParams containerLayoutParams = new CurveLayout.ChartLayoutParams();
        containerLayoutParams.width = -1;
        containerLayoutParams.height = -2;
        containerLayoutParams.minHeight = 10;
        container.setLayoutParams(containerLayoutParams);
        container.setParent(bottomViewFl);
        container.setTextSize(dimens[51]);
        bottomViewFl.addChild(container);
        bottomViewFl.addNode(container);

        //底图画线
        ChartNode columnCursor = new CurveColumnCursor(null, 2, 4);
        CurveLayout.ChartLayoutParams columnCursorLayoutParams = new CurveLayout.ChartLayoutParams();
        columnCursorLayoutParams.height = -1;
        columnCursorLayoutParams.width = -1;
        columnCursorLayoutParams.marginLeft = 5;
        // Right margin is dimens[6] plus 3 density-scaled pixels; with dimens[6] at 20 and density
        // 3.0 that gives 20 + 9 = 29.
        columnCursorLayoutParams.marginRight = (int) (dimens[6] + density * 3f);
        columnCursor.setLayoutParams(columnCursorLayoutParams);
        columnCursor.setParent(bottomViewFl);
        columnCursor.setMargin(4);
        bottomViewFl.addNode(columnCursor);
        bottomViewFl.addChild(columnCursor);

        //底图纵坐标
        CurveScale scale3 = new CurveScale(3,
                CurveScale.ScaleOrientation.VERTICAL, true, false);
        scale3.setLayoutParams(new CurveLayout.ChartLayoutParams());
        scale3.setParent(bottomViewFl);
        scale3.setTextAlign(Paint.Align.RIGHT);
        scale3.setExcludedIndex(2);
        scale3.setTextSize((float) dimens[51]);
        columnCursor.addChild(scale3);

        //横坐标
        CurveScale scale4 = new CurveScale(3,
                CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        scale4.setLayoutParams(new CurveLayout.ChartLayoutParams());
        scale4.setParent(bottomViewFl);
        scale4.setValueFlag(false);
        scale4.setTextSize((float) dimens[50]);
        // setModelIndex is passed the colour that gray_999999 resolves to under the current theme.
        scale4.setModelIndex(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        columnCursor.addChild(scale4);

        // The root receives the two layers only after each has its full set of children, upper
        // layer first.
        curveRootView.setOrientation(1);
        CurveLayout.ChartLayoutParams curveRootParams = new CurveLayout.ChartLayoutParams();
        curveRootParams.width = -1;
        curveRootParams.height = -1;
        curveRootView.setLayoutParams(curveRootParams);

        curveRootView.addLayer(chartLayer);
        curveRootView.addLayer(bottomViewFl);
    }
}
