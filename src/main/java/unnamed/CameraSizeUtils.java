package unnamed;

import android.hardware.Camera;

import java.util.List;

/** Picks a camera size for a wanted width and height. */
public final class CameraSizeUtils {
    private CameraSizeUtils() {
    }

    /**
     * The size whose aspect ratio (long side over short side) is nearest the wanted one, then whose short
     * side is nearest the wanted short side; with sameRatio only sizes within 0.05 of the ratio count.
     * Null when there is none.
     */
    public static Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height, boolean sameRatio) {
        if (sizes == null || width <= 0 || height <= 0) {
            return null;
        }
        // The ratio is long side over short side, so the wanted size's orientation does not
        // matter: 1080×1920 and 1920×1080 both give 1.778.
        double ratio = (double) Math.max(width, height) / Math.min(width, height);
        int shortSide = Math.min(width, height);
        Camera.Size best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        int bestSideDiff = Integer.MAX_VALUE;
        for (Camera.Size s : sizes) {
            // Each size is measured the same way, so a 1920×1080 size matches a wanted 1080×1920
            // with a difference of 0.
            double diff = Math.abs((double) Math.max(s.width, s.height) / Math.min(s.width, s.height) - ratio);
            if (sameRatio && diff > 0.05) {
                continue;
            }
            int sideDiff = Math.abs(Math.min(s.width, s.height) - shortSide);
            // Ratios within 1e-6 count as equal, so the short side decides between them. On a full
            // tie the first size in the list stays, since both tests are strict.
            if (diff < bestRatioDiff - 1e-6 || (Math.abs(diff - bestRatioDiff) <= 1e-6 && sideDiff < bestSideDiff)) {
                best = s;
                bestRatioDiff = diff;
                bestSideDiff = sideDiff;
            }
        }
        return best;
    }
}
