package unnamed;

/**
 * What opens a news page: its address and title, the list it came from, its sequence (news id),
 * summary and content, and how the page shows it (layer type, font state, touch).
 */
public class InfoParam {
    private String title;
    private String url;
    private String seq;
    private String summary;
    private String subtitle;
    private String parentTitle;
    private String columnTitle;
    private String content;
    /**
     * Touch starts enabled. Only setEnabled changes it.
     */
    private boolean touchEnabled = true;
    /** 1 draws the page in software. */
    private int layerType;
    /** The web view's font state, -1 to keep the current one. */
    private int fontState = -1;
    /** Builds the page's title bar, null for the page's own. */
    private CustomTitleProvider titleProvider;

    /**
     * setTitle, setNewsTitle and setPageTitle all write the same field, so the last call wins.
     */
    public String getTitle() { return title; }
    public CustomTitleProvider getTitleProvider() { return titleProvider; }
    public void setTitleProvider(CustomTitleProvider provider) { this.titleProvider = provider; }
    public void setTitle(String title) { this.title = title; }
    public void setNewsTitle(String title) { this.title = title; }
    public void setPageTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getSeq() { return seq; }
    /**
     * setSeq, setNewsId and setId all write seq, so the last call wins.
     */
    public void setSeq(String seq) { this.seq = seq; }
    public void setNewsId(String id) { this.seq = id; }
    public void setId(String id) { this.seq = id; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    /**
     * This writes the summary; there is no separate description.
     */
    public void setDescription(String description) { this.summary = description; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getParentTitle() { return parentTitle; }
    public void setParentTitle(String parentTitle) { this.parentTitle = parentTitle; }
    public String getColumnTitle() { return columnTitle; }
    public void setColumnTitle(String columnTitle) { this.columnTitle = columnTitle; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isTouchEnabled() { return touchEnabled; }
    /**
     * This sets only touchEnabled and affects nothing else on the page.
     */
    public void setEnabled(boolean enabled) { touchEnabled = enabled; }
    public int getLayerType() { return layerType; }
    /**
     * The layer type starts at 0, so nothing asks for software drawing by default.
     */
    public void setLayerType(int layerType) { this.layerType = layerType; }
    public int getFontState() { return fontState; }
    /**
     * The font state starts at -1, so the current font is kept unless this is set.
     */
    public void setFontState(int fontState) { this.fontState = fontState; }
}
