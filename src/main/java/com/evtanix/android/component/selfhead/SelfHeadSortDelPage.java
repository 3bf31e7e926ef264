/*
 * A RelativeLayout page that lists header items so the user can reorder them by dragging or delete
 * them, and writes the result back to SelfStockManager. On a normal foreground the stored headers
 * are split into locked items, which are not shown, and the editable displayItems list that the
 * inner adapter renders. Returning from the add button's navigation instead restores a snapshot
 * taken before leaving. Drops and delete taps change displayItems directly. On page removal or
 * restore-default, locked items are put ahead of the rows and the list goes to checkDataAndUpload,
 * which saves and syncs only when it differs from the stored list.
 */
package com.evtanix.android.component.selfhead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TitleBarViewFactory;
import unnamed.SelfStockManager;
import unnamed.SelfHeadSyncManager;
import unnamed.SelfHeadItem;
import unnamed.LocalHeadItem;
import unnamed.WencaiHeadItem;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ActionRequest;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;

/**
 * The container's foreground, remove and title-bar callbacks are what drive loading, restoring and
 * saving on this page.
 */
public class SelfHeadSortDelPage extends RelativeLayout implements ComponentContainerListener {

    /**
     * Editable rows in on-screen order; the adapter reads this list directly by position, so each
     * change must be followed by notifyDataSetChanged.
     */
    private List<SelfHeadItem> displayItems = new ArrayList<>();
    /**
     * Locked LocalHeadItems, never shown or editable here, but put ahead of displayItems in both
     * places that build a list to save.
     */
    private List<LocalHeadItem> lockedItems = new ArrayList<>();
    /**
     * Snapshot of displayItems taken when the add button is tapped; this same list object goes
     * into the goto param, and its contents are copied back on the next foreground.
     */
    private List<SelfHeadItem> savedItems = new ArrayList<>();
    /**
     * Set just before leaving through the add button and cleared on the next foreground, which
     * then skips refreshItems.
     */
    private boolean returningFromAdd = false;

    public SelfHeadSortDelPage(Context context) {
        super(context);
    }

