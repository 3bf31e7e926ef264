package unnamed;

import android.view.ViewGroup;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.Iterator;
import unnamed.MenuEntry;
import unnamed.PageTitleProvider;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public interface BasePage extends Page {
    public default PageTitleProvider getPageTitleProvider() { return null; }
    public default int getFrameId() { return 0; }
    public default boolean getPageInfo() { return false; }
    public default Object onLeave() { return null; }
    public default String getStockName() { return null; }
    public default Object getStockCode() { return null; }
    public default ComponentContainerListener getComponent() { return null; }
    public default Object getContentView() { return null; }
    public default boolean getCbasInfo() { return false; }
    public default void onPageBackground() {}
    public default void onPageForeground() {}
    public default Iterator<MenuEntry> getMenuIterator() { return null; }
    public default Object getStockMarket() { return null; }
    public default Object getCbasId() { return null; }
    public default EQParam getPageParam() { return null; }
    public default ComponentContainerListener getComponentContainer() { return null; }
    public default EQBasicStockInfo t() { return null; }
    public default void dispatchBackground() {}
    public default void dispatchForeground() {}
    public default int getPageId() { return 0; }
    public default Object getStockInfo() { return null; }
    public default ComponentContainerListener getContainerListener() { return null; }
    public default Object getRootView() { return null; }
    public default Object getPageNode() { return null; }
    public default Object getComponents() { return null; }
    public default void refreshComponents() {}
    public default ViewGroup getContainer() { return null; }
}
