package unnamed;

/** The area a renderer is given; Bounds is the size a Renderer asks for when measured. */
public final class ViewPort {
    private ViewPort() {
    }

    /** A measured width and height in pixels. */
    public static final class Bounds {
        public final int width;
        public final int height;

        /**
         * Sizes are kept as given, with no check for zero or negative values.
         */
        public Bounds(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
