package unnamed;

/**
 * An entry of a feature grid (the special-feature lists): what it shows (title, hint, show type),
 * whether it can be clicked, and where it leads (kind, level, request, page, addresses, stock).
 */
public class GridItem {
    /** clickable: 1 the item can be clicked, 0 it cannot. */
    private int clickable = 1;
    private int showType;
    private int kind;
    private int level;
    private int requestId;
    private String title;
    private String hint;
    private String url;
    private String payUrl;
    private String pageId;
    private String code;
    private String name;
    private String extraInfo;
    private ItemData data;

    public GridItem() {
    }

    /**
     * The no-argument constructor leaves data null, so callers of getData must allow for null.
     */
    public GridItem(ItemData data) {
        this.data = data;
    }

    public ItemData getData() { return data; }

    /** How many grid columns the item takes. */
    public int getSpanSize() { return 1; }

    public int getClickable() { return clickable; }
    public void setClickable(int clickable) { this.clickable = clickable; }
    public int getShowType() { return showType; }
    public void setShowType(int showType) { this.showType = showType; }
    /** The feature's type: the request it sends. */
    public int getType() { return requestId; }
    public int getKind() { return kind; }
    public void setKind(int kind) { this.kind = kind; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getRequestId() { return requestId; }
    public void setRequestId(int requestId) { this.requestId = requestId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPayUrl() { return payUrl; }
    public void setPayUrl(String payUrl) { this.payUrl = payUrl; }
    public String getPageId() { return pageId; }
    public void setPageId(String pageId) { this.pageId = pageId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getExtraInfo() { return extraInfo; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
}
