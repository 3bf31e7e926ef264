/*
 * Shows a scrolling list of headers that can be added to or removed from a caller-supplied runtime
 * list, filled from four local categories plus a remote recommendation. After inflation the page
 * builds fixed section rows from SelfStockManager. A pool thread then fetches recommended items as
 * JSON and posts them to the UI thread, which places them above the sections. Each row carries a
 * type (0 title, 1 expandable group, 2 item, 3 group child) that RowAdapter maps to a holder, and
 * item rows go through bindSingleItem, whose toggle edits runtimeItems and the id and code
 * indexes. parseRuntimeParam must run before toggles do anything, since adds and removes have no
 * effect while runtimeItems is null.
 */
package com.evtanix.android.component.selfhead;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.selfhead.view.SelfHeadAddItem;
import com.evtanix.android.component.selfhead.view.SelfHeadAddSubItem;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.CommonDialog;
import unnamed.DialogFactory2;
import unnamed.HttpClient2;
import unnamed.PageLifecycle;
import unnamed.SelfHeadCatalog;
import unnamed.SelfHeadItem;
import unnamed.SelfHeadRow;
import unnamed.SelfHeadSingle;
import unnamed.SelfHeadSub;
import unnamed.SelfStockManager;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.ThreadPool;
import unnamed.UiThreadHelper;

/**
 * 自选添加头条
 */
public class SelfHeadAddPage extends LinearLayout implements PageLifecycle {
    /**
     * Label that parseSubItem gives non-STR, non-detail items without color configuration;
     * priceLabel is the one used when color configuration is set.
     */
    private static final String plainLabel = "文本灰右";
    private static final String priceLabel = "成交价格";
    private RecyclerView listView;

    /**
     * Ids already taken: ids of sub items from the runtime list, every catalog item's id, and ids
     * handed out by addSub. getDifferentId picks new ids outside this set, and removing a sub
     * frees its id again.
     */
    private Set<Integer> addedIds = new HashSet();
    /**
     * Single items of the runtime list keyed by id; a present key is what makes a non-builtin id
     * count as selected.
     */
    private SparseArray<SelfHeadSingle> singleItems = new SparseArray();
    /**
     * Sub items of the runtime list keyed by code; presence of a code is what isSubSelected
     * checks.
     */
    private Map<String, SelfHeadSub> subItems = new HashMap();
    /**
     * Rows of the four fixed sections only, built by loadRows; requestRecommendData appends them
     * after the recommended rows, so recommended rows must not be stored here.
     */
    private List<SelfHeadRow> rows = new ArrayList();
    /**
     * The list object returned by the runtime param; adds and removes here go to that same object,
     * and while it is null no add or remove changes anything.
     */
    private List<SelfHeadItem> runtimeItems;
    /**
     * Holds the rows actually displayed, which differ from rows: recommended rows come first, and
     * group children appear only while their group is expanded.
     */
    private RowAdapter adapter;

    public SelfHeadAddPage(Context context) {
        super(context);
    }

