package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a request or a jump:
 * <ul>
 * <li>a protocol request: control ids with their values ({@link #put(int, String)}), built into the
 * request text "ctrlcount=N\r\nctrlid_i=ID\r\nctrlvalue_i=VALUE" by {@link #build()};</li>
 * <li>a page request: the function (frame) id and the page id ({@link #RequestParams(int, int)});</li>
 * <li>a jump to a broker's app, plugin or page: jump type ("3" in-app page, "4" browser, "5" plugin,
 * else the installed app by scheme, or its download), package, class, scheme, download url, jump
 * url, and the string extras handed on with the jump ({@link #put(String, String)}).</li>
 * </ul>
 */
public class RequestParams {
    /**
     * Keeps put order, and getParams hands out this live map, not a copy.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * A repeated control id replaces its value but keeps its first position.
     */
    private final Map<Integer, String> ctrlValues = new LinkedHashMap<>();
    /**
     * -1 until set through the page constructor.
     */
    private int functionId = -1;
    private int pageId = -1;
    private String jumpType;
    private String url;
    private String packageName;
    private String className;
    private String scheme;
    private String downloadUrl;

    public RequestParams() {
    }

    public RequestParams(int functionId, int pageId) {
        this.functionId = functionId;
        this.pageId = pageId;
    }

    /** The receiver id of a page that sends requests. */
    public static int getInstanceId(Object receiver) {
        return RequestIdHelper.getInstanceId(receiver);
    }

    public int getFunctionId() { return functionId; }
    public int getPageId() { return pageId; }

    // ----- control values of a protocol request

    public RequestParams put(int ctrlId, String value) {
        // A null value is kept as "" so build writes "ctrlvalue_i=".
        ctrlValues.put(ctrlId, value == null ? "" : value);
        return this;
    }

    /** The request text of the control values, in the order they were put. */
    public String build() {
        // put(2102, "600000").put(2103, "1") gives
        // "ctrlcount=2\r\nctrlid_0=2102\r\nctrlvalue_0=600000\r\nctrlid_1=2103\r\nctrlvalue_1=1".
        // With no values it gives "ctrlcount=0".
        StringBuilder sb = new StringBuilder("ctrlcount=").append(ctrlValues.size());
        int i = 0;
        for (Map.Entry<Integer, String> e : ctrlValues.entrySet()) {
            sb.append("\r\nctrlid_").append(i).append('=').append(e.getKey())
                    .append("\r\nctrlvalue_").append(i).append('=').append(e.getValue());
            i++;
        }
        return sb.toString();
    }

    // ----- string extras

    public RequestParams put(String key, String value) {
        // Null keys are ignored; null values are stored.
        if (key != null) params.put(key, value);
        return this;
    }

    public void putParam(String key, String value) { put(key, value); }
    public String get(String key) { return params.get(key); }
    public Map<String, String> getParams() { return params; }
    /**
     * Same live map as getParams.
     */
    public Map<String, String> getExtras() { return params; }

    // ----- jump target

    public String getJumpType() { return jumpType; }
    public void setJumpType(String type) { jumpType = type; }
    /** The page or browser url of jump types "3" and "4". */
    public String getUrl() { return url; }
    /**
     * Url and jump value are the same field.
     */
    public String getJumpValue() { return url; }
    public void setUrl(String url) { this.url = url; }
    public void setJumpValue(String value) { url = value; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String name) { packageName = name; }
    public String getClassName() { return className; }
    public void setClassName(String name) { className = name; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String url) { downloadUrl = url; }
}
