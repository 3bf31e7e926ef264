package unnamed;

/** China Securities Depository (CSDC) asset notices: the point shows until the CSDC list page clears it. */
public final class CSDCUtils {
    private CSDCUtils() {
    }

    public static boolean hasNewAssetNotice() {
        return SharedPrefsHelper.getBoolean("_sp_csdc_show_point", "_sp_csdc_show_point", true);
    }
}
