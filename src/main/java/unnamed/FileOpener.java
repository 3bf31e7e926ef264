package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Opens a local file (the config page's log files) as text in an app that views it, through the kaihu file provider. */
public final class FileOpener {
    private FileOpener() {
    }

    public static void open(Context context, File file) {
        try {
            // The authority must match a provider the app declares; a file outside its paths
            // throws IllegalArgumentException, which is caught below.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".kaihu.fileprovider", file);
            // The read grant lets the viewer open the content uri; a new task allows a context
            // that is not an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/plain")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            ToastUtil.show(context, "无法打开文件 " + file.getName());
        }
    }
}
