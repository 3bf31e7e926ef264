package unnamed;

import java.util.HashSet;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class ScopeNamesKt {
    /**
     * Returns the union of all scope names, in no fixed order. If any scope returns null names,
     * the whole result is null.
     */
    public static final Set<DescriptorName> collectNames(Iterable<? extends MemberScope> iterable) {
        KotlinIntrinsics.checkNotNullParameter(iterable, "<this>");
        Set<DescriptorName> linkedHashSet = new HashSet<>();
        for (MemberScope memberScope : iterable) {
            Set<DescriptorName> names = memberScope.e();
            if (names == null) {
                return null;
            }
            CollectionUtils.addAll(linkedHashSet, names);
        }
        return linkedHashSet;
    }
}
