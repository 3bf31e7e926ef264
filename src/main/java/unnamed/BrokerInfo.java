package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A broker of the account-opening list, or one of the user's opening records (recordType 257
 * unfinished, 256 finished), read from the server's JSON. Status 1 is normal, 0 is maintenance.
 */
public class BrokerInfo {
    private int id;
    private String name;
    private String logoUrl;
    private String hdImageUrl;
    /**
     * Both lists start empty, and parse replaces them with lists from getStrings, which are never
     * null either.
     */
    private List<String> activityImageUrls = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private String secondLabel;
    private String recommendReason;
    /**
     * Default 1, so a broker counts as available until the JSON says otherwise.
     */
    private int status = 1;
    private String statusMessage;
    private String statTag;
    private String rank;
    private String step;
    private int processingState;
    /**
     * Not read by parse: it stays 0 until setRecordType is called.
     */
    private int recordType;
    private RequestParams jumpParams;
    private RequestParams itemParams;

    /** Reads a broker from the list's JSON item. */
    public static BrokerInfo parse(JsonObject json) {
        BrokerInfo b = new BrokerInfo();
        // A missing, null or non-numeric id gives 0; brokers like that all share id 0.
        b.id = getInt(json, "id", 0);
        b.name = getString(json, "name");
        b.logoUrl = getString(json, "logo");
        b.hdImageUrl = getString(json, "hd_image");
        b.activityImageUrls = getStrings(json, "activity_images");
        b.labels = getStrings(json, "labels");
        b.secondLabel = getString(json, "second_label");
        b.recommendReason = getString(json, "recommend_reason");
        // A missing status reads as 1, so only an explicit 0 marks maintenance.
        b.status = getInt(json, "status", 1);
        b.statusMessage = getString(json, "status_msg");
        b.statTag = getString(json, "stat_tag");
        b.step = getString(json, "step");
        b.processingState = getInt(json, "processing", 0);
        // Null when the key is missing or holds no object.
        b.jumpParams = parseJump(json.get("jump"));
        b.itemParams = parseJump(json.get("item_jump"));
        return b;
    }

    /** An opening record: the same JSON form as a broker. */
    public static BrokerInfo fromJson(JsonObject json) {
        return parse(json);
    }

    /**
     * The jump of the item's button: object "jump" with jump_type, url, package, class, scheme and
     * download_url (these key names are a guess: no sample of the JSON is known); its other string
     * values are the extras handed on with the jump.
     */
    private static RequestParams parseJump(JsonElement e) {
        if (e == null || !e.isJsonObject()) {
            return null;
        }
        JsonObject json = e.getAsJsonObject();
        RequestParams p = new RequestParams();
        p.setJumpType(getString(json, "jump_type"));
        p.setUrl(getString(json, "url"));
        p.setPackageName(getString(json, "package"));
        p.setClassName(getString(json, "class"));
        p.setScheme(getString(json, "scheme"));
        p.setDownloadUrl(getString(json, "download_url"));
        // Keys already read above are left out of the extras, and nested values are dropped. For
        // example, {"url":"u","from":"list","n":3} gives the extras from=list and n=3.
        for (java.util.Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (entry.getValue().isJsonPrimitive() && !java.util.Arrays.asList("jump_type", "url", "package", "class", "scheme", "download_url").contains(entry.getKey())) {
                p.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return p;
    }

    private static String getString(JsonObject json, String key) {
        JsonElement e = json.get(key);
        // A JSON null gives null. A nested object under the key throws instead, and inside
        // BrokerDataManager's parser that turns the whole answer into null.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * A value that cannot be read as an int falls back to def instead of throwing.
     */
    private static int getInt(JsonObject json, String key, int def) {
        JsonElement e = json.get(key);
        try {
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    private static List<String> getStrings(JsonObject json, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = json.get(key);
        if (e != null && e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (JsonElement s : array) {
                // Null entries are skipped; the list is empty when the key is missing or not an
                // array.
                if (!s.isJsonNull()) {
                    list.add(s.getAsString());
                }
            }
        }
        return list;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getLogoUrl() { return logoUrl; }
    public String getHdImageUrl() { return hdImageUrl; }
    public List<String> getActivityImageUrls() { return activityImageUrls; }
    public List<String> getLabels() { return labels; }
    public String getSecondLabel() { return secondLabel; }
    public String getRecommendReason() { return recommendReason; }
    /** The list page's recommend label for the first brokers in server order. */
    public void setRecommend(String recommend) { recommendReason = recommend; }
    public int getStatus() { return status; }
    public String getStatusMessage() { return statusMessage; }
    /**
     * Any status other than 0, including values other than 1, counts as available.
     */
    public boolean isServiceAvailable() { return status != 0; }
    public String getUnavailableTip() { return statusMessage; }
    public String getStatTag() { return statTag; }
    /** 1-based position in the server's list. */
    public void setRank(String rank) { this.rank = rank; }
    /**
     * Null until setRank is called, since parse never sets it.
     */
    public String getPlace() { return rank; }
    public String getStep() { return step; }
    public int getProcessingState() { return processingState; }
    public int getRecordType() { return recordType; }
    public void setRecordType(int recordType) { this.recordType = recordType; }
    /** The jump of the item (null when the JSON has none); callers may add extras to it. */
    public RequestParams getRequestParams() { return jumpParams; }
    public RequestParams getJumpParams() { return jumpParams; }
    /** The open-account button's jump. */
    public RequestParams getOpenAccountParams() { return jumpParams; }
    /** The row's jump (the broker's detail); the button's jump when the JSON has no "item_jump". */
    /** The button's jump and the item's own jump ("item_jump", null when absent): the two jumps the list adds its backhaul to. */
    public RequestParams getPrimaryParams() { return jumpParams; }
    /**
     * Null when the JSON has no "item_jump" object.
     */
    public RequestParams getSecondaryParams() { return itemParams; }

    /**
     * Null only when both jumps are absent.
     */
    public RequestParams getItemParams() { return itemParams != null ? itemParams : jumpParams; }
}
