/*
 * Draws one frame of scrolling comment items onto a surface. draw saves the frame's DrawState and
 * hands the surface, stats and start time to a reusable DrawTask. It then walks the list in
 * ascending order. For each item, DrawTask recycles timed-out ones, runs the context filter once,
 * then measures, prepares and lays out the item through the ItemRetainer. It then draws the item
 * and adds hit, miss and count totals to the DrawStats. The optional layout filter reads the
 * DrawState saved by draw, so it relies on a draw pass being under way.
 */
package unnamed;

import java.util.Comparator;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuRenderer extends DanmakuRendererBase {
    /**
     * Built from context.e() in the constructor; DrawTask passes every item that reaches layout to
     * it.
     */
    private final ItemRetainer cacheManager;
    private DisplayListener displayListener;
    private final DanmakuContext context;
    private Renderer.Callback callback;
    private DrawState drawState;
    /**
     * Null until setFilterEnabled(true) is called; passed as the filter argument of
     * ItemRetainer.layout, so disabling it passes null.
     */
    private ItemRetainer.LayoutFilter activeFilter;
    private DrawTask drawTask;
    private CacheTask cacheTask;
    /**
     * Skips only items with priority 0 that context.z.filterSecondary rejects, hiding them before
     * returning true; it reads drawState through getDrawState, which holds whatever the latest
     * draw call stored.
     */
    private final ItemRetainer.LayoutFilter visibilityFilter = new ItemRetainer.LayoutFilter() {
        @Override
        public boolean shouldSkip(ScoredItem danmaku, float speed, int orientation, boolean recycle) {
            if (danmaku.priority == 0 && DanmakuRenderer.this.getContext().z.filterSecondary(danmaku, orientation, 0, DanmakuRenderer.this.getDrawState(), recycle, DanmakuRenderer.this.getContext())) {
                danmaku.setVisible(false);
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * Orders items by ascending zIndex: 3 against 5 gives -1, 5 against 5 gives 0, 7 against 5
     * gives 1. Comparing rather than subtracting keeps extreme zIndex values from overflowing.
     */
    private Comparator<ScoredItem> zOrderComparator = new Comparator<ScoredItem>() {
        @Override
        public int compare(ScoredItem left, ScoredItem right) {
            int leftValue = left.zIndex;
            int rightValue = right.zIndex;
            if (leftValue > rightValue) {
                return 1;
            } else {
                return leftValue == rightValue ? 0 : -1;
            }
        }
    };

    /**
     * Both tasks are created once and reused; draw overwrites DrawTask's per-frame fields on each
     * call.
     */
    public DanmakuRenderer(DanmakuContext context) {
        this.drawTask = new DrawTask();
        this.cacheTask = new CacheTask();
        this.context = context;
        this.cacheManager = new ItemRetainer(context.e());
    }

    private DanmakuContext getContext() {
        return this.context;
    }

    private DisplayListener getDisplayListener() {
        return this.displayListener;
    }

    private DrawState getDrawState() {
        return this.drawState;
    }

    private ItemRetainer.LayoutFilter getActiveFilter() {
        return this.activeFilter;
    }

    private ItemRetainer getCacheManager() {
        return this.cacheManager;
    }

    @Override
    public void setCallback(Renderer.Callback callback) {
        this.callback = callback;
    }

    private Renderer.Callback getCallback() {
        return this.callback;
    }

    @Override
    public void setFilterEnabled(boolean filterEnabled) {
        this.activeFilter = filterEnabled ? this.visibilityFilter : null;
    }

    @Override
    public void clear() {
        // Empties the retainer first, then calls clear on context.z, the same second step release
        // performs.
        this.clearCache();
        this.context.z.clear();
    }

    @Override
    public void clearCache() {
        this.cacheManager.clear();
    }

    @Override
    public void setCacheEnabled(boolean cacheEnabled) {
        ItemRetainer cacheManager = this.cacheManager;
        if (cacheManager != null) {
            cacheManager.setEnabled(cacheEnabled);
        }
    }

    @Override
    public void release() {
        this.cacheManager.release();
        this.context.z.clear();
    }

    @Override
    public void draw(DanmakuSurface display, DanmakuList danmakuList, long startTime, Renderer.DrawStats stat) {
        // Stored before iterating because visibilityFilter reads it during layout of each item in
        // this pass.
        this.drawState = stat.drawState;
        this.drawTask.surface = display;
        this.drawTask.stats = stat;
        this.drawTask.startTime = startTime;
        // The single DrawTask instance carries surface, stats and startTime into every process
        // call of this pass.
        danmakuList.forEachAscending(this.drawTask);
    }

    @Override
    public void setDisplayListener(DisplayListener listener) {
        this.displayListener = listener;
    }

    /**
     * Repeats only the drawing half of DrawTask.process, without the timeout, filter, measure,
     * prepare or layout steps; process returns 0 for every item.
     */
    private class CacheTask extends DanmakuList.ProgressTask<ScoredItem> {
        private DanmakuSurface surface;
        private Renderer.DrawStats stats;

        private CacheTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public int process(ScoredItem danmaku) {
            if (danmaku.isShown()) {
                if (danmaku.textLines == null && danmaku.getBottom() > this.surface.getHeight()) {
                    return 0;
                }

                int result = danmaku.draw(this.surface);
                if (result == 1) {
                    ++this.stats.hitCount;
                } else if (result == 2) {
                    ++this.stats.missCount;
                    if (DanmakuRenderer.this.getDisplayListener() != null) {
                        DanmakuRenderer.this.getDisplayListener().addItem(danmaku);
                    }
                }

                this.stats.addCount(danmaku.getType(), 1);
                this.stats.addTotalCount(1);
                this.stats.addRunning(danmaku);
                if (DanmakuRenderer.this.getCallback() != null && danmaku.resetFlag != DanmakuRenderer.this.getContext().y.d) {
                    danmaku.resetFlag = DanmakuRenderer.this.getContext().y.d;
                    DanmakuRenderer.this.getCallback().onItemShown(danmaku);
                }
            }

            return 0;
        }
    }

    private class DrawTask extends DanmakuList.ProgressTask<ScoredItem> {
        private DanmakuSurface surface;
        private ScoredItem current;
        private long startTime;
        private Renderer.DrawStats stats;

        private DrawTask() {
        }

        @Override
        public void onPreExecute() {
            // Copies the item set by the most recent process call into stats.lastItem before the
            // base class starts; before any item is processed this is null.
            this.stats.lastItem = this.current;
            super.onPreExecute();
        }

        @Override
        public int process(ScoredItem danmaku) {
            this.current = danmaku;
            // Timed-out items are recycled on the surface; the return value is 2 while
            // stats.running is set and 0 otherwise.
            if (danmaku.isTimeOut()) {
                this.surface.recycle(danmaku);
                return !this.stats.running ? 0 : 2;
            } else if (!this.stats.running && danmaku.isOffset()) {
                return 0;
            } else {
                // The context filter runs only for items not yet marked as passed, and it sees
                // screenIndex before this item can advance it.
                if (!danmaku.hasPassedFilter()) {
                    DanmakuRenderer.this.getContext().z.filter(danmaku, this.stats.screenIndex, this.stats.screenTotal, this.stats.drawState, false, DanmakuRenderer.this.getContext());
                }

                // Only items due at or after startTime go on, and a filtered item still goes on
                // when its priority is non-zero. For example, priority 1 with isFiltered true
                // continues, while priority 0 with isFiltered true returns 0.
                if (danmaku.getActualTime() >= this.startTime && (danmaku.priority != 0 || !danmaku.isFiltered())) {
                    // Late items are not drawn and return 1; the display listener gets them only
                    // when the drawing cache or its content is null.
                    if (danmaku.isLate()) {
                        ItemCache cache = danmaku.getDrawingCache();
                        if (DanmakuRenderer.this.getDisplayListener() != null && (cache == null || cache.get() == null)) {
                            DanmakuRenderer.this.getDisplayListener().addItem(danmaku);
                        }

                        return 1;
                    } else {
                        // Each type 1 item advances screenIndex, which the next filter call
                        // receives.
                        if (danmaku.getType() == 1) {
                            ++this.stats.screenIndex;
                        }

                        // Measure and prepare each run once per item, before the item is laid out.
                        if (!danmaku.isMeasured()) {
                            danmaku.measure(this.surface, false);
                        }

                        if (!danmaku.isPrepared()) {
                            danmaku.prepare(this.surface, false);
                        }

                        DanmakuRenderer.this.getCacheManager().layout(danmaku, this.surface, DanmakuRenderer.this.getActiveFilter());
                        if (danmaku.isShown()) {
                            // Items without text lines whose bottom lies below the surface height
                            // are neither drawn nor counted.
                            if (danmaku.textLines == null && danmaku.getBottom() > this.surface.getHeight()) {
                                return 0;
                            }

                            // Result 1 counts a hit; result 2 counts a miss and passes the item to
                            // the display listener; any other result counts neither.
                            int result = danmaku.draw(this.surface);
                            if (result == 1) {
                                ++this.stats.hitCount;
                            } else if (result == 2) {
                                ++this.stats.missCount;
                                if (DanmakuRenderer.this.getDisplayListener() != null) {
                                    DanmakuRenderer.this.getDisplayListener().addItem(danmaku);
                                }
                            }

                            this.stats.addCount(danmaku.getType(), 1);
                            this.stats.addTotalCount(1);
                            this.stats.addRunning(danmaku);
                            // onItemShown fires once per value of context.y.d: resetFlag records
                            // the value it fired for, so the item is reported again only after
                            // that value changes.
                            if (DanmakuRenderer.this.getCallback() != null && danmaku.resetFlag != DanmakuRenderer.this.getContext().y.d) {
                                danmaku.resetFlag = DanmakuRenderer.this.getContext().y.d;
                                DanmakuRenderer.this.getCallback().onItemShown(danmaku);
                            }
                        }
                    }

                    return 0;
                } else {
                    return 0;
                }
            }
        }
    }
}
