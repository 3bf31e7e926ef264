/*
 * Shows stock movement records in a horizontal RecyclerView strip whose last cell is an entry
 * button, and keeps the strip in step with a StockListTagBinder. After inflation,
 * initYidongDataMgr registers this view for record, stock, lifecycle and state callbacks.
 * Real-time or history record lists are flattened into recordItems, quote updates patch those
 * items in place, and tag changes move the highlighted record and may smooth-scroll to it.
 * recordItems, curSelectedId and itemSpacing are shared by the adapter, the spacing decoration and
 * the scroller, and each data change ends in a full notifyDataSetChanged.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.yidong;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.component.yidong.dpbidyd.DpBidYDEnterBtn;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RecordData;
import unnamed.RecordDataListener;
import unnamed.StateChangeListener;
import unnamed.StockDataListener;
import unnamed.StockListTagBinder;
import unnamed.TradeDate;
import unnamed.ViewLifecycleListener;
import unnamed.RuntimeDataManager;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;

/**
 * 异动记录横向列表容器类
 */
public class YidongRecordLayout extends LinearLayout
        implements RecordDataListener, StockDataListener,
        StateChangeListener, ViewLifecycleListener {

    private RecyclerView recyclerView;
    private LinearLayout noDataContainer;
    private TextView noRecordText;
    private ImageView noRecordImage;

    private StockListTagBinder yidongDataMgr;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Raw lists as last delivered; recordItems holds their items flattened in delivery order and
     * is what the adapter actually shows.
     */
    private List<RecordData> yidongRecords;
    private List<RecordData.RecordItem> recordItems = new ArrayList<>();
    /**
     * Id of the highlighted record; getTimeTagStatus may also fill it in during binding while it
     * is still null.
     */
    private String curSelectedId;
    private RecordAdapter mAdapter = new RecordAdapter();
    /**
     * Gap in pixels used by SpacingDecoration and as the resting left offset of a scrolled-to
     * item; the field initializer can call getResources because the View superconstructor has
     * already run.
     */
    private int itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_16);
    /**
     * A single reusable runnable, so a newer scroll request replaces a pending one instead of
     * queueing behind it.
     */
    private PositionScroller scrollRunner = new PositionScroller();

    public YidongRecordLayout(Context context) {
        super(context);
    }

    public YidongRecordLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YidongRecordLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // The views, the horizontal layout manager and the decoration are wired here, so initTheme
        // and scrollToIndex need this to have run first.
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        noDataContainer = (LinearLayout) findViewById(R.id.no_data_contain);
        noRecordText = (TextView) findViewById(R.id.tv_norecorder);
        noRecordImage = (ImageView) findViewById(R.id.iv_norecorder);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SpacingDecoration());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Index just past the last record, so lastindex - 1 excludes the trailing entry
                // button; with no records the comparison is against -1, the value RecyclerView
                // returns when no item is fully visible.
                int lastindex = recordItems != null ? recordItems.size() : 0;
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == lastindex - 1) {
                    // Fires on every scroll callback while the last record stays fully visible,
                    // not once per arrival.
                    StatisticsUtil.reportClick("yidong.bottom", true);
                }
            }
        });
        initTheme();
    }

    /**
     * Must be given the binder before data can arrive; a null binder is stored and registers
     * nothing, and ItemViewHolder.bind passes whatever is stored to each item view.
     */
    public void initYidongDataMgr(StockListTagBinder dataMgr) {
        yidongDataMgr = dataMgr;
        if (yidongDataMgr != null) {
            yidongDataMgr.registerRecordDataListener((RecordDataListener) this);
            yidongDataMgr.registerStockDataListener((StockDataListener) this);
            yidongDataMgr.registerViewLifecycleListener((ViewLifecycleListener)this);
            yidongDataMgr.registerStateChangeListener((StateChangeListener)this);
        }
    }

    public List<RecordData> getYidongRecords() {
        return yidongRecords;
    }

    /**
     * Each item gets its index within its own RecordData, not within the flattened list: groups of
     * 3 and 2 items give positions 0,1,2,0,1 at list indices 0 to 4, and getTimeTagStatus treats
     * position 0 as a group start. A null input leaves an empty list, so only the entry button is
     * shown.
     */
    private void setYidongRecords(List<RecordData> yidongRecords) {
        this.yidongRecords = yidongRecords;
        recordItems = new ArrayList<>();
        if (this.yidongRecords != null) {
            for (RecordData recordData : this.yidongRecords) {
                //需要给每条数据设置position
                if (recordData.getItems() != null) {
                    for (int i = 0; i < recordData.getItems().size(); i++) {
                        recordData.getItems().get(i).setPosition(i);
                    }
                    recordItems.addAll(recordData.getItems());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Can be called again after a theme switch; the rebind lets the entry button reapply its
     * themed text color.
     */
    public void initTheme() {
        noRecordText.setTextColor(ThemeManager.getColor(getContext(), R.color.yidong_norecorder_textcolor));
        noRecordImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.yidong_norecorder));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDateChange(TradeDate date) {

    }

    @Override
    public void onTagChange(String tagId) {
        setmCurSelectedId(tagId);
    }

    @Override
    public void onRealDataReceive(List<RecordData> realDataList) {
        setYidongRecords(realDataList);
    }

    @Override
    public void onHistoryDataReceive(List<RecordData> historyDataList) {
        setYidongRecords(historyDataList);
    }

    /**
     * Searches the flattened list for the first item whose id equals tagId and scrolls only when
     * isLeftToRight is true; the highlight changes either way, and an unknown id leaves the scroll
     * position alone.
     */
    @Override
    public void onCurveTagChange(String tagId, boolean isLeftToRight) {
        setmCurSelectedId(tagId);
        int lastIndex = -1;
        if (recordItems != null) {
            for (int i = 0; i < recordItems.size(); i++) {
                if (TextUtils.equals(recordItems.get(i).getId(), tagId)) {
                    lastIndex = i;
                    break;
                }
            }
        }
        if (lastIndex >= 0 && isLeftToRight){
            scrollToIndex(lastIndex);
        }

    }

    @Override
    public void onZDFDataRecived(List<YidongStockInfo> stockInfos) {
        // Quotes are keyed by code concatenated with market, so for a duplicate key the later
        // entry wins; only moveDesc and moveStatus are copied onto the matching stock infos
        // already held by recordItems, and a null list skips the refresh.
        if (stockInfos != null) {
            Map<String, YidongStockInfo> map = new HashMap<>();
            for (YidongStockInfo info : stockInfos) {
                map.put(info.mStockCode + info.mMarket, info);
            }
            for (RecordData.RecordItem item : recordItems) {
                List<YidongStockInfo> stockInfoList = item.getStockInfos();
                if (stockInfoList != null) {
                    for (YidongStockInfo yidongStockInfo : stockInfoList) {
                        String code = yidongStockInfo.mStockCode + yidongStockInfo.mMarket;
                        if (map.containsKey(code)) {
                            YidongStockInfo stockInfo = map.get(code);
                            yidongStockInfo.moveDesc = stockInfo.moveDesc;
                            yidongStockInfo.moveStatus = stockInfo.moveStatus;
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds only when the id actually changes; TextUtils.equals treats two nulls as equal.
     */
    public void setmCurSelectedId(String newId) {
        if (!TextUtils.equals(newId, curSelectedId)) {
            curSelectedId = newId;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removing the pending runner first means only the latest target is scrolled to, and posting
     * runs the scroll on a later turn of the message loop rather than inside the listener
     * callback.
     */
    private void scrollToIndex(int lastIndex){
        removeCallbacks(scrollRunner);
        scrollRunner.setRange(lastIndex, linearLayoutManager.findLastVisibleItemPosition());
        post(scrollRunner);
    }

    class PositionScroller implements Runnable {

        int targetPosition;
        int lastVisiblePosition;

        private void setRange(int target, int lastVisible) {
            targetPosition = target;
            lastVisiblePosition = lastVisible;
        }

        @Override
        public void run() {
            // Stops any fling in progress so it does not fight the new smooth scroll.
            recyclerView.stopScroll();
            smoothScrollTo(targetPosition);
        }

        private void smoothScrollTo(final int targetIndex) {
            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // The superclass value is milliseconds per pixel, so doubling it makes this
                    // scroll run at half the default speed.
                    return 2 * super.calculateSpeedPerPixel(displayMetrics);
                }

                @Override
                protected void onStop() {
                    // After the scroll stops, waits 100 ms and then nudges the target so its left
                    // edge sits one itemSpacing from the start of the strip.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams();
                            // Converts the adapter position to a child index: if the target is 5
                            // and the first attached child is adapter position 3, i is 2; with
                            // that child at left 40 and itemSpacing 16, the strip scrolls by 24.
                            // An i of 0 is skipped, as is any index outside the attached children.
                            int i = PositionScroller.this.targetPosition -
                                    (layoutParams != null ? layoutParams.getViewAdapterPosition() : 0);
                            View nextV = (recyclerView.getChildCount() > i && i >= 0) ? recyclerView.getChildAt(i) : null;
                            if (i != 0 && nextV != null && nextV.getLeft() != itemSpacing) {
                                recyclerView.smoothScrollBy(nextV.getLeft() - itemSpacing, 0);
                            }
                        }
                    }, 100);
                }
            };
            scroller.setTargetPosition(targetIndex);
            linearLayoutManager.startSmoothScroll(scroller);
        }

    }

    class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
            // Every cell gets left and bottom spacing, and only the last cell, the entry button,
            // also gets right spacing, so the strip is padded at both ends.
            outRect.left = itemSpacing;
            outRect.bottom = itemSpacing;
            if (itemPosition == mAdapter.getItemCount() - 1) {
                outRect.right = itemSpacing;
            }
        }
    }

    /**
     * Always shows one more cell than there are records: positions 0 to size-1 are records and the
     * last one is the entry button, so an empty strip still shows that button.
     */
    class RecordAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // View type 1 marks the trailing entry button so it is inflated from its own layout
            // and its holder is not reused for a record cell.
            return position == getItemCount() - 1 ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new ItemViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_dp_bid_yd_hs_page_enter, parent, false));
            } else {
                return new ItemViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.hs_yidong_item_view, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Same test as getItemViewType, since the last position equals recordItems.size().
            if (position == recordItems.size()) {
                ((ItemViewHolder) holder).bindEnterButton();
            } else {
                ((ItemViewHolder) holder).bind(recordItems.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return recordItems != null ? recordItems.size() + 1 : 1;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        void bind(RecordData.RecordItem item) {
            ((YidongItemView) itemView).update(item);
            ((YidongItemView) itemView).setIStateChangeListener(yidongDataMgr);
            ((YidongItemView) itemView).setTimeTagStatus(getTimeTagStatus(item, item.getPosition()));
        }

        /**
         * Visibility is set on every bind, so a change of the runtime entry flag shows on the next
         * rebind; the button stays visible when no runtime data manager is available.
         */
        void bindEnterButton() {
            TextView textView = itemView.findViewById(R.id.yd_hs_enter_time);
            if (textView != null) {
                textView.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
            }
            DpBidYDEnterBtn imageView = itemView.findViewById(R.id.yd_hs_enter_btn);
            if (imageView != null) {
                imageView.setCbasParam("yidong", true);
                imageView.initTheme();
            }
            RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (dataManager != null && !dataManager.isDpBidEntryEnabled()) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the time tag for a record cell from its position within its own group: 0 for any cell
     * that does not start a group, 1 when the item's flag is "0", 2 when another record is
     * selected, and 3 for the selected one. If nothing is selected yet, the first group start
     * bound with a flag other than "0" becomes the selection, without refreshing cells already
     * bound.
     */
    private int getTimeTagStatus(RecordData.RecordItem item, int commonIndex) {
        if (commonIndex > 0) {
            return 0;
        } else if (TextUtils.equals(item.getFlag(), "0")) {
            return 1;
        } else if (curSelectedId == null) {
            curSelectedId = item.getId();
        } else if (!TextUtils.equals(curSelectedId, item.getId())) {
            return 2;
        }
        return 3;
    }
}
