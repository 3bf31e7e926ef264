package unnamed;

/** Something drawn on a canvas; tells whether it needs a hardware-accelerated one. */
public interface Renderable {
    boolean isHardwareAccelerated();
}
