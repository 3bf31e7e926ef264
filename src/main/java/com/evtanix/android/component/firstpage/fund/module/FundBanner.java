/*
 * Shows a row of banner images from the JSON "list" array in a ViewPager, with one dot per banner
 * below it, and opens each banner's jump action when it is tapped. loadData parses the items into
 * the parallel banners and jumpActions lists and rebuilds the dots. BannerPagerAdapter serves each
 * banner's single ImageView, and onPageSelected moves the dot highlight. With three or more
 * banners the pager pretends to be endless and maps positions back with toRealPosition;
 * autoPlayTask advances a page every 4000 ms between startPlay and stopPlay. onFinishInflate must
 * run before initModule, because loadData uses the lists, the adapter and the dot container that
 * it creates.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.fund.AbsFundRelativeLayout;
import com.evtanix.android.component.firstpage.fund.model.FundSupObj;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DisplayUtils;
import unnamed.FirstPageModuleView;
import unnamed.FundStatLogger;
import unnamed.MainThreadRunner;
import unnamed.StatisticsUtil;

public class FundBanner extends AbsFundRelativeLayout implements
        ViewPager.OnPageChangeListener, FirstPageModuleView {

    /**
     * Keeps both the day and the night URL so onThemeChanged can reload the other one. It also
     * owns the one ImageView the adapter shows for every pager position of this banner.
     */
    static class BannerItem {
        public String imageUrl;
        public String nightImageUrl;
        public ImageView imageView;

        private BannerItem() {
        }
    }

    private Context context;
    private ViewPager pager;
    private LinearLayout dotContainer;
    private Button selectedDot;
    private List<BannerItem> banners;
    /**
     * Raw pager position, not a banner index: with three or more banners it starts near
     * banners.size() * 10000, and autoPlayTask steps from it.
     */
    private int currentPosition;
    /**
     * Kept parallel to banners, because addBanner appends to both in the same call, so index i in
     * one matches index i in the other.
     */
    private List<String> jumpActions;
    private PagerAdapter pagerAdapter;
    private String moduleName;
    private FundSupObj supObj = new FundSupObj();

    public FundBanner(Context context) {
        super(context);
        this.context = context;
    }

    public FundBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        currentPosition = 0;
        jumpActions = new ArrayList<String>();
        banners = new ArrayList<BannerItem>();
        pager = (ViewPager) findViewById(R.id.fund_banner);
        dotContainer = (LinearLayout) findViewById(R.id.indicator);
        pagerAdapter = new BannerPagerAdapter();
        pager.setOnPageChangeListener(this);
        // A quarter of the screen width gives a 4:1 strip; a 1080 px wide screen gives a 270 px
        // tall pager.
        int height = (int) (DisplayUtils.getScreenWidth(getContext()) / 4F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        pager.setLayoutParams(params);
        pager.setAdapter(pagerAdapter);
        // Starts true; addIndicators turns it off again when there are one or no banners.
        interceptEnabled = true;
    }

    private boolean loadData(JSONObject json) {
        boolean handle = false;
        if (json == null) {
            setVisibility(GONE);
        } else {
            supObj.parseJson(json);
            JSONArray array = json.optJSONArray("list");
            if (array == null) {
                setVisibility(GONE);
            } else {
                // The lists and dots are reset first so that a repeated initModule replaces the
                // earlier banners instead of appending to them.
                banners.clear();
                jumpActions.clear();
                dotContainer.removeAllViews();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = array.optJSONObject(i);
                    // Null entries are skipped, so banner indexes count only valid objects, not
                    // positions in the JSON array.
                    if (obj != null) {
                        addBanner(obj);
                    }
                }
                addIndicators(banners.size());
                pagerAdapter.notifyDataSetChanged();
                // With exactly two banners the adapter is not endless, so the first page is chosen
                // and its dot is highlighted here and stored in selectedDot, so onPageSelected can
                // clear it later. With three or more, banners.size() * 10000 is a multiple of the
                // size, so it maps to index 0; for 3 banners, position 30000 % 3 = 0. A single
                // banner takes neither branch and has no dots.
                if (banners.size() == 2) {
                    pager.setCurrentItem(0);
                    dotContainer.getChildAt(0).setBackgroundResource(
                            R.drawable.indicator_selected_shape);
                    selectedDot = (Button) dotContainer.getChildAt(0);
                } else if (banners.size() > 2) {
                    // start far from position 0 so the endless pager can scroll both ways
                    pager.setCurrentItem(banners.size() * 10000);
                }
                // startPlay does nothing for fewer than two banners or when playback is already
                // scheduled.
                startPlay();
                handle = true;
            }
        }
        return handle;
    }

    /**
     * One dot or none is hidden. Otherwise each dot is a 6 dp square with a 6 dp right margin; at
     * density 3 that is 18 px.
     */
    private void addIndicators(int count) {
        if (count <= 1) {
            interceptEnabled = false;
            dotContainer.setVisibility(GONE);
        } else {
            float density = getContext().getResources().getDisplayMetrics().density;
            dotContainer.setVisibility(VISIBLE);
            for (int i = 0; i < count; i++) {
                Button dot = new Button(getContext());
                dot.setLayoutParams(new LinearLayout.LayoutParams((int) (6 * density),
                        (int) (6 * density)));
                ((LinearLayout.LayoutParams) dot.getLayoutParams()).setMargins(0, 0,
                        (int) (6 * density), 0);
                dot.setBackgroundResource(R.drawable.indicator_shape);
                dotContainer.addView(dot);
            }
        }
    }

    /**
     * Theme 0 picks the day URL, and any other theme picks the night URL. The placeholder drawable
     * is shown until loadImage sets a bitmap.
     */
    private void addBanner(JSONObject obj) {
        String jumpAction = obj.optString("jumpAction");
        jumpActions.add(jumpAction);
        BannerItem item = new BannerItem();
        item.imageUrl = obj.optString("image");
        item.nightImageUrl = obj.optString("image_night");
        String url = ThemeManager.getCurrentTheme() == 0 ? item.imageUrl
                : item.nightImageUrl;
        ImageView view = (ImageView) LayoutInflater.from(context).inflate(
                R.layout.banner_item_view, null);
        view.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.fund_banner_fefault));
        item.imageView = view;
        banners.add(item);
        loadImage(url, view);
    }

    /**
     * An empty URL returns early and keeps the placeholder. The listener posts a second call to
     * the main thread, so the lookup is repeated after the download completes.
     */
    private void loadImage(final String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bitmap bitmap = FirstpageBitmapManager.getInstance().get(getContext(), url,
                new FirstpageBitmapManager.BitmapDownloadListener() {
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

    public void startPlay() {
        // The playing flag stops a second schedule of autoPlayTask, which would make pages advance
        // twice as often.
        if (banners.size() >= 2 && !playing) {
            postDelayed(autoPlayTask, 4000);
            playing = true;
        }
    }

    /**
     * Set by startPlay and cleared by stopPlay; it tells whether autoPlayTask is scheduled.
     */
    private boolean playing = false;

    /**
     * Removing the pending callback also stops the chain, because autoPlayTask schedules itself
     * again each time it runs.
     */
    public void stopPlay() {
        playing = false;
        removeCallbacks(autoPlayTask);
    }

    class BannerPagerAdapter extends PagerAdapter {

        private BannerPagerAdapter() {
        }

        @Override
        public int getCount() {
            // Two or fewer banners report their real count, so there is no wrap. Three or more
            // report Integer.MAX_VALUE, and every position is reduced with toRealPosition.
            return banners.size() <= 2 ? banners.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Views are never removed here. instantiateItem instead detaches a banner's view from its
         * old parent before adding it again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final int realPosition = toRealPosition(position);
            final View view = banners.get(realPosition).imageView;
            // A banner's one ImageView serves every position with the same real index. Adding a
            // view that still has a parent throws IllegalStateException, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The statistics suffix is 1-based, so the first banner logs ".banner.1".
                    FundStatLogger.create(moduleName, supObj, ".banner."
                            + (realPosition + 1)).send();
                    IFundUtil.gotoIjijinWithAction(getContext(),
                            jumpActions.get(realPosition),
                            StatisticsUtil.getUserId(getContext()),
                            StatisticsUtil.getUserToken());
                }
            });
            container.addView(view, 0);
            return view;
        }
    }

    /**
     * Reduces any pager position to a banner index; with 3 banners, position 30004 gives 1.
     * Callers reach it only with a non-empty list: the adapter has a count above zero, and
     * onPageSelected checks for at least two banners.
     */
    private int toRealPosition(int position) {
        int realPosition = position % banners.size();
        if (realPosition < 0) {
            realPosition += banners.size();
        }
        return realPosition;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The raw position is stored for autoPlayTask, so the next page is position + 1 even in
        // endless mode.
        currentPosition = position;
        if (banners.size() >= 2) {
            if (selectedDot != null) {
                selectedDot.setBackgroundResource(R.drawable.indicator_shape);
            }
            if (dotContainer != null) {
                int realPosition = toRealPosition(position);
                // The dots are added one per banner in order, so the child at the real index is
                // the dot for this page.
                Button dot = (Button) dotContainer.getChildAt(realPosition);
                dot.setBackgroundResource(R.drawable.indicator_selected_shape);
                selectedDot = dot;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * The module name is stored before loading, because click handlers use it when logging.
     */
    @Override
    public void initModule(JSONObject json, String moduleName) {
        this.moduleName = moduleName;
        loadData(json);
    }

    @Override
    public void onForeground() {
        startPlay();
    }

    /**
     * Going to the background cancels the pending auto-advance; onForeground schedules it again.
     */
    @Override
    public void onBackground() {
        stopPlay();
    }

    private Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With two banners, the last page wraps back to 0; for example position 1 goes to 0.
            // Otherwise the pager steps forward, for example 30000 to 30001. The task then
            // schedules itself again after 4000 ms.
            if (banners.size() <= 2 && currentPosition == banners.size() - 1) {
                pager.setCurrentItem(0);
            } else {
                pager.setCurrentItem(currentPosition + 1);
            }
            postDelayed(this, 4000);
        }
    };

    @Override
    public void onThemeChanged() {
        for (BannerItem banner : banners) {
            // Banners without a distinct night image are skipped, because the image they show
            // would not change.
            if (TextUtils.isEmpty(banner.nightImageUrl)
                    || banner.nightImageUrl.equals(banner.imageUrl)) {
                continue;
            }
            String url = ThemeManager.getCurrentTheme() == 0 ? banner.imageUrl
                    : banner.nightImageUrl;
            loadImage(url, banner.imageView);
        }
    }
}
