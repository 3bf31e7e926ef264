package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Type constructor for an integer value. It has no declaration, no type parameters and is never
 * denotable. getBuiltIns needs classDescriptor to be set.
 */
public final class IntegerValueType implements TypeConstructor {
    public long value;
    public ModuleDescriptor classDescriptor;
    public ArrayList<KotlinType> supertypes;

    @Override
    public Void getDeclarationDescriptor() {
        return null;
    }

    @Override
    public Collection<KotlinType> getSupertypes() {
        return this.supertypes;
    }

    @Override
    public List<TypeParameter> getParameters() {
        return TypeArguments.getEmpty();
    }

    @Override
    public BuiltInsBase getBuiltIns() {
        return this.classDescriptor.getBuiltIns();
    }

    @Override
    public boolean isDenotable() {
        return false;
    }

    @Override
    public String toString() {
        return "IntegerValueType(" + this.value + ')';
    }

    @Override
    public TypeConstructor refine(TypeRefiner kotlinTypeRefiner) {
        KotlinIntrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        return this;
    }
}
