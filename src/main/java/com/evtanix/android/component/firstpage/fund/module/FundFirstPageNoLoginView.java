/*
 * Runs an auto-scrolling banner carousel for the finance home page when the user is not logged in.
 * After inflation it shows two bundled banners chosen for the current theme. initModule then reads
 * day and night image URLs from the JSON "list" array, requests each one from
 * FirstpageBitmapManager, and on main-thread download callbacks may replace the banners with items
 * built from the JSON. When that replacement happens, a flag is stored in shared preferences. When
 * a later instance finds that flag, it rebuilds the pager from the JSON immediately instead of
 * waiting for callbacks. The adapter loops endlessly by reporting a huge page count and mapping
 * each position back to a real index with modulo.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.fund.AbsFundRelativeLayout;
import com.evtanix.android.component.firstpage.fund.transform.ZoomOutTransformer;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.AutoScrollViewPager;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.monitrade.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FirstPageModuleView;
import unnamed.MainThreadRunner;
import unnamed.SharedPrefsHelper;
import unnamed.ViewPagerScroller;

/**
 * 描述：理财首页未登录轮播广告控件
 */
public class FundFirstPageNoLoginView extends AbsFundRelativeLayout implements FirstPageModuleView {

    /**
     * imageItems is the list currently shown; setupPager and onThemeChanged both work from it.
     */
    private AutoScrollViewPager viewPager;
    private BannerPagerAdapter bannerAdapter;
    private List<ImageItem> imageItems;

    /**
     * Flat list of URL pairs, day then night, two entries for each JSON list element.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Stays true while the bundled banners are shown; onThemeChanged uses it to swap bundled
     * drawables instead of loading URLs.
     */
    private boolean useDefaultBanners = true;
    /**
     * Copy of the persisted flag; set to true once downloaded banners have replaced the defaults.
     */
    private boolean imagesLoaded = false;

    class ImageItem {
        String dayUrl;
        String nightUrl;
        ImageView imageView;

        public ImageItem(String dayUrl, String nightUrl, ImageView imageView) {
            this.dayUrl = dayUrl;
            this.nightUrl = nightUrl;
            this.imageView = imageView;
        }
    }

    class BannerPagerAdapter extends PagerAdapter {
        private List<ImageItem> items;

        public BannerPagerAdapter(List<ImageItem> items) {
            setItems(items);
        }

        @Override
        public int getCount() {
            // Zero items give an empty pager and one item a single non-looping page. Two or more
            // items report Integer.MAX_VALUE pages so swiping never reaches an end.
            return items.size() == 0 ? 0 : items.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        public int getItemsCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        public void setItems(List<ImageItem> items) {
            this.items = items;
        }

        public void updateItems(List<ImageItem> items) {
            setItems(items);
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createImageView(position);
            // The page view is added at index 0 of the pager container and returned as the key
            // that isViewFromObject compares.
            container.addView(view, 0);

            return view;
        }

        public int getRealPosition(int position) {
            int size = items.size();
            // Maps a virtual page to a real item. For example, with 3 items page 10004 gives 10004
            // % 3 = 2, and with a single item every page maps to 0.
            return size == 1 ? 0 : position % size;
        }

        private View createImageView(int position) {
            ImageView origin = items.get(getRealPosition(position)).imageView;

            if (origin == null) {
                return null;
            } else if (origin.getParent() != null) {
                ImageView copy = new ImageView(getContext());
                copy.setImageDrawable(origin.getDrawable());
                copy.setTag(origin.getTag());
                copy.setScaleType(ImageView.ScaleType.FIT_XY);

                return copy;
            } else {
                return origin;
            }
        }
    }

    public FundFirstPageNoLoginView(Context context) {
        super(context);
    }

    public FundFirstPageNoLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundFirstPageNoLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
        // Bundled banners are shown at once so the pager has content before any JSON arrives.
        imageItems = getDefaultImages();
        setupPager(imageItems);

        // The persisted flag is read after the pager is set up and only matters later, in
        // loadImages.
        imagesLoaded = SharedPrefsHelper.getBoolean("sp_hexin_new", "fund_first_page_load_images", false);
    }

    private List<ImageItem> getDefaultImages() {
        List<ImageItem> items = new ArrayList<>();

        // Exactly two defaults are built, matching the two entries of dayBanners and nightBanners
        // that are indexed by i.
        for (int i = 0; i < 2; i++) {
            ImageView imageview = new ImageView(getContext());
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            imageview.setImageResource(isDayTheme() ? dayBanners[i] : nightBanners[i]);
            items.add(new ImageItem(null, null, imageview));
        }

        return items;
    }

    private void initViews() {
        viewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
    }

    private void setupPager(List<ImageItem> items) {
        // The first call configures the pager once; later calls only hand the new list to the
        // existing adapter.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerPagerAdapter(items);

            viewPager.setSlideBorderMode(1);
            viewPager.setAdapter(bannerAdapter);
            viewPager.setInterval(3 * 1000);
            // Starting far from page 0 lets the user swipe backward as well. For example, with 2
            // items the start page is 10002, which maps to real item 10002 % 2 = 0.
            viewPager.setCurrentItem(bannerAdapter.getItemsCount() + 10000);
            setViewPagerScroller(viewPager);
            viewPager.setPageTransformer(true, new ZoomOutTransformer());
        } else {
            bannerAdapter.updateItems(items);
        }

