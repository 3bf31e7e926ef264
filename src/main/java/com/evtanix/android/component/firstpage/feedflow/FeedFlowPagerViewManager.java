/*
 * Builds and caches one view per feed-flow tab and drives the lifecycle of the components inside
 * it. getPagerView returns a cached page, or inflates the layout picked by the tab's PageInfo
 * type. It then walks the tree to record one ComponentContainerListener and every PageLifecycle
 * component under that tab index, hands them a runtime parameter and may wrap the page in a
 * single-row RecyclerViewContainer. Later events (foreground, background, remove and others) go
 * out by tab index through the shared componentContainers and pagerComponents maps;
 * currentTabIndex, set by the caller, picks the target of dispatchCurrentEvent. clearAll drops
 * every cache without sending any event.
 */
package com.evtanix.android.component.firstpage.feedflow;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feedflow.views.RecyclerViewContainer;
import com.evtanix.android.component.yidong.view.YidongContainerLayout;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Vector;

import unnamed.FeedFlowDataManager;
import unnamed.PageInfo;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.UiThreadHelper;
import unnamed.Logger2;

/**
 * FeedFlow功能页面视图管理类
 * 管理FeedFlow功能下页面视图的创建和关闭
 */

public class FeedFlowPagerViewManager {
    /**
     * Maps a PageInfo type to its layout. Types 3 and 7 share the browser layout, and an unlisted
     * type such as 10 makes createPagerView2 log and return null.
     */
    public static final SparseIntArray LAYOUT_ID_BY_TYPE = new SparseIntArray();   // 功能页面对应 layout 资源ID

    static{
        //根据type显示对应页面内容
        LAYOUT_ID_BY_TYPE.put(1, R.layout.feedflow_toutiao_layout);// toutiao
        LAYOUT_ID_BY_TYPE.put(2, R.layout.feedflow_panmian_layout);// panmian
        LAYOUT_ID_BY_TYPE.put(3, R.layout.feedflow_browser_layout);// browser
        LAYOUT_ID_BY_TYPE.put(4, R.layout.feedflow_browser_layout_auth);// browser_auth
        LAYOUT_ID_BY_TYPE.put(5, R.layout.feedflow_yaowen_layout);// yaowen
        LAYOUT_ID_BY_TYPE.put(6, R.layout.feedflow_allday_layout);// allday
        LAYOUT_ID_BY_TYPE.put(7, R.layout.feedflow_browser_layout);// browser
        LAYOUT_ID_BY_TYPE.put(8, R.layout.feedflow_tongshunhao_layout);// tongshunhao
        LAYOUT_ID_BY_TYPE.put(9, R.layout.feedflow_zxnews_layout);// zxnews
        LAYOUT_ID_BY_TYPE.put(12, R.layout.feedflow_guanzhu_layout);//关注
        LAYOUT_ID_BY_TYPE.put(11, R.layout.feedflow_video_pulltorefresh_layout);//短视频
    }


    private Context context;
    /**
     * Last delayed foreground runnable posted for a YidongContainerLayout. Each new one replaces
     * the reference, so a background event can cancel only the latest.
     */
    private Runnable pendingForegroundTask = null;
    /**
     * Per tab index, the single container listener found in the page tree; a tab may have none.
     */
    private SparseArray<ComponentContainerListener> componentContainers = new SparseArray<ComponentContainerListener>();
    /**
     * Per tab index, the PageLifecycle components in depth-first order, plus the
     * RecyclerViewContainer wrapper when one was added.
     */
    private SparseArray<Vector<PageLifecycle>> pagerComponents = new SparseArray<Vector<PageLifecycle>>();
    /**
     * Per tab index, the view handed out by getPagerView, which is the wrapper rather than the
     * inflated root when wrapping happened.
     */
    private SparseArray<View> pagerViews = new SparseArray<View>();

    /**
     * Tab whose page gets a foreground event as soon as it is built, and the target of
     * dispatchCurrentEvent.
     */
    private int currentTabIndex = 0;

