package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.evtanix.plat.android.pcscanlogin.newqrcode.view.DecodeViewfinderView;
import com.google.zxing.Result;

/** The scanner view that the capture handler and the decode thread work for. */
public interface DecodeCaptureCallback {
    DecodeViewfinderView getViewfinderView();

    /** The capture handler, which hears the decode thread's results. */
    Handler getCaptureHandler();

    /**
     * DecodeThread only sends messages to the capture handler. A null capture handler makes it
     * drop the frame's result.
     */
    void handleDecode(Result result, Bitmap barcode, long decodeTime);

    void onDrawViewfinder();
}
