package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * What the self-stock poster shares: the group (id 34 is the self-stock group itself) and its
 * stocks. It travels to SelfShareActivity as JSON.
 */
public class SelfShareModel {
    private int groupId;
    private String groupName;
    private List<EQBasicStockInfo> stockList = new ArrayList<>();

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<EQBasicStockInfo> getStockList() {
        return stockList;
    }

    public int getStockCount() {
        // A null stock list counts as no stocks, so canSelfShare() is then false.
        return stockList == null ? 0 : stockList.size();
    }

    /** A poster needs at least one stock. */
    public boolean canSelfShare() {
        return getStockCount() > 0;
    }
}
