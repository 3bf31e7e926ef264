package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.SimpleTypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

import kotlin.NoWhenBranchMatchedException;

public final class TypeDelegatesKt {
    public static final KotlinType getDelegate(KotlinType $this$delegate) {
        KotlinIntrinsics.checkNotNullParameter($this$delegate, "<this>");
        // Returns null for every type that is not a TypeWithEnhancement.
        return $this$delegate instanceof TypeWithEnhancement ? ((TypeWithEnhancement) $this$delegate).getEnhancement() : null;
    }

    public static final UnwrappedType withOriginOf(UnwrappedType $this$withOriginOf, KotlinType origin) {
        KotlinIntrinsics.checkNotNullParameter($this$withOriginOf, "<this>");
        KotlinIntrinsics.checkNotNullParameter(origin, "origin");
        return withDelegate($this$withOriginOf, getDelegate(origin));
    }

    public static final UnwrappedType withTransformedOrigin(UnwrappedType $this$withTransformedOrigin, KotlinType origin, Function1<? super KotlinType, ? extends KotlinType> transform) {
        KotlinIntrinsics.checkNotNullParameter($this$withTransformedOrigin, "<this>");
        KotlinIntrinsics.checkNotNullParameter(origin, "origin");
        KotlinIntrinsics.checkNotNullParameter(transform, "transform");
        KotlinType delegate = getDelegate(origin);
        // transform runs only when origin has a delegate. Otherwise the builder is returned
        // unchanged.
        return withDelegate($this$withTransformedOrigin, delegate == null ? null : transform.invoke(delegate));
    }

    public static final KotlinType unwrapOrSelf(KotlinType $this$unwrapOrSelf) {
        KotlinIntrinsics.checkNotNullParameter($this$unwrapOrSelf, "<this>");
        KotlinType dele = getDelegate($this$unwrapOrSelf);
        // Unwraps one level only. A delegate that is itself a TypeWithEnhancement is returned as is.
        return dele != null ? dele : $this$unwrapOrSelf;
    }

    /**
     * Creates a copy of `this` [UnwrappedType] that has the [delegate] as its delegate.
     *
     * Returns `this` if [delegate] is `null`.
     */
    public static final UnwrappedType withDelegate(UnwrappedType $this$withDelegate, KotlinType delegate) {
        UnwrappedType t;
        KotlinIntrinsics.checkNotNullParameter($this$withDelegate, "<this>");
        if (delegate == null) {
            return $this$withDelegate;
        }

        // Only SimpleType and FlexibleType are handled. Any other builder with a non-null
        // delegate throws NoWhenBranchMatchedException, while a null delegate returns earlier and
        // never throws.
        if ($this$withDelegate instanceof SimpleType) {
            t = new SimpleTypeWithEnhancement((SimpleType) $this$withDelegate, delegate);
        } else if ($this$withDelegate instanceof FlexibleType) {
            t = new FlexibleTypeWithEnhancement((FlexibleType) $this$withDelegate, delegate);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return t;
    }
}
