/*
 * Hosts a two-page swipe pager where page 0 shows the fenshi chart with its head, a divider and
 * the GuanLianLayer, and page 1 shows the kline chart with its head and a divider. The fenshi page
 * is built while fields initialize, and the kline page is built lazily when the pager first
 * instantiates position 1. Both charts report cursor moves back to this layer, which forwards each
 * one to the matching head. setStockInfo, onForeground, onBackground and page selection act on
 * whichever page is current, so the other page catches up with the stored stockInfo only when it
 * is selected. The fenshi page also owns a tagged gradient view that GuanLianLayer finds through
 * the root view.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.drawline.view.IndexViewPager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.CurveTopItem;
import unnamed.CurveUnit;
import unnamed.KlineCursorItem;
import unnamed.StatisticsUtil;

public class DXJLViewPagerLayer extends LinearLayout implements ViewPager.OnPageChangeListener, CurveUnit.CursorListener {
    public static final int FENSHI_POSITION = 0;
    public static final int KLINE_POSITION = 1;
    public static final float CIRCLE_INDEX_HEIGHT_PERCENT = 0.95f;
    /**
     * Tag on the fenshi gradient view; GuanLianLayer looks it up from the root view to show or
     * hide it around its popup, so both classes must use this constant.
     */
    public static final String GRADIENT_LAYER_TAG = "gradientLayer";
    /**
     * Set to whichever chart page was built last, and otherwise only checked for null by the
     * lifecycle methods as a sign that a page exists; because the fenshi page is built during
     * field initialization, it is non-null from construction on.
     */
    CurveSurfaceView currentView;
    EQBasicStockInfo stockInfo;
    GuanLianLayer guanLianLayer;
    DXJLFenshi fenshi;
    DXJLKline kline;


    /**
     * Runs as a field initializer, right after super(context) and before both the viewPager
     * initializer and the constructor body; stockInfo is still null here, so the first requests
     * the fenshi parts send carry null. The adapter hands out this same view for position 0.
     */
    View fenshiPage = createFenshiPage();
    DXJLFenshiHead fenshiHead;
    DXJLKlineHead klineHead;
    View fenshiDivider;
    View klineDivider;
    View gradientView;

    /**
     * While the current page's chart is in long-press state, both touch handlers return false so
     * the pager neither intercepts nor scrolls, leaving a drag to the chart instead of turning it
     * into a page swipe.
     */
    IndexViewPager viewPager = new IndexViewPager(getContext()) {
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if ((getCurrentItem() == DXJLViewPagerLayer.FENSHI_POSITION && fenshi.isInLongPressState()) ||
                    (getCurrentItem() == DXJLViewPagerLayer.KLINE_POSITION && kline.isInLongPressState())) {
                return false;
            }
            return super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent arg0) {
            if ((getCurrentItem() == DXJLViewPagerLayer.FENSHI_POSITION && fenshi.isInLongPressState()) ||
                    (getCurrentItem() == DXJLViewPagerLayer.KLINE_POSITION && kline.isInLongPressState())) {
                return false;
            }
            return super.onInterceptTouchEvent(arg0);
        }
    };

    /**
     * Position 0 is the fenshi page and 1 the kline page; the lifecycle methods branch on these
     * values.
     */
    int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public DXJLViewPagerLayer(Context context) {
        super(context);
        viewPager.setPercent(CIRCLE_INDEX_HEIGHT_PERCENT);
        // The adapter's count of 2 must agree with setPageCount(2) below and with the two position
        // constants.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself as the key, so a page matches only
                // its own view object.
                return arg0.equals(arg1);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                View view;
                // Position 0 always returns the prebuilt fenshiPage; position 1 builds a new kline
                // container on each call but reuses the kline chart once it has been inflated.
                if (position == FENSHI_POSITION) {
                    view = fenshiPage;
                    container.addView(view);
                } else {
                    view = createKlinePage();
                    container.addView(view);
                }
                return view;

            }

            // Empty, so pages are never removed from the container; with an offscreen limit of 2
            // and only two pages, both stay alive and instantiateItem normally runs once per
            // position.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

        });

        addView(viewPager);
        viewPager.setPageCount(2);
        viewPager.setOffscreenPageLimit(2);
        // Page switches reach onPageSelected, which refreshes the selected chart.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Builds the kline page as a vertical stack of head, themed divider and chart with a bottom
     * margin. It registers this layer as the chart's cursor listener, sends the first request for
     * the current stockInfo, updates the head and then calls requestFlush.
     */
    private View createKlinePage() {
        if (kline == null) {
            kline = (DXJLKline) LayoutInflater.from(getContext()).inflate(R.layout.dxjl_kline, null);
        }
        kline.setBgColorRes(R.color.item_background);
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        klineHead = new DXJLKlineHead(getContext());
        klineHead.stockInfo = stockInfo;
        mainLayout.addView(klineHead);
        klineDivider = new View(getContext());
        LinearLayout.LayoutParams divideLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_10));
        klineDivider.setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.systemsetting_background));

        mainLayout.addView(klineDivider, divideLayoutParams);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_20);
        mainLayout.addView(kline, params);
        currentView = kline;
        kline.getKlineUnit().setCursorListener(this);
        kline.request(stockInfo);
        klineHead.update(stockInfo);
        MiddlewareProxy.requestFlush(false);
        return mainLayout;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == FENSHI_POSITION) {
            fenshiHead.setmCurveVisible(false);
            fenshi.setCursorVisible(false);
            fenshi.request(stockInfo);
            guanLianLayer.request(stockInfo);
            fenshiHead.setStock(stockInfo);
            fenshiHead.onForeground();
            fenshi.onForeground();
            StatisticsUtil.sendClick(1, DXJLTab.getStatisticsPrefix(DXJLTab.currentType) + ".switchfenshi", null);
        } else if (position == KLINE_POSITION) {
            kline.setCursorVisible(false);
            kline.request(stockInfo);
            klineHead.update(stockInfo);
            kline.onForeground();
            StatisticsUtil.sendClick(1, DXJLTab.getStatisticsPrefix(DXJLTab.currentType) + ".switchkxian", null);
        }
    }


    /**
     * Builds the fenshi page as head, divider and GuanLianLayer, then a FrameLayout that stacks
     * the chart with the gradient view over its bottom edge. The gradient starts GONE, and
     * GuanLianLayer shows it while its popup is open.
     */
    private View createFenshiPage() {
        if (fenshi == null) {
            fenshi = (DXJLFenshi) LayoutInflater.from(getContext()).inflate(R.layout.dxjl_fenshi, null);
        }
        fenshi.setBgColorRes(R.color.item_background);
        fenshiHead = new DXJLFenshiHead(getContext());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(fenshiHead);
        fenshiDivider = new View(getContext());
        LinearLayout.LayoutParams divideLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_10));
        fenshiDivider.setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.systemsetting_background));
        layout.addView(fenshiDivider, divideLayoutParams);
        guanLianLayer = new GuanLianLayer(getContext());
        layout.addView(guanLianLayer);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_20);
        currentView = fenshi;
        fenshi.getFenshiUnit().setCursorListener(this);
        FrameLayout frameLayout = new FrameLayout(getContext());
        gradientView = new View(getContext());
        gradientView.setVisibility(View.GONE);
        gradientView.setTag(GRADIENT_LAYER_TAG);
        layout.addView(frameLayout, params);
        // FrameLayout draws children in the order they are added, so adding fenshi before the
        // gradient puts the gradient on top of the chart.
        frameLayout.addView(fenshi);
        gradientView.setBackgroundResource(R.drawable.dxjl_fenshi_bg_gradient);
        int gradientViewHeight = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_40);
        FrameLayout.LayoutParams gradientLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, gradientViewHeight);
        frameLayout.addView(gradientView, gradientLayoutParam);
        // Gravity is written into the same params object already passed to addView, so it applies
        // when the frame next lays out.
        gradientLayoutParam.gravity = Gravity.BOTTOM;
        fenshi.request(stockInfo);
        guanLianLayer.request(stockInfo);
        fenshiHead.request(stockInfo);
        fenshi.onForeground();
        return layout;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Stores the stock and pushes it only into the visible page's views; the hidden page reads
     * stockInfo when onPageSelected fires for it.
     */
    void setStockInfo(EQBasicStockInfo data) {
        this.stockInfo = data;
        if (getCurrentItem() == 0) {
            fenshi.setStockInfo(data);
            fenshiHead.setStock(data);
            guanLianLayer.setmStockInfo(data);
        } else if (getCurrentItem() == 1) {
            if (currentView == null) {
                return;
            }
            klineHead.stockInfo = data;
            kline.setStockInfo(data);

        }
    }

    @Override
    public void onFenshiCursorChange(List<CurveTopItem> items, boolean isUpdateByXIndex) {
        fenshiHead.update(items, isUpdateByXIndex);
    }

    @Override
    public void onKlineCursorChange(KlineCursorItem item, boolean isUpdateByIndex) {
        klineHead.setData(item, isUpdateByIndex);
    }

    /**
     * Resumes only the visible page by hiding its cursor, re-requesting the stored stock and
     * forwarding onForeground to its parts, then reapplies theme colors in every case.
     */
    public void onForeground() {
        if (getCurrentItem() == 0 && currentView != null) {
            fenshi.setCursorVisible(false);
            fenshiHead.setmCurveVisible(false);
            fenshi.request(this.stockInfo);
            fenshi.onForeground();
            fenshiHead.onForeground();
            guanLianLayer.onForeground();
        } else if (getCurrentItem() == 1 && currentView != null) {
            kline.setCursorVisible(false);
            klineHead.onForeground();
            kline.request(this.stockInfo);
            kline.onForeground();
        }
        applyTheme();
    }


    /**
     * Repaints the theme-dependent colors; views that have not been built yet are null and
     * skipped.
     */
    void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.item_background));
        if (klineDivider != null) {
            klineDivider.setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.systemsetting_background));
        }
        if (fenshiDivider != null) {
            fenshiDivider.setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.systemsetting_background));
        }
        if (kline != null) {
            kline.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_background));
        }
        if (klineHead != null) {
            klineHead.initTheme();
        }

    }

    /**
     * Backgrounds both charts first, then unregisters the page listener so onPageSelected stops
     * firing, then tears down each part. fenshiHead and guanLianLayer are used without null checks
     * because both are created together with fenshiPage.
     */
    public void onRemove() {
        if (null != fenshi) {
            fenshi.onBackground();
        }
        if (null != kline) {
            kline.onBackground();
        }
        viewPager.removeOnPageChangeListener(this);
        fenshiHead.onRemove();
        if (null != fenshi) {
            fenshi.onRemove();
        }
        guanLianLayer.onRemove();
        if (null != kline) {
            kline.onRemove();

        }
    }

    /**
     * Unlike onRemove, this backgrounds only the visible page and leaves the hidden one as it is.
     */
    public void onBackground() {
        if (getCurrentItem() == 0) {
            if (currentView == null) {
                return;
            }
            fenshi.onBackground();
            fenshiHead.onBackground();
            guanLianLayer.onBackground();
        } else if (getCurrentItem() == 1) {
            if (currentView == null) {
                return;
            }
            kline.onBackground();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fenshi != null) {
            fenshi.getFenshiUnit().removeCursorListener();
        }

        if (kline != null) {
            kline.getKlineUnit().removeCursorListener();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (fenshi != null) {
            fenshi.getFenshiUnit().setCursorListener(this);
        }
        if (kline != null) {
            kline.getKlineUnit().setCursorListener(this);
        }
    }
}
