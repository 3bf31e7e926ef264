/*
 * Process-wide static switches. Every boolean check reports false; getStatus/setStatus and
 * setDkValue store ints in static fields that all callers share.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class CfxfFeatureUtil {
    private static int mDkValue;
    private static int mStatus;
    public static boolean isXf() { return false; }
    public static boolean isEnabled() { return false; }
    public static boolean isGuideEnabled() { return false; }
    public static boolean isCfxfClosed() { return false; }
    public static boolean isDkDefaultOn() { return false; }
    public static boolean isDkSaveBlocked() { return false; }
    public static void setDkValue(int p0) { mDkValue = p0; }
    public static int getStatus() { return mStatus; }
    public static void setStatus(int p0) { mStatus = p0; }
}
