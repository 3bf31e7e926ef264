package unnamed;

import java.util.Collection;
import java.util.List;

public interface SessionManager2 {
    /**
     * Interface fields are implicitly public static final; DEFAULT is the holder, not an
     * implementation of this interface.
     */
    SessionManagerHolder DEFAULT = SessionManagerHolder.INSTANCE;

    void addItems(ClassDescriptor2 box, DescriptorName para, Collection<ItemValue> items);
    void updateItems(ClassDescriptor2 box, List<SessionItem> items);
    List<DescriptorName> getActiveItems(ClassDescriptor2 box);
    List<DescriptorName> getPendingItems(ClassDescriptor2 box);
    void removeItems(ClassDescriptor2 descriptor, DescriptorName name, Collection<ItemValue> items);

    final class SessionManagerHolder {
        /**
         * Declared before INSTANCE, so it is built first during class initialization and shared by
         * every caller.
         */
        public static final Session defaultSession = new Session(TypeArguments.defaults());
        public static final SessionManagerHolder INSTANCE = new SessionManagerHolder();

        public final Session getDefaultSession() {
            return defaultSession;
        }
    }
}
