package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Loads HotRecommend's pages of recommended apps and their icons.
 * Not known: the recommendation server's address and answer format are not in the tree, so each
 * load ends with error 5 (no data), which the list shows as such; no items are made up, and no
 * icon is loaded (the list shows its default picture).
 */
public class HotRecommendLoader {
    /**
     * Every load reports this code, as the class note explains.
     */
    public static final int ERROR_NO_DATA = 5;

    public interface LoadListener {
        void onSuccess(List<HotRecommendItem> items);

        void onPageLoaded(List<HotRecommendItem> items);

        void onError(int error);
    }

    private LoadListener listener;
    private boolean loading;
    private boolean paused;

    public HotRecommendLoader(Context context) {
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * page is not used. The listener hears onError at once, on the caller's thread, and this
     * method never calls onSuccess or onPageLoaded.
     */
    public void load(int page) {
        paused = false;
        if (listener != null) {
            listener.onError(ERROR_NO_DATA);
        }
    }

    public Bitmap loadBitmap(HotRecommendItem item) {
        // Always null, so the list keeps its default picture.
        return null;
    }

    public void pause() {
        paused = true;
    }

    public void release() {
        // After this, loads reach no listener until setListener is called again.
        listener = null;
    }
}
