/*
 * An auto-advancing, seemingly endless image carousel built on a ViewPager with a row of dot
 * indicators. updateBannerData stores the list, rebuilds the dots and installs an adapter whose
 * count is huge when there are two or more banners, so pages map back to banners by position
 * modulo size. A self-reposting Runnable advances one page every 4000 ms while isAutoPlaying is
 * set; touch, detach and data updates stop it, while release, attach and the end of an update
 * restart it. onPageSelected records the position that the Runnable advances from and highlights
 * the matching dot. A single ImageView is handed from destroyItem to the next instantiateItem.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BannerData;
import unnamed.ImageLoader;
import unnamed.StatisticsUtil;
import unnamed.UiThreadHelper;

public class SalesDepartmentListBannerItem extends RelativeLayout implements View.OnClickListener {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * The current list, read by the adapter, the click handlers, the touch guard and startPlay; it
     * is replaced on every update.
     */
    List<BannerData.BannerItem> banners;
    /**
     * The last selected page, set in onPageSelected; the auto-play step moves to currentPosition +
     * 1.
     */
    private int currentPosition;

    /**
     * Reposts itself after each step, so it keeps running until stopPlay removes it.
     */
    Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(currentPosition + 1);
            UiThreadHelper.postDelayed(this, 4000);
        }
    };

    /**
     * A single-slot cache: destroyItem fills it and instantiateItem takes and clears it, so at
     * most one view waits for reuse.
     */
    private ImageView recycledImageView = null;


    public SalesDepartmentListBannerItem(Context context) {
        super(context);
    }

    public SalesDepartmentListBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesDepartmentListBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // The height follows a 750:180 ratio of the screen width; a 1080 px wide screen gives
        // 1080*180/750 = 259 px. The view must already have layout params.
        getLayoutParams().height = screenWidth * 180 / 750;

        indicatorLayout = findViewById(R.id.indicator);

        initListeners();
    }

    private void initListeners() {
        viewPager = findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (indicatorLayout != null && indicatorLayout.getVisibility() == VISIBLE) {
                    // Maps the virtual page to a dot; with 3 banners, page 30001 gives 30001 % 3 =
                    // 1, the second dot.
                    int currPos = position % banners.size();
                    int childCount = indicatorLayout.getChildCount();
                    Button button;
                    for (int i = 0; i < childCount; i++) {
                        button = (Button) indicatorLayout.getChildAt(i);
                        if (i == currPos) {
                            button.setBackgroundResource(R.drawable.indicator_selected_shape);
                        } else {
                            button.setBackgroundResource(R.drawable.indicator_shape);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With fewer than two banners there is no auto-play to pause. Returning false in
                // every case leaves the touch to the ViewPager, so swiping still works.
                if (banners == null || banners.size() < 2) {
                    return false;
                }
                // Down and move pause auto-play; any other action, such as up or cancel, restarts
                // it with a fresh 4000 ms delay.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    stopPlay();
                } else {
                    startPlay();
                }
                return false;
            }
        });
    }


    public void updateBannerData(List<BannerData.BannerItem> banners) {
        // Stopping first keeps the pending step from advancing the pager while its data and
        // adapter are being swapped.
        stopPlay();
        if (banners == null || banners.isEmpty()) {
            // The list is stored even when null or empty, so startPlay and the touch guard see
            // fewer than two banners and stay idle.
            this.banners = banners;
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Same images as before: keep the current adapter and just resume playing
            if (isSameBanners(banners)) {
                this.banners = banners;
                startPlay();
                return;
            }
            this.banners = banners;
            updateIndicator(this.banners.size());
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    // Two or more banners get Integer.MAX_VALUE pages so swiping never reaches an
                    // end; a single banner gets exactly one page.
                    return SalesDepartmentListBannerItem.this.banners.size() >= 2 ? Integer.MAX_VALUE
                            : SalesDepartmentListBannerItem.this.banners.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Every virtual position maps onto a real banner; with 4 banners, position
                    // 40005 shows banner 1.
                    final int index = position % SalesDepartmentListBannerItem.this.banners.size();
                    ImageView item = recycledImageView;
                    recycledImageView = null;
                    if (item == null) {
                        item = new ImageView(getContext());
                        item.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    container.addView(item);
                    Bitmap bitmap = ImageLoader.loadBitmap(SalesDepartmentListBannerItem.this.banners.get(index).getImageUrl(),
                            item, R.drawable.qs_logo_default);
                    if (bitmap != null) {
                        item.setImageBitmap(bitmap);
                    }
                    // Set on every page, also while the image is still loading, so an ImageView
                    // reused from an earlier page opens this page's banner.
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The list may have been replaced by a shorter one while this page
                            // still exists; a stale index then does nothing on tap.
                            if (SalesDepartmentListBannerItem.this.banners == null
                                    || index >= SalesDepartmentListBannerItem.this.banners.size()) {
                                return;
                            }
                            BannerData.BannerItem item = SalesDepartmentListBannerItem.this.banners.get(index);
                            String url = item.getUrl();
                            String title = item.getTitle();
                            // The event key carries the banner id and its 1-based slot, so the
                            // first banner reports as slot 1.
                            StatisticsUtil.sendClickEvent("banner." + item.getId() + "." + (index + 1), true);
                            HxURLIntent hxURLIntent = new HxURLIntent();
                            hxURLIntent.urlLoading(null, url, null, null, (Activity) getContext(), null, true, title);
                        }
                    });
                    return item;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                    // The view is cached only if removing it actually detached it, so a view still
                    // attached elsewhere is never reused.
                    if (((View) object).getParent() == null) {
                        recycledImageView = (ImageView) object;
                    }
                }
            });
            if (this.banners.size() < 2 && this.banners.size() > 1) {
                viewPager.setCurrentItem(0);
                View childAt = indicatorLayout.getChildAt(0);
                childAt.setBackgroundResource(R.drawable.indicator_selected_shape);
            } else {
                // Starting deep in the range lets the user swipe backwards too; with 3 banners the
                // start page is 30000, and 30000 % 3 = 0 shows the first banner.
                viewPager.setCurrentItem(this.banners.size() * 10000);
            }
            startPlay();
        }
    }

    /**
     * Compares only image URLs, position by position; titles and link URLs play no part. The
     * stored entries must have non-null image URLs.
     */
    private boolean isSameBanners(List<BannerData.BannerItem> banners) {
        if (this.banners == null) {
            return false;
        }
        int size = this.banners.size();
        if (size != banners.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (!this.banners.get(i).getImageUrl().equals(banners.get(i).getImageUrl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Guards against posting the Runnable twice, which would double the advance rate.
     */
    private boolean isAutoPlaying = false;

    public void startPlay() {
        // Stopping first removes any pending step, so each call restarts the full 4000 ms delay.
        stopPlay();
        if (!isAutoPlaying && banners != null && banners.size() >= 2) {
            isAutoPlaying = true;
            UiThreadHelper.postDelayed(autoPlayRunnable, 4000);
        }
    }

    public void stopPlay() {
        if (isAutoPlaying) {
            isAutoPlaying = false;
            UiThreadHelper.removeCallbacks(autoPlayRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window removes the pending step, so the Runnable does not keep reposting
        // while the view is detached.
        stopPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching resumes auto-play, which again needs at least two banners.
        startPlay();
    }

    /**
     * Reuses existing dot buttons, removes surplus ones from the end and adds missing ones; one
     * banner or none hides the row entirely.
     */
    private void updateIndicator(int bannerCount) {
        if (bannerCount <= 1) {
            indicatorLayout.setVisibility(GONE);
            return;
        } else {
            indicatorLayout.setVisibility(VISIBLE);
        }
        int childCount = indicatorLayout.getChildCount();
        if (childCount > bannerCount) {
            // Example: 5 dots for 3 banners removes 2 starting at index 3.
            indicatorLayout.removeViews(bannerCount, childCount - bannerCount);
        } else {
            Button button;
            for (int i = 0; i < bannerCount; i++) {
                button = (Button) indicatorLayout.getChildAt(i);
                if (button == null) {
                    button = new Button(getContext());
                    // The dimension resource is already converted to pixels; the cast drops any
                    // fraction.
                    int size = (int) getResources().getDimension(R.dimen.dp_6);
                    button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                    // setMargins takes pixels, so the gap to the next dot is 12 px whatever the
                    // screen density.
                    layoutParams.setMargins(0, 0, 12, 0);
                    indicatorLayout.addView(button);
                }
                // Every dot is reset to unselected here; the next onPageSelected highlights the
                // current one.
                button.setBackgroundResource(R.drawable.indicator_shape);
            }
        }
    }
}
