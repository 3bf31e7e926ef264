/*
 * Maps trade actions and jump parameters to ActionRequests, which go to the middleware or the
 * action executor. The singleton keeps one pending JumpParam and the kind it waits for.
 * jump(JumpParam, int) stores them and opens the login page when that kind is not logged in; the
 * kind's first page later calls handleJump or checkJump, which clears the pending jump and
 * performs it. A newer pending jump replaces an older one, and this state lives only in memory.
 */
package unnamed;

import android.content.Context;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * The router to the trade pages. Account kinds are the jump target flags (as HXJumpWTJSInterface
 * reads them): 1 Shanghai/Shenzhen, 2 margin (RZRQ), 4 Hong Kong, 8 US, 16/32/128/256 the simulated
 * ones, 512 branch, 1024 simulated gold. Actions: 0 buy, 1 sell, 2 cancel, 3 positions, 4 queries,
 * 18 condition orders. A trade page that the kind has no page for opens the trade login page (2602).
 * It also jumps to the page a JumpParam names for a kind (apply notices, web pages): straight when
 * that kind is logged in, else after the login, when the kind's trade first page comes to the
 * foreground and calls handleJump/checkJump.
 */
public class PageJumper {
    /**
     * Each kind is a single bit, so several can be or-ed together for jump(JumpParam, int), and
     * pickType then chooses one.
     */
    public static final int KIND_HS = 1;
    public static final int KIND_RZRQ = 2;
    public static final int KIND_HK = 4;
    public static final int KIND_US = 8;
    private static final int FRAME_TRADE_LOGIN = 2602;
    private static final int FRAME_HS = 2607;
    private static final int FRAME_RZRQ = 2897;
    private static final int FRAME_CONDITION_ORDER = 3026;
    /** Pages of the buy, sell, cancel, positions and query actions. */
    private static final int[] HS_PAGES = {2682, 2604, 2683, 2605, 2698};
    /**
     * Indexed by action like HS_PAGES, so it covers actions 0 to 4 only.
     */
    private static final int[] RZRQ_PAGES = {2843, 2844, 2845, 2831, 2846};

    /** A trade first page that can change the page a pending jump goes to (null cancels it). */
    public interface ComponentListener {
        JumpId createJumpIdBySpecialFrameId(JumpId jumpId, JumpParam param);
    }

    private static final PageJumper INSTANCE = new PageJumper();
    /**
     * Set only when the chosen kind has a page and is not logged in; cleared when handleJump takes
     * it.
     */
    private JumpParam pending;
    /**
     * Always the single kind picked for pending, one whose JumpId was non-null.
     */
    private int pendingTypes;

    public static PageJumper getInstance() {
        return INSTANCE;
    }

    // ---- kinds ----

    private static boolean isCreditCurrent() {
        AccountInfo current = AccountManager4.getAccount(AccountManager4.CURRENT);
        // Compares account objects by identity: the credit account counts as current only when
        // both lookups return the same object.
        return current != null && current == AccountManager4.getAccount(AccountManager4.CREDIT);
    }

    /** The kind whose trade pages serve the stock: Hong Kong, US, else the current A-share account's. */
    public int getPageIndex(EQBasicStockInfo stock) {
        String market = stock == null ? null : stock.mMarket;
        if (MarketUtils.isHk(market)) {
            return KIND_HK;
        }
        if (MarketUtils.isUsMarket(market)) {
            return KIND_US;
        }
        // Any other market, including a null stock, goes to the A-share pages of whichever account
        // is current.
        return isCreditCurrent() ? KIND_RZRQ : KIND_HS;
    }

    public int getStockPageIndex(EQBasicStockInfo stock) { return getPageIndex(stock); }

    public int getMarketType(EQBasicStockInfo stock) { return getPageIndex(stock); }

    public int getTransType(EQBasicStockInfo stock) { return getPageIndex(stock); }

    /** Quick (flash) trading is open to a registered user. */
    public boolean isQuickTradeEnabled() {
        // Both conditions must hold, so a temporary user never gets quick trading; the two tip
        // checks give the same answer.
        return FlashOrderManager.getInstance().isFlashOrderEnabled() && !MiddlewareProxy.isUserInfoTemp();
    }

    public boolean isQuickTradeTipEnabled() { return isQuickTradeEnabled(); }

    public boolean isQuickLoginTipEnabled() { return isQuickTradeEnabled(); }

    // ---- trade pages ----

    /** Opens the action's trade page of the kind, with the stock when one is given. */
    public void jump(Context context, int action, EQBasicStockInfo stock, int kind, String source) {
        ActionRequest request;
        // Only the Shanghai/Shenzhen and margin kinds have page tables; every other kind reaches
        // the login page unless the action is 18.
        int[] pages = kind == KIND_HS ? HS_PAGES : kind == KIND_RZRQ ? RZRQ_PAGES : null;
        // Condition orders open the same frame whatever the kind.
        if (action == 18) {
            request = new ActionRequest(1, FRAME_CONDITION_ORDER);
        } else if (pages != null && action >= 0 && action < pages.length) {
            // Example: kind 1 with action 1 gives ActionRequest2(1, 2607, 2604); kind 2 with
            // action 0 gives (1, 2897, 2843); action 7 on either kind falls through to the login
            // page.
            request = new ActionRequest2(1, kind == KIND_HS ? FRAME_HS : FRAME_RZRQ, pages[action]);
        } else {
            request = new ActionRequest(1, FRAME_TRADE_LOGIN);
        }
        if (stock != null) {
            // The stock goes along as the goto parameter, so the page opens on it.
            request.setParam(new EQGotoParam(1, stock));
        }
        MiddlewareProxy.executorAction(request);
    }

