package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.VariableAccessorDescriptor;

/**
 * A VariableAccessorDescriptor that has an owner and reports a flag state.
 */
public interface Flagged extends VariableAccessorDescriptor {
    PropertyDescriptor getOwner();

    boolean isFlagged();
}
