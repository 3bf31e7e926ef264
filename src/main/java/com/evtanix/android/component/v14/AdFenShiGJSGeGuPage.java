/*
 * Shows a one-line scrolling ad strip on a quote page, and hides it when there is no ad, no
 * network, or the user closed it. On each foreground the page asks AdManager to load ads and
 * fetches the ad for the current stockInfo; bindRefreshView then either fills the strip or hides
 * it. Clicking the text reports a click and opens the ad, and clicking the close icon reports the
 * click and hides the strip. The closed flag is static, so after one close the strip stays hidden
 * in every instance for the life of the process.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.evtanix.android.view.MarqueeTextView;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.AdInfo;
import unnamed.AdManager;
import unnamed.AdStatReporter;
import unnamed.ColorUtil;
import unnamed.NetworkUtils2;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class AdFenShiGJSGeGuPage extends GGBasePage implements OnClickListener {

    private View operaPos;
    private MarqueeTextView prodAd;
    private ImageView closeImage;
    private AdInfo adInfo;

    /**
     * Static, so all instances share it; nothing in this class resets it to false.
     */
    private static boolean adClosed = false;

    public AdFenShiGJSGeGuPage(Context context) {
        super(context);
    }

    public AdFenShiGJSGeGuPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFenShiGJSGeGuPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs on each foreground; showing the strip also reports one ad impression through
     * trackAdEvent.
     */
    private void bindRefreshView() {
        if (bindHeadLineCallbacks()) {
            registerPopGuides();
        } else {
            showSlideLeftGuide();
        }
    }

    private boolean bindHeadLineCallbacks() {
        // All three must hold: an ad was found, a network is present, and the strip has not been
        // closed.
        return adInfo != null && requestStockPresenter() && !adClosed;
    }

    private boolean requestStockPresenter() {
        boolean result = false;
        // A network type of 0 is treated as no connection.
        if (NetworkUtils2.getNetworkType(HexinApplication.getInstance()) != 0) {
            result = true;
        }
        return result;
    }

    private void registerPopGuides() {
        // The views are checked individually, and the impression below is reported even when one
        // of them is missing.
        if (operaPos != null && prodAd != null && closeImage != null) {
            prodAd.setText(adInfo.getContent());
            prodAd.setTextColor(ColorUtil.getColor(getContext(), R.color.news_filter_text));
            operaPos.setBackgroundColor(ColorUtil.getColor(getContext(), R.color.news_filter_bg));
            operaPos.setVisibility(View.VISIBLE);
            closeImage.setImageResource(ColorUtil.getDrawableRes(getContext(), R.drawable.fenshi_ad_close));
        }
        trackAdEvent(false, -1);
    }

    private void showSlideLeftGuide() {
        if (operaPos != null && operaPos.getVisibility() == View.VISIBLE) {
            operaPos.setVisibility(View.GONE);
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
     * must be non-null here.
     */
    private void mapFlagToType(int where) {
        StringBuilder browseEventId = new StringBuilder();
        browseEventId.append("yunying").append(".").append("ad").append(adInfo.getReportId());
        if (where == 1) {
            String label = "adver" + "_" + adInfo.getReportId();
            StatisticsUtil.sendJumpEvent(1, browseEventId.toString(),
                    true, null, stockInfo, new StatParam(String.valueOf(2804), null, label));
        } else {
            browseEventId.append(".").append("close");
            StatisticsUtil.sendEvent(1, browseEventId.toString(), stockInfo, true, null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        operaPos = findViewById(R.id.opera_pos);
        prodAd = (MarqueeTextView) findViewById(R.id.prod_ad);
        closeImage = (ImageView) findViewById(R.id.prod_close_image);

        closeImage.setOnClickListener(this);
        prodAd.setOnClickListener(this);
    }

    @Override
    public void onComponentContainerForeground() {
        super.onComponentContainerForeground();

        if (stockInfo != null) {
            AdManager.getInstance().loadGjsAds();
            adInfo = AdManager.getInstance().getAdInfo(stockInfo);
        }

        bindRefreshView();
    }

    /**
     * Drops the ad and releases AdManager; the static close flag survives removal.
     */
    @Override
    public void onComponentContainerRemove() {
        super.onComponentContainerRemove();
        adInfo = null;
        AdManager.getInstance().release();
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
                    AdManager.getInstance().openAd(adInfo, url, adId);
                }
                break;
            case R.id.prod_close_image:
                if (adInfo != null) {
                    trackAdEvent(true, 0);
                    // The flag is set before hiding so that a later foreground keeps the strip
                    // hidden.
                    adClosed = true;
                    showSlideLeftGuide();
                }
                break;
        }
    }
}
