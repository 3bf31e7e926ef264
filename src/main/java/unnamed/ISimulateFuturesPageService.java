package unnamed;

/**
 * Router service interface: ISimulateFuturesPageService (simulated futures pages).
 * The generated ServiceInit_* classes register implementations under it; no code in this build
 * looks it up, so it declares no members.
 */
public interface ISimulateFuturesPageService {
}
