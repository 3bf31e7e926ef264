package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Loads remote logos through the app's ImageLoader (cached; the view is set when the image is there). */
public class DefaultLogoLoader implements LogoLoader {
    @Override
    public void load(String url, ImageView view) {
        // When no bitmap comes back from this call, the view is left as it is.
        Bitmap bitmap = ImageLoader.loadBitmap(url, view, 0);
        if (bitmap != null && view != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
