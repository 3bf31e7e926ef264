/*
 * A Kotlin type constructor that stands for an integer literal value. It has no classifier
 * descriptor and no type parameters, and it is not denotable. Its supertypes are whatever list was
 * stored in the public field, and built-ins come from the stored module descriptor. Callers must
 * fill supertypes and classDescriptor before use, since the accessors read them without checks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

public final class IntegerValueType implements TypeConstructor {
    public long value;
    public ModuleDescriptor classDescriptor;
    public ArrayList<KotlinType> supertypes;

    @Override
    public ClassifierDescriptor getDeclarationDescriptor() {
        return null;
    }

    @Override
    public Collection<KotlinType> getSupertypes() {
        // Returns the stored list itself, or null if the field was never set.
        return this.supertypes;
    }

    @Override
    public List<TypeParameterDescriptor> getParameters() {
        return CollectionsKt.emptyList();
    }

    @Override
    public KotlinBuiltIns getBuiltIns() {
        // Despite its name, the field holds a ModuleDescriptor, and a null value here fails when
        // this method is called.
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
    public TypeConstructor refine(KotlinTypeRefiner kotlinTypeRefiner) {
        // Rejects a null refiner. Otherwise, refinement leaves this constructor unchanged and
        // returns the same object.
        KotlinIntrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        return this;
    }
}
