package unnamed;

/**
 * The OptionalService implementation, registered under {@link fp3} by a generated ServiceInit_*
 * class. No code in this build looks the service up, so it holds nothing.
 */
public class e63 implements fp3 {
}
