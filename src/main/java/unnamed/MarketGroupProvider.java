package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The futures market group of a futures page (main contracts 4076, night session 5015): "all" plus one tab per exchange. */
public final class MarketGroupProvider {
    private static final MarketGroupProvider INSTANCE = new MarketGroupProvider();

    private MarketGroupProvider() {
    }

    public static MarketGroupProvider getInstance() {
        return INSTANCE;
    }

    /** The group of the page or exchange id, null when it is none. */
    public MarketGroup getGroup(int marketId) {
        List<BottomBarItem> exchanges = FuturesCtrlIdUtil.getExchanges(marketId);
        // A null list means the id is neither a futures page nor an exchange, and the caller gets
        // null rather than an empty group.
        if (exchanges == null) {
            return null;
        }
        List<MarketItem> items = new ArrayList<>();
        for (BottomBarItem exchange : exchanges) {
            items.add(new MarketItem(exchange.key, exchange.title));
        }
        // Only the night-session page is named "yepanheyue"; every other id falls back to
        // "zhuliheyue".
        return new MarketGroup(marketId == FuturesCtrlIdUtil.FRAME_NIGHT ? "yepanheyue" : "zhuliheyue", items);
    }
}
