package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;

/**
 * [ULongConstantValue]代表ULong类型的常量
 *
 * @see ConstantValue
 */
public final class ULongConstantValue extends ConstantValue<Long> {
    public ULongConstantValue(long value) {
        super(Long.valueOf(value));
    }

    @Override
    public KotlinType getType(ModuleDescriptor moduleDescriptor) {
        KotlinIntrinsics.checkNotNullParameter(moduleDescriptor, "module");
        // The type is looked up across module dependencies, so a module without ULong gives null
        // here.
        ClassDescriptor findClassAcrossModuleDependencies = FindClassInModuleKt.a(moduleDescriptor, BuiltinNames.FqNames.uLong);
        BuiltInType defaultType = findClassAcrossModuleDependencies == null ? null : findClassAcrossModuleDependencies.getDefaultType();
        if (defaultType == null) {
            // A missing ULong class yields an error type instead of throwing.
            defaultType = ErrorTypes.createErrorType("Unsigned type ULong not found");
            KotlinIntrinsics.checkNotNullExpressionValue(defaultType, "createErrorType(\"Unsigned type ULong not found\")");
        }
        return defaultType;
    }

    @Override
    public String toString() {
        // Prints the value as signed, so for example -1 shows as "-1.toULong()".
        return ((Number) getValue()).longValue() + ".toULong()";
    }
}
