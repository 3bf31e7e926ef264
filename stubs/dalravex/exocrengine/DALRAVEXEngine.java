package dalravex.exocrengine;

import android.graphics.Bitmap;

/**
 * Stand-in for the card recognition engine (a native OCR library that no registry serves). It
 * converts frames and scores their focus for real, but it detects no card and reads no text:
 * every detection leaves the corners at zero and every recognition returns null, so the scan
 * pages take their "not recognised" path.
 */
public class DALRAVEXEngine {
    /** Card types the still-image recogniser accepts. */
    public static final int a = 0, b = 1, c = 2, d = 3, e = 4, f = 5, g = 6, h = 7, i = 8, j = 9,
            k = 10, l = 11, m = 12, n = 13, o = 14;

    /** Buffer that the recogniser writes its NUL-terminated result text into. */
    public byte[] resultBuffer;

    /** Converts an NV21 frame into packed RGB888 bytes (3 per pixel). */
    public static int nativeNV21toRGB888(byte[] nv21, int width, int height, byte[] rgb) {
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int lum = nv21[y * width + x] & 0xff;
                int uv = frame + (y >> 1) * width + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int p = (y * width + x) * 3;
                rgb[p] = (byte) clamp(lum + 1.402f * v);
                rgb[p + 1] = (byte) clamp(lum - 0.344f * u - 0.714f * v);
                rgb[p + 2] = (byte) clamp(lum + 1.772f * u);
            }
        }
        return 0;
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }

    /** Mean squared horizontal luminance gradient in the given area: higher is sharper. */
    public static double nativeGetFocusScore(byte[] nv21, int width, int height, int left, int top,
            int right, int bottom) {
        long sum = 0;
        long count = 0;
        for (int y = top; y < bottom && y < height; y++) {
            for (int x = left + 1; x < right && x < width; x++) {
                int diff = (nv21[y * width + x] & 0xff) - (nv21[y * width + x - 1] & 0xff);
                sum += diff * diff;
                count++;
            }
        }
        return count == 0 ? 0 : (double) sum / count;
    }

    public static int nativeDetectCardQuad(byte[] rgb, int width, int height, double[] corners, int mode) {
        return 0;
    }

    public static int nativeDetectCardQuadStill(Bitmap bitmap, double[] corners, int mode) {
        return 0;
    }

    public static int nativeSetExtractImageMode2(int mode, Object option) {
        return 0;
    }

    public static Bitmap nativeRecoCardQuad(byte[] rgb, int width, int height, double[] corners,
            byte[] result, int resultSize, int mode, long timeout) {
        return null;
    }

    public static Bitmap nativeRecoCardQuadStill(Bitmap bitmap, double[] corners, byte[] result,
            int resultSize, int mode, int cardType, int[] info) {
        return null;
    }

    public static Bitmap nativeRecoIDCardV3NV21(byte[] nv21, int width, int height, int mode,
            byte[] result, int resultSize, int[] info) {
        return null;
    }

    public static Bitmap nativeRecoIDCardV3StillImage(Bitmap bitmap, int rotate, int mode, byte[] result,
            int resultSize, int[] info) {
        return null;
    }

    public static Bitmap nativeRecoDRCardV3StillImage(Bitmap bitmap, int rotate, int mode, byte[] result,
            int resultSize, int[] info) {
        return null;
    }

    public static Bitmap nativeRecoVECardV3StillImage(Bitmap bitmap, int rotate, int mode, byte[] result,
            int resultSize, int[] info) {
        return null;
    }
}
