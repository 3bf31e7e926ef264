package unnamed;

/** Facts about a loaded bitmap's pixels. */
public class Pixels {
}
