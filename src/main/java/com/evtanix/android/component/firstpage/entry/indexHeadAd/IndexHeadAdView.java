/*
 * Shows a time-limited header ad image at the top of the first page and paints the status bar,
 * title bar and grid section to match it. An ad list arrives through the HxAdManager listener, is
 * parsed and sorted, and the first entry is handed to the UI thread by the single AdEntityUpdater
 * runnable. That entry is checked against its time window, loaded with Fresco and sized, and then
 * dealWithViewAndEvent applies the ad or default colours, while scroll events blend the ad colour
 * into the title background. Listeners added in onFinishInflate are removed in onRemove; the
 * scroll listener is added in onForeground and removed in onBackground. An exposure is reported at
 * most once between resets of hasExposed.
 */
package com.evtanix.android.component.firstpage.entry.indexHeadAd;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.evtanix.android.component.ad.AdQsSelectHelper;
import com.evtanix.android.component.ad.AdsJsonParser;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.component.ad.IndexHeadAdEntity;
import com.evtanix.android.component.firstpage.AbsFirstpageNode;
import com.evtanix.android.component.firstpage.FirstpageVerticalScroller;
import com.evtanix.android.component.firstpage.GridPlusNode;
import com.evtanix.android.component.firstpage.tab.FirstPageContainer;
import com.evtanix.android.component.firstpage.tab.FirstPageTab;
import com.evtanix.android.view.TitleBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.TranStatusListener;
import unnamed.ContainerViewProvider;
import unnamed.ClockManager;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.AdStatReporter;
import unnamed.AuthProcessListener;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;

