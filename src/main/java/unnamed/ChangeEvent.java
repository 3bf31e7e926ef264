package unnamed;

/** An event that a Listener3 receives. */
public class ChangeEvent {
}
