/*
 * Abstract base for a feed tab that hosts a RecyclerView over its items list and forwards refresh,
 * load-more and visibility reports to a presenter that subclasses supply through getPresent.
 * onFinishInflate sets up views, theme and listeners in that order, while onForeground and
 * onBackground attach and detach the nested-scroll fling helper and the image listener. A pull or
 * button refresh sets topLoading or bottomLoading and asks the presenter for data. The presenter
 * answers through notifyRefreshData, which prepends rows, or notifyLoadData, which appends at
 * loadedCount, and each clears its flag. When scrolling comes to rest, newly visible article ids
 * are reported and onItemVisible runs over the rows on screen.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.base.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feedflow.newcircle.base.component.NewCircleRecyclerViewAdapter;
import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.LikesModel;
import com.evtanix.android.component.firstpage.feedflow.views.FirstPageNestScrollView;
import com.evtanix.android.component.zx.function.DialogMenuView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.AuthProcessListener;
import unnamed.FeedItemData;
import unnamed.ContainerViewProvider;
import unnamed.ImageCacheHelper;
import unnamed.NewCircleContract;
import unnamed.ItemEventListener;
import unnamed.PageLifecycle;
import unnamed.RefreshListener;
import unnamed.ScrollCallback;
import unnamed.ScreenUtils;
import unnamed.ShareSdkHelper;
import unnamed.StatisticsUtil;
import unnamed.ThemeChangeListener;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

public abstract class NewCircleTabView extends RelativeLayout implements PageLifecycle, NewCircleContract.View, ItemEventListener, ContainerViewProvider.FlingHelper, AuthProcessListener, ThemeChangeListener {

    public static final int NUMBER_FOUTH = 4;
    protected RecyclerView recyclerView;
    protected NewCircleRecyclerViewAdapter adapter;

    protected NewCircleContract.Presenter presenter;
    /**
     * This list object is also the adapter's data, so every change to it here is followed by an
     * adapter notify call.
     */
    protected List<FeedItemData> items = new ArrayList<>();
    /**
     * Emptied on each onForeground; nothing else in this class reads it.
     */
    protected Set<String> shownIds = new HashSet<>();

    private RefreshListener refreshListener;
    protected FirstPageNestScrollView nestScrollView;
    private TextView refreshTip;
    private AnimatorSet tipAnimator = null;

    /**
     * Last range passed to reportVisibleItems, or null before the first report and after hideView;
     * notifyVisibleStatus updates only the rows inside it.
     */
    protected int[] visibleRange = null;

    /**
     * Page number logged with the next load-more statistic. It starts at 1, goes up after each
     * load request and is reset to 1 by notifyRefreshData.
     */
    protected int bottomPage = 1;
    /**
     * Number of rows the presenter has supplied, used as the insertion index for the next
     * notifyLoadData.
     */
    protected int loadedCount;
    /**
     * While either loading flag is true, reportNewVisibleItems sends nothing.
     */
    protected boolean topLoading = false;
    protected boolean bottomLoading = false;

    /**
     * Returns the first and last visible adapter positions, each -1 (RecyclerView.NO_POSITION)
     * when nothing is laid out, or null when the layout manager is not a LinearLayoutManager.
     */
    public int[] getVisibleItems() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int[] range = new int[2];
        boolean isSlideLayoutManager = manager instanceof LinearLayoutManager;
        if (isSlideLayoutManager) {
            LinearLayoutManager layout = (LinearLayoutManager) manager;
            int firstVisibleItem = layout.findFirstVisibleItemPosition();
            int lastVisibleItem = layout.findLastVisibleItemPosition();
            range[0] = firstVisibleItem;
            range[1] = lastVisibleItem;
        } else {
            return null;
        }
        return range;

    }

    protected ShareSdkHelper shareMenu;

    protected void initViews() {
        refreshTip = findViewById(R.id.refresh_complete);
        recyclerView = findViewById(R.id.wrap_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, the insert and change notifications used in this class redraw
        // rows without animation.
        recyclerView.setItemAnimator(null);
        adapter = new NewCircleRecyclerViewAdapter(getContext());
        adapter.setListener(this);
        adapter.setItems(items);

        recyclerView.setAdapter(adapter);
        // The presenter comes from the subclass only after the adapter is set, so nothing may call
        // it before initViews has run.
        presenter = getPresent();

        shareMenu = new ShareSdkHelper(getContext());
        List<String> list = new ArrayList<>();
        list.add("collect");
        shareMenu.setMenuItems(list);
    }

    protected void applyTheme() {
        refreshTip.setTextColor(getThemeColor(R.color.news_filter_text));
        refreshTip.setBackgroundColor(getThemeColor(R.color.news_filter_bg));
        setBackgroundColor(getThemeColor(R.color.first_page_foreground_color));
    }

    protected void registerListeners() {
        ThemeUtils.registerListener(this);
        ImageCacheHelper.getInstance().addListener(this);
        MiddlewareProxy.addAuthProcessListener(this);
        // When scrolling comes to rest, the nested parent's fling is ended, newly exposed rows are
        // reported and onItemVisible runs over the rows on screen; dragging and settling do
        // nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        finishNestFling();
                        reportNewVisibleItems();
                        refreshVisibleItems();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }

    /**
     * Removes the theme, image and auth listeners; the scroll listener added in registerListeners
     * stays on the RecyclerView.
     */
    protected void unregisterListeners() {
        ThemeUtils.unregisterListener(this);
        ImageCacheHelper.getInstance().removeListener(this);
        MiddlewareProxy.removeAuthProcessListener(this);
    }

    protected int getThemeColor(int id) {
        return ThemeUtils.getColor(getContext(), id);
    }

    protected int getThemeResource(int resId) {
        return ThemeUtils.getResId(getContext(), resId);
    }

    private void registerFlingHelper() {
        if (nestScrollView == null) {
            // Fetched from ContainerViewProvider only while the field is still null, then kept for
            // later foreground calls.
            nestScrollView = ContainerViewProvider.getInstance();
        }
        if (nestScrollView != null) {
            nestScrollView.addIFlingHelper(this);
        }
    }

    private void unregisterFlingHelper() {
        if (nestScrollView != null) {
            nestScrollView.removeIFlingHelper(this);
        }
    }

    private void finishNestFling() {
        if (nestScrollView != null) {
            nestScrollView.onFlingFinished(0);
        }
    }

    /**
     * 上报列表中的可见部分
     */
    protected void reportNewVisibleItems() {
        if (!topLoading && !bottomLoading && items.size() != 0) {
            int[] newVisibleRange = getVisibleItems();
            // Either end is -1 before layout, and then nothing is reported.
            if (newVisibleRange[0] < 0 || newVisibleRange[1] < 0) {
                return;
            }
            // Only the part of the new range not yet reported is sent. Example: visibleRange [0,4]
            // and new range [2,6] report [5,6]; scrolling back from [5,9] to [2,6] reports [2,4];
            // if the first visible row has not changed, nothing is sent.
            int[] finalReportRange = {-1, -1};
            if (visibleRange == null) {
                // The first report after a reset sends the whole visible range.
                visibleRange = newVisibleRange;
                reportVisibleItems(newVisibleRange);
            } else {

                if (visibleRange[0] < newVisibleRange[0]) {

                    if (newVisibleRange[0] < visibleRange[1]) {
                        finalReportRange[0] = visibleRange[1] + 1;
                        finalReportRange[1] = newVisibleRange[1];
                    } else {
                        finalReportRange = newVisibleRange;
                    }

                } else if (visibleRange[0] > newVisibleRange[0]) {
                    if (newVisibleRange[1] < visibleRange[0]) {
                        finalReportRange = newVisibleRange;
                    } else {
                        finalReportRange[0] = newVisibleRange[0];
                        finalReportRange[1] = visibleRange[0] - 1;
                    }

                }
                if (!(finalReportRange[0] == -1 || finalReportRange[1] == -1)) {
                    reportVisibleItems(finalReportRange);
                    // visibleRange becomes the reported part, not the whole visible range, so the
                    // forward example above stores [5,6].
                    visibleRange = finalReportRange;
                }

            }

        }
    }


    /**
     * Returns early for an inverted range or one that reaches past the list. Otherwise it joins
     * the article ids in row order, with commas, skipping rows that have none: ids a, none, c give
     * "a,c". Nothing reaches the presenter if no row has an id.
     */
    private void reportVisibleItems(int[] finalReportRange) {
        if (finalReportRange[0] > finalReportRange[1]) {
            return;
        }
        if (items.size() <= finalReportRange[1]) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        // flag is 1 until the first id is written, so commas go only between ids.
        for (int i = finalReportRange[0], flag = 1; i <= finalReportRange[1]; i++) {
            if (!TextUtils.isEmpty(items.get(i).getArticleId())) {
                if (flag == 1) {
                    builder.append(items.get(i).getArticleId());
                    flag = 0;
                } else {
                    builder.append(',').append(items.get(i).getArticleId());
                }
            }
        }
        if (!TextUtils.isEmpty(builder)) {
            presenter.reportVisible(builder.toString());
        }
    }

    public void scrollbyrecy(int distance) {
        recyclerView.scrollBy(0, distance);
    }


    /**
     * position becomes the smooth scroller's snap preference; activeUpRefresh passes -1, which is
     * LinearSmoothScroller.SNAP_TO_START. If the first visible row is past index 5, the list jumps
     * and callback runs at once; otherwise callback runs when the smooth scroll stops.
     */
    private void scrollToTop(final int position, final ScrollCallback callback) {
        int[] ranges = getVisibleItems();
        if (ranges != null && ranges[0] > 5) {
            //直接跳转到顶部
            recyclerView.scrollToPosition(0);
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int getVerticalSnapPreference() {
                return position;
            }

            @Override
            public void onStop() {
                super.onStop();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        scroller.setTargetPosition(0);
        layoutManager.startSmoothScroll(scroller);
    }

    protected void showRefreshTip(int count, boolean upRefresh) {
        String tip = getTipText(count, upRefresh);
        if (TextUtils.isEmpty(tip)) {
            return;
        }

        // Full height of the tip strip, also the starting height of the shrink animation.
        final int height = getResources().getDimensionPixelOffset(R.dimen.dp_40);

        refreshTip.setText(tip);
        int maxWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_28));
        // The measured text width is the starting width of the expand animation.
        int min = (int) paint.measureText(tip);
        // The animator set is built on the first call and reused, keeping the start width measured
        // at that time.
        if (tipAnimator == null) {
            ValueAnimator expandAnimator = ValueAnimator.ofInt(min, maxWidth);
            expandAnimator.setDuration(250);
            expandAnimator.setInterpolator(new AccelerateInterpolator(1));
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout.LayoutParams p = (LayoutParams) refreshTip.getLayoutParams();
                    p.width = (int) animation.getAnimatedValue();
                    p.height = height;
                    refreshTip.setLayoutParams(p);
                }
            });
            ValueAnimator shrinkAnimator = ValueAnimator.ofInt(height, 0);
            shrinkAnimator.setDuration(250);
            shrinkAnimator.setInterpolator(new DecelerateInterpolator(1));
            shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LayoutParams p = (LayoutParams) refreshTip.getLayoutParams();
                    p.height = (int) animation.getAnimatedValue();
                    refreshTip.setLayoutParams(p);
                }
            });
            tipAnimator = new AnimatorSet();
            tipAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    refreshTip.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    refreshTip.setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    refreshTip.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Expand plays first, widening the tip from text width to screen width over 250 ms.
            // Shrink waits for both expand and a 2000 ms delay, so about two seconds after start
            // the height falls from 40dp to 0 over 250 ms, and the end listener then hides the
            // tip.
            tipAnimator.play(shrinkAnimator).after(2_000).after(expandAnimator);
        }
        // Ending a tip that is still running triggers onAnimationEnd, which hides it, so the new
        // text plays the whole sequence from the start.
        if (tipAnimator.isStarted()) {
            tipAnimator.end();
        }
        tipAnimator.start();   //执行
    }


    /**
     * Returning null or an empty string makes showRefreshTip show nothing.
     */
    protected abstract String getTipText(int count, boolean upRefresh);

    protected abstract NewCircleContract.Presenter getPresent();

    protected abstract String getCbasPrefix();

    /**
     * 刷新曝光过的
     */
    protected void refreshVisibleItems() {
        int[] range = getVisibleItems();
        if (range == null) {
            return;
        }
        int realEndPos = 5;
        int realStartPos;
        // Before layout the positions are -1, so the first rows are used instead: with 10 items
        // this calls onItemVisible for positions 0 to 5.
        if (range[0] < 0 || range[1] < 0) {
            if (items.size() == 0) {
                return;
            }
            realEndPos = items.size() > 5 ? 5 : items.size();
            realStartPos = 0;
        } else {
            realEndPos = range[1];
            realStartPos = range[0];
        }
        int size = items.size();
        int i = realStartPos;
        // Runs only while the end index lies inside the list, so a range past the end triggers
        // nothing.
        while (i <= realEndPos && realEndPos < size) {
            onItemVisible(i++);
        }

    }

    /**
     * Empty hook called once per row by refreshVisibleItems; subclasses override it.
     */
    protected void onItemVisible(int pos) {

    }


    public NewCircleTabView(Context context) {
        super(context);
    }

    public NewCircleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCircleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because applyTheme uses refreshTip and registerListeners uses
        // recyclerView, and both are found there.
        initViews();
        applyTheme();
        registerListeners();

    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        unregisterFlingHelper();
        ImageCacheHelper.getInstance().removeListener(this);
        // Tells the refresh listener that the top refresh has finished when the tab leaves the
        // screen.
        finishUpRefresh();
    }

    @Override
    public void onForeground() {
        registerFlingHelper();
        ImageCacheHelper.getInstance().addListener(this);
        // shownIds is emptied before onItemVisible runs again over the visible rows.
        shownIds.clear();
        refreshVisibleItems();
        // An image refresh with argument 1 is requested only when the presenter reports that a
        // refresh is due and that it has cached data.
        if (presenter.shouldRefresh() && presenter.hasCache()) {
            ImageCacheHelper.getInstance().requestRefresh(1);
        }
    }

    @Override
    public void onRemove() {
        unregisterListeners();
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {

    }


    @Override
    public void setDataRefresh(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void upRefresh(boolean autoRefresh) {

        // An auto refresh maps to presenter type 1 and a user pull to type 2; only the user pull
        // records the top-refresh statistic.
        int type = autoRefresh ? 1 : 2;
        if (!autoRefresh) {
            StatisticsUtil.recordEvent(getCbasPrefix() + ".refresh.top", false);
        }
        // Cleared by notifyRefreshData.
        topLoading = true;
        presenter.refresh(type);
    }

    @Override
    public void finishUpRefresh() {
        if (refreshListener != null) {
            refreshListener.finishUpRefresh();
        }
    }

    @Override
    public void bottomRefresh(boolean isSecondFloor) {
        // The statistic carries the current page before it is incremented, so the first load logs
        // ".load.1".
        StatisticsUtil.recordEventWithType(2, getCbasPrefix() + String.format(Locale.CHINA, ".load.%1$d", bottomPage), null, false);
        bottomLoading = true;
        presenter.loadMore();
        bottomPage++;
    }

    @Override
    public void finishBottomRefresh(boolean isSuccess) {
        if (refreshListener != null) {
            refreshListener.finishBottomRefresh(isSuccess);
        }
    }

    public void upDrag(float i) {
    }

    public void bottomDrag(float i) {
    }

    @Override
    public boolean ableTopRefresh() {
        // A top refresh is allowed when there are no rows or the list cannot scroll up any
        // further.
        return items == null || items.size() == 0 || !recyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean ableBottomRefresh() {
        // A bottom load needs at least one row and the list scrolled to its end.
        return items != null && items.size() != 0 && !recyclerView.canScrollVertically(1);

    }

    public void showView() {

    }

    @Override
    public void hideView() {
        // Resetting visibleRange makes the next report send the whole visible range, and resetting
        // loadedCount makes the next load insert from index 0.
        items.clear();
        adapter.notifyDataSetChanged();
        visibleRange = null;
        loadedCount = 0;

    }

    @Override
    public void showTopAutoRefresh(int count) {
        finishUpRefresh();
        showRefreshTip(count, true);
    }

    @Override
    public void showTopRefresh(int count) {
        finishUpRefresh();
        showRefreshTip(count, false);
    }

    @Override
    public void notifyRefreshData(List<FeedItemData> items) {
        showView();
        topLoading = false;
        // The parameter hides the field of the same name: new rows go to the front and loadedCount
        // becomes the full size. Example: 10 rows plus 5 new ones notify inserts at 0 to 4 and set
        // loadedCount to 15.
        this.items.addAll(0, items);
        adapter.notifyItemRangeInserted(0, items.size());
        recyclerView.scrollToPosition(0);
        loadedCount = this.items.size();
        bottomPage = 1;
        refreshVisibleItems();
    }

    @Override
    public void showBottomLoad(int i) {
        finishBottomRefresh(true);
    }

    @Override
    public void notifyLoadData(List<FeedItemData> items) {
        showView();
        bottomLoading = false;
        this.items.addAll(items);
        // loadedCount is the index of the first appended row: with 15 rows loaded and 10 more
        // arriving, rows are inserted at 15, the list scrolls there and loadedCount becomes 25.
        adapter.notifyItemRangeInserted(loadedCount, items.size());
        recyclerView.scrollToPosition(loadedCount);
        loadedCount += items.size();
    }

    @Override
    public void notifyVisibleStatus(Map<String, LikesModel> statuses) {
        // Rows are matched only inside the last reported range; with no report so far there is
        // nothing to update.
        if (visibleRange == null) {
            return;
        }
        for (int i = visibleRange[0]; i <= visibleRange[1]; i++) {
            if (!TextUtils.isEmpty(items.get(i).getArticleId())) {
                // Statuses are keyed by article id; rows with no id or no matching entry are left
                // unchanged.
                LikesModel model = statuses.get(items.get(i).getArticleId());
                if (model != null) {
                    LikesModel local = items.get(i).getLikesModel();
                    // Click, like and reply counts are taken from the server, while the agree flag
                    // is merged below.
                    local.setClicks(model.getClicks());
                    // 本地或服务端任一为已点赞时保持已点赞
                    if (model.getHasAgree() == 1 || local.getHasAgree() == 1) {
                        local.setHasAgree(1);
                    } else {
                        local.setHasAgree(model.getHasAgree());
                    }
                    local.setLikes(model.getLikes());
                    local.setReplys(model.getReplys());
                    items.get(i).setLikesModel(local);
                }
            }
        }
        // The count is inclusive: range [5,6] refreshes two rows starting at 5.
        adapter.notifyItemRangeChanged(visibleRange[0], visibleRange[1] - visibleRange[0] + 1);
    }

    /**
     * 监听按钮触发的refresh请求，顶部点击或者底部点击自动到顶
     */
    @Override
    public void activeUpRefresh(final int type) {
        // type chooses the statistic: 2 top, 3 end, 8 home page, 7 middle, 6 stick; any other
        // value records nothing.
        if (type == 2) {
            StatisticsUtil.recordEvent(getCbasPrefix() + ".refresh.top", false);
        } else if (type == 3) {
            StatisticsUtil.recordEvent(getCbasPrefix() + ".refresh.end", false);
        } else if (type == 8) {
            StatisticsUtil.recordEvent(getCbasPrefix() + ".refresh.shouye", false);
        } else if (type == 7) {
            StatisticsUtil.recordEvent(getCbasPrefix() + ".refresh.mid", false);
        } else if (type == 6) {
            StatisticsUtil.recordEvent(getCbasPrefix() + ".stick.shuaxin", false);
        }
        // Type 4 neither scrolls nor refreshes. Every other type scrolls to the top first, and
        // only 1, 3, 7 and 8 then ask for a refresh: 1 as presenter type 1, the others as type 2.
        if (type != 4) {
            scrollToTop(-1, new ScrollCallback() {

                @Override
                public void onFinish() {
                    if (type == 1) {
                        topLoading = true;
                        presenter.refresh(1);
                    } else if (type == 3 || type == 7 || type == 8) {
                        topLoading = true;
                        presenter.refresh(2);
                    }
                }
            });
        }
    }

    @Override
    public void activeBottomRefresh(int isSecondFloor) {
        // Does the same work as bottomRefresh, except that the flag is set before the statistic is
        // logged.
        bottomLoading = true;
        StatisticsUtil.recordEventWithType(2, getCbasPrefix() + String.format(Locale.CHINA, ".load.%1$d", bottomPage), null, false);
        presenter.loadMore();
        bottomPage++;
    }

    @Override
    public void onFlingFinished(int flag) {
        // flag is passed to the list as the vertical fling velocity.
        recyclerView.fling(0, flag);
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public void onAuthSuccess(boolean before) {
        // The reload is posted through UiThreadHelper so the presenter call runs on the UI thread.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.reload();
            }
        });
    }

    @Override
    public void onClickShare(int pos, final FeedItemData data) {
        shareMenu.reset();
        shareMenu.setFavoriteEnabled(true);
        String title = data.getTitle();
        String url = data.getUrl();
        String desc = data.getDescription();
        String imageUrl = data.getImageUrl();
        shareMenu.share(url, title, desc, imageUrl);
        shareMenu.setShareListening(false);
        shareMenu.setCbasPrefix(getCbasPrefix());
        // The statistic suffix uses a 1-based row number: pos 0 gives "r1c1".
        shareMenu.setCbasSuffix("r" + (pos + 1) + "c1");
        shareMenu.setCbasType(DialogMenuView.CbasType.FeedTsh);
        shareMenu.setContentId(data.getContentId());
        shareMenu.show(getContext());
        shareMenu.setShowCopyLink(true);
    }

    @Override
    public void onShowFollowDialog(boolean show) {
    }
}
