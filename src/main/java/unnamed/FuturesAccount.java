package unnamed;

/** A simulated futures trade account. */
public class FuturesAccount extends Account {
}
