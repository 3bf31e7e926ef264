package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * A page's request handler with the default error handling: a failure with a text message shows it as a toast
 * (nothing is shown once the page has finished). Pages override handleMessage for the answers they expect.
 */
public class DefaultRequestCallback extends ActivityTaskHandler {
    public DefaultRequestCallback(Activity activity) {
        super(activity);
    }

    @Override
    public void handleError(int type, int errorCode, Object message) {
        // Only a non-empty text message is shown. Other message types, and a missing or finishing
        // activity, show nothing.
        if (activity != null && !activity.isFinishing() && message instanceof CharSequence && ((CharSequence) message).length() > 0) {
            Toast.makeText(activity, (CharSequence) message, Toast.LENGTH_SHORT).show();
        }
    }
}
