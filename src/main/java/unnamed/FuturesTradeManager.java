package unnamed;

import android.widget.Toast;

import com.evtanix.plat.android.HexinApplication;

/**
 * Opens the broker's Hang Seng futures trading.
 * Stand-in: the futures trading channel is an outside broker service that isn't in the code, so the
 * user is told that it isn't available.
 */
public final class FuturesTradeManager {
    private static final FuturesTradeManager INSTANCE = new FuturesTradeManager();

    private FuturesTradeManager() {
    }

    public static FuturesTradeManager getInstance() {
        return INSTANCE;
    }

    public void openTrade() {
        // Every call only shows a short notice; no trading page is opened.
        Toast.makeText(HexinApplication.getInstance(), "期货交易暂不可用", Toast.LENGTH_SHORT).show();
    }
}
