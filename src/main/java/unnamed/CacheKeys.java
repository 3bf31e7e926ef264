package unnamed;

/** Cache keys of the user's pictures. */
public final class CacheKeys {
    private CacheKeys() {
    }

    /** The avatar's cache key for an encoded user id. */
    public static String keyFor(String encodedUserId) {
        // "abc" gives "avatar_abc"; a null id gives "avatar_null".
        return "avatar_" + encodedUserId;
    }
}
