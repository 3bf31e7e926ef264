/*
 * Forwards each MemberScope query it overrides to the scope returned by getDelegate(), after
 * checking that the arguments are non-null. Subclasses supply only the delegate and override what
 * they need. getDelegate() is called again on every query rather than cached, so the target may
 * change between calls. getInnermostDelegate unwraps chains of such scopes.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public abstract class DelegatingMemberScope implements MemberScope {
    /**
     * A null result makes every forwarded query throw NullPointerException.
     */
    public abstract MemberScope getDelegate();

    @Override
    public Set<DescriptorName> a() {
        return getDelegate().a();
    }

    @Override
    public Collection<SimpleFunctionDescriptor> b(DescriptorName name, LookupLocation location) {
        KotlinIntrinsics.checkParameter(name, "name");
        KotlinIntrinsics.checkParameter(location, "location");
        // The cast only narrows the static type, and the delegate's collection is returned as it
        // is.
        return (Collection<SimpleFunctionDescriptor>) getDelegate().b(name, location);
    }

    @Override
    public Collection<PropertyDescriptor> c(DescriptorName name, LookupLocation location) {
        KotlinIntrinsics.checkParameter(name, "name");
        KotlinIntrinsics.checkParameter(location, "location");
        return (Collection<PropertyDescriptor>) getDelegate().c(name, location);
    }

    @Override
    public Set<DescriptorName> d() {
        return getDelegate().d();
    }

    @Override
    public Set<DescriptorName> e() {
        return getDelegate().e();
    }

    @Override
    public ClassifierRef f(DescriptorName name, LookupLocation location) {
        KotlinIntrinsics.checkParameter(name, "name");
        KotlinIntrinsics.checkParameter(location, "location");
        return getDelegate().f(name, location);
    }

    @Override
    public Collection<DeclarationContainer> g(DescriptorKindFilter kindFilter, Request2<? super DescriptorName, Boolean> nameFilter) {
        KotlinIntrinsics.checkParameter(kindFilter, "kindFilter");
        KotlinIntrinsics.checkParameter(nameFilter, "nameFilter");
        return getDelegate().g(kindFilter, nameFilter);
    }

    // Follows nested delegating scopes down to the innermost one
    public final MemberScope getInnermostDelegate() {
        // For A wrapping B wrapping a plain scope C, A calls B.getInnermostDelegate(), which
        // returns C. Delegating scopes must not form a cycle, or the recursion never ends.
        return getDelegate() instanceof DelegatingMemberScope ? ((DelegatingMemberScope) getDelegate()).getInnermostDelegate() : getDelegate();
    }
}
