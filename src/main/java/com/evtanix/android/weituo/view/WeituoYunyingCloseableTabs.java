/*
 * Shows one closeable promotional tab, picked from an ad list, as this view's background image. Ad
 * JSON comes in through onAdsListReceive and is parsed into tabList. loadTabs drops entries that
 * CapitalSyncUtil rejects, lets CloseableTabsManager filter the rest, and keeps the first survivor
 * as currentTab. The view becomes visible only once a cached bitmap exists for that tab, and each
 * finished bitmap download tries again. The view registers with the manager in onFinishInflate and
 * unregisters in onRemove, and onForeground and account-list changes run the selection again.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.ad.AdsJsonParser;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountListListener;
import unnamed.AdCloseFilter;
import unnamed.CapitalSyncUtil;
import unnamed.CloseableTabsManager;
import unnamed.PageLifecycle;
import unnamed.TopicData;
import unnamed.UiThreadHelper;

public class WeituoYunyingCloseableTabs extends RelativeLayout implements View.OnClickListener,
        HxAdManager.OnAdsListReceiverListener, PageLifecycle, CloseableTabsManager.StatusListener, AccountListListener
{
    /**
     * First entry of validTabs from the last loadTabs that got that far; an early return in a
     * later load leaves the earlier choice in place.
     */
    private TopicData currentTab;
    /**
     * Raw parse result of the latest non-empty ad JSON; null until one arrives.
     */
    private List<TopicData> tabList;
    private List<TopicData> validTabs;
    private ImageView closeIcon;
    private ImageView noticeIcon;
    /**
     * Passed to every logStats call and reset in onForeground.
     */
    private AdCloseFilter statsTracker;

    public WeituoYunyingCloseableTabs(Context context) {
        super(context);
    }

    public WeituoYunyingCloseableTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoYunyingCloseableTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * initViews must run before applyTheme, which uses closeIcon and noticeIcon and would hit null
     * fields otherwise.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statsTracker = new AdCloseFilter();
        CloseableTabsManager.getInstance().register(this);
        initViews();
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_closeable_tabs_bg));
        closeIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_closeable_tabs_close));
        noticeIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_closeable_tabs_notice));
    }

    private void initViews() {
        // Starts hidden; showCachedBackground is the only place that makes the view visible.
        setVisibility(GONE);
        closeIcon = (ImageView) findViewById(R.id.ic_close);
        noticeIcon = (ImageView) findViewById(R.id.ic_notice);
        findViewById(R.id.wt_yy_closeable_tabs).setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    /**
     * Reuses the existing tabList without parsing again, so nothing appears until an ad list has
     * been received.
     */
    private void refreshTabs() {
        if (tabList != null && tabList.size() > 0) {
            loadTabs();
            registerStatusListener();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // closeIcon is the only ImageView given this listener (noticeIcon gets none), so this
        // branch means the close icon was tapped.
        if (v instanceof ImageView) {
            // if close icon clicked
            setVisibility(GONE);
            CloseableTabsManager.getInstance().closeTab(currentTab, "setCloseAbleTabs");
        } else if (v instanceof WeituoYunyingCloseableTabs) {
            if (currentTab != null) {
                CloseableTabsManager.getInstance().reportTab(getContext(), currentTab, "end");
                CloseableTabsManager.getInstance().logStats(
                        2,
                        1, false,
                        statsTracker, currentTab.topicId);
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String info) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Unlike refreshTabs, this path reloads tabs but does not call registerStatusListener
        // again.
        statsTracker.reset();
        applyTheme();
        loadTabs();
    }

    @Override
    public void onRemove() {
        CloseableTabsManager.getInstance().unregister(this);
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
    public void parseRuntimeParam(EQParam eqparam) {

    }

    @Override
    public void onAdsListReceive(final String jsonString) {
        // An empty payload clears the manager's state for this tag but leaves tabList and the
        // current visibility unchanged.
        if (TextUtils.isEmpty(jsonString)) {
            CloseableTabsManager.getInstance().clear("setCloseAbleTabs");
        } else {
            // Parsing and all view changes happen inside the posted Runnable, not in the callback
            // itself.
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    tabList = AdsJsonParser.parseYYWItem(jsonString, "setCloseAbleTabs");
                    if (tabList == null || tabList.size() == 0) {
                        setVisibility(GONE);
                        return;
                    }
                    loadTabs();
                    registerStatusListener();
                }
            });
        }
    }

    /**
     * Registers this view for status updates on the current tab's cacheKey only when the manager
     * reports that tab as not closed.
     */
    private void registerStatusListener() {
        if(currentTab!=null)
        {
            boolean isClosed = CloseableTabsManager.getInstance().isClosed(getContext(), currentTab.cacheKey,
                    "sp_key_closeable_tabs_status", "a");
            if(!isClosed)
            {
                CloseableTabsManager.getInstance().registerStatus(currentTab.cacheKey,
                        "sp_key_closeable_tabs_status", this);
            }
        }
    }

    /**
     * Filters the received tabs and shows the first valid one.
     */
    private void loadTabs() {
        if (tabList == null || tabList.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // Works on a copy so tabList stays complete; filterTabs receives both the full list and
        // the pruned one.
        List<TopicData> tempTabs = new ArrayList<>();
        tempTabs.addAll(tabList);
        removeInvalidTabs(tempTabs);
        validTabs = CloseableTabsManager.getInstance().filterTabs(tabList, tempTabs, "setCloseAbleTabs");

        if (validTabs == null || validTabs.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // Example: tabList [A, B, C] where B fails isValid gives tempTabs [A, C]; if filterTabs
        // returns [C], currentTab becomes C.
        currentTab = validTabs.get(0);
        // fetch background image and set topic data to view
        if (!hideIfNoCurrentTab()) {
            showCachedBackground();
        }
    }

    private boolean hideIfNoCurrentTab() {
        if (currentTab == null) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }

    private void removeInvalidTabs(List<TopicData> tempTabs) {
        // Iterator.remove allows removal while iterating, which a for-each loop would reject with
        // ConcurrentModificationException.
        Iterator<TopicData> iterator = tempTabs.iterator();
        while (iterator.hasNext()) {
            if (!CapitalSyncUtil.isValid(iterator.next())) {
                iterator.remove();
            }
        }
    }


    /**
     * url and success are ignored; any completion re-reads the cache for whatever currentTab is at
     * that moment.
     */
    @Override
    public void onBitmapDownloadComplete(String url, boolean success) {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                showCachedBackground();
            }
        });
    }

    private void showCachedBackground() {
        if (currentTab != null) {
            // A null bitmap hides the view until a later download completion or reload finds one.
            Bitmap bitmap = CloseableTabsManager.getInstance().loadBitmap(getContext(), currentTab.cacheKey, "sp_key_closeable_tabs_status", "a");
            if (bitmap != null) {
                Bitmap transformedBitmap = ThemeManager.getTransformedBitmap(bitmap);
                setBackground(new BitmapDrawable(getResources(), transformedBitmap));
                setVisibility(VISIBLE);
                // Logged on every successful show, including each show triggered by onForeground
                // or a download.
                CloseableTabsManager.getInstance().logStats(
                        1,
                        -1, true, statsTracker, currentTab.topicId);
            } else {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void onWeituoAccountListArrive(boolean exist) {

    }

    @Override
    public void onWeituoAccountListChange() {
        // Posted to this view's message queue so the refresh runs later on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                refreshTabs();
            }
        });
    }
}
