/*
 * Shows a draggable-column stock list for one of several board IDs and opens a stock's detail page
 * when a row is tapped. The board comes from a runtime parameter or from the saved main-page
 * state. It is mapped to a title through a resource array, to a request function ID, and to
 * per-board sort data kept in the shared ColumnDragableTable store, all before the base class
 * builds its request. A row tap first records the row, then sends a ranged list request and posts
 * a 500 ms fallback. Whichever comes first, data with at least 100 rows or the fallback, opens the
 * detail page, and detailPending limits this to one opening per tap.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.PageState;
import unnamed.RuntimeDataManager;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UiManager;

/**
 * 行情—新三板股票列表
 */

public class HangQingXinSanBanTable extends ColumnDragableTable  implements
                ComponentContainerListener, BottomBarHost
{

    /**
     * 排序请求格式，只处理一个字段的排序
     */
    private static String sortFormat = "sortorder=%s" + "\n" + "sortid=%s";
    /**
     * Row index of the last tapped row, used by openStockDetail both for saving the list and as
     * the statistics position.
     */
    private int clickPosition;
    /** 点击表格的类型 **/
    private int clickType;
    /** True from a row tap until the detail page for that tap has been opened. */
    private boolean detailPending;
    private EQBasicStockInfo selectedStock;// 存储当前客户操作的stock

    /** 列表字段ID */
    private final int[] defaultColumnIds = new int[] { 55, 10, 34818, 34821, 48, 13, 34312, 49, 34304,
                    34305, 34819, 19, 34307, 34306, 4, 34338 };
    /**
     * Filled only by the two-argument constructor; while it is null, swapColumn does nothing.
     */
    private String[] columnNames = null;
    /**
     * Aliases defaultColumnIds rather than copying it.
     */
    private int[] columnIds = defaultColumnIds;
    /** 板块ID，根据板块ID拿表头和股票列表 */

    private int boardId = 5001;
    /** 二级功能号 */
    private int secondaryFunctionId = 2590;
    /** 一级功能号 */
    private int functionId = 1529;
    /**
     * Set only by updateSortTypeFromPage (1 for page 2118, 3 for page 2119) and passed unchanged
     * into BaseDataCollect.
     */
    private int sortType;
    /**
     * 1:涨跌幅排序  desc
     * 2: 涨跌幅 asc
     * 3:最新价排序
     */
    private int sortState = 1;

    /**
     * 每个首页选项卡对应一个请求表格
     */
    class PageEntry
    {
        String pageName;
        int marketCode;//市场代码
        int pageType;
    }
    /**
     * 首页选项卡数组
     */
    private ArrayList<PageEntry> pageEntries;
    /**
     * Stays null when no parsed page entry has a marketCode equal to boardId.
     */
    private String title = null;
    
    /**
     * Fallback posted 500 ms after a tap. It clears the flag before opening, so a later data
     * arrival cannot open the page a second time; if data already opened it, the flag is false and
     * nothing happens.
     */
    Runnable requestRunnable = new Runnable() {
        
        @Override
        public void run() {
            if (detailPending) {
                detailPending = false;
                openStockDetail();
            }
        }
    };
    
    
    
    public HangQingXinSanBanTable(Context context)
    {
        super(context);
    }

    /**
     * Only this constructor loads the column names and the page entries; with the one-argument
     * constructor both stay null, so getTitle returns null.
     */
    public HangQingXinSanBanTable(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        columnNames = context.getResources().getStringArray(R.array.marker_order_xsb_tablenames);
        pageEntries = parseEntries(getContext().getResources().getStringArray(R.array.xinsanban_page_market));
    }

    @Override
    public void onPageFinishInflate()
    {

    }
    
    @Override
    public String getExtrRequestStr(boolean isMoveRequest) {
       return null;
    }

    /**
     * 从首页获取市场代码
     */
    @Override
    public void parseRuntimeParam(EQParam param)
    {
        // Value type 40 carries the board ID. For boards 5001 to 5005 the sort state saved in the
        // runtime data manager replaces the current one, while 4069 and other boards keep the
        // previous sortState.
        if (param.getValueType() == 40) {
            boardId = ((Integer)param.getValue()).intValue();
            if (boardId == 5001 || boardId == 5002 
                            || boardId == 5003
                            || boardId == 5004 
                            || boardId == 5005) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    sortState = runtimeDataManager.getSortState();
                }
            }
            
        }
        // Runs for every parameter, even one not of type 40, so the title and the sort are
        // recomputed from whatever boardId currently holds.
        title = getMappedSortId(boardId);
        //设置排序方式
        this.applySortState();
    }

    @Override
    public void initLandScapeAttr()
    {
        // Takes the board from the application's main page state; sortState 0 makes applySortState
        // change nothing, so any earlier sort data for the board stays.
        HexinApplication application = (HexinApplication) getContext().getApplicationContext();
        if (application != null) {
            PageState pageState = application.getMainPage();
            if (pageState != null) {
                boardId = pageState.boardId;// 保存了当前的板块id
                sortState = 0;
                title = getMappedSortId(boardId);
                this.applySortState();
            }
        }
    }

    @Override
    public BaseDataCollect getBaseDataCollect()
    {
        // sortType has to be refreshed before BaseDataCollect is built, because it is copied into
        // it below.
        updateSortTypeFromPage();
        // Creates a default entry only if the board has none, so a sort already stored by
        // applySortState is kept.
        ensureSortState(34818, 0);
        
        // Maps board to function ID, for example 5003 gives 1523; a board with no branch keeps the
        // previous functionId, which starts at 1529.
        if (5001 == boardId) {
            functionId = 1529;  
        } else if (5002 == boardId) {
            functionId = 1530;  
        } else if (5003 == boardId) {
            functionId = 1523;  
        } else if (5004 == boardId) {
            functionId = 1524;
        } else if (5005 == boardId) {
            functionId = 1531;
        } else if (4069 == boardId) {
            functionId = 1534;
        } else if (4069 == boardId) {
            functionId = 1534;
            secondaryFunctionId = 2203;
        }
        return new BaseDataCollect(boardId, functionId, secondaryFunctionId, sortType, columnIds, columnNames,
                        sortFormat);
    }

    @Override
    public View getFooterView()
    {
        return null;
    }

    @Override
    public TitleStruct getTitleStruct()
    {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitleView(TitleBarViewFactory.createTitleView(getContext(), getTitle()));
        titleStruct.setExtraView(TitleBarViewFactory.createExtraView(getContext()));
        return titleStruct;
    }

    @Override
    public void onComponentContainerForeground()
    {

    }

    @Override
    public void onComponentContainerBackground()
    {

    }

    @Override
    public void onComponentContainerRemove()
    {
        // Cancels any posted fallback runnable so that it cannot fire after the container is
        // removed.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    @Override
    public boolean getBottomVisiable()
    {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    /**
     * Each string has the form name:marketCode:type, so "A:5001:1" gives pageName A, marketCode
     * 5001, pageType 1. An entry without exactly three parts is still added with default fields,
     * and a number that fails to parse is logged and left at 0. Null or empty input returns null,
     * not an empty list.
     */
    private ArrayList<PageEntry> parseEntries(String[] pageTexts)
    {
        ArrayList<PageEntry> list = new ArrayList<PageEntry>();
        if (pageTexts == null || pageTexts.length == 0 || list == null)
        {
            return null;
        }
        list.clear();
        for (int i = 0; i < pageTexts.length; i++) {
            PageEntry entry = new PageEntry();
            String[] value = pageTexts[i].split(":");// 名称:市场代码:类型
            if (value != null && value.length == 3) {
                entry.pageName = value[0];
                try {
                    entry.marketCode = Integer.parseInt(value[1]);
                    entry.pageType = Integer.parseInt(value[2]);
                } catch (Exception ex) {
                    Logger2.printStackTrace(ex);
                }
            }
            list.add(entry);
        }
        return list;
    }

    /**
     * 获取当前排序队列的标题
     */
    private String getMappedSortId(int id)
    {
        // Linear search that returns the first entry whose marketCode matches, so with duplicate
        // codes the earlier entry's name wins.
        if (pageEntries != null && pageEntries.size() > 0) {
            for (PageEntry entry : pageEntries) {
                if (id == entry.marketCode) {
                    return entry.pageName;
                }
            }
        }
        return null;
    }

    /**
     * 设置当前的排序
     */
    private void ensureSortState(int sortId, int sortState)
    {
        // The request string is fixed text, the same as sortFormat gives for state 0 and field
        // 34818, whatever arguments are passed in; only the state and ID fields use the
        // parameters.
        SortStateData sortData = getSortStateData(boardId);
        if (sortData == null) {
            sortData = new SortStateData(sortState, sortId, null, "sortorder=0\nsortid=34818");
            ColumnDragableTable.addFrameSortData(boardId, sortData);
        }
    }

    /**
     * 设置协议分页的排序
     * 
     * @param sortId
     * @param sortState
     */
    public void setSortData(int sortId, int sortState)
    {
        // Arguments are formatted state first, then ID, so setSortData(34818, 1) yields
        // "sortorder=1\nsortid=34818"; an existing entry is updated in place rather than replaced.
        String sortor = String.format(sortFormat, sortState, sortId);
        SortStateData sortData = getSortStateData(boardId);
        if (sortData == null) {
            sortData = new SortStateData(sortState, sortId, null, sortor);
            addFrameSortData(boardId, sortData);
        }
        else {
            sortData.update(sortState, sortId, "", sortor);
        }
    }

    /**
     * 设置排序方式
     */
    private void applySortState()
    {
        // Boards outside this list get no sort data from here; getBaseDataCollect still adds the
        // default entry for them.
        if (this.boardId == 5001 || this.boardId == 4069
                        || boardId == 5002 
                        || boardId == 5003
                        || boardId == 5004 
                        || boardId == 5005) {
            switch (this.sortState) {
            case 1:// 涨跌幅降序
                setSortData(34818, 0);
                break;
            case 2:// 涨跌幅升序
                setSortData(34818, 1);
                break;
            case 3:
                // 按19字段排序，并将该列移到第三列
                setSortData(19, 0);
                // Index 11 of the default array holds 19, so this moves the sorted column into
                // index 2 and the 34818 column into index 11. The swap works on the shared array,
                // so applying state 3 again on the same instance swaps the columns back.
                swapColumn(11);
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * 获取标题
     */
    public String getTitle()
    {
        return title;
    }

    private void swapColumn(int index) {
        // Bounds check against both arrays so that the ID and the name stay paired.
        if (columnNames != null && index < defaultColumnIds.length && index < columnNames.length) {
            int idTemp = defaultColumnIds[index];
            defaultColumnIds[index] = defaultColumnIds[2];
            defaultColumnIds[2] = idTemp;
            String nameTemp = columnNames[index];
            columnNames[index] = columnNames[2];
            columnNames[2] = nameTemp;
        }
    }
    
    /**
     * With no UI manager, no current page, or any other page ID, sortType keeps its previous
     * value.
     */
    private void updateSortTypeFromPage() {
        UiManager mUiManager = MiddlewareProxy.getUiManager();
        if (mUiManager != null && mUiManager.getCurrentPage() != null) {
            switch (mUiManager.getCurrentPage().getPageId()) {
            case 2118:
                sortType = 1;
                break;

            case 2119:
                sortType = 3;
                break;
            }
        }
    }
    
    
    @Override
    public void prepareGotoAction(int pageId, EQBasicStockInfo info, int position) {
        // Builds "sortName.order.rank", with sort order 0 read as desc and anything else as asc,
        // and a 1-based rank, so position 2 under order 0 ends in ".desc.3".
        String reportNum = header.getSortByName() + "." +
                           ((header.getSortOrder() == 0) ? "desc" : "asc") + "." +
                           (position + 1);
        StatisticsUtil.reportGotoEvent(reportNum, pageId, null, true, info != null ? info.mStockCode : null);
    }

    @Override
    public String onComponentCreateCbasId(String instanceid) {
        // Boards without a CBAS name give an empty string; 5002, for example, gives "list_jichu".
        String fromPageName = getCbasPageName(boardId);
        return fromPageName == null ? "" : ("list_" + fromPageName);
    }

    private String getCbasPageName(int fid) {
        String name = null;
        if (5001 == fid) {
            name = "chuangxin";
        } else if (5002 == fid) {
            name = "jichu";
        } else if (5003 == fid) {
            name = "zuoshi";
        } else if (5004 == fid) {
            name = "xieyi";
        } else if (5005 == fid) {
            name = "youxiangu";
        } else if (4069 == fid) {
            name = "sanban";
        }
        return name;
    }
    
    // 跳转前先请求更多列表数据
    protected void requestData() {
        // Sends on the base collect's request frame with the current functionId and this
        // instance's ID, so the reply comes back through doAfterReceiveData.
        MiddlewareProxy.request(mDataCollect.requestFunctionId, // the frame every sibling table sends this range request on
                functionId,
                getInstanceId(),
                buildRequestStrWithRange(false, false,50,100));
    }
    
    private void openStockDetail() {
        // Saves the list at the tapped position before the jump, then builds the action from the
        // stored click type and the stock's market.
        saveStockListStruct(clickPosition,model);
        ActionRequest request = ActionFactory.createAction(clickType, selectedStock == null ? null : selectedStock.mMarket);
        // 统计跳转
        prepareGotoAction(request.getPageId(), selectedStock, clickPosition);
        // The selected stock travels to the target page inside the goto parameter, which is marked
        // with setUsedForAll.
        EQGotoParam param = new EQGotoParam(1, selectedStock);
        param.setUsedForAll();
        request.setParam(param);
        MiddlewareProxy.executorAction(request);
        
    }
    
    
    @Override
    public void performOnItemClickGG(int position, int clickType, View v,
            EQBasicStockInfo info) {
        
        // Taps without stock info are ignored. The flag is set before the request is sent, so a
        // reply that arrives early can already open the page.
        if (info != null) {
            clickPosition = position;
            this.clickType = clickType;
            selectedStock = info;
            detailPending = true;
            requestData();
            uiHandler.postDelayed(requestRunnable, 500);
        }
        
    }
    
    @Override
    public void doAfterReceiveData(DataStruct ds){
        // The base class runs first so that model.rowCount reflects the rows just received before
        // the 100-row check.
        super.doAfterReceiveData(ds);
        // Once at least 100 rows are loaded after a tap, the pending fallback is cancelled and
        // detail opens right away. Later data opens nothing until the next tap.
        if (detailPending && model.rowCount >= 100) {
            detailPending = false;
            uiHandler.removeCallbacks(requestRunnable);
            openStockDetail();
        }
    }
}
