/*
 * Shows a rotating banner of ads. The ad list arrives as JSON from AdImageManager and is parsed on
 * the main thread into bigPicList. It is then filtered into filteredList, and each entry with a
 * cached bitmap becomes one ImageView page. Bitmaps not yet cached are downloaded; once every
 * started download has reported back, the pages are rebuilt. The adapter fakes endless scrolling
 * with 100 positions, which map back to real pages by modulo. Exposure and click events go through
 * AdStatReporter, but only while the account list is empty. The lifecycle callbacks stop scrolling
 * in background, rebuild on foreground and unregister on removal.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.ad.AdsJsonParser;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.AutoScrollViewPager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountInfo;
import unnamed.AccountListManager;
import unnamed.AdCloseFilter;
import unnamed.AdImageManager;
import unnamed.AdStatReporter;
import unnamed.CapitalSyncUtil;
import unnamed.DimenUtil;
import unnamed.PageLifecycle;
import unnamed.ScreenModeUtil;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.TopicData;
import unnamed.UrlUtils;

public class WeiTuoBigPicView extends LinearLayout implements View.OnClickListener,
        HxAdManager.OnAdsListReceiverListener, PageLifecycle,
        AdImageManager.ImageDownloadCallback {
    /**
     * Null until a non-empty list is parsed; a null list on foreground means the placeholder image
     * is shown.
     */
    private List<TopicData> bigPicList;

    /**
     * The source for page building and for bitmap downloads.
     */
    private List<TopicData> filteredList;

    /**
     * Tracks first exposure and which ad ids were already reported; it is reset on every return to
     * foreground.
     */
    private AdCloseFilter adHelper;

    private AutoScrollViewPager viewPager = null;
    private BigPicPagerAdapter pagerAdapter = null;
    /**
     * Index into the real page list (0 to size-1), not the adapter's virtual position.
     */
    private int currentPosition = 0;
    /**
     * Together with expectedCount, compares download callbacks against downloads started; the
     * pages are rebuilt when the two are equal.
     */
    private int loadedCount = 0;
    private int expectedCount = 0;
    private OnBigPicClickListener clickListener = null;

    /**
     * Time of the last finger-up. A page change within 3 s of it counts as a user swipe.
     */
    private long lastTouchTime = 0;

    /**
     * Ad-list and download callbacks are posted here before they touch fields or views.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public WeiTuoBigPicView(Context context) {
        super(context);
    }

    public WeiTuoBigPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adHelper = new AdCloseFilter();
        // Paired with the unregister call in onRemove.
        AdImageManager.getInstance().registerAdsListener(this);
        initViewPager();
    }

    /**
     * 初始化广告轮播试图
     */
    private void initViewPager() {
        viewPager = (AutoScrollViewPager) findViewById(R.id.bigpic_viewpager);
        // Replaces whatever height the layout gave the pager.
        viewPager.getLayoutParams().height =
                (int) DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.weituo_bigpicyunying_height);
        pagerAdapter = new BigPicPagerAdapter();
        viewPager.setInterval(3000);
        viewPager.setSlideBorderMode(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                currentPosition = toRealPosition(position);
                invalidate();
                /*AD统计，如果发生阅读统计包含在用户滑动统计内，不重复上报*/
                if (System.currentTimeMillis() - lastTouchTime < 3000) {
                    lastTouchTime = 0;
                    reportAdExposure(4, -1, false);
                } else {
                    reportAdExposure(5, -1, true);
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

    /**
     * Example: with 3 pages, adapter position 52 gives 52 % 3 = 1. With no pages it returns 0.
     */
    private int toRealPosition(int position) {
        if (pagerAdapter == null || pagerAdapter.getPages() == null
                || pagerAdapter.getPages().size() <= 0) {
            return 0;
        }
        return position % pagerAdapter.getPages().size();
    }

    /**
     * Moves the pager from position 0 to near the middle of the 100 positions, so swiping works
     * both ways, while keeping the same real page. With 3 pages the offset is 50 % 3 = 2, so the
     * item becomes currentPosition + 48, and 48 is a multiple of 3.
     */
    private void centerCurrentItem() {
        if (viewPager == null || pagerAdapter == null || pagerAdapter.getPages() == null) {
            return;
        }
        int size = pagerAdapter.getPages().size();
        if (size == 1) {
            viewPager.setCurrentItem(0, false);
        } else if (viewPager.getCurrentItem() == 0) {
            int offset = 50 % size;
            int position = currentPosition + (50 - offset);
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String event) {
        return 0;
    }

    @Override
    public void onBackground() {
        setAutoScrollEnabled(false);
    }

    @Override
    public void onForeground() {
        // Clearing the filter lets exposures be reported again after each return.
        adHelper.reset();
        if (bigPicList == null) {
            showDefaultImage();
        } else {
            refreshDisplayList();
        }
    }

    @Override
    public void onRemove() {
        AdImageManager.getInstance().unregisterAdsListener(this);
        clickListener = null;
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
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void onAdsListReceive(final String adsJson) {
        // An empty payload is handed back to the manager, and the displayed pages stay as they
        // are.
        if (TextUtils.isEmpty(adsJson)) {
            AdImageManager.getInstance().handleEmptyList("setImages");
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A null or empty parse result returns early, so the current pages stay.
                    // bigPicList still changes, which affects the next onForeground.
                    bigPicList = AdsJsonParser.parseYYWItem(adsJson, "setImages");
                    if (bigPicList == null || bigPicList.size() == 0) {
                        return;
                    }
                    refreshDisplayList();
                    // Pages are built from already-cached bitmaps first; the missing ones are
                    // fetched after that.
                    registerBitmapCallbacks();
                }
            });
        }
    }

    /**
     * The placeholder page has no tag and no click listener. getBigPicInfo then returns null, so
     * no exposure is reported for it. Its count of 1 also keeps it from scrolling.
     */
    private void showDefaultImage() {
        setVisibility(LinearLayout.VISIBLE);
        ArrayList<ImageView> pageList = new ArrayList<ImageView>();
        ImageView imageView = new ImageView(getContext());
        if (ScreenModeUtil.isPadMode()) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageView.setImageResource(R.drawable.weituo_bigpic);
        pageList.add(imageView);
        pagerAdapter.setPages(pageList);
    }

    /**
     * Only entries with an image URL and no cached bitmap are counted and downloaded. If
     * everything is cached, expectedCount stays 0 and no rebuild is triggered from here.
     */
    private void registerBitmapCallbacks() {
        if (filteredList != null && !filteredList.isEmpty()) {
            loadedCount = 0;
            expectedCount = 0;
            for (int i = 0; i < filteredList.size(); i++) {
                TopicData info = filteredList.get(i);
                if (TextUtils.isEmpty(info.imgUrl)) {
                    continue;
                }
                if (!AdImageManager.getInstance().hasCachedBitmap(getContext(), info.imgUrl,
                        "sp_key_bigpic_status", "a")) {
                    expectedCount++;
                    AdImageManager.getInstance().downloadBitmap(info.imgUrl,
                            "sp_key_bigpic_status", this);
                }
            }
        }
    }

    private void refreshDisplayList() {
        // Works on a copy, so removing invalid items leaves bigPicList intact for filterItems,
        // which receives both lists.
        List<TopicData> tempList = new ArrayList<TopicData>();
        if (bigPicList != null) {
            tempList.addAll(bigPicList);
        }
        removeInvalidItems(tempList);
        filteredList = AdImageManager.getInstance().filterItems(bigPicList, tempList, "setImages");
        buildPageViews();
    }

    private void buildPageViews() {
        if (filteredList == null || filteredList.isEmpty()) {
            return;
        }
        ArrayList<ImageView> pageList = new ArrayList<ImageView>();
        for (int i = 0; i < filteredList.size(); i++) {
            TopicData info = filteredList.get(i);
            Bitmap bitmap =
                    AdImageManager.getInstance().getCachedBitmap(getContext(), info.imgUrl,
                            "sp_key_bigpic_status", "a");
            // Entries whose bitmap is missing or recycled get no page. If none remain, the
            // placeholder is shown instead.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap = ThemeManager.getTransformedBitmap(bitmap);
                ImageView imageView = new ImageView(getContext());
                if (ScreenModeUtil.isPadMode()) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                imageView.setImageBitmap(bitmap);
                imageView.setTag(info);
                imageView.setOnClickListener(this);
                pageList.add(imageView);
            }
        }
        if (pageList.size() > 0) {
            pagerAdapter.setPages(pageList);
            // Reports exposure of the current page for the new set and starts rotation.
            reportAdExposure(5, -1, true);
            setAutoScrollEnabled(true);
        } else {
            showDefaultImage();
        }
    }

    private void removeInvalidItems(List<TopicData> itemList) {
        Iterator<TopicData> iter = itemList.iterator();
        while (iter.hasNext()) {
            if (!CapitalSyncUtil.isValid(iter.next())) {
                iter.remove();
            }
        }
    }

    private void setAutoScrollEnabled(boolean set) {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        if (set) {
            if (pagerAdapter.getPages() != null
                    && pagerAdapter.getPages().size() > 1) {
                viewPager.startAutoScroll(3000);
            }
        } else {
            viewPager.stopAutoScroll();
            // Stores the real page, so centerCurrentItem can restore it later.
            currentPosition = toRealPosition(viewPager.getCurrentItem());
        }
    }

    /**
     * 返回PagerAdapter 需要的 view 对象，已有父布局时复制一个新的
     */
    private View createPageView(int position) {
        View view = null;
        ImageView imageView = pagerAdapter.getPages().get(toRealPosition(position));
        if (imageView == null) {
            view = null;
        } else if (imageView.getParent() != null) {
            ImageView tempView = new ImageView(getContext());
            tempView.setScaleType(ImageView.ScaleType.FIT_XY);
            tempView.setImageDrawable(imageView.getDrawable());
            tempView.setTag(imageView.getTag());
            if (imageView.getTag() != null) {
                tempView.setOnClickListener(this);
            }
            view = tempView;
        } else {
            view = imageView;
        }
        return view;
    }

    @Override
    public void onBitmapDownloadComplete(String url, boolean fromStatus) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Every callback counts, whatever its URL or status. A new registerBitmapCallbacks
                // resets both counters.
                loadedCount++;
                if (expectedCount == loadedCount) {
                    refreshDisplayList();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only ad pages carry a TopicData tag, and only they get this listener.
        TopicData info = (TopicData) v.getTag();
        if (!TextUtils.isEmpty(info.jumpUrl)) {
            // The page id comes from the jump URL, defaulting to 2804, and is sent as a click stat
            // only if it is an integer.
            String type = UrlUtils.getPageIdOrDefault(info.jumpUrl, String.valueOf(2804));
            if (StringUtils2.isInteger(type)) {
                AdImageManager.getInstance().sendClickStat(1, info.adId, Integer.parseInt(type), "mid");
            }
            // Add-account links go to the host's listener instead of the standard jump handling.
            if (AdImageManager.getInstance().isAddAccountLink(info.jumpUrl)) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            } else {
                AdImageManager.getInstance().handleJump(info.jumpUrl, getContext());
            }
        } else {
            StatisticsUtil.a("tradeadmid.adt" + info.adId, true);
        }
        // A click (operation 2, param 1) is reported for every tap, with no already-reported
        // check.
        reportAdExposure(2, 1, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only recorded here; the event still goes on to the children unchanged.
            lastTouchTime = System.currentTimeMillis();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Operation codes used here are 1 for first exposure, 2 for click, 4 for swipe and 5 for
     * exposure. Nothing is sent when the account list is non-empty or the current page has no tag.
     * When checkIgnore is set, an ad already reported is also skipped.
     */
    private void reportAdExposure(int operation, int param, boolean checkIgnore) {
        if (hasActiveTrade()) {
            return;
        }
        TopicData info = getBigPicInfo();
        if (info == null) {
            return;
        }
        // When the filter's isFirstExposure() flag is set, an exposure (5) is reported as operation 1.
        if (adHelper.isFirstExposure() && operation == 5) {
            operation = 1;
        }
        if (checkIgnore && adHelper.isReported(info.adId)) {
            return;
        }
        // The stored group id, or "0" when none is stored, is sent as user_type.
        String groupId = SharedPrefsHelper.getString("sp_group_trade_ad", "groupid");
        if (TextUtils.isEmpty(groupId)) {
            groupId = "0";
        }
        HashMap<String, String> userType = new HashMap<String, String>();
        userType.put("user_type", groupId);
        if (operation == 2) {
            AdStatReporter.reportClick("tradead", info.adId, "", param, userType);
        } else {
            AdStatReporter.reportEvent(operation, "tradead", info.adId, "", userType);
        }
    }

    private TopicData getBigPicInfo() {
        if (pagerAdapter == null || pagerAdapter.getPages() == null) {
            return null;
        }
        List<ImageView> pageList = pagerAdapter.getPages();
        // Returns null when the saved index is past the current page list, for example right after
        // a shorter list replaces a longer one.
        if (currentPosition >= pageList.size() || pageList.get(currentPosition) == null) {
            return null;
        }
        return (TopicData) pageList.get(currentPosition).getTag();
    }

    private boolean hasActiveTrade() {
        List<AccountInfo> list = AccountListManager.getInstance().getAccounts();
        return list != null && list.size() > 0;
    }

    /**
     * 设置大图点击
     */
    public void setOnBigPicClickListener(OnBigPicClickListener lis) {
        this.clickListener = lis;
    }

    /**
     * 大图点击监听接口
     *
     */
    public interface OnBigPicClickListener {
        void onClick();
    }

    /**
     * 大图内部Page类
     *
     */
    class BigPicPagerAdapter extends PagerAdapter {
        private List<ImageView> pages = null;

        /**
         * Replaces the pages, notifies the pager, then recenters, so multi-page sets start near
         * the middle.
         */
        public void setPages(List<ImageView> viewList) {
            pages = viewList;
            notifyDataSetChanged();
            centerCurrentItem();
        }

        public List<ImageView> getPages() {
            return pages;
        }

        @Override
        public int getCount() {
            if (pages != null && pages.size() > 0) {
                // 一页的时候不滑动,多页时用100来模拟无限滑动
                return pages.size() == 1 ? 1 : 100;
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (pages != null && pages.size() > 0) {
                View view = createPageView(position);
                if (view != null) {
                    container.addView(view);
                    return view;
                }
            }
            // Returns null when there are no pages to place.
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard every existing page on notifyDataSetChanged,
            // so a new page list appears immediately.
            return POSITION_NONE;
        }

    }

}
