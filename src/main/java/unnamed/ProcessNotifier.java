package unnamed;

/** A page told about a process step by name; it answers 0 when it has nothing to do with it. */
public interface ProcessNotifier {
    /**
     * A return of 0 means the page ignored this step.
     */
    int OnNotifyProcess(String process);
}
