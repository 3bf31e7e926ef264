package com.evtanix.performancemonitor.leakmonitor;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

/** A watched object's phantom reference with its key, name and the time the watch began. */
@SuppressWarnings("rawtypes")
public class KeyPhantomReference extends PhantomReference {
    public final String key;
    public final String name;
    public final long time;

    @SuppressWarnings("unchecked")
    public KeyPhantomReference(Object referent, ReferenceQueue queue, String key, long time) {
        super(referent, queue);
        this.key = key;
        // Read now, because a phantom reference's get() always returns null; a null referent gives
        // an empty name.
        this.name = referent == null ? "" : referent.getClass().getName();
        this.time = time;
    }
}
