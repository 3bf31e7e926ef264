/*
 * Declares the descriptor contract for a property: a callable member with accessors whose
 * overridden members and substituted copies are typed as property descriptors. It also exposes
 * getter and setter descriptors, two field descriptors and a list of Flagged values.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.FieldDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptorWithAccessors;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface PropertyDescriptor extends CallableMemberDescriptor, VariableDescriptorWithAccessors {

    PropertyDescriptor a_6();

    PropertyDescriptor substitute(TypeSubstitutor typeSubstitutor);

    @Override
    Collection<? extends PropertyDescriptor> getOverriddenDescriptors();

    PropertyGetterDescriptor getGetter();

    PropertySetterDescriptor getSetter();

    List<Flagged> u();

    FieldDescriptor C();

    FieldDescriptor N();
}
