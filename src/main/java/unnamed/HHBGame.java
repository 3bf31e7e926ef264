package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One contest of the hhb trading game, as the contest list sends it (keys qsid, yybid, bmfy entry fee,
 * bssc head count, khzj starting capital, qsrq/jsrq start and end date yyyyMMdd, bmqs/bmjs entry period,
 * gamename, joined), with what the pages work out: status, yield, prize pool, whether it can be tapped.
 */
public class HHBGame {
    private final String id, yybId, enrolFee, startCapital, startDate, endDate, joinStartTime, joinEndTime;
    private String gameName;
    private int headCount;
    private boolean joined;
    private int status;
    private String syl;
    /**
     * Kept in whole units as set; nothing here works it out from the fee and head count.
     */
    private int totalFee;
    /**
     * True by default; only setClickable changes it.
     */
    private boolean clickable = true;

    /** A card with no contest behind it (the list footer). */
    public HHBGame() {
        // A footer card has fee "0", yybId "", head count 0, not joined, and null for the rest.
        this(null, null, null, 0, null, null, null, null, null, null, null);
    }

    public HHBGame(String id, String yybId, String enrolFee, int headCount, String startCapital, String startDate,
                   String endDate, String joinStartTime, String joinEndTime, String gameName, String joined) {
        this.id = id;
        this.yybId = yybId == null ? "" : yybId;
        // A missing or empty fee reads as "0".
        this.enrolFee = TextUtils.isEmpty(enrolFee) ? "0" : enrolFee;
        this.headCount = headCount;
        this.startCapital = startCapital;
        this.startDate = startDate;
        this.endDate = endDate;
        this.joinStartTime = joinStartTime;
        this.joinEndTime = joinEndTime;
        this.gameName = gameName;
        // "1", or "true" in any case, means joined; anything else, null included, means not
        // joined.
        this.joined = "1".equals(joined) || "true".equalsIgnoreCase(joined);
    }

    public static HHBGame fromJson(JSONObject o) {
        // optString gives "" and optInt gives 0 for a missing key, so a parsed game has "" fields
        // rather than null.
        return new HHBGame(o.optString("qsid"), o.optString("yybid"), o.optString("bmfy"), o.optInt("bssc"),
                o.optString("khzj"), o.optString("qsrq"), o.optString("jsrq"), o.optString("bmqs"),
                o.optString("bmjs"), o.optString("gamename"), o.optString("joined"));
    }

    public String getId() { return id; }
    public String getYybId() { return yybId; }
    public String getEnrolFee() { return enrolFee; }
    public String getStartCapital() { return startCapital; }
    public String getStartDate() { return startDate; }
    public String getEndDate() { return endDate; }
    public String getJoinStartTime() { return joinStartTime; }
    public String getJoinEndTime() { return joinEndTime; }
    /** The day the contest starts (yyyyMMdd). */
    public String getGameDate() { return startDate; }
    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public int getJoinCount() { return headCount; }
    public void setHeadCount(int headCount) { this.headCount = headCount; }
    public boolean isJoined() { return joined; }
    public void setJoined(boolean joined) { this.joined = joined; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    /**
     * The same field that setSyl writes; the getter and setter are named differently.
     */
    public String getProfitRate() { return syl; }
    public void setSyl(String syl) { this.syl = syl; }
    public int getTotalPool() { return totalFee; }
    /**
     * Read back through getTotalPool().
     */
    public void setTotalFee(int totalFee) { this.totalFee = totalFee; }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }

    /** The contest period as its card names it, from the start date: "12月" for 20261214. */
    public String getNamePrefix() {
        if (startDate == null || startDate.length() < 6) return "";
        // Characters 4 and 5 are the month, and parseInt drops the leading zero: 20260305 gives
        // "3月". A start date whose month is not digits throws NumberFormatException.
        return Integer.parseInt(startDate.substring(4, 6)) + "月";
    }

    /** Whether today lies within the contest (start and end dates included). */
    public boolean isCurrentGame() {
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) return false;
        // Fixed-width yyyyMMdd strings compare like dates; Locale.US keeps the digits ASCII. The
        // day comes from ClockManager's time in the default time zone.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(ClockManager.getInstance().getCurrentTime()));
        // Both ends are included: from 20261201 to 20261231, a today of 20261231 gives true.
        return today.compareTo(startDate) >= 0 && today.compareTo(endDate) <= 0;
    }
}
