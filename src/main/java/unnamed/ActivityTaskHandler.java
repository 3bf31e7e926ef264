package unnamed;

import android.app.Activity;
import android.os.Message;

/** A TaskHandler for one page: answers that arrive after the page has finished are dropped. */
public class ActivityTaskHandler extends TaskHandler {
    protected final Activity activity;

    public ActivityTaskHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Only isFinishing is checked; with a null activity every message is handled.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.handleMessage(message);
    }
}
