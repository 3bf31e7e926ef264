/*
 * Turns a list of feed items into RecyclerView rows. getItemViewType reads each item's type,
 * onCreateViewHolder looks that type up in layoutIdMap to inflate a template view, and
 * onBindViewHolder passes the item, its statistics prefix and, for most types, the event listener
 * into that view. The list is kept by reference from setItems, so its owner must call the
 * adapter's notify methods after changing it. setCbasType sets the feedGz flag, which
 * onBindViewHolder reads when it picks the index to hand each template.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.base.component;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feedflow.newcircle.base.view.items.FeedNcTemplateBaseView;
import com.evtanix.android.component.zx.function.DialogMenuView;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.CbasUtils;
import unnamed.FeedItemData;
import unnamed.ItemEventListener;

public class NewCircleRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps view type to layout. Several types share one layout (101 and 1 are both word items;
     * 103, 104, 3 and 4 are all article items). A type missing here gets an empty view holder.
     */
    public static SparseIntArray layoutIdMap = new SparseIntArray();

    static {
        layoutIdMap.put(-100, R.layout.template_feed_newcircle_gz_top_no_content_item);
        layoutIdMap.put(100, R.layout.template_feed_newcircle_gz_top_item);
        layoutIdMap.put(105, R.layout.template_feed_newcircle_gz_hot_item);
        layoutIdMap.put(101, R.layout.template_feed_newcircle_item_word);
        layoutIdMap.put(102, R.layout.template_feed_newcircle_item_image);
        layoutIdMap.put(103, R.layout.template_feed_newcircle_item_article);
        layoutIdMap.put(104, R.layout.template_feed_newcircle_item_article);

        layoutIdMap.put(-2, R.layout.template_feed_newcircle_tsh_todayhot);
        layoutIdMap.put(-1, R.layout.template_feed_newcircle_tsh_column);
        layoutIdMap.put(1, R.layout.template_feed_newcircle_item_word);
        layoutIdMap.put(2, R.layout.template_feed_newcircle_item_image);
        layoutIdMap.put(3, R.layout.template_feed_newcircle_item_article);
        layoutIdMap.put(4, R.layout.template_feed_newcircle_item_article);

    }

    private ItemEventListener listener;
    private Context context;
    private List<FeedItemData> items;
    /**
     * True only after setCbasType is given FeedGz; any other type, including a later switch away,
     * sets it back to false.
     */
    private boolean feedGz = false;


    public NewCircleRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    public void setCbasType(DialogMenuView.CbasType cbasType) {
        switch (cbasType) {
            case FeedGz:
                feedGz = true;
                break;
            default:
                feedGz = false;
                break;

        }
    }

    public void setItems(List<FeedItemData> items) {
        // Keeps the caller's list object itself, so later additions or removals by the caller show
        // up here once a notify call is made.
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The size check sends a null list or a position past the end to the default type 0, which
        // layoutIdMap does not map, so such a row gets an empty holder.
        if (items != null && items.size() > position) {
            return items.get(position).getType();
        }
        return super.getItemViewType(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // indexOfKey returns a negative value when the key is absent, so an unmapped type gets an
        // empty view here instead of inflating a layout.
        if (layoutIdMap.indexOfKey(viewType) >= 0) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(context).inflate(layoutIdMap.get(viewType), parent, false);
            return new TemplateViewHolder(view);
        }
        // ViewHolder is abstract, so an empty anonymous subclass wraps a blank View for unmapped
        // types.
        return new RecyclerView.ViewHolder(new View(context)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        int pos = position;
        // Reads the position argument rather than the holder's adapter position, which is -1
        // while a layout update is pending.
        FeedItemData item = items.get(pos);
        // Empty holders from unmapped types are left unbound.
        if (holder instanceof TemplateViewHolder) {
            ((TemplateViewHolder) holder).templateView.setCbasPrefix(CbasUtils.getPrefix(item.getType()));
            // Types -2 and -1 (the today-hot and column layouts) get no item event listener; every
            // other type receives the shared listener.
            switch (item.getType()) {
                case -2:
                case -1:
                    break;
                default:
                    ((TemplateViewHolder) holder).templateView.setNewCircleItemEventListener(listener);
                    break;

            }

            // 关注流模式下传入的序号减一
            ((TemplateViewHolder) holder).templateView.updateData(feedGz ? pos - 1 : pos, item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound before setItems is called.
        return items == null ? 0 : items.size();
    }

    static class TemplateViewHolder extends RecyclerView.ViewHolder {
        FeedNcTemplateBaseView templateView;

        private TemplateViewHolder(View itemView) {
            super(itemView);
            // Every layout in layoutIdMap must have a FeedNcTemplateBaseView as its root, or this
            // cast throws ClassCastException.
            this.templateView = (FeedNcTemplateBaseView) itemView;
        }
    }
}
