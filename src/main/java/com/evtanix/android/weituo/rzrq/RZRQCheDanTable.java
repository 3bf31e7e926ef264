/*
 * Shows a list of orders that can or cannot be cancelled, and lets the user start a cancel on the
 * rows that allow it. request() sends page 2845 and function 2015 through MiddlewareProxy, and
 * receive() handles each reply: an ErrorMessage opens a dialog, and a StuffTableStruct either
 * answers a pending DataCallback with one row's status or is regrouped into display rows. The
 * regroup puts rows whose 4001 cell is "1" or "3" first, then rows whose 2128 cell is not "0",
 * then the rest, and adds typed header and placeholder rows that getCustomListItemView draws. The
 * fields validCount and dividerIndex are set during that regroup and read later by the layout and
 * click code. A click on a cancellable row passes the order to CheDanManager, and its success or
 * fail callbacks either request the list again or open a trade page.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ButtonBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TradeUtil;
import unnamed.TableData;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ResponseData;
import unnamed.ActionDispatcher;
import unnamed.TitleBarBuilder;
import unnamed.CheDanResultListener;
import unnamed.DataCallback;
import unnamed.CheDanRowInfo;
import unnamed.DialogFactory;
import unnamed.AccountManager;
import unnamed.ClockManager;
import unnamed.LifecycleTimer;
import unnamed.CheDanRow;
import unnamed.CheDanManager;
import unnamed.RefreshClickHandler;
import unnamed.LoginStateListener;
import unnamed.LocalRequestMarker;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.RefreshCallback;
import unnamed.AccountManager4;
import unnamed.EventCenter;
import unnamed.RuntimeDataManager;
import unnamed.Action2;
import unnamed.ActionRequest2;
import unnamed.PageJumper;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ProtocolManager;

/**
 * description 融资融券撤单列表
 **/
