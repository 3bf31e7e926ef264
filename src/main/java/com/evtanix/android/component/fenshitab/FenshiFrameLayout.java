/*
 * Wraps a scroll view with a pinned copy of its tab bar, two floating round buttons at the
 * bottom-right, and a shared handler for two contribution table headers. onFinishInflate finds the
 * scroll view, inflates the pinned bar, creates the buttons and links both contribution title
 * containers to one ContributionProxy. showTopViewAndBt shows or hides the pinned bar, slides the
 * buttons in and re-applies the remembered flags (composite-tab mode, top contribution title,
 * button wishes). The proxy sends every label or sort action to both headers and to the bound
 * table, and saves the chosen label and the explain-closed state in shared preferences so
 * bindTableLayout can restore them.
 */
package com.evtanix.android.component.fenshitab;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtanix.android.component.fenshitab.component.cfg.NavigationTab;
import com.evtanix.android.component.fenshitab.component.contribution.ContributionTableSortableHeader;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionLableBar;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionTableLayout;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionTitleContainer;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

public class FenshiFrameLayout extends FrameLayout {
    private TabBar topTabBar;
    private FenshiOutScrollView outScrollView;
    private View splitView;
    private FenShiTopTabBar fenshiTopTabBar;
    private FenshiContributionTitleContainer tabBarContributionTitle;
    private FenshiContributionTitleContainer topContributionTitle;
    /**
     * Remembered so that each showTopViewAndBt call can apply the last requested tab mode to the
     * pinned bar.
     */
    private boolean compositeStockMode = false;
    private boolean topContributionShown = false;
    private ImageView topButton;
    private ImageView customButton;
    private NavigationTab compositeStockTab;
    private ContributionProxy contributionProxy;
    /**
     * Whether the go-to-top button is wanted; it only appears while the pinned bar is shown.
     * initTheme resets this to true and customButtonShown to false.
     */
    private boolean topButtonShown = true;
    private boolean customButtonShown = false;
    /**
     * Last value passed to showTopViewAndBt; the top button's entry animation reads it when it
     * starts, because that start can come 150 ms after the call.
     */
    private boolean topViewShown = false;

    /**
     * Returns the same tab bar as getTopTabBar.
     */
    public TabBar getmTopTabBar() {
        return topTabBar;
    }

    public FenshiFrameLayout(Context context) {
        super(context);
    }

    public FenshiFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The scroll view has to be one of the inflated XML children; without it the layout fails
        // here at once rather than on a later null access.
        this.outScrollView = (FenshiOutScrollView) findViewById(R.id.fenshiScroll);
        if (outScrollView == null) {
            throw new NullPointerException("FenshiFrameLayout Must contain one FenshiOutScrollView");
        }
        splitView = findViewById(R.id.split_view);
        // Inflated without attaching so it can be added below with explicit top-aligned,
        // full-width params; added after the XML children, it draws above them.
        fenshiTopTabBar = (FenShiTopTabBar) LayoutInflater.from(getContext()).inflate(R.layout.view_fenshi_top_tabbar, this, false);
        if (fenshiTopTabBar == null) {
            throw new NullPointerException("mFenshiTopTabBar is null");
        }
        fenshiTopTabBar.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        // Starts hidden; only showTopViewAndBt(true) makes it visible.
        fenshiTopTabBar.setVisibility(INVISIBLE);
        fenshiTopTabBar.bringToFront();
        topTabBar = (TabBar) fenshiTopTabBar.findViewById(R.id.tabbar);
        // Must run after the pinned bar is inflated, since the composite tab is looked up inside
        // it.
        initNavigationTab();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        addView(fenshiTopTabBar, params);

