package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

/**
 * Property form of a callable member. substitute and getOverriddenDescriptors narrow their return
 * types to PropertyDescriptor.
 */
public interface PropertyDescriptor extends CallableMemberDescriptor, VariableDescriptorBase {

    PropertyDescriptor a_6();

    PropertyDescriptor substitute(TypeSubstitutor typeSubstitutor);

    @Override
    Collection<? extends PropertyDescriptor> getOverriddenDescriptors();

    PropertyGetterDescriptor getGetter();

    PropertySetterDescriptor getSetter();

    List<Flagged> u();

    PropertyFieldInfo C();

    PropertyFieldInfo N();
}
