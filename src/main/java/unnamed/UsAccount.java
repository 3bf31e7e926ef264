package unnamed;

/** A US stock trade account. */
public class UsAccount extends Account {
}
