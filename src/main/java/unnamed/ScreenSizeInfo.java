package unnamed;

/** A screen size in pixels. */
public class ScreenSizeInfo {
    public final int width;
    public final int height;

    public ScreenSizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
