/*
 * Quote page that combines an ad strip, a trial panel shown for one market, and a danmaku layer
 * with a like bar and a like animation. onFinishInflate binds the views, connects the like bar to
 * its animation layout and bitmap provider, and builds a DanmakuPresent when both its container
 * and switch exist. On foreground the page registers as AdManager's listener and loads the ad for
 * stockInfo. It then either shows the ad strip and hides the trial panel, or hides the strip and
 * runs the trial request; AdManager can later call onFenshiAdUpdate to redo the strip choice.
 * Background, removal and page-queue callbacks are forwarded to the danmaku presenter, and removal
 * also counts one view of the ad.
 */
package com.evtanix.android.component.v14;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.curve.view.SurfaceViewContainer;
import com.evtanix.android.component.fenshitab.component.FenShiHeadLineComponent;
import com.evtanix.android.component.fenshitab.danmaku.DanmakuContainer;
import com.evtanix.android.component.fenshitab.danmaku.interaction.DanmakuFenshiBar;
import com.evtanix.android.component.fenshitab.danmaku.jetanim.BitmapProvider;
import com.evtanix.android.component.fenshitab.danmaku.jetanim.SuperLikeLayout;
import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuPresent;
import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuSwitch;
import com.evtanix.android.component.fullspeedpankou.tryuse.PanKouTryUseView;
import com.evtanix.android.view.MarqueeTextView;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.AdInfo;
import unnamed.AdManager;
import unnamed.AdStatReporter;
import unnamed.ColorUtil;
import unnamed.CommentUtils;
import unnamed.PageQueueListener;
import unnamed.PankouRequestManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.NetworkUtils2;

public class AdFenShiGeGuPage extends GGBasePage implements OnClickListener, AdManager.Listener, PageQueueListener {

    /**
     * Positions of the first two drawables in the array that getBitmapProvider passes to the
     * builder.
     */
    public static final int PIC_CAI_INDEX = 0;
    public static final int PIC_ZAN_INDEX = 1;
    private View operaPos;
    private MarqueeTextView prodAd;
    private ImageView prodCloseImage;
    private AdInfo adInfo;
    /**
     * Protected so that a subclass overriding bindDanmaku can use it; onFinishInflate sets it
     * before calling bindDanmaku.
     */
    protected LinearLayout fenshiContainer;
    private PanKouTryUseView pankouTryUseView;
    private DanmakuFenshiBar danmakuFenshiBar; // 弹幕点赞区域

    private SuperLikeLayout superLikeLayout; // 动画点赞区域
    /**
     * Null when the danmaku container or switch is absent, which is why every lifecycle call
     * checks it.
     */
    private DanmakuPresent danmakuPresent; // 弹幕presenter

    public AdFenShiGeGuPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdFenShiGeGuPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFenShiGeGuPage(Context context) {
        super(context);
    }

    /**
     * With an ad and a network the strip is shown and the trial panel hidden; otherwise the pankou
     * request state is reset, the strip is hidden and the trial panel is updated.
     */
    private void bindHeadLineCallbacks() {
        if (registerPopGuides()) {
            showSlideLeftGuide();
            if (pankouTryUseView != null) {
                pankouTryUseView.setVisibility(View.GONE);
            }
        } else {
            PankouRequestManager.getInstance().reset();
            showGzyDialog();
            bindRefreshView();
        }
    }

    /**
     * The trial panel sends its request only for market "33"; for any other market, or with no
     * stock, it is hidden.
     */
    void bindRefreshView() {
        if (pankouTryUseView != null) {
            if (getStockInfo() != null && "33".equals(getStockInfo().mMarket)) {
                pankouTryUseView.mTryUsePresenter.request();
            } else {
                pankouTryUseView.setVisibility(View.GONE);
            }
        }
    }

    private boolean requestStockPresenter() {
        boolean result = false;
        // A network type of 0 is treated as no connection.
        if (NetworkUtils2.getNetworkType(HexinApplication.getInstance()) != 0) {
            result = true;
        }
        return result;
    }

    /**
     * True only when an ad exists and the network type is nonzero.
     */
    private boolean registerPopGuides() {
        if (adInfo != null && requestStockPresenter()) {
            return true;
        }
        return false;
    }

