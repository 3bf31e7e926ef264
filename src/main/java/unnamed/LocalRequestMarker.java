package unnamed;

/**
 * A trade account whose login runs through the broker's own (web) login: MiddlewareProxy and the trade
 * pages reconnect it through TradeRequestHelper instead of the native login pages.
 */
public class LocalRequestMarker extends Account {
}
