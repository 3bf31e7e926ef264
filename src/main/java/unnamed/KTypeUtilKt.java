/*
 * Converts a Kotlin reflection type to a java.lang.reflect.Type, using the KTypeImpl's own Java
 * type when one is available.
 */
package unnamed;

import java.lang.reflect.Type;

import kotlin.reflect.KType;
import kotlin.reflect.TypesJVMKt;
import kotlin.reflect.jvm.internal.KTypeImpl;

public final class KTypeUtilKt {
    public static final Type javaType(KType $this$javaType) {
        KotlinIntrinsics.requireNonNull($this$javaType, "$this$javaType");
        Type type = $this$javaType instanceof KTypeImpl ? ((KTypeImpl)$this$javaType).getJavaType() : null;
        // Falls back to the standard library conversion when the argument isn't a KTypeImpl or its
        // getJavaType returns null.
        return type != null ? type : TypesJVMKt.getJavaType($this$javaType);
    }
}
