package unnamed;

/** Posted on the event bus to have the simulated-trading page check the points marketplace guide. */
public class MarketplaceGuideEvent {
}
