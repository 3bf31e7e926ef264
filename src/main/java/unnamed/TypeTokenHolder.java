package unnamed;

public final class TypeTokenHolder {
    /**
     * The empty {} creates an anonymous subclass, so Object stays recorded as the generic
     * superclass argument and can be read by reflection.
     */
    public static final CallableDescriptor.TypeToken<Object> typeToken = new CallableDescriptor.TypeToken<Object>() {};

    public static final CallableDescriptor.TypeToken<Object> getTypeToken() {
        return typeToken;
    }
}
