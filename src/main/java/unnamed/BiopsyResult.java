package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * How a liveness check ended, as the kaihu page reads it: the face check's code, message and time
 * (1001 is success), and the face frames taken during the check (raw camera data with its size).
 */
public class BiopsyResult extends FaceError {
    /** One camera frame of the face. */
    public static class Image {
        private final byte[] data;
        private final int width;
        private final int height;

        public Image(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }

        public byte[] getData() { return data; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
    }

    /**
     * Empty until addImage is called; getImage throws IndexOutOfBoundsException for an index past
     * the frames added.
     */
    private final List<Image> images = new ArrayList<>();

    public BiopsyResult(int code, String message, long time) {
        super(code, message, time);
    }

    /** The check's time: how long it ran, in ms. */
    public long getDetectionTime() { return getTime(); }
    public void addImage(Image image) { images.add(image); }
    public Image getImage(int index) { return images.get(index); }

    @Override
    public String toString() { return "BiopsyResult{code=" + getCode() + ", message=" + getMessage() + ", time=" + getTime() + "}"; }
}