    public SelfHeadAddPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfHeadAddPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The adapter must exist before loadRows, which writes rows into it.
        adapter = new RowAdapter();
        // When the manager is disabled, the list stays empty and no recommendation request is
        // made.
        if (SelfStockManager.getInstance().isEnabled()) {
            loadRows();
            // requestRecommendData blocks on an HTTP call, so it runs on a pool thread and posts
            // its result back to the UI thread.
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    requestRecommendData();
                }
            });
        }
        // The adapter already holds the section rows here, so setAdapter shows them at once;
        // recommended rows replace the content later.
        listView = (RecyclerView) findViewById(R.id.she_add_list);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
    }

    /**
     * Rebuilds the sections in the order 行情, 财务, 特色, 其他, copying each category into a fresh list
     * first. It then puts them in the adapter without notifying; in onFinishInflate this runs
     * before the adapter is attached.
     */
    private void loadRows() {
        List<SelfHeadItem> list1 = new ArrayList();
        List<SelfHeadItem> list2 = new ArrayList();
        List<SelfHeadItem> list3 = new ArrayList();
        List<SelfHeadItem> list4 = new ArrayList();

        this.rows.clear();
        list1.addAll(SelfStockManager.getInstance().getMarketItems());
        addSection("行情", list1);
        list2.addAll(SelfStockManager.getInstance().getFinanceItems());
        addSection("财务", list2);
        list3.addAll(SelfStockManager.getInstance().getFeatureItems());
        addSection("特色", list3);
        list4.addAll(SelfStockManager.getInstance().getOtherItems());
        addSection("其他", list4);
        this.adapter.clearRows();
        this.adapter.appendRows(this.rows);
    }

    /**
     * Adds a type 0 title row and then one type 2 row per item, with the divider flag set on all
     * but the last. For three items the flags are true, true, false; an empty list adds no title
     * either.
     */
    private void addSection(String title, List<SelfHeadItem> items) {
        int size = items.size();
        if(size > 0) {
            this.rows.add(new SelfHeadRow(0, title));

            for(int i = 0; i < size; ++i) {
                this.rows.add(new SelfHeadRow(2, items.get(i), i < size - 1));
            }
        }

    }

    /**
     * The lifecycle callbacks below have no behavior on this page.
     */
    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    /**
     * Only params of value type 105 are taken, and their value becomes the runtime list. Singles
     * are indexed by id and subs by code, with the sub ids recorded in addedIds. Entries of other
     * types stay in the list but in neither index.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if(param != null && param.getValueType() == 105) {
            this.runtimeItems = (List)param.getValue();
            if(this.runtimeItems != null && !this.runtimeItems.isEmpty()) {
                for(int i = 0; i < this.runtimeItems.size(); ++i) {
                    if(this.runtimeItems.get(i) instanceof SelfHeadSingle) {
                        this.singleItems.put(((SelfHeadSingle)this.runtimeItems.get(i)).getId(), (SelfHeadSingle)this.runtimeItems.get(i));
                    }

                    if(this.runtimeItems.get(i) instanceof SelfHeadSub) {
                        this.subItems.put(((SelfHeadSub)this.runtimeItems.get(i)).getCode(), (SelfHeadSub)this.runtimeItems.get(i));
                        this.addedIds.add(Integer.valueOf(((SelfHeadSub)this.runtimeItems.get(i)).getId()));
                    }
                }

                // Catalog ids are reserved so a sub created outside the catalog never takes one,
                // but only when the runtime list is non-empty. Each catalog entry is cast to
                // SelfHeadSub.
                Iterator iterator = SelfHeadCatalog.getInstance().items.iterator();

                while(iterator.hasNext()) {

                    SelfHeadSub item = (SelfHeadSub)iterator.next();
                    this.addedIds.add(Integer.valueOf(item.getId()));
                }
            }
        }
    }

    /**
     * Fills an item view for a single or sub row and wires its add button as a toggle. The
     * selected state is captured at bind time, so a click acts on that snapshot; the
     * notifyDataSetChanged after it rebinds the rows, so the next click sees the new state. A row
     * whose item is neither type gets no content and no listener.
     */
    private void bindSingleItem(SelfHeadAddItem item, SelfHeadRow row) {
        if(row != null) {
            final SelfHeadItem data = row.item;
            if(data instanceof SelfHeadSingle) {
                final int id = data.getId();
                final boolean selected = this.isSingleSelected(id);
                // Single items have no subtitle.
                item.setContent(data.getName(), (String)null, selected, row.showDivider);
                item.setAddBtnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (selected) {
                            SelfHeadAddPage.this.removeSingle(id);
                        } else {
                            SelfHeadAddPage.this.addSingle((SelfHeadSingle) data);
                        }
                        if (SelfHeadAddPage.this.adapter != null) {
                            SelfHeadAddPage.this.adapter.notifyDataSetChanged();
                        }
                        // Tracks add.<key> when the click selected the item and cancel.<key> when
                        // it deselected it.
                        SelfHeadAddPage.this.trackAdd(data.getTrackKey(), !selected);
                    }
                });
            }

            if(data instanceof SelfHeadSub) {
                final String code = ((SelfHeadSub)data).getCode();
                final boolean selected = this.isSubSelected(code);
                item.setContent(data.getName(), ((SelfHeadSub)data).getSubtitle(), selected, row.showDivider);
                item.setAddBtnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (selected) {
                            SelfHeadAddPage.this.removeSub(code);
                        } else {
                            SelfHeadAddPage.this.addSub((SelfHeadSub) data);
                        }
                        if (SelfHeadAddPage.this.adapter != null) {
                            SelfHeadAddPage.this.adapter.notifyDataSetChanged();
                        }
                        // Sub items are tracked under the fixed key wencai, the same source that
                        // parseSubItem sets.
                        SelfHeadAddPage.this.trackAdd("wencai", !selected);
                    }
                });
            }

        }
    }

    /**
     * Used after a group collapses: drops every adapter row whose visible flag is false, which
     * removes that group's children.
     */
    private void refreshRows() {
        if (this.adapter != null) {
            this.adapter.keepVisibleRows();
        }

    }

    /**
     * Inserts a group's children after it; see insertRowsAt for when nothing is inserted.
     */
    private void insertRows(int position, List<SelfHeadRow> rows) {
        if (this.adapter != null) {
            this.adapter.insertRowsAt(position, rows);
        }

    }

    /**
     * Builtin ids always count as selected, whatever the indexes hold. Any other id counts only if
     * it is positive and present in singleItems, so 0 or -3 is never selected.
     */
    private boolean isSingleSelected(int id) {
        return SelfStockManager.isBuiltinId(id)?true:(this.singleItems.size() >= 1 && id > 0?this.singleItems.get(id) != null:false);
    }

    /**
     * A sub counts as selected when its code is non-empty and is a key in subItems; an empty code
     * is never selected.
     */
    private boolean isSubSelected(String code) {
        return !this.subItems.isEmpty() && !TextUtils.isEmpty(code)?this.subItems.get(code) != null:false;
    }

    /**
     * Removal needs a non-empty runtime list and a positive id; an id with no entry in singleItems
     * leaves everything unchanged.
     */
    private void removeSingle(int id) {
        if(this.runtimeItems != null && !this.runtimeItems.isEmpty()) {
            if(id <= 0) {
                return;
            }

            SelfHeadSingle item = this.singleItems.get(id);
            if(item != null) {
                this.runtimeItems.remove(item);
                this.singleItems.remove(id);
            }

        }
    }

    /**
     * Works like removeSingle but is keyed by code, and it also frees the sub's id in addedIds so
     * getDifferentId may hand it out again.
     */
    private void removeSub(String code) {
        if(this.runtimeItems != null && !this.runtimeItems.isEmpty()) {
            if(TextUtils.isEmpty(code)) {
                return;
            }

            SelfHeadSub item = this.subItems.get(code);
            if(item != null) {
                this.runtimeItems.remove(item);
                this.subItems.remove(code);
                this.addedIds.remove(Integer.valueOf(item.getId()));
            }

        }
    }

    /**
     * Adds the result of item.copy() rather than the row's own object. The limit counts all
     * runtime items, singles and subs together, so with 77 entries any add shows the limit dialog
     * instead. Ids that are already selected, builtin ones included, are not added again.
     */
    private void addSingle(SelfHeadSingle item) {
        if(this.runtimeItems != null && item != null && item.getId() > 0) {
            if(this.runtimeItems.size() >= 77) {
                this.showLimitDialog();
            } else if(!this.isSingleSelected(item.getId())) {
                item = item.copy();
                this.runtimeItems.add(item);
                this.singleItems.put(item.getId(), item);
            }

        }
    }

    /**
     * Adds a copy of a sub with an id chosen here. The id is the catalog entry's id if the catalog
     * holds an equal item (found by indexOf, so by equals), else a fresh one from getDifferentId.
     * When no fresh id is left (-1), nothing is added; the same 77-entry limit as addSingle
     * applies.
     */
    private void addSub(SelfHeadSub item) {
        if(this.runtimeItems != null && item != null && !TextUtils.isEmpty(item.getCode())) {
            if(this.runtimeItems.size() >= 77) {
                this.showLimitDialog();
            } else if(!this.isSubSelected(item.getCode())) {
                int index = SelfHeadCatalog.getInstance().items.indexOf(item);
                int id;
                if(index >= 0) {
                    id = SelfHeadCatalog.getInstance().items.get(index).getId();
                } else {
                    id = this.getDifferentId();
                }

                if(id > 0) {
                    item = item.copy();
                    item.setId(id);
                    this.runtimeItems.add(item);
                    this.subItems.put(item.getCode(), item);
                    this.addedIds.add(Integer.valueOf(id));
                }

            }
        }
    }

    // Steps down from the top in 0x10000 steps until an unused id is found; -1 when none is left.
    private int getDifferentId() {
        // The start value 0x7FFF0000 is returned as is when no id is taken. Otherwise the step
        // comes before the first check, so the first candidate is 0x7FFE0000 (2147352576); with
        // only that id taken, 0x7FFD0000 is returned. The last candidate is 0x02000000, reached
        // from 0x02010000, the lowest value that still passes the bound check.
        int num = 2147418112;
        if(!this.addedIds.isEmpty()) {
            do {
                if(num < 33619968) {
                    return -1;
                }

                num -= 65536;
            }while(this.addedIds.contains(Integer.valueOf(num)));
        }
        return num;
    }

    /**
     * Shows a one-button dialog with the max-count message, and its OK button only dismisses it.
     * If the factory returns null, nothing is shown.
     */
    private void showLimitDialog() {
        String title = this.getResources().getString(R.string.selfhead_edithead_most_count);
        String defBtnName = this.getResources().getString(R.string.label_ok_key);
        final CommonDialog dialog = DialogFactory2.createDialog(this.getContext(), title, defBtnName, -1);
        if(dialog != null) {
            TextView confirmBtn = (TextView)dialog.findViewById(R.id.ok_btn);
            if(confirmBtn != null) {
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            dialog.show();
        }

    }

    /**
     * The URL is a string resource formatted with the user id. Only errorcode 0 is processed, and
     * a missing errorcode counts as -1. Groups come first and singles after them. Any exception,
     * including a missing result object, is printed and leaves the list with the section rows
     * only.
     */
    public void requestRecommendData() {
        try {
            String url = HexinApplication.getInstance().getResources().getString(R.string.wencai_recommend_heads);
            url = String.format(url, new Object[]{MiddlewareProxy.getUserId()});
            JSONObject resp = HttpClient2.getInstance().request(url).setContext(AppContextHolder.getContext()).execute();
            int errorCode = resp.optInt("errorcode", -1);
            if(errorCode == 0) {
                resp = resp.optJSONObject("result");
                List groups = new ArrayList();
                List singles = this.parseSingleItems(resp.optJSONArray("single"));
                this.parseGroups(groups, resp.optJSONArray("group"));
                if(singles != null && !singles.isEmpty()) {
                    groups.addAll(singles);
                }

                if(!groups.isEmpty()) {
                    final List rows = groups;
                    groups.add(0, new SelfHeadRow(0, "推荐"));
                    // groups is non-empty here, so the last row is a data row, never the title
                    // just inserted. It loses its divider, and so does its last child when it is a
                    // group, so the recommended block ends without a line.
                    SelfHeadRow row = (SelfHeadRow)groups.get(groups.size() - 1);
                    row.showDivider = false;
                    if(row.children != null && !row.children.isEmpty()) {
                        SelfHeadRow child = (SelfHeadRow)row.children.get(row.children.size() - 1);
                        child.showDivider = false;
                    }

                    // On the UI thread the adapter rows are replaced by the recommended rows
                    // followed by the section rows, then the whole list is refreshed.
                    UiThreadHelper.post(new Runnable() {
                        public void run() {
                            if(SelfHeadAddPage.this.adapter != null) {
                                SelfHeadAddPage.this.adapter.clearRows();
                                SelfHeadAddPage.this.adapter.appendRows(rows);
                                SelfHeadAddPage.this.adapter.appendRows(SelfHeadAddPage.this.rows);
                                SelfHeadAddPage.this.adapter.notifyDataSetChanged();
                            }

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends one type 1 group row per JSON group whose list yields at least one sub; null entries
     * and empty groups are skipped. The parsed subs are the group's children and do not become
     * adapter rows until the group is expanded.
     */
    private void parseGroups(List<SelfHeadRow> rows, JSONArray groups) {
        if(groups != null) {
            int size = groups.length();

            for(int i = 0; i < size; ++i) {
                JSONObject group = groups.optJSONObject(i);
                if(group != null) {
                    List items = this.parseSubItems(group.optJSONArray("list"));
                    if(items != null && !items.isEmpty()) {
                        rows.add(new SelfHeadRow(1, group.optString("name"), items, true));
                    }
                }
            }

        }
    }

    /**
     * Returns null for a missing array, else type 3 child rows for each entry parseSubItem
     * accepts. Entries without index_name are dropped, so the result may be empty.
     */
    private List<SelfHeadRow> parseSubItems(JSONArray items) {
        if(items == null) {
            return null;
        } else {
            ArrayList rows = new ArrayList();
            int size = items.length();

            for(int i = 0; i < size; ++i) {
                SelfHeadSub item = this.parseSubItem(items.optJSONObject(i));
                if(item != null) {
                    rows.add(new SelfHeadRow(3, item, true, false));
                }
            }

            return rows;
        }
    }

    /**
     * Parses entries the same way as parseSubItems, but each accepted entry becomes a top-level
     * type 2 row that the adapter binds as an item.
     */
    private List<SelfHeadRow> parseSingleItems(JSONArray items) {
        if(items == null) {
            return null;
        } else {
            ArrayList rows = new ArrayList();
            int size = items.length();

            for(int i = 0; i < size; ++i) {
                SelfHeadSub item = this.parseSubItem(items.optJSONObject(i));
                if(item != null) {
                    rows.add(new SelfHeadRow(2, item, true));
                }
            }

            return rows;
        }
    }

    /**
     * Builds a sub from one JSON entry, or returns null for a null entry or an empty index_name.
     * Flags start at 17 with color configuration and 1 without. show_type detail adds 0x10000 and
     * more adds 0x20000, and unit %, tracesource_flag, partition_configuation and show_mark add 2,
     * 4, 8 and 64. For example, color on, show_type more and unit % give 17 | 0x20000 | 2 =
     * 131091, with the label 成交价格 unless type is STR.
     */
    private SelfHeadSub parseSubItem(JSONObject item) {
        SelfHeadSub header = null;
        int labelFlag = -1;
        if(item != null) {
            String indexName = item.optString("index_name");
            if(!TextUtils.isEmpty(indexName)) {
                header = new SelfHeadSub();
                header.setIndexName(indexName);
                String chunk = item.optString("chunk");
                // An absent or empty chunk falls back to the sub's own default.
                header.setChunk(TextUtils.isEmpty(chunk)?header.getDefaultChunk():chunk);
                header.setTimestamp(item.optString("timestamp"));
                String showName = item.optString("show_name");
                header.setShowName(showName);
                // show_name serves both as the shown name and as the subtitle that bindSingleItem
                // displays.
                header.setSubtitle(showName);
                header.setIndex(item.optInt("index", -1));
                String showType = item.optString("show_type");
                boolean colorConf = item.optBoolean("color_configuation");
                int flags;
                if(colorConf) {
                    flags = 17;
                } else {
                    flags = 1;
                }

                // optString yields an empty string for a missing key, so this switch never sees
                // null; any other value leaves labelFlag at -1.
                switch(showType) {
                    case "detail":
                        labelFlag = 0;
                        break;
                    case "more":
                        labelFlag = 1;
                        break;
                    default:
                        break;
                }

                switch(labelFlag) {
                    case 0:
                        flags |= 0x10000;
                        header.setLabel("文本灰");
                        break;
                    case 1:
                        flags |= 0x20000;
                        // falls through to the label chosen by type and color
                    default:
                        // Every case except detail reaches this check: an STR type gets 文本灰 as
                        // detail does, otherwise the label depends on color configuration.
                        if("STR".equals(item.optString("type"))) {
                            header.setLabel("文本灰");
                        } else {
                            header.setLabel(colorConf ? priceLabel : plainLabel);
                        }
                        break;
                }

                if("%".equals(item.optString("unit"))) {
                    flags |= 2;
                }

                if(item.optBoolean("tracesource_flag")) {
                    flags |= 4;
                }

                if(item.optBoolean("partition_configuation")) {
                    flags |= 8;
                }

                if(item.optBoolean("show_mark")) {
                    flags |= 64;
                }

                header.setFlags(flags);
                // Every parsed sub is selectable and carries the source wencai.
                header.setSelectable(true);
                header.setSource("wencai");
            }
        }

        return header;
    }

    /**
     * The event name is add.<key> or cancel.<key>, for example cancel.wencai when a sub is
     * deselected.
     */
    private void trackAdd(String key, boolean add) {
        StatisticsUtil.trackEvent((add?"add":"cancel") + "." + key, true);
    }

    /**
     * Records open or close when a group is expanded or collapsed.
     */
    private void trackOpen(boolean add) {
        StatisticsUtil.trackEvent(add?"open":"close", true);
    }

    /**
     * Holder for a type 1 group row; clicking it toggles the group and inserts or filters out its
     * children in the adapter list.
     */
    class GroupHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View dividerView;

        GroupHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView)itemView.findViewById(R.id.sha_group_title);
            this.dividerView = itemView.findViewById(R.id.sha_group_divider);
        }

        /**
         * index is the adapter position at bind time. Every change ends in notifyDataSetChanged,
         * which rebinds the rows, so index is refreshed. Expanding marks the children visible and
         * inserts them right after the group, and collapsing marks them invisible and filters them
         * out.
         */
        void bindGroup(final int index, final SelfHeadRow row) {
            this.titleView.setText(row.title);
            this.titleView.setTextColor(ThemeUtils.getColor(SelfHeadAddPage.this.getContext(), R.color.gray_323232));
            this.updateArrows(row.expanded, row.showDivider);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    row.expanded = !row.expanded;
                    // Visibility must be set before refreshRows, which keeps only rows whose
                    // visible flag is true.
                    GroupHolder.this.setGroupExpanded(row.children, row.expanded);
                    if(row.expanded) {
                        SelfHeadAddPage.this.insertRows(index + 1, row.children);
                    } else {
                        SelfHeadAddPage.this.refreshRows();
                    }

                    SelfHeadAddPage.this.trackOpen(row.expanded);
                }
            });
        }

        /**
         * The folder icon always sits at the start and the arrow at the end: up when expanded,
         * down when collapsed. Expanded groups show a gray divider; collapsed ones color it gray
         * or transparent by showDivider without changing its visibility.
         */
        private void updateArrows(boolean expand, boolean showDivider) {
            int start = ThemeUtils.getDrawableId(SelfHeadAddPage.this.getContext(), R.drawable.she_add_list_folder);
            int end;
            if(expand) {
                end = ThemeUtils.getDrawableId(SelfHeadAddPage.this.getContext(), R.drawable.arrow_up_condition);
                this.dividerView.setVisibility(View.VISIBLE);
                this.dividerView.setBackgroundColor(ThemeUtils.getColor(SelfHeadAddPage.this.getContext(), R.color.gray_EEEEEE));
            } else {
                if(showDivider) {
                    this.dividerView.setBackgroundColor(ThemeUtils.getColor(SelfHeadAddPage.this.getContext(), R.color.gray_EEEEEE));
                } else {
                    this.dividerView.setBackgroundColor(0);
                }

                end = ThemeUtils.getDrawableId(SelfHeadAddPage.this.getContext(), R.drawable.arrow_down_condition);
            }

            this.titleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SelfHeadAddPage.this.getContext(), start), null, ContextCompat.getDrawable(SelfHeadAddPage.this.getContext(), end), null);
        }

        /**
         * Sets visible on each child. The list is iterated directly, so it must not be null;
         * groups built by parseGroups always have a non-empty one.
         */
        private void setGroupExpanded(List<SelfHeadRow> rows, boolean expand) {
            Iterator iterator = rows.iterator();

            while(iterator.hasNext()) {
                SelfHeadRow row = (SelfHeadRow)iterator.next();
                row.visible = expand;
            }

        }
    }

    /**
     * Holder for a type 0 title row.
     */
    class TypeHolder extends RecyclerView.ViewHolder {
        View spaceView;
        TextView textView;
        View dividerView;

        TypeHolder(View itemView) {
            super(itemView);
            this.spaceView = itemView.findViewById(R.id.sha_type_space);
            this.textView = (TextView)itemView.findViewById(R.id.sha_type_text);
            this.dividerView = itemView.findViewById(R.id.sha_type_divider);
        }

        /**
         * The gray spacer is hidden only for the row at position 0, so the first title sits at the
         * top and later ones get a gap above them.
         */
        void bindType(int index, SelfHeadRow row) {
            if(index == 0) {
                this.spaceView.setVisibility(View.GONE);
            } else {
                this.spaceView.setVisibility(View.VISIBLE);
                this.spaceView.setBackgroundColor(ThemeUtils.getColor(SelfHeadAddPage.this.getContext(), R.color.gray_F5F5F5));
            }

            this.textView.setText(row.title);
            this.textView.setTextColor(ThemeUtils.getColor(SelfHeadAddPage.this.getContext(), R.color.gray_999999));
            this.dividerView.setBackgroundColor(ThemeUtils.getColor(SelfHeadAddPage.this.getContext(), R.color.gray_EEEEEE));
        }
    }

    /**
     * Delegates to the page's bindSingleItem when the inflated view is a SelfHeadAddItem;
     * otherwise the row is left unbound.
     */
    class SingleItemHolder extends RecyclerView.ViewHolder {
        SingleItemHolder(View itemView) {
            super(itemView);
        }

        void bindSingleItem(int index, SelfHeadRow row) {
            if(this.itemView instanceof SelfHeadAddItem) {
                SelfHeadAddPage.this.bindSingleItem((SelfHeadAddItem)this.itemView, row);
            }
        }
    }

    /**
     * Child rows share the item binding, and passing a SelfHeadAddSubItem where a SelfHeadAddItem
     * is expected means the former is a subtype of the latter.
     */
    class SubItemHolder extends RecyclerView.ViewHolder {
        SubItemHolder(View itemView) {
            super(itemView);
        }

        void bindSubItem(int index, SelfHeadRow row) {
            if (this.itemView instanceof SelfHeadAddSubItem) {
                SelfHeadAddPage.this.bindSingleItem((SelfHeadAddSubItem) this.itemView, row);
            }

        }
    }

    /**
     * Holds the displayed rows apart from the page's rows field. clearRows and appendRows do not
     * notify, while keepVisibleRows and insertRowsAt do.
     */
    class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<SelfHeadRow> rows;

        private RowAdapter() {
            this.rows = new ArrayList();
        }

        void clearRows() {
            this.rows.clear();
        }

        void appendRows(List<SelfHeadRow> rows) {
            this.rows.addAll(rows);
        }

        /**
         * Replaces the list with a new one holding only visible rows, so a row of any type whose
         * visible flag is false is dropped, not just children.
         */
        void keepVisibleRows() {
            ArrayList visibleRows = new ArrayList();
            Iterator iterator = this.rows.iterator();

            while(iterator.hasNext()) {
                SelfHeadRow row = (SelfHeadRow)iterator.next();
                if(row.visible) {
                    visibleRows.add(row);
                }
            }

            this.rows = visibleRows;
            this.notifyDataSetChanged();
        }

        /**
         * Skips null or empty input and any index not below the current count. With 5 rows, index
         * 4 inserts before the last row and index 5 is ignored, so expanding a group in the last
         * position inserts nothing.
         */
        void insertRowsAt(int index, List<SelfHeadRow> rows) {
            if (rows != null && !rows.isEmpty() && index < this.getItemCount()) {
                this.rows.addAll(index, rows);
                this.notifyDataSetChanged();
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View convertView = null;
            switch(viewType) {
                case 0:
                    convertView = LayoutInflater.from(SelfHeadAddPage.this.getContext()).inflate(R.layout.view_add_self_type_item, (ViewGroup) null, false);
                    holder = new TypeHolder(convertView);
                    break;
                case 1:
                    convertView = LayoutInflater.from(SelfHeadAddPage.this.getContext()).inflate(R.layout.view_add_self_group_title_item, null, false);
                    holder = new GroupHolder(convertView);
                    break;
                case 2:
                    convertView = LayoutInflater.from(SelfHeadAddPage.this.getContext()).inflate(R.layout.view_add_self_single_item, null, false);
                    holder = new SingleItemHolder(convertView);
                    break;
                case 3:
                    convertView = LayoutInflater.from(SelfHeadAddPage.this.getContext()).inflate(R.layout.view_add_self_sub_item, null, false);
                    holder = new SubItemHolder(convertView);
            }

            return holder;
        }

        /**
         * Dispatches by holder class, and each holder receives its position and its row.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof TypeHolder) {
                ((TypeHolder)holder).bindType(position, this.rows.get(position));
            }

            if(holder instanceof SingleItemHolder) {
                ((SingleItemHolder)holder).bindSingleItem(position, this.rows.get(position));
            }

            if(holder instanceof GroupHolder) {
                ((GroupHolder)holder).bindGroup(position, this.rows.get(position));
            }

            if(holder instanceof SubItemHolder) {
                ((SubItemHolder)holder).bindSubItem(position, this.rows.get(position));
            }

        }

        public int getItemCount() {
            return this.rows.size();
        }

        /**
         * The view type is the row's rowType, matching the cases in onCreateViewHolder.
         */
        public int getItemViewType(int position) {
            return this.rows.get(position).rowType;
        }
    }
    /**
     * Returns 0 without acting on its input.
     */
    public int OnNotifyProcess(String str) {
        return 0;
    }

    /**
     * Has no behavior on this page.
     */
    @Override
    public void onActivity() {

    }
}
