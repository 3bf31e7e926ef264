package unnamed;

import java.util.Observable;

/** Tells the feed's web pages the new height of the list that wraps them. */
public final class HeightNotifier extends Observable {
    private static final HeightNotifier INSTANCE = new HeightNotifier();

    public static HeightNotifier getInstance() {
        return INSTANCE;
    }

    @Override
    public void notifyObservers(Object height) {
        // Observable notifies no one unless setChanged comes first, so without it no height would
        // ever be sent.
        setChanged();
        super.notifyObservers(height);
    }
}
