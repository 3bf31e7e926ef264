/*
 * Keeps one quick-order panel per process and the flags its views share. open() finds a host,
 * which is either a bound container or the activity's content view, removes any earlier panel,
 * builds a new FlashOrderBaseContainer and attaches it; the public show methods then add the first
 * view or an order form. getSupportType turns a stock's market into a channel, and getAccount
 * turns a channel into an AccountManager4 slot. removePanel is the one teardown path: it detaches
 * the panel, tells the status listener and resets per-order flags. dismissFlashOrder then hands
 * focus back through the callbacks. bindStock must run before showBuy/showSell, which otherwise do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.weituo.WeituoSingleNetWorkClientManager;
import com.evtanix.android.weituo.flashorder.FlashOrderBaseContainer;
import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * Flash ordering: the quick buy/sell panel (a {@link FlashOrderBaseContainer}) that opens over a stock's page,
 * at the bottom of the window or inside a bound container. It maps a stock to its trade channel (support type:
 * 1 Shanghai/Shenzhen, 2 Hong Kong, 3 US, 4 credit, 5 Stock Connect, -1 none), gives the account for the
 * channel, and keeps the panel's state flags that its views share.
 */
public class FlashOrderManager {
    /**
     * getSupportType only returns -1, 1, 2, 3 or 5; channels 4 and 10 reach this class only
     * through the type arguments callers pass in.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_HS = 1;
    public static final int TYPE_HK = 2;
    public static final int TYPE_US = 3;
    public static final int TYPE_RZRQ = 4;
    public static final int TYPE_GGT = 5;
    /** US stocks through the HK/US account (the container lays it out as type 3). */
    public static final int TYPE_US_HKUS = 10;
    /** Order types: buy 1, sell 2, cancel 3, snatching 4. */
    public static final int ORDER_BUY = 1;
    public static final int ORDER_SELL = 2;

    /** Told when the panel gives focus back to the page (back key, close). */
    public interface FocusCallback {
        default void onRequestFocus() {
        }

        default void onFocusRequired() {
        }
    }

    /**
     * Created when the class loads, so every getInstance caller reads and writes the same panel
     * and flags.
     */
    private static final FlashOrderManager INSTANCE = new FlashOrderManager();

    /**
     * Null when no panel exists; open replaces it every time, and removePanel sets it back to
     * null.
     */
    private FlashOrderBaseContainer container;
    /**
     * Set only by bindStock and cleared by destroy; showBound uses this field both as the anchor
     * and as the host.
     */
    private ViewGroup boundParent;
    private Context boundContext;
    private EQBasicStockInfo stock;
    /**
     * Channel of the open panel; getRefreshParam, canTrade and onLoginComponentHidden read it to
     * pick the account.
     */
    private int supportType = TYPE_NONE;
    /**
     * Stays -1 until a form is opened with a type, and reset() puts it back to -1.
     */
    private int orderType = -1;
    private View anchor;
    private FlashOrderStatusListener statusListener;
    private FocusCallback backKeyCallback;
    private FocusCallback focusCallback;
    private boolean enabled = true;
    /**
     * open sets this true, but only destroy or setActive clears it, so it can stay true after an
     * ordinary dismiss.
     */
    private boolean active;
    private boolean snatchingMode;
    private boolean confirmShowing;
    private boolean cheDanShowing;
    private boolean chicangExpanded;
    /**
     * Starts true; recordChicangOpen clears it the first time the user opens positions by hand.
     */
    private boolean autoShowChicang = true;
    private boolean moneyKeyboardShowing;
    private boolean keyboardHideRequested;
    private boolean helpTipVisible = true;
    private boolean fromSmartTrade;
    /**
     * Starts true and prepareFlashOrder resets it to true before each order.
     */
    private boolean addAccountResult = true;
    private boolean settingExpanded;

    public static FlashOrderManager getInstance() {
        return INSTANCE;
    }

    // ---- channels and accounts ----

    /** The stock's trade channel, -1 when flash ordering does not serve it. */
    public int getSupportType(EQBasicStockInfo info) {
        // A null stock, or a manager turned off with setFlashOrderEnable(false), gives -1, so
        // every caller treats the stock as untradable.
        if (info == null || !enabled) {
            return TYPE_NONE;
        }
        String market = info.mMarket;
        // Hong Kong markets are checked first: a nonzero StockTypeUtil type gives 5 (Stock
        // Connect), and zero gives 2. For example, a stock whose type is 0 on a Hong Kong Level-2
        // market maps to 2.
        if (MarketUtils.isHk(market) || MarketUtils.isHkLevel2Market(market)) {
            return StockTypeUtil.getStockType(info) != 0 ? TYPE_GGT : TYPE_HK;
        }
        if (MarketUtils.isUsMarket(market)) {
            return TYPE_US;
        }
        // A mainland market that is also an index market falls through to -1, so indices never
        // open the panel.
        if (MarketUtils.isCnMarket(market) && !MarketUtils.isIndexMarket(market)) {
            return TYPE_HS;
        }
        return TYPE_NONE;
    }

