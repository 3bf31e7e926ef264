/*
 * A RecyclerView adapter that shows each item of a FixedNewsModel list as a row with a source
 * name, a formatted time, a title and an optional logo. Each bound row stores its adapter position
 * as its view tag. One click listener shared by all rows reads that tag back, recolours the row as
 * read and reports the click through SubItemClickListener together with selectedPosition. setData
 * and setGrayed only store values, so the caller must notify the adapter before rows rebind with
 * them.
 */
package com.evtanix.android.component.news.headline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.news.headline.HeadlineNews;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ImageUrlHelper;
import unnamed.ImageLoadHelper;
import unnamed.FixedNewsModel;

public  class FixedNewsAdapter extends RecyclerView.Adapter<FixedNewsAdapter.FixedNewsViewHolder> {

    private Context context;
    private FixedNewsModel data;
    private View.OnClickListener itemClickListener;
    private HeadlineNews.SubItemClickListener onItemActionListener;
    private FirstpageBitmapManager.BitmapDownloadListener bitmapDownloadListener;
    //让时间变成灰色
    private boolean grayed = false;

    /**
     * Passed as the first index of onSubItemClick; it starts at 0, and a negative value stops
     * clicks from being reported.
     */
    private int selectedPosition;

    public FixedNewsAdapter(Context context, FirstpageBitmapManager.BitmapDownloadListener listener) {
        this.context = context;
        this.itemClickListener = new FixedNewsItemClickListener();
        this.bitmapDownloadListener = listener;
    }

    public void setData(FixedNewsModel data) {
        this.data = data;
    }

    public void setGrayed() {
        grayed = true;
    }

    @NonNull
    @Override
    public FixedNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_view_fixed_news, parent, false);
        // The listener is attached once when the holder is created, not on each bind, and the row
        // it belongs to is found through the tag set in onBindViewHolder.
        rootView.setOnClickListener(itemClickListener);
        return new FixedNewsViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull FixedNewsViewHolder holder, int position) {
        FixedNewsModel.FixedNewsItem item = getItem(position);
        // When getItem finds nothing, the holder is left as it was.
        if (item == null) {
            return;
        }
        // The click handler reads this Integer tag to find the tapped row.
        holder.itemView.setTag(position);
        holder.nameView.setText(item.getName());
        holder.ctimeView.setText(ImageUrlHelper.formatTime(item.getCtime()));
        if (grayed) {
            holder.ctimeView.setTextColor(ThemeManager.getColor(context, R.color.gray_CCCCCC));
        } else {
            holder.ctimeView.setTextColor(ThemeManager.getColor(context, R.color.headline_news_tag_text_color));
        }
        holder.titleView.setText(item.getTitle());

        // Read items draw both name and title in the read colour and unread items in dark gray.
        // The colour is set on every bind, so a recycled row does not keep the previous item's
        // colour.
        int colorRes = item.isRead() ? R.color.important_news_title_read_color : R.color.gray_323232;
        holder.nameView.setTextColor(ThemeManager.getColor(context, colorRes));
        holder.titleView.setTextColor(ThemeManager.getColor(context, colorRes));

        holder.containerView.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.fixed_news_item_view_back));

        // A null or empty URL hides the logo. Otherwise the image loads through ImageLoadHelper
        // with a loading placeholder, and the constructor's download listener is passed along.
        if (TextUtils.isEmpty(item.getLogoUrl())) {
            holder.logoView.setVisibility(View.GONE);
        } else {
            holder.logoView.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadImage(holder.logoView, item.getLogoUrl(), 5, R.drawable.icon_loading, bitmapDownloadListener, false, true);
        }
    }

    public void setOnItemActionListener(HeadlineNews.SubItemClickListener listener){
        this.onItemActionListener = listener;
    }

    public FixedNewsModel.FixedNewsItem getItem(int position){
        // This returns null when data or its list is null, or when the position is outside 0 to
        // size minus 1; for example, with 3 items, position 3 gives null.
        return data != null && data.getItemList() != null && position >= 0 && position < data.getItemList().size() ? (FixedNewsModel.FixedNewsItem) data.getItemList().get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data != null && data.getItemList() != null ? data.getItemList().size() : 0;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

  static class FixedNewsViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private TextView nameView;
        private TextView ctimeView;
        private TextView titleView;
        private RelativeLayout containerView;

        FixedNewsViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.item_view_fixed_news_logo);
            nameView = itemView.findViewById(R.id.item_view_fixed_news_name);
            ctimeView = itemView.findViewById(R.id.item_view_fixed_news_ctime);
            titleView = itemView.findViewById(R.id.item_view_fixed_news_title);
            containerView = itemView.findViewById(R.id.item_view_fixed_news_container);
        }
    }

    /**
     * 快讯条目点击事件监听器
     */
    class FixedNewsItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The listener sits on each row's root view, so v is that root, and a click is handled
            // only when the layout gives the root the container id.
            switch (v.getId()){
                case R.id.item_view_fixed_news_container:
                    handleItemClick(v);
                    break;
            }
        }

        private void handleItemClick(View view) {
            if (onItemActionListener == null || selectedPosition < 0) {
                return;
            }
            Object tagObject = view.getTag();
            // This stays at -1 when the tag is not an Integer, which makes the range check below
            // fail.
            int position = -1;
            if (tagObject instanceof Integer) {
                position = (Integer) tagObject;
            }
            if(position >= 0 && position < getItemCount()) {
                FixedNewsModel.FixedNewsItem item = getItem(position);
                if (item == null) {
                    return;
                }
                //当点击后，变灰
                TextView title = view.findViewById(R.id.item_view_fixed_news_title);
                // This recolours the tapped row at once without a rebind; a later rebind picks the
                // colour from item.isRead() again.
                title.setTextColor(ThemeManager.getColor(context, R.color.important_news_title_read_color));
                TextView nameView = view.findViewById(R.id.item_view_fixed_news_name);
                nameView.setTextColor(ThemeManager.getColor(context, R.color.important_news_title_read_color));
                // This reports selectedPosition as the group index and the tapped row's position
                // within this list.
                onItemActionListener.onSubItemClick(view, selectedPosition, position);
            }
        }
    }
}
