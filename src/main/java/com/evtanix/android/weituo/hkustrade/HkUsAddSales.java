/*
 * Lets the user search for and pick a broker from a list the server sends, then asks the
 * middleware to open a page for the chosen one. request queues a query through MiddlewareProxy,
 * tagged with an id from InstanceRegistry. The reply arrives in receive as a table, an error or an
 * XML body, and tables and XML become SalesRecord arrays that are handed to the list on the UI
 * thread. SalesAdapter keeps a full list and a visible list, and its filter narrows the visible
 * list by a case-insensitive prefix of each record's sort key. A tap stores the pick in static
 * fields and fires a goto action built from gotoFuncA and gotoFuncB.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.AddSales.SalesRecord;
import com.evtanix.android.component.SalesItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.ActionRequest;
import unnamed.BinaryResponse;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.InstanceRegistry;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.XmlParser;
import unnamed.XmlResult;

/**
 * HkUsAddSales 港美股切换府商组件
 *
 */
public class HkUsAddSales extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycle, DataReceiver {

    private HkUsSalesEdit searchEdit;
    private HkUsSalesList salesList;
    /**
     * Holds the picked record's flag, not its qs id. It becomes the first goto parameter.
     */
    private String selectedQsId;
    /**
     * Static, so the last pick is shared by every instance and stays until the next pick
     * overwrites it.
     */
    private static String lastQSName; // 券商名称
    private static String lastQSId; // 券商编码
    /**
     * Default values are 41 and 2616. parseRuntimeParam switches them to 45 and 2915. gotoFuncB is
     * also the page opened for ErrorMessage replies.
     */
    private int gotoFuncA = 41;
    private int gotoFuncB = 2616;

    /**
     * 交易服务端返回的要求的服务器返回的字段编号
     */
    private final static int[] FIELD_ID = {34340, 34329, 34328, 34339, 34342};
    /**
     * Replaced, not appended to, by each table or XML reply. The posted runnables read this field
     * when they run, not when they are posted.
     */
    private SalesRecord[] salesItems;

    /**
     * 内部实现Adapter
     *
     */
    public class SalesAdapter extends BaseAdapter implements Filterable {

        /**
         * While true, addItem adds only to visibleItems, so items added during a search stay out
         * of the full list. clearItems resets it to false.
         */
        private boolean filtering = false;

        /**
         * getCount, getItem and getView read visibleItems, and publishResults replaces it with the
         * filter's list. allItems is the source each filter pass scans.
         */
        private List<SalesRecord> visibleItems = new ArrayList<SalesRecord>();
        private List<SalesRecord> allItems = new ArrayList<SalesRecord>();

        private SalesFilter filterImpl;
        private Filter.FilterListener filterListener;

        public void setFiltering(boolean filtering) {
            this.filtering = filtering;
        }

        public void filterBy(String str) {
            // A null string is ignored. Filtering runs asynchronously, and its result arrives
            // later through publishResults.
            if (str != null) {
                getFilter().filter(str);
            }
        }

        @Override
        public Object getItem(int position) {
            return getSaleItem(position);
        }

        public void setFilterListener(Filter.FilterListener filterListener) {
            this.filterListener = filterListener;
        }

        @Override
        public Filter getFilter() {
            // Created lazily once and reused by every later filter call.
            if (filterImpl == null) {
                filterImpl = new SalesFilter();
            }

            return filterImpl;
        }

        class SalesFilter extends Filter {