    public int getFlashSupportType(EQBasicStockInfo info) { return getSupportType(info); }

    /** The trade page index GGButton opens: the channel, -1 when the stock has none. */
    public int getTradePageIndex(EQBasicStockInfo info) { return getSupportType(info); }

    /** The logged-in account that trades a channel, null when none is logged in. */
    public AccountInfo getAccount(int type) {
        // Maps each channel to an account slot; any unknown type, including -1, gives null.
        switch (type) {
            case TYPE_HS:
                return AccountManager4.getAccount(AccountManager4.CURRENT);
            case TYPE_RZRQ:
                return AccountManager4.getAccount(AccountManager4.CREDIT);
            case TYPE_GGT:
                // Channel 5 prefers the credit account and falls back to the current one when no
                // credit account is logged in.
                AccountInfo credit = AccountManager4.getAccount(AccountManager4.CREDIT);
                return credit != null ? credit : AccountManager4.getAccount(AccountManager4.CURRENT);
            case TYPE_HK:
            case TYPE_US:
            case TYPE_US_HKUS:
                return AccountManager4.getAccount(AccountManager4.HKUS);
            default:
                return null;
        }
    }

    public AccountInfo getAccountInfo(int type) { return getAccount(type); }

    public AccountInfo getAccountByFlashType(int type) { return getAccount(type); }

    /** Snatching orders go through the channel's own account. */
    public AccountInfo getSnatchingAccount(int type) { return getAccount(type); }

    /** Snatching (the pinned panel that places orders at a set price) serves Shanghai/Shenzhen stocks. */
    public boolean isSupportSnatching(EQBasicStockInfo info) {
        // Goes through getSupportType, so a null stock or a disabled manager returns false here.
        int type = getSupportType(info);
        return type == TYPE_HS || type == TYPE_RZRQ;
    }

    public boolean isSnatchingMode() { return snatchingMode; }

    /**
     * Checks the panel's current stock, so it is false once reset() has cleared the stock.
     */
    public boolean isSnatchingOrderEnabled() { return snatchingMode && isSupportSnatching(stock); }

    /** The pinned (snatching) panel stays on a left slip; a stock that can't snatch closes it. */
    public boolean isFixedShow() { return snatchingMode && isShowing(); }

    /** Whether a cancel goes to the trade pages' cancel list instead of the panel's: the panel's own serves all brokers. */
    public boolean isJumpJYCheDan(Object qsNumber) { return false; }

    /** Trading (and its statistics) is open from an entry whose channel is known. */
    public boolean canTrade(int entrustPosition) { return supportType != TYPE_NONE; }

    public boolean isCbasEnabled(int type) { return type != TYPE_NONE; }

    public boolean isCbasEnable(int type) { return isCbasEnabled(type); }

    public boolean isStatisticsEnabled(int type) { return isCbasEnabled(type); }

    /** The position/deal list to refresh after a fill: the credit one for a credit account. */
    public WeituoSingleNetWorkClientManager.SingleClient getRefreshParam() {
        // A null account (nobody logged in) fails both instanceof tests, so it falls back to the
        // ordinary WT_DRCJ list.
        AccountInfo info = getAccount(supportType);
        return info instanceof LocalRequestMarker || info instanceof ExcludedRequestMarker ? WeituoSingleNetWorkClientManager.SingleClient.RZRQ_DRCJ
                : WeituoSingleNetWorkClientManager.SingleClient.WT_DRCJ;
    }

    // ---- showing ----

    /** Opens the panel's first view (buy, sell, cancel, positions) for a stock, anchored on the page's button. */
    public void showFlashOrder(Context context, EQBasicStockInfo info, int type, View anchorView) {
        // open returns null when no host view can be found or the stock is null; the first view is
        // then never added.
        if (open(context, info, type, anchorView, null) != null) {
            container.addFlashOrderFirstView();
        }
    }

