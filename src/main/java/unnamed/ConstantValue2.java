package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ConstantValue2 extends ConstantType<ConstantValue> {
    @NotNull
    @Override
    /*访问getType获取值的类型*/
    public KotlinType getType2(@NotNull ModuleDescriptor moleDescriptor) {
        // The module descriptor is ignored. The type comes from the wrapped value alone.
        return getValue().getType();
    }

    public ConstantValue2(@NotNull ConstantValue value) {
        super(value);
    }
}
