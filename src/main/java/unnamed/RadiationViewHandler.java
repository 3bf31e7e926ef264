/*
 * Drives repeated redraws of the wrapped UPRadiationView. Each message with what 0 calls
 * UPRadiationView.a on the view, invalidates it, and posts another 0 message 50 ms later through
 * the object UPRadiationView.c returns, as long as UPRadiationView.b gives a non-null result with
 * size above zero. Any other message code does nothing beyond the base handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.unionpay.mobile.android.upwidget.UPRadiationView;

public final class RadiationViewHandler extends Handler {

    public final UPRadiationView view;

    public RadiationViewHandler(UPRadiationView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            UPRadiationView.a(this.view);
            this.view.invalidate();
            if (UPRadiationView.b(this.view) != null && UPRadiationView.b(this.view).size() > 0) {
                UPRadiationView.c(this.view).sendEmptyMessageDelayed(0, 50L);
            }
        }
    }
}
