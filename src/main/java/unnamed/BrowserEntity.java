/*
 * Carries a browser page's display options on top of CommonBrowserEntity as public fields that
 * callers set directly. Only the nav bar value is private, with a setter and no getter here.
 */
package unnamed;

import unnamed.CommonBrowserEntity;

/** Members whose job the callers do not show keep neutral values. */
public class BrowserEntity extends CommonBrowserEntity {
    /**
     * Written only through setNavBar; nothing in this class reads it back.
     */
    private String mNavBar;
    public void setNavBar(String p0) { mNavBar = p0; }
    public String fontZoom;
    public boolean needBrowserTitle;
    public String title;
    public int layoutType;
    public int titleStyle;
    public boolean hardwareAccelerated;
    public int webId;
    public boolean showTitleBar;
    public int layerType;
    public boolean useLeftView;
    public com.evtanix.android.component.CommonBrowserLayout.OnQuiteListener quiteListener;
    public String kefuUrl;
    public boolean enableSlowWholeDocumentDraw;
    public String pageTag;
    public boolean needLogin;
    public int fullScreenMode;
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
    /**
     * sourceItem, outSourceItem and seqCallback are untyped holders that accept any object, so
     * readers must cast them.
     */
    public Object sourceItem;
    public boolean backToHome;
    public Object outSourceItem;
    public boolean needTitleBar;
    public boolean showTitle;
    public boolean extraMode;
    public boolean keepAlive;
    public Object seqCallback;
}
