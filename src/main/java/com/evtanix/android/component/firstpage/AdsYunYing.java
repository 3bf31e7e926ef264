/*
 * Shows a rotating banner of ads inside a first-page node. Ad lists arrive as JSON in
 * onAdsListReceive, which parses them into AdsItemEntity objects. onDataArrived accepts an
 * ArrayList of those items and builds a BannerPagerAdapter for the AutoScrollViewPager. The
 * adapter shuffles its copy, maps pager positions to data positions through a ViewRecycler pool,
 * and loads each image through BannerImageLoader, falling back to FirstpageBitmapManager on
 * failure. The selected page sets currentIndex, which the drawn page-index dots, stat reporting
 * and the adapter's current-entity lookup all read; foreground and background callbacks restart
 * and stop auto-scroll.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.ad.AdsItemEntity;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.view.AutoScrollViewPager;
import com.evtanix.android.view.PageIndex;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionRequest;
import unnamed.AdCloseFilter;
import unnamed.AdStatReporter;
import unnamed.ActivityHolder;
import unnamed.BannerImageLoader;
import unnamed.ClockManager;
import unnamed.DimenUtil;
import unnamed.DisplayDensity;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.ObjectPool;
import unnamed.ResourceManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil2;
import unnamed.UiThreadHelper;
import unnamed.UrlUtils;
import unnamed.ViewRecycler;

/**
 * Acts as its own click listener for the close button, as the receiver of ad lists and as the
 * listener for banner image downloads.
 */
