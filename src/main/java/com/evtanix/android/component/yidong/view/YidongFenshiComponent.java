/*
 * Draws an intraday price chart with a volume chart below it and lays clickable tag views for
 * stock events over the chart. A StockListTagBinder delivers data through the listener callbacks.
 * handleData may pick a tag automatically and then passes the list to CurveRequestManager under
 * this page's key. The chart node then calls notifyCreateMainView or notifyCreateMinorView, which
 * add CurveMarkFlowView children to the parent FrameLayout, fill them with data and hide any
 * extras. The tagSelected flag is shared by these paths: a tag choice sets it, and date changes,
 * background and clearing reset it. While it is set, incoming data may not pick a tag.
 */
package com.evtanix.android.component.yidong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.firstpage.feedflow.hs.yidong.CurveMarkFlowView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChartLayer;
import unnamed.ChartNode;
import unnamed.ColorTable;
import unnamed.CurveColumnCursor;
import unnamed.CurveChartNode;
import unnamed.CurveLayout;
import unnamed.CurveRequestManager;
import unnamed.CurveSubChart;
import unnamed.DateUtils;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.BasePage;
import unnamed.RecordData;
import unnamed.StateChangeListener;
import unnamed.StatisticsUtil;
import unnamed.StockDataListener;
import unnamed.StockListTagBinder;
import unnamed.StringUtils2;
import unnamed.TradeDate;

