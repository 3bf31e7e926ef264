/*
 * Configures a ColumnDragableTable from the current page id. initTableInfo, run from
 * getBaseDataCollect, picks the function id, column ids, header names and the table name that
 * getExtrRequestStr sends as xuangu=<name>. For pages 2317 to 2320, the table name is a prefix
 * plus the period code. periodChanged rebuilds that name, relabels the header and sends a new
 * request. Table data goes to the base class, while ErrorMessage responses appear as a one-button
 * dialog posted to this view's Handler. Pages 2315 and 2316 also cap the list at 20 rows and can
 * open another page through gotoXuanguPage.
 */
package com.evtanix.android.component.hangqing;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.TableData;
import unnamed.UiManager;
import unnamed.DialogFactory;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.StatisticsUtil;
import unnamed.ResourceManager;

public class HangQingJieDuanTJTable extends ColumnDragableTable {
    /**
     * Column id sets passed to BaseDataCollect; initTableInfo picks columnsCommon, columnsZdf or
     * columnsHs for each page.
     */
    private static final int[] columnsCommon={55,10,34818,34821,4,34338};
    private static final int[] columnsZdf={55,10,35292,35273,35283,35277,34818,4,34338};
    private static final int[] columnsHs={55,10,35274,35284,35294,35288,34818,4,34338};
    private int[] columnIds;
    private int pageId;
    private ColumnDragableListView listView3;
    private SimpleListAdapter adapter;
    /**
     * Set only for pages 2317 to 2320; periodChanged and initTableInfo append the period code to
     * it.
     */
    private String tablePrefix;
    int defaultCount = 11;
    int defaultPeriod = PERIOD_5_DATE;
    private int dismissRequestId = 0;
    private String[] tableNames = null;
    /**
     * These defaults stay in force if initTableInfo finds no current page and returns early.
     */
    private String tableName = "fund_hold";
    private int requestId = 1258;
    private int functionId = 4050;
    /**
     * Period codes count down as the span grows, from 10 for the shortest to 7 for the longest;
     * they are appended to table names and stored in RuntimeDataManager.
     */
    public static final int PERIOD_5_DATE = 10;//5日
    public static final int PERIOD_10_DATE = 9;//10日
    public static final int PERIOD_30_DATE = 8;//30日
    public static final int PERIOD_60_DATE = 7;//60日
    private String dialogTitle;
    private String dialogMessage;
    /**
     * Created on the thread that constructs the view, so posted runnables run on that thread's
     * Looper.
     */
    private Handler handler = new Handler();
    public HangQingJieDuanTJTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View getFooterView() {
        // Captures the list view and adapter for later use in setListState; returning null adds no
        // footer.
        listView3 = getListView();
        adapter = getSimpleListAdapter();
        return null;
    }

    @Override
    public void setListState() {
        super.setListState();
        TableData model = getModel();
        // Only pages 2315 and 2316 are trimmed; other pages keep the state the base class set.
        if(pageId==2315){
            listView3.setSelection(0);
            // Caps the rows at 20, then pushes the trimmed model to the adapter. For example, 35
            // rows become 20, while 12 rows stay 12.
            model.setRows(model.getRows() > 20 ? 20 : model.getRows());
            adapter.updateData(model);
        }else if(pageId==2316){
            listView3.setSelection(0);
            model.setRows(model.getRows() > 20 ? 20 : model.getRows());
            adapter.updateData(model);
        }
    }

