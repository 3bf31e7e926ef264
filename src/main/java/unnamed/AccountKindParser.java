/*
 * Turns the account-kind text that a web page sends into an int kind, falling back to the current
 * kind.
 */
package unnamed;

/** Reads the account kind that a web page sends (a number, see AccountManager4) for LoggedInAccountFinder.findAccount. */
public final class AccountKindParser {
    private AccountKindParser() {
    }

    /** The kind as a number; AccountManager4.CURRENT when the page sends none or no number. */
    public static int parseKind(String accountType) {
        // Catching RuntimeException covers both a null text (trim throws) and a non-number.
        // Example: " 3 " gives 3, while "" or "x" gives AccountManager4.CURRENT.
        try {
            return Integer.parseInt(accountType.trim());
        } catch (RuntimeException e) {
            return AccountManager4.CURRENT;
        }
    }
}
