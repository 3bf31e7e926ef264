/*
 * Shows a swiping, auto-advancing carousel whose first slot is a header item and whose other slots
 * are ad images, and reports impressions and clicks for the "jiaodian" ad group. Ad data comes
 * from two sources: a cache file read on a background scheduler, or the ad manager's callback.
 * Both paths post a message to a main-thread handler, which parses the JSON into models, sorts
 * them and hands them to the inner pager adapter. The adapter fakes an endless loop by reporting
 * 100 pages per model and mapping pages back with a modulo, while the view converts model indices
 * to pages near the middle. A self-rescheduling runnable advances pages, touch events pause and
 * restart it, and release() stops it and drops the handler, caches and listener registration.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.ad.AdQsSelectHelper;
import com.evtanix.android.component.ad.AdsJsonParser;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.news.headline.HeadlineNews;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.news.StuffTouTiaoAdsStruct;
import com.evtanix.middleware.data.news.StuffTouTiaoAdsStruct.TouTiaoAdModel;
import com.evtanix.plat.monitrade.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.ActionRequest;
import unnamed.AdCloseFilter;
import unnamed.AdStatReporter;
import unnamed.BackgroundExecutor;
import unnamed.BitmapDecoder;
import unnamed.BrowserEntity;
import unnamed.DimenUtil;
import unnamed.Logger2;
import unnamed.PageScroller;
import unnamed.ScreenModeUtil;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.UrlUtils;

/**
 * Acts as its own page click listener, as the ad-list and bitmap-download listener, and as a
 * touch-intercept listener registered on the nearest ancestor ViewScroller.
 */
public class NewsTouTiaoAdsView extends LinearLayout implements View.OnClickListener, HxAdManager.OnAdsListReceiverListener, FirstpageBitmapManager.BitmapDownloadListener, PageScroller.InterceptTouchListener {
    /**
     * Per-ad show times below this many milliseconds fall back to DEFAULT_AD_SHOW_TIME. That
     * default is also the window after a touch within which a page change counts as user-driven.
     */
    public static final int DEFAULT_MIN_AD_SHOW_TIME = 1000;
    public static final int DEFAULT_AD_SHOW_TIME = 3000;

    private ViewPager viewPager;
    private ViewPageAdapter pageAdapter;
    private PageIndex pageIndex;
    private int screenWidth;
    private int focusImageHeightDp;
    /**
     * Model kept at slot 0 of the adapter; it is set by notifyLoadFinished and re-inserted by
     * setModels on every data refresh, so it may be null until then.
     */
    private StuffTouTiaoAdsStruct.TouTiaoAdModel firstModel;
    /**
     * Index into the adapter's model list, where 0 is the header slot, not a ViewPager position;
     * toPagerPosition and toModelIndex convert between the two.
     */
    private int currentIndex;
    private HeadlineNews headlineNews;
    private FrameLayout container;
    private ViewScroller scroller;
    private AdCloseFilter clickFilter;
    private String firstItemTitle;
    private String firstItemTag;
    /**
     * Holds a color resource id rather than a color value; -1 means unset, and setFirstItemInfo
     * replaces -1 with a default gray resource.
     */
    private int firstItemTagColor = -1;

    private List<StuffTouTiaoAdsStruct.TouTiaoAdModel> adModels = new ArrayList<>();
    private ScheduledFuture<?> mScheduledFuture = null;
    /**
     * Set by onBackground; while true the auto-advance runnable neither moves the pager nor
     * reschedules itself.
     */
    private boolean inBackground = false;
    /**
     * Gates every statistics report made through reportAdEvent.
     */
    private boolean visible = false;
    /**
     * Time of the last finger lift or cancel on the pager, compared in onPageSelected to tell
     * manual swipes from automatic advances.
     */
    private long lastTouchTime = 0;

