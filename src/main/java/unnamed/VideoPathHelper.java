package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Finds the files of the recorded account-opening video step in VideoFileUtil's folders: a prepared
 * audio file by name (audio folder first, then the temp folder), and the recorded video's path.
 * Who puts the prepared audio ("befor_record.amr") there is not shown; a missing file gives null.
 */
public final class VideoPathHelper {
    private VideoPathHelper() {
    }

    /** The existing file of that name, or null. */
    public static File findFile(Context context, String name) {
        // The audio folder wins when both folders hold the name.
        File f = new File(VideoFileUtil.getAudioDir(context), name);
        // isFile, not exists, so a folder with that name is skipped.
        if (f.isFile()) return f;
        f = new File(VideoFileUtil.getTempDir(context), name);
        return f.isFile() ? f : null;
    }

    /** The recorded video's path: the given one, or the step's default video file when none was set. */
    public static String getVideoPath(Context context, String path) {
        // Null or empty gives the fixed default file, which may not exist yet.
        return TextUtils.isEmpty(path) ? VideoFileUtil.getVideoFile(context).getAbsolutePath() : path;
    }
}
