package unnamed;

/** Told of the push connection's events. */
public interface PushEventCallback {
}
