/*
 * Constant value of Kotlin type ULong, held in a signed Long. getType looks up the ULong class
 * across the module's dependencies and falls back to an error type, while toString prints the
 * value with a .toULong() suffix.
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

/**
 * [ULongConstantValue]代表ULong类型的常量
 *
 * @see ConstantValue
 */
public final class ULongConstantValue extends ConstantValue<Long> {
    public ULongConstantValue(long value) {
        // Only the signed bits are stored and no range check is made, so a value built from -1
        // prints as -1.toULong().
        super(Long.valueOf(value));
    }

    @Override
    public KotlinType getType(ModuleDescriptor moduleDescriptor) {
        KotlinIntrinsics.checkNotNullParameter(moduleDescriptor, "module");
        ClassDescriptor findClassAcrossModuleDependencies = FindClassInModuleKt.findClassAcrossModuleDependencies(moduleDescriptor, StandardNames.FqNames.uLong);
        KotlinType defaultType = findClassAcrossModuleDependencies == null ? null : findClassAcrossModuleDependencies.getDefaultType();
        // A missing ULong class, or one with no default type, yields an error type rather than
        // null.
        if (defaultType == null) {
            defaultType = ErrorUtils.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "ULong");
            KotlinIntrinsics.checkNotNullExpressionValue(defaultType, "createErrorType(\"Unsigned type ULong not found\")");
        }
        return defaultType;
    }

    @Override
    public String toString() {
        // E.g. 42 gives 42.toULong().
        return ((Number) getValue()).longValue() + ".toULong()";
    }
}
