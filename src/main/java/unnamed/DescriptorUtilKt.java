package unnamed;

public final class DescriptorUtilKt {
    public static final boolean isSpecialDescriptor(s5j kotlinType) {
        zji.h(kotlinType, "<this>");
        // True for types matched by nni.q0 or qni.d, unless q6j.m rejects them. Types matched by
        // nni.t0 are always true.
        return (nni.q0(kotlinType) || qni.d(kotlinType)) && !q6j.m(kotlinType) || nni.t0(kotlinType);
    }
}
