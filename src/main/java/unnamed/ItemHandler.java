/*
 * Takes messages sent from any thread and runs them on the main looper against a fund-flow item
 * view. The view is held only weakly, so a pending message does not keep a discarded view alive.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.hangqing.hangqingfunds.HangQingFundsItemView;

import java.lang.ref.WeakReference;

/** Applies the fund-flow updates to the item view on the UI thread: 0 new data, 1 the trade-date flag. */
public class ItemHandler extends Handler {
    private final WeakReference<HangQingFundsItemView> view;

    public ItemHandler(HangQingFundsItemView view) {
        super(Looper.getMainLooper());
        this.view = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the view has already been collected, the message is dropped.
        HangQingFundsItemView v = view.get();
        if (v == null) {
            return;
        }
        if (msg.what == 0) {
            // A message with what 0 must carry FundsData or null in obj, because obj is cast
            // without a type check.
            v.updateData((FundsDataSource.FundsData) msg.obj);
        } else if (msg.what == 1 && msg.obj instanceof Boolean) {
            v.showNotHSGTTradeDateTips((Boolean) msg.obj);
        }
    }
}
