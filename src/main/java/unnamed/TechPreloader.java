package unnamed;

/** Loads the technical-indicator lists ahead of use (the stock page calls it on each foreground), off the UI thread. */
public final class TechPreloader {
    private TechPreloader() {
    }

    public static void preload() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                TechManager.getManager().refreshData();
            }
        }, "TechPreloader");
        // A daemon thread does not keep the process alive. Each call starts a new thread, and
        // refreshData's lock runs overlapping loads one after another.
        t.setDaemon(true);
        t.start();
    }
}