    /** Opens the panel straight on an order type ("1" buy, "2" sell ...). */
    public void showFlashOrderWithType(Context context, EQBasicStockInfo info, String order, int type, View anchorView) {
        showFlashOrder(context, info, type, anchorView);
        int action;
        try {
            // Integer.parseInt throws NumberFormatException for null and for non-numeric text.
            // Those give -1, and so does "0" or a negative value, so the panel stays on its first
            // view; "2", for example, switches it to the sell form.
            action = Integer.parseInt(order);
        } catch (NumberFormatException e) {
            action = -1;
        }
        if (container != null && action > 0) {
            orderType = action;
            container.setBuyOrSellView(info, action);
        }
    }

    /** Opens the buy (1) or sell (2) form from the order book, with the account already checked. */
    public void showFlashOrder(FlashOrderStatusListener listener, Context context, EQBasicStockInfo info, int requestType,
                               AccountInfo account, int type) {
        // A listener that is not a View leaves the anchor null, so open anchors the panel on its
        // host.
        View anchorView = listener instanceof View ? (View) listener : null;
        if (open(context, info, type, anchorView, null) != null) {
            // Stored only after open, because open's removePanel would otherwise notify and drop
            // this new listener as if it belonged to the old panel.
            statusListener = listener;
            orderType = requestType;
            container.addFlashOrderbaseView(requestType, account);
            // The listener hears true only once the form has actually been added.
            listener.notifyFlashOrderStatus(true);
        }
    }

    /** Binds the panel to a stock and a container of the page; showBuy/showSell open it there. */
    public void bindStock(Context context, EQBasicStockInfo info, int order, ViewGroup parent) {
        // Only stores these values; nothing is shown until showBuy or showSell is called.
        boundContext = context;
        boundParent = parent;
        stock = info;
        orderType = order;
    }

    public void showBuy() { showBound(ORDER_BUY); }

    public void showSell() { showBound(ORDER_SELL); }

    private void showBound(int order) {
        // Without an earlier bindStock, both showBuy and showSell return without doing anything.
        if (boundContext == null || stock == null) {
            return;
        }
        int type = getSupportType(stock);
        // When boundParent is null, open falls back to the activity's content view, and the anchor
        // then falls back to that host.
        if (open(boundContext, stock, type, boundParent, boundParent) != null) {
            orderType = order;
            container.addFlashOrderbaseView(order, getAccount(type));
        }
    }

    private FlashOrderBaseContainer open(Context context, EQBasicStockInfo info, int type, View anchorView, ViewGroup parent) {
        // An explicit parent wins; otherwise the Context is unwrapped to reach its Activity's
        // android.R.id.content.
        ViewGroup host = parent != null ? parent : contentOf(context);
        if (host == null || info == null) {
            return null;
        }
        // Tears down any earlier panel with notify on, so its listener hears false and its
        // per-order flags reset before the new stock is stored.
        removePanel(true);
        stock = info;
        supportType = type;
        anchor = anchorView;
        container = new FlashOrderBaseContainer(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setSupportInfo(info, type, anchorView != null ? anchorView : host);
        // In a FrameLayout the panel spans the full width, wraps its height and sits at the
        // bottom; other groups add it with their default layout params.
        if (host instanceof FrameLayout) {
            host.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            host.addView(container);
        }
        active = true;
        return container;
    }

    private static ViewGroup contentOf(Context context) {
        // Unwraps layers such as a theme wrapper around an Activity. An application context never
        // reaches an Activity, so this returns null and no panel opens.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content) : null;
    }

    public boolean isShowing() {
        // A panel whose parent has dropped it counts as not showing, even while the field still
        // holds it.
        return container != null && container.getParent() != null;
    }

    public boolean isFlashOrderShowing() { return isShowing(); }

    /** The panel is a trade page while it shows. */
    public boolean isTradePage() { return isShowing(); }

    public FlashOrderBaseContainer getContainer() { return container; }

    /** Closes the panel and gives focus back to the page. */
    public void dismissFlashOrder() {
        // The focus callbacks run only when a panel really existed; each callback gets
        // onRequestFocus and then onFocusRequired.
        if (removePanel(true)) {
            if (backKeyCallback != null) {
                backKeyCallback.onRequestFocus();
                backKeyCallback.onFocusRequired();
            }
            if (focusCallback != null) {
                focusCallback.onRequestFocus();
                focusCallback.onFocusRequired();
            }
        }
    }

    private boolean removePanel(boolean notify) {
        FlashOrderBaseContainer old = container;
        // The field is cleared before onRemove, so a nested dismiss during teardown finds no panel
        // and returns false.
        container = null;
        if (old == null) {
            return false;
        }
        old.onRemove();
        if (old.getParent() instanceof ViewGroup) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        // The listener is dropped even when notify is false, so a later panel never reports to it.
        if (statusListener != null) {
            FlashOrderStatusListener listener = statusListener;
            statusListener = null;
            if (notify) {
                listener.notifyFlashOrderStatus(false);
            }
        }
        clearTradeState();
        return true;
    }

    public void dismiss() { dismissFlashOrder(); }

    public void hide() { dismissFlashOrder(); }

    public void hideFlashOrder() { dismissFlashOrder(); }

    public void close() { dismissFlashOrder(); }

    public void closeFlashOrder() { dismissFlashOrder(); }

    public void collapseFlashOrder() { dismissFlashOrder(); }

    public void dismissOnSwipe() {
        // A pinned snatching panel survives the swipe; any other panel closes.
        if (!isFixedShow()) {
            dismissFlashOrder();
        }
    }

    public void onFlashOrderClose() {
        // removePanel leaves snatchingMode set, so it is cleared here to stop isFixedShow from
        // pinning the next panel.
        snatchingMode = false;
        dismissFlashOrder();
    }

    /** Leaving for the account pages: the panel closes first. */
    public void closePanel(boolean animate) { dismissFlashOrder(); }

    /** The panel is done with (its page goes away). */
    public void destroy() {
        // Closes without notifying the listener and without the focus callbacks.
        removePanel(false);
        boundParent = null;
        boundContext = null;
        anchor = null;
        active = false;
    }

    /** Back key: closes the panel when it shows. */
    public boolean handleKeyDown(int keyCode) {
        // Returning true consumes the back key only when a panel was actually closed.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismissFlashOrder();
            return true;
        }
        return false;
    }

