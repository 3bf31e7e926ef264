/*
 * Shows stock groups as a horizontal strip of tappable text labels and keeps one of them
 * highlighted as the selection. After inflation the view registers itself with StockGroupManager
 * and DynamicGroupManager, copies both managers' group lists into its own two lists, and builds a
 * GroupAdapter whose positions run through the regular groups first and then the dynamic ones. The
 * highlighted position is derived from the id that StockGroupManager reports as selected. A tap
 * writes the tapped group's id back to that manager and then informs the optional
 * OnGroupChangeListener. Manager callbacks reload one list and recompute the selection, and
 * release undoes the two registrations.
 */
package com.evtanix.android.component.stockgroup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import unnamed.StockGroup;
import unnamed.StockGroupChangeListener;
import unnamed.StockGroupManager;
import unnamed.DynamicGroupChangeListener;
import unnamed.DynamicGroupManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;

/**
 * Implements both manager listener interfaces so it can receive their callBack and
 * onDownloadSyncComplete notifications.
 */
public final class StockGroupView extends LinearLayout
        implements StockGroupChangeListener, DynamicGroupChangeListener {

    /**
     * Receives the group the user tapped, after StockGroupManager has already been given its id as
     * the selected one.
     */
    public interface OnGroupChangeListener {
        void onGroupChanged(StockGroup group);
    }

    /**
     * Local copy of StockGroupManager's groups; these fill adapter positions 0 up to size minus
     * one.
     */
    private final ArrayList<StockGroup> stockGroups = new ArrayList();
    /**
     * Local copy of DynamicGroupManager's groups; these fill the adapter positions after all
     * regular groups.
     */
    private final ArrayList<StockGroup> dynamicGroups = new ArrayList();
    private GroupAdapter adapter;
    /**
     * Text colour of the highlighted label; the next field colours every other label.
     */
    private int selectedColor = getResources().getColor(R.color.white);
    private int unselectedColor = getResources().getColor(R.color.channel_text_color_normal);
    /**
     * Both sizes are read from the same dimension, so selected and unselected labels differ only
     * in colour.
     */
    private int selectedSize = getResources().getDimensionPixelSize(R.dimen.font_32);
    private int unselectedSize = getResources().getDimensionPixelSize(R.dimen.font_32);

    private OnGroupChangeListener groupChangeListener;

    public final OnGroupChangeListener getOnGroupChangeListener() {
        return groupChangeListener;
    }

    public final void setOnGroupChangeListener(OnGroupChangeListener changeListener) {
        this.groupChangeListener = changeListener;
    }

    public StockGroupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * When bit value 2 is set in n, the attribute set is dropped and null is passed to the main
     * constructor instead; the marker argument is not used.
     */
    public StockGroupView(Context context, AttributeSet attributeSet, int n, DefaultConstructorMarker marker) {
        this(context, (n & 2) != 0 ? (AttributeSet)null : attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        // The steps run in a fixed order: layout manager, listener registration, copying both
        // lists, then the adapter. The adapter's constructor computes the highlighted index from
        // lists that must already be filled.
        super.onFinishInflate();
        RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.stock_group_recycler_view);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        // Orientation 0 is horizontal and reverse layout is off, so groups read left to right.
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this.getContext(), 0, false)));
        StockGroupManager.getInstance().addStockGroupChangeListener((StockGroupChangeListener)this);
        DynamicGroupManager.getInstance().addDynamicGroupChangeListener((DynamicGroupChangeListener)this);
        ArrayList<StockGroup> groups = this.stockGroups;
        StockGroupManager manager = StockGroupManager.mInstance;
        Intrinsics.checkNotNullExpressionValue(manager, "StockGroupManager.mInstance");
        groups.addAll((Collection)manager.getStockGroups());
        groups = this.dynamicGroups;
        DynamicGroupManager dynamicManager = DynamicGroupManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(dynamicManager, "DynamicGroupManager.getInstance()");
        groups.addAll((Collection)dynamicManager.getDynamicGroups());
        this.adapter = new StockGroupView.GroupAdapter();
        StockGroupView.GroupAdapter groupAdapter = this.adapter;
        if (groupAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        recyclerView.setAdapter((RecyclerView.Adapter)groupAdapter);
        // Runs last because it rebinds through the adapter created just above.
        this.updateTheme();
    }

    /**
     * Regular groups changed, so that list is rebuilt from the manager and the selection is looked
     * up again. Every dynamic group's position shifts when the count of regular groups changes.
     */
    @Override
    public void callBack() {
        this.stockGroups.clear();
        ArrayList<StockGroup> groups = this.stockGroups;
        StockGroupManager manager = StockGroupManager.mInstance;
        Intrinsics.checkNotNullExpressionValue(manager, "StockGroupManager.mInstance");
        groups.addAll((Collection)manager.getStockGroups());
        StockGroupView.GroupAdapter groupAdapter = this.adapter;
        if (groupAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        groupAdapter.refreshSelection();
    }

    /**
     * Dynamic groups changed, so only the dynamic list is rebuilt. The selection is then
     * recomputed by id, since the selected group may now sit at another position.
     */
    @Override
    public void onDownloadSyncComplete() {
        this.dynamicGroups.clear();
        ArrayList<StockGroup> groups = this.dynamicGroups;
        DynamicGroupManager manager = DynamicGroupManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(manager, "DynamicGroupManager.getInstance()");
        groups.addAll((Collection)manager.getDynamicGroups());
        StockGroupView.GroupAdapter groupAdapter = this.adapter;
        if (groupAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        groupAdapter.refreshSelection();
    }

    /**
     * The background drawable depends on the user's VIP status. A full rebind reapplies colours to
     * every visible label. Needs onFinishInflate to have created the adapter.
     */
    public final void updateTheme() {
        this.setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP()));
        StockGroupView.GroupAdapter groupAdapter = this.adapter;
        if (groupAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }

        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Undoes the two listener registrations made in onFinishInflate.
     */
    public final void release() {
        StockGroupManager.mInstance.removeStockGroupChangeListener((StockGroupChangeListener)this);
        DynamicGroupManager.getInstance().removeDynamicGroupChangeListener((DynamicGroupChangeListener)this);
    }

    /**
     * Re-reads the selected id from StockGroupManager and moves the highlight to match it.
     */
    public final void updateSelectedGroup() {
        StockGroupView.GroupAdapter groupAdapter = this.adapter;
        if (groupAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }

        groupAdapter.refreshSelection();
    }

    /**
     * Maps view ids to views already looked up by _$_findCachedViewById.
     */
    private HashMap viewCache;

    public void _$_clearFindViewByIdCache() {
        if ((viewCache != null)) {
            viewCache.clear();
        }
    }

    /**
     * Looks up a child view once per id and serves later calls from the map. A null lookup is
     * stored too, but it reads back as a miss, so that id is searched again next time.
     */
    public View _$_findCachedViewById(final int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    final class GroupItemHolder extends RecyclerView.ViewHolder {

        public GroupItemHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    /**
     * Also acts as the click handler of every label it creates, reading the position back from the
     * label's tag.
     */
    final class GroupAdapter extends RecyclerView.Adapter
            implements View.OnClickListener {

        /**
         * Horizontal padding and fixed height of each label, in pixels.
         */
        private final int itemPaddingH;
        private final int itemHeight;
        /**
         * Appended to the display name whenever it differs from the group's name.
         */
        private final String ellipsis;
        /**
         * Adapter position drawn in the selected style; it falls back to 0 when no group matches
         * the selected id.
         */
        private int selectedIndex;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            this.bindViewHolder((StockGroupView.GroupItemHolder)viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return this.createGroupHolder(viewGroup, i);
        }

        public final void refreshSelection() {
            this.selectedIndex = this.findSelectedIndex();
            this.notifyDataSetChanged();
        }

        /**
         * Searches regular groups first, then dynamic groups, and returns the position whose id
         * equals StockGroupManager's selected id. For example, with 3 regular and 2 dynamic
         * groups, a match at dynamic index 1 returns 1 + 3 = 4. An id present in both lists
         * resolves to the regular one. With no match the result is 0, which highlights the first
         * label.
         */
        private int findSelectedIndex() {
            StockGroupManager manager = StockGroupManager.mInstance;
            Intrinsics.checkNotNullExpressionValue(manager, "StockGroupManager.mInstance");
            int selectedId = manager.getSelectedGroupId();
            int n = StockGroupView.this.stockGroups.size();

            int i;
            for(i = 0; i < n; ++i) {
                Object item = StockGroupView.this.stockGroups.get(i);
                Intrinsics.checkNotNullExpressionValue(item, "mStockGroups[i]");
                if (((StockGroup)item).getId() == selectedId) {
                    return i;
                }
            }

            n = StockGroupView.this.dynamicGroups.size();

            for(i = 0; i < n; ++i) {
                Object item = StockGroupView.this.dynamicGroups.get(i);
                Intrinsics.checkNotNullExpressionValue(item, "mDynamicGroups[i]");
                if (((StockGroup)item).getId() == selectedId) {
                    return i + (StockGroupView.this.stockGroups.size());
                }
            }

            return 0;
        }

        public StockGroupView.GroupItemHolder createGroupHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            return new StockGroupView.GroupItemHolder(this.createItemView());
        }

        /**
         * Builds each label in code with wrap-content width (-2), fixed height, centred text
         * (gravity 17) and this adapter as its click listener.
         */
        private View createItemView() {
            TextView textView = new TextView(StockGroupView.this.getContext());
            textView.setPadding(this.itemPaddingH, 0, this.itemPaddingH, 0);
            textView.setLayoutParams((ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(-2, this.itemHeight)));
            textView.setSelected(false);
            textView.setGravity(17);
            textView.setOnClickListener(this);
            return (View)textView;
        }

        @Override
        public int getItemCount() {
            // Combined count of both lists; positions map onto them as described in getGroupAt.
            return (StockGroupView.this.stockGroups.size()) + (StockGroupView.this.dynamicGroups.size());
        }

        public void bindViewHolder(StockGroupView.GroupItemHolder viewHolder, int position) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

            View itemView =viewHolder.itemView;
            // Rows come from createItemView as TextViews; any other view is left unbound.
            TextView itemTextView = (TextView)(itemView instanceof TextView ? itemView : null);
            if (itemTextView != null) {
                TextView textView = itemTextView;
                String groupName = this.formatGroupName(this.getGroupAt(position));
                textView.setText(groupName);
                boolean isSelected = position == this.selectedIndex;
                textView.setTextColor(isSelected ? StockGroupView.this.selectedColor : StockGroupView.this.unselectedColor);
                // Unit 0 sets the size in raw pixels, matching the getDimensionPixelSize values.
                textView.setTextSize(0, (float)(isSelected ? StockGroupView.this.selectedSize : StockGroupView.this.unselectedSize));
                // The tag carries the position, so onClick can map a tapped label back to its
                // group.
                textView.setTag(position);
            }
        }

        /**
         * Returns the display name, adding the ellipsis when the name and display name differ. For
         * example, name "Technology stocks" with display name "Tech" gives "Tech...". A null group
         * gives null, and so does a differing name with a null display name. TextUtils.equals
         * treats two nulls as equal.
         */
        private String formatGroupName(StockGroup group) {
            String groupName = null;
            if (TextUtils.equals((CharSequence)(group != null ? group.getName() : null), (CharSequence)(group != null ? group.getDisplayName() : null))) {
                if (group != null) {
                    groupName = group.getDisplayName();
                }
            } else if (group != null) {
                String displayName = group.getDisplayName();
                if (displayName != null) {
                    groupName = displayName + this.ellipsis;
                }
            }
            return groupName;
        }

        /**
         * Translates an adapter position into a group. A position below the regular count indexes
         * stockGroups. A position below the combined count indexes dynamicGroups at position minus
         * the regular count. Anything else, including negatives, gives null. For example, with 3
         * regular groups, position 4 gives dynamicGroups.get(1).
         */
        private StockGroup getGroupAt(int position) {
            StockGroup group = null;
            if (position >= 0) {
                if (position < StockGroupView.this.stockGroups.size()) {
                    group = StockGroupView.this.stockGroups.get(position);
                } else {
                    if (position < StockGroupView.this.stockGroups.size() + StockGroupView.this.dynamicGroups.size()) {
                        group = StockGroupView.this.dynamicGroups.get(position - StockGroupView.this.stockGroups.size());
                    }

                }
            }
            return group;
        }

        /**
         * Tapping the label that is already selected does nothing. Otherwise only the old and new
         * rows are rebound, the manager is updated, and then the listener is told.
         */
        @Override
        public void onClick(View v) {
            Object tagObject = v != null ? v.getTag() : null;
            // Views without a tag, or with a tag that is not an Integer, are ignored.
            Integer tag = (Integer)(tagObject instanceof Integer ? tagObject : null);
            if (tag != null) {
                int index = tag;
                if (index != this.selectedIndex) {
                    StockGroup stockGroup = this.getGroupAt(index);
                    // A tag beyond the current lists yields null and the tap is dropped.
                    if (stockGroup != null) {
                        this.notifyItemChanged(this.selectedIndex);
                        this.selectedIndex = index;
                        this.notifyItemChanged(index);
                        StockGroupManager manager = StockGroupManager.getInstance();
                        Intrinsics.checkNotNullExpressionValue(manager, "StockGroupManager.getInstance()");
                        // Stores the choice so findSelectedIndex, and any other reader of the
                        // manager, sees it.
                        manager.setSelectedGroupId(stockGroup.getId());
                        StockGroupView.OnGroupChangeListener onGroupChangeListener = StockGroupView.this.getOnGroupChangeListener();
                        if (onGroupChangeListener != null) {
                            onGroupChangeListener.onGroupChanged(stockGroup);
                        }
                    }
                }
            }
        }

        public GroupAdapter() {
            this.itemPaddingH = StockGroupView.this.getResources().getDimensionPixelOffset(R.dimen.dp_16);
            this.itemHeight = StockGroupView.this.getResources().getDimensionPixelOffset(R.dimen.dp_40);
            this.ellipsis = "...";
            // Sets the initial highlight from the lists that onFinishInflate filled before
            // creating this adapter.
            this.selectedIndex = this.findSelectedIndex();
        }
    }
}
