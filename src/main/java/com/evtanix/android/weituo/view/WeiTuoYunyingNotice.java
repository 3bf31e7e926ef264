/*
 * Shows a vertical strip of notice rows; when two or more items are visible, it scrolls them
 * upward every three seconds by recycling two inflated row views. Parsed JSON goes into
 * `allItems`. On buy and sell pages `handleStockCode` narrows the list by stock code, and
 * elsewhere `loadItems` filters it; either way the result lands in `visibleItems`, and
 * `updateVisibility` then hides the strip or shows one or two rows. `setViewData` fills rows
 * round-robin, using `currentIndex` as a cursor into `visibleItems`. Each slide cycle runs from
 * `scheduleSlide` (3000 ms) to `slideUp` (500 ms) to `onAnimationEnd`; the last step moves the top
 * row to the bottom, refills it and schedules the next cycle. Icon downloads started by
 * `cacheIcons` trigger a redraw once all of them have called back, and closing an item removes it
 * and records it with the manager.
 */
package com.evtanix.android.weituo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ad.AdsJsonParser;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountInfo;
import unnamed.AccountListListener;
import unnamed.AccountListManager;
import unnamed.AccountManager4;
import unnamed.AdCloseFilter;
import unnamed.CapitalSyncUtil;
import unnamed.DialogFactory;
import unnamed.EventCenter;
import unnamed.PageLifecycle;
import unnamed.TopicData;
import unnamed.UiThreadHelper;
import unnamed.YunyingManager;

