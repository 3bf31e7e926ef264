/*
 * A double compile-time constant whose type is the module's built-in Double type and whose text
 * form reads as Kotlin source.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class DoubleValue extends ConstantType<Double> {
    public DoubleValue(double d) {
        super(d);
    }

    @Override
    public SimpleType getType(ModuleDescriptor moduleDescriptor) {
        KotlinIntrinsics.checkParameter(moduleDescriptor, "module");
        SimpleType doubleType = moduleDescriptor.getBuiltIns().getDoubleType();
        KotlinIntrinsics.checkExpression(doubleType, "module.builtIns.doubleType");
        return doubleType;
    }

    @Override
    public String toString() {
        return ((Number) getHandle()).doubleValue() + ".toDouble()";
    }
}
