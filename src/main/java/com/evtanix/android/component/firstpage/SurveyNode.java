/*
 * Shows one survey ad image on the home page and reports its clicks and exposures. HxAdManager
 * pushes ad JSON to onAdsListReceive, which parses the "diaoyan" items, sorts a copy, makes the
 * first one currentAd and passes it to notifyNodeDataArrive. onDataArrived, given an ad entity,
 * copies its image and link fields and loads the image, and the node becomes visible once a bitmap
 * is available. Each scroll of the attached FirstpageVerticalScroller and each return to the
 * foreground rechecks how much of the image is on screen, and one exposure is reported per
 * pendingExposure cycle.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.ad.AdQsSelectHelper;
import com.evtanix.android.component.ad.AdsItemEntity;
import com.evtanix.android.component.ad.AdsJsonParser;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdStatReporter;
import unnamed.Logger2;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

public class SurveyNode extends AbsFirstpageNode implements HxAdManager.OnAdsListReceiverListener,
        FirstpageVerticalScroller.OnCustomScrollChangeListener {

    /**
     * The latest parsed list; selectAd sorts a copy, so this list keeps its parsed order.
     */
    private List<AdsItemEntity> adsList;

    /**
     * The ad whose id goes into click and exposure statistics; null means there is no ad to show.
     */
    private AdsItemEntity currentAd;

    private ImageView iconView;

    private FirstpageVerticalScroller scroller;

    /**
     * imageUrl and the jump and md5 fields are copied from the ad in onDataArrived;
     * updateIconImage and openAdLink read them instead of currentAd.
     */
    private String imageUrl;

    private String jumpTitle;

    private String jumpUrl;

    private String imageMd5;

    /**
     * 用于标识当前广告是否还需要上报曝光
     */
    private Boolean pendingExposure;

    public SurveyNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurveyNode(Context context) {
        super(context);
    }

    @Override
    protected void onPrepareContent(NodeEntity enity, NodeDataCallback callback) {

    }

    @Override
    protected void onLoadContent(NodeEntity enity, NodeDataCallback callback) {

    }

    @Override
    public void setEnity(NodeEntity entity) {
        super.setEnity(entity);
        if (entity != null) {
            // Passes null rather than the entity; ad content arrives separately through
            // onAdsListReceive.
            notifyNodeDataArrive(null);
        }
    }

    @Override
    protected void onDataArrived(Object content) {
        Logger2.info("AM_ADS", "SurveyNode onContentUpdate:" + content);
        if (content instanceof AdsItemEntity) {
            AdsItemEntity ads = (AdsItemEntity) content;
            imageUrl = ads.imageUrl;
            jumpUrl = ads.jumpUrl;
            jumpTitle = ads.jumpTitle;
            imageMd5 = ads.imgMd5;
            // The listener reads the jump fields when clicked, so it follows whichever ad arrived
            // last.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAdLink();
                }
            });
            updateIconImage();
        } else if (currentAd == null) {
            // Non-ad content hides the node only when no ad is selected; with a current ad, the
            // image already shown stays.
            setVisibility(GONE);
        }
    }

    /**
     * Nothing is reported and nothing opens when the ad has no jump URL.
     */
    private void openAdLink() {
        // 直接跳转链接
        if (!TextUtils.isEmpty(jumpUrl)) {
            StatParam param = new StatParam(UrlUtils.buildStatUrl(jumpUrl, String.valueOf(2804)), null, "adver_" + currentAd.adId);
            StatisticsUtil.reportClick(String.format("shouye_diaoyan.ad%s", currentAd.adId), param, false, "31");
            // Operation type 2 is a click in sendAdStat, sent here with click type 1.
            sendAdStat(2, 1);
            HxURLIntent urlintent = new HxURLIntent();
            if (urlintent.isHttpHeader(jumpUrl)) {
                UrlUtils.openWebPage(jumpUrl, jumpTitle, 2804);
            } else {
                urlintent.urlLoading(null, jumpUrl, null, null, (Activity) getContext(), null, true, jumpTitle);
            }
        }
    }

    /**
     * 更新背景图片
     */
    private void updateIconImage() {
        Logger2.debug("AM_ADS", "SurveyNode updateIconImage:");
        // Posted so the bitmap lookup and view update run on the UI thread; the download listener
        // calls this method again, so an image that was not yet available appears once it has been
        // fetched.
        post(new Runnable() {
            @Override
            public void run() {
                if (imageUrl != null) {
                    Bitmap bitmap = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), imageUrl, imageMd5,
                            new FirstpageBitmapManager.BitmapDownloadListener() {
                                @Override
                                public void onBitmapDownloadComplete() {
                                    updateIconImage();
                                }
                            }, true);
                    // Visibility stays GONE until a bitmap is returned.
                    if(bitmap!=null){
                        setVisibility(VISIBLE);
                        iconView.setImageDrawable(new BitmapDrawable(ThemeManager.getTransformedBitmap(bitmap)));
                    }
                }
            }
        });
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.node_suvey);
        setVisibility(GONE);
        pendingExposure = true;
        // Stays null until setScrollView supplies a scroller.
        scroller = null;
    }

    public void setScrollView(FirstpageVerticalScroller scroller) {
        if (scroller != null) {
            this.scroller = scroller;
            this.scroller.addOnCustomScrollChangeListener(this);
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        iconView.setImageDrawable(null);
        scroller.removeOnCustomScrollChangeListener(this);
        HxAdManager.getInstance(getContext()).removeOnAdsListReceiverListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Registered here and removed again in onRemove.
        HxAdManager.getInstance(getContext()).addOnAdsListReceiverListener(this);
    }

    @Override
    public void onAdsListReceive(String data) {
        Logger2.debug("AM_ADS", "SurveyNode onAdsListReceive:" + data);
        // Empty data clears the ad and notifies null, then parsing and selection still run, so
        // selectAd notifies a second time.
        if (TextUtils.isEmpty(data)) {
            currentAd = null;
            notifyNodeDataArrive(null);
        }
        adsList = AdsJsonParser.parseAdsFirstItem(data, "diaoyan");
        selectAd();
    }

    /**
     * 上传用户行为统计
     *
     * @param operationType 用户行为
     * @param clickType     点击分类，operationType为点击时生效
     */
    private void sendAdStat(int operationType, int clickType) {
        Logger2.debug("surveyNode", "sendAdStat: operationType: " + operationType + ", clickType " + clickType);
        if (currentAd != null) {
            // Type 2 is a click and carries clickType; any other type, such as the exposure type 1
            // from checkVisibleAndReport, goes through reportOperation.
            if (operationType == 2) {
                AdStatReporter.reportClick("diaoyan", currentAd.adId, clickType);
            } else {
                AdStatReporter.reportOperation(operationType, "diaoyan", currentAd.adId);
            }
        }
    }

    private void selectAd() {
        if (adsList != null && adsList.size() > 0) {
            // Sorting a copy leaves adsList unchanged; the size is checked again after sorting
            // before the first item is taken.
            List<AdsItemEntity> adsDataList = new ArrayList<AdsItemEntity>();
            adsDataList.addAll(adsList);
            AdQsSelectHelper.sortAdDataList(adsDataList);
            if (adsDataList.size() > 0) {
                currentAd = adsDataList.get(0);
                notifyNodeDataArrive(currentAd);
                return;
            }
        }
        currentAd = null;
        notifyNodeDataArrive(null);
    }

    private void checkVisibleAndReport() {
        Point screenSize = new Point();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        // The rect is in the icon's own coordinates: top 0 means its top edge is on screen, and
        // bottom equal to its height means its bottom edge is.
        iconView.getLocalVisibleRect(rect);

        if (isViewVisible(screenSize, rect)) {
            // Reports exposure type 1 once, then waits until onForeground sets the flag again.
            if (pendingExposure) {
                Logger2.debug("surveyNode", "checkoutIsVisible: true " + "调研模块可见");
                sendAdStat(1, 0);
                pendingExposure = false;
            }

        }
    }

    /**
     * 判断View是否可见，可见部分需不少于View高度的一半
     */
    private boolean isViewVisible(Point screenSize, Rect rect) {
        boolean visible = false;
        int height = iconView.getHeight();
        // A height of 0 means the view has not been laid out yet, which counts as not visible.
        if (height != 0) {
            int invisibleThread = (int) (0.5 * height);
            if (screenSize.y >= height) {
                // When the image fits on the screen and its height is 200, the threshold is 100: a
                // rect of 0..120 counts (bottom at least 100) but 0..80 does not, and a rect of
                // 90..200 counts but 150..200 does not.
                if (rect.top == 0) {
                    if (invisibleThread <= rect.bottom && rect.bottom <= height) {
                        visible = true;
                    }
                } else {
                    if (rect.bottom == height && rect.top >= 0 && rect.top <= invisibleThread) {
                        visible = true;
                    }
                }
            } else {
                // When the image is taller than the screen, it counts as visible whenever the
                // rect's top is within one view height of zero.
                if (Math.abs(rect.top) <= height) {
                    visible = true;
                }
            }
        }
        return visible;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Re-picks the ad and re-arms the exposure, so each return to the foreground can report
        // one more exposure if the image is visible.
        selectAd();
        pendingExposure = true;
        checkVisibleAndReport();
    }

    @Override
    public void notifyThemeChanged() {
        // Reloads the image so it gets the current theme's transform.
        updateIconImage();
    }

    @Override
    public void onScrollChange(FirstpageVerticalScroller scrollView, int x, int y, int oldx, int oldy) {
        // Every scroll event rechecks visibility; the pendingExposure flag limits this to one
        // report.
        checkVisibleAndReport();
    }

}
