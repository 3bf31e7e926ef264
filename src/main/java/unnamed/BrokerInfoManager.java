/*
 * Keeps one QsConfig per broker id in a map, built the first time an id is asked for from that
 * broker's AccountInfo2 record in the broker list, and reused afterwards. Every lookup (getConfig,
 * getBrokerConfig and the Object overloads) goes through the synchronized getQsConfig.
 * getBrokerConfigs walks both account lists through it too, so all callers share the same
 * instances. The singleton also holds the DialogController of the open login page. The listener
 * and request methods do nothing, and isConfigLoaded always reports false.
 */
package unnamed;


/**
 * The brokers' HK/US trade configurations (QsConfig), by broker id. A broker of the broker list
 * (AccountInfoRegistry) gets a configuration with its record as info and qsInfo and the default
 * texts; the server's own configuration request is in no code, so the request and listener members
 * keep neutral values.
 */
public class BrokerInfoManager {
    private static final BrokerInfoManager sInstance = new BrokerInfoManager();
    public static BrokerInfoManager getInstance() { return sInstance; }
    public void refresh() {}
    public void addBrokerListener(Object p0) {}
    public void removeBrokerListener(Object p0) {}
    public void requestQsConfig() {}
    public void addListener(Object p0) {}
    public void requestConfig() {}
    public boolean isConfigLoaded() { return false; }
    public void removeListener(Object p0) {}
    public static BrokerInfoManager instance() { return sInstance; }
    /**
     * Filled only by getQsConfig and never cleared. A broker later dropped from the list keeps its
     * cached entry, and a changed record is not picked up.
     */
    private final java.util.Map<String, QsConfig> mConfigs = new java.util.HashMap<>();

    /** The configuration of the broker with this id, or null when the broker is not in the list. */
    public synchronized QsConfig getQsConfig(String qsId) {
        if (qsId == null) return null;
        QsConfig c = mConfigs.get(qsId);
        // On a miss the entry is built once, with the same broker record serving as both info and
        // qsInfo. A null from the registry is not cached, so a later call for that id tries again.
        if (c == null) {
            AccountInfo2 broker = AccountInfoRegistry.getInstance().getByQsId(qsId);
            if (broker == null) return null;
            c = new QsConfig();
            c.info = broker;
            c.qsInfo = broker;
            mConfigs.put(qsId, c);
        }
        return c;
    }
    public QsConfig getConfig(String qsId) { return getQsConfig(qsId); }
    /**
     * A non-string id is turned into text before the lookup, e.g. an Integer 25 becomes "25".
     */
    public QsConfig getQsConfig(Object qsId) { return qsId == null ? null : getQsConfig(String.valueOf(qsId)); }
    private DialogController dialogController;
    /** The login helper of the HK/US login page now open, or null. */
    public DialogController getDialogController() { return dialogController; }
    public void setDialogController(DialogController controller) { dialogController = controller; }
    public boolean isRemoteLogo(String p0) { return false; }
    public static BrokerInfoManager a(boolean p0) { return null; }
    public boolean needLogin(AccountInfo p0) { return false; }
    public Object requestBrokerInfo() { return null; }
    /** The configurations of all brokers of the broker list. */
    public java.util.List<QsConfig> getBrokerConfigs() {
        java.util.List<QsConfig> list = new java.util.ArrayList<>();
        java.util.List<AccountInfo2> brokers = new java.util.ArrayList<>(AccountInfoRegistry.getInstance().getAccountList());
        brokers.addAll(AccountInfoRegistry.getInstance().getOtherAccountList());
        // The contains check drops repeats. A broker in both lists maps to the same cached
        // QsConfig, so it is listed once, at its first position.
        for (AccountInfo2 b : brokers) { QsConfig c = getQsConfig(b.qsId); if (c != null && !list.contains(c)) list.add(c); }
        return list;
    }
    public java.util.List<QsConfig> getQsConfigList() { return getBrokerConfigs(); }
    public QsConfig getConfig(Object qsId) { return getQsConfig(qsId); }
    public QsConfig getBrokerConfig(String qsId) { return getQsConfig(qsId); }
    /** Told when the brokers' configurations were updated (one listener under four names). */
    public interface ConfigUpdateListener {
        void notifyConfigUpdate();
    }
    public interface BrokerListener extends ConfigUpdateListener {
    }
    public interface BrokerInfoListener extends ConfigUpdateListener {
    }
    public interface BrokerConfigListener extends ConfigUpdateListener {
    }
}
