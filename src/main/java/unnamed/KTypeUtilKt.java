package unnamed;

import java.lang.reflect.Type;

import kotlin.reflect.TypesJVMKt;
import kotlin.reflect.jvm.internal.KTypeImpl;

public final class KTypeUtilKt {
    public static final Type javaType(InvocationInfo $this$javaType) {
        KotlinIntrinsics.requireNonNull($this$javaType, "$this$javaType");
        Type type = ((KTypeImpl)$this$javaType).c();
        return type != null ? type : TypesJVMKt.f($this$javaType);
    }
}
