/*
 * Wraps a String constant whose type is the module's built-in String type and prints it inside
 * double quotes.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class StringValue extends ConstantType<String> {
    /**
     * Instantiates a new String value.
     *
     * @param value the value
     */

    public StringValue(String value) {
        super(value);
    }

    @Override
    public SimpleType getType(ModuleDescriptor module) {
        // Throws if module is null; the built-ins lookup is also checked to be non-null before it
        // is returned.
        KotlinIntrinsics.checkParameterNotNull(module, "module");
        SimpleType stringType = module.getBuiltIns().getStringType();
        KotlinIntrinsics.checkValueNotNull(stringType, "module.builtIns.stringType");
        return stringType;
    }

    @Override
    public String toString() {
        // The value is printed as is between quotes, so the value abc prints as "abc".
        return "\"" + getValue() + "\"";
    }


}
