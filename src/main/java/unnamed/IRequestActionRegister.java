package unnamed;

/**
 * Router service interface: the simulate-trading modules' request-action registers (keyed by implementation name).
 * The generated ServiceInit_* classes register implementations under it; no code in this build
 * looks it up, so it declares no members.
 */
public interface IRequestActionRegister {
}
