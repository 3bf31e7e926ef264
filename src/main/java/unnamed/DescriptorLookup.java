package unnamed;

import java.util.Collection;

/**
 * Finds class descriptors by ClassId or by package. matches tests a name within a package.
 */
public interface DescriptorLookup {

    boolean matches(FqName packageName, DescriptorName descName);

    ClassDescriptorInfo findDescriptor(ClassId classId);

    Collection<ClassDescriptorInfo> findDescriptors(FqName packageName);
}
