/*
 * Finds, among the annotations a declaration exposes through JavaAnnotationOwner, the one whose
 * class id names the given fully qualified name.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public interface AnnotatedDeclaration extends JavaAnnotationOwner {
    final class AnnotationUtils {
        public static JavaAnnotation findAnnotation(final AnnotatedDeclaration annotatedDeclaration, final FqName fqName) {
            KotlinIntrinsics.checkNotNullParameter(annotatedDeclaration, "this");
            KotlinIntrinsics.checkNotNullParameter(fqName, "fqName");
            // Annotations are checked in the order getAnnotations returns them, and the first
            // match is returned, so when two share the name the earlier one wins; null means none
            // matched.
            for (final JavaAnnotation annotation : annotatedDeclaration.getAnnotations()) {
                final ClassId c = annotation.getClassId();
                // An annotation without a class id compares as null against the non-null fqName,
                // so it never matches and is skipped.
                if (KotlinIntrinsics.areEqual(c == null ? null : c.asSingleFqName(), fqName)) {
                    return annotation;
                }
            }
            return null;
        }
    }
}