            private SalesFilter() {
            }

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                String strPrefix = prefix != null ? prefix.toString() : null;
                FilterResults results = new FilterResults();
                // A fresh list is built here on the filter's worker thread; publishResults hands it
                // to the adapter on the UI thread.
                List<SalesRecord> matched = new ArrayList<SalesRecord>();
                // Example: the prefix "Ab" becomes "ab" and keeps records whose sort key starts
                // with "ab", such as "abc" or "ABd". A null or empty prefix keeps every item.
                if (strPrefix != null && strPrefix.length() != 0) {
                    strPrefix = strPrefix.toLowerCase(Locale.getDefault());
                    for (int i = 0; i < allItems.size(); ++i) {
                        SalesRecord si = allItems.get(i);
                        if (si.getSortKey().toLowerCase(Locale.getDefault()).startsWith(strPrefix)) {
                            matched.add(si);
                        }
                    }
                } else {
                    matched.addAll(allItems);
                }
                results.values = matched;
                results.count = matched.size();

                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                visibleItems = (List<SalesRecord>) results.values;
                // An empty result invalidates the adapter and hides the list with INVISIBLE, which
                // keeps its layout space.
                if (results.count > 0) {
                    notifyDataSetChanged();
                    salesList.setVisibility(View.VISIBLE);
                } else {
                    notifyDataSetInvalidated();
                    salesList.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getCount() {
            return visibleItems == null ? 0 : visibleItems.size();
        }

        public void addItem(SalesRecord item) {
            visibleItems.add(item);
            if (!filtering) {
                allItems.add(item);
            }

            notifyDataSetChanged();
        }

        public void clearItems() {
            visibleItems.clear();
            allItems.clear();
            filtering = false;
            notifyDataSetChanged();
        }

        public SalesRecord getSaleItem(int position) {
            // Out-of-range positions, including negative ones, give null instead of throwing.
            return position > -1 && position < getCount() ? visibleItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is assumed to be a SalesItem. For a position with no record,
            // the convertView is returned unchanged, which may be null.
            View ret = convertView;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            SalesRecord item = getSaleItem(position);
            if (item instanceof SalesRecord) {
                if (ret == null) {
                    ret = (SalesItem) inflater.inflate(R.layout.view_sales_item, null);
                }
                SalesItem saleItem = (SalesItem) ret;
                TextView tv = (TextView) saleItem.findViewById(R.id.sales_item_text);
                // The text color is reset on every bind, so a theme change shows up on reused
                // rows.
                tv.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                saleItem.setSaleItemModel(visibleItems.get(position));
            }

            return ret;
        }
    }

    public HkUsAddSales(Context context) {
        super(context);
    }

