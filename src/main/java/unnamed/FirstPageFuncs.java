package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** The main-function entries of the trade first page and the margin index page. */
public final class FirstPageFuncs {
    private FirstPageFuncs() {
    }

    /**
     * One entry: its function id (negative ids are the built-in entries: -100 new-stock apply,
     * -101/-103 fixed tips, -102 has no explain line), title, explain line, icon (a drawable id as
     * text or an http url), the view id it is shown under, and its tips ("newTip" + id = "1" shows
     * the NEW badge).
     */
    public static class EntryItem {
        private final int id;
        private final String title;
        private final String explain;
        private final String icon;
        /**
         * Each item gets a fresh, process-unique view id when it is built, so two items with the
         * same function id still differ.
         */
        private final int viewId = View.generateViewId();
        /**
         * A new entry shows its tips unless setShowTip(false) is called.
         */
        private boolean showTip = true;
        private Map<String, String> tips = new HashMap<>();

        public EntryItem(int id, String title, String explain, String icon) {
            this.id = id;
            this.title = title;
            this.explain = explain;
            this.icon = icon;
        }

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getExplain() { return explain; }
        public String getIcon() { return icon; }
        public int getViewId() { return viewId; }
        public boolean isShowTip() { return showTip; }
        public void setShowTip(boolean showTip) { this.showTip = showTip; }
        public Map<String, String> getTips() { return tips; }
        /**
         * A null map is replaced by an empty one, so callers may read and write the tips without a
         * null check.
         */
        public void setTips(Map<String, String> tips) { this.tips = tips == null ? new HashMap<>() : tips; }
    }
}
