package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.NoWhenBranchMatchedException;

public final class TypeDelegatesKt {
    public static final KotlinType getDelegate(KotlinType $this$delegate) {
        KotlinIntrinsics.checkNotNullParameter($this$delegate, "<this>");
        // Returns null for every type that is not a DelegatedType.
        return $this$delegate instanceof DelegatedType ? ((DelegatedType) $this$delegate).delegate() : null;
    }

    public static final BaseBuilder withOriginOf(BaseBuilder $this$withOriginOf, KotlinType origin) {
        KotlinIntrinsics.checkNotNullParameter($this$withOriginOf, "<this>");
        KotlinIntrinsics.checkNotNullParameter(origin, "origin");
        return withDelegate($this$withOriginOf, getDelegate(origin));
    }

    public static final BaseBuilder withTransformedOrigin(BaseBuilder $this$withTransformedOrigin, KotlinType origin, Request2<? super KotlinType, ? extends KotlinType> transform) {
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
        // Unwraps one level only. A delegate that is itself a DelegatedType is returned as is.
        return dele != null ? dele : $this$unwrapOrSelf;
    }

    /**
     * Creates a copy of `this` [BaseBuilder] that has the [delegate] as its delegate.
     *
     * Returns `this` if [delegate] is `null`.
     */
    public static final BaseBuilder withDelegate(BaseBuilder $this$withDelegate, KotlinType delegate) {
        BaseBuilder t;
        KotlinIntrinsics.checkNotNullParameter($this$withDelegate, "<this>");
        if (delegate == null) {
            return $this$withDelegate;
        }

        // Only BuiltInType and FlexibleType are handled. Any other builder with a non-null
        // delegate throws NoWhenBranchMatchedException, while a null delegate returns earlier and
        // never throws.
        if ($this$withDelegate instanceof BuiltInType) {
            t = new DelegatingBuiltInType((BuiltInType) $this$withDelegate, delegate);
        } else if ($this$withDelegate instanceof FlexibleType) {
            t = new DelegatingFlexibleType((FlexibleType) $this$withDelegate, delegate);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return t;
    }
}