public class YidongFenshiComponent extends CurveSurfaceView implements View.OnClickListener, StockDataListener, StateChangeListener,
        CurveChartNode.Listener {

    /**
     * Log tag for the data-handling messages.
     */
    public static final String TAG_DATA = "yidongdata";

    /**
     * Parent of this view, captured on attach, which holds the tag views beside the chart. It is
     * null until attach, and ensureMarkViewCount adds views to it, so the view must be attached
     * before tags are created.
     */
    private FrameLayout tagContainer;

    /**
     * Set in onBackground so that the next onForeground also brings the view with id fenshi to the
     * foreground, once.
     */
    private boolean foregroundPending = false;

    private StockListTagBinder yidongManager;

    /**
     * True once a tag has been chosen through onTagChange. While it is true, incoming data does
     * not pick a tag automatically.
     */
    private boolean tagSelected = false;

    /**
     * Prefix put in front of the statistics action name that is logged when a main tag is clicked.
     */
    private String preCbas = "";

    public String getmPreCbas() {
        return preCbas;
    }

    public void setmPreCbas(String mPreCbas) {
        this.preCbas = mPreCbas;
    }

    public YidongFenshiComponent(Context context) {
        super(context);
    }

    public YidongFenshiComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YidongFenshiComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Adds two layers to the root curve view: the price layer with weight 70 and the volume layer
     * with weight 25. The price node uses margin_top as its left, top and right margin. The volume
     * node uses margin_top for left and right and margin_bottom for its bottom.
     */
    @Override
    public void initView() {
        setBgColorRes(R.color.white_FFFFFF);

        int margin_top, margin_bottom;

        margin_top = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.yd_curve_margin_top);
        margin_bottom = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.yd_curve_margin_bottom);

        ChartLayer fenshiUnit = new ChartLayer();
        fenshiUnit.setType(1);
        fenshiUnit.setRid(rid);
        CurveLayout.ChartLayoutParams layoutParams = new CurveLayout.ChartLayoutParams();
        layoutParams.weight = 70;
        layoutParams.width = -1;
        layoutParams.height = -1;
        fenshiUnit.setLayoutParams(layoutParams);
        CurveChartNode chartNode = new CurveChartNode(null, 4, 4);
        layoutParams = new CurveLayout.ChartLayoutParams();
        layoutParams.height = -1;
        layoutParams.width = -1;
        layoutParams.left = margin_top;
        layoutParams.top = margin_top;
        layoutParams.right = margin_top;
        chartNode.setLayoutParams(layoutParams);
        chartNode.setColorTable(ColorTable.getTheme(rid));
        chartNode.setParent(fenshiUnit);
        chartNode.setListener(this);
        fenshiUnit.addChild(chartNode);

        CurveScale element;
        // Vertical price scale, right-aligned inside the price node and drawn in the theme's scale
        // color.
        element = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.ChartLayoutParams elementLayoutParams = new CurveLayout.ChartLayoutParams();

        elementLayoutParams.paddingTop = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_3);
        elementLayoutParams.paddingBottom = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_3);
        elementLayoutParams.extra = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_1);
        element.setLayoutParams(elementLayoutParams);
        element.setParent(fenshiUnit);
        element.setAlign(CurveScale.ScaleAlign.RIGHT);
        element.setModelSize(2);
        element.setTextSize(HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_12));
        element.setTypeface(HexinUtils.getDigitalTypeface());
        element.setModelIndex(ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_scale_color));
        chartNode.addElement(element);
        fenshiUnit.setChart(chartNode);

        CurveSubChart volumeChart = new CurveSubChart(rid);
        volumeChart.setType(1);
        volumeChart.setRid(rid);
        layoutParams = new CurveLayout.ChartLayoutParams();
        layoutParams.weight = 25;
        layoutParams.width = -1;
        layoutParams.height = -1;
        volumeChart.setLayoutParams(layoutParams);
        ChartNode volumeNode = new CurveColumnCursor(null, 2, 1);
        layoutParams = new CurveLayout.ChartLayoutParams();
        layoutParams.height = -1;
        layoutParams.width = -1;
        layoutParams.left = margin_top;
        layoutParams.right = margin_top;
        layoutParams.bottom = margin_bottom;
        volumeNode.setColorTable(ColorTable.getTheme(rid));

        volumeNode.setLayoutParams(layoutParams);
        volumeNode.setParent(volumeChart);
        volumeNode.setNodeType(2);
        volumeChart.addNode(volumeNode);
        volumeChart.setNode(volumeNode);
        // Horizontal scale of the volume node. Its bottom padding is margin_bottom, matching the
        // node's bottom margin.
        element = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        elementLayoutParams = new CurveLayout.ChartLayoutParams();
        elementLayoutParams.paddingBottom = margin_bottom;
        element.setLayoutParams(elementLayoutParams);
        element.setParent(volumeChart);
        element.setValueFlag(false);
        element.setTextSize(HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_12));
        element.setModelIndex(ThemeManager.getColor(HexinApplication.getInstance(), R.color.dpyd_curve_scale_color));
        element.setTypeface(HexinUtils.getDigitalTypeface());
        volumeNode.addElement(element);

        curveRootView.setType(1);
        layoutParams = new CurveLayout.ChartLayoutParams();
        layoutParams.height = -1;
        layoutParams.width = -1;
        curveRootView.setLayoutParams(layoutParams);
        curveRootView.addLayer(fenshiUnit);
        curveRootView.addLayer(volumeChart);
        if (MiddlewareProxy.getCurrentPageId() == 2790) {
            setBgColorRes(R.color.white_FFFFFF);
        }
    }

    /**
     * Stores the parent as the tag container. The cast throws ClassCastException if the parent is
     * not a FrameLayout, and a null parent leaves the container null.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = this.getParent();
        tagContainer = (FrameLayout) parent;
    }


    /**
     * Registers this view for state and data callbacks. A null binder leaves the view without a
     * data source. onRemove undoes the registration.
     */
    public void initYidongManager(StockListTagBinder yidongManager) {
        this.yidongManager = yidongManager;
        if (null != this.yidongManager) {
            this.yidongManager.addStateChangeListener(this);
            this.yidongManager.addStockDataListener(this);
        }
    }

    /**
     * Only runs when the formatted date string is valid. A non-trade day asks for history if it
     * maps to a nonzero timestamp; a trade day clears the cache and reloads live data. Both clear
     * main and minor flags first.
     */
    @Override
    public void onDateChange(TradeDate date) {
        if (null != date) {
            String formatData = date.format("yyyyMMdd");
            if (StringUtils2.isValidString(formatData)) {
                // Choosing a new date lets the coming data pick a tag automatically again.
                tagSelected = false;
                boolean isTradeDay = DateUtils.isTradeDate(formatData, true);
                if (!isTradeDay) {
                    long timeStamp = DateUtils.getTimestamp(formatData, 1);
                    if (0 != timeStamp) {
                        // Removes both the minor and the main tag views from the container before
                        // the history for this date is requested.
                        clearMarkViews(true, false);
                        clearMarkViews(true, true);
                        CurveRequestManager.getInstance().requestHistory(getPageKey(), formatData, 1);
                    } else {
                        Logger2.e("curveview", "curveview_onDateChange(): history date is invalidate...");
                    }
                } else {
                    clearMarkViews(true, false);
                    clearMarkViews(true, true);
                    // The cache for this page key is cleared before the live refresh is requested.
                    CurveRequestManager.getInstance().clearCache(getPageKey());
                    CurveRequestManager.getInstance().refreshRealData(getPageKey());
                }
            } else {
                Logger2.e("curveview", "curveviewonDateChange(): date format is invalidate date = " + date);
            }
        }
    }


    /**
     * Selects the tag with the given id and stores the id in the shared static mSelectedId. Among
     * the main tag views, only the one whose flag id equals id ends up selected. Example: views A
     * (selected) and B with id B leaves A deselected and B selected. The call does nothing when
     * tagClickable is false or id is empty.
     */
    @Override
    public void onTagChange(String id) {
        if (tagClickable) {
            if (!TextUtils.isEmpty(id)) {
                CurveMarkFlowView.mSelectedId = id;
                tagSelected = true;
                List<CurveMarkFlowView> mainViews = getMarkViews(true);
                if (mainViews != null && mainViews.size() > 0) {
                    for (CurveMarkFlowView markView : mainViews) {
                        if (markView.isSelected() && !TextUtils.equals(markView.getFlagId(), id)) {
                            markView.setSelecte(false);
                        } else if (!markView.isSelected() && TextUtils.equals(markView.getFlagId(), id)) {
                            markView.setSelecte(true);
                        }
                    }
                }
            }
        }
    }


    /**
     * When false, onTagChange ignores every call, so the local selection never changes.
     */
    private boolean tagClickable = true;

    /**
     * When true, incoming data never picks a tag automatically.
     */
    private boolean tagNoSelectable = false;


    @Override
    public void onRealDataReceive(List<RecordData> dataList) {
        handleData(dataList, true);
    }

    @Override
    public void onHistoryDataReceive(List<RecordData> dataList) {
        handleData(dataList, false);
    }

    /**
     * After a background pass, forwards onForeground once to the current page's fenshi view if it
     * implements PageLifecycle, then runs the base handling.
     */
    @Override
    public void onForeground() {
        if (foregroundPending) {
            foregroundPending = false;
            BasePage currentPage = MiddlewareProxy.getCurrentPage();
            if (null != currentPage) {
                View view = currentPage.getRootView().findViewById(R.id.fenshi);
                if (view instanceof PageLifecycle) {
                    ((PageLifecycle) view).onForeground();
                }
            }
        }
        super.onForeground();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
        // When the parameters gave no stock, this falls back to a fixed default stock: the name
        // comes from the szzs_name string, the code is "1A0001" and the market is 16.
        if (null == stockInfo) {
            setStockInfo(new EQBasicStockInfo(getResources().getString(R.string.szzs_name), "1A0001", 16));
        }
    }

    /**
     * Removes all tag views and resets the selection. This clears the local flag and sets the
     * shared static id to "-1". foregroundPending makes the next onForeground reach the fenshi
     * view.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        clearMarkViews(true, false);
        clearMarkViews(true, true);
        foregroundPending = true;
        tagSelected = false;
        CurveMarkFlowView.mSelectedId = String.valueOf(-1);
    }

    /**
     * Unregisters from the binder and the request manager. Afterwards the binder field is null, so
     * clicks no longer notify it.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        if (null != yidongManager) {
            yidongManager.removeStateChangeListener(this);
            yidongManager.removeStockDataListener(this);
            yidongManager = null;
        }
        CurveRequestManager.getInstance().removeCallback(getPageKey(), this);
    }


    @Override
    public void onCurveUpdate() {
    }

    /**
     * Shared path for live and history data. A null list is logged and dropped. Otherwise a tag
     * may be chosen automatically, and then the list goes to CurveRequestManager with the
     * isRealData flag.
     */
    private void handleData(List<RecordData> dataList, boolean isRealData) {
        Logger2.d(TAG_DATA, "curveview_handleData(): isRealData = " + isRealData);
        if (dataList == null) {
            Logger2.e(TAG_DATA, "curveview_handleData(): receive data is null...");
            return;
        }
        // Selection runs before dispatch, so the shared selected id is already set when the data
        // is passed on.
        attachAdditionalViews(dataList);
        CurveRequestManager.getInstance().dispatchData(getPageKey(), dataList, isRealData);
    }

    /**
     * Picks the first valid record that is not null as the selected tag, unless a tag was already
     * chosen or selection is turned off. It tells the binder with false, while the click path
     * passes true. Example: records [null, invalid, R1, R2] select R1's id.
     */
    private void attachAdditionalViews(List<RecordData> dataList) {
        if (!tagSelected && !tagNoSelectable) {
            for (RecordData data : dataList) {
                if (data != null && data.isValid()) {
                    CurveMarkFlowView.mSelectedId = data.getId();
                    if (null != yidongManager) {
                        yidongManager.onCurveTagChange(data.getId(), false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Grows the pool of tag views of one kind (main or minor) up to dataCount and never removes
     * any. Example: 5 items and 3 views add 2 views; 2 items and 3 views add none, because
     * needAddSize is -1. New views start GONE and are shown only when bindMarkViewData gives them
     * data.
     */
    private void ensureMarkViewCount(int dataCount, boolean isMainNew) {
        List<CurveMarkFlowView> oldMarkViews = getMarkViews(isMainNew);
        int padding = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.yd_curve_markflag_padding_left);
        int needAddSize = dataCount - (oldMarkViews != null ? oldMarkViews.size() : 0);
        Logger2.d("yidongdata", "mappingDataToView() : needAddSize = " + needAddSize);
        for (int i = 0; i < needAddSize; i++) {
            CurveMarkFlowView markView = new CurveMarkFlowView(getContext());
            markView.setVisibility(View.GONE);
            markView.setTranslate(getTranslate());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            markView.setPadding(padding, 0, padding, 0);
            markView.setLayoutParams(layoutParams);
            markView.setIsMainFlag(isMainNew);
            markView.setOnClickListener(this);
            tagContainer.addView(markView);
        }
    }

    /**
     * Offset given to each new tag view. It equals the chart's top margin dimension, and
     * subclasses may override it.
     */
    protected int getTranslate() {
        return getResources().getDimensionPixelSize(R.dimen.yd_curve_margin_top);
    }

    public void setTagClickable(boolean tagClickable) {
        this.tagClickable = tagClickable;
    }

    public void setTagNoSelectable(boolean tagNoSelectable) {
        this.tagNoSelectable = tagNoSelectable;
    }

    /**
     * Collects the tag views of one kind in child order. It returns null when there is no
     * container or the container has no children. A container that has children but none of this
     * kind gives an empty list.
     */
    private ArrayList<CurveMarkFlowView> getMarkViews(boolean isMain) {
        ArrayList<CurveMarkFlowView> result = null;
        if (null != tagContainer) {
            int count = tagContainer.getChildCount();
            if (count > 0) {
                result = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    View child = tagContainer.getChildAt(i);
                    if (child instanceof CurveMarkFlowView && ((CurveMarkFlowView) child).isMainFlag() == isMain) {
                        result.add((CurveMarkFlowView) child);
                    }
                }
            }
        }
        return result;
    }


    /**
     * Resets every tag view of one kind. With removeView true the views are also detached;
     * otherwise they stay hidden for reuse. tagSelected is cleared even when no views were found.
     */
    private void clearMarkViews(boolean removeView, boolean isMain) {
        List<CurveMarkFlowView> oldMarkViews = getMarkViews(isMain);
        if (oldMarkViews != null && tagContainer != null) {
            for (CurveMarkFlowView markView : oldMarkViews) {
                removeMarkView(markView, removeView);
            }
        }
        tagSelected = false;
    }

    /**
     * The list must not be null. With n entries, the first n views in child order get positions 0
     * to n-1 and are shown. Any further views are reset and hidden but kept in the container.
     * Example: 3 maps and 5 views show views 0 to 2 and hide views 3 and 4.
     */
    private void bindMarkViewData(ArrayList<HashMap<String, Object>> hashMapList, boolean isMain) {
        Logger2.d("curveview", "curveview_notifyHandlePreDrawData() : dataList.size = " + hashMapList.size());
        List<CurveMarkFlowView> flowViewList = getMarkViews(isMain);
        if (flowViewList != null && flowViewList.size() > 0) {
            Logger2.d("curveview", "curveview_notifyHandlePreDrawData() : views size = " + flowViewList.size());
            int pos = 0;
            for (CurveMarkFlowView markView : flowViewList) {
                if (pos < hashMapList.size()) {
                    markView.notifyDataOk(pos, hashMapList);
                    markView.setVisibility(VISIBLE);
                    pos++;
                } else {
                    removeMarkView(markView, false);
                }
            }
        }

    }

    /**
     * Detaches the view and drops its click listener only when removeView is true and a container
     * exists. In every case the view is destroyed, deselected and hidden.
     */
    private void removeMarkView(CurveMarkFlowView markView, boolean removeView) {
        if (markView != null) {
            Logger2.d("curveview", "removeMarkView: start remove child and it's name is:" + markView.getText());
            if (tagContainer != null && removeView) {
                tagContainer.removeView(markView);
                markView.setOnClickListener(null);
            }
            markView.onDestory();
            markView.setSelecte(false);
            markView.setVisibility(GONE);
            Logger2.d("curveview", "removeMarkView: end remove child **********");
        }
    }

    /**
     * Only main tags react to clicks; minor tags ignore them. The binder is notified with true and
     * the statistics action is logged even when tagClickable stops onTagChange.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof CurveMarkFlowView) {
            CurveMarkFlowView curveMarkFlowView = (CurveMarkFlowView) v;
            if (curveMarkFlowView.isMainFlag()) {
                onTagChange(curveMarkFlowView.getFlagId());
                if (null != yidongManager) {
                    yidongManager.onCurveTagChange(curveMarkFlowView.getFlagId(), true);
                }
                StatisticsUtil.logAction(1, preCbas + "yidong.dot", stockInfo, false);
            }
        }

    }


    /**
     * A size of 0 hides the views of this kind without detaching them. Otherwise the pool grows to
     * size, but bindMarkViewData shows as many views as hashMapList has entries.
     */
    private void createMarkViews(int size, ArrayList<HashMap<String, Object>> hashMapList, boolean isMainNew) {
        if (size == 0) {
            clearMarkViews(false, isMainNew);
            return;
        }
        ensureMarkViewCount(size, isMainNew);
        bindMarkViewData(hashMapList, isMainNew);
    }

    @Override
    public void notifyCreateMinorView(int size, ArrayList<HashMap<String, Object>> hashMapList) {
        createMarkViews(size, hashMapList, false);
    }

    /**
     * Callback from the price chart node, which initView sets as its listener. It handles the main
     * tag views.
     */
    @Override
    public void notifyCreateMainView(int size, ArrayList<HashMap<String, Object>> hashMapList) {
        createMarkViews(size, hashMapList, true);
    }

    /**
     * Removes the main tag views and resets the price layer. Minor tag views stay in the
     * container.
     */
    public void clearTagView() {
        clearMarkViews(true, true);
        ChartLayer mainChartUnit = getFenshiUnit();
        if (mainChartUnit != null) {
            mainChartUnit.reset();
        }
        tagSelected = false;
    }
}
