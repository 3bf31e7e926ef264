/*
 * Looks up the module capability stored under resolutionAnchorProviderKey and returns the module
 * it maps the given module to, or null when the module has no such capability.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public final class ResolutionAnchors {
    public static final ModuleCapability<ModuleTransformer> resolutionAnchorProviderKey = new ModuleCapability<>("ResolutionAnchorProvider");

    public static final ModuleDescriptor getResolutionAnchor(ModuleDescriptor module) {
        KotlinIntrinsics.checkNotNullParameter(module, "<this>");
        ModuleTransformer provider = module.getCapability(resolutionAnchorProviderKey);
        // The provider is called with the same module it was read from.
        return provider == null ? null : provider.transform(module);
    }
}
