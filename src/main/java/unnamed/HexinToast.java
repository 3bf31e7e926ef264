package unnamed;

import android.content.Context;

/** The app's toast under the name the trade login uses; it is {@link ToastUtil2} (time in ms, type). */
public final class HexinToast {
    private HexinToast() {
    }

    public static ToastUtil2 makeText(Context context, String text, int duration, int type) {
        return ToastUtil2.makeText(context, text, duration, type);
    }

    public static ToastUtil2 makeText(Context context, String text, int duration) {
        return ToastUtil2.makeText(context, text, duration);
    }
}
