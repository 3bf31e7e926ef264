package unnamed;

/** A broker entry in the account list that has no trade account yet: choosing it goes to the broker's login. */
public class UnboundAccountInfo extends AccountInfo {
}