    private void showSlideLeftGuide() {
        // Callers reach this only after registerPopGuides returned true, so adInfo is non-null.
        // The impression is reported each time, even when the views are missing.
        if (operaPos != null && prodAd != null && prodCloseImage != null) {
            prodAd.setText(adInfo.getContent());
            prodAd.setTextColor(ColorUtil.getColor(getContext(), R.color.news_filter_text));
            operaPos.setBackgroundColor(ColorUtil.getColor(getContext(), R.color.news_filter_bg));
            operaPos.setVisibility(View.VISIBLE);
            prodCloseImage.setImageResource(ColorUtil.getDrawableRes(getContext(), R.drawable.fenshi_ad_close));
        }
        trackAdEvent(false, -1);
    }

    private void showGzyDialog() {
        if (operaPos != null) {
            operaPos.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        operaPos = findViewById(R.id.opera_pos);
        prodAd = (MarqueeTextView) findViewById(R.id.prod_ad);
        prodCloseImage = (ImageView) findViewById(R.id.prod_close_image);

        prodCloseImage.setOnClickListener(this);
        prodAd.setOnClickListener(this);
        // The trial panel may be absent from the layout, so every caller checks it for null.
        pankouTryUseView = (PanKouTryUseView) findViewById(R.id.try_use_pankou);

        danmakuFenshiBar = (DanmakuFenshiBar) findViewById(R.id.danmaku_fenshi_bar);
        superLikeLayout = (SuperLikeLayout) findViewById(R.id.danmaku_fenshi_zdanim);
        // The provider is set before the layout is handed to the like bar.
        if (superLikeLayout != null) {
            superLikeLayout.setProvider(getBitmapProvider());
        }
        if (danmakuFenshiBar != null) {
            danmakuFenshiBar.setAnimLayout(superLikeLayout);
        }
        fenshiContainer = (LinearLayout) findViewById(R.id.fenshicontainer);
        // fenshiView comes from the base class; its own background drawing is switched off here.
        if (fenshiView != null) {
            fenshiView.setDrawBg(false);
        }
        DanmakuContainer container = (DanmakuContainer) findViewById(R.id.danmaku_container);
        DanmakuSwitch ds = (DanmakuSwitch) findViewById(R.id.switch_layout);
        // Danmaku setup is skipped when either view is missing, which leaves danmakuPresent null.
        if (container != null && ds != null) {
            bindDanmaku(container, ds);
        }
        FenShiHeadLineComponent head = getFenshiHead();
        if (head != null) {
            // Lets the headline component push quote updates to the like bar; this passes null
            // when the bar is absent.
            head.setDanmakuHqUpdater(danmakuFenshiBar);
        }
    }

    protected void bindDanmaku(DanmakuContainer container, DanmakuSwitch ds) {
        // Touch interception and resizing are linked to the danmaku container only when the
        // container is a SurfaceViewContainer.
        if (fenshiContainer instanceof SurfaceViewContainer) {
            ((SurfaceViewContainer) fenshiContainer).setOnInterceptTouchEvent(container);
            ((SurfaceViewContainer) fenshiContainer).setResizeByCurveView(container);
        }
        danmakuPresent = new DanmakuPresent(container, ds);
        if (danmakuFenshiBar != null) {
            // The like bar listens for switch changes and acts through the presenter, so it must
            // be wired after the presenter is created.
            ds.addSwitchListener(danmakuFenshiBar);
            danmakuFenshiBar.setDanmakuAction(danmakuPresent);
        }
    }

    @Override
    public void onComponentContainerForeground() {
        super.onComponentContainerForeground();
        // The listener is registered here and cleared in onComponentContainerBackground, so ad
        // updates reach onFenshiAdUpdate only while the page is in front.
        AdManager.getInstance().setListener(this);
        AdManager.getInstance().setActive(true);
        if (stockInfo != null) {
            AdManager.getInstance().loadAds();
            adInfo = AdManager.getInstance().getAdInfo(stockInfo);
        }
        bindHeadLineCallbacks();
        // The stock is passed only when both it and the presenter exist; onForeground below still
        // runs without a stock.
        if (stockInfo != null && danmakuPresent != null) {
            danmakuPresent.initStock(stockInfo);
        }
        if (danmakuPresent != null) {
            danmakuPresent.onForeground();
        }
    }

    @Override
    public void onComponentContainerBackground() {
        super.onComponentContainerBackground();
        // The cast fixes the parameter type of the null argument.
        AdManager.getInstance().setListener((AdManager.Listener) null);
        if (danmakuPresent != null) {
            danmakuPresent.onBackground();
        }
    }

    @Override
    public void onComponentContainerRemove() {
        super.onComponentContainerRemove();
        if (adInfo != null) {
            // Reads the stored count for this ad's identifier, defaulting to 0, and hands count
            // plus one to AdManager; a stored 2 becomes 3. The identifier is read before adInfo is
            // cleared.
            int viewTimes = SharedPrefsHelper.getInt("sp_fenshi_yunying", CommentUtils.toSpKey(adInfo.getIdentifier()), 0);
            adInfo = null;
            AdManager.getInstance().setViewTimes(viewTimes + 1);
        }
        AdManager.getInstance().release();
        if (danmakuPresent != null) {
            danmakuPresent.onRemove();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prod_ad:
                if (adInfo != null) {
                    String url = adInfo.getUrl();
                    String adId = adInfo.getAdId();
                    trackAdEvent(true, 1);
                    mapFlagToType(1);
                    // The URL is first offered to HxURLIntent, and AdManager.openAd runs only when
                    // urlLoading returns false. The context is cast to Activity, so this page must
                    // be hosted in an Activity.
                    if (!new HxURLIntent().urlLoading(null, adInfo.getUrl(), null, null, (Activity) getContext(),
                            null, true, null)) {
                        AdManager.getInstance().openAd(adInfo, url, adId);
                    }
                }
                break;
            case R.id.prod_close_image:
                if (adInfo != null) {
                    trackAdEvent(true, 0);
                    mapFlagToType(0);
                    // Closing passes a fixed view count of 3 to AdManager, then hides the strip.
                    AdManager.getInstance().setViewTimes(3);
                    showGzyDialog();
                }
                break;
        }
    }

    /**
     * where is passed through to the click report (1 for the text, 0 for close) and is ignored for
     * impressions.
     */
    private void trackAdEvent(boolean isClick, int where) {
        if (adInfo != null) {
            if (isClick) {
                AdStatReporter.reportClick("timesharepage", adInfo.getReportId(), where);
            } else {
                AdStatReporter.reportShow(1, "timesharepage", adInfo.getReportId());
            }
        }
    }

    /**
     * Builds the event id from fixed parts plus the report id, so report id 7 gives "yunying.ad7".
     * where 1 sends a jump event labelled "adver_7", and any other value appends ".close". adInfo
     * must be non-null.
     */
    private void mapFlagToType(int where) {
        StringBuffer browseEventId = new StringBuffer();
        browseEventId.append("yunying").append(".").append("ad").append(adInfo.getReportId());
        if (where == 1) {
            String label = "adver" + "_" + adInfo.getReportId();
            StatisticsUtil.sendJumpEvent(1, browseEventId.toString(), true, null, stockInfo,
                    new StatParam(String.valueOf(2804), null, label));
        } else {
            browseEventId.append(".").append("close");
            StatisticsUtil.sendEvent(1, browseEventId.toString(), stockInfo, true,
                     null);
        }
    }

    /**
     * 获取点赞图片提供者
     */
    private BitmapProvider.Provider getBitmapProvider() {
        // Six drawables in a fixed order; PIC_CAI_INDEX (0) and PIC_ZAN_INDEX (1) refer to
        // positions in this array.
        return new BitmapProvider.Builder(getContext()).
                setDrawableArray(new int[]{R.drawable.zd_cai, R.drawable.zd_zan, R.drawable.zd_cm, R.drawable.zd_gz,
                        R.drawable.zd_hc, R.drawable.zd_sk}).
                build();
    }

    /**
     * Each page-queue callback below forwards to its own presenter method and does nothing when
     * danmakuPresent is null.
     */
    @Override
    public void onViewChangeForeground() {
        if (danmakuPresent != null) {
            danmakuPresent.onForegroundByPageQueueSwitch();
        }
    }

    @Override
    public void onViewChangeBackground() {
        if (danmakuPresent != null) {
            danmakuPresent.onBackgroundByPageQueueSwitch();
        }
    }

    @Override
    public void onPageQueueBackground() {
        if (danmakuPresent != null) {
            danmakuPresent.onPageQueueBackground();
        }
    }

    @Override
    public void onPageQueueForeground() {
        if (danmakuPresent != null) {
            danmakuPresent.onPageQueueForeground();
        }
    }

    /**
     * Called through AdManager.Listener; it refetches the ad and shows or hides the strip, but
     * unlike the foreground path it leaves the trial panel alone.
     */
    @Override
    public void onFenshiAdUpdate() {
        if (stockInfo != null) {
            adInfo = AdManager.getInstance().getAdInfo(stockInfo);
        }

        if (registerPopGuides()) {
            showSlideLeftGuide();
        } else {
            showGzyDialog();
        }
    }
}
