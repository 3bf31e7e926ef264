package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;

public interface ResultMapper {
    /**
     * Resolves a Java class to its ClassDescriptor (as kotlin-reflect's ModuleClassResolver does).
     */
    ClassDescriptor map(JavaClass descriptor);
}
