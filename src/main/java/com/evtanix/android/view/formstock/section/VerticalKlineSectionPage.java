/*
 * Draws a k-line chart on a CurveSurfaceView and turns screen x ranges into unit index ranges at
 * the current zoom level. initView builds the chart tree once. A SectionKlineUnit is the only
 * chart layer, and its two children, a SectionSubPage and a SectionCurveCursor with a vertical and
 * a horizontal scale, both listen for its data. calculateXpos turns each level's axis centres into
 * unit boundaries in xPosList, which the position lookups read at zoomIndex. onBackground takes
 * this page key's request list and control page from CurveRequestManager and saves the unit's
 * state, restore hands them back, and initViews resets all of it.
 */
package com.evtanix.android.view.formstock.section;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ChartDataFactory;
import unnamed.ColorTable;
import unnamed.CurveCtrlPage;
import unnamed.CurveDataBlock;
import unnamed.CurveGraphModel;
import unnamed.CurveLayout;
import unnamed.CurveRequest;
import unnamed.CurveRequestManager;
import unnamed.CurveZoomable;
import unnamed.JetonDataPacket;
import unnamed.KlineResourceManager;
import unnamed.ReqInfoListener;
import unnamed.SectionCurveCursor;
import unnamed.SectionKlineUnit;
import unnamed.SectionSubPage;
import unnamed.TechAnimator;

public class VerticalKlineSectionPage extends CurveSurfaceView implements CurveZoomable {
    /**
     * By default the zoom range covers every level, from 0 to getLevelCount() - 1. The setters can
     * narrow it.
     */
    private int zoomMin = 0;
    private int zoomMax = getLevelCount() - 1;
    private CurveCtrlPage curveCtrlState;
    /**
     * Holds one boundary array per zoom level, filled by calculateXpos and read at zoomIndex by
     * the position lookups.
     */
    private List<float[]> xPosList = new ArrayList<>();
    private SectionKlineUnit klineUnit;
    private SectionSubPage subPage;
    private SectionCurveCursor cursorController;
    /**
     * Holds the snapshot taken in onBackground, which restore gives back to the manager. initViews
     * and onRemove empty it.
     */
    private CopyOnWriteArrayList<CurveRequest.ReqInfo> reqInfoList = new CopyOnWriteArrayList<>();

    private class ClickableTouchListener implements View.OnTouchListener {
        final boolean clickable;

        ClickableTouchListener(boolean z) {
            this.clickable = z;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning true consumes the event, so the view's own touch handling is skipped. A
            // curve set non-clickable therefore ignores touches.
            return !this.clickable;
        }
    }

    @Override
    public int getZoomMin() {
        return this.zoomMin;
    }

    public void setZoomMin(int num) {
        this.zoomMin = num;
    }

    @Override
    public int getZoomMax() {
        return this.zoomMax;
    }

    public void setZoomMax(int num) {
        this.zoomMax = num;
    }

    @Override
    public void onCurveClickable(boolean clickable) {
        setOnTouchListener(new ClickableTouchListener(clickable));
    }

    public void emptyView() {
        // Clears the stock data but keeps the model, so dataReceived can still return true
        // afterwards.
        this.klineUnit.setStockData(null);
        this.klineUnit.refresh();
        notifyDraw();
    }

    public void setDataSelf() {
        // Passes the current model back into setModel, so whatever setModel does is re-run on the
        // same data.
        this.klineUnit.setModel(this.klineUnit.getModel());
    }

    /**
     * For example, centres {10, 20, 30} with a unit width of 10 give the boundaries {5, 15, 25,
     * 35}.
     */
    public void calculateXpos() {
        this.xPosList.clear();
        List<float[]> axisPosList = getAxisPosList();
        if (axisPosList != null) {
            for (int i = 0; i < axisPosList.size(); i++) {
                float[] axisPos = axisPosList.get(i);
                // The list index i is used as the zoom level when looking up the width, so
                // getAxisPosList must be ordered by level.
                float unitWidth = KlineResourceManager.getUnitWidth(i, this.rid);
                // Unit boundaries: each centre shifted left by half a unit, plus the right edge of the last unit
                float[] xPos = null;
                if (axisPos != null) {
                    xPos = new float[(axisPos.length + 1)];
                    for (int i2 = 0; i2 < axisPos.length; i2++) {
                        xPos[i2] = axisPos[i2] - (unitWidth / 2.0f);
                    }
                    xPos[axisPos.length] = axisPos[axisPos.length - 1] + (unitWidth / 2.0f);
                }
                // Entries stay aligned with the zoom level index, so a null entry still occupies
                // its slot. Callers check for null before indexing.
                this.xPosList.add(xPos);
            }
        }
    }

