/*
 * Shows a swipeable set of capital summary pages with dot indicators under them and, for Hong Kong
 * connect accounts, a one-time guide overlay. populatePages rebuilds the page list from scratch,
 * buildTipDots adds one dot per page, and updateTipDots highlights the current one. Data is
 * requested only for the current page, and again after a swipe settles. Page 0 never requests its
 * own data, because isHaveZCXX returns true; the holdings list feeds it through setZCXX instead.
 * reInitView rebuilds pages and dots and then reapplies the theme.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.GgtFrame;
import unnamed.Logger2;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

/***
 * chicang page personal capital view group,include WeiTuoChiCangPersonalCapitalItemView,so far
 * ***/
public class WeiTuoChichangPersonalCapital extends RelativeLayout
        implements ViewPager.OnPageChangeListener,
        WeiTuoChicangPage.TotalCangweiChangeListener,
        WeiTuoChicangPage.ZCXXConnection {

    /**
     * viewpager
     **/
    private ViewPager viewPager;

    /**
     * items
     **/
    private List<View> capitalItems = new ArrayList<View>();

    /**
     * Index into capitalItems; onPageSelected keeps it in step and populatePages resets it to 0.
     */
    private int currentPage = 0;

    /**
     * container
     **/
    private LinearLayout tipsLayout;

    private ViewStub guideViewStub;

    private LinearLayout guideView;

    /**
     * Set when a page is selected and consumed once scrolling is idle, so a swipe causes one
     * request after it settles.
     */
    private boolean pageChangePending = false;

    /**
     * Computed in populatePages from shouldShowGuide; initTheme applies it.
     */
    private boolean showGuideFlag = false;


    public WeiTuoChichangPersonalCapital(Context context) {
        super(context);
    }

    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // init views

    private void initViews() {

        viewPager = (ViewPager) findViewById(androidx.navigation.ui.R.id.container);
        tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
        guideViewStub = (ViewStub) findViewById(R.id.guide_view);
        // Pages must exist before the dots, because the dot count is capitalItems.size().
        populatePages();
        buildTipDots();
    }

    /**
     * 创建各个资金页并设置适配器
     **/
    private void populatePages() {

        // The adapter is detached and onRemove releases and empties the old items, so the rebuild
        // starts from an empty list.
        viewPager.setAdapter(null);
        onRemove();
        WeiTuoChiCangPersonalCapitalItemView personalItem = (WeiTuoChiCangPersonalCapitalItemView) LayoutInflater.from(
                getContext()).inflate(R.layout.component_weituo_chicang_personal_capital_item,
                null);
        personalItem.setCapitalItemStatus(1, "reqctrl=2012");
        showGuideFlag = shouldShowGuide();
        // Page order: personal (status 1), a Hong Kong connect page only when enabled, then status
        // 2 and status 3 pages; that gives 4 pages with Hong Kong connect and 3 without.
        capitalItems.add(personalItem);
        if (isGgtEnabled()) {
            View ggtItem = LayoutInflater.from(getContext()).inflate(
                    R.layout.component_weituo_chicang_personal_capital_ggt_item, null);
            capitalItems.add(ggtItem);
        }
        WeiTuoChiCangPersonalCapitalItemView hkFrame = (WeiTuoChiCangPersonalCapitalItemView) LayoutInflater.from(
                getContext()).inflate(
                R.layout.component_weituo_chicang_hkus_account_personal_capital_item, null);
        hkFrame.setCapitalItemStatus(2, "reqctrl=2013");
        capitalItems.add(hkFrame);
        WeiTuoChiCangPersonalCapitalItemView usFrame = (WeiTuoChiCangPersonalCapitalItemView) LayoutInflater.from(
                getContext()).inflate(
                R.layout.component_weituo_chicang_hkus_account_personal_capital_item, null);
        usFrame.setCapitalItemStatus(3, "reqctrl=2014");
        capitalItems.add(usFrame);

        viewPager.setAdapter(new ChicangViewAdapter());
        viewPager.addOnPageChangeListener(this);
        currentPage = 0;
        viewPager.setCurrentItem(currentPage, false);
    }

    /**
     * 创建tip的点
     **/

    private void buildTipDots() {

        tipsLayout.removeAllViews();
        // Each dot is width by width, and every dot after the first has a left margin of width;
        // three dots therefore span 5 × width.
        int width = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_6);
        final int cnt = capitalItems.size();
        for (int i = 0; i < cnt; i++) {
            View child = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
            if (i != 0) {
                lp.leftMargin = width;
            }
            child.setLayoutParams(lp);
            // A placeholder color; updateTipDots replaces it with drawables when initTheme runs.
            child.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
            tipsLayout.addView(child);
        }
    }

    /**
     * 是否显示持仓页引导信息</br> 查询逻辑为是否显示的boolean是否为true</br>
     * 且当前账户ggt,如果两个条件均符合则显示
     */
    private boolean shouldShowGuide() {
        // The preference key includes the user id and defaults to true, so the guide shows until
        // this user dismisses it, and only on Hong Kong connect accounts.
        String userId = MiddlewareProxy.getUserId();
        boolean showGuideView = SharedPrefsHelper.getBoolean(getContext(),
                "_sp_ggt", "ggt_show_chicang_guide_view_" + userId, true);
        return (isGgtEnabled() && showGuideView);
    }

    /**
     * @param show 显示/隐藏引导view
     */
    public void showGuideView(boolean show) {
        if (guideViewStub != null) {
            if (show) {
                // The stub is inflated once and kept in guideView; the negative left margin shifts
                // the guide left by the given dimension.
                if (guideView == null) {
                    guideView = (LinearLayout) guideViewStub.inflate();
                }
                View viewById = guideView.findViewById(R.id.guide_image_view);
                int drawableRes = ThemeManager.getDrawableRes(getContext(),
                        R.drawable.ggt_capital_guide_image);
                viewById.setBackgroundResource(drawableRes);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) guideView.getLayoutParams();
                lp.leftMargin = -getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_3);
                guideView.setLayoutParams(lp);
            } else {
                // After inflation, setting a ViewStub's visibility applies to the inflated view,
                // so this hides the guide either way.
                guideViewStub.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 当前是否是港股通
     */
    private boolean isGgtEnabled() {
        AccountInfo frame = AccountManager4.getAccount(119);
        // Only a GgtFrame whose own flag is set counts; a missing account or any other frame type
        // gives false.
        boolean ggtEnable = frame instanceof GgtFrame ? ((GgtFrame) frame).isGgtEnabled() : false;
        return ggtEnable;
    }

    /**
     * 重新加载自己
     */
    private void reloadPages() {
        // Data is cleared while the old items are still listed, because populatePages then
        // discards them through onRemove.
        clearItemsData();
        populatePages();
        buildTipDots();
    }

    /**
     * clear data in view
     */
    private void clearItemsData() {
        for (View view : capitalItems) {
            if (view instanceof WeiTuoChiCangPersonalCapitalItemView) {
                WeiTuoChiCangPersonalCapitalItemView itemView = (WeiTuoChiCangPersonalCapitalItemView) view;
                itemView.clearData();
            } else if (view instanceof WeituoChiCangPersonalCapitalGGTItemView) {
                WeituoChiCangPersonalCapitalGGTItemView ggtView = (WeituoChiCangPersonalCapitalGGTItemView) view;
                ggtView.clearData();
            }
        }
    }

    /**
     * Also re-highlights the dots and reapplies the guide visibility, which is why reInitView
     * calls it after reloadPages.
     */
    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        for (View view : capitalItems) {
            if (view instanceof WeiTuoChiCangPersonalCapitalItemView) {
                WeiTuoChiCangPersonalCapitalItemView itemView = (WeiTuoChiCangPersonalCapitalItemView) view;
                itemView.initTheme();
            } else if (view instanceof WeituoChiCangPersonalCapitalGGTItemView) {
                WeituoChiCangPersonalCapitalGGTItemView ggtView = (WeituoChiCangPersonalCapitalGGTItemView) view;
                ggtView.initTheme();
            }
        }
        updateTipDots();
        showGuideView(showGuideFlag);
    }

    private void updateTipDots() {
        int childCount = tipsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = tipsLayout.getChildAt(i);
            if (currentPage == i) {
                int bgRes = ThemeManager.getDrawableRes(getContext(),
                        R.drawable.wt_viewpager_focus_tips_background);
                childAt.setBackgroundResource(bgRes);
            } else {
                int bgRes = ThemeManager.getDrawableRes(getContext(),
                        R.drawable.wt_viewpager_tips_background);
                childAt.setBackgroundResource(bgRes);
            }
        }
    }


    /**
     * 请求当前页面的数据
     */
    public void requestCurrentPageData() {
        //如果是资金持仓
        if (!(isHaveZCXX() && currentPage==0)) {
            // Reached only for pages after the first; a regular item sends its own request, while
            // the Hong Kong connect page is brought to the foreground instead.
            View view = capitalItems.get(currentPage);
            if (view instanceof WeiTuoChiCangPersonalCapitalItemView) {
                WeiTuoChiCangPersonalCapitalItemView itemView = (WeiTuoChiCangPersonalCapitalItemView) view;
                itemView.request();
            } else if (view instanceof WeituoChiCangPersonalCapitalGGTItemView) {
                WeituoChiCangPersonalCapitalGGTItemView ggtItemView = (WeituoChiCangPersonalCapitalGGTItemView) view;
                ggtItemView.onForeground();
            }
        }
    }

    /**
     * 判断控件是否已经得到请求的数据
     */
    public boolean hasReceivedResponse() {
        //如果是资金持仓的第一页
        if (isHaveZCXX() && currentPage==0) return false;
        // Page 0 already returned false above; a view of neither type counts as having a response.
        boolean flag = true;
        View view = capitalItems.get(currentPage);
        if (view instanceof WeiTuoChiCangPersonalCapitalItemView) {
            WeiTuoChiCangPersonalCapitalItemView itemView = (WeiTuoChiCangPersonalCapitalItemView) view;
            flag = itemView.hasReceivedResponse();
        } else if (view instanceof WeituoChiCangPersonalCapitalGGTItemView) {
            WeituoChiCangPersonalCapitalGGTItemView ggtItemView = (WeituoChiCangPersonalCapitalGGTItemView) view;
            flag = ggtItemView.hasReceivedResponse();
        }
        return flag;
    }

    @Override
    protected void onFinishInflate() {
        // initViews runs before super.onFinishInflate, so the pages exist by the time the parent's
        // onFinishInflate calls initTheme.
        initViews();
        super.onFinishInflate();
    }

    /**
     * Also called by populatePages; afterwards capitalItems is empty until the pages are rebuilt.
     */
    public void onRemove() {
        Logger2.d("ChichangCapital", "onForegroud onRemove");
        for (View view : capitalItems) {
            if (view instanceof WeiTuoChiCangPersonalCapitalItemView) {
                WeiTuoChiCangPersonalCapitalItemView itemView = (WeiTuoChiCangPersonalCapitalItemView) view;
                itemView.onRemove();
            } else if (view instanceof WeituoChiCangPersonalCapitalGGTItemView) {
                WeituoChiCangPersonalCapitalGGTItemView ggtItemView = (WeituoChiCangPersonalCapitalGGTItemView) view;
                ggtItemView.onRemove();
            }
        }
        capitalItems.clear();
    }

    /**
     * Reads the live capitalItems list; destroyItem checks bounds because the list can be replaced
     * by a rebuild while the pager still holds old positions.
     */
    public class ChicangViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return capitalItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View currentView = capitalItems.get(position);
            container.addView(currentView);
            return currentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position >= 0 && position < capitalItems.size())
                container.removeView(capitalItems.get(position));
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // 统计切换
        StatisticsUtil.report(2, "qiezichan", null);
        // Only marks the change and moves the dot highlight; the data request waits for the idle
        // state.
        pageChangePending = true;
        currentPage = position;
        updateTipDots();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (pageChangePending) {
                pageChangePending = false;
                // Page 1 is the Hong Kong connect page when the guide can show, so reaching it
                // dismisses the guide for this user for good.
                if (WeiTuoChichangPersonalCapital.this.currentPage == 1) {
                    if (showGuideFlag) {
                        String userId = MiddlewareProxy.getUserId();
                        SharedPrefsHelper.putBoolean(getContext(),
                                "_sp_ggt", "ggt_show_chicang_guide_view_" + userId, false);
                        showGuideView(false);
                    }
                }
                requestCurrentPageData();
            }
        }
    }

    /**
     * 重新加载持仓资金页面
     *
     */
    public void reInitView() {
        reloadPages();
        initTheme();
    }

    /*********************个股持仓页面通讯接口*/
    @Override
    public boolean isHaveZCXX() {
        return true;
    }

    /**
     * 统一接收个股持仓传递过来的资金参数
     */
    @Override
    public void setZCXX(String zzc, String zyk, String kqzj, String sxf, String mryk, String krje, String krjeUsd, String ykbl, String tysxf) {
        // The nine arguments are regrouped into one-element rows: zzc, zyk, mryk, kqzj, sxf, krje,
        // ykbl, krjeUsd, tysxf. Only the first page is filled, or the first two with Hong Kong
        // connect.
        int viewSize = 1;
        String[][] datas = new String[][]{{zzc}, {zyk}, {mryk}, {kqzj}, {sxf}, {krje}, {ykbl}, {krjeUsd}, {tysxf},};
        if (isGgtEnabled()) viewSize = 2;
        for (int i = 0; i < viewSize; i++) {
            // If the list holds fewer items than viewSize, for example right after onRemove,
            // nothing is filled.
            View view = capitalItems.size() < viewSize ? null : capitalItems.get(i);
            if (null == view) break;
            if (view instanceof WeiTuoChiCangPersonalCapitalItemView) {
                WeiTuoChiCangPersonalCapitalItemView itemView = (WeiTuoChiCangPersonalCapitalItemView) view;
                itemView.setTextData(datas);
            } else if (view instanceof WeituoChiCangPersonalCapitalGGTItemView) {
                WeituoChiCangPersonalCapitalGGTItemView ggtItemView = (WeituoChiCangPersonalCapitalGGTItemView) view;
                ggtItemView.setTextData(datas);
            }
        }
    }

    @Override
    public void onTotalCangweiChanged(double totalCangwei) {
        // Only regular item views receive the total position; the Hong Kong connect view is
        // skipped.
        if (null != capitalItems) {
            for (View view : capitalItems) {
                if (view instanceof WeiTuoChiCangPersonalCapitalItemView) {
                    WeiTuoChiCangPersonalCapitalItemView itemView = (WeiTuoChiCangPersonalCapitalItemView) view;
                    itemView.updateTotalCangwei(totalCangwei);
                }
            }
        }
    }
}
