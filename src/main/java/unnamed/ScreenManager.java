package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * Which pages have a landscape counterpart: portrait and landscape frame ids registered in pairs,
 * plus the pages that are landscape only or work in either orientation. The instance follows the
 * page jumps of the window.
 */
public class ScreenManager {
    private static final SparseArray<Integer> portraitToLand = new SparseArray<>();
    private static final SparseArray<Integer> landToPortrait = new SparseArray<>();
    private static final SparseBooleanArray landscapeOnly = new SparseBooleanArray();
    private static final SparseBooleanArray independent = new SparseBooleanArray();

    private int currentPageId = -1;
    private boolean clickToChange;

    /**
     * Stored in both directions so either id finds its partner; only the landscape id gets the
     * landscape-only flag.
     */
    public static synchronized void register(int portraitId, int landId, boolean onlyLandscape) {
        portraitToLand.put(portraitId, landId);
        landToPortrait.put(landId, portraitId);
        landscapeOnly.put(landId, onlyLandscape);
    }

    public static synchronized void registerIndependent(int frameId) {
        independent.put(frameId, true);
    }

    /** The frame for the other orientation: direction 1 to portrait, else to landscape; 0 if none. */
    public static synchronized int mapFrameId(int frameId, int direction) {
        // Any direction other than 1 maps portrait to landscape; an unregistered id gives 0,
        // meaning no partner.
        Integer mapped = direction == 1 ? landToPortrait.get(frameId) : portraitToLand.get(frameId);
        return mapped == null ? 0 : mapped;
    }

    /**
     * The second argument is ignored; this always maps portrait to landscape.
     */
    public static int getLandFrameId(int portraitId, int unused) {
        return mapFrameId(portraitId, 0);
    }

    /**
     * Only ids registered as the landscape side count; orientation-independent frames do not.
     */
    public static synchronized boolean isLandscapeFrame(int frameId) {
        return landToPortrait.get(frameId) != null;
    }

    public static synchronized boolean isLandscapeOnly(int frameId) {
        // Unregistered ids read false, the SparseBooleanArray default.
        return landscapeOnly.get(frameId);
    }

    public static synchronized boolean isOrientationIndependent(int frameId) {
        return independent.get(frameId);
    }

    public void onPageJump(int pageId) {
        // A jump resets the click flag, so a click marks only the change that follows it before
        // the next jump.
        currentPageId = pageId;
        clickToChange = false;
    }

    public int getCurrentPageId() { return currentPageId; }

    public void handleIsClickToChanged(boolean isClick) { clickToChange = isClick; }

    public boolean isClickToChanged() { return clickToChange; }

    /** The kline window closed: the next change is not a click. */
    public void handleKlineWindowClose() { clickToChange = false; }
}
