/*
 * Gives Java code the names that Kotlin-generated calls expect, so each check or throw reaches the
 * Kotlin runtime unchanged; the class keeps no state.
 */
package unnamed;

/** The shortened forms of Kotlin's null checks that some files call: each forwards to kotlin.jvm.internal.Intrinsics. */
public final class Intrinsics {
    /**
     * The constructor is private, so the class is never instantiated and all of its members are
     * static.
     */
    private Intrinsics() {
    }

    /** A value that an expression gave must not be null. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Always throws through the Kotlin runtime and never returns normally.
     */
    public static void throwNpe() {
        kotlin.jvm.internal.Intrinsics.throwNpe();
    }

    /** A parameter must not be null. */
    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** A lateinit property was read before it was set. */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
