/*
 * Shows a sector fund-flow bar chart inside a page and routes taps on it. On onForeground the
 * component sends two buffered table requests that differ only in sort order, and each is answered
 * by its own FundFlowDataReceiver keyed "0" or "1". Replies are converted to HQDataModel tables
 * and stored in dataCache on the UI thread; once both keys are present they are merged into one
 * table and handed to BanKuaiFundFlowView. onPageFinishInflate must run before onForeground,
 * because applyTheme and updateTitle use the titleView it looks up. onBackground cancels the
 * queued receivers and stops the timed title refresh that the handler keeps re-posting, and
 * onRemove drops the cache, the receiver list and the handler.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.BanKuaiFundFlowModel;
import unnamed.ClockManager;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.RefreshTask;
import unnamed.RequestQueue;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.TitleLabelList;
import unnamed.UiThreadHelper;

public class BanKuaiFundFlowComponent extends LinearLayout implements PageLifecycle {

    /**
     * Column ids copied out of each reply, in this order, and used as the column layout of every
     * merged table. 34391 is also the sort column in sortParamFormat; saveLabelList reads rows by
     * 55, 4 and 34338, and BanKuaiFundFlowView reads them by 55 and 34391.
     */
    private static final int[] columnIds = new int[] { 34391, 55, 4, 34338 };
    /**
     * Keys of the two replies: "0" is sent with sortorder=0 and "1" with sortorder=1.
     * isAllDataReady needs both keys, and mergeModels places the "0" rows first.
     */
    private final static String[] tabKeys = new String[]{"0", "1"};

    private int requestId = 2312;
    /**
     * Defaults to 1348 until setmPageid is called. It is sent with both requests and also chooses
     * the title, the statistics names and the jump function.
     */
    private int pageId = 1348;

    /**
     * Each request asks for three rows starting at row 0, sorted by column 34391, and
     * resetRequests fills %s with "0" or "1". With three rows per reply, the merged chart shows
     * six bars.
     */
    private String sortParamFormat = "rowcount=3\r\nstartrow=0\r\nsortid=34391\r\nsortorder=%s"; // 排序请求发送的参数格式

    /**
     * 标题控件
     */
    private TextView titleView;
    // 资金走向控件
    private BanKuaiFundFlowView fundFlowView;

    /**
     * Non-null only between startRefresh and stopRefresh, and the handler re-posts it only while
     * it is non-null.
     */
    private RefreshTask refreshTask = null;

    private ArrayList<FundFlowDataReceiver> requests = null; // 保存请求对象，方便从队列中取消

    /**
     * Latest table for each tab key in the current round. resetRequests empties it and onRemove
     * sets it to null, after which cacheModel ignores late replies.
     */
    private HashMap<String, HQDataModel> dataCache = null;

    public BanKuaiFundFlowComponent(Context context) {
        super(context);
    }

    public BanKuaiFundFlowComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creates the receiver list and the per-key cache used by resetRequests, cancelRequests
        // and cacheModel.
        requests = new ArrayList<FundFlowDataReceiver>(2);

        dataCache = new HashMap<>();
    }

    public BanKuaiFundFlowComponent(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Selects which of the three page variants (1348, 1349, 1362) drives titles, statistics names
     * and jump functions. Call it before onForeground so that the requests carry it.
     */
    public void setmPageid(int mPageid) {
        pageId = mPageid;
    }

    public int OnNotifyProcess(String e) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
        // 指数标题栏
        titleView = (TextView) findViewById(R.id.text_bankuai_title);

        RelativeLayout rightCklick = (RelativeLayout) (findViewById(R.id.rightCklick));

        // 加载资金走向控件
        fundFlowView = (BanKuaiFundFlowView) findViewById(R.id.bankuai_fund_flow_view);
        rightCklick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // func stays 2247 for page 1348 or any unrecognised page, and becomes 2245 for
                // 1349 and 2257 for 1362. pageName only feeds the statistics key: for example,
                // 1362 gives "hangqing_bankuai.kandiyu.0", and an unknown page gives
                // "hangqing_bankuai..0".
                int func = 2247;
                String pageName = "";
                if (pageId == 1348) {
                    pageName = "kanhangye";
                } else if (pageId == 1349) {
                    pageName = "kangainian";
                    func = 2245;
                } else if (pageId == 1362) {
                    pageName = "kandiyu";
                    func = 2257;
                }
                String cbasename = "hangqing_bankuai." + pageName + ".0";
                StatisticsUtil.recordClick(cbasename, 2309, false);
                MiddlewareProxy.executorAction(new ActionRequest2(
                        1, 2309, func));
            }
        });
        // 点击资金走向
        fundFlowView
                .setOnFundFlowItemClickListener(new BanKuaiFundFlowView.OnFundFlowItemClickListener() {

                    @Override
                    public void onItemClick(int index,
                            EQBasicStockInfo eqBasicStockInfo) {

                        String pageName = "";
                        if (pageId == 1348) {
                            pageName = "kanhangye";
                        } else if (pageId == 1349) {
                            pageName = "kangainian";
                        } else if (pageId == 1362) {
                            pageName = "kandiyu";
                        }
                        // Event ids are one-based: for example, page 1349 and the first bar (index
                        // 0) give "kangainian.1".
                        String eventId = pageName + "." + (index + 1);
                        ActionRequest actionRequest = ActionFactory.createStockAction(2210,
                                eqBasicStockInfo.mMarket);
                        StatisticsUtil.recordStockClick(eventId, actionRequest.getGotoFrameId(), null, true,
                                eqBasicStockInfo.mStockCode);

                        EQGotoParam param = new EQGotoParam(
                                1, eqBasicStockInfo);
                        // The label list of the whole merged table is saved before the goto action
                        // executes, with the tapped bar as the selected index.
                        saveLabelList(index);
                        param.setUsedForAll();
                        actionRequest.setParam(param);

                        MiddlewareProxy.executorAction(actionRequest);

                    }
                });
    }

    /**
     * Builds one label entry per row of the model the view currently shows. Key labels come from
     * column 55, default labels from column 4 and colours from column 34338, and the list is saved
     * through MiddlewareProxy. With no model or zero rows, null is saved instead.
     */
    private void saveLabelList(int index) {
        HQDataModel fundFlowModel = null;
        if (fundFlowView.getBanKuaiFundFlowModel() != null) {
            fundFlowModel = fundFlowView.getBanKuaiFundFlowModel().getDataModel();
        }
        if (fundFlowModel != null && fundFlowModel.rows > 0) {
            TitleLabelList titleLabelList = new TitleLabelList();
            StringList keyLabels = new StringList();
            StringList defaultLabel = new StringList();
            StringList labelColors = new StringList();
            for (int i = 0; i < fundFlowModel.rows; i++) {
                keyLabels.add(fundFlowModel.getValueById(i, 55));
                defaultLabel.add(fundFlowModel.getValueById(i, 4));
                labelColors.add(fundFlowModel.getValueById(i, 34338));
            }
            titleLabelList.setSelectedIndex(index);
            titleLabelList.setKeyLabels(keyLabels);
            titleLabelList.setDefaultLabels(defaultLabel);
            titleLabelList.setLabelColors(labelColors);
            titleLabelList.setEditable(false);
            MiddlewareProxy.saveTitleLabelListStruct(titleLabelList);
        } else {
            MiddlewareProxy.saveTitleLabelListStruct(null);
        }
    }

    @Override
    public void onBackground() {
        // Takes both receivers out of RequestQueue and removes the pending refresh, so nothing is
        // re-posted while the page is hidden.
        cancelRequests();
        stopRefresh();
    }

    @Override
    public void onForeground() {
        // Requests go out first. The title is set now, and afterwards by the timer started last.
        resetRequests(); // 发送请求
        applyTheme();
        updateTitle();
        startRefresh();
    }

    /**
     * Requires onPageFinishInflate to have run, since titleView and the views looked up here are
     * used directly.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.hq_global_bg));
        titleView.setTextColor(ThemeManager.getColor(getContext(),
                R.color.text_dark_color));
        ImageView imgView = (ImageView) findViewById(R.id.imageview_bankuai_more);
        imgView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.hangqing_label_grey_close));
        TextView rightmore = (TextView) findViewById(R.id.rightmore);
        rightmore.setTextColor(ThemeManager.getColor(getContext(),
                R.color.systemsetting_status_text));
    }

    public void notifyThemeChanged() {
        applyTheme();
        if (fundFlowView != null) {
            fundFlowView.invalidate();
        }
    }

    @Override
    public void onRemove() {
        // Clearing and nulling the cache makes cacheModel ignore replies that arrive afterwards.
        // The receiver list and handler are released as well.
        if (dataCache != null) {
            dataCache.clear();
            dataCache = null;
        }
        requests = null;
        handler = null;

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam p) {

    }

    // 两组数据都到齐后再合并刷新
    private void cacheModel(final String key, final HQDataModel model) {
        // Posted to the UI thread before touching dataCache and the view. Each reply replaces the
        // earlier entry for its key, and the view is rebuilt only once both keys are present: for
        // example, a reply for "0" arriving alone waits until "1" arrives.
        UiThreadHelper.runOnUiThread(() -> {
            if (dataCache == null) {
                return;
            }
            dataCache.put(key, model);
            if(isAllDataReady()){
                HQDataModel fundFlowModel = mergeModels(dataCache);
                BanKuaiFundFlowModel banKuaiFundFlowModel = new BanKuaiFundFlowModel(fundFlowModel);
                fundFlowView.setFundFlowDataModel(banKuaiFundFlowModel);
            }
        });
    }

    /**
     * True only when every key in tabKeys has a cached model.
     */
    private boolean isAllDataReady() {
        for (String key : tabKeys) {
            if (!dataCache.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Concatenates the tables in tabKeys order into one table with the four columnIds. Its rows
     * and totalSize are the sums of both parts, the "0" rows come first and the "1" rows follow in
     * reverse. For example, "0" rows A, B, C and "1" rows D, E, F merge to A, B, C, F, E, D. A
     * null or empty map gives an empty model.
     */
    private HQDataModel mergeModels(HashMap<String, HQDataModel> modelMap){
        HQDataModel ret = new HQDataModel();
        if (modelMap == null || modelMap.size() <= 0) {
            return ret;
        }
        int col = columnIds.length;
        int rows = 0;
        int totalSize = 0;
        for (String tabKey : tabKeys) {
            HQDataModel m = modelMap.get(tabKey);
            if (m == null) {
                continue;
            }
            rows += m.rows;
            totalSize += m.totalSize;
        }
        ret.rows = rows;
        ret.totalSize = totalSize;
        int[][] colors = new int[rows][col];
        String[][] values = new String[rows][col];
        int row = 0;
        for (String tabKey : tabKeys) {
            HQDataModel m = modelMap.get(tabKey);
            if (m == null || m.values == null || m.colors == null) {
                continue;
            }
            String[][] mValues = m.values;
            int[][] mColors = m.colors;
            copyModelRows(colors, values, row, tabKey, mValues, mColors);
            // The next part starts right after the rows just copied.
            row += mValues.length;
        }
        ret.colors = colors;
        ret.values = values;
        ret.ids = columnIds;
        ret.cols = col;
        return ret;
    }

    /**
     * Copies source rows into the destination starting at desRow. For key "1", source row
     * osize-1-r goes to desRow+r; otherwise row r goes to desRow+r. Source rows must not have more
     * cells than the destination width, which is columnIds.length for tables built by receive.
     */
    private void copyModelRows(int[][] desColors, String[][] desValues, int desRow, String tabKey, String[][] srcValues, int[][] srcColors) {
        if ("1".equals(tabKey)) {
            // 流出排名，倒序拷贝
            int osize = srcValues.length;
            for (int row = 0; row < osize; row++) {
                for (int col = 0; col < srcValues[osize - 1 - row].length; col++) {
                    desValues[desRow + row][col] = srcValues[osize - 1 - row][col];
                }
            }
            osize = srcColors.length;
            for (int row = 0; row < osize; row++) {
                for (int col = 0; col < srcColors[osize - 1 - row].length; col++) {
                    desColors[desRow + row][col] = srcColors[osize - 1 - row][col];
                }
            }
        } else {
            for (int row = 0; row < srcValues.length; row++) {
                for (int col = 0; col < srcValues[row].length; col++) {
                    desValues[desRow + row][col] = srcValues[row][col];
                }
            }
            for (int row = 0; row < srcColors.length; row++) {
                for (int col = 0; col < srcColors[row].length; col++) {
                    desColors[desRow + row][col] = srcColors[row][col];
                }
            }
        }
    }

    // 定时刷新
    private void startRefresh() {
        // A fresh task bound to the handler is created on each start and posted on this view after
        // its firstDelay.
        refreshTask = new RefreshTask(handler);
        postDelayed(refreshTask, refreshTask.firstDelay);
    }

    /**
     * Bound to the looper of the thread that constructs the component. Message 1 refreshes the
     * title and re-posts the refresh task.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (titleView != null) {
                        updateTitle();
                    }
                    if (refreshTask != null) {
                        postDelayed(refreshTask, refreshTask.nextDelay);
                        // Alternates the delay between d and one day minus d (86400000 ms): for
                        // example, 3600000, then 82800000, then 3600000 again. The task is posted
                        // with the old value before the swap.
                        refreshTask.nextDelay = 86400000L - refreshTask.nextDelay; // 刷新间隔动态调整
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both steps matter, because the handler re-posts only while refreshTask is non-null.
     */
    private void stopRefresh() {
        if (refreshTask != null) {
            removeCallbacks(refreshTask);
            refreshTask = null;
        }
    }

    /**
     * Picks the yesterday or today title for the three known page ids; any other pageId leaves the
     * text as it is.
     */
    private void updateTitle() {
        if (isYesterdayMode()) {
            if (pageId == 1348) {
                titleView.setText(getResources().getString(
                        R.string.bankuai_yesterday_huangye_title_text));
            } else if (pageId == 1349) {
                titleView.setText(getResources().getString(
                        R.string.bankuai_yesterday_gainian_title_text));
            } else if (pageId == 1362) {
                titleView.setText(getResources().getString(
                        R.string.bankuai_yesterday_diyu_title_text));
            }
        } else {
            if (pageId == 1348) {
                titleView.setText(getResources().getString(
                        R.string.bankuai_huangye_title_text));
            } else if (pageId == 1349) {
                titleView.setText(getResources().getString(
                        R.string.bankuai_gainian_title_text));
            } else if (pageId == 1362) {
                titleView.setText(getResources().getString(
                        R.string.bankuai_diyu_title_text));
            }
        }
    }

    /**
     * 保护时间判断。
     */
    private boolean isYesterdayMode() {
        // True when ClockManager says today is not a trading day, or when the current time is
        // before the cutoff passed to isBeforeTime.
        return !ClockManager.getInstance().isTradingDay(true) || ClockManager.getInstance().isBeforeTime(true, 0, 0, 0, 9, 0, 0);
    }

    /**
     * Cancels the previous round and enqueues two new receivers. It then sends both through the
     * request buffer (type 1) with sortorder 0 and 1, and empties dataCache so the merge waits for
     * both new tables.
     */
    private void resetRequests() {
        cancelRequests();
        FundFlowDataReceiver dataReceiver0 = new FundFlowDataReceiver("0");
        FundFlowDataReceiver dataReceiver1 = new FundFlowDataReceiver("1");
        requests.add(dataReceiver1);
        requests.add(dataReceiver0);
        dataReceiver0.sendRequest(1, requestId, pageId,
                String.format(sortParamFormat, "0"));
        dataReceiver1.sendRequest(1, requestId, pageId,
                String.format(sortParamFormat, "1"));
        dataCache.clear();
    }

    private void cancelRequests() {
        if (requests.size() > 0) {
            for (FundFlowDataReceiver item : requests) {
                if (item != null) {
                    RequestQueue.remove(item);
                }
            }
        }
        requests.clear();
    }

    /**
     * Turns one table reply into an HQDataModel and hands it to cacheModel under its tabKey. One
     * instance is enqueued per request.
     */
    class FundFlowDataReceiver implements DataReceiver {
        private final String tabKey;

        FundFlowDataReceiver(String tabKey) {
            this.tabKey = tabKey;
        }

        @Override
        public void request() {
        }

        @Override
        public void receive(DataStruct dataStruct) {
            // Other DataStruct types are ignored.
            if (dataStruct instanceof StuffTableStruct) {
                StuffTableStruct tableStruct = (StuffTableStruct) dataStruct;
                int rows = tableStruct.getRowCount();
                // Arrays are sized by the reply's row count and the four columnIds. A column whose
                // string row or int row is missing stays null in contents and 0 in colors.
                int[][] colors = new int[rows][columnIds.length];
                String[][] contents = new String[rows][columnIds.length];

                if (rows > 0) {
                    for (int id = 0; id < columnIds.length; id++) {
                        String[] strArray = tableStruct
                                .getStringRow(columnIds[id]);
                        int[] intArray = tableStruct.getIntRow(columnIds[id]);
                        if (strArray != null && intArray != null) {
                            for (int row = 0; row < rows; row++) {
                                contents[row][id] = strArray[row];
                                colors[row][id] = intArray[row];
                            }
                        }
                    }
                }

                HQDataModel fundFlowModel = new HQDataModel();
                fundFlowModel.ids = columnIds;
                fundFlowModel.rows = rows;
                // cols comes from the reply's own column count, while merged tables use
                // columnIds.length.
                fundFlowModel.cols = tableStruct.getColumnCount();
                fundFlowModel.values = contents;
                fundFlowModel.colors = colors;
                if (contents != null) {
                    fundFlowModel.totalSize = contents.length;
                }
                // totalSize equals the row count, so a reply with no rows is never cached, and
                // that round never reaches the view.
                if (fundFlowModel != null
                        && fundFlowModel.totalSize != 0) {
                    cacheModel(tabKey, fundFlowModel);
                }
            }
        }

        /**
         * 发送请求，使用入队
         */
        public void sendRequest(int type, int mRequestId, int mPageId,
                                String param) {
            // Type 2 sends immediately and type 1 adds the request to the middleware buffer; any
            // other type sends nothing. resetRequests uses type 1.
            if (type == 2) {
                MiddlewareProxy.request(mRequestId, mPageId, enqueueRequest(), param);
            } else if (type == 1) {
                MiddlewareProxy.addRequestToBuffer(mRequestId, mPageId,
                        enqueueRequest(), param);
            }
        }

        /**
         * Registers this receiver in RequestQueue and returns its instance id. When the queue is
         * full, the exception is logged and -1 is returned and still passed on to the middleware.
         */
        private int enqueueRequest() {
            int instanceid = -1;
            try {
                instanceid = RequestQueue.enqueue(this);
            } catch (QueueFullException e) {
                Logger2.printStackTrace(e);
            }
            return instanceid;
        }

    }
}
