/*
 * Turns an index into a Kotlin metadata NameResolver into a ClassId, built from the qualified
 * class name and the local-class flag, or into a Name. Each step checks that its receiver and
 * result are not null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

public final class NameResolverUtilsKt {
    public static final ClassId getClassId(NameResolver nameResolver, int i) {
        KotlinIntrinsics.checkNotNullParameter(nameResolver, "<this>");
        ClassId classId = ClassId.fromString(nameResolver.getQualifiedClassName(i), nameResolver.isLocalClassName(i));
        KotlinIntrinsics.checkNotNullExpressionValue(classId, "fromString(getQualifiedC\u2026 isLocalClassName(index))");
        return classId;
    }

    public static final Name getName(NameResolver nameResolver, int i) {
        KotlinIntrinsics.checkNotNullParameter(nameResolver, "<this>");
        // Name.guessByFirstCharacter makes a special name when the string starts with '<' and an
        // ordinary identifier otherwise.
        Name name = Name.guessByFirstCharacter(nameResolver.getString(i));
        KotlinIntrinsics.checkNotNullExpressionValue(name, "guessByFirstCharacter(getString(index))");
        return name;
    }
}
