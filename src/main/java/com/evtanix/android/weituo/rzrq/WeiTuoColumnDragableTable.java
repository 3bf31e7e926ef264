/*
 * Shows a list of trade entries in a table whose columns can be dragged, as a base for subclasses
 * that supply `requestData` and the per-row action configuration. `receive` converts incoming
 * `StuffTableStruct` tables into a `TableData` model and queues it on a main-looper `Handler`.
 * That handler applies the model to the adapter and header only while the view is in the
 * foreground. Error messages are posted to the view and become either a reconnect attempt or a
 * tips dialog. Tapping a row toggles an edit area holding up to three action buttons, built from
 * parallel arrays set by subclasses; each button sends an `ActionRequest2` through
 * `MiddlewareProxy` with the row's stock info.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.hangqing.HangQingAHListItemView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TableData;
import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.PositionItem;
import unnamed.RefreshClickHandler;
import unnamed.ActionRequest2;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.Logger2;
import unnamed.DimenUtil;

/**
 * 委托列表组件抽象类
 */
public abstract class WeiTuoColumnDragableTable extends ColumnDragableTable {

    /** 编辑区按钮上的文字*/
    protected String[] columnTitles;
    /** 编辑区按钮的tag*/
    protected String[] actionTags;
    /** 操作实际调用的交易栏目*/
    protected int[] actionTypes;
    /** 操作实际调用的交易功能号*/
    protected int[] actionCodes;
    /** 操作是否需要提示*/
    protected boolean[] actionNeedConfirm;
    /** 跳转参数中额外的key*/
    protected String[] actionExtraKeys;
    /** 跳转参数中额外的value*/
    protected Object[] actionExtraValues;
    /** 条目所包含的操作对应的id*/
    protected int[] actionButtonIds = {R.id.action_btn1, R.id.action_btn2, R.id.action_btn3};
    /** 当前展开编辑区的行，-1表示没有*/
    protected int selectedPosition = -1;

    /** 提示*/
    protected TextView noDataTipView;
    /** 编辑区*/
    protected LinearLayout editLayout;

    /** 页面类型*/
    protected int pageType = 8;
    /** 股市盈亏列的id（子类设置；null时不标记）*/
    protected List<Integer> guShiYingKuiIds;

    /**编辑按钮对应的股票数据*/
    protected EQBasicStockInfo selectedStockInfo;

    /**当前操作的持仓数据信息*/
    protected List<EQBasicStockInfo> stockInfoList = null;

    /** 是否需要刷新，收到数据时置为true*/
    protected boolean needRefresh = true;

    /** 是否在前台*/
    private boolean isForeground = false;

    /**
     * Not assigned in this class; if a subclass sets it, `onRemove` calls its `release`.
     */
    protected RefreshClickHandler dataManager;

    /** 提示信息Dialog*/
    private Dialog tipsDialog;

    public WeiTuoColumnDragableTable(Context context) {
        super(context);
    }

    public WeiTuoColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setHeaderFixColumnVisisble(true);