    @Override
    public void receive(DataStruct data) {
        if (data != null) {
            if (data instanceof StuffTableStruct) {
                // Table data goes to the base class; any other DataStruct type besides these two
                // is dropped.
                super.receive(data);
            } else if (data instanceof ErrorMessage) {
                final ErrorMessage response = (ErrorMessage) data;
                // Kept in fields that the runnable reads when it runs, so the dialog shows
                // whatever error was stored last by then.
                dialogMessage = response.getContent();
                dialogTitle = response.getTitle();
                // Dialog creation is posted so that it happens on the Handler's thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        final Dialog dialog = DialogFactory.createSingleButtonDialog(
                                getContext(), dialogTitle, (CharSequence) dialogMessage, "确定");
                        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Reports on every dismissal, whether by the button or by other
                                // means.
                                StatisticsUtil.report(2236, dismissRequestId);
                            }
                        });
                        dialog.show();
                    }
                });
            }
        }
    }

    public void gotoXuanguPage(){
        // Only pages 2315 and 2316 assign these names.
        String techName = "";    
        String techCNName = "";
        if(pageId==2315){
            techName="macd";
            techCNName="MACD云参数";
        }else if(pageId==2316){
            techName="kdj";
            techCNName="KDJ云参数";
        }
        ActionRequest actionReq = new ActionRequest(1, 2400); 
        EQGotoParam eqGotoParam = new EQGotoParam(35, null); 
        // The param value is a two-element array: the xuangu_tech_url resource formatted with
        // techName, then techCNName.
        eqGotoParam.setValue(new String[]{String.format(ResourceManager.getInstance().getString(R.string.xuangu_tech_url),techName),techCNName}); 
        actionReq.setParam(eqGotoParam); 
        MiddlewareProxy.executorAction(actionReq);
    }
    
    public void periodChanged(int period){
        // Only pages 2317 to 2319 relabel column 2; page 2320 keeps its header. getPeriodName
        // reads the period from RuntimeDataManager, not the argument, so the caller must store the
        // period first.
        if(pageId==2317){
            tableNames[2]=getPeriodName(R.array.select_stock_zf_peroid);
        }else if(pageId==2318){
            tableNames[2]=getPeriodName(R.array.select_stock_df_peroid);
        }else if(pageId==2319){
            tableNames[2]=getPeriodName(R.array.select_stock_hs_peroid);
        }
        setHeaderValues(tableNames);
        // Example: on page 2317 with period 9, this gives ytop50_9, which getExtrRequestStr sends
        // as xuangu=ytop50_9.
        tableName = tablePrefix+period;
        reductionListPosition();
        MiddlewareProxy.request(pageId, requestId,
                getInstanceId(), createRequestStr(0, 20, "", false));
    }
    
    /**
     * Maps the stored period code to one of four labels in the array: 10 to index 0, 9 to 1, 8 to
     * 2 and 7 to 3. Any other code gives an empty label. The array must hold at least four
     * entries. The code defaults to PERIOD_5_DATE when no RuntimeDataManager exists.
     */
    private String getPeriodName(int arrayId) {
        RuntimeDataManager rdmanager=MiddlewareProxy.getmRuntimeDataManager();
        int period=PERIOD_5_DATE;
        if(rdmanager!=null){
            period=rdmanager.getXuanguPeriod();
        }
        String[] periods = getContext().getResources().getStringArray(
                arrayId);
        String hqTabName = "";
        switch (period) {
        case PERIOD_5_DATE:
            hqTabName = periods[0];
            break;
        case PERIOD_10_DATE:
            hqTabName = periods[1];
            break;
        case PERIOD_30_DATE:
            hqTabName = periods[2];
            break;
        case PERIOD_60_DATE:
            hqTabName = periods[3];
            break;
        default:
            break;
        }
        return hqTabName;
    }
    
    
    /**
     * Runs each time getBaseDataCollect is called, so the settings follow whichever page is
     * current at that moment.
     */
    private void initTableInfo() {
        setHeaderSortAble(false);
        int period=PERIOD_5_DATE;
        RuntimeDataManager manager=MiddlewareProxy.getmRuntimeDataManager();
        if(manager!=null){
            period=manager.getXuanguPeriod();
        }
        UiManager uim = MiddlewareProxy.getUiManager();
        if(uim!=null && uim.getCurrentPage()!=null){
            pageId = uim.getCurrentPage().getPageId();
        }else{
            // With no current page, every setting keeps its previous value, including the field
            // defaults on first use.
            return;
        }
        switch (pageId) {
        case 2315:
            functionId=4083;
            tableName="macd";
            columnIds = columnsCommon;
            tableNames = getContext()
                    .getResources()
                    .getStringArray(R.array.select_stock_incommon_tablenames);
            break;
        case 2316:
            functionId=4084;
            tableName="kdj";
            columnIds = columnsCommon;
            tableNames = getContext()
                    .getResources()
                    .getStringArray(R.array.select_stock_incommon_tablenames);
            break;
        case 2317:
            functionId=4085;
            tablePrefix="ytop50_";
            // Uses the period read above; for example, period 8 gives ytop50_8.
            tableName=tablePrefix+period;
            columnIds = columnsZdf;
            tableNames = getContext()
                    .getResources()
                    .getStringArray(R.array.select_stock_zdf_tablenames);
            tableNames[2]=getPeriodName(R.array.select_stock_zf_peroid);
            break;
        case 2318:
            functionId=4086;
            tablePrefix="ybottom50_";
            tableName=tablePrefix+period;
            columnIds = columnsZdf;
            tableNames = getContext()
                    .getResources()
                    .getStringArray(R.array.select_stock_zdf_tablenames);
            tableNames[2]=getPeriodName(R.array.select_stock_df_peroid);
            break;
        case 2319:
            functionId=4087;
            tablePrefix="mexchange50_";
            tableName=tablePrefix+period;
            columnIds = columnsHs;
            tableNames = getContext()
                    .getResources()
                    .getStringArray(R.array.select_stock_zdf_tablenames);
            tableNames[2]=getPeriodName(R.array.select_stock_hs_peroid);
            break;
        case 2320:
            functionId=4088;
            tablePrefix="ynewhigh_";
            tableName=tablePrefix+period;
            columnIds = columnsCommon;
            tableNames = getContext()
                    .getResources()
                    .getStringArray(R.array.select_stock_incommon_tablenames);
            break;
        case 2321:
            functionId=4092;
            tableName="brown";
            columnIds = columnsCommon;
            tableNames = getContext()
                    .getResources()
                    .getStringArray(R.array.select_stock_incommon_tablenames);
            break;
        // Unknown page ids keep whatever the fields already hold.
        default:
            break;

        }
    }
    
    @Override
    public String getExtrRequestStr(boolean fromUser) {
        StringBuffer strBuffer = new StringBuffer();
        // Example: page 2316 yields xuangu=kdj.
        strBuffer.append("xuangu=").append(tableName);
        return strBuffer.toString();
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Must come first, because the fields it sets are passed straight into the collect.
        initTableInfo();
        return new BaseDataCollect(functionId, requestId,
                pageId, 4, columnIds, tableNames, "");
    }

}
