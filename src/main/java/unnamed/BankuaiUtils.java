package unnamed;

/**
 * Frame ids of the Hong Kong / US sector lists, as GangGuPageNew and MeiGuPageNew open them:
 * Hong Kong industry 4098 and concept 5023, US industry 4099 and concept 5022.
 */
public final class BankuaiUtils {
    private BankuaiUtils() {
    }

    /**
     * True for either Hong Kong list; the US frames 4099 and 5022 give false.
     */
    public static boolean isHkFrame(int frameId) {
        return frameId == 4098 || frameId == 5023;
    }

    public static boolean isConceptFrame(int frameId) {
        return frameId == 5022 || frameId == 5023;
    }
}
