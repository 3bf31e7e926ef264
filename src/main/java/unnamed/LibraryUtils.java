/*
 * Library-name helpers: one throws IllegalArgumentException naming the library, and the other
 * returns null for every name.
 */
package unnamed;

public class LibraryUtils {
    public static void throwUnknownLibrary(String libraryName) {
        throw new IllegalArgumentException("Unknown library: " + libraryName);
    }

    public static String resolveLibrary(String libraryName) {
        return null;
    }
}
