/*
 * Kotlin metadata binary version made of int components. It offers an empty version, a fixed 1.0.7
 * reference for compatibility checks, and a companion that reads a version from a stream.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class BinaryVersion extends kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion {
    public static final BinaryVersion EMPTY = new BinaryVersion(new int[0]);
    public static final Companion companion = new Companion(null);
    public static final BinaryVersion V1_0_7 = new BinaryVersion(1, 0, 7);

    public static final class Companion {
        public Companion() {
        }

        // Reads a component count followed by that many int components.
        public final BinaryVersion read(InputStream inputStream) throws IOException {
            KotlinIntrinsics.checkParameterNotNull(inputStream, "stream");
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            // For example, a stream holding 3, 1, 0, 7 reads a count of three and then yields
            // 1.0.7. A count of zero or less gives an empty range, so nothing more is read and the
            // result has no components.
            IntRange range = new IntRange(1, dataInputStream.readInt());
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator it = range.iterator();
            while (it.hasNext()) {
                ((IntIterator) it).nextInt();
                arrayList.add(Integer.valueOf(dataInputStream.readInt()));
            }
            int[] toIntArray = CollectionsKt.toIntArray(arrayList);
            return new BinaryVersion(Arrays.copyOf(toIntArray, toIntArray.length));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public BinaryVersion(int... iArr) {
        // Copying means later writes to the caller's array leave this version unchanged.
        super(Arrays.copyOf(iArr, iArr.length));
        KotlinIntrinsics.checkParameterNotNull(iArr, "numbers");
    }

    public boolean isCompatibleWithCurrent() {
        return isCompatibleTo(V1_0_7);
    }
}
