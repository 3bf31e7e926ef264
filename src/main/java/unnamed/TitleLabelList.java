/*
 * Holds index-aligned stock code, name and market lists plus a selected index and display flags,
 * and turns them into stock records or an independent copy. Position i of each list describes one
 * stock, so callers must set the three lists in the same order. The many setters for one list all
 * write the same field, so the last call wins. getStockList pairs the lists by index,
 * updateStockName edits one entry in place, and copy duplicates the lists so that edits to the
 * copy stay out of the original.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of stocks that a quote page hands to the stock detail page, so that the detail page
 * can move to the previous and next stock: index-aligned codes, names and market ids, the
 * selected index, and a few display flags.
 */
public class TitleLabelList {
    /**
     * Every setter stores the given list itself, not a copy, so later changes the caller makes to
     * that list show here as well.
     */
    private StringList codes;
    private StringList names;
    private StringList markets;
    private StringList sharedParams;
    /**
     * -1 means no stock is selected; nothing checks that an index set later lies inside the lists.
     */
    private int index = -1;
    private boolean simpleNavigation;
    private boolean sameMarket;
    private boolean changed;
    private boolean editable;
    /**
     * enabled, switchEnabled and visible start true and the other flags start false; copy carries
     * all of them over.
     */
    private boolean enabled = true;
    private boolean showMarket;
    private boolean sortable;
    private boolean switchEnabled = true;
    private boolean visible = true;
    private int frameId;
    private int labelType;
    private int listType;
    private int groupId;

    // ---- codes ----
    public StringList getStockCodes() { return codes; }
    public StringList getCodeList() { return codes; }
    public void setCodes(StringList list) { codes = list; }
    public void setCodeList(StringList list) { codes = list; }
    public void setStockCodes(StringList list) { codes = list; }
    public void setValues(StringList list) { codes = list; }
    public void setDefaultLabels(StringList list) { codes = list; }
    public void setLabelIds(StringList list) { codes = list; }

    // ---- names ----
    public StringList getStockNames() { return names; }
    public StringList getNameList() { return names; }

    /** The stock at index got a new name (the quote reply named it). */
    public void updateStockName(int index, String name) {
        // A null name list or an index outside 0..size-1 is ignored without error, so a reply for
        // a stock that has since left the list changes nothing.
        if (names != null && index >= 0 && index < names.size()) {
            names.set(index, name);
        }
    }
    public void setNames(StringList list) { names = list; }
    public void setNameList(StringList list) { names = list; }
    public void setStockNames(StringList list) { names = list; }
    public void setKeyLabels(StringList list) { names = list; }
    public void setLabels(StringList list) { names = list; }
    public void setTypeList(StringList list) { names = list; }

    // ---- market ids ----
    public StringList getStockMarkets() { return markets; }
    public StringList getMarketList() { return markets; }
    public void setMarkets(StringList list) { markets = list; }
    public void setMarketList(StringList list) { markets = list; }
    public void setMarketIds(StringList list) { markets = list; }
    public void setMarketIdList(StringList list) { markets = list; }
    public void setStockMarkets(StringList list) { markets = list; }
    public void setExtras(StringList list) { markets = list; }
    public void setExtraList(StringList list) { markets = list; }
    public void setLabelColors(StringList list) { markets = list; }

    /** Parameters that go along with every stock of the list, null for none. */
    public StringList getSharedParams() { return sharedParams; }

    // ---- selected index ----
    public int getCurrentIndex() { return index; }
    public int getStockListIndex() { return index; }
    public void setCurrentIndex(int i) { index = i; }
    public void setIndex(int i) { index = i; }
    public void setSelectedIndex(int i) { index = i; }
    public void setPosition(int i) { index = i; }
    public void setOffset(int i) { index = i; }

    // ---- flags ----
    /** Whether the detail page only steps through the list without its full title. */
    public boolean isSimpleNavigation() { return simpleNavigation; }
    public void setSimpleNavigation(boolean simple) { simpleNavigation = simple; }
    public boolean isSameMarket() { return sameMarket; }
    public void setSameMarket(boolean same) { sameMarket = same; }
    public void setAllSameMarket(boolean same) { sameMarket = same; }
    public void setChanged(boolean b) { changed = b; }
    public void setEditable(boolean b) { editable = b; }
    public void setEnabled(boolean b) { enabled = b; }
    public void setShowMarket(boolean b) { showMarket = b; }
    public void setSortable(boolean b) { sortable = b; }
    public void setSwitchEnabled(boolean b) { switchEnabled = b; }
    public void setVisible(boolean b) { visible = b; }
    public void setFlag(boolean b) { changed = b; }
    public void setFrameId(int id) { frameId = id; }
    public void setLabelType(int type) { labelType = type; }
    public void setListType(int type) { listType = type; }
    /** The self-stock group the list is, 0 for none. */
    public int getGroupId() { return groupId; }
    public void setGroupId(int id) { groupId = id; }

    /** The stocks of the list (as far as codes and names are both given). */
    public List<EQBasicStockInfo> getStockList() {
        List<EQBasicStockInfo> list = new ArrayList<>();
        if (codes == null || names == null) {
            return list;
        }
        // The shorter of the two lists bounds the result: with 5 codes and 3 names only 3 stocks
        // come back, and the extra codes are dropped.
        int n = Math.min(codes.size(), names.size());
        for (int i = 0; i < n; i++) {
            // A missing or shorter market list gives null markets for the positions it does not
            // cover; for example, 2 markets for 3 stocks leaves the third with null.
            String market = markets != null && i < markets.size() ? markets.getString(i) : null;
            // EQBasicStockInfo takes the name first, then the code, then the market.
            list.add(new EQBasicStockInfo(names.getString(i), codes.getString(i), market));
        }
        return list;
    }

    /** A copy whose lists can be changed without changing this one. */
    public TitleLabelList copy() {
        TitleLabelList c = new TitleLabelList();
        // Each list is rebuilt so the copy and this object never share a list; the strings inside
        // are shared, which is harmless because strings cannot change.
        c.codes = copyOf(codes);
        c.names = copyOf(names);
        c.markets = copyOf(markets);
        c.sharedParams = copyOf(sharedParams);
        c.index = index;
        c.simpleNavigation = simpleNavigation;
        c.sameMarket = sameMarket;
        c.changed = changed;
        c.editable = editable;
        c.enabled = enabled;
        c.showMarket = showMarket;
        c.sortable = sortable;
        c.switchEnabled = switchEnabled;
        c.visible = visible;
        c.frameId = frameId;
        c.labelType = labelType;
        c.listType = listType;
        c.groupId = groupId;
        return c;
    }

    /**
     * Null stays null; otherwise a new list sized to the source receives all its elements in the
     * same order.
     */
    private static StringList copyOf(StringList l) {
        if (l == null) {
            return null;
        }
        StringList c = new StringList(l.size());
        c.addAll(l);
        return c;
    }
}
