/*
 * Declares one operation that maps a ModuleDescriptor to a ModuleDescriptor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public interface ModuleTransformer {

    public ModuleDescriptor transform(ModuleDescriptor v);
}
