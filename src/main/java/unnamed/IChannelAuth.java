package unnamed;

/**
 * Router service interface, key "iChannelAuth". The generated ServiceInit_* classes register
 * implementations under it; no code in this build looks it up, so it declares no members.
 */
public interface IChannelAuth {
}