        // May stay null when the inflated layout has no `nodata_tips` view, which is why every
        // later use of it checks for null first.
        noDataTipView = (TextView) findViewById(R.id.nodata_tips);
    }


    @Override
    public int getColumnContentWidth() {
        // The dimension resource is read as a float and cast to int, so any fraction is truncated.
        return (int) DimenUtil.INSTANCE.getDimen(R.dimen.dragablelist_cell_width);
    }

    @Override
    public int getColumnFixWidth() {
        return (int) DimenUtil.INSTANCE.getDimen(R.dimen.dragablelist_fix_cell_width);
    }

    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public String getExtrRequestStr(boolean isReset) {
        return null;
    }

    public void request(int tabMode) {

    }

    /**
     * 修改页面类型
     */
    public void changePageType(int type) {
        pageType = type;
    }

    @Override
    public void receive(DataStruct data) {
        // Set on every delivery, including errors and tables that fail to convert.
        needRefresh = true;
        if (data instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) data;
            // A null model means the table had no column ids or headers; such data is dropped
            // without any message or tip.
            TableData model = convertToTableData(table);
            if (model != null) {
                // `what = 1` is the only case `messageHandler` handles; the model is applied on
                // the main looper, not on the calling thread.
                Message message = new Message();
                message.what = 1;
                message.obj = model;
                messageHandler.sendMessage(message);
            }
        } else if (data instanceof ErrorMessage) {
            final ErrorMessage errorMessage = (ErrorMessage) data;
            final String title = errorMessage.getTitle();
            final String message = errorMessage.getContent();
            final int code = errorMessage.getCode();

            // Runs on the view's UI thread, because showing a dialog or reconnecting needs the
            // main thread.
            post(new Runnable() {

                @Override
                public void run() {
                    // Error code 3051 asks the middleware to reconnect, passing the message text;
                    // every other code only shows the title and content in the tips dialog.
                    if (3051 == code) {
                        MiddlewareProxy.rzrqWithMoniTryToReconnect(getContext(), message);
                    } else {
                        showTipsDialog(title, message);
                    }
                }
            });
        }
    }

    /**
     * 将返回的stuffTableStruct转换为表格的model，列id或标题为空时返回null
     */
    protected TableData convertToTableData(StuffTableStruct stuff) {
        TableData tablemodel = null;
        int length = stuff.getRowCount();//返回数据长度
        int type = stuff.getType();//返回列表类型

        String[] title = stuff.getHeaders();
        int[] ids = stuff.getColumnIds();
        if (ids != null && title != null) {
            // Collects the column indexes whose ids appear in `guShiYingKuiIds`; e.g. ids {2102,
            // 2103, 3616} with `guShiYingKuiIds` [3616] gives positions [2], and a null list gives
            // no positions.
            List<Integer> guShiYingKuiPositions = new ArrayList<>();
            collectMatchedIndexes(ids, guShiYingKuiIds, guShiYingKuiPositions);

            // Both values are fetched as objects and turned into strings (a null becomes "null")
            // before `ListUtils.toInt` converts them into the two colors stored on the model.
            String guShiYingKuiId = String.valueOf(stuff.getObjectValue(34056));
            String huoBiShuzhi = String.valueOf(stuff.getObjectValue(34055));

            int guShiYingKuiColor = ListUtils.toInt(guShiYingKuiId);
            int huoBiShuliangColor = ListUtils.toInt(huoBiShuzhi);

            // The table arrives column by column and is stored row by row; with 3 rows and 2
            // column ids, `values` is [3][2] and cell (row 1, column 0) comes from
            // `getStringRow(ids[0])[1]`.
            String[][] values = new String[length][ids.length];
            int[][] colors = new int[length][ids.length];
            for (int i = 0; i < ids.length; ++i) {
                int id = ids[i];
                String[] colomndata = stuff.getStringRow(id);
                int[] coloncolor = stuff.getIntRow(id);
                // A column is copied only when `ListUtils.isLengthEnough` accepts both its strings
                // and its colors; otherwise its cells stay null with color 0 in every row.
                if (ListUtils.isLengthEnough(length, coloncolor) && ListUtils.isLengthEnough(length, colomndata)) {
                    for (int j = 0; j < length; j++) {
                        values[j][i] = colomndata[j];
                        colors[j][i] = coloncolor[j];
                    }
                }
            }

            tablemodel = new TableData(-1);
            tablemodel.setIds(ids);
            tablemodel.setRowCount(length);
            tablemodel.setType(type);
            tablemodel.setValues(values);
            tablemodel.setColors(colors);
            tablemodel.setGuShiYingKuiColor(guShiYingKuiColor);
            tablemodel.setTitles(title);
            tablemodel.setHuoBiShuliangColor(huoBiShuliangColor);
            tablemodel.setGuShiYingKuiPositions(guShiYingKuiPositions);
        }

        return tablemodel;
    }

    private void collectMatchedIndexes(int[] sourceIds, List<Integer> targetIds, List<Integer> matchedIndexes) {
        // Adds each index i whose source id is in `targetIds`, so a repeated source id yields one
        // index per occurrence; a null target list adds nothing.
        if (sourceIds == null) {
            return;
        }
        int length = sourceIds.length;
        for (int i = 0; i < length; i++) {
            if (targetIds != null && targetIds.contains(sourceIds[i])) {
                matchedIndexes.add(i);
            }
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // The flag is raised before `requestData`, so a reply that arrives quickly is not
        // discarded by the handler's foreground check.
        isForeground = true;
        requestData();

        if (noDataTipView != null) {
            // The tip text is replaced only when a subclass returns a non-null string; the color
            // is reapplied on each foreground so it follows the current theme.
            if (getNoDataTipStr() != null) {
                noDataTipView.setText(getNoDataTipStr());
            }
            noDataTipView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        isForeground = false;
    }

    /** 请求数据*/
    protected abstract void requestData();

    /** 无数据时，提示的文案*/
    protected String getNoDataTipStr() {
        return null;
    }

    /**
     * 显示或隐藏无数据提示
     * @param isShow  是否显示
     * @param tips 提示文案
     */
    protected void showNoDataTip(boolean isShow, String tips) {
        // The list is hidden only when a tip view exists, so a layout without `nodata_tips` keeps
        // its list visible even with no data.
        if (isShow) {
            if (noDataTipView != null) {
                noDataTipView.setText(tips);
                noDataTipView.setVisibility(VISIBLE);
                if (getListView() != null) {
                    getListView().setVisibility(GONE);
                }
            }
        } else {
            if (noDataTipView != null) {
                noDataTipView.setVisibility(GONE);
            }
            if (getListView() != null) {
                getListView().setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (messageHandler != null) {
            // Drops table messages still queued, so none are applied to the view after it is
            // removed.
            messageHandler.removeCallbacksAndMessages(null);
        }

        // Dismissed and cleared so the dialog does not remain on screen after the view is removed.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }

        if (dataManager != null) {
            dataManager.release();
        }
    }

    /** 表格列表的hander*/
    protected Handler messageHandler = new Handler(Looper.getMainLooper()) {

        // Only messages whose `what` is 1 and whose `obj` is a `TableData` are handled; anything
        // else is ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj instanceof TableData) {
                        // Data received while in the background is discarded, not kept; the next
                        // `onForeground` calls `requestData` again.
                        if (!isForeground) {
                            return;
                        }
                        // Stores into the inherited `model` field, which
                        // `performOnItemClickUserDefined` later reads to build the clicked row's
                        // data.
                        model = (TableData) msg.obj;
                        stockInfoList = model.getStockInfoList();//收到数据的时候刷新一下请求成功的股票信息
                        // The header and list state are updated only when an adapter exists, but
                        // the no-data tip below is still chosen from the row count.
                        if (getSimpleListAdapter() != null) {
                            getSimpleListAdapter().updateData(model);
                            setHeaderValues(model.getHeaderTitles(), model.getHeaderIds()); // 设置表头
                            setListState(); // 设置list显示
                        }
                        // 根据数据行数显示或隐藏无数据提示
                        if (model.getRowCount() < 1) {
                            showNoDataTip(true, getNoDataTipStr());
                        } else {
                            showNoDataTip(false, getNoDataTipStr());
                        }

                        // Hook for subclasses, called after each model is applied while in the
                        // foreground.
                        onDataRefreshed();
                    }
                    break;
            }
        };
    };

    /** 列表刷新完成回调*/
    protected void onDataRefreshed() {

    }

    /**
     * 开启一个提示框
     */
    public void showTipsDialog(String title, String tipsStr) {
        // Closes any dialog still showing so only one tips dialog is on screen at a time.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogFactory.createTipsDialog(getContext(), title, (CharSequence) tipsStr
                , getResources().getString(R.string.button_ok));
        // `DialogFactory` may return null, in which case nothing is shown.
        if (tipsDialog != null) {
            tipsDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.show();
        }
    }

    @Override
    public int getFixSecondLineDataId() {
        return 2102;
    }

    /**
     * 持仓列表点击监听
     */
    public interface ChiCangItemClickListener {
        /**
         * Receives a `PositionItem` filled from the clicked row's column ids, values and colors,
         * plus the adapter position.
         */
        void onChiCangItemClick(PositionItem chicangData, int position);
    }

    protected ChiCangItemClickListener itemClickListener;

    /**
     * 设置持仓条目点击监听
     */
    public void setChiCangItemClickListener(ChiCangItemClickListener listener) {
        // Holds only one listener; setting a new one replaces the previous.
        itemClickListener = listener;
    }

    public void removeChiCangItemClickListener() {
        itemClickListener = null;
    }

    protected void onPrepareRequest() {

    }

    @Override
    public void requestVisibleData() {
        // Only runs the `onPrepareRequest` hook, which is empty by default.
        onPrepareRequest();
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> adapter, View view, int pos, long id,
                                              EQBasicStockInfo info) {
        // 持仓点击
        if (model != null) {
            // Built only when a model has been received; without one the click is ignored.
            PositionItem chicangData = new PositionItem();
            chicangData.setData(model.getIds(), model.getRowValues(pos), model.getRowColors(pos));
            // 通过上述步骤实现chiCangData的初始化
            if (itemClickListener != null) {
                itemClickListener.onChiCangItemClick(chicangData, pos);
            }
        }
    }

    @Override
    public void performOnItemClickPopView(AdapterView<?> adapter, View view, int pos, long id,
                                          EQBasicStockInfo info) {

        // A click with no row view changes neither the selection nor the edit area.
        if (view == null) {
            return;
        }

        // `editLayout` refers to the last row view bound, so it is hidden at once;
        // `notifyDataSetChanged` then rebinds every visible row, and only the selected row reopens
        // its edit area.
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        // Tapping the open row closes it, e.g. `selectedPosition` 2 and tap 2 gives -1, while tap
        // 4 gives 4.
        if (pos == selectedPosition) {
            selectedPosition = -1;
        } else {
            selectedPosition = pos;
        }
        selectedStockInfo = info;
        getSimpleListAdapter().notifyDataSetChanged();
    }

    @Override
    public View getListItemView(int pos, View convertView, ViewGroup parent, TableData model, String[] rctitle,
                                   int[] columnIds) {
        // Adapter positions are shifted by the model's start row, e.g. start row 20 and `pos` 23
        // gives model row 3.
        int size = model.getStartRow();

        if (size > 0) {
            pos -= size;
        }
        DragableListViewItem dragableItem;
        if (convertView == null) {
            dragableItem = (DragableListViewItem) inflater.inflate(R.layout.column_dragable_list_item, null);
            convertView = dragableItem;
        } else {
            dragableItem = (DragableListViewItem) convertView;
            dragableItem.setCustomDivider(ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider)
                    , true);
        }

        // The field is overwritten on every bind, so it ends up pointing at whichever row was
        // bound last.
        editLayout = (LinearLayout) dragableItem.findViewById(R.id.edit_layout);
        editLayout.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.cc_function_button_bg));

        // Hidden by default because row views are recycled and may still show an edit area opened
        // for another row.
        editLayout.setVisibility(View.GONE);

        // The `pos > -1` check keeps the "none selected" value -1 from ever matching a row.
        if (selectedPosition == pos && pos > -1) {
            editLayout.setVisibility(View.VISIBLE);
            View view = editLayout.findViewById(R.id.line2);
            view.setBackgroundColor( //
                    ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
            view = editLayout.findViewById(R.id.line3);
            view.setBackgroundColor( //
                    ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
            view = editLayout.findViewById(R.id.line4);
            view.setBackgroundColor( //
                    ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));

            editLayout.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_cc_function_button_bg));

            // Buttons are wired only for the expanded row, capturing that row's view and index.
            bindActionButtons(editLayout, convertView, pos);
        }

        dragableItem.setFontType(fontType);

        // Positions outside the loaded rows get a loading placeholder, e.g. with 10 rows `pos` 10
        // or a negative `pos` is drawn as loading.
        if (pos < 0 || pos >= model.getRowCount()) {
            bindLoadingItem(dragableItem, pos, model, model.getLoadingRow(mLoadingText), columnIds);
        } else {
            bindItemValues(dragableItem, pos, model);
        }
        return convertView;
    }

    /**
     * 控制编辑框的按钮
     * @param button 编辑区布局
     * @param rowView 行视图
     * @param rowIndex 行索引
     */
    private void bindActionButtons(View button, final View rowView, final int rowIndex) {
        // Runs over the shortest of the button ids, titles and confirm flags, so `columnTitles`
        // and `actionNeedConfirm` must be set by a subclass, and `actionTags`, `actionTypes` and
        // `actionCodes` need at least that many entries.
        for (int i = 0; i < actionButtonIds.length && i < columnTitles.length && i < actionNeedConfirm.length; i++) {
            TextView btn = (TextView) button.findViewById(actionButtonIds[i]);
            btn.setText(columnTitles[i]);
            btn.setTag(actionTags[i]);
            btn.setVisibility(View.VISIBLE);
            final int actionType = actionTypes[i];
            final int actionCode = actionCodes[i];
            final boolean needConfirm = actionNeedConfirm[i];

            // Values are copied into finals for the listener, which runs later when the button is
            // clicked.
            final int position = i;
            // Extras are optional per button; a missing key becomes "" and a missing value becomes
            // null, and the extra is added only when both are present.
            final String extraKey = (actionExtraKeys != null && actionExtraKeys.length > i) ? actionExtraKeys[i]
                    : "";
            final Object extraValue = (actionExtraValues != null && actionExtraValues.length > i)
                    ? actionExtraValues[i] : null;
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {

                        // The subclass hook runs before the request is built, receiving the button
                        // index, row index and function code.
                        onActionButtonClick(position, rowIndex, actionCode);

                        ActionRequest2 actionRequest = new ActionRequest2(1, actionType,
                                actionCode);

                        // The stock info is re-read from the row view at click time, replacing the
                        // value stored by the last item click.
                        if (rowView instanceof DragableListViewItem) {
                            selectedStockInfo = ((DragableListViewItem) rowView).getStockInfo();
                        } else if (rowView instanceof HangQingAHListItemView) {
                            selectedStockInfo = ((HangQingAHListItemView) rowView).getStockInfo();
                        }

                        // The request carries `selectedStockInfo.clone()` rather than the shared
                        // field itself; if no stock info is available, the call throws and the
                        // exception is handled by the catch below.
                        EQParam param = new EQParam(1
                                , selectedStockInfo.clone());
                        if (!"".equals(extraKey) && extraValue != null) {
                            param.putExtraKeyValue(extraKey, extraValue);
                        }
                        actionRequest.setParam(param);
                        actionRequest.setNeedConfirm(needConfirm);
                        MiddlewareProxy.executorAction(actionRequest);

                    } catch (Exception e) {
                        Logger2.printStackTrace(e);
                    }
                }
            });

            // Each visible button gets the row action background and text color every time the row
            // is bound.
            btn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_cc_function_button_bg));
            btn.setTextColor(getResources().getColor(R.color.sales_list_seach_text));
        }
    }

    /**
     * 按钮点击监听（留给子类实现）
     * @param position  按钮位置
     * @param rowIndex  listview的行索引
     * @param tag 按钮对应的交易功能号
     */
    protected void onActionButtonClick(int position, int rowIndex, int tag) {

    }
}
