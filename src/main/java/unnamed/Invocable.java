package unnamed;

/** Something that can be called. */
public interface Invocable {
}
