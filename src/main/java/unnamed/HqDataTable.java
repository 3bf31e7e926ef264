package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The order-book quote table of the detail page: open, high, low, previous close, volume and
 * amount, filled from the quote reply (texts by data id, colours from its colour rows).
 */
public class HqDataTable extends HangQingTableData {
    private static final String[] NAMES = {"今开", "最高", "最低", "昨收", "成交量", "成交额"};
    /**
     * Pairs by index with NAMES: open 7, high 8, low 9, previous close 6, volume 13, amount 19.
     */
    private static final int[] IDS = {7, 8, 9, 6, 13, 19};
    private final boolean showFlag;

    public HqDataTable(boolean showFlag, int hqType, EQBasicStockInfo stockInfo) {
        this.showFlag = showFlag;
        this.pageType = hqType;
        this.stockInfo = stockInfo;
    }

    public boolean getShowFlag() {
        return showFlag;
    }

    /** Names and ids with empty values ("--" is drawn for them). */
    public void init() {
        // Copies, so later changes to the table's arrays never touch the constants.
        rowNames = NAMES.clone();
        dataTypes = IDS.clone();
        clear();
    }

    /** @return false when the reply holds none of the table's ids */
    public boolean parse(StuffTableStruct table) {
        // Reset first, so ids missing from this reply show "--" instead of the last values.
        init();
        boolean any = false;
        for (int i = 0; i < dataTypes.length; i++) {
            String[] texts = table.getStringRow(dataTypes[i]);
            if (texts != null && texts.length > 0) {
                cellTexts[i] = new String[] {texts[0]};
                int[] colors = table.getIntRow(dataTypes[i]);
                // Only the first text and colour of each row are kept. The colour is -1 when the
                // reply gives none for that id.
                cellColors[i] = colors != null && colors.length > 0 ? new int[] {colors[0]} : new int[] {-1};
                any = true;
            }
        }
        return any;
    }
}
