package unnamed;

import java.util.Collection;

/**
 * Supplies extra members for a class descriptor, grouped by kind.
 */
public interface ContributedMembers {

    Collection<s5j> getFunctions(foi classDescriptor);

    Collection<ppi> getProperties(hzi name, foi classDescriptor);

    Collection<eoi> getConstructors(foi classDescriptor);

    Collection<hzi> getNestedClassNames(foi classDescriptor);

    /**
     * An implementation that returns no members for any class.
     */
    public static final class EmptyContributedMembers implements ContributedMembers {
        /**
         * Stateless, so one shared instance is enough.
         */
        public static final EmptyContributedMembers EMPTY = new EmptyContributedMembers();

        /**
         * Every method checks its arguments are non-null through zji.h, and then returns the
         * result of mfi.h().
         */
        @Override public Collection<s5j> getFunctions(foi classDescriptor) {
            zji.h(classDescriptor, "classDescriptor");
            return mfi.h();
        }

        @Override public Collection<ppi> getProperties(hzi name, foi classDescriptor) {
            zji.h(name, "name");
            zji.h(classDescriptor, "classDescriptor");
            return mfi.h();
        }

        @Override public Collection<eoi> getConstructors(foi classDescriptor) {
            zji.h(classDescriptor, "classDescriptor");
            return mfi.h();
        }

        @Override public Collection<hzi> getNestedClassNames(foi classDescriptor) {
            zji.h(classDescriptor, "classDescriptor");
            return mfi.h();
        }
    }
}