    public HkUsAddSales(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from onPageFinishInflate, and has to run before applyTheme or onItemClick touch these
     * fields.
     */
    public void init() {
        searchEdit = (HkUsSalesEdit) findViewById(R.id.salse_serch);
        salesList = (HkUsSalesList) findViewById(R.id.sales_list);

        SalesAdapter listAdapter = new SalesAdapter();
        salesList.init(listAdapter);
        salesList.setFocusable(true);
        salesList.setOnItemClickListener(this);

        searchEdit.setListener(salesList);
    }

    /**
     * theme 设置
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        (((RelativeLayout) findViewById(R.id.edit_layout)))
                .setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.hangqing_tab_bar_bg));
        searchEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_addqs_input_bg));
        searchEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        searchEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        salesList.setDivider(new ColorDrawable(ThemeManager
                .getColor(getContext(), R.color.list_divide_color)));
        // Draws a one-pixel divider in the theme's divide color between rows.
        salesList.setDividerHeight(1);
        salesList.setSelector(ThemeManager.getDrawableRes(getContext(),
                R.drawable.list_item_pressed_bg));
    }

    /**
     * 实现的OnItemClickListener
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        // Only SalesItem rows react. The search text and the HkUsChooseSaleArea area name are
        // cleared before the picked record is read.
        if (view instanceof SalesItem) {
            // 清除上次模块部件记录
            HkUsChooseSaleArea.setLastQSAreaName(null);
            searchEdit.setText("");
            salesList.requestFocus();
            SalesItem salesItem = (SalesItem) view;
            SalesRecord itemModel = salesItem.getSaleItemModel();
            lastQSName = itemModel.getName();
            lastQSId = itemModel.getQsId();
            selectedQsId = itemModel.getFlag();

            ActionRequest actionRequest = new ActionRequest(0, 2908);
            // With the default values the parameter is {flag, "41", "2616"}. After
            // parseRuntimeParam with value type 0 it is {flag, "45", "2915"}.
            String[] gotoParam = new String[]{selectedQsId, String.valueOf(gotoFuncA), String.valueOf(gotoFuncB)};
            actionRequest.setParam(new EQGotoParam(0, gotoParam));
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    public int getInstanceid() {
        // Returns the id from InstanceRegistry.register, or -1 if the registry queue is full, in
        // which case the exception is only logged. request passes this id with its query, and
        // onRemove unregisters this view.
        int instanceId = -1;

        try {
            instanceId = InstanceRegistry.register(this);
        } catch (QueueFullException e) {
            Logger2.logException(e);
        }

        return instanceId;
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        applyTheme();
    }

    @Override
    public void onPageFinishInflate() {
        init();
    }

    @Override
    public void onRemove() {
        InstanceRegistry.unregister(this);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // A null param or any other value type leaves the current values as they are. Nothing
        // resets them to 41 and 2616.
        if (null != param && param.getValueType() == 0) {
            gotoFuncA = 45;
            gotoFuncB = 2915;
        }
    }

    @Override
    public void unlock() {
    }

    /**
     * Receives the data from the server.
     *
     * @param data this contains the data returned from the server.
     */
    @Override
    public void receive(DataStruct data) {
        // Builds one record per row. For each field id the column is fetched through getIntValue
        // and then getStringRow, and a null column leaves that field unset on every record. A null
        // or empty cell is stored as "--". Field 34328 sets the name, 34329 the sort key, 34339
        // the flag, 34340 the qs id and 34342 the code.
        if (data instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) data;
            int rowCount = tableStruct.getRowCount();
            String[][] content = new String[rowCount][FIELD_ID.length];
            salesItems = new SalesRecord[rowCount];
            for (int i = 0; i < salesItems.length; i++) {
                salesItems[i] = new SalesRecord();
            }

            for (int j = 0; j < FIELD_ID.length; j++) {
                String[] valueInColumn = tableStruct.getStringRow(tableStruct
                        .getIntValue(FIELD_ID[j]));
                if (null != valueInColumn) {
                    for (int i = 0; i < rowCount; i++) {
                        if (valueInColumn[i] == null || valueInColumn[i].equals("")) {
                            valueInColumn[i] = "--";
                        }
                        content[i][j] = valueInColumn[i];
                        switch (FIELD_ID[j]) {
                            case 34328:
                                salesItems[i].setName(valueInColumn[i]);
                                break;
                            case 34329:
                                salesItems[i].setSortKey(valueInColumn[i]);
                                break;
                            case 34339:
                                salesItems[i].setFlag(valueInColumn[i]);
                                break;
                            case 34340:
                                salesItems[i].setQsId(valueInColumn[i]);
                                break;
                            case 34342:
                                salesItems[i].setCode(valueInColumn[i]);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // post puts setData on this view's message queue, so the list is updated on the UI
            // thread.
            post(new Runnable() {
                @Override
                public void run() {
                    salesList.setData(salesItems);
                }
            });
        } else if (data instanceof ErrorMessage) {
            // An error opens the gotoFuncB page with the error as a type-3 parameter, and
            // setNeedRecord(false) is set on the request.
            ActionRequest actionRequest = new ActionRequest(0, gotoFuncB);
            actionRequest.setParam(new EQGotoParam(3, data));
            actionRequest.setNeedRecord(false);
            MiddlewareProxy.executorAction(actionRequest);
        } else if (data instanceof BinaryResponse) {
            BinaryResponse reponse = (BinaryResponse) data;
            byte[] body = reponse.getBody();
            // A null body is ignored. A parsed reply is used only when its reqType is "query_qs",
            // the type that request asks for.
            if (body != null) {
                XmlResult result = new XmlResult();
                XmlParser.parse(new ByteArrayInputStream(body), result);
                if (result.reqType != null && result.reqType.equals("query_qs")) {
                    loadQsList(result.dataList);
                }
            }
        }
    }

    /**
     * 请求获取所有券商的集合
     */
    @Override
    public void request() {
        // The request text is a set of key=value lines joined by CRLF. The id from getInstanceid
        // is passed along with it.
        MiddlewareProxy.addRequestToBuffer(4207, 1101, getInstanceid(),
                "host=ftrade\r\nurl=verify?reqtype" + "=query_qs&wlmode=&product=G037.08.431&peer=&subtype"
                        + "=\u6e2f\u7f8e\u80a1");
    }

    /**
     * Copies only the qsid, pinyin and qsname keys, so flag and code stay unset on records from
     * XML. A null or empty list leaves salesItems as it was but still posts setData, so the list
     * is given the previous array, or null before any reply.
     */
    private void loadQsList(List<HashMap<String, String>> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            int size = arrayList.size();
            salesItems = new SalesRecord[size];
            for (int i = 0; i < salesItems.length; i++) {
                salesItems[i] = new SalesRecord();
            }
            for (int i = 0; i < salesItems.length; i++) {
                salesItems[i].setQsId(arrayList.get(i).get("qsid"));
                salesItems[i].setSortKey(arrayList.get(i).get("pinyin"));
                salesItems[i].setName(arrayList.get(i).get("qsname"));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                salesList.setData(salesItems);
            }
        });
    }

    // 返回选择的券商名称
    public static String getLastQSName() {
        // Null until an item has been tapped in some instance.
        return lastQSName;
    }

    // 返回选择的券商id
    public static String getLastQSId() {
        return lastQSId;
    }
}
