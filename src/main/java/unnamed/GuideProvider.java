package unnamed;

/** A guide that makes its own tip (descriptor and popup) and shows it when GuideManager gets to it. */
public interface GuideProvider extends GuideManager.Listener {
    /** The tip; pages override this or {@link #getDescriptor()}. */
    default GuideDescriptor createDescriptor() {
        return getDescriptor();
    }

    /**
     * Null by default, so a provider that overrides neither method gives no tip.
     */
    default GuideDescriptor getDescriptor() {
        return null;
    }
}
