/*
 * Collects the union of classifier names across several member scopes. If any scope returns null,
 * the whole result is null.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class ScopeNamesKt {
    public static final Set<Name> collectNames(Iterable<? extends MemberScope> iterable) {
        KotlinIntrinsics.checkNotNullParameter(iterable, "<this>");
        // A HashSet is used despite the variable name, so duplicate names across scopes collapse
        // to one and no order is kept. An empty iterable gives an empty set.
        Set<Name> linkedHashSet = new HashSet<>();
        for (MemberScope memberScope : iterable) {
            Set<Name> names = memberScope.getClassifierNames();
            if (names == null) {
                return null;
            }
            CollectionsKt.addAll(linkedHashSet, names);
        }
        return linkedHashSet;
    }
}
