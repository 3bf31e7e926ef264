package unnamed;

/** A secure connection: whom it tells about its status, and whom it hands its response to. */
public interface SslConnection {
    ConnectionListener getListener();

    CompletionCallback getCallback();
}
