/*
 * Shows a single banner ad inside a page container and reports its clicks and exposures. When
 * HxAdManager delivers an ad list, the node takes the first "newhs" item and applies it on the UI
 * thread. A filter decides whether the item may show; the image is then displayed from cache or
 * downloaded first, and the download callbacks show or hide the node. Once visible, the node
 * listens to the enclosing HsPageContainer's scrolls. On scroll or foreground it reports one
 * exposure when at least half the image is on screen, and onForeground re-arms that report. A
 * click reports statistics and opens the ad's jump URL; for "notqs" ads it also hides the ad for
 * the rest of the day.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.ad.AdQsSelectHelper;
import com.evtanix.android.component.ad.AdsItemEntity;
import com.evtanix.android.component.ad.AdsJsonParser;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageCacheManager;
import unnamed.ScrollChangeListener;
import unnamed.DateFormatter;
import unnamed.AccountInfo;
import unnamed.AccountListManager;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.AdStatReporter;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.NetworkUtils2;

/**
 * 广告节点
 */
public class AdNode extends HsBaseNode implements View.OnClickListener, ScrollChangeListener, HxAdManager.OnAdsListReceiverListener, FirstpageBitmapManager.BannerImageDownloadListener {

    private View splitView;

    //广告图
    private SimpleDraweeView advertiseImage;
    /**
     * 是否是不查询券商的广告
     */
    private boolean qsFallbackActive = false;

    /**
     * 客户端广告数据
     */
    private AdsItemEntity adsItem;

    /**
     * 是否需要上报曝光统计
     */
    private Boolean exposureReportPending = true;


    public AdNode(Context context) {
        super(context);
    }

