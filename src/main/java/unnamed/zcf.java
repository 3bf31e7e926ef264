package unnamed;

/**
 * The login module's "iPassportService" service, registered under {@link ekf} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class zcf implements ekf {
}
