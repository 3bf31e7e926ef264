package unnamed;

/**
 * The "iSimCardService" service, registered under {@link ehe} by a generated ServiceInit_* class. No code
 * in this build looks it up, so it holds nothing.
 */
public class lz6 implements ehe {
}
