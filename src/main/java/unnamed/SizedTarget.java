package unnamed;

/** Something with a size that an image is scaled to; 0 or less when unknown. */
public interface SizedTarget {
    int getWidth();

    int getHeight();
}