public class WeiTuoYunyingNotice extends LinearLayout implements View.OnClickListener, HxAdManager.OnAdsListReceiverListener, PageLifecycle,
        YunyingManager.BitmapDownloadListener, AccountListListener {

    public WeiTuoYunyingNotice(Context context) {
        super(context);
    }

    public WeiTuoYunyingNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Full parsed list; null until the first non-empty payload. onForeground uses null to hide the
     * strip.
     */
    private List<TopicData> allItems;
    /**
     * Filtered subset that is actually rotated; closeItem removes entries from it directly.
     */
    private List<TopicData> visibleItems;
    /**
     * The two rows are inflated once and reused; they trade places on every completed slide.
     */
    private View firstView;
    private View secondView;
    /**
     * Index of the next item that setViewData will show; it advances by one per fill and wraps in
     * nextItem. With 3 items, showTwoViews fills 0 and 1, leaving 2. The first slide refills with
     * 2, leaving 3, and the next fill wraps to 0.
     */
    private int currentIndex;

    /**
     * Set when cancelSlide ends a running animation. While it is true, later animation ends do not
     * rotate the rows, and showTwoViews uses it to restart the cycle before clearing it.
     */
    private boolean animationInterrupted;
    private AnimatorSet slideAnimator;

    private AdCloseFilter statistics;
    private OnAllClosedListener allClosedListener;
    private NoticeLoginListener loginListener;
    /**
     * Number of download callbacks received since the last cacheIcons, compared against
     * expectedCount.
     */
    private int readCount = 0;
    /**
     * Number of icon downloads started by the last cacheIcons; when readCount reaches it, the
     * strip is redrawn.
     */
    private int expectedCount = 0;
    private VisibilityListener visibilityListener = null;
    /**
     * Makes the hide-on-foreground-without-items path run once per background period; onBackground
     * clears it again.
     */
    private Boolean wasHiddenOnForeground = false;
    /**
     * Bound to the main looper, so the slide timer and posted parsing run on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Chooses between stock-code filtering (the normal buy and sell pages) and plain loading; set
     * through showAt.
     */
    private YYWConstant.PageShowNotice pageShowNotice = YYWConstant.PageShowNotice.DEFAULT;
    private String stockCode = "";

    /**
     * Stops any pending slide before rebuilding, then starts downloads for icons that the new list
     * still lacks.
     */
    private void refresh() {
        cancelSlide();
        if (isNormalPage()) {
            handleStockCode(stockCode);
        } else {
            loadItems();
        }
        cacheIcons();
    }

    /**
     * The animator is built only on API 11 and above; below that slideAnimator stays null, and the
     * slide paths check the SDK level first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statistics = new AdCloseFilter();
        loginListener = new NoticeLoginListener();
        loginListener.register();
        YunyingManager.getInstance().register(this);

        bindViews();

        initTheme();
        if (Build.VERSION.SDK_INT >= 11) {
            setupSlideAnimator();
        }
    }

    /**
     * Rows are inflated without a parent and are attached later by updateVisibility; their layout
     * params are read only after addView has supplied them.
     */
    private void bindViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        firstView = inflater.inflate(R.layout.item_weituo_yunying_notice, null);
        secondView = inflater.inflate(R.layout.item_weituo_yunying_notice, null);

        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);

        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Only the duration and the end listener are set here; the child animators are attached on the
     * first slideUp.
     */
    @TargetApi(11)
    private void setupSlideAnimator() {
        slideAnimator = new AnimatorSet();
        slideAnimator.setDuration(500);
        // 滚动完成后交换两个View
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            // After a slide by one row height, both rows are reset to zero translation. The former
            // top row is moved to the bottom slot and refilled with the next item, so the former
            // second row now sits on top exactly where it was drawn. The impression is reported
            // for that new top item, and only if the strip is on screen.
            @Override
            public void onAnimationEnd(Animator animation) {
                final View viewFirst = getChildAt(0);
                final View viewSecond = getChildAt(1);
                // With a single child there is nothing to rotate.
                if (viewSecond != null) {
                    // 清除滚动后的Translation
                    viewFirst.setTranslationY(0);
                    viewSecond.setTranslationY(0);
                    if (!animationInterrupted) {
                        removeView(viewFirst);
                        if (isOnScreen()) {
                            YunyingManager.getInstance().reportStatistics(5, -1, true, statistics, ((TopicData) viewSecond.getTag(R.id.yunying_info)).extraIds);
                        }
                        addView(viewFirst, 1);
                        setViewData(viewFirst);
                        viewFirst.invalidate();
                        scheduleSlide();
                    }
                }
            }
        });
    }

    /**
     * Hides the strip when there are no items or hide() was called; otherwise one item gets a
     * static row and two or more get the sliding pair.
     */
    private void updateVisibility() {
        if (visibleCount() == 0 || hidden) {
            setNoticeIsShow(false);
        } else {
            setNoticeIsShow(true);
            if (visibleCount() == 1) {
                showOneView();
            } else {
                showTwoViews();
            }
        }
    }

    /**
     * Rebuilds both rows from the current cursor. Only the top row's impression is reported here;
     * the bottom one is reported when it slides up.
     */
    @SuppressLint("NewApi")
    private void showTwoViews() {
        removeAllViews();
        addView(firstView, 0);
        addView(secondView, 1);
        setViewData(firstView);
        YunyingManager.getInstance().reportStatistics(1, -1, true, statistics, ((TopicData) firstView.getTag(R.id.yunying_info)).extraIds);
        setViewData(secondView);
        // 固定两个条目的高度，供滚动动画使用
        int popH = getContext().getResources().getDimensionPixelSize(R.dimen.weituo_noticeyunying_height);
        ViewGroup.LayoutParams params1 = firstView.getLayoutParams();
        params1.height = popH;
        ViewGroup.LayoutParams params2 = secondView.getLayoutParams();
        params2.height = popH;
        // 两个及以上条目时启动滚动
        if (Build.VERSION.SDK_INT >= 11) {
            // A cycle that is already running is left alone so that a redraw does not restart the
            // timer; an interrupted one is restarted.
            if (!slideAnimator.isRunning() || animationInterrupted) {
                scheduleSlide();
                animationInterrupted = false;
            }
        }
    }

    /**
     * Stops any cycle and resets the cursor, so the single row always shows the first visible
     * item.
     */
    private void showOneView() {
        cancelSlide();
        removeAllViews();
        // 从0开始
        currentIndex = 0;

        addView(firstView);
        ViewGroup.LayoutParams params = firstView.getLayoutParams();
        // 设置LayoutParams需要用已经计算好的像素值
        int pixels = getContext().getResources().getDimensionPixelSize(R.dimen.weituo_noticeyunying_height);
        params.height = pixels;

        setViewData(firstView);
        YunyingManager.getInstance().reportStatistics(1, -1, true, statistics, ((TopicData) firstView.getTag(R.id.yunying_info)).extraIds);
    }

    /**
     * Listeners are notified on every call, even when the visibility does not change; the
     * all-closed callback fires on each hide.
     */
    private void setNoticeIsShow(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);

        // 通知接口使用方，公告显示状态
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged();
        }

        // 通知接口使用方，公告全部隐藏
        if (!isShow && allClosedListener != null) {
            allClosedListener.onAllClosed(true);
        }
    }

    /**
     * Removing before posting keeps at most one pending slide.
     */
    private void scheduleSlide() {
        handler.removeCallbacks(slideRunnable);
        handler.postDelayed(slideRunnable, 3000);
    }

    @TargetApi(14)
    private void slideUp() {
        // The delta is the row height as a float; both rows move up by it together.
        float delta = getContext().getResources().getDimension(R.dimen.weituo_noticeyunying_height);
        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(getChildAt(0), "translationY", -delta);
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(getChildAt(1), "translationY", -delta);
        // The set is reused: once it has two children, they are retargeted to the current
        // children, since the rows swap after every slide. The freshly created animators are used
        // only the first time. A call while the set is already started does nothing.
        if (!slideAnimator.isStarted()) {
            ArrayList<Animator> children = slideAnimator.getChildAnimations();
            if (children.size() == 2) {
                children.get(0).setTarget(getChildAt(0));
                children.get(1).setTarget(getChildAt(1));
            } else {
                slideAnimator.playTogether(topAnimator, bottomAnimator);
            }
            slideAnimator.start();
        }
    }

    /**
     * Kept as a field so removeCallbacks can match the same instance that was posted.
     */
    private Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            slideUp();
        }
    };

    public void initTheme() {
        int bg = ThemeManager.getColor(getContext(), R.color.weituo_noticeyunying_bg);
        setBackgroundColor(bg);
    }

    /**
     * Both the row and its close button carry the item under the yunying_info tag. The close
     * button is recognised by its id. Any other click shows a dialog or jumps according to
     * actionType, and is reported even when actionType matches neither set.
     */
    @Override
    public void onClick(View v) {
        TopicData data = (TopicData) v.getTag(R.id.yunying_info);
        if (data != null) {
            if (v.getId() == R.id.wt_close_btn) {
                closeItem(data);
            } else {
                if (YYWConstant.DIALOG_ACTION_TYPES.contains(data.actionType)) {
                    showImportantDialog(data);
                } else if (YYWConstant.JUMP_ACTION_TYPES.contains(data.actionType)) {
                    YunyingManager.getInstance().openItem(getContext(), data, "up");
                }
                YunyingManager.getInstance().reportStatistics(2, 1, false, statistics, data.extraIds);
            }
        }
    }

    /**
     * Nothing happens when content is empty; the dialog's ok button only dismisses it, and the
     * event is reported after the dialog is shown.
     */
    private void showImportantDialog(TopicData data) {
        if (!TextUtils.isEmpty(data.content)) {
            String title = getResources().getString(R.string.important_notice);
            String btnTopic = getResources().getString(R.string.applypurchase_confirm);
            final Dialog impatantDialog = DialogFactory.createNoticeDialog(getContext(), title, (CharSequence) ("" + data.content), btnTopic);
            if (impatantDialog != null) {
                final Button btnclose = (Button) impatantDialog.findViewById(R.id.ok_btn);
                btnclose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        impatantDialog.dismiss();
                    }
                });
                impatantDialog.show();
                YunyingManager.getInstance().reportEvent(2, data.extraIds, -1, "up");
            }
        }
    }

    /**
     * The item is removed and saved as closed in every case. The rebuild and the close reports
     * happen only when no slide animation is running.
     */
    @SuppressLint("NewApi")
    private void closeItem(TopicData data) {
        if (visibleItems != null && visibleItems.contains(data)) {
            visibleItems.remove(data);
            YunyingManager.getInstance().saveClosedItem(data, "setNotices");
            if (Build.VERSION.SDK_INT < 11 || slideAnimator == null || !slideAnimator.isRunning()) {
                cancelSlide();
                YunyingManager.getInstance().reportStatistics(2, 0, false, statistics, data.extraIds);
                updateVisibility();
                YunyingManager.getInstance().reportEvent(0, data.extraIds, -1, "up");
            }
        }
    }

    /**
     * Drops the pending slide and ends a running animation so the rows are not left
     * mid-translation, then records the interruption.
     */
    @SuppressLint("NewApi")
    private void cancelSlide() {
        handler.removeCallbacks(slideRunnable);
        if (Build.VERSION.SDK_INT >= 11 && slideAnimator.isRunning()) {
            slideAnimator.end();
            animationInterrupted = true;
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    /**
     * Clearing the flag lets the next foreground take the hide-once path again; the slide stops
     * while the page is not visible.
     */
    @Override
    public void onBackground() {
        wasHiddenOnForeground = false;
        cancelSlide();
        AccountListManager.getInstance().removeListener(this);
    }

    /**
     * Without parsed items the first foreground only hides the strip. Otherwise it refilters for
     * the current page type, using the same branch as refresh.
     */
    @Override
    public void onForeground() {
        statistics.reset();
        initTheme();
        if (allItems == null && !wasHiddenOnForeground) {
            setVisibility(View.GONE);
            wasHiddenOnForeground = true;
        } else {
            if (isNormalPage()) {
                handleStockCode(stockCode);
            } else {
                loadItems();
            }
        }
    }

    /**
     * Undoes the registrations made in onFinishInflate and setPageStatus on the manager and event
     * center.
     */
    @Override
    public void onRemove() {
        YunyingManager.getInstance().unregister(this);
        YunyingManager.getInstance().unregisterAccountListener(adsListener);
        loginListener.unregister();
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

    /**
     * An empty payload leaves allItems unchanged. Normal pages refilter by the stored stock code;
     * other pages reset the cursor, load the items and start icon downloads.
     */
    @Override
    public void onAdsListReceive(final String json) {
        if (TextUtils.isEmpty(json)) {
            YunyingManager.getInstance().handleEmptyList("setNotices");
        } else {
            handler.post(new Runnable() {
                public void run() {
                    allItems = AdsJsonParser.parseYYWItem(json, "setNotices");
                    if (allItems == null || allItems.size() == 0) {
                        setVisibility(View.GONE);
                    } else {
                        if (isNormalPage()) {
                            handleStockCode(stockCode);
                        } else {
                            currentIndex = 0;
                            loadItems();
                            cacheIcons();
                        }
                    }
                }
            });
        }
    }

    private boolean isNormalPage() {
        return pageShowNotice == YYWConstant.PageShowNotice.NORMAL_BUY_PAGE || pageShowNotice == YYWConstant.PageShowNotice.NORMAL_SELL_PAGE;
    }

    /**
     * Filters a copy so allItems stays complete, then redraws from the result; unlike refresh, it
     * starts no downloads.
     */
    private void loadItems() {
        if (allItems == null || allItems.size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        List<TopicData> tmp = new ArrayList<>();
        tmp.addAll(allItems);
        removeUnavailable(tmp);
        visibleItems = YunyingManager.getInstance().filterItems(allItems, tmp, "setNotices");
        updateVisibility();
    }

    /**
     * Availability depends on isPageActive and pageShowNotice, so a change to either takes effect
     * at the next filtering pass.
     */
    private void removeUnavailable(List<TopicData> all) {
        Iterator<TopicData> iterator = all.iterator();
        boolean isOK = false;
        while (iterator.hasNext()) {
            TopicData data = iterator.next();
            isOK = CapitalSyncUtil.isNoticeAvailable(data, isPageActive, pageShowNotice);
            if (!isOK) {
                iterator.remove();
            }
        }
    }

    /**
     * Starting at the cursor, the loop skips null entries, at most once per element, and wraps an
     * out-of-range cursor to 0. It returns null when the list is empty or all tries hit null. A
     * cached icon is attached to the item, but the cursor is not advanced here.
     */
    private TopicData nextItem() {
        TopicData item = null;
        if (visibleItems != null && visibleItems.size() > 0) {
            for (int i = 0; i < visibleItems.size(); i++) {
                if (currentIndex < 0) {
                    currentIndex = 0;
                } else if (currentIndex > visibleItems.size() - 1) {
                    currentIndex = 0;
                }

                item = visibleItems.get(currentIndex);
                if (item != null) {
                    break;
                } else {
                    currentIndex++;
                }
            }
            if (item != null && !TextUtils.isEmpty(item.iconUrl)) {
                Bitmap bmp = YunyingManager.getInstance().getCachedBitmap(getContext(), item.iconUrl, "sp_key_notice_status", "a");
                if (bmp != null) {
                    item.iconBitmap = bmp;
                }
            }
        }
        return item;
    }

    /**
     * The view holder is cached under the yunying_view tag, and the item is stored under
     * yunying_info for clicks and statistics. An empty list leaves the row's previous content in
     * place.
     */
    private void setViewData(View view) {
        // 两个View的Data
        TopicData data = nextItem();
        if (data == null) {
            return;
        }
        currentIndex++;

        ViewHolder vh = (ViewHolder) view.getTag(R.id.yunying_view);
        if (vh == null) {
            vh = new ViewHolder();
            vh.titleView = (TextView) view.findViewById(R.id.wt_notice_title);
            vh.iconView = (ImageView) view.findViewById(R.id.wt_notice_icon);
            vh.closeView = (ImageView) view.findViewById(R.id.wt_close_btn);
            view.setTag(R.id.yunying_view, vh);
        }

        view.setTag(R.id.yunying_info, data);

        // Only closeType 1 shows a close button; the button is made invisible rather than gone, so
        // the layout keeps its space.
        if (1 == data.closeType) {
            vh.closeView.setVisibility(VISIBLE);
            // 用于点击事件获取Data
            vh.closeView.setTag(R.id.yunying_info, data);
            vh.closeView.setOnClickListener(this);
            vh.closeView.setImageResource(R.drawable.tips_icon_close);
        } else {
            vh.closeView.setVisibility(INVISIBLE);
        }

        vh.titleView.setText(data.title);
        vh.titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_noticeyunying_fontcolor));

        // 图标没拿到设置一个默认图标
        if (data.iconBitmap != null) {
            vh.iconView.setImageBitmap(data.iconBitmap);
        } else {
            vh.iconView.setImageResource(R.drawable.tips_icon_notice);
        }
    }

    /**
     * Resets both counters and counts only the downloads actually started. For example, 3 items
     * with 2 uncached icons give expectedCount 2, and the redraw happens on the second callback.
     * If none are started, no redraw follows.
     */
    private void cacheIcons() {
        if (visibleItems != null && visibleItems.size() > 0) {
            readCount = 0;
            expectedCount = 0;
            for (int i = 0; i < visibleItems.size(); i++) {
                TopicData item = visibleItems.get(i);
                if (!TextUtils.isEmpty(item.iconUrl) && !YunyingManager.getInstance().hasCachedBitmap(getContext(), item.iconUrl, "sp_key_notice_status", "a")) {
                    expectedCount++;
                    YunyingManager.getInstance().downloadBitmap(item.iconUrl, "sp_key_notice_status", this);
                }
            }
        }
    }

    /**
     * Stores the flag that removeUnavailable passes to the availability check; depending on it,
     * one of two listeners is attached.
     */
    public void setPageStatus(Boolean status) {
        isPageActive = status;
        if (isPageActive) {
            YunyingManager.getInstance().registerAccountListener(adsListener);
        } else {
            AccountListManager.getInstance().addListener(this);
        }
    }

    private boolean isPageActive = false;

    static class ViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView closeView;
    }

    /**
     * Counts successes and failures alike, on the main handler, so the counters change only on the
     * UI thread.
     */
    @Override
    public void onBitmapDownloadComplete(String url, boolean isSuccess) {
        handler.post(new Runnable() {
            public void run() {
                readCount++;
                if (expectedCount == readCount) {
                    updateVisibility();
                }
            }
        });
    }

    /**
     * True when any part of the strip is currently visible on screen.
     */
    private boolean isOnScreen() {
        Rect rect = new Rect();
        return getGlobalVisibleRect(rect);
    }

    private int visibleCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    public void registerOnAllClosedListener(OnAllClosedListener ocl) {
        allClosedListener = ocl;
    }

    public void removeOnAllClosedListener() {
        allClosedListener = null;
    }

    // 当前公告全部隐藏
    public interface OnAllClosedListener {
        void onAllClosed(boolean bl);
    }

    /**
     * Only stores the page type; it takes effect at the next load or stock-code call.
     */
    public void showAt(YYWConstant.PageShowNotice pageShow) {
        this.pageShowNotice = pageShow;
    }

    /**
     * An empty code keeps the previously stored one, and the method does nothing outside normal
     * pages. It filters a copy by availability, then by stock code for the buy or sell side, then
     * through filterItems. If the result holds the same items as those shown, only a redraw is
     * done and the cursor is kept. Otherwise the list is replaced, the cycle stopped, the cursor
     * reset, and icons downloaded.
     */
    public void handleStockCode(String stockCode) {
        if (!TextUtils.isEmpty(stockCode)) {
            this.stockCode = stockCode;
        }
        if (isNormalPage()) {
            if (allItems == null || allItems.size() <= 0) {
                setVisibility(View.GONE);
                return;
            }
            List<TopicData> tmp = new ArrayList<>();
            tmp.addAll(allItems);
            removeUnavailable(tmp);
            List<TopicData> currentData = YunyingManager.getInstance().filterByStockCode(tmp, this.stockCode, pageShowNotice == YYWConstant.PageShowNotice.NORMAL_BUY_PAGE);
            List<TopicData> all = YunyingManager.getInstance().filterItems(allItems, currentData, "setNotices");
            if (all == null || all.size() <= 0) {
                setVisibility(View.GONE);
            } else {
                if (visibleItems != null && visibleItems.size() == all.size() && visibleItems.containsAll(all)) {
                    updateVisibility();
                } else {
                    visibleItems = all;
                    cancelSlide();
                    currentIndex = 0;
                    updateVisibility();
                    cacheIcons();
                }
            }
        }
    }

    /**
     * Deferred through the view's message queue, so the refilter runs on the UI thread with the
     * stored stock code.
     */
    public void notifyStockListChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                handleStockCode(stockCode);
            }
        });
    }

    /**
     * Null accounts and accounts whose type is not 1, 2 or 6 are ignored; a qualifying one
     * triggers refresh on the UI thread.
     */
    private void handleEvent(AccountInfo account) {
        if (account != null && (account.getAccountType() == 1
                || account.getAccountType() == 2 || account.getAccountType() == 6)) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                public void run() {
                    refresh();
                }
            });
        }
    }

    /**
     * Kept in a field so the instance registered in setPageStatus can be unregistered in onRemove.
     */
    private YunyingManager.AccountChangeListener adsListener = new YunyingManager.AccountChangeListener() {
        @Override
        public void onAccountChanged(AccountInfo account) {
            handleEvent(account);
        }
    };

    /**
     * Deferred through the view's message queue, so refresh runs on the UI thread.
     */
    @Override
    public void onWeituoAccountListChange() {
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void onWeituoAccountListArrive(boolean listHasContent) {
    }

    public interface VisibilityListener {
        void onVisibilityChanged();
    }

    /**
     * Once set by hide(), updateVisibility hides the strip on every call.
     */
    private boolean hidden = false;

    public void hide() {
        hidden = true;
    }

    /**
     * On login success, looks up account 119 and passes it through the same filter as account
     * changes.
     */
    class NoticeLoginListener implements EventCenter.LoginListener {

        @Override
        public void handleLoginFailEvent() {
        }

        @Override
        public void handleLoginSuccssEvent(String arg0, String arg1) {
            AccountInfo accountInfo = AccountManager4.getAccount(119);
            handleEvent(accountInfo);
        }

        public void register() {
            EventCenter.getInstance().addLoginListener(this);
        }

        public void unregister() {
            EventCenter.getInstance().removeLoginListener(this);
        }
    }
}
