package unnamed;

/** Told by a stock view element when the user closes it. */
public interface ElementEventListener {
    /** @param location the element's position in its container */
    void closeElement(int location);
}
