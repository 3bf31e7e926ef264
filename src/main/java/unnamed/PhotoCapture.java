package unnamed;

/** The in-app photo capture's types: the callback of a taken picture, and the size a saved photo is kept to. */
public final class PhotoCapture {
    private PhotoCapture() {
    }

    /** Hears the path of the picture the preview took (it is CameraManager's callback). */
    public interface Callback extends CameraManager.PhotoCallback {
    }

    /** The largest width and height a saved photo keeps, and its JPEG quality. */
    public static final class Config {
        public final int maxWidth;
        public final int maxHeight;
        public final int quality;

        /**
         * No value is checked: zero or negative limits and a quality outside JPEG's 0-100 pass
         * through as given.
         */
        public Config(int maxWidth, int maxHeight, int quality) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.quality = quality;
        }
    }
}
