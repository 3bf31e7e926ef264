package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

/**
 * Tells the feed's items whether a picture is already in the image cache (memory or disk): items
 * other than ads show only cached pictures and the default picture otherwise.
 */
public final class ImageCacheHelper {
    private static final ImageCacheHelper INSTANCE = new ImageCacheHelper();

    public static ImageCacheHelper getInstance() {
        return INSTANCE;
    }

    public boolean isCached(String url) {
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        ImagePipeline pipeline = Fresco.getImagePipeline();
        return pipeline.isInBitmapMemoryCache(uri) || pipeline.isInDiskCacheSync(uri);
    }

    public boolean contains(String url) {
        return isCached(url);
    }

    public boolean canLoad(String url) {
        return isCached(url);
    }

    public boolean canLoadImage(String url) {
        return isCached(url);
    }
}
