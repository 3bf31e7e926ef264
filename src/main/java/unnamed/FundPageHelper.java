package unnamed;

/**
 * Opens the page of an off-exchange fund found by the search (its "showcode"). The address or
 * frame of that page is not known in this program, so the request is only logged; an empty code
 * is ignored.
 */
public final class FundPageHelper {
    private FundPageHelper() {
    }

    public static void gotoFundPage(String fundCode) {
        // Null and empty codes return before anything is logged.
        if (fundCode == null || fundCode.isEmpty()) return;
        // No page opens. Only this log line is written.
        Logger2.d("FundPageHelper", "fund page not known, code " + fundCode);
    }
}