    public SelfHeadSortDelPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfHeadSortDelPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first: applyColors uses the views it looks up, and those fields are
        // null until then.
        initViews();
        applyColors();
    }

    /**
     * Splits the stored headers into locked and visible ones, keeping the stored order within each
     * group. Items that are neither WencaiHeadItem nor LocalHeadItem are dropped from both lists,
     * so they are also missing from what gets saved on remove.
     */
    private void refreshItems() {
        List<SelfHeadItem> allItems = SelfStockManager.getInstance().getSelfHeadItems();
        lockedItems.clear();
        displayItems.clear();
        if (!allItems.isEmpty()) {
            for (SelfHeadItem item : allItems) {
                if (item instanceof WencaiHeadItem) {
                    displayItems.add(item);
                    continue;
                }
                if (item instanceof LocalHeadItem) {
                    if (SelfStockManager.isLockedHead((LocalHeadItem) item)) {
                        lockedItems.add((LocalHeadItem) item);
                    } else {
                        displayItems.add(item);
                    }
                }
            }
        }
        // adapter is null until initViews runs, so a refresh before inflation finishes only fills
        // the lists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComponentContainerForeground() {
        if (returningFromAdd) {
            returningFromAdd = false;
            // 从添加返回：恢复上次保存的数据，不重置
            displayItems.clear();
            displayItems.addAll(savedItems);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // pageTag is taken from the sync manager here and later passed to syncHead; it stays
            // null if an upload happens before any normal foreground.
            pageTag = SelfHeadSyncManager.getInstance().syncTag;
            refreshItems();
        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
        // Locked items go first, then the rows in their edited order; for example locked [L] and
        // rows [B, A] give [L, B, A].
        List<SelfHeadItem> finalResult = new ArrayList<>();
        finalResult.addAll(lockedItems);
        finalResult.addAll(displayItems);
        checkDataAndUpload(finalResult);
    }

    private DragSortListView listView;
    private SelfHeadSortAdapter adapter;

    private TextView listHeadName;
    private TextView listHeadDrag;
    private TextView jumpText;
    private View listHeadSpace;
    private View listHeadDivider;
    private View jumpDivider;
    private String pageTag;

    private void initViews() {
        listView = (DragSortListView) findViewById(R.id.she_sort_list);
        listView.setItemsCanFocus(false);
        listView.setDividerHeight(0);
        // Two static header rows built from the item layout sit above the adapter rows and carry
        // no delete or drag controls.
        listView.addHeaderView(createHeaderView("名称代码"));
        listView.addHeaderView(createHeaderView("最新价"));
        adapter = new SelfHeadSortAdapter();
        listView.setAdapter(adapter);

        listHeadSpace = findViewById(R.id.she_list_head_space);
        listHeadDivider = findViewById(R.id.she_list_head_divider);
        listHeadName = (TextView) findViewById(R.id.she_list_head_name);
        listHeadDrag = (TextView) findViewById(R.id.she_list_head_drag);
        jumpDivider = findViewById(R.id.she_jump_divider);
        jumpText = (TextView) findViewById(R.id.she_jump_txt);

        LinearLayout jumpAddBtn = (LinearLayout) findViewById(R.id.she_jump_add_btn);
        jumpAddBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRequest request = new ActionRequest(1, 2382);
                // The snapshot and flag are set before the action executes, so the foreground
                // after returning restores this snapshot instead of reloading from
                // SelfStockManager.
                savedItems.clear();
                savedItems.addAll(displayItems);
                request.setGotoParam(new EQGotoParam(105, savedItems));
                returningFromAdd = true;
                StatisticsUtil.record("add.biaotou", 2382, true);
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    /**
     * Reuses the row layout for a static header: the delete icon is INVISIBLE so it keeps its
     * space and the text lines up with real rows, while the drag icon and subtitle are GONE.
     */
    private View createHeaderView(String text) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View headerItem = inflater.inflate(R.layout.view_self_head_sort_item, null, false);

        ImageView delBtn = (ImageView) headerItem.findViewById(R.id.she_item_del);
        ImageView dragBtn = (ImageView) headerItem.findViewById(R.id.she_item_drag);
        TextView itemName = (TextView) headerItem.findViewById(R.id.she_item_name);
        TextView subName = (TextView) headerItem.findViewById(R.id.she_item_sub);
        View divider = headerItem.findViewById(R.id.she_item_divider);

        subName.setVisibility(View.GONE);
        delBtn.setVisibility(View.INVISIBLE);
        dragBtn.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        itemName.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        itemName.setText(text);
        return headerItem;
    }

    private void applyColors() {
        int dividerColor = ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE);
        jumpDivider.setBackgroundColor(dividerColor);
        listHeadDivider.setBackgroundColor(dividerColor);

        int greyColor = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        listHeadName.setTextColor(greyColor);
        listHeadDrag.setTextColor(greyColor);

        listHeadSpace.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));

        int addIconRes = ThemeUtils.getDrawableRes(getContext(), R.drawable.she_sort_jump_add);
        Drawable addIcon = ContextCompat.getDrawable(getContext(), addIconRes);
        jumpText.setCompoundDrawablesWithIntrinsicBounds(addIcon, null, null, null);
        jumpText.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));

        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.head_setting_bg));
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setMiddleView(TitleBarViewFactory.createTitleView(getContext(), getContext().getString(R.string.stock_setting_title)));
        // The right title button opens the restore-default confirmation.
        titleStruct.setRightView(TitleBarViewFactory.createTextButton(getContext(), MiddlewareProxy.getUiManager().getActivity(), getContext().getString(R.string.restore_default), new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRestoreDialog();
            }
        }));
        return titleStruct;
    }

    /**
     * Buttons are looked up by id in the dialog; if either lookup returns null, that button gets
     * no listener. Confirm restores the defaults before dismissing.
     */
    private void showRestoreDialog() {
        String title = this.getResources().getString(R.string.selfhead_edithead_restore_head);
        String okText = this.getResources().getString(R.string.label_ok_key);
        String cancelText = HexinApplication.getInstance().getResources().getString(R.string.label_cancel_key);
        final CommonDialog dialog = DialogFactory2.createConfirmDialog(this.getContext(), title, cancelText, okText);
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    restoreSelfHead();
                    dialog.dismiss();
                }
            });
        }
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Replaces the editable rows with the non-locked defaults in default order, then uploads them
     * with the current lockedItems in front; locked entries of the default list itself are
     * skipped.
     */
    public void restoreSelfHead() {
        List<LocalHeadItem> defaultList = SelfStockManager.getInstance().getDefaultHeadItems();
        List<SelfHeadItem> nonLockedDefaults = new ArrayList<>();
        for (LocalHeadItem item : defaultList) {
            if (!SelfStockManager.isLockedHead(item)) {
                nonLockedDefaults.add(item);
            }
        }
        // displayItems is only changed once the adapter exists, but the upload below runs either
        // way.
        if (adapter != null) {
            displayItems.clear();
            displayItems.addAll(nonLockedDefaults);
            adapter.notifyDataSetChanged();
        }
        nonLockedDefaults.addAll(0, lockedItems);
        checkDataAndUpload(nonLockedDefaults);
    }

    /**
     * Saves the list and starts a sync only when head data is ready, both lists are non-empty, and
     * the list differs from the stored one in size or, per isSameHead, at any position. Example:
     * stored [A, B] and list [B, A]: sizes match, i = 0 compares A with B, isTheSame becomes
     * false, the loop breaks and the save runs. A null or empty list never saves, so deleting
     * every row with no locked items leaves the stored headers unchanged.
     */
    public void checkDataAndUpload(List<SelfHeadItem> list) {
        if (SelfStockManager.getInstance().isHeadDataReady()) {
            List<SelfHeadItem> self = SelfStockManager.getInstance().getSelfHeadItems();
            if (list != null && !list.isEmpty() && !self.isEmpty()) {
                // Stays false when the sizes differ, so any size change counts as a difference.
                boolean isTheSame = false;
                int len = list.size();
                if (self.size() == len) {
                    for (int i = 0; i < len; i++) {
                        SelfHeadItem item = self.get(i);
                        SelfHeadItem browse = list.get(i);
                        isTheSame = SelfStockManager.isSameHead(item, browse);
                        if (!isTheSame) {
                            break;
                        }
                    }
                }
                if (!isTheSame) {
                    SelfStockManager.getInstance().saveSelfHeadItems(list);
                    SelfHeadSyncManager.getInstance().syncHead(pageTag);
                }
            }
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Adapter over displayItems that also receives DragSortListView's remove and drop callbacks,
     * so drag and delete change the same list the rows are drawn from.
     */
    public class SelfHeadSortAdapter extends BaseAdapter implements DragSortListView.DragSortListener {

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Type 1 marks items that are neither supported on phone nor WencaiHeadItem; those rows
         * are drawn as an empty Space. The two values match getViewTypeCount, so recycled views
         * stay within their own type.
         */
        @Override
        public int getItemViewType(int position) {
            SelfHeadItem item = displayItems.get(position);
            return (item.isSupportedOnPhone() || item instanceof WencaiHeadItem) ? 0 : 1;
        }

        @Override
        public int getCount() {
            return displayItems.size();
        }

        @Override
        public Object getItem(int position) {
            return displayItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            // Placeholder rows return before the holder logic, since a Space carries no
            // ItemViewHolder tag.
            if (getItemViewType(position) == 1) {
                return getPlaceholderView(v);
            }
            ItemViewHolder holder;
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                v = inflater.inflate(R.layout.view_self_head_sort_item, null, false);
                holder = new ItemViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ItemViewHolder) v.getTag();
            }

            // The listener is set again on every bind because a recycled view keeps its holder;
            // the captured position is the one being bound now.
            holder.setDeleteListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(position);
                }
            });

            SelfHeadItem item = displayItems.get(position);
            String subName = "";
            // WencaiHeadItem rows are treated as visible and show their subtitle.
            boolean isVisible = item.isSupportedOnPhone();
            if (item instanceof WencaiHeadItem) {
                WencaiHeadItem se = (WencaiHeadItem) item;
                subName = se.getSubTitle();
                isVisible = true;
            }
            // The last flag hides the divider under the final row.
            holder.bindItem(item.getName(), subName, isVisible, position == getCount() - 1);
            return v;
        }

        /**
         * Recycled views of type 1 are already Space instances, so they are returned as they are.
         */
        private View getPlaceholderView(View v) {
            if (v == null) {
                v = new Space(getContext());
            }
            return v;
        }

        @Override
        public void remove(int index) {
            // Removing by index shifts later rows up; the statistics key is built from the removed
            // item.
            SelfHeadItem delItem = displayItems.remove(index);
            notifyDataSetChanged();
            StatisticsUtil.record("delete." + getItemTrackName(delItem), true);
        }

        @Override
        public void drag(int from, int to) {
        }

        @Override
        public void drop(int from, int to) {
            if (from != to) {
                SelfHeadItem fromItem = displayItems.get(from);
                moveItem(from, to);
                notifyDataSetChanged();
                StatisticsUtil.recordSlide("tuodong." + getItemTrackName(fromItem), true);
            }
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows are disabled, so taps on a row itself do nothing; the delete icon still works
            // through its own listener.
            return false;
        }

        private void moveItem(int from, int to) {
            // Removes then reinserts at the target index; for example [A, B, C, D] with from 0 and
            // to 2 becomes [B, C, D], then [B, C, A, D], leaving A at index 2.
            displayItems.add(to, displayItems.remove(from));
        }
    }

    /**
     * LocalHeadItems report their own track key; every other item shares the key "wencai".
     */
    private String getItemTrackName(SelfHeadItem item) {
        if (item instanceof LocalHeadItem) {
            return item.getTrackKey();
        }
        return "wencai";
    }

    /**
     * Caches a row's subviews; getView stores it as the view's tag.
     */
    class ItemViewHolder {
        ImageView deleteButton;
        ImageView dragButton;
        TextView nameText;
        TextView subText;
        View divider;

        ItemViewHolder(View root) {
            deleteButton = (ImageView) root.findViewById(R.id.she_item_del);
            dragButton = (ImageView) root.findViewById(R.id.she_item_drag);
            nameText = (TextView) root.findViewById(R.id.she_item_name);
            subText = (TextView) root.findViewById(R.id.she_item_sub);
            divider = root.findViewById(R.id.she_item_divider);
        }

        void setDeleteListener(OnClickListener listener) {
            deleteButton.setOnClickListener(listener);
        }

        void bindItem(String name, String sub, boolean isVisible, boolean isLast) {
            // An empty subtitle hides the subtitle view entirely.
            if (TextUtils.isEmpty(sub)) {
                subText.setVisibility(View.GONE);
            } else {
                subText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
                subText.setText(sub);
                subText.setVisibility(View.VISIBLE);
            }
            // An empty name is replaced by the selfhead_edithead_just_pc string plus an asterisk;
            // other names get the asterisk only when isVisible is false.
            if (TextUtils.isEmpty(name)) {
                name = getResources().getString(R.string.selfhead_edithead_just_pc) + "*";
            } else if (!isVisible) {
                name = name + "*";
            }
            nameText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            nameText.setText(name);

            // Icons and colors are set again on every bind, so a recycled row picks up the current
            // theme resources.
            deleteButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.she_sort_del));
            dragButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.she_sort_drag));

            if (isLast) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
                divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
            }
        }
    }
}