    public List<float[]> getxPosList() {
        return this.xPosList;
    }

    public void setxPosList(List<float[]> list) {
        this.xPosList = list;
    }

    public VerticalKlineSectionPage(Context context) {
        super(context);
    }

    public VerticalKlineSectionPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticalKlineSectionPage(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void initView() {
        // The starting zoom level comes from ChartDataFactory, not from zoomMin.
        this.zoomIndex = ChartDataFactory.getZoomIndex();
        int[] colors = ColorTable.colors;
        this.klineUnit = new SectionKlineUnit();
        this.klineUnit.setLayoutMode(1);
        this.klineUnit.setRid(this.rid);
        CurveLayout.ChartLayoutParams chartLayoutParams = new CurveLayout.ChartLayoutParams();
        chartLayoutParams.width = -1;
        chartLayoutParams.height = -1;
        this.klineUnit.setLayoutParams(chartLayoutParams);
        this.subPage = new SectionSubPage();
        chartLayoutParams = new CurveLayout.ChartLayoutParams();
        chartLayoutParams.width = -1;
        chartLayoutParams.height = -2;
        this.subPage.setLayoutParams(chartLayoutParams);
        // The sub page reads the k-line unit's data and, once added as a data listener, is told of
        // its data changes.
        this.subPage.setDataElement(this.klineUnit);
        this.subPage.setDrawMode(0);
        this.subPage.setBackgroundColor(colors[4]);
        this.klineUnit.addChild(this.subPage);
        this.klineUnit.addDataListener(this.subPage);
        // The cursor is bound to the k-line unit both as its data source and as the target of its
        // cursor events.
        this.cursorController = new SectionCurveCursor(CurveCursor.Mode.Cursor, 4, 1);
        chartLayoutParams = new CurveLayout.ChartLayoutParams();
        chartLayoutParams.height = -1;
        chartLayoutParams.width = -1;
        chartLayoutParams.gravity = 0;
        this.cursorController.setLayoutParams(chartLayoutParams);
        // The top margin dp_24 matches the vertical scale's topMargin set below.
        this.cursorController.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.dp_24));
        this.cursorController.setLabelPadding(getResources().getDimensionPixelOffset(R.dimen.dp_12));
        this.cursorController.setDataElement(this.klineUnit);
        this.cursorController.setCursorListener(this.klineUnit);
        TechAnimator techAnimator = new TechAnimator();
        chartLayoutParams = new CurveLayout.ChartLayoutParams();
        chartLayoutParams.height = -1;
        chartLayoutParams.width = -2;
        techAnimator.setHost(this);
        this.cursorController.setAnimator(techAnimator);
        // The left-aligned vertical scale is set to size 5 and uses colors[3] as its text size.
        CurveScale curveScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams chartLayoutParams2 = new CurveLayout.ChartLayoutParams();
        chartLayoutParams2.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_24);
        chartLayoutParams2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        curveScale.setLayoutParams(chartLayoutParams2);
        curveScale.setAlign(CurveScale.ScaleAlign.LEFT);
        curveScale.setTextAlign(Paint.Align.LEFT);
        curveScale.setDataElement(this.klineUnit);
        curveScale.setTextSize((float) colors[3]);
        curveScale.setSize(5);
        this.cursorController.addScale(curveScale);
        // The horizontal scale is set to size 2, shows all labels and uses label mode 1.
        curveScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        curveScale.setLayoutParams(new CurveLayout.ChartLayoutParams());
        curveScale.setDataElement(this.klineUnit);
        curveScale.setShowAllLabels(true);
        curveScale.setTextSize((float) colors[3]);
        curveScale.setSize(2);
        curveScale.setLabelMode(1);
        this.cursorController.addScale(curveScale);
        // After this, the k-line unit's data changes reach both children: the sub page and the
        // cursor.
        this.klineUnit.addDataListener(this.cursorController);
        this.klineUnit.addChild(this.cursorController);
        this.curveRootView.setLayoutMode(1);
        chartLayoutParams = new CurveLayout.ChartLayoutParams();
        chartLayoutParams.width = -1;
        chartLayoutParams.height = -1;
        this.curveRootView.setLayoutParams(chartLayoutParams);
        // The k-line unit is the only chart layer added to the root view.
        this.curveRootView.addChartLayer(this.klineUnit);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // This runs after super.onForeground, so the sub page receives the stockInfo as it stands
        // after the base class's foreground handling.
        this.subPage.setStockInfo(this.stockInfo);
    }

    public void restoreCurveCtrlPage() {
        // A null state means none was captured in onBackground, or it was cleared, so the
        // manager's entry for this key is left untouched.
        if (this.curveCtrlState != null) {
            CurveRequestManager.getInstance().putCurveCtrlPage(getPageKey(), this.curveCtrlState);
        }
    }

    public void addReqInfoListToList() {
        // An empty snapshot is not written, so the manager keeps whatever it already holds for
        // this page key.
        if (this.reqInfoList != null && this.reqInfoList.size() > 0) {
            CurveRequestManager.getInstance().putReqInfoList(getPageKey(), this.reqInfoList);
        }
    }

    public void setKlineUnitIsTheEndPosOnTheScreen(boolean z) {
        this.klineUnit.setIsTheEndPosOnTheScreen(z);
    }

    public void setKlineUnitRemainOldIndex(boolean z) {
        this.klineUnit.setRemainOldIndex(z);
    }

    public void clearCurveCtrlPage() {
        this.curveCtrlState = null;
    }

    public void clearReqInfoList() {
        if (this.reqInfoList != null) {
            this.reqInfoList.clear();
        }
    }

    public void clearModel() {
        this.klineUnit.setModel((JetonDataPacket) null);
        this.klineUnit.refresh();
    }

    /**
     * This is a full reset: it clears saved state, re-enables request sending and sets the unit's
     * two flags opposite to restore.
     */
    public void initViews() {
        this.klineUnit.resetState();
        emptyView();
        setSendRequest(true);
        clearReqInfoList();
        clearCurveCtrlPage();
        setKlineUnitIsTheEndPosOnTheScreen(true);
        setKlineUnitRemainOldIndex(false);
    }

    public void restore() {
        // restore undoes an onBackground. Sending is turned off, the captured control page and
        // request list go back under the same page key, each request listener gets onRestore, and
        // the unit keeps its old index and reloads its saved state.
        setSendRequest(false);
        restoreCurveCtrlPage();
        initTouchSlop();
        addReqInfoListToList();
        setKlineUnitIsTheEndPosOnTheScreen(false);
        setKlineUnitRemainOldIndex(true);
        this.klineUnit.restoreState();
    }

    private void initTouchSlop() {
        if (this.reqInfoList != null) {
            // Listeners that are null are skipped, and each non-null one gets onRestore once.
            for (CurveRequest.ReqInfo reqInfo : this.reqInfoList) {
                ReqInfoListener listener = reqInfo.getListener();
                if (listener != null) {
                    listener.onRestore();
                }
            }
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        clearReqInfoList();
        clearCurveCtrlPage();
    }

    @Override
    public void onBackground() {
        // The entries are copied into this page's own list rather than keeping the manager's list.
        // If the manager has no list for the key, the snapshot becomes empty.
        CopyOnWriteArrayList<CurveRequest.ReqInfo> list = CurveRequestManager.getInstance().getReqInfoList(getPageKey());
        if (list != null) {
            this.reqInfoList.clear();
            this.reqInfoList.addAll(list);
        } else {
            this.reqInfoList.clear();
        }
        this.curveCtrlState = CurveRequestManager.getInstance().getCurveCtrlPage(getPageKey());
        // State is saved before super.onBackground runs.
        this.klineUnit.saveState();
        super.onBackground();
    }

    public boolean dataReceived() {
        // This returns true once any model has been set. emptyView does not reset it; clearModel
        // does.
        return this.klineUnit.getModel() != null;
    }

    public void setKlineDataReceive(SectionKlineUnit.DataReceiveListener listener) {
        this.klineUnit.setDataReceiveListener(listener);
    }

    public void setKlineGraphSettled(SectionKlineUnit.GraphSettledListener listener) {
        this.klineUnit.setGraphSettledListener(listener);
    }

    /**
     * Maps a pixel range to a boundary index range of at least 5 and at most 120 units, holding
     * the start fixed. It returns {startPx, endPx, startIndex, endIndex}, with the pixels
     * truncated to int, or null.
     */
    public int[] getRealpositionLeft(float startX, float endX) {
        // calculateXpos must have filled an entry for zoomIndex, because the list is indexed
        // directly.
        float[] positions = this.xPosList.get(this.zoomIndex);
        if (positions == null) {
            return null;
        }
        float zoomScale = getZoomScale(this.zoomIndex);
        float first = positions[0];
        float last = positions[positions.length - 1];
        // Both ends are first clamped into the first and last boundary of this level.
        if (endX > last) {
            endX = last;
        }
        if (startX < first) {
            startX = first;
        }
        int findNearestIndex = findNearestIndex(startX, positions, 0, positions.length - 1, zoomScale);
        int findNearestIndex2 = findNearestIndex(endX, positions, 0, positions.length - 1, zoomScale);
        // A -1 from findNearestIndex means no boundary lay within half a unit, and the whole
        // lookup then fails.
        if (findNearestIndex < 0 || findNearestIndex2 < 0) {
            return null;
        }
        // For example, with 50 boundaries, a start of 47 and an end of 48 give a span of 1, so the
        // end becomes min(49, 52) = 49 and the start 44. With fewer than 6 boundaries the start is
        // pinned at 0 and the span stays under 5.
        int i = findNearestIndex2 - findNearestIndex;
        if (i < 5 || i > 120) {
            if (i < 5) {
                findNearestIndex2 = Math.min(positions.length - 1, findNearestIndex + 5);
                findNearestIndex = findNearestIndex2 - 5;
            } else {
                // For example, a start of 10 and an end of 200 with 300 boundaries become 10 to
                // 130. If the end is capped at the last index, the start is pulled back 120 from
                // it.
                findNearestIndex2 = Math.min(positions.length - 1, findNearestIndex + 120);
                findNearestIndex = findNearestIndex2 - 120;
            }
            if (findNearestIndex < 0) {
                findNearestIndex = 0;
            }
        }
        return new int[]{(int) positions[findNearestIndex], (int) positions[findNearestIndex2], findNearestIndex, findNearestIndex2};
    }

    /**
     * currentPosition counts back from the end of the boundary array, and direction and
     * targetPosition shift the start and end from there. For example, with 100 boundaries, current
     * 30, direction -10 and target 20 give indices 60 to 90.
     */
    public int[] getProperPosition(int direction, int targetPosition, int currentPosition) {
        float[] positions = this.xPosList.get(this.zoomIndex);
        if (positions != null && positions.length != 0) {
            int length = (positions.length - currentPosition) + direction;
            currentPosition = (positions.length - currentPosition) + targetPosition;
            // When the start falls to 0 or below, it is pinned at 0 and the end is kept between 5
            // and the last index. For example, current 100, direction -5 and target 3 give 0 to 5.
            if (length <= 0) {
                currentPosition = Math.min(Math.max(5, currentPosition), positions.length - 1);
                length = 0;
            }
            // When the end passes the last index, it is capped there, and the start is kept at
            // most 5 below it but not below 0.
            if (currentPosition >= positions.length) {
                currentPosition = positions.length - 1;
                length = Math.max(0, Math.min(currentPosition - 5, length));
            }
            // The result is null when the start still lies past the array or the end is negative.
            // Otherwise it has the same {startPx, endPx, startIndex, endIndex} layout as the other
            // lookups.
            return (length >= positions.length || currentPosition < 0) ? null : new int[]{(int) positions[length], (int) positions[currentPosition], length, currentPosition};
        } else {
            return null;
        }
    }

    public int[] getRealpositionRight(float startX, float endX) {
        // Works like getRealpositionLeft, except that a span outside 5 to 120 is fixed by holding
        // the end.
        float[] positions = this.xPosList.get(this.zoomIndex);
        if (positions == null) {
            return null;
        }
        float zoomScale = getZoomScale(this.zoomIndex);
        float first = positions[0];
        float last = positions[positions.length - 1];
        if (endX > last) {
            endX = last;
        }
        if (startX < first) {
            startX = first;
        }
        int findNearestIndex = findNearestIndex(startX, positions, 0, positions.length - 1, zoomScale);
        int findNearestIndex2 = findNearestIndex(endX, positions, 0, positions.length - 1, zoomScale);
        if (findNearestIndex < 0 || findNearestIndex2 < 0) {
            return null;
        }
        // Keep the span between 5 and 120 units. Here the end is held and the start is pulled
        // back; when that would go below 0, the start is pinned at 0 and the end is pushed right.
        // In the short case the pushed end is capped at the last index.
        int i = findNearestIndex2 - findNearestIndex;
        if (i < 5 || i > 120) {
            if (i < 5) {
                findNearestIndex2 -= 5;
                findNearestIndex = Math.max(0, findNearestIndex2);
                findNearestIndex2 = Math.min(positions.length - 1, findNearestIndex + 5);
            } else {
                // For example, a start of 10 and an end of 200 give a start of 80 and an end of
                // 200.
                findNearestIndex2 -= 120;
                findNearestIndex = Math.max(0, findNearestIndex2);
                findNearestIndex2 = findNearestIndex + 120;
            }
            if (findNearestIndex < 0) {
                findNearestIndex = 0;
            }
        }
        return new int[]{(int) positions[findNearestIndex], (int) positions[findNearestIndex2], findNearestIndex, findNearestIndex2};
    }

    // Binary search for the position within half a unit of x; -1 if none is close enough
    private int findNearestIndex(float x, float[] positions, int low, int high, float unitWidth) {
        // Values outside the whole array snap to its first or last index before any search. The
        // callers have already clamped x into that range.
        if (positions == null || positions.length == 0 || x < positions[0]) {
            return 0;
        }
        if (x > positions[positions.length - 1]) {
            return positions.length - 1;
        }
        // The positions must be ascending for the halving to work. The tolerance is half of the
        // unitWidth argument, which callers pass as getZoomScale.
        int mid = (low + high) / 2;
        if (low == high) {
            if (Math.abs(positions[mid] - x) <= unitWidth / 2.0f) {
                return mid;
            }
            return -1;
        } else if (low + 1 == high) {
            if (Math.abs(positions[low] - x) <= unitWidth / 2.0f) {
                return low;
            }
            if (Math.abs(positions[high] - x) <= unitWidth / 2.0f) {
                return high;
            }
            return -1;
        } else if (Math.abs(positions[mid] - x) <= unitWidth / 2.0f) {
            return mid;
        } else {
            // When the mid boundary is right of x, the search goes left and keeps mid, because the
            // low + 1 == high case needs both ends.
            return positions[mid] - x > 0.0f ? findNearestIndex(x, positions, low, mid, unitWidth) : findNearestIndex(x, positions, mid, high, unitWidth);
        }
    }

    public double getStockEndtime() {
        // Returns the line-1 value of the last visible entry, at endIndex - 1, or -1 when the
        // model, block or line is missing or the index falls outside the values.
        CurveGraphModel graphModel = this.cursorController.getGraphModel();
        if (graphModel == null || graphModel.getDataBlock() == null) {
            return -1.0d;
        }
        int index = graphModel.getEndIndex() - 1;
        CurveDataBlock.CurveLine line = graphModel.getDataBlock().getLine(1);
        if (line != null) {
            double[] values = line.getValues();
            if (index >= 0 && index < values.length) {
                return values[index];
            }
        }
        return -1.0d;
    }

    public int getStockKlineCount() {
        // Gives the number of visible entries, endIndex - startIndex, or -1 when there is no model
        // or data block.
        CurveGraphModel graphModel = this.cursorController.getGraphModel();
        if (graphModel == null || graphModel.getDataBlock() == null) {
            return -1;
        }
        int startIndex = graphModel.getStartIndex();
        return graphModel.getEndIndex() - startIndex;
    }

    public double getSectionTime(int windex) {
        // Counts windex entries back from the last visible one. With endIndex 50, windex 2 reads
        // index 47, and windex 0 matches getStockEndtime.
        CurveGraphModel graphModel = this.cursorController.getGraphModel();
        if (graphModel == null || graphModel.getDataBlock() == null) {
            return -1.0d;
        }
        int index = (graphModel.getEndIndex() - windex) - 1;
        CurveDataBlock.CurveLine line = graphModel.getDataBlock().getLine(1);
        if (line != null) {
            double[] values = line.getValues();
            if (index >= 0 && index < values.length) {
                return values[index];
            }
        }
        return -1.0d;
    }

    @Override
    public boolean isHorizontalScrollEnabled() {
        return true;
    }

    @Override
    public boolean isCursorEnabled() {
        return false;
    }

    @Override
    public int getLevelCount() {
        return KlineResourceManager.getLevelCount();
    }

    @Override
    public float getZoomScale(int number) {
        // The unit width of a level is its zoom scale, and the lookups also use it as the snap
        // tolerance.
        return KlineResourceManager.getUnitWidth(number, this.rid);
    }
}
