/*
 * Shows a ranked list of stocks, one row per stock with a name, a code, an optional market logo
 * and three value columns, loaded with request type 2210. The host configures it through the
 * setters and parseRuntimeParam. request() sends a text query built from maxRows, sortId,
 * sortOrder and fields of the current stock, but only once both a page id and a stock are set.
 * receive() reshapes the id-keyed reply into per-row arrays off the UI thread, then posts them to
 * StockInfoAdapter and resizes the view, showing a footer when the reply fills maxRows. Item
 * clicks look the row back up through the adapter and launch an action chosen by page id.
 */
package com.evtanix.android.component.fenshitab.component.contribution;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.SimpleTable;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.NetworkClient;
import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.MarketLogoHelper;
import unnamed.NetworkUtils2;
import unnamed.PageLifecycle;
import unnamed.PageRegistry;
import unnamed.ParamComponent;
import unnamed.RequestBuilder2;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.TitleLabelList;
import unnamed.UiThreadHelper;

/**
 * 分时 - 贡献
 */
public class ContributionTable extends SimpleTable implements ParamComponent, PageLifecycle, NetworkClient {

    /**
     * Caches the views of one inflated row in the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    class StockRowHolder {

        TextView stockName;

        DigitalTextView stockCode;

        TextView stockFlag;

        DigitalTextView firstColumn;

        DigitalTextView secondColumn;

        DigitalTextView thirdColumn;

        View divider;
    }

    /**
     * Binds the latest HQDataModel to rows and reads each row array by position: 0 to 2 are the
     * value columns, 3 the name, 4 the code, and 5 and 6 the logo fields, with 6 also used as the
     * market.
     */
    class StockInfoAdapter extends BaseAdapter {

        private HQDataModel data;

        public void setData(HQDataModel data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null model reports zero rows, which is how clearData empties the list.
            return data == null ? 0 : data.rows;
        }

