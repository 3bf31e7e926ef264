/*
 * Shows a rotating banner of ad images with an auto-scrolling pager, a dot indicator and a close
 * button. Ad lists arrive through HxAdManager, are filtered by adType, and are applied on the
 * main-thread handler into allItems (received order) and items (sorted). buildDisplay then
 * requests bitmaps from FirstpageBitmapManager, and each finished download calls it again; the
 * pager is filled only once every item has a bitmap. Going to the background stops scrolling and
 * schedules clearing of the images, and coming back replays allItems and reloads them. Closing
 * reports stats, unregisters, nulls the handler, pager and adapter, and removes the view from its
 * parent.
 */
package com.evtanix.android.component.hangqing;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.ad.AdQsSelectHelper;
import com.evtanix.android.component.ad.GJSAdUtil;
import com.evtanix.android.component.ad.GJSAdUtil.EntryItem;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.AutoScrollViewPager;
import com.evtanix.android.view.PageIndex;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.StatParam;
import unnamed.AdStatReporter;
import unnamed.ResourceIds;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.AdCloseFilter;
import unnamed.UrlUtils;
import unnamed.DisplayDensity;
import unnamed.NetworkUtils2;

public class GuiJinshuAdsYunYing extends RelativeLayout implements View.OnClickListener, HxAdManager.OnAdsListReceiverListener, FirstpageBitmapManager.BitmapDownloadListener, PageLifecycle, ThemeChangeListener {
    /**
     * Main-looper handler that all list and download updates go through. destroyView sets it to
     * null, and later callbacks check for that to stop work.
     */
    private Handler handler;
    /**
     * Decides whether an automatic slide is promoted to, or filtered as, a show report. It is
     * reset on each foreground.
     */
    private AdCloseFilter adFilter;

    /**
     * Read from styleable index 0 and passed to GJSAdUtil for filtering and the stat module.
     * hideAdType maps 0, 1 and 2 to container flags. If the attribute is absent it keeps the field
     * default 0.
     */
    private int adType;

    private AutoScrollViewPager viewPager = null;
    private PageIndex pageIndex = null;
    private AdPagerAdapter pagerAdapter = null;

    /**
     * items holds the list on display and is set to null by destroyView. allItems keeps an
     * unsorted copy of the last received list, so onForeground can replay it.
     */
    private List<EntryItem> items = new ArrayList<EntryItem>();
    private List<EntryItem> allItems = new ArrayList<EntryItem>();

    /**
     * Real index into the adapter's image list, not the looping pager position.
     */
    private int currentPosition = 0;

    /**
     * Time of the last ACTION_UP, used in onPageSelected to tell a user swipe from an automatic
     * slide.
     */
    private long lastTouchTime = 0l;

    /**
     * Posted after a one-second delay in onBackground and immediately in destroyView. onForeground
     * cancels the delayed post.
     */
    private Runnable recycleRunnable = new Runnable() {
        @Override
        public void run() {
            recycleBitmaps();
        }
    };

