/*
 * Shows a short table of up to eight rows for the stock passed in through parseRuntimeParam, built
 * on ColumnDragableTable. createRequestStr turns that stock into the request text, and
 * doAfterReceiveData fixes the list height to eight rows once data arrives. onActivity empties the
 * list and shrinks it to zero height until the next data comes in. Tapping the "more" text sends a
 * click statistic and then opens another page, using two indices that StockDataManager looks up
 * from the stock code. Without a stock, no request text is built and the "more" tap does nothing.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.SortStateData;
import unnamed.ParamComponent;
import unnamed.RequestConfig;
import unnamed.StockDataManager;
import unnamed.TableData;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.DataStruct;
import unnamed.RequestBuilder2;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.ScreenUtils;

public class  UsMarketIndexEtfComponent extends ColumnDragableTable implements ParamComponent {

    /**
     * Set only by parseRuntimeParam and read by the click handler, createRequestStr and
     * prepareGotoAction; while it is null, no request string is built and "more" clicks are
     * ignored.
     */
    private EQBasicStockInfo stockInfo;
    private TextView moreText;

    public UsMarketIndexEtfComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsMarketIndexEtfComponent(Context context) {
        super(context);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            Object value = eqParam.getValue();
            // A parameter whose value is not a stock leaves the previous stockInfo in place.
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColorId(R.color.white_FFFFFF);
        StockDataManager dataManager = StockDataManager.getInstance();
        dataManager.bindPage(MiddlewareProxy.getCurrentPageId(), 0);

        // The layout must contain more_text, because onForeground uses moreText without a null
        // check and so depends on inflation having finished first.
        moreText = (TextView) findViewById(R.id.more_text);
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Action2 goto_action = new ActionRequest(1, 2293);
                StockDataManager dataManager = StockDataManager.getInstance();
                // Without a stock the click is ignored: no statistic is sent and no page is
                // opened.
                if (stockInfo != null) {
                    // The same code is looked up twice with opposite flags: the true result
                    // becomes the goto parameter's value, and the false result is passed under the
                    // "etf_member_index" extra.
                    int marketId = dataManager.getIndex(stockInfo.mStockCode, true);
                    int bankuaiIndex = dataManager.getIndex(stockInfo.mStockCode, false);
                    StatisticsUtil.sendClickCbas(getClickMoreCbas(), 2293, stockInfo, false, null);
                    EQParam eqParam = new EQGotoParam(65, marketId);
                    eqParam.putExtraKeyValue("etf_member_index", bankuaiIndex);
                    goto_action.setParam(eqParam);
                    MiddlewareProxy.executorAction(goto_action);
                }
            }
        });

    }

    /**
     * Acts only when the adapter is a SimpleListAdapter; the zero height lasts until
     * doAfterReceiveData calls setListViewHeightBasedOnChildren again.
     */
    private void collapseList() {
        if (mListView != null && mListView.getAdapter() instanceof ColumnDragableTable.SimpleListAdapter) {
            ColumnDragableTable.SimpleListAdapter adapter = (ColumnDragableTable.SimpleListAdapter) mListView.getAdapter();
            adapter.clearData();
            ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
            layoutParams.height = 0;
            mListView.setLayoutParams(layoutParams);
        }
    }

    private String getClickMoreCbas() {
        StringBuilder cbasSb = new StringBuilder();
        // Yields "fenshi_interfix.more".
        cbasSb.append("fenshi").append("_").append("interfix").append(".").append("more");
        return cbasSb.toString();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        moreText.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.click_more_stock));
        moreText.setTextColor(ThemeUtils.getColor(getContext(), R.color.cas_content_font_color));
        // The table model is created lazily from mDataCollect's type, ids and header names, and is
        // kept across later foreground calls.
        if (model == null) {
            model = new TableData(mDataCollect.dataType, mDataCollect.dataIds, mDataCollect.headerNames);
        }
    }


    public void setTheme() {
        initTheme();
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // The sort state is registered before the collect is built; with these arguments
        // addSortData stores "sortorder=0\nsortid=34818".
        addSortData(34818, 0);
        BaseDataCollect collect = new BaseDataCollect(5014, 1360, MiddlewareProxy.getCurrentPageId(), 1, RequestConfig.ETF_DATA_IDS, null, null);
        return collect;
    }

    private void addSortData(int foregroundId, int orderState) {
        String sort = String.format("sortorder=%d\nsortid=%d", orderState, foregroundId);
        addFrameSortData(5014, new SortStateData(orderState, foregroundId, null, sort));
    }

    @Override
    public String createRequestStr(int a_c_id, int a_foreground_id, String a_column_id, boolean a_is_reqest_motify_field) {
        StringBuilder requestSb = new StringBuilder();
        // With no stock the request text is null rather than a partial string.
        if (stockInfo == null) {
            return null;
        }
        // With stock code X and column ids C the text is "stockcode=X\nrowcount=8\nstartrow=0\nC";
        // the row count of 8 matches the eight-row height set in setListViewHeightBasedOnChildren.
        requestSb.append("stockcode=")
                .append(stockInfo.mStockCode)
                .append("\nrowcount=")
                .append(8)
                .append("\n")
                .append("startrow=")
                .append(0)
                .append("\n")
                .append(a_column_id);
        // getExtrRequestStr here returns null, so nothing more is appended unless a subclass
        // overrides it.
        String extrRequest = getExtrRequestStr(a_is_reqest_motify_field);
        if (!TextUtils.isEmpty(extrRequest)) {
            requestSb.append("\n").append(extrRequest);
        }
        String request = requestSb.toString();
        return request;
    }

    @Override
    public String getExtrRequestStr(boolean a_is_reqest_motify_field) {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void onRequestRemove() {
        RequestBuilder2.getInstance().removeRequest(MiddlewareProxy.getCurrentPageId(), 1360, getInstanceId());
    }

    @Override
    public void doAfterReceiveData(DataStruct dataStruct) {
        super.doAfterReceiveData(dataStruct);
        setListViewHeightBasedOnChildren(mListView);
    }

    public void resetColumnWidth(int parentWidth) {
        // A zero width, as with an unspecified measure spec, falls back to the screen width.
        if (parentWidth <= 0) {
            parentWidth = ScreenUtils.getScreenWidth(getContext());
        }
        // Half of the width goes to the fixed column and the rest is split between two columns;
        // for 1080 px that gives 540 for the fixed column and 270 for each of the others.
        mColumnFixWidth = parentWidth/2;
        mColumnWidth = (parentWidth - mColumnFixWidth)/2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        // Column widths are recomputed after every measure pass from the width the parent offered.
        resetColumnWidth(parentWidthMeasureSize);
    }

    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        //计算高度
        int modifyHeight = getResources().getDimensionPixelOffset(R.dimen.column_dragable_item_height) * 8;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = modifyHeight + (listView.getDividerHeight() * (8 - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void saveStockListStruct(int currentRow, TableData tableData) {
        // A null table skips both the title backup and the save.
        if (tableData != null) {
            MiddlewareProxy.backupTitleLabelListStruct();
            super.saveStockListStruct(currentRow, tableData);
        }
    }

    @Override
    public void prepareGotoAction(int cbasIndex, EQBasicStockInfo stockInfo, int cbasStockIndex) {
        StringBuilder cbasSb = new StringBuilder();
        // The label is 1-based: cbasStockIndex 0 gives "fenshi_interfix.1".
        cbasSb.append("fenshi").append("_").append("interfix").append(".").append(cbasStockIndex + 1);
        // The statistic carries this component's stock together with the tapped row's code; the
        // method sends only this and does not call the superclass.
        StatisticsUtil.sendClickCbas(cbasSb.toString(), cbasIndex, this.stockInfo, false, stockInfo.mStockCode);
    }

    @Override
    public void onActivity() {
        super.onActivity();
        // Runs after super.onActivity, so the list stays hidden until new data restores its
        // height.
        collapseList();
    }
}
