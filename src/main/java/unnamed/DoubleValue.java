package unnamed;

/**
 * Wraps a double constant whose type is the module's built-in double type.
 */
public final class DoubleValue extends ConstantType<Double> {
    public DoubleValue(double d) {
        super(d);
    }

    @Override
    public BuiltInType getType(ModuleDescriptor moduleDescriptor) {
        Preconditions.checkParameter(moduleDescriptor, "module");
        BuiltInType doubleType = moduleDescriptor.getBuiltIns().getDoubleType();
        Preconditions.checkExpression(doubleType, "module.builtIns.doubleType");
        return doubleType;
    }

    @Override
    public String toString() {
        return ((Number) getHandle()).doubleValue() + ".toDouble()";
    }
}
