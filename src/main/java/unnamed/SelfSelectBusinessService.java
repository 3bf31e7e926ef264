package unnamed;

/**
 * Router service interface: SelfSelectBusinessService (the watch list's business service).
 * The generated ServiceInit_* classes register implementations under it; no code in this build
 * looks it up, so it declares no members.
 */
public interface SelfSelectBusinessService {
}
