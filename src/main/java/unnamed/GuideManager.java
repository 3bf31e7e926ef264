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
        /**
         * done makes the first end count and every later call do nothing. This is what lets a tap,
         * a timer and an explicit finish all fire safely.
         */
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

    /** The one queue (also the simulated-trading page's guide queue, below). */
    public static final GuideManager INSTANCE = new GuideManager();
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

    private GuideManager() {
        // The moni guides end or hand on through the event bus.
        RxBus.INSTANCE.subscribe(this, GuideShowEvent.class, event -> {
            // Only the points guide ends on GuideShowEvent(false); the change-account guide
            // ignores it.
            if (!event.isShow() && moniGuide == MONI_POINTS) {
                endMoniGuide();
            }
        });
        RxBus.INSTANCE.subscribe(this, GuideCheckEvent.class, event -> {
            // The marketplace guide is checked only while no moni guide is on screen.
            if (moniGuide == MONI_NONE) {
                RxBus.post(new MarketplaceGuideEvent());
            }
        });
        RxBus.INSTANCE.subscribe(this, SpecialAccountEvent.class, event -> RxBus.post(new CheckPointsGuideEvent()));
    }

    // ---- the simulated-trading (moni) page's guides ----
    // One shows at a time: the points pop (showGuide, ended by GuideShowEvent(false)) and the change-account
    // guide (refreshGuide, ended by a click on the change-account zone, which is kept). A guide that can't
    // show yet (another one is on screen, or its view is not) waits and shows from tryShowGuide.
    // The points account's page asks the rewards node for its guide; with none due, the marketplace guide is checked.

    private static final int MONI_NONE = 0;
    private static final int MONI_POINTS = 1;
    private static final int MONI_CHANGE_ACCOUNT = 2;
    private static final String KEY_CHANGE_ACCOUNT = "moni_guide_change_account_clicked";
    private int moniGuide = MONI_NONE;
    private View moniAnchor;
    private Runnable moniShow;
    private int pendingKind = MONI_NONE;
    private View pendingAnchor;
    private Runnable pendingShow;

    /** Shows the points guide at anchor (show makes it visible) now, or once nothing blocks it. */
    public static void showGuide(View anchor, Runnable show) {
        INSTANCE.showMoni(MONI_POINTS, anchor, show);
    }

    /** Closes the points guide. */
    public static void dismissGuide() {
        RxBus.post(new GuideShowEvent(false));
    }

    private void showMoni(int kind, View anchor, Runnable show) {
        // Asking again for the guide already showing at the same view does nothing, so the show
        // runnable does not run twice.
        if (moniGuide == kind && moniAnchor == anchor) {
            return;
        }
        // There is only one waiting slot. A later guide that cannot show replaces the one already
        // waiting.
        if (moniGuide != MONI_NONE || anchor == null || !anchor.isShown()) {
            pendingKind = kind;
            pendingAnchor = anchor;
            pendingShow = show;
            return;
        }
        // A waiting request of the same kind is dropped, because this show satisfies it.
        if (pendingKind == kind) {
            clearPending();
        }
        moniGuide = kind;
        moniAnchor = anchor;
        moniShow = show;
        show.run();
    }

    private void clearPending() {
        pendingKind = MONI_NONE;
        pendingAnchor = null;
        pendingShow = null;
    }

    private void endMoniGuide() {
        moniGuide = MONI_NONE;
        moniAnchor = null;
        moniShow = null;
        tryShowGuide(null);
    }

    /** A moni guide is on screen. */
    public boolean isBlocked() { return moniGuide != MONI_NONE; }

    public boolean hasPendingGuide() { return pendingShow != null; }

    /** Shows the waiting guide if the page (host) and its view are on screen; true when it was shown. */
    public boolean tryShowGuide(Object host) {
        // A host that is a View must be on screen. Any other host, or null, skips that check.
        if (moniGuide != MONI_NONE || pendingShow == null || host instanceof View && !((View) host).isShown()
                || pendingAnchor == null || !pendingAnchor.isShown()) {
            return false;
        }
        int kind = pendingKind;
        View anchor = pendingAnchor;
        Runnable show = pendingShow;
        clearPending();
        showMoni(kind, anchor, show);
        return true;
    }

    /** A guide whose view left the screen (the page was left) waits again instead of blocking the others. */
    public void checkGuideState() {
        // The hide event matches the kind: GuideVisibleEvent for change-account, GuideShowEvent
        // for points.
        if (moniGuide != MONI_NONE && (moniAnchor == null || !moniAnchor.isShown())) {
            RxBus.post(moniGuide == MONI_CHANGE_ACCOUNT ? new GuideVisibleEvent(false) : new GuideShowEvent(false));
            // The guide moves back to the waiting slot and replaces anything waiting there.
            pendingKind = moniGuide;
            pendingAnchor = moniAnchor;
            pendingShow = moniShow;
            moniGuide = MONI_NONE;
            moniAnchor = null;
        }
    }

    /** Shows the change-account guide at anchor until the change-account zone is once clicked. */
    public void refreshGuide(View anchor) {
        // Once the zone has been clicked, the flag stays set and this guide never shows again.
        if (!GuideFlagManager.getFlag(KEY_CHANGE_ACCOUNT, false)) {
            showMoni(MONI_CHANGE_ACCOUNT, anchor, () -> RxBus.post(new GuideVisibleEvent(true)));
        }
    }

    public void onChangeAccountClicked() {
        GuideFlagManager.setFlag(KEY_CHANGE_ACCOUNT, true);
        if (pendingKind == MONI_CHANGE_ACCOUNT) {
            clearPending();
        }
        if (moniGuide == MONI_CHANGE_ACCOUNT) {
            RxBus.post(new GuideVisibleEvent(false));
            endMoniGuide();
        }
    }

    // ---- the queue ----

    /** Adds a guide (once); the queue starts once the page has laid out. */
    public void register(GuideListener guide) {
        // A guide already queued or showing is not added twice.
        if (guide == null || guide == current || queue.contains(guide)) {
            return;
        }
        queue.add(guide);
        // Adding a guide undoes a pause.
        paused = false;
        // Earlier start posts are removed first, so several guides registered in one frame start
        // the queue only once, after the page has laid out.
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
        // setShowing(true) from a page holds the queue here, just as a guide on screen does.
        if (showing || paused || queue.isEmpty()) {
            return;
        }
        current = queue.remove(0);
        currentCallback = new GuideCallback(this, current);
        showing = true;
        current.showGuide(currentCallback);
    }

    void onGuideFinished(GuideListener guide, boolean shown) {
        // An end from a guide that is no longer current is ignored, so it cannot start the next
        // guide twice.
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
        // The queue is paused during finish, so onGuideFinished does not show the next guide. The
        // queue is then cleared.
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
        // Giving the slot back does not call start; the queue resumes on the next register or
        // onForeground.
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
        // The superclasses are walked too, so subclasses of the named class also match.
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
        // The search starts from the window's root, not the page, so the auction chart is found
        // even outside the page.
        View bid = page == null ? null : page.getRootView().findViewById(R.id.bid);
        return bid != null && isA(bid, CURVE_VIEW) ? (T) bid : null;
    }

    public <T extends View> T findKlineToolBar(View page) { return find(page, KLINE_TOOLBAR, 0); }

    public <T extends View> T getVerticalToolBar(View page) { return findKlineToolBar(page); }

    /** The page's quick-order book (StockYDMM), if it shows one. */
    public View findComponent(View page) { return find(page, YDMM, 0); }
}
