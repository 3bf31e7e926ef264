package unnamed;

/** Posted on the event bus when the simulated-trading page shows the points account (205252) and no guide blocks it. */
public class SpecialAccountEvent {
}
