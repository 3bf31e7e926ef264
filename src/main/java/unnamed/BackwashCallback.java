package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Receives the result of an activity started for a jump back to the calling app. */
public interface BackwashCallback {
    /**
     * The argument order is not that of onActivityResult: data comes first, then requestCode, the
     * activity and resultCode.
     */
    void onResult(Intent data, int requestCode, Activity activity, int resultCode);
}
