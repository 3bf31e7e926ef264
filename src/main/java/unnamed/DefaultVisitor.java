/*
 * Visitor whose defaults send most visits to visitDefault, which returns null. Property, function
 * and property-getter visits go to visitCallableFunction instead, so they end in its exception
 * unless a subclass overrides that method. Value parameters take an extra hop through visitOther
 * before reaching visitDefault. A subclass can therefore override visitDefault once to change
 * every non-callable case, or override a narrower hook to change fewer.
 */
package unnamed;

public class DefaultVisitor<R, D> implements Visitor<R, D> {
    @Override
    public R visitClassDescriptor(ClassDescriptor2 descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitPackageFragmentDescriptor(PackageFragmentDescriptor descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitPropertyDescriptor(PropertyDescriptor descriptor, D data) {
        return visitCallableFunction(descriptor, data);
    }

    @Override
    public R visitValueParameter(ValueParameter descriptor, D data) {
        return visitOther(descriptor, data);
    }

    @Override
    public R visitFunctionDescriptor(FunctionDescriptor descriptor_, D data) {
    return visitCallableFunction(descriptor_, data);
    }

    @Override
    public R visitReceiverParameter(ReceiverParameter descriptor, D data) {
    return visitDefault(descriptor, data);
    }

    @Override
    public R visitTypeParameter(TypeParameter descriptor, D data) {
    return visitDefault(descriptor, data);
    }

    @Override
    public R visitScriptDescriptor(ScriptDescriptor descriptor, D data) {
    return visitDefault(descriptor, data);
    }

    @Override
    public R visitPropertyGetterDescriptor(PropertyGetterDescriptor descriptor_, D data) {
    return visitCallableFunction(descriptor_, data);
    }

    @Override
    public R visitConstructorDescriptor(ConstructorDescriptor constructorDescriptor, D data) {
    return this.visitDefault(constructorDescriptor, data);
    }

    @Override
    public R visitModuleDescriptor(ModuleDescriptor descriptor, D data) {
    return visitDefault(descriptor, data);
    }

    /**
     * Shared hook for value parameters: overriding it changes their result without touching any
     * other descriptor kind.
     */
    public R visitOther(VariableDescriptor variableDescriptor, D data) {
    return this.visitDefault(variableDescriptor, data);
    }

    @Override
    public R visitCallableFunction(CallableFunction descriptor, D data) {
        // Throws a NullPointerException
        throw null;
    }

    /**
     * Fallback at the end of the non-callable routes; it returns null, so a visitor that overrides
     * nothing yields null for all of them.
     */
    public R visitDefault(DeclarationContainer descriptor, D data) {
    return null;
    }

}
