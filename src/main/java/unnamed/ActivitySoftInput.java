package unnamed;

import android.app.Activity;

/** The number keyboard of an account-opening web page, shown over its activity. */
public class ActivitySoftInput extends SoftKeyboard {
    public ActivitySoftInput(Activity activity) {
        // All keyboard behaviour comes from SoftKeyboard; this class adds nothing to it.
        super(activity);
    }
}
