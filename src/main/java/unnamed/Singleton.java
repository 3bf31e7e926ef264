/*
 * Keeps one shared instance in the static field instance, created at class initialization.
 */
package unnamed;

public final class Singleton {
    public static final Singleton instance = new Singleton();
}
