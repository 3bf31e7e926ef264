/*
 * Holds a default built-ins object backed by a lock-based storage manager, built once in the
 * static initializer with its built-ins module created. The companion's lookup and both static
 * getters return that same instance.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

public final class BuiltIns extends BuiltInsBase
{
    public static final BuiltIns DEFAULT_INSTANCE;
    public static final Companion COMPANION;
    
    public BuiltIns(final boolean createBuiltInsModule) {
        super(new LockBasedStorageManager("DefaultBuiltIns"));
        if (createBuiltInsModule) {
            this.createBuiltInsModule(false);
        }
    }
    
    /**
     * Bit 0 of n forces the flag on and the marker is ignored, so n=1 with b=false still yields
     * true and builds the module.
     */
    public BuiltIns(final boolean b, final int n, final EmptyMarker2 emptyMarker2) {
        this((n & 0x1) != 0x0 || b);
    }
    
    public static final BuiltIns getDefaultInstance() {
        return BuiltIns.DEFAULT_INSTANCE;
    }
    
    public static final BuiltIns getSharedInstance() {
        return BuiltIns.COMPANION.getInstance();
    }
    
    static {
        // Assigned before the default instance, although the companion only reads that field when
        // getInstance is called.
        COMPANION = new Companion(null);
        DEFAULT_INSTANCE = new BuiltIns(false, 1, null);
    }
    
    public static final class Companion
    {
        public Companion() {
        }
        
        public final BuiltIns getInstance() {
            return BuiltIns.getDefaultInstance();
        }
        
        public Companion(final EmptyMarker2 emptyMarker2) {
            this();
        }
    }
}
