/*
 * Shows a single precious-metal ad as a top banner and hides itself when there is none. After
 * inflation it registers for theme changes and ad-list updates. onAdsListReceive filters the raw
 * list by moduleType, then on the main thread caches it and shows the first entry after sorting;
 * onForeground re-sorts a copy of the cache and shows it again. A banner click opens the ad's jump
 * URI, and the close button reports statistics, clears the current page's ad flag, unregisters and
 * removes the view from its parent.
 */
package com.evtanix.android.component.hangqing;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ad.AdQsSelectHelper;
import com.evtanix.android.component.ad.GJSAdUtil;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.AdStatReporter;
import unnamed.ResourceIds;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.NetworkUtils2;

/**
 * 贵金属置顶广告
 */
public class GuiJinShuTopAdsYunYing extends LinearLayout implements HxAdManager.OnAdsListReceiverListener,
        PageLifecycle, ThemeChangeListener {
    /**
     * Replaced only when a received list is non-empty, so an empty reply hides the banner but
     * keeps the old cache, which onForeground will show again.
     */
    private List<GJSAdUtil.EntryItem> adsList = new ArrayList<GJSAdUtil.EntryItem>();
    /**
     * Read from attribute index 0; when the attribute is absent it keeps the field default 0, not
     * the -1 fallback.
     */
    private int moduleType;
    /**
     * The ad being shown; null means the banner is hidden and the click and statistics paths do
     * nothing.
     */
    private GJSAdUtil.EntryItem currentAd = null;
    /**
     * Posts ad updates to the main thread; dismiss sets it to null, after which onAdsListReceive
     * drops further updates.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    TextView adsText;
    ImageView adsImage;
    ImageView closeButton;

    public GuiJinShuTopAdsYunYing(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public GuiJinShuTopAdsYunYing(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so only theme or default values can
        // supply moduleType there.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.GuiJinshuAdsYunYing);
        if (a.hasValue(0)) {
            moduleType = a.getInteger(0, -1);
        }
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up before listeners are registered, and the banner then starts hidden
        // until an ad arrives.
        setupViews();
        registerListeners();
        createDefaultView();
    }

    private void setupViews() {

        LinearLayout adsClickZone = (LinearLayout) findViewById(R.id.ads_click_zone);
        adsClickZone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing without a current ad; an ad with an empty jump URI shows an
                // error toast instead of navigating.
                if (currentAd != null) {
                    if (!TextUtils.isEmpty(currentAd.getJumpUri())) {
                        reportAdClick(currentAd);
                        // Position 1 marks a banner click, while the close path reports position 0
                        // with the same action.
                        reportAdAction(ADS_ACTION_CLICK, 1);

                        if (currentAd.isOpenInnerWebView) {
                            // Opens in the in-app web view with the ad's jump title; this casts
                            // the view's context to Activity, so the view must be hosted by one.
                            new HxURLIntent().urlLoading(null, currentAd.getJumpUri(), null,
                                    null, (Activity) getContext(), null, true, currentAd.getJumpTitle());

                        } else {
                            NetworkUtils2.openUri(
                                    MiddlewareProxy.getCurrentActivity(),
                                    currentAd.getJumpUri());
                        }

                    } else {
                        ToastUtil2.makeText(getContext(), getResources()
                                .getString(R.string.gcx_ad_error), 0).show();
                    }
                }
            }
        });

        adsText = (TextView) findViewById(R.id.ads_text);
        adsImage = (ImageView) findViewById(R.id.ads_imgview);
        closeButton = (ImageView) findViewById(R.id.top_ads_close_image);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The statistics run before dismiss because dismiss clears currentAd, after which
                // both reports would send nothing.
                reportCloseClick();
                reportCloseEvent();
                updatePageAdFlag();
                dismiss();
            }
        });

    }

    private void reportCloseEvent() {
        reportAdAction(ADS_ACTION_CLICK, 0);
    }

    /**
     * Only the three listed page ids have a flag to clear; on any other page the close changes no
     * flag.
     */
    private void updatePageAdFlag() {
        int curPageId = MiddlewareProxy.getCurrentPageId();
        if (curPageId == 2220) {  // 上海黄金交易所
            HangQingSHGoldTable.isShowTopAD = false;
        } else if (curPageId == 2350) { // 天津贵金属交易中心
            HangQingTJGJSTable.isShowTopAD = false;
        } else if (curPageId == 2290) {//伦敦贵金属
            HangQingLundonMetalTable.isShowTopAD = false;
        }
    }

    /**
     * The click action sends a click statistic with the position; any other action goes to the
     * generic action statistic. Both are tagged with the module derived from moduleType.
     */
    private void reportAdAction(int adsAction, int adsPosition) {
        if (currentAd != null) {
            String moduleTag = GJSAdUtil.getADModule_state(moduleType);
            if (adsAction == ADS_ACTION_CLICK) {
                AdStatReporter.sendClickStat(moduleTag, currentAd.getAdId(), adsPosition);
            } else {
                AdStatReporter.sendActionStat(adsAction, moduleTag, currentAd.getAdId());
            }
        }
    }

    private static final int ADS_ACTION_CLICK = 2;

    /**
     * 页面准备完毕，可显示到列表
     */
    @Override
    public void onPageFinishInflate() {
        // do nothing

    }

    public int OnNotifyProcess(String value) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // 从缓存中取
        List<GJSAdUtil.EntryItem> adsDataList = new ArrayList<GJSAdUtil.EntryItem>();
        // Sorts a copy so the cached adsList keeps its received order.
        adsDataList.addAll(this.adsList);
        AdQsSelectHelper.sortAdDataList(adsDataList);
        this.currentAd = pickFirstAd(adsDataList);
        buildDisplay();
    }

    @Override
    public void onRemove() {
        unregisterListeners();
    }

    @Override
    public void onActivity() {
        // do nothing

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
    public void onAdsListReceive(String adsList) {
        // Filtering runs on the calling thread; only the state and view updates are posted to the
        // main thread.
        final List<GJSAdUtil.EntryItem> ads = GJSAdUtil.getNeedShowAdItems(adsList,
                1, moduleType);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (ads != null && ads.size() > 0) {
                        GuiJinShuTopAdsYunYing.this.adsList.clear();
                        GuiJinShuTopAdsYunYing.this.adsList.addAll(ads);
                        // The cache is filled before sorting, so it keeps the unsorted order while
                        // the sorted list decides which ad is shown first.
                        AdQsSelectHelper.sortAdDataList(ads);

                    }
                    if (ads != null && ads.size() > 0) {
                        currentAd = pickFirstAd(ads);
                        buildDisplay();
                    } else {
                        currentAd = null;
                        createDefaultView();
                    }
                }
            });
        }
    }

    /**
     * 取第一条广告
     */
    private GJSAdUtil.EntryItem pickFirstAd(
            List<GJSAdUtil.EntryItem> adDataList) {
        // A null or empty list gives no ad, which buildDisplay turns into a hidden banner.
        if ((adDataList == null || adDataList.size() == 0)) {
            return null;
        }
        return adDataList.get(0);
    }

    @Override
    public void notifyThemeChanged() {
        // Rebuilding reapplies the theme colors and drawables to the current ad, or hides the
        // banner when there is none.
        buildDisplay();
    }

    private void reportAdClick(GJSAdUtil.EntryItem item) {
        if (item != null) {
            StatisticsUtil.sendEvent(String.format("notice.ad%s", item.getAdId()), true);
        }
    }

    /**
     * 点击广告关闭
     */
    private void reportCloseClick() {
        if (currentAd != null) {
            StatisticsUtil.sendEvent(String.format("notice.ad%s.close", currentAd.getAdId()), true);
        }
    }

    /**
     * 刷新广告内容
     */
    public void buildDisplay() {
        // Colors and icons are applied only when an ad exists; a null ad hides the view and
        // returns early.
        if (currentAd == null) {
            // 当前广告走缺省,不显示
            createDefaultView();
            return;
        } else {
            setBackgroundColor(ThemeManager.getColor(getContext(), R.color.topads_bg));
            adsText.setTextColor(ThemeManager.getColor(getContext(), R.color.topads_content));
            adsImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ads_tips));
            closeButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ads_close));

        }

        String content = currentAd.getContent();
        // A null ad content hides the banner even though the colors were already applied.
        if (content == null || adsText == null) {
            createDefaultView();
            return;
        } else {
            adsText.setText(content);
            setVisibility(VISIBLE);
        }
    }

    public void createDefaultView() {
        setVisibility(View.GONE);
    }

    /**
     * Unregisters first so no theme or ad callback reaches a removed view, then drops the handler
     * and ad before detaching from the parent.
     */
    private void dismiss() {
        unregisterListeners();
        if (handler != null) {
            handler = null;
        }
        currentAd = null;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private void registerListeners() {
        ThemeManager.addThemeChangeListener(this);
        HxAdManager.getInstance(getContext()).addOnAdsListReceiverListener(
                this);

    }

    private void unregisterListeners() {
        ThemeManager.removeThemeChangeListener(this);
        HxAdManager.getInstance(getContext()).removeOnAdsListReceiverListener(
                this);
    }
}
