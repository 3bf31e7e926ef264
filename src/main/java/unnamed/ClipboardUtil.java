/*
 * Clipboard access in one place: copy delegates to ClipboardHelper, and getClipboardText reads the
 * first item of the current clip.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Reads and writes the system clipboard's text. */
public final class ClipboardUtil {
    private ClipboardUtil() {
    }

    public static void copy(Context context, String text) {
        ClipboardHelper.copyText(context, text);
    }

    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns "" when there is no service or no clip, or when the clip has no items.
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns non-text items, such as a URI, into text.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
