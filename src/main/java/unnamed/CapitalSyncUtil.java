/*
 * Every check starts from isForCurrentAccount, which reads the current account from
 * AccountManager4 on each call. Some checks add a page-active flag and a position match.
 */
package unnamed;

import com.evtanix.android.weituo.YYWConstant;

/**
 * Which operations items a trading view shows. An item is for the current account when it names no
 * brokers or names the account's broker ("qsid"). Its "position" (0 for every place) must match
 * the place the view shows it at. Its "display" asks for an account whose capital is synced (1)
 * or not yet synced (2); 0 is for both.
 */
public final class CapitalSyncUtil {
    private CapitalSyncUtil() {
    }

    private static boolean isForCurrentAccount(TopicData item) {
        if (item == null) {
            return false;
        }
        if (item.qsid == null || item.qsid.isEmpty()) {
            return true;
        }
        AccountInfo account = AccountManager4.getAccount(AccountManager4.CURRENT);
        // qsid is searched as text for the account's broker id, e.g. "12,34" matches broker "34".
        // With no current account, no broker-specific item shows.
        return account != null && item.qsid.contains(account.getQsId());
    }

    private static boolean isAtPosition(TopicData item, int position) {
        // A negative requested position accepts any item, e.g. shouldShow(item, true, -1) ignores
        // item.position.
        return item.position == 0 || position < 0 || item.position == position;
    }

    /** A banner item of an active view placed at showAtPosition (-1: any place). */
    public static boolean shouldShow(TopicData item, boolean active, int showAtPosition) {
        return active && isForCurrentAccount(item) && isAtPosition(item, showAtPosition);
    }

    /** An asset-page item, by whether the account's capital is synced. */
    public static boolean shouldShow(TopicData item, boolean synchronizedCapital) {
        if (!isForCurrentAccount(item)) {
            return false;
        }
        // display 1 shows only when synced; 2, or any value other than 0 and 1, shows only when
        // not synced. For display 2 with synced false, (false) == false gives true.
        return item.display == 0 || (item.display == 1) == synchronizedCapital;
    }

    public static boolean isCellAvailable(TopicData item) {
        return isForCurrentAccount(item);
    }

    /** A notice of an active page, placed on that page (its PageShowNotice order). */
    public static boolean isNoticeAvailable(TopicData item, boolean pageActive, YYWConstant.PageShowNotice page) {
        // The page's enum ordinal serves as the position, and a null page allows any position.
        return pageActive && isForCurrentAccount(item) && isAtPosition(item, page == null ? -1 : page.ordinal());
    }

    /** An item for the current account (tabs, big pictures, the ad pager). */
    public static boolean isValid(TopicData item) {
        return isForCurrentAccount(item);
    }

    public static boolean check(TopicData item) {
        return isForCurrentAccount(item);
    }
}
