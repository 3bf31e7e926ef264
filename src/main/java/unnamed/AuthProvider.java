package unnamed;

/**
 * The login module's "iAuthProvider" service, registered under {@link IAuthProvider} by a generated ServiceInit_*
 * class. No code in this build looks it up, so it holds nothing.
 */
public class AuthProvider implements IAuthProvider {
}
