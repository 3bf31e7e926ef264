package unnamed;

import android.os.Bundle;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

/**
 * Opens a stock's landscape chart from a portrait page (Hexin.changeToLandscape): the extras
 * (showFunctionNow, landFunctionType) make the landscape page open its function panel at once.
 */
public final class FunctionJumper {
    private FunctionJumper() {
    }

    /**
     * extra carries showFunctionNow and landFunctionType for the landscape page.
     */
    public static void jump(EQBasicStockInfo stockInfo, Bundle extra) {
        Hexin hexin = MiddlewareProxy.getHexin();
        // With no Hexin instance the jump is skipped without notice.
        if (hexin != null) hexin.changeToLandscape(stockInfo, extra);
    }
}
