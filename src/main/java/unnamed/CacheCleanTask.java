/*
 * Follows AsyncTask's order: onPreExecute shows the progress bar and the popup on the main thread,
 * doInBackground walks both cache directories off it, and onPostExecute shows the freed size and
 * dismisses the popup a second later.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

/**
 * Clears the app's cache directories in the background, showing the popup over the page while it
 * runs and the size freed when done.
 */
public class CacheCleanTask extends AsyncTask<Void, Void, Long> {
    /**
     * The constructor does not set this; the caller must assign it before execute, since
     * doInBackground reads it.
     */
    public Context context;
    private final PopupWindow popupWindow;
    private final TextView tips;
    private final ProgressBar progressBar;
    private final View parent;

    public CacheCleanTask(PopupWindow popupWindow, TextView tips, ProgressBar progressBar, View parent) {
        this.popupWindow = popupWindow;
        this.tips = tips;
        this.progressBar = progressBar;
        this.parent = parent;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
        tips.setText("正在清除缓存…");
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    protected Long doInBackground(Void... voids) {
        long freed = clear(context.getCacheDir());
        freed += clear(context.getExternalCacheDir());
        return freed;
    }

    /** Deletes what the directory holds and returns the bytes freed. */
    private static long clear(File dir) {
        long freed = 0;
        // A null dir (getExternalCacheDir returns null when external storage is missing) and one
        // that can't be listed both count as 0 bytes.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // A subdirectory is emptied first so its own delete can succeed; only file
                    // lengths are summed, never a directory's own size.
                    freed += clear(file);
                } else {
                    freed += file.length();
                }
                file.delete();
            }
        }
        return freed;
    }

    @Override
    protected void onPostExecute(Long freed) {
        progressBar.setVisibility(View.GONE);
        // Bytes over 1048576 give MB: 3145728 bytes freed shows as 3.00MB.
        tips.setText(String.format("已清除缓存%.2fMB", freed / 1048576f));
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, 1000L);
    }
}
