/*
 * Builds Android toasts and can hide them after a chosen number of milliseconds, beyond the
 * platform's two fixed lengths. The constructor maps the requested time to a platform length. show
 * starts the toast, records it in a shared list and, for a time above Toast.LENGTH_LONG, schedules
 * cancel on the main thread. cancel removes the scheduled hide, the toast and the list entry, so
 * cancelAll can hide every toast still recorded. The many static factories all end in the private
 * constructor and differ only in gravity and offset.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * A toast with a shown time in milliseconds (values 0 and 1 are Toast.LENGTH_SHORT and
 * Toast.LENGTH_LONG) and a type: 0 plain, 1 success, 2 failure, 3 notice, 4 warning.
 */
public class ToastUtil2 {
    public static final int TYPE_PLAIN = 0;
    /**
     * Bound to the main looper, so the delayed cancel runs on the UI thread whichever thread
     * called show.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Guarded by synchronizing on the list itself; an entry is removed only by cancel.
     */
    private static final List<ToastUtil2> SHOWN = new ArrayList<>();

    private final Toast toast;
    private final int durationMillis;
    private final int type;
    /**
     * A single Runnable per toast lets removeCallbacks in cancel find the one that show posted.
     */
    private final Runnable hide = this::cancel;

    private ToastUtil2(Context context, CharSequence text, View view, int duration, int type) {
        this.durationMillis = duration;
        this.type = type;
        // For example, 0 and 1500 give the short length and 1 and 3000 give the long one; 2000
        // itself is still short.
        int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // The application Context keeps the toast from holding on to a page's Context; the given
        // Context is used only when it has no application Context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // With a view the text is not used; make passes null for it.
        if (view != null) {
            toast = new Toast(app);
            toast.setView(view);
            toast.setDuration(length);
        } else {
            toast = Toast.makeText(app, text, length);
        }
    }

    public static ToastUtil2 makeText(Context context, String text, int duration, int type) {
        return new ToastUtil2(context, text, null, duration, type);
    }

    public static ToastUtil2 makeText(Context context, String text, int duration) {
        return makeText(context, text, duration, TYPE_PLAIN);
    }

    /** A toast at the gravity, moved down by {@code yOffset}. */
    public static ToastUtil2 makeText(Context context, String text, int duration, int type, int gravity, int yOffset) {
        ToastUtil2 t = makeText(context, text, duration, type);
        t.toast.setGravity(gravity, 0, yOffset);
        return t;
    }

    /** Shows {@code view} at (x, y) from the gravity's edges. */
    public static ToastUtil2 make(Context context, View view, int duration, int x, int y, int gravity) {
        ToastUtil2 t = new ToastUtil2(context, null, view, duration, TYPE_PLAIN);
        t.toast.setGravity(gravity, x, y);
        return t;
    }

    public static ToastUtil2 makeToast(Context c, String text, int duration, int type, int gravity, int yOffset) { return makeText(c, text, duration, type, gravity, yOffset); }

    /** Shows a short plain toast with the application's Context. */
    public static void show(String text) {
        makeText(com.evtanix.plat.android.HexinApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static ToastUtil2 makeSimpleText(Context context, String text, int duration) { return makeText(context, text, duration); }

    public static ToastUtil2 makeTextWithGravity(Context context, int duration, String text, int gravity) {
        return makeText(context, text, duration, TYPE_PLAIN, gravity, 0);
    }

    /** Shows a plain toast at the gravity, moved down by {@code yOffset}. */
    public static void showToast(Context context, String text, int duration, int gravity, int yOffset) {
        makeText(context, text, duration, TYPE_PLAIN, gravity, yOffset).show();
    }

    public static ToastUtil2 make(Context context, String text, int duration, int type) { return makeText(context, text, duration, type); }
    public static ToastUtil2 makeTextAt(Context context, String text, int duration, int type) { return makeText(context, text, duration, type); }
    public static ToastUtil2 makeToast(Context context, String text, int duration, int type) { return makeText(context, text, duration, type); }
    public static ToastUtil2 makeTypedText(Context context, String text, int duration, int type) { return makeText(context, text, duration, type); }
    public static ToastUtil2 makeToast(Context context, String text, int duration) { return makeText(context, text, duration); }
    public static ToastUtil2 makeDefaultText(Context context, String text, int duration) { return makeText(context, text, duration); }

    /** Shows a toast at the gravity with the offsets. */
    public static void showWithGravity(Context context, String text, int duration, int gravity, int x, int y) {
        ToastUtil2 t = makeText(context, text, duration, TYPE_PLAIN);
        t.toast.setGravity(gravity, x, y);
        t.show();
    }

    public int getType() {
        return type;
    }

    public void setGravity(int gravity) {
        toast.setGravity(gravity, 0, 0);
    }

    public void show() {
        toast.show();
        synchronized (SHOWN) {
            SHOWN.add(this);
        }
        // Values 0 and 1 are the platform lengths and need no timer; a value of 3000 cancels the
        // toast three seconds after show.
        if (durationMillis > Toast.LENGTH_LONG) {
            HANDLER.postDelayed(hide, durationMillis);
        }
    }

    public void cancel() {
        HANDLER.removeCallbacks(hide);
        toast.cancel();
        synchronized (SHOWN) {
            SHOWN.remove(this);
        }
    }

    public void dismiss() { cancel(); }

    /** Hides every toast that is showing. */
    public static void cancelAll() {
        List<ToastUtil2> copy;
        synchronized (SHOWN) {
            // The copy lets cancel remove entries while the loop runs, and it keeps the lock
            // released during each cancel.
            copy = new ArrayList<>(SHOWN);
        }
        for (ToastUtil2 t : copy) {
            t.cancel();
        }
    }
}
