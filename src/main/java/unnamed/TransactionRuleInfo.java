package unnamed;

/**
 * One entry of the HK/US trade first pages: its label and URL string resources, the frame it opens
 * (0 = label only) and its statistics key. Its red point shows until the entry is opened under an
 * account type; that is kept in preferences per account type and label.
 */
public class TransactionRuleInfo {
    private static final String SP_NAME = "sp_hkus_entry_redpoint";
    private int labelRes;
    private int frameId;
    private int urlRes;
    private String statKey;

    public int getLabelRes() { return labelRes; }
    /**
     * Same value as getLabelRes().
     */
    public int getTitleId() { return labelRes; }
    public void setTitleId(int titleId) { labelRes = titleId; }
    public int getFrameId() { return frameId; }
    public void setFrameId(int frameId) { this.frameId = frameId; }
    public int getUrlRes() { return urlRes; }
    /**
     * Same value as getUrlRes().
     */
    public int getUrlId() { return urlRes; }
    public void setUrlId(int urlId) { urlRes = urlId; }
    public String getStatKey() { return statKey; }
    public void setStatKey(String statKey) { this.statKey = statKey; }

    /**
     * Uses the label passed in, not this entry's labelRes, so callers must pass the matching one.
     */
    public boolean isShowRedPoint(String accountType, int labelRes) {
        // The key joins account type and label with "_": type "A" and label 42 give "A_42". The
        // default true shows the red point until it is saved as false.
        return SharedPreferencesUtil.getBoolean(SP_NAME, accountType + "_" + labelRes, true);
    }

    public void setShowRedPoint(String accountType, int labelRes, boolean show) {
        SharedPreferencesUtil.saveBoolean(SP_NAME, accountType + "_" + labelRes, show);
    }
}
