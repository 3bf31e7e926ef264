/*
 * Singleton visibility for members that are both protected and package-visible; it normalizes to
 * protected and ranks itself against other visibilities through compareTo.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class ProtectedAndPackage extends Visibility {
    public static final ProtectedAndPackage INSTANCE = new ProtectedAndPackage();

    public ProtectedAndPackage() {
        super("protected_and_package", true);
    }

    @Override
    public Visibility normalize() {
        return Visibilities.Protected.INSTANCE;
    }

    @Override
    public Integer compareTo(Visibility visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        if (Intrinsics.areEqual(this, visibility)) {
            return 0;
        }
        // Not comparable with this visibility
        if (visibility == Visibilities.Internal.INSTANCE) {
            return null;
        }
        // For any other visibility, private ones give 1 and the rest give -1, e.g. public yields
        // -1. Internal has already returned null above, so it never gets here.
        return Visibilities.INSTANCE.isPrivate(visibility) ? 1 : -1;
    }

    @Override
    public String getInternalDisplayName() {
        return "protected/*protected and package*/";
    }
}