    /**
     * Bound to the main looper so the model list is replaced and the adapter notified only on the
     * UI thread, whichever thread posted the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A message without a JSONObject, for example a null cache read, leaves the
                    // list empty, so the refresh shows only the slot-0 model.
                    adModels.clear();
                    if (msg.obj instanceof JSONObject) {
                        adModels = parseAdModels((JSONObject) msg.obj);
                    }
                    refreshList();
                    break;
            }
        }
    };

    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the background scheduler because it reads the cached ad list from a file;
            // the result is handed to the handler rather than applied here.
            JSONObject datas = HxAdManager.getAdListDataOfCacheFile(getContext(),"jiaodian");
            postAdListMessage(datas);
        }
    };

    /**
     * One step of the auto-advance loop: move to the next pager position, wrapping from the last
     * back to 0, then call iteratorviews to schedule the next step.
     */
    private Runnable autoRepeatRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.debug("AM_ADS", "NewsTouTiaoAdsView autoRepeatRunnable1 index=" + currentIndex + ",isBackground=" + inBackground);
            // In background the step neither moves nor reschedules, so the loop stays stopped
            // until something calls iteratorviews again, such as the refresh in onForeground.
            if (!inBackground && viewPager != null && pageAdapter != null) {
                int count = pageAdapter.getCount();
                int current = viewPager.getCurrentItem();
                if (current < count - 1) {
                    viewPager.setCurrentItem(current + 1);
                } else if (current >= count - 1) {
                    viewPager.setCurrentItem(0);
                }
                iteratorviews(false);
            }
        }
    };

    public NewsTouTiaoAdsView(Context context) {
        super(context);
    }

    public NewsTouTiaoAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        clickFilter = new AdCloseFilter();
        // Inflated without a parent and added to this LinearLayout at the end of this method,
        // after the pager is configured.
        container = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_newsgroup_first_item1, null);
        pageIndex = (PageIndex) container.findViewById(R.id.pageindex);
        screenWidth = getSreenWidth();
        viewPager = (ViewPager) container.findViewById(R.id.viewpager);
        viewPager.getLayoutParams().height = DimenUtil.INSTANCE.getPixelSize(R.dimen.headline_news_focus_image_height);
        viewPager.setOnClickListener(this);
        // Dragging cancels the pending auto-advance; lifting or cancelling restarts the timer from
        // the current slide's show time. Returning false leaves the swipe itself to the ViewPager.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    removeTask();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    iteratorviews(false);
                    lastTouchTime = System.currentTimeMillis();
                }
                return false;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger2.debug("AM_ADS", "NewsTouTiaoAdsView onPageSelected index=" + position);
                // Positions are pager positions in the looped range; with 4 models, position 203
                // maps to model 3.
                currentIndex = pageAdapter.toModelIndex(position);
                pageIndex.setCurrentIndex(currentIndex);
                TouTiaoAdModel currentModel = getCurTouTiaoAdModel();
                if (currentModel != null) {
                    // A selection within 3000 ms of the last touch is reported as event 4 without
                    // duplicate filtering. A later one, such as an automatic advance, is reported
                    // as event 5 filtered by ad name.
                    if (System.currentTimeMillis() - lastTouchTime < DEFAULT_AD_SHOW_TIME) {
                        reportAdEvent(4, currentModel.getTitle(), false);
                    } else {
                        reportAdEvent(5, currentModel.getTitle(), true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pageAdapter = new ViewPageAdapter();
        viewPager.setAdapter(pageAdapter);
        addView(container);
        // Initial data is read from the cache file with no delay; the future is kept so a later
        // list from the ad manager, or release(), can cancel it.
        mScheduledFuture = BackgroundExecutor.getScheduler().schedule(loadRunnable, 0, TimeUnit.SECONDS);
        // After registering, onAdsListReceive may also deliver data; release() unregisters.
        HxAdManager.getInstance(getContext()).addOnAdsListReceiverListener(this);
    }

    /**
     * Returns true only when the raw screen coordinates fall strictly inside this view's on-screen
     * rectangle, so a touch exactly on an edge counts as outside.
     */
    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        if (x > loc[0] && y > loc[1] && x < loc[0] + getWidth() && y < loc[1] + getHeight()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens here and again in onForeground, because onBackground removes it
        // from the scroller.
        setInterceptTouchListener(getParent());
    }

    /**
     * Clears the duplicate filter so impressions count again in the new foreground session. It
     * rebuilds the pages from the stored models, which also restarts auto-advance, and reports an
     * impression for the current ad.
     */
    public void onForeground() {
        clickFilter.clear();
        inBackground = false;
        refreshList();
        TouTiaoAdModel curTouTiaoAdModel = getCurTouTiaoAdModel();
        if (curTouTiaoAdModel != null) {
            reportAdEvent(1, curTouTiaoAdModel.getTitle(), true);
        }
        setInterceptTouchListener(this.getParent());
        if (pageIndex != null) {
            // Keeps the page dots drawn above the pager inside the shared FrameLayout.
            pageIndex.bringToFront();
        }
    }

    /**
     * Sorts a copy so adModels keeps its parsed order; on the adapter's first setModels call this
     * copy becomes the adapter's own list.
     */
    private void refreshList() {
        List<TouTiaoAdModel> dataList = new ArrayList<>();
        dataList.addAll(adModels);
        AdQsSelectHelper.sortAdDataList(dataList);
        setDataAndNotifyViewChanged(dataList);
    }

    /**
     * Returns null for index 0, the header slot, so impression reports cover only ad slots; it
     * also returns null for an index beyond the current model count.
     */
    private TouTiaoAdModel getCurTouTiaoAdModel() {
        if (pageAdapter != null && currentIndex > 0 && currentIndex < pageAdapter.getModelCount()) {
            return pageAdapter.getModel(currentIndex);
        }
        return null;
    }

    public void onBackground() {
        inBackground = true;
        if (scroller != null) {
            scroller.removeInterceptTouchListener(this);
        }
    }

    /**
     * Walks up the parent chain recursively and registers with the first ViewScroller found; if
     * there is none, nothing is registered and scroller keeps its previous value.
     */
    private void setInterceptTouchListener(ViewParent parent) {
        if (parent != null) {
            if (parent instanceof ViewScroller) {
                scroller = (ViewScroller) parent;
                scroller.addInterceptTouchListener(this);
            } else {
                setInterceptTouchListener(parent.getParent());
            }
        }
    }

    /**
     * Each top-level key is the ad's title and each object value holds its settings; keys whose
     * values are not objects are skipped. The image address goes into subtitle, the jump address
     * into imageUrl, the show time in seconds into clickUrl and the md5file name into source.
     */
    private List<TouTiaoAdModel> parseAdModels(JSONObject json) {
        List<TouTiaoAdModel> list = new ArrayList<>();
        if (json != null) {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String title = iterator.next();
                JSONObject modelJson = json.optJSONObject(title);
                if (modelJson != null) {
                    TouTiaoAdModel model = new TouTiaoAdModel();
                    String imgUrl = modelJson.optString("imgurl");
                    String picUrl = modelJson.optString("jumpurl");
                    String opConfig = modelJson.optString("isOpenInnerWebView");
                    String showTime = modelJson.optString("showtime");
                    String fileName = null;
                    if (modelJson.has("md5file")) {
                        fileName = modelJson.optString("md5file");
                    }
                    model.setTitle(title);
                    // An empty or absent isOpenInnerWebView counts as true; otherwise
                    // Boolean.parseBoolean applies, so any text other than "true", ignoring case,
                    // gives false.
                    model.visible = Boolean.parseBoolean("".equals(opConfig) ? "true" : opConfig);
                    model.setSubtitle(imgUrl);
                    model.setImageUrl(picUrl);
                    model.clickUrl = showTime;
                    model.source = fileName;
                    model.qsId = modelJson.optString("qsid");
                    model.flag = modelJson.optInt("flag");
                    list.add(model);
                }
            }
        }
        return list;
    }


    /**
     * Cancels any pending step and, when the pager has more than one page, schedules the next one
     * after the current slide's show time. With isFirst it first jumps to a random slide.
     */
    public void iteratorviews(boolean isFirst) {
        int time = DEFAULT_AD_SHOW_TIME;
        if (viewPager != null && handler != null && pageAdapter != null) {
            handler.removeCallbacks(autoRepeatRunnable);
            if (pageAdapter.getCount() > 1) {
                if (isFirst) {
                    currentIndex = getRandomIndex();
                    viewPager.setCurrentItem(toPagerPosition(currentIndex));
                    pageIndex.setCurrentIndex(currentIndex);
                }
                if (pageAdapter != null && pageAdapter.getModel(currentIndex) != null) {
                    // The show time is the model's clickUrl in seconds. "5" gives 5000 ms, while
                    // "0" gives 0, which is under the 1000 ms minimum and becomes 3000 ms;
                    // non-numeric text keeps 3000.
                    if (StringUtils2.isNumeric(pageAdapter.getModel(currentIndex).clickUrl)) {
                        time = Integer.valueOf(pageAdapter.getModel(currentIndex).clickUrl) * 1000;
                    }
                    if (time < DEFAULT_MIN_AD_SHOW_TIME) {
                        time = DEFAULT_AD_SHOW_TIME;
                    }
                }
                Logger2.debug("AM_ADS", "iteratorviews showTime=" + time);
                handler.postDelayed(autoRepeatRunnable, time);
            }
        }
    }

    public void removeTask() {
        if (viewPager != null && handler != null) {
            handler.removeCallbacks(autoRepeatRunnable);
        }
    }

    /**
     * Slot 0 forwards the click to the headline news list; an ad slot reports the click and then
     * opens its imageUrl.
     */
    @Override
    public void onClick(View v) {
        if (viewPager != null && pageAdapter != null) {
            if (currentIndex == 0) {
                if (headlineNews != null) {
                    headlineNews.onItemClick(headlineNews, this, 0, 0);
                }
            } else {
                TouTiaoAdModel model = pageAdapter.getModel(currentIndex);
                reportAdEvent(2, model.getTitle(), false);
                if (model != null) {
                    reportAdClick(model);
                    // visible came from isOpenInnerWebView. True routes the address through
                    // HxURLIntent, falling back to the in-app browser; false hands it to an
                    // external activity that can view it, and does nothing if none resolves.
                    if (model.isVisible()) {
                        boolean success = new HxURLIntent().urlLoading(null, model.getImageUrl(), null, null, (Activity) getContext(), null, true, null);
                        if (!success) {//无法处理url,跳入app内部的webview浏览器
                            ActionRequest request = new ActionRequest(1, 2804);
                            BrowserEntity entity = CommonBrowserLayout.createCommonBrowserEnity(getResources().getString(R.string.zx_ads_title), model.getImageUrl());
                            EQGotoParam param = new EQGotoParam(19, null);
                            param.setValue(entity);
                            request.setParam(param);
                            MiddlewareProxy.executorAction(request);
                        }
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setFlags(262144);
                        intent.setData(Uri.parse(model.getImageUrl()));
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports nothing while the view is not visible. With check set, an ad name already recorded
     * by clickFilter is skipped, so repeated impressions count once until onForeground clears the
     * filter. Event 2 goes to the click counter, other events to the generic event report.
     */
    private void reportAdEvent(int event, String adName, boolean check) {
        if (visible && (!check || !clickFilter.isDuplicate(adName))) {
            if (event == 2) {
                AdStatReporter.reportClick("jiaodian", adName, 1);
            } else {
                AdStatReporter.reportEvent(event, "jiaodian", adName);
            }
        }
    }

    /**
     * Builds a statistics key from the slot index and title; index 2 with title "abc" gives
     * "jiaodian.2.adabc". The type is "exit" for ads whose visible flag is false.
     */
    private void reportAdClick(TouTiaoAdModel model) {
        if (model != null) {
            String entype = UrlUtils.buildUrl(String.valueOf(2804), null);
            entype = model.visible ? entype : "exit";
            StatParam param = new StatParam(entype, null, "adver_" + model.title);
            StatisticsUtil.report(String.format("jiaodian.%d.ad%s", currentIndex, model.title), param);
        }
    }


    /**
     * 设置数据并刷新
     */
    private void setDataAndNotifyViewChanged(List<TouTiaoAdModel> datas) {
        // Restarts the timer after new data, so the random slide chosen by refreshViews gets its
        // full show time.
        if (pageAdapter != null) {
            setAdapterData(datas);
            removeTask();
            iteratorviews(false);
        }
    }

    /**
     * Cancels auto-advance before the pager reference is dropped, and clears the handler's queue
     * before nulling it. After that, postAdListMessage and onBitmapDownloadComplete do nothing,
     * and most other methods return early on the nulled fields.
     */
    public void release() {
        pageIndex = null;
        if (pageAdapter != null) {
            pageAdapter.release2();
            pageAdapter = null;
        }
        if (viewPager != null) {
            removeTask();
            viewPager.removeAllViews();
            viewPager = null;
        }
        if (adModels != null) {
            adModels.clear();
        }
        if (mScheduledFuture != null) {
            BackgroundExecutor.cancel(mScheduledFuture, true);
            mScheduledFuture = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (scroller != null) {
            scroller.removeInterceptTouchListener();
            scroller = null;
        }

        HxAdManager.getInstance(getContext()).removeOnAdsListReceiverListener(this);
        loadRunnable = null;
        autoRepeatRunnable = null;
        headlineNews = null;
        firstModel = null;
    }


    /**
     * Ignored when models is null or after release; otherwise replaces the ad models behind slot 0
     * and jumps to a random slide.
     */
    public void setAdapterData(List<TouTiaoAdModel> models) {
        if (pageAdapter != null && pageIndex != null && models != null) {
            pageAdapter.setModels(models);
            refreshViews();
        }
    }

    public void setFirstItemInfo(String title, String tag, int tagColor) {
        this.firstItemTitle = title;
        // Tags longer than two characters are dropped, so "HOT" hides the tag while "AB" shows it.
        if (TextUtils.isEmpty(tag) || tag.length() > 2) {
            this.firstItemTag = null;
        } else {
            this.firstItemTag = tag;
        }
        if (tagColor == -1) {
            this.firstItemTagColor = R.color.important_news_tags_gray_color;
        } else {
            this.firstItemTagColor = tagColor;
        }
    }

    /**
     * Replaces the slot-0 model only when imageUrl or subtitle differ, ignoring case. The first
     * call always replaces, because firstModel starts null.
     */
    public void notifyLoadFinished(TouTiaoAdModel model) {
        if (model != null && pageAdapter != null && viewPager != null && pageIndex != null) {
            if (!isModelEquals(firstModel, model)) {
                pageAdapter.removeFirstModel();
                this.firstModel = model;
                pageAdapter.addFirstModel(firstModel);
                refreshViews();
            }
        }
    }


    /**
     * Every refresh picks a random starting slide, so the same data may open on a different slot
     * each time.
     */
    private void refreshViews() {
        if (pageAdapter != null && pageIndex != null) {
            pageAdapter.notifyDataSetChanged();
            pageIndex.setPointCount(pageAdapter.getModelCount());
            currentIndex = getRandomIndex();
            // Moves without animation so the jump into the middle of the looped range does not
            // appear as a long scroll.
            viewPager.setCurrentItem(toPagerPosition(currentIndex), false);
            pageIndex.setCurrentIndex(currentIndex);
        }
    }

    /**
     * With two or more models, returns a value in [0, modelCount), which can be 0, the header
     * slot; otherwise returns currentIndex unchanged.
     */
    private int getRandomIndex() {
        if (pageAdapter != null && pageAdapter.getModelCount() > 1) {
            Random random = new Random();
            return random.nextInt(pageAdapter.getModelCount());
        }
        return currentIndex;
    }

    /**
     * Maps a model index to a pager position near the middle of the looped range so the user can
     * swipe far in both directions. With 4 models the count is 400 and the centre 200; 200 % 4 =
     * 0, so index 3 maps to 203, and 203 % 4 = 3 maps back. With one model the index is returned
     * as is.
     */
    private int toPagerPosition(int position) {
        int count = pageAdapter.getCount();
        int centerPos = count >> 1;
        int modelCount = pageAdapter.getModelCount();
        int realPos = position;
        if (modelCount > 1) {
            realPos = centerPos - centerPos % modelCount + position;
        }
        return realPos <= count ? realPos : position;
    }


    /**
     * Returns false whenever model1 is null or lacks imageUrl or subtitle, and whenever model2 is
     * null.
     */
    public boolean isModelEquals(TouTiaoAdModel model1, TouTiaoAdModel model2) {
        if (model1 != null && model1.getImageUrl() != null && model1.getSubtitle() != null) {
            if (model2 != null) {
                return model1.getImageUrl().equalsIgnoreCase(model2.getImageUrl()) &&
                        model1.getSubtitle().equalsIgnoreCase(model2.getSubtitle());
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the screen width minus a 16 dp margin on each side. As a side effect it sets
     * focusImageHeightDp to the focus image height divided by density; 480 px at density 3.0 gives
     * 160.
     */
    private int getSreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        focusImageHeightDp = (int) (getResources().getDimensionPixelSize(R.dimen.headline_news_focus_image_height) / dm.density);
        return dm.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_16) * 2;
    }

    public void setmHeadlineNews(HeadlineNews mHeadlineNews) {
        this.headlineNews = mHeadlineNews;
    }

    /**
     * Cancels any pending cache read so it cannot overwrite this delivery. An empty string falls
     * back to reading the cache file again; otherwise only the "jiaodian" section of the JSON is
     * used.
     */
    @Override
    public void onAdsListReceive(String json) {
        if (mScheduledFuture != null) {
            BackgroundExecutor.cancel(mScheduledFuture, true);
        }
        if (TextUtils.isEmpty(json)) {
            mScheduledFuture = BackgroundExecutor.getScheduler().schedule(loadRunnable, 0, TimeUnit.SECONDS);
        } else {
            JSONObject data = AdsJsonParser.parseAdsDataByType(json, "jiaodian");
            postAdListMessage(data);
        }
    }

    /**
     * Sends through the handler so parsing and adapter updates happen on the main thread; the
     * message is dropped after release.
     */
    private void postAdListMessage(JSONObject data) {
        Message message = Message.obtain();
        message.obj = data;
        message.what = 1;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Each visibility change also reports an impression for the current ad, subject to the
     * duplicate filter.
     */
    public void setVisible(boolean visiable) {
        this.visible = visiable;
        TouTiaoAdModel curTouTiaoAdModel = getCurTouTiaoAdModel();
        if (curTouTiaoAdModel != null) {
            reportAdEvent(1, curTouTiaoAdModel.getTitle(), true);
        }
    }

    /**
     * Posts the refresh to the main handler so the adapter is only touched on the UI thread.
     * notifyDataSetChanged re-creates pages, which asks loadBitmap again for their images.
     */
    @Override
    public void onBitmapDownloadComplete() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (pageAdapter != null) {
                        pageAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Pager adapter over the models list, in which index 0 holds the header model. It loops by
     * reporting more pages than models, and reuses removed page views and scaled bitmaps through
     * soft-reference caches.
     */
    public class ViewPageAdapter extends PagerAdapter {

        private List<TouTiaoAdModel> models;
        private int totalCount = 0;
        private int modelCount = 0;
        private List<SoftReference<ImageView>> imageViewCache = new ArrayList<>();
        private List<SoftReference<FrameLayout>> frameLayoutCache = new ArrayList<>();
        private Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();

        /**
         * The first call adopts the given list itself and prepends firstModel. Later calls clear
         * the existing list and refill it with firstModel followed by the new models, so slot 0
         * always holds the header model, possibly null.
         */
        public void setModels(List<TouTiaoAdModel> models) {
            if (this.models == null) {
                this.models = models;
                addFirstModel(firstModel);
            } else {
                this.models.clear();
                this.models.add(firstModel);
                this.models.addAll(models);
            }
            updateCounts();
        }


        public void addFirstModel(TouTiaoAdModel model) {
            if (models != null) {
                models.add(0, model);
            } else {
                models = new ArrayList<>();
                models.add(model);
            }
            updateCounts();
        }

        public void removeFirstModel() {
            if (models != null && models.size() > 0) {
                models.remove(0);
                updateCounts();
            }
        }

        /**
         * With zero or one model there is no looping; with more, there are 100 pages per model, so
         * 3 models give 300 pages.
         */
        private void updateCounts() {
            modelCount = models == null ? 0 : models.size();
            totalCount = modelCount <= 1 ? modelCount : modelCount * 100;
        }

        private int toModelIndex(int position) {
            return modelCount > 0 ? position % modelCount : 0;
        }

        public TouTiaoAdModel getModel(int position) {
            if (models != null && position >= 0 && position < models.size()) {
                return models.get(position);
            } else {
                return null;
            }
        }


        public int getModelCount() {
            return models == null ? 0 : modelCount;
        }


        @Override
        public int getCount() {
            return models == null ? 0 : totalCount;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * A return of POSITION_NONE makes ViewPager destroy and re-create that page on
         * notifyDataSetChanged, which is how new bitmaps and header text reach pages already
         * shown.
         */
        @Override
        public int getItemPosition(Object object) {
            if (models != null && models.contains(object)) {
                return models.indexOf(object);
            } else {
                return POSITION_NONE;
            }
        }

        /**
         * Slot 0 gets the header layout with title and tag; other slots get a bare ImageView,
         * reused from the cache when an earlier one has no parent. Without a bitmap, the themed
         * default image is shown centred on a default background.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = getContext();
            int realps = toModelIndex(position);
            TouTiaoAdModel model = getModel(realps);
            ImageView imageView;
            View view;
            if (realps == 0) {
                view = createHeaderView(context);
                imageView = (ImageView) view.findViewById(R.id.jiaodian_image);
            } else {
                imageView = findRecycledImageView();
                if (imageView == null) {
                    imageView = new ImageView(context);
                    imageViewCache.add(new SoftReference<>(imageView));
                    Logger2.info("NewsTouTiaoAdsView", "imageviewCacheSize = " + imageViewCache.size());
                    imageView.setOnClickListener(NewsTouTiaoAdsView.this);
                }
                view = imageView;
            }
            // A view is added to the container only when a model exists for the slot.
            if (model != null) {
                Bitmap bmp = loadBitmap(model.subtitle, model.source);
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                    if (ScreenModeUtil.shouldCropImage()) {
                        imageView.setScaleType(ScaleType.CENTER_CROP);
                    } else {
                        imageView.setScaleType(ScaleType.FIT_XY);
                    }
                    imageView.setBackgroundColor(0);
                } else {
                    imageView.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.ad_big_default));
                    imageView.setScaleType(ScaleType.CENTER);
                    imageView.setBackgroundColor(ThemeManager.getColor(context, R.color.important_news_item_default_image_back_color));
                }
                container.addView(view);
            }
            return view;
        }

        /**
         * Looks up the bitmap in the soft cache under a key derived from the image address, with
         * "_night" appended in theme 1 because the stored bitmap is already theme-transformed. On
         * a miss or a recycled bitmap it asks FirstpageBitmapManager, then scales, transforms and
         * caches the result. A null result is not cached.
         */
        private Bitmap loadBitmap(String subTitle, String fileName) {
            Bitmap bmp = null;
            if (!TextUtils.isEmpty(subTitle)) {
                String key = BitmapDecoder.getCacheKey(subTitle);
                if (ThemeManager.getCurrentTheme() == 1) {
                    key = key + "_night";
                }
                SoftReference<Bitmap> bitmapSoftReference = bitmapCache.get(key);
                if (bitmapSoftReference != null) {
                    bmp = bitmapSoftReference.get();
                }
                if (bmp == null || bmp.isRecycled()) {
                    bmp = FirstpageBitmapManager.getInstance().get(getContext(), subTitle, fileName, NewsTouTiaoAdsView.this, true);
                    if (bmp != null) {
                        bmp = scaleBitmap(bmp, screenWidth, focusImageHeightDp);
                        if (bmp != null) {
                            bmp = ThemeManager.getTransformedBitmap(bmp);
                            bitmapCache.put(key, new SoftReference<>(bmp));
                        }
                    }
                }
            }
            return bmp;
        }

        /**
         * Removing the view leaves it without a parent, which is how findRecycledImageView and
         * findRecycledFrameLayout recognise it as free.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }


        /**
         * Re-applies the header text and tag on every call, because a recycled layout may carry
         * older values. An empty firstItemTag makes the tag invisible while it keeps its space.
         * The background is tinted only when it is a GradientDrawable, and theme 1 dims the tag to
         * 0.7 alpha.
         */
        private FrameLayout createHeaderView(Context context) {
            FrameLayout headerView = findRecycledFrameLayout();
            if (headerView == null) {
                headerView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.important_views_jiaodian, null);
                frameLayoutCache.add(new SoftReference<>(headerView));
                Logger2.info("NewsTouTiaoAdsView", "frameLayoutCacheSize = " + frameLayoutCache.size());
                ImageView image = (ImageView) headerView.findViewById(R.id.jiaodian_image);
                image.setOnClickListener(NewsTouTiaoAdsView.this);
            }
            TextView title = (TextView) headerView.findViewById(R.id.jiaodian_title);
            if (!TextUtils.equals(title.getText(), firstItemTitle)) {
                title.setText(firstItemTitle);
            }
            title.setTextColor(ThemeManager.getColor(context, R.color.jiaodian_title_color));
            TextView tag = (TextView) headerView.findViewById(R.id.jiaodian_tag);
            if (TextUtils.isEmpty(firstItemTag)) {
                tag.setVisibility(View.INVISIBLE);
            } else {
                tag.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(tag.getText(), firstItemTag)) {
                    tag.setText(firstItemTag);
                }
                if (firstItemTagColor != -1) {
                    int color = ThemeManager.getColor(context, firstItemTagColor);
                    Drawable drawable = tag.getBackground();
                    if (drawable instanceof GradientDrawable) {
                        ((GradientDrawable) drawable).setColor(color);
                    }
                    if (ThemeManager.getCurrentTheme() == 1) {
                        tag.setAlpha(0.7f);
                    } else {
                        tag.setAlpha(1f);
                    }
                }
            }
            return headerView;
        }


        /**
         * Uses the bitmap's own size as the decode bounds for calculateInSampleSize, then shrinks
         * by the reciprocal; a sample size of 2 scales a 1200x600 bitmap to 600x300. A sample size
         * of 1 returns the input unchanged, and any exception yields null.
         */
        private Bitmap scaleBitmap(Bitmap bmp, int maxWidth, int maxHeight) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outHeight = bmp.getHeight();
                options.outWidth = bmp.getWidth();
                options.inJustDecodeBounds = true;
                options.inSampleSize = BitmapDecoder.calculateInSampleSize(options, maxWidth, maxHeight);
                options.inJustDecodeBounds = false;
                if (options.inSampleSize != 1) {
                    float scale = 1.0f / options.inSampleSize;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                }
            } catch (Exception e) {
                Logger2.printException(e);
                bmp = null;
            }
            return bmp;
        }


        /**
         * Entries whose soft reference was cleared by the garbage collector are skipped; entries
         * stay in the list until release2 clears it.
         */
        private ImageView findRecycledImageView() {
            for (SoftReference<ImageView> reference : imageViewCache) {
                ImageView imageView = reference.get();
                if (imageView != null && imageView.getParent() == null) {
                    return imageView;
                }
            }
            return null;
        }

        private FrameLayout findRecycledFrameLayout() {
            for (SoftReference<FrameLayout> reference : frameLayoutCache) {
                FrameLayout frameLayout = reference.get();
                if (frameLayout != null && frameLayout.getParent() == null) {
                    return frameLayout;
                }
            }
            return null;
        }


        /**
         * Drops all models and caches; afterwards getCount and getModelCount report zero.
         */
        public void release2() {
            if (models != null) {
                models.clear();
                models = null;
            }
            if (imageViewCache != null) {
                imageViewCache.clear();
                imageViewCache = null;
            }

            if (frameLayoutCache != null) {
                frameLayoutCache.clear();
                frameLayoutCache = null;
            }

            if (bitmapCache != null) {
                bitmapCache.clear();
                bitmapCache = null;
            }
        }

    }

}
