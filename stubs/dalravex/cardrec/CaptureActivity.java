package dalravex.cardrec;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for the card recognition SDK's scan screen (a camera screen over a native engine that no
 * registry serves; see dalravex.exocrengine.DALRAVEXEngine). It opens no camera and recognises nothing:
 * taking a photo ends the scan as failed, back ends it as cancelled, and RecCardManager tells its listener.
 */
public class CaptureActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("card scan not available");
        setContentView(text);
        RecCardManager.getInstance().setActivity(this);
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isTakePhotoEnabled() {
        return true;
    }

    public void takePhoto() {
        end(Status.SCAN_FAILED);
    }

    /** The side button (flash, in the SDK) has nothing to switch here. */
    public void onSideButtonClick() {
    }

    @Override
    public void onBackPressed() {
        end(Status.SCAN_CANCEL);
    }

    private void end(Status status) {
        RecCardManager manager = RecCardManager.getInstance();
        manager.setStatus(status);
        manager.dispatchResult();
        finish();
    }

    @Override
    protected void onDestroy() {
        RecCardManager.getInstance().setActivity(null);
        super.onDestroy();
    }
}
