package unnamed;

/** A client that sends requests and gets their replies: a {@link DataReceiver} under the name its users give it. */
public interface NetworkClient extends DataReceiver {
}
