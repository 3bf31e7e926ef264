/*
 * Runs a two-page ViewPager: page 0 is the queue view, and page 1 is either the single or the
 * double list, chosen by listMode. pageViews always holds all three views (0 queue, 1 single, 2
 * double), so 1 << listMode maps SINGLE to index 1 and DOUBLE to index 2, while the adapter keeps
 * its own list of the pages currently shown. currentPage is static, so every instance and the
 * static cbas helpers used by the container share it. parseRuntimeParam only records the page;
 * onForeground applies it and registers the page-change listener, and onBackground removes the
 * listener again.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PagerChildLifecycle;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.UiThreadHelper;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;

public class Level2QjbjZbwtMiddlePager extends ViewPager implements PageLifecycle, DataReceiver {

    /**
     * Mode values double as shift counts into pageViews.
     */
    public static final int SINGLE = 0x00;
    public static final int DOUBLE = 0x01;

    private int listMode = SINGLE;

    private List<View> pageViews;

    /**
     * Static, so it keeps its value across instances and can be read by getPagerCbasPrefix and
     * getPagerCbasStr without an instance.
     */
    private static int currentPage = Level2QjbjZbwtMiddlePager.INDEX_QJBJ_PAGE;

    private ListPagerAdapter pagerAdapter;
    private PagerChangeListener pagerChangeListener;
    private OnPageChangeListener pageChangeListener;

    public static final int INDEX_QJBJ_PAGE = 0;
    public static final int INDEX_ZBWT_PAGE = 1;

    /**
     * 是否是点击切换 点击切换不上传cbas,滑动切换则要上传
     * 上传的cbas按title切换的方式区分
     */
    private boolean clickToChange = false;

    /**
     * 页面已选中，等待 onPageScrolled 在滑动停止时执行回调，避免重复执行。
     */
    private boolean pageSelectedPending = false;

    public Level2QjbjZbwtMiddlePager(Context context) {
        super(context);
    }

    public Level2QjbjZbwtMiddlePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // All three children are inflated, but only the queue and single list go into the adapter,
        // matching the starting mode SINGLE. The listener is created here but not registered until
        // onForeground.
        Level2QjbjQueue queue = (Level2QjbjQueue) LayoutInflater.from(getContext()).inflate(R.layout.page_gg_qjbj_queue, null);
        Level2ZbwtSingleList single = (Level2ZbwtSingleList) LayoutInflater.from(getContext()).inflate(R.layout.page_level2_zbwt_single_list, null);
        Level2ZbwtDoubleList pair = (Level2ZbwtDoubleList) LayoutInflater.from(getContext()).inflate(R.layout.page_level2_zbwt_double_list, null);

        pageViews = new ArrayList<>();
        pageViews.add(queue);
        pageViews.add(single);
        pageViews.add(pair);

        pagerAdapter = new ListPagerAdapter();
        pagerAdapter.addView(pageViews.get(0));
        pagerAdapter.addView(pageViews.get(1));
        setAdapter(pagerAdapter);

        pageChangeListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //页面移动过程中没使用Margin,因此offset和offsetPixels只有在position变化时才会为0
                if (positionOffsetPixels == 0 && position == currentPage) {
                    if (pageSelectedPending) {
                        if (pagerChangeListener != null) {
                            pagerChangeListener.onPagerChanged(position);
                        }
                        setPageForeground(currentPage, false);
                    }
                    // The pending flag is cleared on every settle at currentPage, whether or not a
                    // callback ran.
                    pageSelectedPending = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 shows up only briefly while setListMode jumps to the last page; it is
                // ignored, and currentPage stays unchanged.
                if (position == currentPage || position > 1) {
                    return;
                }
                // 滑动切换标题会上传 点击标题切换不上传
                if (!clickToChange) {
                    reportPagerCbas(position);
                }
                //点击切换，然后发现又滑动切换了,还原
                clickToChange = false;
                // The page view is reported for both clicks and swipes; only the action report
                // above depends on clickToChange.
                StatisticsUtil.sendPageCbas(getContainerPageCbasPrefix() + getPagerSuffix(position), (EQBasicStockInfo) null, false);
                currentPage = position;
                // Setting the flag lets onPageScrolled run the callback once the scroll settles.
                pageSelectedPending = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    public void ZbwtListBottomPadding(int padding) {
        // Both list views get the padding, including the one not currently in the adapter, so a
        // later mode switch keeps it.
        View view = pageViews.get(1);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), padding);
        view = pageViews.get(2);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), padding);

    }
    private void reportPagerCbas(int pagePosition) {
        String prefix = getPagerCbasPrefix();
        // Runs before onPageSelected updates currentPage, so the prefix names the old page; for
        // example, a swipe from 0 to 1 sends "fenshi_maimaiduilie_quanjing.zhubi".
        if (pagePosition == INDEX_ZBWT_PAGE) {
            prefix += "zhubi";
        } else if (pagePosition == INDEX_QJBJ_PAGE) {
            prefix += "quanjing";
        }
        StatisticsUtil.sendActionCbas(2, prefix, null, false);
    }

    public void setPagerForground(int index) {
        setCurrentItem(index, true);
    }

    public void setListMode(int listMode) {
        // The new list is inserted at position 1, which pushes the old list to position 2. The
        // pager jumps to the last page without animation and then animates back to position 1, so
        // the new list slides in. The old list is removed from the adapter 100 ms later, once the
        // pager is back at position 1. The mode already shown (e.g. after a pager-index parameter
        // reset it to SINGLE) changes nothing, so a list is never added twice.
        if (listMode == this.listMode) {
            return;
        }
        // For example, SINGLE to DOUBLE takes addView from pageViews index 2 and removeView from
        // index 1, and the adapter becomes [queue, double, single].
        View addView = pageViews.get(1 << listMode);
        final View removeView = pageViews.get(1 << this.listMode);

        this.listMode = listMode;

        if (pagerAdapter != null) {
            pagerAdapter.addViewAt(addView, INDEX_ZBWT_PAGE);
            pagerAdapter.notifyDataSetChanged();

            // Jumping to the last index (2 here) without animation places the old list on screen,
            // so the animated move back to position 1 slides the new list in.
            setCurrentItem(pagerAdapter.getCount() - 1, false);

            // Passing animate true also sends onPagerChildRemove to the list that is no longer in
            // use.
            setPageForeground(INDEX_ZBWT_PAGE, true);
            setCurrentItem(INDEX_ZBWT_PAGE, true);

            UiThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.removeView(removeView);
                    pagerAdapter.notifyDataSetChanged();
                }
            }, 100L);
        }

    }

    private void setPageForeground(int currentPage, boolean anmate) {
        // The parameter shadows the static field. Page 1 maps to the view of the current list
        // mode, and any value other than 0 or 1 does nothing.
        if (currentPage == 0) {
            this.currentPage = INDEX_QJBJ_PAGE;
            notifyChildForeground(currentPage, anmate);
        }

        if (currentPage == 1) {
            this.currentPage = INDEX_ZBWT_PAGE;
            notifyChildForeground(((1 << listMode)), anmate);
        }
    }

    private void notifyChildForeground(int index, boolean animate) {
        if (pageViews != null) {
            for (int i = 0; i < pageViews.size(); i++) {
                // Every child except the target is sent to the background first, including the
                // queue when a list is the target.
                if (i != index) {
                    View view = pageViews.get(i);
                    if (view instanceof PagerChildLifecycle) {
                        ((PagerChildLifecycle) view).onPagerChildBackground();
                    }
                }
            }
            //广播出去，哪个页面生命周期改变了，释放哪个页面相应的资源
            if (animate) {
                // With animate set, the list not in use gets a remove notification: the double
                // list in SINGLE mode, the single list in DOUBLE mode.
                if (listMode == SINGLE) {
                    View view = pageViews.get(2);
                    if (view instanceof PagerChildLifecycle) {
                        ((PagerChildLifecycle) view).onPagerChildRemove();
                    }
                }

                if (listMode == DOUBLE) {
                    View v1 = pageViews.get(1);
                    if (v1 instanceof PagerChildLifecycle) {
                        ((PagerChildLifecycle) v1).onPagerChildRemove();
                    }
                }
            }

            View view = pageViews.get(index);
            if (view instanceof PagerChildLifecycle) {
                ((PagerChildLifecycle) view).onPagerChildForeground();
                ((PagerChildLifecycle) view).onPagerChildRequestSend();
            }

        }
    }

    @Override
    public void request() {

    }

    @Override
    public void onForeground() {
        // The jump to the stored page happens before the listener is added, so it triggers no
        // page-selected report.
        setCurrentItem(currentPage, false);
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(currentPage);
        }
        // Passing animate true makes the list not in use get onPagerChildRemove on each
        // foreground.
        setPageForeground(currentPage, true);
        addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onBackground() {
        // Once onRemove has set pageViews to null, this does nothing, including leaving the
        // listener attached.
        if (pageViews != null) {
            for (View view : pageViews) {
                if (view instanceof PagerChildLifecycle) {
                    ((PagerChildLifecycle) view).onPagerChildBackground();
                }
            }
            removeOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public void onRemove() {
        if (pageViews != null) {
            for (View view : pageViews) {
                if (view instanceof PagerChildLifecycle) {
                    ((PagerChildLifecycle) view).onPagerChildRemove();
                }
            }
            // After this, the methods here that guard against null pageViews do nothing.
            pageViews = null;
            pagerChangeListener = null;
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Every child receives the parameters before the page index is read.
        dispatchParams(param);
        if (param != null) {
            Object value = param.getExtraValue("qjbj_zbwt_pager_index");
            if (value instanceof Integer) {
                // Puts the adapter back to [queue, single]; for example, in DOUBLE mode [queue,
                // double] becomes [queue, single].
                if (listMode != SINGLE && pagerAdapter != null && pageViews != null) {
                    pagerAdapter.removeView(pageViews.get(1 << listMode));
                    pagerAdapter.addViewAt(pageViews.get(1 << SINGLE), INDEX_ZBWT_PAGE);
                    pagerAdapter.notifyDataSetChanged();
                }
                listMode = SINGLE;
                // Only stored here; onForeground later moves the pager to this page.
                currentPage = (int) value;
            }
        }
    }

    private void dispatchParams(EQParam param) {
        if (pageViews != null) {
            for (View view : pageViews) {
                if (view instanceof PagerChildLifecycle) {
                    ((PagerChildLifecycle) view).onParamsReceive(param);
                }
            }
        }
    }

    public void showListStatusGuide() {
        if (pageViews != null) {
            View view = pageViews.get(1);
            if (view instanceof Level2ZbwtSingleList) {
                ((Level2ZbwtSingleList) view).createListStatusGuidePop();
            }
        }
    }

    public boolean dismissListStatusGuide() {
        if (pageViews != null) {
            View view = pageViews.get(1);
            if (view instanceof Level2ZbwtSingleList) {
                return ((Level2ZbwtSingleList)view).dismissGuide();
            }
        }
        return false;
    }

    public void setOnPagerChangeListener(PagerChangeListener pagerChangedListener) {
        this.pagerChangeListener = pagerChangedListener;
    }

    /**
     * Keeps its own page list apart from pageViews, so listMode decides which list it holds.
     */
    static class ListPagerAdapter extends PagerAdapter {

        private List<View> pageViews = new ArrayList<>();

        public void addView(View view) {
            pageViews.add(view);
        }

        public void addViewAt(View pageView, int index) {
            // An empty list gets an append whatever the index, because List.add at index 1 on an
            // empty list throws IndexOutOfBoundsException.
            if (pageViews.size() < 1) {
                pageViews.add(pageView);
            } else {
                pageViews.add(index, pageView);
            }
        }

        public void removeView(View view) {
            // List.remove(Object) drops the first matching entry; a view that is not present
            // leaves the list unchanged.
            pageViews.remove(view);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is the key returned to the pager, which isViewFromObject checks by
            // identity.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (getCount() <= 0) {
                return;
            }
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            //手动切换
            return POSITION_NONE;
        }
    }

    public interface PagerChangeListener {
        public void onPagerChanged(int position);
    }

    /**
     * Depends only on the static currentPage and returns an empty string for values other than 0
     * or 1.
     */
    public static String getPagerCbasPrefix() {
        if (currentPage == INDEX_QJBJ_PAGE) {
            return "fenshi_maimaiduilie_quanjing.";
        } else if (currentPage == INDEX_ZBWT_PAGE) {
            return "fenshi_maimaiduilie_zhubi.";
        }
        return "";
    }

    public static String getPagerCbasStr() {
        if (currentPage == INDEX_QJBJ_PAGE) {
            return "_quanjing";
        } else if (currentPage == INDEX_ZBWT_PAGE) {
            return "_zhubi";
        }
        return "";
    }
    /**
     * Unlike the static helpers, this maps the index passed in rather than currentPage.
     */
    private String getPagerSuffix(int index) {
        if (index == INDEX_QJBJ_PAGE){
            return "quanjing";
        } else if (index == INDEX_ZBWT_PAGE) {
            return "zhubi";
        }
        return "";
    }

    private String getContainerPageCbasPrefix() {
        return "fenshi_maimaiduilie_";
    }

    public void clickToChangePager(boolean clickToChangePager) {
        // Set true by the container before a title-click switch; the next onPageSelected clears
        // it, even when that selection came from a swipe.
        this.clickToChange = clickToChangePager;
    }

    public int OnNotifyProcess(String event) {
        // Always returns 0, and the interface methods below are left empty.
        return 0;
    }

    @Override
    public void receive(DataStruct data) {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }
}
