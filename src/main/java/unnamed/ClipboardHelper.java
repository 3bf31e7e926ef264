/*
 * Copies plain text to the system clipboard under the label "text". It does nothing when the text
 * or the clipboard service is null.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Puts text on the system clipboard. */
public final class ClipboardHelper {
    private ClipboardHelper() {
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null && text != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
