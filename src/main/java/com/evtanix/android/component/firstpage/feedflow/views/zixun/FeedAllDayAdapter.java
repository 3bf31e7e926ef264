/*
 * Turns a flat list of live news items into RecyclerView rows. Position 0 is always a filter row.
 * Any day other than today gets a date header row, and each news row is labelled with its time.
 * setData rebuilds the rows through buildItems, and clear resets them to the filter placeholder
 * alone. When a news row is bound, the adapter looks at the rows next to it to work out its
 * spacing, whether it ends a group and its ordinal among news rows. It passes these to the row
 * view together with the owning FeedAllDayLayout.
 */
package com.evtanix.android.component.firstpage.feedflow.views.zixun;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.NewsGroup;
import com.evtanix.android.component.NewsZhiBo;
import com.evtanix.android.component.news.zhibo.NewsLiveFilter;
import com.evtanix.android.component.zx.NewsZhiBoItemView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClockManager;

public class FeedAllDayAdapter extends RecyclerView.Adapter implements FeedNewsGroup.NewsAdapter {

    /**
     * getItemViewType returns these view type codes and onCreateViewHolder switches on them;
     * FILTER_VIEW_TYPE is returned only for position 0.
     */
    private static final int TITLE_VIEW_TYPE = 0;
    private static final int NEWS_VIEW_TYPE = 1;
    private static final int FILTER_VIEW_TYPE = 2;
    private Context context;
    /**
     * Holds today's date as "yyyy-MM-dd", set again on each buildItems and compared with header
     * text during binding.
     */
    private String currentDate;
    /**
     * Days that already have a header row, so each day other than today gets one header however
     * many items it has.
     */
    private List<String> dateKeys = new ArrayList<>();
    /**
     * Row list; index 0 is always a placeholder FeedItem for the filter, because both buildItems
     * and clear put it back first.
     */
    private List<FeedItem> items = new ArrayList<>();
    private FeedAllDayLayout layout;
    private NewsLiveFilter filter;
    private String cbasPrefix;

    FeedAllDayAdapter(Context context, FeedAllDayLayout layout, NewsLiveFilter newsLiveFilter) {
        super();
        this.context = context;
        this.layout = layout;
        this.filter = newsLiveFilter;
    }

