package unnamed;

public interface ResultMapper {
    /**
     * Maps one descriptor of the ClassDescriptor3 type to a ClassDescriptor.
     */
    ClassDescriptor map(ClassDescriptor3 descriptor);
}