public class IndexHeadAdView extends AbsFirstpageNode implements Application.ActivityLifecycleCallbacks,
        View.OnClickListener, TranStatusListener, HxAdManager.OnAdsListReceiverListener,
        FirstpageVerticalScroller.OnCustomScrollChangeListener, FirstPageTab.OnTabClickListener,
        Hexin.FirstPageListener, AuthProcessListener {

    /**
     * Static, so the flag and last status colour are shared by all instances; both are written in
     * setStatusText each time the status bar is styled and read through the static getters and
     * onFirstPageShow.
     */
    private static boolean statusColorSet = false;
    private static int statusColor;

    /**
     * Ad currently shown; null means no ad. It is replaced on the UI thread by AdEntityUpdater and
     * set back to null by clearAdState.
     */
    private IndexHeadAdEntity adEntity;
    /**
     * Title background for the current theme and VIP state; the gradient ends here and the default
     * bar style uses it.
     */
    private int titleBgColor;
    private LinearLayout backgroundLayout;
    private SimpleDraweeView adImageView;
    /**
     * One reusable runnable: onAdsListReceive cancels any queued run before setting a new entity,
     * so only the latest response is applied.
     */
    private AdEntityUpdater updateTask = new AdEntityUpdater();

    /**
     * True after the host activity pauses or stops on the index page, or after auth success;
     * onBackground then skips resetting the bars, so leaving the app keeps the ad colours while
     * switching pages resets them.
     */
    private boolean isActivityBackground = false;

    /**
     * AdImageView渐变色彩控件 高度
     **/
    private int headerHeight = ScreenUtils.getStatusBarHeight(getContext(), MiddlewareProxy.getCurrentActivity()) + ScreenUtils.getTitleBarHeight(getContext());
    /**
     * 广告的颜色，默认 无
     */
    private int adColor = Color.WHITE;
    /**
     * 当前应该展示的颜色
     */
    private int currentColor = adColor;

    /**
     * 当前广告是否已经曝光上报
     */
    private boolean hasExposed = false;

    public IndexHeadAdView(Context context) {
        super(context);
    }

    public IndexHeadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets the bars so ad colours do not stay on the shared status and title bars after this
     * view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetStyles();
    }

    /**
     * The two views must be found before refreshThemeColor, because resolveAdColor sets a colour
     * filter on adImageView and updateHeaderColors paints backgroundLayout.
     */
    @Override
    public void onFinishInflate(){
        super.onFinishInflate();
        backgroundLayout = findViewById(R.id.ll_bg);
        adImageView = findViewById(R.id.sdv_index_head_ad);
        refreshThemeColor();
        adImageView.setOnClickListener(this);
        HexinApplication.getInstance().registerActivityLifecycleCallbacks(this);
        HxAdManager.getInstance(getContext()).addOnAdsListReceiverListener(this);
        MiddlewareProxy.addAuthProcessListener(this);
        Logger2.debug("IndexHeadAdView", "onFinishInflate()");
    }

    @Override
    public void onPrepareContent(NodeEntity nodeEntity, NodeDataCallback nodeDataCallback) {
    }

    @Override
    public void onLoadContent(NodeEntity nodeEntity, NodeDataCallback nodeDataCallback) {
    }

    @Override
    public void onDataArrived(Object o) {
    }

    /**
     * Clearing hasExposed lets every return to the foreground report a fresh exposure;
     * updateAdImage then shows or hides the ad using the adEntity already held.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        Logger2.debug("IndexHeadAdView", "onForeground");
        isActivityBackground = false;
        hasExposed = false;
        ViewGroup parent = (ViewGroup) getRootView();
        if (parent != null) {
            if (parent.findViewById(R.id.scrollview) instanceof FirstpageVerticalScroller) {
                ((FirstpageVerticalScroller) parent.findViewById(R.id.scrollview)).addOnCustomScrollChangeListener(this);
            }
            if (parent.findViewById(R.id.root) instanceof FirstPageContainer) {
                ((FirstPageContainer) parent.findViewById(R.id.root)).setTabClickListener(this);
            }
        }
        updateAdImage();
    }

    /**
     * The bars are reset only when the page itself is left, not when the whole activity went to
     * the background.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        Logger2.debug("IndexHeadAdView", "onBackground isActivityBackground=" + isActivityBackground);

        ViewGroup parent = (ViewGroup) getRootView();
        if (parent != null && parent.findViewById(R.id.scrollview) instanceof FirstpageVerticalScroller) {
            ((FirstpageVerticalScroller) parent.findViewById(R.id.scrollview)).removeOnCustomScrollChangeListener(this);
        }

        if (!isActivityBackground) {
            dealWithViewAndEvent(20);
            HexinUtils.resetTitleBarAndStatusBarBgColor();
        }
    }

    /**
     * Undoes each registration from onFinishInflate and cancels a queued update so it cannot run
     * on a removed node.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        HexinApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
        HxAdManager.getInstance(getContext()).removeOnAdsListReceiverListener(this);
        MiddlewareProxy.removeAuthProcessListener(this);
        UiThreadHelper.removeCallbacks(updateTask);
        ViewGroup parent = (ViewGroup) getRootView();
        if (parent != null && parent.findViewById(R.id.root) instanceof FirstPageContainer) {
            ((FirstPageContainer) parent.findViewById(R.id.root)).setTabClickListener(null);
        }
        clearAdState();
    }

    @Override
    public void notifyThemeChanged() {
        refreshThemeColor();
    }

    /**
     * 获取广告数据回调
     */
    @Override
    public void onAdsListReceive(String response) {
        Logger2.info("AM_ADS", "AdsFeedIndexHead onAdsListReceive:" + response);
        List<IndexHeadAdEntity> adEntities = AdsJsonParser.parseIndexHeadAdsItems(response, "indexHead");
        IndexHeadAdEntity adEntity = null;
        if (adEntities != null && adEntities.size() != 0) {
            adEntity = pickFirstSortedAd(adEntities);
        }
        Logger2.debug("IndexHeadAdView", "onAdsListReceive: indexHeadAdEntity =" + adEntity);
        //UI变更放在主线程
        UiThreadHelper.removeCallbacks(updateTask);
        updateTask.setEntity(adEntity);
        UiThreadHelper.post(updateTask);
    }

    @Override
    public void onScrollChange(FirstpageVerticalScroller who, int x, int y, int oldX, int oldY) {
        checkExposure();
        if (adColor != Color.WHITE) {
            //标题栏渐变算法
            if (y <= headerHeight) {
                currentColor = getGradualChangeColor((float) y / (float) headerHeight, adColor, titleBgColor);
                applyStatusBarStyle(10);
                applyTitleBarStyle(10);
            } else {
                if (currentColor != titleBgColor) {
                    currentColor = titleBgColor;
                    //修改tilebar及statusbar颜色
                    applyStatusBarStyle(10);
                    applyTitleBarStyle(10);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_index_head_ad:
                onAdClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabClick(View view, int i) {
        if (i != 0) {
            resetStyles();
        } else {
            updateAdImage();
        }
    }

    /**
     * VIP status changes the title colour, and it must be set before updateHeaderColors because
     * the gradient ends at titleBgColor.
     */
    private void refreshThemeColor() {
        titleBgColor = MiddlewareProxy.getTitleBgColor(HexinUtils.isUserVIP(), false);
        updateHeaderColors();
    }

    /**
     * With an ad colour, the node turns black and the background layout takes the ad colour.
     * currentColor is recomputed from the present scroll offset, so a restyle in mid-scroll
     * matches what onScrollChange would give.
     */
    private void updateHeaderColors() {
        currentColor = adColor = resolveAdColor();
        if (adColor != Color.WHITE) {
            setBackgroundColor(getResources().getColor(R.color.black));
            backgroundLayout.setBackgroundColor(adColor);
            if (getScrollHeight() <= headerHeight) {
                currentColor = getGradualChangeColor((float) getScrollHeight() / (float) headerHeight, adColor, titleBgColor);
            } else {
                currentColor = titleBgColor;
            }
        } else {
            backgroundLayout.setBackgroundColor(getThemeColor(R.color.first_page_background_color));
        }
    }

    /**
     * Theme type 1 puts a semi-transparent black filter over the image and darkens the ad colour
     * by 0.7 through NetworkUtils2.darkenColor; other themes clear the filter and use the colour
     * as given. Any missing or malformed colour gives white, meaning no ad colour.
     */
    private int resolveAdColor() {
        int color = Color.WHITE;
        if (ThemeUtils.getCurrentThemeType() == 1) {
            adImageView.setColorFilter(Color.parseColor("#4D000000"));
            if (adEntity != null && isColorString(adEntity.color)) {
                color = NetworkUtils2.darkenColor(Color.parseColor(adEntity.color), 0.7f);
            }
        } else {
            adImageView.clearColorFilter();
            if (adEntity != null && isColorString(adEntity.color)) {
                color = Color.parseColor(adEntity.color);
            }
        }
        return color;
    }

    /**
     * Returns 0 when the scroller is not found, so the gradient then starts at the full ad colour.
     */
    private int getScrollHeight() {
        ViewGroup parent = (ViewGroup) getRootView();
        if (parent != null && parent.findViewById(R.id.scrollview) instanceof FirstpageVerticalScroller) {
            return ((FirstpageVerticalScroller) parent.findViewById(R.id.scrollview)).getScrollHeight();
        } else {
            return 0;
        }
    }

    /**
     * True only when a current container exists and the current page id is 2790.
     */
    private boolean isOnIndexPage() {
        return ContainerViewProvider.getCurrentContainer() == null || MiddlewareProxy.getCurrentPageId() != 2790 ? false : true;
    }

    /**
     * Sorts a copy so the parser's list keeps its order; the first entry in AdQsSelectHelper's
     * order wins.
     */
    private IndexHeadAdEntity pickFirstSortedAd(List<IndexHeadAdEntity> adEntities) {

        List<IndexHeadAdEntity> adList = new ArrayList<>();
        adList.addAll(adEntities);
        AdQsSelectHelper.sortAdDataList(adList);
        return adList.size() > 0 ? adList.get(0) : null;
    }

    /**
     * Shows the ad in the ad style when valid, otherwise hides it in the default style.
     */
    private void updateAdImage() {

        Logger2.debug("IndexHeadAdView", "updateAdImage");
        if (isAdValid()) {
            showIndexHeadAd(10);
        } else {
            hideIndexHeadAd(20);
        }

    }

    /**
     * Needs an image URL and numeric start and end times in seconds, compared with ClockManager
     * time divided by 1000. Both ends are inclusive: with start 1000 and end 2000, a time of 2000
     * is valid and 2001 is not.
     */
    private boolean isAdValid() {
        boolean result = false;
        if(adEntity != null
                && !TextUtils.isEmpty(adEntity.imageUrl)
                && StringUtils2.isDigital(adEntity.starttime)
                && StringUtils2.isDigital(adEntity.endtime)){
            long curr = ClockManager.getInstance().getTimeMillis(true) / 1000;
            long startTime = Long.valueOf(adEntity.starttime);
            long endTime = Long.valueOf(adEntity.endtime);
            //判断时间
            if(startTime <= curr && curr <=  endTime){
                result = true;
            }
        }
        return result;
    }

    /**
     * The image tag holds the URL of the last image fully loaded, so an unchanged URL skips the
     * download and only restyles. After a download, validity is checked again, because the window
     * may have closed while it loaded. A result with zero width or height does nothing.
     */
    private void showIndexHeadAd(int type) {
        Logger2.debug("IndexHeadAdView", "showIndexHeadAd type" + type);
        if(adImageView.getTag() != null && adImageView.getTag().equals(adEntity.imageUrl)){
            dealWithViewAndEvent(type);
        }else{
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new BaseControllerListener() {

                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable loopAnim) {
                            onFinalImage(id, (ImageInfo)imageInfo, loopAnim);
                        }

                        public void onFinalImage(String id, final ImageInfo imageInfo, Animatable anim) {
                            if(imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0){
                                if(isAdValid()){
                                    onFinalImageDownload(type, imageInfo.getWidth(), imageInfo.getHeight());
                                } else {
                                    hideIndexHeadAd(20);
                                }
                            }
                        }

                    })
                    .setUri(Uri.parse(adEntity.imageUrl))
                    .build();
            adImageView.setController(controller);
        }

        AppCompatActivity currActivity = MiddlewareProxy.getCurrentActivity();
        if (currActivity instanceof Hexin) {
            ((Hexin) currActivity).setFirstPageListener(this);
        }
    }

    /**
     * Scales the image so its height becomes dp_150 pixels, unless the width would then pass the
     * screen width, in which case the width is fitted instead. The same factor is used for both
     * sides, so the aspect ratio holds. For example, 750x300 with dp_150 of 450 px gives 1.5,
     * which makes 1125 px wide; on a 1080 px screen the factor drops to 1.44 and the result is
     * 1080x432.
     */
    private void onFinalImageDownload(int type, int width, int height) {
        Logger2.debug("IndexHeadAdView", "onFinalImageDownload type" + type);
        if (type == 10 || adColor == Color.WHITE) {
            refreshThemeColor();
            float width_scale, height_scale;
            width_scale = (float) getResources()
                    .getDimensionPixelSize(R.dimen.dp_150) / (float) height;


            if (width * width_scale > ScreenUtils.getScreenWidth(getContext())) {
                width_scale = (float) ScreenUtils.getScreenWidth(getContext()) / (float) width;
            }
            height_scale = width_scale;

            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) adImageView.getLayoutParams();
            params.width = (int) (width * width_scale);
            params.height = (int) (height * height_scale);
            adImageView.setLayoutParams(params);
            // A new size can change what part of the image is visible, so exposure may be reported
            // again.
            hasExposed = false;
        }

        // Setting the tag only after a successful load means a failed load is retried on the next
        // show.
        adImageView.setTag(adEntity.imageUrl);
        dealWithViewAndEvent(type);
    }

    private void dealWithViewAndEvent(int type) {
        Logger2.debug("IndexHeadAdView", "dealWithViewAndEvent type" + type);
        /*
          dealWithViewAndEvent 方法分为两部分
          1.仅首页显示的操作（applyStatusBarStyle、applyTitleBarStyle、checkExposure）
          2.在当前所有页面的操作（applyGridPlusStyle）
         */
        if(isOnIndexPage()){
            applyStatusBarStyle(type);
            applyTitleBarStyle(type);
            // Only the ad style checks exposure; the default style has nothing to report.
            if (type == 10) {
                checkExposure();
            }
        }

        applyGridPlusStyle(type);
    }

    /**
     * A 0x0 size collapses the image so it takes no space. clearAdState runs before restyling so
     * the colour getters see no ad colour and return the default colours.
     */
    private void hideIndexHeadAd(int type) {
        Logger2.debug("IndexHeadAdView", "hideIndexHeadAd type" + type);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adImageView.getLayoutParams();
        params.width = 0;
        params.height = 0;
        adImageView.setLayoutParams(params);
        clearAdState();
        dealWithViewAndEvent(type);
        HexinUtils.resetTitleBarAndStatusBarBgColor();
    }

    /**
     * Clearing the tag forces the next show to download the image again.
     */
    private void clearAdState() {
        adEntity = null;
        adImageView.setTag(null);
        adColor = Color.WHITE;
        currentColor = adColor;
    }

    /**
     * Works on the decor view of the current activity, which may not be the one holding this view.
     */
    private void applyStatusBarStyle(int type) {
        ViewGroup decorView = MiddlewareProxy.getCurrentDecorView(MiddlewareProxy.getCurrentActivity());
        if (decorView != null) {
            setStatusBackground(decorView, type);
            setStatusText(decorView, getStatusBarColor(type));
        }
    }

    /**
     * In the ad style the status background is black in theme type 1 and transparent otherwise, so
     * the ad layout behind it shows through; the default style uses titleBgColor.
     */
    private void setStatusBackground(ViewGroup decorView, int type) {
        LinearLayout statusBackground = decorView.findViewById(R.id.status_background);
        if (statusBackground != null) {
            ColorDrawable backgroundColor = new ColorDrawable(titleBgColor);
            statusBackground.setBackground(type == 10 ? (ThemeUtils.getCurrentThemeType() == 1 ? new ColorDrawable(Color.BLACK) : new ColorDrawable(Color.TRANSPARENT)) : backgroundColor);
        }
    }

    /**
     * The colour is recorded statically even when the text view is missing, so the static getters
     * reflect the last requested colour.
     */
    private void setStatusText(ViewGroup decorView, int statusBarColor) {
        statusColorSet = true;
        statusColor = statusBarColor;
        TextView statusTextView = decorView.findViewById(R.id.status_textView);
        if (statusTextView != null) {
            setViewBackground(statusTextView, statusBarColor);
        }
    }

    /**
     * Same pattern as applyStatusBarStyle, but it works on the shared TitleBar.
     */
    private void applyTitleBarStyle(int type) {
        TitleBar titleBar = MiddlewareProxy.getTitleBar();
        if (titleBar != null) {
            setTitleBarBackground(titleBar, type);
            setTitleRightBackground(titleBar, getStatusBarColor(type));
        }
    }

    private void setTitleBarBackground(TitleBar titleBar, int type) {
        ColorDrawable backgroundColor = new ColorDrawable(titleBgColor);
        titleBar.setBackground(type == 10 ? (ThemeUtils.getCurrentThemeType() == 1 ? new ColorDrawable(Color.BLACK) : new ColorDrawable(Color.TRANSPARENT)) : backgroundColor);
    }

    private void setTitleRightBackground(TitleBar titleBar, int titleColor) {
        LinearLayout titleRightContainer = titleBar.getmRightContainer();
        if (titleRightContainer != null) {
            setViewBackground(titleRightContainer, titleColor);
        }
    }

    //表头区域内和外，变色处理
    private void applyGridPlusStyle(int type) {
        applyGridStyle(type, getTitleColor(type));
    }

    /**
     * Looks up the grid in the direct parent, not the root. In the ad style the grid's theme
     * changes are locked and it is painted black; otherwise changes are unlocked and its own
     * background is restored. In both styles the item list takes titleColor.
     */
    private void applyGridStyle(int type, int titleColor) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            GridPlusNode gridPlus = parent.findViewById(R.id.grid_plus);
            if (gridPlus != null) {
                if (type == 10) {
                    gridPlus.setCanChangeTheme(false);
                    gridPlus.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    gridPlus.setCanChangeTheme(true);
                    gridPlus.initBackground();
                }
                RecyclerView rvItemList = gridPlus.findViewById(R.id.rv_item_list);
                if (rvItemList != null) {
                    setViewBackground(rvItemList, titleColor);
                }

            }
        }
    }

    /**
     * 获取主题颜色根据ID
     */
    protected int getThemeColor(int resId) {
        return ThemeUtils.getTransformedColor(getContext(), resId);
    }

    /**
     * The gradient colour applies only while an ad with a colour is shown; otherwise transparent,
     * whose int value is 0.
     */
    private int getStatusBarColor(int type) {
        return type == 10 && adColor != Color.WHITE ? currentColor : Color.TRANSPARENT;
    }

    /**
     * Uses the flat ad colour, not the scroll gradient, so the grid list keeps the ad colour while
     * the bars fade.
     */
    private int getTitleColor(int type) {
        return type == 10 && adColor != Color.WHITE ? adColor : titleBgColor;
    }

    private void setViewBackground(View view, int color) {
        view.setBackgroundColor(color);
    }

    /**
     * Sends the statistics click with the from-page appended to the jump URL and the ad id. It
     * then reports an event-2 click with area 1 and opens the URL in the in-app web view or the
     * external browser, as the entity asks. The last web-view argument is true when the jump title
     * is empty.
     */
    private void onAdClick() {
        if (adEntity != null && !TextUtils.isEmpty(adEntity.jumpUrl)) {

            StatParam param = new StatParam(UrlUtils.appendFromPage(adEntity.jumpUrl, String.valueOf(2804)), null, "adver_" + adEntity.adId);
            StatisticsUtil.sendClickEvent(String.format("shouye_headbanner.ad%s", adEntity.adId), param, false, null);

            reportAdEvent(2, 1);
            if (adEntity != null && !TextUtils.isEmpty(adEntity.jumpUrl)) {
                if (adEntity.isOpenInnerWebView) {
                    UrlUtils.openWebView(adEntity.jumpUrl, adEntity.jumpTitle, 2804, TextUtils.isEmpty(adEntity.jumpTitle));
                } else {
                    NetworkUtils2.openInBrowser(MiddlewareProxy.getCurrentActivity(), adEntity.jumpUrl);
                }
            } else {
                Toast.makeText(getContext(), "广告出错!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Casts the context to Activity to read the display size, so the view must sit in an Activity
     * context. An exposure sets hasExposed so scrolling does not report it again.
     */
    private void checkExposure() {
        if (!hasExposed) {
            Point size = new Point();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getSize(size);
            Rect rect = new Rect();
            adImageView.getLocalVisibleRect(rect);
            if (isAdVisible(size, rect)) {
                hasExposed = true;
                reportAdEvent(1, 0);
            }
        }
    }

    /**
     * Zero height, meaning hidden or not yet laid out, is never visible. When the image fits on
     * screen, at least half of it must show. Either its top is unclipped and its bottom is at
     * least half the height, or its bottom is unclipped and its top is clipped by at most half.
     * With height 400, top 0 and bottom 250 pass, and top 0 and bottom 150 fail. If both edges are
     * clipped, the result is false. An image taller than the screen passes whenever the clipped
     * top is within one height.
     */
    private boolean isAdVisible(Point size, Rect rect) {
        boolean result = false;
        int height = adImageView.getHeight(); //获取对应高度
        if (height == 0) {
            result = false;
        } else {
            int exposureHeight = (int) (height * 0.5);
            if (size.y >= height) { //imageView高度小于屏幕高度
                if (rect.top == 0) { //adImageView顶部在屏幕以内
                    if (exposureHeight <= rect.bottom && rect.bottom <= height) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else if (rect.bottom == height) { //adImageView底部在屏幕以内
                    if (rect.top >= 0 && rect.top <= exposureHeight) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            } else { //imageview高度大于屏幕高度
                if (Math.abs(rect.top) <= height) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Event 2 is reported as a click with its area; any other code, such as 1 for exposure, is
     * reported as a plain event. Nothing is sent without an entity.
     */
    private void reportAdEvent(int event, int clickArea) {
        if (adEntity != null) {
            if (event == 2) {
                AdStatReporter.reportClick("indexHead", adEntity.adId, clickArea);
            } else {
                AdStatReporter.reportEvent(event, "indexHead", adEntity.adId);
            }
        }
    }

    /**
     * matches() requires the whole string, so only "#" plus exactly six hex digits passes; an
     * eight-digit colour with alpha fails and yields no ad colour.
     */
    public static boolean isColorString(String s) {
        Pattern p = Pattern.compile("^#[0-9a-fA-F]{6}");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * ArgbEvaluator blends each ARGB channel: fraction 0 gives startValue, 1 gives endValue, and
     * 0.5 gives the channel midpoints.
     */
    public static int getGradualChangeColor(float fraction, int startValue, int endValue) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        return (int) evaluator.evaluate(fraction, Integer.valueOf(startValue), Integer.valueOf(endValue));
    }

    /**
     * The default style gives titleBgColor backgrounds and a transparent status colour, which also
     * sets the static statusColor to 0.
     */
    private void resetStyles() {
        applyStatusBarStyle(20);
        applyTitleBarStyle(20);
        HexinUtils.resetTitleBarAndStatusBarBgColor();
    }

    /**
     * Lets other code see whether and how this view last coloured the status bar.
     */
    public static boolean hasSetStatusColor() {
        return statusColorSet;
    }

    public static int getStatusColor() {
        return statusColor;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Runs for every activity in the app but acts only on the index page. The status callback and
     * display flag are set for any activity, while the background mark is cleared only for Hexin.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (isOnIndexPage()) {
            Hexin hexin = MiddlewareProxy.getHexin();
            if (hexin != null) {
                hexin.setStatusCallback(this);
                hexin.setDisplayFlag(false);
            }
            if (activity instanceof Hexin) {
                isActivityBackground = false;
            }
        }
    }

    /**
     * Marks the background only for Hexin on the index page, so other activities do not affect the
     * onBackground reset.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (isOnIndexPage()) {
            if (activity instanceof Hexin) {
                isActivityBackground = true;
            }
        }
    }

    /**
     * Same rule as onActivityPaused, since stop can arrive without a paused call being acted on if
     * the page changed in between.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (isOnIndexPage()) {
            if (activity instanceof Hexin) {
                isActivityBackground = true;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * The flag is ignored; any successful auth marks the activity as background so the next
     * onBackground keeps the ad colours.
     */
    @Override
    public void onAuthSuccess(boolean flag) {
        isActivityBackground = true;
    }

    /**
     * A false flag on the index page undoes what onActivityResumed set: the status callback is
     * dropped and the display flag goes back to true.
     */
    @Override
    public void onTranStatusParentActivity(boolean flag) {
        if (isOnIndexPage()) {//当前处于首页
            if (!flag) {
                Hexin hexin = MiddlewareProxy.getHexin();
                if (hexin != null) {
                    hexin.setStatusCallback(null);
                    hexin.setDisplayFlag(true);
                }
            }
        }
    }

    /**
     * A statusColor of 0 means the last style was the default one, whose transparent colour is 0,
     * so the ad status style is put back only after a non-zero ad colour was applied.
     */
    @Override
    public void onFirstPageShow() {
        if (statusColor != 0) {
            applyStatusBarStyle(10);
        }
    }

    /**
     * Carries a parsed entity to the UI thread. The entity is always stored, but the image is
     * refreshed only on the index page; otherwise the next onForeground or click on tab 0 applies
     * it.
     */
    public class AdEntityUpdater implements Runnable {
        private IndexHeadAdEntity pendingEntity;

        public void setEntity(IndexHeadAdEntity entity) {
            this.pendingEntity = entity;
        }

        @Override
        public void run() {
            adEntity = pendingEntity;
            if(isOnIndexPage()){
                updateAdImage();
            }
        }

    }

}
