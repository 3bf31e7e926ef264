/*
 * Constant type carrying Unit that stands for an error. Factory.create checks the message and
 * builds a MessageErrorType. That type's getType asks ErrorUtils for an ERROR_CONSTANT_VALUE error
 * type labelled with the message, and its toString returns the message.
 */
package unnamed;

import kotlin.Unit;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

public abstract class ErrorType extends ConstantType<Unit> {
    public static final Factory Companion = new Factory(null);

    public ErrorType() {
        super(Unit.INSTANCE);
    }

    /**
     * Reading the value always throws, even though Unit.INSTANCE was handed to the superclass.
     */
    @Override // unnamed.ConstantType
    public Unit getValue() {
        throw new UnsupportedOperationException();
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * Ignores its EmptyMarker2 argument and delegates to the no-arg constructor. Companion is
         * built through this overload with null.
         */
        public Factory(EmptyMarker2 marker) {
            this();
        }

        public final ErrorType create(String str) {
            KotlinIntrinsics.checkNotNullParameter(str, "message");
            return new MessageErrorType(str);
        }
    }

    public static final class MessageErrorType extends ErrorType {
        public final String message;

        public MessageErrorType(String str) {
            super();
            KotlinIntrinsics.checkNotNullParameter(str, "message");
            this.message = str;
        }

        @Override // unnamed.ConstantType
        public KotlinType getType(ModuleDescriptor moduleDescriptor) {
            KotlinIntrinsics.checkNotNullParameter(moduleDescriptor, "module");
            // The message becomes the label of the error type, so every call builds a new error
            // type from the same text.
            KotlinType createErrorType = ErrorUtils.createErrorType(ErrorTypeKind.ERROR_CONSTANT_VALUE, this.message);
            KotlinIntrinsics.checkNotNullExpressionValue(createErrorType, "createErrorType(message)");
            return createErrorType;
        }

        @Override // java.lang.Object
        public String toString() {
            return this.message;
        }
    }
}
