/*
 * Reads a file from the app's assets into a UTF-8 string, returning null instead of throwing when
 * the path is empty, the asset can't be opened or reading fails. readAssetFile does the same with
 * the context held by AppContextHolder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsReader {
    @Nullable
    public static String readFile(@NonNull Context context, @Nullable String path) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches AssetManager.open.
        if (TextUtils.isEmpty(path)) {
            LogUtil.log("AssetsUtil", "readFile null path");
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            int length = 0;
            // The buffer is sized from available(), and the string is built from what one read
            // call returns, using readLen as its length; if available() reports 0, the method
            // returns null rather than an empty string.
            if ((length = in.available()) > 0) {
                byte[] buffer = new byte[length];
                int readLen = in.read(buffer);
                return new String(buffer, 0, readLen, StandardCharsets.UTF_8);

            }
        } catch (IOException e) {
            LogUtil.log("AssetsUtil", e.getMessage());
        } finally {
            // The close is in finally, so the stream is released both after a successful read and
            // after an IOException; a failure while closing is only logged.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                LogUtil.log("AssetsUtil", e.getMessage());
            }
        }
        return null;
    }

    @Nullable
    public static String readAssetFile(String file) {
        return readFile(AppContextHolder.context, file);
    }
}
