package unnamed;

/**
 * The full-speed pan-kou trial's state: the chances left, whether a trial runs, and the state code
 * (1000 no chance, 1001 a share may earn one, 1003 chances left). This is a TRIAL CHECK and stays in
 * force: chances and trial length are granted by the server only, and that request and answer are
 * not shown, so no chance is ever granted here (state 1000, count 0). A share is recorded but earns
 * nothing until the server grants it.
 */
public final class TryUseManager {
    public static final int STATE_NO_CHANCE = 1000;
    public static final int STATE_CAN_SHARE = 1001;
    public static final int STATE_HAS_CHANCE = 1003;
    private static final TryUseManager INSTANCE = new TryUseManager();

    /**
     * Starts at 1000; only begin() changes it here, so canGetAnotherChance() stays false.
     */
    public int state = STATE_NO_CHANCE;
    private int count;
    /**
     * Stays 0 here, so a started trial's countdown stops on its first tick.
     */
    private int trialSeconds;
    private boolean trying;
    private boolean closed;
    /**
     * Only counted and logged; nothing in this class turns it into a chance.
     */
    private int sharesPending;

    private TryUseManager() {
    }

    public static TryUseManager getInstance() { return INSTANCE; }

    public synchronized int getCount() { return count; }

    public synchronized boolean canGetAnotherChance() { return state == STATE_CAN_SHARE; }

    public synchronized boolean isTrying() { return trying; }

    public synchronized boolean isClosed() { return closed; }

    /**
     * Nothing here clears closed once set.
     */
    public synchronized void markClosed() { closed = true; }

    /** Records a share made for another chance; the chance itself comes from the server (see above). */
    public synchronized void addShareChance() {
        sharesPending++;
        Logger2.d("TryUseManager", "share recorded, waiting for the server's grant: " + sharesPending);
    }

    /** Starts a trial using one chance; false when none is left. */
    synchronized boolean begin() {
        // Refused while a trial runs, so two starts cannot each take a chance.
        if (count <= 0 || trying) {
            return false;
        }
        count--;
        trying = true;
        // The state follows what is left: using the last chance sets 1000.
        state = count > 0 ? STATE_HAS_CHANCE : STATE_NO_CHANCE;
        return true;
    }

    /**
     * Gives no chance back.
     */
    synchronized void end() { trying = false; }

    synchronized int getTrialSeconds() { return trialSeconds; }
}
