package unnamed;

/**
 * The "iChannelAuth" service, registered under {@link IChannelAuth} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class ChannelAuth implements IChannelAuth {
}