    public AdNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdNode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 设置广告item可见性
     *
     * @param visible VISIBLE：显示，  GONE：隐藏
     */
    private void setAdVisibility(int visible) {
        // Showing the node also registers it as a scroll listener on the HsPageContainer two
        // levels up. That happens only when the direct parent is a LinearLayout, and hiding does
        // not unregister it.
        setVisibility(visible);

        if (visible == VISIBLE) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent instanceof LinearLayout) {
                ViewGroup p = (ViewGroup) parent.getParent();
                if (p instanceof HsPageContainer) {
                    ((HsPageContainer) p).addOnScrollChangeListener(this);
                }
            }
        }
    }


    /**
     * 处理返回的广告数据
     */
    private void applyAd(AdsItemEntity item) {
        // do/while(false) is a block that break can leave; an item rejected by the filter changes
        // nothing, not even adsItem.
        do {
            if (!checkQsFilter(item)) {
                break;
            }

            // Stored before any image is shown, so click and exposure reports use this item from
            // here on.
            this.adsItem = item;
            // The image counts as cached when either the image path lookup or the store-path key
            // check finds it; only then is it displayed without a download.
            ImageCacheManager imageCache = ImageCacheManager.getInstance();
            //图片磁盘缓存
            if ((hasCachedImage(item)) || imageCache.isStored(imageCache.getStorePathKey(item.imageUrl))) {

                //不查询券商的广告直接显示
                if (qsFallbackActive) {
                    // Once a "notqs" item has set qsFallbackActive, nothing in this class resets
                    // it, so later items also take this direct path.
                    setAdvertise(item);
                } else {
                    // The item goes through AdQsSelectHelper's sort as a one-element list;
                    // setAdvertise ignores the null returned when that list comes back empty.
                    AdsItemEntity sortedItem = pickFirstSorted(item);
                    setAdvertise(sortedItem);
                }


            } else {
                // Display waits for onImageDownloadCompleted; onImageDownloadFailure hides the
                // node instead.
                loadAdImage(item);
            }
        } while (false);

    }


    /**
     * 功能描述：不查询券商的情况下:
     * 没有券商缓存信息并且今天没有显示过时 直接显示广告
     */
    private boolean checkQsFilter(AdsItemEntity item) {
        boolean result = true;
        // parse fills qsArray, so it must run before the array is read.
        item.parse();
        String[] qsArray = item.qsArray;
        // An item with no qs restriction always passes.
        if (qsArray == null || qsArray.length == 0) {
            return result;
        }

        // Only an array holding exactly the single value "notqs" switches to the once-a-day rule;
        // any other non-empty array passes unchanged.
        if (qsArray.length == 1 && TextUtils.equals(qsArray[0], "notqs")) {
            // 每天显示一次
            qsFallbackActive = true;
            if (shouldShowWithoutQs()) {
                result = true;

            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * qsFallbackActive 为真时，应该加载吗
     *
     * @return
     */
    private boolean shouldShowWithoutQs() {
        // Shows only when the user has no cached account list and the ad has not been recorded for
        // today.
        return !hasQsCache() && !isShownToday();
    }

    /**
     * 是否有券商缓存
     *
     * @return
     */
    private boolean hasQsCache() {
        List<AccountInfo> list = AccountListManager.getInstance().getAccountList(true);
        return list != null && list.size() != 0;
    }

    /**
     * 广告今天是否显示过
     *
     * @return
     */
    private boolean isShownToday() {
        String userId = MiddlewareProxy.getUserId();
        String sp_key = "sp_name_feed_hs_ads";
        // The day is stored per user id under one preferences name, so each user has a separate
        // once-a-day record.
        String key = "sp_name_feed_hs_ads_" + userId;
        String cacheDay = SharedPrefsHelper.getString(sp_key, key);

        String today = DateFormatter.formatCurrentTime(true, "yyyyMMdd");
        // Days are compared as yyyyMMdd strings, so a value stored on any earlier day does not
        // match.
        boolean shown = today.equals(cacheDay);

        return shown;
    }

    /**
     * Hides the node and stores today's date under the key isShownToday reads, so
     * shouldShowWithoutQs returns false for this user until the date changes.
     */
    private void hideAdForToday() {
        setAdVisibility(GONE);

        String today = DateFormatter.formatCurrentTime(true, "yyyyMMdd");

        String userId = MiddlewareProxy.getUserId();
        String sp_key = "sp_name_feed_hs_ads";
        String key = "sp_name_feed_hs_ads_" + userId;

        SharedPrefsHelper.putString(sp_key, key, today);

    }

    /**
     * 是否有图片缓存
     *
     * @return
     */
    private boolean hasCachedImage(AdsItemEntity item) {
        // A non-empty image path from the cache is taken as a disk hit.
        String imagePath = ImageCacheManager.getInstance().getImagePath(item.imageUrl);
        return !TextUtils.isEmpty(imagePath);
    }

    /**
     * 加载广告图片
     */
    private void loadAdImage(AdsItemEntity item) {

        ImageCacheManager imageCache = ImageCacheManager.getInstance();
        String logUrl = imageCache.getStorePathKey(item.imageUrl);
        imageCache.recordLog(logUrl);

        // This node is passed as the listener, so the result arrives through
        // onImageDownloadCompleted or onImageDownloadFailure.
        FirstpageBitmapManager.getInstance().downloadBannerImage(advertiseImage, item.imageUrl, "firstpage", item.imgMd5, this);
    }

    /**
     * 如果没有查询券商成功，按优先级展示
     */
    private AdsItemEntity pickFirstSorted(AdsItemEntity item) {

        List<AdsItemEntity> list = new ArrayList<>();
        list.add(item);
        AdQsSelectHelper.sortAdDataList(list);
        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }


    /**
     * 设置广告数据
     *
     * @param adsItem
     */
    private void setAdvertise(AdsItemEntity adsItem) {

        // A null item, when pickFirstSorted found nothing, leaves the node unchanged.
        if (adsItem == null) {
            return;
        }

        // The node becomes visible before the image loads, which also attaches the scroll listener
        // used for exposure checks.
        setAdVisibility(VISIBLE);

        ImageCacheManager imageCache = ImageCacheManager.getInstance();
        String logUrl = NetworkUtils2.formatLogUrl(adsItem.imageUrl);
        imageCache.recordLog(logUrl);

        imageCache.displayImage(advertiseImage, adsItem.imageUrl, adsItem.imgMd5, null);

    }

    /**
     * 广告点击时调用： 上报统计和跳转
     */
    private void onAdClick() {
        // Both reports are skipped inside their methods when adsItem is null. Navigation needs a
        // non-empty jumpUrl; otherwise a toast is shown.
        reportClickStat();

        reportAdEvent(2);

        if (adsItem != null && !TextUtils.isEmpty(adsItem.jumpUrl)) {
            UrlUtils.jumpToUrl(adsItem.jumpUrl, adsItem.jumpTitle, 2804);
        } else {
            Toast.makeText(getContext(), "广告出错!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 点击统计
     */
    private void reportClickStat() {

        if (adsItem != null) {
            // The stat key embeds the ad id: an adId of "17" gives "banner.ad17". The jump URL is
            // converted with the same code 2804 that onAdClick passes to jumpToUrl.
            StatParam param = new StatParam(UrlUtils.getStatUrl(adsItem.jumpUrl, String.valueOf(2804)), null, "adver_" + adsItem.adId);
            StatisticsUtil.report(String.format("banner.ad%s", adsItem.adId), param);
        }
    }

    /**
     * 请求广告上报
     *
     * @param reportType 2 点击，1 曝光
     */
    private void reportAdEvent(int reportType) {
        if (adsItem != null) {
            // Type 2 goes to the click report with the extra argument 1; every other type, here
            // exposure 1, goes through the generic report.
            if (reportType == 2) {
                AdStatReporter.reportClick("newhs", adsItem.adId, 1);
            } else {
                AdStatReporter.report(reportType, "newhs", adsItem.adId);
            }

        }
    }

    private void checkExposure() {
        Point point = new Point();
        // Assumes the node's context is an Activity; the cast fails otherwise.
        Display display = ((Activity) getContext()).getWindowManager()
                .getDefaultDisplay();
        display.getSize(point);
        Rect rect = new Rect();
        // The visible rectangle is in the image's own coordinates, so a top of 0 means the top
        // edge is not clipped.
        advertiseImage.getLocalVisibleRect(rect);

        boolean isVisibleWindow = isAdVisible(point, rect);
        // Reports once; the flag stays false until onForeground sets it again, so further scrolls
        // send nothing.
        if (isVisibleWindow && exposureReportPending) {
            Logger2.d("AM_ADS", "AdsFeedHS checkoutIsVisible: true");

            reportAdEvent(1);

            exposureReportPending = false;
        }
    }

    /**
     * 判断广告位是否可见
     *
     * @param screenSize
     * @param rect
     * @return
     */
    private boolean isAdVisible(Point screenSize, Rect rect) {


        // A height of 0 means the image has not been laid out, and it counts as not visible.
        int adHeight = advertiseImage.getHeight();
        if (adHeight == 0) {
            return false;

        }

        boolean isVisible = false;
        // Half the image height, for example 100 for a 200 px image.
        int exposureMinimum = (int) (adHeight * 0.5);

        // For a screen at least as tall as the image: top 0 and bottom 120 shows at least 100 px
        // from the top and counts as visible, while top 150 and bottom 200 shows only 50 px at the
        // bottom and does not.
        if (screenSize.y >= adHeight) {
            /**
             * 广告可见：在屏幕内一半。
             */
            if (rect.top == 0) {
                if (exposureMinimum <= rect.bottom && rect.bottom <= adHeight) {
                    isVisible = true;
                }

            } else if (rect.bottom == adHeight && rect.top >= 0 && rect.top <= exposureMinimum) {

                isVisible = true;
            }

        } else {
            //判断是否在屏幕内
            if (Math.abs(rect.top) <= adHeight) {
                // For an image taller than the screen, any top offset up to the image's own height
                // counts as visible.
                isVisible = true;
            }
        }

        return isVisible;
    }


    @Override
    protected void initViews() {

        // Starts hidden; nothing shows until an ad passes applyAd.
        setAdVisibility(GONE);

        splitView = findViewById(R.id.split_top);
        advertiseImage = (SimpleDraweeView) findViewById(R.id.sdv_advertise);
    }


    @Override
    protected void initData() {
        splitView.setBackgroundColor(getThemeColor(R.color.global_bg));
        advertiseImage.setBackgroundColor(getThemeColor(R.color.global_bg));
    }


    @Override
    protected void bindListeners() {
        // Registered here and unregistered in onRemove.
        advertiseImage.setOnClickListener(this);
        HxAdManager.getInstance(getContext()).addOnAdsListReceiverListener(this);
    }


    @Override
    public void onForeground() {
        super.onForeground();

        // Re-arms the exposure report, so each return to the foreground can report once.
        exposureReportPending = true;

        if (getVisibility() == VISIBLE) {
            checkExposure();
        }

    }


    @Override
    public void onRemove() {
        super.onRemove();

        // Undoes bindListeners and the scroll registration made by setAdVisibility.
        advertiseImage.setOnClickListener(null);
        HxAdManager.getInstance(getContext()).removeOnAdsListReceiverListener(this);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent instanceof LinearLayout) {
            ViewGroup p = (ViewGroup) parent.getParent();
            if (p instanceof HsPageContainer) {
                ((HsPageContainer) p).removeOnScrollChangeListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_advertise:
                //广告图
                if (qsFallbackActive) {
                    // For a "notqs" ad the click hides it and records today first. adsItem is
                    // kept, so the reports and jump below still run.
                    hideAdForToday();
                }

                onAdClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdsListReceive(String responseJson) {
        Logger2.d("AM_ADS", "AdsFeedHS onAdsListReceive:" + responseJson);

        // Only the first parsed item is used; an empty or null list and a null first item are
        // ignored.
        List<AdsItemEntity> list = AdsJsonParser.parseAdsItems(responseJson, "newhs");
        if (list != null && list.size() != 0) {
            final AdsItemEntity item = list.get(0);
            if (item == null) {
                return;
            }

            // Applied through UiThreadHelper.post, so the view changes run on the UI thread.
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    applyAd(item);
                }
            });

        }

    }

    @Override
    public void onImageDownloadCompleted(final SimpleDraweeView image, final String url, final String md5) {

        // Shows the node, logs the URL and its store key, then displays the downloaded image and
        // marks it as shown.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                setAdVisibility(VISIBLE);
                ImageCacheManager imageCache = ImageCacheManager.getInstance();

                String logUrl = NetworkUtils2.formatLogUrl(url);
                imageCache.recordLog(logUrl);
                String logStorePathUrl = imageCache.getStorePathKey(url);
                imageCache.recordStoreLog(logStorePathUrl);
                imageCache.displayImage(image, url, md5, null);
                imageCache.onImageShown(url);

            }
        });

    }

    @Override
    public void onImageDownloadFailure() {

        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                // A failed download hides the node; adsItem still holds the item.
                setAdVisibility(GONE);
            }
        });

    }

    /**
     * 滚动时检查广告曝光
     *
     * @param scrollX
     * @param scrollY
     * @param oldScrollX
     * @param oldScrollY
     */
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Checked on every scroll while the node is visible; the pending flag limits this to one
        // exposure report per foreground.
        if (getVisibility() == VISIBLE) {
            checkExposure();
        }

    }
}
