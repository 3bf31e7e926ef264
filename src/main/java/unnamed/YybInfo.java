package unnamed;

/** The latest figures of one simulated-trading game (keyed by its sales-department id): yield text and profit ratio. */
public class YybInfo {
    /**
     * The key YybInfoManager stores under; an info without it is never stored.
     */
    public String yybid;
    public String syl;
    public String ratio;
}
