package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/** Downloads a file (e.g. an app's installer) with the system download manager; DownloadCache keeps it. */
public final class DownloadHelper {
    private DownloadHelper() {
    }

    public static void download(Context context, String url) {
        // A null or empty URL is ignored; a non-http(s) URL makes the Request constructor throw.
        if (url == null || url.isEmpty()) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Downloading the same URL again replaces its stored id.
        DownloadCache.put(context, url, dm.enqueue(request));
    }
}
