/*
 * Tracks which ad exposures of one view have been reported. A set of ad ids and a first-exposure
 * flag are both cleared by reset. Each id check also records the id, so the first check per id
 * returns false and later ones return true until the next reset.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Exposure bookkeeping of one trade-page ad view: after a reset (the view came to the foreground),
 * the first exposure is reported as type 1 instead of 5, and each ad id is reported once (isReported
 * and its other names record the id and tell whether it was already there). No code in the tree
 * closes an ad, so isClosed stays false.
 */
public class AdCloseFilter {
    /**
     * Ids seen since the last reset; null ids are never added.
     */
    private final Set<String> mReported = new HashSet<>();
    /**
     * Starts true, so the first exposure after construction counts as first even without a reset.
     */
    private boolean mFirstExposure = true;

    /** Starts a new round: nothing reported, the next exposure is the first. */
    public void reset() { mReported.clear(); mFirstExposure = true; }
    /**
     * Same as reset.
     */
    public void clear() { reset(); }

    /** True once after each reset: the exposure to report now is the first one. */
    public boolean isFirstExposure() { boolean first = mFirstExposure; mFirstExposure = false; return first; }
    /**
     * Reads the flag without clearing it; only isFirstExposure uses it up.
     */
    public boolean shouldReportShow() { return mFirstExposure; }
    /**
     * Always true.
     */
    public boolean isFilterEnabled() { return true; }

    /** Whether the ad was reported since the reset; the id counts as reported from now on. */
    public boolean isReported(String adId) { return adId != null && !mReported.add(adId); }
    /**
     * These aliases record the id as well. Example: after a reset, isRecorded("a") returns false
     * and then hasShown("a") returns true.
     */
    public boolean isRecorded(String adId) { return isReported(adId); }
    public boolean hasShown(String adId) { return isReported(adId); }
    public boolean isDuplicate(String adId) { return isReported(adId); }
    public boolean shouldFilter(String adId) { return isReported(adId); }
    public boolean isFiltered(String adId) { return isReported(adId); }
    public boolean isClosed(String adId) { return false; }
}
