/*
 * Lays out a grid of curve cells inside a RelativeLayout: pattern gives the slot count (1, 2, 4 or
 * 6), and each slot holds either a PSCurveElement or a placeholder whose add button uses
 * defaultClickListener. Slot positions are absolute margins computed from the container size,
 * portPadding and columnCount, and each slot gets four divider views along its edges. Any size or
 * pattern change runs the same sequence: recalculateElementSize, then rebuildGrid (drops all child
 * views and recreates the placeholders), then refreshLayout (trims and compacts the elements map,
 * swaps elements back in over placeholders and fills free slots from stockInfos in a cycle).
 * Lifecycle calls are forwarded to every element, and key events go only to the element at
 * cursorIndex.
 */
package com.galdabex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.zenvivo.android.b2c.hxpatch.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import unnamed.ColorResources4;
import unnamed.PageLifecycle;
import unnamed.DataStruct;
import unnamed.DataReceiver;
import unnamed.ElementEventListener;
import unnamed.Logger;
import unnamed.MarketUtil;
import unnamed.ProjectionPresenterImpl;
import unnamed.RealDataRefreshListener;
import unnamed.ToastUtil;
import unnamed.TouPingLogger;

public class PSCurveElementContainer extends RelativeLayout implements PageLifecycle, ElementEventListener, DataReceiver {
    /**
     * Event codes accepted by dispatchEventToElements; each maps to one lifecycle call on every
     * element.
     */
    public static final int EVENT_ONBACKGROUND        = 1;   //切换到后台
    public static final int EVENT_ONFOREGROUND        = 2;   //切换为前台
    public static final int EVENT_ONREMOVE            = 3;
    public static final int EVENT_ONLOCK              = 4;
    public static final int EVENT_ONUNLOCK            = 5;
    public static final int EVENT_ONREQUEST           = 6;
    public static final int EVENT_ONPAGEFINISHLOAD    = 7;
    public static final int EVENT_STOPREALDATE        = 8;
    public static final int EVENT_ONACTIVITY          = 9;

    /**
     * Number of slots in the grid; previousPattern keeps the old value so refreshLayout can tell
     * when the grid shrank.
     */
    public int pattern = 1;
    public int previousPattern = 1;
    /**
     * Container size in pixels, taken from onLayout or onWindowFocusChanged; the element sizes are
     * derived from it.
     */
    public int containerWidth = 0, containerHeight = 0;
    public int elementWidth  = 0, elementHeight = 0;
    /**
     * Slots per row, used in addPlaceholder to turn a slot index into a row and column.
     */
    public int columnCount = 1;

    /**
     * Elements keyed by slot index; after reindexElements the keys run 0..n-1 in ascending order.
     */
    public Map<Integer, PSCurveElement> elements = new LinkedHashMap<>();
    /**
     * One placeholder per slot, keyed like elements; its size after rebuildGrid equals pattern and
     * sets how many slots fillEmptyElements may fill.
     */
    public Map<Integer, View> placeholderViews = new LinkedHashMap<>();
    /**
     * Set on the add button of each placeholder; when it is a ProjectionPresenterImpl, every touch
     * on the container also dismisses its popup.
     */
    public OnClickListener defaultClickListener;

    public RealDataRefreshListener realDataRefreshListener = null;

    /**
     * 分屏的间距
     **/
    public int portPadding = 0;
    public float lineWidth = 0;
    public int lineColor = 0;

    /**
     * Slot whose element currently shows its curve cursor, or -1 for none; key events are routed
     * to this slot only.
     */
    public int cursorIndex = -1;

    /**
     * 股票列表
     */
    public List<EQBasicStockInfo> stockInfos = new ArrayList<>();

    public PSCurveElementContainer(Context context) {
        super(context);
    }

    public PSCurveElementContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public PSCurveElementContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    /**
     * Consumes every key event at the view level without passing it to children; elements receive
     * keys only through onKeyDown and the int overload below.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return true;
    }

    /**
     * Returns false when no cursor is shown or the cursor slot has no element, so the caller can
     * treat the key as unhandled.
     */
    public boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
        boolean dispatchSuccess = false;
        if (elements != null && cursorIndex >= 0) {
            PSCurveElement element = elements.get(cursorIndex);
            if (element != null) {
                dispatchSuccess = element.onKeyDown(keyCode, event);
            }
        }

