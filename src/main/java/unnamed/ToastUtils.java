/*
 * Thin static forms over ToastUtil2 that fill in defaults: an empty text for null, Gravity.CENTER
 * for a gravity of 0, and duration 0 (Toast.LENGTH_SHORT) for resource texts.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;

/** Short forms of {@link ToastUtil2}. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static ToastUtil2 makeText(Context context, String text, int duration) {
        return ToastUtil2.makeText(context, text, duration);
    }

    public static void showText(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void show(Context context, CharSequence text, int duration) {
        // The CharSequence is turned into a plain String, so styled text loses its spans.
        ToastUtil2.makeText(context, text == null ? "" : text.toString(), duration).show();
    }

    /** Shows the toast at the gravity, moved down by {@code yOffset}. */
    public static void showAt(Context context, String text, int duration, int gravity, int yOffset) {
        ToastUtil2.showToast(context, text, duration, gravity == 0 ? Gravity.CENTER : gravity, yOffset);
    }

    public static void showToast(Context context, int textRes) {
        ToastUtil2.makeText(context, context.getString(textRes), 0).show();
    }

    public static void show(Context context, int textRes) { showToast(context, textRes); }
}
