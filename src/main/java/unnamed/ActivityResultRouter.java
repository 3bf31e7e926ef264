package unnamed;

import android.content.Intent;

/** Hands an activity result to the injected ResultHandler; with none injected the result goes nowhere. */
public final class ActivityResultRouter {
    private final ResultHandler handler;

    private ActivityResultRouter(ResultHandler handler) {
        this.handler = handler;
    }

    public static ActivityResultRouter of(ResultHandler handler) {
        return new ActivityResultRouter(handler);
    }

    public void dispatch(int requestCode, int resultCode, Intent data) {
        // A router made with a null handler drops every result without an error.
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
