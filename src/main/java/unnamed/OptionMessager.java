package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short messages (toasts) of the simulated futures and options pages, shown on the main thread; {@link #messager} is the one instance. */
public final class OptionMessager {
    public static final OptionMessager messager = new OptionMessager();
    /**
     * Bound to the main looper, so showMessage may be called from any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OptionMessager() {
    }

    public void showMessage(final String text) {
        final Context context = AppContextHolder.getContext();
        // With no context or nothing to say, nothing is shown.
        if (context == null || text == null || text.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void show(String text) {
        showMessage(text);
    }

    /** Shows the string resource formatted with the arguments. */
    public void showFormat(int resId, Object[] args) {
        Context context = AppContextHolder.getContext();
        // The text is formatted on the calling thread, before the post.
        if (context != null) showMessage(context.getString(resId, args));
    }
}
