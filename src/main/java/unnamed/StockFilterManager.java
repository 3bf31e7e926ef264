package unnamed;

/**
 * The codes of treasury reverse repos (Shanghai 204xxx, Shenzhen 1318xx, as GGButton tells them
 * apart): their "buy" lends money, so the order lists treat them apart, and page 2642 lists only
 * them.
 */
public final class StockFilterManager {
    private static final StockFilterManager INSTANCE = new StockFilterManager();
    private static final String[] PREFIXES = {"204", "1318"};

    public static StockFilterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Prefix match only: any code starting with 204 or 1318 counts, whatever its length or market.
     * A null code never matches.
     */
    public boolean contains(String code) {
        if (code == null) {
            return false;
        }
        for (String prefix : PREFIXES) {
            if (code.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * isAllowed, isFiltered and matches all give the same answer as contains.
     */
    public boolean isAllowed(String code) {
        return contains(code);
    }

    public boolean isFiltered(String code) {
        return contains(code);
    }

    public boolean matches(String code) {
        return contains(code);
    }
}
