/*
 * Shows a horizontal strip of five quote cards and a trailing "more" card, filled from a five-row
 * table reply. request() sends the query built by getRequestText; receive() copies five chosen
 * columns of a StuffTableStruct into an HQDataModel and posts a runnable that refreshes stockInfos
 * and hands the model to RmzsAdapter. stockInfos is shared between updateStockInfos, card binding
 * and the click path through setStockListStruct. A right arrow and a scroll listener record
 * statistics and nudge the user toward the end of the strip. onFinishInflate must run first, since
 * later methods use the views and handler it creates.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DimenUtil;
import unnamed.Logger2;
import unnamed.RequestBuilder2;
import unnamed.RequestParams;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.TitleLabelList;
import unnamed.TouchHandler;
import unnamed.UiThreadHelper;

public class RMZSLayout extends FrameLayout implements DataReceiver {

    public final static int RMZS_NAME_INDEX = 0;

    public final static int RMZS_ZHANGFU_INDEX = 1;

    public final static int RMZS_STOCKNAME_INDEX = 2;

    public final static int RMZS_STOCKZHANGFU_INDEX = 3;

    public final static int STOCK_CODE_INDEX = 4;

    // data ids of the columns read from the table, in RMZS_*_INDEX order
    private final int[] columnIndexes = new int[]{
            55, 34313, 35284, 35286, 4
    };

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private ImageView arrowImage;

    private RmzsAdapter adapter;

    /**
     * One slot per table row, created lazily and reused by updateStockInfos; card binding and
     * setStockListStruct read it, so it must be filled before the adapter gets a new model.
     */
    private EQBasicStockInfo[] stockInfos = new EQBasicStockInfo[5];

    private TouchHandler touchHandler;

    /**
     * Makes receive force the arrow visible only for the first accepted table; later visibility is
     * left to the scroll listener and the arrow's click.
     */
    private boolean arrowShown = false;

    /**
     * First visible item recorded when a drag starts, compared when scrolling stops to tell
     * whether the strip moved right.
     */
    private int lastPosition;

    public RMZSLayout(@NonNull Context context) {
        super(context);
    }

    public RMZSLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RMZSLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.rmzs_recycleview);
        arrowImage = findViewById(R.id.right_arrow_img);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RmzsAdapter();
        recyclerView.setAdapter(adapter);
        // The arrow stays hidden until the first table with at least five rows arrives.
        arrowImage.setVisibility(GONE);
        arrowImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.recordAction(1, "remenzhishu.toright", null);
                // With five rows the adapter has six items, and position 5 is the "more" card, so
                // this scrolls to the end of the strip.
                recyclerView.smoothScrollToPosition(5);
                arrowImage.setVisibility(GONE);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        lastPosition = layoutManager.findFirstVisibleItemPosition();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Only a net move to the right is recorded: a drag that starts with item 0
                        // first and settles with item 2 first logs one action, and dragging back
                        // left logs nothing.
                        if (layoutManager.findFirstVisibleItemPosition() > lastPosition) {
                            StatisticsUtil.recordAction(2, "remenzhishu.toright", null);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The arrow shows only while item 2 is the last card visible at all; any scroll
                // that brings a later card into view hides it.
                if (layoutManager.findLastVisibleItemPosition() == 2) {
                    arrowImage.setVisibility(VISIBLE);
                } else {
                    arrowImage.setVisibility(GONE);
                }
            }
        });

        // dispatchTouchEvent passes every event to this handler, so it has to exist before touches
        // arrive.
        touchHandler = new TouchHandler();
    }

    public void initTheme() {
        arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_hushen_rmzs_more));
        // Rebinding is posted through UiThreadHelper; bind reads ThemeManager colours and
        // drawables, so redrawing the shown cards picks up the new theme.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                // Skips the refresh until a full table has been shown, matching the five-row check
                // in receive.
                if (adapter != null && adapter.data != null && adapter.data.rows >= 5) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) data;
            final int rows = table.getRowCount();
            final int cols = table.getColumnCount();
            final int desiredCols = columnIndexes.length;
            // Rows come from the reply while columns are the five ids in columnIndexes, so each
            // row holds values in RMZS_*_INDEX order.
            final String[][] values = new String[rows][desiredCols];
            final int[][] colors = new int[rows][desiredCols];
            for (int col = 0; col < desiredCols && col < 5; col++) {
                final int columnIndex = columnIndexes[col];
                // Each lookup returns one entry per row for the given id; if either the text or
                // the colour array is missing, that column stays null text and 0 colour for every
                // row.
                String[] array = table.getStringRow(columnIndex);
                int[] color = table.getIntRow(columnIndex);
                if (array != null && color != null) {
                    for (int row = 0; row < rows; row++) {
                        values[row][col] = array[row];
                        colors[row][col] = color[row];
                    }
                }
            }
            final HQDataModel model = new HQDataModel();
            model.rows = rows;
            // cols records the table's own column count, not the five columns copied into values.
            model.cols = cols;
            model.values = values;
            model.colors = colors;
            // A reply with fewer than five rows is ignored, so the strip keeps whatever it showed
            // before.
            if (model.rows >= 5) {
                // Arrow, stockInfos and adapter changes all happen inside the posted runnable,
                // after receive returns.
                UiThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!arrowShown) {
                            arrowImage.setVisibility(VISIBLE);
                            arrowShown = true;
                        }
                        // stockInfos is refreshed before setData so that cards bound after
                        // notifyDataSetChanged read this reply's codes and names.
                        updateStockInfos(model);
                        if (adapter != null) {
                            adapter.setData(model);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    private void updateStockInfos(HQDataModel model) {
        // Capped at five to match the stockInfos array, whatever the row count.
        for (int row = 0; row < model.rows && row < 5; row++) {
            if (stockInfos[row] == null) {
                stockInfos[row] = new EQBasicStockInfo();
            }
            stockInfos[row].mStockCode = model.values[row][STOCK_CODE_INDEX];
            stockInfos[row].mStockName = model.values[row][RMZS_NAME_INDEX];
            // Every entry gets the same fixed market value, the one also passed to
            // ActionFactory.create in openStockDetail.
            stockInfos[row].mMarket = "48";
        }
    }

    @Override
    public void request() {
        RequestBuilder2.getInstance()
                .request(2312, 4045, RequestParams.getInstanceId(this), getRequestText());
        Logger2.log("hqinfo", "send request remenzhishu layout");
    }

    /**
     * Produces "startrow=0\r\nrowcount=5\r\nadddata=1": five rows from row 0, one per stockInfos
     * slot.
     */
    private String getRequestText() {
        StringBuilder sb = new StringBuilder();
        sb.append("startrow=").append(0).append("\r\n")
                .append("rowcount=").append(5).append("\r\n")
                .append("adddata=").append(1);
        return sb.toString();
    }

    /**
     * Collects names, codes and markets of the filled slots in order and saves them with the
     * tapped position as the selected index; slots that are still null are skipped.
     */
    private void setStockListStruct(int position) {
        TitleLabelList titleLabelListStruct = new TitleLabelList();
        StringList names = new StringList();
        StringList codes = new StringList();
        StringList markets = new StringList();
        for (int i = 0; i < 5; i++) {
            if (stockInfos[i] != null) {
                names.add(stockInfos[i].mStockName);
                codes.add(stockInfos[i].mStockCode);
                markets.add(stockInfos[i].mMarket);
            }
        }
        titleLabelListStruct.setSelectedIndex(position);
        titleLabelListStruct.setNames(names);
        titleLabelListStruct.setCodes(codes);
        titleLabelListStruct.setMarkets(markets);
        titleLabelListStruct.setEnabled(true);
        MiddlewareProxy.saveTitleLabelListStruct(titleLabelListStruct);
    }

    class RmzsAdapter extends RecyclerView.Adapter {

        /**
         * Null until the first accepted table, in which case getItemCount reports no items.
         */
        HQDataModel data;

        private void setData(HQDataModel data) {
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // No holder is built while there is no data or the table has zero rows.
            if (data == null || data.rows == 0) {
                return null;
            }
            RecyclerView.ViewHolder holder = null;
            // Each card is a third of the strip, e.g. a 1080 px parent gives 360 px cards, three
            // per screen; integer division drops any remainder.
            int width = parent.getWidth() / 3;
            if (viewType == 1) {
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                View v = LayoutInflater.from(getContext()).inflate(R.layout.page_hangqing_hushen_rmzs_item_layout, parent, false);
                v.setLayoutParams(params);
                holder = new IndexViewHolder(v);
            } else {
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                View v = LayoutInflater.from(getContext()).inflate(R.layout.page_hangqing_hushen_rmzs_more_layout, parent, false);
                v.setLayoutParams(params);
                holder = new MoreViewHolder(v);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder == null) {
                return;
            }
            if (holder instanceof IndexViewHolder) {
                final IndexViewHolder vh = (IndexViewHolder) holder;
                vh.nameText.setText(data.values[position][RMZS_NAME_INDEX]);
                vh.nameText.setTextColor(ThemeManager.getColor(getContext(), R.color.gznhg_tips));
                vh.changeText.setText(data.values[position][RMZS_ZHANGFU_INDEX]);
                vh.leaderNameText.setText(data.values[position][RMZS_STOCKNAME_INDEX]);
                vh.leaderNameText.setTextColor(ThemeManager.getColor(getContext(), R.color.gznhg_agree_text));
                // Only layouts whose params carry margins get the 6 dp left margin; it is
                // reapplied on every bind.
                ViewGroup.LayoutParams lp = vh.leaderChangeText.getLayoutParams();
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams) lp;
                    params.leftMargin = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_6);
                }
                vh.leaderChangeText.setText(data.values[position][RMZS_STOCKZHANGFU_INDEX]);
                // The row's stock info is kept on the holder so the click listener opens the stock
                // that was bound, not one looked up later.
                vh.stockInfo = stockInfos[position];
                vh.changeText.setTextColor(HexinUtils.getTransformedColor(data.colors[position][RMZS_ZHANGFU_INDEX], getContext()));
                vh.leaderChangeText.setTextColor(HexinUtils.getTransformedColor(data.colors[position][RMZS_STOCKZHANGFU_INDEX], getContext()));
                View view = vh.getView();
                if (view != null) {
                    view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hq_list_item_backgroud));
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setStockListStruct(position);
                            // Statistics use a 1-based position, so the first card reports
                            // "remenzhishu.1".
                            openStockDetail(vh.stockInfo, position+1);
                        }
                    });
                }
            } else {
                MoreViewHolder vh = (MoreViewHolder) holder;
                vh.label.setTextColor(ThemeManager.getColor(getContext(), R.color.gznhg_agree_text));
                vh.arrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.right_arrow));
                vh.getView().setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hq_list_item_backgroud));
                vh.getView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMoreList();
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // One extra item for the trailing "more" card: five rows give six items.
            return data == null ? 0 : data.rows + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position one past the last row, position 5 for five rows, is the "more"
            // card; all others are index cards.
            if (data != null && position == data.rows) {
                return 2;
            } else {
                return 1;
            }
        }

        void openStockDetail(EQBasicStockInfo stockInfo, int position) {
            ActionRequest request = ActionFactory.create(2205, "48");
            // The tapped card's stock info travels in the goto param, and its code is also
            // attached to the statistics event.
            EQGotoParam param = new EQGotoParam(1, stockInfo);
            param.setUsedForAll();
            request.setParam(param);
            StatisticsUtil.recordEvent("remenzhishu." + position, 2205, null, true, stockInfo.mStockCode);
            MiddlewareProxy.executorAction(request);
        }

        private void openMoreList() {
            StatisticsUtil.recordEvent("remenzhishu.more", 2450, null, true, null);
            MiddlewareProxy.executorAction(new ActionRequest(1, 2450));
        }
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {

        private DigitalTextView nameText;

        private DigitalTextView changeText;

        private DigitalTextView leaderNameText;

        private DigitalTextView leaderChangeText;

        private View itemView;

        private EQBasicStockInfo stockInfo = null;

        IndexViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.nameText = view.findViewById(R.id.zhishu_name);
            this.changeText = view.findViewById(R.id.zhishu_zf);
            this.leaderNameText = view.findViewById(R.id.zhishu_lzg_name);
            this.leaderChangeText = view.findViewById(R.id.zhishu_lzg_zf);
            this.changeText = view.findViewById(R.id.zhishu_zf);
        }

        public View getView() {
            return itemView;
        }
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        private ImageView arrow;

        private View view;

        MoreViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.more_text);
            arrow = itemView.findViewById(R.id.more_right_arrow);
            this.view = itemView;
        }

        public View getView() {
            return view;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event goes to touchHandler along with the parent before normal dispatch; the
        // dispatch result itself is unchanged.
        touchHandler.handleTouch(ev, getParent());
        return super.dispatchTouchEvent(ev);
    }
}
