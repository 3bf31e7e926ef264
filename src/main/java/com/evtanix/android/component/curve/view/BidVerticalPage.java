/*
 * Builds the portrait chart tree for the bid page, which is a slimmer variant of the landscape
 * layout. The time layer holds only a cross cursor, which carries the horizontal time scale. The
 * sub-chart holds only a column cursor, which carries the vertical value scale. Neither part has a
 * price container. The foreground and background hooks start and stop the same timer, and here the
 * inherited background work is also limited to a visible view.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.AppStatus;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveColumnCursor;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.ChartLayer;
import unnamed.CurveSubChart;
import unnamed.CurveCrossCursor;
import unnamed.ThemeUtils;
import unnamed.TimerManager;

public class BidVerticalPage extends CurveSurfaceView {

    public BidVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BidVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BidVerticalPage(Context context) {
        super(context);
    }

    /**
     * Unlike the landscape page, margins come from the dp_8 resource and both scales get the app
     * typeface. The time scale sits on the time cursor instead of the sub-chart cursor.
     */
    protected void initView() {
        int[] color = ColorTable.values;
        // timeRoot
        final ChartLayer timeRoot = new ChartLayer();
        timeRoot.setOrientation(1);
        timeRoot.setRid(rid);

        CurveLayout.ChartLayoutParams timeLp = new CurveLayout.ChartLayoutParams();
        // Weights here are 68 and 32, against 66 and 33 in the landscape layout.
        timeLp.weight = 68;
        timeLp.width = -1;
        timeLp.height = -1;
        timeRoot.setLayoutParams(timeLp);

        // 分时-查价线
        ChartNode lyCurveCursor = new CurveCrossCursor(CurveCursor.Mode.Cursor, 4, 2);
        CurveLayout.ChartLayoutParams paramsCursor = new CurveLayout.ChartLayoutParams();
        paramsCursor.height = -1;
        paramsCursor.width = -1;
        // The right margin is a pixel size resolved from a dp resource, so it scales with screen
        // density.
        paramsCursor.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        lyCurveCursor.setLayoutParams(paramsCursor);
        lyCurveCursor.setCursorColors(ColorTable.getCursorColors(rid));
        lyCurveCursor.setParent(timeRoot);
        lyCurveCursor.setBackgroundRes(R.color.bid_background_color);

        timeRoot.setCursor(lyCurveCursor);
        // The cursor is both the registered cursor and the only child of timeRoot.
        timeRoot.addChild(lyCurveCursor);

        // 用于分时-查价线底部日期标示
        CurveScale scale2 = new CurveScale(1, CurveScale.ScaleOrientation.HORIZONTAL, true,
                false);
        CurveLayout.ChartLayoutParams layoutParams2 = new CurveLayout.ChartLayoutParams();
        // The same table value color[52] pads the date scale above and below.
        layoutParams2.bottomPadding = color[52];
        layoutParams2.topPadding = color[52];
        scale2.setLayoutParams(layoutParams2);
        scale2.setParent((CurveElement) timeRoot);
        scale2.setValueFlag(false);
        scale2.setTextSize(color[54]);
        scale2.setTypeface(HexinApplication.getInstance().getTypeface());
        scale2.setTextMode(true);
        // This is the only place the time scale is applied on this page, because there is no
        // parseRuntimeParam override here.
        scale2.applyTimeScale();
        lyCurveCursor.addScale(scale2);

        // 副表行情Unit
        CurveSubChart techUnit2 = new CurveSubChart(rid);
        techUnit2.setOrientation(1);
        techUnit2.setPageId(rid);
        CurveLayout.ChartLayoutParams techUnitLp2 = new CurveLayout.ChartLayoutParams();
        techUnitLp2.weight = 32;
        techUnitLp2.width = -1;
        techUnitLp2.height = -1;
        techUnit2.setLayoutParams(techUnitLp2);

        // 副图-查价线
        ChartNode knocross2 = new CurveColumnCursor(CurveCursor.Mode.TechCursor, 2, 2);
        CurveLayout.ChartLayoutParams knoparams2 = new CurveLayout.ChartLayoutParams();
        knoparams2.height = -1;
        knoparams2.width = -1;
        // The left margin comes from dp_8, while the right margin of 1 is a raw unscaled pixel.
        knoparams2.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
        knoparams2.rightMargin = 1;
        knocross2.setLayoutParams(knoparams2);
        knocross2.setCursorColors(ColorTable.getCursorColors(rid));
        knocross2.setParent(techUnit2);
        knocross2.setBackgroundRes(R.color.bid_background_color);
        // 副表主窗口中加入查价线
        techUnit2.addChild(knocross2);
        techUnit2.setCursor(knocross2);

        CurveScale scale1 = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams layoutParams = new CurveLayout.ChartLayoutParams();
        scale1.setLayoutParams(layoutParams);
        scale1.setParent((CurveElement) techUnit2);
        // The text colour is resolved from the theme once, while the tree is built.
        scale1.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        scale1.setTypeface(HexinApplication.getInstance().getTypeface());
        scale1.setAlign(CurveScale.ScaleAlign.RIGHT);
        scale1.setTextAlign(Paint.Align.RIGHT);
        scale1.setFlagO(false);
        scale1.setSize(3);
        scale1.setHiddenIndexes(new int[]{0, 2});
        scale1.setTextSize(color[54]);
        // The value scale goes on the sub-chart cursor, so each cursor carries exactly one scale
        // on this page.
        knocross2.addScale(scale1);

        curveRootView.setOrientation(1);
        CurveLayout.ChartLayoutParams titleLp = new CurveLayout.ChartLayoutParams();
        titleLp.width = -1;
        titleLp.height = -1;
        curveRootView.setLayoutParams(titleLp);
        curveRootView.addChild(timeRoot);
        curveRootView.addChild(techUnit2);
    }

    @Override
    public void onForeground() {
        if (AppStatus.getMode() == 0 &&
                AppStatus.isActive(stockInfo)) {
            TimerManager.start(getHandler());
        }

        if (getVisibility() == VISIBLE) {
            super.onForeground();
        }
    }

    @Override
    public void onBackground() {
        // The inherited background work runs only while the view is visible, matching
        // onForeground. The timer is still stopped in mode 0 whatever the visibility.
        if (getVisibility() == VISIBLE) {
            super.onBackground();
        }
        if (AppStatus.getMode() == 0) {
            TimerManager.stop(getHandler());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setDrawBg(false);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
