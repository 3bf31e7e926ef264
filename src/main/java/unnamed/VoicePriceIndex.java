package unnamed;

/**
 * The order-book row a spoken price names ("卖三", "买1" ...; VoiceTransManager.isWdmmPrice), as an
 * index into StockWDMMView's rows: 卖5..卖1 are 0..4, 买1..买5 are 5..9. The exact wording the voice
 * service returns is not shown; only the side and the level (一..五 or 1..5) are read.
 */
public final class VoicePriceIndex {
    private static final String LEVELS = "一二三四五";

    private VoicePriceIndex() {
    }

    /** The row index, or -1 when the text names no level. */
    public static int parse(String price) {
        if (price == null) {
            return -1;
        }
        // The first side character followed by a level wins. A 卖 or 买 with no level after it is
        // skipped.
        for (int i = 0; i + 1 < price.length(); i++) {
            char side = price.charAt(i);
            char c = price.charAt(i + 1);
            int level = LEVELS.indexOf(c) + 1;
            if (level == 0 && c >= '1' && c <= '5') {
                level = c - '0';
            }
            if (level > 0 && (side == '卖' || side == '买')) {
                // Example: 卖三 gives 5-3=2, 卖1 gives 4, 买1 gives 5 and 买五 gives 9.
                return side == '卖' ? 5 - level : 4 + level;
            }
        }
        return -1;
    }
}
