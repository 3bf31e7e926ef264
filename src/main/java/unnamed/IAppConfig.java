package unnamed;

/**
 * Router service interface, key "iAppConfig" (com.evtanix.plat.android.services.AppConfigService implements it). The generated
 * ServiceInit_* classes register it; no code in this build looks it up, so it declares no members.
 */
public interface IAppConfig {
}
