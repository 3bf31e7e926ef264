package unnamed;

/** The tips at the top of the simulated trading page. */
public class TopTipInfo {
    /** One tip: title, text, statistics id and the page it opens. */
    public static class Item {
        /**
         * Public, unchecked fields; readers must allow null in any of them.
         */
        public String title;
        public String tip;
        public String tjid;
        public String url;
    }
}
