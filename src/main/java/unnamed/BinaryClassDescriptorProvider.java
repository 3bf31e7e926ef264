/*
 * Finds class data for a Kotlin class id in two steps: it locates the compiled binary class
 * through the lookup, then has the deserialized descriptor resolver read that class's data. A
 * missing binary class yields null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder;

public final class BinaryClassDescriptorProvider implements ClassDataFinder {
    public final BinaryClassLookup classFinder;

    public final DeserializedDescriptorResolver descriptorResolver;

    public BinaryClassDescriptorProvider(BinaryClassLookup classFinder, DeserializedDescriptorResolver descriptorResolver) {
        KotlinIntrinsics.requireNonNullParameter(classFinder, "kotlinClassFinder");
        KotlinIntrinsics.requireNonNullParameter(descriptorResolver, "deserializedDescriptorResolver");
        this.classFinder = classFinder;
        this.descriptorResolver = descriptorResolver;
    }

    @Override
    public ClassData findClassData(ClassId classId) {
        KotlinIntrinsics.requireNonNullParameter(classId, "classId");

        // Null when the lookup knows no binary class for this id. Callers then get null instead of
        // class data.
        var kotlinJvmBinaryClass = KotlinClassLookup.findKotlinClass(classFinder, classId);
        if (kotlinJvmBinaryClass == null) return null;

        // result is not used; the comparison only mirrors the original assertion
        KotlinIntrinsics.areEqual(kotlinJvmBinaryClass.getClassId(), classId);

        // The resolver reads from the binary class found above, not from the requested id.
        return descriptorResolver.readClassData$descriptors_jvm(kotlinJvmBinaryClass);
    }
}
