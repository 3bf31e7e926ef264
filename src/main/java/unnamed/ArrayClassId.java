/*
 * Pairs a ClassId with an array nesting depth. It prints the pair as nested kotlin/Array<...> text
 * and compares instances by both fields. The dimensions value is stored unchecked, so a zero or
 * negative depth prints just the bare ClassId.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

public final class ArrayClassId {
	public final int dimensions;
	public final ClassId classId;

	public ArrayClassId(ClassId classId, int dimensions) {
		KotlinIntrinsics.checkParameterNotNull(classId, "classId");
		this.classId = classId;
		this.dimensions = dimensions;
	}

	public final int getDimensionsValue() {
		return this.dimensions;
	}

	public final ClassId getClassIdValue() {
		return this.classId;
	}

	/**
	 * Wraps the ClassId once per dimension. With dimensions 2 the output is
	 * kotlin/Array<kotlin/Array<X>>, where X is the ClassId's own string form.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		int openCount = this.getDimensionsValue();

		for (int i = 0; i < openCount; ++i) {
			builder.append("kotlin/Array<");
		}

		builder.append(this.getClassIdValue());
		int closeCount = this.getDimensionsValue();

		for (int i = 0; i < closeCount; ++i) {
			builder.append(">");
		}
		String result = builder.toString();
		KotlinIntrinsics.checkResultNotNull(result, "StringBuilder().apply(builderAction).toString()");
		return result;
	}

	public final ClassId getClassId() {
		return this.classId;
	}

	public final int getDimensions() {
		return this.dimensions;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof ArrayClassId)) {
			return false;
		} else {
			ArrayClassId other = (ArrayClassId) o;
			if (!KotlinIntrinsics.objectsEqual(this.classId, other.classId)) {
				return false;
			} else {
				return this.dimensions == other.dimensions;
			}
		}
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal instances always share a hash. For example,
		// a classId hash of 10 with dimensions 2 gives 10 * 31 + 2 = 312.
		return this.classId.hashCode() * 31 + this.dimensions;
	}
}
