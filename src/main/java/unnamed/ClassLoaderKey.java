/*
 * Wraps a class loader as a map key that compares by identity. The hash is fixed at construction
 * from System.identityHashCode. Equality compares the referents of the weak references, so two
 * keys whose loaders have both been collected compare equal, because null == null. The public
 * loader field is a separate strong reference that setLoader can replace without touching the weak
 * one.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ClassLoaderKey {
    public ClassLoader loader;
    public final int identityHash;
    public final WeakReference<ClassLoader> loaderRef;

    public ClassLoaderKey(ClassLoader classLoader) {
        KotlinIntrinsics.checkParameterNotNull(classLoader, "classLoader");
        loaderRef = new WeakReference<>(classLoader);
        identityHash = System.identityHashCode(classLoader);
        loader = classLoader;
    }

    public final void setLoader(ClassLoader classLoader) {
        loader = classLoader;
    }

    @Override
    public int hashCode() {
        return identityHash;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares loaders with ==, not equals, so two distinct loaders never match even if their
        // own equals would say so.
        return (obj instanceof ClassLoaderKey)
                && loaderRef.get() == ((ClassLoaderKey) obj).loaderRef.get();
    }

    @Override
    public String toString() {
        // Once the loader has been collected, this prints "<null>" while hashCode still returns
        // the original identity hash.
        ClassLoader classLoader = loaderRef.get();
        String classLoaderName;
        if (classLoader != null) {
            classLoaderName = classLoader.toString();
            return classLoaderName != null ? classLoaderName : "<null>";
        } else {
            return "<null>";
        }
    }
}
