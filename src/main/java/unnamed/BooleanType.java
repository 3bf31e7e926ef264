/*
 * Wraps a boolean constant value and reports its type as the boolean type from the given module's
 * built-ins.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanType extends ConstantType<Boolean> {
    public BooleanType(boolean value) {
        super(value);
    }

    @Override
    public SimpleType getType(ModuleDescriptor module) {
        // Throws straight away on a null module, and the check after the lookup rejects a null
        // built-in type in the same way.
        Intrinsics.checkNotNullParameter(module, "module");
        SimpleType booleanType = module.getBuiltIns().getBooleanType();
        Intrinsics.checkNotNullExpressionValue(booleanType, "module.builtIns.booleanType");
        return booleanType;
    }
}
