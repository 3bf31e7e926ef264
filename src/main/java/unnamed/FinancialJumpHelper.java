package unnamed;

/**
 * The first page's financial tab: whether the first page opens on it (a jump to it is pending and
 * the user has not switched tabs since), and whether the navigation bar shows it.
 */
public class FinancialJumpHelper {
    /** What the navigation bar shows of the financial tab. */
    public static class TabModel {
        private final boolean inflate;

        public TabModel(boolean inflate) {
            this.inflate = inflate;
        }

        public boolean shouldInflate() {
            return inflate;
        }

        @Override
        public String toString() {
            return "TabModel{inflate=" + inflate + "}";
        }
    }

    /**
     * Static, so every instance shares these flags for the life of the process.
     */
    private static boolean pendingJump;
    private static boolean tabSwitched;

    /** Asks the first page to open (or no longer open) on the financial tab. */
    public static void jump(boolean toFinancial) {
        pendingJump = toFinancial;
        if (toFinancial) {
            // A new jump clears an earlier switch so that it takes effect again. Cancelling leaves
            // the switch flag as it was.
            tabSwitched = false;
        }
    }

    public static void setTabSwitched(boolean switched) {
        tabSwitched = switched;
    }

    public static boolean isFinancialTabFirst() {
        // True only while a jump is pending and no tab switch has been reported since.
        return pendingJump && !tabSwitched;
    }

    public TabModel getTabInfo() {
        // The tab is always inflated.
        return new TabModel(true);
    }
}
