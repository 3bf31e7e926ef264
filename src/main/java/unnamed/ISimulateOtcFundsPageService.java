package unnamed;

/**
 * Router service interface: ISimulateOtcFundsPageService (simulated OTC fund pages).
 * The generated ServiceInit_* classes register implementations under it; no code in this build
 * looks it up, so it declares no members.
 */
public interface ISimulateOtcFundsPageService {
}
