package unnamed;

/** Handed to the account-opening plug-in: going back from it opens the trade tab (frame 2602). */
public class KaihuBackWeituoHandler implements Runnable {
    @Override
    public void run() {
        // Each run issues a new request for frame 2602.
        ActionExecutor.execute(new ActionRequest(0, 2602));
    }
}