public class RZRQCheDanTable extends WeiTuoColumnDragableTable implements ComponentContainerListener, CheDanResultListener, CheDanManager.CheDanListener,
        EventCenter.EventCenterListener {
    /**
     * pageId and functionId go into every list request and into BaseDataCollect, and
     * getTitleStruct only builds a title while the current page id equals pageId.
     */
    private int pageId = 2845;
    private int functionId = 2015;
    //搜索value
    private String filterCode;
    //默认为空
    private String filterSecondCode;
    /**
     * Set by each click on a cancellable row and read by goToTransactionPage, so it stays null
     * until a row has been clicked.
     */
    private EQBasicStockInfo selectedStockInfo2;
    //可撤单记录的个数
    private int validCount = 0;
    //上次刷新时间
    private long lastRefreshTime = 0L;
    //更新时钟
    private LifecycleTimer lifecycleTimer;
    /**
     * At most one dialog is kept; a showing one is cancelled before a new one is built, and again
     * in onRemove.
     */
    private Dialog confirmDialog;
    /**
     * Created in onFinishInflate and set to null in onRemove, which is why the callbacks check it
     * for null first.
     */
    private CheDanManager cheDanManager;
    //撤单
    private DataCallback dataCallback;
    //存放所有转化后的数据
    List<CheDanRow> dataList = new ArrayList<>();
    //存放可撤单与不可撤单分隔线的位置
    private int dividerIndex = 0;
    private TitleBarBuilder mTitleBuilder = new TitleBarBuilder();
    /**
     * Both constructors replace mDataIds with the ids 2102 and 4001.
     */
    public RZRQCheDanTable(Context context) {
        super(context);
        mDataIds.clear();
        mDataIds.add(2102);
        mDataIds.add(4001);
    }
    public RZRQCheDanTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDataIds.clear();
        mDataIds.add(2102);
        mDataIds.add(4001);
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // onBackground and onForeground call stop and start on this timer without a null check, so
        // they depend on inflation having run first.
        lifecycleTimer = new LifecycleTimer();
        // The manager gets this view as both its CheDanListener and its CheDanResultListener, so
        // its outcomes come back through handleCheDanSuccess, handleCheDanFail,
        // scanWithdrawalsStatus and goToTransactionPage.
        cheDanManager = new CheDanManager(getContext(), "jiaoyi_chedan_rzrq");
        cheDanManager.setListener((CheDanManager.CheDanListener) this);
        cheDanManager.setResultListener((CheDanResultListener) this);
        setNeedCustomItemView(true);
        EventCenter.getInstance().register(this);
    }

    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        setHeaderSortAble(false);
        // Uses the same functionId and pageId that requestWithCallback sends.
        return new ColumnDragableTable.BaseDataCollect(-1, functionId, pageId, 8, null, null, null);
    }
    @Override
    public void request() {
        requestWithCallback(null);
    }

    /**
     * A non-null callback sends the next StuffTableStruct replies to buildTableData instead of the
     * list; request() passes null so list updates resume. needRefresh is cleared here and set
     * again in receive, and isRefreshFinished reads it.
     */
    private void requestWithCallback(DataCallback callback) {
        dataCallback = callback;
        //设置启动请求标志
        needRefresh = false;
        // The request body sets one control: ctrlcount=1 with control id 2092 given the value 1.
        MiddlewareProxy.request(pageId, functionId, getInstanceId(), "ctrlcount=1\r\nctrlid_0=2092\r\nctrlvalue_0=1");
    }

    @Override
    protected String getNoDataTipStr() {
        return getResources().getString(R.string.weituo_no_chedan_data);
    }

    @Override
    public void onRemove() {
        // Cleanup order: close the dialog, release and drop the manager, unregister from
        // EventCenter, release the title builder, then let the superclass finish removal.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }
        if (cheDanManager != null) {
            cheDanManager.release();
            cheDanManager = null;
        }
        EventCenter.getInstance().unregisterPage(this);
        mTitleBuilder.release();
        super.onRemove();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (cheDanManager != null) {
            cheDanManager.reset();
        }
        // The clock only runs while the page is in the foreground; onForeground starts it again.
        lifecycleTimer.stop();
        if (getParent() != null) {
            // The button bar is looked up in the parent view, and its selected index is stored in
            // the runtime data manager only when both objects exist.
            ButtonBar buttonBar = (ButtonBar) ((ViewGroup) getParent()).findViewById(R.id.navi_buttonbar);
            if (MiddlewareProxy.getmRuntimeDataManager() != null && buttonBar != null) {
                MiddlewareProxy.getmRuntimeDataManager().setRefreshIndex(buttonBar.getSelectedIndex());
            }
        }
        ProtocolManager.getInstance().clear();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        lifecycleTimer.start();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        getListView().setBackgroundColor(getResources().getColor(R.color.transparent));
        header.setBackgroundColor(getResources().getColor(R.color.transparent));

        RuntimeDataManager instace = MiddlewareProxy.getmRuntimeDataManager();
        if (instace != null) {
            // Clears the stock held by the runtime data manager each time the page comes forward.
            instace.setStockInfo((EQBasicStockInfo) null);
        }
        //切换主题会不显示唯一顶部的线
        findViewById(R.id.divider_line_top).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));
    }
    @Override
    public void receive(final DataStruct data) {
        // Set on every reply, errors included, so the refresh handler reports the refresh as
        // finished whatever the outcome.
        needRefresh = true;
        if (data instanceof ErrorMessage) {
            final ErrorMessage errorMessage = (ErrorMessage) data;
            // The dialog is built inside a Runnable posted to the view, not directly inside
            // receive.
            post(new Runnable() {
                @Override
                public void run() {
                    showMessageDialog(errorMessage);
                }
            });
        } else if (data instanceof StuffTableStruct) {
            //有委托回调
            if (dataCallback != null) {
                // dataCallback is not cleared here, so later table replies keep going to the same
                // callback until request() sets it back to null.
                dataCallback.a(buildTableData(data));
                return;
            }
            handleStuffTable(data);
        }
    }

    /**
     * Returns the status (2105) of the first row whose 2135 cell equals filterCode and whose 2102
     * cell passes isFilterMatch, with revoked true only when that row's 4001 cell is "4". With no
     * match or a null table, a fresh CheDanRowInfo with its default fields is returned.
     */
    private CheDanRowInfo buildTableData(DataStruct data) {
        CheDanRowInfo tableInfo = new CheDanRowInfo();
        TableData tableData = convertToTableData((StuffTableStruct) data);
        if (tableData != null) {
            for (int i = 0; i < tableData.displayRowCount; i++) {
                String code = tableData.getCellText(i, 2135);
                String secondCode = tableData.getCellText(i, 2102);
                if (TextUtils.equals(filterCode, code) && isFilterMatch(filterSecondCode, secondCode)) {
                    tableInfo.status = tableData.getCellText(i, 2105);
                    String chandanFlag = tableData.getCellText(i, 4001);
                    tableInfo.revoked = TextUtils.equals(chandanFlag, "4");
                    return tableInfo;
                }
            }
            return tableInfo;
        }
        return tableInfo;
    }

    //无条件查询或 查询关键字在返回列表中查找到匹配内容 （若关键字为空表示无条件查询）
    private boolean isFilterMatch(String filterSecondCode, String secondCode) {
        // An empty filter or an empty cell counts as a match. For example, filter "" matches any
        // cell, "A" matches "" and "A", and "A" does not match "B".
        return TextUtils.isEmpty(filterSecondCode) || TextUtils.isEmpty(secondCode) || TextUtils.equals(filterSecondCode, secondCode);
    }

    private void handleStuffTable(DataStruct data) {
        final TableData tableData = convertToTableData((StuffTableStruct) data);

        // updateChedanData rewrites tableData in place (rows, flags and count), so from here on
        // rowCount and tableData.displayRowCount are the display count, divider and placeholder rows included.
        updateChedanData(tableData);
        if (tableData != null) {
            // The count is taken after updateChedanData has rewritten the table and is copied into
            // a final local for the posted Runnable.
            final int rowCount = tableData.displayRowCount;
            post(new Runnable() {
                @Override
                public void run() {
                    ColumnDragableListView listView = null;
                    listView = getListView();
                    if (listView != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                        //如果只有一条数据（即 无效的空数据）并且 可撤单数不大于零，Listview高度改为自适应
                        if (rowCount == 1 && validCount == 0) {
                            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        } else {
                            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        }
                        listView.setLayoutParams(params);
                    }
                }
            });
            // buildDisplayList sets tableData.displayRowCount to dataList.size(), so this check holds whenever
            // the rewrite ran; the message carries the display table to uiHandler.
            if (tableData.displayRowCount == dataList.size()) {
                // what=1 tells uiHandler that obj is the rewritten display table.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = tableData;
                uiHandler.sendMessage(msg);
            }
        }

    }

    // 列表数据
    private void updateChedanData(final TableData tableData) {
        // The counters are reset before every rebuild, so a null table leaves an empty dataList
        // with validCount and dividerIndex at 0.
        dataList.clear();
        validCount = 0;
        dividerIndex = 0;
        if (tableData != null) {
            //集合中添加数据
            setChedanDataList(tableData);
            //获取可撤单的数量 和 集合
            groupValidInvalid(dataList, tableData);
            //重新获取集合
            buildDisplayList(dataList, tableData);
        }
    }

    //数据添加到集合中
    private void setChedanDataList(TableData tableData) {
        // Walks the table from its last row to its first, so dataList holds the rows in reverse
        // order. Each CheDanRow keeps the table's own row arrays rather than copies.
        for (int i = tableData.displayRowCount - 1; i >= 0; i--) {
            CheDanRow cheDanRow = new CheDanRow();
            cheDanRow.values = tableData.displayValues[i];
            cheDanRow.colors = tableData.displayColors[i];
            dataList.add(cheDanRow);
        }
    }

    //按字段id取集合中对应位置的值，取不到时返回空串
    public String getValueById(TableData tableData, List<CheDanRow> cheDanRowList, int position, int id) {
        // Finds the column index of id in displayColumnIds, then reads that column from
        // cheDanRowList at position. It returns "" when the table has no rows or columns, when the
        // id is not a column, or when position is outside 0..tableData.displayRowCount-1. That
        // bound comes from the table, not from the list.
        String result = "";
        if (tableData.displayRowCount > 0 && tableData.displayColumnCount > 0 && position >= 0 &&
                position < tableData.displayRowCount) {
            int columnIndex = -1;
            for (int i = 0, len = tableData.displayColumnIds.length; i < len; i++) {
                if (id == tableData.displayColumnIds[i]) {
                    columnIndex = i;
                    break;
                }
            }
            if (columnIndex != -1) {
                result = cheDanRowList.get(position).values[columnIndex];
            }

        }
        return result;
    }

    //对集合根据是否有撤单按钮进行分组
    private void groupValidInvalid(List<CheDanRow> tableDateList, TableData tableData) {
        // A stable split: rows whose 4001 cell is "1" or "3" stay first in their current order,
        // and their count becomes validCount. For example, 4001 values [1,2,3,0] give valid rows
        // [r0,r2] with validCount 2 and leave [r1,r3] for groupByRevokeFlag, which are then
        // appended after the valid rows.
        int addInvalidData = 0;
        String chedantype;
        List<CheDanRow> list = new ArrayList<>(tableDateList);
        List<CheDanRow> invalidList = new ArrayList<>();
        tableDateList.clear();
        for (int i = 0; i < list.size(); i++) {
            chedantype = getValueById(tableData, list, i, 4001);
            //"1"、"3"有撤单按钮，可撤单；其余放到后面
            if (!TextUtils.equals(chedantype, "1") && !TextUtils.equals(chedantype, "3")) {
                invalidList.add(list.get(i));
            } else {
                tableDateList.add(list.get(i));
                addInvalidData++;
            }
        }
        validCount = addInvalidData;
        //临时存放无法撤单的有效数据的位置
        dividerIndex = groupByRevokeFlag(invalidList, tableData);
        tableDateList.addAll(invalidList);
    }

    //按2128字段是否为"0"进行分组
    private int groupByRevokeFlag(List<CheDanRow> tableDateList, TableData tableData) {
        // The count starts at validCount so the returned value is an index into the whole list.
        // For example, with validCount 2 and 2128 cells ["0","5","1"], the sub-list becomes
        // ["5","1","0"] and the method returns 4.
        int addUnCanChedanData = validCount;
        // getValueById uses tableData only for column lookup and its row count; positions here
        // index this sub-list, which is shorter than tableData.displayRowCount.
        List<CheDanRow> list = new ArrayList<>(tableDateList);
        List<CheDanRow> ucChedanList = new ArrayList<>();
        tableDateList.clear();
        for (int i = 0; i < list.size(); i++) {
            String canChenDanData = getValueById(tableData, list, i, 2128);
            if (!TextUtils.equals("0", canChenDanData)) {
                tableDateList.add(list.get(i));
                addUnCanChedanData++;
            } else {
                ucChedanList.add(list.get(i));
            }
        }
        tableDateList.addAll(ucChedanList);
        //返回分隔线的位置
        return addUnCanChedanData;
    }

    //插入分隔行和空数据行，生成显示用的表格数据
    private void buildDisplayList(List<CheDanRow> tableDateList, TableData tableData) {

        // unValidCount is the number of rows between validCount and dividerIndex, and
        // unCanChedanCount is the number after dividerIndex. For example, 5 rows with validCount 2
        // and dividerIndex 4 give 2 and 1.
        int unValidCount = dividerIndex - validCount;
        int unCanChedanCount = tableDateList.size() - dividerIndex;
        List<CheDanRow> tableList = new ArrayList<>(tableDateList);
        tableDateList.clear();

        // An empty reply becomes one rowType 4 row, which getCustomListItemView draws as a
        // full-height empty view.
        if (tableList.size() == 0) {
            //查询结果为空
            CheDanRow cheDanRow = new CheDanRow();
            cheDanRow.rowType = 4;
            tableDateList.add(cheDanRow);
        } else {
            // When nothing can be cancelled, a rowType 1 empty view comes first, so the other rows
            // appear below it.
            if (validCount == 0) {
                CheDanRow cheDanRow = new CheDanRow();
                cheDanRow.rowType = 1;
                tableDateList.add(cheDanRow);
            }
            for (int i = 0; i < tableList.size(); i++) {
                //部分可撤单且部分不可撤单时,插入"可撤单"，"不可撤单"标识
                if (i == validCount && unValidCount > 0) {
                    CheDanRow cheDanRow = new CheDanRow();
                    cheDanRow.rowType = 2;
                    tableDateList.add(cheDanRow);
                }
                // The rowType 3 header goes before the first row whose 2128 cell is "0", and only
                // when such rows exist.
                if (i == dividerIndex && unCanChedanCount > 0) {
                    CheDanRow cheDanRow = new CheDanRow();
                    cheDanRow.rowType = 3;
                    tableDateList.add(cheDanRow);
                }
                //data
                CheDanRow cheDanRow = new CheDanRow();
                cheDanRow.values = tableList.get(i).values;
                cheDanRow.colors = tableList.get(i).colors;
                cheDanRow.rowType = 0;
                tableDateList.add(cheDanRow);
            }
        }

        // Header and placeholder rows keep null values and colors arrays; only rowFlags tells them
        // apart from data rows.
        String[][] newData = new String[tableDateList.size()][];
        int[][] newNumData = new int[tableDateList.size()][];
        int[] flag = new int[tableDateList.size()];

        for (int i = 0; i < tableDateList.size(); i++) {
            newData[i] = tableDateList.get(i).values;
            newNumData[i] = tableDateList.get(i).colors;
            flag[i] = tableDateList.get(i).rowType;
        }

        // Replaces the table's display arrays in place. rowFlags runs in step with the new rows,
        // and shownRowCount is kept equal to displayRowCount.
        tableData.displayValues = newData;
        tableData.displayColors = newNumData;
        tableData.displayRowCount = tableDateList.size();
        tableData.rowFlags = flag;
        tableData.shownRowCount = tableData.displayRowCount;
    }

    //添加除数据外 “可撤单”，"不可撤单"的分隔
    private View createDivisionView(String tip, ViewGroup parent) {
        // Inflating with the parent but without attaching it gives the view layout params, which
        // are then given a fixed dp_36 height.
        View divisionView = LayoutInflater.from(getContext()).inflate(R.layout.chedan_division_view, parent, false);
        ViewGroup.LayoutParams layoutParams = divisionView.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_36);
        divisionView.setLayoutParams(layoutParams);

        divisionView.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.mgkh_page_bg));
        // An alpha of 0x7F (127 of 255) draws the themed background at about half opacity.
        divisionView.getBackground().setAlpha(0x7F);

        ((TextView) divisionView.findViewById(R.id.cannot_chedan_title_text)).setText(tip);
        ((TextView) divisionView.findViewById(R.id.cannot_chedan_title_text))
                .setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        return divisionView;
    }

    //转入相应List表格试图
    @Override
    public View getCustomListItemView(int position, View convertView,
                                      ViewGroup parent, TableData tableData,
                                      String[] names, int[] listitemIds) {
        View listItemView;
        // Only rowType 0 data rows reuse convertView. Every other row type inflates a new view
        // each time.
        if (tableData.rowFlags[position] == 0) {
            // A recycled view left over from a header or placeholder row is not a
            // DragableListViewItem, so it is replaced by a freshly inflated row.
            if (!(convertView instanceof DragableListViewItem)) {
                convertView = inflater.inflate(
                        R.layout.column_dragable_list_item,
                        parent, false);
            }
            listItemView = getListItemView(position, convertView, parent, tableData, names, listitemIds);
            ((DragableListViewItem) listItemView).setCustomDivider(ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider), false);
        } else if (tableData.rowFlags[position] == 1) {
            // The rowType 1 empty view has a fixed dp_188 height, so the other rows stay visible
            // below it.
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.weituo_empty_view_with_pic, parent, false);
            ViewGroup.LayoutParams layoutParams = listItemView.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_188);
            listItemView.setLayoutParams(layoutParams);
            TextView emptyTipView = ((TextView) listItemView.findViewById(R.id.nodata_tips));
            emptyTipView.setText(getResources().getString(R.string.weituo_no_chedan_data));
            emptyTipView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_chedan_dialog_default_color));
            ((ImageView) listItemView.findViewById(R.id.empty_icon)).setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));

        } else if (tableData.rowFlags[position] == 2) {
            listItemView = createDivisionView(getResources().getString(R.string.today_valid_chedan_data), parent);
        } else if (tableData.rowFlags[position] == 3) {
            listItemView = createDivisionView(getResources().getString(R.string.today_invalid_chedan_data), parent);
        } else {
            //查询结果为空
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.weituo_empty_view_with_pic, parent, false);
            ViewGroup.LayoutParams layoutParams = listItemView.getLayoutParams();
            layoutParams.height = getEmptyLayoutHeight();
            listItemView.setLayoutParams(layoutParams);
            TextView emptyTipView = ((TextView) listItemView.findViewById(R.id.nodata_tips));
            emptyTipView.setText(getResources().getString(R.string.weituo_no_chedan_data));
            emptyTipView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_chedan_dialog_default_color));
            ((ImageView) listItemView.findViewById(R.id.empty_icon)).setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        }
        return listItemView;
    }


    private int getEmptyLayoutHeight() {
        // Screen height minus the status bar, title bar, page navigation bar, tab bar and trade
        // title bar heights, so the empty view fills the space left for the list.
        return
                ScreenUtils.getScreenHeight(HexinApplication.getInstance())
                        - ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity())
                        // 减去titlebar的高度
                        - getResources().getDimensionPixelOffset(R.dimen.titlebar_height)
                        // 减去"返回上一页"高度
                        - getResources().getDimensionPixelOffset(R.dimen.page_gg_zixun_pagenavi_height)
                        // 减去ButtonBar的高度
                        - getResources().getDimensionPixelOffset(R.dimen.tabbar_height)
                        // 减去委托标题栏的高度
                        - getResources().getDimensionPixelOffset(R.dimen.weituo_title_bar_height);
    }

    /**
     * Does nothing for a null message or when both caption and content are null. Otherwise any
     * showing dialog is cancelled, and the OK button dismisses the new one.
     */
    private void showMessageDialog(ErrorMessage eMessage) {
        if (eMessage != null) {
            String dialogTitle = eMessage.getCaption();
            String content = eMessage.getContent();
            if (dialogTitle == null && content == null) {
                return;
            }
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.cancel();
            }
            String buttonText = getResources().getString(R.string.button_ok);
            confirmDialog = DialogFactory.createDialog(getContext(), dialogTitle, (CharSequence) content, buttonText);
            Button button = (Button) confirmDialog.findViewById(R.id.ok_btn);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            confirmDialog.show();
        }
    }

    private void gotoLoginPage() {
        // Used by the login and account callbacks when the account does not qualify for this page.
        PageJumper.getInstance().jump(getContext(), 2, null, 1, "");
    }


    @Override
    protected void requestData() {
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id, EQBasicStockInfo stock) {
        //点击事件，如果有撤单按钮则弹撤单dialog，无按钮不响应
        if (position < validCount) {
            String validData = model.getCellText(position, 4001);
            if (TextUtils.equals(validData, "1") || TextUtils.equals(validData, "3")) {
                String stockname = model.getCellText(position, 2135);
                String timeString = model.getCellText(position, 2109);
                boolean isBuy = true;
                // isBuy becomes false when the 2109 cell contains the escaped character, and stays
                // true otherwise, including when the cell is null.
                if (timeString != null && timeString.contains("\u5356")) {
                    isBuy = false;
                }
                // A row with an empty 2135 cell starts no cancel.
                if (!TextUtils.isEmpty(stockname)) {
                    String stockMarkt = model.getCellText(position, 2102);
                    String stockId = model.getCellText(position, 2103);
                    String wTOrderNumber = model.getCellText(position, 2126);
                    selectedStockInfo2 = new EQBasicStockInfo(stockId, stockMarkt);
                    // An order number that is not an integer is stored as 0.
                    selectedStockInfo2.mWTOrderNum = StringUtils2.isInteger(wTOrderNumber) ? Integer.valueOf(wTOrderNumber) : 0;
                    //弹窗口操作
                    cheDanManager.requestCheDan(pageId, 2012, 2849, 2013, stockname, stockMarkt, isBuy, 2);
                }
            }
        }
    }


    @Override
    public TitleStruct getTitleStruct() {
        // Pages other than pageId get null, so no title bar is built for them.
        if (MiddlewareProxy.getCurrentPageId() == pageId) {
            mTitleBuilder.setTitle((String) null);
            return mTitleBuilder.build(getContext(), loginListener,
                    stateListener, getCommonRefreshClickHandler());
        }
        return null;
    }

    private RefreshClickHandler getCommonRefreshClickHandler() {
        // The handler is built once and cached in dataManager, so later calls return the same
        // instance.
        if (dataManager == null) {
            View.OnClickListener refreshLisenter = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.b(1, "refresh", null);
                    // The request and the timestamp update happen only when canRefresh allows it
                    // for the last refresh time; a blocked click leaves lastRefreshTime unchanged.
                    if (AccountManager.getInstance().canRefresh(lastRefreshTime)) {
                        request();
                        lastRefreshTime = ClockManager.getInstance().getCurrentTimeMillis();
                    }

                }
            };
            dataManager = new RefreshClickHandler(refreshLisenter) {
                @Override
                public boolean isRefreshFinished() {
                    // Reports finished once receive has set needRefresh, whether or not the
                    // superclass says so.
                    return needRefresh || super.isRefreshFinished();
                }
            };
        }

        return dataManager;
    }

    private LoginStateListener loginListener = new LoginStateListener() {

        @Override
        public void a(DataStruct dataStruct, ResponseData responseData) {

        }

        @Override
        public void onLoginSuccess(String userName, String userId, ResponseData responseData) {
            // A response with o equal to 2 or 6 requests the list again and rebuilds the title on
            // the main thread; any other response, or a null one, opens the login page on the main
            // thread.
            if (responseData != null && (responseData.o == 2 || responseData.o == 6)) {
                request();
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
                            MiddlewareProxy.getUiManager().getTitleBar().setTitleBarStruct(getTitleStruct(), null);
                        }
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        gotoLoginPage();
                    }
                });
            }

        }

        @Override
        public void onLoginStart() {

        }

        @Override
        public void b(String userName, String userId, ResponseData responseData) {

        }
    };
    RefreshCallback stateListener = new RefreshCallback() {

        @Override
        public void a() {
            // The account from AccountManager4.getAccount(119) qualifies when it is one of the two
            // marker types or passes TradeUtil.isRzrqAccount. A qualifying account clears the
            // adapter, requests the list, refreshes the title and is passed to ActionDispatcher;
            // any other account opens the login page.
            AccountInfo accountInfo = AccountManager4.getAccount(119);
            if (accountInfo instanceof LocalRequestMarker
                    || accountInfo instanceof ExcludedRequestMarker
                    || TradeUtil.isRzrqAccount(accountInfo)) {
                if (getSimpleListAdapter() != null) {
                    getSimpleListAdapter().clearData();
                }
                //获取当前账户数据
                request();
                //触发TitleStruct刷新
                if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
                    MiddlewareProxy.getUiManager().getTitleBar().setTitleBarStruct(getTitleStruct(), null);
                }
                ActionDispatcher.getInstance().b(accountInfo);
            } else {
                gotoLoginPage();
            }

        }
    };

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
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
    public void handleCheDanSuccess(int finishType, boolean interactionSelect) {
        // finishType 2 opens the trade page, using interactionSelect as the buy flag; any other
        // value requests the list again.
        if (finishType == 2) {
            goToTransactionPage(interactionSelect);
        } else {
            //刷新委托列表
            request();
        }
    }

    @Override
    public void handleCheDanFail() {
        //刷新委托列表
        request();
    }

    @Override
    public void handleLoginSuccssEvent(String s, String s1) {
        // Both login outcomes reset the manager in the same way, and only when it still exists.
        if (cheDanManager != null) {
            cheDanManager.reset();
        }
    }

    @Override
    public void handleLoginFailEvent() {
        if (cheDanManager != null) {
            cheDanManager.reset();
        }
    }

    @Override
    public void scanWithdrawalsStatus(DataCallback callback, String code, String marker) {
        // The code and marker become the filters that buildTableData uses on the next reply, which
        // is then handed to callback.
        this.filterCode = code;
        this.filterSecondCode = marker;
        requestWithCallback(callback);
    }

    @Override
    public void goToTransactionPage(boolean isBuy) {
        // A buy opens page 2843 and a sell opens page 2844. The stock passed is the one from the
        // last row click, which may be null.
        int wtPageId = isBuy ? 2843 : 2844;
        Action2 request = new ActionRequest2(1, 2897, wtPageId);
        request.setParam(new EQParam(1, selectedStockInfo2));
        MiddlewareProxy.executorAction(request);
    }
}
