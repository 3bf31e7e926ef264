/*
 * Base for package fragments whose members come from deserialized data. Subclasses provide a
 * class-data finder and build their members in initializeMembers. The fragment holds the storage
 * manager they share. containsDeclaredName answers class-name queries only through the member
 * scope's set of names.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

public abstract class DeserializedPackageFragment extends PackageFragment {
    public final StorageManager storageManager;

    public abstract ClassDataFinder getClassDataFinder();

    public abstract void initializeMembers(DeserializationComponents components);

    public DeserializedPackageFragment(FqName fqName, StorageManager storageManager, ModuleDescriptor moduleDescriptor) {
        // The superclass receives module and name before the null checks run, because the super
        // call must be the constructor's first statement.
        super(moduleDescriptor, fqName);
        KotlinIntrinsics.checkParameter(fqName, "fqName");
        KotlinIntrinsics.checkParameter(storageManager, "storageManager");
        KotlinIntrinsics.checkParameter(moduleDescriptor, "module");
        this.storageManager = storageManager;
    }

    public boolean containsDeclaredName(Name name) {
        KotlinIntrinsics.checkParameter(name, "name");
        MemberScope scope = getMemberScope();
        // Returns false for any scope that is not a DeserializedMemberScope. Otherwise only class
        // names are consulted, so a name used only by a function or property gives false.
        return scope instanceof DeserializedMemberScope && ((DeserializedMemberScope) scope).getClassNames$deserialization().contains(name);
    }
}
