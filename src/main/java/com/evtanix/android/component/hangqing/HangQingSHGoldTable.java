/*
 * Shows the Shanghai gold quote table with fixed column ids, header names and a sort key of market
 * 3. While the stored sort is still the default, it keeps the rows in a fixed code order.
 * getBaseDataCollect refreshes the page type and frame id from the current page, seeds a default
 * sort record under ctrlId if none exists, and hands columns, names and the sort template to the
 * base table. When data arrives and the stored sort equals the default, doAfterReceiveData
 * re-sorts rows by goldCodeNames and pushes them to the adapter. On removal the stored sort goes
 * back to the default unless the current page is 2220 or 2222.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.DataStruct;
import unnamed.PageEventListener2;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.TableData;
import unnamed.TableDataUtils;

/**
 * 上海黄金表格
 *
 */

public class HangQingSHGoldTable extends HangQingGJSTable implements PageEventListener2{

    //上海黄金代码排序
    private static final String[] goldCodeNames = {"AUTD", "AGTD", "mAUTD", "AUTN1", "AUTN2", "AU100", "AU9995", "AU9999", "AG9999", "PT9995","AG999","AU50","AU995","iAu100","iAu995","iAu999"};
    //表头指标
    private static final int[] goldColumnIds = {
            55,10,34818,34821,13,65,66,4,34338
    };
	/**
     * 最后一列的下标
     */
    private static final int lastColumnIndex = goldColumnIds.length - 1;
/**
     *是否显示上方广告
     * */
    public static boolean isShowTopAD = true;
	/**
	 * Statistics page type set by updatePageState: 12 on page 2220, 13 on page 2222. Any other
	 * page keeps the previous value, which is 0 before the first update.
	 */
	private int pageType; // 用于统计
    /**
     * 表头名称
     */
    private String[] tableNames = null;
    /**
     * ctrlId
     */
    private int ctrlId = 5012;
    /**
     * frameId
     */
    private int frameId = 2220;
    /**
     * pageid
     */
    private int pageId = 4015;


    public HangQingSHGoldTable(Context context) {
        super(context);
    }

    public HangQingSHGoldTable(Context context,AttributeSet attr){
        super(context,attr);
        // Loading the names also seeds the default sort record, through initTableNames.
        initTableNames();
    }


    private void initTableNames() {
        tableNames = getContext().getResources().getStringArray(R.array.shgold);
        ensureDefaultSortData();
    }
    /*
        初始化本地存储排序
     */
    private void ensureDefaultSortData(){
        // A record is created only when none is stored under ctrlId, so a sort the user already
        // chose survives repeated getBaseDataCollect calls. The content becomes sortorder=0,
        // sortid=-1, marketId=3, the exact text isDefaultSortState compares against.
        SortStateData sortStateData = getSortStateData(ctrlId);
        if (sortStateData == null){
            String content = String.format("sortorder=%d\nsortid=%d\nmarketId=%d",0,-1,3);
            SortStateData initSortData = new SortStateData(0,-1,null,content,3);
            addFrameSortData(ctrlId,initSortData);
        }
    }
        /*
        设置分时界面表格的默认排序
     */
    private void updateSortData(int sortId,int sortOrder) {  //,需要更新的排序ID，排序方式
        // Writes the given sort under ctrlId, creating the record if absent and updating it in
        // place otherwise. Note the arguments are sortId first, then sortOrder; onRemove passes -1
        // and 0 to restore the default.
        SortStateData sortStateData = getSortStateData(ctrlId);
        String strContent = String.format("sortorder=%d\nsortid=%d\nmarketId=%d",
                sortOrder, sortId, 3);
        if(sortStateData == null){
            SortStateData initSortData = new SortStateData(
                    sortOrder, sortId, null, strContent, 3);
            ColumnDragableTable.addFrameSortData(ctrlId, initSortData);
        }else{
            sortStateData.setSortState(sortOrder, sortId, "", strContent);
        }
    }

