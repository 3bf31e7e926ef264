package unnamed;

/** What the font recommendation tip needs from the push event that asks for it. */
public final class FontTipParams {
    public final Object source;

    private FontTipParams(Object source) {
        this.source = source;
    }

    /**
     * Wraps any object, null included; create only rejects a null params.
     */
    public static FontTipParams from(Object source) {
        return new FontTipParams(source);
    }
}
