/*
 * A list of stock-selection rows whose content is fixed by a styled integer attribute read at
 * construction. The constructor reads stockType and builds the rows, adapter and click listener
 * right away. On a click it backs out one page, logs a statistics key made from modelId and the
 * row's feature id, and then opens page 2236. That request carries a value of type 31 holding the
 * stock type and the feature id, the same parameter type the navigation bar parses. The lifecycle
 * callbacks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.HexinAbsListView;

import unnamed.ActionRequest;
import unnamed.BackAction;
import unnamed.PageLifecycle;
import unnamed.ResourceIds;
import unnamed.SelectStockAdapter;
import unnamed.SelectStockItem;
import unnamed.SelectStockParam;
import unnamed.StatisticsUtil;

/**
 * 选股的列表组件。
 * 
 */
public class SelectStockList extends HexinAbsListView implements OnItemClickListener, PageLifecycle {
    protected int stockType;
    /**
     * -1 means unset; initItems replaces it by stock type, and it is used only in the statistics
     * key.
     */
    private int modelId = -1;
    protected SelectStockItem[] items;
    protected SelectStockAdapter adapter;

    private String[] titles;
    private String[] descriptions;
    private int[] dayCounts;

    /**
     * 构造函数
     */
    public SelectStockList(Context context) {
        this(context, null);
    }

    public SelectStockList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectStockList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.SelectStockList);

        // Reads the first attribute of the styleable, defaulting to 0.
        stockType = typedArray.getInteger(0, 0);

        // The rows are built only here, so a later change to stockType does not rebuild them.
        setupList();
    }

    /**
     * 初始化列表。
     */
    private void setupList() {
        setDivider(getContext().getResources().getDrawable(android.R.drawable.divider_horizontal_bright));
        setDividerHeight(1);

        initItems();

        adapter = new SelectStockAdapter(getContext());
        adapter.setItems(items);
        setAdapter(adapter);

        setOnItemClickListener(this);
    }


    /**
     * 根据类型初始化列表项数据。
     */
    protected void initItems() {
        // Cases 4961, 4963 and 4964 fall through into 4965 on purpose. The -1 check keeps the id
        // from the first case reached, e.g. 4963 sets 2884 and the later checks are skipped, and
        // then all of them share the six period rows.
        switch (stockType) {
            case 4961:
                if (modelId == -1)
                    modelId = 2882;
            case 4963:
                if (modelId == -1)
                    modelId = 2884;
            case 4964:
                if (modelId == -1)
                    modelId = 2885;
            case 4965:
                if (modelId == -1)
                    modelId = 2886;
                titles = new String[] {"\u8fd15\u4e2a\u4ea4\u6613\u65e5", "\u8fd110\u4e2a\u4ea4\u6613\u65e5",
                        "\u8fd130\u4e2a\u4ea4\u6613\u65e5", "\u8fd160\u4e2a\u4ea4\u6613\u65e5",
                        "\u8fd1100\u4e2a\u4ea4\u6613\u65e5", "\u8fd1250\u4e2a\u4ea4\u6613\u65e5"};
                descriptions = new String[] {null, null, null, null, null, null};
                // The titles, descriptions and dayCounts arrays are read in step by index, so they
                // must stay the same length and order.
                dayCounts = new int[] {10, 9, 8, 7, 6, 5};
                items = new SelectStockItem[6];
                break;
            case 4962:
                if (modelId == -1)
                    modelId = 2883;
                titles = new String[] {"KDJ", "\u5e03\u6797\u7ebf", "MACD"};
                descriptions =
                        new String[] {"\u9009\u62e920\u4ee5\u4e0b\u7684k\u3001d\u91d1\u53c9\u4e2a\u80a1",
                                "\u9009\u62e9\u6536\u76d8\u4ef7\u4e0a\u7a7f\u5e03\u6797\u7ebf\u4e0b\u8f68\u4e2a\u80a1",
                                "\u9009\u62e9MACD\u91d1\u53c9\u4e2a\u80a1"};
                dayCounts =
                        new int[] {10, 11, 12};
                items = new SelectStockItem[3];
                break;
        }

        // The loop needs titles to have been set by one of the cases above, so stockType must be
        // one of the five handled values.
        for (int i = 0; i < titles.length; i++) {
            SelectStockItem item = new SelectStockItem(titles[i], descriptions[i], dayCounts[i]);
            items[i] = item;
        }
    }

    /**
     * 页面布局加载完成时的通知。
     */
    @Override
    public void onPageFinishInflate() {
    }

    /**
     * 当列表项被点击时的通知。
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        final SelectStockItem item = (SelectStockItem) adapter.getItem(position);
        // The back action is issued before the new page request, which is executed last, after the
        // statistics are sent.
        MiddlewareProxy.executorAction(new BackAction(1));

        ActionRequest request2 = new ActionRequest(1, 2236);
        request2.setFlag(true);
        // 31 matches the object-type value check in the navigation bar's parseRuntimeParam.
        EQParam para2 = new EQParam(31, null);
        para2.setValue(new SelectStockParam(stockType, item.getFeatureId()));
        request2.setParam(para2);
        // 统计
        StringBuilder builder = new StringBuilder();
        builder.append(6).append('.');
        builder.append(modelId).append('.');
        builder.append(item.getFeatureId());
        StatisticsUtil.sendStatistics(builder.toString(), 5);

        MiddlewareProxy.executorAction(request2);

    }

    /**
     * Always reports 0 and ignores the url.
     */
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onBackground() {}

    @Override
    public void onForeground() {}

    @Override
    public void onRemove() {}

    @Override
    public void onActivity() {}

    @Override
    public void lock() {}

    @Override
    public void unlock() {}

    /**
     * Runtime parameters are ignored; all content comes from the styled attribute.
     */
    @Override
    public void parseRuntimeParam(EQParam argv) {}
}