    @Override
    public void doAfterReceiveData(DataStruct dataStruct) {
        super.doAfterReceiveData(dataStruct);
        // Re-sorts only while the stored sort is the default and the reply is a StuffTableStruct
        // with data ids, so a column sort the user picked is never overridden by the code order.
        if (isDefaultSortState()
                && (dataStruct instanceof StuffTableStruct)
                && mDataCollect.dataIds != null
                )
        {
            TableData tableData = parseReceiveData(dataStruct);
            // sortByCodeOrder gets the code list and lastColumnIndex, which is 8 for the nine
            // column ids. The model and adapter are replaced only when it returns true; otherwise
            // nothing more changes here.
            if(tableData != null && TableDataUtils.sortByCodeOrder(tableData,goldCodeNames,lastColumnIndex)){
                model = tableData;
                mListAdapter.updateData(model);
            }
        }
    }
    /**
     * 判断本地排序是否为默认排序
     */
    private boolean isDefaultSortState() {
        boolean result = false;
        SortStateData sortStateData = getSortStateData(ctrlId);
        if(sortStateData != null) {
            int sortOrder = sortStateData.getSortOrder();
            int sortId = sortStateData.getSortId();
            String sortStr = sortStateData.getSortString();
            String contentStr = String.format("sortorder=%d\nsortid=%d\nmarketId=%d",
                    0, -1, 3);
            // True only when order is 0, id is -1 and the content text matches exactly. A missing
            // record counts as not default, so no code-order sort happens before seeding.
            result = sortOrder == 0 &&
                    sortId == -1 &&
                    TextUtils.equals(sortStr, contentStr);
        }
        return result;
    }

    private void updatePageState() {
        // The current page id becomes frameId for the request, so frameId follows whichever gold
        // page is showing.
        int frameId = MiddlewareProxy.getCurrentPageId();
        //此处用于统计，区分不同页面的点击量
        switch (frameId) {
            case 2220:
                this.pageType = 12;
                break;
            case 2222:
                this.pageType = 13;
                break;
            default:
                break;
        }
        this.frameId = frameId;
    }

    @Override
    public void onFinishInflate() {
            super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.global_bg));
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        updatePageState();
        ensureDefaultSortData();
        Log.i("HangQingSHGoldTable", "mCtrlId:" + ctrlId + "mPageId:" + pageId
                + "mFrameId:" + frameId + "mPageType" + pageType);
        // The sort template is passed with its three %d slots unfilled.
        return new BaseDataCollect(ctrlId, pageId, frameId, pageType,
                goldColumnIds, tableNames, "sortorder=%d\nsortid=%d\nmarketId=%d");
    }
    /**
     * Reports a click as sortName.direction.rank. Under the default header name moren the
     * direction is paixu; otherwise it is desc when sort order is 0 and asc otherwise. The rank is
     * position+1, so position 0 under moren gives moren.paixu.1.
     */
    @Override
    public void prepareGotoAction(int actionId, EQBasicStockInfo basicstockinfo, int position) {
        //点击量统计
        StatisticsUtil
                .reportPageClick(header.getSortByName() + "."
                        + ("moren".equals(header.getSortByName()) ? "paixu" :
                        (header.getSortOrder() == 0 ? "desc" : "asc")) + "." + (position + 1),
                        actionId, null, true, basicstockinfo.mStockCode);
    }


    @Override
    public void savePageState() {

    }

    @Override
    public View getFooterView() {
        // A new footer is inflated on each call, without a parent.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.guijinshu_table_foot, null);
        return view;
    }

    /**
     * 不需要额外的请求字段
     */
    @Override
    public String getExtrRequestStr(boolean boolean1) {
        return null;
    }

    @Override
    public void onRemove() {
        super.onRemove();
            //离开分时界面时将排序进行重置
            if (isNeedResetSortData()){
                // Sort id -1 and order 0 are exactly the state isDefaultSortState treats as
                // default, so code-order sorting resumes on the next visit.
                updateSortData(-1,0);
            }
    }
    @Override
    public boolean isNeedResetSortData(){
        // Reset happens when the page left to is anything but 2220 or 2222, so switching between
        // those two gold pages keeps the user's sort.
        boolean result = true;
        int currentPageId = MiddlewareProxy.getCurrentPageId();
        if (currentPageId != 2220 && currentPageId != 2222) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
