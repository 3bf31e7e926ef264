/*
 * RecyclerView adapter for a headline news feed. setItems copies the caller's items into its own
 * list, getItemViewType asks each item for its view type, and onCreateViewHolder maps that type to
 * one of four holder kinds. onBindViewHolder hands each view the listeners and event handler
 * stored by the setters, so those setters have to run before binding for the views to receive
 * them. A tap on a row goes to onItemClick, which records statistics and marks an unread item as
 * read. BitmapRefreshListener redraws the whole list each time an image download completes.
 */
package com.evtanix.android.component.news.headline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FixedNewsItem;
import unnamed.FixedNewsView;
import unnamed.HeadlineNewsItem;
import unnamed.HeadlineNewsStatistics;
import unnamed.InvestmentTopicItem;
import unnamed.InvestmentTopicView;
import unnamed.NewsEventHandler;
import unnamed.NormalNewsItem;
import unnamed.RightPicNewsView;
import unnamed.SpecialTopicItem;
import unnamed.SpecialTopicView;
import unnamed.UiThreadHelper;
import unnamed.UrlNormalizer;

public class FeedYaoWenAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HeadlineNewsItem> items;
    private View.OnClickListener itemClickListener;
    private BitmapRefreshListener bitmapListener;
    private NewsEventHandler eventHandler;
    private HeadlineNews.SubItemClickListener newsListener;


    private List<View> recycledViews;
    private boolean loadingMore = false;
    private String sourceTag;

    FeedYaoWenAdapter(Context context) {
        this.context = context;
        recycledViews = new ArrayList<>();
        bitmapListener = new BitmapRefreshListener();
    }

    void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public int getItemViewType(int position) {
        // A position with no item gets type 2, which onCreateViewHolder maps to the right-picture
        // layout.
        return getItem(position) == null ? 2 : getItem(position).getViewType();
    }

    public HeadlineNewsItem getItem(int position) {
        if (items != null && position >= 0 && position < items.size())
            return items.get(position);
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Types 0 to 3 share the right-picture layout. A type outside 0 to 6 leaves the holder
        // null, and onBindViewHolder returns early for a null holder.
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_feed_yaowen_right_pic, parent, false);
                holder = new RightPicHolder(view);
                break;

            }
            case 4: {
                View view = LayoutInflater.from(context).inflate(R.layout.headline_news_special_topic_view, parent, false);
                holder = new SpecialTopicHolder(view);
                break;
            }
            case 5: {
                View view = LayoutInflater.from(context).inflate(R.layout.headline_news_fixed_news_view, parent, false);
                holder = new FixedNewsHolder(view);
                break;
            }
            case 6: {
                View view = LayoutInflater.from(context).inflate(R.layout.headline_news_investment_topic_view, parent, false);
                holder = new InvestmentTopicHolder(view);
                break;
            }
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null)
            return;
        // The four holder classes are unrelated, so at most one of these independent instanceof
        // blocks runs for any holder.
        if (holder instanceof RightPicHolder) {
            ((RightPicHolder) holder).rightPicView.setItemClickListener(itemClickListener);
            ((RightPicHolder) holder).rightPicView.setBitmapListener(bitmapListener);
            ((RightPicHolder) holder).rightPicView.setEventHandler(eventHandler);
            ((RightPicHolder) holder).rightPicView.bindData(getItem(position), shouldShowDivider(position), position, true);
            ((RightPicHolder) holder).itemView.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.headline_news_item_view_back));
        }
        if (holder instanceof FixedNewsHolder) {
            ((FixedNewsHolder) holder).fixedNewsView.setSubItemClickListener(newsListener);
            ((FixedNewsHolder) holder).fixedNewsView.bindData(getItem(position), position, true);
            ((FixedNewsHolder) holder).fixedNewsView.refreshView();
        }
        if (holder instanceof InvestmentTopicHolder) {
            ((InvestmentTopicHolder) holder).investmentTopicView.setEventHandler(eventHandler);
            ((InvestmentTopicHolder) holder).investmentTopicView.setItemClickListener(itemClickListener);
            ((InvestmentTopicHolder) holder).investmentTopicView.setSubItemClickListener(newsListener);
            ((InvestmentTopicHolder) holder).investmentTopicView.bindData(getItem(position), position, true);
        }
        if (holder instanceof SpecialTopicHolder) {
            ((SpecialTopicHolder) holder).specialTopicView.setItemClickListener(itemClickListener);
            ((SpecialTopicHolder) holder).specialTopicView.bindData(getItem(position), position, true, bitmapListener, true);
        }
        // The listener captures the position at bind time. clearItems, setItems and removeItem all
        // call notifyDataSetChanged, which rebinds the visible rows and so refreshes the captured
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * No divider on the last row or above a special-topic, fixed-news or investment-topic row.
     * With three items, position 2 gives false; position 0 followed by a plain news item gives
     * true.
     */
    private boolean shouldShowDivider(int position) {
        boolean result = false;
        if (position + 1 == getItemCount()) {
            result = false;
        }else {
            HeadlineNewsItem item = getItem(position + 1);
            if (item instanceof SpecialTopicItem || item instanceof FixedNewsItem || item instanceof InvestmentTopicItem) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    static class RightPicHolder extends RecyclerView.ViewHolder {
        RightPicNewsView rightPicView;

        RightPicHolder(View itemView) {
            super(itemView);
            rightPicView = new RightPicNewsView(itemView);
        }
    }

    static class FixedNewsHolder extends RecyclerView.ViewHolder {
        FixedNewsView fixedNewsView;

        /**
         * Fixed-news and investment-topic views get init() once, when their holder is created; the
         * other two view kinds do not.
         */
        FixedNewsHolder(View itemView) {
            super(itemView);
            fixedNewsView = new FixedNewsView(itemView);
            fixedNewsView.init();
        }
    }

    static class InvestmentTopicHolder extends RecyclerView.ViewHolder {
        InvestmentTopicView investmentTopicView;

        InvestmentTopicHolder(View itemView) {
            super(itemView);
            investmentTopicView = new InvestmentTopicView(itemView);
            investmentTopicView.init();
        }
    }

    static class SpecialTopicHolder extends RecyclerView.ViewHolder {
        SpecialTopicView specialTopicView;

        SpecialTopicHolder(View itemView) {
            super(itemView);
            specialTopicView = new SpecialTopicView(itemView);
        }
    }

    /**
     * Moves to the UI thread through UiThreadHelper before notifying, because RecyclerView adapter
     * changes must happen on the main thread. Each completed download rebinds every visible row.
     */
    public class BitmapRefreshListener implements FirstpageBitmapManager.BitmapDownloadListener {
        @Override
        public void onBitmapDownloadComplete() {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setNewsListener(HeadlineNews.SubItemClickListener newsListener) {
        this.newsListener = newsListener;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setEventHandler(NewsEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Empties the list but keeps the list object, so later setItems calls reuse it.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * onItemClick also sets this to true whenever an unread item is clicked.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void recycleViews() {
        UrlNormalizer.recycle(recycledViews);
    }

    /**
     * A null or empty list is ignored and the current items stay, so clearItems is the way to
     * empty the feed. Items are copied by reference into the adapter's own list, so later changes
     * to the caller's list do not reach the adapter.
     */
    public void setItems(List<HeadlineNewsItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<HeadlineNewsItem>();
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * clearItems runs first so that its notification happens while items is still non-null;
     * afterwards the adapter reports 0 items, and any later bind passes null listeners to the
     * views.
     */
    public void release() {
        clearItems();
        items = null;
        itemClickListener = null;
        bitmapListener = null;
        eventHandler = null;
        removeRecycledViews();
    }

    /**
     * Removal uses the item's equals; the list is redrawn only when something was actually
     * removed.
     */
    public void removeItem(HeadlineNewsItem item) {
        if (items != null && items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Detaches the children of each stored ViewGroup, then drops the list itself.
     */
    private void removeRecycledViews() {
        for (View view : recycledViews) {
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
            }
        }
        recycledViews.clear();
        recycledViews = null;
    }

    /**
     * Only plain news and special-topic items react to clicks. Statistics are recorded on every
     * click, but the read state is saved only the first time. Clicking an unread item twice saves
     * its read record once and records two clicks. The view's tag is expected to hold the row's
     * item view, whose read look is then refreshed.
     */
    public void onItemClick(View v, int position) {
        HeadlineNewsItem headlineNewsItemModel = getItem(position);
        if (headlineNewsItemModel instanceof NormalNewsItem || headlineNewsItemModel instanceof SpecialTopicItem) {
            HeadlineNewsStatistics.recordClick(headlineNewsItemModel, position, sourceTag);
            String subModuleName = null;
            String item_id = null;
            String key = null;
            if (headlineNewsItemModel instanceof NormalNewsItem) {
                NormalNewsItem normalItem = (NormalNewsItem) headlineNewsItemModel;
                subModuleName = normalItem.getSubModuleName();
                item_id = normalItem.getItemId();
                key = headlineNewsItemModel.getKey();
                if (!normalItem.isRead()) {
                    loadingMore = true;
                    handleActionItem(normalItem, key, v.getTag());
                }
            } else if (headlineNewsItemModel instanceof SpecialTopicItem) {
                SpecialTopicItem specialItem = (SpecialTopicItem) headlineNewsItemModel;
                subModuleName = specialItem.getSubModuleName();
                item_id = specialItem.getItemId();
                key = headlineNewsItemModel.getKey();
                if (!specialItem.isRead()) {
                    loadingMore = true;
                    HeadlineNewsStatistics.saveReadState(specialItem.getKey(), specialItem.getReadRecord());
                    specialItem.setRead(true);
                    if (v.getTag() instanceof SpecialTopicView)
                        ((SpecialTopicView) v.getTag()).refreshReadState();
                }
            }
            HeadlineNewsStatistics.recordClickDetail(subModuleName, headlineNewsItemModel.getKey(), item_id);
        }
    }

    private void handleActionItem(NormalNewsItem ai, String key, Object tag) {
        // The read record is saved before the in-memory flag is set, so the item is stored as read
        // even if no matching view is tagged.
        HeadlineNewsStatistics.saveReadState(key, ai.getReadRecord());
        ai.setRead(true);
        if (tag instanceof RightPicNewsView) {
            ((RightPicNewsView) tag).refreshReadState();
        }
    }
}
