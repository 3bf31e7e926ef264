/*
 * Static helpers that classify declarations and types by checking whether they are foi or mpi
 * instances and comparing names. Two chains connect the methods: isUnderlyingPropertyAccessor
 * defers to isUnderlyingPropertyOfInlineClass, and isInlineClassType defers to
 * isInlineClassDescriptor. substitutedUnderlyingType first obtains a type from
 * underlyingPropertyType and, only when one exists, passes it through a TypeSubstitutor built from
 * the receiver type. No method keeps or shares state.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class InlineClassUtilsKt {
    public static final ezi JVM_INLINE_FQ_NAME = new ezi("kotlin.jvm.JvmInline");

    public static final boolean isUnderlyingPropertyAccessor(coi isUnderlyingPropertyAccessor) {
        zji.h(isUnderlyingPropertyAccessor, "<this>");
        // Anything that is not an mpi gives false at once; for an mpi, the answer comes from the
        // i0() value.
        return (isUnderlyingPropertyAccessor instanceof mpi) && isUnderlyingPropertyOfInlineClass(((mpi) isUnderlyingPropertyAccessor).i0());
    }

    public static final boolean isInlineClassDescriptor(moi isInlineClassDescriptor) {
        zji.h(isInlineClassDescriptor, "<this>");
        // Any moi that is not a foi gives false, and a foi gives true when either isInline() or
        // q0() is true.
        return (isInlineClassDescriptor instanceof foi) && (((foi) isInlineClassDescriptor).isInline() || ((foi) isInlineClassDescriptor).q0());
    }

    public static final boolean isInlineClassType(s5j isInlineClassType) {
        zji.h(isInlineClassType, "<this>");
        hoi classifier = isInlineClassType.J0().d();
        // A type with no classifier gives false instead of being passed on.
        return (classifier == null || !isInlineClassDescriptor(classifier)) ? false : true;
    }

    public static final boolean isUnderlyingPropertyOfInlineClass(ypi isUnderlyingPropertyOfInlineClass) {
        hzi name = null;
        zji.h(isUnderlyingPropertyOfInlineClass, "<this>");
        // Any non-null h0() result rules the property out before its container is examined.
        if (isUnderlyingPropertyOfInlineClass.h0() != null) {
            return false;
        }
        moi containingDeclaration = isUnderlyingPropertyOfInlineClass.b_5();
        // If the container is not a foi, or t() yields null, name stays null and is compared with
        // getName() as is.
        foi classDescriptor = (foi) (containingDeclaration instanceof foi ? containingDeclaration : null);
        if (classDescriptor != null) {
            xoi<x5j> representation = classDescriptor.t();
            if (representation != null) {
                name = representation.a();
            }
        }
        return zji.d(name, isUnderlyingPropertyOfInlineClass.getName());
    }

    public static final s5j substitutedUnderlyingType(s5j substitutedUnderlyingType) {
        zji.h(substitutedUnderlyingType, "<this>");
        s5j underlyingType = underlyingPropertyType(substitutedUnderlyingType);
        if (underlyingType != null) {
            // A null underlying type is returned unchanged, so the substitutor runs only on real
            // types, with INVARIANT variance.
            return TypeSubstitutor.f(substitutedUnderlyingType).p(underlyingType, Variance.INVARIANT);
        }
        return null;
    }

    public static final s5j underlyingPropertyType(s5j underlyingPropertyType) {
        zji.h(underlyingPropertyType, "<this>");
        hoi classifier = underlyingPropertyType.J0().d();
        // A null or non-foi classifier leaves classDescriptor null, and the method then returns
        // null.
        if (!(classifier instanceof foi)) {
            classifier = null;
        }
        foi classDescriptor = (foi) classifier;
        x5j underlyingType = null;
        if (classDescriptor != null) {
            xoi<x5j> representation = classDescriptor.t();
            if (representation != null) {
                underlyingType = representation.b();
            }
        }
        return underlyingType;
    }
}
