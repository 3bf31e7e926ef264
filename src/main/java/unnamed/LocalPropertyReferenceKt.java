/*
 * Both methods always throw; the Void return type lets a caller write return
 * unsupportedReference().
 */
package unnamed;

public final class LocalPropertyReferenceKt {
    public static final Void unsupportedReference() {
        return throwUnsupported();
    }

    public static final Void throwUnsupported() {
        throw new UnsupportedOperationException("Not supported for local property reference.");
    }
}
