package unnamed;

/** A simulated options trade account. */
public class OptionAccount extends Account {
}
