/*
 * Holds getCategory, which always returns null.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class DraftCategoryHelper {
    public static Object getCategory() { return null; }
}
