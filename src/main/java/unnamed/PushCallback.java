package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Gets the push popup that ShareConfig.ShareTypeChecker opened about a stock. */
public interface PushCallback {
    void onStockPush(KeyboardPopup popup, EQBasicStockInfo info);
}
