/*
 * Declares a function-shaped Kotlin descriptor that extends CallableMemberDescriptor, adds flag
 * queries such as inline, suspend, operator and hidden, and pairs copying with a nested builder. A
 * caller gets a builder from newCopyBuilder, chains setters that each return the same builder
 * type, and ends with build to get a descriptor of the builder's element type D. substitute,
 * getOriginal and getInitialFunction also return this interface, so their results can be fed back
 * into these methods directly.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

/**
 * Narrows the return types of the Kotlin descriptor methods, so callers get CallableFunction and
 * DeclarationDescriptor without casting.
 */
public interface CallableFunction extends CallableMemberDescriptor {

    @Override
    Collection<? extends CallableFunction> getOverriddenDescriptors();

    @Override
    DeclarationDescriptor getContainingDeclaration();

    /**
     * The builder's bound is a wildcard, so calling build on the returned builder yields some
     * subtype of CallableFunction, not a named one.
     */
    CallableFunctionBuilder<? extends CallableFunction> newCopyBuilder();

    CallableFunction getOriginal();

    boolean isActual();

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

    /**
     * Takes a Kotlin TypeSubstitutor, which maps type parameters to types; the result is again a
     * CallableFunction, so it can be substituted or copied further.
     */
    CallableFunction substitute(TypeSubstitutor substitutor);

    boolean isHidden();

    CallableFunction getInitialFunction();

    /**
     * Every setter returns CallableFunctionBuilder<D> so calls chain; the type parameter D fixes
     * what build returns for that builder.
     */
    interface CallableFunctionBuilder<D extends CallableFunction> {
        CallableFunctionBuilder<D> setDispatchReceiverParameter(ReceiverParameterDescriptor receiver);

        CallableFunctionBuilder<D> setHiddenFlag(boolean hidden);

        CallableFunctionBuilder<D> setOriginal(CallableMemberDescriptor original);

        D build();

        CallableFunctionBuilder<D> setCopyOverrides();

        CallableFunctionBuilder<D> setExtensionReceiverParameter(ReceiverParameterDescriptor receiver);

        CallableFunctionBuilder<D> setVisibility(DescriptorVisibility visibility);

        CallableFunctionBuilder<D> setOriginalFlag();

        CallableFunctionBuilder<D> setPreserveSourceElement();

        CallableFunctionBuilder<D> setReturnType(KotlinType type);

        CallableFunctionBuilder<D> setSourceElement(SourceElement source);

        CallableFunctionBuilder<D> setContainingDeclaration(DeclarationDescriptor owner);

        CallableFunctionBuilder<D> setName(Name name);

        CallableFunctionBuilder<D> setModality(Modality modality);

        CallableFunctionBuilder<D> setKind(Kind kind);

        CallableFunctionBuilder<D> setDropOriginal();

        CallableFunctionBuilder<D> setCopy();

        CallableFunctionBuilder<D> setTypeParameters(List<TypeParameterDescriptor> typeParameters);

        CallableFunctionBuilder<D> setAnnotations(Annotations annotations);

        CallableFunctionBuilder<D> setValueParameters(List<ValueParameterDescriptor> valueParameters);
    }
}
