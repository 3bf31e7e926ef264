package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A reply that came over the protocol: which request and component it answers, whether it is pushed
 * or real-time data, and extras that the requester attached.
 */
public abstract class DataStruct {
    private int type;
    private int requestId;
    private int instanceId;
    private int packageId;
    private boolean pushData;
    /**
     * A reply counts as real-time data unless setRealData(false) says otherwise.
     */
    private boolean realData = true;
    private Map<String, Object> extras;

    /** A short name of the structure kind ("table", "text", ...); the class name unless a kind says otherwise. */
    public String getStructType() {
        // The simple class name is used unless a subclass overrides this.
        return getClass().getSimpleName();
    }

    /** A copy that can outlive this reply; a reply that is not changed after it arrives is its own copy. */
    public DataStruct copyStruct() {
        // Returns this, so the "copy" shares all state; a kind whose fields change after arrival
        // overrides this and calls copyBaseFieldsTo.
        return this;
    }

    /** Copies the fields kept here into the given copy. */
    protected void copyBaseFieldsTo(DataStruct copy) {
        copy.type = type;
        copy.requestId = requestId;
        copy.instanceId = instanceId;
        copy.packageId = packageId;
        copy.pushData = pushData;
        copy.realData = realData;
        // The map is copied, so puts on the copy don't reach the original; the values themselves
        // are shared.
        copy.extras = extras == null ? null : new HashMap<>(extras);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public boolean isPushData() {
        return pushData;
    }

    public void setPushData(boolean pushData) {
        this.pushData = pushData;
    }

    public boolean isRealData() {
        return realData;
    }

    public void setRealData(boolean realData) {
        this.realData = realData;
    }

    public Object getExtraData(String key) {
        return extras == null ? null : extras.get(key);
    }

    public void putExtraData(String key, Object value) {
        // Created on the first put; until then getExtraData gives null for every key.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }
}
