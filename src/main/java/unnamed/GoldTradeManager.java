package unnamed;

import android.widget.Toast;

import com.evtanix.plat.android.HexinApplication;

/**
 * Opens the broker's gold trading (Shanghai Gold Exchange spot "10002" or deferred "10001").
 * Stand-in: the gold trading channel is an outside broker service that isn't in the code, so the
 * user is told that it isn't available.
 */
public final class GoldTradeManager {
    private static final GoldTradeManager INSTANCE = new GoldTradeManager();

    private GoldTradeManager() {
    }

    public static GoldTradeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both product types get the same short notice, and no trading page opens.
     */
    public void openTrade(String productType) {
        Toast.makeText(HexinApplication.getInstance(), "黄金交易暂不可用", Toast.LENGTH_SHORT).show();
    }
}
