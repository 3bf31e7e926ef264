package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide queue of the quote pages: pages register guides (listeners or providers) as they come to the
 * front, and the guides show one at a time, in order; each one ends through its {@link GuideCallback}
 * (shown and dismissed, or skipped), which starts the next. It also finds the chart views that the
 * detail page's guides point at.
 */
public class GuideManager {

    /** A guide: shows its tip (or decides not to) and ends through the callback. */
    public interface GuideListener {
        void showGuide(GuideCallback callback);
    }

    public interface Listener extends GuideListener {
    }

    /** Ends the guide it was given to and moves the queue on. */
    public static class GuideCallback {
        private final GuideManager manager;
        private final GuideListener listener;
        private boolean done;

        GuideCallback(GuideManager manager, GuideListener listener) {
            this.manager = manager;
            this.listener = listener;
        }

        /** The guide ended; shown says whether its tip was shown. */
        public void finish(boolean shown) {
            if (!done) {
                done = true;
                manager.onGuideFinished(listener, shown);
            }
        }

        public void onGuideEnd(boolean shown) { finish(shown); }

        public void onGuideResult(boolean shown) { finish(shown); }

        public void show(boolean shown) { finish(shown); }

        /** The guide's tip was shown and has been closed. */
        public void onGuideDismiss(GuideListener guide) { finish(true); }

        public void onGuideDismissed(GuideListener guide) { finish(true); }
    }

    private static final GuideManager INSTANCE = new GuideManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GuideListener> queue = new ArrayList<>();
    private final Runnable startTask = this::start;
    private GuideListener current;
    private GuideCallback currentCallback;
    private boolean showing;
    private boolean paused;
    /** The key of the tip on screen, set by GuideFlagManager. */
    private String showingKey;

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    // ---- the queue ----

    /** Adds a guide (once); the queue starts once the page has laid out. */
    public void register(GuideListener guide) {
        if (guide == null || guide == current || queue.contains(guide)) {
            return;
        }
        queue.add(guide);
        paused = false;
        handler.removeCallbacks(startTask);
        handler.post(startTask);
    }

    public void addGuide(GuideListener guide) { register(guide); }

    public void addGuideListener(GuideListener guide) { register(guide); }

    public void registerGuide(GuideListener guide) { register(guide); }

    public void addProvider(GuideListener guide) { register(guide); }

    /** Shows the next guide unless one is showing. */
    public void start() {
        handler.removeCallbacks(startTask);
        if (showing || paused || queue.isEmpty()) {
            return;
        }
        current = queue.remove(0);
        currentCallback = new GuideCallback(this, current);
        showing = true;
        current.showGuide(currentCallback);
    }

    void onGuideFinished(GuideListener guide, boolean shown) {
        if (guide != current) {
            return;
        }
        current = null;
        currentCallback = null;
        showing = false;
        showingKey = null;
        start();
    }

    /** Drops the waiting guides (the one on screen stays until it ends). */
    public void reset() {
        handler.removeCallbacks(startTask);
        queue.clear();
    }

    public void clearGuides() {
        reset();
        dismiss();
    }

    /** Closes the tip on screen and stops the queue until a guide is added or the page is back. */
    public void dismiss() {
        paused = true;
        GuideCallback callback = currentCallback;
        GuideFlagManager.dismissShowing();
        if (callback != null) {
            callback.finish(false);
        }
        paused = false;
        reset();
    }

    public void hide() { dismiss(); }

    public void notifyBackground() { dismiss(); }

    public void onForeground() {
        paused = false;
        start();
    }

    public void onRemove() {
        dismiss();
    }

    /** A page takes the guide slot itself (true) or gives it back (false). */
    public void setShowing(boolean showing) {
        this.showing = showing;
        if (!showing) {
            current = null;
            currentCallback = null;
            showingKey = null;
        }
    }

    public void setGuideShowing(boolean showing) { setShowing(showing); }

    /** Hiding the guides (a list scrolls) closes the tip on screen. */
    public void setGuideVisible(boolean visible) {
        if (!visible) {
            GuideFlagManager.dismissShowing();
        }
    }

    public boolean isShowing() { return showing; }

    public boolean isGuideShowing(String key) {
        return showing && key != null && key.equals(showingKey);
    }

    void setShowingKey(String key) { showingKey = key; }

    /** A guide's target was used: its tip need not show any more. */
    public void reportGuide(String key) {
        GuideFlagManager.setFlag(key, true);
    }

    // ---- the views the detail page's guides point at ----
    // Found by class name, so the queue does not depend on the chart and order-book classes.

    private static final String CURVE_VIEW = "com.evtanix.android.component.curve.view.CurveSurfaceView";
    private static final String KLINE_TOOLBAR = "com.evtanix.android.view.KlineVerticalToolBar";
    private static final String YDMM = "com.evtanix.android.component.StockYDMM";

    private static boolean isA(View view, String className) {
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, String className, int excludedId) {
        if (root == null) {
            return null;
        }
        if (isA(root, className) && (excludedId == 0 || root.getId() != excludedId)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), className, excludedId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's time-sharing chart: its first chart that is not the auction chart. */
    public <T extends View> T findFenshiView(View page) { return find(page, CURVE_VIEW, R.id.bid); }

    public <T extends View> T findCurveSurfaceView(View page) { return findFenshiView(page); }

    public <T extends View> T getCurveSurfaceView(View page) { return findFenshiView(page); }

    /** The call-auction chart of the window the page is in. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findBidView(View page) {
        View bid = page == null ? null : page.getRootView().findViewById(R.id.bid);
        return bid != null && isA(bid, CURVE_VIEW) ? (T) bid : null;
    }

    public <T extends View> T findKlineToolBar(View page) { return find(page, KLINE_TOOLBAR, 0); }

    public <T extends View> T getVerticalToolBar(View page) { return findKlineToolBar(page); }

    /** The page's quick-order book (StockYDMM), if it shows one. */
    public View findComponent(View page) { return find(page, YDMM, 0); }
}
