package unnamed;

/** A positions (chicang) view that reloads when the account's positions change. */
public interface ChiCangRefreshListener {
    /**
     * Called after the positions change; the view reloads them itself.
     */
    void refreshChiCang();
}
