package unnamed;

import android.os.Bundle;

/** Hears how a Browser's page load ends (Browser.setRequestListener): timed out, failed, or loaded (the bundle carries "url"). */
public interface BackActionListener {
    boolean onTimeOut();

    boolean onError();

    /**
     * Implementations must keep the spelling onSucess to override this method.
     */
    boolean onSucess(Bundle bundle);
}