    void setCbasPrefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        if (viewType == TITLE_VIEW_TYPE) {
            View titleView
                    = LayoutInflater.from(context).inflate(R.layout.view_zx_zhibo_title_layout, parent, false);
            holder = new TitleViewHolder(titleView);
        } else if (viewType == NEWS_VIEW_TYPE) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_zixun_zhibo_item_layout, parent, false);
            holder = new NewsViewHolder(itemView);
        } else if (viewType == FILTER_VIEW_TYPE) {
            // The filter row wraps the view handed in by the layout instead of inflating a layout
            // resource.
            holder = new FilterViewHolder(filter);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null) {
            if (holder instanceof TitleViewHolder) {
                TextView tv = ((TitleViewHolder) holder).titleView;
                tv.setTextColor(ThemeManager.getColor(context, R.color.wt_account_text_color));
                tv.setBackgroundColor(ThemeManager.getColor(context, R.color.modify_pwd_bg_color));
                String text = items.get(position).getText();
                // A header whose text equals today's date is hidden, so only titles for other days
                // are shown.
                if (currentDate.equalsIgnoreCase(text)) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }
                tv.setText(text);
            }
            if (holder instanceof NewsViewHolder) {
                NewsZhiBoItemView newsView = ((NewsViewHolder) holder).newsView;
                newsView.setCbasPreFix(cbasPrefix);
                FeedItem feedItem = items.get(position );
                // The row view gets its item, the layout, a spacing type of 0 or 1, whether it
                // ends its group, and its 1-based ordinal among news rows.
                newsView.setModelData(feedItem.getNews(),
                        layout, getSpacingType(position), isLastInGroup(position), countNewsBefore(position));
                newsView.refreshUI(feedItem.getText());
            }
            if (holder instanceof FilterViewHolder) {
                ((FilterViewHolder) holder).filterView.setCbasPreFix(cbasPrefix);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the filter whatever its FeedItem holds; other rows choose between title
        // and news by their header flag.
        return position == 0 ? FILTER_VIEW_TYPE :
                items.get(position).isHeader() ? TITLE_VIEW_TYPE : NEWS_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void setData(List<NewsGroup.NewsItem> newsList) {
        buildItems(newsList);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        dateKeys.clear();
        items.clear();
        // Keeping the placeholder means position 0 still exists for the filter row after clearing.
        items.add(new FeedItem());  // 占位行,用于放置过滤器
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * True for the final row, or for a news row directly followed by a header; rows [filter, news,
     * header, news] give true at 1 and 3.
     */
    private boolean isLastInGroup(int position) {
        if (position == items.size() - 1) {
            return true;
        } else {
            boolean currentIsHeader = items.get(position).header;
            boolean nextIsHeader = items.get(position + 1).header;
            if (!currentIsHeader && nextIsHeader) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns 0 for positions 0 and 1 and for a news row right after a header, otherwise 1; rows
     * [filter, news, news, header, news] give 0 at 1 and 4 and 1 at 2 and 3.
     */
    private int getSpacingType(int position) {
        if (position <= 1) {
            return 0;
        } else {
            boolean currentIsHeader = items.get(position).header;
            boolean lastIsHeader = items.get(position - 1).header;
            if (!currentIsHeader && lastIsHeader) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * 获取指定position的Item,可能是标题,也可能是新闻
     */
    public FeedItem getItemAt(int position) {
        // Positions at or past the end give null instead of throwing; a negative position still
        // reaches items.get and throws.
        if (position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    /**
     * 计算指定位置被标题行隔开的新闻数目,用于cbas统计
     */
    private int countNewsBefore(int position) {
        // Counts non-header rows from 0 through position, counting the placeholder and the row
        // itself, then removes the placeholder; rows [filter, news, header, news] at position 3
        // count 3 and return 2.
        int count = 0;
        for (int i = 0; i <= position; i++) {
            count = items.get(i).isHeader() ? count : ++count;
        }
        return count -1;
    }

    private void buildItems(List<NewsGroup.NewsItem> newsList) {
        // The date is read once per rebuild, so header suppression follows the day of the last
        // setData.
        currentDate = ClockManager.getInstance().formatNow("yyyy-MM-dd");
        dateKeys.clear();
        items.clear();
        items.add(new FeedItem());  // 占位行,用于放置过滤器

        for (NewsGroup.NewsItem item : newsList) {

            String date = item.getDateText();
            // Items with no date text become news rows with an empty label and never add a header.
            if (TextUtils.isEmpty(date)) {
                FeedItem feedItem = new FeedItem();
                // Every item must be a NewsZhiBo.LiveNewsItem, or this cast throws
                // ClassCastException.
                feedItem.setNews((NewsZhiBo.LiveNewsItem) item);
                feedItem.setText("");
                feedItem.setHeader(false);
                items.add(feedItem);
                continue;
            }
            int lastIndex = date.lastIndexOf(" ");
            // The check needs at least 10 characters before the last space and at least 8 after
            // it; "yyyy-MM-dd HH:mm:ss" passes, since the space sits at 10 and 10 + 8 < 19.
            if (lastIndex - 10 >= 0 && lastIndex + 8 < date.length()) {
                FeedItem feedItem = new FeedItem();
                feedItem.setNews((NewsZhiBo.LiveNewsItem) item);
                // For that shape the time is characters 11 to 15 ("HH:mm") and the day is the
                // first 10 ("yyyy-MM-dd").
                String time = date.substring(lastIndex + 1, lastIndex + 6);
                String days = date.substring(0, lastIndex);
                // Today's items get no header; any other day gets one header, inserted once before
                // its first item.
                if (!TextUtils.equals(days, currentDate)) {
                    if (!dateKeys.contains(days)) {
                        dateKeys.add(days);
                        FeedItem dateItem = new FeedItem();
                        dateItem.setText(days);
                        dateItem.setHeader(true);
                        items.add(dateItem);
                    }
                }
                feedItem.setText(time);
                feedItem.setHeader(false);
                items.add(feedItem);
            } else {
                // Date text not matching that shape is shown whole as the row label.
                FeedItem feedItem = new FeedItem();
                feedItem.setNews((NewsZhiBo.LiveNewsItem) item);
                feedItem.setText(date);
                feedItem.setHeader(false);
                items.add(feedItem);
            }
        }
    }

    /**
     * One row. A header carries only the day text, and a news row carries the item and its label
     * (a time, the full date text or empty). The placeholder has neither.
     */
    public static class FeedItem {
        private boolean header;
        private String text;
        NewsZhiBo.LiveNewsItem news;

        public boolean isHeader() {
            return header;
        }

        public void setHeader(boolean header) {
            this.header = header;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public NewsZhiBo.LiveNewsItem getNews() {
            return news;
        }

        public void setNews(NewsZhiBo.LiveNewsItem news) {
            this.news = news;
        }
    }


    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.zx_zhibo_title_tv);
        }
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        NewsZhiBoItemView newsView;

        NewsViewHolder(View itemView) {
            super(itemView);
            // The root of view_zixun_zhibo_item_layout must itself be a NewsZhiBoItemView, or this
            // cast throws.
            newsView = (NewsZhiBoItemView) itemView;
        }
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        NewsLiveFilter filterView;

        FilterViewHolder(View itemView) {
            super(itemView);
            filterView = (NewsLiveFilter) itemView;
        }
    }
}
