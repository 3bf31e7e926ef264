package unnamed;

/** A wearable request's network client, under the name the wear code gives it. */
public interface ElementCloseListener extends NetworkClient {
}
