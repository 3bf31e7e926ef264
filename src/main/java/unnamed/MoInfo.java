package unnamed;

/** Where the "jump to the app" banner leads: the link that opens the app (see MoInfoParser). */
public final class MoInfo {
    /**
     * Null when the banner content was null.
     */
    private final String link;

    public MoInfo(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
