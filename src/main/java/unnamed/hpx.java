package unnamed;

/** The shortened forms of Kotlin's null and equality checks that some files call under this name: each forwards to kotlin.jvm.internal.Intrinsics. */
public final class hpx {
    private hpx() {
    }

    /** A value that an expression gave must not be null. */
    public static void a(Object value, String expression) {
        // Throws when value is null, naming the expression in the message.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Null-safe equality: two nulls are equal; otherwise the result is first.equals(second).
     */
    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** A parameter must not be null. */
    public static void b(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** A lateinit property was read before it was set. */
    public static void b(String propertyName) {
        // Always throws, so nothing after a call to it runs.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
