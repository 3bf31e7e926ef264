/*
 * Drives app search on the stock search pager. It keeps a newest-first click history of app
 * entries, saved as JSON in the app's files directory, and an adapter that shows matching apps.
 * The constructor loads the saved history on an io thread, then on the main thread appends it and
 * calls onSearchHistoryInit. A tap on an adapter row goes through openApp, which launches the app
 * and moves it to the front of the history via addToHistory; saveHistory then rewrites the file on
 * a thread pool. collectResults merges history with recommendations for display, and HistoryHelper
 * matches titles against the configured entries.
 */
package com.evtanix.android.multiplesearch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.firstpage.entry.adapter.EntryUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.Action;
import unnamed.ActionRequest;
import unnamed.AppConfig;
import unnamed.CollectionUtils;
import unnamed.EntryModels;
import unnamed.FileUtils;
import unnamed.ImageUrlHelper;
import unnamed.JsonUtils;
import unnamed.SearchItem;
import unnamed.SearchLogEntry;
import unnamed.SearchRecommender;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils;
import unnamed.ThemeUtils;
import unnamed.ThreadPool;

public final class MultipleSearchAppPresenter {
    private final StockSearchPagerView pagerView;
    private final MultipleSearchAppPresenter.AppSearchAdapter adapter;
    private List<? extends SearchLogEntry> selectedApps;
    /**
     * History is capped at 28 entries, and the same limit trims the file on load and the merged
     * list in collectResults. The front holds the most recently opened app.
     */
    private MaximumSizeLinkedList<MultipleSearchAppPresenter.AppHistoryItem> history = new MaximumSizeLinkedList<>(28);
    /**
     * HistoryHelper's constructor is private, so callers reach its title search through this
     * shared field.
     */
    public static final MultipleSearchAppPresenter.HistoryHelper helper = new MultipleSearchAppPresenter.HistoryHelper();

    public final StockSearchPagerView getPagerView() {
        return this.pagerView;
    }

    public final MultipleSearchAppPresenter.AppSearchAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Holds the SearchLogEntry subset computed by the last collectResults call; it is null until
     * that has run.
     */
    public final List<SearchLogEntry> getSelectedApps() {
        return (List<SearchLogEntry>) this.selectedApps;
    }

    public MultipleSearchAppPresenter(StockSearchPagerView mStockSearchPagerView) {
        this.pagerView = mStockSearchPagerView;
        // The adapter is an inner instance bound to this presenter, so row clicks can reach
        // openApp.
        this.adapter = this.new AppSearchAdapter();
        // Load the saved history off the main thread, newest first
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter subscriber) {
                // Starting from an empty list means a missing or unreadable file still emits one
                // empty list, so onSearchHistoryInit runs even when there is no history.
                List result = new ArrayList();
                List saved = MultipleSearchAppPresenter.this.readHistoryFromFile();
                if (saved != null && !saved.isEmpty()) {
                    result.addAll(saved);
                }

                // Sorting is skipped for zero or one item; otherwise the items end up highest rank
                // first.
                if (result.size() > 1) {
                    CollectionUtils.sortWith(result, new HistoryTimeComparator());
                }

                subscriber.onNext(result);
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                this.onHistoryLoaded((List) value);
            }

            // Errors are ignored here: if reading throws, history stays empty and
            // onSearchHistoryInit is not called.
            @Override
            public void onError(Throwable errString) {
            }

            @Override
            public void onComplete() {
            }

