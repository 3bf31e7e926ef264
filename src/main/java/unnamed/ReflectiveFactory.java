package unnamed;

import androidx.annotation.NonNull;

/**
 * Object factory that reuses a registered instance of the class before constructing a new one.
 */
public class ReflectiveFactory implements ObjectFactory {
    public static final ReflectiveFactory DEFAULT = new ReflectiveFactory();

    @Override // unnamed.ObjectFactory
    @NonNull
    public <T> T create(@NonNull Class<T> cls) throws Exception {
        // Prefer a registered instance, otherwise fall back to the no-arg constructor
        T instance = (T) InstanceRegistry.find(cls);
        // The fallback needs an accessible no-arg constructor; otherwise newInstance throws.
        return instance != null ? instance : cls.newInstance();
    }
}
