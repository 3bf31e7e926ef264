package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A page on a tab's stack: one frame id and the view built for it. Its lifecycle (param,
 * foreground, background, remove) reaches every {@link PageLifecycle} component in the view.
 */
public class BaseFrame implements BasePage {
    private final int frameId;
    private final int tabId;
    private final View contentView;
    private EQParam param;
    private boolean inflated;
    private List<PageLifecycle> components;

    public BaseFrame(int frameId, int tabId, View contentView) {
        this.frameId = frameId;
        this.tabId = tabId;
        this.contentView = contentView;
    }

    public int getFrameId() {
        return frameId;
    }

    /**
     * The page id is the frame id, and so are the cbas, statistics and behavior ids.
     */
    public int getPageId() {
        return frameId;
    }

    public int getTabId() {
        return tabId;
    }

    public View getContentView() {
        return contentView;
    }

    public ViewGroup getPageView() {
        return contentView instanceof ViewGroup ? (ViewGroup) contentView : null;
    }

    public View getRootView() {
        return contentView;
    }

    public String getCbasId() {
        return String.valueOf(frameId);
    }

    public int getStatisticsId() {
        return frameId;
    }

    public int getBehaviorId() {
        return frameId;
    }

    public EQParam getPageParam() {
        return param;
    }

    /** Hands the page its param (a stock, a URL, ...) before it is shown. */
    public void setParam(EQParam p) {
        param = p;
        // A null param is stored but not passed on. Components finish inflating first, so their
        // views are set up before they parse the param.
        if (p != null) {
            finishInflate(components());
            for (PageLifecycle component : components()) {
                component.parseRuntimeParam(p);
            }
        }
    }

    public EQBasicStockInfo getStockInfo() {
        // Null unless the param's value is a stock; other params, such as a URL, give a null code,
        // name and market.
        return param != null && param.getValue() instanceof EQBasicStockInfo ? (EQBasicStockInfo) param.getValue() : null;
    }

    public String getStockCode() {
        EQBasicStockInfo stock = getStockInfo();
        return stock == null ? null : stock.mStockCode;
    }

    public String getStockName() {
        EQBasicStockInfo stock = getStockInfo();
        return stock == null ? null : stock.mStockName;
    }

    public String getStockMarket() {
        EQBasicStockInfo stock = getStockInfo();
        return stock == null ? null : stock.mMarket;
    }

    public Iterator<MenuEntry> getMenuIterator() {
        // No menu entries: an empty iterator, never null.
        return Collections.<MenuEntry>emptyList().iterator();
    }

    public boolean onMenuKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** The page's root container, when it hears the container lifecycle. */
    private PageTitleProvider container() {
        return contentView instanceof PageTitleProvider ? (PageTitleProvider) contentView : null;
    }

    @Override
    public PageTitleProvider getPageTitleProvider() {
        return container();
    }

    /**
     * The page comes to the front: first time, its components finished inflating; then the root
     * container and the components hear it.
     */
    public void onForeground() {
        List<PageLifecycle> list = components();
        PageTitleProvider container = container();
        // The title bar is set even without a root container; it gets null then.
        setTitleBarStruct(container != null ? container.getTitleStruct() : null, null);
        if (container != null) {
            container.onComponentContainerForeground();
        }
        // Inflation finishes after the container hears foreground but before any component does.
        // It runs once only, here or in setParam, whichever comes first.
        finishInflate(list);
        for (PageLifecycle component : list) {
            component.onForeground();
        }
        // then each component that asks the server for data sends its request (the containers' request event)
        for (PageLifecycle component : list) {
            // Requests go out only after every component has heard foreground. requestFlush(true)
            // then runs once for all of them.
            if (component instanceof DataReceiver) {
                ((DataReceiver) component).request();
            }
        }
        MiddlewareProxy.requestFlush(true);
    }

    /** Once, before the page's first param or first showing: its components finished inflating (they set up their views). */
    private void finishInflate(List<PageLifecycle> list) {
        // inflated is never reset, so a page shown again after background or remove does not
        // inflate again.
        if (!inflated) {
            inflated = true;
            for (PageLifecycle component : list) {
                component.onPageFinishInflate();
            }
        }
    }

    public void onBackground() {
        PageTitleProvider container = container();
        if (container != null) {
            container.onComponentContainerBackground();
        }
        for (PageLifecycle component : components()) {
            component.onBackground();
        }
    }

    /** The user leaves the page for another window (landscape). */
    @Override
    public Object onLeave() {
        // Leaving counts as going to the background, and the result is always null.
        onBackground();
        return null;
    }

    @Override
    public void onPageForeground() {
        onForeground();
    }

    @Override
    public void onPageBackground() {
        onBackground();
    }

    public void onRemove() {
        PageTitleProvider container = container();
        if (container != null) {
            container.onComponentContainerRemove();
        }
        for (PageLifecycle component : components()) {
            component.onRemove();
        }
    }

    /** The page's components as its layout was inflated, outermost first (views its container adds later run their own). */
    public List<PageLifecycle> components() {
        // Cached at first use; later changes to the view tree do not update the list.
        if (components == null) {
            components = new ArrayList<>();
            collect(contentView, components, false);
        }
        return components;
    }

    private static void collect(View view, List<PageLifecycle> out, boolean inContainer) {
        // the stock page's time-share/K-line container tells the components it collects itself (the first PageComponent
        // on each branch below it) the page's events
        if (view instanceof PageLifecycle && !(inContainer && view instanceof PageComponent)) {
            out.add((PageLifecycle) view);
        }
        if (view instanceof ViewGroup) {
            // below stays true under the container until a PageComponent is reached. That
            // component is skipped, and its own children are collected normally again.
            boolean below = view instanceof com.evtanix.android.component.FenshiKlineUnitiveContainer
                    || (inContainer && !(view instanceof PageComponent));
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, below);
            }
        }
    }
}
