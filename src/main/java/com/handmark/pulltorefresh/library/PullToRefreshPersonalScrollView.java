/*
 * Wraps a vertically scrolling page view in the pull-to-refresh base, building it in
 * createRefreshableView and keeping a reference for the scroll helpers. On Gingerbread and later
 * it creates an inner subclass with over-scroll effects and the vertical scrollbar turned off;
 * earlier versions get the plain view. Pull readiness comes from the inner view's scroll position:
 * at the top for a pull from start, and within the wrapper's height of the content's end for a
 * pull from end. The inner subclass forwards platform, QR and banner calls to a PersonalPageCenter
 * found by id in the root view, and does nothing when none is found.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.plat.android.personalcenter.PersonalPageCenter;
import com.evtanix.plat.kaihu.R;

import java.util.HashMap;

import unnamed.PersonalPageDisplay;
import unnamed.PersonalPageHandler;

/**
 * 包裹ScrollView做刷新
 *
 */
public class PullToRefreshPersonalScrollView extends PullToRefreshBase<ScrollView> {

    /**
     * Assigned only in createRefreshableView; the helper methods below dereference it, so they
     * rely on the base having built the view first.
     */
    public PersonalPageScrollView personalPageScrollView;

    public PullToRefreshPersonalScrollView(Context context) {
        super(context);
    }

    public PullToRefreshPersonalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshPersonalScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshPersonalScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public PersonalPageScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // setOverScrollMode exists only from API level 9, which is why it is called only in this
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            personalPageScrollView = new OverScrollPersonalPageView(context, attrs);
            personalPageScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            personalPageScrollView.setVerticalScrollBarEnabled(false);
        }
        else {
            personalPageScrollView = new PersonalPageScrollView(context, attrs);
        }
        // A fixed resource id lets other code find the inner view by id.
        personalPageScrollView.setId(R.id.scrollview);
        return personalPageScrollView;
    }

    /**
     * 获取headLayout
     */
    public LoadingLayout getHeadLayout() {
        return getHeaderLayout();
    }

    /**
     * 内使用ScrollView的Y偏移量
     */
    public int getInnerScrollY() {
        // Reads the inner view's own offset, not the wrapper's, which the base moves during a
        // pull.
        return this.personalPageScrollView.getScrollY();
    }

    public void scrollToTop() {
        this.personalPageScrollView.scrollTo(0, 0);
    }

    /**
     * 为内部ScrollView添加滚动监听
     * 
     * @param listener
     *            监听
     */
    public void setOnScrollListener(PersonalPageScrollView.ScrollListener listener) {
        this.personalPageScrollView.setOnScrollListener(listener);
    }

    @Override
    public boolean isReadyForPullEnd() {
        boolean isReady = false;
        // Ready once the visible bottom reaches the content's end; e.g. a child height of 2000 and
        // a wrapper height of 800 need scrollY >= 1200. With no child it stays false.
        View scrollViewChild = refreshable.getChildAt(0);
        if (null != scrollViewChild) {
            isReady = refreshable.getScrollY() >= scrollViewChild.getHeight()
                    - getHeight();
        }
        return isReady;
    }

    @Override
    public boolean isReadyForPullStart() {
        // Any nonzero inner offset blocks a pull from start.
        return refreshable.getScrollY() == 0;
    }

    /**
     * 实现个人中心为了加载我的页面部分内容而加载的自定义ScrollView
     * 
     * 
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final class OverScrollPersonalPageView extends PersonalPageScrollView
            implements PersonalPageHandler, PersonalPageDisplay {

        public OverScrollPersonalPageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Looks the page center up from the root view on every call and returns null if no view
         * has that id or it has another type.
         */
        public final PersonalPageCenter getPersonalPageCenter() {
            PersonalPageCenter ppc = null;
            if (this.getRootView() != null) {
                View view = this.getRootView().findViewById(com.evtanix.plat.android.R.id.personalPageCenter);
                if (view instanceof PersonalPageCenter) {
                    ppc = (PersonalPageCenter) view;
                }
            }
            return ppc;
        }

        public void setPlatforms(String userid) {
            PersonalPageCenter ppc = getPersonalPageCenter();
            if (null != ppc) {
                // Each forwarding method drops the call silently when no page center is found.
                ppc.setPlatforms(userid);
            }
        }

        public void recevieQrData(int errCode, QRData qrData) {
            PersonalPageCenter ppc = getPersonalPageCenter();
            if (null != ppc) {
                ppc.recevieQrData(errCode, qrData);
            }
        }

        public void displayBanner(int isRemoteBanner, String filePath, String userid, String showYjh,
                HashMap<String, String> imageInfoMapping, int defaultId, HashMap<String, String> paramsMappingData) {
            PersonalPageCenter ppc = getPersonalPageCenter();
            if (null != ppc) {
                ppc.displayBanner(isRemoteBanner, filePath, userid, showYjh, imageInfoMapping, defaultId, paramsMappingData);
            }
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                    maxOverScrollY, isTouchEvent);
        }
    }
}
