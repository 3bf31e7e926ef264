/*
 * Adapter for topic search results: it holds one TopicBean and shows one row per entry in its item
 * list, all inflated from a single layout. Each bind passes the whole topic plus the row position,
 * not a single element, so subclasses index into topic.getItems() themselves. setTopic, clearTopic
 * and appendItems change the held topic and then redraw the whole list.
 */
package com.evtanix.android.multiplesearch.zixun.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.multiplesearch.zixun.data.model.ZiXunModel;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;

import java.util.List;

/**
 * 搜索 - 主题结果
 */
public abstract class TopicResultAdapter extends RecyclerView.Adapter {

    private Context context;
    private int layoutId;
    private ZiXunModel.TopicBean topic;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemAt((CommonViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public TopicResultAdapter(Context context, ZiXunModel.TopicBean topic, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.topic = topic;
    }

    /**
     * Only notifies when a topic was held, so repeated clears do not trigger a redraw.
     */
    public void clearTopic() {
        if(topic != null ) {
            topic = null;
            notifyDataSetChanged();
        }
    }

    /**
     * 更新
     * @param topic
     */
    public void setTopic(ZiXunModel.TopicBean topic) {
        this.topic = topic;
        this.notifyDataSetChanged();
    }

    /**
     * 加载更多
     * @param zixunModel
     */
    public void appendItems(ZiXunModel.TopicBean zixunModel) {
        // Adds the new page's items onto the held topic's own list in place, so a topic must
        // already be set.
        List<ZiXunModel.TopicBean.ItemsBean> items = zixunModel.getItems();
        topic.getItems().addAll(items);
        this.notifyDataSetChanged();
    }

    public CommonViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(context, parent, layoutId);
    }

    @Override
    public int getItemCount() {
        return topic != null ? topic.getItems().size() : 0;
    }

    public abstract void bindItem(CommonViewHolder holder, ZiXunModel.TopicBean t, int pos);

    /**
     * With no topic nothing is bound, matching the zero count getItemCount reports then.
     */
    public void bindItemAt(CommonViewHolder holder, final int position) {
        if (topic != null)
            bindItem(holder, topic, position);
    }
}
