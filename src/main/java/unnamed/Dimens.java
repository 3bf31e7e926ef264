package unnamed;

import com.evtanix.plat.monitrade.R;

/** The app's dimen resources under the names the solnedex table widgets use (the generated R ids). */
public final class Dimens {
    private Dimens() {
    }

    /**
     * Each holds the same id as its R entry, so both names read the same resource.
     */
    public static final int default_12dp = R.dimen.default_12dp;
    public static final int default_2dp = R.dimen.default_2dp;
    public static final int default_5dp = R.dimen.default_5dp;
    public static final int font_standard_16 = R.dimen.font_standard_16;
    public static final int font_standard_30 = R.dimen.font_standard_30;
    public static final int ifund_dp_16_base_sw360 = R.dimen.ifund_dp_16_base_sw360;
    public static final int standard_line_height = R.dimen.standard_line_height;
}