    /** Another stock in the page: the panel follows it when it trades the same way, else it closes. */
    public void changeStock(EQBasicStockInfo info) {
        int type = getSupportType(info);
        // With no panel, dismissFlashOrder does nothing; with an unsupported stock, the panel
        // closes instead of switching.
        if (container == null || type == TYPE_NONE) {
            dismissFlashOrder();
            return;
        }
        stock = info;
        supportType = type;
        container.setStockInfo(info, type, getAccount(type));
    }

    public void onStockBackground(EQBasicStockInfo info) {
        // Stocks are matched by code alone; a null code on either side never closes the panel.
        if (info != null && stock != null && info.mStockCode != null && info.mStockCode.equals(stock.mStockCode)) {
            dismissFlashOrder();
        }
    }

    public void onPageForeground() {
        // Drops a panel left detached while the page was away, quietly, with no listener or focus
        // callback.
        if (container != null && !isShowing()) {
            removePanel(false);
        }
    }

    /** A cancel list picked an order's stock: the panel shows its stock on the cancel form. */
    public void setStock(String name, String code) {
        // The replacement stock keeps the old market. A null code, the same code, or no current
        // stock leaves the stock as it is, and the open form is not told either way.
        if (stock != null && code != null && !code.equals(stock.mStockCode)) {
            stock = new EQBasicStockInfo(name, code, stock.mMarket);
        }
    }

    public void setCurrentStock(String name, String code) { setStock(name, code); }

    /** A price picked in the order book goes into the form. */
    public void setSelectedPrice(String price) {
        if (container != null) {
            // Without a panel the price is ignored.
            container.notifySelectPrice(price);
        }
    }

    public void setPrice(String price) { setSelectedPrice(price); }

    public void fillConditionOrder(ConditionOrderShowModel model) {
        if (container != null && model != null) {
            container.setFlashOrderMaiRuOrMaiChu(model);
        }
    }

    /** A smart-trade order opens the panel; the page then takes focus later. */
    public void fillSmartTrade(Object smartTrade) {
        // Only a flag; clearTradeState resets it after each order.
        fromSmartTrade = smartTrade != null;
    }

    public boolean isFromSmartTrade() { return fromSmartTrade; }

    /** New order-book data: the open form refreshes. */
    public void refresh(FlashOrderStatusListener presenter) {
        // The presenter argument is not used; only an attached panel refreshes.
        if (container != null && isShowing()) {
            container.refreshFlashOrderView();
        }
    }

    /** Nothing is kept: the page's own refreshChiCang calls refreshChiCang below. */
    public void registerChiCangRefresh(ChiCangRefreshListener listener, EQBasicStockInfo info) {
    }

    /** The panel's positions are asked again. */
    public void refreshChiCang() {
        // Without a panel, nothing is asked.
        if (container != null) {
            container.requestChicang();
        }
    }

    public void clearChicang() {
        chicangExpanded = false;
        // The flag is cleared even when no panel exists, so the next panel starts with positions
        // collapsed.
        if (container != null) {
            container.closeChicang();
        }
    }

