/*
 * Shows the holdings list of the quick buy/sell panel and sizes itself to its rows. setSupportType
 * picks the trade type and a NetworkClient, which reports back through notifyDataArrival or
 * notifyDataUpdate; both defer onDataChanged on the handler. If the row count is unchanged, the
 * new list is shown at once. Otherwise it is parked in pendingDataList, itemCount and the measured
 * height change, and the HeightChangeListener gets the pixel delta; outside code must then call
 * updateDataAndNotifyChanged to show the rows. Row taps go to a ChicangClickReporter and are
 * logged as statistics events.
 */
package com.evtanix.android.weituo.flashorder.chicang;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountInfo;
import unnamed.ChicangClickReporter;
import unnamed.ChicangItemViewFactory;
import unnamed.ChicangView;
import unnamed.FlashOrderManager;
import unnamed.Logger2;
import unnamed.NetworkClient;
import unnamed.NetworkClientFactory;
import unnamed.StatisticsUtil;

/**
 * 分时快买快卖 持仓列表
 */

public class FlashOrderChicang extends FrameLayout implements AdapterView.OnItemClickListener, NetworkClient.DataListener {

    private ChicangClickReporter clickReporter; // 处理持仓行点击

    public interface HeightChangeListener {
        /**
         * 高度发生变化，外部需要更新布局优化体验
         */
        void notifyHeightDelta(int delta);
    }

    private HeightChangeListener heightChangeListener; // 把高度变化通知外部
    private ChicangView chicangView; //持仓listview
    private BaseAdapter adapter;
    private int supportType; //平台
    private int tradeType;//交易类型
    /**
     * Row count used only for measuring; it follows the pending list on a size change and is reset
     * by clearData, but not when a same-size list arrives.
     */
    private int itemCount; //行数
    /**
     * Cap for getCalculatedHeight when rows exist; it stays 0 until setMaxHeight is called, which
     * would clamp any non-empty list to 0 pixels.
     */
    private int maxHeight; //最大高度

    private int itemHeight; //每一行高度

    private NetworkClient networkClient;
    private List<WeiTuoChicangStockList.StockListItem> dataList;
    /**
     * List waiting to be shown after a row-count change; it only reaches dataList in
     * updateDataAndNotifyChanged.
     */
    private List<WeiTuoChicangStockList.StockListItem> pendingDataList;
    private int orderType;
    /**
     * Created with the constructing thread's Looper, normally the UI thread, so the delayed data
     * callbacks touch the views there.
     */
    private Handler handler = new Handler();

    public FlashOrderChicang(Context context) {
        super(context);
    }

