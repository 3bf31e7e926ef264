package unnamed;

/**
 * The text that goes with a picture share of the auction pages (BidYDKanDuoComponent,
 * BidPotentialComponent). The text the original sent is not shown: a picture share sends none.
 */
public final class ShareContentFactory {
    public static final ShareContentFactory INSTANCE = new ShareContentFactory();
    /**
     * Companion is the same object as INSTANCE.
     */
    public static final ShareContentFactory Companion = INSTANCE;

    private ShareContentFactory() {
    }

    public String create() {
        // Always null; callers take null to mean no text goes with the picture.
        return null;
    }
}
