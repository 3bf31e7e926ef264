package unnamed;

/**
 * Router service interface, key "iThirdInfoService" (com.evtanix.plat.android.services.ThirdInfoService implements it). The generated
 * ServiceInit_* classes register it; no code in this build looks it up, so it declares no members.
 */
public interface IThirdInfoService {
}