    public FeedFlowPagerViewManager(Context context) {
        this.context = context;
    }

    /**
     * 获取页面视图
     *
     * @param index
     */
    public View getPagerView(int index) {
        // A null result is not cached, so a later call for the same index tries to build the page
        // again.
        return pagerViews.get(index) != null ? pagerViews.get(index) : createPagerView2(index);
    }

    /**
     * 根据index获取页面数据项，然后根据type设置对应的View
     * @param index
     * @return
     */
    private View createPagerView2(int index) {
        View view = null;
        PageInfo pageInfo = FeedFlowDataManager.getInstance().getItemAt(index);// 获取功能页面数据信息项
        if (pageInfo == null) {
            Logger2.e("FeedFlowPagerViewManager", "createPagerView() --> itemModel == null  tabIndex = " + index);
        } else {
            // SparseIntArray returns the given default -1 for types not in the map.
            int layoutId = LAYOUT_ID_BY_TYPE.get(pageInfo.getType(), -1);// 获取功能页面布局ID
            if (layoutId == -1) {
                Logger2.e("FeedFlowPagerViewManager", "createPagerView() --> layoutId == EQConstants.INVALID type = " + pageInfo.getType());
            } else {
                view = LayoutInflater.from(context).inflate(layoutId, null); // 根据功能页面布局ID获取View
                // Both walks run on the unwrapped tree, so the wrapper is never found by them and
                // is added to the component list separately.
                registerContainers(view, index);// 注册容器
                registerComponents(view, index);// 注册组件
                // Runs before wrapping, so the RecyclerViewContainer added by
                // wrapInNestedContainer does not receive this parameter.
                dispatchRuntimeParam(index);// 分发运行时参数
                view = wrapInNestedContainer(view, index);
                // Cached before the foreground dispatch, so a getPagerView call made from inside
                // that dispatch already finds this view.
                pagerViews.put(index, view);

                // Only the current tab comes to the foreground on creation; other tabs wait for a
                // later dispatch.
                if (index == currentTabIndex) {
                    dispatchCurrentEvent(2);// 触发前台事件
                }
            }
        }
        return view;
    }

    /**
     * 分发运行时参数
     *
     * @param tabIndex
     */
    public void dispatchRuntimeParam(int tabIndex) {
        PageInfo item = FeedFlowDataManager.getInstance().getItemAt(tabIndex);
        // Every registered component of the tab receives this same EQParam instance built from the
        // tab's PageInfo.
        EQParam runtimeParam = new EQParam(79, item);
        List<PageLifecycle> componentList = getComponentList(tabIndex);
        for (PageLifecycle component : componentList) {
            component.parseRuntimeParam(runtimeParam);
        }
    }

