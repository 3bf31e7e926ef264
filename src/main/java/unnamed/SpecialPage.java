package unnamed;

/**
 * Marks a simulated (moni) trade account: the trade pages test `account instanceof SpecialPage` to treat
 * it as simulated (no bind item, no holdings check, moni reconnect path).
 */
public interface SpecialPage {
}
