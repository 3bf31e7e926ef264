/*
 * Static cookie lookup; getCookie always returns null, so callers get no cookie.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class CookieProvider {
    public static String getCookie() { return null; }
}
