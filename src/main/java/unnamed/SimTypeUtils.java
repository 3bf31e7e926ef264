package unnamed;

/**
 * STAND-IN for the carrier one-tap login SDK's SIM check. LoginFragment offers the carrier login
 * for type 2 or 4 and a change-network prompt for 3. The SDK that tells these apart is outside
 * and not rebuilt, so no SIM is recognised (0) and the carrier login is not offered.
 */
public final class SimTypeUtils {
    public static final int SIM_UNKNOWN = 0;

    private SimTypeUtils() {
    }

    public static int getSimType() {
        return SIM_UNKNOWN;
    }
}
