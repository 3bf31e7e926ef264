package unnamed;

/**
 * Router service interface, key "iAPPService" (com.evtanix.plat.android.services.APPService implements it). The generated
 * ServiceInit_* classes register it; no code in this build looks it up, so it declares no members.
 */
public interface IAPPService {
}
