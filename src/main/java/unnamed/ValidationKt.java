package unnamed;

import kotlin.reflect.jvm.internal.impl.types.CustomTypeParameter;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

public final class ValidationKt {
    /**
     * Returns the unwrapped type only when it is a CustomTypeParameter that is a type parameter; any other type
     * gives null, never an exception.
     */
    public static final CustomTypeParameter asDefinitelyNotNull(KotlinType type) {
        KotlinIntrinsics.checkNotNullParameter(type, "<this>");
        UnwrappedType unwrapped = type.unwrap();
        return unwrapped instanceof CustomTypeParameter && ((CustomTypeParameter)unwrapped).isTypeParameter() ? (CustomTypeParameter)unwrapped : null;
    }

    /**
     * Same test as above reduced to a boolean, so a non CustomTypeParameter gives false.
     */
    public static final boolean isDefinitelyNotNull(KotlinType type) {
        KotlinIntrinsics.checkNotNullParameter(type, "<this>");
        UnwrappedType unwrapped = type.unwrap();
        return unwrapped instanceof CustomTypeParameter ? ((CustomTypeParameter)unwrapped).isTypeParameter() : false;
    }
}
