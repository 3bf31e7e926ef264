/*
 * Provides a single static test on a KotlinType, built from kotlin-reflect's built-in and unsigned
 * type checks.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.UnsignedTypes;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;

public final class DescriptorUtilKt {
    public static final boolean isSpecialDescriptor(KotlinType kotlinType) {
        // && binds tighter than ||, so a String type passes even when it is nullable: Int? gives
        // false, while String? gives true.
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        // Primitive or unsigned types that are not nullable, and String (kotlin-reflect's ConstUtilKt.canBeUsedForConstVal).
        return (KotlinBuiltIns.isPrimitiveType(kotlinType) || UnsignedTypes.isUnsignedType(kotlinType)) && !TypeUtils.isNullableType(kotlinType) || KotlinBuiltIns.isString(kotlinType);
    }
}
