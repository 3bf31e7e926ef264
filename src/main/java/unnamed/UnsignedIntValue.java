/*
 * Represents an int constant typed as Kotlin's unsigned UInt. toString renders the value in source
 * form, and getType resolves the UInt class through the module and its dependencies. When the
 * class cannot be found, getType falls back to an error type instead of returning null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

public final class UnsignedIntValue extends ConstantValue<Integer> {

    public UnsignedIntValue(int value) {
        super(value);
    }

    @Override
    public String toString() {
        // Prints the stored signed int, so 5 gives "5.toUInt()" and a stored -1 gives
        // "-1.toUInt()".
        return getValue().intValue() + ".toUInt()";
    }

    @Override
    public KotlinType getType(ModuleDescriptor moduleDescriptor) {
        KotlinIntrinsics.checkParameterNotNull(moduleDescriptor, "module");
        ClassDescriptor descriptor = FindClassInModuleKt.findClassAcrossModuleDependencies(moduleDescriptor, StandardNames.FqNames.uInt);
        // Either lookup step can yield null: the class may not be found, or it may have no default
        // type; both lead to the fallback below.
        KotlinType type = (descriptor == null) ? null : descriptor.getDefaultType();
        if (type == null) {
            // Returning an error type keeps getType's result non-null, so callers receive a type
            // even when UInt is absent from the module.
            type = ErrorUtils.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UInt");
            KotlinIntrinsics.checkNotNullExpressionValue(type, "createErrorType(\"Unsigned type UInt not found\")");
        }
        return type;
    }

}
