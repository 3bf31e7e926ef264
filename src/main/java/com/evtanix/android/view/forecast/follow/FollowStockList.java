/*
 * Shows a list of followed stocks built from a FollowDataParse reply, and switches between that
 * list, a no-data panel and a failed-with-retry panel. Each row can expand to show its own
 * embedded FollowStockPage. A separate FollowStockPage, inflated in onFinishInflate and not added
 * to this layout, loads chart packets for whichever row was last expanded. Its receivers store
 * those packets on the StockItem and refresh the adapter, and the next getView hands the packets
 * to the row's own page. The owning page drives the lifecycle through onBackground, onForeground
 * and onRemove, all of which assume onFinishInflate has already run.
 */
package com.evtanix.android.view.forecast.follow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.JetonDataPacket;
import unnamed.KlineCurveUnit;
import unnamed.StatisticsUtil;
import unnamed.ToastHelper;

public class FollowStockList extends RelativeLayout {

    private LinearLayout listTitleLayout;
    private TextView titleFirst;
    private TextView titleChangeRate;
    private TextView titleSimilarity;
    private TextView followDetail;
    private ListView stockListView;
    private View stockListDivider;
    /**
     * Null until the first successful setDataModel, so the adapter reports zero rows until then.
     * Each setDataModel call replaces the list, and every item starts collapsed.
     */
    private List<StockItem> stockItems;
    private StockAdapter adapter = new StockAdapter();
    /**
     * Shared loader page set up by bindPage, separate from the pages inside rows; it stops in
     * onBackground and is removed in onRemove.
     */
    private FollowStockPage followStockPage;
    /**
     * Written on every row bind so a theme change takes effect on the next refresh.
     */
    private int stockCodeColor;
    private int stockNameColor;

    private PopupWindow guidePopup;
    /**
     * An ARGB color with partial alpha, used as the popup background so the screen behind the
     * guide bubble stays visible but dimmed.
     */
    private int maskColor = Color.parseColor("#99000000");

    private RelativeLayout noDataContainer;
    private TextView noDataText;
    private ImageView noDataImage;

    private RelativeLayout failedContainer;
    private TextView failedText;
    private TextView retryText;
    private ImageView failedImage;

    public FollowStockList(Context context) {
        super(context);
    }

