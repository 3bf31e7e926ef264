package unnamed;

/**
 * A row of the simulated gold cancel list: an order (variety name, direction, price, the two
 * amount columns, whether it can be cancelled "1", entrust type, its original/current numbers), or a
 * head row: the one before the orders that cannot be cancelled, or the one saying none can be.
 */
public class ChedanItemModel {
    private String name;
    private String direction;
    private String price;
    private String kxText;
    private String ysText;
    /**
     * Only "1" marks a cancellable order; any other value, null included, greys the row.
     */
    private String cancelTag;
    private String entrustType;
    private String yuanShiBianHao;
    private String xianQiBianHao;
    /**
     * False until setShowDivider(true); the adapter shows the row's divider only when this is
     * true.
     */
    private boolean showDivider;
    private final boolean headItem;
    private final boolean noCancelableHead;

    public ChedanItemModel(String name, String direction, String price, String kxText, String ysText,
                           String cancelTag, String entrustType) {
        this.name = name;
        this.direction = direction;
        this.price = price;
        this.kxText = kxText;
        this.ysText = ysText;
        this.cancelTag = cancelTag;
        this.entrustType = entrustType;
        // Only the two-flag constructor makes a head row, so an order row never is one.
        this.headItem = false;
        this.noCancelableHead = false;
    }

    /** A head row: cannotCancelHead before the orders that cannot be cancelled, noCancelable when none can be. */
    public ChedanItemModel(boolean cannotCancelHead, boolean noCancelable) {
        // Head rows carry no order fields, so every order getter returns null for them.
        this.headItem = true;
        this.noCancelableHead = noCancelable;
    }

    public String getName() { return name; }
    public String getDirection() { return direction; }
    public String getPrice() { return price; }
    public String getKxText() { return kxText; }
    public String getYsText() { return ysText; }
    public String getCancelTag() { return cancelTag; }
    public String getEntrustType() { return entrustType; }
    public boolean isHeadItem() { return headItem; }
    public boolean isNoCancelableHead() { return noCancelableHead; }
    public boolean isShowDivider() { return showDivider; }
    public void setShowDivider(boolean showDivider) { this.showDivider = showDivider; }
    public void setYuanShiBianHao(String no) { this.yuanShiBianHao = no; }
    public void setXianQiBianHao(String no) { this.xianQiBianHao = no; }
    public String getYuanShiBianHao() { return yuanShiBianHao; }

    /** The order's current number, which the cancel request names. */
    public String getEntrustNo() { return xianQiBianHao; }
}
