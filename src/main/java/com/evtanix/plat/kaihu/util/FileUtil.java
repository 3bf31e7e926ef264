package com.evtanix.plat.kaihu.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evtanix.util.HexinUtils;

import java.io.File;

/** Where downloads go. */
public class FileUtil {
    /**
     * The file a download of {@code url} is saved to: the MD5 of the URL, with the extension of
     * its last path segment, in the app's "download" directory.
     */
    public static File getFileForUrl(Context context, String url) {
        // When external storage is unavailable, getExternalFilesDir returns null and the app's
        // internal files directory is used.
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        String segment = Uri.parse(url).getLastPathSegment();
        int dot = segment == null ? -1 : segment.lastIndexOf('.');
        // From the last dot: "b.apk" gives ".apk", "a.tar.gz" gives ".gz", and no dot gives none.
        // The same URL always maps to the same file.
        String extension = dot < 0 ? "" : segment.substring(dot);
        String name = HexinUtils.md5Hex(url.getBytes()) + (TextUtils.isEmpty(extension) ? "" : extension);
        return new File(dir, name);
    }
}
