/*
 * Shows the first stock linked to a feed item as a list row: the stock name, a move description
 * coloured by move status, an optional reason block, and a line with the recommend text, source,
 * date and feedback button. onFinishInflate looks up the child views and routes clicks to the
 * ItemActionListener. setData stores the item and calls bindItem. updateData first fills the
 * item's displayed stock list if it is empty, copies real-time quotes into that list, then binds.
 * Subclasses extend onFinishInflate, bindItem, setData or getDetailColor for their own views,
 * calling the parent first.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.forecast.forecast.RoundView;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Map;

import unnamed.ImageUrlHelper;
import unnamed.ItemActionListener;

public class BasicIndividualItem extends LinearLayout {

    private ToutiaoDataModel.PageItem item;
    /**
     * Subclasses cast this to a char and replace every occurrence of it in titles with an ASCII
     * space before trimming.
     */
    public static final int FULL_EMPTY = 0x3000;

    private ImageView stockIconView;
    private TextView stockNameView;
    private TextView stockPriceView;

    private RelativeLayout reasonLayout;
    private TextView reasonTypeView;
    private TextView reasonDetailView;
    private TextView reasonDataView;
    private LinearLayout contentContainer;
    private View dividerView;

    private TextView recommendView;
    /**
     * Field initialisers run after the View constructor, so getResources() is already usable here;
     * the value sizes the dot drawn between the recommend text and the source.
     */
    private int flagSize = getResources().getDimensionPixelSize(R.dimen.dp_2);
    private TextView sourceView;
    private TextView dateView;
    private TextView picLabelView;
    private RoundView flagView;
    /**
     * The content and stock click handlers call this without a null check, so it must be set
     * before those views can be tapped; only the feedback handler checks for null.
     */
    private ItemActionListener<ToutiaoDataModel.PageItem> itemListener;

    /**
     * Together with position it controls the divider: the row whose position equals rememberIndex
     * - 1 has no divider, so rememberIndex 5 hides it at position 4.
     */
    private int rememberIndex;
    /**
     * Passed as the last argument of every listener callback so the receiver can tell which row
     * was tapped.
     */
    private int position;
    /**
     * Set by bindItem to the first entry of the item's displayed stock list; when it is null the
     * whole row is hidden.
     */
    private YidongStockInfo currentStock;

    private ImageView feedbackImg;

    public ItemActionListener<ToutiaoDataModel.PageItem> getOnItemClick() {
        return itemListener;
    }

    public void setOnItemClick(ItemActionListener<ToutiaoDataModel.PageItem> onItemClick) {
        this.itemListener = onItemClick;
    }

    public int getRememberIndex() {
        return rememberIndex;
    }

    public void setRememberIndex(int rememberIndex) {
        this.rememberIndex = rememberIndex;
    }

    public BasicIndividualItem(Context context) {
        super(context);
    }

    public BasicIndividualItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicIndividualItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only after inflation, so every view field stays null until this runs.
        // content_container and stock_container are used without null checks and must be in the
        // layout, while the feedback view is optional.
        super.onFinishInflate();
        stockIconView = findViewById(R.id.stock_icon);
        stockNameView = findTextView(R.id.stock_name);
        stockPriceView = findTextView(R.id.stock_price);

        reasonLayout = findViewById(R.id.reason_layout);
        reasonTypeView = findTextView(R.id.reason_type);
        reasonDetailView = findTextView(R.id.reason_detail);
        reasonDataView = findTextView(R.id.reason_data);
        contentContainer = findViewById(R.id.content_container);
        dividerView = findViewById(R.id.divider);

        recommendView = findTextView(R.id.recommend);
        sourceView = findTextView(R.id.source);
        dateView = findTextView(R.id.date);
        picLabelView = findTextView(R.id.pic_label);
        flagView = findViewById(R.id.flag);
        feedbackImg = findViewById(R.id.feedback_img);
        final LinearLayout stockContainer = findViewById(R.id.stock_container);
        final LinearLayout feedback = findViewById(R.id.feedback);
        if (feedback != null) {
            feedback.setVisibility(VISIBLE);
            feedback.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemClick() != null) {
                        // getData() is read at click time, so the callback gets the item from the
                        // latest bind; feedbackImg is passed as the view the callback receives.
                        getOnItemClick().onFeedBackClick(feedbackImg, getData(), 0, position);
                    }
                }
            });
        }
        contentContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is read when the click happens, not when the listener is created, so
                // rebinding a recycled row needs no new listener.
                itemListener.onItemClick(v, item, 0, position);
            }
        });
        stockContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onStockClick(v, item, 0, position);
            }
        });
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ToutiaoDataModel.PageItem getData() {
        return item;
    }

    public void setData(ToutiaoDataModel.PageItem item) {
        this.item = item;
        bindItem();
    }

    public void updateData(ToutiaoDataModel.PageItem item, Map<String, YidongStockInfo> stockInfoMap) {
        this.item = item;
        // The displayed stock list must exist before updateRealTimeData runs, because that method
        // only updates entries already in it and adds none.
        List<YidongStockInfo> stockInfoList = getStockInfo();
        if (stockInfoList == null || stockInfoList.size() == 0) {
            ImageUrlHelper.initShowStockInfo(item);
        }
        // Quotes are merged before bindItem so the bound name and move text show the new values.
        updateRealTimeData(stockInfoMap);
        bindItem();
    }

    /**
     * Returns null when there is no item or it has no individual data; the grid subclasses pass
     * this straight to their grid views.
     */
    public List<List<String>> getStockDetails() {
        if (item != null && item.getIndividual() != null) {
            return item.getIndividual().getStockDetail();
        }
        return null;
    }

    /**
     * The source and the dot before it appear only when recommend text is also shown. Recommend
     * "A" with source "B" shows the spacer, the dot and "B"; empty recommend with source "B" shows
     * only "B"; an empty source hides the whole source layout.
     */
    private void bindSource() {
        if (item != null) {
            if (picLabelView != null) {
                picLabelView.setVisibility(GONE);
            }
            boolean hasRecommend = false;
            if (!TextUtils.isEmpty(item.getRecommend())) {
                if (recommendView != null) {
                    recommendView.setVisibility(VISIBLE);
                    recommendView.setText(item.getRecommend());
                    recommendView.setTextColor(ThemeManager.getColor(getContext(), R.color.blue_4691EE));
                    hasRecommend = true;
                }
            } else {
                if (recommendView != null) {
                    recommendView.setVisibility(GONE);
                }
            }
            String source = null;
            if (item != null) {
                source = item.getSource();
            }
            // The same grey colours both the source text and the dot before it.
            int sourceColor = ThemeManager.getColor(getContext(), R.color.gray_CCCCCC);
            if (!TextUtils.isEmpty(source)) {
                View v = findViewById(R.id.space_source);
                if (v != null) {
                    v.setVisibility(hasRecommend ? VISIBLE : GONE);
                }
                if (flagView != null) {
                    if (hasRecommend) {
                        flagView.setColor(sourceColor);
                        flagView.setSize(flagSize);
                        flagView.setVisibility(VISIBLE);
                    } else {
                        flagView.setVisibility(GONE);
                    }
                }
                if (sourceView != null) {
                    sourceView.setText(source);
                    sourceView.setTextColor(sourceColor);
                }
            }
            View sourceLayout = findViewById(R.id.layout_source);
            if (sourceLayout != null) {
                // sourceView keeps its old text when the new source is empty, so hiding the layout
                // here stops a previous item's source from showing.
                sourceLayout.setVisibility(!TextUtils.isEmpty(source) ? VISIBLE : GONE);
            }
            bindDate();
            if (feedbackImg != null) {
                feedbackImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.toutiao_feedback_close));
            }
        }
    }

    /**
     * Only called from bindSource after item is checked for null. When the formatted time is empty
     * the date view is hidden, and the date dot is always hidden.
     */
    private void bindDate() {
        if (dateView != null) {
            String publishTime = ImageUrlHelper.formatTime(item.getTime());
            boolean dateNotEmpty = !TextUtils.isEmpty(publishTime);
            if (dateNotEmpty) {
                dateView.setText(publishTime);
                dateView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_CCCCCC));
                dateView.setVisibility(VISIBLE);
            } else {
                dateView.setVisibility(GONE);
            }
        }
        RoundView flagDate = findViewById(R.id.flag_date);
        if (flagDate != null) {
            flagDate.setVisibility(GONE);
        }
    }

    /**
     * Read items get the light text colour and unread items the dark one.
     */
    protected int getTextColor(boolean readed) {
        if (readed) {
            return ThemeManager.getColor(getContext(), R.color.text_light_color);
        } else {
            return ThemeManager.getColor(getContext(), R.color.text_dark_color);
        }
    }

    /**
     * Rebuilds the whole row from item and the stored position, so setPosition and
     * setRememberIndex must be called before binding for the divider to be right.
     */
    protected void bindItem() {
        if (dividerView != null) {
            dividerView.setVisibility(position == rememberIndex - 1 ? View.GONE : View.VISIBLE);
            dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
        }

        if (stockIconView != null) {
            stockIconView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.feed_individual_stock));
        }

        List<YidongStockInfo> stockInfoList = (item != null ? item.getShowStockInfo() : null);
        // An empty displayed list is treated the same as a missing one, so it gets filled from the
        // item's raw data.
        if (stockInfoList == null || stockInfoList.size() == 0) {
            // Build the displayed stock list from the item's raw data, then read it again
            ImageUrlHelper.initShowStockInfo(item);
            stockInfoList = item != null ? item.getShowStockInfo() : null;
        }

        if (stockInfoList != null && stockInfoList.size() > 0) {
            YidongStockInfo stockInfo = stockInfoList.get(0);
            currentStock = stockInfo;
        } else {
            currentStock = null;
        }
        // With no stock to show, the row is set to GONE and the later fields are left as they
        // were.
        if (currentStock == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            contentContainer.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.feed_auto_background));
            stockNameView.setText(currentStock.mStockName);
            // item is non-null here, because currentStock could only come from item's own list.
            stockNameView.setTextColor(getTextColor(item.isReaded()));
            stockPriceView.setText(currentStock.moveDesc);
            // moveStatus is used directly as a colour int; 0 means none was set and falls back to
            // grey.
            stockPriceView.setTextColor(currentStock.moveStatus != 0
                    ? currentStock.moveStatus : getResources().getColor(R.color.gray_999999));
            ToutiaoDataModel.Individual individual = item.getIndividual();
            // The reason block is shown only when individual data and its stock reason both exist,
            // otherwise it is hidden.
            if (individual != null && individual.getStockReason() != null) {
                reasonLayout.setVisibility(View.VISIBLE);

                reasonTypeView.setText(individual.getStockReason().getType());
                reasonTypeView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
                reasonDetailView.setText(individual.getStockReason().getDetail());
                reasonDetailView.setTextColor(getDetailColor());
                reasonDataView.setText(individual.getStockReason().getData());
                // The data colour comes from a name such as "red" through getLabelColor.
                reasonDataView.setTextColor(getLabelColor(individual.getStockReason().getDataColor()));
            } else {
                reasonLayout.setVisibility(GONE);
            }


            // The source line is bound only when the row is visible.
            bindSource();
        }
    }

    /**
     * Default grey for the reason detail; both item subclasses override it to follow the data
     * colour.
     */
    protected int getDetailColor() {
        return ThemeManager.getColor(getContext(), R.color.gray_666666);
    }

    /**
     * Matches "red" and "green" ignoring case, so "RED" gives the red colour; null, empty or any
     * other name gives grey.
     */
    protected int getLabelColor(String labelColor) {
        if (!TextUtils.isEmpty(labelColor)) {
            if ("red".equalsIgnoreCase(labelColor)) {
                return ThemeManager.getColor(getContext(), R.color.red_E93030);
            } else if ("green".equalsIgnoreCase(labelColor)) {
                return ThemeManager.getColor(getContext(), R.color.green_009900);
            }
        }
        return ThemeManager.getColor(getContext(), R.color.gray_666666);
    }

    /**
     * The item's displayed stock list, or null when no item is bound.
     */
    public List<YidongStockInfo> getStockInfo() {
        return item != null ? item.getShowStockInfo() : null;
    }

    /**
     * Each entry's key is the stock code followed by the market, so code "600000" and market "1"
     * look up "6000001". Only moveStatus and moveDesc are copied, in place; entries without a key
     * stay as they were, and a null map changes nothing.
     */
    public void updateRealTimeData(Map<String, YidongStockInfo> stockInfoMap) {
        if (stockInfoMap != null) {
            List<YidongStockInfo> stockInfoList = getStockInfo();
            if (stockInfoList != null) {
                for (int i = 0; i < stockInfoList.size(); i++) {
                    YidongStockInfo stockInfo = stockInfoList.get(i);
                    if (stockInfoMap.containsKey(stockInfo.mStockCode + stockInfo.mMarket)) {
                        stockInfo.moveStatus = stockInfoMap.get(stockInfo.mStockCode + stockInfo.mMarket).moveStatus;
                        stockInfo.moveDesc = stockInfoMap.get(stockInfo.mStockCode + stockInfo.mMarket).moveDesc;
                    }
                }
            }
        }
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    protected TextView findTextView(int id) {
        return (TextView) findViewById(id);
    }
}
