package unnamed;

/**
 * Maps the share sheet code a Weixin message carries to the app's channel code. No other table of
 * these codes is shown in the program, so a code stands for itself.
 */
public final class ShareChannelMapper {
    private ShareChannelMapper() {
    }

    public static int mapChannel(int sheetCode) {
        // The sheet code is returned unchanged, e.g. 2 gives 2.
        return sheetCode;
    }
}
