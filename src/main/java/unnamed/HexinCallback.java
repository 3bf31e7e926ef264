package unnamed;

import android.content.Intent;

/** Receives the activity results that Hexin hands on to the page that registered it. */
public interface HexinCallback {
    /**
     * The arguments are those that Activity.onActivityResult received.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
