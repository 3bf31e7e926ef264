package unnamed;

public final class ResolutionAnchors {
    /**
     * Capability key used to look up a module's anchor transformer.
     */
    public static final CapabilityKey<ModuleTransformer> resolutionAnchorProviderKey = new CapabilityKey<>("ResolutionAnchorProvider");

    /**
     * Returns null when the module has no anchor provider.
     */
    public static final ModuleDescriptor getResolutionAnchor(ModuleDescriptor module) {
        KotlinIntrinsics.checkNotNullParameter(module, "<this>");
        ModuleTransformer provider = module.getCapability(resolutionAnchorProviderKey);
        return provider == null ? null : provider.transform(module);
    }
}
