package unnamed;

/**
 * One tab of a tab bar with its content: the title, the key and layout of the content view, the
 * web address a web tab loads, statistics ids, and the drawables a resource-styled tab uses.
 */
public class TabInfo implements Cloneable, CommunityModel {
    /**
     * id, tag, selected and category have no setter in this class.
     */
    private String id;
    private String title;
    private int layoutKey;
    private int layoutId;
    private String url;
    private String cbasId;
    private String statisticsId;
    private String key;
    private String tabKey;
    private String resourceType;
    private String selectedResource;
    private String unselectedResource;
    /**
     * Defaults to false, so content is not reloaded unless this is set.
     */
    private boolean needFlush;
    private boolean needRequestQuestion;
    private String tag;
    private boolean selected;
    private String category;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getLayoutKey() { return layoutKey; }
    public void setLayoutKey(int layoutKey) { this.layoutKey = layoutKey; }
    public int getLayoutId() { return layoutId; }
    public void setLayoutId(int layoutId) { this.layoutId = layoutId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getCbasId() { return cbasId; }
    public void setCbasId(String cbasId) { this.cbasId = cbasId; }
    /** The statistics id; the tab key when none was set. */
    public String getStatisticsId() { return statisticsId != null ? statisticsId : tabKey; }
    public void setStatisticsId(String id) { statisticsId = id; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getTabKey() { return tabKey; }
    public void setTabKey(String tabKey) { this.tabKey = tabKey; }
    public String getResourceType() { return resourceType; }
    public void setResourceType(String type) { resourceType = type; }
    public String getSelectedResource() { return selectedResource; }
    public void setSelectedResource(String name) { selectedResource = name; }
    public String getUnselectedResource() { return unselectedResource; }
    public void setUnselectedResource(String name) { unselectedResource = name; }
    /** Whether the content is reloaded each time the tab is shown. */
    public boolean isNeedFlush() { return needFlush; }
    public void setNeedFlush(boolean needFlush) { this.needFlush = needFlush; }
    public boolean isNeedRequestQuestion() { return needRequestQuestion; }
    public void setNeedRequestQuestion(boolean b) { needRequestQuestion = b; }

    /** A community tab (CommunityPageContainer): its id, its text (the title) or its picture's name (tag), and whether it starts selected. */
    public String getId() { return id; }
    /**
     * Text and title are one field, so setTitle changes both.
     */
    public String getText() { return title; }
    public String getTag() { return tag; }
    /** A tab with no picture shows its text. */
    public boolean getUsesText() { return tag == null || tag.isEmpty(); }
    public boolean getSelected() { return selected; }
    /** The banner category of a community tab's page. */
    public String getCategory() { return category; }
    /** The page id a community page's statistics go under: the tab's cbas id. */
    public String getPageId() { return cbasId; }

    /** The community tab configuration's reply: {"code":0,"data":{"data":"<TabList as JSON>"}}. */
    public static class Response {
        /**
         * Only data is mapped from the reply, not code.
         */
        public Data data;

        public static class Data {
            /**
             * The tab list comes as a JSON string inside the reply, so it is parsed a second time
             * into TabList.
             */
            public String data;
        }
    }

    /** The community tabs, in order. */
    public static class TabList {
        public java.util.List<TabInfo> list;
    }

    /** Callers catch CloneNotSupportedException around it, as Object.clone declares. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy. The fields are Strings or primitives and the setters only reassign them,
        // so changing one tab leaves its copy as it was.
        return super.clone();
    }
}
