package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * One paid (value-added) service the user holds, as the first page's service node reads it from
 * its node JSON with Gson: logo, name, the page it opens, its statistics id and its expiry time (in
 * milliseconds, as TimeUtil counts), with the texts shown before and after expiry and an optional
 * tag. The JSON's key names are not shown in the code: they are taken to be the field names.
 * Nor are the server's type order and the time an expired badge stays (the node's comment gives
 * 259200 s, three days, as its example): the order is kept as the server sends it.
 */
public class ValueAddedServiceItem {
    /**
     * In seconds: 259200 s = 72 h = three days. expireTime is in milliseconds, so convert one of
     * them before comparing.
     */
    private static final long EXPIRED_DISPLAY_DURATION = 259200L;
    /**
     * An empty list, so it ranks no type.
     */
    private static final List<String> SORT_ORDER = Collections.emptyList();

    /**
     * Gson fills these from the node JSON, which is why they are not final. A missing key leaves
     * null, or 0 for expireTime.
     */
    private String type;
    private String name;
    private String logoUrl;
    private String jumpUrl;
    private String statId;
    private long expireTime;
    private String tagText;
    private String tagValue;
    private String validValue;
    private String expiredValue;
    private String dateValue;

    /** How long, in seconds, an expired service still shows its badge. */
    public static long getExpiredDisplayDuration() { return EXPIRED_DISPLAY_DURATION; }

    /** The service types in the order the node lists them; unknown types keep their place. */
    public static List<String> getSortOrder() { return SORT_ORDER; }

    public String getType() { return type; }
    public String getName() { return name; }
    public String getLogoUrl() { return logoUrl; }
    public String getJumpUrl() { return jumpUrl; }
    public String getStatId() { return statId; }
    public long getExpireTime() { return expireTime; }
    public String getTagText() { return tagText; }
    public String getTagValue() { return tagValue; }
    public String getValidValue() { return validValue; }
    public String getExpiredValue() { return expiredValue; }
    public String getDateValue() { return dateValue; }
    /**
     * The only setter: the date text can be replaced after parsing, unlike the other fields.
     */
    public void setDateValue(String dateValue) { this.dateValue = dateValue; }

    @Override
    public String toString() {
        return "ValueAddedServiceItem{" + type + ", " + name + ", expire=" + expireTime + "}";
    }
}