        @Override
        public Object getItem(int i) {
            // Returns the whole String[] row, not a single cell.
            return data == null ? null : data.values[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if ((data != null) && (i < data.rows)) {
                final StockRowHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.contribution_table_item, null);
                    holder = new StockRowHolder();
                    holder.stockName = view.findViewById(R.id.stock_name);
                    holder.stockCode = view.findViewById(R.id.stock_code);
                    holder.stockFlag = view.findViewById(R.id.stock_flag);
                    holder.firstColumn = view.findViewById(R.id.first_column);
                    holder.secondColumn = view.findViewById(R.id.second_column);
                    holder.thirdColumn = view.findViewById(R.id.third_column);
                    holder.divider = view.findViewById(R.id.divide);
                    view.setTag(holder);
                } else {
                    holder = (StockRowHolder) view.getTag();
                }
                final String[] values = data.values[i];
                final int[] colors = data.colors[i];
                holder.stockName.setText(values[3]);
                holder.stockName.setTextColor(ThemeManager.getColor(getContext(), R.color.yyb_text_name_color));
                // The name gets a quarter of the parent width after dp_16 padding on each side.
                // For example, a 1080px parent with dp_16 at 48px gives (1080 - 96) / 4 = 246px.
                // The name's text size is then fitted to that width, starting from font_34.
                int width = (viewGroup.getWidth() - getResources().getDimensionPixelSize(R.dimen.dp_16) * 2) / 4;
                int fontSize = getResources().getDimensionPixelSize(R.dimen.font_34);
                holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_PX, NetworkUtils2.calcFitTextSize(width, values[3], fontSize, new Paint()));
                holder.stockCode.setText(values[4]);
                holder.stockCode.setTextColor(ThemeManager.getColor(getContext(), R.color.search_stock_associate_color));
                // The flag is only set and shown when both logo fields are non-empty. Otherwise it
                // is hidden, so a recycled row does not keep the previous logo.
                if (showStockType) {
                    if (!TextUtils.isEmpty(values[5]) && !TextUtils.isEmpty(values[6])) {
                        MarketLogoHelper.setLogo(getContext(), holder.stockFlag, MarketLogoHelper.getLogoRes(values[5], values[6]));
                    } else {
                        holder.stockFlag.setVisibility(View.GONE);
                    }
                } else {
                    holder.stockFlag.setVisibility(View.GONE);
                }
                holder.firstColumn.setText(values[0]);
                holder.firstColumn.setTextColor(HexinUtils.getTransformedColor(colors[0], getContext()));
                holder.secondColumn.setText(values[1]);
                holder.secondColumn.setTextColor(HexinUtils.getTransformedColor(colors[1], getContext()));
                holder.thirdColumn.setText(values[2]);
                holder.thirdColumn.setTextColor(HexinUtils.getTransformedColor(colors[2], getContext()));
                // Only the last row hides its divider, which matches the rows - 1 dividers counted
                // by adjustHeight.
                if (i < data.rows - 1) {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_tab_border_color));
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
            } else {
                view = null;
            }
            return view;
        }

        /**
         * Builds a stock descriptor from a row's name, code and market. It returns null for a
         * missing model or an index outside 0..rows-1, so clicks on positions past the data do
         * nothing.
         */
        EQBasicStockInfo getStockInfo(int index) {
            EQBasicStockInfo basicStockInfo = null;
            if (data != null && index >= 0 && index < data.rows) {
                basicStockInfo = new EQBasicStockInfo();
                basicStockInfo.mStockCode = data.values[index][4];
                basicStockInfo.mMarket = data.values[index][6];
                basicStockInfo.mStockName = data.values[index][3];
            }
            return basicStockInfo;
        }
    }

    /**
     * -1 means no page id has been set yet. While it holds, request() sends nothing and setPageId
     * skips the cancel.
     */
    private int pageId = -1;

    /**
     * The stock the query is about, set only by parseRuntimeParam. requestData does nothing while
     * it is null.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * The row count asked for in the query, and the row count at which the footer appears.
     */
    private int maxRows;

    /**
     * Data ids in the order they become row positions. receive ignores replies while this is null.
     */
    private int[] ids;

    /**
     * Sent as sortid=. setSortIdByIndex takes it from ids.
     */
    private int sortId;

    private int sortOrder;

    /**
     * When false, every row hides its market logo.
     */
    private boolean showStockType;

    private StockInfoAdapter adapter;

    private LinearLayout footerView;

    private TextView contributionNumText;

    public ContributionTable(Context context) {
        super(context);
    }

    public ContributionTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContributionTable(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

    /**
     * Adds the footer once and keeps it hidden until a reply fills maxRows, then installs the
     * adapter and routes item clicks by position.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        footerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.contribution_table_footer, null);
        contributionNumText = footerView.findViewById(R.id.contribution_num_text);
        footerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gnqh_allfutures_bg_color));
        contributionNumText.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_pop_text));
        addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        adapter = new StockInfoAdapter();
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                handleItemClick(i);
            }
        });
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    /**
     * Only page ids 4009 and 4102 react to clicks; any other id ignores them.
     */
    private void handleItemClick(int position) {
        if (pageId == 4009) {
            gotoStockWithTitleList(position);
        } else if (pageId == 4102) {
            openStockDetail(position);
        }
    }

    /**
     * Saves the names, codes and markets of every row as the title label list, with the clicked
     * position as its index, backing up the previous list first. It then logs the click and runs
     * action 2205 for the clicked stock's market.
     */
    private void gotoStockWithTitleList(int position) {
        EQBasicStockInfo mPositionStock = adapter.getStockInfo(position);
        if (mPositionStock != null) {
            TitleLabelList mTitleLabelList = new TitleLabelList();
            StringList mNameList = new StringList();
            StringList mCodeList = new StringList();
            StringList mMarketList = new StringList();
            EQBasicStockInfo eqBasicStockInfo;
            // Every index below getCount is in range, so no row is skipped and the lists stay
            // aligned with position.
            for (int i = 0, length = adapter.getCount(); i < length; i++) {
                eqBasicStockInfo = adapter.getStockInfo(i);
                if (eqBasicStockInfo != null) {
                    mNameList.add(eqBasicStockInfo.mStockName);
                    mCodeList.add(eqBasicStockInfo.mStockCode);
                    mMarketList.add(eqBasicStockInfo.mMarket);
                }
            }
            mTitleLabelList.setIndex(position);
            mTitleLabelList.setNames(mNameList);
            mTitleLabelList.setCodes(mCodeList);
            mTitleLabelList.setMarkets(mMarketList);
            mTitleLabelList.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(mMarketList));
            MiddlewareProxy.backupTitleLabelListStruct();
            MiddlewareProxy.saveTitleLabelListStruct(mTitleLabelList);
            // The event name ends with the 1-based row, so position 0 gives the suffix .1. The
            // label part is chosen by getCurrentLable.
            StatisticsUtil.logEvent("fenshi_gongxian_" + CBASConstants.B[getCurrentLable()]
                    + "." + (position + 1), 2205, false);
            ActionRequest request = ActionFactory.create(2205, mPositionStock.mMarket);
            EQGotoParam param = new EQGotoParam(1, mPositionStock);
            param.setUsedForAll();
            request.setParam(param);
            MiddlewareProxy.executorAction(request);
        }
    }

    /**
     * Returns 1 for page 4009 and 0 for any other page; it is used to pick the statistics label.
     */
    public int getCurrentLable() {
        return pageId == 4009 ? 1 : 0;
    }

    /**
     * Opens action 2452 for the clicked stock without saving a title label list.
     */
    private void openStockDetail(int position) {
        EQBasicStockInfo basicStockInfo = adapter.getStockInfo(position);
        if (basicStockInfo != null) {
            StatisticsUtil.logEvent("fenshi_gongxian_" + CBASConstants.B[getCurrentLable()]
                    + "." + (position + 1), 2452, false);
            ActionRequest request = new ActionRequest(1, 2452);
            request.setParam(new EQGotoParam(1, basicStockInfo));
            MiddlewareProxy.executorAction(request);
        }
    }

    /**
     * Only unregisters; unlike onRequestRemove, it does not cancel the 2210 request.
     */
    @Override
    public void onRemove() {
        PageRegistry.unregister(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Takes the stock only from a type-1 param holding an EQBasicStockInfo. Anything else leaves
     * the previous stock in place.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam.getValueType() == 1) {
            Object object = eqParam.getValue();
            if (object instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) object;
            }
        }
    }

    @Override
    public void onRequestRemove() {
        // Reads the instance id before unregistering, so the cancel uses the same id the request
        // was sent with.
        int instanceId = PageRegistry.getPageId(this);
        RequestBuilder2.getInstance().cancelRequest(2210, pageId, instanceId);
        PageRegistry.unregister(this);
    }

    /**
     * Builds the model on the calling thread and posts only the view updates to the UI thread.
     */
    @Override
    public void receive(final DataStruct dataStruct) {
        if ((dataStruct != null) && (dataStruct instanceof StuffTableStruct) && (ids != null)) {
            final StuffTableStruct data = (StuffTableStruct) dataStruct;
            final HQDataModel model;
            int rows = data.getRowCount();
            int cols = data.getColumnCount();
            int rowIds = ids.length;
            String[][] values = new String[rows][rowIds];
            int[][] colors = new int[rows][rowIds];
            int id;
            String[] stringRow;
            int[] intRow;
            // The reply holds one array per id, spanning all rows, and this loop transposes it so
            // that values[i][j] is row i's cell for ids[j]. For example, with ids {a, b} and 2
            // rows, values[1][0] is getStringRow(a)[1]. An id whose string or int array is null
            // leaves its column as null text and color 0.
            for (int j = 0; ((j < rowIds) && (j < ids.length)); j++) {
                id = ids[j];
                stringRow = data.getStringRow(id);
                intRow = data.getIntRow(id);
                if ((stringRow != null) && (intRow != null)) {
                    for (int i = 0; i < rows; i++) {
                        values[i][j] = stringRow[i];
                        colors[i][j] = intRow[i];
                    }
                }
            }
            model = new HQDataModel();
            model.rows = rows;
            model.cols = cols;
            model.values = values;
            model.colors = colors;
            Logger2.debug("ContributionTable", "ContributionTable receive : model.row = " + rows + ",model.values.length = " + values.length);
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        // A reply with at least maxRows rows counts as a full page. For example,
                        // with maxRows 20 and 20 rows, the footer shows its text followed by 20
                        // and its height is added.
                        if (model.rows >= maxRows) {
                            contributionNumText.setText(getResources().getString(R.string.fenshi_contribution_num_text)
                                    + maxRows);
                            footerView.setVisibility(View.VISIBLE);
                            adjustHeight(model.rows, true);
                        } else {
                            footerView.setVisibility(View.GONE);
                            adjustHeight(model.rows, false);
                        }
                        adapter.setData(model);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void request() {
        //初始化默认为-1，如果pageId没有被设置，则不去发请求
        if (pageId != -1) {
            requestData(false);
        }
    }

    /**
     * Sets an explicit height of rows times dp_48 plus one divider between each pair of rows, plus
     * dp_60 when the footer shows. For example, 3 rows at 144px with 3px dividers give 3*144 + 2*3
     * = 438px. Zero rows leave the height unchanged.
     */
    private void adjustHeight(int rows, boolean hasFooter) {
        if (rows > 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            int rowHeight = getResources().getDimensionPixelSize(R.dimen.dp_48);
            int dividerHeight = getResources().getDimensionPixelSize(R.dimen.divider_height);
            int height = rowHeight * rows + (rows - 1) * dividerHeight;
            if (hasFooter) {
                height += getResources().getDimensionPixelSize(R.dimen.dp_60);
            }
            params.height = height;
            setLayoutParams(params);
        }
    }

    /**
     * 发送请求
     * isAsyncRequest 是否需要异步请求
     */
    public void requestData(boolean isAsyncRequest) {
        // A stock is required because getRequestText reads its code and market. The same text goes
        // through the shared builder and, when isAsyncRequest is true, also through the async
        // builder.
        if (stockInfo != null) {
            int instance = PageRegistry.getPageId(this);
            RequestBuilder2.getInstance().sendRequest(2210, pageId, instance, getRequestText());
            if (isAsyncRequest) {
                RequestBuilder2.getAsyncBuilder().sendRequest(2210, pageId, instance, getRequestText()).send();
            }
            Logger2.debug("ContributionTable", "ContributionTable request : pageId = " + pageId);
        }
    }

    /**
     * 获取2210请求文本
     */
    private String getRequestText() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each field is written as key=value followed by CRLF. For example, maxRows 20, sortId 5
        // and sortOrder 0 give startrow=0, rowcount=20, sortid=5, sortorder=0.
        stringBuilder.append("startrow=").append("0").append("\r\n")
                .append("rowcount=").append(maxRows).append("\r\n")
                .append("sortid=").append(sortId).append("\r\n")
                .append("sortorder=").append(sortOrder).append("\r\n");
        // Page 4102 adds the stock's own code and market. Page 4009 instead adds a marketid mapped
        // from two fixed stock codes; any other code sends marketid= with an empty value. All
        // other page ids send only the four common fields.
        if (pageId == 4102) {
            stringBuilder.append("stockcode=").append(stockInfo.mStockCode).append("\r\n")
                    .append("marketcode=").append(stockInfo.mMarket).append("\r\n");
        } else if (pageId == 4009) {
            String sid = "";
            if ("1A0001".equals(stockInfo.mStockCode)) {
                sid = "1";
            } else if ("399001".equals(stockInfo.mStockCode)) {
                sid = "54";
            }
            stringBuilder.append("marketid=").append(sid).append("\r\n");
        }
        return stringBuilder.toString();
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    /**
     * A null ids, or an index at or past its length, leaves the sort id unchanged.
     */
    public void setSortIdByIndex(int index) {
        if ((ids != null) && (index < ids.length)) {
            setSortId(ids[index]);
        }
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Requests are keyed by page id and instance, so the request registered under the old page id
     * is cancelled before the id changes.
     */
    public void setPageId(int pageId) {
        if (this.pageId != -1) {
            int instanceId = PageRegistry.getPageId(this);
            RequestBuilder2.getInstance().cancelRequest(2210, this.pageId, instanceId);
        }
        this.pageId = pageId;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public void setShowStockType(boolean showStockType) {
        this.showStockType = showStockType;
    }

    /**
     * Posted to the UI thread like receive's updates. The null model makes the adapter report zero
     * rows, and the footer is hidden with it.
     */
    public void clearData() {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                adapter.setData(null);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Unregisters without cancelling any pending request.
     */
    public void removeClient(){
        PageRegistry.unregister(this);
    }
}
