package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/** A SafeHandler tied to a context: it holds it weakly and handles nothing once it is gone or its activity is finishing. */
public class ContextSafeHandler extends SafeHandler {
    private final WeakReference<Context> context;

    public ContextSafeHandler(Context context) {
        // Held weakly so a pending message does not keep a finished activity in memory.
        this.context = new WeakReference<>(context);
    }

    @Override
    protected boolean isValid() {
        Context c = context.get();
        // A non-activity context stays valid while it is still reachable.
        return c != null && !(c instanceof Activity && ((Activity) c).isFinishing());
    }
}
