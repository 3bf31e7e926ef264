package unnamed;

/**
 * Router service interface, key "iHttpStatsService" (com.evtanix.plat.android.services.cbas.HttpStatsService implements it). The generated
 * ServiceInit_* classes register it; no code in this build looks it up, so it declares no members.
 */
public interface IHttpStatsService {
}
