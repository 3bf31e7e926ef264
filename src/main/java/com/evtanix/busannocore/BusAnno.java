package com.evtanix.busannocore;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The typed front of the app's event bus: {@code by(EventsDefineAsX.class)} gives the events
 * interface, and each of its methods is one channel of LiveEventBus, named by the interface and the
 * method ("...EventsDefineAsAuthEvents.authResultEvent"), so every caller of the same method shares
 * the channel. Java calls it through {@code BusAnno.Companion.get()}, Kotlin through {@code BusAnno.get()}.
 */
public class BusAnno {
    private static final BusAnno INSTANCE = new BusAnno();
    public static final Companion Companion = new Companion();
    /**
     * One proxy per events interface, so repeated by() calls return the same instance.
     */
    private final Map<Class<?>, Object> mEvents = new ConcurrentHashMap<>();

    public static final class Companion {
        public BusAnno get() {
            return INSTANCE;
        }
    }

    public static BusAnno get() {
        return INSTANCE;
    }

    /** The channels of an events interface. */
    @SuppressWarnings("unchecked")
    public <T extends IEventsDefine> T by(final Class<T> events) {
        Object proxy = mEvents.get(events);
        // Two threads may both miss here and build proxies; the later put wins. Both proxies reach
        // the same channels, because channels are looked up by name.
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(events.getClassLoader(), new Class<?>[]{events}, (self, method, args) -> {
                // equals, hashCode and toString on the proxy are answered here instead of becoming
                // channels.
                if (method.getDeclaringClass() == Object.class) {
                    return objectMethod(self, method, args, events);
                }
                // Arguments are ignored. The channel is keyed by the full interface name and the
                // method name only, and the generic payload type is not checked at run time.
                return LiveEventBus.get(events.getName() + "." + method.getName());
            });
            mEvents.put(events, proxy);
        }
        return (T) proxy;
    }

    private static Object objectMethod(Object self, Method method, Object[] args, Class<?> events) {
        switch (method.getName()) {
            // Equality is identity, which agrees with the identity hash code.
            case "equals": return self == args[0];
            case "hashCode": return System.identityHashCode(self);
            default: return "BusAnno(" + events.getSimpleName() + ")";
        }
    }
}
