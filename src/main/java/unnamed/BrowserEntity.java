package unnamed;

import unnamed.CommonBrowserEntity;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class BrowserEntity extends CommonBrowserEntity {
    private String mNavBar;
    public void setNavBar(String p0) { mNavBar = p0; }
    public boolean fontZoom;
    public boolean needBrowserTitle;
    public String title;
    public int layoutType;
    public int titleStyle;
    public boolean hardwareAccelerated;
    public Object webId;
    public boolean showTitleBar;
    public Object layerType;
    public boolean useLeftView;
    public Object quiteListener;
    public String kefuUrl;
    public boolean enableSlowWholeDocumentDraw;
    public String pageTag;
    public boolean needLogin;
    public Object fullScreenMode;
    public boolean fromAssistant;
    public int quiteWhat;
    public boolean hasKefu;
    public String hideTitleFlag;
    public boolean noTitleBar;
    public int cacheMode;
    public boolean enableCustomSetting;
    public boolean isSpecialPage;
    public boolean closeOnBack;
    public String statTag;
    public String defaultTitle;
    public Object sourceItem;
    public boolean backToHome;
    public Object outSourceItem;
    public boolean needTitleBar;
    public boolean showTitle;
    public boolean extraMode;
    public boolean keepAlive;
    public Object seqCallback;
}
