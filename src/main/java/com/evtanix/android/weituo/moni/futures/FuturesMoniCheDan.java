/*
 * Order-cancel page for simulated futures, built on FuturesCXTodayWT's table. requestData first
 * fetches the raw entrust rows through EntrustRequest into entrustList, and only then runs the
 * parent's request, so parseTableData can join the details to the table rows. Tapping a row with
 * status 256 opens a dialog to cancel the order or change its price, and also has StockInfoRequest
 * fill entrustData, whose lastPrice modifyOrder passes to price validation. OrderAction sends the
 * cancel and modify requests, and its error replies either refresh or reload the list. Both
 * dialogs share one dialog field, so dismissDialog always acts on the one created last.
 */
package com.evtanix.android.weituo.moni.futures;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.android.weituo.moni.futures.view.FuturesCheDanDialogView;
import com.evtanix.android.weituo.moni.futures.view.FuturesGaiJiaDialogView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseTableAdapter;
import unnamed.BottomBarHost;
import unnamed.CommonDialog;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DialogFactory;
import unnamed.EntrustData;
import unnamed.EntrustResponse;
import unnamed.EntrustRow;
import unnamed.ErrorMessage;
import unnamed.FuturesTableAdapter;
import unnamed.OptionMessager;
import unnamed.RequestUtil;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UiThreadHelper;

public class FuturesMoniCheDan extends FuturesCXTodayWT implements AdapterView.OnItemClickListener, BottomBarHost {

    /**
     * Created in initData; requestData or a row tap before initData runs would hit null.
     */
    private EntrustRequest entrustRequest;
    private OrderAction orderAction;
    private StockInfoRequest stockInfoRequest;

    /**
     * Details from the latest EntrustRequest reply, replaced as a whole each time; it stays null
     * until the first reply arrives, and parseTableData passes it to EntrustRow.parseRows.
     */
    private List<EntrustRow.EntrustDetail> entrustList;

    /**
     * Cleared and refilled by StockInfoRequest for the tapped contract; modifyOrder reads its
     * lastPrice.
     */
    private EntrustData entrustData = new EntrustData();
    /**
     * Holds the dialog created last; showModifyDialog overwrites it after the cancel dialog has
     * been dismissed.
     */
    private CommonDialog dialog;

    public FuturesMoniCheDan(Context context) {
        super(context);
    }