    public FlashOrderChicang(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before sendRequest, which throws without a client. An unknown account gives trade
     * type 0, and the header labels are only updated if inflation has already set chicangView.
     */
    public void setSupportType(int supportType) {
        this.supportType = supportType;
        AccountInfo anccountInfo = FlashOrderManager
                .getInstance().getAccountInfo(supportType);
        if (anccountInfo != null) {
            tradeType = anccountInfo.getTradeType();
        } else {
            tradeType = 0;
        }

        networkClient = NetworkClientFactory.create(supportType);
        if (networkClient != null) {
            networkClient.setDataListener(this);
        }

        if (chicangView != null) {
            chicangView.setSupportType(this.supportType);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.flash_order_chi_cang_item_height);
        // The button is added after the inflated children, so the FrameLayout draws it above the
        // list in the bottom-right corner.
        addRefreshButton();
        chicangView = (ChicangView) findViewById(R.id.flashorderchicangview);
        dataList = new ArrayList<>();
        adapter = new ChicangAdapter();
        chicangView.getChicangList().setAdapter(adapter);
        chicangView.getChicangList().setOnItemClickListener(this);

        clickReporter = new ChicangClickReporter();
    }

    /**
     * 对data进行存储，并且通知adapter 数据变化
     */
    @Override
    public void notifyDataArrival(final List<WeiTuoChicangStockList.StockListItem> listItems) {
        // Fresh results are shown after 50 ms and updates after 500 ms; the handler runs them by
        // due time, so an arrival posted within 450 ms of an update runs before it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDataChanged(listItems);
            }
        }, 50L);
    }

    @Override
    public void notifyDataUpdate(final List<WeiTuoChicangStockList.StockListItem> listItems) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDataChanged(listItems);
            }
        }, 500L);
    }

    private void onDataChanged(List<WeiTuoChicangStockList.StockListItem> listItems) {
        // 1、空数据刷新界面
        if (listItems == null) {
            Logger2.debug("FlashOrderChicang", "dataChangedAction: new come data is empty");
            // A null list keeps the current dataList and only redraws it, or shows the no-data
            // text if that list is empty.
            refreshList();
            return;
        }
        // Non-null data requires setHeightChangeListener to have been called, even when the row
        // count is unchanged.
        if (heightChangeListener == null) {
            throw new NullPointerException("no heightChangeListener");
        }
        Logger2.debug("FlashOrderChicang", "dataChangedAction: data=" + listItems.size());
        // 行数变化时先通知外部调整高度，数据在updateDataAndNotifyChanged中生效
        if (dataList != null && dataList.size() != listItems.size()) {
            // 变化的行数，空列表按一行计算
            int delt = Math.max(dataList.size(), 1) - Math.max(listItems.size(), 1);
            // delt is old rows minus new rows, so a shrink gives a positive delta: going from 3
            // rows to 1 gives 2 * itemHeight, and from 0 to 2 gives -itemHeight; going from 0 to 1
            // gives 0 but still takes this pending path.
            int heightDeltValue = delt * itemHeight;
            // The new rows are not shown yet; the adapter keeps reading dataList until
            // updateDataAndNotifyChanged swaps it in.
            this.pendingDataList = listItems;
            itemCount = pendingDataList.size();
            // 重新布局
            requestLayout();
            // notify变化
            heightChangeListener.notifyHeightDelta(heightDeltValue);
        } else {
            dataList = listItems;
            refreshList();
        }


    }


    private void refreshList() {
        if (dataList == null || dataList.size() == 0) {
            Logger2.debug("FlashOrderChicang", "notifyDataArrival(): empty");
            chicangView.setEmptyText(getResources().getString(R.string.flash_order_chi_cang_no_data));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void updateDataAndNotifyChanged() {
        // Does nothing unless a row-count change parked a list; the pending reference is kept, so
        // a second call re-applies the same list.
        if (pendingDataList != null) {
            dataList = pendingDataList;
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Logger2.debug("FlashOrderChicang", "onItemClick: position=" + position);
        if (clickReporter == null) {
            clickReporter = new ChicangClickReporter();
        }
        clickReporter.report(dataList, position);
        sendCBAS(dataList, position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; the result is then replaced by the full width given
        // by the parent and the height derived from itemCount.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, getCalculatedHeight());
    }

    /**
     * calculate height according to child view
     */
    public int getCalculatedHeight() {
        if (chicangView == null) {
            return 0;
        }
        int realHeight = 0;
        if (itemCount == 0) {
            realHeight = chicangView.getMiniHeight();
        } else {
            // The header plus the first row come from getMiniHeight, and each further row adds
            // itemHeight plus one pixel: with 3 rows this is miniHeight + 2 * itemHeight + 2,
            // capped at maxHeight.
            realHeight = chicangView.getMiniHeight() + (itemCount - 1) * itemHeight + (itemCount - 1);
            if (realHeight > maxHeight) {
                realHeight = maxHeight;
            }
        }
        return realHeight;
    }

    public ListView getChicangList() {
        return chicangView.getChicangList();
    }


    public void sendRequest() {
        if (networkClient == null) {
            // Thrown when setSupportType was never called or the factory returned no client for
            // that type.
            throw new NullPointerException("Empty NetworkClient in sendRequest()");
        }
        networkClient.request();
    }

    public void removeRequest() {
        if (networkClient != null) {
            networkClient.removeRequest();
        }
    }
    /**
     * 清除data
     */
    public void clearData() {
        if (dataList != null) {
            // The lists are cleared in place; they are the same objects handed in through
            // onDataChanged, not copies.
            dataList.clear();
        }
        if (pendingDataList != null) {
            pendingDataList.clear();
        }
        itemCount = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // itemCount is now 0, so the next measure falls back to the header-plus-one-row height.
        requestLayout();

    }

    /**
     * Reads dataList on every call, so swapping that field and calling notifyDataSetChanged is
     * enough to change what the list shows.
     */
    class ChicangAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int i) {
            if (dataList == null || dataList.size() <= i) {
                return null;
            }
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (dataList == null || i >= dataList.size()) {
                // Out-of-range positions return the recycled view unchanged, which may be null.
                return convertView;
            }
            // Every item must be a FlashOrderChicangDataItem; any other StockListItem subclass
            // fails this cast.
            return ChicangItemViewFactory.getView(getContext(), (FlashOrderChicangDataItem) dataList.get(i), tradeType, convertView);
        }
    }

    /**
     * 添加右下角的刷新按钮
     */

    private void addRefreshButton() {

        Button refresh = new Button(getContext());
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (networkClient != null) {
                    networkClient.refresh();
                }
                if (FlashOrderManager.getInstance().isCbasEnabled(supportType)) {
                    StatisticsUtil.sendClickEvent(1,  "fenshi_xiadan_kjmairu.chicang.refresh", null, false);
                }
            }
        });

        refresh.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.chicang_refresh_selector));
        refresh.setContentDescription(getContext().getString(R.string.fenshi_refresh));
        int imageWidth = getResources().getDimensionPixelSize(R.dimen.apply_margin_25);
        // This LayoutParams is FrameLayout's, so the square button can be pinned with gravity and
        // margins.
        LayoutParams params = new LayoutParams(imageWidth, imageWidth);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        int margin = getResources().getDimensionPixelSize(R.dimen.flash_order_padding_ten_dp);
        params.rightMargin = margin;
        params.bottomMargin = margin;
        addView(refresh, params);
    }

    /**
     * 设置最大高度
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * 增加一个监听
     */
    public void setHeightChangeListener(HeightChangeListener heightChangeListener) {
        this.heightChangeListener = heightChangeListener;
    }

    // 设置呈现那种方向 买入/卖出
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void sendCBAS(List<WeiTuoChicangStockList.StockListItem> data, int position) {
        if (data == null || data.size() <= position) return;
        FlashOrderChicangDataItem chicangItem = (FlashOrderChicangDataItem) data.get(position);
        if (chicangItem != null) {
            String stockCode = chicangItem.getStockCode();
            String stokName = chicangItem.getStockName();
            EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(stockCode, stokName);
            // Event names use 1-based rows: a tap on position 0 with orderType 1 sends
            // fenshi_xiadan_kjmairu.chicang.1.
            int pos = position + 1;
            if (FlashOrderManager.getInstance().isCbasEnabled(supportType)) {
                StatisticsUtil.sendClickEvent(1,  getCbasPrefix()
                        + "chicang." + pos, eqBasicStockInfo, false);
            }
        }
    }

    public String getCbasPrefix() {
        // orderType 1 selects the buy prefix; every other value, including the unset 0, selects
        // the sell prefix.
        return orderType == 1 ? "fenshi_xiadan_kjmairu." : "fenshi_xiadan_kjmaichu.";
    }
}
