/*
 * Empties the temp folder by deleting its contents depth first, while keeping the folder itself.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.kaihu.KaihuApp;

import java.io.File;

/** Deletes the plugin's temporary files (VideoFileUtil's temp folder) when it exits. */
public final class DataCleaner {
    private DataCleaner() {
    }

    public static void clear() {
        Context c = KaihuApp.getAppContext();
        if (c != null) {
            delete(VideoFileUtil.getTempDir(c), false);
        }
    }

    private static void delete(File f, boolean self) {
        // listFiles is null for a plain file or an unreadable folder, so the recursion stops
        // there.
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        // The top call passes false, so only children are removed and the temp folder remains.
        if (self) {
            f.delete();
        }
    }
}
