package unnamed;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** Lookups on a BinaryClassLookup (kotlin-reflect's KotlinClassFinderKt under this package's names). */
public final class KotlinClassLookup {
    private KotlinClassLookup() {
    }

    /** The binary class found for the id, or null when the finder has none (or only its file bytes). */
    public static KotlinJvmBinaryClass findKotlinClass(BinaryClassLookup finder, ClassId classId) {
        BinaryClassLookup.LookupResult result = finder.findClassById(classId);
        // A null result means the finder has no entry for this id; null is passed on instead of an
        // exception.
        return result == null ? null : result.getBinaryClass();
    }
}
