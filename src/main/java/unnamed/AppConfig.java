package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class AppConfig {
    private static final AppConfig sInstance = new AppConfig();
    public static AppConfig getInstance() { return sInstance; }
    public Object getAppNodes() { return null; }
    public Object getEntryNodes() { return null; }
    public String getString(int p0) { return AppContextHolder.getContext() == null ? null : AppContextHolder.getContext().getString(p0); }
    public Object getOwnApps() { return null; }
    public List<String> getOwnAppIds() { return new java.util.ArrayList<>(); }
    public Object getAppNodeMap() { return null; }
    public String getUrl(int p0) { return AppContextHolder.getContext() == null ? null : AppContextHolder.getContext().getString(p0); }
    public String getVoiceAssistantName() { return null; }
    public Object addListener(Object p0) { return null; }
    public Object getFirstPageAppNode() { return null; }
    public Object getSeldomAppObservable() { return null; }
    public boolean isVoiceAssistantEnabled() { return false; }
    public Object refresh() { return null; }
    public Object removeListener(Object p0) { return null; }
    public Object removeDataChangeListener(Object p0) { return null; }
    public Object addDataChangeListener(Object p0) { return null; }
    public String getValue(int p0) { return AppContextHolder.getContext() == null ? null : AppContextHolder.getContext().getString(p0); }
    public boolean isHidden() { return false; }
    public String getAppId() { return AppContextHolder.getContext() == null ? "" : AppContextHolder.getContext().getPackageName(); }
    public Object saveOwnAppIds(ArrayList<String> p0) { return null; }
    public static final AppConfig INSTANCE = new AppConfig();
    public interface ConfigChangeListener {
    
    }
    public interface DataChangeListener {
    
    }
}
