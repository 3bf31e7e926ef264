package unnamed;

import okhttp3.CookieJar;

/**
 * Cookie jar whose stored cookies can be dropped all at once.
 */
public interface ClearableCookieJar extends CookieJar {
    /**
     * Empty the cookies store
     */
    void clear();
}
