/*
 * Builds and picks Kotlin-reflection qualifiers for Java types. One helper packs qualifiers into a
 * JavaTypeQualifiers, one asks a type context whether a type carries the enhanced-nullability
 * annotation, and the nullability chooser narrows a set of candidate qualifiers through the
 * generic bound picker. Nothing is shared between calls, and required arguments are rejected at
 * entry by checkNotNullParameter when null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.types.TypeSystemCommonBackendContext;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;

public final class NullabilityUtilsKt {

    public static final JavaTypeQualifiers createQualifiers(NullabilityQualifier nullabilityQualifier,
                                                   MutabilityQualifier mutabilityQualifier, boolean isFromStarProjection, boolean forWarnings) {
        // The third constructor argument is true only for a NOT_NULL qualifier built for warnings;
        // NULLABLE with forWarnings true still gets false.
        return forWarnings && nullabilityQualifier == NullabilityQualifier.NOT_NULL ?
                new JavaTypeQualifiers(nullabilityQualifier, mutabilityQualifier, true, isFromStarProjection) :
                new JavaTypeQualifiers(nullabilityQualifier, mutabilityQualifier, false, isFromStarProjection);
    }

    public static final boolean hasEnhancedNullability(TypeSystemCommonBackendContext typeContext, KotlinTypeMarker type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typeContext, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        FqName fqName = JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION;
        // Guards the annotation name before the lookup, and the result is whatever hasAnnotation
        // reports for that name.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fqName, "ENHANCED_NULLABILITY_ANNOTATION");
        return typeContext.hasAnnotation(type, fqName);
    }

    public static final <T> T chooseBound(Set<? extends T> set, T low, T high, T preferred, boolean isSupertypeQualifiers) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(set, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(low, "low");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(high, "high");
        if (isSupertypeQualifiers) {
            T found;
            if (set.contains(low)) {
                found = low;
            } else if (set.contains(high)) {
                found = high;
            } else {
                found = null;
            }
            // Low wins when the set holds both. With set {NOT_NULL} and preferred NULLABLE, found
            // is low and preferred is high, so the result is null; otherwise a non-null preferred
            // is returned, else found.
            return kotlin.jvm.internal.Intrinsics.areEqual(found, low) && kotlin.jvm.internal.Intrinsics.areEqual(preferred, high) ? null : preferred != null ? preferred : found;
        }
        // Without supertype semantics, the preferred value is merged into the set before picking the single remaining one
        if (preferred != null) {
            // Adding preferred can empty the result: {NOT_NULL} plus NULLABLE has two elements, so
            // singleOrNull returns null, as it also does for an empty set.
            Set filtered = CollectionsKt.toSet(SetsKt.plus(set, preferred));
            if (filtered != null) {
                set = filtered;
            }
        }
        return CollectionsKt.singleOrNull(set);
    }

    public static final NullabilityQualifier chooseNullability(Set<? extends NullabilityQualifier> set,
                                                               NullabilityQualifier nullabilityQualifier, boolean isSupertypeQualifiers) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(set, "<this>");
        // FORCE_FLEXIBILITY bypasses the set entirely; any other preferred value is chosen with
        // NOT_NULL as low and NULLABLE as high.
        return nullabilityQualifier != NullabilityQualifier.FORCE_FLEXIBILITY ? chooseBound(set, NullabilityQualifier.NOT_NULL,
                NullabilityQualifier.NULLABLE, nullabilityQualifier, isSupertypeQualifiers) : NullabilityQualifier.FORCE_FLEXIBILITY;
    }
}
