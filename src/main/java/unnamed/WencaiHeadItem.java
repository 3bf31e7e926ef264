package unnamed;

/**
 * A self-stock list column taken from a stock query (wencai): the query key, the label shown in
 * the header, its sub title, and how its values are shown.
 */
public class WencaiHeadItem extends SelfHeadItem {
    private final String key;
    private final String label;
    private final String subTitle;
    private final int showType;

    /**
     * The values are kept as given, null included, and never change.
     */
    public WencaiHeadItem(String key, String label, String subTitle, int showType) {
        this.key = key;
        this.label = label;
        this.subTitle = subTitle;
        this.showType = showType;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getShowType() {
        return showType;
    }
}
