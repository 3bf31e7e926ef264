package unnamed;

import java.util.Hashtable;

/** A reply that carries control values: data id -> text. */
public class ControlMessage extends DataStruct {
    /**
     * A Hashtable cannot hold a null text; a missing id reads as null.
     */
    private final Hashtable<Integer, String> dataMap = new Hashtable<>();

    public Hashtable<Integer, String> getDataMap() {
        return dataMap;
    }

    public String getValue(int dataId) {
        return dataMap.get(dataId);
    }

}
