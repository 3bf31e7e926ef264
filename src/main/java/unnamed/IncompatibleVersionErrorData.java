/*
 * Immutable record of a version mismatch: the actual and expected versions of type T, the file
 * path and the ClassId. Equality, hashing and the text form use all four fields.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

public final class IncompatibleVersionErrorData<T> {
    public final T actualVersion;
    public final ClassId classId;
    public final T expectedVersion;
    public final String filePath;

    /**
     * filePath and classId are checked for null, so they may not be null; either version may be.
     */
    public IncompatibleVersionErrorData(T t, T t2, String str, ClassId classId) {
        KotlinIntrinsics.checkParameterNotNull(str, "filePath");
        KotlinIntrinsics.checkParameterNotNull(classId, "classId");
        this.actualVersion = t;
        this.expectedVersion = t2;
        this.filePath = str;
        this.classId = classId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IncompatibleVersionErrorData)) {
            return false;
        }
        IncompatibleVersionErrorData incompatibleVersionErrorData = (IncompatibleVersionErrorData) obj;
        // areEqual compares null-safely, so two records whose versions are both null can still be
        // equal.
        return KotlinIntrinsics.areEqual(this.actualVersion, incompatibleVersionErrorData.actualVersion) && KotlinIntrinsics.areEqual(this.expectedVersion, incompatibleVersionErrorData.expectedVersion) && KotlinIntrinsics.areEqual(this.filePath, incompatibleVersionErrorData.filePath) && KotlinIntrinsics.areEqual(this.classId, incompatibleVersionErrorData.classId);
    }

    @Override
    public int hashCode() {
        T t = this.actualVersion;
        int i = 0;
        // The hash is ((actual * 31 + expected) * 31 + filePath) * 31 + classId over the field
        // hashes, with a null version counting as 0.
        int hashCode = (t == null ? 0 : t.hashCode()) * 31;
        T t2 = this.expectedVersion;
        if (t2 != null) {
            i = t2.hashCode();
        }
        return ((((hashCode + i) * 31) + this.filePath.hashCode()) * 31) + this.classId.hashCode();
    }

    @Override
    public String toString() {
        // Produces the form IncompatibleVersionErrorData(actualVersion=..., expectedVersion=...,
        // filePath=..., classId=...).
        return "IncompatibleVersionErrorData(actualVersion=" + this.actualVersion + ", expectedVersion=" + this.expectedVersion + ", filePath=" + this.filePath + ", classId=" + this.classId + ')';
    }
}
