package unnamed;

/** Told when the user-info cookies change, with the new cookie string. */
public interface CookieUpdatedListener {
    /**
     * The method name stands as spelled; implementers must match it exactly.
     */
    void notityUserInfoCookieUpdate(String cookies);
}
