package unnamed;

/**
 * The K-line "kxbs" overlay switch read for the settings page statistic. Nothing in the program turns the overlay
 * on or stores its state, so it reads as off.
 */
public final class KxbsUtil {
    private KxbsUtil() {
    }

    public static boolean isKxbsOpen() {
        // Always false, so the settings statistic always reports the overlay as off.
        return false;
    }
}
