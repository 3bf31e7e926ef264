/*
 * Two singleton flag holders share the abstract getFlags contract. AllowedState returns a mask
 * computed once in its static initializer from kotlin-reflect's DescriptorKindFilter masks,
 * NoneState returns 0, and toString reports the simple class name of whichever subclass is in use.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;

public abstract class AccessFlags {

    @Override // java.lang.Object
    public String toString() {
        return getClass().getSimpleName();
    }

    public abstract int getFlags();

    public static final class AllowedState extends AccessFlags {
        public static final AllowedState INSTANCE = new AllowedState();
        /**
         * Written once by the static block below, so it stays fixed for the life of the class.
         */
        public static final int FLAGS;

        static {
            DescriptorKindFilter.Companion flagSource = DescriptorKindFilter.Companion;
            // All descriptor kinds but functions and variables (kotlin-reflect's DescriptorKindExclude.NonExtensions).
            FLAGS = flagSource.getALL_KINDS_MASK() & (~(flagSource.getFUNCTIONS_MASK() | flagSource.getVARIABLES_MASK()));
        }

        @Override // unnamed.AccessFlags
        public int getFlags() {
            return FLAGS;
        }
    }

    public static final class NoneState extends AccessFlags {
        public static final NoneState INSTANCE = new NoneState();

        @Override // unnamed.AccessFlags
        public int getFlags() {
            return 0;
        }
    }
}