        return dispatchSuccess;
    }

    /**
     * Runs before normal touch dispatch, so a touch anywhere in the grid closes the presenter's
     * popup and still reaches the cells.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (defaultClickListener instanceof ProjectionPresenterImpl) {
            ((ProjectionPresenterImpl) defaultClickListener).dismissPop();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void receive(DataStruct msg) {
    }

    /**
     * 该方法需要手动调用, 用于初始化container样式
     */
    public void initContainerView(List<EQBasicStockInfo> infos) {
        // Must be called by the owner; it copies the list, forces the four-slot pattern and
        // rebuilds the placeholders before any element is created.
        Logger.debug("AM_PS", "PSCurveElementContainer initContainerView() called with: stockInfos");

        //更新股票列表
        stockInfos.clear();
        if (infos != null && infos.size() > 0) {
            stockInfos.addAll(infos);
        }
        this.previousPattern = pattern;
        this.pattern = 4;

        recalculateElementSize();
        rebuildGrid();

        if (stockInfos.size() <= 0) {
            return;
        }
        //窗口默认是四个, 依次填充数据
        for (int i = 0; i < pattern; i++) {
            // Slots that already hold an element are kept as they are and not recreated.
            PSCurveElement psCurveElement = elements.get(i);
            if (psCurveElement == null) {
                // Stock infos are used in a cycle and cloned per slot; for example, with 3 infos
                // the slots 0..3 get infos 0, 1, 2, 0.
                EQBasicStockInfo stockInfo = stockInfos.get(i % stockInfos.size()).cloneStockInfo();
                createElement(i, stockInfo);
                switchElementState(1, i);
            }
        }
    }

    /**
     * Called from onFinishInflate, before the size is known, so only one full-size placeholder
     * (slot 0) is added until the first layout pass rebuilds the grid.
     */
    public final void initDimensions() {
        portPadding = (int) getResources().getDimension(R.dimen.view_ps_element_port_width);
        lineWidth = getResources().getDimension(R.dimen.line_width_1px);
        lineColor = ColorResources4.lineColor;
        addFullPlaceholder();
    }

    /**
     * Full rebuild for a new container size; the grid is recreated before refreshLayout, because
     * refreshLayout adds element views back and they must have no parent at that point.
     */
    public final void notifyContainerLayoutChange() {
        Logger.debug("AM_PS", "notifyContainerLayoutChange() called to resize element");
        recalculateElementSize();
        rebuildGrid();
        refreshLayout();
    }

    // 根据当期窗口大小计算每个Element的宽高。
    public final void recalculateElementSize() {
        // Example: container 1000x800 with padding 20 gives 490x390 cells for pattern 4 and
        // 320x390 for pattern 6; any other pattern value leaves the previous sizes unchanged.
        switch (pattern) {
            case 1:
                elementWidth = containerWidth;
                elementHeight = containerHeight;
                columnCount = 1;
                break;
            case 2:
                elementWidth = (this.containerWidth - this.portPadding) / 2;
                elementHeight = containerHeight;
                columnCount = 2;
                break;
            case 4:
                elementWidth = (containerWidth - portPadding) / 2;
                elementHeight = (containerHeight - portPadding) / 2;
                columnCount = 2;
                break;
            case 6:
                elementWidth = (containerWidth - portPadding * 2) / 3;
                elementHeight = (containerHeight - portPadding) / 2;
                columnCount = 3;
                break;
        }
        Logger.info("AM_PS", "PSCurveElementContainer CurveElement's width = " + elementWidth + ", height = " + elementHeight);
    }

    // operation 0: 移除element并显示占位图; 1: 用element替换占位图
    public final void switchElementState(int operation, int location) {
        // Does nothing unless the slot has both an element and a placeholder, so a slot where
        // createElement failed stays a placeholder.
        if (location < 0 || location > 6) {
            return;
        }
        PSCurveElement element = elements.get(location);
        View placeholder = placeholderViews.get(location);
        if (element == null || placeholder == null) return;

        switch (operation) {
            // Closing stops the element, drops it from the map and puts the placeholder back in
            // the same position by reusing the element's layout params.
            case 0:
                element.onBackground();
                element.onRemove();

                removeView(element);
                elements.remove(location);

                placeholder.setLayoutParams(element.getLayoutParams());
                addView(placeholder);
                break;
            // Opening takes over the placeholder's position and runs the element's start sequence:
            // inflate-finished, runtime parameter from its stock info, foreground, slot index,
            // then the current pattern.
            case 1:
                removeView(placeholder);

                element.setLayoutParams(placeholder.getLayoutParams());
                element.onPageFinishInflate();
                EQBasicStockInfo stockInfo = element.getStockInfo();
                element.parseRuntimeParam(new EQParam(1, stockInfo));
                element.onForeground();
                element.setLocation(location);
                element.switchPattern(pattern);
                addView(element);
                break;
            default:
                break;
        }
    }

    //添加占位图
    public final void addPlaceholder(int location) {
        // Positions the slot with margins on all four sides rather than layout rules, so every
        // cell sits at an absolute place inside the container.
        View placeholder = LayoutInflater.from(getContext()).inflate(R.layout.view_ps_curve_default, null);

        LayoutParams layoutParams = new LayoutParams(elementWidth, elementHeight);
        // Example: container 1000x800, padding 20, 490x390 cells, 2 columns, slot 3 is column 1,
        // row 1, so left 510, top 410 and right and bottom 0.
        int standLeft = (elementWidth + portPadding) * (location % columnCount);
        int standRight = containerWidth - standLeft - elementWidth;
        int standTop = (elementHeight + portPadding) * (location / columnCount);
        int standBottom = containerHeight - standTop - elementHeight;

        layoutParams.leftMargin = standLeft;
        layoutParams.rightMargin = standRight;
        layoutParams.topMargin = standTop;
        layoutParams.bottomMargin = standBottom;
        placeholder.setLayoutParams(layoutParams);

        if (defaultClickListener != null) {
            View addImv = placeholder.findViewById(R.id.add_imv);
            if (addImv != null) {
                addImv.setOnClickListener(defaultClickListener);
            }
        }

        placeholderViews.put(location, placeholder);
        addView(placeholder);

        // Adds four divider lines (left, top, right, bottom) that frame this slot; they are
        // ordinary children and are dropped with everything else by rebuildGrid.
        for (int i = 0; i < 4; i++) {
            addView(createDividerView(standLeft, standRight, standTop, standBottom, i));
        }
    }

    /**
     * Single placeholder filling the whole container, stored as slot 0; no dividers are added.
     */
    public final void addFullPlaceholder() {
        View placeholder = LayoutInflater.from(getContext()).inflate(R.layout.view_ps_curve_default, null);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        placeholder.setLayoutParams(layoutParams);
        placeholderViews.put(0, placeholder);
        addView(placeholder);
    }

    /**
     * Positions 0 and 2 give vertical lines and 1 and 3 horizontal ones; the length comes from the
     * margins, so it equals the cell height or width, and the cast to int drops any fraction of
     * lineWidth.
     */
    public final View createDividerView(int standLeft, int standRight, int standTop, int standBottom, int position) {
        int left = standLeft, top = standTop;
        int width = 0, height = 0;
        switch (position) {
            case 0:
                left = standLeft;
                width = (int) lineWidth;
                height = containerHeight - standTop - standBottom;
                break;
            case 1:
                top = standTop;
                width = containerWidth - standLeft - standRight;
                height = (int) lineWidth;
                break;
            case 2:
                // Right and bottom lines are shifted inward by their own thickness, so they lie
                // inside the cell instead of past its edge.
                left = containerWidth - standRight - (int) lineWidth;
                width = (int) lineWidth;
                height = containerHeight - standTop - standBottom;
                break;
            case 3:
                top = containerHeight - standBottom - (int) lineWidth;
                width = containerWidth - standLeft - standRight;
                height = (int) lineWidth;
                break;
            default:
                left = 0;
                top = 0;
                break;
        }
        TextView divider = new TextView(getContext());
        divider.setBackgroundColor(lineColor);
        LayoutParams lp = new LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        divider.setLayoutParams(lp);
        return divider;
    }

    /**
     * Called by an element through the close interface set in createElement; the slot goes back to
     * a placeholder.
     */
    @Override
    public void closeElement(int location) {
        switchElementState(0, location);
    }

    /**
     * Stores the element under the given index only when inflation yields a PSCurveElement;
     * otherwise nothing is added, and a following switchElementState(1, index) does nothing.
     */
    public final void createElement(int index, EQBasicStockInfo stockInfo) {
        View rootView = null;
        try {
            if (stockInfo == null) {
                rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_ps_dapan_fenshi_element, null);
            } else {
                // The layout depends on the stock's market; a failed inflate falls back to the
                // index layout, and a null or non-numeric market leaves the cell empty.
                int layoutId = MarketUtil.getElementLayoutId(Integer.parseInt(stockInfo.mMarket));
                try {
                    rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);
                } catch (Exception e) {
                    rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_ps_dapan_fenshi_element, null);
                }
            }
        } catch (InflateException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }

        if (rootView instanceof PSCurveElement) {
            TouPingLogger.logStockShow(stockInfo);

            PSCurveElement element = (PSCurveElement) rootView;
            if (realDataRefreshListener != null) {
                element.setRealDataRefreshListen(realDataRefreshListener);
            }
            element.setElementCloseInterface(this);
            element.setStockInfo(stockInfo);
            element.setLocation(index);

            elements.put(index, element);
        }
    }

    /**
     * Removes the elements with the highest slot indices first; for example, keys 0..3 with
     * pattern 2 give over = 2 and remove 3, then 2.
     */
    public final void removeExtraElements() {
        //超出范围
        int over = 0;
        List<Integer> list = null;
        over = elements.size() - pattern;
        Set<Integer> keySet = elements.keySet();
        list = new ArrayList<Integer>();
        list.addAll(keySet);
        Collections.sort(list, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o2 - o1;
            }

        });

        // Only the elements are stopped and removed here; their views were already detached by
        // rebuildGrid.
        for (int i = 0; i < over; i++) {
            PSCurveElement element = elements.remove(list.get(i));
            element.onBackground();
            element.onRemove();
        }
    }

    @Override
    public void onBackground() {
        dispatchEventToElements(EVENT_ONBACKGROUND);
    }

    /**
     * After this the maps are null; only methods that check elements for null tolerate that, so
     * the container must not be laid out or reconfigured again.
     */
    @Override
    public void onRemove() {
        dispatchEventToElements(EVENT_ONREMOVE);

        removeAllViews();
        placeholderViews.clear();
        placeholderViews = null;
        elements.clear();
        elements = null;
        realDataRefreshListener = null;
    }

    @Override
    public void lock() {
        dispatchEventToElements(EVENT_ONLOCK);
    }

    @Override
    public void unlock() {
        dispatchEventToElements(EVENT_ONUNLOCK);
    }

    @Override
    public void request() {
        dispatchEventToElements(EVENT_ONREQUEST);
    }

    @Override
    public void onPageFinishInflate() {
        dispatchEventToElements(EVENT_ONPAGEFINISHLOAD);
    }

    @Override
    public void onForeground() {
        dispatchEventToElements(EVENT_ONFOREGROUND);
    }

    @Override
    public void onActivity() {
    }

    /**
     * 通知elements
     */
    public final void dispatchEventToElements(int event) {
        // Visits elements in map order; codes without a case here are ignored.
        if (elements == null) {
            return;
        }

        Set<Entry<Integer, PSCurveElement>> entrySet = elements.entrySet();
        Iterator<Entry<Integer, PSCurveElement>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Entry<Integer, PSCurveElement> entry = iterator.next();
            PSCurveElement element = entry.getValue();
            switch (event) {
                case EVENT_ONBACKGROUND:
                    element.onBackground();
                    break;
                case EVENT_ONFOREGROUND:
                    element.onForeground();
                    break;
                case EVENT_ONREMOVE:
                    element.onRemove();
                    break;
                case EVENT_ONLOCK:
                    element.lock();
                    break;
                case EVENT_ONUNLOCK:
                    element.unlock();
                    break;
                case EVENT_ONREQUEST:
                    element.refreshRequest();
                    break;
                case EVENT_ONPAGEFINISHLOAD:
                    element.onPageFinishInflate();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据新的样式布局重建 container元素
     */
    public final void refreshLayout() {
        // With no elements there is nothing to rearrange, and the placeholders from rebuildGrid
        // stay as they are.
        if (elements == null || elements.size() == 0) {
            return;
        }

        //删除额外的Element
        if (this.pattern < previousPattern) {
            if (elements.size() > pattern) {
                removeExtraElements();
            }
        }

        // Compacting the keys before the swap loop means the surviving elements take the first
        // slots in their previous order.
        reindexElements();

        //更新所有元素的尺寸以及 layoutParams

        for (Map.Entry<Integer, PSCurveElement> entry : elements.entrySet()) {
            switchElementState(1, entry.getKey());
        }

        // Remaining slots are filled only after the existing elements have been placed, so new
        // elements get the free indices above them.
        fillEmptyElements();
    }

    /**
     * 重新组织elements的位置
     */
    public final void reindexElements() {
        // Example: keys {0, 2, 5} become {0, 1, 2} with the same elements in the same order; each
        // element's own location is updated later by switchElementState.
        List<Integer> keys = new ArrayList<>();
        Map<Integer, PSCurveElement> cmap = new LinkedHashMap<>();
        keys.addAll(elements.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            Integer key = keys.get(i);
            cmap.put(i, elements.get(key));
        }
        elements.clear();
        elements.putAll(cmap);
    }

    /**
     * 重新创建表格样式
     */
    public final void rebuildGrid() {
        // Removes every child view, including element views and dividers, but keeps the elements
        // map, so refreshLayout can add those same elements again.
        removeAllViews();
        placeholderViews.clear();
        //重新添加placeholders
        for (int i = 0; i < pattern; i++) {
            addPlaceholder(i);
        }
    }

    /**
     * 把stockInfos里面的元素填充到空的element中
     */
    public final void fillEmptyElements() {
        if (stockInfos.size() <= 0) {
            return;
        }
        // After reindexElements the elements occupy slots 0..count1-1, so slots count1..count2-1
        // are exactly the free ones.
        int count1 = elements.size();
        int count2 = placeholderViews.size();
        if (count1 >= count2) {
            return;
        }

        int listSize = stockInfos.size();
        for (int i = count1; i < count2; i++) {
            // Stock infos are taken in a cycle starting from the first entry; for example, 1
            // element, 4 slots and 2 infos fill slots 1, 2 and 3 with infos 0, 1 and 0.
            int recommendIndex = (i - count1) % listSize;
            EQBasicStockInfo stockInfo = stockInfos.get(recommendIndex);
            createElement(i, stockInfo);
            switchElementState(1, i);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initDimensions();
    }

    /**
     * Only a real size or position change triggers the full rebuild, which rebuilds the grid from
     * the new width and height.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            this.containerWidth = r - l;
            this.containerHeight = b - t;
            notifyContainerLayoutChange();
        }
    }

    /**
     * Refreshes the stored size from the measured values without rebuilding; the new size is used
     * by the next rebuild.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        containerWidth = getMeasuredWidth();
        containerHeight = getMeasuredHeight();
        Logger.info("AM_PS", "PSCurveElementContainer's width " + containerWidth + "height " + containerHeight);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return dispatchKeyEvent(keyCode, event);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    public void setDefaultViewOnClickListener(OnClickListener listener) {
        defaultClickListener = listener;
    }

    public void setRealDataRefreshListen(RealDataRefreshListener realDataRefreshListen) {
        this.realDataRefreshListener = realDataRefreshListen;
    }

    public void switchPattern(int pattern) {
        Logger.debug("AM_PS", "PSCurveElementContainer switchPattern() called with: pattern = [" + pattern + "]");
        // Same pattern is a no-op; otherwise the old value is kept for refreshLayout before the
        // grid is rebuilt.
        if (this.pattern == pattern)
            return;

        this.previousPattern = this.pattern;
        this.pattern = pattern;

        recalculateElementSize();
        rebuildGrid();
        refreshLayout();
    }

    //监听elements是否显示了cursor，动态显示,一直有一个曲线我们显示cursor
    public void notifyCurveElementCursorVisible(int index, boolean visible) {
        // Keeps at most one visible cursor: when a new element shows one, every other element
        // hides its cursor; when the current one hides its cursor, no slot is selected.
        if (visible && index != cursorIndex) {
            if (elements == null) return;

            cursorIndex = index;
            Set<Integer> keySet = elements.keySet();

            for (Integer integer : keySet) {
                if (integer != cursorIndex) {
                    PSCurveElement curveElement = elements.get(integer);
                    if (curveElement != null) {
                        curveElement.hideCurveCursor();
                    }
                }
            }
        } else if (!visible && index == cursorIndex) {
            cursorIndex = -1;
        }
    }

    public void updateStockInfos(List<EQBasicStockInfo> infos) {
        // Only replaces the list contents; nothing is rebuilt, and the new infos are used by the
        // next fill of free slots.
        if (infos == null) return;

        if (stockInfos != null) {
            stockInfos.clear();
            stockInfos.addAll(infos);
        } else {
            stockInfos = infos;
        }
    }

    //只开启一个PSCurveElement
    public void openACurveElement(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) return;

        // In multi-slot mode the first free slot with the lowest index gets the new element; when
        // all slots are full, a toast asks the user to close a curve first.
        if (pattern != 1) {
            if (elements.size() >= pattern) {
                ToastUtil.makeText(getContext(), "曲线已满，请关闭曲线单元后再添加!", Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i = 0, len = pattern; i < len; i++) {
                PSCurveElement view = elements.get(i);
                if (view == null) {
                    createElement(i, stockInfo);
                    switchElementState(1, i);
                    return;
                }
            }
        } else {
            if (elements == null) return;

            // In single-slot mode the current element is closed back to the placeholder and the
            // map is cleared before the new element takes slot 0.
            switchElementState(0, 0);
            elements.clear();

            createElement(0, stockInfo);
            switchElementState(1, 0);
        }
    }
}
