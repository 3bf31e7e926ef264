/*
 * Home-screen banner carousel that shows HomeDataManager's banners in a looping pager with an
 * indicator and timed auto-scroll. init must run first: it inflates the layout, wires up the
 * pager, indicator and AutoScroller, and sets the height from the screen width. showData then
 * builds a BannerAdapter, or hides the component when there are no banners, and start and stop
 * drive the scroller. A tap travels from the ImageView's tag through the adapter's listener back
 * here, where the link is parsed into a JumpInfo, followed, and logged with the ad id.
 */
package com.evtanix.plat.kaihu.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.evtanix.plat.kaihu.view.ViewPagerIndicator;
import com.evtanix.plat.kaihu.view.loopviewpager.LoopViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AutoScroller;
import unnamed.BannerInfo;
import unnamed.HomeDataManager;
import unnamed.FileUtils2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.JumpInfo;
import unnamed.R;

public class BannerComp extends BaseComp {

    private LoopViewPager viewPager;
    private ViewPagerIndicator indicator;
    private AutoScroller autoScroller;

    public BannerComp(Context context) {
        super(context);
    }

    public BannerComp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerComp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void loadBanners() {
        List<BannerInfo> banners = HomeDataManager.getInstance().getBanners();
        // A null list counts as empty, so the whole component is hidden instead of showing an
        // empty pager.
        int count = banners == null ? 0 : banners.size();
        if (count == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            BannerAdapter adapter = new BannerAdapter(getContext(), banners);
            adapter.setOnBannerClickListener(new BannerAdapter.OnBannerClickListener() {
                @Override
                public void onBannerClick(BannerInfo bannerInfo) {
                    JumpInfo router = JumpInfo.parse(bannerInfo.getLink());
                    FileUtils2.jump(getContext(), router);

                    Map<String, String> params = new HashMap<>();
                    params.put("ad_id", bannerInfo.getAdId());
                    Analytics.onEvent(getContext(), "g_click_jx_banner_ad", params);
                }
            });
            // Each showData call sets a fresh adapter. The indicator is refreshed afterwards so
            // its dots match the new page count.
            viewPager.setAdapter(adapter);
            indicator.refresh();
        }
    }

    /*--------------------- 开始 Adapter 子类 --------------------*/
    public static class BannerAdapter extends PagerAdapter {
        private Context context;
        private List<BannerInfo> banners;

        BannerAdapter(Context context, List<BannerInfo> banners) {
            this.context = context;
            this.banners = banners;
        }

        private ImageView createBannerView(BannerInfo bannerInfo) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The BannerInfo is stored as the tag, so the click handler reads it back from the
            // clicked view instead of capturing a position.
            imageView.setTag(bannerInfo);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerInfo bannerInfo1 = (BannerInfo) v.getTag();
                    // listener is read at click time, so a listener set after the view was built
                    // still takes effect. With no listener set, the tap does nothing.
                    if (listener != null) {
                        listener.onBannerClick(bannerInfo1);
                    }
                }
            });

            // The adapter's context is cast to Activity for Glide, so the adapter must be built
            // with an activity context. The placeholder shows until the image loads.
            Glide.with((Activity) context).load(bannerInfo.getImageUrl()).placeholder(R.drawable.kaihu_def_banner).into(imageView);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setTag(bannerInfo);
            return imageView;
        }

        public interface OnBannerClickListener {
            void onBannerClick(BannerInfo bannerInfo);
        }

        OnBannerClickListener listener;

        public void setOnBannerClickListener(OnBannerClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with instantiateItem, which returns the ImageView itself as the page key, so
            // the key can be removed directly as a view.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return banners == null ? 0 : banners.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = createBannerView(banners.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /*--------------------- 结束 Adapter 子类 --------------------*/

    /*--------------------- 开始 BaseComp 接口方法 --------------------*/
    private void initViews(View view) {
        viewPager = (LoopViewPager) view.findViewById(R.id.viewpager);
        indicator = (ViewPagerIndicator) view.findViewById(R.id.indicator);
        underView = view.findViewById(R.id.banner_under_view);

        // Pages advance every 5000 ms once start is called. start and stop use this scroller, so
        // they need init to have run first.
        autoScroller = new AutoScroller(viewPager, 5 * 1000);

        // Keeps three pages on each side of the current one alive instead of recreating them while
        // scrolling.
        viewPager.setOffscreenPageLimit(3);
        indicator.setViewPager(viewPager);

        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        // getLayoutParams must not be null here, so the component needs layout params, for example
        // from its parent layout, before init is called.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Keeps a 600:188 aspect ratio. A 1080 px wide screen gives 1080 * 188 / 600 = 338.4,
        // which is truncated to 338 px.
        layoutParams.height = (int) (((double) displayWidth) * 188 / 600);
        Logger.d("BannerComp", "height:" + layoutParams.height);
        Logger.d("BannerComp", "display width:" + displayWidth);

        requestLayout();
    }

    public void init() {
        View view = inflate(getContext(), R.layout.kaihu_view_banner, this);
        initViews(view);
    }

    @Override
    public void setUnderViewGone() {
        // Collapses the under view by zeroing its height, instead of hiding it the way BaseComp
        // does.
        ViewGroup.LayoutParams layoutParams = underView.getLayoutParams();
        layoutParams.height = 0;
        underView.setLayoutParams(layoutParams);
    }

    @Override
    public void showData() {
        super.showData();
        loadBanners();

    }

    @Override
    public void start() {
        autoScroller.start();
    }

    @Override
    public void stop() {
        autoScroller.stop();
    }

    /*--------------------- 结束 BaseComp 接口方法 --------------------*/
}
