package unnamed;

import android.text.TextUtils;

/**
 * An account being opened at a broker (an open-account record), listed beside the trade accounts on the
 * login list: its status ("1"/"4" or empty applied, "0" opened, "2"/"3" failed), the apply and success
 * times, the applicant's real name and the broker name the record carries.
 */
public class KaihuAccount extends AccountInfo {
    /**
     * The status is a string code; empty counts as applied, like "1" and "4".
     */
    private String status;
    private String applyTime;
    private String successTime;
    private String realName;
    private String rawName;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getApplyTime() { return applyTime; }
    public void setApplyTime(String applyTime) { this.applyTime = applyTime; }
    public String getSuccessTime() { return successTime; }
    public void setSuccessTime(String successTime) { this.successTime = successTime; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    /** The broker name as the record gives it; shown when the account has no name of its own. */
    public String getRawName() { return rawName; }
    public void setRawName(String rawName) { this.rawName = rawName; }

    /** Keeps the first character of the name and masks the rest with '*'. */
    public static String maskRealName(String name) {
        // Null, empty and one-character names come back unchanged; "ABC" gives "A**".
        if (TextUtils.isEmpty(name) || name.length() < 2) return name;
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length(); i++) sb.append('*');
        return sb.toString();
    }
}
