/*
 * Builds the combined news-and-topic search result list: row 0 is a header that can show the first
 * topic match and the news section title, and each later row shows one news item. setModel caches
 * the model's topic and news, and the row count comes from the news item list alone, so with no
 * news nothing is shown, not even the topic. Binding fills the shared views itself, resolving
 * colors and drawables through ThemeUtils, and then calls the subclass's bindTopic for the
 * header's topic and bindNews after each news row.
 */
package com.evtanix.android.multiplesearch.zixun.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.multiplesearch.zixun.data.model.ZiXunModel;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.DateUtils;
import unnamed.SearchConfig;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;

public abstract class ZiXunResultAdapter extends RecyclerView.Adapter {

    private Context context;
    private int headLayoutId;
    private int itemLayoutId;
    private ZiXunModel model;
    /**
     * Cached from the model in setModel; null when the model carries no topic.
     */
    @Nullable
    private ZiXunModel.TopicBean topic;
    @Nullable
    private ZiXunModel.NewsBean news;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemAt((CommonViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Only the model is stored here; topic and news stay null until setModel, so getItemCount
     * reports zero until then.
     */
    protected ZiXunResultAdapter(Context context, ZiXunModel model, int itemLayoutId, int headLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.headLayoutId = headLayoutId;
        this.model = model;
    }

    /**
     * 清空
     */
    public void clear() {
        // Drops all three references so getItemCount falls to zero and bindItemAt returns early.
        model = null;
        topic = null;
        news = null;
        notifyDataSetChanged();
    }

    public void setModel(ZiXunModel zixunModel) {
        // With a null model the earlier topic and news stay cached, so the old row count remains
        // while bindItemAt binds nothing.
        if (zixunModel != null) {
            topic = zixunModel.getTopic();
            news = zixunModel.getNews();
        }
        this.model = zixunModel;
        this.notifyDataSetChanged();
    }


    /**
     * 加载更多
     *
     * @param zixunModel
     */
    public void appendNews(ZiXunModel.NewsBean zixunModel) {
        // Adds the loaded page onto the cached news item list in place; setModel must have cached
        // news first. The row count grows by the page size, e.g. 10 cached plus 10 new items give
        // 21 rows including the header.
        List<ZiXunModel.NewsBean.NewItemsBean> items = zixunModel.getItems();
        news.getItems().addAll(items);
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header at position 0 and type 2 every news row; buildViewHolder picks the
        // layout from this.
        return position == 0 ? 1 : 2;
    }

    public CommonViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? CommonViewHolder.create(context, parent, headLayoutId)
                : CommonViewHolder.create(context, parent, itemLayoutId);
    }

    @Override
    public int getItemCount() {
        if (news == null)
            return 0;
        // One extra row for the header, e.g. 3 news items give 4 rows, with news rows at positions
        // 1 to 3.
        return news.getItems().size() + 1;
    }

    public void bindItemAt(CommonViewHolder holder, final int position) {
        if (model == null) {
            return;
        }
        // Row positions are shifted by one for the header, so news row p shows item p - 1.
        if (position == 0) {
            bindHeader(holder, topic, news);
        } else {
            // Binds the common row views first, then lets the subclass act on the same holder and
            // position.
            if (news.getItems().size() >= 1 && position >= 1) {
                bindNewsRow(holder, news, position);
                bindNews(holder, news, position);
            }
        }
    }


    /**
     * 绑定结果布局头
     *
     * @param holder
     * @param topicBean
     * @param newsBean
     */
    private void bindHeader(CommonViewHolder holder, ZiXunModel.TopicBean topicBean, ZiXunModel.NewsBean newsBean) {
        LinearLayout rlResultHead = (LinearLayout) holder.findView(R.id.rl_result_head);//头部
        // The head is made visible on every bind because holders are recycled and an earlier bind
        // may have hidden it.
        rlResultHead.setVisibility(View.VISIBLE);
        View headItemDivider = holder.findView(R.id.divider_block);
        View newsHeaderView = holder.findView(R.id.news_header);
        TextView headerTitle = newsHeaderView.findViewById(R.id.tv_header_title);//资讯头
        headerTitle.setTextColor(ThemeUtils.getColor(context, R.color.gray_999999));
        headerTitle.setText(R.string.multi_search_zixun);
        headItemDivider.setVisibility(View.VISIBLE);
        headItemDivider.setBackgroundColor(ThemeUtils.getColor(HexinApplication.getInstance(), R.color.gray_F5F5F5));
        // No news items or a total of 0 hides the news title and the divider block, e.g. a page
        // with items but total 0 still hides them.
        if (newsBean.getItems().size() < 1 || newsBean.getTotal() == 0) {
            headerTitle.setVisibility(View.GONE);
            headItemDivider.setVisibility(View.GONE);
        }
        // The topic block needs a topic with at least one item and a nonzero total, and only the
        // first item is shown. Otherwise the head layout and divider are hidden, overriding the
        // visibility set above.
        if (topicBean != null && topicBean.getItems().size() >= 1 && topicBean.getTotal() != 0) {
            ZiXunModel.TopicBean.ItemsBean.TopicDocBean doc = topicBean.getItems().get(0).getDoc();
            if (doc != null) {
                TextView headerTitleTopic = (TextView) holder.findView(R.id.tv_header_title);//头部
                TextView tvMore = (TextView) holder.findView(R.id.tv_more_topic);//头部

                TextView tvTopicContent = (TextView) holder.findView(R.id.tv_topic_content);//主题
                tvTopicContent.setText(doc.getTopicNameHighlight());
                tvTopicContent.setTextColor(ThemeUtils.getColor(HexinApplication.getInstance(),R.color.gray_323232));

                // getFollower already returns the count with its unit and label, or an empty
                // string when the value is not numeric.
                holder.setTextWithColor(R.id.tv_topic_subscribe_count, doc.getFollower(), R.color.gray_999999);//订阅量

                View topicItemDivider = holder.findView(R.id.item_divider);
                topicItemDivider.setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_EEEEEE));
                headerTitleTopic.setTextColor(ThemeUtils.getColor(context, R.color.gray_999999));
                headerTitleTopic.setText(R.string.multi_search_topic);

                tvMore.setTextColor(ThemeUtils.getColor(context, R.color.gray_666666));
                tvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(ThemeUtils.getDrawableRes(context, R.drawable.right_arrow)), null);
                bindTopic(holder, topic);//主题绑定
            }
        } else {
            rlResultHead.setVisibility(View.GONE);
            headItemDivider.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定资讯布局行
     *
     * @param holder
     * @param newsBean
     * @param position
     */
    private void bindNewsRow(CommonViewHolder holder, ZiXunModel.NewsBean newsBean, int position) {
        // position has passed the >= 1 check, so position - 1 is a valid index into the news
        // items.
        ZiXunModel.NewsBean.NewItemsBean.NewDocBean doc = newsBean.getItems().get(position - 1).getDoc();
        if (doc != null) {
            TextView zixunItemTitle = (TextView) holder.findView(R.id.zixun_item_title);//资讯标题
            zixunItemTitle.setText(doc.getTitleHighLight());
            zixunItemTitle.setTextColor(ThemeUtils.getColor(HexinApplication.getInstance(),R.color.gray_323232));

            TextView zixunContent = (TextView) holder.findView(R.id.zixun_item_content);//资讯内容
            zixunContent.setText(doc.getSummaryHighLight());
            zixunContent.setTextColor(ThemeUtils.getColor(HexinApplication.getInstance(),R.color.gray_666666));


            View viewDividerPoint = holder.findView(R.id.view_divider_point);//分割点
            TextView zixunType = (TextView) holder.findView(R.id.zixun_item_type);
            viewDividerPoint.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.fenshi_point));
            // newsType 1 shows the opinion-leader label in red together with the dot before it;
            // any other value hides both.
            if (doc.getNewsType() == 1) {
                zixunType.setVisibility(View.VISIBLE);
                viewDividerPoint.setVisibility(View.VISIBLE);
                holder.setTextWithColor(R.id.zixun_item_type, context.getString(R.string.multi_search_zixun_opinion_leader), R.color.red_E93030);

            } else {
                zixunType.setVisibility(View.GONE);
                viewDividerPoint.setVisibility(View.GONE);
            }
            // An empty or null source hides its view; the other branch sets it back to VISIBLE
            // because a recycled row may have hidden it.
            if (TextUtils.isEmpty(doc.getPublishSource())) {
                holder.findView(R.id.zixun_item_source).setVisibility(View.GONE);
            } else {
                holder.findView(R.id.zixun_item_source).setVisibility(View.VISIBLE);
                holder.setTextWithColor(R.id.zixun_item_source, doc.getPublishSource() ,R.color.gray_CCCCCC );//来源
            }
            String publishTime = doc.getPublishTime();
            boolean isTimeFormat;
            // Time is shown only for a numeric string of at most 14 characters: non-numeric text
            // or a 15-digit string hides the view, while a 10-digit string is passed to
            // SearchConfig.toTimestamp and formatted as MM-dd.
            if (isTimeFormat = StringUtils2.isNumeric(publishTime)) {
                isTimeFormat = TextUtils.isEmpty(publishTime) || publishTime.length() <= 14;
            }
            if(!isTimeFormat){
                holder.findView(R.id.zixun_item_time).setVisibility(View.GONE);//判断是时间戳还是日期
            } else{
                long timeMillis = Long.valueOf(SearchConfig.toTimestamp(publishTime));
                String dateStr = unnamed.DateUtils.formatTime(timeMillis, "MM-dd");
                holder.findView(R.id.zixun_item_time).setVisibility(View.VISIBLE);
                holder.setTextWithColor(R.id.zixun_item_time, dateStr ,R.color.gray_CCCCCC );//时间
            }
        }
    }

    /**
     * Called after bindNewsRow with the same holder and adapter position, not the item index.
     */
    public abstract void bindNews(CommonViewHolder holder, ZiXunModel.NewsBean t, int pos);

    /**
     * Called only from the header bind, and only when the first topic item has a doc.
     */
    public abstract void bindTopic(CommonViewHolder holder, ZiXunModel.TopicBean topic);

}
