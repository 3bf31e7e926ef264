package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;

public final class TypeTokenHolder {
    /**
     * A descriptor user-data key (kotlin-reflect's CallableDescriptor.UserDataKey): the empty {}
     * makes one anonymous object, and keys are told apart by identity.
     */
    public static final CallableDescriptor.UserDataKey<Object> typeToken = new CallableDescriptor.UserDataKey<Object>() {};

    public static final CallableDescriptor.UserDataKey<Object> getTypeToken() {
        return typeToken;
    }
}
