package unnamed;

/**
 * A trade account whose login is the broker's own SDK: the login list opens it through
 * QuickTradeManager.openQsLogin instead of the app's login pages, and counts it under "sdk".
 */
public class SdkAccount extends Account {
}
