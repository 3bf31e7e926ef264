/*
 * A constant value holding a list of other constants, whose Kotlin type is computed on demand by a
 * function of the module. getType runs that function on each call and reports error or Nothing
 * results before still returning them.
 */
package unnamed;

import java.util.List;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public class ListTypeValue extends ConstantType<List<? extends ConstantType<?>>> {

    public final Request2<ModuleDescriptor, KotlinType> computeType;
    
    public ListTypeValue(List<? extends ConstantType<?>> value, Request2<? super ModuleDescriptor, ? extends KotlinType> computeType) {
        super(value);
        KotlinIntrinsics.checkNotNullParameter(value, "value");
        KotlinIntrinsics.checkNotNullParameter(computeType, "computeType");
        // The cast only narrows generic wildcards, which are erased at runtime, so it performs no
        // check.
        this.computeType = (Request2<ModuleDescriptor, KotlinType>) computeType;
    }
    
    @Override
    public KotlinType getType(final ModuleDescriptor module) {
        KotlinIntrinsics.checkNotNullParameter(module, "module");
        final KotlinType type = this.computeType.invoke(module);
        // Error and Nothing types go to reportUnresolved, but the same type is returned either
        // way.
        if (BuiltInsBase.isError(type) || BuiltInsBase.isNothing(type)) {
            BuiltInsBase.reportUnresolved(type);
        }
        return type;
    }
}
