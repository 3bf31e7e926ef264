/*
 * Constant holding a float; its type is the module's built-in float type, and its text form
 * appends .toFloat() to the value.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class FloatValue extends ConstantType<Float> {
    public FloatValue(float f) {
        super(f);
    }

    @Override // unnamed.ConstantType
    public SimpleType getType(ModuleDescriptor module) {
        KotlinIntrinsics.checkParameterNotNull(module, "module");
        SimpleType floatType = module.getBuiltIns().getFloatType();
        KotlinIntrinsics.checkExpressionNotNull(floatType, "module.builtIns.floatType");
        return floatType;
    }

    @Override
    public String toString() {
        // For example, 1.5f becomes the text "1.5.toFloat()".
        return ((Number) getValue()).floatValue() + ".toFloat()";
    }
}
