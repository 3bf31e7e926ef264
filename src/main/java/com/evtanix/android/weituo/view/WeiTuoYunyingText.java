/*
 * Shows ad items as a horizontally auto-scrolling carousel of images and reports exposure, swipe
 * and click statistics for them. Ad JSON arrives through onAdsListReceive and is parsed on the
 * main-thread handler. refreshItems filters the items by page status and position, builds one
 * image view per item and hands them to the inner pager adapter. preloadBitmaps then starts
 * downloads for images not yet cached, and once all of those callbacks return, the placeholders
 * are filled in one pass. The adapter reports 100 pages for two or more items so the pager can
 * keep scrolling, and getRealIndex maps any page back to an item by modulo. Host pages drive
 * onForeground, onBackground and onRemove, while account-list, login and YunyingManager status
 * callbacks trigger reload.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.ad.AdsJsonParser;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.AutoScrollViewPager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.YunyingManager;
import unnamed.TopicData;
import unnamed.CapitalSyncUtil;
import unnamed.AccountInfo;
import unnamed.AccountListListener;
import unnamed.AccountListManager;
import unnamed.AccountManager4;
import unnamed.EventCenter;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.AdStatReporter;
import unnamed.StatisticsUtil;
import unnamed.AdCloseFilter;
import unnamed.UrlUtils;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;

public class WeiTuoYunyingText extends LinearLayout implements HxAdManager.OnAdsListReceiverListener, PageLifecycle, YunyingManager.BitmapDownloadListener, AccountListListener {
    /**
     * Values for showAt; showAtPosition starts at -1, the same as SHOW_AT_DEFAULT, and is passed
     * unchanged to CapitalSyncUtil.shouldShow.
     */
    public static final int SHOW_AT_DEFAULT = -1;
    public static final int SHOW_AT_RZRQ_INDEX_PAGE = 2;
    public static final int SHOW_AT_XGCX_PAGE = 1;

    /**
     * Full list from the last non-empty parse; displayItems below is the filtered subset actually
     * turned into pages, in the same order as the adapter's views.
     */
    private List<TopicData> adItems;
    /**
     * Real item index (0 to views-1) of the page on screen, kept in step by onPageSelected and
     * onBackground; getTextInfo reads it to choose the item a statistic is reported for.
     */
    private int currentIndex = 0;
    private List<TopicData> displayItems;
    private VisibilityChangeListener visibilityChangeListener;
    private AdCloseFilter statusHelper;
    private LoginListener loginListener;
    protected Handler handler = new Handler(Looper.getMainLooper());
    private boolean isActive = false;
    private AutoScrollViewPager viewPager = null;
    private YunyingPagerAdapter pagerAdapter = null;
    /**
     * Counters for one preloadBitmaps batch: downloadCount is how many downloads were started,
     * loadedCount how many callbacks have come back; applyLoadedBitmaps runs when they become
     * equal.
     */
    private int loadedCount = 0;
    private int downloadCount = 0;
    /**
     * Set true by the first onForeground that finds no ads yet, so a later onForeground refreshes
     * even while adItems is still null; cleared by onBackground.
     */
    private Boolean isForeground = Boolean.valueOf(false);
    /**
     * Time of the last ACTION_UP seen by dispatchTouchEvent; onPageSelected uses it to tell a user
     * swipe from an auto-scroll.
     */
    private long lastTouchTime = 0L;
    private int showAtPosition = -1;

    /**
     * Registered only by setPageStatus(true) and removed in onRemove.
     */
    private YunyingManager.StatusListener yunyingListener =
            new YunyingManager.StatusListener() {
                @Override
                public void onStatusChanged(AccountInfo accountInfo) {
                    WeiTuoYunyingText.this.onStatusUpdate(accountInfo);
                }
            };
    /**
     * Added in onForeground, removed in onBackground and onRemove; each scroll of the surrounding
     * layout while this view is on screen reports an exposure with addExpo true, which
     * sendStatistic skips for an ad already reported.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (WeiTuoYunyingText.this.isOnScreen()) {
                        WeiTuoYunyingText.this.sendStatistic(5, -1, true);
                    }
                }
            };

    /**
     * Stored on each item view under the yunying_view tag so applyLoadedBitmaps can reach the
     * ImageView without searching the view tree.
     */
    static class ViewHolder {
        private ImageView imageView;
    }

    public interface VisibilityChangeListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public WeiTuoYunyingText(Context context) {
        super(context);
    }

    public WeiTuoYunyingText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.statusHelper = new AdCloseFilter();
        this.loginListener = new LoginListener();
        this.loginListener.register();
        // Paired with unregister in onRemove. initViewPager must run before any ad list arrives,
        // because refreshItems calls pagerAdapter.setViews without a null check.
        YunyingManager.getInstance().register(this);
        initViewPager();
        applyBackgroundTheme();
    }

    private void initViewPager() {
        this.viewPager = (AutoScrollViewPager) findViewById(R.id.content_viewpager);
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) this.viewPager.getLayoutParams();
        // Pager height is a quarter of the screen width, e.g. 1080 px wide gives 270 px;
        // createItemView and applyLoadedBitmaps size each image the same way.
        lps.height = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) / 4;
        this.viewPager.setLayoutParams(lps);
        this.pagerAdapter = new YunyingPagerAdapter();
        this.viewPager.setInterval(3000L);
        this.viewPager.setSlideBorderMode(1);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        WeiTuoYunyingText.this.currentIndex = WeiTuoYunyingText.this.getRealIndex(position);
                        // A page change within 3000 ms of a finger lift counts as a user swipe:
                        // report type 4 once and clear the time so the next auto-scroll is not
                        // counted as a swipe too; otherwise an on-screen change is reported as an
                        // exposure.
                        if (System.currentTimeMillis() - WeiTuoYunyingText.this.lastTouchTime < 3000) {
                            WeiTuoYunyingText.this.lastTouchTime = 0L;
                            WeiTuoYunyingText.this.sendStatistic(4, -1, false);
                        } else if (WeiTuoYunyingText.this.isOnScreen()) {
                            WeiTuoYunyingText.this.sendStatistic(5, -1, true);
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
    }

    private void applyBackgroundTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_noticeyunying_floatbg));
    }

    /**
     * Maps a pager position onto the views list, e.g. position 52 with 3 views gives 1; returns 0
     * when there are no views.
     */
    private int getRealIndex(int index) {
        if (this.pagerAdapter == null
                || this.pagerAdapter.getViews() == null
                || this.pagerAdapter.getViews().size() <= 0) {
            return 0;
        } else {
            return index % this.pagerAdapter.getViews().size();
        }
    }

    /**
     * On true, starts auto-scroll only with at least two pages, so a single ad stays still; on
     * false, stops it and saves the real index so adjustStartPosition can resume from the same
     * item.
     */
    public void iteratorviews(boolean visible) {
        if (this.viewPager != null && this.pagerAdapter != null) {
            if (visible) {
                if (this.pagerAdapter.getViews() != null && this.pagerAdapter.getViews().size() > 1) {
                    this.viewPager.startAutoScroll(3000);
                }
            } else {
                this.viewPager.stopAutoScroll();
                this.currentIndex = getRealIndex(this.viewPager.getCurrentItem());
            }
        }
    }

    /**
     * Pager positions outnumber items, so the same cached view can be asked for more than once; a
     * null entry yields null, which instantiateItem returns without adding anything.
     */
    private View getPageView(int paramInt) {
        View localView = this.pagerAdapter.getViews().get(getRealIndex(paramInt));
        if (localView == null) {
            return null;
        } else {
            if (localView.getParent() != null) {
                // The cached view is still attached elsewhere, so build a fresh one for the same item
                return createItemView((TopicData) localView.getTag(R.id.yunying_info));
            } else {
                return localView;
            }
        }
    }

    /**
     * Builds one page from the local cache under getFolderName(). A cached image is shown
     * fit-centred and stored on the item so applyLoadedBitmaps skips it; otherwise the themed
     * default drawable stays until the download completes. The item is tagged under yunying_info,
     * where getPageView, applyLoadedBitmaps and getTextInfo read it back.
     */
    private View createItemView(final TopicData item) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Bitmap bitmap =
                YunyingManager.getInstance().getCachedBitmap(getContext(), item.imgUrl, getFolderName(), "a");
        View view = inflater.inflate(R.layout.view_weituo_yunying_content, null);
        ViewHolder holder = (ViewHolder) view.getTag(R.id.yunying_view);
        if (holder == null) {
            holder = new ViewHolder();
            holder.imageView = view.findViewById(R.id.yunying_image);
            view.setTag(R.id.yunying_view, holder);
        }

        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        lps.height = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) / 4;
        holder.imageView.setLayoutParams(lps);
        if (bitmap != null) {
            item.bitmap = bitmap;
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setImageBitmap(ThemeManager.getTransformedBitmap(bitmap));
        } else {
            holder.imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ad_small_default));
        }

        view.setOnClickListener(
                new OnClickListener() {
                    public void onClick(View param1View) {
                        WeiTuoYunyingText.this.onItemClick(item);
                    }
                });
        view.setTag(R.id.yunying_info, item);
        return view;
    }

    /**
     * Stops auto-scroll and detaches the scroll and account-list listeners; the YunyingManager and
     * login registrations stay until onRemove.
     */
    public void onBackground() {
        this.isForeground = Boolean.valueOf(false);
        this.iteratorviews(false);
        this.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        AccountListManager.getInstance().removeListener(this);
    }

    public void onForeground() {
        // Resets the exposure bookkeeping that sendStatistic consults through isFirstExposure and
        // isReported.
        this.statusHelper.reset();
        this.applyBackgroundTheme();
        // Rebuilds pages only when ads were already parsed or an earlier foreground was recorded;
        // on the first foreground with no ads only the flag is set, and onAdsListReceive builds
        // the pages later.
        if (this.adItems != null || this.isForeground) {
            this.refreshItems();
        } else {
            this.isForeground = Boolean.valueOf(true);
        }

        this.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
    }

    public void onRemove() {
        YunyingManager.getInstance().unregister(this);
        YunyingManager.getInstance().removeStatusListener(this.yunyingListener);
        this.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        this.loginListener.unregister();
    }

    /**
     * Cache folder for every bitmap lookup and download in this class; all those calls must use
     * the same value or cached images are not found.
     */
    protected String getFolderName() {
        return "sp_key_text_status";
    }

    /**
     * An item is kept only if CapitalSyncUtil.shouldShow accepts it for the current page status
     * and showAt position.
     */
    protected boolean isVisibleItem(TopicData item) {
        return CapitalSyncUtil.shouldShow(item, this.isActive, this.showAtPosition);
    }

    protected boolean isStatEnabled() {
        return true;
    }

    @Override
    public void onPageFinishInflate() {
    }

    public void parseRuntimeParam(EQParam eqparam) {
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public int OnNotifyProcess(String arg1) {
        return 0;
    }

    @Override
    public void onAdsListReceive(final String json) {
        if (TextUtils.isEmpty(json)) {
            YunyingManager.getInstance().onAdsEmpty(getYYWType());
        } else {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    adItems = AdsJsonParser.parseYYWItem(json, getYYWType());
                    if (adItems != null && adItems.size() != 0) {
                        refreshItems();
                        preloadBitmaps();
                    }
                }
            });
        }
    }

    @NonNull
    protected String getYYWType() {
        return "setTexts";
    }

    /**
     * Starts a download for each shown item with a non-empty URL that is not cached yet and counts
     * it. If every image is cached, downloadCount stays 0 and nothing more happens, since
     * createItemView already used the cache.
     */
    private void preloadBitmaps() {
        if (this.displayItems != null && !this.displayItems.isEmpty()) {
            this.downloadCount = 0;
            this.loadedCount = 0;

            for (int i = 0; i < this.displayItems.size(); ++i) {
                TopicData item = this.displayItems.get(i);
                if (!TextUtils.isEmpty(item.imgUrl)
                        && !YunyingManager.getInstance()
                        .isBitmapCached(this.getContext(), item.imgUrl, this.getFolderName(), "a")) {
                    ++this.downloadCount;
                    YunyingManager.getInstance().downloadBitmap(item.imgUrl, this.getFolderName(), this);
                }
            }
        }
    }

    /**
     * Hides the view when there are no ads or nothing survives filtering. Filtering has two
     * stages: a copy of adItems loses the items isVisibleItem rejects, then
     * YunyingManager.filterItems picks the final list from both. The new views replace the
     * adapter's list, an exposure is reported if on screen, and auto-scroll restarts.
     */
    private void refreshItems() {
        List<View> views = new ArrayList<View>();
        if (adItems == null || adItems.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }

        List<TopicData> tmpList = new ArrayList<>();
        tmpList.addAll(adItems);
        removeInvalidItems(tmpList);
        this.displayItems = YunyingManager.getInstance().filterItems(adItems, tmpList, getYYWType());
        if (this.displayItems != null && !this.displayItems.isEmpty()) {
            View v;
            for (int i = 0; i < this.displayItems.size(); ++i) {
                TopicData item = this.displayItems.get(i);
                v = this.createItemView(item);
                views.add(v);
            }

            if (views.size() > 0) {
                setVisibility(View.VISIBLE);
                // setViews also repositions the pager through adjustStartPosition.
                this.pagerAdapter.setViews(views);
                UiThreadHelper.runOnUiThread(
                        new Runnable() {
                            public void run() {
                                if (WeiTuoYunyingText.this.isOnScreen()) {
                                    WeiTuoYunyingText.this.sendStatistic(5, -1, true);
                                }
                            }
                        });
                this.iteratorviews(true);
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    private void removeInvalidItems(List<TopicData> tmpList) {
        Iterator<TopicData> it = tmpList.iterator();

        while (it.hasNext()) {
            TopicData item = it.next();
            if (!this.isVisibleItem(item)) {
                it.remove();
            }
        }
    }

    /**
     * Also tells the listener whether the view is now VISIBLE (value 0); GONE and INVISIBLE both
     * report false.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (this.visibilityChangeListener != null) {
            this.visibilityChangeListener.onVisibilityChanged(visibility == 0);
        }
    }

    /**
     * Second pass after a download batch: any page whose item still has no bitmap takes it from
     * the cache now, while an image still missing from the cache keeps the default drawable.
     */
    private void applyLoadedBitmaps() {
        List views = this.pagerAdapter.getViews();
        if (views != null) {
            for (int i = 0; i < views.size(); ++i) {
                View view = (View) views.get(i);
                ViewHolder viewHolder = (ViewHolder) view.getTag(R.id.yunying_view);
                TopicData textInfo = (TopicData) view.getTag(R.id.yunying_info);
                if (textInfo.bitmap == null && viewHolder != null) {
                    Bitmap bitmap =
                            YunyingManager.getInstance().getCachedBitmap(this.getContext(), textInfo.imgUrl, this.getFolderName(), "a");
                    if (bitmap != null) {
                        textInfo.bitmap = bitmap;
                        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
                        lps.height = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) / 4;
                        viewHolder.imageView.setLayoutParams(lps);
                        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        viewHolder.imageView.setImageBitmap(ThemeManager.getTransformedBitmap(bitmap));
                    }
                }
            }
        }
    }

    @Override
    public void onBitmapDownloadComplete(String reqUrl, boolean success) {
        this.handler.post(
                new Runnable() {
                    public void run() {
                        ++WeiTuoYunyingText.this.loadedCount;
                        if (WeiTuoYunyingText.this.downloadCount == WeiTuoYunyingText.this.loadedCount) {
                            WeiTuoYunyingText.this.applyLoadedBitmaps();
                        }
                    }
                });
    }

    /**
     * With a jump URL, a numeric value of its 2804 parameter is sent with the click statistic
     * before the jump is handled; without a URL, only an event named after the ad id is sent. Both
     * cases end with sendStatistic(2, 1, false), which reports a click at position 1 for the item
     * at currentIndex.
     */
    private void onItemClick(TopicData item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.jumpUrl)) {
                if (this.isStatEnabled()) {
                    String tmp = UrlUtils.getParam(item.jumpUrl, String.valueOf(2804));
                    if (StringUtils2.isNumber(tmp)) {
                        YunyingManager.getInstance().sendClickStat(1, item.adId, Integer.parseInt(tmp), "end");
                    }
                }

                YunyingManager.getInstance().handleJump(item.jumpUrl, this.getContext());
            } else if (this.isStatEnabled()) {
                StatisticsUtil.send("tradeadend.adt" + item.adId, true);
            }

            this.sendStatistic(2, 1, false);
        }
    }

    /**
     * Stores the status used by isVisibleItem and subscribes to one refresh source: YunyingManager
     * status changes when true, account-list changes when false. onRemove drops the status
     * listener, and onBackground drops the account-list one.
     */
    public void setPageStatus(Boolean isActive) {
        this.isActive = isActive;
        if (this.isActive) {
            YunyingManager.getInstance().addStatusListener(this.yunyingListener);
        } else {
            AccountListManager.getInstance().addListener(this);
        }

    }

    public void setOnYunyingVisibilityChangeListener(VisibilityChangeListener listener) {
        this.visibilityChangeListener = listener;
    }

    public void onWeituoAccountListArrive(boolean success) {
    }

    public void onWeituoAccountListChange() {
        this.reload();
    }

    /**
     * Pages are rebuilt first because preloadBitmaps reads the displayItems that refreshItems has
     * just set.
     */
    private void reload() {
        this.refreshItems();
        this.preloadBitmaps();
    }

    class LoginListener implements EventCenter.EventCenterListener {
        private LoginListener() {
        }

        /**
         * Rereads the account with AccountManager4.getAccount(119) and hands it to onStatusUpdate,
         * which reloads only for certain account types.
         */
        public void handleLoginSuccssEvent(String userName, String userInfo) {
            AccountInfo currentAccount = AccountManager4.getAccount(119);
            WeiTuoYunyingText.this.onStatusUpdate(currentAccount);
        }

        public void handleLoginFailEvent() {
        }

        public void register() {
            EventCenter.getInstance().addListener(this);
        }

        public void unregister() {
            EventCenter.getInstance().removeListener(this);
        }
    }

    class YunyingPagerAdapter extends PagerAdapter {
        private List<View> views;

        YunyingPagerAdapter() {
            this.views = null;
        }

        /**
         * Replacing the list redraws every page, because getItemPosition returns POSITION_NONE,
         * and then recentres the pager.
         */
        public void setViews(List<View> views) {
            this.views = views;
            this.notifyDataSetChanged();
            WeiTuoYunyingText.this.adjustStartPosition();
        }

        public List<View> getViews() {
            return this.views;
        }

        /**
         * One item gives a single fixed page. Two or more give 100 positions so the pager can keep
         * scrolling past the last item, with getRealIndex wrapping back.
         */
        public int getCount() {
            if (this.views != null && this.views.size() > 0) {
                return this.views.size() == 1 ? 1 : 100;
            } else {
                return 0;
            }
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE, so every page is destroyed and re-instantiated on
         * notifyDataSetChanged.
         */
        public int getItemPosition(Object object) {
            return -2;
        }

        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && object instanceof View) {
                container.removeView((View) object);
            }
        }

        public Object instantiateItem(ViewGroup container, int position) {
            if (this.views != null && this.views.size() > 0) {
                View view = WeiTuoYunyingText.this.getPageView(position);
                if (view != null) {
                    container.addView(view);
                    return view;
                }
            }
            return null;
        }
    }

    public void showAt(int position) {
        this.showAtPosition = position;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Action 1 is MotionEvent.ACTION_UP; the event still goes on to the children unchanged.
        if (ev.getAction() == 1) {
            this.lastTouchTime = System.currentTimeMillis();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when any part of this view is visible in its window.
     */
    private boolean isOnScreen() {
        Rect rect = new Rect();
        return this.getGlobalVisibleRect(rect);
    }

    /**
     * With one view, the pager sits on position 0. With more, a pager still at 0 jumps to a
     * multiple of the view count near the middle of the 100 positions, plus currentIndex. For
     * example, 3 views with currentIndex 1 give 1 + (50 - 50 % 3) = 49, which maps back to item 1
     * and leaves room to scroll both ways.
     */
    private void adjustStartPosition() {
        if (this.viewPager != null && this.pagerAdapter != null && this.pagerAdapter.getViews() != null) {
            if (this.pagerAdapter.getViews().size() == 1) {
                this.viewPager.setCurrentItem(0, false);
            } else {
                if (this.viewPager.getCurrentItem() == 0) {
                    int realIndex = this.currentIndex + (100 / 2 - 100 / 2 % this.pagerAdapter.getViews().size());
                    this.viewPager.setCurrentItem(realIndex, false);
                }

            }
        }
    }

    /**
     * Type 5 becomes type 1 while statusHelper reports a first exposure. With addExpo true, the
     * report is skipped for an ad statusHelper already lists as reported. user_type is the saved
     * group id, or "0" when that is empty; type 2 goes to reportClick with pos, and every other
     * type goes to reportEvent.
     */
    private void sendStatistic(int type, int pos, boolean addExpo) {
        TopicData current = this.getTextInfo();
        if (current != null) {
            if (this.statusHelper.isFirstExposure()) {
                type = 5 == type ? 1 : type;
            }

            if (!addExpo || !this.statusHelper.isReported(current.adId)) {
                String userType = "0";
                String groupId = SharedPrefsHelper.getString("sp_group_trade_ad", "groupid");
                if (!TextUtils.isEmpty(groupId)) {
                    userType = groupId;
                }

                HashMap<String, String> extraParams = new HashMap();
                extraParams.put("user_type", userType);
                if (type == 2) {
                    AdStatReporter.reportClick("tradead", current.adId, "", pos, extraParams);
                } else {
                    AdStatReporter.reportEvent(
                            type, "tradead", current.adId, "", extraParams);
                }
            }
        }
    }

    /**
     * Returns null when there are no views or currentIndex is past the end of the list, e.g. after
     * a refresh with fewer items.
     */
    private TopicData getTextInfo() {
        TopicData item = null;
        if (this.pagerAdapter != null && this.pagerAdapter.getViews() != null) {
            List<View> views = this.pagerAdapter.getViews();
            if (this.currentIndex < views.size() && views.get(this.currentIndex) != null) {
                View currentView = views.get(this.currentIndex);
                item = (TopicData) currentView.getTag(R.id.yunying_info);
            }

            return item;
        } else {
            return null;
        }
    }

    /**
     * Ignores null and reloads only for account types 1, 2 and 6; the reload runs through
     * UiThreadHelper.
     */
    private void onStatusUpdate(AccountInfo accountInfo) {
        if (accountInfo != null && (accountInfo.getAccountType() == 1
                || accountInfo.getAccountType() == 2 || accountInfo.getAccountType() == 6)) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                public void run() {
                    WeiTuoYunyingText.this.reload();
                }
            });
        }

    }
}