    public GuiJinshuAdsYunYing(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public GuiJinshuAdsYunYing(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.handler = new Handler(Looper.getMainLooper());
        // The TypedArray must be recycled after use, as done below.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.GuiJinshuAdsYunYing);
        if (a.hasValue(0)) {
            adType = a.getInteger(0, -1);
        }
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        registerListeners();
        // The view stays hidden until a non-empty ad list with loaded bitmaps arrives.
        createDefaultView();
    }

    @SuppressWarnings("ResourceType")
    private void initViews() {
        this.adFilter = new AdCloseFilter();
        viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        pageIndex = new PageIndex(getContext());
        pageIndex.setPosition(3);
        pageIndex.setCurrentColor(Color.parseColor("#a0ff6666"));
        pageIndex.setDefaultColor(Color.parseColor("#a0cccccc"));
        pageIndex.setType(2);
        pagerAdapter = new AdPagerAdapter();
        // The 6000 ms interval matches the startAutoScroll delays and the touch window in
        // onPageSelected.
        viewPager.setInterval(6000);
        viewPager.setSlideBorderMode(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Maps the looping page to an image index, for example page 53 with 3 images gives
                // 53 % 3 = 2.
                currentPosition = toRealPosition(arg0);
                pageIndex.setCurrentIndex(currentPosition);
                GuiJinshuAdsYunYing.this.invalidate();
                // A page change shortly after a touch counts as a user slide
                if (System.currentTimeMillis() - lastTouchTime < 6000) {
                    // Clearing the time makes one touch count for only one user slide. State 4
                    // marks a user slide and state 5 an automatic one, and reportAdStat may filter
                    // state 5.
                    lastTouchTime = 0l;
                    reportAdStat(4, -1, false);
                } else {
                    reportAdStat(5, -1, true);
                }
            }
        });
        ImageView closeImageView = (ImageView)findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reports run before destroyView because destroyView nulls pagerAdapter, which
                // getCurEntryItem needs to find the current ad.
                reportAdClose();
                reportAdDismiss();
                destroyView();
                hideAdType();
            }
        });
    }

    /**
     * Clears a static flag on HangQingGJSTableContainer so that banner type stays closed. Other
     * adType values change nothing.
     */
    private void hideAdType() {
        if (adType == 0){
            HangQingGJSTableContainer.isShowSJSAD = false;
        }else if (adType == 1){
            HangQingGJSTableContainer.isShowJGSAD = false;
        }else if (adType == 2){
            HangQingGJSTableContainer.isShowGJAD = false;
        }
    }

    public void createDefaultView() {
        setVisibility(GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The indicator is drawn only when more than one ad is listed. The dot count comes from
        // the image count set in buildDisplay.
        if (items != null && items.size() > 1) {
            drawIndicator(canvas);
        }
    }

    private void drawIndicator(Canvas canvas) {
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        // Puts the indicator 5 dp left of the scroll origin and at 85% of the view height. The
        // reverse translate restores the canvas for any later drawing.
        int startx = (int) (this.getScrollX() - 5 * DisplayDensity.density);
        int starty = (int) (this.getHeight() * 0.85f);
        canvas.translate(startx, starty);
        pageIndex.draw(canvas);
        canvas.translate(-startx, -starty);
    }

    public void buildDisplay() {
        Logger2.info("AM_ADS", "AdsYunYing  buildDisplay mItems.size= " + (items != null ? items.size() : null));
        if (items == null || items.size() == 0) {
            return;
        }
        List<ImageView> images = new ArrayList<ImageView>();
        for (int i = 0; i < items.size(); i++) {
            EntryItem item = items.get(i);
            // A null result means the download is still pending. This view is passed as listener,
            // so onBitmapDownloadComplete calls buildDisplay again.
            Bitmap bmp = FirstpageBitmapManager.getInstance().get(getContext(), item.getImageurl(), item.getImgMd5(), this, true);
            if (bmp != null) {
                bmp = ThemeManager.getTransformedBitmap(bmp);
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(scaleBitmap(getMyWidth(), bmp));
                imageView.setTag(item);
                imageView.setOnClickListener(this);
                images.add(imageView);
            }
        }

        // The dot count is updated even when only some bitmaps are ready. In that case the pager
        // keeps its old pages until every image loads.
        pageIndex.setCount(images.size());

        if (images.size() == 0) {
            createDefaultView();
        } else if (items.size() == images.size() && pagerAdapter != null && viewPager != null) {
            viewPager.stopAutoScroll();
            // Only the views are shuffled, and currentPosition and getCurEntryItem index this
            // shuffled list.
            Collections.shuffle(images);
            setVisibility(View.VISIBLE);
            pagerAdapter.setImages(images);
            resetPagerPosition();
            viewPager.startAutoScroll(6000);
        }
    }

    private void resetPagerPosition() {
        if (viewPager != null) {
            if(pagerAdapter!=null&&pagerAdapter.getImageCount()==1){
                viewPager.setCurrentItem(0, false);
                return;
            }
            if (pagerAdapter != null && viewPager.getCurrentItem() == 0) {
                // Starts near the middle of the 100 pages so the user can swipe both ways. With 3
                // images, 50 - 50 % 3 = 48, a multiple of 3, so page 48 + currentPosition maps
                // back to currentPosition. This runs only when the pager sits on page 0.
                int position = 50 - 50 % pagerAdapter.getImageCount();
                viewPager.setCurrentItem(currentPosition + position, false);
            }
        }
    }

    private int getMyWidth() {
        // Available width is the screen width minus two side margins and this view's horizontal
        // padding.
        return getResources().getDisplayMetrics().widthPixels - 2 * getResources().getDimensionPixelSize(R.dimen.firstpage_node_else_margin_side) - getPaddingLeft() - getPaddingRight();
    }

    private Drawable scaleBitmap(int newWidth, Bitmap bmp) {
        Drawable d = null;
        // When the width already matches, the bitmap is wrapped as it is without scaling.
        if (newWidth != bmp.getWidth()) {
            // One factor scales both axes, so the aspect ratio is kept. For example, a 500x200
            // bitmap and a width of 1000 give scale 2.0 and a 1000x400 bitmap.
            float scale = ((float) newWidth) / bmp.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap newbmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            d = new BitmapDrawable(getResources(), newbmp);
        } else {
            d = new BitmapDrawable(getResources(), bmp);
        }
        return d;
    }

    /**
     * Serves a looping page range over a small image list. Each page position is reduced to an
     * image through toRealPosition in getPageView.
     */
    class AdPagerAdapter extends PagerAdapter {
        List<ImageView> images = null;

        public void setImages(List<ImageView> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        public ImageView getImage(int pos) {
            if (images != null && pos >= 0 && pos < images.size()) {
                return images.get(pos);
            }
            return null;
        }

        @Override
        public int getCount() {
            // A large page count lets the pager loop through several images
            if (images != null && images.size() > 0) {
                if (images.size() == 1) {
                    return 1;
                }
                // One image gives one page with no looping. Two or more images give 100 pages,
                // which resetPagerPosition enters near the middle.
                return 100;
            }
            return 0;
        }

        public int getImageCount() {
            return images != null ? images.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                if (object instanceof View) {
                    container.removeView((View) object);
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (images != null && images.size() > 0) {
                // getPageView may return a copy when the image view is already attached to another
                // page.
                View view = getPageView(position);
                if (view != null) {
                    container.addView(view);
                    return view;
                }
            }
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so a new image list replaces the old pages.
            return POSITION_NONE;
        }
    }

    private void registerListeners() {
        ThemeManager.addThemeChangeListener(this);
        HxAdManager.getInstance(getContext()).addOnAdsListReceiverListener(this);
    }

    private void unregisterListeners() {
        ThemeManager.removeThemeChangeListener(this);
        HxAdManager.getInstance(getContext()).removeOnAdsListReceiverListener(this);
    }

    private void destroyView() {
        unregisterListeners();
        if (this.handler != null) {
            // The recycle runs on the next loop pass before the adapter is gone from use. Once the
            // handler is null, updateAdList and onBitmapDownloadComplete return early.
            this.handler.post(recycleRunnable);
            this.handler = null;
        }
        if (viewPager != null) {
            viewPager.stopAutoScroll();
            viewPager = null;
        }
        items = null;
        pagerAdapter = null;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private void reportAdClick(EntryItem target) {
        if (target != null) {
            // The click stat carries the jump URI with 2804 appended and an "adver_" label built
            // from the ad id.
            final StatParam statParam = new StatParam(UrlUtils.appendParam(target.getJumpUri(), String.valueOf(2804)),
                    (String) null, "adver_" + target.getAdId());
            StatisticsUtil.sendClickWithParam(String.format("yunying.ad%s", target.getAdId()), statParam, true);
        }
    }

    /**
     * State 1 is a show, 2 a click (jumpType 1 opens the ad, 0 closes it), and 4 and 5 are user
     * and automatic slides. An automatic slide becomes a show when the filter asks for one. An
     * automatic report is dropped when adFilter.isReported returns true for that ad id.
     */
    private void reportAdStat(int state, int jumpType, boolean isAutoSlide) {
        EntryItem adItem = getCurEntryItem();
        if (adItem == null) {
            return;
        }
        int finalState = state;
        if (this.adFilter.shouldReportShow() && state == 5) {
            finalState = 1;
        }

        if (isAutoSlide && this.adFilter.isReported(adItem.getAdId())) return;
        String modulState = GJSAdUtil.getADModule_state(adType);
        if (finalState == 2) {
            AdStatReporter.reportClick(modulState, adItem.getAdId(), jumpType);
        } else {
            AdStatReporter.reportState(finalState, modulState, adItem.getAdId());
        }
    }

    private void reportAdClose() {
        EntryItem adItem = getCurEntryItem();
        if (adItem != null) {
            StatisticsUtil.sendClick(String.format("yunying.ad%s.close", adItem.getAdId()), true);
        }
    }

    private void reportAdDismiss() {
        // A dismiss goes through the click path with state 2 and jumpType 0, unlike an open, which
        // uses jumpType 1.
        reportAdStat(2, 0, false);
    }

    @Override
    public void onClick(View v) {
        // Every page view carries its EntryItem as tag, set in buildDisplay and copied in
        // getPageView.
        final EntryItem entryItem = (EntryItem) v.getTag();
        if (!TextUtils.isEmpty(entryItem.getJumpUri())) {
            reportAdClick(entryItem);
            reportAdStat(2, 1, false);
            // Inner web view links open with the ad title and need this view's context to be an
            // Activity. Other links open through NetworkUtils2 on the current activity.
            if (entryItem.isOpenInnerWebView) {
                HxURLIntent handler = new HxURLIntent();
                handler.urlLoading(null, entryItem.getJumpUri(), null, null, (Activity) getContext(), null, true, entryItem.getJumpTitle());
            } else {
                NetworkUtils2.openUri(MiddlewareProxy.getCurrentActivity(), entryItem.getJumpUri());
            }
        } else {
            // An ad with no jump URI only shows an error toast, and no stats are sent.
            ToastUtil2.makeText(getContext(), this.getResources().getString(R.string.gcx_ad_error), Toast.LENGTH_SHORT).show();
        }
    }

    private EntryItem getCurEntryItem() {
        // currentPosition is a real index from toRealPosition, but a newer list may hold fewer
        // images, so it is checked against the image count.
        if (pagerAdapter != null && currentPosition < pagerAdapter.getImageCount()) {
            ImageView imageView = pagerAdapter.getImage(currentPosition);
            EntryItem entryItem = (EntryItem) imageView.getTag();
            if (entryItem != null) {
                return entryItem;
            }
        }
        return null;
    }

    @Override
    public void onAdsListReceive(String content) {
        updateAdList(GJSAdUtil.getNeedShowAdItems(content, 2, adType));
    }

    private void updateAdList(final List<EntryItem> newAds) {
        if (handler == null) {
            return;
        }
        // List changes are applied on the main looper because they touch views and the adapter.
        handler.post(new Runnable() {
            @Override
            public void run() {
                allItems.clear();
                if (newAds != null && newAds.size() > 0) {
                    // allItems is filled before newAds is sorted, so it keeps the received order.
                    allItems.addAll(newAds);
                    AdQsSelectHelper.sortAdDataList(newAds);
                }
                if (newAds != null && newAds.size() > 0) {
                    items = newAds;
                    setVisibility(View.VISIBLE);
                    buildDisplay();
                } else {
                    // An empty or null list hides the banner, clears the images and gives the
                    // adapter an empty list, so getCount drops to 0.
                    if (items != null) {
                        items.clear();
                    }
                    createDefaultView();
                    recycleBitmaps();
                    if (pagerAdapter != null) {
                        pagerAdapter.setImages(new ArrayList<ImageView>());
                    }
                }
            }
        });
    }

    @Override
    public void onBitmapDownloadComplete() {
        // The handler is null after destroyView, so downloads finishing after close are dropped.
        Handler h = handler;
        // A local copy of the handler is used because destroyView can set the field to null.
        if (h == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                buildDisplay();
            }
        });
    }

    @Override
    public void notifyThemeChanged() {
        refreshOnThemeChange();
    }

    private void refreshOnThemeChange() {
        // Rebuilds only while images are shown, so themed bitmaps replace the current ones.
        if (pagerAdapter != null && pagerAdapter.getImageCount() >= 1) {
            buildDisplay();
        }
    }

    public int OnNotifyProcess(String notifystr) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onBackground() {
        if (viewPager != null) {
            viewPager.stopAutoScroll();
            // Stores the image index so resetPagerPosition can restore the same ad later.
            this.currentPosition = toRealPosition(viewPager.getCurrentItem());
        }
        if (handler != null) {
            // Clearing waits one second, and onForeground cancels it if the page returns sooner.
            this.handler.postDelayed(recycleRunnable, 1000);
        }

    }

    @Override
    public void onForeground() {
        adFilter.reset();
        if (handler != null) {
            this.handler.removeCallbacks(recycleRunnable);
        }
        if (allItems.size() > 0) {
            // A copy is passed because updateAdList clears allItems before adding its argument.
            // Passing allItems itself would empty both.
            List<EntryItem> newItems = new ArrayList<EntryItem>();
            newItems.addAll(allItems);
            updateAdList(newItems);
        }
        if (viewPager != null && pagerAdapter != null) {
            // A show is reported only when the saved index still fits the current list.
            if (items != null && currentPosition < items.size()) {
                reportAdStat(1, -1, true);
            }
            viewPager.startAutoScroll(6000);
        }
        // Refills drawables that recycleBitmaps cleared, skipping bitmaps that are missing or
        // recycled.
        reloadBitmaps();
    }

    private void reloadBitmaps() {
        if (items != null && pagerAdapter != null) {
            int count = pagerAdapter.getImageCount();
            for (int i = 0; i < count; i++) {
                ImageView imageView = pagerAdapter.getImage(i);
                if (imageView != null) {
                    EntryItem item = (EntryItem) imageView.getTag();
                    Bitmap bmp = FirstpageBitmapManager.getInstance().get(getContext(), item.getImageurl(), item.getImgMd5(), this, true);
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp = ThemeManager.getTransformedBitmap(bmp);
                        imageView.setImageDrawable(scaleBitmap(getMyWidth(), bmp));
                    }
                }
            }
        }
    }

    @Override
    public void onRemove() {
        // Removal only unregisters the listeners, and the handler and views are kept.
        unregisterListeners();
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

    /**
     * Detaches drawables from the image views so the bitmaps are no longer held by them.
     * Bitmap.recycle is not called here.
     */
    private void recycleBitmaps() {
        if (pagerAdapter != null && pagerAdapter.getImageCount() > 0) {
            int count = pagerAdapter.getImageCount();
            for (int i = 0; i < count; i++) {
                ImageView imageView = pagerAdapter.getImage(i);
                if (imageView != null) {
                    imageView.setImageBitmap(null);
                }
            }
        }
    }

    private View getPageView(int position) {
        if (pagerAdapter != null) {
            ImageView imageView = pagerAdapter.getImage(toRealPosition(position));
            if (imageView != null) {
                // An image already attached to a page gets a copy for the new page
                if (imageView.getParent() != null) {
                    ImageView v = new ImageView(getContext());
                    v.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The copy shares the drawable and tag, so clicks and stats resolve to the
                    // same ad.
                    v.setImageDrawable(imageView.getDrawable());
                    v.setTag(imageView.getTag());
                    v.setOnClickListener(this);
                    return v;
                }
                return imageView;
            }
        }
        return null;
    }

    private int toRealPosition(int position) {
        if (pagerAdapter != null && pagerAdapter.getImageCount() > 0) {
            // Reduces a looping position to an image index, giving 0 when there are no images.
            return position % pagerAdapter.getImageCount();
        }
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only the release time is recorded, and the event is still passed on unchanged.
            lastTouchTime = System.currentTimeMillis();
        }
        return super.dispatchTouchEvent(ev);
    }
}
