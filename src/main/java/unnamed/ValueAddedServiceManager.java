package unnamed;

/**
 * State of the first page's value-added-service node: whether the user has products (set by the
 * web page through JueceAddProduct), whether the node shows and must request again. A change of
 * the node's visibility makes the first page rebuild its nodes.
 */
public final class ValueAddedServiceManager {
    private static final ValueAddedServiceManager INSTANCE = new ValueAddedServiceManager();
    /**
     * Volatile so a write on one thread is seen by the next read on another. The fields change one
     * at a time, never as a unit.
     */
    private volatile boolean hasProducts;
    private volatile String productJson;
    private volatile boolean nodeVisible = true;
    private volatile boolean needRequest = true;

    public static ValueAddedServiceManager getInstance() {
        return INSTANCE;
    }

    public void addListener(MoniNodeConfigManager.ConfigListener listener) {
        MoniNodeConfigManager.getInstance().addListener(listener);
    }

    public void setHasProducts(boolean hasProducts) {
        this.hasProducts = hasProducts;
    }

    public void setProductJson(String productJson) {
        this.productJson = productJson;
        // New product JSON makes the node's data stale, so it asks again.
        needRequest = true;
    }

    public void setNodeVisible(boolean visible) {
        // Only a real change notifies, so repeated calls with the same value do not rebuild the
        // first page's nodes.
        if (nodeVisible != visible) {
            nodeVisible = visible;
            MoniNodeConfigManager.getInstance().notifyConfigChanged(true);
        }
    }

    public void setNeedRequest(boolean needRequest) {
        this.needRequest = needRequest;
    }

    /** Forgets the node's data after a user change, so the node requests it again. */
    public void clearNodeEntity() {
        // nodeVisible is left as it is, so clearing never triggers a rebuild.
        productJson = null;
        hasProducts = false;
        needRequest = true;
    }
}
