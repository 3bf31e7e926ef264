package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

/**
 * Narrows the return types of the Kotlin descriptor methods, so callers get CallableFunction and
 * DeclarationContainer without casting.
 */
public interface CallableFunction extends CallableMemberDescriptor {

    @Override
    Collection<? extends CallableFunction> getOverriddenDescriptors();

    @Override
    DeclarationContainer getContainingDeclaration();

    /**
     * Copies are made through this builder instead of by mutating the descriptor.
     */
    CallableFunctionBuilder<? extends CallableFunction> newCopyBuilder();

    CallableFunction getOriginal();

    boolean isActual();

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

    CallableFunction substitute(TypeSubstitutor substitutor);

    boolean isHidden();

    CallableFunction getInitialFunction();

    /**
     * Every setter returns a builder of the same D. A chain of any length therefore ends in
     * build() with the concrete type intact.
     */
    interface CallableFunctionBuilder<D extends CallableFunction> {
        CallableFunctionBuilder<D> setDispatchReceiverParameter(ReceiverParameter receiver);

        CallableFunctionBuilder<D> setHiddenFlag(boolean hidden);

        CallableFunctionBuilder<D> setOriginal(CallableMemberDescriptor original);

        D build();

        CallableFunctionBuilder<D> setCopyOverrides();

        CallableFunctionBuilder<D> setExtensionReceiverParameter(ReceiverParameter receiver);

        CallableFunctionBuilder<D> setVisibility(MemberVisibility visibility);

        CallableFunctionBuilder<D> setOriginalFlag();

        CallableFunctionBuilder<D> setPreserveSourceElement();

        CallableFunctionBuilder<D> setReturnType(TypeInfo type);

        CallableFunctionBuilder<D> setSourceElement(SourceInfo source);

        CallableFunctionBuilder<D> setContainingDeclaration(DeclarationContainer owner);

        CallableFunctionBuilder<D> setName(DescriptorName name);

        CallableFunctionBuilder<D> setModality(Modality modality);

        CallableFunctionBuilder<D> setKind(Kind kind);

        CallableFunctionBuilder<D> setDropOriginal();

        CallableFunctionBuilder<D> setCopy();

        CallableFunctionBuilder<D> setTypeParameters(List<TypeParameter> typeParameters);

        CallableFunctionBuilder<D> setAnnotations(AnnotationSet annotations);

        CallableFunctionBuilder<D> setValueParameters(List<ValueParameter> valueParameters);
    }
}
