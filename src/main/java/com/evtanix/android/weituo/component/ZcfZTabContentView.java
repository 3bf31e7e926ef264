/*
 * Hosts three margin-trading query pages as tabs and shows only the selected one. needsFlush
 * builds each page on its first visit, caches it in tabViews by index, and registers its
 * components with the event dispatcher. The dispatcher then sends numbered lifecycle events (1, 2,
 * 3, 9) as pages leave, show or return. initView resets the caches when the tab count changes, and
 * onTabChange swaps the visible page. setOnModelUpdateListener and clear reach every cached page,
 * and the stored listener also reaches pages built later.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.component.fenshitab.TabContentView;
import com.evtanix.android.weituo.rzrq.RZRQCreditQuery;
import com.evtanix.android.weituo.rzrq.RZRQliabilityCollectQuery;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ModelUpdateListener;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.TabInfo;

public class ZcfZTabContentView extends TabContentView
{
    /**
     * These tab indices decide which layout needsFlush inflates. Indices 1 and 2 share one layout
     * and differ only in mCurrentType.
     */
    public static final int CREDIT_QUERY_INDEX = 0;
    public static final int RZ_LIABILITY_QUERY_INDEX = 1;
    public static final int RQ_LIABILITY_QUERY_INDEX = 2;

    /**
     * The listener is kept so that pages inflated after setOnModelUpdateListener is called still
     * get wired in needsFlush.
     */
    private ModelUpdateListener modelUpdateListener;

    public ZcfZTabContentView(Context context)
    {
        super(context);
    }

    public ZcfZTabContentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void initView(List<TabInfo> tabInfos, int selectIndex, String chiKuType, String chiKuCode)
    {
        // tab count changed: drop the cached tab pages
        if (this.tabList != null && tabInfos.size() != this.tabList.size()) {
            // Events 1 and 3 are dispatched before clearAll empties the caches, while the old
            // pages are still registered.
            this.dispatchEvent(1);
            this.dispatchEvent(3);
            this.clearAll();
        }
        this.tabList = tabInfos;
        this.currentIndex = selectIndex;
        // tabViews gives null for an index that has not been built yet, so needsFlush inflates it.
        // Otherwise the cached page is reused and gets event 9.
        View tabView = this.tabViews.get(this.currentIndex);
        if (tabView == null) {
            tabView = this.needsFlush(this.currentIndex);
        } else {
            this.dispatchEvent(9);
        }

        // needsFlush returns null for an index it cannot build; in that case the current child
        // view is left in place.
        if (tabView != null) {
            this.removeAllViews();
            this.addView(tabView);
        }
    }

    @Override
    public void onTabClick(View view, int index)
    {
    }


    /**
     * Returns the index recorded by initView or the last onTabChange, even if no page could be
     * built for it.
     */
    public int getSelectIndex()
    {
        return currentIndex;
    }

    @Override
    public void onTabChange(View view, int preIndex, int curIndex)
    {
        List<? extends PageLifecycle> currentComponentList;
        // Selecting the tab that is already shown does nothing.
        if (preIndex != curIndex) {
            this.currentIndex = curIndex;
            // The outgoing page's components get event 1 before the page is removed from the
            // layout.
            this.eventDispatcher.dispatchEvent(1, this.componentLists.get(preIndex));
            this.removeAllViews();
            View tabView = this.tabViews.get(curIndex);
            if (tabView == null) {
                // The component list is read after needsFlush, so a newly built page's components
                // have already been collected under curIndex.
                tabView = this.needsFlush(curIndex);
                currentComponentList = this.componentLists.get(this.currentIndex);
            } else {
                currentComponentList = this.componentLists.get(this.currentIndex);
                // Only a reused page gets event 9; a freshly built one goes straight to event 2.
                this.eventDispatcher.dispatchEvent(9, currentComponentList);
            }

            if (tabView != null) {
                this.addView(tabView);
                // Event 2 is sent once the page is attached, whether it is new or reused. A
                // statistics event is reported only when the tab info carries a statistics id.
                this.eventDispatcher.dispatchEvent(2, currentComponentList);

                TabInfo info = this.tabList.get(curIndex);
                if (info != null && info.getStatisticsId() != null) {
                    StatisticsUtil.reportEvent(1, info.getStatisticsId(), null);
                }
            }

        }
    }


    /**
     * Sends event 2 again to the current tab's components, the same event onTabChange sends after
     * showing a page, without rebuilding the page.
     */
    public void refresh()
    {
        List<? extends PageLifecycle> currentComponentList = this.componentLists.get(currentIndex);
        eventDispatcher.dispatchEvent(2, currentComponentList);
    }

    /**
     * Builds the page for index, caches it, and collects its components and scroll listeners under
     * that index so later events reach it. It returns null when index is out of range, when the
     * tab info is null, or when index is not 0, 1 or 2.
     */
    private View needsFlush(int index)
    {
        ViewGroup group = null;
        if (this.createTabView(index)) {
            TabInfo info = this.tabList.get(index);
            if (info != null) {
                switch (index) {
                    case CREDIT_QUERY_INDEX:
                        //两融信息查询-查询信用账户信息
                        group = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.page_weituo_rzrq_credit_query,
                                ZcfZTabContentView.this, false);
                        // The credit page's header has its top divider hidden when the header is a
                        // DragableListViewItemExt. The cast that follows requires the layout root
                        // to be an RZRQCreditQuery.
                        View header = group.findViewById(R.id.dragable_listview_header);
                        if (header instanceof DragableListViewItemExt) {
                            ((DragableListViewItemExt) header).setTopDividerVisiable(View.GONE);
                        }
                        ((RZRQCreditQuery) group).setOnModelUpdateListener(modelUpdateListener);
                        break;
                    case RZ_LIABILITY_QUERY_INDEX:
                        //融资负债汇总查询
                        group = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.page_weituo_rzrq_rq_liability_query,
                                ZcfZTabContentView.this, false);
                        // Both liability tabs inflate the same layout. mCurrentType, 0 here and 1
                        // for index 2, is what tells them apart.
                        if (group instanceof RZRQliabilityCollectQuery) {
                            ((RZRQliabilityCollectQuery) group).mCurrentType = 0;
                            ((RZRQliabilityCollectQuery) group).setOnModelUpdateListener(modelUpdateListener);
                        }
                        break;
                    case RQ_LIABILITY_QUERY_INDEX:
                        //融券负债汇总查询
                        group = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.page_weituo_rzrq_rq_liability_query,
                                ZcfZTabContentView.this, false);
                        if (group instanceof RZRQliabilityCollectQuery) {
                            ((RZRQliabilityCollectQuery) group).mCurrentType = 1;
                            ((RZRQliabilityCollectQuery) group).setOnModelUpdateListener(modelUpdateListener);
                        }
                        break;
                }
            }
        }

        // Only pages that were actually built are cached, so an index that yielded nothing is
        // tried again on its next visit.
        if (group != null) {
            this.tabViews.put(index, group);
            this.eventDispatcher.collectComponents(group, index, this.componentLists);
            this.eventDispatcher.collectScrollListeners(group, index, this.scrollListeners);
        }
        return group;
    }

    private boolean createTabView(int index)
    {
        // True only when 0 <= index < tabList.size(); a null tabList gives false.
        return index >= 0 && this.tabList != null && this.tabList.size() > index;
    }


    /**
     * Stores the listener and passes it to every cached page of either query type, so pages built
     * before and after this call share the same listener.
     */
    public void setOnModelUpdateListener(ModelUpdateListener modelUpdateListener) {
        this.modelUpdateListener = modelUpdateListener;
        if (tabViews != null) {
            int size = tabViews.size();
            for (int i = 0; i < size; i++){
                // tabViews is keyed by tab index and may have gaps. The loop therefore walks by
                // position and reads each key: with only tabs 0 and 2 built, size is 2 and the
                // keys are 0 and 2.
                int keyAt = tabViews.keyAt(i);
                ViewGroup viewGroup = tabViews.get(keyAt);
                if (viewGroup instanceof RZRQCreditQuery) {
                    ((RZRQCreditQuery) viewGroup).setOnModelUpdateListener(this.modelUpdateListener);
                }
                if (viewGroup instanceof RZRQliabilityCollectQuery) {
                    ((RZRQliabilityCollectQuery) viewGroup).setOnModelUpdateListener(this.modelUpdateListener);
                }


            }
        }
    }

    /**
     * Calls clear on each cached query page; the pages themselves stay cached and attached.
     */
    public void clear() {
        if (tabViews != null) {
            int size = tabViews.size();
            for (int i = 0; i < size; i++){
                int keyAt = tabViews.keyAt(i);
                ViewGroup viewGroup = tabViews.get(keyAt);
                if (viewGroup instanceof RZRQCreditQuery) {
                    ((RZRQCreditQuery) viewGroup).clear();
                }
                if (viewGroup instanceof RZRQliabilityCollectQuery) {
                    ((RZRQliabilityCollectQuery) viewGroup).clear();
                }
            }
        }
    }
}
