/*
 * Interface of five operations keyed by a ClassDescriptor, some also taking a Name and collections
 * of function or constructor descriptors, with two returning lists of names. DEFAULT refers to a
 * holder that exposes one shared CompositeSyntheticJavaPartsProvider built from an empty list.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.CompositeSyntheticJavaPartsProvider;

public interface SessionManager2 {
    /**
     * Interface fields are implicitly public static final. This one is set when the interface
     * initializes and refers to the holder's single instance.
     */
    SessionManagerHolder DEFAULT = SessionManagerHolder.INSTANCE;

    void addItems(ClassDescriptor box, Name para, Collection<SimpleFunctionDescriptor> items);
    void updateItems(ClassDescriptor box, List<ClassConstructorDescriptor> items);
    List<Name> getActiveItems(ClassDescriptor box);
    List<Name> getPendingItems(ClassDescriptor box);
    void removeItems(ClassDescriptor descriptor, Name name, Collection<SimpleFunctionDescriptor> items);

    final class SessionManagerHolder {
        /**
         * Created once when the holder class initializes, from an empty list. getDefaultSession
         * returns this same object on every call.
         */
        public static final CompositeSyntheticJavaPartsProvider defaultSession = new CompositeSyntheticJavaPartsProvider(CollectionsKt.emptyList());
        public static final SessionManagerHolder INSTANCE = new SessionManagerHolder();

        public final CompositeSyntheticJavaPartsProvider getDefaultSession() {
            return defaultSession;
        }
    }
}
