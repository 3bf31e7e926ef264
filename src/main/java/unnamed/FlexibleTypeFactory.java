/*
 * Interface for building a flexible Kotlin type from a protobuf type, an id, and lower and upper
 * bounds. The nested singleton implementation rejects every call.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public interface FlexibleTypeFactory {
    KotlinType createFlexibleType(ProtoBuf.Type proto, String flexibleId, SimpleType lowerBound, SimpleType upperBound);

    public static final class ThrowingFlexibleTypeFactory implements FlexibleTypeFactory {
        public static final ThrowingFlexibleTypeFactory INSTANCE = new ThrowingFlexibleTypeFactory();

        @Override // unnamed.FlexibleTypeFactory
        public KotlinType createFlexibleType(ProtoBuf.Type proto, String flexibleId, SimpleType lowerBound, SimpleType upperBound) {
            KotlinIntrinsics.checkNotNullParameter(proto, "proto");
            KotlinIntrinsics.checkNotNullParameter(flexibleId, "flexibleId");
            KotlinIntrinsics.checkNotNullParameter(lowerBound, "lowerBound");
            KotlinIntrinsics.checkNotNullParameter(upperBound, "upperBound");
            // Reached on every call once the four argument checks pass, so any path that uses this
            // factory ends in IllegalArgumentException.
            throw new IllegalArgumentException("This method should not be used.");
        }
    }
}
