/*
 * Declares lookups that take a JavaClass or a ClassId and answer with a LookupResult. FoundResult
 * carries a KotlinJvmBinaryClass and optional file bytes, while EmptyResult carries only bytes.
 * Callers read getBinaryClass, which yields the class for a FoundResult and null for anything
 * else, so they don't need to test the subclass.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.KotlinMetadataFinder;

public interface BinaryClassLookup extends KotlinMetadataFinder {

    abstract class LookupResult {
        public LookupResult() {
        }

        /**
         * The marker argument is ignored and may be null, which is how FoundResult calls it.
         */
        public LookupResult(final EmptyMarker2 marker) {
            this();
        }

        public final KotlinJvmBinaryClass getBinaryClass() {
            FoundResult foundResult;
            // Any result that is not a FoundResult, EmptyResult included, falls through to null.
            if (this instanceof FoundResult) {
                foundResult = (FoundResult) this;
            } else {
                foundResult = null;
            }
            if (foundResult != null) {
                return foundResult.getKotlinJvmBinaryClass();
            }
            return null;
        }

        public static final class EmptyResult extends LookupResult {
            /**
             * Unlike FoundResult's bytes, this field is not final, so it can be set after
             * construction; getFileBytes returns the field itself.
             */
            public byte[] fileBytes;

            public final byte[] getFileBytes() {
                return this.fileBytes;
            }
        }

        public static final class FoundResult extends LookupResult {
            public final KotlinJvmBinaryClass kotlinJvmBinaryClass;
            /**
             * May be null; only the binary class argument goes through the not-null check.
             */
            public final byte[] fileBytes;

            public final KotlinJvmBinaryClass getKotlinJvmBinaryClass() {
                return this.kotlinJvmBinaryClass;
            }

            public FoundResult(final KotlinJvmBinaryClass kotlinJvmBinaryClass, final byte[] fileBytes) {
                super(null);
                KotlinIntrinsics.checkNotNullParameter(kotlinJvmBinaryClass, "kotlinJvmBinaryClass");
                this.kotlinJvmBinaryClass = kotlinJvmBinaryClass;
                this.fileBytes = fileBytes;
            }

            // Bit 2 of mask marks the file bytes as omitted
            public FoundResult(final KotlinJvmBinaryClass kotlinJvmBinaryClass, byte[] array, final int mask, final EmptyMarker2 marker) {
                // The marker is ignored. With mask 2 or 3 the test is nonzero and null is stored
                // in place of the array; with mask 0 or 1 the array is kept.
                this(kotlinJvmBinaryClass, (mask & 0x2) != 0x0 ? null : array);
            }
        }
    }

    /**
     * Callers get the binary class, if any, from the result's getBinaryClass; findClassById below
     * answers the same way from a ClassId.
     */
    LookupResult findClass(final JavaClass p0);

    LookupResult findClassById(final ClassId p0);
}
