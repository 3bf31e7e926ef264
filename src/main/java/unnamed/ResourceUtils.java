/*
 * Looks up Android resource ids and strings through the application context held by
 * AppContextHolder.
 */
package unnamed;

public class ResourceUtils {

    public static int getResourceId(String name, String type, String appPackage)
            throws RuntimeException {
        try {
            // A null package falls back to the app's own package.
            if (appPackage==null) appPackage=AppContextHolder.context.getPackageName();
            // getIdentifier returns 0 when nothing matches rather than throwing.
            return AppContextHolder.context.getResources().getIdentifier(name, type, appPackage);
        } catch (Exception e) {
        	// Any failure, such as a missing context, is rethrown unchecked.
        	throw new RuntimeException("Error getResourceId by NJContextUtil.getContext()" , e);
        }
    }

    /** The app's string resource {@code resId}. */
    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }
}
