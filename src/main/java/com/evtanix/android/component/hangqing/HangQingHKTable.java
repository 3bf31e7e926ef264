/*
 * Shows one board's ranking list in a ColumnDragableTable, choosing the board, sort and title from
 * a runtime goto parameter. parseRuntimeParam applies an EQHangqingGotoParam to mBoardId, the sort
 * id and order, mFrameId and the title, then refreshes the stored sort state, header names and
 * column width. getBaseDataCollect picks one of five column-id sets by board, moves the sorted
 * column into position 2 and builds the request description. A row click sends a wider data
 * request and arms a 500 ms timer; the jump to stock detail runs either from that timer or from
 * doAfterReceiveData once a reply of at least 100 rows arrives while mNeedRefresh is set.
 * onComponentContainerForeground re-arms mNeedRefresh.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQHangqingGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.DataStruct;
import unnamed.DimenUtil;
import unnamed.StatisticsUtil;
import unnamed.SortStateData;
import unnamed.TableData;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public class HangQingHKTable extends ColumnDragableTable implements
        ComponentContainerListener, BottomBarHost {

    /**
     * Five column-id sets chosen in getBaseDataCollect: index 0 for boards 24 and 27, 2 for 36, 3
     * for 33 and 35, 4 for 60, and 1 for any other board. The entries at positions 1 and 2 of each
     * set are the columns that are never moved to the front.
     */
    private static final int[][] BOARD_COLUMN_IDS = {
            {55, 10, 34818, 34387, 34312, 34311, 13, 19, 34304,
                    34305, 34307, 4, 34338, 34393},

            {55,
                    10,
                    34818,
                    34387,
                    34312,
                    48,
                    13,
                    19,
                    34304,
                    34305,
                    34307,
                    4,
                    34338,
                    34393},

            {55,
                    10,
                    34818,
                    34387,
                    36065,
                    36066,
                    48,
                    13,
                    19,
                    4,
                    34338,
                    34393},

            {55,
                    10,
                    34818,
                    34387,
                    36065,
                    36066,
                    34312,
                    48,
                    13,
                    19,
                    34304,
                    34305,
                    34307,
                    4,
                    34338,
                    34393},

            {55, 254, 36065, 36066, 10, 34818, 34387, 34312, 48,
                    13, 19, 34304, 34305, 34307, 4, 34338, 34393} };

    /**
     * Only index 0 is read; it becomes the service id in getBaseDataCollect.
     */
    private static final int[] DEFAULT_SORT_IDS = { 21208, 1282 };

    private String[] mBoardNames = null;

    /**
     * Filled once in the static block below. A board found in BOARD_NAMES gets frame 4079 and the
     * HK flag, a board found in HOT_BOARD_NAMES gets frame 4080, and BOARD_CODES feeds
     * getMappedSortId.
     */
    private static Map<Integer, String> BOARD_NAMES = null;
    private static Map<Integer, String> HOT_BOARD_NAMES = null;
    private static Map<Integer, Integer> BOARD_CODES = null;

    static {
        // paiming --> boardname
        BOARD_NAMES = new HashMap<Integer, String>();
        BOARD_NAMES.put(24, "港股主板");
        BOARD_NAMES.put(27, "港股创业板");

        HOT_BOARD_NAMES = new HashMap<Integer, String>();
        HOT_BOARD_NAMES.put(33, "热点美股");
        HOT_BOARD_NAMES.put(36, "热点ETF");
        HOT_BOARD_NAMES.put(35, "热点中概股");
        HOT_BOARD_NAMES.put(60, "盘前榜单");

        // paiming --> paiming code
        BOARD_CODES = new HashMap<Integer, Integer>();
        BOARD_CODES.put(24, 1);
        BOARD_CODES.put(27, 2);
        BOARD_CODES.put(35, 5);
        BOARD_CODES.put(33, 3);
        BOARD_CODES.put(36, 7);
        BOARD_CODES.put(60, 8);
    }

    /**
     * Key under which the sort state is stored and the frame passed to BaseDataCollect;
     * applyGotoParam switches it between 4079 and 4080.
     */
    private int mFrameId = 4079;
    private int mSortFrameId = 2371;

    private int mDefaultSortOrder = 1;
    private String mBoardName = "";
    private String[] mMarketNames = { "港股", "美股" };
    private int mBoardId = 24;

    private int mSortType = 0;
    private int mSortId = 34818;

    /**
     * Together with a permission check in getTitleStruct, decides whether the title bar shows a
     * refresh button.
     */
    private boolean mIsHkBoard = false;// 是否是港股页面
    private int mClickRow;
    private int mClickColumn;
    private EQBasicStockInfo mClickedStock;
    private boolean mNeedRefresh = true;
    private Context mContext = null;

    /**
     * Posted 500 ms after a row click; clearing mNeedRefresh stops doAfterReceiveData from jumping
     * a second time.
     */
    Runnable mRefreshTask = new Runnable() {

        @Override
        public void run() {
            jumpToStockDetail();
            mNeedRefresh = false;
        }
    };

    /**
     * Only the two-argument constructor sets mContext, which updateBoardNames needs.
     */
    public HangQingHKTable(Context context) {
        super(context);
    }

    public HangQingHKTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void createModel() {
        model = new TableData(mDataCollect.dataType, mDataCollect.dataIds,
                mDataCollect.headerNames);
    }

    /**
     * Adds an entry only when none exists for mFrameId. The order and id fields come from the
     * arguments, but the text always holds sortorder=0 and sortid=34818.
     */
    private void addDefaultSort(int sortId, int defaultSortOrder) {
        SortStateData oStaData = getSortStateData(mFrameId);
        if (oStaData == null) {
            String sortstr = "sortorder=0\nsortid=34818\nmarketId="
                    + mBoardId;
            SortStateData data = new SortStateData(defaultSortOrder, sortId,
                    null, sortstr, mBoardId);
            addFrameSortData(mFrameId, data);
        }
    }

    /**
     * Creates or overwrites the entry for mFrameId. For example, sortId 34818, order 1 and board
     * 33 give "sortorder=1\nsortid=34818\nmarketId=33".
     */
    private void updateSortData(int sortId, int defaultSortOrder) {
        SortStateData oStaData = getSortStateData(mFrameId);
        String sortstr = String.format("sortorder=%d\nsortid=%d\nmarketId=%s",
                defaultSortOrder, sortId, mBoardId);
        if (oStaData == null) {
            SortStateData data = new SortStateData(defaultSortOrder, sortId,
                    null, sortstr, mBoardId);
            addFrameSortData(mFrameId, data);
        } else {
            oStaData.update(defaultSortOrder, sortId, "", sortstr, mBoardId);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only type-48 EQHangqingGotoParam values are applied. applyGotoParam runs first because
        // the following steps read the new mBoardId.
        if (param != null
                && param.getValueType() == 48) {
            if (param instanceof EQHangqingGotoParam) {
                applyGotoParam((EQHangqingGotoParam) param);
                resetColumnWidth2();
                updateSortData(mSortId, mSortType);
                updateBoardNames();
                updateColumnWidth();
            }
        }
    }

    /**
     * Boards 24 and 27 share the HK header names, 36 and 60 have their own, and every other board
     * uses the US array; the array must line up with the column set getBaseDataCollect picks.
     */
    private void updateBoardNames() {
        if (mBoardId == 24
                || mBoardId == 27) {
            mBoardNames = mContext.getResources().getStringArray(
                    R.array.global_HK);
        } else if (mBoardId == 36) {
            mBoardNames = mContext.getResources().getStringArray(
                    R.array.global_US_ETF);
        } else if (mBoardId == 60) {
            mBoardNames = mContext.getResources().getStringArray(
                    R.array.global_US_PANQIAN);
        } else {
            mBoardNames = mContext.getResources().getStringArray(
                    R.array.global_US);
        }
    }

    protected void updateColumnWidth() {
        // Board 36 gets a fixed custom width of dp_150; every other board recomputes its widths
        // through the superclass.
        if (mBoardId == 36) {
            customColumnWidth(DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_150));
        } else {
            super.reobtainColumnWidth();
        }
    }

    private void applyGotoParam(EQHangqingGotoParam param) {
        if (param == null) {
            return;
        }
        // The parameter's value must be an Integer board id, because the cast and unboxing fail on
        // anything else.
        int paiming = (Integer) param.getValue();
        mSortType = param.getSortType();
        mSortId = param.getSortId();
        mBoardId = paiming;
        // A board found in neither map still changes mBoardId, but keeps the previous frame id,
        // title and HK flag.
        if (BOARD_NAMES.containsKey(paiming)) {
            mFrameId = 4079;
            mIsHkBoard = true;
            mBoardName = BOARD_NAMES.get(paiming);
            if ("".equals(mBoardName)) {
                mBoardName = mMarketNames[0];
            }
        } else if (HOT_BOARD_NAMES.containsKey(paiming)) {
            mFrameId = 4080;
            mIsHkBoard = false;
            mBoardName = HOT_BOARD_NAMES.get(paiming);
            if ("".equals(mBoardName)) {
                mBoardName = mMarketNames[1];
            }
        }
    }

    private String getMappedSortId(int paiming) {
        // Unboxing needs mBoardId to be a BOARD_CODES key. For example, board 36 maps to code 7,
        // which gives "redianetf", so onComponentCreateCbasId returns "list_redianetf".
        int type = BOARD_CODES.get(paiming);
        String boardType = "";
        switch (type) {
            case 1:
                boardType = "gangguzhu";
                break;
            case 2:
                boardType = "gangguchuang";
                break;
            case 3:
                boardType = "redianmeigu";
                break;
            case 5:
                boardType = "redianzhonggai";
                break;
            case 7:
                boardType = "redianetf";
                break;
            case 8:
                boardType = "uspanqianbang";
                break;
        }
        return boardType;
    }

    @Override
    public void prepareGotoAction(int row, EQBasicStockInfo stock, int column) {
        StringBuffer sb = new StringBuffer();
        // Builds a click key such as "<sort name>.desc.3" for sort order 0 and column index 2.
        sb.append(header.getSortByName()).append(".")
                .append(header.getSortOrder() == 0 ? "desc" : "asc")
                .append(".").append(column + 1);
        StatisticsUtil.recordClickEvent(sb.toString(), row, null,
                true, stock.mStockCode);
    }


    @Override
    public String getExtrRequestStr(boolean includeHeader) {
        return null;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Ensures that a sort entry exists for the current frame before the request description is
        // built.
        addDefaultSort(mSortId, mSortType);
        int[] ids = BOARD_COLUMN_IDS[1];
        int servid = DEFAULT_SORT_IDS[0];
        if (mBoardId == 24
                || mBoardId == 27) {
            ids = BOARD_COLUMN_IDS[0];
        } else if (mBoardId == 35
                || mBoardId == 33) {
            ids = BOARD_COLUMN_IDS[3];
        } else if (mBoardId == 60) {
            ids = BOARD_COLUMN_IDS[4];
        } else if (mBoardId == 36) {
            ids = BOARD_COLUMN_IDS[2];
        } else {
            ids = BOARD_COLUMN_IDS[1];
        }
        // Works on copies so that moveSortColumnToFront does not rewrite the shared static column
        // table or mBoardNames; mBoardNames must already be set by updateBoardNames.
        int[] copyIds = ids.clone();
        String[] copyName = mBoardNames.clone();
        int firstSortId = ids[1];
        int secondSortId = ids[2];
        // only sort columns other than the two leading ones are moved forward
        if (mSortId != firstSortId && mSortId != secondSortId) {
            moveSortColumnToFront(copyIds, copyName);
        }
        return new BaseDataCollect(mFrameId, servid, mSortFrameId,
                mDefaultSortOrder, copyIds, copyName, "sortid=%s\nmarketId=%s");
    }

    /**
     * Walks down from the last index to 3. Once it meets mSortId, each lower entry shifts one
     * place right, and then index 2 takes the sort column. For example, for set 0 with mSortId 13
     * at index 6, the result starts 55, 10, 13, 34818, 34387, 34312, 34311, 19, and the names move
     * in step. If the id is absent, nothing shifts and index 2 is still overwritten, with an empty
     * name.
     */
    private void moveSortColumnToFront(int[] copyIds, String[] copyName) {
        boolean isTransCurretnColumn = false;
        String temp = "";
        for (int i = copyName.length - 1; i > 2; i--) {
            if (copyIds[i] == mSortId) {
                isTransCurretnColumn = true;
                temp = copyName[i];
            }
            if (isTransCurretnColumn) {
                copyIds[i] = copyIds[i - 1];
                copyName[i] = copyName[i - 1];
            }
        }
        copyIds[2] = mSortId;
        copyName[2] = temp;
    }

    private void jumpToStockDetail() {
        // Saves the list around the clicked row before the action runs.
        saveStockListStruct(mClickRow, model);
        ActionRequest actionRequest = ActionFactory.createAction(mClickColumn, mClickedStock != null ? mClickedStock.mMarket
                : null);
        prepareGotoAction(actionRequest.getFrameId(), mClickedStock, mClickRow);
        EQGotoParam eqGotoParam = new EQGotoParam(
                1, mClickedStock);
        eqGotoParam.setUsedForAll();
        actionRequest.setParam(eqGotoParam);
        MiddlewareProxy.executorAction(actionRequest);
    }

    @Override
    public void performOnItemClickGG(int row, int col, View rowView,
                                      EQBasicStockInfo stock) {
        // A null stock is ignored. Otherwise the click is remembered for jumpToStockDetail, the
        // data request goes out, and the fallback timer is armed.
        if (stock != null) {
            mClickRow = row;
            mClickColumn = col;
            mClickedStock = stock;
            requestStockData();
            uiHandler.postDelayed(mRefreshTask, 500);
        }
    }

    /**
     * 向服务器发送股票数据请求
     */
    protected void requestStockData() {
        // The reply is handled in doAfterReceiveData, which may perform the pending jump.
        MiddlewareProxy.request(
                mDataCollect.requestFunctionId,
                1207,
                getInstanceId(), buildRequestStrWithRange(false, false, 50, 100));
    }

    @Override
    public void doAfterReceiveData(DataStruct dataStruct) {
        super.doAfterReceiveData(dataStruct);
        // Only a model with at least 100 rows counts as the reply to the click request, and it
        // cancels the timer. mNeedRefresh is cleared after either jump, so later large
        // replies do not jump again.
        if (model.rowCount >= 100) {
            uiHandler.removeCallbacks(mRefreshTask);
            if (mNeedRefresh) {
                jumpToStockDetail();
                mNeedRefresh = false;
            }
        }
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        View titleview = TitleBarViewFactory.createTitleView(getContext(), mBoardName);
        titleStruct.setMiddleView(titleview);
        // The refresh button appears only on HK boards and only when hasPermission(22) is false;
        // other boards get an empty right view.
        if (mIsHkBoard && !HexinUtils.hasPermission(22)) {
            View middleView = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Acts only when the tapped view carries the title_bar_right1 id.
                            if (v.getId() == R.id.title_bar_right1) {
                                StatisticsUtil.recordClickEvent("refresh", true);
                                request();
                                MiddlewareProxy.requestFlush(false);
                            }
                        }
                    });
            titleStruct.setRightView(middleView);
        } else {
            titleStruct.setRightView(TitleBarViewFactory.createEmptyView(getContext()));
        }
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }


    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        updateBoardNames();
        updateColumnWidth();
        // Re-arms mNeedRefresh so that the next large reply after a click can trigger the jump
        // again.
        mNeedRefresh = true;
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public String onComponentCreateCbasId(String pageId) {
        return "list_" + getMappedSortId(mBoardId);
    }
}
