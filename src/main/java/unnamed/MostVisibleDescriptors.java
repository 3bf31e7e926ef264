/*
 * Returns the most visible descriptor in a collection, scanning it once and keeping the current
 * best.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public final class MostVisibleDescriptors {
    public static final CallableMemberDescriptor mostVisible(Collection<? extends CallableMemberDescriptor> collection) {
        KotlinIntrinsics.checkNotNullParameter(collection, "descriptors");
        collection.isEmpty();
        CallableMemberDescriptor it = null;
        for (CallableMemberDescriptor next : collection) {
            if (it != null) {
                Integer compareFrom = kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities.compare(it.getVisibility(), next.getVisibility());
                // The current best is replaced only when compare returns a negative value; a null
                // result (incomparable) or a tie keeps the earlier descriptor, so the first of
                // equally visible ones wins.
                if (compareFrom == null || compareFrom.intValue() >= 0) {
                    continue;
                }
            }
            it = next;
        }
        // An empty collection reaches this point with it still null.
        KotlinIntrinsics.checkNotNull(it);
        return it;
    }
}