            public void onHistoryLoaded(List<AppHistoryItem> history) {
                // addAll appends after anything addToHistory placed at the front before loading
                // finished. It bypasses the addFirst cap, so the 28 limit here relies on
                // readHistoryFromFile trimming its result.
                MultipleSearchAppPresenter.this.history.addAll(history);
                MultipleSearchAppPresenter.this.getPagerView().onSearchHistoryInit();
            }
        });

    }

    /**
     * Returns null for a blank file, a null parse result or an empty list. Otherwise it converts
     * at most the first 28 logs into history items.
     */
    private final List<MultipleSearchAppPresenter.AppHistoryItem> readHistoryFromFile() {
        Context context = this.pagerView.getContext();
        File file = context.getFilesDir();
        String str = FileUtils.readFile(new File(file, "app_search_history"));
        CharSequence text = str;
        if (text != null && !StringUtils.isBlank(text)) {
            List list = JsonUtils.parseList(str, MultipleSearchAppPresenter.HistoryLog.class);
            if (list != null) {
                CollectionUtils.filterNotNull((Iterable) list);
                if (!list.isEmpty()) {
                    // The file is written front to back from the newest-first list, so e.g. 40
                    // saved logs keep the 28 most recent.
                    return this.resolveHistory(list.size() > 28 ? list.subList(0, 28) : list);
                }
            }
        }
        return null;
    }

    /**
     * Maps each log's id to a current entry node, and the id more_function yields the built-in
     * more entry. Rank comes from the saved click time, or 0 when it is missing. Logs whose id
     * matches no node are dropped.
     */
    private final List<MultipleSearchAppPresenter.AppHistoryItem> resolveHistory(List<MultipleSearchAppPresenter.HistoryLog> list) {
        AppConfig config = AppConfig.getInstance();
        List<EntryModels.AppNode> nodes = config.getEntryNodes();
        Collection<AppHistoryItem> result = new ArrayList<>();
        for (HistoryLog log : list) {
            AppHistoryItem item = null;
            if (Objects.equals(log.getId(), "more_function")) {
                item = new AppHistoryItem(EntryUtils.createMoreApp());
                Long clickTime = log.getClickTime();
                item.setRank(clickTime != null ? clickTime.longValue() : 0L);
            } else {
                int lastIndex = CollectionUtils.lastIndex(nodes);
                // Linear scan of the configured nodes; the first node with a matching id is used.
                for (int i = 0; i <= lastIndex; i++) {
                    if (Objects.equals(nodes.get(i).getId(), log.getId())) {
                        EntryModels.AppNode node = nodes.get(i);
                        item = new AppHistoryItem(node);
                        Long clickTime = log.getClickTime();
                        item.setRank(clickTime != null ? clickTime.longValue() : 0L);
                        break;
                    }
                }
            }

            if (item != null) {
                result.add(item);
            }
        }

        return (List) result;
    }

    /**
     * A position outside the adapter's list gives null and nothing happens. The history is updated
     * before launching, so the tap is recorded even for the more entry, which reports a click
     * statistic and issues an action request instead of jumping to an entry.
     */
    private final void openApp(int position) {
        EntryModels.AppNode node = this.adapter.getApp(position);
        if (node != null) {
            this.addToHistory(new AppHistoryItem(node));
            if (node.isMoreNode()) {
                StatisticsUtil.reportClick("function.more", new StatParam(String.valueOf(2927), null, node.getStatInfo()), true);
                MiddlewareProxy.executorAction((Action) (new ActionRequest(1, 2927)));
            } else {
                // Statistics id for the jump, built from the node's log id.
                String id = "function.flog" + node.getLogId();
                EntryUtils.jumpToEntry(new EntryUtils.AppItem(node, false), this.pagerView.getContext(), id, true);
            }

        }
    }

    /**
     * Looks for an existing entry by node id, since AppHistoryItem.equals compares ids. A new item
     * gets updateRank and goes to the front, evicting the oldest once 28 are held. An existing
     * item keeps its object, gets updateRank and is moved to the front. Every call rewrites the
     * file.
     */
    public final void addToHistory(MultipleSearchAppPresenter.AppHistoryItem history) {
        MaximumSizeLinkedList<AppHistoryItem> items = this.history;
        Iterator iterator = items.iterator();

        Object found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            Object element = iterator.next();
            MultipleSearchAppPresenter.AppHistoryItem it = (MultipleSearchAppPresenter.AppHistoryItem) element;
            if (Objects.equals(it, history)) {
                found = element;
                break;
            }
        }

        MultipleSearchAppPresenter.AppHistoryItem existedHistory = (MultipleSearchAppPresenter.AppHistoryItem) found;
        if (existedHistory == null) {
            history.updateRank();
            items.addFirst(history);
        } else {
            existedHistory.updateRank();
            // remove(Object) drops the first equal element, which is this same item, before it is
            // put back at the head.
            items.remove(existedHistory);
            items.addFirst(existedHistory);
        }

        this.saveHistory();
    }

    /**
     * The log list is built on the calling thread, so the background task serialises a snapshot
     * rather than the live history. Each item's rank is saved as clickTime, which resolveHistory
     * reads back as the rank.
     */
    private final void saveHistory() {
        Iterable<AppHistoryItem> items = this.history;
        Collection logs = new ArrayList(CollectionUtils.collectionSizeOrDefault(items, 10));
        for (AppHistoryItem item : items) {
            logs.add(new MultipleSearchAppPresenter.HistoryLog(item.getNode().getId(), item.getRank()));
        }

        final List logList = (List) logs;
        ThreadPool.execute(new Runnable() {
            @Override
            public final void run() {
                String json = JsonUtils.toJson(logList);
                CharSequence text = json;
                if (text != null && !StringUtils.isBlank(text)) {
                    Context context = MultipleSearchAppPresenter.this.getPagerView().getContext();
                    File file = context.getFilesDir();
                    FileUtils.writeFile(new File(file, "app_search_history"), json);
                }
            }
        });
    }

    /**
     * Memory is cleared at once. The file is overwritten with an empty string in the background,
     * which readHistoryFromFile treats as no history.
     */
    public final void clearHistory() {
        this.history.clear();
        ThreadPool.execute(new Runnable() {
            @Override
            public final void run() {
                Context context = MultipleSearchAppPresenter.this.getPagerView().getContext();
                File file = context.getFilesDir();
                FileUtils.writeFile(new File(file, "app_search_history"), "");
            }
        });
    }

    public final void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
    }

    /**
     * A null query becomes an empty string so the adapter never holds null, because bind calls
     * search.length(). Only the stored text changes here; rows show it when the adapter next binds
     * them.
     */
    public final void search(String text) {
        Object searchText;
        if (text != null) {
            searchText = text;
        } else {
            searchText = "";
        }
        this.adapter.setSearchText((String) searchText);
    }

    /**
     * Merges history with recommendations, sorts by rank descending and keeps the top 28. E.g. 20
     * history items and 15 recommendations give 35, of which the 28 highest ranks survive.
     * selectedApps is then set to the SearchLogEntry elements of that trimmed list.
     */
    public final List<SearchItem> collectResults() {
        List result = new ArrayList();
        result.addAll(this.history);
        result.addAll((Collection) SearchRecommender.Companion.getRecommendations());
        if (result.size() > 1) {
            CollectionUtils.sortWith(result, new RankComparator());
        }

        if (result.size() > 28) {
            result = result.subList(0, 28);
        }

        Collection entries = new ArrayList();
        for (Object element : (Iterable) result) {
            if (element instanceof SearchLogEntry) {
                entries.add(element);
            }
        }

        this.selectedApps = (List) entries;
        return result;
    }

    /**
     * Shows the app list given to setApps and highlights searchText in each title; clicks are
     * routed back to the enclosing presenter.
     */
    public final class AppSearchAdapter extends RecyclerView.Adapter {
        private String searchText = "";
        private List<? extends EntryModels.AppNode> apps = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindAppViewHolder((AppSearchViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createAppViewHolder(parent, viewType);
        }

        public final void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        public AppSearchViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(HexinApplication.getInstance())
                    .inflate(R.layout.firstpage_entrygrid_item, parent, false);
            return new AppSearchViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        /**
         * The listener captures the position at bind time. openApp re-reads the node through
         * getApp, which returns null if that position is out of range.
         */
        public void bindAppViewHolder(AppSearchViewHolder holder, final int position) {
            holder.bind(apps.get(position), this.searchText);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MultipleSearchAppPresenter.this.openApp(position);
                }
            });
        }

        /**
         * E.g. with 3 apps, positions 0 to 2 return nodes while -1 or 3 return null.
         */
        public final EntryModels.AppNode getApp(int position) {
            int lastIndex = CollectionUtils.lastIndex(apps);
            return position < 0 || lastIndex < position ? null : apps.get(position);
        }

        /**
         * Stores the caller's list rather than a copy and redraws every row.
         */
        public final void setApps(List<? extends EntryModels.AppNode> appList) {
            apps = appList;
            notifyDataSetChanged();
        }
    }

    public static final class AppSearchViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView iconView;
        private final TextView titleView;

        public AppSearchViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
            titleView = (TextView) itemView.findViewById(R.id.textView);
        }

        /**
         * Rebuilds the drawee hierarchy on each bind, using the loading drawable as both
         * placeholder and failure image, all scaled FIT_XY. The more entry uses a local icon; the
         * others load an icon URL.
         */
        public final void bind(EntryModels.AppNode node, String search) {
            View itemView = this.itemView;
            Context context = itemView.getContext();
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_loading);
            Object defaultScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
            Resources resources = context.getResources();
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(resources)
                    .setPlaceholderImage(drawable).setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).setFailureImage(drawable)
                    .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
            iconView.setHierarchy(hierarchy);
            if (node.isMoreNode()) {
                iconView.setActualImageResource(R.drawable.firstpage_entry_app_more);
            } else {
                iconView.setImageURI(ImageUrlHelper.getImageUrl(node.getIconUrl()));
            }
            String name = node.getTitle();
            int start = StringUtils.indexOf(name, search, 0, false, 6, null);
            // Colours are reset on every bind because a recycled holder may still carry the
            // previous row's styling.
            titleView.setTextColor(ThemeUtils.getColor(context, R.color.text_dark_color));
            if (start >= 0) {
                // Highlight the matched part of the title
                SpannableString text = new SpannableString(name);
                int highlightColor = ThemeUtils.getColor(context, R.color.blue_4691EE);
                // The span starts at the match and covers search.length() characters; e.g. the
                // search Alert found at 6 in Stock Alerts colours characters 6 up to 11.
                text.setSpan(new ForegroundColorSpan(highlightColor), start, search.length() + start, 34);
                titleView.setText(text);
            } else {
                titleView.setText(name);
            }
            this.itemView.setBackgroundColor(ThemeUtils.getColor(context, R.color.first_page_foreground_color));
        }
    }

    /**
     * History entry that wraps an app node. Equality compares node ids only, so reopening an app
     * finds its existing entry whatever its rank.
     */
    public static final class AppHistoryItem extends SearchItem {
        private final EntryModels.AppNode node;

        public AppHistoryItem(EntryModels.AppNode node) {
            super();
            this.node = node;
        }

        public final EntryModels.AppNode getNode() {
            return this.node;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof AppHistoryItem ? Objects.equals(((AppHistoryItem) other).node.getId(), this.node.getId()) : false;
        }

        @Override
        public int hashCode() {
            return this.node.hashCode();
        }
    }

    /**
     * JSON record of one history entry, serialised with the keys id and clickTime. clickTime may
     * be missing in a saved file, and such an entry then resolves to rank 0.
     */
    public static final class HistoryLog {
        @SerializedName("id")
        private final String mId;
        @SerializedName("clickTime")
        private Long mClickTime;

        public HistoryLog(String mId, Long mClickTime) {
            this.mId = mId;
            this.mClickTime = mClickTime;
        }

        public final String getId() {
            return this.mId;
        }

        public final Long getClickTime() {
            return this.mClickTime;
        }

        @Override
        public boolean equals(Object that) {
            if (this != that) {
                if (that instanceof HistoryLog) {
                    HistoryLog other = (HistoryLog) that;
                    if (Objects.equals(this.mId, other.mId) && Objects.equals(this.mClickTime, other.mClickTime)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String id = this.mId;
            // Combines the two fields as 31 times the id hash plus the clickTime hash, with a null
            // field counting as 0.
            int result = (id != null ? id.hashCode() : 0) * 31;
            Long clickTime = this.mClickTime;
            return result + (clickTime != null ? clickTime.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "HistoryLog(mId=" + this.mId + ", mClickTime=" + this.mClickTime + ")";
        }
    }

    public static final class HistoryHelper {
        private HistoryHelper() {
        }

        /**
         * Returns the title matches plus the more entry; e.g. 20 matches become the first 14
         * followed by more, 15 in all. With no matches, the more entry is returned alone only when
         * its own title contains a non-empty query; otherwise the list is empty.
         */
        public final List<EntryModels.AppNode> searchApps(String text) {
            List result = this.findMatchingApps(text);
            EntryModels.AppNode itemMore = EntryUtils.createMoreApp();
            if (!result.isEmpty()) {
                // At most 14 matches, followed by the "more" entry
                if (result.size() > 14) {
                    result = result.subList(0, 14);
                }

                result.add(itemMore);
            } else {
                CharSequence sequence = text;
                if (sequence != null && sequence.length() != 0) {
                    String title = itemMore.getTitle();
                    if (StringUtils.containsText(title, text, true)) {
                        result.add(itemMore);
                    }
                }
            }

            return result;
        }

        /**
         * Returns an empty list for a null or blank query, or when no entry nodes are configured.
         * Otherwise it keeps, in configuration order, every non-null visible node whose title
         * contains the query according to StringUtils.containsText.
         */
        public final List<EntryModels.AppNode> findMatchingApps(String text) {
            List<EntryModels.AppNode> result = new ArrayList<>();
            CharSequence sequence = text;
            if (sequence != null && !StringUtils.isBlank(sequence)) {
                AppConfig config = AppConfig.getInstance();
                List<EntryModels.AppNode> nodes = config.getEntryNodes();
                if (nodes != null) {
                    for (EntryModels.AppNode node : nodes) {
                        if (node != null && EntryUtils.isEntryVisible(node)) {
                            String title = node.getTitle();
                            if (StringUtils.containsText(title, text, true)) {
                                result.add(node);
                            }
                        }
                    }
                }
            }
            return result;
        }
    }
}
