package unnamed;

/** Posted on the event bus when the simulated-trading page shows a bound account other than the points account, and no guide blocks it. */
public class DefaultAccountEvent {
}
