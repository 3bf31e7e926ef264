package unnamed;

import java.util.Observable;

/** Hands the main-forces data that the embedded React page sends to the native page that observes it. */
public final class StockDataNotifier extends Observable {
    private static final StockDataNotifier INSTANCE = new StockDataNotifier();

    private StockDataNotifier() {
    }

    public static StockDataNotifier getInstance() {
        return INSTANCE;
    }

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