public class AdsYunYing extends AbsFirstpageNode implements View.OnClickListener, HxAdManager.OnAdsListReceiverListener,
        FirstpageBitmapManager.BannerImageDownloadListener {

    /**
     * Banner广告
     */

    protected TextView closeButton;
    private AutoScrollViewPager viewPager = null;
    private PageIndex pageIndex = null;
    private BannerPagerAdapter adapter = null;
    /**
     * Last list given to onDataArrived, kept in arrival order; onForeground compares it with what
     * the adapter last accepted to decide whether to reload.
     */
    private List<AdsItemEntity> adsList = new ArrayList<AdsItemEntity>();
    /**
     * Data index of the selected ad, in the range 0 to dataCount - 1, not the pager position.
     */
    private int currentIndex = 0;
    /**
     * Filters repeated reports per ad id; it is reset on every onForeground.
     */
    private AdCloseFilter impressionTracker;
    /**
     * When false, updateView skips the VIP closed-today check and always shows the banner.
     */
    protected boolean closeEnabled = true;

    /**
     * 上次触摸时间毫秒数
     */
    private long lastTouchTime = 0L;

    public AdsYunYing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        closeButton = (TextView) findViewById(R.id.close_ads);
        closeButton.setClickable(true);
        closeButton.bringToFront();
        closeButton.setOnClickListener(this);
        // interceptEnabled is inherited from the node base class; it starts true here, and
        // onDataArrived and dispatchTouchEvent lower it when there is at most one ad.
        interceptEnabled = true;
        impressionTracker = new AdCloseFilter();

        viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);

        /**
         * Change the exposure area of banner here.
         */
        viewPager.getLayoutParams().height = DimenUtil.instance.getDimensionPixel(R.dimen.firstpage_node_yunyinglist_height);

        // The dots are not added as a child view; dispatchDraw paints them onto this view's
        // canvas.
        pageIndex = createPageIndex();

        // The same 6000 ms value is passed to startAutoScroll and used as the swipe window in
        // onPageSelected.
        viewPager.setInterval(6000);
        viewPager.setSlideBorderMode(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // getCount comes from the view pool and can differ from the number of ads, so the
                // pager position is mapped back to a data index through the pool.
                currentIndex = adapter.getDataPosition(position);
                pageIndex.setCurrentIndex(currentIndex);
                // Needed because the dots are drawn in dispatchDraw, not by a child that would
                // redraw itself.
                AdsYunYing.this.invalidate();
                // A selection within 6000 ms of the last touch-up counts as a swipe: event 4 is
                // reported unfiltered and lastTouchTime is cleared so the next auto step is not
                // also counted as a swipe. For example, a touch-up at 10000 ms and a selection at
                // 10400 ms differ by 400, so event 4 is sent.
                if (System.currentTimeMillis() - lastTouchTime < 6000L) {
                    lastTouchTime = 0L;
                    reportStat(4, -1, false);
                } else {
                    // Otherwise it is treated as an auto-scroll step and reported as event 5 with
                    // filtering on.
                    reportStat(5, -1, true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The banner stays hidden until a non-empty ad list arrives.
        createDefaultView();
    }

    /**
     * Protected so subclasses can change the position, colours and type of the dots.
     */
    protected PageIndex createPageIndex() {
        PageIndex index = new PageIndex(getContext());
        index.setPosition(3);
        index.setCurrentColor(getResources().getColor(R.color.first_page_page_index_selected_color));
        index.setDefaultColor(getResources().getColor(R.color.page_index_default_unselected_color));
        index.setType(2);
        return index;
    }

    public void createDefaultView() {
        setVisibility(View.GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Dots are drawn only while visible and only when there are at least two ads.
        if (getVisibility() == View.VISIBLE && adapter != null && adapter.getDataCount() > 1) {
            drawPageIndex(canvas);
        }
    }

    private void drawPageIndex(Canvas canvas) {
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        // draw
        int pageIndexX = getPageIndexX();
        int pageIndexY = getPageIndexY();
        // The canvas is moved to the dot position and then moved back by the same amount, so the
        // shift does not leak into later drawing on this canvas.
        canvas.translate(pageIndexX, pageIndexY);
        pageIndex.draw(canvas);
        canvas.translate(-pageIndexX, -pageIndexY);// back

    }

    /**
     * @return the X-axis of page index.
     */
    protected int getPageIndexX() {
        // Horizontal scroll offset minus 5 dp; with density 3 and scrollX 0 this gives -15.
        return (int) (getScrollX() - 5 * DisplayDensity.density);
    }

    /**
     * @return the Y-axis of page index.
     */
    protected int getPageIndexY() {
        // 85% of the view height, so a 200 px tall banner draws the dots at y = 170.
        return (int) (getHeight() * 0.85f);
    }

    @Override
    protected void onPrepareContent(NodeEntity entity, NodeDataCallback callback) {

    }

    @Override
    protected void onLoadContent(NodeEntity entity, NodeDataCallback callback) {

    }

    /**
     * True after onAdsListReceive has run; onForeground skips its own reload while it is set and
     * then clears it, and onDataArrived also clears it.
     */
    private boolean listReceived = false;

    @Override
    protected void onDataArrived(Object data) {
        // Any payload that is not an ArrayList, null included, hides the banner.
        if (!(data instanceof ArrayList<?>)) {
            setVisibility(View.GONE);
        } else {
            adsList = (ArrayList<AdsItemEntity>) data;
            if (!hasItems(adsList)) {
                setVisibility(View.GONE);
            } else {
                // The adapter shuffles its list in place, so it gets a copy and adsList keeps
                // arrival order for the comparison in onForeground.
                List<AdsItemEntity> copy = copyList(adsList);
                listReceived = false;

                if (!hasItems(copy)) {
                    setVisibility(View.GONE);
                } else {
                    // Intercept stays on only when there are at least two ads to scroll between.
                    if (copy.size() > 1) {
                        interceptEnabled = true;
                    } else {
                        interceptEnabled = false;
                    }
                    // A new adapter each time, so its view pool and shownItems start from this
                    // list.
                    adapter = new BannerPagerAdapter(copy);
                    viewPager.setAdapter(adapter);
                    updateView();
                }
            }
        }
    }

    private List<AdsItemEntity> copyList(List<AdsItemEntity> list) {
        List<AdsItemEntity> copy = new ArrayList<AdsItemEntity>();
        copy.addAll(list);
        return copy;
    }

    private boolean hasItems(List l) {
        // Also false while viewPager is null, so data that arrives before inflation hides the
        // banner.
        return l != null && l.size() > 0 && viewPager != null;
    }

    private void updateView() {
        if (viewPager == null || adapter == null) {
            return;
        }
        // One ad always sits at item 0. With more ads, a pager still at item 0 jumps to cacheCount
        // + currentIndex; with cacheCount 2 and currentIndex 1 that is item 3.
        if (adapter.getDataCount() == 1) {
            viewPager.setCurrentItem(0, false);
        } else if (viewPager.getCurrentItem() == 0) {
            int currentItem = adapter.getCacheCount() + currentIndex;
            viewPager.setCurrentItem(currentItem, false);
        }

        if (pageIndex != null) {
            pageIndex.setCount(adapter.getDataCount());
            pageIndex.setCurrentIndex(currentIndex);
        }

        // Auto-scroll restarts on every refresh with the same 6000 ms delay.
        viewPager.startAutoScroll(6000);

        // VIP users who closed the banner have today's month-day string stored under a per-user
        // key by onClick; a match hides the banner, any other value shows it.
        if (HexinUtils.isUserVIP() && closeEnabled) {
            String closedDate = SharedPrefsHelper.getString(
                    "sp_name_vip_close_ads",
                    "sp_key_close_ads_" + MiddlewareProxy.getUserId());
            if (getCurrentDate().equals(closedDate)) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a new ARGB_8888 copy whose corners outside a rounded rectangle of radius pixels are
     * transparent; the input bitmap is recycled, so callers must not use it afterwards.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        Bitmap rcBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rcBitmap);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas, so the area outside the rounded rectangle stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the source bitmap's pixels only where the rounded rectangle was already
        // painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();
        return rcBitmap;
    }

    @Override
    public void onBackground() {
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Posted so it runs after attachment. Reflection sets ViewPager's private mFirstLayout
        // flag to false; any exception is swallowed and leaves the pager unchanged.
        post(new Runnable() {

            @Override
            public void run() {
                try {
                    Field field = ViewPager.class.getDeclaredField("mFirstLayout");
                    field.setAccessible(true);
                    field.set(viewPager, false);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs when the banner leaves the window.
        releaseDraweeControllers();
    }

    /**
     * Check all the child views and release their Controllers.
     */
    private void releaseDraweeControllers() {
        // Walks the pager's direct children and, for child ViewGroups, one further level; deeper
        // SimpleDraweeViews are not visited.
        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = viewPager.getChildAt(i);

            if (view == null) {
                continue;
            }

            if (view instanceof SimpleDraweeView) {
                DraweeController controller = ((SimpleDraweeView) view).getController();
                if (controller instanceof AbstractDraweeController) {
                    // Each controller found has any pending deferred release cancelled through
                    // Fresco's DeferredReleaser.
                    DeferredReleaser.getInstance().cancelDeferredRelease((AbstractDraweeController) controller);
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup vg = ((ViewGroup) view);
                int childCount = vg.getChildCount();
                if (childCount > 0) {
                    for (int j = 0; j < childCount; j++) {
                        View v = vg.getChildAt(j);
                        if (v instanceof SimpleDraweeView) {
                            DraweeController c = ((SimpleDraweeView) v).getController();
                            if (c instanceof AbstractDraweeController) {
                                DeferredReleaser.getInstance().cancelDeferredRelease((AbstractDraweeController) c);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onForeground() {
        // Clears the impression filter so ads can be reported again in this foreground session.
        impressionTracker.reset();

        // Reloads only when no list arrived through onAdsListReceive since the last call, an
        // adapter exists, and the adapter's last accepted items differ from adsList by image URL
        // or order; the selection then restarts at the first ad.
        if (!listReceived && adapter != null && !isSameAds(adapter.shownItems, copyList(adsList))) {
            currentIndex = 0;
            reloadAds(adsList);
        }

        // Cleared here so the next foreground compares lists again.
        listReceived = false;

        if (viewPager != null && adapter != null) {

            // Reports event 1 for the current ad only when currentIndex is still inside the data
            // range.
            if (currentIndex < adapter.getDataCount()) {
                reportStat(1, -1, true);
            }

            viewPager.startAutoScroll(6000);
        }
    }

    private void reloadAds(List<AdsItemEntity> adsList) {
        List<AdsItemEntity> copy = copyList(adsList);

        // An empty list hides the banner and clears shownItems, so the next comparison in
        // isSameAds treats any list as new.
        if (!hasItems(copy)) {
            setVisibility(View.GONE);
            if (adapter != null) {
                adapter.shownItems.clear();
            }
        } else if (adapter != null) {
            // updateData returns early when the image URLs match, but updateView still runs and
            // restarts auto-scroll.
            adapter.updateData(copy);
            updateView();
        }
    }

    /**
     * True only when both lists are non-null, have the same size and have equal, non-null
     * imageUrls pairwise in the same order. Two empty lists match, [a, b] against [b, a] does not,
     * and a null item or null URL on either side makes them differ.
     */
    private boolean isSameAds(List<AdsItemEntity> l1, List<AdsItemEntity> l2) {
        boolean sameSize = false;

        if (l1 != null && l2 != null && l1.size() == l2.size()) {
            int count = l1.size();
            for (int i = 0; i < count; i++) {
                AdsItemEntity item1 = l1.get(i);
                AdsItemEntity item2 = l2.get(i);
                boolean same = item1 != null && item2 != null
                        && item1.imageUrl != null && item2.imageUrl != null
                        && item1.imageUrl.equals(item2.imageUrl);

                if (!same) {
                    return sameSize;
                }
            }
            sameSize = true;
        }

        return sameSize;
    }

    private AdsItemEntity getCurrentAdsItemEntity() {
        AdsItemEntity current = null;

        // Needs adapter to be set; getCurrentEntity checks the index again against its own list.
        if (currentIndex >= 0 && currentIndex < adapter.getDataCount()) {
            current = adapter.getCurrentEntity();
        }

        return current;
    }

    private void reportAdClick(AdsItemEntity entity) {
        if (entity != null) {
            // Adds the value 2804 to the jump URL through UrlUtils.addParams before logging.
            String url = UrlUtils.addParams(entity.jumpUrl, String.valueOf(2804));
            StatParam p1 = new StatParam(url, null, "adver_" + entity.adId);
            // The format string becomes "shouye_banner.ad%s", so an ad id of 17 yields
            // "shouye_banner.ad17".
            String cbas = String.format("shouye" + getCbasString(), entity.adId);
            StatisticsUtil.logClick(cbas, p1, false, getTid());
        }
    }

    protected String getCbasString() {
        return "_banner.ad%s";
    }

    protected String getTid() {
        return String.valueOf(2);
    }

    protected String getStatString() {
        return "yunying";
    }

    /**
     * Sends nothing when no current ad can be found. subEvent matters only for event 2; the other
     * callers pass -1.
     */
    private void reportStat(int event, int subEvent, boolean filter) {
        AdsItemEntity current = getCurrentAdsItemEntity();

        if (current != null) {
            // While the tracker's filter is enabled, an auto-scroll event 5 is reported as event
            // 1.
            if (impressionTracker.isFilterEnabled() && event == 5) {
                event = 1;
            }

            // With filter set, ads the tracker marks as filtered are skipped; with filter false,
            // the event is always sent.
            if (!filter || !impressionTracker.isFiltered(current.adId)) {
                if (event == 2) {
                    AdStatReporter.reportClick(
                            getStatString(), current.adId, subEvent);
                } else {
                    AdStatReporter.reportEvent(event, getStatString(), current.adId);
                }
            }
        }
    }

    /**
     * @see {@link FirstpageBitmapManager.BannerImageDownloadListener#onImageDownloadCompleted(SimpleDraweeView, String, String)}
     */
    @Override
    public void onImageDownloadCompleted(final SimpleDraweeView view, final String imageUrl,
                                         final String imgMd5) {
        // The loader is configured and called inside a posted runnable. The cache key is the image
        // URL's host and the cache path is built from the URL.
        UiThreadHelper.post(new Runnable() {

            @Override
            public void run() {
                BannerImageLoader loader = BannerImageLoader.getInstance();

                loader.setCacheKey(NetworkUtils2.getHostFromUrl(imageUrl));
                loader.setCachePath(loader.buildCacheName(imageUrl));
                loader.load(view, imageUrl, imgMd5, new BannerImageLoader.LoadCallback() {

                    @Override
                    public void onFailed() {
                        // A failed load asks FirstpageBitmapManager to download again with this
                        // view as listener, so the next completion comes back into this method.
                        FirstpageBitmapManager
                                .getInstance()
                                .downloadBannerImage(view, imageUrl, "firstpage", imgMd5,
                                        AdsYunYing.this);
                    }
                }, getRoundCorner());
                // Called right after load is issued for the same URL.
                loader.release(imageUrl);
            }
        });
    }

    @Override
    public void onImageDownloadFailure() {
        // A single failed download hides the whole banner through createDefaultView.
        post(new Runnable() {

            @Override
            public void run() {
                createDefaultView();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // VIP users log the close event, store today's month-day string under a key that includes
        // the user id, and hide the banner; updateView reads the same key. Other users log the
        // click and have a purchase page from resources opened in the browser.
        if (view == closeButton) {
            if (HexinUtils.isUserVIP()) {
                StatisticsUtil
                        .logEvent(
                                1, "shouye_banner.close",
                                null, false);
                String currentDate = getCurrentDate();

                SharedPrefsHelper.putString("sp_name_vip_close_ads",
                        "sp_key_close_ads_" + MiddlewareProxy.getUserId(), currentDate);
                setVisibility(View.GONE);
            } else {
                String url = ResourceManager.getInstance().getString(
                        R.string.close_banner_ads_buy_vip_url);
                String title = getResources().getString(R.string.vip_ths_title);
                StatisticsUtil.logClickEvent(
                        1, "shouye_banner.close", false,
                        null, new StatParam(String.valueOf(2804),
                                null, "mar_all_157_adver"));
                UrlUtils.openUrlInBrowser(url, title,
                        2804);
            }
        }
    }

    private String getCurrentDate() {
        // Returns a four-digit month-day string, or an empty string when formatDate gives null.
        String date = ClockManager.getInstance().formatDate("MMdd",
                true);
        return date == null ? "" : date;
    }

    /**
     * Recycle current view resources.
     *
     * @param viewPool View pool
     * @param group    Container
     * @param tag      Tag
     */
    protected void recycleItemView(ViewRecycler<SimpleDraweeView> viewPool, ViewGroup group,
                                   Object tag) {
        // Only SimpleDraweeView page objects are recycled: the tag is cleared, the view is removed
        // from the container, any pending load keyed by its hashCode is cancelled, and it goes
        // back to the pool. Other objects are left in place.
        if (tag instanceof SimpleDraweeView) {
            SimpleDraweeView img = (SimpleDraweeView) tag;
            img.setTag(null);

            /**
             * Release an image from loading
             */
            group.removeView(img);
            BannerImageLoader.getInstance().cancel(img.hashCode());
            viewPool.recycle(img);
        }
    }

    class BannerPagerAdapter extends PagerAdapter implements AutoScrollViewPager.DataAdapter<AdsItemEntity> {

        private List<AdsItemEntity> entities;
        private ViewRecycler<SimpleDraweeView> viewPool;
        /**
         * Items in the order they were passed in, unshuffled; isSameAds compares against this
         * list.
         */
        private List<AdsItemEntity> shownItems = new ArrayList<AdsItemEntity>();

        BannerPagerAdapter(List entities) {
            this.entities = entities;
            // shownItems is filled before the shuffle, so it keeps the incoming order while
            // entities is reordered in place.
            shownItems.clear();
            shownItems.addAll(entities);

            Collections.shuffle(this.entities);
            this.viewPool = new ViewRecycler<SimpleDraweeView>(getContext(),
                    new ViewRecycler.ViewFactory() {

                        @Override
                        public Object create(Context context) {
                            return new SimpleDraweeView(getContext());
                        }
                    });
            // The pool's count drives getCount, and it also maps pager positions to data
            // positions.
            this.viewPool.setCount(this.entities.size());

        }

        public void updateData(List l) {
            // Identical image URLs in the same order leave everything as is. Otherwise the list is
            // replaced and reshuffled, the pool is resized, and notifyDataSetChanged rebuilds
            // every page because getItemPosition always returns POSITION_NONE.
            if (isSameAds(shownItems, l)) {
                return;
            }

            shownItems.clear();
            shownItems.addAll(l);
            entities = l;
            Collections.shuffle(entities);
            viewPool.setCount(this.entities.size());
            this.notifyDataSetChanged();
        }

        @Override
        public int getDataPosition(int position) {
            return viewPool.getPosition(position);
        }

        @Override
        public int getDataCount() {
            return entities != null ? entities.size() : 0;
        }

        @Override
        public int getCount() {
            return viewPool.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            AdsYunYing.this.recycleItemView(viewPool, collection, view);
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // With no data, no page object is created.
            if (entities == null || entities.size() == 0) {
                return null;
            }
            final SimpleDraweeView itemView = viewPool.obtain();
            final int dataPosition = viewPool.getPosition(position);
            final AdsItemEntity entity = entities.get(dataPosition);

            BannerImageLoader loader = BannerImageLoader.getInstance();

            // The loader is a shared instance, so its cache key is set just before each load.
            loader.setCacheKey(NetworkUtils2.getHostFromUrl(entity.imageUrl));

            loader.load(itemView, entity.imageUrl, entity.imgMd5, new BannerImageLoader.LoadCallback() {

                @Override
                public void onFailed() {
                    FirstpageBitmapManager
                            .getInstance()
                            .downloadBannerImage(itemView, entity.imageUrl, "firstpage",
                                    entity.imgMd5, AdsYunYing.this);
                }
            }, getRoundCorner());

            // A non-null view is tagged with its ad, gets its click handler, and is added through
            // decorateItemView. The returned view is the page key that isViewFromObject checks by
            // identity.
            if (itemView != null) {
                itemView.setTag(entity);
                // The data index is captured at bind time, and the click handler reads entities at
                // that index when tapped.
                bindClickListener(itemView, dataPosition);
                View view = decorateItemView(itemView);
                collection.addView(view);
                return view;
            }
            return null;
        }

        /**
         * Returns POSITION_NONE for every page object, so after notifyDataSetChanged the pager
         * destroys and rebuilds its pages from the current data.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        private void bindClickListener(final SimpleDraweeView img, final int position) {
            img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AdsItemEntity entity = entities.get(position);
                    String jumpUrl = entity.jumpUrl;
                    String scheme = entity.scheme;
                    String isSupportScheme = entity.isSupportScheme;
                    String pkgName = entity.packageName;
                    // When isSupportScheme is non-empty and not "1" and both scheme and package
                    // name are set, the click is reported once here. The installed app is launched
                    // through the scheme; if it is missing or fails to launch, the jump URL opens
                    // without a second report. For example, "0" with both values set takes this
                    // path, while "1" goes to openAd with reporting.
                    if ((!TextUtils.isEmpty(isSupportScheme) &&
                            (!TextUtils.equals(isSupportScheme, "1")))
                            && (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(pkgName))) {
                        reportAdClick(entity);
                        reportStat(2, 1, false);
                        Context context = ActivityHolder.getActivity();
                        if (NetworkUtils2.isPackageInstalled(context, pkgName)) {
                            boolean launched = HexinUtils.openAppWithScheme(context, scheme);
                            if (!launched) {
                                openAd(entity, jumpUrl, false);
                            }
                        } else {
                            openAd(entity, jumpUrl, false);
                        }
                    } else {
                        openAd(entity, jumpUrl, true);
                    }
                }

            });
        }

        /**
         * An empty jumpUrl shows a short toast and reports nothing. Otherwise it reports when
         * asked and opens the URL in an inner web view or through NetworkUtils2.
         */
        private void openAd(AdsItemEntity entity, String jumpUrl, boolean report) {
            if (!TextUtils.isEmpty(jumpUrl)) {
                if(report){
                    reportAdClick(entity);
                    reportStat(2, 1, false);
                }
                if (entity.isOpenInnerWebView) {
                    HxURLIntent intent = new HxURLIntent();
                    if (intent.isHttpHeader(jumpUrl)) {
                        // indexOf > 0 matches "fontzoom" anywhere except at index 0; such http
                        // URLs open through the browser helper instead of the common browser page.
                        if (jumpUrl.indexOf("fontzoom") > 0) {
                            UrlUtils.openUrlInBrowser(
                                    jumpUrl, entity.jumpTitle,
                                    2804);
                        } else {
                            // Other http URLs are opened by sending an ActionRequest carrying an
                            // EQGotoParam with a common browser entity built from the ad's title
                            // and URL.
                            ActionRequest req = new ActionRequest(1,
                                    2804);
                            req.setParam(new EQGotoParam(19,
                                    CommonBrowserLayout.createCommonBrowserEnity(
                                            entity.jumpTitle, jumpUrl, "no")));
                            req.setCallbackEnabled(true);
                            MiddlewareProxy.executorAction(req);
                        }
                    } else {
                        // Non-http URLs go to HxURLIntent.urlLoading, which requires getContext to
                        // be an Activity for the cast.
                        intent.urlLoading(null, entity.jumpUrl, null, null,
                                (Activity) getContext(), null, true, entity.jumpTitle);
                    }
                } else {
                    NetworkUtils2.openUrl(MiddlewareProxy.getCurrentActivity(), entity.jumpUrl);
                }
            } else {
                ToastUtil2.makeToast(getContext(), "广告出错!", 0).show();
            }
        }

        public AdsItemEntity getCurrentEntity() {
            AdsItemEntity current = null;

            // Indexes with the outer currentIndex, the data index, not the pager position.
            if (currentIndex >= 0 && currentIndex < entities.size()) {
                current = entities.get(currentIndex);
            }

            return current;
        }

        public int getCacheCount() {
            return viewPool.getCacheCount();
        }
    }

    @Override
    public void notifyThemeChanged() {
    }

    public void notifyDataChange() {
        if (adapter != null) {
            // Because getItemPosition always returns POSITION_NONE, this rebuilds every page from
            // the current entities.
            adapter.notifyDataSetChanged();
        }
    }

    protected int getRoundCorner() {
        // Corner radius passed to every image load; 0 here, and subclasses may override it.
        return 0;
    }

    /**
     * Decorate the item views inside the pager.
     *
     * @return View
     */
    protected View decorateItemView(View v) {
        // Hook for subclasses to wrap each page; the returned view is what the pager adds and keys
        // on.
        return v;
    }

    @Override
    public void onAdsListReceive(String adsList) {
        Logger2.info("AM_ADS", "AdsYunYing onAdsListReceive:" + adsList);

        // Marks that a fresh list arrived, so the next onForeground does not reload from adsList.
        listReceived = true;
        if (TextUtils.isEmpty(adsList)) {
            // An empty payload hides the banner, posted through the inherited handler only if it
            // exists.
            if (handler != null) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        createDefaultView();
                    }
                });
            }
        } else {
            try {
                JSONObject jo = new JSONObject(adsList);
                // Expects an object with a "banner" array whose items each have an int "id" and
                // string "image" and "url". A missing key throws, the exception is printed, and
                // the whole list is dropped. For {"banner":[{"id":7,"image":"...","url":"..."}]},
                // adId becomes "7".
                JSONArray items = jo.getJSONArray("banner");

                List l = new ArrayList();
                for (int i = 0; i < items.length(); i++) {
                    AdsItemEntity item = new AdsItemEntity();
                    JSONObject obj = items.getJSONObject(i);
                    item.adId = String.valueOf(obj.getInt("id"));
                    item.imageUrl = obj.getString("image");
                    item.jumpUrl = obj.getString("url");
                    // The id string is also used as imgMd5, which the image loader and downloader
                    // receive.
                    item.imgMd5 = item.adId;
                    l.add(item);
                }
                notifyNodeDataArrive(l);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected String getAdKey() {
        return "yunying";
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Unregisters from HxAdManager when the node is removed.
        HxAdManager.getInstance(getContext()).removeOnAdsListReceiverListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only ACTION_UP records the time, so the swipe window starts when the finger lifts.
            lastTouchTime = System.currentTimeMillis();
        }

        // With one ad or none, intercept is turned off before the touch is dispatched.
        if(adapter.getDataCount() <= 1){
            interceptEnabled = false;
        }

        return super.dispatchTouchEvent(event);
    }

}
