package unnamed;

/**
 * The login module's "ths_login_initialize" service, registered under {@link qjf} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class c9f implements qjf {
}
