package unnamed;

public interface AnnotatedDeclaration extends Annotated {
    final class AnnotationUtils {
        /**
         * Returns the first annotation whose class id matches fqName, or null if none does.
         */
        public static AnnotationDescriptor findAnnotation(final AnnotatedDeclaration annotatedDeclaration, final FqName fqName) {
            KotlinIntrinsics.checkNotNullParameter(annotatedDeclaration, "this");
            KotlinIntrinsics.checkNotNullParameter(fqName, "fqName");
            for (final AnnotationDescriptor annotation : annotatedDeclaration.getAnnotations()) {
                final ClassId c = annotation.getClassId();
                // Annotations without a class id compare as null and never match a non-null
                // fqName.
                if (KotlinIntrinsics.areEqual(c == null ? null : c.asFqName(), fqName)) {
                    return annotation;
                }
            }
            return null;
        }
    }
}
