package unnamed;

/** A failure of the chat connection, as it is passed to the failure observers. */
public class ChatFailure {
}
