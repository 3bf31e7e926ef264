/*
 * Wraps an AnnotationDescriptor as a constant value whose type is the annotation's own type.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import org.jetbrains.annotations.NotNull;

public final class ConstantValue2 extends ConstantType<AnnotationDescriptor> {
    @NotNull
    @Override
    /*访问getType获取值的类型*/
    public KotlinType getType(@NotNull ModuleDescriptor moleDescriptor) {
        // The module argument is ignored; the descriptor alone supplies the type.
        return getValue().getType();
    }

    public ConstantValue2(@NotNull AnnotationDescriptor value) {
        super(value);
    }
}
