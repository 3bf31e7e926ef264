package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt;

/**
 * kotlin-reflect's KotlinBuiltIns under the name the project's built-ins extend, with the members
 * they call under their names here. What reportUnresolved reports is not shown: it reports nothing.
 */
public abstract class BuiltInsBase extends KotlinBuiltIns {
    protected BuiltInsBase(StorageManager storageManager) {
        super(storageManager);
    }

    /** Builds the built-ins module (createBuiltInsModule). */
    protected void initialize(boolean isFallback) {
        // isFallback is handed to createBuiltInsModule unchanged.
        createBuiltInsModule(isFallback);
    }

    public static boolean isError(KotlinType type) {
        // The library's check, exposed as a static for the built-ins.
        return KotlinTypeKt.isError(type);
    }

    /**
     * Empty body: calling it has no effect, so unresolved types are reported nowhere.
     */
    public static void reportUnresolved(KotlinType type) {
    }
}
