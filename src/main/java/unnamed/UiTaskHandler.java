package unnamed;

import android.app.Activity;
import android.content.Context;

/** A TaskHandler for a page given as a Context: when it is an Activity, answers after it has finished are dropped. */
public class UiTaskHandler extends ActivityTaskHandler {
    public UiTaskHandler(Context context) {
        // Any other context, such as the application's, is passed on as null.
        super(context instanceof Activity ? (Activity) context : null);
    }
}
