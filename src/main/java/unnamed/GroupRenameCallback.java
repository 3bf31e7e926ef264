package unnamed;

/** Told whether renaming (or another change of) a stock group succeeded. */
public interface GroupRenameCallback {
    /**
     * GroupImportHelper calls this once per import, and only when a callback was given.
     */
    void onResult(boolean success);
}
