package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * The first page's ad images on disk: FirstpageBitmapManager.downloadBannerImage stores them in the
 * files directory under "firstpage" by BitmapDecoder's name for the url; this finds them there,
 * shows them (the stored file, else the url) and logs their use.
 */
public final class ImageCacheManager {
    private static final String DIR = "firstpage";
    private static final String TAG = "ImageCacheManager";
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    /** The stored file's path relative to the files directory. */
    public String getStorePathKey(String url) {
        // An empty url gives null, which isStored treats as not stored. The file name comes from
        // BitmapDecoder.getBitmapName, as the downloader named it.
        return TextUtils.isEmpty(url) ? null : DIR + "/" + BitmapDecoder.getBitmapName(url);
    }

    public boolean isStored(String key) {
        return key != null && FileStorageUtil.exists(HexinApplication.getHexinApplication(), key);
    }

    /** The stored image's absolute path, null when it is not stored. */
    public String getImagePath(String url) {
        String key = getStorePathKey(url);
        // Resolved under the app's files directory.
        return isStored(key) ? new File(HexinApplication.getHexinApplication().getFilesDir(), key).getPath() : null;
    }

    public void displayImage(SimpleDraweeView view, String url, String md5, Object listener) {
        // With no view or no url nothing is set, and the view keeps its old image.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        String path = getImagePath(url);
        // The stored copy is shown when present; otherwise the url is loaded.
        view.setImageURI(path != null ? Uri.fromFile(new File(path)) : Uri.parse(url));
    }

    public void recordLog(String url) {
        Logger2.d(TAG, "image " + url);
    }

    public void recordStoreLog(String key) {
        Logger2.d(TAG, "stored image " + key);
    }

    public void onImageShown(String url) {
        Logger2.d(TAG, "shown " + url);
    }
}
