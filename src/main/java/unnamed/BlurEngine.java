/*
 * Blurs a bitmap by copying its ARGB pixels into an int array and averaging each pixel over a
 * sliding window, first along rows and then along columns, three times over. The result is a new
 * ARGB_8888 bitmap, and the source is only read. boxBlur writes from one buffer into the other,
 * and index maps a line and position to the flat array for either direction.
 */
package unnamed;

import android.graphics.Bitmap;

/** Blurs a bitmap in software: three box-blur passes each way, close to a Gaussian blur. */
public class BlurEngine {
    private final Bitmap source;

    public BlurEngine(Bitmap source) {
        this.source = source;
    }

    /** A new blurred copy of the source; radius in pixels (at least 1). */
    public Bitmap blur(int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius);
        int[] tmp = new int[w * h];
        // Each pass blurs rows from pixels into tmp, then columns from tmp back into pixels, so
        // the final result ends up in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, r, true);
            boxBlur(tmp, pixels, w, h, r, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            // The window around position 0 is clipped to the line; with r=2 it holds indices 0..2,
            // so count is 3. Edge pixels therefore average fewer neighbours instead of padding.
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                if (i >= 0 && i < len) {
                    int p = in[index(line, i, w, horizontal)];
                    a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                // After writing position i, the window slides: index i-r drops out and i+r+1 comes
                // in, and count stays the number of in-range pixels.
                int leave = i - r;
                int enter = i + r + 1;
                if (leave >= 0) {
                    int p = in[index(line, leave, w, horizontal)];
                    a -= p >>> 24; red -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                if (enter < len) {
                    int p = in[index(line, enter, w, horizontal)];
                    a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