    /**
     * 嵌套一层容器安全办法
     * 让第一个容器100%消费下所有事件，包括节点的嵌套滑动事件
     *
     * @param v 原始的根View
     */
    private View wrapInNestedContainer(View v, int contaierIndex) {
        View result = v;
        // do/while(false) is a block that break can leave early; the original view is returned
        // when it is null or does not implement NestedScrollable.
        do {
            if (v == null || !(v instanceof NestedScrollable)) {
                break;
            }

            // A page that can nest-scroll by itself is returned unchanged; otherwise it becomes
            // the only row of a vertical RecyclerViewContainer that fills its parent.
            if (!((NestedScrollable) v).canNestedScrollSelf()) {
                RecyclerViewContainer container = new RecyclerViewContainer(context);
                container.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                container.setAdapter(new RecylerViewContainerAdapter(v));

                container.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                ));

                // Registering the wrapper under the same tab makes it receive that tab's lifecycle
                // events along with the page's own components.
                getComponentList(contaierIndex).add(container);

                result = container;

            }
        } while (false);
        return result;
    }

    /**
     * 删除所有页面
     */
    public void removeAllPagers() {// 删除所有页面
        // Sends the remove event (3) to each tab that has a component list, which covers every
        // page built by createPagerView2. The maps are left intact, so clearAll is needed to drop
        // them.
        if (pagerComponents == null || pagerComponents.size() == 0) {
            return;
        }

        int size = pagerComponents.size();
        for (int i = 0; i < size; i++) {
            // 3 移除事件，按页面的tab索引分发
            dispatchContainerEvent(3, pagerComponents.keyAt(i));
        }
    }

    /**
     * 触发所有组件事件
     *
     * @param event
     */
    public void dispatchCurrentEvent(int event) {
        // Reaches only the tab stored by setCurrentTabIndex; other tabs get nothing.
        dispatchContainerEvent(event, currentTabIndex);
    }

    /**
     * 分发事件
     *
     * @param event    2 前台事件
     *                 1 后台事件
     *                 3 移除事件
     * @param tabIndex
     */
    private void dispatchContainerEvent(int event, int tabIndex) {
        // Order matters: the container comes to the foreground before its components, while
        // background and remove reach the container only after its components.
        final ComponentContainerListener listener = componentContainers.get(tabIndex);
        if (listener != null) {
            // 前台事件
            if (event == 2) {
                // For a YidongContainerLayout the container's foreground call runs 1000 ms later,
                // while its components are notified at once below.
                if (listener instanceof YidongContainerLayout) {// 延迟触发前台事件
                    pendingForegroundTask = new Runnable() {
                        @Override
                        public void run() {
                            listener.onComponentContainerForeground();
                        }
                    };
                    UiThreadHelper.postDelayed(pendingForegroundTask, 1000L);
                } else {
                    listener.onComponentContainerForeground();
                }
            }
        }

        // Components get every event code, including 4 to 9, which the container never sees.
        dispatchComponentEvent(tabIndex, event);// 分发组件事件

        // 如果是后台事件 切换到后台，非前台
        if (listener != null && event == 1) {
            // Cancels a delayed foreground that has not run yet, so the container does not come
            // forward after going to the background. Removing a runnable that already ran has no
            // effect, and the field is not cleared afterwards.
            if (pendingForegroundTask != null) {// 如果处理前台事件的runnable没有执行，删掉再触发
                UiThreadHelper.removeCallbacks(pendingForegroundTask);
            }

            listener.onComponentContainerBackground();
        }

        if (listener != null && event == 3) {
            listener.onComponentContainerRemove();// 触发组件容器移除事件
        }
    }

    /**
     * 分发组件事件
     *
     * @param tabIndex
     * @param event
     */
    private void dispatchComponentEvent(int tabIndex, int event) {
        // A tab with no list, because it was never built or clearAll ran, is skipped silently.
        Vector<PageLifecycle> components = pagerComponents.get(tabIndex);
        if (components != null) {
            final int size = components.size();
            for (int i = 0; i < size; i++) {
                PageLifecycle component = components.elementAt(i);
                switch (event) {
                    case 1:// 后台事件
                        // Events 1, 3 and 9 call MiddlewareProxy.clearRequestPageList once per
                        // component, before that component's own callback.
                        MiddlewareProxy.clearRequestPageList();
                        component.onBackground();
                        break;
                    case 2:// 前台事件
                        component.onForeground();
                        break;
                    case 3:// 移除事件
                        MiddlewareProxy.clearRequestPageList();
                        component.onRemove();
                        break;
                    case 4:// lock是锁 拖动页面的时候 锁住当前页面手动事件
                        component.lock();
                        break;
                    case 5:// unlock是解锁 允许页面手动事件
                        component.unlock();
                        break;
                    case 9:
                        MiddlewareProxy.clearRequestPageList();
                        component.onActivity();
                        break;
                    case 7:
                        component.onPageFinishInflate();
                        break;
                }
                // Event 6 is not in the switch. It calls request, in registration order, on
                // components that also implement DataReceiver and leaves the others alone. Codes
                // handled by neither branch do nothing.
                if (event == 6) {
                    if (component instanceof DataReceiver) {
                        ((DataReceiver) component).request();// 依次请求所有组件
                    }
                }
            }
        }
    }

    /**
     * 注册组件容器
     * 遍历FeedFlow功能页面中的所有子View
     * 把FeedFlow功能页面中实现了ComponentContainerListener接口的组件放入容器集合componentContainers中
     *
     * @param component
     * @param contaierIndex
     */
    private void registerContainers(View component, int contaierIndex) {
        // Depth-first search that stops descending at a ViewGroup implementing
        // ComponentContainerListener. If several branches hold one, put overwrites the entry, so
        // the last one found in child order is kept.
        if (component != null) {
            if (component instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) component;
                if (container instanceof ComponentContainerListener) {
                    componentContainers.put(contaierIndex, (ComponentContainerListener) container);
                } else {
                    int childSize = container.getChildCount();
                    for (int i = 0; i < childSize; i++) {
                        View child = container.getChildAt(i);
                        // Non-ViewGroup children are never checked, so a plain View listener is
                        // found only when it is the root passed in.
                        if (child instanceof ViewGroup) {
                            registerContainers(child, contaierIndex);
                        }
                    }
                }
            } else {
                if (component instanceof ComponentContainerListener) {
                    componentContainers.put(contaierIndex, (ComponentContainerListener) component);
                }
            }
        }
    }

    /**
     * 注册组件
     * 遍历FeedFlow功能页面中的所有组件，把实现了PageLifecycle接口的放到列表pagerComponents中
     *
     * @param component
     * @param contaierIndex
     */
    private void registerComponents(View component, int contaierIndex) {
        if (component != null) {
            // Fetched before the type checks, so the tab gets an empty list even when its tree
            // holds no component.
            List<PageLifecycle> components = getComponentList(contaierIndex);
            if (component instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) component;
                // Descent stops at a PageLifecycle view, so components nested inside another
                // component are not registered. Calling this twice for one index appends
                // duplicates.
                if (container instanceof PageLifecycle) {
                    components.add((PageLifecycle) container);
                } else {
                    int childSize = container.getChildCount();
                    for (int i = 0; i < childSize; i++) {
                        View child = container.getChildAt(i);
                        if (child instanceof PageLifecycle) {
                            components.add((PageLifecycle) child);
                        } else {
                            registerComponents(child, contaierIndex);
                        }
                    }
                }
            } else {
                if (component instanceof PageLifecycle) {
                    components.add((PageLifecycle) component);
                }
            }
        }
    }


    /**
     * 根据index查找对应的列表
     *
     * @param index
     * @return
     */
    private List<PageLifecycle> getComponentList(int index) {
        // Lazily creates the tab's list. The stored Vector itself is returned, so callers'
        // additions go straight into pagerComponents.
        if (pagerComponents.get(index) == null) {
            pagerComponents.put(index, new Vector<PageLifecycle>());
        }

        return pagerComponents.get(index);
    }


    /**
     * Drops cached views, containers and component lists without sending remove events;
     * currentTabIndex and any pending foreground runnable stay as they are.
     */
    public void clearAll() {
        pagerViews.clear();
        componentContainers.clear();
        pagerComponents.clear();
    }

    /**
     * Only stores the index and sends no background or foreground event, so callers dispatch those
     * themselves.
     */
    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    /**
     * Single-row adapter that shows one fixed view, so a page can be hosted inside a
     * RecyclerViewContainer.
     */
    public static class RecylerViewContainerAdapter extends RecyclerView.Adapter {

        View contentView;

        public RecylerViewContainerAdapter(View contentView) {
            this.contentView = contentView;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every holder wraps the same content view; the item count of 1 keeps the adapter to
            // one row.
            return new ViewHolder(contentView);
        }

        /**
         * Nothing to bind, since the row's content is fixed when the adapter is built.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 1;
        }


        public static class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * 页面视图实现的接口，用于判断是否需要外层嵌套RecyclerViewContainer
     */

    public interface NestedScrollable {
        /**
         * @return 返回true表示页面自己支持嵌套滑动
         * 返回false表示页面需要包一层RecyclerViewContainer
         */
        boolean canNestedScrollSelf();
    }
}
