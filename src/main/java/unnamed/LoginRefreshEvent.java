package unnamed;

/** Posted on the event bus to have the simulated-trading page refresh as on coming to the foreground (after a login). */
public class LoginRefreshEvent {
}
