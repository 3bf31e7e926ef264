package unnamed;

/**
 * The login module's "iRSAService" service, registered under {@link gkf} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class ybf implements gkf {
}