        topButton = new ImageView(getContext());
        topButton.bringToFront();
        topButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                outScrollView.smoothScrollTo(0, 0);
                StatisticsUtil.recordClick("zhiding");
            }
        });
        topButton.setVisibility(INVISIBLE);
        // The same dimension is used for width and height, so both buttons are square.
        int width = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_height);
        LayoutParams params2 = new LayoutParams(width, width,
                Gravity.BOTTOM | Gravity.RIGHT);

        params2.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        params2.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);

        // Added before the top button, so by default the top button is the later child and draws
        // over it where they overlap.
        customButton = new ImageView(getContext());
        customButton.setVisibility(INVISIBLE);
        addView(customButton,params2);

        // Each button needs its own LayoutParams instance: initCustomButton changes the custom
        // button's margins, and sharing one object would move the top button too.
        LayoutParams params3 = new LayoutParams(width, width,
                Gravity.BOTTOM | Gravity.RIGHT);

        params3.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        params3.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);

        addView(topButton, params3);

        // Runs last because it reads views from both the scroll view and the pinned bar.
        bindContributionViews();
    }

    // 同步滚动区域tab栏与顶部tab栏的红点状态
    private void syncRedTips() {
        // If the scroll view holds no tab bar, the red tips are left unlinked. Otherwise
        // dismissing a red tip on one bar hides the tip at the same index on the other.
        final TabBar scrollTabBar = (TabBar) outScrollView.findViewById(R.id.tabbar);
        if (scrollTabBar != null) {
            scrollTabBar.setNotifyRedTipClickListener(new TabBar.NotifyRedTipClickListener() {
                @Override
                public void onRedTipClick(int index) {
                    topTabBar.setItemRedTipsHide(index);
                }
            });
            topTabBar.setNotifyRedTipClickListener(new TabBar.NotifyRedTipClickListener() {
                @Override
                public void onRedTipClick(int index) {
                    scrollTabBar.setItemRedTipsHide(index);
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (topTabBar != null && outScrollView != null) {
            // Taps on the pinned bar reach the scroll view through this listener. Detaching
            // removes it again, so repeated attach and detach do not leave a stale listener.
            topTabBar.addTabClickListener(outScrollView);
        }
        syncRedTips();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (topTabBar != null && outScrollView != null) {
            topTabBar.removeTabClickListener(outScrollView);
        }
    }

    private void initNavigationTab() {
        compositeStockTab = (NavigationTab) fenshiTopTabBar.findViewById(R.id.stock_forum_tab);
        compositeStockTab.setOnTabClick(new NavigationTab.OnTabClickListener() {

            @Override
            public void onTabClick(int position) {
                // Posted so the scroll runs after the current click handling returns, scrolling
                // the tab layout to the top edge.
                post(new Runnable() {
                    @Override
                    public void run() {
                        outScrollView.smoothScrollTo(0, outScrollView.getRealTopOfTabLayout());
                    }
                });
            }
        });
        compositeStockTab.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch that reaches this listener as handled, so it is
                // not passed on to the scroll content behind the pinned bar.
                return true;
            }
        });
        compositeStockTab.findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
    }

    /**
     * 显示顶部view
     * @param needShow
     */
    public void showTopViewAndBt(boolean needShow) {
        // Example: with needShow true, topButtonShown true and customButtonShown true, the custom
        // button slides in at once and the top button 150 ms later. With needShow false, both are
        // made invisible right away.
        topViewShown = needShow;
        int topbarVisiablity = needShow ? View.VISIBLE : View.INVISIBLE;
        int topBtnVisibility = (needShow && topButtonShown)? View.VISIBLE : View.INVISIBLE;

        if (topButton != null) {
            // Reloaded on every call so the icon follows the current theme.
            topButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.go_top));
            if (needShow && topButtonShown) {
                animateTopButtonIn();
            } else {
                topButton.setVisibility(topBtnVisibility);
            }
        }

        if (customButton != null) {
            if (customButtonShown && needShow) {
                animateCustomButtonIn();
            } else {
                customButton.setVisibility(INVISIBLE);
            }
        }

        if (fenshiTopTabBar != null) {
            fenshiTopTabBar.setVisibility(topbarVisiablity);
            // Both flags may have been set while the bar was hidden, so they are applied again
            // here. Note that a false composite flag also resets the tab bar each time.
            setCompositeStockTab(compositeStockMode);
            setTopContributionShow(topContributionShown);
        }
        // Runs last so a selected tab with layout key 5 can hide the top button even if it just
        // began animating in.
        updateTopButtonVisibility();
    }


    public void changeButtonStatus(View targetView,boolean needShow) {
        if (fenshiTopTabBar!=null&&targetView!=null) {
            // Only acts while the pinned bar is visible; otherwise the caller's stored flag takes
            // effect at the next showTopViewAndBt.
            if (fenshiTopTabBar.getVisibility() == View.VISIBLE) {

                if(needShow){
                    targetView.setVisibility(View.VISIBLE);
                }else {
                    targetView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    private void updateTopButtonVisibility() {
        if (topTabBar == null) {
            return;
        }
        List<BaseTabItem> tabList = topTabBar.getTabItems();
        int selectTabIndex = topTabBar.getSelectedIndex();
        // Bounds check against the tab list, so an index past the end leaves the button as it is.
        if (tabList != null && tabList.size() > selectTabIndex) {
            BaseTabItem baseTabItem = tabList.get(selectTabIndex);
            if (null != baseTabItem && baseTabItem.getLayoutKey() == 5) {
                // 选中布局类型为5的tab时隐藏返回顶部按钮
                setTopViewVisibility(INVISIBLE);
            }
        }
    }

    public void setTopViewVisibility(int visibility) {
        if (null != topButton) {
            topButton.setVisibility(visibility);
        }
    }

    public TabBar getTopTabBar() {
        return topTabBar;
    }

    /**
     * 在普通顶部tab栏与组合tab之间切换显示
     * @param isCompositeStockOpen
     */
    public void setCompositeStockTab(boolean isCompositeStockOpen) {
        // The flag is stored even when the composite tab is missing, so a later showTopViewAndBt
        // can apply it.
        compositeStockMode = isCompositeStockOpen;
        if (compositeStockTab != null) {
            if (!compositeStockMode) {
                topTabBar.setVisibility(View.VISIBLE);
                fenshiTopTabBar.resetTabBar();
                if (fenshiTopTabBar.getLGTTabBar() != null) {
                    fenshiTopTabBar.getLGTTabBar().setVisibility(View.VISIBLE);
                }
                compositeStockTab.setVisibility(View.GONE);
            } else {
                topTabBar.setVisibility(View.GONE);
                if (fenshiTopTabBar.getLGTTabBar() != null) {
                    fenshiTopTabBar.getLGTTabBar().setVisibility(View.GONE);
                }
                compositeStockTab.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTopContributionShow(boolean isTopContributionShown) {
        topContributionShown = isTopContributionShown;
        if (topContributionTitle != null) {
            topContributionTitle.setVisibility(isTopContributionShown ? View.VISIBLE : View.GONE);
        }
    }

    //返回顶部按钮从底部滑入的入场动画
    private void animateTopButtonIn() {
        // Start offset is margin plus button height, which places the button just below the bottom
        // edge. For example, 48 px plus 132 px gives 180 px, then it slides to 0 over 300 ms.
        int fromHeight = getResources().getDimensionPixelSize(R.dimen.dp_16)
                + getResources().getDimensionPixelOffset(R.dimen.fenshi_topbtn_height);
        int toHeight = 0;

        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(topButton,"translationY", fromHeight, toHeight);
        inAnimator.setDuration(300);
        inAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //仅在顶部view显示时才显示按钮
                if(topViewShown){
                    // Set at animation start, after any delay, so a showTopViewAndBt(false) made
                    // during the delay keeps the button hidden.
                    topButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        if(customButtonShown){
            // Delays the top button behind the custom button so the two enter one after the other.
            inAnimator.setStartDelay(150);
        }
        inAnimator.start();
    }


    private void animateCustomButtonIn() {
        int fromHeight = getResources().getDimensionPixelSize(R.dimen.dp_16)
                + getResources().getDimensionPixelOffset(R.dimen.fenshi_topbtn_height);
        int toHeight = 0;

        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(customButton,"translationY", fromHeight, toHeight);
        inAnimator.setDuration(300);
        inAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                customButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        inAnimator.start();
    }

    public NavigationTab getCompositeStockTab() {
        return compositeStockTab;
    }

    public void initTheme() {
        // Uses views found in onFinishInflate without null checks, so it must be called only after
        // inflation.
        splitView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        this.topTabBar.initTheme();
        if (fenshiTopTabBar != null) {
            fenshiTopTabBar.initTheme();
        }
        topButton.setImageResource(ThemeManager.getDrawableRes(getContext(),  R.drawable.go_top));
        this.compositeStockTab.initTheme();

        // After a theme change the custom button stays hidden until showCustomButton(true) is
        // called again.
        topButtonShown = true;
        customButtonShown = false;
    }

    public void scroll2TopViewMode(boolean needAnimate) {
        if (outScrollView != null) {
            outScrollView.smoothScrollToTopMode(needAnimate);
        }
    }

    public void scroll2PageHeaderView() {
        if (outScrollView != null) {
            outScrollView.smoothScrollTo(0, 0);
        }
    }

    public void showTopButton(boolean needShow) {
        topButtonShown = needShow;

        if(topButtonShown){
            // Moves the button to the end of the child list so it draws above the other floating
            // button.
            topButton.bringToFront();
        }
        changeButtonStatus(topButton,needShow);
    }

    public void showCustomButton(boolean needShow) {
        customButtonShown = needShow;

        if (customButtonShown) {
            customButton.bringToFront();
        }
        changeButtonStatus(customButton,needShow);
    }


    public void setCustomBtnClickListener(View.OnClickListener listener) {
        customButton.setOnClickListener(listener);
    }


    /**
     * Shifts the custom button's bottom margin so it sits either alone in the corner or stacked
     * above the top button, and sets its icon; resId -1 selects the default refresh drawable.
     */
    public void initCustomButton(boolean hasTopButton, int resId) {
        final ViewGroup.LayoutParams lp = customButton.getLayoutParams();
        // FrameLayout params are MarginLayoutParams; with other params neither the margin nor the
        // icon is changed.
        if(lp instanceof ViewGroup.MarginLayoutParams){
            int leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
            int rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
            ViewGroup.MarginLayoutParams customBtnMlp = (ViewGroup.MarginLayoutParams) customButton.getLayoutParams();
            int bottomMargin = leftMargin;
            if(hasTopButton){
                // Stacks above the top button: its 16 dp margin, plus its height, plus a 16 dp
                // gap. For example, 48 + 132 + 48 gives 228 px.
                bottomMargin = leftMargin + getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_height) + getResources().getDimensionPixelSize(R.dimen.dp_16);
            }
            int topMargin = customBtnMlp.topMargin;

            // Keeps the existing left and top margins and replaces only the right and bottom ones.
            customBtnMlp.setMargins(customBtnMlp.leftMargin, topMargin, rightMargin, bottomMargin);

            int bgRes;
            if(resId == -1){
                 bgRes = R.drawable.lgt_bottom_refresh;
            }else{
                bgRes = resId;
            }
            customButton.setImageResource(ThemeManager.getDrawableRes(getContext(),bgRes));
        }
    }

    private void bindContributionViews() {
        tabBarContributionTitle = outScrollView.getTabBarContributionTitle();
        topContributionTitle = fenshiTopTabBar.getTopContributionTitle();

        // One proxy serves both title containers, so an action in either header updates both
        // headers.
        contributionProxy = new ContributionProxy();
        topContributionTitle.setContributionLableBarActionProxy(contributionProxy);
        topContributionTitle.setTableHeaderActionProxy(contributionProxy);
        tabBarContributionTitle.setContributionLableBarActionProxy(contributionProxy);
        tabBarContributionTitle.setTableHeaderActionProxy(contributionProxy);
    }

    public ContributionProxy getContributionProxy() {
        return contributionProxy;
    }

    public class ContributionProxy implements ContributionTableSortableHeader.SortListener,
            FenshiContributionLableBar.LableBarListener {

        /**
         * Null until setTableLayout or bindTableLayout runs; until then, events update only the
         * headers.
         */
        private FenshiContributionTableLayout tableLayout;

        public void setTableLayout(FenshiContributionTableLayout tableLayout) {
            this.tableLayout = tableLayout;
        }

        @Override
        public void onSortRequested(int displayIndex, boolean isDescending) {
            Logger2.d("FenshiContributionProxy", "onHeaderClick : index = " + displayIndex
                    + " isDesc = " + isDescending);
            // Both headers are updated before the table, so the pinned header and the in-scroll
            // header show the same sort column.
            notifyHeadClick(displayIndex, isDescending);
            if (tableLayout != null) {
                tableLayout.setContributionTableSort(
                        displayIndex, isDescending);
                tableLayout.sendContributionCbas(
                        tableLayout.getCurrentLable(), displayIndex,
                        isDescending, 5700);
            }
            // While the pinned bar is shown, the content scrolls back so the tab layout sits at
            // the top and the re-sorted table starts under the pinned bar.
            if (outScrollView.hasShowTopView()) {
                outScrollView.smoothScrollTo(0, outScrollView.getRealTopOfTabLayout());
            }
        }

        @Override
        public void onLableSelected(int lable) {
            Logger2.d("FenshiContributionProxy", "onLableChange : currentLable = " + lable);
            notifyLableChange(lable);

            // Label 0 sorts by header column 1 and any other label by column 2, always descending.
            // bindTableLayout applies the same rule when restoring.
            int headIndex = lable == 0 ? 1 : 2;
            notifyHeadClick(headIndex, true);
            // Saved so bindTableLayout can restore this label later; it defaults to 0 when nothing
            // is stored.
            SharedPrefsHelper.putInt("sp_name_fenshi_tab", "sp_key_contribution_last_lable", lable);
            if (tableLayout != null) {
                tableLayout.setContributionTableLable(
                        lable, headIndex, true);
                // The label indexes CONTRIBUTION_LABLE_CBAS, so it must lie within that array.
                // This record is only made once a table is bound.
                StatisticsUtil.recordPageClick(5700,
                        "fenshi_gongxian." + CBASConstants.CONTRIBUTION_LABLE_CBAS[lable],
                        null, false);
            }
            if (outScrollView.hasShowTopView()) {
                outScrollView.smoothScrollTo(0, outScrollView.getRealTopOfTabLayout());
            }
        }

        private void notifyLableChange(int lable) {
            if (tabBarContributionTitle != null) {
                tabBarContributionTitle.onLableChange(lable);
            }
            if (topContributionTitle != null) {
                topContributionTitle.onLableChange(lable);
            }
        }

        private void notifyHeadClick(int index, boolean isDesc) {
            if (tabBarContributionTitle != null) {
                tabBarContributionTitle.onHeadClick(index, isDesc);
            }
            if (topContributionTitle != null) {
                topContributionTitle.onHeadClick(index, isDesc);
            }
        }

        @Override
        public void onExplainCloseClicked() {
            // Closes the text in both headers and stores the choice, so bindTableLayout closes it
            // again on the next bind.
            closeExplainTexts();
            SharedPrefsHelper.putBoolean("sp_name_fenshi_tab", "sp_key_contribution_explain_close", true);
            StatisticsUtil.recordPageClick(5700, "fenshi_gongxian.close", null, false);
        }

        private void closeExplainTexts() {
            if (tabBarContributionTitle != null) {
                tabBarContributionTitle.closeExplainText();
            }
            if (topContributionTitle != null) {
                topContributionTitle.closeExplainText();
            }
        }

        /**
         * Unlike setTableLayout, this also restores the saved label, its default sort column
         * (descending) and the explain-closed state to both headers and the table.
         */
        public void bindTableLayout(FenshiContributionTableLayout tableLayout) {
            this.tableLayout = tableLayout;
            int lastLable = SharedPrefsHelper.getInt(
                    "sp_name_fenshi_tab", "sp_key_contribution_last_lable", 0);
            notifyLableChange(lastLable);
            int headerIndex = lastLable == 0 ? 1 : 2;
            if (tableLayout != null) {
                tableLayout.setContributionTableLable(
                        lastLable, headerIndex, true);
            }
            notifyHeadClick(headerIndex, true);
            if (SharedPrefsHelper.getBoolean("sp_name_fenshi_tab",
                    "sp_key_contribution_explain_close", false)) {
                closeExplainTexts();
            }
        }

        /**
         * Does nothing until a table has been set.
         */
        void sendTableBottomCbas() {
            if (tableLayout != null) {
                tableLayout.sendContributionTableBottomCBAS();
            }
        }
    }
}
