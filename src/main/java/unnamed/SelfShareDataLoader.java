package unnamed;

import android.os.Handler;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads what the self-stock poster shows and posts it to SelfShareHandler.
 * Not known: the query for each stock's gain is not in the tree, so the rows carry the group's
 * stocks with "--" as gain; the avatar is the one the user manager holds.
 */
public class SelfShareDataLoader {
    private final Handler handler;

    public SelfShareDataLoader(Handler handler) {
        this.handler = handler;
    }

    public void loadAvatar() {
        handler.obtainMessage(SelfShareHandler.MSG_AVATAR, UserManager.INSTANCE.getUserAvatar()).sendToTarget();
    }

    public void loadStockData(SelfShareModel model) {
        // A missing model or stock list is reported as a failed request; an empty list still posts
        // empty rows.
        if (model == null || model.getStockList() == null) {
            handler.obtainMessage(SelfShareHandler.MSG_REQUEST_FAILED).sendToTarget();
            return;
        }
        // Each stock becomes one row with "--" as gain, in the group's order.
        List<SelfShareStockItem> items = new ArrayList<>();
        for (EQBasicStockInfo info : model.getStockList()) {
            items.add(new SelfShareStockItem(info.mStockName, info.mStockCode, "--"));
        }
        handler.obtainMessage(SelfShareHandler.MSG_STOCK_DATA, items).sendToTarget();
    }
}
