package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Gets the current account's available funds for the money keyboard of the buy page: once created it
 * answers on the main thread with the funds of the last capital data (TradeUtils.getAvailableMoney).
 * Rule 7: a request of its own for them is not in the code, so it sends none and stays silent while no
 * capital data has come.
 */
public class AvailableMoneyFetcher {
    public interface AvailableMoneyListener {
        void onMoneyReceived(String money);
    }

    public AvailableMoneyFetcher(final AvailableMoneyListener listener) {
        // A null listener posts nothing.
        if (listener == null) return;
        // The answer always comes on a later main-thread turn, never inside the constructor. A
        // null money means no capital data has come yet, and then the listener is not called.
        new Handler(Looper.getMainLooper()).post(() -> {
            String money = TradeUtils.getAvailableMoney();
            if (money != null) listener.onMoneyReceived(money);
        });
    }
}