        // startScroll does nothing when auto-scroll is already running, so repeated setupPager
        // calls do not restart the timer.
        startScroll();
    }

    private boolean allBitmapsCached() {
        if (null == imageUrls || imageUrls.size() <= 0) {
            return true;
        }

        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);

            if (!TextUtils.isEmpty(url)) {
                if (FirstpageBitmapManager.getInstance().checkBitmapExist(getContext(), url)) {
                    return false;
                }
            }
        }

        return true;
    }

    public void startScroll() {
        if (!viewPager.isAutoScrolling()) {
            viewPager.startAutoScroll(1000 * 3);
        }
    }

    public void stopScroll() {
        viewPager.stopAutoScroll();
    }

    private void setViewPagerScroller(ViewPager viewPager) {
        try {
            Field mScroller;
            // ViewPager's private mScroller field is replaced by reflection with a
            // ViewPagerScroller. If the lookup or the assignment throws, the stack trace is
            // printed and the stock scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(getContext());

            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initModule(final JSONObject object, String statPage) {
        // A null payload leaves the current banners and URL list untouched.
        if (object == null) {
            return;
        }

        imageUrls = parseImageUrls(object);
        // Downloads start only when the JSON produced at least one URL.
        if (imageUrls.size() > 0) {
            loadImages(object);
        }
    }

    /**
     * A JSONException (for example a missing "list") stops parsing; the pairs collected so far are
     * returned, or an empty list.
     */
    private List<String> parseImageUrls(final JSONObject object) {
        List<String> urls = new ArrayList<>();

        try {
            JSONArray array = object.getJSONArray("list");

            for (int i = 0; i < array.length(); i++) {
                String url = array.getJSONObject(i).optString("image");
                String nightUrl = array.getJSONObject(i).optString("image_night");

                //如果夜间模式下背景未设置，使用白天的背景图
                if (IFundUtil.isTextEmpty(nightUrl)) {
                    nightUrl = url;
                }

                urls.add(url);
                urls.add(nightUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return urls;
    }

    private void loadImages(final JSONObject object) {
        int size = imageUrls.size();

        for (int i = 0; i < size; i++) {
            final String url = imageUrls.get(i);

            if (TextUtils.isEmpty(url)) {
                return;
            }

            // Each URL is requested with a listener. Its callback is posted to the main thread,
            // because setupPager and the preference write touch views and UI state.
            FirstpageBitmapManager.getInstance().get(getContext(), url, new FirstpageBitmapManager.BitmapDownloadListener() {
                @Override
                public void onBitmapDownloadComplete() {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            // The pager is replaced only when this check passes and at least one
                            // item could be built; otherwise the current banners stay.
                            if (allBitmapsCached()) {
                                List<ImageItem> items = buildImageItems(object);

                                if (items.size() > 0) {
                                    useDefaultBanners = false;
                                    imagesLoaded = true;
                                    // Persisting the flag lets the next instance rebuild from the
                                    // JSON without waiting for download callbacks.
                                    SharedPrefsHelper.putBoolean("sp_hexin_new", "fund_first_page_load_images", imagesLoaded);

                                    imageItems = items;
                                    setupPager(imageItems);
                                }
                            }
                        }
                    });
                }
            }, true);

            // When an earlier run stored the flag, the pager is rebuilt from the JSON right away,
            // inside the loop, once for each URL requested.
            if (imagesLoaded) {
                imageItems = buildImageItems(object);
                setupPager(imageItems);
            }
        }
    }

    //构建图片列表并开始加载图片
    private List<ImageItem> buildImageItems(final JSONObject object) {
        // Only list entries with both a day and a night URL become banner items; unlike
        // parseImageUrls, an empty night URL is not replaced by the day one here.
        List<ImageItem> items = new ArrayList<>();

        try {
            JSONArray array = object.getJSONArray("list");

            for (int i = 0; i < array.length(); i++) {
                String url = array.getJSONObject(i).optString("image");
                String nightUrl = array.getJSONObject(i).optString("image_night");

                if (!IFundUtil.isTextEmpty(nightUrl) && !IFundUtil.isTextEmpty(url)) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    // The image starts loading for the current theme; loadImage fills the view
                    // now, or later through its download callback.
                    loadImage(isDayTheme() ? url : nightUrl, imageView);

                    items.add(new ImageItem(url, nightUrl, imageView));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    @Override
    public void onThemeChanged() {
        if (imageItems != null && imageItems.size() > 0) {
            int size = imageItems.size();

            for (int i = 0; i < size; i++) {
                ImageItem item = imageItems.get(i);

                // Bundled banners are matched to their drawables by list index, so this branch
                // relies on the two defaults built in getDefaultImages.
                if (IFundUtil.isTextEmpty(item.dayUrl) && useDefaultBanners) {
                    int imageRes = isDayTheme() ? dayBanners[i] : nightBanners[i];
                    item.imageView.setImageResource(imageRes);
                } else {
                    loadImage(isDayTheme() ? item.dayUrl : item.nightUrl, item.imageView);
                }
            }
        }
    }

    private boolean isDayTheme() {
        // Theme id 0 counts as day; any other id selects the night images.
        return ThemeManager.getCurrentTheme() == 0;
    }

    private void loadImage(final String url, final ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // The bitmap the manager returns is set straight away. The listener re-runs loadImage
            // on the main thread after a download completes, so the view picks up the fresh
            // bitmap.
            Bitmap bitmap = FirstpageBitmapManager.getInstance().get(getContext(), url, new FirstpageBitmapManager.BitmapDownloadListener() {
                @Override
                public void onBitmapDownloadComplete() {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            loadImage(url, imageView);
                        }
                    });
                }
            }, true);

            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * dayBanners and nightBanners are parallel arrays, and the same index selects one banner in
     * either theme.
     */
    private static int dayBanners[] = {R.drawable.fund_first_page_no_login_baner1, R.drawable.fund_first_page_no_login_baner2};
    private static int nightBanners[] = {R.drawable.fund_first_page_no_login_baner1_night, R.drawable.fund_first_page_no_login_baner2_night};
}
