/*
 * Page that shows a Browser under its own themed title bar, with a share/collect banner and a
 * divider below the content. Inflation themes the title, starts loading the browser's customer
 * url, wires the buttons and registers with CollectManager and ThemeManager. displayBanner fills
 * shareData with the current article and shows or hides the banner. onPageStart hides the banner
 * again whenever a new page begins. Share and collect clicks read shareData, and collect results
 * come back through response. Removal destroys the browser and unregisters both listeners.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;

import unnamed.BackAction;
import unnamed.BottomVisibilityProvider;
import unnamed.ComponentContainerListener;
import unnamed.ComponentLifecycle;
import unnamed.CollectManager;
import unnamed.StatisticsUtil;
import unnamed.ThemeChangeListener;
import unnamed.TitleStruct;
import unnamed.ToastUtil;

public class VipNewsPage extends LinearLayout implements View.OnClickListener,
        BottomVisibilityProvider, ComponentLifecycle, Browser.OnpageStartListener,
        ComponentContainerListener, CollectManager.CollectListener, ThemeChangeListener {
    /**
     * Divider that is always shown or hidden together with the share/collect banner.
     */
    private View splitView = null;
    private Browser browser;
    private LinearLayout shareCollectBanner;
    private ImageView shareButton;
    private ImageView collectButton;

    public VipNewsPage(Context context) {
        super(context);
    }

    public VipNewsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int bgColor = ThemeManager.getColor(getContext(), R.color.global_bg);
        setBackgroundDrawable(new ColorDrawable(bgColor));
        findViewById(R.id.titlezone).setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_vip_bg_img));
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setTextColor(ThemeManager.getColor(getContext(), R.color.titlebar_title_color));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.titlebar_title_size));
        ImageView imgBack = (ImageView) findViewById(R.id.backimg);
        imgBack.setOnClickListener(this);
        imgBack.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.titlebar_item_bg));
        imgBack.setImageBitmap(ThemeManager.getBitmap(getContext(), 0,
                R.drawable.titlebar_back_normal_img));
        // The layout must hold a Browser under this id, since the next lines use it without a null
        // check.
        browser = (Browser) findViewById(R.id.contentBrowser);

        browser.setOnpageStartListener(this);
        // Loading starts during inflation, so page-start events, and the banner hiding they cause,
        // can arrive right away.
        browser.loadCustomerUrl(browser.getCustomerUrl());

        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        collectButton = (ImageView) findViewById(R.id.collect);
        collectButton.setOnClickListener(this);
        shareCollectBanner = (LinearLayout) findViewById(R.id.share_collect_banner);
        splitView = findViewById(R.id.zx_split_tv);
        // Registers so that collect and cancel results reach response(). Both this and the theme
        // registration are undone in onComponentContainerRemove.
        CollectManager.getInstance().addListener(this);
        ThemeManager.addThemeChangeListener(this);
    }

    /**
     * Recolors the banner and divider from the current theme. It runs on foreground and on every
     * theme change.
     */
    private void refreshColors() {
        shareCollectBanner.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.zx_bar_background));
        if (splitView != null) {
            splitView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.zx_split_background));
        }
    }

    /**
     * An error page in the browser is left by going back in its history. Otherwise, including once
     * the browser has been destroyed and nulled, BackAction(1) goes back through the middleware.
     */
    private void handleBack() {
        if (browser != null && HexinUtils.isErrorPage(browser.getUrl())) {
            browser.goBack();
        } else {
            MiddlewareProxy.executorAction(new BackAction(1));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backimg) {
                handleBack();
        } else if (v.getId() == R.id.share) {
            // shareData.id stays null until displayBanner has run, so sharing is a no-op before
            // article data arrives.
            if (shareData.id != null) {
                StatisticsUtil.log(1, "webpage.share." + shareData.id, null, false);
                MiddlewareProxy.handleWebBannerShare(getContext(), shareData, "zx");
            }
        } else if (v.getId() == R.id.collect) {
            // A null listener means nothing is registered, for example after removeListener, so
            // the page registers itself again before collecting.
            if (CollectManager.getInstance().getListener() == null) {
                CollectManager.getInstance().addListener(this);
            }
            if (shareData.id != null) {
                StatisticsUtil.log(1, "webpage_shoucang." + shareData.id, null, false);
                // When collectNews returns true, the button stays disabled until response() runs.
                // response re-enables it for any code and type.
                if (ToastUtil.collectNews(shareData.displayTitle, shareData.title, shareData.id)) {
                    collectButton.setEnabled(false);
                }
            }
        }
    }


    /**
     * Article data written on the main thread by displayBanner and read by the click handlers. It
     * starts empty, so id is null.
     */
    private NewsZXContentPage.ZXArticleInfo shareData = new NewsZXContentPage.ZXArticleInfo();

    @Override
    public void onPageStart() {
        // Hides the banner and divider only when they are not already gone. A later displayBanner
        // call can show them again.
        if (shareCollectBanner != null && shareCollectBanner.getVisibility() != View.GONE) {
            shareCollectBanner.setVisibility(View.GONE);
            if (splitView != null) {
                splitView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setPlatforms(String platform) {
        shareData.platforms = platform;
    }

    @Override
    public void recevieQrData(int type, QRData data) {
        shareData.shareType = type;
        shareData.qrData = data;
    }

    /**
     * Main-looper handler, so displayBanner's field and view updates run on the UI thread whatever
     * thread calls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void displayBanner(final int hk, final String cs, final String title, final String id, final HashMap<String, String> map, final int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                shareData.site = hk;
                shareData.displayTitle = cs;
                shareData.title = title;
                shareData.id = id;
                if (map != null) {
                    shareData.content = map.get("content");
                    shareData.thumbImageUrl = map.get("thumbImageUrl");
                }
                shareData.timeout = timeout;
                if (map != null) {
                    shareData.entranceType = map.get("entranceType");
                }
                // The collect button's state comes from CollectManager for this id and title, so
                // an article collected earlier shows as collected.
                boolean isC = CollectManager.getInstance().isCollected(id, title);
                ToastUtil.setCollectState(collectButton, isC);
                ToastUtil.updateBannerVisibility(hk, shareCollectBanner, collectButton, shareButton);
                // The divider mirrors whatever visibility updateBannerVisibility chose for the
                // banner.
                if (shareCollectBanner.getVisibility() == View.VISIBLE) {
                    splitView.setVisibility(View.VISIBLE);
                } else {
                    splitView.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void response(int code, int type) {
        if (type == 2) {
            if (code == 0) {
                ToastUtil.setCollectState(collectButton, true);
                ToastUtil.showToast(getContext(), getContext().getString(R.string.collection_successful));
            } else if (code == -2) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.collection_error));
            } else if (code == -1) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.collection_manaey_msg));
            } else {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.collection_back_error));
            }
        } else if (type == 3) {
            if (code == 0) {
                ToastUtil.setCollectState(collectButton, false);
                ToastUtil.showToast(getContext(), getContext().getString(R.string.collection_cancel));
            } else {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.collection_back_error));
            }
        }
        collectButton.setEnabled(true);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Hides the container's title bar, because this page draws its own title zone.
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setVisible(false);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }


    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        refreshColors();
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
        // Listeners are detached before destroy. Nulling the browser makes handleBack skip the
        // error-page check afterwards.
        if (browser != null) {
            browser.setCustomUrlViewListener(null);
            browser.removeAllListener();
            browser.destroy();
            browser = null;
        }
        ThemeManager.removeThemeChangeListener(this);
        // removeListener takes no argument and clears CollectManager's single listener, which
        // onClick re-adds if a collect is tried again.
        CollectManager.getInstance().removeListener();
    }

    @Override
    public void notifyThemeChanged() {
        refreshColors();
    }


}
