package unnamed;

public abstract class AccessFlags {

    @Override // java.lang.Object
    public String toString() {
        // Prints the subclass's simple name, such as AllowedState.
        return getClass().getSimpleName();
    }

    public abstract int getFlags();

    public static final class AllowedState extends AccessFlags {
        public static final AllowedState INSTANCE = new AllowedState();
        public static final int FLAGS;

        static {
            FlagSource.Companion flagSource = FlagSource.Companion;
            // The read bit with the write and execute bits cleared, which means read-only access.
            FLAGS = flagSource.getRead() & (~(flagSource.getWrite() | flagSource.getExecute()));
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
            // No access bits are set.
            return 0;
        }
    }
}