    public FollowStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowStockList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.prediction_gray_background));
        listTitleLayout = (LinearLayout) findViewById(R.id.list_title);
        titleFirst = (TextView) findViewById(R.id.title_first);
        titleChangeRate = (TextView) findViewById(R.id.title_zhangfu);
        titleSimilarity = (TextView) findViewById(R.id.title_similarity);
        followDetail = (TextView) findViewById(R.id.follow_detail);
        stockListView = (ListView) findViewById(R.id.follow_stock_list_view);
        stockListView.setFooterDividersEnabled(false);
        stockListDivider = findViewById(R.id.stock_list_divider);

        noDataContainer = (RelativeLayout) findViewById(R.id.no_data_contain);
        noDataText = (TextView) findViewById(R.id.no_data_tv);
        noDataImage = (ImageView) findViewById(R.id.no_data_img);

        failedContainer = (RelativeLayout) findViewById(R.id.hfk_failed_contain);
        noDataImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hfk_nodata));
        noDataContainer.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_background));
        failedContainer.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_background));


        retryText = (TextView) findViewById(R.id.hfk_retry);
        retryText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.reportClick("retry", true);
                PageMyFollowStock followPage = findOwnerPage(FollowStockList.this);
                if (followPage != null) {
                    followPage.onForeground();
                }

            }
        });
        failedImage = (ImageView) findViewById(R.id.hfk_loadingfailed);
        failedText = (TextView) findViewById(R.id.hfk_failed);

        setupColors();

        stockListView.setAdapter(adapter);
        titleChangeRate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.reportClick("desgailv", true);
                toggleGuidePopup();
            }
        });
        // Puts the help icon at the right end of the change-rate title, marking it as the tap
        // target that opens the guide popup.
        titleChangeRate.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.hfk_help)), null);
        setupTitleColors();
        // The footer is added once here; adding it again later would put a second copy at the
        // bottom of the list.
        addBottomMessage();

        followStockPage = (FollowStockPage) LayoutInflater.from(getContext()).inflate(R.layout.follow_stock_page, null);
    }

    private void setupColors() {
        failedImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hfk_loadingfailed));
        retryText.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        failedText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        noDataText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));

        listTitleLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_background));
        stockListView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_background));
        stockListDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
    }

    /**
     * Walks up the parent chain recursively and returns the first PageMyFollowStock it meets, or
     * null once it reaches the top of the chain.
     */
    private PageMyFollowStock findOwnerPage(View owner) {
        if (owner == null) {
            return null;
        }
        if (owner instanceof PageMyFollowStock) {
            return (PageMyFollowStock) owner;
        }
        return findOwnerPage((View) owner.getParent());
    }

    private void addBottomMessage() {
        TextView bottomView = new TextView(getContext());
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        bottomView.setPadding(0, padding, 0, padding);
        bottomView.setGravity(Gravity.CENTER);
        bottomView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.dp_12));
        bottomView.setTextColor(
                ThemeManager.getColor(getContext(), R.color.gray_999999));
        bottomView.setText(R.string.follow_bottom_message);
        bottomView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_gray_background));
        // The footer is selectable but has no data object, so it does not count in the adapter's
        // getCount.
        stockListView.addFooterView(bottomView, null, true);
    }

    /**
     * The popup is built on the first call using the title's position at that moment, and later
     * calls only show or hide it. If the title moves later, the arrow keeps its first position.
     */
    private void toggleGuidePopup() {
        if (guidePopup == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.follow_page_guide_layout, null);
            contentView.setBackgroundColor(Color.TRANSPARENT);

            int bubbleColor = ThemeManager.getColor(getContext(), R.color.prediction_background);

            BubbleLayout bubbleLayout = (BubbleLayout) contentView.findViewById(R.id.bubble_guide_layout);
            bubbleLayout.setBubbleColor(bubbleColor);
            bubbleLayout.setArrowPart(1.0F);
            TextView guideContent = (TextView) contentView.findViewById(R.id.bubble_guide_content);
            guideContent.setText(R.string.follow_rise_posibility);
            guideContent.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

            int[] changeRateLoc = new int[2];
            // Window coordinates are used because the popup is shown in window space at offset (0,
            // 0).
            titleChangeRate.getLocationInWindow(changeRateLoc);

            int edgeWidth = getResources().getDimensionPixelOffset(R.dimen.dp_8);
            int changePadding = getResources().getDimensionPixelOffset(R.dimen.dp_16);

            // The arrow is aimed near the right edge of the title. For example, with x = 600 px,
            // width = 200 px, dp_12 = 36 px, dp_8 = 24 px and dp_16 = 48 px, the arrow position is
            // 600 + 200 − 18 − 24 − 48 = 710.
            bubbleLayout.setArrowPosition(changeRateLoc[0] + titleChangeRate.getWidth()
                    - getResources().getDimensionPixelOffset(R.dimen.dp_12) / 2 - edgeWidth - changePadding);
            // The bubble's top edge sits just under the title, raised by dp_6 so that the arrow
            // overlaps the title's bottom.
            int topMargin = changeRateLoc[1] + titleChangeRate.getHeight()
                    - getResources().getDimensionPixelOffset(R.dimen.dp_6);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bubbleLayout.getLayoutParams();
            layoutParams.topMargin = topMargin;
            bubbleLayout.setLayoutParams(layoutParams);

            // Both sizes are -1, which is MATCH_PARENT, so the popup covers the whole window.
            // Being focusable lets it take touches and the back key.
            guidePopup = new PopupWindow(contentView, -1, -1, true);
            guidePopup.setContentView(contentView);
            guidePopup.setOutsideTouchable(true);
            guidePopup.setAnimationStyle(com.horcrux.svg.R.anim.fade_in);
            guidePopup.setBackgroundDrawable(new ColorDrawable(maskColor));
            // A tap anywhere on the full-window content closes the guide.
            contentView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (guidePopup != null && guidePopup.isShowing()) {
                        guidePopup.dismiss();
                    }
                }
            });
        }
        if (guidePopup.isShowing()) {
            guidePopup.dismiss();
        } else {
            guidePopup.showAtLocation(FollowStockList.this, Gravity.TOP | Gravity.LEFT, 0, 0);
        }
    }

    /**
     * Hides the guide, then stops every expanded row page and the shared loader page. The expanded
     * flags stay set, so the rows reopen as they were on the next refresh.
     */
    public void onBackground() {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
        adapter.backgroundAllPages();
        followStockPage.onBackground();
    }

    /**
     * Only rebinds the rows. getView restarts nothing itself: it just passes the cached packets to
     * each expanded row page again.
     */
    public void onForeground() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the shared loader page first, then each row page that is still in the foreground,
     * and empties the set of expanded pages.
     */
    public void onRemove() {
        followStockPage.onRemove();
        adapter.removeAllPages();
    }

    class StockAdapter extends BaseAdapter {

        /**
         * Row pages that are currently shown expanded. They are tracked because recycled rows can
         * carry pages the list no longer displays.
         */
        private Set<FollowStockPage> expandedPages = new HashSet<>();

        /**
         * The item whose stock the shared loader page was last set up for. Collapsing any other
         * row leaves loading alone.
         */
        private StockItem boundItem;

        @Override
        public int getCount() {
            return stockItems != null ? stockItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getStockItem(position);
        }

        public StockItem getStockItem(int position) {
            // Expects a position in [0, getCount()); otherwise the list lookup throws.
            return stockItems != null ? stockItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StockItemHolder holder = null;
            // Standard holder pattern: new rows cache their child views in a tag, and recycled
            // rows read them back. Every branch below must set visibility and images explicitly,
            // or state left over from another position would show through.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.follow_stock_item, null);
                holder = new StockItemHolder();
                holder.uplayout = (LinearLayout) convertView.findViewById(R.id.stock_list_item_uplayout);
                holder.stockNameText = (TextView) convertView.findViewById(R.id.stockname);
                holder.stockCodeText = (TextView) convertView.findViewById(R.id.stockcode);
                holder.riseDataText = (TextView) convertView.findViewById(R.id.rise_data);
                holder.changeRateText = (TextView) convertView.findViewById(R.id.zhangfu);
                holder.detailText = (TextView) convertView.findViewById(R.id.detail);
                holder.arrowImage = (ImageView) convertView.findViewById(R.id.detail_arrow);
                holder.followPage = (FollowStockPage) convertView.findViewById(R.id.follow_stock_page);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (StockItemHolder) convertView.getTag();
            }

            holder.divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));

            // The divider is hidden only under the last stock row, so it does not double up with
            // the footer. For example, with 5 items, the row at position 4 has no divider.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            final StockItem item = getStockItem(position);

            // Rows whose item or stock model is null keep whatever text and listener the recycled
            // view last had.
            if (item != null && item.stockModel != null) {

                stockCodeColor = ThemeManager.getColor(getContext(), R.color.hangqing_table_stockcode_color);
                stockNameColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);

                holder.stockNameText.setText(item.stockModel.stockName);
                holder.stockNameText.setTextColor(stockNameColor);
                holder.stockCodeText.setText(item.stockModel.stockCode);
                holder.stockCodeText.setTextColor(stockCodeColor);

                String zhangfuStr = ToastHelper.formatGain(item.stockModel.intervalGain);
                holder.changeRateText.setText(zhangfuStr);
                holder.changeRateText
                        .setTextColor(ToastHelper.getGainColor(getContext(), zhangfuStr));

                String riseDataStr = ToastHelper.formatProbability(item.stockModel.riseProbability);
                holder.riseDataText.setText(riseDataStr);
                holder.riseDataText.setTextColor(
                        ThemeManager.getColor(getContext(), R.color.red_E93030));

                holder.detailText.setTextColor(
                        ThemeManager.getColor(getContext(), R.color.text_dark_color));

                final StockItemHolder holderRef = holder;
                // Expanded rows configure their embedded page from the cached packets each time
                // they bind. Collapsed rows stop their page and remove it from the set, so a
                // recycled view does not keep a stale page running.
                if (item.expanded) {
                    expandedPages.add(holder.followPage);
                    holder.followPage.setVisibility(View.VISIBLE);

                    // getWidth here is the width of the whole list view, not the adapter's, minus
                    // dp_16 of margin on each side.
                    holder.followPage.setPageWidth(getWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_16) * 2);

                    //设置默认的bar条数
                    holder.followPage.setSelectCount(30);
                    holder.followPage.setNextCount(20);
                    holder.followPage.setStockModel(item.stockModel);
                    // The page gets data only once both packets have arrived; until then it shows
                    // its empty state, even if one packet is already present.
                    if (item.mostSimilarData != null && item.similarData != null) {
                        holder.followPage.setDataBean(item.mostSimilarData, item.similarData);
                        holder.followPage.setDatas();
                    } else {
                        holder.followPage.initWhenNoData();
                    }
                    holder.arrowImage.setImageResource(
                            ThemeManager.getDrawableRes(getContext(), R.drawable.hfk_arrow_up));
                } else {
                    holder.followPage.setVisibility(View.GONE);
                    holder.arrowImage.setImageResource(
                            ThemeManager.getDrawableRes(getContext(), R.drawable.hfk_arrow_down));
                    holder.followPage.onBackground();
                    expandedPages.remove(holder.followPage);
                }

                holder.uplayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EQBasicStockInfo info = new EQBasicStockInfo(
                                item.stockModel.stockName,
                                item.stockModel.stockCode,
                                item.stockModel.marketId);
                        // The analytics label uses a 1-based row number, so tapping the third row
                        // sends "unfold.3" or "fold.3".
                        if (item.expanded) {
                            StatisticsUtil.reportStockClick(1, "fold." + (position + 1),
                                    info, true);
                            // Only a page that is running is stopped, so collapsing a page that
                            // never started does not call onBackground.
                            if (holderRef.followPage.isOnForeground()) {
                                holderRef.followPage.onBackground();
                            }
                            holderRef.followPage.setVisibility(View.GONE);
                            item.expanded = false;
                            // Collapsing a row stops the shared loader page only if it was last
                            // bound to this item.
                            if (boundItem == item) {
                                followStockPage.onBackground();
                            }
                        } else {
                            StatisticsUtil.reportStockClick(1, "unfold." + (position + 1),
                                    info, true);
                            item.expanded = true;
                            // Expanding a row also repoints the shared loader page at this item.
                            // Any earlier row keeps its flag and cached packets, but it stops
                            // receiving updates.
                            bindPage(item);
                        }
                        // Triggers getView so the row's page becomes visible and the arrow image
                        // changes.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        /**
         * Sets up the shared page for one item and installs two receivers that write into that
         * same item. The item, not the row view, owns the packets, so they survive view recycling.
         */
        private void bindPage(final StockItem item) {
            if (item == null) {
                return;
            }
            boundItem = item;
            followStockPage.setStockModel(item.stockModel);
            //设置默认的bar条数
            followStockPage.setSelectCount(30);
            followStockPage.setNextCount(20);

            followStockPage.setPageWidth(getWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_16) * 2);

            followStockPage.setReceiveListener(
                    new KlineCurveUnit.KlineUnitDataReceiver() {

                        @Override
                        public void onDataReceive(JetonDataPacket data) {
                            // A packet is kept only if its stock code matches the item's own
                            // stock. This filters out late packets meant for another stock.
                            if (data != null && data.getStockInfo() != null && item.stockModel != null &&
                                    TextUtils.equals(item.stockModel.stockCode, data.getStockInfo().mStockCode)) {
                                item.mostSimilarData = data;
                                notifyDataSetChanged();
                            }
                        }
                    }, new KlineCurveUnit.KlineUnitDataReceiver() {
                        @Override
                        public void onDataReceive(JetonDataPacket data) {
                            // The second receiver matches against the mostSimilar stock's code,
                            // and stores nothing while mostSimilar is null.
                            if (data != null && data.getStockInfo() != null &&
                                    item.stockModel != null && item.stockModel.mostSimilar != null &&
                                    TextUtils.equals(item.stockModel.mostSimilar.stockCode,
                                            data.getStockInfo().mStockCode)) {
                                item.similarData = data;
                                notifyDataSetChanged();
                            }
                        }
                    });
            // Calls onBackground before onForeground, so the shared page always goes through a
            // stop and then a start with the settings and receivers just set.
            followStockPage.onBackground();
            followStockPage.onForeground();
        }

        public void backgroundAllPages() {
            Iterator<FollowStockPage> iterator = expandedPages.iterator();
            while (iterator.hasNext()) {
                FollowStockPage page = iterator.next();
                page.onBackground();
            }
        }

        /**
         * Only pages still in the foreground get onRemove; the others are just dropped when the
         * set is cleared.
         */
        public void removeAllPages() {
            Iterator<FollowStockPage> iterator = expandedPages.iterator();
            while (iterator.hasNext()) {
                FollowStockPage page = iterator.next();
                if(page.isOnForeground()){
                    page.onRemove();
                }
            }
            expandedPages.clear();
        }
    }

    class StockItem {
        /**
         * Kept in the item, not in the view, so the expanded state follows the stock when rows are
         * recycled.
         */
        boolean expanded;
        FollowDataParse.StockModel stockModel;
        /**
         * Filled by the first receiver in bindPage from packets for this item's own stock code.
         */
        JetonDataPacket mostSimilarData;
        /**
         * Filled by the second receiver from packets for the stockModel.mostSimilar stock code.
         */
        JetonDataPacket similarData;

        public StockItem(boolean isExpanded, FollowDataParse.StockModel stock) {
            this.expanded = isExpanded;
            this.stockModel = stock;
        }
    }

    /**
     * Child views of one row, stored as the row view's tag so they are looked up only once.
     */
    class StockItemHolder {
        LinearLayout uplayout;
        TextView stockNameText;
        TextView stockCodeText;
        TextView riseDataText;
        TextView changeRateText;
        TextView detailText;
        ImageView arrowImage;
        FollowStockPage followPage;
        View divider;
    }

    private void setupTitleColors() {
        int color = ThemeManager.getColor(getContext(), R.color.gray_999999);
        titleFirst.setTextColor(color);
        titleChangeRate.setTextColor(color);
        titleSimilarity.setTextColor(color);
        followDetail.setTextColor(color);
        stockListDivider.setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.divider_color));
    }

    private void showFailedState() {
        noDataContainer.setVisibility(GONE);
        stockListView.setVisibility(GONE);
        failedContainer.setVisibility(VISIBLE);
    }


    /**
     * An error code of 0 with data present but a null stockList leaves every view and the item
     * list exactly as they were. An error code of 0 with null data shows the no-data panel. A null
     * model or any non-zero code shows the failed panel.
     */
    public void setDataModel(FollowDataParse.FollowReplyModel dataModel) {
        if (dataModel != null && dataModel.errorCode == 0) {
            if (dataModel.data != null) {
                if (dataModel.data.stockList != null) {
                    List<FollowDataParse.StockModel> receivedStockList = dataModel.data.stockList;
                    // Building a fresh list drops all expanded flags and cached packets from the
                    // previous load.
                    stockItems = new ArrayList<>();
                    for (int i = 0; i < receivedStockList.size(); i++) {
                        stockItems.add(new StockItem(false, receivedStockList.get(i)));
                    }
                    stockListView.setVisibility(VISIBLE);
                    noDataContainer.setVisibility(GONE);
                    failedContainer.setVisibility(GONE);
                    adapter.notifyDataSetChanged();
                }
            } else {
                stockListView.setVisibility(GONE);
                failedContainer.setVisibility(GONE);
                noDataImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hfk_nodata));
                noDataContainer.setVisibility(VISIBLE);
            }
        } else {
            showFailedState();
        }
    }
}
