package dalravex.idcard;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ID card SDK's scan screen (camera plus a native engine no registry serves; see
 * dalravex.exocrengine.DALRAVEXEngine). It only gives DecodeHandler the main-thread handler its results go to.
 */
public class CaptureActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
