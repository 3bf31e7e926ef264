package unnamed;

/** Posted on the event bus to scroll the simulated-trading page to its stock assistant. */
public class ScrollToStockAssistantEvent {
}
