package unnamed;

/**
 * Router service interface: OptionalService (the watch-list service seen by other modules).
 * The generated ServiceInit_* classes register implementations under it; no code in this build
 * looks it up, so it declares no members.
 */
public interface OptionalService {
}
