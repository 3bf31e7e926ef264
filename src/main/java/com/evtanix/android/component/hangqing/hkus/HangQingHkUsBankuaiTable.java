/*
 * Lists industry or concept sector boards for the HK or US market. parseRuntimeParam takes the
 * frame id from a type-40 parameter, derives the market flag and title, and resets the stored sort
 * to the default. getBaseDataCollect maps four known frame ids to request descriptors. Column
 * widths stretch to fill the screen when it is wide enough. Tapping a row opens the quote page for
 * that board, passing its leading-stock code. The tap also saves the name, label and market lists
 * of every complete row through MiddlewareProxy.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.BankuaiUtils;
import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.DimenUtil;
import unnamed.ScreenUtils;
import unnamed.SortStateData;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StockTableParser;
import unnamed.StringList;
import unnamed.TableData;
import unnamed.TitleBarViewFactory;
import unnamed.TitleLabelList;
import unnamed.TitleStruct;

/**
 *
 * 港美股行业/概念板块
 */
public class HangQingHkUsBankuaiTable extends ColumnDragableTable implements
        ComponentContainerListener, BottomBarHost {
    /** 行业概念板块id列表*/
    private static final int[] bankuaiColumnIds = new int[] {
            55,
            34313,
            35284,
            4,
            34338
    };
    /**
     * Three titles against five column ids; the first title is the fixed column, so two columns
     * are scrollable.
     */
    private static final String[] columnTitles = new String[] {
            "名称","涨幅","领涨股"
    };
    private String title;
    private boolean isUsMarket = true;
    /**
     * Not one of the four ids handled in getBaseDataCollect, so a type-40 parameter has to set a
     * handled id before a descriptor is built.
     */
    private int frameId = 4080;

    public HangQingHkUsBankuaiTable(Context context) {
        super(context);
    }

    public HangQingHkUsBankuaiTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void init(Context context, AttributeSet atts) {
        super.init(context, atts);

        // Adds id 34338, the id that onItemClick and saveTitleLabels read cells by.
        mDataIds.add(34338);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        ts.setTitle(TitleBarViewFactory.createTitleView(getContext(), title));
        View.OnClickListener refreshReqeust = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the 24-hour table, this listener reloads without checking which view was
                // clicked.
                request();
                MiddlewareProxy.requestFlush(false);
                StatisticsUtil.logEvent("refresh", true);
            }
        };
        ts.setRightView(BankuaiUtils.isHkFrame(frameId) && !HexinUtils.hasPermission(22) ?
                TitleBarViewFactory.createRefreshTitleView(getContext(), R.drawable.hk_refresh_img, refreshReqeust)
                : TitleBarViewFactory.createDefaultTitleView(getContext()));
        return ts;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }


    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Runs first so that a default sort state exists for this frame before the descriptor is
        // used.
        initSortData();

        BaseDataCollect baseData = null;
        // Only these four frame ids produce a descriptor; any other frameId returns null.
        switch (frameId) {
            case 4098:
                baseData = new BaseDataCollect(frameId, 1355, 2280, 2, bankuaiColumnIds, columnTitles, "sortorder=0\nsortid=34313");
                break;
            case 4099:
                baseData = new BaseDataCollect(frameId, 1352, 2280, 2, bankuaiColumnIds, columnTitles, "sortorder=0\nsortid=34313");
                break;
            case 5022:
                baseData = new BaseDataCollect(frameId, 4100, 2280, 2, bankuaiColumnIds, columnTitles, "sortorder=0\nsortid=34313");
                break;
            case 5023:
                baseData = new BaseDataCollect(frameId, 4101, 2280, 2, bankuaiColumnIds, columnTitles, "sortorder=0\nsortid=34313");
                break;
            default:
                break;
        }
        return baseData;
    }

    private void saveSortData(int sortId, int sortType) {
        SortStateData sortStateData = getSortStateData(frameId);
        // Every entry gets the default sort string, whatever sortId and sortType are passed in.
        String initsortstr = "sortorder=0\nsortid=34313";
        if (sortStateData == null) {
            sortStateData = new SortStateData(sortType, sortId, null, initsortstr);
            addFrameSortData(frameId, sortStateData);
        } else {
            sortStateData.update(sortType, sortId, "", initsortstr);
        }
    }

    public void initSortData() {
        SortStateData sortStateData = getSortStateData(frameId);
        if (sortStateData == null) {
            String initsortstr = "sortorder=0\nsortid=34313";
            SortStateData defaultSortData = new SortStateData(0, 34313, null, initsortstr);
            addFrameSortData(frameId, defaultSortData);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            // Only a type-40 parameter changes frameId, and its value must be an Integer for the
            // cast.
            if (param.getValueType() == 40) {
                this.frameId = (Integer) param.getValue();
                if (BankuaiUtils.isHkFrame(frameId)) {
                    isUsMarket = false;
                } else {
                    isUsMarket = true;
                }
            }
            // 默认排序
            int sortType = 0;
            // Any non-null parameter resets the stored sort to this default, replacing whatever
            // sort was saved for the frame.
            int sortId = 34313;
            // 保存排序
            saveSortData(sortId, sortType);
            updateTitle();
        }
    }

    private void updateTitle() {
        // Every frame that is not a concept frame gets the industry title.
        if (BankuaiUtils.isConceptFrame(frameId)) {
            title = "概念板块";
        } else {
            title = "行业板块";
        }
    }


    @Override
    public void resetColumnWidth2() {
        mColumnWidth = DimenUtil.instance.getDimenPixel(R.dimen.dragablelist_cell_width);
        mColumnFixWidth = DimenUtil.instance.getDimenPixel(R.dimen.default_320dp_of_130);
        int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        final int columnCount = getColumnNumberWithoutFixColumn();
        // Falls back to the base widths when the screen width is unknown or too narrow for the
        // default widths. Otherwise it spreads the leftover width over the scrollable columns,
        // rounding up. Example: screen 1081, fixed 300, two columns with a default of 200 each:
        // 1081 exceeds 700, 781 is odd, so each column gets 391.
        if (screenWidth <= 0 || screenWidth <= (mColumnFixWidth + mColumnWidth * columnCount)) {
            super.resetColumnWidth2();
        }else{
            if((screenWidth - mColumnFixWidth) % columnCount == 0){
                mColumnWidth = (screenWidth - mColumnFixWidth) / columnCount;
            }else{
                mColumnWidth = ((screenWidth - mColumnFixWidth) / columnCount) + 1;
            }

        }
    }

    private int getColumnNumberWithoutFixColumn() {
        return columnTitles.length - 1;
    }

    @Override
    public void bindItemValues(DragableListViewItem dli, int row, TableData data) {
        dli.setTableItemDrawOption(2, (byte)3);
        dli.setTableItemDrawOption(1, (byte)2);
        if (data != null) {
            dli.setValuesWithOneLine(data.getColumnValues()[row], StockTableParser.convertColors(data.getColumnTypes()[row]), mColumnWidth, mColumnFixWidth,
                    data.getCellValue(row, 4), data.columnTypes);
            dli.setContentAlign(1, (byte)1);
        }
    }

    @Override
    public void onForeground() {
        // Centers the header text and marks index 1 unsortable, then sets widths, all before the
        // base foreground work runs.
        header.setColumnGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        header.setItemsSortable(buildSortableFlags(1));
        resetColumnWidth2();

        super.onForeground();
    }

    /**
     * Index 0 can never be switched off because of the index > 0 test, and indexes outside the
     * array are ignored.
     */
    private boolean[] buildSortableFlags(int... unsortableIndexs) {
        boolean[] sortableFlags = new boolean[columnTitles.length];

        for (int i = 0; i < sortableFlags.length; i++) {
            sortableFlags[i] = true;
        }
        for(int index : unsortableIndexs){
            if(index > 0 && index<sortableFlags.length){
                sortableFlags[index] = false;
            }
        }
        return sortableFlags;
    }


    @Override
    public String getExtrRequestStr(boolean isSortState) {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        EQBasicStockInfo info = null;
        if (view instanceof DragableListViewItem) {
            DragableListViewItem tmpDlvi = (DragableListViewItem) view;
            info = tmpDlvi.getStockInfo();
        }
        if (info != null && model != null) {
            // The list position counts the fixed header rows, so they are subtracted. Example: 1
            // fixed row and a tap at position 3 give data row 2.
            int headSize = model.getFixedRowCount();
            if (headSize > 0) {
                position -= headSize;
            }
            // The leading-stock code in column 34338 is the request argument and the third
            // EQHQStockInfo value.
            String leadcode = model.getCellValue(position, 34338);
            ActionRequest quotationRequest = ActionFactory.createRequest(2281, leadcode);
            StatParam statParam = new StatParam(String.valueOf(quotationRequest.getRequestId()));
            // Example: sort column X, order 1 and data row 2 give "X.asc.3".
            StatisticsUtil.logEvent(header.getSortByName() + "." +
                            (header.getSortOrder() == 1 ? "asc" : "desc")
                            + "." + (position + 1),
                    statParam, true);
            EQHQStockInfo hqStockInfo = new EQHQStockInfo(info.mStockName, info.mStockCode, leadcode);
            hqStockInfo.setHqType(frameId);
            // 保存标签变量列表
            saveTitleLabels(model, position);
            quotationRequest.setParam(new EQGotoParam(1, hqStockInfo));
            MiddlewareProxy.executorAction(quotationRequest);
        }
    }

    /**
     * 保存标签
     * @param data
     * @param index
     */
    private void saveTitleLabels(TableData data, int index) {
        // Rows missing a name, label or market are skipped, so list positions can differ from
        // table rows. With no rows, null is saved.
        if (data != null && data.rowCount > 0) {
            TitleLabelList tll = new TitleLabelList();
            StringList nameList = new StringList();
            StringList labelList = new StringList();
            StringList marketList = new StringList();
            for (int i = 0; i < data.rowCount; i++) {
                String nameStr = data.getCellValue(i, 55);
                String labelStr = data.getCellValue(i, 4);
                String marketStr = data.getCellValue(i, 34338);
                if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(labelStr) && !TextUtils.isEmpty(marketStr)) {
                    nameList.add(nameStr);
                    labelList.add(labelStr);
                    marketList.add(marketStr);
                }
            }
            // Stores the tapped data row as the frame id of the label list.
            tll.setFrameId(index);
            tll.setNames(nameList);
            tll.setLabels(labelList);
            tll.setMarketIds(marketList);
            tll.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(marketList));//是否同一个市场
            MiddlewareProxy.saveTitleLabelListStruct(tll);
        } else {
            MiddlewareProxy.saveTitleLabelListStruct(null);
        }
    }


    /**
     *  list_ + 市场（meigu/ganggu）+ 板块类型：hangye为行业板块，gainian为概念板块
     */
    @Override
    public String onComponentCreateCbasId(String cbasid) {
        StringBuilder stringBuilder = new StringBuilder();
        // Example: US market with a concept frame gives "list_meigugainian", with no separator
        // between the parts.
        stringBuilder.append("list_").append(isUsMarket?"meigu":"ganggu").append(getBankuaiCbasInfo());
        return stringBuilder.toString();
    }


    private String getBankuaiCbasInfo() {
        String content = BankuaiUtils.isConceptFrame(frameId) ?
                "gainian" : "hangye";
        return content;
    }

}
