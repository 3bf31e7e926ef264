/*
 * Seven boolean capability flags. FeatureFlagDefaults supplies a constant default for each, and
 * the shared NoOpFlags object forwards to those defaults. Alongside them, a lazily created
 * Environment caches one boolean, test_env, read from the private kaihu_config preferences.
 * getInstance builds the Environment on first use under the Environment.class lock, and reset
 * clears it so the next getInstance reads the preference again.
 */
package unnamed;

import android.content.Context;

public interface FeatureFlags
{
    final class FeatureFlagDefaults {
        public static boolean isAllowedDefault(FeatureFlags flags) {
            // flags goes only to the not-null check, so the result never depends on which
            // implementation is passed.
            KotlinIntrinsics.checkParameterNotNull(flags, "this");
            return false;
        }

        public static boolean isVisibleDefault(FeatureFlags flags) {
            KotlinIntrinsics.checkParameterNotNull(flags, "this");
            return false;
        }

        public static boolean isEditableDefault(FeatureFlags flags) {
            KotlinIntrinsics.checkParameterNotNull(flags, "this");
            return false;
        }

        public static boolean isSelectableDefault(FeatureFlags flags) {
            KotlinIntrinsics.checkParameterNotNull(flags, "this");
            return false;
        }

        public static boolean isOptionalDefault(FeatureFlags flags) {
            KotlinIntrinsics.checkParameterNotNull(flags, "this");
            return false;
        }

        public static boolean isReadOnlyDefault(FeatureFlags flags) {
            KotlinIntrinsics.checkParameterNotNull(flags, "this");
            return false;
        }

        public static boolean isRequiredDefault(FeatureFlags flags) {
            KotlinIntrinsics.checkParameterNotNull(flags, "this");
            return true;
        }
    }

    boolean isAllowed();

    boolean isReadOnly();

    boolean isRequired();

    boolean isOptional();

    boolean isEditable();

    boolean isVisible();

    boolean isSelectable();

    // Default flags: only isRequired() is true.
    final class NoOpFlags implements FeatureFlags {
        /**
         * NoOpFlags has no fields, so this one object serves every caller.
         */
        public static final NoOpFlags INSTANCE = new NoOpFlags();

        @Override
        public boolean isAllowed() {
            return FeatureFlagDefaults.isAllowedDefault(this);
        }

        @Override
        public boolean isReadOnly() {
            return FeatureFlagDefaults.isReadOnlyDefault(this);
        }

        @Override
        public boolean isRequired() {
            return FeatureFlagDefaults.isRequiredDefault(this);
        }

        @Override
        public boolean isOptional() {
            return FeatureFlagDefaults.isOptionalDefault(this);
        }

        @Override
        public boolean isEditable() {
            return FeatureFlagDefaults.isEditableDefault(this);
        }

        @Override
        public boolean isVisible() {
            return FeatureFlagDefaults.isSelectableDefault(this);
        }

        @Override
        public boolean isSelectable() {
            return FeatureFlagDefaults.isVisibleDefault(this);
        }

    }

    /**
     * The account-opening module's environment, read once from its settings: whether it runs
     * against the test environment.
     */
    final class Environment {
        /**
         * Cached instance. In this file it is only written under the Environment.class lock, in
         * getInstance and reset.
         */
        static Environment instance;
        private final boolean testEnv;

        Environment(Context context) {
            // Read once here, so later changes to test_env go unseen until reset() runs. A missing
            // key yields false.
            testEnv = context.getSharedPreferences("kaihu_config", Context.MODE_PRIVATE).getBoolean("test_env", false);
        }

        public boolean isTestEnv() {
            return testEnv;
        }
    }

    static Environment getInstance(Context context) {
        // Holding the class lock across the null check and the creation means concurrent first
        // calls end up with a single instance.
        synchronized (Environment.class) {
            if (Environment.instance == null) {
                // Only the preference value is kept, not the context. A context passed after the
                // instance exists is ignored.
                Environment.instance = new Environment(context.getApplicationContext());
            }
            return Environment.instance;
        }
    }

    /** Drops the environment, so that it is read again. */
    static void reset() {
        synchronized (Environment.class) {
            // The next getInstance call builds a new Environment and re-reads test_env.
            Environment.instance = null;
        }
    }
}