    public void recordChicangOpen() {
        chicangExpanded = true;
        autoShowChicang = false;
    }

    /** Resets what one order leaves behind. */
    public void clearTradeState() {
        // Leaves the positions, help tip, snatching and account flags alone; those outlive a
        // single order.
        confirmShowing = false;
        cheDanShowing = false;
        moneyKeyboardShowing = false;
        keyboardHideRequested = false;
        fromSmartTrade = false;
    }

    public void reset() {
        // destroy closes the panel silently; the lines after it also forget the stock, the channel
        // and the order type.
        destroy();
        clearTradeState();
        orderType = -1;
        supportType = TYPE_NONE;
        stock = null;
    }

    public void prepareFlashOrder() {
        clearTradeState();
        addAccountResult = true;
    }

    // ---- state the panel's views share ----

    public int getOrderType() { return orderType; }

    public int getTradeType() { return orderType; }

    public boolean isActive() { return active; }

    public void setActive(boolean active) { this.active = active; }

    public void setFlashOrderEnable(boolean enable) {
        enabled = enable;
        // Turning this off closes any open panel, and from then on getSupportType answers -1 for
        // every stock.
        if (!enable) {
            dismissFlashOrder();
        }
    }

    public boolean isFlashOrderEnabled() { return enabled; }

    public void setBackKeyCallback(FocusCallback callback) { backKeyCallback = callback; }

    public void setFocusCallback(FocusCallback callback) { focusCallback = callback; }

    public void setConfirmShowing(boolean showing) { confirmShowing = showing; }

    public boolean isConfirmShowing() { return confirmShowing; }

    public void setCheDanShowing(boolean showing) { cheDanShowing = showing; }

    public void setCheDanViewVisible(boolean visible) { cheDanShowing = visible; }

    public boolean isCheDanShowing() { return cheDanShowing; }

    public void setChicangExpanded(boolean expanded) { chicangExpanded = expanded; }

    public boolean isChicangExpanded() { return chicangExpanded; }

    public void setAutoShowChicang(boolean auto) { autoShowChicang = auto; }

    public boolean isAutoShowChicang() { return autoShowChicang; }

    public void setMoneyKeyboardShowing(Context context, boolean showing) { moneyKeyboardShowing = showing; }

    public boolean isMoneyKeyboardShowing() { return moneyKeyboardShowing; }

    public void setKeyboardHideRequested(boolean requested) { keyboardHideRequested = requested; }

    public boolean isKeyboardHideRequested() { return keyboardHideRequested; }

    public void setHelpTipVisible(boolean visible) { helpTipVisible = visible; }

    public boolean isHelpTipVisible() { return helpTipVisible; }

    public void setAddAccountResult(boolean success) { addAccountResult = success; }

    public boolean getAddAccountResult() { return addAccountResult; }

    /** The snatching form's settings opened or closed. */
    public void onSettingExpandChanged() { settingExpanded = !settingExpanded; }

    public void onKeyboardStateChanged(boolean shown, int panelHeight, int keyboardTop) {
        // Only the shown flag is kept; the heights are not used here.
        moneyKeyboardShowing = shown;
    }

    /** The order form was added: a snatching form puts the panel in snatching mode. */
    public void onFlashOrderViewAdded() {
        // Order type 4 is snatching, as the order-type constants note; any other type, or no panel
        // at all, turns snatching mode off.
        snatchingMode = container != null && container.getFlashOrderType() == 4;
    }

    /** Going to the full trade pages: the panel closes. */
    public void onJumpTradePage() { dismissFlashOrder(); }

    public void onSuccessDialogDismiss() {
        // After the success dialog, per-order flags reset and the panel's positions are asked
        // again.
        clearTradeState();
        refreshChiCang();
    }

    /** The login dialog closed without a login: the panel waiting on it goes. */
    public void onLoginComponentHidden() {
        // A channel with no logged-in account, including -1, gives null, so the waiting panel
        // closes.
        if (container != null && getAccount(supportType) == null) {
            dismissFlashOrder();
        }
    }

    // ---- statistics ----

    public void sendStatistics(int type, String action) {
        // Passes the panel's current stock, which can be null before any panel opens or after
        // reset().
        StatisticsUtil.sendCbas(type, action, stock, false);
    }

    public void sendCbas(int type, String action) { sendStatistics(type, action); }

    public void sendCbasEvent(int type, String action) { sendStatistics(type, action); }

    public void sendClickEvent(int type, String action) { sendStatistics(type, action); }

    public void sendClickStatistics(int type, String action) { sendStatistics(type, action); }
}
