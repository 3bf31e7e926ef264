/*
 * Shows sale names fetched from the server for the brokerage named in a SaleInfo, and sends the
 * chosen name on to a follow-up page. parseRuntimeParam must supply the SaleInfo before request or
 * onItemClick run, because both read it. request registers this receiver and sends a query only
 * while the list is empty. receive builds one SalesRecord per table row, fills in the names, and
 * posts setData so the adapter shows them. A tap stores the name as the sale code and runs a goto
 * action, and onRemove drops the registration.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ActionRequest;
import unnamed.BaseListAdapter;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ListUtils;
import unnamed.ReceiverRegistry;
import unnamed.RequestBuilder2;
import unnamed.SaleInfo;
import unnamed.ThemeUtils;

public class ChooseSaleArea extends BaseLinearComponent implements AdapterView.OnItemClickListener, DataReceiver {
    /**
     * Field ids read from the response table; each id is passed through getIntValue and the result
     * selects a string array holding one name per row.
     */
    private static final int[] saleFieldIds = new int[]{0x8620};
    /**
     * Set only by parseRuntimeParam; request and onItemClick both dereference it.
     */
    private SaleInfo saleInfo;
    /**
     * Replaced as a whole by receive or setData, never edited in place.
     */
    private AddSales.SalesRecord[] sales;
    private HexinAbsListView listView;
    private SalesAdapter adapter;

    public ChooseSaleArea(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChooseSaleArea(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        listView = (HexinAbsListView) findViewById(R.id.sale_list);
        adapter = new SalesAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
    }

    @Override
    public void initTheme() {
        super.initTheme();
        listView.requestFocus();
    }

    private void refreshAdapter() {
        // When ListUtils.size reports zero the adapter keeps its previous items instead of being
        // cleared.
        if (ListUtils.size(sales) > 0) {
            adapter.setItems(sales);
        }
    }

    /**
     * Lets callers supply records directly; receive reaches it through post.
     */
    public void setData(AddSales.SalesRecord[] saleRecord) {
        sales = saleRecord;
        refreshAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows built as SalesItem carry a model, so taps on any other view are ignored.
        if (view instanceof SalesItem) {
            AddSales.SalesRecord salesItem = ((SalesItem) view).getSaleItemModel();
            saleInfo.setSaleCode(salesItem.getName());
            // The target page depends on the add-account entry flag: true gives 1840, false gives
            // 2014.
            int gotoPageId = saleInfo.isAddQsAccountEntry() ? 1840 : 2014;
            ActionRequest addSalesRequest = new ActionRequest(0, gotoPageId);
            // The whole SaleInfo, now holding the chosen sale code, travels as the goto parameter.
            addSalesRequest.setParam(new EQGotoParam(0, saleInfo));
            MiddlewareProxy.executorAction(addSalesRequest);
        }
    }

    @Override
    public void receive(DataStruct dataStruct) {
        if (dataStruct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) dataStruct;
            int rowCount = tableStruct.getRowCount();

            // Every row gets a fresh record before any field is read, so rows still exist with no
            // name when the name column is missing.
            sales = new AddSales.SalesRecord[rowCount];
            for (int i = 0; i < rowCount; ++i) {
                sales[i] = new AddSales.SalesRecord();
            }

            for (int fieldId : saleFieldIds) {
                String[] saleNames = tableStruct.getStringRow(tableStruct.getIntValue(fieldId));
                if (saleNames != null) {
                    for (int i = 0; i < rowCount; ++i) {
                        // Null or empty names are shown as "--", e.g. ["A", ""] lists A and --.
                        if (saleNames[i] == null || saleNames[i].equals("")) {
                            saleNames[i] = "--";
                        }
                        sales[i].setName(saleNames[i]);
                    }
                }
            }

            // post runs setData on the view's UI thread, whatever thread delivered the response.
            post(() -> setData(sales));
        }
    }

    @Override
    public void request() {
        // A query is sent only while the list is empty, so later calls after data has arrived send
        // nothing.
        if (listView.getCount() <= 0) {
            String requestText = "qs_name=" + saleInfo.getQsName();
            // The returned id is what routes the response back to receive; onRemove undoes this
            // registration.
            int requestId = ReceiverRegistry.register(this);
            RequestBuilder2.getInstance()
                    .setFunctionId(2013)
                    .setSubFunctionId(1020)
                    .setRequestId(requestId)
                    .setContent(requestText)
                    .send();
        }
    }

    static class SalesAdapter extends BaseListAdapter<AddSales.SalesRecord> {

        SalesAdapter(Context context) {
            super(context);
        }

        /**
         * A null array is ignored; otherwise its records are copied into a new list before
         * setList.
         */
        public void setItems(AddSales.SalesRecord[] salesRecords) {
            if (salesRecords != null) {
                ArrayList<AddSales.SalesRecord> salesList = new ArrayList<>();
                Collections.addAll(salesList, salesRecords);
                setList(salesList);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (getList() != null) {
                SalesItem item;
                // Recycled views are reused as they are; the cast requires the layout's root to be
                // a SalesItem.
                if (convertView == null) {
                    item = (SalesItem) inflater.inflate(R.layout.view_sales_item, parent, false);
                    convertView = item;
                } else {
                    item = (SalesItem) convertView;
                }

                TextView tv = (TextView) item.findViewById(R.id.sales_item_text);
                tv.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
                View divider = item.findViewById(R.id.view_divider);
                // With 3 items, position 2 hides its divider; INVISIBLE keeps the divider's space,
                // so row heights stay equal.
                if (position == getCount() - 1) {
                    divider.setVisibility(View.INVISIBLE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color_new));
                }
                // This model is what onItemClick reads back when the row is tapped.
                item.setSaleItemModel(getItem(position));
                convertView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.selector_weituo_list_item_bg));
            }
            return convertView;
        }
    }

    @Override
    public void onRemove() {
        ReceiverRegistry.unregister(this);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 0 holding a SaleInfo is taken; any other parameter leaves saleInfo as it
        // was.
        if (param.getValueType() == 0) {
            Object obj = param.getValue();
            if (obj instanceof SaleInfo) {
                saleInfo = (SaleInfo) obj;
            }
        }
    }
}
