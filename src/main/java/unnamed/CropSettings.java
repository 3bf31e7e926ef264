package unnamed;

/**
 * How a picture taken for account opening is cut down before upload (H5 and GJ PhotoTask): the
 * largest width and height it may keep, in pixels; a bigger picture is scaled into that box, keeping
 * its shape. ImageProcessor.getCropConfig and ImageUtils.getConfig choose the box for a head (portrait)
 * picture or an ID card; the sizes the original used are not shown.
 */
public final class CropSettings {
    private CropSettings() {
    }

    public static final class Config {
        public final int maxWidth;
        public final int maxHeight;

        /**
         * Example: a 4000x3000 picture scaled into a 1000x1000 box keeps its shape and becomes
         * 1000x750.
         */
        public Config(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        public int getMaxWidth() { return maxWidth; }
        public int getMaxHeight() { return maxHeight; }
    }
}
