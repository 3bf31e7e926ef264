/*
 * RecyclerView adapter that shows each article as a VideoItem row. Its setters store the list, the
 * player manager, the listeners, the prefix and the foreground flag. Each time a row is bound, the
 * holder passes all of them, together with the row position and item count, into the row's
 * VideoItem. Only setArticles notifies the list, so the other settings reach rows only as those
 * rows are next bound.
 */
package com.evtanix.android.component.firstpage.feed.video.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feed.video.data.ArticleWrapBean;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.VideoPlayerManager;

public class VideoRecyclerAdapter extends RecyclerView.Adapter {
    private List<ArticleWrapBean> articles;
    private VideoItem.StatusReporter playerStatusListener;
    private VideoPlayerManager videoPlayerManager;
    private Context context;
    private String cbasPrefix;
    private boolean onForeground = false;
    private VideoItem.AuthorWatchSync authorWatchListener;
    private VideoItem.ActionMenuListener actionMenuListener;

    VideoRecyclerAdapter(Context c) {
        context = c;
    }

    List<ArticleWrapBean> getArticles() {
        return articles;
    }

    void setArticles(List<ArticleWrapBean> articles) {
        this.articles = articles;
        // Keeps the caller's list reference itself and refreshes every row.
        notifyDataSetChanged();
    }

    public void setAuthorWatchListener(VideoItem.AuthorWatchSync watchListener) {
        this.authorWatchListener = watchListener;
    }

    public void setActionMenuListener(VideoItem.ActionMenuListener actionMenuListener) {
        this.actionMenuListener = actionMenuListener;
    }

    void setPlayerStatusListener(VideoItem.StatusReporter playerStatusListener) {
        this.playerStatusListener = playerStatusListener;
    }

    public void setOnForeground(boolean onForeground) {
        this.onForeground = onForeground;
    }

    void setVideoPlayerManager(VideoPlayerManager videoPlayerManager) {
        this.videoPlayerManager = videoPlayerManager;
    }

    public void setCbasPrefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root view must be a VideoItem, because the holder casts itemView to it.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.feed_video_item_layout, parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.bind(articles.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is not called before setArticles
        // provides data.
        return articles != null ? articles.size(): 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private VideoItem videoItem;

        private ItemViewHolder(View itemView) {
            super(itemView);
            videoItem = (VideoItem) itemView;
        }

        void bind(ArticleWrapBean articleBean, int position) {
            // Every setting is pushed again on each bind, so a recycled view gets the adapter's
            // current values, including the item count at bind time.
            videoItem.setPosition(position, getItemCount());
            videoItem.setCbasPrefix(cbasPrefix);
            videoItem.setOnForeground(onForeground);
            videoItem.setArticleBean(articleBean);
            videoItem.setReportPlayerStatus(playerStatusListener);
            videoItem.setVideoPlayerManager(videoPlayerManager);
            videoItem.setOnActionMenuClick(actionMenuListener);
            videoItem.setSyncAuthorWatch(authorWatchListener);
        }
    }
}
