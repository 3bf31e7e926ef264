/*
 * Gives every page default answers, so a page class overrides only what it needs. Most getters
 * return null or 0, and a few are built from others. getPageInfo, getCbasInfo and getStatInfo
 * build statistics info from getCbasId and getPageName. getPageNode joins frame id, page id, name
 * and cbas id, and getId forwards to getPageId. The title-bar methods act on the activity's shared
 * bar, and registerKeyboard hides a keyboard when the page's content view leaves the window.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.Iterator;
import unnamed.MenuEntry;
import unnamed.PageTitleProvider;

/** Members whose job the callers do not show keep neutral values. */
public interface BasePage extends Page, StockPage {
    public default PageTitleProvider getPageTitleProvider() { return null; }
    public default int getFrameId() { return 0; }
    /** What the page tells about itself for statistics: built from its cbas id and name. */
    public default Info getPageInfo() { return new Info(getCbasId(), getPageName(), 0); }

    /** A page's statistics info: its cbas id, statistics tag and page type (not known from the callers: 0). */
    final class Info {
        /**
         * Final fields, so an Info never changes after it is built; a page without a cbas id gives
         * null here and from getPrefix.
         */
        public final String cbasId;
        public final String statisticsTag;
        public final int pageType;

        public Info(String cbasId, String statisticsTag, int pageType) {
            this.cbasId = cbasId;
            this.statisticsTag = statisticsTag;
            this.pageType = pageType;
        }

        public String getPageCbasId() { return cbasId; }

        /**
         * The prefix is the cbas id itself, e.g. an Info built with cbas id "x" has prefix "x".
         */
        public String getPrefix() { return cbasId; }

        public String getStatisticsTag() { return statisticsTag; }
    }
    public default Object onLeave() { return null; }
    public default String getStockName() { return null; }
    public default String getStockCode() { return null; }
    public default ComponentContainerListener getComponent() { return null; }
    /**
     * Null by default, which makes registerKeyboard do nothing for a page that supplies no view.
     */
    public default View getContentView() { return null; }
    /** The page's statistics info, whose prefix (its cbas id) starts the page's cbas names. */
    public default Info getCbasInfo() { return getPageInfo(); }
    /** The page's statistics info sent with its slide log: its statistics tag. */
    public default String getStatInfo() { return getPageInfo().getStatisticsTag(); }
    public default void onPageBackground() {}
    public default void onPageForeground() {}
    public default Iterator<MenuEntry> getMenuIterator() { return null; }
    public default String getStockMarket() { return null; }
    public default String getCbasId() { return null; }
    public default EQParam getPageParam() { return null; }
    public default ComponentContainerListener getComponentContainer() { return null; }
    public default EQBasicStockInfo getPageStockInfo() { return null; }
    public default void dispatchBackground() {}
    public default void dispatchForeground() {}
    /**
     * 0 by default, and getId and getPageNode pass it on unchanged.
     */
    public default int getPageId() { return 0; }
    /** The page's name used in click-statistics paths (null, skipped by callers, unless the page has one). */
    public default String getPageName() { return null; }
    public default EQBasicStockInfo getStockInfo() { return null; }
    public default ComponentContainerListener getContainerListener() { return null; }
    public default View getRootView() { return null; }
    /** The page's node: its frame and page ids, name and cbas id (unless the page keeps its configured node). */
    public default PageNode getPageNode() { return new PageNode(getFrameId(), getPageId(), getPageName(), getCbasId(), false); }
    /** The page's components (none unless the page lists them). */
    public default java.util.List<PageLifecycle> getComponents() { return java.util.Collections.emptyList(); }
    public default void refreshComponents() {}
    public default ViewGroup getContainer() { return null; }
    /** The page's id (its page id), e.g. to pick the request function of a query page. */
    public default int getId() { return getPageId(); }
    /** The title bar belongs to the activity: these set the app's bar while the page is shown. */
    public default void setOnBackActionOnTopListener(com.evtanix.android.view.TitleBar.BackActionListener l) {
        // The bar is looked up on every call, so the listener goes to whichever bar is current;
        // with no bar the call does nothing.
        com.evtanix.android.view.TitleBar bar = com.evtanix.middleware.MiddlewareProxy.getTitleBar();
        if (bar != null) bar.setOnBackActionOnTopListener(l);
    }
    /**
     * Removing means setting null on the shared bar, which clears whatever listener is there,
     * including one set by another page.
     */
    public default void removeOnBackActionOnTopListener() { setOnBackActionOnTopListener(null); }
    public default void setTitleBarStruct(TitleStruct struct, String defaultTitle) {
        // Same lookup: the struct and defaultTitle go to the current activity's bar, or nowhere
        // when there is none.
        com.evtanix.android.view.TitleBar bar = com.evtanix.middleware.MiddlewareProxy.getTitleBar();
        if (bar != null) bar.setTitleBarStruct(struct, defaultTitle);
    }
    /** The theme this page shows in: the app's (ThemeUtils) unless the page has its own. */
    public default int getThemeType() { return ThemeUtils.getThemeType(); }
    /** Shares the keyboard with the page's inputs: it is hidden when the page's view leaves the window. */
    public default void registerKeyboard(HexinKeyboard keyboard) {
        // Without a content view or a keyboard nothing is registered, and this page never hides
        // the keyboard.
        View view = getContentView();
        if (view == null || keyboard == null) return;
        // Only detaching matters; attaching is ignored.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {}
            // Hides the keyboard once and then removes itself, so after a later detach the
            // keyboard is not hidden again unless registerKeyboard is called again.
            @Override public void onViewDetachedFromWindow(View v) { keyboard.hide(); v.removeOnAttachStateChangeListener(this); }
        });
    }
}
