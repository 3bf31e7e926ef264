/*
 * Holds the version requirements list read from a ProtoBuf table and fetches one entry by index.
 * Companion.create returns the shared EMPTY instance for a table with no requirements and
 * otherwise wraps the table's list. The two-argument constructors take a marker argument that they
 * ignore.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

public final class VersionRequirements {
    public static final Companion Companion = new Companion(null);

    public final List<ProtoBuf.VersionRequirement> requirements;

    public VersionRequirements(List<ProtoBuf.VersionRequirement> requirements) {
        this.requirements = requirements;
    }

    public static final VersionRequirements getEmptyInstance() {
        return EMPTY;
    }

    public final ProtoBuf.VersionRequirement getRequirement(int id) {
        // An out-of-range id, negative or too large, gives null instead of an exception: with two
        // entries, id 2 returns null.
        return CollectionsKt.getOrNull(this.requirements, id);
    }

    public VersionRequirements(List list, EmptyMarker2 marker) {
        this(list);
    }

    public static final class Companion {
        public final VersionRequirements getEmpty() {
            return VersionRequirements.getEmptyInstance();
        }

        public Companion() {
        }

        public final VersionRequirements create(ProtoBuf.VersionRequirementTable versionRequirementTable) {
            KotlinIntrinsics.checkParameterNotNull(versionRequirementTable, "table");
            // A table with zero requirements gets the shared empty instance, so no new object is
            // made.
            if (versionRequirementTable.getRequirementCount() == 0) {
                return getEmpty();
            }
            List<ProtoBuf.VersionRequirement> requirementList = versionRequirementTable.getRequirementList();
            KotlinIntrinsics.checkValueNotNull(requirementList, "table.requirementList");
            // The table's list is stored by reference; the constructor assigns it directly.
            return new VersionRequirements(requirementList, (EmptyMarker2) null);
        }

        public Companion(EmptyMarker2 marker) {
            this();
        }
    }

    /**
     * Shared empty instance that getEmpty returns; it is built after Companion, which reads it
     * only when getEmpty is called.
     */
    public static final VersionRequirements EMPTY = new VersionRequirements(java.util.Collections.emptyList());
}
