package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Argument checks of Kotlin-compiled callers (Intrinsics under the callers' name). */
public final class Preconditions {
    private Preconditions() {
    }

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkNotNullParameter(Object value, String paramName) {
        // When the value is null, throws the NullPointerException that Kotlin raises for a
        // non-null parameter.
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
