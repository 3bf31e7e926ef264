package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class BrokerInfoManager {
    private static final BrokerInfoManager sInstance = new BrokerInfoManager();
    public static BrokerInfoManager getInstance() { return sInstance; }
    public static BrokerInfoManager a() { return sInstance; }
    public void refresh() {}
    public void addBrokerListener(Object p0) {}
    public void removeBrokerListener(Object p0) {}
    public void requestQsConfig() {}
    public void addListener(Object p0) {}
    public void requestConfig() {}
    public boolean isConfigLoaded() { return false; }
    public void removeListener(Object p0) {}
    public static BrokerInfoManager instance() { return sInstance; }
    public Object getQsConfig(String p0) { return null; }
    public Object getConfig(String p0) { return null; }
    public Object getQsConfig(Object p0) { return null; }
    public Object getDialogController() { return null; }
    public boolean isRemoteLogo(String p0) { return false; }
    public static BrokerInfoManager a(boolean p0) { return null; }
    public boolean needLogin(AccountInfo p0) { return false; }
    public Object requestBrokerInfo() { return null; }
    public Object getBrokerConfigs() { return null; }
    public Object getQsConfigList() { return null; }
    public Object getConfig(Object p0) { return null; }
    public Object getBrokerConfig(String p0) { return null; }
    public static BrokerInfoManager a(String p0) { return null; }
    public interface ConfigUpdateListener {
    
    }
    public interface BrokerListener {
    
    }
    public interface BrokerInfoListener {
    
    }
    public interface BrokerConfigListener {
    
    }
}