    public void jumpToPage(Context context, int action, EQBasicStockInfo stock, int kind, String source) {
        jump(context, action, stock, kind, source);
    }

    public void jumpTo(Context context, int action, EQBasicStockInfo stock, int kind, String source) {
        jump(context, action, stock, kind, source);
    }

    public void jumpToTrade(Context context, int action, EQBasicStockInfo stock, int kind, String source) {
        jump(context, action, stock, kind, source);
    }

    public void jumpToTradePage(Context context, int action, EQBasicStockInfo stock, int kind, String source) {
        jump(context, action, stock, kind, source);
    }

    public void gotoTradePage(Context context, int action, EQBasicStockInfo stock, int kind, String source) {
        jump(context, action, stock, kind, source);
    }

    public void openPage(Context context, int action, EQBasicStockInfo stock, int kind, String source) {
        jump(context, action, stock, kind, source);
    }

    // ---- JumpParam jumps ----

    private static boolean isLoggedIn(int kind) {
        switch (kind) {
            case KIND_HS:
                // A kind counts as logged in when its account slot holds an account; Hong Kong and
                // US share one slot.
                return AccountManager4.getAccount(AccountManager4.CURRENT) != null;
            case KIND_RZRQ:
                return AccountManager4.getAccount(AccountManager4.CREDIT) != null;
            case KIND_HK:
            case KIND_US:
                return AccountManager4.getAccount(AccountManager4.HKUS) != null;
            default:
                // Kinds with no check, including combined flags, go straight to the page.
                return true;
        }
    }

    /** The one kind of several (flags) that the param jumps with: the current account's first, else the lowest. */
    private static int pickType(JumpParam param, int types) {
        // Example: for types 6 (margin and Hong Kong) with the normal account current, the current
        // kind is skipped; the loop then tries 1, 2 and 4 and returns the first flag whose JumpId
        // exists.
        int current = isCreditCurrent() ? KIND_RZRQ : KIND_HS;
        if ((types & current) != 0 && param.getJumpId(current) != null) {
            return current;
        }
        // The flag != 0 test stops the loop once the shift passes the top bit, and flag <= types
        // ends it after the highest bit that could be set.
        for (int flag = 1; flag != 0 && flag <= types; flag <<= 1) {
            if ((types & flag) != 0 && param.getJumpId(flag) != null) {
                return flag;
            }
        }
        // When no flag has a page, the combined value is returned, so the caller gets a null
        // JumpId and falls back to the param's page id.
        return types;
    }

    /** @return false when the param names no page for the kind */
    public boolean jump(JumpParam param, int targetType) {
        if (param == null) {
            return false;
        }
        int type = pickType(param, targetType);
        // The login detour happens only when there is a kind-specific page to reach; a param with
        // only a page id jumps at once.
        if (param.getJumpId(type) != null && !isLoggedIn(type)) {
            pending = param;
            pendingTypes = type;
            MiddlewareProxy.executorAction(new ActionRequest(1, FRAME_TRADE_LOGIN));
            // true here means the jump is scheduled, not yet done.
            return true;
        }
        return go(param, param.getJumpId(type));
    }

    private static boolean go(JumpParam param, JumpId id) {
        ActionRequest action;
        if (id != null) {
            // A targetFrameId of -1 marks a JumpId without a target frame, which gives the
            // two-argument request.
            action = id.targetFrameId == -1 ? new ActionRequest(1, id.frameId)
                    : new ActionRequest(1, id.frameId, id.targetFrameId);
        } else if (param.getPageId() != -1) {
            action = new ActionRequest(1, param.getPageId());
        } else {
            return false;
        }
        EQBasicStockInfo stock = param.getStockInfo();
        if (stock != null) {
            action.setParam(new EQGotoParam(1, stock));
        }
        ActionExecutor.execute(action);
        return true;
    }

    /** Whether a jump waits for the kind's first page (that page then skips its own requests). */
    public boolean checkState(int mode, int kind) {
        // mode plays no part; a kind matches when its bit is set in the pending kind.
        return pending != null && (pendingTypes & kind) != 0;
    }

    /**
     * The kind's trade first page is in front: a jump waiting for it goes now, through the page's
     * listener. @return true when a jump was taken (the page is leaving)
     */
    public boolean handleJump(int mode, int kind, ComponentListener listener) {
        if (!checkState(mode, kind)) {
            return false;
        }
        JumpParam param = pending;
        // Cleared before the jump, so the page cannot take it twice, even if the listener or go()
        // fails.
        pending = null;
        JumpId id = param.getJumpId(pendingTypes);
        if (listener != null && id != null) {
            // The page may swap the target; a null answer drops the jump but still returns true.
            id = listener.createJumpIdBySpecialFrameId(id, param);
            if (id == null) {
                return true;
            }
        }
        return go(param, id);
    }

    public boolean checkJump(int mode, int kind, ComponentListener listener) {
        // Same as handleJump: calling either one consumes the pending jump.
        return handleJump(mode, kind, listener);
    }
}
