package unnamed;

public interface ModuleTransformer {

    public ModuleDescriptor transform(ModuleDescriptor v);
}
