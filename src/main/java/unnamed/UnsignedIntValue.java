package unnamed;

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;

import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;

/**
 * Constant holding a Kotlin UInt; the bits are kept in a signed Java int.
 */
public final class UnsignedIntValue extends ConstantValue<Integer> {

    public UnsignedIntValue(int value) {
        super(value);
    }

    @Override
    public String toString() {
        // Prints the signed int value, so a value above Int.MAX_VALUE shows as negative, e.g.
        // -1.toUInt().
        return getValue().intValue() + ".toUInt()";
    }

    @Override
    public KotlinType getType(ModuleDescriptor moduleDescriptor) {
        KotlinIntrinsics.checkParameterNotNull(moduleDescriptor, "module");
        ClassDescriptor2 descriptor = FindClassInModuleKt.a(moduleDescriptor, BuiltInNames.FqNames.uInt);
        SimpleTypeMarker type = (descriptor == null) ? null : descriptor.getDefaultType();
        // When the module has no UInt class, an error type is returned instead of null, so callers
        // always get a type.
        if (type == null) {
            type = ErrorTypes.createErrorType("Unsigned type UInt not found");
            KotlinIntrinsics.checkExpressionNotNull(type, "createErrorType(\"Unsigned type UInt not found\")");
        }
        return type;
    }

}
