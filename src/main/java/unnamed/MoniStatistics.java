package unnamed;

/**
 * Statistics of the simulated-trading login page: rule 1, the same reporting as BehaviorReporter (a
 * node action with its flag). report(name) is an action without the flag.
 */
public final class MoniStatistics {
    public static final MoniStatistics INSTANCE = new MoniStatistics();

    private MoniStatistics() { }

    /**
     * Reports the action with the flag always false; reportAction lets the caller choose the flag.
     */
    public void report(String name) {
        BehaviorReporter.INSTANCE.report(name, false);
    }

    public void reportAction(String name, boolean flag) {
        BehaviorReporter.INSTANCE.report(name, flag);
    }
}