    public FuturesMoniCheDan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuturesMoniCheDan(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initData() {
        super.initData();
        // Each receiver handles its own replies, so cancel/modify errors, list data and stock info
        // never share a receive method.
        entrustRequest = new EntrustRequest();
        orderAction = new OrderAction();
        listView.setOnItemClickListener(this);
        stockInfoRequest = new StockInfoRequest();
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Keeps the parent's title struct but swaps in the module title; a null from the parent is
        // returned as is.
        TitleStruct titleStruct = super.getTitleStruct();
        if (titleStruct != null) {
            titleStruct.setTitleView(TitleBarViewFactory.create(getContext(), FuturesUtil.getModuleTitle()));
        }
        return titleStruct;
    }

    @Override
    protected void initTheme() {
        super.initTheme();
        findViewById(R.id.line0).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_buttom_divide_color));
    }

    @Override
    protected String getEmptyTipInfo() {
        return "暂无委托数据";
    }

    @Override
    public void requestData() {
        entrustRequest.request();
    }

    @Override
    public List<EntrustRow> parseTableData(List<String[]> firstRowLists, List<int[]> colorLists) {
        return EntrustRow.parseRows(firstRowLists, colorLists, entrustList);
    }

    @Override
    public BaseTableAdapter createTableAdapter() {
        return new FuturesTableAdapter(getContext());
    }

    @Override
    public String onComponentCreateCbasId(String cbasid) {
        if(FuturesUtil.isStockModule()) {
            return "monijiaoyi_gzqh_chedan";
        }
        return cbasid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = adapter.getItem(position);
        if(object instanceof EntrustRow) {
            final EntrustRow row = (EntrustRow) object;
            // Only rows with status 256 and a detail react; a tap on any other row does nothing.
            if(row.status == 256 && row.detail != null) {
                // The dialog opens first, then entrustData is cleared and requested again for this
                // contract, and the reply fills it on the UI thread.
                showCancelDialog(row);
                EntrustRow.EntrustDetail detail = row.detail;
                if(detail != null) {
                    stockInfoRequest.stockInfo = new EQBasicStockInfo(row.stockName, detail.stockCode, detail.market);
                    stockInfoRequest.request();
                }
            }
        }
    }

    private void showCancelDialog(final EntrustRow row) {
        final FuturesCheDanDialogView dialogView = (FuturesCheDanDialogView) LayoutInflater
                .from(getContext()).inflate(R.layout.dialog_futures_chedan_view, null);
        // Remaining volume is totalVolume minus dealVolume, for example 10 ordered with 4 filled
        // shows 6.
        dialogView.setData(row.stockName, row.direction, StringUtils2.toDisplay(row.orderPrice),
                String.valueOf(row.totalVolume - row.dealVolume));
        dialogView.addClickListener(new FuturesCheDanDialogView.ChedanDialogListener() {
            @Override
            public void onCancel() {
                dismissDialog();
                StatisticsUtil.log("quxiao", true);
            }

            @Override
            public void onChedan() {
                // The cancel is submitted from row.detail before the dialog closes.
                orderAction.submitOrder(row.detail);
                dismissDialog();
                StatisticsUtil.log("ok", true);
            }

            @Override
            public void onGaiJia() {
                // Dismissing first matters because showModifyDialog replaces the dialog field; a
                // later dismissDialog would close the new price dialog instead.
                dismissDialog();
                showModifyDialog(row);
                StatisticsUtil.log("gaijia", true);
            }
        });
        // If DialogFactory returns null, nothing is shown and the tap has no visible effect.
        dialog = DialogFactory.create(getContext(), dialogView);
        if(dialog != null) {
            dialog.show();
        }
    }

    private void showModifyDialog(final EntrustRow row) {
        final FuturesGaiJiaDialogView gaiJiaView = (FuturesGaiJiaDialogView) LayoutInflater
                .from(getContext()).inflate(R.layout.dialog_futures_gaijia_view, null);
        // Pre-fills the name, code and current order price.
        gaiJiaView.setData(row.stockName, row.stockCode, row.orderPrice);
        dialog = DialogFactory.createWithButtons(getContext(),
                row.stockName, gaiJiaView, "取消", "确认改价");
        if(dialog != null) {
            // The title view is hidden, so the row name passed as title does not show.
            dialog.findViewById(R.id.dialog_title).setVisibility(GONE);
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    StatisticsUtil.log("gaijia.quxiao", true);
                }
            });
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    // The price text is read after dismissing; modifyOrder sends nothing if
                    // validation fails or the text is empty.
                    String price = gaiJiaView.getEditText();
                    orderAction.modifyOrder(row.detail, price);
                    StatisticsUtil.log("gaijia.ok", true);
                }
            });
            dialog.show();
        }
    }

    private void dismissDialog() {
        // Skips a null or already closed dialog.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    class EntrustRequest implements DataReceiver {

        @Override
        public void receive(DataStruct data) {
            // Only table replies are handled; any other type leaves the list and the table
            // untouched.
            if(data instanceof StuffTableStruct) {
                StuffTableStruct structTable = (StuffTableStruct) data;
                int rowCount = structTable.getRowCount();
                // A new list replaces the old one, so a reply with zero rows leaves it empty
                // rather than stale.
                entrustList = new ArrayList<>();
                for (int i = 0; i < rowCount; i++) {
                    EntrustRow.EntrustDetail entrustDetail = new EntrustRow.EntrustDetail();
                    // getStringRow returns the whole column for that id, indexed here by row i.
                    entrustDetail.entrustNo = structTable.getStringRow(3774)[i];
                    entrustDetail.stockName = structTable.getStringRow(2942)[i];
                    entrustDetail.volume = structTable.getStringRow(3682)[i];
                    entrustDetail.stockCode = structTable.getStringRow(2102)[i];
                    entrustDetail.market = structTable.getStringRow(2108)[i];
                    entrustDetail.totalVolume = structTable.getStringRow(2118)[i];
                    entrustDetail.dealVolume = structTable.getStringRow(3911)[i];
                    entrustDetail.direction = structTable.getStringRow(3910)[i];
                    entrustDetail.orderType = structTable.getStringRow(2135)[i];
                    entrustList.add(entrustDetail);
                }
                // The qualified super call runs the parent's requestData; this class's own
                // override would just send EntrustRequest again.
                FuturesMoniCheDan.super.requestData();
            }
        }

        @Override
        public void request() {
            // Sends empty parameters under a request id created for this receiver, so the reply
            // comes back to receive above.
            MiddlewareProxy.request(12006, 22822, RequestUtil.createRequestId(this), "");
        }
    }

    /**
     * 撤单及改价
     */
    class OrderAction implements DataReceiver {

        @Override
        public void receive(DataStruct data) {
            // Replies are handled as ErrorMessage on the UI thread, since they show messages and
            // start reloads.
            if(data instanceof ErrorMessage) {
                final ErrorMessage error = (ErrorMessage) data;
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (error.getCode()) {
                            // Code 3206 calls requestRefresh; any other code shows the server
                            // message and reloads the list through requestData.
                            case 3206:
                                requestRefresh();
                                break;
                            default:
                                OptionMessager.messager.showMessage(error.getMessage());
                                requestData();
                                break;
                        }
                    }
                });
            }
        }

        /**
         * Empty; OrderAction sends through submitOrder, modifyOrder and requestRefresh instead.
         */
        @Override
        public void request() {

        }

        public void submitOrder(EntrustRow.EntrustDetail detail) {
            // Newline-separated key=value pairs: ctrlcount gives the number of pairs, and each
            // ctrlid_n is followed by ctrlvalue_n, filled by position.
            String paramFormat = "ctrlcount=5\n"
                    + "ctrlid_0=34567\n"
                    + "ctrlvalue_0=%1$s\n"
                    + "ctrlid_1=34583\n"
                    + "ctrlvalue_1=%2$s\n"
                    + "ctrlid_2=34584\n"
                    + "ctrlvalue_2=%3$s\n"
                    + "ctrlid_3=34563\n"
                    + "ctrlvalue_3=%4$s\n"
                    + "ctrlid_4=34596\n"
                    + "ctrlvalue_4=%5$s";
            String bh = detail.entrustNo;
            String jysid = detail.market;
            String name = detail.stockName;
            String code = detail.stockCode;
            // Arguments follow %1$s to %5$s: entrust number, name, volume, code, market.
            String params = String.format(paramFormat, bh, name, detail.volume, code, jysid);
            MiddlewareProxy.request(12006, 22807, RequestUtil.createRequestId(this), params);
        }

        public void modifyOrder(EntrustRow.EntrustDetail detail, String price) {
            // Nothing is sent unless FuturesUtil.validatePrice accepts the price against
            // entrustData.lastPrice and the price is not empty.
            if(FuturesUtil.validatePrice(price, getContext(), entrustData.lastPrice) && !TextUtils.isEmpty(price)) {
                String paramFormat = "ctrlcount=11\n"
                        + "ctrlid_0=34567\n"
                        + "ctrlvalue_0=%1$s\n"
                        + "ctrlid_1=34583\n"
                        + "ctrlvalue_1=%2$s\n"
                        + "ctrlid_2=34584\n"
                        + "ctrlvalue_2=%3$s\n"
                        + "ctrlid_3=34563\n"
                        + "ctrlvalue_3=%4$s\n"
                        + "ctrlid_4=34596\n"
                        + "ctrlvalue_4=%5$s\n"
                        + "ctrlid_5=34601\n"
                        + "ctrlvalue_5=%6$s\n"
                        + "ctrlid_6=34565\n"
                        + "ctrlvalue_6=%7$s\n"
                        + "ctrlid_7=34566\n"
                        + "ctrlvalue_7=%8$s\n"
                        + "ctrlid_8=34577\n"
                        + "ctrlvalue_8=%9$s\n"
                        + "ctrlid_9=34564\n"
                        + "ctrlvalue_9=%10$s\n"
                        + "ctrlid_10=34602\n"
                        + "ctrlvalue_10=%11$s";
                String bh = detail.entrustNo;
                String jysid = detail.market;
                String name = detail.stockName;
                String code = detail.stockCode;
                String dwc_cx = "1";
                String jg = price;
                String zsl_wt = detail.totalVolume;
                String zsl_cj = detail.dealVolume;
                String mmlb = detail.direction;
                String wtlb = detail.orderType;
                // Eleven arguments fill %1$s to %11$s in the order of ctrlid_0 to ctrlid_10; the
                // first five match submitOrder's, and the rest add the flag "1", the new price,
                // both volumes, direction and order type.
                String params = String.format(paramFormat, bh, name, detail.volume, code, jysid, dwc_cx,
                        jg, zsl_wt, zsl_cj, mmlb, wtlb);
                MiddlewareProxy.request(12006, 22827, RequestUtil.createRequestId(this), params);
            }
        }

        private void requestRefresh() {
            // Sent with empty parameters under this receiver, so an ErrorMessage reply goes
            // through receive above.
            MiddlewareProxy.request(12006, 22808, RequestUtil.createRequestId(this), "");
        }
    }

    class StockInfoRequest implements DataReceiver {

        /**
         * Set by onItemClick just before request; request does nothing while it is null.
         */
        public EQBasicStockInfo stockInfo;

        @Override
        public void receive(DataStruct data) {
            if(data instanceof EntrustResponse) {
                final EntrustResponse response = (EntrustResponse) data;
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The update runs on the UI thread, the same thread the price dialog's
                        // click handler reads entrustData from.
                        EntrustData.updateFromResponse(entrustData, response);
                    }
                });
            }
        }

        @Override
        public void request() {
            if(stockInfo != null) {
                // Cleared first, so a price check cannot use the previous contract's data.
                entrustData.clear();
                String paramFormat = "ctrlcount=3\n"
                        + "ctrlid_0=34563\n"
                        + "ctrlvalue_0=%1$s\n"
                        + "ctrlid_1=34596\n"
                        + "ctrlvalue_1=%2$s\n"
                        + "ctrlid_2=34597\n"
                        + "ctrlvalue_2=%3$s";
                String exchange = stockInfo.mMarket;
                String code = stockInfo.mStockCode;
                String pageSize = "1";
                // Code, exchange and a page size of "1" fill the three pairs in that order.
                String params = String.format(paramFormat, code, exchange, pageSize);
                // Sent under the current page id rather than the fixed 12006 the other requests
                // use.
                MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(),
                        22836, RequestUtil.createRequestId(this), params);
            }
        }
    }

}
