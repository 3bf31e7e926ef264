package unnamed;

/** A securities trade account (as AccountManager hands out for an account type); its login state is AccountInfo's. */
public class TradeAccountInfo extends AccountInfo {
}
