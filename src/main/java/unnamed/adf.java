package unnamed;

/**
 * The login module's "iQuickBindService" service, registered under {@link fkf} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class adf implements fkf {
}
