/*
 * Declares class-descriptor lookup: a test of whether a package and a name match, a search for one
 * descriptor by class id, and a search for all descriptors in a package.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface DescriptorLookup {

    boolean matches(FqName packageName, Name descName);

    ClassDescriptor findDescriptor(ClassId classId);

    Collection<ClassDescriptor> findDescriptors(FqName packageName);
}
