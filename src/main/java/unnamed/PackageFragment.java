/*
 * Base descriptor for one package of a Kotlin module. It takes its name from the last segment of
 * its qualified name, has empty annotations and no source, and sends visitors to
 * visitPackageFragmentDescriptor. Its toString text is built once in the constructor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.DeclarationDescriptorNonRootImpl;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class PackageFragment extends DeclarationDescriptorNonRootImpl implements PackageFragmentDescriptor {

    public final FqName fqName;
    public final String description;

    public PackageFragment(ModuleDescriptor module, FqName fqName) {
        // Java runs the super call before the null checks below, so fqName.shortName() runs first
        // and a null fqName fails there, not in the check.
        super(module, Annotations.Companion.getEMPTY(), fqName.shortName(), SourceElement.NO_SOURCE);
        KotlinIntrinsics.checkNotNullParameter(module, "module");
        KotlinIntrinsics.checkNotNullParameter(fqName, "fqName");
        this.fqName = fqName;
        // The text is fixed at construction, for example "package a.b of " followed by the
        // module's string form.
        this.description = "package " + fqName + " of " + module;
    }

    @Override
    public SourceElement getSource() {
        SourceElement sourceElement = SourceElement.NO_SOURCE;
        KotlinIntrinsics.checkNotNullExpressionValue(sourceElement, "NO_SOURCE");
        return sourceElement;
    }

    @Override
    public <R, D> R accept(DeclarationDescriptorVisitor<R, D> visitor, D d) {
        KotlinIntrinsics.checkNotNullParameter(visitor, "visitor");
        return visitor.visitPackageFragmentDescriptor(this, d);
    }

    @Override
    public final FqName getFqName() {
        return fqName;
    }

    @Override
    public ModuleDescriptor getContainingDeclaration() {
        // The containing declaration is the module given to the constructor, so this cast to
        // ModuleDescriptor holds.
        return (ModuleDescriptor) super.getContainingDeclaration();
    }

    @Override
    public String toString() {
        return description;
    }
}
