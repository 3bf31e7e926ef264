package unnamed;

public final class ValidationKt {
    /**
     * Returns the unwrapped type only when it is a NotNullTypeRef marked not null; any other type
     * gives null, never an exception.
     */
    public static final NotNullTypeRef asDefinitelyNotNull(TypeRef type) {
        KotlinIntrinsics.checkNotNullParameter(type, "<this>");
        UnwrappedTypeRef unwrapped = type.unwrap();
        return unwrapped instanceof NotNullTypeRef && ((NotNullTypeRef)unwrapped).isMarkedNotNull() ? (NotNullTypeRef)unwrapped : null;
    }

    /**
     * Same test as above reduced to a boolean, so a non NotNullTypeRef gives false.
     */
    public static final boolean isDefinitelyNotNull(TypeRef type) {
        KotlinIntrinsics.checkNotNullParameter(type, "<this>");
        UnwrappedTypeRef unwrapped = type.unwrap();
        return unwrapped instanceof NotNullTypeRef ? ((NotNullTypeRef)unwrapped).isMarkedNotNull() : false;
    }
}
