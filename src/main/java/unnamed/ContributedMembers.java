/*
 * Declares four per-class lookups, each keyed by a ClassDescriptor (one also by a Name) and each
 * returning a collection, plus a stateless EMPTY implementation in which every lookup yields
 * nothing.
 */
package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface ContributedMembers {

    Collection<KotlinType> getFunctions(ClassDescriptor classDescriptor);

    /**
     * This is the only lookup that also takes a Name, and the empty implementation checks that
     * name before the class descriptor.
     */
    Collection<SimpleFunctionDescriptor> getProperties(Name name, ClassDescriptor classDescriptor);

    Collection<ClassConstructorDescriptor> getConstructors(ClassDescriptor classDescriptor);

    Collection<Name> getNestedClassNames(ClassDescriptor classDescriptor);

    public static final class EmptyContributedMembers implements ContributedMembers {
        /**
         * One shared instance is enough because the class holds no fields, so reuse EMPTY rather
         * than creating new instances.
         */
        public static final EmptyContributedMembers EMPTY = new EmptyContributedMembers();

        /**
         * Every method checks its arguments are non-null and then returns an empty list.
         */
        @Override public Collection<KotlinType> getFunctions(ClassDescriptor classDescriptor) {
            KotlinIntrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            // Kotlin's emptyList is read-only, so a caller that tries to add to the result gets
            // UnsupportedOperationException.
            return CollectionsKt.emptyList();
        }

        @Override public Collection<SimpleFunctionDescriptor> getProperties(Name name, ClassDescriptor classDescriptor) {
            KotlinIntrinsics.checkNotNullParameter(name, "name");
            KotlinIntrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return CollectionsKt.emptyList();
        }

        @Override public Collection<ClassConstructorDescriptor> getConstructors(ClassDescriptor classDescriptor) {
            KotlinIntrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return CollectionsKt.emptyList();
        }

        @Override public Collection<Name> getNestedClassNames(ClassDescriptor classDescriptor) {
            KotlinIntrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return CollectionsKt.emptyList();
        }
    }
}
