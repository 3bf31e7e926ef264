/*
 * Tab content area for three fixed tabs; it builds each tab's view by position on first use and
 * caches it. Position 0 inflates the credit query layout, while positions 1 and 2 inflate the same
 * liability layout with mCurrentType set to 0 or 1. After a view is built, eventDispatcher
 * collects its PageLifecycle components and scroll listeners by index. Later lifecycle events go
 * to those lists: 1 to the tab being left, 9 to a cached tab being reused and 2 to the tab being
 * shown. The item-click and model-update listeners are stored here so they reach both tabs already
 * built and tabs built later.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.fenshitab.TabContentView;
import com.evtanix.android.weituo.rzrq.RZRQCreditQuery;
import com.evtanix.android.weituo.rzrq.RZRQliabilityCollectQuery;
import com.evtanix.android.weituo.rzrq.WeiTuoColumnDragableTable;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ModelUpdateListener;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.TabInfo;

public class RzrqTabContentView extends TabContentView {

    /**
     * Kept so that tabs created after the setter runs still receive it in createTabView.
     */
    private WeiTuoColumnDragableTable.ChiCangItemClickListener chiCangItemClickListener;
    private ModelUpdateListener modelUpdateListener;

    public RzrqTabContentView(Context context) {
        super(context);
    }

    public RzrqTabContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(List<TabInfo> tabList, int curIndex, String defaultTabType, String defaultSelectorId) {
        if (this.tabList != null) {
            // A change in tab count invalidates every cached view: their components get events 1
            // and 3, and clearAll drops them. An equal count keeps the cache. The new tabList must
            // not be null.
            if (tabList.size() != this.tabList.size()) {
                dispatchEvent(1);
                dispatchEvent(3);
                clearAll();
            }
        }
        this.tabList = tabList;
        currentIndex = curIndex;
        // tabViews is keyed by tab index and returns null for an index not yet built.
        View contentView = tabViews.get(currentIndex);
        if (contentView == null) {
            // 首次创建此控件
            contentView = createTabView(currentIndex);
        } else {
            // 激活此控件
            dispatchEvent(9);
        }
        // createTabView returns null for an invalid index or one above 2, and in that case the
        // current children stay on screen.
        if (contentView != null) {
            removeAllViews();
            addView(contentView);
        }
    }

    /**
     * 切换tab
     */
    @Override
    public void onTabChange(View view, int lastTabIndex, int curTabIndex) {
        // Selecting the tab that is already current does nothing.
        if (lastTabIndex != curTabIndex) {
            currentIndex = curTabIndex;
            // 老的tab转入后台
            eventDispatcher.dispatch(1, componentLists.get(lastTabIndex));
            removeAllViews();
            View contentView = tabViews.get(curTabIndex);
            List<? extends PageLifecycle> componentList = null;
            // A freshly built tab gets only event 2, while a cached tab gets 9 and then 2.
            if (contentView == null) {
                contentView = createTabView(curTabIndex);
                componentList = componentLists.get(currentIndex);
            } else {
                componentList = componentLists.get(currentIndex);
                // 激活此控件
                eventDispatcher.dispatch(9, componentList);

            }
            if (contentView != null) {
                addView(contentView);
                // 前置此控件
                eventDispatcher.dispatch(2, componentList);
                // The tab switch is recorded for statistics only when the tab has a statistics id.
                TabInfo currentTab = tabList.get(curTabIndex);
                if (currentTab != null && currentTab.getStatisticsId() != null) {
                    StatisticsUtil.recordEvent(1, currentTab.getStatisticsId(), null);
                }
            }
        }
    }

    /**
     * 控件刷新
     */
    public void refresh() {
        // Sends event 2 again to the current tab's components without building or re-adding its
        // view.
        List<? extends PageLifecycle> componentList = componentLists.get(currentIndex);
        eventDispatcher.dispatch(2, componentList);

    }

    /**
     * 动态创建Tab分页的内容.
     *
     * @param index 下标
     * @return 控件
     */
    private View createTabView(int index) {
        ViewGroup layout = null;
        if (isValidIndex(index)) {
            TabInfo tabInfo = tabList.get(index);
            if (tabInfo != null) {
                // The branch depends on the position, not on the TabInfo contents, so the order of
                // tabList decides which layout each tab gets.
                switch (index) {
                    case 0:
                        layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                                R.layout.page_weituo_rzrq_credit_query, this, false);
                        if (layout instanceof RZRQCreditQuery) {
                            ((RZRQCreditQuery) layout).setPageType(8);
                            ((RZRQCreditQuery) layout).setChiCangItemClickListener(chiCangItemClickListener);
                            ((RZRQCreditQuery) layout).setOnModelUpdateListener(modelUpdateListener);
                        }
                        break;
                    case 1:
                        layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                                R.layout.page_weituo_rzrq_rq_liability_query, this, false);
                        if (layout instanceof RZRQliabilityCollectQuery) {
                            ((RZRQliabilityCollectQuery) layout).mCurrentType = 0;
                            ((RZRQliabilityCollectQuery) layout).setPageType(8);
                            ((RZRQliabilityCollectQuery) layout).setChiCangItemClickListener(chiCangItemClickListener);
                            ((RZRQliabilityCollectQuery) layout).setOnModelUpdateListener(modelUpdateListener);
                        }
                        break;
                    case 2:
                        layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                                R.layout.page_weituo_rzrq_rq_liability_query, this, false);
                        if (layout instanceof RZRQliabilityCollectQuery) {
                            ((RZRQliabilityCollectQuery) layout).mCurrentType = 1;
                            ((RZRQliabilityCollectQuery) layout).setPageType(8);
                            ((RZRQliabilityCollectQuery) layout).setChiCangItemClickListener(chiCangItemClickListener);
                            ((RZRQliabilityCollectQuery) layout).setOnModelUpdateListener(modelUpdateListener);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Caching and component collection happen once per index, because later calls find the
        // view in tabViews and never reach this method again.
        if (layout != null) {
            tabViews.put(index, layout);
            // 添加PageLifecycle监听
            eventDispatcher.collectComponents(layout, index, componentLists);
            eventDispatcher.collectScrollListeners(layout, index, scrollListeners);
        }
        return layout;
    }

    /**
     * 判断 index是否符合规范
     *
     * @param index 标识
     * @return 有效为true 反之为false
     */
    private boolean isValidIndex(int index) {
        boolean valid = false;
        // With three tabs, indices 0 to 2 are valid; -1, 3 or a null tabList give false.
        if (index >= 0 && tabList != null && tabList.size() > index) {
            valid = true;
        }
        return valid;
    }

    /**
     * 设置持仓条目点击监听
     *
     * @param chiCangItemClickListener ChiCangItemClickListener
     */
    public void setChiCangItemClickListener(WeiTuoColumnDragableTable.ChiCangItemClickListener chiCangItemClickListener) {
        // Pushes the listener into every cached tab of either query type; tabs not built yet pick
        // it up from the field.
        this.chiCangItemClickListener = chiCangItemClickListener;
        if (tabViews != null) {
            int size = tabViews.size();
            for (int i = 0; i < size; i++) {
                int key = tabViews.keyAt(i);
                ViewGroup child = tabViews.get(key);
                if (child instanceof RZRQCreditQuery) {
                    ((RZRQCreditQuery) child).setChiCangItemClickListener(chiCangItemClickListener);
                }
                if (child instanceof RZRQliabilityCollectQuery) {
                    ((RZRQliabilityCollectQuery) child).setChiCangItemClickListener(chiCangItemClickListener);
                }
            }
        }
    }

    /**
     * 设置model更新接口
     *
     * @param modelUpdateListener model更新监听
     */
    public void setOnModelUpdateListener(ModelUpdateListener modelUpdateListener) {
        this.modelUpdateListener = modelUpdateListener;
        if (tabViews != null) {
            int size = tabViews.size();
            for (int i = 0; i < size; i++) {
                int key = tabViews.keyAt(i);
                ViewGroup child = tabViews.get(key);
                if (child instanceof RZRQCreditQuery) {
                    ((RZRQCreditQuery) child).setOnModelUpdateListener(modelUpdateListener);
                }
                if (child instanceof RZRQliabilityCollectQuery) {
                    ((RZRQliabilityCollectQuery) child).setOnModelUpdateListener(modelUpdateListener);
                }
            }
        }
    }

    /**
     * 清理数据
     */
    public void clear() {
        // Only asks each cached query view to clear its data; unlike clearAll, the views and their
        // registrations stay.
        if (tabViews != null) {
            int size = tabViews.size();
            for (int i = 0; i < size; i++) {
                int key = tabViews.keyAt(i);
                ViewGroup child = tabViews.get(key);
                if (child instanceof RZRQCreditQuery) {
                    ((RZRQCreditQuery) child).clear();
                }
                if (child instanceof RZRQliabilityCollectQuery) {
                    ((RZRQliabilityCollectQuery) child).clear();
                }
            }
        }
    }
}
