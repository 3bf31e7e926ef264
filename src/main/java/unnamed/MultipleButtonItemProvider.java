package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The margin-trading order button's titles: collateral or financed buy, collateral or short sell. */
public class MultipleButtonItemProvider {
    private static final String[] BUY = {"担保品买入", "融资买入"};
    private static final String[] SELL = {"担保品卖出", "融券卖出"};

    /**
     * A new list on each call, in the order of BUY or SELL, so the collateral title always comes
     * first.
     */
    public List<MultipleButtonItem> getItems(boolean isBuy) {
        List<MultipleButtonItem> items = new ArrayList<>();
        for (String title : isBuy ? BUY : SELL) {
            items.add(new MultipleButtonItem(title));
        }
        return items;
    }
}
