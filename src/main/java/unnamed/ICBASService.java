package unnamed;

/**
 * Router service interface, key "iCBASService" (com.evtanix.plat.android.services.cbas.CBASService implements it). The generated
 * ServiceInit_* classes register it; no code in this build looks it up, so it declares no members.
 */
public interface ICBASService {
}
