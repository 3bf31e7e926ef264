package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;

/**
 * Shows a downloaded picture in an image view through the first page's bitmap cache: the cached
 * bitmap when there is one (its corners rounded by radius dp when asked), else the placeholder
 * while the cache downloads it and tells the listener, whose owner binds the view again.
 */
public final class ImageLoadHelper {
    private ImageLoadHelper() {}

    public static void loadImage(ImageView view, String url, int radiusDp, int placeholderRes,
                                 FirstpageBitmapManager.BitmapDownloadListener listener,
                                 boolean forceDownload, boolean roundCorners) {
        // view must not be null. The result is non-null only when the cache already holds the
        // picture; otherwise the cache downloads it and reports to the listener.
        Bitmap bitmap = FirstpageBitmapManager.getInstance().get(view.getContext(), url, listener, forceDownload);
        if (bitmap == null) {
            view.setImageResource(placeholderRes);
            return;
        }
        // Rounding needs both the flag and a positive radius.
        if (roundCorners && radiusDp > 0) {
            // dp to pixels: radius 8 on a screen of density 2.0 gives 16 px.
            float radius = radiusDp * view.getResources().getDisplayMetrics().density;
            bitmap = ImageProcessor.roundCorners(bitmap, radius);
        }
        view.setImageBitmap(bitmap);
    }
}
