package unnamed;

/**
 * Router service interface, key "iRuntimeService" (com.evtanix.plat.android.services.RuntimeService implements it). The generated
 * ServiceInit_* classes register it; no code in this build looks it up, so it declares no members.
 */
public interface IRuntimeService {
}
