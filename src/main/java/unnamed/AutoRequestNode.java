package unnamed;

/** Marks a first-page node that requests its data itself each time the page comes to the front. */
public interface AutoRequestNode {
}
