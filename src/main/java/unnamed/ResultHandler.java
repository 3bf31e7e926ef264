package unnamed;

import android.content.Intent;

/** Hears the account-opening main page's activity results first (injected with MainActivity.setResultHandler). */
public interface ResultHandler {
    /**
     * Takes the same arguments as Activity.onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
