package unnamed;

import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A group of the user's stocks: the group of all self-selected stocks (the default group), a
 * group the user made, the holding group of a trade account, or a dynamic group whose stocks a
 * stock-picking query gives.
 */
public class StockGroup {
    /** The kind of a group. */
    public enum GroupType { SELF, NORMAL, HOLDING, DYNAMIC }

    /** Id of the group of all self-selected stocks. */
    public static final int ALL_SELF_STOCK_ID = 34;

    private final int id;
    private String name;
    private String displayName;
    private final GroupType type;
    private String query;
    private String queryId;
    private String dynamicTitle;
    /**
     * Never null: setStockList and resetData always put a new list in place.
     */
    private ArrayList<EQBasicStockInfo> stocks = new ArrayList<>();
    private String updateTime;
    private boolean needUpdate;
    private boolean valid = true;

    public StockGroup(int id, String name, GroupType type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    /** A dynamic group made from a query. */
    public static StockGroup dynamic(int id, String name, String query, String queryId) {
        StockGroup g = new StockGroup(id, name, GroupType.DYNAMIC);
        g.query = query;
        g.queryId = queryId;
        // The title starts as the name; getDynamicTitle also falls back to the name while it is
        // null.
        g.dynamicTitle = name;
        return g;
    }

    /**
     * The copy's stock list is a new list of the same stock objects. Reordering it leaves this
     * group alone, but changing a stock changes both groups.
     */
    public StockGroup copy() {
        StockGroup g = new StockGroup(id, name, type);
        g.displayName = displayName;
        g.query = query;
        g.queryId = queryId;
        g.dynamicTitle = dynamicTitle;
        g.stocks = new ArrayList<>(stocks);
        g.updateTime = updateTime;
        g.needUpdate = needUpdate;
        g.valid = valid;
        return g;
    }

    /**
     * getId, getGroupId and getSn all give the id.
     */
    public int getId() { return id; }
    public int getGroupId() { return id; }
    /** The serial number the group menu selects by; the id. */
    public int getSn() { return id; }
    public String getName() { return name; }
    public String getGroupName() { return name; }
    public void setName(String name) { this.name = name; }
    /** The name shown in lists; the group name unless one was set. */
    public String getDisplayName() { return displayName != null ? displayName : name; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public GroupType getGroupType() { return type; }
    public String getQuery() { return query; }
    public String getQueryId() { return queryId; }
    public String getDynamicTitle() { return dynamicTitle != null ? dynamicTitle : name; }

    public boolean isSelfStockGroup() { return type == GroupType.SELF; }
    public boolean isAllSelfStock() { return isSelfStockGroup(); }
    public boolean isDefaultGroup() { return isSelfStockGroup(); }
    public boolean isZixuan() { return isSelfStockGroup(); }
    public boolean isNormalGroup() { return type == GroupType.NORMAL; }
    public boolean isHoldingGroup() { return type == GroupType.HOLDING; }
    public boolean isCcg() { return isHoldingGroup(); }
    public boolean isDynamicGroup() { return type == GroupType.DYNAMIC; }
    public boolean isDynamic() { return isDynamicGroup(); }

    /** Same group: same kind and id (dynamic groups: same query). */
    public boolean isSameGroup(StockGroup other) {
        if (other == null || other.type != type) return false;
        // Dynamic groups match by query text, not id, so two dynamic ids with one query count as
        // the same group. Two null queries also match.
        return type == GroupType.DYNAMIC ? TextUtils.equals(query, other.query) : id == other.id;
    }

    /**
     * All three getters hand out the live list, so changes to it change the group.
     */
    public ArrayList<EQBasicStockInfo> getStockList() { return stocks; }
    public ArrayList<EQBasicStockInfo> getStocks() { return stocks; }
    public ArrayList<EQBasicStockInfo> getDynamicStockList() { return stocks; }

    @SuppressWarnings("unchecked")
    public void setStockList(List<?> list) {
        // Always copies, so later changes to the caller's list don't reach the group. The cast is
        // unchecked: every element must be an EQBasicStockInfo.
        stocks = list == null ? new ArrayList<>() : new ArrayList<>((List<EQBasicStockInfo>) list);
    }

    public void setStocks(ArrayList<EQBasicStockInfo> list) { setStockList(list); }
    public void setStockInfos(ArrayList<EQBasicStockInfo> list) { setStockList(list); }
    public int getStockCount() { return stocks.size(); }

    /** The codes of the group's stocks, joined by '|'; empty for an empty group. */
    public String getStockCodes() {
        // Null stocks and stocks without a code are skipped. Example: codes 600000 and 000001 give
        // "600000|000001".
        StringBuilder sb = new StringBuilder();
        for (EQBasicStockInfo s : stocks) {
            if (s == null || s.mStockCode == null) continue;
            if (sb.length() > 0) sb.append('|');
            sb.append(s.mStockCode);
        }
        return sb.toString();
    }

    /** The time the stocks were last fetched, "yyyy-MM-dd HH:mm", or null before the first fetch. */
    public String getUpdateTime() { return updateTime; }

    public void setUpdateTime(Date time) {
        // Keeps minutes only and drops the seconds. A null time clears it.
        updateTime = time == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(time);
    }

    public boolean isNeedUpdate() { return needUpdate; }
    public void setNeedUpdate(boolean needUpdate) { this.needUpdate = needUpdate; }

    public boolean isSelfGroup() { return isSelfStockGroup(); }
    /** The statistics id of the group: "zx" for all self stocks, else the group id. */
    public String getCbasId() { return isSelfStockGroup() ? "zx" : String.valueOf(id); }
    public boolean isValid() { return valid; }
    public void setValid(boolean valid) { this.valid = valid; }
    /** The name an emptied group slot shows. */
    public String getDefaultName() { return "分组" + id; }
    /** Empties the group's stocks and its fetch state. */
    public void resetData() {
        // A new list, so a list handed out earlier keeps its old stocks.
        stocks = new ArrayList<>();
        updateTime = null;
        needUpdate = false;
    }

    /** {codes, markets} of the group's stocks. */
    public String[][] getStockCodeArrays() {
        // Row 0 holds codes and row 1 markets, both in stock order. Every stock must be non-null
        // here.
        String[][] r = new String[2][stocks.size()];
        for (int i = 0; i < stocks.size(); i++) {
            r[0][i] = stocks.get(i).mStockCode;
            r[1][i] = stocks.get(i).mMarket;
        }
        return r;
    }
}
